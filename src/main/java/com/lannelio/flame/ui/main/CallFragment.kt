package com.lannelio.flame.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.input.RecentContactsFragment
import app.support.VipManager
import base.WooBaseFragment
import binding.FragmentCallBinding
import com.lannelio.flame.R

/**
 * The messages tab: a header chosen by VIP state (online users for members, the VIP perks banner
 * for the others) above the recent conversations, which RecentContactsFragment lists with
 * MsgBoxProvider giving the previews, opening chats and spreading the unread count.
 */
class CallFragment : WooBaseFragment<MsgBoxViewModel, FragmentCallBinding, Any?>() {

    companion object {
        const val DEFAULT_TAB = 0
        const val DEFAULT_INDEX = 0

        /**
         * The messages tab currently created, or null.
         */
        @JvmField
        var state: CallFragment? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_call, container, false)
        binding = FragmentCallBinding.bind(root)
        return root
    }

    override fun setupViews() {
        viewModel.users.observe(viewLifecycleOwner, BannerBinder(this, 0))
        viewModel.vipBanners.observe(viewLifecycleOwner, BannerBinder(this, 1))
        // The list is added once; a recreated view finds the child the fragment manager restored.
        val provider = MsgBoxProvider(this)
        var recent = childFragmentManager.findFragmentById(R.id.fragment_container) as RecentContactsFragment?
        if (recent == null) {
            recent = RecentContactsFragment()
            childFragmentManager.beginTransaction().add(R.id.fragment_container, recent).commit()
        }
        recent.unreadListener = provider
        recent.adapter?.titleProvider = provider
    }

    /**
     * The header follows the VIP state, which may have changed while another tab was shown.
     */
    override fun onResume() {
        super.onResume()
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), MsgBoxLoadCallback(this))
    }

    /**
     * A VIP answer arriving after the view is gone is dropped.
     */
    override fun onDestroyView() {
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (state === this) state = null
    }
}
