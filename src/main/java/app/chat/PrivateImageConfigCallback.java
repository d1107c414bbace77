/*
 * Applies the private-image configuration returned by the server to the chat screen. The fragment
 * stores the response, and its prompt HTML is saved on PriPhotoDialog for later dialogs. The same
 * HTML is also pushed into the text of an already open dialog.
 */
package app.chat;

import android.text.Html;
import android.widget.TextView;

import com.lannelio.woochat.chat.fragment.MessageFragment;
import com.lannelio.woodata.entities.response.GetPrivateImageConfigRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.chat.input.ChatFragmentHolder;
import app.ui.binding.HotHeadBinding;

public final class PrivateImageConfigCallback extends HttpResponeListenerImpl<GetPrivateImageConfigRsp> {
  public final ChatListener holder;

  public PrivateImageConfigCallback(ChatFragmentHolder holder)
  {
    // Stored as ChatListener, but onSuccess casts it back to ChatFragmentHolder, so only that type
    // may be passed.
    this.holder = holder;
  }

  @Override
  public void onFailure(String url, int statusCode, Throwable error)
  {
    error.getMessage();
  }

  @Override
  public void onSuccess(String url, GetPrivateImageConfigRsp rsp)
  {
    // A null response or a failure leaves the earlier configuration and prompt unchanged.
    if (rsp != null) {
      MessageFragment parent = ((ChatFragmentHolder) holder).fragment;
      parent.setPrivateImageConfig(rsp);
      String tipHtml = rsp.promptMsg;
      PriPhotoDialog.tipHtml = tipHtml;
      PriPhotoDialog priPhotoDialog = parent.getPriPhotoDialog();
      if (priPhotoDialog != null) {
        HotHeadBinding priPhotoBinding = priPhotoDialog.binding;
        if (priPhotoBinding != null) {
          // 设置当前的话术
          ((TextView) priPhotoBinding.getContainer()).setText(Html.fromHtml(tipHtml));
        }
        PriPhotoDialog.tipHtml = tipHtml;
      }
    }
  }
}
