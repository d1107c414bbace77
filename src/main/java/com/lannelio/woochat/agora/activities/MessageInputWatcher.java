/*
 * Keeps the send button in step with the message input. After each edit, the button is selected,
 * enabled and clickable only if the trimmed text is non-empty.
 */
package com.lannelio.woochat.agora.activities;

import android.text.Editable;
import android.text.TextWatcher;

public final class MessageInputWatcher implements TextWatcher {
    public final RtcVideoCallActivity activity;
    public MessageInputWatcher(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the input field itself rather than the Editable passed in. For example, "  " trims
        // to length 0 and disables the button, while " hi" enables it.
        if (activity.binding.messageInput.getText().toString().trim().length() > 0) {
            activity.binding.sendButton.setSelected(true);
            activity.binding.sendButton.setEnabled(true);
            activity.binding.sendButton.setClickable(true);
        } else {
            activity.binding.sendButton.setSelected(false);
            activity.binding.sendButton.setEnabled(false);
            activity.binding.sendButton.setClickable(false);
        }
    }
}
