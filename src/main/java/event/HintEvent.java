package event;

/**
 * A warning hint arrived for a chat message: either the updated local message itself (t), or,
 * when no local copy was found, the message id and the hint text.
 */
public class HintEvent<T> {
    public T t;
    public String msgId;
    public String hintStr;

    public HintEvent(T t) {
        this.t = t;
    }

    public HintEvent(String msgId, String hintStr) {
        this.msgId = msgId;
        this.hintStr = hintStr;
    }
}
