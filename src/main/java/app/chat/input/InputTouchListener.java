/*
 * Switches the chat input to text mode when the input area is touched.
 */
package app.chat.input;

import android.view.MotionEvent;
import android.view.View;

public final class InputTouchListener implements View.OnTouchListener {
    public final MessageInputController controller;

    public InputTouchListener(MessageInputController self) {
        this.controller = self;
    }

    @Override
    public final boolean onTouch(View self, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MessageInputController.Companion.switchToTextInput(this.controller);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
