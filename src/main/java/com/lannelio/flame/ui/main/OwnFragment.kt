package com.lannelio.flame.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
import app.http.RequestHelper
import app.support.VipManager
import app.ui.binding.FragmentOwnBinding
import base.WooBaseFragment
import com.lannelio.flame.R
import com.lannelio.flame.ui.setting.MyLevelActivity
import com.lannelio.flame.ui.setting.UserInformationViewModel
import com.lannelio.flame.ui.userinfo.UploadAvatarPopup
import com.lannelio.flame.ui.userinfo.UserInfoPage
import com.lannelio.flame.ui.vip.DiamondActivity
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.response.DiamondRe
import com.lannelio.woodata.entities.response.MyLevelRe
import com.lannelio.woodata.entities.response.NeedUploadAvatarRsp
import com.lannelio.woodata.entities.response.PromptBindPhoneRe
import com.lannelio.woodata.entities.response.UserFollowRe
import com.lannelio.woodata.event.PromptBindPhoneEvent
import com.lannelio.woodata.event.UnreadMsgEvent
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import eventbus.EventBusHolder
import image.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "me" tab: the user's profile, VIP tag and expiry, level icon, diamonds and follow counts,
 * and the menu of the own screens. Each time the tab shows, the profile, VIP state, balance and
 * level are loaded again.
 */
class OwnFragment : WooBaseFragment<UserInformationViewModel, FragmentOwnBinding, Any?>() {

    companion object {
        const val DEFAULT_INDEX = 0
        /** Friend, following and fans counts; no path for it appears elsewhere, so it is named here. */
        const val FOLLOW_COUNT_PATH = "/user/followCount"
        /** Whether to ask for an avatar; no path for it appears elsewhere, so it is named here. */
        const val NEED_AVATAR_PATH = "/user/needUploadAvatar"
    }

    /** The bind-phone prompt, made on its first show. */
    @JvmField
    var userInfoPanel: UserInfoPage? = null
    /** The prompt to upload an avatar. */
    lateinit var userInfoDialog: UploadAvatarPopup

    private lateinit var avatarView: ImageView
    private lateinit var nicknameView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_own, container, false)
        binding = FragmentOwnBinding.bind(root)
        avatarView = root.findViewById(R.id.iv_avatar)
        nicknameView = root.findViewById(R.id.tv_nickname)
        return root
    }

    override fun setupViews() {
        userInfoDialog = UploadAvatarPopup(requireActivity())
        val vm = viewModel
        vm.userLiveData.observe(viewLifecycleOwner, MainStateObserver(this, 0))
        vm.countLiveData.observe(viewLifecycleOwner, MainStateObserver(this, 1))
        vm.bindPhonePromptLiveData.observe(viewLifecycleOwner, MainStateObserver(this, 2))
        vm.diamondLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 0))
        vm.refreshLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 1))
        vm.followLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 2))
        vm.avatarUploadLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 3))
        vm.myLevelLiveData.observe(viewLifecycleOwner, LevelIconObserver(this))

        val root = binding.root
        avatarView.setOnClickListener(MenuClickListener(this, 6))
        nicknameView.setOnClickListener(MenuClickListener(this, 3))
        root.findViewById<View>(R.id.ll_visitors).setOnClickListener(MenuClickListener(this, 0))
        binding.friendCountText.setOnClickListener(MenuClickListener(this, 1))
        binding.followingCountText.setOnClickListener(MainEntranceClickListener(this, 1))
        binding.fansCountText.setOnClickListener(MenuClickListener(this, 2))
        root.findViewById<View>(R.id.tv_edit_info).setOnClickListener(MenuClickListener(this, 3))
        // The whole "Diamonds:" row, which stays shown when the count is hidden at 0.
        (binding.diamondCountText.parent as View).setOnClickListener(MenuClickListener(this, 4))
        root.findViewById<View>(R.id.tv_setting).setOnClickListener(MenuClickListener(this, 5))
        root.findViewById<View>(R.id.tv_photos).setOnClickListener(MenuClickListener(this, 7))
        root.findViewById<View>(R.id.tv_system_msg).setOnClickListener(MainEntranceClickListener(this, 0))
        binding.levelIcon.setOnClickListener(MainEntranceClickListener(this, 2))
        root.findViewById<View>(R.id.tv_my_level).setOnClickListener(MainEntranceClickListener(this, 2))
        root.findViewById<View>(R.id.tv_vip).setOnClickListener(MainEntranceClickListener(this, 3))
        binding.vipTag.setOnClickListener(MainEntranceClickListener(this, 3))
        root.findViewById<View>(R.id.tv_gift).setOnClickListener(MainEntranceClickListener(this, 4))
        root.findViewById<View>(R.id.tv_msg).setOnClickListener(MainEntranceClickListener(this, 5))
        binding.tipLayout.setOnClickListener(MainEntranceClickListener(this, 6))
    }

    override fun onStart() {
        super.onStart()
        if (!EventBusHolder.get().isRegistered(this)) EventBusHolder.get().register(this)
    }

    override fun onStop() {
        EventBusHolder.get().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        vm.loadUserInfo()
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), LastVisitTimeCallback(this))
        RequestHelper.requestObject(DiamondActivity.BALANCE_PATH, Any(), DiamondRe::class.java, this,
            object : HttpResponeListenerImpl<Any>() {
                override fun onSuccess(method: String?, o: Any?) {
                    vm.diamondLiveData.postValue(o as DiamondRe)
                }
            })
        RequestHelper.requestObject(MyLevelActivity.MY_LEVEL_PATH, Any(), MyLevelRe::class.java, this,
            object : HttpResponeListenerImpl<Any>() {
                override fun onSuccess(method: String?, o: Any?) {
                    vm.myLevelLiveData.postValue(o as MyLevelRe)
                }
            })
        RequestHelper.requestObject(FOLLOW_COUNT_PATH, Any(), UserFollowRe::class.java, this,
            object : HttpResponeListenerImpl<Any>() {
                override fun onSuccess(method: String?, o: Any?) {
                    vm.followLiveData.postValue(o as UserFollowRe)
                }
            })
        RequestHelper.requestObject(NEED_AVATAR_PATH, Any(), NeedUploadAvatarRsp::class.java, this,
            object : HttpResponeListenerImpl<Any>() {
                override fun onSuccess(method: String?, o: Any?) {
                    vm.avatarUploadLiveData.postValue(o as NeedUploadAvatarRsp)
                }
            })
    }

    /**
     * A VIP answer arriving after the view is gone is dropped.
     */
    override fun onDestroyView() {
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())
        super.onDestroyView()
    }

    /**
     * A paid order asks the user to bind a phone number (see MainStateObserver).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPromptBindPhone(event: PromptBindPhoneEvent) {
        val prompt = PromptBindPhoneRe()
        prompt.isPrompt = true
        viewModel.bindPhonePromptLiveData.value = prompt
    }

    /**
     * The unread message count of the Messages tab (MsgBoxProvider) lights the unread dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadMsg(event: UnreadMsgEvent) {
        viewModel.countLiveData.value = event.unreadNum
    }

    /**
     * Shows the user's avatar and nickname.
     */
    fun bindUser(user: UserBean?) {
        if (user == null) return
        nicknameView.text = user.nickname
        ImageLoader.load(avatarView, user.smallIcon, avatarView, 0, 0, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder)
    }
}
