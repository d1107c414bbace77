package app.res2;

/**
 * Dimension resource IDs: the largest avatar edge and the height of the chat function pager.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class AvatarDimens {

    public static final int avatar_max_size = com.lannelio.flame.R.dimen.avatar_max_size;

    public static final int message_bottom_function_viewpager_height = com.lannelio.flame.R.dimen.message_bottom_function_viewpager_height;

}
