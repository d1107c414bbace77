/*
 * Sends a hangup request for a session id to the server and ignores every outcome, so callers get
 * no signal of success or failure.
 */
package app.chat;

import android.text.TextUtils;

import com.lannelio.woodata.entities.request.HangupRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.http.RequestHelper;

/** 发送挂断请求 */
public final class HangupHelper {
  public static void hangup(String sessionId) {
    // A null or empty session id sends nothing.
    if (TextUtils.isEmpty(sessionId)) {
      return;
    }

    HangupRe req = new HangupRe(sessionId);
    // The request is not bound to a lifecycle owner, and the response type is plain Object because
    // the body is never read.
    RequestHelper.requestObjectWithoutLifecycle("/WGmq9Vu1s_lCuLgGgjWEEw==/pjdsBkLQoDbuFMQLSaQ7nQ==", req, Object.class,
        new HttpResponeListenerImpl<Object>() {
      @Override
      public void onFailure(String url, int statusCode, Throwable error) {
        // pass
      }

      @Override
      public void onStart(String url) {
        // pass
      }

      @Override
      public void onSuccess(String url, Object data) {
        // pass
      }
    });
  }
}
