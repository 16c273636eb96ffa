/*
 * Adapts BitmapBlur to the w4.a_2 interface, blurring with a fixed radius and ignoring pool and
 * options.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap

class BlurTransformation(
    private val context: Context,
    private val radius: Float
) : w4.a_2
{
    // A radius of 10f gives the class name followed by -10.0.
    private val cacheKey: String = BlurTransformation::class.java.name + "-" + radius

    override fun a(bitmap: Bitmap, pool: u4.h_2, options: ic.e_2): Any {
        return BitmapBlur.blurBitmap(bitmap, context, radius)
    }

    override fun getCacheKey(): String = cacheKey
}
