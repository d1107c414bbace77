package app.prevalent;

/**
 * Receives what was typed in the batch say-hi popup, with whether its checkbox is checked.
 */
public interface InputCallback {
    void onConfirm(String text, boolean checked);

    /** Same as onConfirm (the popup's send button). */
    default void onSubmit(String text, boolean checked) {
        onConfirm(text, checked);
    }
}
