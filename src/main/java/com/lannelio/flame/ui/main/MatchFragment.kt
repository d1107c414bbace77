/*
 * Builds the match screen's view by hand and drives it through the fragment lifecycle.
 * onCreateView checks every required child view and fails with the resource name of the first one
 * it cannot find; the binding it stores is then used by onViewCreated to wire the click listeners,
 * start a looping gif, create the filter popup, start two background animator sets and observe the
 * match price. onResume asks MatchRepository to load the price each time, and the observer set up
 * in onViewCreated writes each new value into tvPrice. onDestroyView cancels work keyed by this
 * fragment's toString() and stops both animators.
 */
package com.lannelio.flame.ui.main

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import base.WooBaseFragment
import app.callbacks.ClickDispatcher as ButtonClickListener
import app.ui.dispatch.ViewClickListener
import com.lannelio.flame.R
import com.lannelio.wooui.views.MyGifView
import app.ui.binding.MatchFragmentBinding
import app.support.RequestManager
import app.support.VipManager
import match.MatchFilterPopup
import match.MatchRepository

class MatchFragment :
    WooBaseFragment<MatchViewModel, MatchFragmentBinding, Any?>()
{
    companion object
    {
        const val defaultCode = 0

    }

    lateinit var matchPanel: MatchFilterPopup
    var startAnimator: AnimatorSet? = null
    var endAnimator: AnimatorSet? = null
    @JvmField var active = true
    /**
     * Inflates without attaching to the container and walks a chain of null checks. Before each
     * kept lookup, missingId is set to that view's ID, so if the lookup fails the throw below
     * names it. For example, if iv_filter is absent, missingId holds R.id.iv_filter and the
     * message ends with that view's resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(
            R.layout.fragment_match,
            container,
            false
        )
        var missingId = R.id.gif_view
        val gifView = view.findViewById<MyGifView>(R.id.gif_view)
        if (gifView != null)
        {
            missingId = R.id.iv_filter
            val filter = view.findViewById<ImageView>(R.id.iv_filter)
            if (filter != null)
            {
                missingId = R.id.iv_start_match_bg1
                val startMatchBg1 = view.findViewById<ImageView>(R.id.iv_start_match_bg1)
                if (startMatchBg1 != null)
                {
                    missingId = R.id.iv_start_match_bg2
                    val startMatchBg2 = view.findViewById<ImageView>(R.id.iv_start_match_bg2)
                    if (startMatchBg2 != null)
                    {
                        missingId = R.id.ll_start_match
                        val startMatch = view.findViewById<LinearLayout>(R.id.ll_start_match)
                        if (startMatch != null)
                        {
                            // The root is cast to RelativeLayout before the remaining checks, so a
                            // layout with a different root type fails with a ClassCastException,
                            // not the missing-view exception.
                            val root: RelativeLayout = view as RelativeLayout
                            // rl_start_match, tv_info2 and tv_title are only checked for presence
                            // and are not kept. Unlike the lookups above, these set missingId in
                            // the else branches after the failed check, with the same result in
                            // the exception.
                            if (view.findViewById<RelativeLayout>(R.id.rl_start_match) != null)
                            {
                                if (view.findViewById<TextView>(R.id.tv_info2) != null)
                                {
                                    val price = view.findViewById<TextView>(R.id.tv_price)
                                    if (price != null)
                                    {
                                        if (view.findViewById<TextView>(R.id.tv_title) != null)
                                        {
                                            // The binding must be assigned here, because
                                            // onViewCreated reads it. The arguments follow the
                                            // order of the MatchFragmentBinding constructor.
                                            binding = MatchFragmentBinding(
                                                root,
                                                gifView,
                                                filter,
                                                startMatchBg1,
                                                startMatchBg2,
                                                startMatch,
                                                price
                                            )
                                            return root
                                        }
                                        missingId = R.id.tv_title
                                    } else
                                    {
                                        missingId = R.id.tv_price
                                    }
                                } else
                                {
                                    missingId = R.id.tv_info2
                                }
                            } else
                            {
                                missingId = R.id.rl_start_match
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package, type and entry name of the ID, which makes the
        // message readable in a crash log.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView()
    {
        super.onDestroyView()
        // Both managers are keyed by this fragment's toString(), so only requests and callbacks
        // registered under that same string are dropped.
        RequestManager.SingletonHolder.instance.cancel(toString())
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())
        // The animators are null until onViewCreated loads them, so each one is checked before it
        // is cancelled.
        if (startAnimator != null)
        {
            startAnimator!!.cancel()
        }

        if (endAnimator != null)
        {
            endAnimator!!.cancel()
        }
    }

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume. The loaded value reaches the screen only through the matchPrice
        // observer registered in onViewCreated.
        MatchRepository.Holder.INSTANCE.loadPrice()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            llStartMatch.setOnClickListener(ViewClickListener(this@MatchFragment, 6))
            // Tying the gif view to this fragment's view lifecycle lets it follow the view's state
            // while looping.
            gifView.setLifecycleOwner(viewLifecycleOwner)
            gifView.setLoop(true)
            gifView.play()
            // matchPanel is lateinit, so reading it before this line throws. A new popup is
            // created for each new view.
            matchPanel = MatchFilterPopup(requireContext())
            matchPanel.listener = MatchPanelListener(this@MatchFragment)
            ivFilter.setOnClickListener(
                ButtonClickListener(
                    this@MatchFragment,
                    6
                )
            )
            // loadAnimator returns an Animator. The cast requires the resource to define a set,
            // otherwise a ClassCastException is thrown here.
            startAnimator =
                AnimatorInflater.loadAnimator(
                    context,
                    R.animator.animator_start_match1
                ) as AnimatorSet
            // The target is set before start so the set animates ivStartMatchBg1. Setting the
            // interpolator on an AnimatorSet applies it to every child animation.
            startAnimator!!.setTarget(ivStartMatchBg1)
            startAnimator!!.interpolator = LinearInterpolator()
            startAnimator!!.start()
            endAnimator =
                AnimatorInflater.loadAnimator(
                    context,
                    R.animator.animator_start_match2
                ) as AnimatorSet
            endAnimator!!.setTarget(ivStartMatchBg2)
            endAnimator!!.interpolator = LinearInterpolator()
            endAnimator!!.start()

        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A new
        // view registers a fresh observer, and that observer receives the latest stored price.
        MatchRepository.Holder.INSTANCE.matchPrice.observe(
            viewLifecycleOwner,
            Observer {
                // Each price value is turned into text with toString() and inserted into the
                // match_price_info string.
                binding.tvPrice.text = getString(
                    R.string.match_price_info,
                    it.toString()
                )
            }
        )
    }

    override fun onDataLoaded(data: Any?)
    {
    }


    class MatchPanelListener constructor(val owner: MatchFragment) :
        MatchFilterPopup.FilterCallback
}
