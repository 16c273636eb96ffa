/*
 * Runs three environment checks and turns their outcome into a CheckResult for the inherited
 * handler. start calls launchChecks, which passes createResult to runCheck and hands the result to
 * applyChanges. createResult runs checkFilesDir, then scanMountInfo, then checkPackageName, and
 * stops at the first one that returns true. A check that finds something calls report, and the
 * native check also calls logFailure when its response fails validation. The companion holds the
 * name list shared by the files-dir and mount-info checks, plus the in-place decoder applied to
 * every literal.
 */
package unnamed

import android.content.Context
import com.aheaditec.talsec_security.security.Natives
import java.io.BufferedReader
import java.io.FileReader
import java.nio.charset.StandardCharsets
import kotlin.experimental.xor
import kotlin.random.Random

internal class SecurityChecker(reporter: SecurityReporter, listener: SessionListener) : AbstractSaveHandler(reporter, listener) {
    fun launchChecks(context: Context) {
        // createResult lives in the companion object, so this checker is passed to it explicitly.
        applyChanges(runCheck { createResult(this, context) })
    }

    fun checkPackageName(packageName: String): Boolean {
        // Two fresh random bytes are drawn per call: one seeds the checksum and one masks the
        // native response, so each response depends on this call's values.
        val checksumSeed = Random.nextBytes(1).first(); val xorKey = Random.nextBytes(1).first()
        val response = Natives.a.p(packageName, checksumSeed, xorKey)

        val loggingTag = String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
        val result: ByteArray? = if (response == null) {
            logFailure(loggingTag, String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
            null
        } else {
            // Every byte is unmasked first. With xorKey 0x10 and response [0x15, 0x11], decoded is
            // [0x05, 0x01], so the checksum is 0x05 and the payload is [0x01].
            val decoded = response.map { (it xor xorKey).toByte() }
            val payload = decoded.drop(1).toByteArray()
            val checksum = decoded.first()
            // The leading byte must equal the seed xor-ed with every payload byte
            var expectedChecksum = checksumSeed
            // Continuing the example with seed 0x04, payload [0x01] gives an expected checksum of
            // 0x05, which matches. A one-byte response has an empty payload, so the expected
            // checksum stays equal to the seed.
            if (response.size != 1) for (byte in payload) expectedChecksum = expectedChecksum xor byte

            val verifiedPayload = if (checksum != expectedChecksum) {
                logFailure(loggingTag, String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                null
            } else {
                // Three reserved payloads are screened out. The error and rejected payloads are
                // logged and give null, the skipped payload gives null without a log, and any
                // other payload is kept.
                if (!payload.contentEquals(errorResponse)) {
                    if (!payload.contentEquals(rejectedResponse)) {
                        if (!payload.contentEquals(skippedResponse)) {
                            payload
                        } else {
                            null
                        }
                    } else {
                        logFailure(loggingTag, String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                        null
                    }
                } else {
                    logFailure(loggingTag, String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
                    null
                }
            }

            verifiedPayload
        }

        val isFlagged = result?.let {
            // A verified payload is expected to be one byte holding 0 or 1. Other shapes are
            // logged but still evaluated on the next line.
            if (it.size != 1 || (it[0] != 0.toByte() && it[0] != 1.toByte())) {
                logFailure(loggingTag, String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())
            }
            // Only a first byte of 1 counts as flagged. A null from any failure path falls to
            // false.
            it[0] == 1.toByte()
        } ?: false

        return if (isFlagged) {
            report(
                String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
                String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            )
            true
        } else {
            false
        }
    }

    fun checkFilesDir(context: Context): Boolean {
        // The path is lowercased before the substring search, and the lowercased form is also what
        // gets reported.
        val lowerCaseFilesPath = context.filesDir.absolutePath.lowercase()

        val suspicious = suspiciousNames.any { lowerCaseFilesPath.contains(it) }

        if (suspicious) {
            report(String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), lowerCaseFilesPath)
        }

        return suspicious
    }

    fun scanMountInfo(): Boolean {
        val modules = try {
            BufferedReader(FileReader(String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern())).use {
                // Lines are read lazily and reading stops at the first line that contains any
                // listed name. The report carries that name's index in suspiciousNames, not the
                // line itself.
                val match = it.lineSequence().firstNotNullOfOrNull { line -> suspiciousNames.firstOrNull { name -> line.contains(name) } }
                match?.let { name ->
                    report(String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(), suspiciousNames.indexOf(name).toString())
                }
                match
            }
        } catch (e: Exception) {
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern()
            e.toString()
            // Any failure to open or read the file makes this check return false, the same as
            // finding no match.
            return false
        }

        return modules != null
    }

    override fun start(context: Context) {
        launchChecks(context)
    }

    companion object {
        private val suspiciousNames = listOf(
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
            String(byteArrayOf().also { decrypt(it, byteArrayOf()) }, StandardCharsets.UTF_8).intern(),
        )

        private inline fun createResult(checks: SecurityChecker, context: Context): CheckResult {
            // Because || short-circuits, a later check runs only when the earlier ones returned
            // false, so at most one report is made per run.
            val hasInfo = checks.checkFilesDir(context) || checks.scanMountInfo() || checks.checkPackageName(context.packageName)
            // The first flag is false whenever any check returned true.
            return CheckResult(!hasInfo, true, true)
        }

        // Decodes the buffer in place: whole 4-byte words are xor-ed with the offset key word,
        // the remaining tail bytes with the matching key bytes.
        private fun decrypt(data: ByteArray, key: ByteArray) {
            // The key must be at least as long as the data. A 6-byte buffer has a tail of 2, so it
            // gets one word at offset 0, and then bytes 4 and 5 are handled singly.
            val tail = data.size % 4
            var offset = 0
            while (offset < data.size - tail) {
                // Bytes are assembled little-endian. The top byte needs no 0xff mask because shl
                // 24 pushes its sign-extension bits out of the Int.
                val keyWord = (key[offset].toInt() and 0xff) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    (key[offset + 3].toInt() shl 24)
                val dataWord = (data[offset].toInt() and 0xff) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    (data[offset + 3].toInt() shl 24)
                // The key word is shifted by a fixed constant before the xor, but the tail bytes
                // use the raw key. For example, key word 1 with data word 0 gives 0xe715d018,
                // which is stored as 0x18, 0xd0, 0x15, 0xe7.
                val mixed = (keyWord + 0xe715d017.toInt()) xor dataWord
                data[offset] = mixed.toByte()
                data[offset + 1] = (mixed ushr 8).toByte()
                data[offset + 2] = (mixed ushr 16).toByte()
                data[offset + 3] = (mixed ushr 24).toByte()
                offset += 4
            }
            for (index in data.size - tail until data.size) {
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
            }
        }
    }
}
