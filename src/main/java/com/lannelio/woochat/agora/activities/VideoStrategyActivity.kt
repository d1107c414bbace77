/*
 * Runs the incoming screen for a strategy video call. It rings, pulses the accept button and shows
 * the caller's profile, while the camera preview, video player and call controls stay hidden. The
 * companion launch decides whether the screen may open at all: only for the logged-in target user,
 * and not while CallState.answering is set, which onCreate sets and onDestroy clears. A
 * CountdownTask takes durationSeconds down one per run and mirrors it in the timer labels; at zero
 * it opens the VIP page and closes. The camera is opened and released only inside the
 * SurfaceHolder callback, behind a permission request, and onDestroy releases what onCreate set
 * up.
 */
package com.lannelio.woochat.agora.activities

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.calnotix.CallHelper
import call.CallState
import analytics.AnalyticsHelper
import com.bumptech.glide.Glide
import com.netease.nimlib.app.AppForegroundWatcherCompat
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.flame.utils.PermissionHelper
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woochat.custom.CancelTask
import com.lannelio.woochat.custom.CustomCallHelper
import com.lannelio.woochat.custom.CustomCallParams
import com.lannelio.woochat.custom.DelayedStartTask
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.response.LevelData
import com.lannelio.woodata.event.HangUpNertcEvent
import com.lannelio.woodata.event.HangupEvent
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.WooActivity
import kotlin.jvm.internal.CommonUtils
import databinding.VideoStrategyBinding
import util.DensityUtils
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionManager
import presenter.PreviewVideoPresenter
import resource.R
import util.AppLog
import common.StringResolver
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class VideoStrategyActivity : WooActivity<PreviewVideoPresenter, VideoStrategyBinding>() {
    /**
     * Front camera opened by surfaceCreated and released by surfaceDestroyed; null while no
     * surface exists or when no front camera was found.
     */
    var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Countdown timer and its task; onDestroy cancels and nulls both so a pending run cannot open
     * the VIP page or call finish after the screen is gone.
     */
    var _timer: Timer? = null
    var _task: CountdownTask? = null
    private var user: UserBean? = null
    private var channelId: String? = null
    var mAnimator: AnimatorSet? = null
    /**
     * Set at the start of onDestroy so the ring animation's end listener stops restarting it.
     */
    private var mIsDestroy = false

    /**
     * Seconds left on the countdown. It starts at the launch duration, is capped at 15 in
     * onCreate, and is decremented by CountdownTask on the timer thread.
     */
    private var durationSeconds = 15
        private set
    var strategyMessage: IMMessage? = null
    /**
     * Facing last requested through openCamera, recorded even when no camera of that facing
     * exists.
     */
    var cameraDirection = Camera.CameraInfo.CAMERA_FACING_FRONT
    @JvmField var previewEnabled = true
    private var videoUrl: String? = ""
    var mIsInCall: Boolean = false
    /**
     * Reset to false in onCreate; while false, a HangUpNertcEvent for this channel closes the
     * screen.
     */
    var isHangUp = false
    var callAccepted = false
    /** Set once the strategy message of an answered call was reported. */
    var isPaused = false

    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // The Surface has been created, acquire the camera and tell it where
            // to draw.
            (PermissionManager.instance.requester as PermissionHelper).requestPermissions(
                this@VideoStrategyActivity,
                {
                    // openCamera returns null when the device has no front camera; in that case no
                    // preview is started and the surface stays empty.
                    camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    if (camera != null) {
                        // Camera parameters come back as a copy, so they are changed and written
                        // back as a whole; setRotation affects captured pictures, not the
                        // on-screen preview.
                        camera!!.parameters = camera!!.parameters.apply {
                            setRotation(90)
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // Turns the on-screen preview 90 degrees for the portrait layout.
                            camera!!.setDisplayOrientation(90);
                        }
                        // A failure to attach the surface is only logged, leaving the camera open
                        // without a preview until surfaceDestroyed releases it.
                        try {
                            camera!!.setPreviewDisplay(holder)
                            camera!!.startPreview()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                },
                *arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            )
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            (PermissionManager.instance.requester as PermissionHelper).requestPermissions(
                this@VideoStrategyActivity,
                {
                    // The camera is stopped and released before the field is cleared, so a later
                    // surfaceCreated opens a fresh instance.
                    if (camera != null) {
                        camera!!.stopPreview()
                        camera!!.release()
                        camera = null
                    }
                },
                *arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // These flags let the call screen appear over the lock screen, wake the display and
        // dismiss a non-secure keyguard.
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED.let { window.addFlags(it) }
        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON.let { window.addFlags(it) }
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD.let { window.addFlags(it) }
        // Resets the shared call helper as this screen takes over; onDestroy resets it again on
        // the way out.
        CallHelper.InstanceHolder.instance.onCallReset()
        WindowManager.LayoutParams.FLAG_FULLSCREEN.let { window.setFlags(it, it) } //隐藏状态栏

        binding = VideoStrategyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isHangUp = false
        self = this
        user = intent.getSerializableExtra("intent_key_user") as UserBean?
        videoUrl = intent.getStringExtra("intent_key_video_url")
        // The channel id is used only to match HangUpNertcEvent; when it is absent, no such event
        // can close the screen.
        channelId = intent.getStringExtra("invent_channelId")
        durationSeconds = intent.getIntExtra("intent_key_video_duration", 15)
        strategyMessage = intent.getSerializableExtra("strategy_msg") as IMMessage?

        // limit duration
        if (durationSeconds > 15) {
            // Only values above 15 are clamped: an extra of 30 becomes 15, while 10 stays 10. When
            // the extra is missing, the default of 15 is used.
            durationSeconds = 15
        }

        //now in strategy call
        CallState.InstanceHolder.instance.answering = true

        // Two listener classes share the six buttons; each listener gets this activity and an
        // index that tells apart the buttons it serves.
        binding.ivAudioControl.setOnClickListener(
            VideoStrategyClickListener(
                this,
                0
            )
        )
        binding.ivCameraSwitch.setOnClickListener(
            VideoStrategyClickListener2(
                this,
                0
            )
        )
        binding.ivCancel.setOnClickListener(
            VideoStrategyClickListener(
                this,
                1
            )
        )
        binding.ivAccept.setOnClickListener(
            VideoStrategyClickListener2(
                this,
                1
            )
        )
        binding.ivReject.setOnClickListener(
            VideoStrategyClickListener(
                this,
                2
            )
        )
        binding.ivVip.setOnClickListener(
            VideoStrategyClickListener2(
                this,
                2
            )
        )


        // setup data
        binding.tvWaitTime.text = "${durationSeconds}S"
        binding.tvTimer.text = "${durationSeconds}S"

        //show video
        AppLog.log("VideoStrategyActivity", "-----------videoUrl $videoUrl")
        // The video is only loaded here; the player view stays hidden until the waiting state
        // ends.
        binding.player.setVideoUrl(videoUrl, "")

        //init surface view
        surfaceHolder = binding.surfaceView.holder
        surfaceHolder!!.setKeepScreenOn(true)

        // Push-buffer type is what the Camera preview needs on older platform versions; newer ones
        // set it automatically.
        surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // A SurfaceView set to GONE, as below, has no surface, so these camera callbacks run only
        // once the view is shown.
        surfaceHolder!!.addCallback(surfaceCallback)

        user?.apply {
            ImageLoader.loadRoundCorner(
                binding.ivFlag,
                nationalFlagUrl,
                binding.ivFlag,
                DensityUtils.dpToPx(5f)
            )

            ImageLoader.loadInto(
                Glide.with(binding.ivCallUser)
                    .load(smallIcon),
                binding.ivCallUser,
                0,
                0,
                -1,
                -1
            )

            ImageLoader.loadImage(binding.ivBg, icon, binding.ivBg)
            binding.tvCallUser.text = nickname

            if (humanVerify) {
                binding.llHumanVerify.visibility = View.VISIBLE
            } else {
                binding.llHumanVerify.visibility = View.GONE
            }

            // City wins over country; the label is hidden only when both are empty.
            if (!TextUtils.isEmpty(city)) {
                binding.tvCountry.visibility = View.VISIBLE
                binding.tvCountry.text = city
            } else {
                if (!TextUtils.isEmpty(country)) {
                    binding.tvCountry.visibility = View.VISIBLE
                    binding.tvCountry.text = country
                } else {
                    binding.tvCountry.visibility = View.GONE
                }
            }

            if (!TextUtils.isEmpty(distance)) {
                binding.tvDistance.visibility = View.VISIBLE
                binding.tvDistance.text = distance + getString(R.string.km)
            } else {
                binding.tvDistance.visibility = View.GONE
            }

            // A zero or negative height hides the label.
            if (height > 0) {
                binding.tvHeight.visibility = View.VISIBLE
                binding.tvHeight.text = "$height cm"
            } else {
                binding.tvHeight.visibility = View.GONE
            }

            val femaleDrawable = resources.getDrawable(R.drawable.icon_video_woman)
            // Bounds must be set because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, draws with the drawable's current bounds.
            femaleDrawable!!.setBounds(
                0, 0, femaleDrawable.minimumWidth, femaleDrawable.minimumHeight
            )
            val maleDrawable = resources.getDrawable(R.drawable.icon_video_man)
            maleDrawable!!.setBounds(
                0, 0, maleDrawable.minimumWidth, maleDrawable.minimumHeight
            )

            binding.tvGender.text = age.toString()
            // Gender code "2" gets the female icon; any other value gets the male icon.
            binding.tvGender.setCompoundDrawablesRelative(
                if ("2" == gender) femaleDrawable else maleDrawable,
                null, null, null
            )
            val levelBean: LevelData? = levelData
            // The level icon appears only for a non-null level above zero; the same placeholder
            // resource is passed for both placeholder arguments.
            if (levelBean != null && levelBean.level > 0) {
                binding.ivLevel.visibility = View.VISIBLE
                val levelSmallIcon: String? = levelBean.smallIcon
                val placeHolderId: Int = R.drawable.level_small_icon_place_holder
                ImageLoader.loadWithPlaceholder(
                    this@VideoStrategyActivity,
                    levelSmallIcon,
                    binding.ivLevel,
                    placeHolderId,
                    placeHolderId
                )
            } else {
                binding.ivLevel.setVisibility(View.GONE)
            }
        }

        // Starts in the waiting state: preview, player, call controls, camera switch, timer and
        // VIP button are hidden, while the waiting views and caller info are shown.
        binding.surfaceView.visibility = View.GONE
        binding.player.visibility = View.GONE
        binding.rlControl.visibility = View.GONE
        binding.ivCameraSwitch.visibility = View.GONE
        binding.llTimer.visibility = View.GONE
        binding.ivVip.visibility = View.GONE
        binding.llWait.visibility = View.VISIBLE
        binding.tvWait.visibility = View.VISIBLE
        binding.rlWait.visibility = View.VISIBLE
        binding.ivBg.visibility = View.VISIBLE
        binding.llInfo.visibility = View.VISIBLE

        AVChatSoundPlayer.getInstance().playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING)

        // Paired with unregister in onDestroy; without this registration the hang-up subscribers
        // below never fire.
        EventBus.getDefault().register(this)

        playRingAnimation()
    }


    /**
     * Loads the animator once and targets the accept button. Its end listener then restarts it
     * after every pass, giving an endless pulse until mIsDestroy is set.
     */
    private fun playRingAnimation() {
        if (mAnimator == null) {
            mAnimator = AnimatorInflater.loadAnimator(
                this,
                R.animator.animator_chat_phone
            ) as AnimatorSet
            mAnimator!!.setTarget(binding.ivAccept)
            mAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!mIsDestroy) {
                        playRingAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        mAnimator!!.start()
    }

    /**
     * Each run takes one off durationSeconds on the Timer's background thread, so label updates go
     * through handler. Example: starting from 15, the fifteenth run reaches zero; it sets the
     * analytics source, opens VIP with self and finishes, returning before any label update.
     */
    inner class CountdownTask : TimerTask() {
        var _count: Int = 0
        override fun run() {
            durationSeconds--
            _count++
            if (durationSeconds == DEFAULT_ZERO) {
                AnalyticsHelper.Holder.INSTANCE.source = "stra_15s_video"
                kotlin.jvm.internal.ChatKit.openVip(self)
                finish()
                return
            }
            handler.post {
                binding.tvWaitTime.text = "${durationSeconds}S"
                binding.tvTimer.text = "${durationSeconds}S"
            }
        }
    }

    /**
     * Back never closes the screen directly. It asks for confirmation: OK finishes, and Cancel is
     * handled by VideoStrategyDialogClickListener.
     */
    override fun onBackPressed() {
        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(self!!)
        alertDialog.setTitle(StringResolver.getString(R.string.tips))
        alertDialog.setMessage(StringResolver.getString(R.string.sure_hung_up))
        alertDialog.setPositiveButton(
            StringResolver.getString(R.string.str_ok)
        ) { _, _ -> finish() }
        alertDialog.setNegativeButton(
            StringResolver.getString(R.string.str_cancel),
            VideoStrategyDialogClickListener()
        )
        alertDialog.show()
    }

    override fun onDestroy() {
        mIsDestroy = true

        // Listeners are removed before cancel because cancelling also ends the animation, and the
        // end listener would otherwise start it again.
        if (mAnimator != null) {
            mAnimator!!.removeAllListeners()
            mAnimator!!.cancel()
        }

        CallHelper.InstanceHolder.instance.onCallReset()
        // Clearing answering lets the next launch open a call screen instead of scheduling a
        // CancelTask.
        CallState.InstanceHolder.instance.answering = false
        surfaceHolder!!.removeCallback(surfaceCallback)
        AVChatSoundPlayer.getInstance().stopPlayback()

        // Cancels work tagged with this activity's toString, the same string logged below.
        CommonUtils.cancelByTag(this.toString())

        if (_timer != null) {
            _timer!!.cancel()
            _timer = null
        }
        if (_task != null) {
            _task!!.cancel()
            _task = null
        }

        // Drops countdown label updates already posted but not yet run.
        handler.removeCallbacksAndMessages(null)

        try {
            // videoUrl is treated as a local file path and deleted here; a null value throws
            // inside the try and is only logged.
            val file = File(videoUrl!!)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        AppLog.log("VideoStrategyActivity", ">>>> onDestroy()  this.toString():" + this.toString())
    }

    /**
     * Swipe-back is off, so the screen closes only through its buttons, the back dialog, the
     * countdown or hang-up events.
     */
    public override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUpEvent(hangUpEvent: HangupEvent?) {
        AVChatSoundPlayer.getInstance().stopPlayback()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUpNertcEvent(hangUpNertcEvent: HangUpNertcEvent) {
        // Closes only for a matching channel, compared case-insensitively; a null channelId
        // ignores every such event.
        if (!this.isHangUp && channelId != null
            && channelId.equals(hangUpNertcEvent.chatId, ignoreCase = true)
        ) {
            AVChatSoundPlayer.getInstance().stopPlayback()
            finish()
        }
    }

    @SuppressLint("NewApi")
    fun openCamera(cameraDirection: Int): Camera? {
        var iCamera: Camera? = null
        val numCameras = Camera.getNumberOfCameras()
        val info = Camera.CameraInfo()
        var frontCameraId = -1
        var backCameraId = -1
        for (i in 0..<numCameras) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i
            }
        }
        this.cameraDirection = cameraDirection
        if (cameraDirection == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId != -1) {
            iCamera = Camera.open(frontCameraId)
        } else if (cameraDirection == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId != -1) {
            iCamera = Camera.open(backCameraId)
        }
        return iCamera
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Value at which CountdownTask stops and opens the VIP page.
         */
        const val DEFAULT_ZERO: Int = 0

        /**
         * Puts user, video path and duration on strategyIntent, then starts builder.intent from
         * builder.context. On Android Q and later, when the app is in the background, it also
         * posts a notification. The delayed tasks are scheduled only after a start request, never
         * on the early returns.
         */
        @JvmStatic
        fun launch(
            user: UserBean, strategyIntent: Intent, videoUrl: String,
            duration: Int, params: LaunchCallback
        ) {
            val intent = Bundle()
            intent.putSerializable("intent_key_user", user)
            strategyIntent.putExtras(intent)
            strategyIntent.putExtra("intent_key_video_url", videoUrl)
            strategyIntent.putExtra("intent_key_video_duration", duration)

            // Throws ClassCastException if params is not a CustomCallParams.
            val builder = (params as CustomCallParams)

            val sharedUser: UserBean? = KeyValueData.getInstance().getLoginUser()
            // Only the logged-in user named by targetImId goes on; with no login user or a
            // different id, launch returns without starting anything.
            val isTarget =
                sharedUser != null && TextUtils.equals(builder.targetImId, sharedUser.imId)
            if (!isTarget) {
                return
            }

            // A call screen is already up, so the new call gets a CancelTask after 1000 ms on a
            // fresh Timer and no second screen opens.
            if (CallState.InstanceHolder.instance.answering) {
                val timer = Timer()
                timer.schedule(
                    CancelTask(
                        builder
                    ), 1000
                )
                return
            }


            val delay = 2000
            val version = Build.VERSION.SDK_INT
            val content = builder.content

            val intentActivity: Intent? = builder.intent
            val context: Context? = builder.context
            if (version >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                //Android Q 要求应用在前台启动Activity,否则会被系统屏蔽,只能通过通知的方式触发
                if (!CallHelper.InstanceHolder.instance.active) {
                    // The notification with id 1025 is posted only when CallHelper is not active;
                    // startActivity below is tried either way.
                    val notification = CustomCallHelper.buildCallNotification(
                        context!!, intentActivity!!,
                        builder.tag1, builder.tag2, content
                    )
                    val manager = CallHelper.InstanceHolder.instance.notificationManager
                    manager?.notify(1025, notification)
                }
                context!!.startActivity(intentActivity)
            } else {
                context!!.startActivity(intentActivity)
            }



            // DelayedStartTask runs once 2000 ms after the start request, and a cancel is
            // scheduled after builder.delay.
            CustomCallHelper.runOnceAfter(
                DelayedStartTask(
                    builder
                ), delay.toLong()
            )
            CustomCallHelper.scheduleDelayedCancel(builder.delay, content)
        }
    }

    /**
     * Marker type for launch's params; launch casts it to CustomCallParams.
     */
    interface LaunchCallback
}
