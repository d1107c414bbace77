package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the chat's text field: after each change the send button is dimmed or lit for the new
 * text.
 */
public final class InputTextWatcher implements TextWatcher {
    public final MessageInputController controller;

    public InputTextWatcher(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        controller.updateSendButton(controller.getViews().binding.editBinding.inputText);
    }
}
