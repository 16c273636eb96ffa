/*
 * Declares a nullable string value whose getter may throw I/O or JSON errors.
 */
package hook

import java.io.IOException
import org.json.JSONException

interface InitHook {
    val value: String?
        @Throws(IOException::class, JSONException::class) get
}
