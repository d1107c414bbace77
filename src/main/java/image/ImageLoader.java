package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads images into ImageViews with Glide.
 *
 * The int arguments follow one order: corner radius (where there is one), width, height (a size
 * above 0 overrides the view's size), placeholder, error drawable (an id above 0 is shown while
 * loading / on failure).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    // ---- requests built by the caller ----

    public static void load(RequestBuilder<Drawable> request, ImageView target, int width, int height, int placeholder, int error) {
        into(request, target, width, height, placeholder, error, null);
    }

    public static void display(RequestBuilder<Drawable> request, ImageView target, int width, int height, int placeholder, int error) {
        into(request, target, width, height, placeholder, error, null);
    }

    public static void loadInto(RequestBuilder<Drawable> request, ImageView target, int width, int height, int placeholder, int error) {
        into(request, target, width, height, placeholder, error, null);
    }

    public static void loadRequest(RequestBuilder<Drawable> request, ImageView target, int width, int height, int placeholder, int error) {
        into(request, target, width, height, placeholder, error, null);
    }

    /** With rounded corners of radius pixels. */
    public static void loadWithRadius(RequestBuilder<Drawable> request, ImageView target, int radius, int width, int height, int placeholder, int error) {
        into(request, target, width, height, placeholder, error, rounded(radius));
    }

    // ---- url, Glide bound to a view ----

    public static void load(View owner, String url, ImageView target) {
        into(Glide.with(owner).load(url), target, 0, 0, 0, 0, null);
    }

    public static void loadImage(View owner, String url, ImageView target) {
        load(owner, url, target);
    }

    public static void loadDefault(View owner, String url, ImageView target) {
        load(owner, url, target);
    }

    public static void loadIcon(View owner, String url, ImageView target) {
        load(owner, url, target);
    }

    public static void loadUrl(View owner, String url, ImageView target) {
        load(owner, url, target);
    }

    public static void load(View owner, String url, ImageView target, int width, int height, int placeholder, int error) {
        into(Glide.with(owner).load(url), target, width, height, placeholder, error, null);
    }

    public static void loadImage(View owner, String url, ImageView target, int width, int height, int placeholder, int error) {
        load(owner, url, target, width, height, placeholder, error);
    }

    public static void loadImageSized(View owner, String url, ImageView target, int width, int height, int placeholder, int error) {
        load(owner, url, target, width, height, placeholder, error);
    }

    public static void loadUrlWithPlaceholder(View owner, String url, ImageView target, int width, int height, int placeholder, int error) {
        load(owner, url, target, width, height, placeholder, error);
    }

    public static void loadWithView(View owner, String url, ImageView target, int width, int height, int placeholder, int error) {
        load(owner, url, target, width, height, placeholder, error);
    }

    /** With rounded corners of radius pixels. */
    public static void loadRoundCorner(View owner, String url, ImageView target, int radius) {
        into(Glide.with(owner).load(url), target, 0, 0, 0, 0, rounded(radius));
    }

    public static void loadRounded(View owner, String url, ImageView target, int radius) {
        loadRoundCorner(owner, url, target, radius);
    }

    public static void loadCircleImage(View owner, String url, ImageView target, int radius) {
        loadRoundCorner(owner, url, target, radius);
    }

    /** Blurred, with rounded corners of radius pixels (locked photos and videos). */
    public static void loadBlur(View owner, String url, ImageView target, int radius, int placeholder, int error) {
        into(Glide.with(owner).load(url).transform(new CenterCrop(), new Blur(), new RoundedCorners(Math.max(radius, 1))),
                target, 0, 0, placeholder, error, null);
    }

    /**
     * A user's avatar, cropped to a circle. sex is the user's gender (1 male, 2 female); both get
     * the same placeholder here.
     */
    public static void loadSexImage(View owner, String url, ImageView target, int sex, int placeholder, int error) {
        into(Glide.with(owner).load(url), target, 0, 0, placeholder, error, new CircleCrop());
    }

    // ---- url, Glide bound to a context ----

    public static void load(Context context, String url, ImageView target, int placeholder, int error) {
        into(Glide.with(context).load(url), target, 0, 0, placeholder, error, null);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView target, int placeholder, int error) {
        load(context, url, target, placeholder, error);
    }

    /** Cropped to a circle. */
    public static void loadImageNetCircle(Context context, String url, ImageView target, int placeholder, int error) {
        into(Glide.with(context).load(url), target, 0, 0, placeholder, error, new CircleCrop());
    }

    public static void loadWithContext(Context context, String url, ImageView target, int width, int height, int placeholder, int error) {
        into(Glide.with(context).load(url), target, width, height, placeholder, error, null);
    }

    public static void loadWithSize(Context context, String url, ImageView target, int width, int height, int placeholder, int error) {
        loadWithContext(context, url, target, width, height, placeholder, error);
    }

    public static void displayImage(Context context, String url, ImageView target, int width, int height, int placeholder, int error) {
        loadWithContext(context, url, target, width, height, placeholder, error);
    }

    /** With rounded corners of radius pixels. */
    public static void loadRound(Context context, String url, ImageView target, int radius, int width, int height, int placeholder, int error) {
        into(Glide.with(context).load(url), target, width, height, placeholder, error, rounded(radius));
    }

    public static void load(Context context, String url, ImageView target, int radius, int width, int height, int placeholder, int error) {
        loadRound(context, url, target, radius, width, height, placeholder, error);
    }

    // ---- shared ----

    private static Transformation<Bitmap> rounded(int radius) {
        return radius > 0 ? new RoundedCorners(radius) : null;
    }

    private static void into(RequestBuilder<Drawable> request, ImageView target, int width, int height,
                             int placeholder, int error, Transformation<Bitmap> transformation) {
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        if (error > 0) {
            request = request.error(error);
        }
        if (transformation != null) {
            request = request.transform(new CenterCrop(), transformation);
        }
        request.into(target);
    }

    /** Blurs by shrinking the bitmap to an eighth and scaling it back up with filtering. */
    private static final class Blur extends BitmapTransformation {
        private static final String ID = "image.ImageLoader.Blur";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = Math.max(1, toTransform.getWidth() / 8);
            int h = Math.max(1, toTransform.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            Bitmap smaller = Bitmap.createScaledBitmap(small, Math.max(1, w / 2), Math.max(1, h / 2), true);
            return Bitmap.createScaledBitmap(smaller, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}
