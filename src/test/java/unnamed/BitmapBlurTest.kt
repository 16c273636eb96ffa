/*
 * Checks BitmapBlur.blurBitmap on an 800 by 200 bitmap. A radius below 1 returns the input itself,
 * and a radius of 1 returns a new, smaller bitmap.
 */
package unnamed

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BitmapBlurTest {
  private val context = RuntimeEnvironment.getApplication()
  private val bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)

  @Test
  fun radiusBelowOneReturnsTheSameBitmap() {
    assertSame(bitmap, BitmapBlur.blurBitmap(bitmap, context, 0.5f))
  }

  @Test
  fun blurReturnsABitmapWithLongerSide400() {
    val blurred = BitmapBlur.blurBitmap(bitmap, context, 1f)
    assertNotSame(bitmap, blurred)
    // 800 by 200 becomes 400 by 100: the longer side is halved to 400 and the 4 to 1 ratio is
    // kept.
    assertEquals(400, blurred.width)
    assertEquals(100, blurred.height)
  }
}
