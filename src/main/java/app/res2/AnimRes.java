package app.res2;

/**
 * View animation resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class AnimRes {

    public static final int notification_come = com.lannelio.flame.R.anim.notification_come;

}
