/*
 * Gathers JsonHandler objects and merges their output into one JSONObject. addEntry stores each
 * handler in insertion order, and toJson has every handler write into one shared object in that
 * order, returning null when nothing was added. The companion holds unscrambleBytes, a loop that
 * steps through a state value and rewrites a data array in place against a key array.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

class JsonGroup {
    /**
     * LinkedHashSet keeps handlers in the order they were added and ignores a handler equal to one
     * already stored, so toJson calls each distinct handler once.
     */
    val entries: MutableSet<JsonHandler> = LinkedHashSet<JsonHandler>()

    @Throws(JSONException::class)
    fun toJson(): JSONObject? {
        // An empty group yields null rather than an empty object, so callers must handle a missing
        // result.
        if (entries.isEmpty()) {
            return null
        }

        val result = JSONObject()
        for (entry in entries) {
            // All handlers write into the same object, and a JSONException from any handler stops
            // the loop and propagates to the caller.
            entry.handle(result)
        }

        return result
    }

    fun addEntry(handler: JsonHandler) {
        entries.add(handler)
    }

    companion object {
        // Transforms [data] in place using [key]; restores the strings embedded in this class.
        fun unscrambleBytes(data: ByteArray, key: ByteArray) {
            // These are assigned only in the setup case, and reading them before that case has run
            // would throw.
            lateinit var keyBytes: ByteArray
            var index = 0
            var nextIndex = 0
            var state = -1850458006
            lateinit var buffer: ByteArray

            while (true) {
                val stateLow = state ushr 8
                var flag = 1
                // Each pass derives a case selector from state with bit arithmetic. A case either
                // sets state and continues, or falls through to the state written at the end of
                // the loop.
                val rotated = stateLow - 1 - (((0x1000000 and state) * (state or 0x1000000) + (0xfeffffff.toInt() and state) * (state.inv() and 0x1000000)).inv() or stateLow)
                val selector = -1700147435 - ((rotated and 2) or (2028104049 - rotated))
                state = -1396193641
                when (0xaebb822b.toInt() xor (selector.inv() + (selector or 1) * 2)) {
                    -1940167324 -> {
                        val keyByte = keyBytes[index]
                        val negated = 0 - keyByte
                        // Because (a and not b) minus (not a and b) equals a minus b, this stores
                        // the key byte minus its negation, which is twice the byte cut to eight
                        // bits; for example, 3 becomes 6.
                        keyBytes[index] = ((keyByte.toInt() and negated.inv()).toByte() - (keyByte.toInt().inv() and negated).toByte()).toByte()
                        state = 614229416
                        continue
                    }
                    -360299937 -> {
                        val keyByte = keyBytes[nextIndex].toDouble()
                        if ((if (keyByte < Double.NaN) -1 else if (keyByte == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag == 0) {
                            state = 427928065
                        }
                        if (flag != 0) {
                            state = 614229416
                        }
                        index = nextIndex
                        continue
                    }
                    399486784 -> return
                    585276366 -> {
                        // Empty data clears the flag and takes the other branch, so no byte is
                        // touched.
                        if (data.size <= 0) {
                            flag = 0
                        }
                        if (flag != 0) {
                            state = 1985663266
                        } else {
                            state = -1396193641
                        }
                        // The working arrays are the caller's arrays, so data and key are changed
                        // in place.
                        buffer = data
                        keyBytes = key
                        nextIndex = 0
                        continue
                    }
                    1733787683 -> {
                        val dataByte = buffer[index]
                        val keyByte = keyBytes[index]
                        // (k + d) minus 2·(k and d) equals k xor d; for example, k = 5 and d = 3
                        // give 8 − 2 = 6, which is 5 xor 3. So each data byte is XORed with the
                        // key byte at the same index.
                        buffer[index] = ((keyByte + dataByte).toByte() - (2 * (keyByte.toInt() and dataByte.toInt()).toByte()).toByte()).toByte()
                        // (i xor 1) + 2·(i and 1) equals i + 1: i = 2 gives 3 + 0, and i = 3 gives
                        // 2 + 2.
                        nextIndex = (index xor 1) + (index and 1) * 2
                        val current = nextIndex.toLong()
                        val limit = buffer.size.toLong()
                        // The three-way comparison is −1 only when current < limit, and its sign
                        // bit after ushr 31 is 1 only then, so the loop continues while the next
                        // index is inside the buffer.
                        if ((((if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31) and 1) != 0) {
                            state = 1985663266
                            continue
                        }
                    }
                    else -> {
                    }
                }
                state = -1396193641
            }
        }
    }

}
