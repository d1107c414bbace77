/*
 * Bridges an HTTP callback into the follow view model. Success posts the result, cast to a List,
 * to users; failure wraps the code, the throwable's message and the request string into ErrorData
 * posted to errors. Start and finish do nothing.
 */
package app.follow;

import com.lannelio.flame.ui.follow.FollowViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class FollowHttpListener implements HttpResponeListener {
  public final FollowViewModel viewModel;

  public FollowHttpListener(FollowViewModel followViewModel) {
    this.viewModel = followViewModel;
  }

  @Override
  public final void onStart(String str) {}

  @Override
  public final void onFinished() {}

  @Override
  public final void onSuccess(String str, Object obj) {
    List list = (List) obj;
    this.viewModel.users.postValue(list);
  }

  @Override
  public final void onFailure(String str, int i, Throwable th) {
    // getMessage() can return null, and that null is passed into ErrorData unchanged.
    this.viewModel.errors.postValue(new ErrorData<>(i, th.getMessage(), str));
  }
}
