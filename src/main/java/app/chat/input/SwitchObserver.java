package app.chat.input;

/**
 * Handle that ties an owner to the kind of event it was created for. WarnHintHandler keeps one
 * (kind 2); nothing in the app calls it yet.
 */
public final class SwitchObserver {

    public final Object owner;
    public final int kind;

    public SwitchObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
