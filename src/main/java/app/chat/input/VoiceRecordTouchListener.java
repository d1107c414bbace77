/*
 * Gates touches on the voice record button. While CallState reports answering, it only shows a
 * warning. Otherwise it requests microphone and storage permissions, passing a RecordTouchHandler
 * built from the event as the permission callback.
 */
package app.chat.input;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import permission.PermissionManager;
import app.recording.RecordTouchHandler;
import app.res2.StringRes;
import util.ToastUtil;
import call.CallState;
import com.lannelio.flame.utils.PermissionHelper;

public final class VoiceRecordTouchListener implements View.OnTouchListener {
    public final MessageInputController controller;

    public VoiceRecordTouchListener(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (CallState.InstanceHolder.instance.answering) {
            // The toast shows only on ACTION_DOWN (0), so one press gives one toast rather than
            // one per move event.
            if (motionEvent.getAction() == 0) {
                ToastUtil.show(StringRes.answer_ing, 0);
            }
            return false;
        }
        ((PermissionHelper) PermissionManager.instance.requester).requestPermissions((FragmentActivity) ((RelativeLayout) this.controller.getViews().binding.root).getContext(), new RecordTouchHandler(this, motionEvent, view), new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        // Both branches return false, so the event is never consumed here.
        return false;
    }
}
