/*
 * Holds one parsed integrity configuration for the process and exposes its lists and version
 * through the catalog getters. getInstance builds the store once, through loadPayload. loadPayload
 * reads a wrapped configuration from an asset and compares it with a stored copy, choosing one of
 * them. When the asset is chosen or the stored copy fails, it clears two secure values and saves
 * the asset text. parsePayload checks the body, checksum and version of the decoded data before
 * parsing it. initialize replaces the payload from caller-given text and saves that text.
 */
package unnamed

import android.content.Context
import java.nio.charset.StandardCharsets

/**
 * The constructor is private, so instances come only from getInstance, and initialize can later
 * replace payload.
 */
class ConfigStore private constructor(@JvmField var payload: IntegrityConfig?) : EntityCatalog,
    Initializable { companion object ConfigLoader {
    /**
     * Volatile, and written only inside the synchronized block in getInstance, so the unlocked
     * first read there sees a fully built store.
     */
    @Volatile private var instance: ConfigStore? = null

    /**
     * Each of the four keys is produced by transformBytes from a constant array and key, read as
     * UTF-8 and interned, once when the companion is initialized.
     */
    @JvmField val keyPrimary: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
        String(dec, StandardCharsets.UTF_8).intern() }
    @JvmField val keySecondary: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
        String(dec, StandardCharsets.UTF_8).intern() }
    @JvmField val keyTertiary: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
        String(dec, StandardCharsets.UTF_8).intern() }
    @JvmField val keyQuaternary: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
        String(dec, StandardCharsets.UTF_8).intern() }

    // Decodes a hidden string constant in place: whole little-endian words are xor-ed with
    // the key and shifted by a fixed offset, the trailing bytes are xor-ed with the key.
    private fun transformBytes(data: ByteArray, key: ByteArray): ByteArray {
        // key must be at least as long as data, because every data index is also read from key;
        // blockEnd rounds the length down to a multiple of 4, so 10 bytes give 8.
        val blockEnd = data.size - data.size % 4
        var offset = 0
        while (offset < blockEnd) {
            // The bytes are read little-endian; the top byte needs no mask because shifting it by
            // 24 pushes its sign-extended bits out of the int.
            val keyWord = (key[offset + 3].toInt() shl 24) or
                ((key[offset + 2].toInt() and 0xff) shl 16) or
                ((key[offset + 1].toInt() and 0xff) shl 8) or
                (key[offset].toInt() and 0xff)
            val dataWord = (data[offset + 3].toInt() shl 24) or
                ((data[offset + 2].toInt() and 0xff) shl 16) or
                ((data[offset + 1].toInt() and 0xff) shl 8) or
                (data[offset].toInt() and 0xff)
            // The addition wraps in 32-bit int arithmetic, and the four stores then write the word
            // back low byte first, in the same order it was read.
            val word = (keyWord xor dataWord) + 0x9D8E125C.toInt()
            data[offset] = word.toByte()
            data[offset + 1] = (word ushr 8).toByte()
            data[offset + 2] = (word ushr 16).toByte()
            data[offset + 3] = (word ushr 24).toByte()
            offset += 4
        }
        // The bytes past the last whole word are only xor-ed: for 10 bytes, remaining starts at 2,
        // giving indexes 8 and then 9.
        var remaining = data.size % 4
        while (remaining >= 1) {
            val index = data.size - remaining
            data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
            remaining--
        }
        return data
    }

    // Decodes a hidden string constant in place by xor-ing it with the key.
    private fun xorBytes(data: ByteArray, key: ByteArray): ByteArray {
        // key must be at least as long as data, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        for (index in data.indices) {
            data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
        }
        return data
    }

        @Throws(ConfigException::class)
        fun loadPayload(context: Context): IntegrityConfig {
            // storedVersion is compared with the raw asset text and parsed as a VersionedData
            // wrapper below, so it holds a whole stored wrapper, not only a version.
            val storedVersion: String? = run { val dec: ByteArray = run { val enc = byteArrayOf();
            xorBytes(enc, byteArrayOf()) }
                AssetConfigLoader.hasCrash(context, String(dec, StandardCharsets.UTF_8).intern()) }
            val asst: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
            xorBytes(enc, byteArrayOf()) }
                String(dec, StandardCharsets.UTF_8).intern() }
            val assetRaw: String = run { val dec: ByteArray = run { val enc = byteArrayOf();
            xorBytes(enc, byteArrayOf()) }
                AssetConfigLoader.readAsset(context, asst, String(dec, StandardCharsets.UTF_8).intern()) }

            val json = Yc.b_2.d
            json.a()
            // assetWrapper is used whenever the stored copy is absent, equal to the asset text, or
            // loses the comparison, so it is parsed first.
            val assetWrapper = json.d(
                VersionedData.serializer(), assetRaw
            ) as VersionedData

            // A null or empty stored copy goes straight to the asset at the end, and nothing is
            // saved or cleared.
            if (!(storedVersion == null || storedVersion.isEmpty())) {
                // Identical text needs no version comparison, and this path returns before
                // putPreference, since nothing would change.
                if (assetRaw == storedVersion) {
                    return parsePayload(assetWrapper.data, assetWrapper.version)
                }
                // Any ConfigException raised in here is caught below, including one from parsing
                // the stored copy's data; the load then clears both values and falls through to
                // the asset.
                try {
                    run { val dec: ByteArray = run { val enc = byteArrayOf();
                    xorBytes(enc, byteArrayOf()) }
                        String(dec, StandardCharsets.UTF_8).intern() }
                    run { val dec: ByteArray = run { val enc = byteArrayOf();
                    xorBytes(enc, byteArrayOf()) }
                        String(dec, StandardCharsets.UTF_8).intern() }
                    json.a()
                    val localWrapper = json.d(
                        VersionedData.serializer(), storedVersion
                    ) as VersionedData
                    val localVersion: String = localWrapper.version
                    // When compareVersions is true for the asset version against the stored one,
                    // the stored secure values are cleared and the asset is used; otherwise the
                    // stored copy is returned.
                    if (AssetConfigLoader.compareVersions(assetWrapper.version, localVersion)) {
                        run { val dec: ByteArray = run { val enc = byteArrayOf();
                        xorBytes(enc, byteArrayOf()) }
                            String(dec, StandardCharsets.UTF_8).intern() }
                        run { val dec: ByteArray = run { val enc = byteArrayOf();
                        xorBytes(enc, byteArrayOf()) }
                            String(dec, StandardCharsets.UTF_8).intern() }
                        SecureStoreFacade.clearPrimary()
                        SecureStoreFacade.clearCounter()
                    } else {
                        // This is the only path that returns the stored copy, and the stored text
                        // is not saved again.
                        return parsePayload(localWrapper.data, localWrapper.version)
                    }
                } catch (e: ConfigException) {
                    // A failed stored copy is treated like one that lost the comparison: both
                    // values are cleared, then the asset text is saved and used.
                    SecureStoreFacade.clearPrimary()
                    SecureStoreFacade.clearCounter()
                    run { val dec: ByteArray = run { val enc = byteArrayOf();
                    xorBytes(enc, byteArrayOf()) }
                        String(dec, StandardCharsets.UTF_8).intern() }
                    run { val dec: ByteArray = run { val enc = byteArrayOf();
                    xorBytes(enc, byteArrayOf()) }
                        String(dec, StandardCharsets.UTF_8).intern() }
                }
                run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    // Reached after the asset was chosen or the stored copy failed; the raw asset
                    // text is saved under a constant key before the asset is parsed and returned.
                    AssetConfigLoader.putPreference(context, assetRaw, String(dec, StandardCharsets.UTF_8).intern()) }
            }
            // Reached with no stored copy, after the asset was chosen, or after the stored copy
            // failed.
            return parsePayload(assetWrapper.data, assetWrapper.version)
        }

        @Throws(ConfigException::class)
        fun parsePayload(raw: String, version: String?): IntegrityConfig {
            val decoded = AssetConfigLoader.decodeConfig(raw)
            val responseLength = decoded.size
            // The decoded bytes hold a body followed by two 4-byte parts: for 100 bytes the body
            // is 0 to 92, then 92 to 96 and 96 to 100.
            val bodyEnd = responseLength - 8

            val header: ByteArray = dc.n_2.q(decoded, 0, bodyEnd)
            val body = String(header, zc.d_2.b)
            val payload = zc.r_2.R(body, run { val dec: ByteArray = run { val enc = byteArrayOf();
            xorBytes(enc, byteArrayOf()) }
                String(dec, StandardCharsets.UTF_8).intern() }, false, 2, null)

            // When the first string test on the body passes, parsing stops with a ConfigException
            // whose message depends on a second test; both branches throw.
            if (payload) {
                if (zc.r_2.X(body, run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    String(dec, StandardCharsets.UTF_8).intern() }, false, 2, null)) throw ConfigException(run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    String(dec, StandardCharsets.UTF_8).intern() })
                else throw ConfigException(run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    String(dec, StandardCharsets.UTF_8).intern() })
            }

            // The two trailing 4-byte slices go to verifyChecksum with the body text before the
            // body is parsed as IntegrityConfig.
            val checksumEnd = responseLength - 4
            AssetConfigLoader.verifyChecksum(
                body,
                dc.n_2.q(decoded, bodyEnd, checksumEnd),
                dc.n_2.q(decoded, checksumEnd, responseLength)
            )
            val json = Yc.b_2.d
            json.a()
            val g0 = json.d(
                IntegrityConfig.serializer(), body
            ) as IntegrityConfig
            // A config whose own version differs from the version passed in is rejected, even
            // after its checksum has passed.
            verifyVersion(g0, version)

            return g0
        }

        /**
         * Any exception while loading, not only ConfigException, makes this return null; instance
         * then stays null, so a later call tries to load again.
         */
        fun getInstance(context: Context): ConfigStore? {
            try {
                val existing = instance
                if (existing != null) {
                    return existing
                }
                // The second null check inside the lock stops two threads that both saw null from
                // loading and assigning twice.
                val created = synchronized(this) {
                    var current = instance
                    if (current == null) {
                        current = ConfigStore(loadPayload(context))
                        instance = current
                    }
                    current
                }
                return created
            } catch (e: Exception) {
                run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    String(dec, StandardCharsets.UTF_8).intern() }
                run { val dec: ByteArray = run { val enc = byteArrayOf();
                xorBytes(enc, byteArrayOf()) }
                    String(dec, StandardCharsets.UTF_8).intern() }
                e.toString()
                return null
            }
        }

        @Throws(ConfigException::class)
        fun verifyVersion(config: IntegrityConfig, expectedVersion: String?) {
            // Kotlin == compares text and handles null, so two nulls match, while a null expected
            // version fails against any non-null config version.
            if (config.version == expectedVersion) return
            throw ConfigException(run { val dec: ByteArray = run { val enc = byteArrayOf();
            xorBytes(enc, byteArrayOf()) }
                String(dec, StandardCharsets.UTF_8).intern() })
        }
}

    /**
     * Each getter returns one list, or the version, of the payload, and null instead of throwing
     * while no payload is set.
     */
    override fun getSessions(): List<*>? {
        return payload?.permissions
    }

    override fun getDevices(): List<*>? {
        return payload?.installationSourcesWhitelist
    }

    override fun getVersion(): String? {
        return payload?.version
    }

    override fun getTokens(): List<*>? {
        return payload?.hashes
    }

    @Throws(ConfigException::class)
    override fun initialize(rawConfig: String, version: String, context: Context) {
        val json = Yc.b_2.d
        json.a()
        val wrapper = json.d(
            VersionedData.serializer(), rawConfig
        ) as VersionedData
        payload = parsePayload(wrapper.data, version)

        run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
            String(dec, StandardCharsets.UTF_8).intern() }
        run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
            String(dec, StandardCharsets.UTF_8).intern() }

        // The raw text, wrapper included, is saved only after it has parsed and passed every check
        // in parsePayload.
        AssetConfigLoader.putPreference(context, rawConfig, run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
            String(dec, StandardCharsets.UTF_8).intern() })

        run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
            String(dec, StandardCharsets.UTF_8).intern() }
        run { val dec: ByteArray = run { val enc = byteArrayOf();
        transformBytes(enc, byteArrayOf()) }
            String(dec, StandardCharsets.UTF_8).intern() }
    }

    override fun getRecords(): List<*>? {
        return payload?.packageNames
    }
}
