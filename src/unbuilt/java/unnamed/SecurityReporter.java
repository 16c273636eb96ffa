/*
 * Builds security reports from app, device and session data and hands them to a native sender,
 * either at once on the caller's thread or through a queue. SecurityReporter builds JsonGroup2 or
 * EnabledAccessibilityServices reports and passes them to its Dispatcher. The Dispatcher keeps a
 * queue that a background thread drains once per second after a one-second delay. For each report,
 * Dispatcher serializes it to JSON and loads the session state. It sends only when that state has
 * credentials: every string is XOR-encoded under two random bytes and passed to Natives.a.d.
 * Loading Dispatcher first loads a native library whose name is recovered by xorDecode.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.aheaditec.talsec_security.security.Natives;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Front end that turns event data into report objects and chooses between queued delivery
 * (queueEvent, reportDeviceInfo) and immediate delivery (sendEvent).
 */
public class SecurityReporter {

    public final AppInfoProvider settings;
    /**
     * True when the constructor received a non-null appKey; the key itself goes only to the
     * Dispatcher, and this flag is copied into every report.
     */
    public final boolean hasAppKey;
    public final ProviderHolder deviceInfo;
    public final Dispatcher dispatcher;
    public final ClientSettings callbacks;

    /**
     * Creating a reporter also creates a Dispatcher, which starts its own background thread, so
     * each instance adds one scheduled thread.
     */
    public SecurityReporter(AppInfoProvider appInfo, ProviderHolder provider, String appKey, ClientSettings callback, KeyResolver logger) {
        settings = appInfo;
        hasAppKey = appKey != null;
        deviceInfo = provider;
        this.callbacks = callback;
        // appKey becomes the Dispatcher's appId and is passed, encoded, with every native send; it
        // may be null.
        dispatcher = new Dispatcher(callback, appKey, logger);
    }

    /**
     * Deferred variant of sendEvent: builds the same JsonGroup2 report but only queues it, so
     * delivery happens later on the Dispatcher's scheduled thread.
     */
    public void queueEvent(String event, List<String> cardCounts, List<String> trustedInstallers) {
        // settings.getAppInfo() and callbacks.getKey() are read at build time, so the report
        // captures the session counters and key as they are when the event is queued, not when it
        // is sent.
        JsonGroup2 data = new JsonGroup2(settings,
                deviceInfo,
                event,
                cardCounts,
                trustedInstallers,
                settings.getAppInfo(),
                callbacks.getKey(),
                hasAppKey
        );
        dispatcher.enqueue(data);
    }

    /**
     * Calls loadSessionState for its side effects and discards the result; the method returns
     * false in every case, as written.
     */
    public boolean checkIntegrity() {
        callbacks.loadSessionState();
        return false;
    }

    /**
     * Returns the same CounterRegistry object that is embedded in each new report.
     */
    public CounterRegistry getSessionInfo() {
        return settings.getAppInfo();
    }

    public void reportDeviceInfo(Context context) {
        // Because checkIntegrity returns false, the ternary takes the null branch, so the enabled
        // accessibility service packages are not read and the report is built with null.
        final Set<String> accessibilityServices = checkIntegrity() ? EnabledAccessibilityServices.getEnabledServicePackages(context) : null;
        EnabledAccessibilityServices data = new EnabledAccessibilityServices(settings,
                deviceInfo,
                settings.getAppInfo(),
                accessibilityServices,
                callbacks.getKey(),
                hasAppKey
        );
        // Queued like queueEvent, so this report is also sent from the scheduler thread.
        dispatcher.enqueue(data);
    }

    /**
     * Immediate variant of queueEvent: the report is serialized and handed to the native sender on
     * the calling thread, and any exception other than JSONException reaches the caller.
     */
    public void sendEvent(String event, List<String> cardCounts, List<String> trustedInstallers) {
        final JsonGroup2 data = new JsonGroup2(settings,
                deviceInfo,
                event,
                cardCounts,
                trustedInstallers,
                settings.getAppInfo(),
                callbacks.getKey(),
                hasAppKey
        );
        dispatcher.processEvent(data);
    }

    /**
     * Owns the pending report queue and the path from a report to the native call: serialize to
     * JSON, check session credentials, optionally hash, encode, send.
     */
    public static class Dispatcher {

        public final String appId;
        public final KeyResolver logger;
        public final ClientSettings sink;
        /**
         * Shared between the callers of enqueue and the scheduler thread; only pollEvent and
         * enqueue touch it while synchronized.
         */
        public final LinkedList<AbstractReport> queue = new LinkedList<>();

        static {
            // Runs once when Dispatcher is first loaded: the library name is decoded in place and
            // the library is loaded before any instance can reach Natives.
            byte[] libraryName = {};
            xorDecode(libraryName, new byte[]{});
            System.loadLibrary(new String(libraryName, StandardCharsets.UTF_8).intern());
        }

        public Dispatcher(ClientSettings sink, String appId, KeyResolver logger) {
            this.appId = appId;
            this.logger = logger;
            this.sink = sink;
            // The executor is created per Dispatcher and never kept in a field, so it cannot be
            // shut down from here; drainQueue first runs one second after construction and then
            // once per second.
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(this::drainQueue, 1, 5, TimeUnit.SECONDS);
        }

        /**
         * Only JSONException from serialization is caught, and the report is then discarded; a
         * failure in the cast or the native call propagates to the caller, which is the scheduler
         * thread for queued reports.
         */
        public void processEvent(AbstractReport event) {
            try {
                final ClientSettings.SessionState sessionState = sink.loadSessionState();
                final String invocation = event.toJson().toString();
                // The cast assumes ClientSettings returns its SessionStateImpl; any other
                // implementation throws ClassCastException here.
                final ClientSettingsImpl.SessionStateImpl state = (ClientSettingsImpl.SessionStateImpl) sessionState;
                // Without credentials the report is silently dropped; it is not re-queued.
                if (state.hasCredentials()) {
                    final String roe;
                    // Release sessions send a fourth value made from a decoded prefix plus the
                    // resolved payload digest; other sessions pass null, which encryptPayload
                    // turns into five zero bytes.
                    if (state.isRelease()) {
                        byte[] prefixBytes = {};
                        xorDecode(prefixBytes, new byte[]{});
                        roe = new String(prefixBytes, StandardCharsets.UTF_8).intern() + hashPayload(invocation);
                    } else {
                        roe = null;
                    }
                    // The last argument is always null here, so the encoding-overrides slot also
                    // reaches the native side as five zero bytes plus a checksum byte.
                    dispatchToNative(invocation, state.getName2(), state.getSecondaryName(), roe, appId, null);
                }
            } catch (JSONException e) {
                // Events that cannot be serialized are dropped.
            }
        }

        /**
         * Hashes the UTF-8 bytes of the JSON and passes the Base64 digest through logger.resolve;
         * if hashing fails the result is null and resolve is never called.
         */
        public final String hashPayload(String payload) {
            final String encodedHash = digestBase64(payload.getBytes(StandardCharsets.UTF_8));
            return encodedHash != null ? logger.resolve(encodedHash) : null;
        }

        /**
         * Digest algorithm name is decoded at call time; the output is Base64 with NO_WRAP, so no
         * line breaks end up in the value sent.
         */
        public final String digestBase64(byte[] bytes) {
            final byte[] hash;
            try {
                byte[] algorithmBytes = {};
                xorDecode(algorithmBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                // MessageDigest.getInstance throws NoSuchAlgorithmException if the platform lacks
                // the decoded algorithm; the catch below then applies.
                hash = MessageDigest.getInstance(new String(algorithmBytes, charset).intern()).digest(bytes);
                return Base64.encodeToString(hash, Base64.NO_WRAP);
            } catch (Exception exception) {
                byte[] firstBytes = {};
                xorDecode(firstBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                new String(firstBytes, charset).intern();
                byte[] secondBytes = {};
                xorDecode(secondBytes, new byte[]{});
                new String(secondBytes, charset).intern();
                return null;
            }
        }

        /**
         * Each call draws two fresh random bytes, so the same event encodes differently each time;
         * the native side gets both bytes and can reverse the encoding.
         */
        public static void dispatchToNative(String jsonEvent, String name2, String url_secret, String key, String appId, String encodingOverrides) {
            // key1 seeds the running checksum and key2 is the XOR mask, per encryptPayload's
            // parameter order (p, k).
            byte key1 = (byte) new Random().nextInt(256);
            byte key2 = (byte) new Random().nextInt(256);
            byte[] encryptedName = encryptPayload(name2, key1, key2);
            byte[] encryptedSecondary = encryptPayload(url_secret, key1, key2);
            byte[] encryptedKey = encryptPayload(key, key1, key2);
            byte[] encryptedEvent = encryptPayload(jsonEvent, key1, key2);
            byte[] encryptedAppId = encryptPayload(appId, key1, key2);
            byte[] encryptedOverrides = encryptPayload(encodingOverrides, key1, key2);

            // Argument order matters: name, secondary, key, event, appId and overrides must match
            // the native method's parameter order, followed by both key bytes.
            Natives.a.d(encryptedName, encryptedSecondary, encryptedKey, encryptedEvent, encryptedAppId, encryptedOverrides, key1, key2);
        }

        /**
         * Produces the masked bytes plus one trailing check byte; for "AB" (0x41, 0x42) with
         * p=0x10 and k=0x0F the body is 0x4E, 0x4D, the running p goes 0x10→0x51→0x13, and the
         * last byte is 0x13^0x0F=0x1C.
         */
        public static byte[] encryptPayload(String data, byte p, byte k) {
            // Null becomes five zero bytes rather than an empty array, so a null input still
            // yields six output bytes, all derived from the keys.
            byte[] dataBytes = data != null ? data.getBytes(StandardCharsets.UTF_8) : new byte[]{0x0, 0x0, 0x0, 0x0, 0x0};
            // One extra slot holds the checksum, so output length is always input length plus one.
            byte[] result = new byte[dataBytes.length + 1];
            for (int i = 0; i < dataBytes.length; i++) {
                byte b = dataBytes[i];
                // p accumulates the XOR of the seed and every plain byte, so the receiver can
                // recompute it after unmasking and compare with the last byte.
                p = (byte) (p ^ b);
                result[i] = (byte) (b ^ k);
            }
            // The checksum is masked with the same k as the data bytes.
            result[dataBytes.length] = (byte) (p ^ k);
            return result;
        }

        /**
         * Runs on the scheduler thread; each report is processed serially, so a slow native call
         * delays the rest of the queue.
         */
        public final void drainQueue() {
            // isEmpty is read outside the lock, so another caller may change the queue between
            // this check and the poll; the null check below covers a queue that became empty.
            while (!queue.isEmpty()) {
                AbstractReport d = pollEvent();
                if (d != null) {
                    processEvent(d);
                }
            }
        }

        /**
         * Synchronized so removal and enqueue never interleave; returns null instead of throwing
         * when the queue is empty.
         */
        public final synchronized AbstractReport pollEvent() {
            if (queue.isEmpty()) {
                return null;
            }
            // remove(0) takes the head, giving first-in, first-out order with enqueue's add at the
            // tail.
            return queue.remove(0);
        }

        /**
         * Synchronized to pair with pollEvent; there is no size limit, so reports accumulate while
         * delivery is slow.
         */
        public synchronized void enqueue(AbstractReport event) {
            queue.add(event);
        }

        // Decodes data in place, using key as the key material.
        public static void xorDecode(byte[] data, byte[] key) {
            // Every constant below is computed from the length of Dispatcher's fully qualified
            // class name, so renaming the class or moving its package changes all derived indexes,
            // limits and states.
            int notLength = ~Dispatcher.class.getName().length();
            int index = (~((Dispatcher.class.getName().length() | 0x42fdd19 | notLength) - (notLength | Dispatcher.class.getName().length() & 0xfbd022e6))
                    & 0x8a042208) + (Dispatcher.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
            int mixedLength = ClassLengthMix.apply(Dispatcher.class, -1);
            int blockEnd = (mixedLength | 0x954fecc5) - ((0x14decc5 | mixedLength) ^ 0x9402a001)
                    + ((Dispatcher.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
            int left = ((~Dispatcher.class.getName().length() | 0xdda24923) & 0x10824042)
                    + (Dispatcher.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
            int right = ((~Dispatcher.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
                    + (Dispatcher.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
            int sumPart = (~Dispatcher.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
            int nameLength = Dispatcher.class.getName().length();
            int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + sumPart;
            int round = (~Dispatcher.class.getName().length() | 0xffefbfff) + 689325073
                    + (Dispatcher.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
            int statePart = (~Dispatcher.class.getName().length() | 0x5776618) & 0xc02c8254;
            int nameLength2 = Dispatcher.class.getName().length();
            int state = statePart + (0x905020 | (nameLength2 | 0xc088c064) - (nameLength2 ^ 0xc088c064)) ^ 0x58fd1772;
            // Stays null until the allocation state assigns it; the round and key-loading states
            // read and write it, so they rely on that state having run earlier in the sequence.
            short[] keyWords = null;
            while (true) {
                int stateBase;
                int stateKey;
                int addBase;
                int addOffset;
                int addMask;
                int xorBase;
                int xorKey;
                int loopBase;
                int loopKey;
                switch (state) {
                    // Block-loop guard: while index is below blockEnd it moves on to load another
                    // four-byte block, otherwise it leaves through the loop-key exit toward the
                    // trailing-byte phase.
                    case -2143294076: {
                        int notLen = ~Dispatcher.class.getName().length();
                        if (index < blockEnd) {
                            int maskA = Dispatcher.class.getName().length() & 0x10001102 | 0x11001200;
                            int maskB = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
                            state = (~maskB & maskA) * 2 - (maskB ^ maskA) ^ 0xa529586b;
                            continue;
                        }
                        loopBase = ((notLen | 0xd3761f18) & 0x91010410)
                                + (Dispatcher.class.getName().length() & 0x40010002 | 0x42900022);
                        loopKey = -375509041;
                        break;
                    }
                    // One round on the 16-bit halves: right is updated from left, sum and keyWords
                    // entries, then left from the new right, then sum is advanced and round
                    // incremented.
                    case -2038999444: {
                        int notLen = ~Dispatcher.class.getName().length();
                        int shiftMask = ((~notLen & Dispatcher.class.getName().length() & 0x2f85c3d8) + 797295576 + notLen
                                - ((Dispatcher.class.getName().length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                                + (Dispatcher.class.getName().length() & 0x80200029 | 0x800000ac);
                        int mixed = (short) ((left << ShiftCountMix.apply(shiftMask | 0x89a040a9, 2, -1985986391, shiftMask))
                                + keyWords[((~Dispatcher.class.getName().length() | 0xbf452a29) & 0x4045f890)
                                + (Dispatcher.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
                        int notLen2 = ~Dispatcher.class.getName().length();
                        int shifted = left >>> ((~((Dispatcher.class.getName().length() | 0x255d135a | notLen2)
                                - (Dispatcher.class.getName().length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                                + (Dispatcher.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = keyWords[((~Dispatcher.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
                                + (Dispatcher.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        int negShifted = -shifted;
                        int combined = negShifted | keyWord;
                        // The pattern (a|b) - 2a + (a^b^(a|b)) equals b - a, since a^b^(a|b) is
                        // a&b; with a = -shifted it reduces to shifted + keyWord.
                        int added = combined - negShifted * 2 + (negShifted ^ keyWord ^ combined);
                        int delta = -DifferenceMix.apply(added | ~mixed, 2, added - mixed, 2);
                        right = (short) OuterStateMix.apply(right, 3, -(InnerStateMix.apply(right, -4, 1, delta) | delta & 2), 1);
                        int shiftBase = (~Dispatcher.class.getName().length() | 0xdf39fdfe) + 1624126210;
                        int shiftMask2 = Dispatcher.class.getName().length() & 0x20c60649 | 0x401044a;
                        // The casts to short keep left and right as 16-bit values, so overflow
                        // wraps within each half.
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (shiftMask2 & shiftBase) + (shiftBase | shiftMask2)))
                                + keyWords[((~Dispatcher.class.getName().length() | 0xc40a2f76) & 0x9220045)
                                + (Dispatcher.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
                                - (Dispatcher.class.getName().length() & ~right & sum)
                                + ((Dispatcher.class.getName().length() | right) & sum) ^ (right >>> (((~Dispatcher.class.getName()
                                .length() | 0xfe323fd5) & 0xa4910442)
                                + (Dispatcher.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keyWords[((~Dispatcher.class.getName().length() | 0xfe9977dc) & 0x314c5004)
                                + (Dispatcher.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int roundPart = (~Dispatcher.class.getName().length() | 0xe76c8087) & 0x8b301688;
                        int roundMask = Dispatcher.class.getName().length() & 0x1812164e | 0x10024046;
                        int negRoundPart = -roundPart;
                        int sumDelta = (~negRoundPart & roundMask) * 2 - (negRoundPart ^ roundMask);
                        sum = (short) CounterMix.apply(0x64cd3706 & sumDelta, 2, -1691170567 - sumDelta, sum);
                        // Counted against the limit tested in state 2093236949, which decides
                        // between another round and writing the block back.
                        round++;
                        loopBase = ((~Dispatcher.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
                                + (Dispatcher.class.getName().length() & 0x90000c9 | 0x8640001);
                        loopKey = 1965034008;
                        break;
                    }
                    // Loads one four-byte block starting at index, packs two bytes into left and
                    // two into right, and resets sum and round before the rounds start.
                    case -1809249287: {
                        byte first = data[(((~Dispatcher.class.getName().length() | 0x49851a55) & 0x7816f4a)
                                + (Dispatcher.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
                        int lowMask = ((~Dispatcher.class.getName().length() | 0xff938bda) & 0x18044242)
                                + (Dispatcher.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int lowPart = ClassLengthMix.apply(Dispatcher.class, first) + (Dispatcher.class.getName().length() & lowMask);
                        int low = (Dispatcher.class.getName().length() | lowMask) - (first | lowMask) + lowPart;
                        int offset = ((~Dispatcher.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
                                + (Dispatcher.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // (offset & index) * 2 + (offset ^ index) is an addition written with bit
                        // operations and equals offset + index.
                        byte second = data[(offset & index) * 2 + (offset ^ index)];
                        Class<Dispatcher> type = Dispatcher.class;
                        int notLen = ~Dispatcher.class.getName().length();
                        int secondPart = ClassLengthMix.apply(type, 0x21e66ae5 | notLen) + (Dispatcher.class.getName().length() & 0x82840061);
                        left = (short) ((second & (0x8b85418e ^ (Dispatcher.class.getName().length() | 0x82840061)
                                - (notLen | 0xa3e66ae5) + secondPart + (Dispatcher.class.getName().length() & 0x83004100 | 0x9014110)))
                                << (((~Dispatcher.class.getName().length() | 0xa11abde7) & 0x8626115)
                                + (Dispatcher.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | low);
                        int notLen2 = ~Dispatcher.class.getName().length();
                        int thirdOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                                + (Dispatcher.class.getName().length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -index;
                        int combined = negIndex | thirdOffset;
                        // This index also reduces to thirdOffset + index by the same identity used
                        // in the round state.
                        byte third = data[combined - negIndex * 2 + (thirdOffset ^ negIndex ^ combined)];
                        int notLen3 = ~Dispatcher.class.getName().length();
                        int thirdBase = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
                        int thirdMask = Dispatcher.class.getName().length() & 0x1601008 | 0x10401868;
                        int thirdByte = third & (0xb1611903 ^ (thirdMask | thirdBase) - (Dispatcher.class.getName().length() & ~thirdBase & thirdMask)
                                + (thirdMask & (thirdBase | Dispatcher.class.getName().length())));
                        int fourthBase = (~Dispatcher.class.getName().length() | 0xc3db662f) & 0x20844001;
                        int fourthMask = Dispatcher.class.getName().length() & 0x20042840 | 0x2940;
                        int fourthByte = data[(0x20846942 ^ (fourthMask & fourthBase) + (fourthBase | fourthMask)) + index] & (((~Dispatcher.class.getName()
                                .length() | 0x47df7d9) & 0x4a0c04a9)
                                + (Dispatcher.class.getName().length() & 0x4a801160 | 0xa0801940) ^ 0xea8c1d16);
                        int nameLength3 = Dispatcher.class.getName().length();
                        right = (short) (thirdByte | fourthByte << (((0x6a0f8294 | ~nameLength3 - nameLength3 + nameLength3) & 0x1ab35a6e)
                                + (Dispatcher.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int notLen4 = ~Dispatcher.class.getName().length();
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                                + (Dispatcher.class.getName().length() & 0x10500249 | 0xc0400841);
                        int notLen5 = ~Dispatcher.class.getName().length();
                        int roundBase = 0x540a0512 & (Dispatcher.class.getName().length() & ~notLen5 & 0x56e9daf) + 91135407 + notLen5
                                - ((notLen5 | Dispatcher.class.getName().length()) & 0x56e9daf);
                        int roundMask = Dispatcher.class.getName().length() & 0xd0100010 | 0x833000a0;
                        int negRoundBase = -roundBase;
                        round = 0xd73a05b2 ^ (~negRoundBase & roundMask) - (negRoundBase & ~roundMask);
                        addBase = (~Dispatcher.class.getName().length() | 0xdfefffff) - -806798471
                                + (Dispatcher.class.getName().length() & 0x28382801 | 0x9282829);
                        addOffset = 1174056570 - addBase;
                        addMask = -1174056571;
                        // Next state is computed arithmetically rather than by XOR, with the same
                        // effect of selecting the next case.
                        state = (addBase & addMask) * 2 + addOffset;
                        continue;
                    }
                    // Allocates keyWords with a length derived from the class name and resets
                    // index before the key words are filled.
                    case -1740520186: {
                        keyWords = new short[((~Dispatcher.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
                                + (Dispatcher.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~Dispatcher.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
                                + (Dispatcher.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int xorPart = (~Dispatcher.class.getName().length() | 0x649dba54) & 0x34011001;
                        int xorMask = Dispatcher.class.getName().length() & 0x10006009;
                        xorBase = (Dispatcher.class.getName().length() & ~xorMask & 0x406008) + 4218888 + xorMask
                                - ((xorMask | Dispatcher.class.getName().length()) & 0x406008) + xorPart;
                        xorKey = 434661073;
                        state = xorKey ^ xorBase;
                        continue;
                    }
                    // Builds one keyWords entry from two bytes of key: one masked byte and one
                    // masked, shifted byte.
                    case -1489518479: {
                        int nameLength3 = Dispatcher.class.getName().length();
                        int keyOffset = (0x85a08468 & 516782023 - nameLength3 + (-(-1 - nameLength3) - 1 | 0xe1328838))
                                + (Dispatcher.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        // (~i & k) * (~k & i) + (k & i) * (k | i) is a bitwise form of the product
                        // k * i, so the key position scales with index.
                        int lowByte = key[(~index & keyOffset) * (~keyOffset & index) + (keyOffset & index) * (keyOffset | index)] & (((~Dispatcher.class.getName()
                                .length() | 0x8fb561ca) & 0xd4011a85)
                                + (Dispatcher.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int notLen = ~Dispatcher.class.getName().length();
                        int scaleMask = Dispatcher.class.getName().length() & 0x2203110 | 0x200d300;
                        int scaleBase = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
                        byte highSource = key[(0x662f39a ^ (~scaleBase & scaleMask) * 2 - (scaleBase ^ scaleMask)) * index + ((ClassLengthMix.apply(Dispatcher.class, -1)
                                | 0xfff7dfff) - -67641369 + (Dispatcher.class.getName().length() & 0x82042 | 0x642)
                                ^ 0x408265b)];
                        int notLen2 = ~Dispatcher.class.getName().length();
                        int highByte = (highSource & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                                + (Dispatcher.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((ClassLengthMix.apply(Dispatcher.class, -1) | 0xfdfffffe) - -1107366402
                                + (Dispatcher.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // (h ^ l) + (l & h) equals h | l, so the two key bytes are merged into one
                        // 16-bit word.
                        keyWords[index] = (short) ((highByte ^ lowByte) + (lowByte & highByte));
                        index++;
                        stateBase = ((ClassLengthMix.apply(Dispatcher.class, -1) | 0xf60b90ce) & 0x4505ac40)
                                + (Dispatcher.class.getName().length() & 0x9843d10 | 0x88801110);
                        stateKey = -533943416;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Trailing-byte step: handles the bytes past the last whole block, from the
                    // one farthest from the end toward the end, one per pass.
                    case -473033593: {
                        int length = data.length;
                        int negIndex = -index;
                        int negLength = -length;
                        int combined = negLength | negIndex;
                        byte source = data[data.length - index];
                        int nameLength3 = Dispatcher.class.getName().length();
                        // The target index reduces to length - index by the same identity, so this
                        // is data[length - index] ^= key[index % n] for the derived modulus n.
                        data[combined - negLength * 2 + (negLength ^ negIndex ^ combined)] = (byte) (source ^ key[index % (((0xcb9e47bd
                                | nameLength3 - 1 - nameLength3 * 2) & 0x58d38068)
                                + (Dispatcher.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        // Counts down; state 1734050766 stops the tail loop when index reaches
                        // zero.
                        index--;
                        int nextPart = (ClassLengthMix.apply(Dispatcher.class, -1) | 0x6d1bd13) & 0x468d5000;
                        int nextMask = Dispatcher.class.getName().length() & 0x400c4082;
                        stateBase = StateEncoderMix.apply(nextMask, -nextMask - 1 | 0xeffdfb7c, 268567684, nextPart);
                        stateKey = 836032333;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Key-loading guard: compares index with a derived limit to choose between
                    // loading another key word and leaving that loop.
                    case 766056152: {
                        int limitPart = (~Dispatcher.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
                        int nameLength3 = Dispatcher.class.getName().length();
                        int limitBase = nameLength3 + 84675108 - (nameLength3 | 0x50c0a24);
                        if (index < (0x6dcd8f6b ^ (~limitBase & 0x24440d24) + limitBase + limitPart)) {
                            int branchPart = (~Dispatcher.class.getName().length() | 0x6ffb14d6) & 0x72014033;
                            int branchMask = Dispatcher.class.getName().length() & 0x10025821 | 0xa1888;
                            stateBase = BranchStateMix.apply(branchPart | branchMask, 2, ~branchPart ^ branchMask, 1);
                            stateKey = -717449014;
                            state = stateBase ^ stateKey;
                            continue;
                        }
                        stateBase = ((~Dispatcher.class.getName().length() | 0xa7e82fde) & 0xa0612419)
                                + (Dispatcher.class.getName().length() & 0x40094861 | 0x50084862);
                        stateKey = -887872332;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Sets index to the number of leftover bytes, data.length modulo the derived
                    // block size, before the tail loop.
                    case 974072829: {
                        int length = data.length;
                        int modPart = (~Dispatcher.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
                        int modMask = Dispatcher.class.getName().length() & 0xf006550 | 0x65003700;
                        int negModPart = -modPart;
                        index = length % (0x6f267ff2 ^ (~negModPart & modMask) - (negModPart & ~modMask));
                        stateBase = ((~Dispatcher.class.getName().length() | 0x3b134ac3) & 0x820c1403)
                                + (Dispatcher.class.getName().length() & 0x900c5408 | 0x11004008);
                        stateKey = -195569723;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Starts the block phase: index is reset and blockEnd rounds data.length down
                    // to a multiple of the block size, so only whole blocks go through the rounds.
                    case 998066383:
                        index = ((ClassLengthMix.apply(Dispatcher.class, -1) | 0x12b95885) & 0x16208a48)
                                + ((Dispatcher.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
                        blockEnd = data.length - data.length % (((~Dispatcher.class.getName().length() | 0x15dacef5) & 0x501e1a02)
                                + (Dispatcher.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
                        stateBase = ((~Dispatcher.class.getName().length() | 0xaef59c61) & 0x2ec1453)
                                + (Dispatcher.class.getName().length() & 0x91180012 | 0xb9102a00);
                        stateKey = 1002689495;
                        state = stateBase ^ stateKey;
                        continue;
                    // Sole exit: once this state is reached the method returns, with data changed
                    // in place.
                    case 1314339506:
                        return;
                    // Tail-loop guard: goes on to process another trailing byte while index is
                    // positive, otherwise moves toward the exit.
                    case 1734050766: {
                        int notLen = ~Dispatcher.class.getName().length();
                        if (index > 0) {
                            int nameLength3 = Dispatcher.class.getName().length();
                            stateBase = ((notLen | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | nameLength3 + 402735200 - (nameLength3 | 0x18014060));
                            stateKey = -115901203;
                            state = stateBase ^ stateKey;
                            continue;
                        }
                        int xorMask = Dispatcher.class.getName().length() & 0x1120000 | 0x21004004;
                        int negXorPart = -((notLen | 0x5a0ddfdd) & 0x18120300);
                        xorBase = (~negXorPart & xorMask) - (negXorPart & ~xorMask);
                        xorKey = 2001041846;
                        state = xorKey ^ xorBase;
                        continue;
                    }
                    // Writes the processed halves back over the same four bytes: the low and high
                    // bytes of left, then of right, then advances index by four to the next block.
                    case 1771480224: {
                        data[(((~Dispatcher.class.getName().length() | 0x422fd499) & 0x4a01800a)
                                + (Dispatcher.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~Dispatcher.class
                                .getName().length() | 0x5f9a85fe) & 0x1808350)
                                + ((Dispatcher.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
                                & left);
                        int secondIndex = (((~Dispatcher.class.getName().length() | 0xad39fb88) & 0x2a212880)
                                + (Dispatcher.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
                        int shiftPart = (~Dispatcher.class.getName().length() | 0x15e46274) & 0x20b53110;
                        int nameLength3 = Dispatcher.class.getName().length();
                        data[secondIndex] = (byte) (left
                                >> (shiftPart + (nameLength3 + 558960896 - (nameLength3 | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~Dispatcher.class.getName().length() | 0x7df43de4) & 0x3d300832)
                                + (Dispatcher.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int indexPart = ((~Dispatcher.class.getName().length() | 0x2aa0b538) & 0x8230514)
                                + (Dispatcher.class.getName().length() & 0x30024 | 0x801010e0);
                        int thirdIndex = IndexMix.apply(~indexPart | 0x883315f6, 2, -2009917962 - indexPart, 2, index);
                        int maskPart = (~Dispatcher.class.getName().length() | 0xc3c2f477) & 0x2878811c;
                        int nameLength4 = Dispatcher.class.getName().length();
                        int maskBase = ~((0x38b80309 & nameLength4) + 276825601 - (nameLength4 & 0x10800201));
                        int negMaskPart = -maskPart;
                        data[thirdIndex] = (byte) ((MaskMix.apply(~negMaskPart, maskBase, 2, maskBase + negMaskPart + 1) ^ 0x38f887e2) & right);
                        int fourthIndex = (((~Dispatcher.class.getName().length() | 0xbf552bf4) & 0x1a230910)
                                + (Dispatcher.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
                        Class<Dispatcher> type = Dispatcher.class;
                        int notLen = ~Dispatcher.class.getName().length();
                        int shiftBase = ClassLengthMix.apply(type, 0x4763fdfc | notLen) + (Dispatcher.class.getName().length() & 0x2831c0e0);
                        int shiftedRight = right >> (0x7cbdc0fa ^ (Dispatcher.class.getName().length() | 0x2831c0e0)
                                - (notLen | 0x6f73fdfc) + shiftBase
                                + (Dispatcher.class.getName().length() & 0x68940010 | 0x548c0012));
                        int lastPart = (~Dispatcher.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
                        int lastMask = Dispatcher.class.getName().length() & 0x20884062 | 0xaa028042;
                        int negLastPart = -lastPart;
                        data[fourthIndex] = (byte) (shiftedRight & (0xffcac419 ^ (~negLastPart & lastMask) - (negLastPart & ~lastMask)));
                        index += 4;
                        stateBase = ((~Dispatcher.class.getName().length() | 0xf5bfd72f) & 0x13002210)
                                + (Dispatcher.class.getName().length() & 0x2002010 | 0x21402);
                        stateKey = -1824662634;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Round guard: while round is below the derived limit another round runs,
                    // otherwise control goes to the write-back state.
                    case 2093236949: {
                        if (round < (((~Dispatcher.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
                                + (Dispatcher.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addBase = ((~Dispatcher.class.getName().length() | 0x4d5991b8) & 0x21320709)
                                    + (Dispatcher.class.getName().length() & 0x34222601 | 0x14002004);
                            addOffset = -1287294623 - addBase;
                            addMask = 1287294622;
                            state = (addBase & addMask) * 2 + addOffset;
                            continue;
                        }
                        int notLen = ~Dispatcher.class.getName().length();
                        stateBase = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                                + (Dispatcher.class.getName().length() & 0x4d110460 | 0x9000440);
                        stateKey = 612868558;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                    // Any state value not matched above is recomputed into a new state from the
                    // class name length, so the loop continues rather than failing.
                    default: {
                        int notLen = ~Dispatcher.class.getName().length();
                        int defaultBase = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
                        stateBase = OuterStateMix.apply(defaultBase, 3,
                                -InnerStateMix.apply(defaultBase, -4, 1, Dispatcher.class.getName().length() & 0x2a00020 | 0x94020220), 1);
                        stateKey = -361272203;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                }
                // Only reached from cases that break, which set loopBase and loopKey; cases that
                // continue skip this line.
                state = loopKey ^ loopBase;
            }
        }
    }
}
