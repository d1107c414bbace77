package app.chat;

/**
 * Receiver of the outcome of unlocking a private photo with diamonds. The chat screen extends it
 * with what the outcome updates (see PrivatePhotoConsumeCallback).
 */
public class PhotoConsumeListener {

    public PhotoConsumeListener() {
    }
}
