/*
 * Focus listener for the chat text box that clears its hint and asks the input method manager to
 * show the soft keyboard for it.
 */
package app.chat.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ui.binding.EditBinding;

public final class EditFocusListener implements View.OnFocusChangeListener {
    public final MessageInputController controller;

    public EditFocusListener(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }

    /**
     * The focus flag z is not checked, so losing focus also clears the hint and requests the
     * keyboard.
     */
    @Override
    public final void onFocusChange(View view, boolean z) {
        ((EditText) ((EditBinding) this.controller.getViews().binding.editBar).editText).setHint("");
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput((EditText) ((EditBinding) this.controller.getViews().binding.editBar).editText, 0);
    }
}
