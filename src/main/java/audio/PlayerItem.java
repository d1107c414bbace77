package audio;

/** An item the audio player can play (a chat voice message wrapped for the play queue). */
public interface PlayerItem {
}
