/*
 * Runs a battery of device-environment checks and folds their outcomes into a CheckResult that is
 * stored in result and passed to sendReport. The checks cover file and directory probes, an
 * environment-variable path search, shell command output, running processes, installed packages,
 * recent usage stats, Build.TAGS and calls into Natives.a. Every check returns a boolean and, on a
 * hit, calls the inherited reportFinding or reportSecondaryFinding with a label and detail built
 * from unscrambled byte arrays. start runs runChecks once; runAsyncChecks then adds a
 * launcher-package scan, skipped when the stored result is already conclusive. That scan keeps the
 * package it matched in cache so the next call retries it before rescanning.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.aheaditec.talsec_security.security.Natives;

import keys.Keys;
import security.ByteUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RootChecker extends BaseSession {
    /**
     * Remembers a package name that checkLaunchers matched, so checkInstalledManager can retest it
     * before scanning again; it is cleared when that package stops matching.
     */
    public final SettingsStore cache;
    /**
     * Read once at construction; runChecks adds checkInstalledPackage only when this is 2 or 3,
     * and a null level skips that step.
     */
    public final Integer level;
    /**
     * Taken from appHost.isVerbose(); when true, findings carry the matched process, package or
     * command token as their detail, otherwise a fixed string built from bytes.
     */
    public final boolean enabled;
    /**
     * Holds the last CheckResult built by runChecks and stays null until it runs; runAsyncChecks
     * reads it to decide whether to skip.
     */
    public CheckResult result;

    public RootChecker(
            AppHost appHost,
            BitFlags flags,
            SessionListener listener,
            SettingsStore cache
    ) {
        // The base session must be built first, since later members read the listener and flags it
        // holds.
        super(appHost, flags, listener);
        // The config is read here and cached, so later config changes do not reach runChecks;
        // isDetected reads the level afresh instead.
        this.level = listener.getConfig().getLevel();
        this.enabled = appHost.isVerbose();
        this.cache = cache;
    }

    // XORs outbuf in place with key, byte by byte.
    private static void unscramble(byte[] outbuf, byte[] key) {
        // The loop is bounded by outbuf.length and indexes key by the same i, so key must be at
        // least as long as outbuf or the access throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < outbuf.length; i++) {
            outbuf[i] = (byte) (outbuf[i] ^ key[i]);
        }
    }

    /**
     * Reverses the usual sense: the finding and the true result come from the file being missing,
     * not present.
     */
    public final boolean markIfAbsent() {
        byte[] pathEnc = {};
        byte[] pathKey = {};
        unscramble(pathEnc, pathKey);
        // A zero-length buffer maps straight to the literal without building a String; otherwise
        // the bytes are read as UTF-8 and interned, so repeated calls share one instance. Every
        // unscrambled string in this class follows this pattern.
        String path = pathEnc.length == 0 ? "" : new String(pathEnc, StandardCharsets.UTF_8).intern();
        File file = new File(path);
        boolean absent = !file.exists();

        if (absent) {
            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] detailEnc = {};
            byte[] detailKey = {};
            unscramble(detailEnc, detailKey);
            String detail = detailEnc.length == 0 ? "" : new String(detailEnc, StandardCharsets.UTF_8).intern();
            reportFinding(label, detail);
        }

        return absent;
    }

    /**
     * Looks up an environment variable, splits it into directory entries, and reports the first
     * directory that contains a given file name.
     */
    public final boolean checkEnvPath() {
        byte[] envNameEnc = {};
        byte[] envNameKey = {};
        unscramble(envNameEnc, envNameKey);
        String envName = envNameEnc.length == 0 ? "" : new String(envNameEnc, StandardCharsets.UTF_8).intern();
        // An unset variable yields null and the method returns false without reporting.
        String envValue = System.getenv(envName);
        if (envValue != null) {
            byte[] separatorEnc = {87};
            byte[] separatorKey = {};
            unscramble(separatorEnc, separatorKey);
            String separator = separatorEnc.length == 0 ? "" : new String(separatorEnc, StandardCharsets.UTF_8).intern();
            // String.split treats the separator as a regular expression and drops trailing empty
            // entries, so a value of the form A<sep>B<sep> yields just A and B.
            String[] paths = envValue.split(separator);
            for (String path : paths) {
                // The file name is rebuilt on every loop pass; the value is the same each time.
                byte[] fileNameEnc = {-85, 12};
                byte[] fileNameKey = {};
                unscramble(fileNameEnc, fileNameKey);
                String fileName = fileNameEnc.length == 0 ? "" : new String(fileNameEnc, StandardCharsets.UTF_8).intern();
                // File(parent, child) joins the entry and the name; an empty entry resolves the
                // name from the filesystem root.
                if (new File(path, fileName).exists()) {
                    byte[] labelEnc = {};
                    byte[] labelKey = {};
                    unscramble(labelEnc, labelKey);
                    String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();
                    reportFinding(label, path);
                    // Returns on the first hit, so at most one directory is reported per call.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans StringTable.writableCheckDirs in order and stops at the first one canWrite() accepts;
     * a path that does not exist reports as not writable.
     */
    public final boolean checkWritableDir() {
        for (String dir : StringTable.writableCheckDirs) {
            File f = new File(dir);
            if (f.canWrite()) {
                byte[] labelEnc = {};
                byte[] labelKey = {};
                unscramble(labelEnc, labelKey);
                String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();
                reportFinding(label, dir);
                return true;
            }
        }

        return false;
    }

    /**
     * Treats any non-null return from ShellCommand.startProcess as presence; any exception it
     * throws is swallowed and counts as absent.
     */
    public final boolean isInstalled(String pkg) {
        try{
            if(ShellCommand.startProcess(pkg)!=null){
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Runs an unscrambled command prefix with key appended and compares the whole output with
     * expectedValue.
     */
    public final boolean matchesProperty(String key, String expectedValue) {
        byte[] commandEnc = {};
        byte[] commandKey = {};
        unscramble(commandEnc, commandKey);
        String command = commandEnc.length == 0 ? "" : new String(commandEnc, StandardCharsets.UTF_8).intern();

        String output = ShellCommand.execute(command + key);
        // The comparison is exact and case-sensitive with no trimming, so output that carries a
        // trailing newline does not match; a null output never matches.
        boolean match = output != null && output.equals(expectedValue);

        if (match) {
            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] separatorEnc = {};
            byte[] separatorKey = {};
            unscramble(separatorEnc, separatorKey);
            String separator = separatorEnc.length == 0 ? "" : new String(separatorEnc, StandardCharsets.UTF_8).intern();

            // The detail joins the key and expected value, so the report names which pair matched.
            reportFinding(label, key + separator + expectedValue);
        }
        return match;
    }

    /**
     * Takes two key bytes from Keys.config, asks Natives.a.m for a payload and decodes it with the
     * same two bytes into a flag.
     */
    public final boolean checkNativeA() {
        Keys.KeyStore2 ks = Keys.config;

        // Two successive nextValue(1) calls supply k1 then k2; the same pair must reach both the
        // native call and decodeFlag or the decode will not line up.
        byte k1 = ByteUtils.toByte(ks.nextValue(1));
        byte k2 = ByteUtils.toByte(ks.nextValue(1));

        byte[] data = Natives.a.m(k1, k2);

        byte[] enc = {};
        byte[] key = {};
        unscramble(enc, key);
        String scrambledDir = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

        Boolean found = decodeFlag(data, k1, k2, scrambledDir);

        // A null flag from decodeFlag is treated the same as false, so nothing is reported.
        if (found != null && found) {
            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] detailEnc = {};
            byte[] detailKey = {};
            unscramble(detailEnc, detailKey);
            String detail = detailEnc.length == 0 ? "" : new String(detailEnc, StandardCharsets.UTF_8).intern();

            reportFinding(label, detail);
            return true;
        }
        return false;
    }

    /**
     * Same flow as checkNativeA, but the payload comes from Natives.a.a.
     */
    public final boolean checkNativeB() {
        Keys.KeyStore2 ks = Keys.config;

        byte k1 = ByteUtils.toByte(ks.nextValue(1));
        byte k2 = ByteUtils.toByte(ks.nextValue(1));

        byte[] data = Natives.a.a(k1, k2);

        byte[] enc = {};
        byte[] key = {};
        unscramble(enc, key);
        String scrambledDir = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

        Boolean found = decodeFlag(data, k1, k2, scrambledDir);

        if (found != null && found) {
            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] detailEnc = {};
            byte[] detailKey = {};
            unscramble(detailEnc, detailKey);
            String detail = detailEnc.length == 0 ? "" : new String(detailEnc, StandardCharsets.UTF_8).intern();

            reportFinding(label, detail);
            return true;
        }
        return false;
    }

    /**
     * Tests four property/value pairs through matchesProperty in a fixed order and stops at the
     * first match, so at most one finding is reported per call.
     */
    public final boolean checkSuBinaries() {
        byte[] firstPropertyEnc = {};
        byte[] firstPropertyKey = {};
        unscramble(firstPropertyEnc, firstPropertyKey);
        String firstProperty = firstPropertyEnc.length == 0 ? "" : new String(firstPropertyEnc, StandardCharsets.UTF_8).intern();

        byte[] firstValueEnc = {};
        byte[] firstValueKey = {};
        unscramble(firstValueEnc, firstValueKey);
        String firstValue = firstValueEnc.length == 0 ? "" : new String(firstValueEnc, StandardCharsets.UTF_8).intern();

        if (matchesProperty(firstProperty, firstValue)) return true;

        byte[] secondPropertyEnc = {};
        byte[] secondPropertyKey = {};
        unscramble(secondPropertyEnc, secondPropertyKey);
        String secondProperty = secondPropertyEnc.length == 0 ? "" : new String(secondPropertyEnc, StandardCharsets.UTF_8).intern();

        byte[] secondValueEnc = {};
        byte[] secondValueKey = {};
        unscramble(secondValueEnc, secondValueKey);
        String secondValue = secondValueEnc.length == 0 ? "" : new String(secondValueEnc, StandardCharsets.UTF_8).intern();

        if (matchesProperty(secondProperty, secondValue)) return true;

        byte[] thirdPropertyEnc = {};
        byte[] thirdPropertyKey = {};
        unscramble(thirdPropertyEnc, thirdPropertyKey);
        String thirdProperty = thirdPropertyEnc.length == 0 ? "" : new String(thirdPropertyEnc, StandardCharsets.UTF_8).intern();

        byte[] thirdValueEnc = {};
        byte[] thirdValueKey = {};
        unscramble(thirdValueEnc, thirdValueKey);
        String thirdValue = thirdValueEnc.length == 0 ? "" : new String(thirdValueEnc, StandardCharsets.UTF_8).intern();

        if (matchesProperty(thirdProperty, thirdValue)) return true;

        byte[] fourthPropertyEnc = {};
        byte[] fourthPropertyKey = {};
        unscramble(fourthPropertyEnc, fourthPropertyKey);
        String fourthProperty = fourthPropertyEnc.length == 0 ? "" : new String(fourthPropertyEnc, StandardCharsets.UTF_8).intern();

        byte[] fourthValueEnc = {107};
        byte[] fourthValueKey = {};
        unscramble(fourthValueEnc, fourthValueKey);
        String fourthValue = fourthValueEnc.length == 0 ? "" : new String(fourthValueEnc, StandardCharsets.UTF_8).intern();

        // The fourth result is returned directly, so false here means none of the four pairs
        // matched.
        return matchesProperty(fourthProperty, fourthValue);
    }

    /**
     * Gets a list of package names from native code, maps them to installed APK paths, sends those
     * paths back to native code and reads a flag from the reply.
     */
    public final boolean checkPackageSignatures(Context ctx) {
        Keys.KeyStore2 ks = Keys.config;

        byte k1 = ByteUtils.toByte(ks.nextValue(1));
        byte k2 = ByteUtils.toByte(ks.nextValue(1));

        // This pair k1, k2 serves the decode of this payload, the encode of the source paths and
        // the decode of the final reply, so it must not be redrawn between steps.
        byte[] packagePathsData = Natives.a.b(k1, k2);

        byte[] enc = {};
        byte[] key = {};
        unscramble(enc, key);
        String scrambledDir = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

        String[] packagePaths = decodeStrings(packagePathsData, k1, k2, scrambledDir);

        // A payload that cannot be decoded into strings ends the check without a finding.
        if (packagePaths == null) {
            return false;
        }

        // Packages that are not installed or have no sourceDir are dropped by getSourceDirs, so
        // the native side may get fewer paths than names, or none.
        byte[] sourceDirsData = encodeStrings(getSourceDirs(ctx, packagePaths), k1, k2);
        byte[] resultData = Natives.a.c(sourceDirsData, k1, k2);

        byte[] dirStruct = {};
        byte[] dirDecoder = {};
        unscramble(dirStruct, dirDecoder);
        String part = dirStruct.length == 0 ? "" : new String(dirStruct, StandardCharsets.UTF_8).intern();

        Boolean result = decodeFlag(resultData, k1, k2, part);

        if (result != null && result) {
            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] detailEnc = {};
            byte[] detailKey = {};
            unscramble(detailEnc, detailKey);
            String detail = detailEnc.length == 0 ? "" : new String(detailEnc, StandardCharsets.UTF_8).intern();

            reportFinding(label, detail);
            return true;
        }

        return false;
    }

    /**
     * Reports the package name itself as the detail when isInstalled succeeds.
     */
    public final boolean checkInstalledPackage(String s) {
        boolean installed = isInstalled(s);
        if (installed) {

            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            reportFinding(label, s);
        }
        return installed;
    }

    /**
     * Walks the running processes and reports the first whose name contains a listed token; the
     * label is shared by every finding here.
     */
    public final boolean checkRunningProcesses(Context context, boolean matchedLib) {
        byte[] labelEnc = {};
        byte[] labelKey = {};
        unscramble(labelEnc, labelKey);
        String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

        byte[] serviceNameEnc = {};
        byte[] serviceNameKey = {};
        unscramble(serviceNameEnc, serviceNameKey);
        String serviceName = serviceNameEnc.length == 0 ? "" : new String(serviceNameEnc, StandardCharsets.UTF_8).intern();

        // The system service name is unscrambled first; a null manager or process list ends the
        // check with false.
        ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName == null) continue;

            // Only when matchedLib is set are the StringTable.noTexts tokens tried, and those hits
            // go to reportSecondaryFinding; runChecks passes false, so that branch is not reached
            // from there.
            if (matchedLib) {
                for (String mt : StringTable.noTexts) {
                    if (process.processName.contains(mt)) {
                        reportSecondaryFinding(label, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                        return true;
                    }
                }
            }

            // For each process the order is noTexts, then prohibitedWords, then the single
            // fragment below; the first stage that matches decides the finding type.
            for (String prohibitedWord : StringTable.prohibitedWords) {
                if (process.processName.contains(prohibitedWord)) {
                    reportFinding(label, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                    return true;
                }
            }

            // The fragment is rebuilt for every process; its value does not change between passes.
            byte[] fragmentEnc = {};
            byte[] fragmentKey = {};
            unscramble(fragmentEnc, fragmentKey);
            String fragment = fragmentEnc.length == 0 ? "" : new String(fragmentEnc, StandardCharsets.UTF_8).intern();
            if (process.processName.contains(fragment)) {
                reportFinding(label, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    /**
     * Reports the first path in StringTable.binaryPaths that exists and stops there.
     */
    public final boolean checkBinaryPaths() {
        for (String bin : StringTable.binaryPaths) {
            File f = new File(bin);
            if (f.exists()) {

                byte[] labelEnc = {};
                byte[] labelKey = {};
                unscramble(labelEnc, labelKey);
                String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

                reportFinding(label, bin);
                return true;
            }
        }
        return false;
    }

    /**
     * Suffixes form the outer loop and prefixes the inner, so with prefixes P1, P2 and suffixes
     * S1, S2 the order tried is P1S1, P2S1, P1S2, P2S2, ending at the first that exists.
     */
    public final boolean checkSuPaths() {
        for (String suffix : StringTable.pathSuffixes) {
            if (checkPathWithSuffix(suffix)) return true;
        }
        return false;
    }

    /**
     * Joins each prefix in StringTable.pathPrefixes directly to suffix with no separator, so each
     * prefix must carry its own trailing separator if one is needed.
     */
    public final boolean checkPathWithSuffix(String suffix) {
        for (String prefix : StringTable.pathPrefixes) {
            String path = prefix + suffix;
            File file = new File(path);
            if (file.exists()) {

                byte[] labelEnc = {};
                byte[] labelKey = {};
                unscramble(labelEnc, labelKey);
                String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

                reportFinding(label, prefix + suffix);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs each command prefix combined with suffix and counts any non-null output as a hit,
     * whatever it contains.
     */
    public final boolean checkMountedPath(String suffix) {
        for (String prefix : StringTable.commandPrefixes) {
            byte[] separatorEnc = {-106};
            byte[] separatorKey = {};
            unscramble(separatorEnc, separatorKey);
            String separator = separatorEnc.length == 0 ? "" : new String(separatorEnc, StandardCharsets.UTF_8).intern();

            // The command uses one separator byte and the report detail below uses a different
            // one, so the reported string is not the command that was run.
            String command = prefix + separator + suffix;
            String output = ShellCommand.execute(command);
            if (output != null) {

                byte[] labelEnc = {};
                byte[] labelKey = {};
                unscramble(labelEnc, labelKey);
                String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

                byte[] reportSeparatorEnc = {-65};
                byte[] reportSeparatorKey = {};
                unscramble(reportSeparatorEnc, reportSeparatorKey);
                String reportSeparator = reportSeparatorEnc.length == 0 ? "" : new String(reportSeparatorEnc, StandardCharsets.UTF_8).intern();

                reportFinding(label, prefix + reportSeparator + suffix);
                return true;
            }
        }
        return false;
    }

    /**
     * Only a return value equal to Integer 1 counts as a hit; any other value yields false with no
     * report.
     */
    public final boolean checkSystemProperty() {
        byte[] targetEnc = {};
        byte[] targetKey = {};
        unscramble(targetEnc, targetKey);
        String target = targetEnc.length == 0 ? "" : new String(targetEnc, StandardCharsets.UTF_8).intern();

        Integer code = ShellCommand.invokeIntMethod(target);
        if (code.equals(1)) {

            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] separatorEnc = {};
            byte[] separatorKey = {};
            unscramble(separatorEnc, separatorKey);
            String separator = separatorEnc.length == 0 ? "" : new String(separatorEnc, StandardCharsets.UTF_8).intern();

            // The detail appends the returned code after the target, so with code 1 it ends in
            // that digit.
            reportFinding(label, target + separator + code);
            return true;
        }
        return false;
    }

    /**
     * Runs three unscrambled shell commands and scans each non-null output for listed tokens,
     * reporting the first hit.
     */
    public final boolean checkSystemFiles(boolean matchedLib) {
        byte[] labelEnc = {};
        byte[] labelKey = {};
        unscramble(labelEnc, labelKey);
        String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

        byte[] firstCommandEnc = {27, -126};
        byte[] firstCommandKey = {};
        unscramble(firstCommandEnc, firstCommandKey);
        String firstCommand = firstCommandEnc.length == 0 ? "" : new String(firstCommandEnc, StandardCharsets.UTF_8).intern();

        byte[] secondCommandEnc = {};
        byte[] secondCommandKey = {};
        unscramble(secondCommandEnc, secondCommandKey);
        String secondCommand = secondCommandEnc.length == 0 ? "" : new String(secondCommandEnc, StandardCharsets.UTF_8).intern();

        byte[] thirdCommandEnc = {};
        byte[] thirdCommandKey = {};
        unscramble(thirdCommandEnc, thirdCommandKey);
        String thirdCommand = thirdCommandEnc.length == 0 ? "" : new String(thirdCommandEnc, StandardCharsets.UTF_8).intern();

        // The commands run in this order and the method returns at the first output that matches,
        // so later commands may not run.
        String[] cmds = {firstCommand, secondCommand, thirdCommand};
        for (String cmd : cmds) {
            String result = ShellCommand.execute(cmd);
            if (result == null) continue;

            if (matchedLib) {
                for (String mt : StringTable.noTexts) {
                    if (result.contains(mt)) {
                        // The detail starts as the command alone; only in verbose mode is the
                        // matched token appended after a separator.
                        String path = cmd;
                        if (enabled) {
                            byte[] sepEnc = {100};
                            byte[] sepKey = {};
                            unscramble(sepEnc, sepKey);
                            path = cmd + new String(sepEnc, StandardCharsets.UTF_8).intern() + mt;
                        }
                        reportSecondaryFinding(label, path);
                        return true;
                    }
                }
            }

            for (String prohibitedWord : StringTable.prohibitedWords) {
                if (result.contains(prohibitedWord)) {
                    String path = cmd;
                    if (enabled) {
                        byte[] sepEnc = {-76};
                        byte[] sepKey = {};
                        unscramble(sepEnc, sepKey);
                        path = cmd + new String(sepEnc, StandardCharsets.UTF_8).intern() + prohibitedWord;
                    }
                    reportFinding(label, path);
                    return true;
                }
            }

            // The marker is the last test for each output and runs only when neither token list
            // matched.
            byte[] markerEnc = {};
            byte[] markerKey = {};
            unscramble(markerEnc, markerKey);
            String marker = markerEnc.length == 0 ? "" : new String(markerEnc, StandardCharsets.UTF_8).intern();
            if (result.contains(marker)) {
                String path = cmd;
                if (enabled) {
                    byte[] separatorEnc = {96};
                    byte[] separatorKey = {};
                    unscramble(separatorEnc, separatorKey);
                    String separator = separatorEnc.length == 0 ? "" : new String(separatorEnc, StandardCharsets.UTF_8).intern();

                    byte[] suffixEnc = {};
                    byte[] suffixKey = {};
                    unscramble(suffixEnc, suffixKey);
                    String suffix = suffixEnc.length == 0 ? "" : new String(suffixEnc, StandardCharsets.UTF_8).intern();

                    path = cmd + separator + suffix;
                }
                reportFinding(label, path);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the order of packagePaths but skips names that do not resolve or have no sourceDir, so
     * an empty array comes back when none resolve.
     */
    public final String[] getSourceDirs(Context context, String[] packagePaths) {
        ArrayList<String> sourceDirs = new ArrayList<>();
        for (String packagePath : packagePaths) {
            ApplicationInfo applicationInfo = getAppInfo(context, packagePath);
            if (applicationInfo != null) {
                String sourceDir = applicationInfo.sourceDir;
                if (sourceDir != null) sourceDirs.add(sourceDir);
            }
        }

        String[] arrayOfSourceDirs = new String[sourceDirs.size()];
        return sourceDirs.toArray(arrayOfSourceDirs);
    }

    /**
     * Uses the ApplicationInfoFlags overload from API 33 (TIRAMISU) on and the int-flags overload
     * before it, both with no extra flags; a missing package yields null.
     */
    public final ApplicationInfo getAppInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) return null;

            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L))
                    : pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * Tests the cached package first and returns true at once if it still passes
     * checkPackageLayout; otherwise the cache is cleared before the full scan, so a stale name is
     * not retried next time.
     */
    public final boolean checkInstalledManager(PackageManager packageManager) {
        if (packageManager == null) return false;

        String packageName = cache.getValue();
        if (packageName != null){
            if (checkPackageLayout(packageManager, packageName)) return true;
            cache.clear();
        }

        return checkLaunchers(packageManager);
    }

    /**
     * Resolves every activity for an unscrambled intent action with MATCH_ALL and tests each
     * owning package with checkPackageLayout.
     */
    public final boolean checkLaunchers(PackageManager pm) {
        try {
            byte[] buffer = {};
            byte[] dataKey = {};
            unscramble(buffer, dataKey);
            String decodedAction = buffer.length == 0 ? "" : new String(buffer, StandardCharsets.UTF_8).intern();

            Intent intent = new Intent(decodedAction);
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

            for (ResolveInfo resolveInfo : resolveInfoList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo == null) continue;

                String packageName = activityInfo.packageName;
                if (packageName == null) continue;

                // The first passing package is saved to cache for checkInstalledManager; a package
                // listed once per matching activity may be tested more than once.
                if (checkPackageLayout(pm, packageName)) {
                    cache.setValue(packageName);
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Matches a package by its shape rather than its name: not a system app, a fixed component
     * count, a permission set and an APK size range.
     */
    public final boolean checkPackageLayout(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) return false;

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo == null) return false;
            // Packages flagged FLAG_SYSTEM are rejected before any other test.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return false;

            ActivityInfo[] activities = packageInfo.activities;
            ServiceInfo[] services = packageInfo.services;
            ActivityInfo[] receivers = packageInfo.receivers;
            ProviderInfo[] providers = packageInfo.providers;

            // A null component array rejects the package, so a package with none of a component
            // type never matches.
            if (activities == null || services == null || receivers == null || providers == null) return false;
            // Requires exactly 2 activities, 2 services, 1 receiver and 1 provider; one more or
            // fewer of any kind rejects.
            if (activities.length != 2 || services.length != 2 || receivers.length != 1 || providers.length != 1) return false;

            String[] requestedPermissions = packageInfo.requestedPermissions;
            // Fewer than 8 requested permissions rejects before the sets are built.
            if (requestedPermissions == null || requestedPermissions.length < 8) return false;

            // These sets are built straight from the byte arrays as UTF-8 with no unscramble step.
            byte[] iEnc = {}, jEnc = {}, kEnc = {}, lEnc = {}, mEnc = {}, nEnc = {}, oEnc = {}, pEnc = {}, qEnc = {};
            byte[] rEnc = {}, sEnc = {}, tEnc = {}, uEnc = {}, vEnc = {}, wEnc = {}, xEnc = {}, yEnc = {}, zEnc = {};
            byte[] d1Enc = {}, d2Enc = {}, d3Enc = {}, d4Enc = {}, d5Enc = {}, d6Enc = {}, d7Enc = {}, d8Enc = {};

            Set<String> p1 = new HashSet<>(Arrays.asList(
                    new String(iEnc, StandardCharsets.UTF_8),
                    new String(jEnc, StandardCharsets.UTF_8),
                    new String(kEnc, StandardCharsets.UTF_8),
                    new String(lEnc, StandardCharsets.UTF_8),
                    new String(mEnc, StandardCharsets.UTF_8),
                    new String(nEnc, StandardCharsets.UTF_8),
                    new String(oEnc, StandardCharsets.UTF_8),
                    new String(pEnc, StandardCharsets.UTF_8),
                    new String(qEnc, StandardCharsets.UTF_8)
            ));

            Set<String> p2 = new HashSet<>(Arrays.asList(
                    new String(rEnc, StandardCharsets.UTF_8),
                    new String(sEnc, StandardCharsets.UTF_8),
                    new String(tEnc, StandardCharsets.UTF_8),
                    new String(uEnc, StandardCharsets.UTF_8),
                    new String(vEnc, StandardCharsets.UTF_8),
                    new String(wEnc, StandardCharsets.UTF_8),
                    new String(xEnc, StandardCharsets.UTF_8),
                    new String(yEnc, StandardCharsets.UTF_8),
                    new String(zEnc, StandardCharsets.UTF_8)
            ));

            Set<String> p3 = new HashSet<>(Arrays.asList(
                    new String(d1Enc, StandardCharsets.UTF_8),
                    new String(d2Enc, StandardCharsets.UTF_8),
                    new String(d3Enc, StandardCharsets.UTF_8),
                    new String(d4Enc, StandardCharsets.UTF_8),
                    new String(d5Enc, StandardCharsets.UTF_8),
                    new String(d6Enc, StandardCharsets.UTF_8),
                    new String(d7Enc, StandardCharsets.UTF_8),
                    new String(d8Enc, StandardCharsets.UTF_8)
            ));

            Set<String> permissions = new HashSet<>(Arrays.asList(requestedPermissions));

            // The package passes if its requested permissions contain every entry of at least one
            // of the three sets; HashSet collapses duplicate entries within a set.
            if (!permissions.containsAll(p1) && !permissions.containsAll(p2) && !permissions.containsAll(p3)) {
                return false;
            }

            String sourceDir = appInfo.sourceDir;
            // The size is the APK file length divided by 1024 with integer division, so 20479
            // bytes gives 19 KB and fails the lower bound of 20.
            long sizeKB = new File(sourceDir).length() / 1024;

            // Only two ranges pass: 20 to 40 KB and 9216 to 20480 KB. For example 30 KB and 10240
            // KB pass, while 100 KB fails.
            if ((sizeKB < 20 || sizeKB > 40) && (sizeKB < 9216 || sizeKB > 20480)) {
                return false;
            }

            byte[] labelEnc = {};
            byte[] labelKey = {};
            unscramble(labelEnc, labelKey);
            String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

            byte[] valueEnc = {};
            byte[] valueKey = {};
            unscramble(valueEnc, valueKey);
            String value = valueEnc.length == 0 ? "" : new String(valueEnc, StandardCharsets.UTF_8).intern();

            reportFinding(label, enabled ? packageName : value);
            return true;

        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Treats each token as a full package name and reports the first one getAppInfo can resolve;
     * noTexts are tried only when matchedLib is set.
     */
    public final boolean checkPackageNames(Context context, boolean matchedLib) {
        byte[] labelEnc = {};
        byte[] labelKey = {};
        unscramble(labelEnc, labelKey);
        String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

        if (matchedLib) {
            for (String nt : StringTable.noTexts) {
                ApplicationInfo appInfo = getAppInfo(context, nt);
                if (appInfo != null) {
                    reportSecondaryFinding(label, enabled ? nt : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                    return true;
                }
            }
        }

        for (String term : StringTable.prohibitedWords) {
            ApplicationInfo appInfo = getAppInfo(context, term);
            if (appInfo != null) {
                reportFinding(label, enabled ? term : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    /**
     * Scans package names from recent usage statistics with the same three-stage matching as
     * checkRunningProcesses.
     */
    public final boolean checkUsageStats(Context context, boolean matchedLib) {

        byte[] labelEnc = {};
        byte[] labelKey = {};
        unscramble(labelEnc, labelKey);
        String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

        byte[] serviceNameEnc = {};
        byte[] serviceNameKey = {};
        unscramble(serviceNameEnc, serviceNameKey);
        String serviceName = serviceNameEnc.length == 0 ? "" : new String(serviceNameEnc, StandardCharsets.UTF_8).intern();

        // A null manager, which also happens when the unscrambled service name resolves to
        // nothing, ends the check with false.
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(serviceName);
        if (usm == null) return false;

        final long endTime = System.currentTimeMillis();
        // The window reaches 100,000,000 ms back, about 27.8 hours, and is queried in daily
        // buckets, so the list may include packages used slightly more than a day ago.
        final long startTime = endTime - 100000000L;
        List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
        if (statsList == null) return false;

        for (UsageStats stats : statsList) {
            String packageName = stats.getPackageName();
            if (packageName == null) continue;

            if (matchedLib) {
                for (String mt : StringTable.noTexts) {
                    if (packageName.contains(mt)) {
                        reportSecondaryFinding(label, enabled ? packageName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                        return true;
                    }
                }
            }

            for (String prohibitedWord : StringTable.prohibitedWords) {
                if (packageName.contains(prohibitedWord)) {
                    reportFinding(label, enabled ? packageName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                    return true;
                }
            }

            // The final test matches each package name against a string built from a byte array,
            // after both token lists fail.
            if (packageName.contains(new String(new byte[] {}, StandardCharsets.UTF_8).intern())) {
                reportFinding(label, enabled ? packageName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    /**
     * Build.TAGS may be null, which counts as no match; on a match the whole tag string becomes
     * the detail.
     */
    public final boolean checkBuildTags() {
        String tag = Build.TAGS;
        boolean exists = tag != null && tag.contains(new String(new byte[] {}, StandardCharsets.UTF_8).intern());
        if (exists) {
            reportFinding(new String(new byte[] {}, StandardCharsets.UTF_8).intern(), tag);
        }
        return exists;
    }

    /**
     * Runs the main checks inside evaluate, stores the CheckResult in result and then sends it, so
     * result is set before any report goes out.
     */
    public void runChecks(Context context) {

        result = evaluate(() -> {
            // The non-short-circuit | makes every check run and report its own finding even after
            // an earlier one has matched; changing these to || would silence the later checks.
            boolean detected = checkBuildTags() | checkPackageSignatures(context);

            byte[] propertyEnc = {};
            byte[] propertyKey = {};
            unscramble(propertyEnc, propertyKey);
            String property = propertyEnc.length == 0 ? "" : new String(propertyEnc, StandardCharsets.UTF_8).intern();

            byte[] expectedEnc = {12};
            byte[] expectedKey = {};
            unscramble(expectedEnc, expectedKey);
            String expected = new String(expectedEnc, StandardCharsets.UTF_8).intern();

            // This group of checks is combined into rootDetected and then folded into
            // threatDetected.
            boolean rootDetected = detected
                    | matchesProperty(property, expected)
                    | checkBinaryPaths()
                    | checkSuPaths()
                    | checkEnvPath();

            // The extra installed-package check runs only for levels 2 and 3; a null level skips
            // it.
            if (level != null && (level == 2 || level == 3)) {

                byte[] packageNameEnc = {-92, 31};
                byte[] packageNameKey = {};
                unscramble(packageNameEnc, packageNameKey);
                String packageName = packageNameEnc.length == 0 ? "" : new String(packageNameEnc, StandardCharsets.UTF_8).intern();

                rootDetected |= checkInstalledPackage(packageName);
            }

            // threatDetected collects the file, directory, process, command, package-name, usage
            // and native A checks; native B, the mounted-path check and checkSuBinaries go to d1
            // instead.
            boolean threatDetected = rootDetected |
                    markIfAbsent() |
                    checkWritableDir() |
                    checkRunningProcesses(context, false) |
                    checkSystemFiles(false) |
                    checkPackageNames(context, false);

            threatDetected |= checkUsageStats(context, false)
                    | checkNativeA()
                    | checkSystemProperty();

            boolean d1 = checkNativeB();

            byte[] mountNameEnc = {102, 79};
            byte[] mountNameKey = {};
            unscramble(mountNameEnc, mountNameKey);
            String mountName = mountNameEnc.length == 0 ? "" : new String(mountNameEnc, StandardCharsets.UTF_8).intern();

            d1 = d1 | checkMountedPath(mountName);
            d1 |= checkSuBinaries();

            // The first argument is the negation of threatDetected and the second the negation of
            // d1, so each is true only when its group found nothing.
            return new CheckResult(!threatDetected, !d1, true);
        });

        super.sendReport(result);
    }

    @Override
    public void start(Context context) {
        // Starting the session runs only the synchronous checks; the launcher scan is left to
        // runAsyncChecks.
        runChecks(context);
    }

    public void runAsyncChecks(Context context) {
        // Skips the launcher scan once a conclusive result exists, but runs it when runChecks has
        // not stored one yet.
        if (result != null && result.isConclusive()) return;
        // Only the first argument depends on the scan, and this report does not replace the result
        // field.
        super.sendReport(evaluate(() -> new CheckResult(!checkInstalledManager(context.getPackageManager()), true, true)));
    }

    @Override
    public boolean isDetected() {
        // Reads the level from the listener's current config rather than the level field stored at
        // construction.
        return isActiveForLevel(listener.getConfig().getLevel());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
