/*
 * Supplies a RemoteJsonSource with a header, URL and timestamp read from Defaults, and pulls one
 * string field out of the loaded JSON as the response value. Each string the class uses is stored
 * as a byte array and passed through decode before it becomes an interned UTF-8 string. This
 * happens in the superclass argument, the companion init, getHeader and parseResponseValue. decode
 * rewrites its array in place, so each call site builds a fresh array and reads that same array
 * afterwards.
 */
package unnamed

import org.json.JSONException
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * The superclass argument is computed before any instance exists, so it can only use the
 * companion's decode, and let returns the decoded string.
 */
class JsonRecord : RemoteJsonSource(
    byteArrayOf().let {
        decode(it, byteArrayOf())
        String(it, StandardCharsets.UTF_8).intern()
    }
) {
    override fun getHeader(): Array<String>? {
        // A null Defaults.header returns null before any decoding is done.
        val header = Defaults.header ?: return null

        val delimiterBytes = byteArrayOf(-120)
        decode(delimiterBytes, byteArrayOf())
        val delimiter = String(delimiterBytes, StandardCharsets.UTF_8).intern()

        val strings = header.split(delimiter).toTypedArray()
        // A header containing no delimiter splits into a single element, so only a header the
        // delimiter actually divides is returned, for example "a", delimiter, "b" gives two
        // strings; otherwise the result is null.
        if (strings.size > 1) return strings

        return null
    }

    override val url: String?
        get() = Defaults.url

    override fun getTimestamp(): Long? {
        return Defaults.timestamp
    }

    @Throws(IOException::class, JSONException::class)
    override fun parseResponseValue(): String? {
        loadJson()
        val json = getJson()
        val responseValue: String?
        if (json != null) {
            val keyBytes = byteArrayOf()
            decode(keyBytes, byteArrayOf())
            // org.json's getString throws JSONException when the key is absent, so a null result
            // comes only from a null json.
            responseValue = json.getString(String(keyBytes, StandardCharsets.UTF_8).intern())
        } else {
            responseValue = null
        }
        val firstBytes = byteArrayOf()
        decode(firstBytes, byteArrayOf())
        String(firstBytes, StandardCharsets.UTF_8).intern()
        val secondBytes = byteArrayOf()
        decode(secondBytes, byteArrayOf())
        String(secondBytes, StandardCharsets.UTF_8).intern()
        return responseValue
    }

    companion object {
        @JvmField
        val CONSTANT_TEXT: String

        /**
         * CONSTANT_TEXT is assigned once, when the companion object initialises.
         */
        init {
            val textBytes = byteArrayOf()
            decode(textBytes, byteArrayOf())
            CONSTANT_TEXT = String(textBytes, StandardCharsets.UTF_8).intern()
        }

        /**
         * Decodes [data] in place with [key]: whole 4-byte little-endian words are
         * mixed with the matching key words, the trailing bytes are xored with the key.
         */
        @JvmStatic
        fun decode(data: ByteArray, key: ByteArray) {
            // The size is rounded down to a multiple of 4: size 6 gives blockEnd 4, so one word at
            // offset 0 and two trailing bytes at 4 and 5.
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                // key is indexed at the same offsets as data, so it must be at least as long as
                // the whole-word part of data or an ArrayIndexOutOfBoundsException is thrown.
                val keyTop = key[offset + 3].toInt() shl 24
                val keyThird = (key[offset + 2].toInt() and 0xff) shl 16
                val keyUpper = KeyWordMixer.mixKey(keyThird, keyTop, 1, (-1 - keyThird) or (-1 - keyTop))
                val keyUpperThree = keyUpper or ((key[offset + 1].toInt() and 0xff) shl 8)
                val keyLow = key[offset].toInt() and 0xff
                val keyWord = ((keyLow or (keyUpperThree.inv() or 0xd2faa664.toInt())) -
                        ((keyUpperThree and 0xd2faa664.toInt()) or keyLow)).inv()

                // The four bytes are assembled little-endian, lowest offset in the low bits, and a
                // fixed constant is added before mixing.
                val dataWord = (data[offset + 3].toInt() shl 24) + 1651633572 +
                        ((data[offset + 2].toInt() and 0xff) shl 16) +
                        (data[offset].toInt() and 0xff) +
                        ((data[offset + 1].toInt() and 0xff) shl 8)

                val mixed = BlockMixer.mixBlock(keyWord or dataWord, 2, keyWord, dataWord)
                // The mixed word is written back little-endian over the same four bytes.
                data[offset] = mixed.toByte()
                data[offset + 1] = (mixed ushr 8).toByte()
                data[offset + 2] = (mixed ushr 16).toByte()
                data[offset + 3] = (mixed ushr 24).toByte()
                offset += 4
            }

            // trailing bytes that do not fill a whole word
            var remaining = data.size % 4
            while (remaining >= 1) {
                val length = data.size
                val negRemaining = -remaining
                val probe = key[ProbeIndex.select(
                    0,
                    (length and 2) or ProbeOffset.shift(negRemaining, -4, 1, length),
                    negRemaining * 3,
                    1
                )].toDouble()
                val order = if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1
                // As remaining counts down from size % 4, position runs forward from the first
                // trailing byte to the last.
                val position = length - remaining
                if (order <= -1) {
                    key[position] = (key[position] + key[position]).toByte()
                }
                // Each trailing byte is xored with the key byte at the same index.
                data[position] = (data[position].toInt() xor key[position].toInt()).toByte()
                remaining--
            }
        }
    }
}
