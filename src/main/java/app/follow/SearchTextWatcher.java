/*
 * Passes every edit of a search box to the follow fragment's filter; the before and after hooks do
 * nothing.
 */
package app.follow;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
  public final FollowFragment fragment;

  public SearchTextWatcher(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    // The filter receives the whole current text each time, not only the changed range the int
    // arguments describe.
    this.fragment.getFilter().filter(charSequence);
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

  @Override
  public final void afterTextChanged(Editable editable) {}
}
