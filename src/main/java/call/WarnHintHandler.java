/*
 * Applies server warning hints to chat messages; only type 1003 is handled and other types are
 * ignored. It looks up the target message locally by uuid, stores the hint under "warnHintStr" in
 * the message's local extension, saves the message and posts LocationUpdateEvent and HintEvent
 * with it. If the message is not stored locally, it posts a HintEvent carrying only the id and the
 * hint text.
 */
package call;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woodata.event.LocationUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.input.SwitchObserver;
import event.HintEvent;

public final class WarnHintHandler {

    public final SwitchObserver handler = new SwitchObserver(this, 2);

    public static void handleWarnHint(int type, JSONObject jsonObject) throws JSONException {
        switch (type) {
            case 1003: {
                // A non-empty realMsgUuid takes priority over targetMsgId; if the chosen key or
                // hintStr is missing, getString throws a JSONException to the caller.
                String targetMsgId = !TextUtils.isEmpty(jsonObject.optString("realMsgUuid"))? jsonObject.getString("realMsgUuid"):jsonObject.getString("targetMsgId");
                String hintStr = jsonObject.getString("hintStr");
                ArrayList<String> uuids = new ArrayList<>();
                uuids.add(targetMsgId);
                // This is a blocking lookup that runs on the calling thread.
                List<IMMessage> localMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                // An empty result means the message is not stored locally, which leads to the
                // id-only event.
                if (localMessages.size() > 0) {
                    IMMessage localMessage = localMessages.get(0);
                    Map<String, Object> localExtension = localMessage.getLocalExtension();
                    // A message with no local extension gets a new map, so the hint is stored
                    // either way.
                    if (localExtension == null)
                        localExtension = new HashMap<>();
                    localExtension.put("warnHintStr", jsonObject.getString("hintStr"));
                    localMessage.setLocalExtension(localExtension);
                    // The message is saved before the events are posted, so subscribers that read
                    // it again see the hint.
                    NIMClient.getService(MsgService.class).updateIMMessage(localMessage);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LocationUpdateEvent<>(localMessage));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HintEvent<>(localMessage));
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HintEvent<>(targetMsgId, hintStr));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 单例模式，只执行一次
     */
    public static final class InstanceHolder {
        public static final WarnHintHandler instance = new WarnHintHandler();
    }

}
