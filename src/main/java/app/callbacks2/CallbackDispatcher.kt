/*
 * Routes callbacks from many listener interfaces to one screen or listener object held in target,
 * casting target to the concrete type each method expects. Where one method serves several
 * screens, kind picks the cast and the branch, so a kind that does not match target's type throws
 * ClassCastException when the callback fires. The two constructor values are the only state, and
 * nothing is cached between calls. Permission results start an audio call or reopen the camera,
 * list clicks toggle rate tags or pick one report reason, observers update the index, main and
 * diamond screens, and the rest forward progress, completion or success to their listeners.
 */
package app.callbacks2

import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.callbacks.ClickDispatcher
import app.functions.ActionCallback
import app.functions.ValueTransformer
import app.listener.OnItemChildClickListener
import app.messages.MessageCallback
import listeners.MessageCallback as PermissionListener
import permissions.PermissionRequest
import app.refresh.RefreshListener
import app.res2.StringRes
import app.calnotix.CalnoTixHelper as RtcManager
import util.ToastUtil
import app.ui.binding.CompleteUserInfoBinding
import app.ui.binding.IndexBinding
import app.ui.binding.MainBinding
import app.ui.binding.OneRegisterBinding
import app.ui.chatbinding.VideoStrategyBinding
import app.upload.ProgressInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.OnSuccessListener
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.flame.R
import com.lannelio.flame.ui.login.CompleteUserInfoActivity
import com.lannelio.flame.ui.main.IndexFragment
import com.lannelio.flame.ui.main.MainActivity
import com.lannelio.flame.ui.one_register.OneRegisterActivity
import com.lannelio.flame.ui.rate.RateActivity
import com.lannelio.flame.ui.report.ReportActivity
import com.lannelio.flame.ui.report.ReportEntity
import com.lannelio.flame.ui.team.TeamMessageActivity
import com.lannelio.flame.ui.userinfo.UserInfoPage
import com.lannelio.flame.ui.views.PhoneBindSpinner
import com.lannelio.flame.ui.vip.DiamondActivity
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity
import com.lannelio.woochat.agora.activities.RtcAudioClickListener
import com.lannelio.woochat.agora.activities.RtcAudioHangupClickListener
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity
import com.lannelio.woochat.agora.activities.VideoStrategyActivity
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.vmbean.RateTagBean
import com.lannelio.woodata.http.callback.HttpResponeListener
import com.lannelio.woodata.http.callback.UpFileListener

/**
 * One callback object for many listener interfaces; [kind] selects the branch where a
 * method serves several kinds of [target].
 */
class CallbackDispatcher(
  val target: Any?,
  val kind: Int,
) : ActivityResultCallback<ActivityResult>,
  com.netease.nimlib.u.e_2.a_2,
  RefreshListener,
  Observer<Any?>,
  OnItemChildClickListener,
  PermissionListener,
  OnSuccessListener<Any?>,
  PhoneBindSpinner.OnItemSelectedListener,
  MessageCallback,
  PermissionRequest.Callback,
  ActionCallback,
  ValueTransformer {

  /**
   * The cast is unchecked, so target must be a one-argument function taking ActivityResult or the
   * invoke fails at call time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun onActivityResult(result: ActivityResult) {
    (target as (ActivityResult) -> Unit).invoke(result)
  }

  override fun onMessage(message: String) {
    (target as RtcVideoCallActivity).onSignalMessage(message)
  }

  /**
   * kind 19 handles the audio call screen and kind 21 reopens the strategy camera. Any other kind
   * releases that screen's camera.
   */
  override fun onPermissionResult(granted: Boolean) {
    when (kind) {
      19 -> {
        val activity = target as RtcAudioCallActivity
        if (granted) {
          // An outgoing call starts only after permission: audio goes to the speaker, the
          // recording volume is raised, the call is placed, and an event is logged.
          if (activity.isOutgoingCall()) {
            val manager = RtcManager.Holder.INSTANCE
            manager.rtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
            manager.rtcEngine.adjustRecordingSignalVolume(400)
            val peer: UserBean? = activity.peerUser
            // The peer's IM id is sent only when a peer exists and its realAccid is non-empty.
            // Otherwise null goes to call.
            val peerImId = if (peer != null && !TextUtils.isEmpty(peer.realAccid)) peer.imId else null
            manager.call(
              ChannelType.AUDIO,
              activity.channelName,
              activity.channelToken,
              manager.callConfig.localUid,
              activity.swChannelId,
              peerImId,
              null,
            )
            com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(
              StringBuilder("swChannelId="),
              activity.swChannelId,
              5031,
              "CallAudioActivity",
              "ConsumeDiamond",
            )
          } else if (activity.callMode == 1) {
            // For an incoming call with callMode 1, the ringer and the answer and hang-up buttons
            // are set up only once permission is granted.
            AVChatSoundPlayer.getInstance().playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING)
            activity.binding.answerButton.setOnClickListener(RtcAudioClickListener(activity, 2))
            activity.binding.hangupButton.setOnClickListener(RtcAudioHangupClickListener(activity, 1))
          }
        } else {
          // Without permission the call screen cannot continue, so a toast is shown and the
          // activity finishes.
          ToastUtil.show(StringRes.enalbleCallPermission, 0)
          activity.self.finish()
        }
      }
      21 -> {
        val activity = target as VideoStrategyActivity
        if (granted) {
          try {
            // The current camera is stopped and released before a camera for the stored direction
            // is opened.
            activity.camera!!.stopPreview()
            activity.camera!!.release()
            val facing = activity.cameraDirection
            // Only directions 1 and 0 open a new camera. The preview is then bound to the surface
            // holder and shown rotated 90 degrees.
            if (facing == 1) {
              activity.camera = activity.openCamera(1)
            } else if (facing == 0) {
              activity.camera = activity.openCamera(0)
            }
            activity.camera!!.setPreviewDisplay((activity.binding as VideoStrategyBinding).surfaceView.holder)
            activity.camera!!.setDisplayOrientation(90)
            activity.camera!!.startPreview()
          } catch (e: Exception) {
            // Any failure in the reopen sequence is printed and the screen stays as it is.
            e.printStackTrace()
          }
        }
      }
      else -> {
        val callback = target as VideoStrategyActivity
        if (granted) {
          val activity = callback
          // The camera is released and cleared to null once permission is granted.
          activity.camera!!.stopPreview()
          activity.camera!!.release()
          activity.camera = null
        }
      }
    }
  }

  /**
   * kind 13 handles rating tags and any other kind handles the report list.
   */
  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
    when (kind) {
      13 -> {
        val activity = target as RateActivity
        // Checking an unchecked tag is limited by the count of checked tags, while unchecking is
        // always allowed. With three tags checked, tapping a fourth shows the toast, and tapping
        // one of the three drops the count to two.
        if (!(activity.tagAdapter.getItem(position) as RateTagBean).check) {
          val tagAdapter: BaseQuickAdapter<*, *>? = activity.tagAdapter
          var checkedCount: Int
          if (tagAdapter != null) {
            checkedCount = 0
            for (bean in tagAdapter.data) {
              if ((bean as RateTagBean).check) {
                checkedCount++
              }
            }
          } else {
            // A null tag adapter counts as zero checked tags.
            checkedCount = 0
          }
          // At most three tags may be checked at once
          if (checkedCount < 3) {
            (activity.tagAdapter.getItem(position) as RateTagBean).check =
              !(activity.tagAdapter.getItem(position) as RateTagBean).check
            activity.tagAdapter.notifyDataSetChanged()
          } else {
            ToastUtil.show(R.string.choose_three, 0)
          }
        } else {
          (activity.tagAdapter.getItem(position) as RateTagBean).check =
            !(activity.tagAdapter.getItem(position) as RateTagBean).check
          activity.tagAdapter.notifyDataSetChanged()
        }
      }
      else -> {
        val activity = target as ReportActivity
        // Every entry is cleared before the tapped one is set, so at most one report reason stays
        // checked.
        for (entity in activity.reportAdapter.data) {
          (entity as ReportEntity).check = false
        }
        (activity.reportAdapter.getItem(position) as ReportEntity).check = true
        activity.reportAdapter.notifyDataSetChanged()
      }
    }
  }

  override fun onItemSelected(position: Int) {
    when (kind) {
      9 -> {
        val activity = target as CompleteUserInfoActivity
        // The selected position indexes the spinner adapter's items, and that item's calling code
        // becomes the country code.
        activity.countryCode = (activity.binding as CompleteUserInfoBinding).phoneSpinner.adapter
          .items[position].callingCode
      }
      else -> {
        val activity = target as OneRegisterActivity
        activity.countryCode = (activity.binding as OneRegisterBinding).phoneSpinner.adapter
          .items[position].callingCode
      }
    }
  }

  override fun onRefresh() {
    (target as TeamMessageActivity).loadMessages()
  }

  /**
   * kind 10 ignores value and swaps loading and content for the retry layout. kind 11 reads value
   * as visibility, and any other kind opens HtmlActivity with value as a string.
   */
  override fun onChanged(value: Any?) {
    when (kind) {
      10 -> {
        val fragment = target as IndexFragment
        (fragment.binding as IndexBinding).loadingLayout.root.visibility = View.GONE
        ((fragment.binding as IndexBinding).retryLayout.root as LinearLayout).visibility = View.VISIBLE
        (fragment.binding as IndexBinding).contentLayout.visibility = View.GONE
      }
      11 -> {
        val activity = target as MainActivity
        // value must be a non-null Boolean here, or the cast throws.
        activity.visible = value as Boolean
        activity.updateQuickMatch()
        // The click listener is attached only when the button is visible. Hiding it does not
        // remove a listener set earlier.
        if (activity.visible) {
          (activity.binding as MainBinding).quickMatchButton.setOnClickListener(ClickDispatcher(activity, 5))
        }
      }
      else -> HtmlActivity.start((target as DiamondActivity).self, value as String?)
    }
  }

  /**
   * The when has only an else branch, so every kind returns whether the value, read as a string,
   * is in the target set.
   */
  @Suppress("UNCHECKED_CAST")
  override fun transform(value: Any?): Any? = when (kind) {
    else -> (target as Set<String?>).contains(value as String?)
  }

  /**
   * value must be a ProgressInfo. Its progress, current size and total size are forwarded, and a
   * null listener skips the update.
   */
  override fun accept(value: Any?) {
    val listener = target as UpFileListener<*>?
    val info = value as ProgressInfo
    val progress = info.progress
    val currentSize = info.currentSize
    val totalSize = info.totalSize
    listener?.onProgressUpdate(progress, currentSize, totalSize)
  }

  /**
   * Signals completion to the HTTP listener, and a null target is ignored.
   */
  override fun run() {
    (target as HttpResponeListener<*>?)?.onFinished()
  }

  /**
   * The success result is passed on as a nullable String.
   */
  override fun onSuccess(result: Any?) {
    (target as UserInfoPage).handleResult(result as String?)
  }
}
