package app.matchres;

/**
 * Sound resource IDs of the match screen.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class Sounds {

    public static final int get_gold = com.lannelio.flame.R.raw.get_gold;

    public static final int jump = com.lannelio.flame.R.raw.jump;

    public static final int jump_down = com.lannelio.flame.R.raw.jump_down;

    public static final int jump_up = com.lannelio.flame.R.raw.jump_up;

    public static final int match_success = com.lannelio.flame.R.raw.match_success;

}
