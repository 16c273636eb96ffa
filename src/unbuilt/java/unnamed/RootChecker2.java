/*
 * Runs a set of app integrity checks on the running package and folds their findings into one
 * SyncOptions result. runAllChecks records a legacy ADB flag, then checks the signing certificate
 * against the alias hashes in trustedLists, the package name against its host list, the native
 * library folder and APK entries for listed file names, two native checks and an external tamper
 * flag. Each failing check records its findings through the inherited addDetail or addCertificate
 * and returns true. Every detail key, algorithm name, file name and settings key is built at
 * runtime by running decode over a byte array and reading the result as UTF-8.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import com.aheaditec.talsec_security.security.Natives;

import common.ValuePair;

import hookholder.ArrayWiper;

import keys.Keys;

import security.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extends BaseSyncTask, which supplies the members used here but not declared here: settings,
 * deviceInfoProvider, isEnabled, apply, runGuarded, addDetail, addCertificate, encodeValues and
 * the two native result decoders.
 */
public final class RootChecker2 extends BaseSyncTask {

    /**
     * Supplies two string lists: getAliases holds Base64 digests of accepted signing certificates
     * and also feeds the native certificate check; getHosts holds accepted package names and also
     * feeds the native hash check.
     */
    public final ComponentInfo trustedLists;


    /**
     * Only getTamperInfo is read from this object; any non-null value it returns is treated as a
     * tamper finding by checkTamperFlag.
     */
    public final ClientSettings tamperChecker;


    /**
     * The first three arguments go unchanged to BaseSyncTask; the last two are kept because every
     * signature, package name and native check reads them on each run.
     */
    public RootChecker2(
            SecurityReporter securityReport,
            BitFlags reportFlags,
            SessionListener dataListener,
            ComponentInfo trustedLists,
            ClientSettings tamperChecker
    ) {
        super(securityReport, reportFlags, dataListener);

        this.trustedLists = trustedLists;
        this.tamperChecker = tamperChecker;
    }

    /**
     * Reads the check mode from the configuration on every call rather than caching it, so a
     * configuration change takes effect on the next run.
     */
    @Override
    public boolean isCheckEnabled() {
        return isEnabled(
                deviceInfoProvider.getConfiguration().getCheckMode()
        );
    }

    /**
     * The only work is report, so a scheduled check and a direct call to report follow the same
     * path.
     */
    @Override
    public void onCheck(final Context context) {
        report(context);
    }

    public void report(final Context context) {
        // The lambda defers runAllChecks until runGuarded invokes it, and whatever runGuarded
        // returns is handed to apply.
        apply(runGuarded(() -> runAllChecks(context)));
    }

    public final SyncOptions runAllChecks(final Context context) {
        // The ADB flag is stored in settings but never joins either threat result, so it cannot
        // make the returned SyncOptions fail.
        final boolean hasAdbEnabled = isLegacyAdbEnabled(context);
        settings.putFlag(PrefKeys.Flag.LEGACY_ADB, hasAdbEnabled);

        boolean threatDetected = checkSignatures(getSignaturesSafe(context));
        // SIGNATURE_TAMPERED is written before the package name and install source results are
        // merged in, so the stored flag reflects only the signature check.
        settings.putFlag(PrefKeys.Flag.SIGNATURE_TAMPERED, threatDetected);

        // Non-short-circuit | makes every check run and record its details even after an earlier
        // one has failed. Example: trusted signature (false), wrong package name (true), clean
        // install source (false) gives true.
        threatDetected = threatDetected | checkPackageName(context, context.getPackageName()) | checkInstallationSource(context);

        // Running the native hash check into a local first means it runs before the native
        // certificate check, whose call opens the next expression.
        final boolean nativeHashMismatch = checkNativeHash(context);
        final boolean integrityThreat = checkNativeCertificate(context) | nativeHashMismatch | checkTamperFlag();

        // Both threat flags are negated, so true in the first two slots means that group passed;
        // the third argument is always true.
        return new SyncOptions(!threatDetected, !integrityThreat, true);
    }

    /**
     * A missing package is turned into an empty array, which checkSignatures then treats as a
     * threat through its zero-signature case rather than skipping the check.
     */
    public final Signature[] getSignaturesSafe(final Context context) {
        try {
            return getSignatures(context);
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    /**
     * Returns null when the package manager or package name is null, and lets
     * NameNotFoundException escape when the package cannot be found, so callers must handle both
     * outcomes.
     */
    public final PackageInfo getPackageInfoFor(final Context context, final int flags) throws PackageManager.NameNotFoundException {
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();

        if (packageManager==null || packageName == null) {
            return null;
        }
        
        return packageManager.getPackageInfo(packageName, flags);

    }

    public final Signature[] getSignatures(final Context context) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES asks the package manager to fill PackageInfo.signatures, which is the
        // only field read from the result.
        final PackageInfo packageInfo = getPackageInfoFor(context, PackageManager.GET_SIGNATURES);
        // A null PackageInfo or a null signatures field both give an empty array, so
        // checkSignatures never receives null.
        if (packageInfo == null) {
            return new Signature[0];
        }
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            return signatures;
        } 
        return new Signature[0];
        
    }
    
    /**
     * Returns true when the signatures are a threat. Only a single trusted signature passes; zero
     * signatures, or more than one signature even when each is trusted, record a detail and return
     * true. Example: two signatures that both appear in the alias list still return true through
     * the default case.
     */
    public final boolean checkSignatures(final Signature[] signatures) {
        final String exception;
        final String exceptionMessage;
        switch (signatures.length) {
            case 0: {
                final byte[] exceptionBytes = {};
                // decode works on exceptionBytes in place, so the String is built from that same
                // array only after the call; every decode use below follows this order.
                decode(exceptionBytes, new byte[]{});
                final Charset charset = StandardCharsets.UTF_8;
                // intern returns the canonical String instance for this text, so repeated runs
                // reuse one object.
                exception = new String(exceptionBytes, charset).intern();
                final byte[] messageBytes = {};
                decode(messageBytes, new byte[]{});
                exceptionMessage = new String(messageBytes, charset).intern();
                break;
            }
            case 1: {
                // checkSignature also returns false when hashing fails, after recording its own
                // error detail, so a hashing failure lands in the recording code below too.
                if (checkSignature(signatures[0])) {
                    return false;
                }
                // The hash is computed a second time here for the report; if hashing or
                // certificate parsing throws, the exception message is recorded under a separate
                // error key instead.
                try {
                    final byte[] hashKeyBytes = {};
                    decode(hashKeyBytes, new byte[]{});
                    final Charset charset = StandardCharsets.UTF_8;
                    this.addDetail(new String(hashKeyBytes, charset).intern(), getSignatureHash(signatures[0]));
                    final byte[] certificateKeyBytes = {};
                    decode(certificateKeyBytes, new byte[]{});
                    this.addCertificate(new String(certificateKeyBytes, charset).intern(), toCertificate(signatures[0]));
                } catch (final Exception ex) {
                    final byte[] errorKeyBytes = {};
                    decode(errorKeyBytes, new byte[]{});
                    final Charset charset = StandardCharsets.UTF_8;
                    final String errorKey = new String(errorKeyBytes, charset).intern();
                    final String errorMessage;
                    // A null exception message is replaced by a decoded fallback so addDetail
                    // always receives a non-null value from this branch.
                    if (ex.getMessage() == null) {
                        final byte[] messageBytes = {};
                        decode(messageBytes, new byte[]{});
                        errorMessage = new String(messageBytes, charset).intern();
                    } else {
                        errorMessage = ex.getMessage();
                    }
                    this.addDetail(errorKey, errorMessage);
                }
                // A single untrusted signature counts as a threat whether its details were
                // recorded or an error was recorded in their place.
                return true;
            }
            // Reached for two or more signatures; the detail pair is built the same way as in the
            // empty case and recorded after the switch.
            default: {
                final byte[] exceptionBytes = {};
                decode(exceptionBytes, new byte[]{});
                final Charset charset = StandardCharsets.UTF_8;
                exception = new String(exceptionBytes, charset).intern();
                final byte[] messageBytes = {};
                decode(messageBytes, new byte[]{});
                exceptionMessage = new String(messageBytes, charset).intern();
            }
        }

        // Shared recording step for the zero and multiple signature cases, which set exception and
        // exceptionMessage before breaking out of the switch.
        addDetail(exception, exceptionMessage);
        return true;
    }

    /**
     * Any CheckException from hashing is recorded as a detail and the signature is reported as
     * untrusted, so this method never throws.
     */
    public final boolean checkSignature(final Signature signature) {
        try {
            return isSignatureTrusted(signature);
        } catch (final CheckException signNotFound) {
            final byte[] errorKeyBytes = {};
            decode(errorKeyBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            final String errorKey = new String(errorKeyBytes, charset).intern();
            final String errorMessage;
            // Same null-message fallback as in checkSignatures, keeping the recorded value
            // non-null.
            if (signNotFound.getMessage() == null) {
                final byte[] messageBytes = {};
                decode(messageBytes, new byte[]{});
                final Charset messageCharset = StandardCharsets.UTF_8;
                errorMessage = new String(messageBytes, messageCharset).intern();
            } else {
                errorMessage = signNotFound.getMessage();
            }
            this.addDetail(errorKey, errorMessage);
        }
        return false;
    }

    /**
     * Scans the whole alias list without stopping early; the result is true if any entry equals
     * the computed hash. An empty alias list makes every signature untrusted.
     */
    public final boolean isSignatureTrusted(final Signature trusted) throws CheckException {
        final String hash = getSignatureHash(trusted);
        boolean isTrusted = false;
        for (final String trustedHash : trustedLists.getAliases()) {
            if (trustedHash.equals(hash)) {
                isTrusted = true;
            }
        }
        return isTrusted;
    }

    public final String getSignatureHash(final Signature signature) throws CheckException {
        // The digest covers the raw signature bytes, and NO_WRAP keeps the Base64 text on one
        // line, so alias entries must use exactly this encoding to match.
        final byte[] hashByteArray = digest2(signature.toByteArray());
        final String hash = Base64.encodeToString(hashByteArray, Base64.NO_WRAP);
        // The digest bytes are wiped once encoded; only the Base64 String remains in use.
        ArrayWiper.wipe(hashByteArray);
        return hash;
    }

    public static X509Certificate toCertificate(final Signature signature) throws CertificateException {
        final byte[] typeBytes = {};
        decode(typeBytes, new byte[]{});
        final Charset charset = StandardCharsets.UTF_8;
        // The certificate factory type name is decoded at runtime before getInstance is called.
        final CertificateFactory cf = CertificateFactory.getInstance(new String(typeBytes, charset).intern());
        final byte[] certificateBytes = signature.toByteArray();
        // The signature bytes are parsed as a certificate and cast to X509Certificate; a parse
        // error or a failed cast surfaces as an exception, which the caller in checkSignatures
        // catches.
        return (X509Certificate) cf.generateCertificate(
                new ByteArrayInputStream(certificateBytes)
        );
    }

    /**
     * Hashes the given bytes with an algorithm whose name is decoded at runtime; a fresh
     * MessageDigest is created on each call.
     */
    public static byte[] digest2(final byte[] sig) throws CheckException {
        try {
            final byte[] algorithmBytes = {};
            decode(algorithmBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            MessageDigest md = MessageDigest.getInstance(new String(algorithmBytes, charset).intern());
            return md.digest(sig);
        } catch (final NoSuchAlgorithmException noSuchAlg) {
            final byte[] messageBytes = {};
            decode(messageBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            final String message = new String(messageBytes, charset).intern();
            // NoSuchAlgorithmException is wrapped in CheckException with code -8884 and a decoded
            // message, keeping the original exception as the cause.
            throw new CheckException(-8884, message, noSuchAlg);
        }
    }

    /**
     * Returns true when actual equals no entry in the host list, comparing by exact,
     * case-sensitive string equality. An empty host list always yields true.
     */
    public final boolean checkPackageName(final Context context, final String actual) {
        boolean wasFound = false;
        for (final String hosts : trustedLists.getHosts()) {
            if (hosts.equals(actual)) {
                wasFound = true;
            }
        }

        if (!wasFound) {
            final byte[] keyBytes = {};
            decode(keyBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            // The recorded value is read again from the context rather than taken from actual;
            // runAllChecks passes the context's own package name, so the two agree there.
            this.addDetail(new String(keyBytes, charset).intern(), context.getPackageName());
            return true;
        }
        return false;
    }

    public final boolean checkNativeHash(final Context context) {
        final Keys.Default random = Keys.DEFAULT;
        // Two random bytes are drawn for each call: keyId and pos are shared by encodeValues, the
        // native call and decodeHashResult, so all three must receive the same pair.
        final byte keyId = ByteUtils.first(random.nextBytes(1));
        final byte pos = ByteUtils.first(random.nextBytes(1));
        // The host list is encoded with the fresh keyId and pos before going to the native hash
        // routine, and its byte reply is read back with the same pair.
        final byte[] reversed = Natives.a.h(context, encodeValues(trustedLists.getHosts(), keyId, pos), keyId, pos);
        final byte[] errorBytes = {};
        decode(errorBytes, new byte[]{});
        final Charset charset = StandardCharsets.UTF_8;
        // decodeHashResult is given a decoded error text; a non-null return is taken as a mismatch
        // message to record.
        final String hashError = decodeHashResult(reversed, keyId, pos, new String(errorBytes, charset).intern());
        if (hashError != null) {
            final byte[] keyBytes = {};
            decode(keyBytes, new byte[]{});
            this.addDetail(new String(keyBytes, charset).intern(), hashError);
            return true;
        }
        return false;
    }

    /**
     * Follows the same random keyId and pos scheme as checkNativeHash, but sends the alias list to
     * the native certificate routine.
     */
    public final boolean checkNativeCertificate(final Context context) {
        final Keys.Default random = Keys.DEFAULT;
        final byte keyId = ByteUtils.first(random.nextBytes(1));
        final byte pos = ByteUtils.first(random.nextBytes(1));
        final byte[] reversed = Natives.a.j(context, encodeValues(trustedLists.getAliases(), keyId, pos), keyId, pos);
        final byte[] errorBytes = {};
        decode(errorBytes, new byte[]{});
        final Charset charset = StandardCharsets.UTF_8;
        final ValuePair certResult = decodeCertificateResult(reversed, keyId, pos, new String(errorBytes, charset).intern());
        // Any non-null result counts as a threat, even when both halves are null; each half is
        // recorded only when present, the first as a text detail and the second as a certificate.
        if (certResult != null) {
            if (certResult.getFirst() != null) {
                final byte[] keyBytes = {};
                decode(keyBytes, new byte[]{});
                this.addDetail(new String(keyBytes, charset).intern(), (String) certResult.getFirst());
            }
            if (certResult.getSecond() != null) {
                final byte[] keyBytes = {};
                decode(keyBytes, new byte[]{});
                this.addCertificate(new String(keyBytes, charset).intern(), (X509Certificate) certResult.getSecond());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when any of three decoded file names is found, either as a regular file
     * directly in the native library folder or as the last path segment of a matching entry in the
     * base or split APKs. Missing package data, and any exception escaping the outer try, give
     * false.
     */
    public final boolean checkInstallationSource(final Context context) {
        try {
            final String packageName = context.getPackageName();
            final PackageManager packageManager = context.getPackageManager();

            // Without a package name or package manager the check reports no threat rather than
            // failing.
            if (packageName == null || packageManager == null) {
                return false;
            }

            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return false;
            }

            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            if (applicationInfo == null) {
                return false;
            }

            // The three names are decoded once into a fixed-size list, and every later contains
            // call on it is an exact, case-sensitive match.
            final String[] fileNames = new String[3];
            final byte[] firstNameBytes = {};
            decode(firstNameBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            fileNames[0] = new String(firstNameBytes, charset).intern();
            final byte[] secondNameBytes = {};
            decode(secondNameBytes, new byte[]{});
            fileNames[1] = new String(secondNameBytes, charset).intern();
            final byte[] thirdNameBytes = {};
            decode(thirdNameBytes, new byte[]{});
            fileNames[2] = new String(thirdNameBytes, charset).intern();
            final List<String> fileList = Arrays.asList(fileNames);

            final String nativeLibDir = applicationInfo.nativeLibraryDir;

            // useNative becomes true only when the folder exists, is a directory and lists at
            // least one entry; a null nativeLibraryDir leaves it false and nativePath null.
            boolean useNative = false;
            final File nativePath;
            if (nativeLibDir != null) {
                nativePath = new File(nativeLibDir);
                if (nativePath.exists() && nativePath.isDirectory()) {
                    final File[] nativeFiles = nativePath.listFiles();
                    useNative = nativeFiles != null && nativeFiles.length > 0;
                }
            } else {
                nativePath = null;
            }

            if (useNative) {
                // The folder is listed a second time, which can again return null, so the result
                // is checked before the loop.
                final File[] nativeFiles = nativePath.listFiles();

                if (nativeFiles != null) {
                    for (File file : nativeFiles) {
                        // Subdirectories are skipped; only the folder's top-level regular files
                        // are compared by name.
                        if (!file.isFile()) {
                            continue;
                        }

                        // The first matching name ends the whole check with true, skipping the APK
                        // scan.
                        if (fileList.contains(file.getName())) {
                            return true;
                        }
                    }
                }
            }

            // The capacity of 10 is only an initial size; the list grows to fit any number of
            // split APKs.
            final List<String> pathsToCheck = new ArrayList<>(10);

            // The base APK path comes first; a null value is allowed here and skipped inside the
            // loop.
            pathsToCheck.add(applicationInfo.sourceDir);

            final String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null) {
                // Split APK paths, when present, are scanned after the base APK in array order.
                Collections.addAll(pathsToCheck, splitSourceDirs);
            }

            for (String sourcePath : pathsToCheck) {
                if (sourcePath == null) {
                    continue;
                }
                final File pathFile = new File(sourcePath);
                // Paths that are missing or are not regular files are skipped without opening
                // them.
                if (!pathFile.exists() || !pathFile.isFile()) {
                    continue;
                }

                // try-with-resources closes the archive even on the early return true; a failure
                // while opening or reading one archive is swallowed and the loop moves on to the
                // next path.
                try (ZipFile zipFile = new ZipFile(pathFile)) {
                    final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        final ZipEntry entry = entries.nextElement();
                        final String entryName = entry.getName();

                        final byte[] prefixBytes = {};
                        decode(prefixBytes, new byte[]{});
                        // The prefix and suffix are decoded again for every entry, and an entry
                        // must pass both filters before its file name is extracted.
                        if (!entryName.startsWith(new String(prefixBytes, charset).intern())) {
                            continue;
                        }
                        final byte[] suffixBytes = {};
                        decode(suffixBytes, new byte[]{});
                        if (!entryName.endsWith(new String(suffixBytes, charset).intern())) {
                            continue;
                        }


                        // Entries with no slash, or whose last character is a slash, are skipped.
                        // Example: for dir/sub/x, lastIndexOf gives 7, the test passes, and
                        // substring(8) yields x; for dir/ it gives 3, which equals length minus 1,
                        // so the entry is skipped.
                        int lastSlash = entryName.lastIndexOf('/');
                        if (lastSlash < 0 || lastSlash >= entryName.length() - 1) {
                            continue;
                        }

                        String fileName = entryName.substring(lastSlash + 1);

                        if (fileList.contains(fileName)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
        } catch (final Exception ignore) {
            // do nothing - no libs found, or unknown exception,
            return false;
        }
        // Reached when neither the native folder nor any archive held a listed name.
        return false;
    }

    /**
     * Any non-null tamper info is recorded under a decoded key and counts as a threat; null means
     * no finding.
     */
    public final boolean checkTamperFlag() {
        final String data = tamperChecker.getTamperInfo();
        if (data != null) {
            final byte[] keyBytes = {};
            decode(keyBytes, new byte[]{});
            final Charset charset = StandardCharsets.UTF_8;
            this.addDetail(new String(keyBytes, charset).intern(), data);
            return true;
        }
        return false;
    }

    /**
     * Always true, so no device or platform condition keeps this check from running.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    public final boolean isLegacyAdbEnabled(final Context context) {
        // On API 26 (Android O) and later this returns false without reading the setting at all;
        // && keeps isAdbEnabled from running there.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && isAdbEnabled(context);
    }

    public final boolean isAdbEnabled(final Context context) {
        // Only the exact value 1 counts as enabled; any other stored number counts as disabled.
        return getAdbEnabledSetting(context) == 1;
    }

    public final int getAdbEnabledSetting(final Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final byte[] keyBytes = {};
        decode(keyBytes, new byte[]{});
        final Charset charset = StandardCharsets.UTF_8;
        // The setting name is decoded before the lookup, and the default of 0 makes a missing
        // setting read as disabled.
        return Settings.Global.getInt(
                contentResolver, new String(keyBytes, charset).intern(), 0
        );
    }

    // Decrypts data in place with the given key: 16-bit block rounds over 4-byte blocks, XOR over the trailing bytes.
    private static void decode(byte[] data, byte[] key) {
        // Every starting value below is derived from the length of the runtime class name and from
        // ClassKey.mix on this class, so renaming the class or moving its package changes them
        // all.
        int notLength = ~RootChecker2.class.getName().length();
        int index = (~((RootChecker2.class.getName().length() | 0x42fdd19 | notLength) - (notLength | RootChecker2.class.getName().length() & 0xfbd022e6))
                & 0x8a042208) + (RootChecker2.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        // ClassKey.mix is called with this class and -1 here and at several points below.
        int classValue = ClassKey.mix(RootChecker2.class, -1);
        int blockEnd = (classValue | 0x954fecc5) - ((0x14decc5 | classValue) ^ 0x9402a001)
                + ((RootChecker2.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        int left = ((~RootChecker2.class.getName().length() | 0xdda24923) & 0x10824042)
                + (RootChecker2.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int right = ((~RootChecker2.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
                + (RootChecker2.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int sumBits = (~RootChecker2.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
        int nameLength = RootChecker2.class.getName().length();
        int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + sumBits;
        int round = (~RootChecker2.class.getName().length() | 0xffefbfff) + 689325073
                + (RootChecker2.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int stateBits = (~RootChecker2.class.getName().length() | 0x5776618) & 0xc02c8254;
        int stateLength = RootChecker2.class.getName().length();
        int state = stateBits + (0x905020 | (stateLength | 0xc088c064) - (stateLength ^ 0xc088c064)) ^ 0x58fd1772;
        // Stays null until the allocation case runs; the key schedule fill case and the round case
        // read it, so they must come after that case.
        short[] keySchedule = null;
        // Each pass runs one case chosen by state; a case either sets state and continues, or
        // breaks so the shared step at the end sets it. The loop ends only in the case that
        // returns.
        while (true) {
            int nextBase;
            int nextKey;
            int addend;
            int difference;
            int addMask;
            int jumpBase;
            int jumpKey;
            int branchBase;
            int branchKey;
            switch (state) {
                // Block loop test: while index is below blockEnd, another whole block remains;
                // otherwise control moves on through the branch pair set below.
                case -2143294076:
                    {
                        int inverted = ~RootChecker2.class.getName().length();
                        if (index < blockEnd) {
                            int orBits = RootChecker2.class.getName().length() & 0x10001102 | 0x11001200;
                            int negated = -((inverted | 0xa365f19a) - ((0xa365f098 | inverted) ^ 0x20004192));
                            state = (~negated & orBits) * 2 - (negated ^ orBits) ^ 0xa529586b;
                            continue;
                        }
                        branchBase = ((inverted | 0xd3761f18) & 0x91010410)
                                + (RootChecker2.class.getName().length() & 0x40010002 | 0x42900022);
                        branchKey = -375509041;
                        break;
                    }
                // One round on the current block: left and right are mixed with shifted copies of
                // each other, key schedule words and sum, each result cast to short to keep 16
                // bits, and round then moves forward by one.
                case -2038999444:
                    {
                        int inverted = ~RootChecker2.class.getName().length();
                        int shiftBase = ((~inverted & RootChecker2.class.getName().length() & 0x2f85c3d8) + 797295576 + inverted
                                - ((RootChecker2.class.getName().length() | inverted) & 0x2f85c3d8) & 0x9a04001)
                                + (RootChecker2.class.getName().length() & 0x80200029 | 0x800000ac);
                        int leftTerm = (short) ((left << MixedShift.compute(shiftBase | 0x89a040a9, 2, -1985986391, shiftBase)) + keySchedule[((~RootChecker2.class
                                .getName().length() | 0xbf452a29) & 0x4045f890)
                                + (RootChecker2.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
                        int complement = ~RootChecker2.class.getName().length();
                        int leftShifted = left >>> ((~((RootChecker2.class.getName().length() | 0x255d135a | complement)
                                - (RootChecker2.class.getName().length() & 0xdaa2eca5 | complement)) & 0x3910d911)
                                + (RootChecker2.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = keySchedule[((~RootChecker2.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
                                + (RootChecker2.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -leftShifted;
                        int combined = negShifted | keyWord;
                        int sumTerm = combined - negShifted * 2 + (negShifted ^ keyWord ^ combined);
                        int delta = -MixedNegation.compute(sumTerm | ~leftTerm, 2, sumTerm - leftTerm, 2);
                        // right is updated before left, and the new left below reads the new
                        // right, so these two assignments cannot be swapped.
                        right = (short) MixedCombine.compute(right, 3, -(MixedOr.compute(right, -4, 1, delta) | delta & 2), 1);
                        int shiftLow = (~RootChecker2.class.getName().length() | 0xdf39fdfe) + 1624126210;
                        int shiftHigh = RootChecker2.class.getName().length() & 0x20c60649 | 0x401044a;
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (shiftHigh & shiftLow) + (shiftLow | shiftHigh))) + keySchedule[((~RootChecker2.class
                                .getName().length() | 0xc40a2f76) & 0x9220045)
                                + (RootChecker2.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
                                - (RootChecker2.class.getName().length() & ~right & sum)
                                + ((RootChecker2.class.getName().length() | right) & sum) ^ (right >>> (((~RootChecker2.class.getName()
                                .length() | 0xfe323fd5) & 0xa4910442)
                                + (RootChecker2.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keySchedule[((~RootChecker2.class.getName().length() | 0xfe9977dc) & 0x314c5004)
                                + (RootChecker2.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int sumLow = (~RootChecker2.class.getName().length() | 0xe76c8087) & 0x8b301688;
                        int sumHigh = RootChecker2.class.getName().length() & 0x1812164e | 0x10024046;
                        int negSum = -sumLow;
                        int sumStep = (~negSum & sumHigh) * 2 - (negSum ^ sumHigh);
                        // sum is advanced and kept to 16 bits once per round, after both halves
                        // have been updated.
                        sum = (short) MixedSum.compute(0x64cd3706 & sumStep, 2, -1691170567 - sumStep, sum);
                        round++;
                        branchBase = ((~RootChecker2.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
                                + (RootChecker2.class.getName().length() & 0x90000c9 | 0x8640001);
                        branchKey = 1965034008;
                        break;
                    }
                // Loads a block: two data bytes at offsets from index form left and two more form
                // right, and sum and round are reset so every block starts from the same state.
                case -1809249287:
                    {
                        byte low = data[(((~RootChecker2.class.getName().length() | 0x49851a55) & 0x7816f4a)
                                + (RootChecker2.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
                        int lowMask = ((~RootChecker2.class.getName().length() | 0xff938bda) & 0x18044242)
                                + (RootChecker2.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int lowTerm = ClassKey.mix(RootChecker2.class, low) + (RootChecker2.class.getName().length() & lowMask);
                        int lowValue = (RootChecker2.class.getName().length() | lowMask) - (low | lowMask) + lowTerm;
                        int offsetMask = ((~RootChecker2.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
                                + (RootChecker2.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        byte high = data[(offsetMask & index) * 2 + (offsetMask ^ index)];
                        Class<RootChecker2> type = RootChecker2.class;
                        int complement = ~RootChecker2.class.getName().length();
                        int highTerm = ClassKey.mix(type, 0x21e66ae5 | complement) + (RootChecker2.class.getName().length() & 0x82840061);
                        left = (short) ((high & (0x8b85418e ^ (RootChecker2.class.getName().length() | 0x82840061)
                                - (complement | 0xa3e66ae5) + highTerm + (RootChecker2.class.getName().length() & 0x83004100 | 0x9014110)))
                                << (((~RootChecker2.class.getName().length() | 0xa11abde7) & 0x8626115)
                                + (RootChecker2.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | lowValue);
                        int inverted = ~RootChecker2.class.getName().length();
                        int offset = 0x8ea7bb41 ^ ((~inverted & 0xde072d27) + inverted | 0x797d4fbc) - 2038255548
                                + (RootChecker2.class.getName().length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -index;
                        int indexBits = negIndex | offset;
                        byte rightLow = data[indexBits - negIndex * 2 + (offset ^ negIndex ^ indexBits)];
                        int rightComplement = ~RootChecker2.class.getName().length();
                        int rightBase = (0xf41909d4 | rightComplement) - 1591672428 - (rightComplement | 0xf53909d4);
                        int rightBits = RootChecker2.class.getName().length() & 0x1601008 | 0x10401868;
                        int rightLowValue = rightLow & (0xb1611903 ^ (rightBits | rightBase) - (RootChecker2.class.getName().length() & ~rightBase & rightBits)
                                + (rightBits & (rightBase | RootChecker2.class.getName().length())));
                        int highOffsetBase = (~RootChecker2.class.getName().length() | 0xc3db662f) & 0x20844001;
                        int highOffsetBits = RootChecker2.class.getName().length() & 0x20042840 | 0x2940;
                        int rightHighValue = data[(0x20846942 ^ (highOffsetBits & highOffsetBase) + (highOffsetBase | highOffsetBits)) + index] & (((~RootChecker2.class.getName().length()
                                | 0x47df7d9) & 0x4a0c04a9) + (RootChecker2.class.getName().length() & 0x4a801160 | 0xa0801940)
                                ^ 0xea8c1d16);
                        int nameLen = RootChecker2.class.getName().length();
                        right = (short) (rightLowValue | rightHighValue << (((0x6a0f8294 | ~nameLen - nameLen + nameLen) & 0x1ab35a6e)
                                + (RootChecker2.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int sumComplement = ~RootChecker2.class.getName().length();
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | sumComplement) + 311432716 - (sumComplement | 0xbff617ec)
                                + (RootChecker2.class.getName().length() & 0x10500249 | 0xc0400841);
                        int roundComplement = ~RootChecker2.class.getName().length();
                        int roundBase = 0x540a0512 & (RootChecker2.class.getName().length() & ~roundComplement & 0x56e9daf) + 91135407 + roundComplement
                                - ((roundComplement | RootChecker2.class.getName().length()) & 0x56e9daf);
                        int roundBits = RootChecker2.class.getName().length() & 0xd0100010 | 0x833000a0;
                        int negRound = -roundBase;
                        round = 0xd73a05b2 ^ (~negRound & roundBits) - (negRound & ~roundBits);
                        addend = (~RootChecker2.class.getName().length() | 0xdfefffff) - -806798471
                                + (RootChecker2.class.getName().length() & 0x28382801 | 0x9282829);
                        difference = 1174056570 - addend;
                        addMask = -1174056571;
                        // The next state comes from addend through an add-and-mask step instead of
                        // a direct XOR pair.
                        state = (addend & addMask) * 2 + difference;
                        continue;
                    }
                // Allocates the key schedule and resets index so the next case fills it from its
                // first slot.
                case -1740520186:
                    {
                        keySchedule = new short[((~RootChecker2.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
                                + (RootChecker2.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~RootChecker2.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
                                + (RootChecker2.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int maskBits = (~RootChecker2.class.getName().length() | 0x649dba54) & 0x34011001;
                        int lengthBits = RootChecker2.class.getName().length() & 0x10006009;
                        jumpBase = (RootChecker2.class.getName().length() & ~lengthBits & 0x406008) + 4218888 + lengthBits
                                - ((lengthBits | RootChecker2.class.getName().length()) & 0x406008) + maskBits;
                        jumpKey = 434661073;
                        state = jumpKey ^ jumpBase;
                        continue;
                    }
                // Fills one key schedule slot: a low byte and a shifted high byte read from key at
                // offsets derived from index are combined into a short, and index moves forward by
                // one.
                case -1489518479:
                    {
                        int nameLen = RootChecker2.class.getName().length();
                        int indexMask = (0x85a08468 & 516782023 - nameLen + (-(-1 - nameLen) - 1 | 0xe1328838))
                                + (RootChecker2.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        int lowByte = key[(~index & indexMask) * (~indexMask & index) + (indexMask & index) * (indexMask | index)] & (((~RootChecker2.class.getName()
                                .length() | 0x8fb561ca) & 0xd4011a85)
                                + (RootChecker2.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int complement = ~RootChecker2.class.getName().length();
                        int offsetBits = RootChecker2.class.getName().length() & 0x2203110 | 0x200d300;
                        int negOffset = -(0x4622098 & (~complement & 0x965780aa) + complement);
                        byte highByte = key[(0x662f39a ^ (~negOffset & offsetBits) * 2 - (negOffset ^ offsetBits)) * index + ((ClassKey.mix(RootChecker2.class, -1)
                                | 0xfff7dfff) - -67641369 + (RootChecker2.class.getName().length() & 0x82042 | 0x642)
                                ^ 0x408265b)];
                        int inverted = ~RootChecker2.class.getName().length();
                        int highValue = (highByte & ((0x279022c0 & inverted + 1314070430 - (inverted & 0x4e531f9e))
                                + (RootChecker2.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((ClassKey.mix(RootChecker2.class, -1) | 0xfdfffffe) - -1107366402
                                + (RootChecker2.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        keySchedule[index] = (short) ((highValue ^ lowByte) + (lowByte & highValue));
                        index++;
                        nextBase = ((ClassKey.mix(RootChecker2.class, -1) | 0xf60b90ce) & 0x4505ac40)
                                + (RootChecker2.class.getName().length() & 0x9843d10 | 0x88801110);
                        nextKey = -533943416;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // Trailing-byte step: data[data.length - index] is XORed with a key byte chosen by
                // index modulo a derived value and written back, then index steps down by one.
                case -473033593:
                    {
                        int dataLength = data.length;
                        int negIndex = -index;
                        int negLength = -dataLength;
                        int combined = negLength | negIndex;
                        byte value = data[data.length - index];
                        int nameLen = RootChecker2.class.getName().length();
                        data[combined - negLength * 2 + (negLength ^ negIndex ^ combined)] = (byte) (value ^ key[index % (((0xcb9e47bd
                                | nameLen - 1 - nameLen * 2) & 0x58d38068)
                                + (RootChecker2.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        index--;
                        int stateMask = (ClassKey.mix(RootChecker2.class, -1) | 0x6d1bd13) & 0x468d5000;
                        int lengthBits = RootChecker2.class.getName().length() & 0x400c4082;
                        nextBase = MixedState.compute(lengthBits, -lengthBits - 1 | 0xeffdfb7c, 268567684, stateMask);
                        nextKey = 836032333;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // Loop test for filling the key schedule: below the derived limit it goes back to
                // the fill case, otherwise it moves on.
                case 766056152:
                    {
                        int maskBits = (~RootChecker2.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
                        int nameLen = RootChecker2.class.getName().length();
                        int limitBits = nameLen + 84675108 - (nameLen | 0x50c0a24);
                        if (index < (0x6dcd8f6b ^ (~limitBits & 0x24440d24) + limitBits + maskBits)) {
                            int lowBits = (~RootChecker2.class.getName().length() | 0x6ffb14d6) & 0x72014033;
                            int highBits = RootChecker2.class.getName().length() & 0x10025821 | 0xa1888;
                            nextBase = MixedBranch.compute(lowBits | highBits, 2, ~lowBits ^ highBits, 1);
                            nextKey = -717449014;
                            state = nextBase ^ nextKey;
                            continue;
                        }
                        nextBase = ((~RootChecker2.class.getName().length() | 0xa7e82fde) & 0xa0612419)
                                + (RootChecker2.class.getName().length() & 0x40094861 | 0x50084862);
                        nextKey = -887872332;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // index becomes data.length modulo a derived value, the count of bytes left over
                // after whole blocks, which the trailing step then walks down.
                case 974072829:
                    {
                        int dataLength = data.length;
                        int maskBits = (~RootChecker2.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
                        int lengthBits = RootChecker2.class.getName().length() & 0xf006550 | 0x65003700;
                        int negMask = -maskBits;
                        index = dataLength % (0x6f267ff2 ^ (~negMask & lengthBits) - (negMask & ~lengthBits));
                        nextBase = ((~RootChecker2.class.getName().length() | 0x3b134ac3) & 0x820c1403)
                                + (RootChecker2.class.getName().length() & 0x900c5408 | 0x11004008);
                        nextKey = -195569723;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // blockEnd is data.length minus its remainder modulo a derived block size, so the
                // block loop only ever sees whole blocks.
                case 998066383:
                    index = ((ClassKey.mix(RootChecker2.class, -1) | 0x12b95885) & 0x16208a48)
                            + ((RootChecker2.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
                    blockEnd = data.length - data.length % (((~RootChecker2.class.getName().length() | 0x15dacef5) & 0x501e1a02)
                            + (RootChecker2.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
                    nextBase = ((~RootChecker2.class.getName().length() | 0xaef59c61) & 0x2ec1453)
                            + (RootChecker2.class.getName().length() & 0x91180012 | 0xb9102a00);
                    nextKey = 1002689495;
                    state = nextBase ^ nextKey;
                    continue;
                // The only exit: data has been rewritten in place and nothing is returned.
                case 1314339506:
                    return;
                // Trailing loop test: while index is above zero another byte is processed; at zero
                // control moves on.
                case 1734050766:
                    {
                        int inverted = ~RootChecker2.class.getName().length();
                        if (index > 0) {
                            int nameLen = RootChecker2.class.getName().length();
                            nextBase = ((inverted | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | nameLen + 402735200 - (nameLen | 0x18014060));
                            nextKey = -115901203;
                            state = nextBase ^ nextKey;
                            continue;
                        }
                        int lengthBits = RootChecker2.class.getName().length() & 0x1120000 | 0x21004004;
                        int negMask = -((inverted | 0x5a0ddfdd) & 0x18120300);
                        jumpBase = (~negMask & lengthBits) - (negMask & ~lengthBits);
                        jumpKey = 2001041846;
                        state = jumpKey ^ jumpBase;
                        continue;
                    }
                // Writes the block back: left and right are each split into two masked bytes at
                // offsets from index, and index then moves forward by four to the next block.
                case 1771480224:
                    {
                        data[(((~RootChecker2.class.getName().length() | 0x422fd499) & 0x4a01800a)
                                + (RootChecker2.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~RootChecker2.class
                                .getName().length() | 0x5f9a85fe) & 0x1808350)
                                + ((RootChecker2.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
                                & left);
                        int secondIndex = (((~RootChecker2.class.getName().length() | 0xad39fb88) & 0x2a212880)
                                + (RootChecker2.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
                        int shiftBits = (~RootChecker2.class.getName().length() | 0x15e46274) & 0x20b53110;
                        int nameLen = RootChecker2.class.getName().length();
                        data[secondIndex] = (byte) (left
                                >> (shiftBits + (nameLen + 558960896 - (nameLen | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~RootChecker2.class.getName().length() | 0x7df43de4) & 0x3d300832)
                                + (RootChecker2.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int indexBits = ((~RootChecker2.class.getName().length() | 0x2aa0b538) & 0x8230514)
                                + (RootChecker2.class.getName().length() & 0x30024 | 0x801010e0);
                        int thirdIndex = MixedIndex.compute(~indexBits | 0x883315f6, 2, -2009917962 - indexBits, 2, index);
                        int maskBits = (~RootChecker2.class.getName().length() | 0xc3c2f477) & 0x2878811c;
                        int otherLength = RootChecker2.class.getName().length();
                        int complement = ~((0x38b80309 & otherLength) + 276825601 - (otherLength & 0x10800201));
                        int negMask = -maskBits;
                        data[thirdIndex] = (byte) ((MixedMask.compute(~negMask, complement, 2, complement + negMask + 1) ^ 0x38f887e2) & right);
                        int fourthIndex = (((~RootChecker2.class.getName().length() | 0xbf552bf4) & 0x1a230910)
                                + (RootChecker2.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
                        Class<RootChecker2> type = RootChecker2.class;
                        int inverted = ~RootChecker2.class.getName().length();
                        int shiftTerm = ClassKey.mix(type, 0x4763fdfc | inverted) + (RootChecker2.class.getName().length() & 0x2831c0e0);
                        int rightShifted = right >> (0x7cbdc0fa ^ (RootChecker2.class.getName().length() | 0x2831c0e0) - (inverted | 0x6f73fdfc)
                                + shiftTerm + (RootChecker2.class.getName().length() & 0x68940010 | 0x548c0012));
                        int lowMask = (~RootChecker2.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
                        int highMask = RootChecker2.class.getName().length() & 0x20884062 | 0xaa028042;
                        int negLow = -lowMask;
                        data[fourthIndex] = (byte) (rightShifted & (0xffcac419 ^ (~negLow & highMask) - (negLow & ~highMask)));
                        index += 4;
                        nextBase = ((~RootChecker2.class.getName().length() | 0xf5bfd72f) & 0x13002210)
                                + (RootChecker2.class.getName().length() & 0x2002010 | 0x21402);
                        nextKey = -1824662634;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // Round loop test: below the derived round count another round runs; otherwise
                // control goes on to write the block back.
                case 2093236949:
                    {
                        if (round < (((~RootChecker2.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
                                + (RootChecker2.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addend = ((~RootChecker2.class.getName().length() | 0x4d5991b8) & 0x21320709)
                                    + (RootChecker2.class.getName().length() & 0x34222601 | 0x14002004);
                            difference = -1287294623 - addend;
                            addMask = 1287294622;
                            state = (addend & addMask) * 2 + difference;
                            continue;
                        }
                        int inverted = ~RootChecker2.class.getName().length();
                        nextBase = (0x4411012e & -1207265904 + inverted + (-inverted - 1 | 0x47f56a70))
                                + (RootChecker2.class.getName().length() & 0x4d110460 | 0x9000440);
                        nextKey = 612868558;
                        state = nextBase ^ nextKey;
                        continue;
                    }
                // A state value no case names still yields a next state through this computation
                // rather than ending the loop.
                default:
                    {
                        int inverted = ~RootChecker2.class.getName().length();
                        int base = (0xed53ecfc | inverted) + 45165696 - (inverted | 0xeff3ecfc);
                        nextBase = MixedCombine.compute(base, 3, -MixedOr.compute(base, -4, 1, RootChecker2.class.getName().length() & 0x2a00020 | 0x94020220),
                                1);
                        nextKey = -361272203;
                        state = nextBase ^ nextKey;
                        continue;
                    }
            }
            // Shared step for the two cases that break: the next state is branchKey XORed with the
            // branchBase chosen in that case.
            state = branchKey ^ branchBase;
        }
    }
}
