/*
 * Handles the server reply to spending diamonds on a private photo. On success it stores the photo
 * URL and consumed stone count in the message's local extension, saves the message through the IM
 * service and refreshes its row in the list. It then sends the peer a custom consume message and
 * opens the photo in the image viewer. On failure it either opens the recharge screen or shows a
 * toast.
 */
package app.chat;

import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.atcholder.CustomConsumePriPhotoAttachment;
import com.lannelio.woochat.chat.fragment.MessageFragment;
import com.lannelio.woochat.chat.fragment.ConsumeHandler;
import com.lannelio.woodata.entities.response.ConsumeStoneByPrivatePhotoRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.ui.ScanImageActivity;

import app.res2.StringRes;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PrivatePhotoConsumeCallback extends HttpResponeListenerImpl<ConsumeStoneByPrivatePhotoRsp> {
  public final PhotoConsumeListener owner;

  public PrivatePhotoConsumeCallback(ConsumeHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFailure(String url, int statusCode, Throwable error)
  {
    error.getMessage();
    ConsumeHandler handler = (ConsumeHandler) owner;
    // Status code 9 opens the diamond recharge screen through an implicit intent started from the
    // fragment; every other code shows the failure toast.
    if (statusCode == 9) {
      // 跳转钻石充值页
      Intent intent = new Intent("com.lannelio.flame.diamondrecharge");
      handler.fragment.startActivity(intent);
    } else {
      ToastUtil.show(StringRes.consumePriPhotoFailed, 0);
    }
  }

  @Override
  public void onSuccess(String url, ConsumeStoneByPrivatePhotoRsp rsp)
  {
    if (rsp != null) {
      ConsumeHandler handler = (ConsumeHandler) owner;
      IMMessage message = handler.message;
      Map<String, Object> localExtension = message.getLocalExtension();
      // Existing local extension entries are kept; a new map is made only when none exists.
      if (localExtension == null) {
        localExtension = new HashMap<>();
      }
      localExtension.put("privatePhotoUrl", rsp.privatePhotoUrl);
      localExtension.put("buydiamonds", rsp.consumedStone);
      message.setLocalExtension(localExtension);
      NIMClient.getService(MsgService.class).updateIMMessage(message);

      // 刷新列表中对应的消息
      MessageFragment fragment = handler.fragment;
      Iterator<IMMessage> iterator = fragment.getMessageListPanel().adapter.getData().iterator();
      // i tracks the adapter position, and every row whose uuid matches the paid message is
      // redrawn; for example, a match at the third item calls notifyItemChanged(2).
      int i = 0;
      while (iterator.hasNext()) {
        IMMessage item = iterator.next();
        if (message.getUuid().equals(item.getUuid())) {
          fragment.getMessageListPanel().adapter.notifyItemChanged(i);
        }
        i++;
      }

      // The attachment carries the paid message's uuid, the score gained and the stone consumed,
      // and is sent P2P to the chat partner's imId.
      CustomConsumePriPhotoAttachment attachment = new CustomConsumePriPhotoAttachment(message.getUuid(),
          rsp.increasedScore, rsp.consumedStone);
      fragment.sendMessage(MessageBuilder.createCustomMessage(fragment.getUserBean().imId, SessionTypeEnum.P2P, attachment));
      ToastUtil.show(StringRes.consumePriPhotoSuccess, 0);
      ArrayList<String> list = new ArrayList<>();
      list.add(rsp.privatePhotoUrl);
      ScanImageActivity.start(fragment.getContext(), list, 0);
    } else {
      ToastUtil.show(StringRes.consumePriPhotoFailed, 0);
    }
  }
}
