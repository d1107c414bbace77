package app.chat;

/**
 * Marks an object that listens to a chat screen (holds it for later use).
 */
public interface ChatListener {
}
