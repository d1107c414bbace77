package com.lannelio.wooui.views

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * Image view that plays its animated drawable (a GIF or frame animation), once or looping. Tied to
 * a lifecycle it pauses while the owner is paused and stops when it is destroyed.
 */
class MyGifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), LifecycleEventObserver {

    private var loop = false
    private var playing = false
    private var lifecycleOwner: LifecycleOwner? = null

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(this)
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        applyLoop()
    }

    fun play() {
        playing = true
        applyLoop()
        (drawable as? Animatable)?.start()
    }

    private fun applyLoop() {
        val d = drawable
        if (d is GifDrawable) {
            d.setLoopCount(if (loop) GifDrawable.LOOP_FOREVER else 1)
        } else if (d is AnimationDrawable) {
            d.isOneShot = !loop
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (playing) (drawable as? Animatable)?.start()
            Lifecycle.Event.ON_PAUSE -> (drawable as? Animatable)?.stop()
            Lifecycle.Event.ON_DESTROY -> {
                playing = false
                (drawable as? Animatable)?.stop()
                source.lifecycle.removeObserver(this)
                lifecycleOwner = null
            }
            else -> {}
        }
    }
}
