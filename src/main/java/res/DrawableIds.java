package res;

/**
 * Image resource IDs. The images are in the mipmap type, like those of app.res2.DrawableRes.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class DrawableIds {

    public static final int picture_placeholder = com.lannelio.flame.R.mipmap.picture_placeholder;

    public static final int star_normal = com.lannelio.flame.R.mipmap.star_normal;

    public static final int star_press = com.lannelio.flame.R.mipmap.star_press;

}
