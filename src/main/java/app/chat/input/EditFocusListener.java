package app.chat.input;

import android.view.View;
import android.widget.EditText;

import app.ui.binding.EditBinding;

public final class EditFocusListener implements View.OnFocusChangeListener {
    public final MessageInputController controller;

    public EditFocusListener(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }

    /**
     * Runs on both gaining and losing focus. The hint is cleared and the soft keyboard requested
     * either way.
     */
    @Override
    public final void onFocusChange(View view, boolean z) {
        ((EditText) ((EditBinding) this.controller.inputPanel.binding.editBar).editText).setHint("");
        this.controller.showSoftInput((EditText) ((EditBinding) this.controller.inputPanel.binding.editBar).editText);
    }
}
