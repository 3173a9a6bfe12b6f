/*
 * Bitmap helpers: save a bitmap to a file as JPEG, rotate a bitmap and release the source, and map
 * a device serial number to its icon drawable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class PictureUtils {
    companion object PictureHelper {
        @JvmStatic
        fun savePicture(bitmap: Bitmap?, destination: File): String? {
            if (bitmap == null) {
                return null
            }
            // The whole JPEG at quality 90 is encoded in memory before the file is touched.
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val byteArray = stream.toByteArray()

            try {
                // createNewFile does nothing if the file exists; the FileOutputStream then
                // truncates it, and use closes it even when write throws.
                destination.createNewFile()
                FileOutputStream(destination).use { fo ->
                    fo.write(byteArray)
                }
            } catch (e: Exception) {
                Log.e("savePicture", "ERROR", e)
            }

            // Returns the path whenever a bitmap was given; only a null bitmap yields null.
            return destination.absolutePath
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap? {
            val matrix = Matrix()
            matrix.postRotate(angle)
            try {
                val output = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height,
                        matrix, true)
                // On success the input is recycled unless it is itself returned, so callers must use only the returned bitmap.
                if (output !== bitmap) {
                    bitmap.recycle()
                }
                return output
            } catch (e: OutOfMemoryError) {
                Log.e("rotate", "ERROR", e)
            }

            return null
        }

        @JvmStatic
        fun getIconForSerial(serialNumber: String): Int {
            // The fourth character of the serial number identifies the device model
            var serial= serialNumber[3]
            // Serials with V, W, X or Y there get a model icon; any other character returns 0
            // instead of a drawable id.
            return when(serial){
                'V'-> R.drawable.ic_embrace_v
                'W'-> R.drawable.ic_embrace_w
                'X'-> R.drawable.ic_embrace_x
                'Y'-> R.drawable.ic_embrace_y
                else->0

            }

        }
    }
}
