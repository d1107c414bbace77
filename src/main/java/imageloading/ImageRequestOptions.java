package imageloading;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the app's lists.
 */
public class ImageRequestOptions extends RequestOptions {
}
