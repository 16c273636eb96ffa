package unnamed

import hook.InitHook
import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

abstract class RemoteJsonSource(name: String) : InitHook {
    @JvmField
    val name: String
    @JvmField
    val client: OkHttpClient
    @JvmField
    var json: JSONObject? = null

    abstract fun getUrl(): String?
    abstract fun getHeader(): Array<String>?

    @Throws(IOException::class, JSONException::class)
    fun loadJson() {
        if (json == null) {
            json = JSONObject(fetchBody())
        }
    }

    fun getJson(): JSONObject? {
        return json
    }

    override val value: String?
        @Throws(IOException::class, JSONException::class)
        get() {
            loadJson()
            return json?.getString(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }

    @Throws(IOException::class)
    fun fetchBody(): String {
        val url: String? = getUrl()
        if (url != null) {
            val request: Request.Builder = Request.Builder().url(url)
            val header: Array<String>? = getHeader()
            if (header != null) {
                request.header(header[0], header[1])
            }
            client.newCall(request.build()).execute().use { response ->
                if (response.isSuccessful()) {
                    val bodyStr: String? = response.body()?.string()
                    if (bodyStr != null) {
                        return bodyStr
                    } else {
                        throw IOException(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern() + url + String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                    }
                }
                val sb: StringBuilder = StringBuilder()
                sb.append(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                sb.append(url)
                sb.append(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                sb.append(response.code())
                throw IOException(sb.toString())
            }
        } else {
            throw IllegalArgumentException(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
        }
    }

    init {
        this.name = name
        this.client = OkHttpClient()
    }

    companion object {
        // Decodes data in place: each whole little-endian word is XORed with the key word plus a constant,
        // the trailing bytes with the key bytes at the same positions.
        @JvmStatic
        fun decode(data: ByteArray, key: ByteArray) {
            val wordEnd = data.size - data.size % 4
            var offset = 0
            while (offset < wordEnd) {
                val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    (data[offset].toInt() and 0xff)
                val result = dataWord xor (keyWord + 418000873)
                data[offset] = result.toByte()
                data[offset + 1] = (result ushr 8).toByte()
                data[offset + 2] = (result ushr 16).toByte()
                data[offset + 3] = (result ushr 24).toByte()
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining > 0) {
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }
}
