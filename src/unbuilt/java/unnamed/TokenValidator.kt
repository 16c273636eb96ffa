/*
 * Loads a native library, reads preferences and assets, and checks and unpacks a Base64 JSON
 * configuration token. decodeConfig unwraps the token's nested JSON, passes four decoded byte
 * fields to a native call, and hands the result to xorWithKey, which XORs it with KEY.
 * verifyChecksum and compareVersions are separate checks that throw ConfigException on bad input.
 * Each text value the object uses, including the library name and the error messages, is built by
 * running a byte array through decodeBytes in place and reading the result as UTF-8.
 */
package unnamed

import android.content.Context
import android.util.Base64
import com.aheaditec.talsec_security.security.FullNatives
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.zip.CRC32
import org.json.JSONException
import org.json.JSONObject

object TokenValidator {

    /**
     * Runs once, on first access to the object, so the native library is loaded before
     * decodeConfig can reach the native call.
     */
    init {
        System.loadLibrary(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
    }

    // XOR key applied to the native output
    @JvmField
    val KEY = "XOR_KEY_PLACEHOLDER".toByteArray(StandardCharsets.UTF_8)

    /**
     * Gets value from SharedPreferences.
     */
    @JvmStatic
    fun getPreference(context: Context, name: String): String? {
        // The same name serves as both the preferences file and the key inside it, so it pairs
        // only with putPreference called with the same name; a missing entry yields the
        // empty-string default.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(name, "")
    }

    /**
     * Puts value to SharedPreferences.
     */
    @JvmStatic
    fun putPreference(context: Context, value: String, name: String) {
        // apply() writes to disk asynchronously, so a getPreference right after this call still
        // sees the new value from memory, but a crash before the write finishes can lose it.
        val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
        editor.putString(name, value)
        editor.apply()
    }

    /**
     * Reads asset file, choosing the release or the debug file.
     *
     * @param context             - context
     * @param assetFileRelease    - release asset file name
     * @param assetFileDebug      - debug asset file name
     * @return string representation of asset file
     * @throws ConfigException when the asset file cannot be read
     */
    @JvmStatic
    @Throws(ConfigException::class)
    fun readAsset(
        context: Context, assetFileRelease: String,
        assetFileDebug: String
    ): String {
        // Chooses between the release and the debug file by comparing two decoded strings,
        // ignoring case.
        val release = String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            .equals(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), ignoreCase = true)
        try {
            // use closes the asset stream on both the normal return and an exception; readText
            // loads the whole file into memory.
            context.assets.open((if (release) assetFileRelease else assetFileDebug)).use { `is` ->
                return BufferedReader(InputStreamReader(`is`, StandardCharsets.UTF_8)).readText()
            }
        } catch (e: Exception) {
            // Any failure, including a missing asset, is rethrown as ConfigException with the
            // original cause kept.
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), e)
        }
    }

    /**
     * Verifies checksum of token and version.
     *
     * @param version - an application version string
     * @param token   - token bytes
     * @param crc     - its first 4 bytes hold the little-endian CRC32
     * @throws ConfigException on invalid checksum
     */
    @JvmStatic
    @Throws(ConfigException::class)
    fun verifyChecksum(version: String?, token: ByteArray, crc: ByteArray?) {
        // A null version or crc fails at once, before any CRC work.
        if (crc == null || version == null) {
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }
        try {
            val crc32 = CRC32()
            // The CRC runs over the version bytes first and then the token, so the same bytes in
            // the other order give a different checksum.
            crc32.update(version.toByteArray(StandardCharsets.UTF_8))
            crc32.update(token)
            val localStoredCrc = crc32.value
            // Only the first four crc bytes are copied; the upper four stay zero, so the long read
            // below is the unsigned 32-bit value, the same range as CRC32.value. For example,
            // bytes 78 56 34 12 read back as 0x12345678. A crc shorter than four bytes makes
            // arraycopy throw, which the catch turns into ConfigException.
            val crcArray = ByteArray(8)
            System.arraycopy(crc, 0, crcArray, 0, 4)
            val buffer = ByteBuffer.allocate(8)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(crcArray)
            (buffer as Buffer).flip()
            val bufferCrc: Long = buffer.long
            if (localStoredCrc != bufferCrc) {
                throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
            }
        } catch (e: Exception) {
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }
    }

    /**
     * Decodes [data] in place using [key].
     */
    @JvmStatic
    fun decodeBytes(data: ByteArray, key: ByteArray) {
        // Both arrays are changed in place: target aliases data, and keyBytes aliases the caller's
        // key, whose bytes one step rewrites.
        val source = data
        lateinit var keyBytes: ByteArray
        var index = 0
        var wordIndex = 0
        var tail = 0
        var state = 1516727821
        lateinit var target: ByteArray
        // state machine driving the decoding steps
        loop@ while (true) {
            val stateMask = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
            val stateShifted = state ushr 8
            val stateMix = BitMixer.mix(0x26cc2060 and stateMask.inv() and stateShifted, stateShifted, stateMask, (stateMask or 0x26cc2060) and stateShifted)
            val selectorBase = (stateMix xor 0x264c5215) + (stateMix and 0x264c5215) * 2
            // Reset before dispatch so that a branch ending without its own continue falls through
            // to the shared reset at the bottom of the loop.
            state = -365117735
            var proceed = 1
            when ((selectorBase.inv() + (selectorBase or 1) * 2) xor 0x3962f1ef) {
                -1896910703 -> {
                    val size = target.size
                    val negIndex = 0 - index
                    // (a xor b) + (a and b) * 2 equals a + b, so keyPos is size - index.
                    val keyPos = (size xor negIndex) + (size and negIndex) * 2
                    val current = keyBytes[keyPos]
                    val sizeAgain = target.size
                    val posIndex = 0 - negIndex
                    val combined = posIndex or sizeAgain
                    val previous = keyBytes[OffsetMixer.mix(posIndex, 2, combined, sizeAgain xor posIndex xor combined)]
                    // 2 * (p or c) - (p xor c) equals p + c, so the key byte at keyPos becomes the
                    // byte sum of itself and the other key byte, wrapping at 8 bits.
                    keyBytes[keyPos] = ((2 * (previous.toInt() or current.toInt()).toByte()).toByte() - (previous.toInt() xor current.toInt()).toByte()).toByte()
                    state = -746753280
                    continue@loop
                }
                -1725904394 -> {
                    // Bytes left over after the whole 4-byte words, for example 2 for a 10-byte
                    // array.
                    tail = target.size % 4
                    val tailValue = tail.toLong()
                    val one = 1L
                    if (((if (tailValue < one) -1 else if (tailValue == one) 0 else 1) ushr 31 and 1) != 0) {
                        state = -458924450
                        continue@loop
                    }
                }
                -1399959314 -> {
                    val topIndex = BitMixer.mix(0xb82b9fa4.toInt() and wordIndex, wordIndex, 3, 0xb82b9fa7.toInt() and wordIndex)
                    val keyTop = keyBytes[topIndex].toInt()
                    val keyTopShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) + (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                    val beforeIndex = wordIndex - 1
                    val hiIndex = beforeIndex - (wordIndex or 0xfffffffd.toInt())
                    val keyHi = keyBytes[hiIndex].toInt() and 0xff
                    val keyHiShifted = keyHi * (keyHi.inv() and 0x10000)
                    val keyUpper = WordMixer.mix(keyHiShifted, keyTopShifted, 1, (-1 - keyHiShifted) or (-1 - keyTopShifted))
                    val midIndex = beforeIndex - (wordIndex or 0xfffffffe.toInt())
                    val keyMid = keyBytes[midIndex].toInt() and 0xff
                    val keyMidShifted = keyMid * (keyMid.inv() and 0x100)
                    val keyUpperMid = keyMidShifted - 1 - (keyUpper.inv() or keyMidShifted)
                    val keyLow = keyBytes[wordIndex].toInt() and 0xff
                    val keyWord = WordMixer.mix(keyUpperMid, keyLow, 1, (-1 - keyUpperMid) or (-1 - keyLow))
                    // The four data bytes are read little-endian like the key word: wordIndex is
                    // the low byte, and for a wordIndex that is a multiple of 4 the mid and hi
                    // indices come out as wordIndex + 1 and wordIndex + 2.
                    val dataTop = target[topIndex].toInt()
                    val dataTopShifted = (dataTop and 0x1000000) * (dataTop or 0x1000000) + (dataTop and 0xfeffffff.toInt()) * (dataTop.inv() and 0x1000000)
                    val dataHi = target[hiIndex].toInt() and 0xff
                    val dataUpper = (dataHi * (dataHi.inv() and 0x10000) and dataTopShifted.inv()) + dataTopShifted
                    val dataMid = target[midIndex].toInt() and 0xff
                    val dataMidShifted = dataMid * (dataMid.inv() and 0x100)
                    val dataUpperMid = ((dataMidShifted.inv() or 0x3652d953 or dataUpper) - ((0x3652d953 and dataMidShifted) or dataUpper)).inv()
                    val dataLow = target[wordIndex].toInt() and 0xff
                    val dataWord = ((dataUpperMid.inv() or 0x557285b4 or dataLow) - ((0x557285b4 and dataUpperMid) or dataLow)).inv()
                    val keyWordAsDouble = keyWord.toDouble()
                    // Every comparison with NaN is false, so the expression is 1, 1 ushr 31 is 0,
                    // and keyWord is shifted by zero.
                    val keyWordShifted = keyWord shl ((if (keyWordAsDouble < Double.NaN) -1 else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31)
                    val keyWordMasked = -1254002618 - ((keyWordShifted and 2) or (-1672003491 - keyWordShifted))
                    // a + b - 2 * (a and b) equals a xor b, so the data word is XORed with the
                    // masked key word.
                    val decoded = keyWordMasked + dataWord - (keyWordMasked and dataWord) * 2
                    // The result is written back little-endian into the same four positions it was
                    // read from.
                    target[wordIndex] = decoded.toByte()
                    target[midIndex] = (decoded ushr 8).toByte()
                    target[hiIndex] = (decoded ushr 16).toByte()
                    target[topIndex] = (decoded ushr 24).toByte()
                    // (w xor 4) + (w and 4) * 2 equals w + 4, so the next pass takes the following
                    // word.
                    wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                    val targetSize = target.size
                    val tailOffset = 0 - target.size % 4
                    val position = wordIndex.toLong()
                    val limit = BoundMixer.mix(0, (targetSize and 2) or RemainderMixer.mix(tailOffset, -4, 1, targetSize), tailOffset * 3, 1).toLong()
                    val more = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                    state = if (more != 0) -1605440657 else -365117735
                    if (more != 0) {
                        continue@loop
                    }
                    state = -169475207
                    continue@loop
                }
                -1135475043 -> return
                // Entry step: binds target and keyBytes and starts the word pass at index 0.
                180635757 -> {
                    val size = data.size
                    val negTail = 0 - data.size % 4
                    // The expression equals size - size % 4, the number of bytes in whole words;
                    // it is 0 for a 3-byte array, so the word branch is skipped, and 4 for a
                    // 6-byte array, so it runs.
                    if ((size xor negTail.inv()) + (size or negTail) * 2 + 1 <= 0) {
                        proceed = 0
                    }
                    state = if (proceed != 0) -1605440657 else -365117735
                    if (proceed == 0) {
                        state = -169475207
                    }
                    keyBytes = key
                    target = source
                    wordIndex = 0
                    continue@loop
                }
                511524454 -> {
                    val size = target.size
                    val negIndex = 0 - index
                    val posIndex = 0 - negIndex
                    val sizeAgain = target.size
                    // (a or b) * 2 - (a xor b) is again a + b, so this reads the data byte at size
                    // - index.
                    val current = target[(sizeAgain or negIndex) * 2 - (sizeAgain xor negIndex)]
                    val sizeForKey = target.size
                    val keyByte = keyBytes[(negIndex xor sizeForKey) + (sizeForKey and negIndex) * 2]
                    target[(size xor posIndex) - (size.inv() and posIndex) * 2] =
                        ((keyByte - current).toByte() + (2 * (keyByte.toInt().inv() and current.toInt()).toByte()).toByte()).toByte()
                    tail = CounterMixer.mix(index, 3, index.inv() * 2, 1)
                    val indexValue = index.toLong()
                    val two = 2L
                    if (((if (indexValue < two) -1 else if (indexValue == two) 0 else 1) ushr 31 and 1) != 0) {
                        state = -458924450
                        continue@loop
                    }
                }
                961838909 -> {
                    val size = target.size
                    val negTail = 0 - tail
                    val keyValue = keyBytes[(size or negTail) - (0x9dab291 and negTail.inv() and size) + ((negTail or 0x9dab291) and size)].toInt().toDouble()
                    if ((if (keyValue < Double.NaN) -1 else if (keyValue == Double.NaN) 0 else 1) <= -1) {
                        proceed = 0
                    }
                    if (proceed == 0) {
                        state = 1093626513
                    }
                    if (proceed != 0) {
                        state = -746753280
                    }
                    index = tail
                    continue@loop
                }
                else -> {
                }
            }
            // A branch that ends without continue lands here with the same state value.
            state = -365117735
        }
    }

    /**
     * Compares two semantic versions.
     *
     * @param current     current version e.g. 1.2.3
     * @param versionFile version from version file e.g. 1.2.3
     * @return true if current version is greater than version from file
     * @throws ConfigException
     */
    @JvmStatic
    fun compareVersions(current: String?, versionFile: String?): Boolean {
        // A null argument is rejected before any parsing.
        if (current == null || versionFile == null) {
            String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }

        String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
        String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
        String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
        // Both strings are split on a single-character separator that is decoded first.
        val currentParts: List<String> =
            current.split(String(byteArrayOf(-19).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        val fileVersionParts: List<String> =
            versionFile.split(String(byteArrayOf(123).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        // At least three components are required; any after the third are ignored.
        if (currentParts.size < 3 || fileVersionParts.size < 3) {
            String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }
        // The components are compared as integers from left to right, and the first difference
        // decides the result, so 1.10.0 against 1.9.5 returns true at the second component,
        // whereas a text comparison would return false.
        for (i in 0..2) {
            // A non-numeric component fails the whole call, and the message includes the full
            // input.
            var versionPart = currentParts[i].toIntOrNull() ?: run {
                val exception = ConfigException(
                    String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern() + current
                )
                String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
                String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
                throw exception
            }

            var remotePart = fileVersionParts[i].toIntOrNull() ?: run {
                val exception = ConfigException(
                    String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern() + versionFile
                )
                String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
                String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
                throw exception
            }

            if (versionPart > remotePart) {
                //version is greater (newer)
                return true
            } else if (versionPart < remotePart) {
                //version is lower (older)
                return false
            }
        }
        // All three components are equal, so this returns false: an equal version does not count
        // as greater.
        return false
    }

    /**
     * Decodes the Base64 encoded token, passes its attributes to the native layer
     * and XORs the result with KEY.
     *
     * @param token Base64 encoded token text
     * @return decoded and decrypted token
     * @throws ConfigException on invalid token
     */
    @JvmStatic
    @Throws(ConfigException::class)
    fun decodeConfig(token: String): ByteArray {
        var token = token
        try {
            // The outer Base64 layer decodes to UTF-8 JSON text.
            token = String(token.decodeBase64(), StandardCharsets.UTF_8)
            var json = JSONObject(token)
            val version = json.getString(String(byteArrayOf(-127).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()).decodeBase64()
            val data = json.getString(String(byteArrayOf(-96).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()).decodeBase64()
            // The first field's bytes do two jobs: they are parsed as JSON for the next two
            // fields, and they are also passed raw to the native call.
            json = JSONObject(String(version, StandardCharsets.UTF_8))
            val vp1 = json.getString(String(byteArrayOf(-48).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()).decodeBase64()
            val nonce = json.getString(String(byteArrayOf(-110).also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()).decodeBase64()
            // The native output goes through xorWithKey, which throws ConfigException if that
            // output is null or empty.
            return xorWithKey(FullNatives.a.y(version, data, vp1, nonce))
        } catch (e: JSONException) {
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), e)
        } catch (e: IllegalArgumentException) {
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), e)
        }
    }

    /**
     * Decode Base64 encoded string to byte array.
     *
     * @return decoded bytes
     */
    fun String.decodeBase64(): ByteArray {
        // NO_WRAP only governs line breaks when encoding; decoding accepts input with or without
        // them.
        return Base64.decode(this, Base64.NO_WRAP)
    }

    /**
     * XOR byte array with KEY.
     *
     * @param data encrypted data
     * @return decrypted data
     * @throws ConfigException on invalid data
     */
    @Throws(ConfigException::class)
    fun xorWithKey(data: ByteArray?): ByteArray {
        // Check for null or empty data
        if (data == null || data.isEmpty()) {
            // A null or empty input is rejected, so the result always holds at least one byte.
            throw ConfigException(String(byteArrayOf().also { decodeBytes(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }

        val result = ByteArray(data.size)

        for (i in data.indices) {
            // The key repeats: with a key of n bytes, index n + 1 uses KEY[1]. Applying the same
            // XOR again restores the input.
            result[i] = (data[i].toInt() xor KEY[i % KEY.size].toInt()).toByte()
        }

        return result
    }
}
