/*
 * Volley bitmap decoder that reads from a file path. data must be a String, and null comes back
 * when the file can't be decoded.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FilePathBitmapDecoder : com.android.volley.toolbox.BitmapDecoder() {
    override fun decode(data: Any, bmOptions: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeFile(data as String,bmOptions)
    }
}
