package emoji;

/**
 * The owner of an emoji picker: the chat input the picked emoji go into.
 */
public interface EmojiListener {
}
