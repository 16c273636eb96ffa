/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur. blurBitmap can first shrink the input
 * through downscaleBitmap, then copies it into an input Allocation, runs the blur into an output
 * Allocation of the same type, and copies the pixels into a new bitmap. Each call creates its own
 * RenderScript context and releases it in finally.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

object BitmapBlur {
    fun blurBitmap(bitmap: Bitmap, context: Context, radius: Float, downscale: Boolean = true): Bitmap {
        // Radii below 1 skip all work and return the caller's own bitmap object.
        if (radius < 1f) {
            return bitmap
        }

        // ScriptIntrinsicBlur takes radii only up to 25, so larger values are clamped; for
        // example, 40 becomes 25.
        val limitedRadius = minOf(radius.toDouble(), 25.0)
        val scaledBitmap = if (downscale) {
            downscaleBitmap(bitmap)
        } else {
            bitmap
        }

        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, scaledBitmap)
            val output = Allocation.createTyped(rs, input.type)

            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(limitedRadius.toFloat())
            script.setInput(input)
            script.forEach(output)
            // The result has the scaled size and the original bitmap's config; if that config is
            // null, the blurred pixels are not copied and the scaled bitmap is returned.
            val blurredBitmap: Bitmap? = if (bitmap.config != null){
                Bitmap.createBitmap(
                    scaledBitmap.width,
                    scaledBitmap.height,
                    bitmap.config!!
                )
            } else {
                null
            }
            if (blurredBitmap != null) output.copyTo(blurredBitmap)

            input.destroy()
            output.destroy()
            script.destroy()

            return blurredBitmap ?: scaledBitmap
        } finally {
            // Runs even when an Allocation or script call throws, so the context is released on
            // every path.
            rs.destroy()
        }
    }

    private fun downscaleBitmap(original: Bitmap): Bitmap {
        val max = 400f
        // Taking the smaller ratio fits both sides within 400 and keeps the aspect ratio; for
        // example, 800x600 gives min(0.5, 0.667) = 0.5 and a 400x300 bitmap.
        val scale = minOf(max / original.width, max / original.height)
        return Bitmap.createScaledBitmap(
            original,
            (original.width * scale).roundToInt(),
            (scale * original.height).roundToInt(),
            true
        )
    }
}
