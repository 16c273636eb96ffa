/*
 * Builds a JSON report that extends the base report's object with one nested group object holding
 * the output of two handler lists and a string value. Every JSON key and the error message come
 * from byte arrays that `decode` rewrites in place and that are then read as UTF-8 and interned.
 * The class-level keys are built this way in the static initializer, and the others at each use.
 * `toJson` starts from `super.toJson()`, throws when both lists are empty, and otherwise stores
 * the result of `encodeGroups` under a decoded key. `decode` is a loop over a switch in which each
 * case chooses the next case through the `state` variable.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three instance fields are final and are set once in the constructor; `toJson` and
 * `encodeGroups` only read them.
 */
public final class JsonGroup2 extends AbstractReport {

    /**
     * All four class keys are assigned in the static initializer rather than by constant
     * expressions, so other classes read them at run time instead of inlining them at their own
     * compile time. Interning makes equal strings share one instance.
     */
    public static final String keyOne;

    public static final String keyTwo;

    public static final String keyThree;

    public static final String keyFour;
    /**
     * Written last into the group object by `encodeGroups`; with org.json a null value passed to
     * `put` removes that key instead of storing null.
     */
    public final String value;
    /**
     * Raw list stored by reference, not copied, so later changes by the caller show up in the next
     * `encodeGroups` call; its elements are cast to `JsonHandler` when iterated.
     */
    public final List primaryEntries;
    /**
     * Same ownership and element rules as `primaryEntries`; it fills the second group object.
     */
    public final List secondaryEntries;

    static {
        // Each key uses its own new array. `decode` returns nothing and rewrites the array in
        // place, so it must run before the `String` constructor reads the bytes.
        byte[] data = {};
        decode(data, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // `String(byte[], Charset)` replaces malformed UTF-8 sequences with the replacement
        // character rather than throwing, so class loading cannot fail at this step.
        keyOne = new String(data, charset).intern();
        byte[] data1 = {};
        decode(data1, new byte[]{});
        keyTwo = new String(data1, charset).intern();
        byte[] data2 = {};
        decode(data2, new byte[]{});
        keyThree = new String(data2, charset).intern();
        byte[] data3 = {};
        decode(data3, new byte[]{});
        keyFour = new String(data3, charset).intern();
    }

    /**
     * Forwards five arguments to the base report and keeps the state string and the two handler
     * lists for `encodeGroups`.
     */
    public JsonGroup2(final AppInfoProvider appInfo,
                      final ProviderHolder providerHolder,
                      final String state,
                      final List jsonHandlers,
                      final List nestedJsonHandlers,
                      final CounterRegistry counterRegistry,
                      final String eventName,
                      final boolean isEnforcedAsDefault) {
        super(appInfo, providerHolder, counterRegistry, eventName, isEnforcedAsDefault);
        value = state;
        // Plain reference assignments with no null checks; a null list makes `toJson` throw
        // `NullPointerException` at its `isEmpty` call.
        primaryEntries = jsonHandlers;
        secondaryEntries = nestedJsonHandlers;
    }

    /**
     * Decodes {@code data} in place using {@code key}.
     */
    public static void decode(byte[] data, byte[] key) {
        // Every seed below is derived from `JsonGroup2.class.getName().length()` and fixed
        // constants, so renaming the class or moving it to another package changes each seed, the
        // path through the states and the bytes written. Only `key` is read; `data` is the only
        // array written.
        int notLen = ~JsonGroup2.class.getName().length();
        int index = (~((JsonGroup2.class.getName().length() | 0x42fdd19 | notLen) - (notLen | JsonGroup2.class.getName().length() & 0xfbd022e6))
                & 0x8a042208) + (JsonGroup2.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
        // `lengthOffset` feeds only the first value of `limit`. The state that also resets `index`
        // assigns `limit` again.
        int lengthOffset = ClassNameUtil.subtractNameLength(JsonGroup2.class, -1);
        int limit = (lengthOffset | 0x954fecc5) - ((0x14decc5 | lengthOffset) ^ 0x9402a001)
                + ((JsonGroup2.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
        // `left` and `right` hold the two 16-bit halves of the block being worked on; the
        // `(short)` casts in the states keep only the low 16 bits, sign-extended.
        int left = ((~JsonGroup2.class.getName().length() | 0xdda24923) & 0x10824042)
                + (JsonGroup2.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
        int right = ((~JsonGroup2.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
                + (JsonGroup2.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
        int sumPart = (~JsonGroup2.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
        int nameLen = JsonGroup2.class.getName().length();
        // `sum` is reset when a block is loaded and advanced once per round; `round` counts rounds
        // for the check in state 2093236949.
        int sum = 0x9b7d9791 ^ (0x1b101411 & nameLen ^ 0x80400590) + (nameLen & 0x410) + sumPart;
        int round = (~JsonGroup2.class.getName().length() | 0xffefbfff) + 689325073
                + (JsonGroup2.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
        int statePart = (~JsonGroup2.class.getName().length() | 0x5776618) & 0xc02c8254;
        int nameLength = JsonGroup2.class.getName().length();
        // The starting case is fixed by the name length; an unknown value falls to the default
        // case, which computes a new state.
        int state = statePart + (0x905020 | (nameLength | 0xc088c064) - (nameLength ^ 0xc088c064)) ^ 0x58fd1772;
        // Stays null until the allocation case runs. A case that indexes `keyWords` before that in
        // the same call would throw `NullPointerException`.
        short[] keyWords = null;
        // The only way out is the `return` in case 1314339506; every other case sets `state` and
        // continues, or breaks to the tail assignment below.
        while (true) {
            // Declared fresh in each pass without initial values. Java's definite-assignment rules
            // accept the use of `tailKey` and `tailBase` after the switch only because both
            // breaking cases assign them.
            int stateBase;
            int stateKey;
            int addBase;
            int addRest;
            int addMask;
            int altBase;
            int altKey;
            int tailBase;
            int tailKey;
            switch (state) {
                case -2143294076:
                    {
                        int inverted = ~JsonGroup2.class.getName().length();
                        // Block-loop guard: while `index` is below `limit` a new state is computed
                        // inline; otherwise the tail pair is set and the switch is left by
                        // `break`.
                        if (index < limit) {
                            int bits = JsonGroup2.class.getName().length() & 0x10001102 | 0x11001200;
                            // `(~a & b) * 2 - (a ^ b)` equals `b - a`. For example, a = -2 and b =
                            // 5 give 1*2 - (-5) = 7.
                            int neg = -((inverted | 0xa365f19a) - ((0xa365f098 | inverted) ^ 0x20004192));
                            state = (~neg & bits) * 2 - (neg ^ bits) ^ 0xa529586b;
                            continue;
                        }
                        tailBase = ((inverted | 0xd3761f18) & 0x91010410)
                                + (JsonGroup2.class.getName().length() & 0x40010002 | 0x42900022);
                        tailKey = -375509041;
                        break;
                    }
                // One round on the current block, mixing `left` and `right` with `keyWords`
                // entries and `sum`, then incrementing `round`.
                case -2038999444:
                    {
                        int inverted = ~JsonGroup2.class.getName().length();
                        int shiftBits = ((~inverted & JsonGroup2.class.getName().length() & 0x2f85c3d8) + 797295576 + inverted
                                - ((JsonGroup2.class.getName().length() | inverted) & 0x2f85c3d8) & 0x9a04001)
                                + (JsonGroup2.class.getName().length() & 0x80200029 | 0x800000ac);
                        int mixedLeft = (short) ((left << IntMixer.mix(shiftBits | 0x89a040a9, 2, -1985986391, shiftBits)) + keyWords[((~JsonGroup2.class
                                .getName().length() | 0xbf452a29) & 0x4045f890)
                                + (JsonGroup2.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
                        int inverted2 = ~JsonGroup2.class.getName().length();
                        int shiftedLeft = left >>> ((~((JsonGroup2.class.getName().length() | 0x255d135a | inverted2)
                                - (JsonGroup2.class.getName().length() & 0xdaa2eca5 | inverted2)) & 0x3910d911)
                                + (JsonGroup2.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
                        short keyWord = keyWords[((~JsonGroup2.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
                                + (JsonGroup2.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
                        // `orPart - 2*neg + (neg ^ keyWord ^ orPart)` equals `keyWord - neg`,
                        // which is `keyWord + shiftedLeft`. For example, shiftedLeft 5 and keyWord
                        // 3 give orPart -5, then -5 + 10 + 3 = 8.
                        int negShifted = -shiftedLeft;
                        int orPart = negShifted | keyWord;
                        int keyed = orPart - negShifted * 2 + (negShifted ^ keyWord ^ orPart);
                        int delta = -IntFolder.fold(keyed | ~mixedLeft, 2, keyed - mixedLeft, 2);
                        // `right` is replaced with a value from `IntAdder.add` and
                        // `IntMasker.mask` over `right` and `delta`, then truncated to 16 bits.
                        right = (short) IntAdder.add(right, 3, -(IntMasker.mask(right, -4, 1, delta) | delta & 2), 1);
                        int highPart = (~JsonGroup2.class.getName().length() | 0xdf39fdfe) + 1624126210;
                        int lowPart = JsonGroup2.class.getName().length() & 0x20c60649 | 0x401044a;
                        // `left` is reduced by a term built from the new `right`, three `keyWords`
                        // entries and `sum`. The order matters: `right` must already be updated
                        // before this line.
                        left = (short) (left - ((short) ((right << (0x64cf374f ^ (lowPart & highPart) + (highPart | lowPart))) + keyWords[((~JsonGroup2.class
                                .getName().length() | 0xc40a2f76) & 0x9220045)
                                + (JsonGroup2.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
                                - (JsonGroup2.class.getName().length() & ~right & sum)
                                + ((JsonGroup2.class.getName().length() | right) & sum) ^ (right >>> (((~JsonGroup2.class.getName()
                                .length() | 0xfe323fd5) & 0xa4910442)
                                + (JsonGroup2.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
                                + keyWords[((~JsonGroup2.class.getName().length() | 0xfe9977dc) & 0x314c5004)
                                + (JsonGroup2.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
                        int stepPart = (~JsonGroup2.class.getName().length() | 0xe76c8087) & 0x8b301688;
                        int stepBits = JsonGroup2.class.getName().length() & 0x1812164e | 0x10024046;
                        int negStep = -stepPart;
                        // Same identity as in the block guard: `stepValue` is `stepBits -
                        // negStep`, that is, `stepBits + stepPart`.
                        int stepValue = (~negStep & stepBits) * 2 - (negStep ^ stepBits);
                        sum = (short) IntStepper.step(0x64cd3706 & stepValue, 2, -1691170567 - stepValue, sum);
                        round++;
                        // This case leaves by `break`, so the next state comes from `tailKey ^
                        // tailBase` after the switch.
                        tailBase = ((~JsonGroup2.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
                                + (JsonGroup2.class.getName().length() & 0x90000c9 | 0x8640001);
                        tailKey = 1965034008;
                        break;
                    }
                // Loads a block. It reads bytes of `data` at fixed offsets from `index` into
                // `left` and `right`, then resets `sum` and `round` before the rounds start.
                case -1809249287:
                    {
                        byte firstByte = data[(((~JsonGroup2.class.getName().length() | 0x49851a55) & 0x7816f4a)
                                + (JsonGroup2.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
                        int mask = ((~JsonGroup2.class.getName().length() | 0xff938bda) & 0x18044242)
                                + (JsonGroup2.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
                        int offsetSum = ClassNameUtil.subtractNameLength(JsonGroup2.class, firstByte) + (JsonGroup2.class.getName().length() & mask);
                        int lowBits = (JsonGroup2.class.getName().length() | mask) - (firstByte | mask) + offsetSum;
                        int step = ((~JsonGroup2.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
                                + (JsonGroup2.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
                        // `(step & index) * 2 + (step ^ index)` equals `step + index`, since a sum
                        // is twice the shared bits plus the differing bits. For example, step 1
                        // and index 4 give 0 + 5 = 5.
                        byte secondByte = data[(step & index) * 2 + (step ^ index)];
                        Class<JsonGroup2> type = JsonGroup2.class;
                        int inverted = ~JsonGroup2.class.getName().length();
                        int offset = ClassNameUtil.subtractNameLength(type, 0x21e66ae5 | inverted) + (JsonGroup2.class.getName().length() & 0x82840061);
                        left = (short) ((secondByte & (0x8b85418e ^ (JsonGroup2.class.getName().length() | 0x82840061)
                                - (inverted | 0xa3e66ae5) + offset + (JsonGroup2.class.getName().length() & 0x83004100 | 0x9014110)))
                                << (((~JsonGroup2.class.getName().length() | 0xa11abde7) & 0x8626115)
                                + (JsonGroup2.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | lowBits);
                        int inverted2 = ~JsonGroup2.class.getName().length();
                        int constant = 0x8ea7bb41 ^ ((~inverted2 & 0xde072d27) + inverted2 | 0x797d4fbc) - 2038255548
                                + (JsonGroup2.class.getName().length() & 0x8a19240 | 0x8250b00);
                        int negIndex = -index;
                        int combined = negIndex | constant;
                        // The subscript reduces to `constant + index`. For example, a constant of
                        // 2 and index 8 give combined -6, then -6 + 16 + 0 = 10.
                        byte thirdByte = data[combined - negIndex * 2 + (constant ^ negIndex ^ combined)];
                        int inverted3 = ~JsonGroup2.class.getName().length();
                        int maskA = (0xf41909d4 | inverted3) - 1591672428 - (inverted3 | 0xf53909d4);
                        int maskB = JsonGroup2.class.getName().length() & 0x1601008 | 0x10401868;
                        int lowRight = thirdByte & (0xb1611903 ^ (maskB | maskA) - (JsonGroup2.class.getName().length() & ~maskA & maskB)
                                + (maskB & (maskA | JsonGroup2.class.getName().length())));
                        int partA = (~JsonGroup2.class.getName().length() | 0xc3db662f) & 0x20844001;
                        int partB = JsonGroup2.class.getName().length() & 0x20042840 | 0x2940;
                        int highRight = data[(0x20846942 ^ (partB & partA) + (partA | partB)) + index] & (((~JsonGroup2.class.getName().length()
                                | 0x47df7d9) & 0x4a0c04a9) + (JsonGroup2.class.getName().length() & 0x4a801160 | 0xa0801940)
                                ^ 0xea8c1d16);
                        int len = JsonGroup2.class.getName().length();
                        // Builds `right` from a masked low byte and a masked byte shifted into the
                        // high half.
                        right = (short) (lowRight | highRight << (((0x6a0f8294 | ~len - len + len) & 0x1ab35a6e)
                                + (JsonGroup2.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
                        int inverted4 = ~JsonGroup2.class.getName().length();
                        sum = 0x2d2fd8ad ^ (0xafe615e4 | inverted4) + 311432716 - (inverted4 | 0xbff617ec)
                                + (JsonGroup2.class.getName().length() & 0x10500249 | 0xc0400841);
                        int inverted5 = ~JsonGroup2.class.getName().length();
                        int partC = 0x540a0512 & (JsonGroup2.class.getName().length() & ~inverted5 & 0x56e9daf) + 91135407 + inverted5
                                - ((inverted5 | JsonGroup2.class.getName().length()) & 0x56e9daf);
                        int partD = JsonGroup2.class.getName().length() & 0xd0100010 | 0x833000a0;
                        int negC = -partC;
                        // `(~a & b) - (a & ~b)` equals `b - a`. For example, a = -2 and b = 5 give
                        // 1 - (-6) = 7.
                        round = 0xd73a05b2 ^ (~negC & partD) - (negC & ~partD);
                        addBase = (~JsonGroup2.class.getName().length() | 0xdfefffff) - -806798471
                                + (JsonGroup2.class.getName().length() & 0x28382801 | 0x9282829);
                        addRest = 1174056570 - addBase;
                        addMask = -1174056571;
                        // With `addMask` equal to `~K` and `addRest` equal to `K - addBase`, this
                        // expression equals `addBase ^ K`. For example, addBase 6 and K 3 give (6
                        // & -4) * 2 + (-3) = 5 = 6 ^ 3.
                        state = (addBase & addMask) * 2 + addRest;
                        continue;
                    }
                case -1740520186:
                    {
                        // Allocates the table of 16-bit key words and resets `index` so the
                        // packing case starts filling it from its first slot.
                        keyWords = new short[((~JsonGroup2.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
                                + (JsonGroup2.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
                        index = ((~JsonGroup2.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
                                + (JsonGroup2.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
                        int highMask = (~JsonGroup2.class.getName().length() | 0x649dba54) & 0x34011001;
                        int lowMask = JsonGroup2.class.getName().length() & 0x10006009;
                        altBase = (JsonGroup2.class.getName().length() & ~lowMask & 0x406008) + 4218888 + lowMask
                                - ((lowMask | JsonGroup2.class.getName().length()) & 0x406008) + highMask;
                        altKey = 434661073;
                        state = altKey ^ altBase;
                        continue;
                    }
                case -1489518479:
                    {
                        int len = JsonGroup2.class.getName().length();
                        int offset = (0x85a08468 & 516782023 - len + (-(-1 - len) - 1 | 0xe1328838))
                                + (JsonGroup2.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
                        // `(~i & o) * (~o & i) + (o & i) * (o | i)` equals `o * i`. For example,
                        // offset 2 and index 3 give 0 + 2*3 = 6.
                        int lowByte = key[(~index & offset) * (~offset & index) + (offset & index) * (offset | index)] & (((~JsonGroup2.class.getName()
                                .length() | 0x8fb561ca) & 0xd4011a85)
                                + (JsonGroup2.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
                        int inverted = ~JsonGroup2.class.getName().length();
                        int bits = JsonGroup2.class.getName().length() & 0x2203110 | 0x200d300;
                        int neg = -(0x4622098 & (~inverted & 0x965780aa) + inverted);
                        byte highByte = key[(0x662f39a ^ (~neg & bits) * 2 - (neg ^ bits)) * index + ((ClassNameUtil.subtractNameLength(JsonGroup2.class, -1)
                                | 0xfff7dfff) - -67641369 + (JsonGroup2.class.getName().length() & 0x82042 | 0x642)
                                ^ 0x408265b)];
                        int inverted2 = ~JsonGroup2.class.getName().length();
                        int shiftedHigh = (highByte & ((0x279022c0 & inverted2 + 1314070430 - (inverted2 & 0x4e531f9e))
                                + (JsonGroup2.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                                << ((ClassNameUtil.subtractNameLength(JsonGroup2.class, -1) | 0xfdfffffe) - -1107366402
                                + (JsonGroup2.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
                        // `(h ^ l) + (l & h)` equals `h | l`, so the shifted high byte and the low
                        // byte become one short. For example, 0x1200 and 0x34 give 0x1234.
                        keyWords[index] = (short) ((shiftedHigh ^ lowByte) + (lowByte & shiftedHigh));
                        index++;
                        stateBase = ((ClassNameUtil.subtractNameLength(JsonGroup2.class, -1) | 0xf60b90ce) & 0x4505ac40)
                                + (JsonGroup2.class.getName().length() & 0x9843d10 | 0x88801110);
                        stateKey = -533943416;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                // Tail pass over bytes outside the blocks. It reads `data[data.length - index]`,
                // XORs it with a key byte and writes it back to the same slot.
                case -473033593:
                    {
                        int dataLength = data.length;
                        int negIndex = -index;
                        int negLength = -dataLength;
                        int combined = negLength | negIndex;
                        byte current = data[data.length - index];
                        int len = JsonGroup2.class.getName().length();
                        // The subscript reduces to `dataLength - index`, by the same identity as
                        // in the block-load case. For example, length 10 and index 3 give combined
                        // -1, then -1 + 20 - 12 = 7.
                        data[combined - negLength * 2 + (negLength ^ negIndex ^ combined)] = (byte) (current ^ key[index % (((0xcb9e47bd
                                | len - 1 - len * 2) & 0x58d38068)
                                + (JsonGroup2.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
                        // Counts down, so the tail slots are visited from low positions to high
                        // ones; the guard in case 1734050766 stops the pass at zero.
                        index--;
                        int maskA = (ClassNameUtil.subtractNameLength(JsonGroup2.class, -1) | 0x6d1bd13) & 0x468d5000;
                        int maskB = JsonGroup2.class.getName().length() & 0x400c4082;
                        stateBase = IntSelector.select(maskB, -maskB - 1 | 0xeffdfb7c, 268567684, maskA);
                        stateKey = 836032333;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                case 766056152:
                    {
                        int mask = (~JsonGroup2.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
                        int len = JsonGroup2.class.getName().length();
                        int bits = len + 84675108 - (len | 0x50c0a24);
                        // Bound check on `index` that chooses between two next states. It is used
                        // around the packing of key words into `keyWords`.
                        if (index < (0x6dcd8f6b ^ (~bits & 0x24440d24) + bits + mask)) {
                            int maskA = (~JsonGroup2.class.getName().length() | 0x6ffb14d6) & 0x72014033;
                            int maskB = JsonGroup2.class.getName().length() & 0x10025821 | 0xa1888;
                            stateBase = IntJoiner.join(maskA | maskB, 2, ~maskA ^ maskB, 1);
                            stateKey = -717449014;
                            state = stateBase ^ stateKey;
                            continue;
                        }
                        stateBase = ((~JsonGroup2.class.getName().length() | 0xa7e82fde) & 0xa0612419)
                                + (JsonGroup2.class.getName().length() & 0x40094861 | 0x50084862);
                        stateKey = -887872332;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                case 974072829:
                    {
                        int dataLength = data.length;
                        int maskA = (~JsonGroup2.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
                        int maskB = JsonGroup2.class.getName().length() & 0xf006550 | 0x65003700;
                        int neg = -maskA;
                        // The divisor uses the `b - a` identity again. `index` starts as the
                        // remainder of the data length, which is the number of tail positions the
                        // countdown visits.
                        index = dataLength % (0x6f267ff2 ^ (~neg & maskB) - (neg & ~maskB));
                        stateBase = ((~JsonGroup2.class.getName().length() | 0x3b134ac3) & 0x820c1403)
                                + (JsonGroup2.class.getName().length() & 0x900c5408 | 0x11004008);
                        stateKey = -195569723;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                case 998066383:
                    // Setup case. It resets `index` and sets `limit` to `data.length` minus its
                    // remainder by a fixed divisor, so `limit` is a multiple of that divisor and
                    // no larger than the length.
                    index = ((ClassNameUtil.subtractNameLength(JsonGroup2.class, -1) | 0x12b95885) & 0x16208a48)
                            + ((JsonGroup2.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
                    limit = data.length - data.length % (((~JsonGroup2.class.getName().length() | 0x15dacef5) & 0x501e1a02)
                            + (JsonGroup2.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
                    stateBase = ((~JsonGroup2.class.getName().length() | 0xaef59c61) & 0x2ec1453)
                            + (JsonGroup2.class.getName().length() & 0x91180012 | 0xb9102a00);
                    stateKey = 1002689495;
                    state = stateBase ^ stateKey;
                    continue;
                case 1314339506:
                    // Sole exit of `decode`; the result is only the in-place change to `data`.
                    return;
                case 1734050766:
                    {
                        int inverted = ~JsonGroup2.class.getName().length();
                        // Tail-loop guard: a positive `index` leads to another XOR step, and zero
                        // or below leads to the next phase.
                        if (index > 0) {
                            int len = JsonGroup2.class.getName().length();
                            stateBase = ((inverted | 0xeffadc8e) & 0x10d1006a)
                                    + (0xa086800 | len + 402735200 - (len | 0x18014060));
                            stateKey = -115901203;
                            state = stateBase ^ stateKey;
                            continue;
                        }
                        int bits = JsonGroup2.class.getName().length() & 0x1120000 | 0x21004004;
                        int neg = -((inverted | 0x5a0ddfdd) & 0x18120300);
                        altBase = (~neg & bits) - (neg & ~bits);
                        altKey = 2001041846;
                        state = altKey ^ altBase;
                        continue;
                    }
                case 1771480224:
                    {
                        // Stores the block back. Bytes taken from `left` and `right` by masks and
                        // shifts go into `data` at offsets from `index`.
                        data[(((~JsonGroup2.class.getName().length() | 0x422fd499) & 0x4a01800a)
                                + (JsonGroup2.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~JsonGroup2.class
                                .getName().length() | 0x5f9a85fe) & 0x1808350)
                                + ((JsonGroup2.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
                                & left);
                        int offsetA = (((~JsonGroup2.class.getName().length() | 0xad39fb88) & 0x2a212880)
                                + (JsonGroup2.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
                        int mask = (~JsonGroup2.class.getName().length() | 0x15e46274) & 0x20b53110;
                        int len = JsonGroup2.class.getName().length();
                        data[offsetA] = (byte) (left
                                >> (mask + (len + 558960896 - (len | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                                & (((~JsonGroup2.class.getName().length() | 0x7df43de4) & 0x3d300832)
                                + (JsonGroup2.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
                        int bits = ((~JsonGroup2.class.getName().length() | 0x2aa0b538) & 0x8230514)
                                + (JsonGroup2.class.getName().length() & 0x30024 | 0x801010e0);
                        // The third slot comes from `IndexMixer.mix` applied to `index` rather
                        // than from a plain offset.
                        int target = IndexMixer.mix(~bits | 0x883315f6, 2, -2009917962 - bits, 2, index);
                        int maskA = (~JsonGroup2.class.getName().length() | 0xc3c2f477) & 0x2878811c;
                        int len2 = JsonGroup2.class.getName().length();
                        int inverted = ~((0x38b80309 & len2) + 276825601 - (len2 & 0x10800201));
                        int neg = -maskA;
                        data[target] = (byte) ((IntInverter.invert(~neg, inverted, 2, inverted + neg + 1) ^ 0x38f887e2) & right);
                        int offsetB = (((~JsonGroup2.class.getName().length() | 0xbf552bf4) & 0x1a230910)
                                + (JsonGroup2.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
                        Class<JsonGroup2> type = JsonGroup2.class;
                        int inverted2 = ~JsonGroup2.class.getName().length();
                        int offset = ClassNameUtil.subtractNameLength(type, 0x4763fdfc | inverted2) + (JsonGroup2.class.getName().length() & 0x2831c0e0);
                        int shifted = right >> (0x7cbdc0fa ^ (JsonGroup2.class.getName().length() | 0x2831c0e0) - (inverted2 | 0x6f73fdfc)
                                + offset + (JsonGroup2.class.getName().length() & 0x68940010 | 0x548c0012));
                        int maskB = (~JsonGroup2.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
                        int maskC = JsonGroup2.class.getName().length() & 0x20884062 | 0xaa028042;
                        int negB = -maskB;
                        data[offsetB] = (byte) (shifted & (0xffcac419 ^ (~negB & maskC) - (negB & ~maskC)));
                        // Advances past the stored block, so the block guard sees the next group
                        // of four bytes.
                        index += 4;
                        stateBase = ((~JsonGroup2.class.getName().length() | 0xf5bfd72f) & 0x13002210)
                                + (JsonGroup2.class.getName().length() & 0x2002010 | 0x21402);
                        stateKey = -1824662634;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                case 2093236949:
                    {
                        // Chooses another round while `round` is below its bound; past it, the
                        // next state leads on toward storing the block.
                        if (round < (((~JsonGroup2.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
                                + (JsonGroup2.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
                            addBase = ((~JsonGroup2.class.getName().length() | 0x4d5991b8) & 0x21320709)
                                    + (JsonGroup2.class.getName().length() & 0x34222601 | 0x14002004);
                            // Same XOR identity as in the block-load case: the next state is
                            // `addBase ^ K`, where `K` is the constant that `addBase` is
                            // subtracted from.
                            addRest = -1287294623 - addBase;
                            addMask = 1287294622;
                            state = (addBase & addMask) * 2 + addRest;
                            continue;
                        }
                        int inverted = ~JsonGroup2.class.getName().length();
                        stateBase = (0x4411012e & -1207265904 + inverted + (-inverted - 1 | 0x47f56a70))
                                + (JsonGroup2.class.getName().length() & 0x4d110460 | 0x9000440);
                        stateKey = 612868558;
                        state = stateBase ^ stateKey;
                        continue;
                    }
                default:
                    {
                        // Any `state` that no case matches computes a new state here instead of
                        // failing.
                        int inverted = ~JsonGroup2.class.getName().length();
                        int bits = (0xed53ecfc | inverted) + 45165696 - (inverted | 0xeff3ecfc);
                        stateBase = IntAdder.add(bits, 3, -IntMasker.mask(bits, -4, 1, JsonGroup2.class.getName().length() & 0x2a00020 | 0x94020220),
                                1);
                        stateKey = -361272203;
                        state = stateBase ^ stateKey;
                        continue;
                    }
            }
            // Reached only by the two cases that `break`, each of which has just set `tailKey` and
            // `tailBase`.
            state = tailKey ^ tailBase;
        }
    }

    /**
     * Extends the base report's object. It rejects a report with no entries in either list and
     * otherwise adds the object from `encodeGroups` under a decoded key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // The base fields are built first, so the key added below replaces any base field of the
        // same name, because `JSONObject.put` overwrites.
        final JSONObject root = super.toJson();
        // Throws only when both lists are empty; one non-empty list is enough to continue, even if
        // all its elements are null.
        if (primaryEntries.isEmpty() && secondaryEntries.isEmpty()) {
            // The message bytes are decoded just before the exception is built. Because `{}`
            // creates a new array each time, earlier in-place decoding cannot affect this call.
            byte[] data = {};
            decode(data, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            String message = new String(data, charset).intern();
            throw new JSONException(message);
        }
        final JSONObject groups = encodeGroups();
        byte[] data = {};
        decode(data, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // The key is decoded at each call rather than taken from the class fields.
        root.put(new String(data, charset).intern(), groups);

        return root;
    }

    /**
     * Collects handler output into one object. It holds at most one object per non-empty list,
     * plus `value`, each under its own decoded key.
     */
    public final JSONObject encodeGroups() throws JSONException {
        final JSONObject groups = new JSONObject();
        if (!primaryEntries.isEmpty()) {
            final JSONObject jsonHandlersGroup = new JSONObject();
            // Casting the raw list makes each element go through a cast to `JsonHandler` during
            // iteration; an element of another type throws `ClassCastException` part way through
            // filling the group.
            for (final JsonHandler jsonHandler : (List<JsonHandler>) primaryEntries) {
                // Null elements are skipped and produce no output.
                if (jsonHandler != null) {
                    // All handlers in one list write into the same object, so what one writes can
                    // be seen or replaced by a later one, depending on `JsonHandler.handle`.
                    jsonHandler.handle(jsonHandlersGroup);
                }
            }
            byte[] data = {};
            decode(data, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            // The group is added whenever the list is non-empty, even if every element was null
            // and the group is still empty.
            groups.put(new String(data, charset).intern(), jsonHandlersGroup);
        }
        if (!secondaryEntries.isEmpty()) {
            final JSONObject nestedJsonHandlersGroup = new JSONObject();
            for (final JsonHandler nestedJsonHandler : (List<JsonHandler>) secondaryEntries) {
                if (nestedJsonHandler != null) {
                    nestedJsonHandler.handle(nestedJsonHandlersGroup);
                }
            }
            byte[] data = {};
            decode(data, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            groups.put(new String(data, charset).intern(), nestedJsonHandlersGroup);
        }
        byte[] data = {};
        decode(data, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // Added after both groups; a decoded key equal to a group key would replace that group.
        groups.put(new String(data, charset).intern(), value);

        return groups;
    }

}
