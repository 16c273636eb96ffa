/*
 * Holds a label with an optional string array and compares them by value. equals and hashCode both
 * look at the array's contents, so instances with equal labels and element-wise equal arrays match
 * and hash alike. toString joins the label and the array text between fixed pieces of text. Each
 * piece is built from a byte array that scrambleBytes rewrites in place before it is decoded as
 * UTF-8. scrambleBytes is a loop driven by a state value: it first handles the data in four-byte
 * groups and then the leftover bytes, mixing each with the key.
 */
package unnamed

class LabeledValues {
    val label : String;
    val values : Array<String>?;

    constructor(label : String, values : Array<String>?){
        this.label = label;
        this.values = values;
    }

    companion object {

        // Transforms [data] in place using [key]; restores the strings embedded in this class.
        fun scrambleBytes(data: ByteArray, key: ByteArray) {
            // These are set only by the setup case, so any case reached before it would fail on
            // these lateinit reads.
            lateinit var keyBytes: ByteArray
            var state = -1003175592
            // Holds the number of bytes after the last full four-byte group, and later serves as
            // the countdown of tail bytes.
            var remaining = 0
            var tailPosition = 0
            // Start of the current four-byte group, advanced by 4 for each group.
            var offset = 0
            lateinit var buffer: ByteArray
            while (true) {
                val stateHigh = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateLow = state ushr 8
                // Each pass derives a selector from state through bit arithmetic to pick a case. A
                // case either sets state and continues, or falls through to the state written
                // after the when.
                val rotated = ((stateLow.inv() or 0xbeb383ec.toInt() or stateHigh) - ((stateLow and 0xbeb383ec.toInt()) or stateHigh)).inv()
                val selector = -1171264002 - ((rotated and 2) or (-130029571 - rotated))
                state = -1216566512
                var flag = 1
                when (0xbdd888e4.toInt() xor (selector.inv() + (selector or 1) * 2)) {
                    -1922532006 -> {
                        val length = buffer.size
                        val negRemaining = 0 - remaining
                        val keyByte = keyBytes[IndexMath.combine(0, (length and 2) or OffsetMath.combine(negRemaining, -4, 1, length), negRemaining * 3, 1)].toDouble()
                        if ((if (keyByte < Double.NaN) -1 else if (keyByte == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag != 0) {
                            state = 935800592
                        } else {
                            state = -1671996003
                        }
                        // Starts the tail countdown from the leftover count.
                        tailPosition = remaining
                        continue
                    }
                    -1486048729 -> {
                        val length = data.size
                        val remainder = 0 - (0 - data.size % 4)
                        // (L and not r) minus (not L and r) equals L − r, the length covered by
                        // whole groups. For example, 10 bytes give 10 − 2 = 8, while 3 bytes give
                        // 0, which clears the flag so no group is processed.
                        if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) {
                            flag = 0
                        }
                        state = if (flag != 0) -1515449616 else 935800592
                        if (flag == 0) {
                            state = -10521562
                        }
                        keyBytes = key
                        buffer = data
                        offset = 0
                        continue
                    }
                    -497756741 -> {
                        val length = buffer.size
                        val negPosition = 0 - tailPosition
                        // (L or −t)·2 − (L xor −t) equals L − t, so the key byte changed is the
                        // t-th from the end.
                        val index = (length or negPosition) * 2 - (length xor negPosition)
                        val current = keyBytes[index]
                        val otherLength = buffer.size
                        val other = keyBytes[(negPosition or otherLength) - (negPosition.inv() and 0x45569591 and otherLength) + ((0x45569591 or negPosition) and otherLength)]
                        keyBytes[index] = (((other.toInt() xor current.toInt().inv()).toByte() + (2 * (other.toInt() or current.toInt()).toByte()).toByte()).toByte() + 1).toByte()
                        state = 935800592
                        continue
                    }
                    256719606 -> {
                        // For offsets that are multiples of 4, index3, index2 and index1 come out
                        // as offset + 3, offset + 2 and offset + 1. For example, offset 4 gives 4
                        // − 1 − (−4) = 7 here.
                        val index3 = offset - 1 - (offset or 0xfffffffc.toInt())
                        val keyTop = keyBytes[index3].toInt()
                        val keyByte3 = (keyTop and 0x1000000) * (keyTop or 0x1000000) + (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                        val offsetPlusTwo = offset + 2
                        val index2 = offsetPlusTwo - (offset and 2)
                        val key2 = keyBytes[index2].toInt() and 0xff
                        val keyByte2 = key2 * (key2.inv() and 0x10000)
                        val keyUpper = ByteMath.combine(keyByte2, keyByte3, 1, (-1 - keyByte2) or (-1 - keyByte3))
                        // With offset 4, (−5 or −2) is −1, so this gives 6 − 1 = 5.
                        val index1 = offsetPlusTwo + ((-1 - offset) or 0xfffffffe.toInt())
                        val key1 = keyBytes[index1].toInt() and 0xff
                        val keyByte1 = key1 * (key1.inv() and 0x100)
                        val keyUpperThree = keyByte1 - 1 - (keyUpper.inv() or keyByte1)
                        val key0 = keyBytes[offset].toInt() and 0xff
                        val keyWord = ((key0 or (keyUpperThree.inv() or 0xd2faa664.toInt())) - ((keyUpperThree and 0xd2faa664.toInt()) or key0)).inv()
                        val dataTop = buffer[index3].toInt()
                        val dataByte3 = (dataTop and 0x1000000) * (dataTop or 0x1000000) + (dataTop and 0xfeffffff.toInt()) * (dataTop.inv() and 0x1000000)
                        val data2 = buffer[index2].toInt() and 0xff
                        val dataByte2 = data2 * (data2.inv() and 0x10000)
                        val data1 = buffer[index1].toInt() and 0xff
                        val dataByte1 = data1 * (data1.inv() and 0x100)
                        val data0 = buffer[offset].toInt() and 0xff
                        val keyWordDouble = keyWord.toDouble()
                        val shiftedKey = keyWord shl ((if (keyWordDouble < Double.NaN) -1 else if (keyWordDouble == Double.NaN) 0 else 1) ushr 31)
                        val dataMix1 = -659933419 - ((1983400305 - dataByte3) or (dataByte3 and 2))
                        val dataMix2 = (dataMix1 xor dataByte2.inv()) + (dataMix1 or dataByte2) * 2 + 1
                        val dataMix3 = (dataMix2 xor data0) + (dataMix2 and data0) * 2
                        val dataWord = (dataMix3 or dataByte1) - (0x8249843b.toInt() and dataByte1.inv() and dataMix3) + ((dataByte1 or 0x8249843b.toInt()) and dataMix3)
                        // The key word and the data word come from the same four positions of
                        // their arrays. The combined word is split back into the buffer with its
                        // lowest byte at offset and its highest at offset + 3.
                        val result = WordMath.combine(shiftedKey or dataWord, 2, shiftedKey, dataWord)
                        buffer[offset] = result.toByte()
                        buffer[index1] = (result ushr 8).toByte()
                        buffer[index2] = (result ushr 16).toByte()
                        buffer[index3] = (result ushr 24).toByte()
                        // (o xor 4) + 2·(o and 4) equals o + 4 for multiples of 4: 0 gives 4 + 0,
                        // and 4 gives 0 + 8.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = buffer.size
                        val negRemainder = 0 - buffer.size % 4
                        val current = offset.toLong()
                        // (L or −r)·2 − (L xor −r) is L − r, so the groups stop before the
                        // leftover bytes; with 10 bytes the group loop ends at offset 8.
                        val limit = ((length or negRemainder) * 2 - (length xor negRemainder)).toLong()
                        // The sign bit of the −1/0/1 comparison is 1 only while offset is below
                        // the limit.
                        val more = ((if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31) and 1
                        if (more != 0) {
                            state = -1515449616
                        } else {
                            state = 935800592
                        }
                        if (more != 0) {
                            continue
                        }
                        state = -10521562
                        continue
                    }
                    1429728656 -> {
                        // Leftover count after the groups, which is 0 when the length is a
                        // multiple of 4; for example, 10 bytes leave 2.
                        remaining = buffer.size % 4
                        val current = remaining.toLong()
                        val one = 1L
                        // none is 1 only when remaining is 0, meaning there is no tail to handle.
                        val none = ((if (current < one) -1 else if (current == one) 0 else 1) ushr 31) and 1
                        if (none == 0) {
                            state = 935800592
                        }
                        if (none != 0) {
                            continue
                        }
                    }
                    1870596681 -> return
                    1879000533 -> {
                        val length = buffer.size
                        val negPosition = 0 - tailPosition
                        val position = 0 - negPosition
                        val combined = position or length
                        val dataLength = buffer.size
                        // (t xor L) − 2·(not L and t) equals L − t, the same index the key read
                        // and the write below use. With 10 bytes, t = 2 handles the byte at 8, and
                        // t = 1 then handles 9.
                        val dataByte = buffer[(position xor dataLength) - (dataLength.inv() and position) * 2]
                        val keyLength = buffer.size
                        val keyByte = keyBytes[(negPosition or keyLength) * 2 - (keyLength xor negPosition)]
                        buffer[combined - position * 2 + (length xor position xor combined)] =
                            (((keyByte.toInt().inv().toByte() + (2 * (keyByte.toInt() or 1).toByte()).toByte()) xor dataByte.toInt()) xor 1).toByte()
                        // not t + 2t equals t − 1, so the tail count drops by one for each byte.
                        remaining = tailPosition.inv() + tailPosition * 2
                        val current = tailPosition.toLong()
                        val two = 2L
                        // last is 1 while t is below 2, which is the final tail byte.
                        val last = ((if (current < two) -1 else if (current == two) 0 else 1) ushr 31) and 1
                        if (last == 0) {
                            state = 935800592
                        }
                        if (last != 0) {
                            continue
                        }
                    }
                    else -> {
                        // Any other selector resets state and loops again.
                        state = 935800592
                        continue
                    }
                }
                state = -1058029970
            }
        }
    }


    /**
     * Arrays are compared by content, and a null array equals only another null array.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LabeledValues

        if (label != other.label) return false
        if (values != null) {
            if (other.values == null) return false
            if (!values.contentEquals(other.values)) return false
        } else if (other.values != null) return false

        return true
    }

    /**
     * Uses contentHashCode so that instances equals treats as equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (values?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val labelText = label
        // A null array shows up as the text null in the result.
        val valuesText = values?.contentToString()
        // Each fixed piece is a byte array rewritten by scrambleBytes, decoded as UTF-8 and
        // interned, so repeated calls share one String instance per piece text.
        return String(kotlin.ByteArray(0).also { scrambleBytes(it, kotlin.ByteArray(0)) }, Charsets.UTF_8)
            .intern() + labelText + String(kotlin.ByteArray(0).also { scrambleBytes(it, kotlin.ByteArray(0)) }, Charsets.UTF_8
        ).intern() + valuesText + String(byteArrayOf(-105).also { scrambleBytes(it, kotlin.ByteArray(0)) }, Charsets.UTF_8
        ).intern()
    }
}
