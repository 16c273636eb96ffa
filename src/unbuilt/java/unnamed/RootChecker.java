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
    public final SettingsStore cache;
    public final Integer level;
    public final boolean enabled;
    public CheckResult result;

    public RootChecker(
            AppHost appHost,
            BitFlags flags,
            SessionListener listener,
            SettingsStore cache
    ) {
        super(appHost, flags, listener);
        this.level = listener.getConfig().getLevel();
        this.enabled = appHost.isVerbose();
        this.cache = cache;
    }

    // XORs outbuf in place with key, byte by byte.
    private static void unscramble(byte[] outbuf, byte[] key) {
        for (int i = 0; i < outbuf.length; i++) {
            outbuf[i] = (byte) (outbuf[i] ^ key[i]);
        }
    }

    public final boolean markIfAbsent() {
        byte[] arr1 = {};
        byte[] key1 = {};
        unscramble(arr1, key1);
        String s1 = arr1.length == 0 ? "" : new String(arr1, StandardCharsets.UTF_8).intern();
        File file = new File(s1);
        boolean d1 = !file.exists();

        if (d1) {
            byte[] cd = {};
            byte[] kc = {};
            unscramble(cd, kc);
            String ge = cd.length == 0 ? "" : new String(cd, StandardCharsets.UTF_8).intern();

            byte[] orderedText = {};
            byte[] textKey = {};
            unscramble(orderedText, textKey);
            String cr = orderedText.length == 0 ? "" : new String(orderedText, StandardCharsets.UTF_8).intern();
            reportFinding(ge, cr);
        }

        return d1;
    }

    public final boolean checkEnvPath() {
        byte[] null$uid = {};
        byte[] envNameKey = {};
        unscramble(null$uid, envNameKey);
        String _env = null$uid.length == 0 ? "" : new String(null$uid, StandardCharsets.UTF_8).intern();
        String _envDl = System.getenv(_env);
        if (_envDl != null) {
            byte[] $feedback = {87};
            byte[] _feedback = {};
            unscramble($feedback, _feedback);
            String separator = $feedback.length == 0 ? "" : new String($feedback, StandardCharsets.UTF_8).intern();
            String[] arr = _envDl.split(separator);
            for (String path : arr) {
                byte[] impClean = {-85, 12};
                byte[] prosType = {};
                unscramble(impClean, prosType);
                String jobField = impClean.length == 0 ? "" : new String(impClean, StandardCharsets.UTF_8).intern();
                if (new File(path, jobField).exists()) {
                    byte[] cpyName = {};
                    byte[] arrIn = {};
                    unscramble(cpyName, arrIn);
                    String crat = cpyName.length == 0 ? "" : new String(cpyName, StandardCharsets.UTF_8).intern();
                    reportFinding(crat, path);
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean checkWritableDir() {
        for (String s : StringTable.writableCheckDirs) {
            File f = new File(s);
            if (f.canWrite()) {
                byte[] abs = {};
                byte[] relPath = {};
                unscramble(abs, relPath);
                String path = abs.length == 0 ? "" : new String(abs, StandardCharsets.UTF_8).intern();
                reportFinding(path, s);
                return true;
            }
        }

        return false;
    }

    public final boolean isInstalled(String pkg) {
        try{
            if(ShellCommand.startProcess(pkg)!=null){
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }

    public final boolean matchesProperty(String key, String expectedValue) {
        byte[] srcBuf = {};
        byte[] srcKey = {};
        unscramble(srcBuf, srcKey);
        String rawPath = srcBuf.length == 0 ? "" : new String(srcBuf, StandardCharsets.UTF_8).intern();

        String rawOutput = ShellCommand.execute(rawPath + key);
        boolean match = rawOutput != null && rawOutput.equals(expectedValue);

        if (match) {
            byte[] keyMaterial = {};
            byte[] encodedPrefix = {};
            unscramble(keyMaterial, encodedPrefix);
            String prefix = keyMaterial.length == 0 ? "" : new String(keyMaterial, StandardCharsets.UTF_8).intern();

            byte[] keyMaterial1 = {};
            byte[] encodedSuffix = {};
            unscramble(keyMaterial1, encodedSuffix);
            String suffix = keyMaterial1.length == 0 ? "" : new String(keyMaterial1, StandardCharsets.UTF_8).intern();

            reportFinding(prefix, key + suffix + expectedValue);
        }
        return match;
    }

    public final boolean checkNativeA() {
        Keys.KeyStore2 ks = Keys.config;

        byte k1 = ByteUtils.toByte(ks.nextValue(1));
        byte k2 = ByteUtils.toByte(ks.nextValue(1));

        byte[] data = Natives.a.m(k1, k2);

        byte[] enc = {};
        byte[] key = {};
        unscramble(enc, key);
        String scrambledDir = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

        Boolean found = decodeFlag(data, k1, k2, scrambledDir);

        if (found != null && found) {
            byte[] secureDir = {};
            byte[] directorySecurityPolicy = {};
            unscramble(secureDir, directorySecurityPolicy);
            String fileLabel = secureDir.length == 0 ? "" : new String(secureDir, StandardCharsets.UTF_8).intern();

            byte[] directoryParts = {};
            byte[] partsKey = {};
            unscramble(directoryParts, partsKey);
            String fileType = directoryParts.length == 0 ? "" : new String(directoryParts, StandardCharsets.UTF_8).intern();

            reportFinding(fileLabel, fileType);
            return true;
        }
        return false;
    }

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
            byte[] secureDir = {};
            byte[] directorySecurityPolicy = {};
            unscramble(secureDir, directorySecurityPolicy);
            String fileLabel = secureDir.length == 0 ? "" : new String(secureDir, StandardCharsets.UTF_8).intern();

            byte[] directoryParts = {};
            byte[] partsKey = {};
            unscramble(directoryParts, partsKey);
            String fileType = directoryParts.length == 0 ? "" : new String(directoryParts, StandardCharsets.UTF_8).intern();

            reportFinding(fileLabel, fileType);
            return true;
        }
        return false;
    }

    public final boolean checkSuBinaries() {
        byte[] form = {};
        byte[] _form = {};
        unscramble(form, _form);
        String s4 = form.length == 0 ? "" : new String(form, StandardCharsets.UTF_8).intern();

        byte[] format = {};
        byte[] _format = {};
        unscramble(format, _format);
        String s6 = format.length == 0 ? "" : new String(format, StandardCharsets.UTF_8).intern();

        if (matchesProperty(s4, s6)) return true;

        byte[] content = {};
        byte[] _content = {};
        unscramble(content, _content);
        String s1 = content.length == 0 ? "" : new String(content, StandardCharsets.UTF_8).intern();

        byte[] struct = {};
        byte[] _struct = {};
        unscramble(struct, _struct);
        String s3 = struct.length == 0 ? "" : new String(struct, StandardCharsets.UTF_8).intern();

        if (matchesProperty(s1, s3)) return true;

        byte[] cont = {};
        byte[] name = {};
        unscramble(cont, name);
        String s8 = cont.length == 0 ? "" : new String(cont, StandardCharsets.UTF_8).intern();

        byte[] key = {};
        byte[] _key = {};
        unscramble(key, _key);
        String s2 = key.length == 0 ? "" : new String(key, StandardCharsets.UTF_8).intern();

        if (matchesProperty(s8, s2)) return true;

        byte[] obj = {};
        byte[] st = {};
        unscramble(obj, st);
        String s7 = obj.length == 0 ? "" : new String(obj, StandardCharsets.UTF_8).intern();

        byte[] pack = {107};
        byte[] packKey = {};
        unscramble(pack, packKey);
        String s5 = pack.length == 0 ? "" : new String(pack, StandardCharsets.UTF_8).intern();

        return matchesProperty(s7, s5);
    }

    public final boolean checkPackageSignatures(Context ctx) {
        Keys.KeyStore2 ks = Keys.config;

        byte k1 = ByteUtils.toByte(ks.nextValue(1));
        byte k2 = ByteUtils.toByte(ks.nextValue(1));

        byte[] packagePathsData = Natives.a.b(k1, k2);

        byte[] enc = {};
        byte[] key = {};
        unscramble(enc, key);
        String scrambledDir = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

        String[] packagePaths = decodeStrings(packagePathsData, k1, k2, scrambledDir);

        if (packagePaths == null) {
            return false;
        }

        byte[] secureDirData = encodeStrings(getSourceDirs(ctx, packagePaths), k1, k2);
        byte[] pkg = Natives.a.c(secureDirData, k1, k2);

        byte[] dirStruct = {};
        byte[] dirDecoder = {};
        unscramble(dirStruct, dirDecoder);
        String part = dirStruct.length == 0 ? "" : new String(dirStruct, StandardCharsets.UTF_8).intern();

        Boolean result = decodeFlag(pkg, k1, k2, part);

        if (result != null && result) {
            byte[] incremented = {};
            byte[] subInc = {};
            unscramble(incremented, subInc);
            String file = incremented.length == 0 ? "" : new String(incremented, StandardCharsets.UTF_8).intern();

            byte[] suffix = {};
            byte[] subFile = {};
            unscramble(suffix, subFile);
            String endSuf = suffix.length == 0 ? "" : new String(suffix, StandardCharsets.UTF_8).intern();

            reportFinding(file, endSuf);
            return true;
        }

        return false;
    }

    public final boolean checkInstalledPackage(String s) {
        boolean calculated = isInstalled(s);
        if (calculated) {

            byte[] resolve = {};
            byte[] dispatcher = {};
            unscramble(resolve, dispatcher);
            String combined = resolve.length == 0 ? "" : new String(resolve, StandardCharsets.UTF_8).intern();

            reportFinding(combined, s);
        }
        return calculated;
    }

    public final boolean checkRunningProcesses(Context context, boolean matchedLib) {
        byte[] procInto = {};
        byte[] filePath = {};
        unscramble(procInto, filePath);
        String folder = procInto.length == 0 ? "" : new String(procInto, StandardCharsets.UTF_8).intern();

        byte[] disciplineEncod = {};
        byte[] disciplineResType = {};
        unscramble(disciplineEncod, disciplineResType);
        String funDecoded = disciplineEncod.length == 0 ? "" : new String(disciplineEncod, StandardCharsets.UTF_8).intern();

        ActivityManager am = (ActivityManager) context.getSystemService(funDecoded);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName == null) continue;

            if (matchedLib) {
                for (String mt : StringTable.noTexts) {
                    if (process.processName.contains(mt)) {
                        reportSecondaryFinding(folder, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                        return true;
                    }
                }
            }

            for (String prohibitedWord : StringTable.prohibitedWords) {
                if (process.processName.contains(prohibitedWord)) {
                    reportFinding(folder, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                    return true;
                }
            }

            byte[] joinedContent = {};
            byte[] dotByte = {};
            unscramble(joinedContent, dotByte);
            String joined = joinedContent.length == 0 ? "" : new String(joinedContent, StandardCharsets.UTF_8).intern();
            if (process.processName.contains(joined)) {
                reportFinding(folder, enabled ? process.processName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    public final boolean checkBinaryPaths() {
        for (String bin : StringTable.binaryPaths) {
            File f = new File(bin);
            if (f.exists()) {

                byte[] route = {};
                byte[] path = {};
                unscramble(route, path);
                String route1 = route.length == 0 ? "" : new String(route, StandardCharsets.UTF_8).intern();

                reportFinding(route1, bin);
                return true;
            }
        }
        return false;
    }

    public final boolean checkSuPaths() {
        for (String suffix : StringTable.pathSuffixes) {
            if (checkPathWithSuffix(suffix)) return true;
        }
        return false;
    }

    public final boolean checkPathWithSuffix(String s) {
        for (String prefix : StringTable.pathPrefixes) {
            String path = prefix + s;
            File file = new File(path);
            if (file.exists()) {

                byte[] q = {};
                byte[] fp = {};
                unscramble(q, fp);
                String s1 = q.length == 0 ? "" : new String(q, StandardCharsets.UTF_8).intern();

                reportFinding(s1, prefix + s);
                return true;
            }
        }
        return false;
    }

    public final boolean checkMountedPath(String suffix) {
        for (String prefix : StringTable.commandPrefixes) {
            byte[] initTmp = {-106};
            byte[] zero = {};
            unscramble(initTmp, zero);
            String z = initTmp.length == 0 ? "" : new String(initTmp, StandardCharsets.UTF_8).intern();

            String command = prefix + z + suffix;
            String output = ShellCommand.execute(command);
            if (output != null) {

                byte[] incr = {};
                byte[] incremented = {};
                unscramble(incr, incremented);
                String inc = incr.length == 0 ? "" : new String(incr, StandardCharsets.UTF_8).intern();

                byte[] enc = {-65};
                byte[] inv = {};
                unscramble(enc, inv);
                String full = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

                reportFinding(inc, prefix + full + suffix);
                return true;
            }
        }
        return false;
    }

    public final boolean checkSystemProperty() {
        byte[] objData = {};
        byte[] fieldCls = {};
        unscramble(objData, fieldCls);
        String target = objData.length == 0 ? "" : new String(objData, StandardCharsets.UTF_8).intern();

        Integer code = ShellCommand.invokeIntMethod(target);
        if (code.equals(1)) {

            byte[] metaType = {};
            byte[] abstract_class = {};
            unscramble(metaType, abstract_class);
            String meta = metaType.length == 0 ? "" : new String(metaType, StandardCharsets.UTF_8).intern();

            byte[] serialized = {};
            byte[] serializedResType = {};
            unscramble(serialized, serializedResType);
            String clonedMeta = serialized.length == 0 ? "" : new String(serialized, StandardCharsets.UTF_8).intern();

            reportFinding(meta, target + clonedMeta + code);
            return true;
        }
        return false;
    }

    public final boolean checkSystemFiles(boolean matchedLib) {
        byte[] procInto = {};
        byte[] parentPath = {};
        unscramble(procInto, parentPath);
        String parent = procInto.length == 0 ? "" : new String(procInto, StandardCharsets.UTF_8).intern();

        byte[] referencKey = {27, -126};
        byte[] referencKeyResult = {};
        unscramble(referencKey, referencKeyResult);
        String ref = referencKey.length == 0 ? "" : new String(referencKey, StandardCharsets.UTF_8).intern();

        byte[] prohKey = {};
        byte[] prohKeyResult = {};
        unscramble(prohKey, prohKeyResult);
        String second = prohKey.length == 0 ? "" : new String(prohKey, StandardCharsets.UTF_8).intern();

        byte[] obsoleteSplitting = {};
        byte[] obsAfter = {};
        unscramble(obsoleteSplitting, obsAfter);
        String split = obsoleteSplitting.length == 0 ? "" : new String(obsoleteSplitting, StandardCharsets.UTF_8).intern();

        String[] cmds = {ref, second, split};
        for (String cmd : cmds) {
            String result = ShellCommand.execute(cmd);
            if (result == null) continue;

            if (matchedLib) {
                for (String mt : StringTable.noTexts) {
                    if (result.contains(mt)) {
                        String path = cmd;
                        if (enabled) {
                            byte[] sepEnc = {100};
                            byte[] sepKey = {};
                            unscramble(sepEnc, sepKey);
                            path = cmd + new String(sepEnc, StandardCharsets.UTF_8).intern() + mt;
                        }
                        reportSecondaryFinding(parent, path);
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
                    reportFinding(parent, path);
                    return true;
                }
            }

            byte[] enc = {};
            byte[] dec = {};
            unscramble(enc, dec);
            String enc1 = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();
            if (result.contains(enc1)) {
                String path = cmd;
                if (enabled) {
                    byte[] s1 = {96};
                    byte[] s2 = {};
                    unscramble(s1, s2);
                    String enc2 = s1.length == 0 ? "" : new String(s1, StandardCharsets.UTF_8).intern();

                    byte[] enc3 = {};
                    byte[] enc4 = {};
                    unscramble(enc3, enc4);
                    String enc5 = enc3.length == 0 ? "" : new String(enc3, StandardCharsets.UTF_8).intern();

                    path = cmd + enc2 + enc5;
                }
                reportFinding(parent, path);
                return true;
            }
        }
        return false;
    }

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

    public final boolean checkInstalledManager(PackageManager packageManager) {
        if (packageManager == null) return false;

        String packageName = cache.getValue();
        if (packageName != null){
            if (checkPackageLayout(packageManager, packageName)) return true;
            cache.clear();
        }

        return checkLaunchers(packageManager);
    }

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

                if (checkPackageLayout(pm, packageName)) {
                    cache.setValue(packageName);
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public final boolean checkPackageLayout(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) return false;

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo == null) return false;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return false;

            ActivityInfo[] activities = packageInfo.activities;
            ServiceInfo[] services = packageInfo.services;
            ActivityInfo[] receivers = packageInfo.receivers;
            ProviderInfo[] providers = packageInfo.providers;

            if (activities == null || services == null || receivers == null || providers == null) return false;
            if (activities.length != 2 || services.length != 2 || receivers.length != 1 || providers.length != 1) return false;

            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null || requestedPermissions.length < 8) return false;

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

            if (!permissions.containsAll(p1) && !permissions.containsAll(p2) && !permissions.containsAll(p3)) {
                return false;
            }

            String sourceDir = appInfo.sourceDir;
            long sizeKB = new File(sourceDir).length() / 1024;

            if ((sizeKB < 20 || sizeKB > 40) && (sizeKB < 9216 || sizeKB > 20480)) {
                return false;
            }

            byte[] wEnc2 = {};
            byte[] wKey2 = {};
            unscramble(wEnc2, wKey2);
            String label = wEnc2.length == 0 ? "" : new String(wEnc2, StandardCharsets.UTF_8).intern();

            byte[] sEnc2 = {};
            byte[] sKey2 = {};
            unscramble(sEnc2, sKey2);
            String value = sEnc2.length == 0 ? "" : new String(sEnc2, StandardCharsets.UTF_8).intern();

            reportFinding(label, enabled ? packageName : value);
            return true;

        } catch (Exception ignored) {
            return false;
        }
    }

    public final boolean checkPackageNames(Context context, boolean matchedLib) {
        byte[] packIntoClean = {};
        byte[] fileHandle = {};
        unscramble(packIntoClean, fileHandle);
        String folderClean = packIntoClean.length == 0 ? "" : new String(packIntoClean, StandardCharsets.UTF_8).intern();

        if (matchedLib) {
            for (String nt : StringTable.noTexts) {
                ApplicationInfo appInfo = getAppInfo(context, nt);
                if (appInfo != null) {
                    reportSecondaryFinding(folderClean, enabled ? nt : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                    return true;
                }
            }
        }

        for (String term : StringTable.prohibitedWords) {
            ApplicationInfo appInfo = getAppInfo(context, term);
            if (appInfo != null) {
                reportFinding(folderClean, enabled ? term : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    public final boolean checkUsageStats(Context context, boolean en) {

        byte[] labelEnc = {};
        byte[] labelKey = {};
        unscramble(labelEnc, labelKey);
        String label = labelEnc.length == 0 ? "" : new String(labelEnc, StandardCharsets.UTF_8).intern();

        byte[] task = {};
        byte[] suspensionTask = {};
        unscramble(task, suspensionTask);
        String taskStatus = task.length == 0 ? "" : new String(task, StandardCharsets.UTF_8).intern();

        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(taskStatus);
        if (usm == null) return false;

        final long endTime = System.currentTimeMillis();
        final long startTime = endTime - 100000000L;
        List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
        if (statsList == null) return false;

        for (UsageStats stats : statsList) {
            String packageName = stats.getPackageName();
            if (packageName == null) continue;

            if (en) {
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

            if (packageName.contains(new String(new byte[] {}, StandardCharsets.UTF_8).intern())) {
                reportFinding(label, enabled ? packageName : new String(new byte[] {}, StandardCharsets.UTF_8).intern());
                return true;
            }
        }

        return false;
    }

    public final boolean checkBuildTags() {
        String tag = Build.TAGS;
        boolean exists = tag != null && tag.contains(new String(new byte[] {}, StandardCharsets.UTF_8).intern());
        if (exists) {
            reportFinding(new String(new byte[] {}, StandardCharsets.UTF_8).intern(), tag);
        }
        return exists;
    }

    public void runChecks(Context context) {

        result = evaluate(() -> {
            boolean detected = checkBuildTags() | checkPackageSignatures(context);

            byte[] enc = {};
            byte[] key = {};
            unscramble(enc, key);
            String decoded = enc.length == 0 ? "" : new String(enc, StandardCharsets.UTF_8).intern();

            byte[] valueEnc = {12};
            byte[] valueKey = {};
            unscramble(valueEnc, valueKey);
            String expected = new String(valueEnc, StandardCharsets.UTF_8).intern();

            boolean rootDetected = detected
                    | matchesProperty(decoded, expected)
                    | checkBinaryPaths()
                    | checkSuPaths()
                    | checkEnvPath();

            if (level != null && (level == 2 || level == 3)) {

                byte[] uriPart = {-92, 31};
                byte[] newObject = {};
                unscramble(uriPart, newObject);
                String scheme = uriPart.length == 0 ? "" : new String(uriPart, StandardCharsets.UTF_8).intern();

                rootDetected |= checkInstalledPackage(scheme);
            }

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

            byte[] semantVolum = {102, 79};
            byte[] container = {};
            unscramble(semantVolum, container);
            String mountName = semantVolum.length == 0 ? "" : new String(semantVolum, StandardCharsets.UTF_8).intern();

            d1 = d1 | checkMountedPath(mountName);
            d1 |= checkSuBinaries();

            return new CheckResult(!threatDetected, !d1, true);
        });

        super.sendReport(result);
    }

    @Override
    public void start(Context context) {
        runChecks(context);
    }

    public void runAsyncChecks(Context context) {
        if (result != null && result.isConclusive()) return;
        super.sendReport(evaluate(() -> new CheckResult(!checkInstalledManager(context.getPackageManager()), true, true)));
    }

    @Override
    public boolean isDetected() {
        return isActiveForLevel(listener.getConfig().getLevel());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
