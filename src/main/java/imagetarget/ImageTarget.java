package imagetarget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import imagetransition.ImageTransition;

/**
 * Glide target for a bitmap that is not shown in a view (e.g. a notification avatar). Subclasses
 * get the loaded bitmap in onResourceReady(Object, ImageTransition).
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        onResourceReady((Object) resource, transition == null ? null : new ImageTransition(transition));
    }

    public abstract void onResourceReady(Object resource, ImageTransition transition);
}
