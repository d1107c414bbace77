package transform;

/** Transformation of a message text before it is sent (e.g. its translation). */
public final class MessageTransformer {

    private MessageTransformer() {
    }

    /** Told the transformed text, or why the text could not be transformed. */
    public interface TransformCallback {

        void onTransformDone(String content);

        void onTransformFailed(String error);
    }
}
