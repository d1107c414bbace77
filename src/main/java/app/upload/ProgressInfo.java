package app.upload;

/** Upload progress at one moment: percent done and bytes written so far out of the total. */
public final class ProgressInfo {

    public final int progress;
    public final long currentSize;
    public final long totalSize;

    public ProgressInfo(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
