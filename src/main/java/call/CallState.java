/*
 * One shared record of call state, reached through InstanceHolder.instance: whether a call is
 * being answered, plus a channel id and session type.
 */
package call;

import android.widget.Toast;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.res2.StringRes;
import util.ToastUtil;

public final class CallState {

    /**
     * 单例模式，只执行一次
     */
    public static final class InstanceHolder {
        public static final CallState instance = new CallState();
    }

    public boolean answering = false;
    public String channelId;
    public SessionTypeEnum sessionType;

    /**
     * Returns the answering flag and, when it is true, also shows a short answer_ing toast, so a
     * check that blocks the caller also notifies the user.
     */
    public final boolean isAnswering() {
        boolean answering = this.answering;
        if (answering) {
            ToastUtil.show(StringRes.answer_ing, Toast.LENGTH_SHORT);
        }
        return answering;
    }

}
