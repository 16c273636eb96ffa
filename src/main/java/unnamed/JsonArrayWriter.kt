package unnamed

import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonArrayWriter(@JvmField val items: Set<JsonGroup?>?) : JsonHandler {
    @Throws(JSONException::class)
    override fun handle(json: JSONObject) {
        val array: JSONArray = JSONArray()
        if (items != null) {
            for (item: JsonGroup? in items) {
                val obj: JSONObject? = item?.toJson()
                if (obj != null) {
                    array.put(obj)
                }
            }
        }
        json.put(String(byteArrayOf().also { decode(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), array)
    }

    companion object {
        // Decodes data in place: each whole little-endian word is XORed with the key word and then offset by a constant,
        // the trailing bytes are XORed with the key bytes at the same positions.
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
                val result = (dataWord xor keyWord) - 1651633572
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
