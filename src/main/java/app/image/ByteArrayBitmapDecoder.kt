/*
 * Volley bitmap decoder for in-memory bytes. data must be a ByteArray, and BitmapFactory returns
 * null when the bytes don't form an image.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayBitmapDecoder : com.android.volley.toolbox.BitmapDecoder() {
    override fun decode(data: Any, bmOptions: BitmapFactory.Options?): Bitmap? {
        val byteArray = data as ByteArray
        return BitmapFactory.decodeByteArray(byteArray,0,byteArray.size,bmOptions)
    }
}
