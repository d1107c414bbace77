package app.match;

/**
 * One row of the "jumping" match-loading list: where its platform and the block below it sit (px),
 * whether a coin spins on the platform, and the avatar that may stand on it.
 */
public class JumpBean {

    public int platformTop;
    public int platformWidth;
    public int platformHeight;

    public int blockTop;
    public int blockWidth;
    public int blockHeight;

    public boolean hasGold;
    public boolean showAvatar;
    public String avatarUrl;
}
