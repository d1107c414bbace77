package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Base of the app's bitmap decoders (ByteArrayBitmapDecoder, FilePathBitmapDecoder): each turns
 * its kind of source into a Bitmap with the given options.
 */
public abstract class BitmapDecoder {
    public abstract Bitmap decode(Object data, BitmapFactory.Options bmOptions);
}
