package com.lannelio.wooui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Playback progress of a voice message: a rounded bar filled from the start up to the progress.
 */
class VoiceProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#80ffffff") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    /** 0 (nothing played) to 1 (played to the end). */
    private var progress = 0f

    fun setPregressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setPregressBgColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        if (progress > 0f) {
            val filled = width * progress
            rect.set(0f, 0f, filled, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
