package imagetransition;

import com.bumptech.glide.request.transition.Transition;

/**
 * The Glide transition that came with a loaded image.
 */
public final class ImageTransition {
    public final Transition<?> transition;

    public ImageTransition(Transition<?> transition) {
        this.transition = transition;
    }
}
