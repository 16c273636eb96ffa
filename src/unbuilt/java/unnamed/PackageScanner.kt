/*
 * Scans installed packages and flags any whose name is in a configured list, whose APK digest is
 * in a token set, or whose installer is outside an allowed set (alone or with a granted-permission
 * pattern), then reports the evidence. initScan runs the companion's scanPackages inside
 * synchronize and passes its SyncOptions plus the flagged InstalledPackage entries to process.
 * ScannedPackages persists between runs: a package that classify does not flag is stored with its
 * lastUpdateTime. Each initScan call owns fresh result sets.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import dc.X0
import zc.R
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class PackageScanner(
    reporter: SecurityReporter,
    listener: SessionListener,
    private val config: EntityCatalog?,
    private val cache: PrefStore2?
) : ScanPackageBase(reporter, listener) {

    @SuppressLint("QueryPermissionsNeeded")
    fun initScan(context: Context) {
        // Without a catalog there is no list, token, permission or device set to match, so the
        // scan does nothing.
        config ?: return
        val newResults = LinkedHashSet<JsonGroup>()
        val installedApps = LinkedHashSet<InstalledPackage>()
        val pm = context.packageManager
        // Kotlin evaluates arguments in order, so the ArrayList copy of installedApps is taken
        // only after synchronize returns.
        process(
            synchronize {
                scanPackages(pm, this, newResults, installedApps)
            },
            ArrayList(installedApps),
        )
    }

    private fun isSystemApp(info: PackageInfo): Boolean {
        return info.applicationInfo?.let {
            // Preinstalled and updated system apps both count. A missing applicationInfo counts as
            // not system.
            it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
        } ?: false
    }

    // Returns the match reason, or null when the package is not flagged.
    @SuppressLint("ObsoleteSdkInt")
    fun classify(pm: PackageManager, info: PackageInfo, result: JsonGroup): String? {
        return when {
            // Checks run in priority order, and || and && short-circuit. A list hit skips hashing
            // the APK. Evidence added by a permission match whose installer check then fails stays
            // in result, but scanPackages drops the group whenever null comes back.
            matchesPackageList(info, result) || matchesSourceDir(info, result) -> HookHolder.decode(0x4e48)
            matchesPermissions(info, result) && matchesInstaller(pm, info, result) -> HookHolder.decode(
                0x38ac
            )

            matchesInstaller(pm, info, result) -> HookHolder.decode(0x614)
            else -> null
        }?.intern()
    }

    private fun matchesPackageList(
        info: PackageInfo,
        result: JsonGroup
    ): Boolean {
        val packages = config?.records
        if (packages.isNullOrEmpty()) return false
        val packageName = info.packageName
        // The stored value is the position, not the name: a package at index 3 records "3".
        val idx = packages.indexOf(packageName)
        if (idx < 0) return false
        result += JsonString(HookHolder.decode(0x41b2).intern(), idx.toString())
        return true
    }

    private fun matchesSourceDir(
        info: PackageInfo,
        result: JsonGroup
    ): Boolean {
        val tokens = config?.tokens
        if (tokens.isNullOrEmpty()) return false
        val src = info.applicationInfo?.sourceDir ?: return false
        // Hashing reads the whole APK, making this the costliest check. It runs only when the list
        // check misses.
        val hex = digestFile(File(src)).takeIf { it in tokens } ?: return false
        result += JsonString(HookHolder.decode(0x1a3).intern(), hex)
        return true
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun matchesInstaller(
        pm: PackageManager,
        info: PackageInfo,
        result: JsonGroup
    ): Boolean {
        // System apps and packages whose sourceDir passes either R test are never flagged by
        // installer.
        if (isSkipped(info)) return false
        val packageName = info.packageName
        val installer = try {
            // Below API 30 the older getInstallerPackageName is used. Later versions use the
            // initiating package from getInstallSourceInfo. Any exception becomes an empty name,
            // which is then judged like any other installer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                pm.getInstallerPackageName(packageName)
                    ?: ""
            } else {
                pm.getInstallSourceInfo(packageName).initiatingPackageName.orEmpty()
            }
        } catch (e: Exception) {
            ""
        }.intern().takeIf {
            isUntrustedInstaller(it)
        } ?: return false
        result += JsonString(HookHolder.decode(0x33d6).intern(), installer)
        return true
    }

    private fun isSkipped(info: PackageInfo) =
        isSystemApp(info) || info.hasApkSource

    private val PackageInfo.hasApkSource: Boolean
        get() {
            val sourceDir = applicationInfo?.sourceDir
            return sourceDir != null &&
                    (sourceDir.R(HookHolder.decode(0x4c68)) ||
                            sourceDir.R(HookHolder.decode(0x14439)))
        }

    private fun matchesPermissions(
        info: PackageInfo,
        result: JsonGroup
    ): Boolean {
        val patterns = config?.sessions
        if (patterns.isNullOrEmpty()) return false
        val permissions = info.requestedPermissions
        val flags = info.requestedPermissionsFlags
        if (permissions == null || flags == null) return false
        // requestedPermissions and requestedPermissionsFlags are parallel arrays. For permissions
        // [A, B] with flags [GRANTED, 0], only A is kept.
        val allowed = permissions.filterIndexed { i, _ ->
            flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
        }.X0()
        // Empty patterns are dropped because all() on an empty list is true and would match every
        // package. The first pattern fully granted is recorded.
        val match = patterns.filterNot(MutableList<*>::isEmpty)
            .firstOrNull { pattern ->
                pattern.all { it in allowed }
            } ?: return false
        result += JsonStringList(HookHolder.decode(0x237b).intern(), match)
        return true
    }

    private fun digestFile(file: File): String? {
        return try {
            val md = MessageDigest.getInstance(HookHolder.decode(0x1407))
            file.inputStream().use {
                // Streams the file in 8 KB chunks so large APKs are never loaded whole.
                val buffer = ByteArray(8192)
                var read: Int
                while (it.read(buffer).also { read = it } != -1) {
                    md.update(buffer, 0, read)
                }
            }
            md.digest().toHex()
        } catch (e: Exception) {
            null
        }
    }

    private fun ByteArray.toHex(): String =
        joinToString("") { String.format(String(byteArrayOf(), StandardCharsets.UTF_8).intern(), it) }

    override fun execute(context: Context) = initScan(context)

    /**
     * An installer is trusted only if it equals the fixed decoded name or appears in the catalog's
     * devices. With no devices list, only the fixed name passes.
     */
    private fun isUntrustedInstaller(installer: String) =
        installer != HookHolder.decode(0x4a1a) &&
                installer !in config?.devices.orEmpty()

    companion object {
        private fun scanPackages(
            pm: PackageManager,
            scanner: PackageScanner,
            newSuspicious: MutableSet<JsonGroup>,
            installedApps: MutableSet<InstalledPackage>,
        ): SyncOptions {
            val infos =
                pm.getInstalledPackages(PackageManager.GET_PERMISSIONS or PackageManager.GET_META_DATA)
            // A ready cache clears ScannedPackages, forcing every package to be classified again.
            if (scanner.cache?.isReady() == true) {
                ScannedPackages.clearCounter()
                ScannedPackages.clearPrimary()
            }
            infos.asSequence()
                .forEach { info ->
                    val packageName = info.packageName
                    // Packages already checked at this update time are skipped
                    if (packageName in ScannedPackages ||
                        ScannedPackages.matchesLong(packageName, info.lastUpdateTime)
                    ) return@forEach
                    JsonGroup().let { result ->
                        val message = scanner.classify(pm, info, result)
                        if (message == null) {
                            // Only clean packages are remembered. Flagged ones are rechecked and
                            // reported on every run.
                            ScannedPackages[packageName] = info.lastUpdateTime
                            return@forEach
                        }
                        // Each flagged package goes into installedApps with its reason, even if
                        // its evidence group is empty.
                        if (result.entries.isNotEmpty()) {
                            newSuspicious += result
                        }
                        installedApps += InstalledPackage(info, message)
                    }
                }

            if (newSuspicious.isNotEmpty()) {
                scanner.reportFindings(newSuspicious)
            }

            // The first flag is true when no package was flagged.
            return SyncOptions(installedApps.isEmpty(), packageCleanEnabled = true, true)
        }
    }
}
