package transforms;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * First step of a list image's transforms: centre crop, before the corners are rounded.
 */
public class FirstTransform extends CenterCrop {
}
