package callback;

/**
 * Listener a video player is given for its play state; the player keeps it for its owner.
 */
public interface ClickCallback {
}
