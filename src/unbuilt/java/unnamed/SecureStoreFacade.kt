/*
 * Builds three HashedPrefStore instances and offers small read, write and clear operations on two
 * of them: counters stored as decimal text in counterStore, and a success flag in primaryStore.
 * Each store's preferences name and its 32 keys are String properties set when the object is
 * constructed. Each one is made by running a byte array through decryptBytes, decoding the bytes
 * as UTF-8 and interning the result. init builds the stores from these strings once. Because the
 * stores are lateinit, reading one before init throws UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context

/**
 * Holds the three [HashedPrefStore] instances and the operations the app performs on them.
 *
 * [init] must run before any other member is used; until then the stores are uninitialised.
 */
object SecureStoreFacade {

    /**
     * Holds counts as decimal strings; init builds it from counterPrefsName and k0 to k31.
     */
    private lateinit var counterStore: HashedPrefStore
    /**
     * Holds the success flag. hasSuccessFlag only tests whether a key is present here, and
     * clearSuccessFlag wipes everything in it.
     */
    private lateinit var primaryStore: HashedPrefStore
    /**
     * init builds it from s0 and s1 to s32.
     */
    private lateinit var secondaryStore: HashedPrefStore

    /**
     * Guards init so the three stores are built once; it is read and written only inside the
     * synchronized init.
     */
    private var initialized = false

    /**
     * Synchronized on the object, so two threads calling at once cannot both pass the initialized
     * check and build the stores twice.
     */
    @Synchronized
    fun init(context: Context) {
        // Repeat calls do nothing, so the Context from the first call is the only one ever handed
        // to the stores; later Context arguments are ignored.
        if (initialized) return

        // All property initializers of the object have finished before any member can be called.
        // So counterPrefsName and k0 to k31, though declared further down, already hold their
        // decoded text here.
        counterStore = HashedPrefStore(
            context,
            prefsName = counterPrefsName,
            keys = arrayOf(
                k0, k1, k2, k3, k4, k5, k6, k7,
                k8, k9, k10, k11, k12, k13, k14, k15,
                k16, k17, k18, k19, k20, k21, k22, k23,
                k24, k25, k26, k27, k28, k29, k30, k31
            )
        )
        // Same pattern as counterStore: p00 names the preferences and p01 to p32 supply the 32
        // keys.
        primaryStore = HashedPrefStore(
            context,
            prefsName = p00,
            keys = arrayOf(
                p01, p02, p03, p04, p05, p06, p07, p08,
                p09, p10, p11, p12, p13, p14, p15, p16,
                p17, p18, p19, p20, p21, p22, p23, p24,
                p25, p26, p27, p28, p29, p30, p31, p32
            )
        )

        // s0 names the preferences and s1 to s32 supply the keys, in the same layout as the two
        // stores above.
        secondaryStore = HashedPrefStore(
            context,
            prefsName = s0,
            keys = arrayOf(
                s1, s2, s3, s4, s5, s6, s7, s8,
                s9, s10, s11, s12, s13, s14, s15, s16,
                s17, s18, s19, s20, s21, s22, s23, s24,
                s25, s26, s27, s28, s29, s30, s31, s32
            )
        )

        // Set only after all three constructors return. If one of them throws, the flag stays
        // false and a later call repeats the whole setup.
        initialized = true
    }

    /** Returns true when the counter stored under [key] equals [value]. */
    fun counterMatches(key: String, value: Long): Boolean =
        counterStore.getString(key) == value.toString()

    /** Replace the stored count with the exact value provided. */
    fun saveCounterCount(key: String, value: Long) {
        // Overwrites any earlier value for key and adds nothing, so a caller that wants to
        // increment must compute the new total itself. counterMatches compares against the same
        // toString form: 42 is written as the text 42 and -3 as -3.
        counterStore.putString(key, value.toString())
    }

    /** Clear the counter store. */
    fun clearCounter() {
        // Clears the whole counter store, so the counts under every key go, not just one.
        counterStore.clear()
    }

    /** Returns whether the success flag is stored under [key]. */
    fun hasSuccessFlag(key: String): Boolean = primaryStore.hasKey(key)

    /**
     * Marks success by writing a fixed decoded value under key. hasSuccessFlag checks only that
     * the key exists, so no member here ever reads the value back.
     */
    fun storeSuccessFlag(key: String) {
        // The value is decoded fresh on every call, using the same decryptBytes, UTF-8 and intern
        // steps as the fields below.
        primaryStore.putString(key, run {
            val encoded = byteArrayOf(54)
            decryptBytes(encoded, byteArrayOf())
            encoded.decodeToString().intern()
        })
    }

    /** Clear the stored success flag. */
    fun clearSuccessFlag() {
        // Clears all of primaryStore, so the flags under every key are removed together, not only
        // one key's flag.
        primaryStore.clear()
    }

    // -------------------------------------------------------------------------
    // Encoded literals and helpers
    // -------------------------------------------------------------------------

    /**
     * Decodes [encoded] in place with [keyStream]. Every whole little-endian 32-bit word becomes
     * (key word xor data word) - 0x6271EDA4; each trailing byte is xored with the key byte at the
     * same index.
     */
    @JvmStatic
    fun decryptBytes(
        encoded: ByteArray,
        keyStream: ByteArray
    ) {
        // Length rounded down to a multiple of 4. For 10 bytes this gives 8, so positions 0 to 7
        // go through the word loop and 8 and 9 through the byte loop below. keyStream must be at
        // least as long as encoded, or indexing it throws ArrayIndexOutOfBoundsException.
        val wholeWords = encoded.size - encoded.size % 4
        var pos = 0
        // Input shorter than 4 bytes, including empty input, skips this loop entirely because
        // wholeWords is 0.
        while (pos < wholeWords) {
            // Builds the key word little-endian: the byte at pos becomes the lowest 8 bits. The
            // lower three bytes are masked with 0xff to stop sign extension; byte -1 would
            // otherwise become 0xFFFFFFFF and spoil the higher bits. The top byte needs no mask
            // because shl 24 pushes the extended bits out.
            val keyWord = (keyStream[pos + 3].toInt() shl 24) or
                ((keyStream[pos + 2].toInt() and 0xff) shl 16) or
                ((keyStream[pos + 1].toInt() and 0xff) shl 8) or
                (keyStream[pos].toInt() and 0xff)
            // The same little-endian build for the data bytes at the same positions, so key and
            // data line up byte for byte before the xor.
            val dataWord = (encoded[pos + 3].toInt() shl 24) or
                ((encoded[pos + 2].toInt() and 0xff) shl 16) or
                ((encoded[pos + 1].toInt() and 0xff) shl 8) or
                (encoded[pos].toInt() and 0xff)
            // Int subtraction wraps modulo 2^32 in Kotlin, so overflow cannot throw. For example,
            // when the xor gives 0, the result is -0x6271EDA4, whose bit pattern is 0x9D8E125C.
            val word = (keyWord xor dataWord) - 0x6271EDA4
            // Writes the result back little-endian into the same four positions, overwriting the
            // input. toByte keeps only the low 8 bits of each shifted value.
            encoded[pos] = word.toByte()
            // toByte keeps only bits 8 to 15 here, so using ushr or shr gives the same byte.
            encoded[pos + 1] = (word ushr 8).toByte()
            encoded[pos + 2] = (word ushr 16).toByte()
            encoded[pos + 3] = (word ushr 24).toByte()
            pos += 4
        }
        // The up to three tail bytes get a plain xor with the key byte at the same index and no
        // subtraction. For example, 0x05 xor 0x03 gives 0x06. Input whose length is a multiple of
        // 4 has no tail, and this loop does not run.
        for (index in wholeWords until encoded.size) {
            encoded[index] = (encoded[index].toInt() xor keyStream[index].toInt()).toByte()
        }
    }

    /**
     * Every field below follows one pattern: decode a byte array in place with decryptBytes, turn
     * the bytes into a String as UTF-8 and intern it. p00 becomes the preferences name of
     * primaryStore.
     */
    private val p00 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        // intern returns the JVM's pooled instance, so equal decoded strings share one String
        // object.
        encoded.decodeToString().intern()
    }

    /**
     * p01 to p32 are the 32 keys passed to primaryStore, in this order in the arrayOf call in
     * init.
     */
    private val p01 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p02 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p03 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p04 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p05 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p06 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p07 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p08 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p09 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p10 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p11 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p12 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p13 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p14 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p15 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p16 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p17 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p18 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p19 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p20 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p21 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p22 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p23 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p24 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p25 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p26 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p27 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p28 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p29 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p30 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val p31 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    /**
     * Last primaryStore key. Adding or removing a p field also means changing the arrayOf list in
     * init, which names each one.
     */
    private val p32 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    /**
     * s0 names the preferences of secondaryStore.
     */
    private val s0 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    /**
     * s1 to s32 are the 32 keys passed to secondaryStore in init.
     */
    private val s1 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s2 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val s3 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s4 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s5 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s6 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s7 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s8 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }


    private val s9 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s10 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s11 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s12 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s13 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s14 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s15 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s16 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s17 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s18 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s19 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s20 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s21 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s22 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s23 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s24 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s25 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s26 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s27 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s28 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s29 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s30 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val s31 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    /**
     * Last secondaryStore key; the keys array in init lists s1 through s32 by name.
     */
    private val s32 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    /**
     * The preferences name of counterStore. It is declared below the code in init that reads it,
     * but it is still set before init runs, because the object runs all its property initializers
     * in order on first access.
     */
    private val counterPrefsName = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    /**
     * k0 to k31 are the 32 keys of counterStore, passed in this order.
     */
    private val k0 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }

    private val k1 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k2 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k3 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k4 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k5 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k6 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k7 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k8 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k9 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k10 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k11 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k12 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k13 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k14 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k15 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k16 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k17 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k18 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k19 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k20 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k21 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k22 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k23 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k24 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k25 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k26 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k27 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k28 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k29 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    private val k30 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
    /**
     * Last counterStore key. The arrayOf call in init names all 32 k fields, so adding or removing
     * one means changing that list too.
     */
    private val k31 = run {
        val encoded = byteArrayOf()
        decryptBytes(encoded, byteArrayOf())
        encoded.decodeToString().intern()
    }
}
