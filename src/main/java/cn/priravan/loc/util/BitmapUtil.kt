/*
 * Encodes a bitmap to PNG bytes, which ignores the quality value, recycling the bitmap afterwards
 * when asked.
 */
package cn.priravan.loc.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapUtil {
    fun toByteArray(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        if (recycle) bitmap.recycle()
        return out.toByteArray()
    }
}
