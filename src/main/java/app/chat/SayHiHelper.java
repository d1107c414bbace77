/*
 * Prepares and sends a say-hi message. fillMessageExtras sets the push content and
 * remote-extension fields for VIP state, gender and user type. sendSayHi adds the sayHi flag,
 * turns off anti-spam for this message and asks the server for the session's bound anchor, leaving
 * the next step to AnchorBindListener. sendTranslatedHi instead sends the content for translation
 * and hands the result to MessageTransformCallback.
 */
package app.chat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.lannelio.woochat.custom.PushContentBuilder;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.GetBindAuchorReq;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;
import com.lannelio.woodata.local.KeyValueData;

import app.http.RequestHelper;
import app.support.VipManager;
import app.translate.TranslateCallback;
import app.translate.Translator;
import util.AppLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** 发送招手消息的辅助类，包含翻译逻辑 */
public final class SayHiHelper {
  /** 发送招手消息 */
  public static void sendSayHi(IMMessage imMessage, boolean skipCheck, RequestCallback<Void> callback) {
    // Runs first, so the map read next already holds the vip, gender and userType entries.
    fillMessageExtras(imMessage);
    // 记录这是一个招手
    Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
    if (remoteExtension == null) {
      remoteExtension = new HashMap<>();
    }
    remoteExtension.put("sayHi", "1");

    // 关闭IM反垃圾
    NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
    antiSpamOption.enable = false; // disable anti-spam for this one message
    imMessage.setNIMAntiSpamOption(antiSpamOption);
    imMessage.setRemoteExtension(remoteExtension);

    GetBindAuchorReq getBindAuchorReq = new GetBindAuchorReq(imMessage.getSessionId());
    // Nothing is sent here; the message, skipCheck and callback travel to AnchorBindListener with
    // the response.
    RequestHelper.requestObject("/WGmq9Vu1s_lCuLgGgjWEEw==/CYQl5kVDCM1lwScY69jHFQ==", getBindAuchorReq,
        GetBindAuchorRe.class, null,
        new AnchorBindListener(imMessage, skipCheck, callback)
    );
  }

  public static void fillMessageExtras(IMMessage imMessage) {
    // 设置推送内容和透传字段
    imMessage.setPushContent(PushContentBuilder.build(imMessage));
    Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
    if (remoteExtension == null) {
      remoteExtension = new HashMap<>();
    }
    UserBean user = KeyValueData.getInstance().getLoginUser();
    VipManager vipManager = VipManager.InstanceHolder.INSTANCE;
    vipManager.requestVipInfo(vipManager.toString(), null);
    // memberState is read right after requestVipInfo is called; 1 writes vip "1", and any other
    // value, for example 0, writes vip "2".
    if (vipManager.memberState == 1) {
      remoteExtension.put("vip", "1");
    } else {
      remoteExtension.put("vip", "2");
    }
    remoteExtension.put("gender", user.gender);
    remoteExtension.put("userType", "1");
    imMessage.setRemoteExtension(remoteExtension);
  }

  /** 翻译后发送招手消息 */
  public static void sendTranslatedHi(IMMessage imMessage, String targetLanguage, RequestCallback<Void> callback) {
    final long start = System.currentTimeMillis();
    AppLog.info("sendHiMessage", "start-");

    Translator translator;
    // The shared Translator is created lazily under the class lock, so concurrent callers get one
    // instance.
    synchronized (Translator.class) {
      if (Translator.instance == null) {
        Translator.instance = new Translator();
      }
      translator = Translator.instance;
    }

    String content = imMessage.getContent();
    MessageTransformCallback transformCallback = new MessageTransformCallback(start, imMessage, callback);
    // An empty default-locale language falls back to "auto" as the source.
    String sourceLanguage = TextUtils.isEmpty(Locale.getDefault().getLanguage())
        ? "auto" : Locale.getDefault().getLanguage();
    // 没有对应语言时默认译为英文
    String mappedLanguage = translator.languageMap.get(targetLanguage);
    // A target language with no entry in languageMap, or an empty one, becomes "en".
    Translator.TranslateRequest request = new Translator.TranslateRequest(sourceLanguage,
        TextUtils.isEmpty(mappedLanguage) ? "en" : mappedLanguage, content, transformCallback);
    // The call is enqueued asynchronously; TranslateCallback receives the response, and the start
    // time captured above goes to the transform callback.
    request.client.newCall(request.request).enqueue(new TranslateCallback(request));
  }
}
