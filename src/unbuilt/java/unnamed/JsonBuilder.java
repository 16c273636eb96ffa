/*
 * Builds a JSONObject describing an app from an AppInfoProvider, where every JSON key and the
 * fallback version text come from byte arrays run through xorDecode and then read as interned
 * UTF-8 strings. toJson reads the provider's details for the id, buy ids, package name and version
 * name, and puts each under its decoded key. The static initializer decodes the five public key
 * constants the same way when the class loads. xorDecode rewrites its data array in place by
 * looping over an integer state through a switch. Its cases fill 16-bit key words, transform
 * four-byte blocks in rounds, and XOR leftover bytes with key bytes. Its indices, masks, shift
 * counts and state values are built from literal constants combined with the length of this
 * class's fully qualified name, so renaming or moving the class changes them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so it is used through the class itself rather than through instances.
 */
public abstract class JsonBuilder {
  /**
   * Set once during class initialization from its own decoded array, and interned so that equal
   * strings share one instance.
   */
  public static final String keyFirst;
  public static final String keySecond;
  public static final String keyThird;
  public static final String keyFourth;
  public static final String keyFifth;

  static {
    // Each constant gets a freshly allocated pair of arrays because xorDecode overwrites data in
    // place; passing an already decoded array again would transform it a second time.
    byte[] encoded = new byte[] {};
    byte[] keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    // The string is built only after xorDecode returns, so it reflects the rewritten bytes, read
    // as UTF-8.
    keyFirst = (new String(encoded, StandardCharsets.UTF_8)).intern();
    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    keySecond = (new String(encoded, StandardCharsets.UTF_8)).intern();
    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    keyThird = (new String(encoded, StandardCharsets.UTF_8)).intern();
    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    keyFourth = (new String(encoded, StandardCharsets.UTF_8)).intern();
    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    keyFifth = (new String(encoded, StandardCharsets.UTF_8)).intern();
  }

  /**
   * Returns a new object on each call. appInfo, its details and the buy id array are dereferenced
   * without checks, so a null in any of them throws NullPointerException. JSONException from put
   * propagates to the caller.
   */
  public static JSONObject toJson(AppInfoProvider appInfo) throws JSONException {
    JSONObject result = new JSONObject();
    // The key is decoded at call time from a fresh pair of arrays; the same pattern repeats before
    // every put below.
    byte[] encoded = new byte[] {};
    byte[] keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    // The id is written first and unconditionally, whatever getId returns.
    result.put((new String(encoded, StandardCharsets.UTF_8)).intern(), appInfo.getDetails().getId());
    // getDetails is called again for each field rather than once, so every read goes back through
    // the provider.
    String[] buyIds = appInfo.getDetails().getBuyIds();
    // Buy ids are split: the first is stored as a plain value and any others go into an array
    // under a second key. For {"a","b","c"} the first key gets "a" and the array holds ["b","c"];
    // for {"a"} no array key is added; for an empty array neither key is written.
    if (buyIds.length >= 1) {
      encoded = new byte[] {};
      keyBytes = new byte[] {};
      xorDecode(encoded, keyBytes);
      result.put((new String(encoded, StandardCharsets.UTF_8)).intern(), buyIds[0]);
      if (buyIds.length > 1) {
        JSONArray joined = new JSONArray();

        // Starts at 1 because element 0 is already stored under its own key.
        for (int i = 1; i < buyIds.length; i++) {
          joined.put(buyIds[i]);
        }

        encoded = new byte[] {};
        keyBytes = new byte[] {};
        xorDecode(encoded, keyBytes);
        result.put((new String(encoded, StandardCharsets.UTF_8)).intern(), joined);
      }
    }

    String packageName = appInfo.getDetails().getPackageName();
    // A null package name becomes the literal empty string, so the package key is always written.
    if (null == packageName) {
      packageName = "";
    }

    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    result.put((new String(encoded, StandardCharsets.UTF_8)).intern(), packageName);
    String versionName = appInfo.getDetails().getVersionName();
    // A null version name is replaced by a decoded fallback text instead of being left null, so
    // the version key is still written with a string value.
    if (null == versionName) {
      encoded = new byte[] {};
      keyBytes = new byte[] {};
      xorDecode(encoded, keyBytes);
      versionName = (new String(encoded, StandardCharsets.UTF_8)).intern();
    }

    // Fresh arrays again, since the ones used for the fallback text were rewritten in place.
    encoded = new byte[] {};
    keyBytes = new byte[] {};
    xorDecode(encoded, keyBytes);
    result.put((new String(encoded, StandardCharsets.UTF_8)).intern(), versionName);
    return result;
  }

  // Decodes data in place with key; the switch is a flattened state machine.
  public static void xorDecode(byte[] data, byte[] key) {
    // notLength and the values below are seeds computed from the class-name length; state, the
    // last of them, picks the first case the loop runs.
    int notLength = ~JsonBuilder.class.getName().length();
    int index = (~((JsonBuilder.class.getName().length() | 0x42fdd19 | notLength) - (notLength | JsonBuilder.class.getName().length() & 0xfbd022e6))
        & 0x8a042208) + (JsonBuilder.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
    int adjusted = ClassNameUtil.subtractNameLength(JsonBuilder.class, -1);
    // Only a starting value; the block-setup case reassigns blockEnd from data.length before the
    // block loop compares index against it.
    int blockEnd = (adjusted | 0x954fecc5) - ((0x14decc5 | adjusted) ^ 0x9402a001)
        + ((JsonBuilder.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
    int left = ((~JsonBuilder.class.getName().length() | 0xdda24923) & 0x10824042)
        + (JsonBuilder.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
    int right = ((~JsonBuilder.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
        + (JsonBuilder.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
    int sumMask = (~JsonBuilder.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
    int nameLength = JsonBuilder.class.getName().length();
    int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + sumMask;
    int round = (~JsonBuilder.class.getName().length() | 0xffefbfff) + 689325073
        + (JsonBuilder.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
    int stateMask = (~JsonBuilder.class.getName().length() | 0x5776618) & 0xc02c8254;
    int stateLength = JsonBuilder.class.getName().length();
    int state = stateMask + (0x905020 | (stateLength | 0xc088c064) - (stateLength ^ 0xc088c064)) ^ 0x58fd1772;
    // keyWords is null until the allocating case runs. The round and key-word cases index into it,
    // so the allocation must come first or a NullPointerException follows.
    short[] keyWords = null;
    // Each pass runs the case matching state. Cases ending in continue set the next state
    // themselves, while the two ending in break fall to the shared assignment after the switch.
    while (true) {
      // Scratch values for computing the next state. The compiler accepts the read after the
      // switch only because both break paths assign tailBase and tailKey.
      int nextBase;
      int nextKey;
      int jumpBase;
      int jumpOffset;
      int jumpConst;
      int altBase;
      int altKey;
      int tailBase;
      int tailKey;
      switch (state) {
        // Block-loop test: while index is below blockEnd it sets a name-derived next state and
        // continues. Once index reaches blockEnd it breaks, so the next state comes from tailKey
        // and tailBase.
        case -2143294076:
          {
            int notLen = ~JsonBuilder.class.getName().length();
            if (index < blockEnd) {
              int highBits = JsonBuilder.class.getName().length() & 0x10001102 | 0x11001200;
              int lowBits = -((notLen | 0xa365f19a) - ((0xa365f098 | notLen) ^ 0x20004192));
              state = (~lowBits & highBits) * 2 - (lowBits ^ highBits) ^ 0xa529586b;
              continue;
            }
            tailBase = ((notLen | 0xd3761f18) & 0x91010410)
                + (JsonBuilder.class.getName().length() & 0x40010002 | 0x42900022);
            tailKey = -375509041;
            break;
          }
        // One round on the two 16-bit halves. right is updated first from left, two key words and
        // sum through the mixer calls. Then left is updated from the new right and two more key
        // words, and both are cut back to short.
        case -2038999444:
          {
            int notLen = ~JsonBuilder.class.getName().length();
            int shiftMask = ((~notLen & JsonBuilder.class.getName().length() & 0x2f85c3d8) + 797295576 + notLen
                - ((JsonBuilder.class.getName().length() | notLen) & 0x2f85c3d8) & 0x9a04001)
                + (JsonBuilder.class.getName().length() & 0x80200029 | 0x800000ac);
            // Combines a shifted left and a key word with left plus sum; the short cast keeps the
            // low 16 bits with sign extension.
            int mixedLeft = (short) ((left << BitMixer.mix(shiftMask | 0x89a040a9, 2, -1985986391, shiftMask)) + keyWords[((~JsonBuilder.class
                .getName().length() | 0xbf452a29) & 0x4045f890)
                + (JsonBuilder.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ left + sum;
            int notLen2 = ~JsonBuilder.class.getName().length();
            int shifted = left >>> ((~((JsonBuilder.class.getName().length() | 0x255d135a | notLen2)
                - (JsonBuilder.class.getName().length() & 0xdaa2eca5 | notLen2)) & 0x3910d911)
                + (JsonBuilder.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
            short keyWord = keyWords[((~JsonBuilder.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
                + (JsonBuilder.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
            // These three lines compute shifted + keyWord. With n = -shifted, (n|k) + (n&k) - 2n
            // equals k - n; for example, shifted 3 and keyWord 5 give 8.
            int negShifted = -shifted;
            int combined = negShifted | keyWord;
            int shiftedSum = combined - negShifted * 2 + (negShifted ^ keyWord ^ combined);
            int delta = -BitCombiner.combine(shiftedSum | ~mixedLeft, 2, shiftedSum - mixedLeft, 2);
            right = (short) ShortMixer.mix(right, 3, -(MaskMixer.mask(right, -4, 1, delta) | delta & 2), 1);
            int sumLow = (~JsonBuilder.class.getName().length() | 0xdf39fdfe) + 1624126210;
            int sumHigh = JsonBuilder.class.getName().length() & 0x20c60649 | 0x401044a;
            // left is reduced by a value built from the freshly updated right, so the order of
            // these two updates matters.
            left = (short) (left - ((short) ((right << (0x64cf374f ^ (sumHigh & sumLow) + (sumLow | sumHigh))) + keyWords[((~JsonBuilder.class
                .getName().length() | 0xc40a2f76) & 0x9220045)
                + (JsonBuilder.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | right)
                - (JsonBuilder.class.getName().length() & ~right & sum) + ((JsonBuilder.class.getName().length() | right) & sum)
                ^ (right >>> (((~JsonBuilder.class.getName().length() | 0xfe323fd5) & 0xa4910442)
                + (JsonBuilder.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453)) + keyWords[((~JsonBuilder.class
                .getName().length() | 0xfe9977dc) & 0x314c5004)
                + (JsonBuilder.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
            int deltaMask = (~JsonBuilder.class.getName().length() | 0xe76c8087) & 0x8b301688;
            int deltaBits = JsonBuilder.class.getName().length() & 0x1812164e | 0x10024046;
            int negMask = -deltaMask;
            int step = (~negMask & deltaBits) * 2 - (negMask ^ deltaBits);
            // sum advances once per round and is kept to 16 bits by the short cast.
            sum = (short) KeyStepper.step(0x64cd3706 & step, 2, -1691170567 - step, sum);
            // Counts rounds done in this block; the round-limit case compares it with a
            // name-derived count.
            round++;
            tailBase = ((~JsonBuilder.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
                + (JsonBuilder.class.getName().length() & 0x90000c9 | 0x8640001);
            tailKey = 1965034008;
            break;
          }
        // Loads one four-byte block at index plus name-derived offsets. Two bytes form left and
        // two form right, each as a masked low byte joined with a shifted second byte. sum and
        // round are then reset so every block starts its rounds from the same values.
        case -1809249287:
          {
            byte first = data[(((~JsonBuilder.class.getName().length() | 0x49851a55) & 0x7816f4a)
                + (JsonBuilder.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
            int lowMask = ((~JsonBuilder.class.getName().length() | 0xff938bda) & 0x18044242)
                + (JsonBuilder.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
            int adjustedFirst = ClassNameUtil.subtractNameLength(JsonBuilder.class, first) + (JsonBuilder.class.getName().length() & lowMask);
            int lowByte = (JsonBuilder.class.getName().length() | lowMask) - (first | lowMask) + adjustedFirst;
            int secondOffset = ((~JsonBuilder.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
                + (JsonBuilder.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
            // (a & b) * 2 + (a ^ b) equals a + b, so this reads data[secondOffset + index].
            byte second = data[(secondOffset & index) * 2 + (secondOffset ^ index)];
            Class<JsonBuilder> type = JsonBuilder.class;
            int notLen = ~JsonBuilder.class.getName().length();
            int maskBase = ClassNameUtil.subtractNameLength(type, 0x21e66ae5 | notLen) + (JsonBuilder.class.getName().length() & 0x82840061);
            left = (short) ((second & (0x8b85418e ^ (JsonBuilder.class.getName().length() | 0x82840061)
                - (notLen | 0xa3e66ae5) + maskBase + (JsonBuilder.class.getName().length() & 0x83004100 | 0x9014110)))
                << (((~JsonBuilder.class.getName().length() | 0xa11abde7) & 0x8626115)
                + (JsonBuilder.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | lowByte);
            int notLen2 = ~JsonBuilder.class.getName().length();
            int thirdOffset = 0x8ea7bb41 ^ ((~notLen2 & 0xde072d27) + notLen2 | 0x797d4fbc) - 2038255548
                + (JsonBuilder.class.getName().length() & 0x8a19240 | 0x8250b00);
            // With n = -index, (n|t) + (n&t) - 2n is t - n, so third is data[thirdOffset + index].
            int negIndex = -index;
            int indexBits = negIndex | thirdOffset;
            byte third = data[indexBits - negIndex * 2 + (thirdOffset ^ negIndex ^ indexBits)];
            int notLen3 = ~JsonBuilder.class.getName().length();
            int thirdMaskLow = (0xf41909d4 | notLen3) - 1591672428 - (notLen3 | 0xf53909d4);
            int thirdMaskHigh = JsonBuilder.class.getName().length() & 0x1601008 | 0x10401868;
            int thirdByte = third & (0xb1611903 ^ (thirdMaskHigh | thirdMaskLow) - (JsonBuilder.class.getName().length() & ~thirdMaskLow & thirdMaskHigh)
                + (thirdMaskHigh & (thirdMaskLow | JsonBuilder.class.getName().length())));
            int fourthLow = (~JsonBuilder.class.getName().length() | 0xc3db662f) & 0x20844001;
            int fourthHigh = JsonBuilder.class.getName().length() & 0x20042840 | 0x2940;
            // The fourth byte sits at a name-derived offset plus index and is masked before being
            // shifted into right.
            int fourthByte = data[(0x20846942 ^ (fourthHigh & fourthLow) + (fourthLow | fourthHigh)) + index] & (((~JsonBuilder.class.getName().length()
                | 0x47df7d9) & 0x4a0c04a9) + (JsonBuilder.class.getName().length() & 0x4a801160 | 0xa0801940)
                ^ 0xea8c1d16);
            int blockLength = JsonBuilder.class.getName().length();
            right = (short) (thirdByte | fourthByte << (((0x6a0f8294 | ~blockLength - blockLength + blockLength) & 0x1ab35a6e)
                + (JsonBuilder.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
            int notLen4 = ~JsonBuilder.class.getName().length();
            sum = 0x2d2fd8ad ^ (0xafe615e4 | notLen4) + 311432716 - (notLen4 | 0xbff617ec)
                + (JsonBuilder.class.getName().length() & 0x10500249 | 0xc0400841);
            int notLen5 = ~JsonBuilder.class.getName().length();
            int roundMask = 0x540a0512 & (JsonBuilder.class.getName().length() & ~notLen5 & 0x56e9daf) + 91135407 + notLen5
                - ((notLen5 | JsonBuilder.class.getName().length()) & 0x56e9daf);
            int roundBits = JsonBuilder.class.getName().length() & 0xd0100010 | 0x833000a0;
            int negRoundMask = -roundMask;
            round = 0xd73a05b2 ^ (~negRoundMask & roundBits) - (negRoundMask & ~roundBits);
            jumpBase = (~JsonBuilder.class.getName().length() | 0xdfefffff) - -806798471
                + (JsonBuilder.class.getName().length() & 0x28382801 | 0x9282829);
            // jumpOffset and jumpConst combine with jumpBase to give the next state, so changing
            // any one of them changes where the loop goes.
            jumpOffset = 1174056570 - jumpBase;
            jumpConst = -1174056571;
            state = (jumpBase & jumpConst) * 2 + jumpOffset;
            continue;
          }
        // Allocates keyWords with a name-derived size and resets index, which the key-word cases
        // then use as the write position.
        case -1740520186:
          {
            keyWords = new short[((~JsonBuilder.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
                + (JsonBuilder.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
            index = ((~JsonBuilder.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
                + (JsonBuilder.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
            int lowMask = (~JsonBuilder.class.getName().length() | 0x649dba54) & 0x34011001;
            int highMask = JsonBuilder.class.getName().length() & 0x10006009;
            altBase = (JsonBuilder.class.getName().length() & ~highMask & 0x406008) + 4218888 + highMask
                - ((highMask | JsonBuilder.class.getName().length()) & 0x406008) + lowMask;
            altKey = 434661073;
            state = altKey ^ altBase;
            continue;
          }
        // Builds one 16-bit key word. A masked byte from key at evenOffset * index gives the low
        // part, since (~i&e)*(~e&i) + (e&i)*(e|i) equals e*i. A byte at a strided position, masked
        // and shifted, gives the high part. key must be long enough for the largest position read,
        // or ArrayIndexOutOfBoundsException is thrown.
        case -1489518479:
          {
            int nameLen = JsonBuilder.class.getName().length();
            int evenOffset = (0x85a08468 & 516782023 - nameLen + (-(-1 - nameLen) - 1 | 0xe1328838))
                + (JsonBuilder.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
            int lowByte = key[(~index & evenOffset) * (~evenOffset & index) + (evenOffset & index) * (evenOffset | index)] & (((~JsonBuilder.class.getName()
                .length() | 0x8fb561ca) & 0xd4011a85)
                + (JsonBuilder.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
            int notLen = ~JsonBuilder.class.getName().length();
            int strideBits = JsonBuilder.class.getName().length() & 0x2203110 | 0x200d300;
            int negStride = -(0x4622098 & (~notLen & 0x965780aa) + notLen);
            byte high = key[(0x662f39a ^ (~negStride & strideBits) * 2 - (negStride ^ strideBits)) * index + ((ClassNameUtil.subtractNameLength(JsonBuilder.class, -1)
                | 0xfff7dfff) - -67641369 + (JsonBuilder.class.getName().length() & 0x82042 | 0x642) ^ 0x408265b)];
            int notLen2 = ~JsonBuilder.class.getName().length();
            int highByte = (high & ((0x279022c0 & notLen2 + 1314070430 - (notLen2 & 0x4e531f9e))
                + (JsonBuilder.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
                << ((ClassNameUtil.subtractNameLength(JsonBuilder.class, -1) | 0xfdfffffe) - -1107366402
                + (JsonBuilder.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
            // (h ^ l) + (l & h) equals h | l, so the word is the two parts ORed; for example, h =
            // 0x1200 and l = 0x34 give 0x1234.
            keyWords[index] = (short) ((highByte ^ lowByte) + (lowByte & highByte));
            index++;
            nextBase = ((ClassNameUtil.subtractNameLength(JsonBuilder.class, -1) | 0xf60b90ce) & 0x4505ac40)
                + (JsonBuilder.class.getName().length() & 0x9843d10 | 0x88801110);
            nextKey = -533943416;
            state = nextBase ^ nextKey;
            continue;
          }
        // Tail step: XORs the byte at data.length - index with a key byte chosen by index modulo a
        // name-derived count, then decrements index. For data.length 10 and index 2, byte 8
        // changes first and then byte 9.
        case -473033593:
          {
            int dataLength = data.length;
            int negIndex = -index;
            int negLength = -dataLength;
            int lengthBits = negLength | negIndex;
            byte value = data[data.length - index];
            int nameLen = JsonBuilder.class.getName().length();
            // The write index reduces to dataLength - index, because with x = -dataLength and y =
            // -index, (x|y) - 2x + (x&y) is y - x, so each byte is written back to where it was
            // read.
            data[lengthBits - negLength * 2 + (negLength ^ negIndex ^ lengthBits)] = (byte) (value ^ key[index % (((0xcb9e47bd
                | nameLen - 1 - nameLen * 2) & 0x58d38068)
                + (JsonBuilder.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
            index--;
            int selectMask = (ClassNameUtil.subtractNameLength(JsonBuilder.class, -1) | 0x6d1bd13) & 0x468d5000;
            int selectBits = JsonBuilder.class.getName().length() & 0x400c4082;
            nextBase = StateSelector.select(selectBits, -selectBits - 1 | 0xeffdfb7c, 268567684, selectMask);
            nextKey = 836032333;
            state = nextBase ^ nextKey;
            continue;
          }
        // Key-word loop test against a name-derived limit. That limit must not exceed keyWords'
        // length, because the filling case writes keyWords[index].
        case 766056152:
          {
            int limitMask = (~JsonBuilder.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
            int nameLen = JsonBuilder.class.getName().length();
            int limitBits = nameLen + 84675108 - (nameLen | 0x50c0a24);
            if (index < (0x6dcd8f6b ^ (~limitBits & 0x24440d24) + limitBits + limitMask)) {
              int branchMask = (~JsonBuilder.class.getName().length() | 0x6ffb14d6) & 0x72014033;
              int branchBits = JsonBuilder.class.getName().length() & 0x10025821 | 0xa1888;
              nextBase = BranchSelector.select(branchMask | branchBits, 2, ~branchMask ^ branchBits, 1);
              nextKey = -717449014;
              state = nextBase ^ nextKey;
              continue;
            }
            nextBase = ((~JsonBuilder.class.getName().length() | 0xa7e82fde) & 0xa0612419)
                + (JsonBuilder.class.getName().length() & 0x40094861 | 0x50084862);
            nextKey = -887872332;
            state = nextBase ^ nextKey;
            continue;
          }
        // Sets index to data.length modulo a name-derived value, giving the count of trailing
        // bytes left for the XOR tail step.
        case 974072829:
          {
            int dataLength = data.length;
            int blockMask = (~JsonBuilder.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
            int blockBits = JsonBuilder.class.getName().length() & 0xf006550 | 0x65003700;
            int negBlockMask = -blockMask;
            index = dataLength % (0x6f267ff2 ^ (~negBlockMask & blockBits) - (negBlockMask & ~blockBits));
            nextBase = ((~JsonBuilder.class.getName().length() | 0x3b134ac3) & 0x820c1403)
                + (JsonBuilder.class.getName().length() & 0x900c5408 | 0x11004008);
            nextKey = -195569723;
            state = nextBase ^ nextKey;
            continue;
          }
        // Sets up the block phase. index restarts, and blockEnd is data.length minus data.length
        // modulo a name-derived size, so that only whole blocks lie below blockEnd.
        case 998066383:
          index = ((ClassNameUtil.subtractNameLength(JsonBuilder.class, -1) | 0x12b95885) & 0x16208a48)
              + ((JsonBuilder.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
          blockEnd = data.length - data.length % (((~JsonBuilder.class.getName().length() | 0x15dacef5) & 0x501e1a02)
              + (JsonBuilder.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
          nextBase = ((~JsonBuilder.class.getName().length() | 0xaef59c61) & 0x2ec1453)
              + (JsonBuilder.class.getName().length() & 0x91180012 | 0xb9102a00);
          nextKey = 1002689495;
          state = nextBase ^ nextKey;
          continue;
        case 1314339506:
          // The sole return statement; results exist only as the bytes rewritten in data.
          return;
        // Tail loop test: it continues only while index is positive, since index 0 would address
        // data[data.length].
        case 1734050766:
          {
            int notLen = ~JsonBuilder.class.getName().length();
            if (index > 0) {
              int nameLen = JsonBuilder.class.getName().length();
              nextBase = ((notLen | 0xeffadc8e) & 0x10d1006a)
                  + (0xa086800 | nameLen + 402735200 - (nameLen | 0x18014060));
              nextKey = -115901203;
              state = nextBase ^ nextKey;
              continue;
            }
            int doneBits = JsonBuilder.class.getName().length() & 0x1120000 | 0x21004004;
            int negDoneMask = -((notLen | 0x5a0ddfdd) & 0x18120300);
            altBase = (~negDoneMask & doneBits) - (negDoneMask & ~doneBits);
            altKey = 2001041846;
            state = altKey ^ altBase;
            continue;
          }
        // Stores the block back. Two bytes come from left, as its masked low part and a shifted
        // part, and two from right, at name-derived offsets from index. The third position comes
        // from IndexMixer applied to index.
        case 1771480224:
          {
            data[(((~JsonBuilder.class.getName().length() | 0x422fd499) & 0x4a01800a)
                + (JsonBuilder.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~JsonBuilder.class
                .getName().length() | 0x5f9a85fe) & 0x1808350)
                + ((JsonBuilder.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
                & left);
            int secondIndex = (((~JsonBuilder.class.getName().length() | 0xad39fb88) & 0x2a212880)
                + (JsonBuilder.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
            int shiftMask = (~JsonBuilder.class.getName().length() | 0x15e46274) & 0x20b53110;
            int nameLen = JsonBuilder.class.getName().length();
            data[secondIndex] = (byte) (left
                >> (shiftMask + (nameLen + 558960896 - (nameLen | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
                & (((~JsonBuilder.class.getName().length() | 0x7df43de4) & 0x3d300832)
                + (JsonBuilder.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
            int thirdBits = ((~JsonBuilder.class.getName().length() | 0x2aa0b538) & 0x8230514)
                + (JsonBuilder.class.getName().length() & 0x30024 | 0x801010e0);
            int thirdIndex = IndexMixer.index(~thirdBits | 0x883315f6, 2, -2009917962 - thirdBits, 2, index);
            int byteMask = (~JsonBuilder.class.getName().length() | 0xc3c2f477) & 0x2878811c;
            int nameLen2 = JsonBuilder.class.getName().length();
            int maskBits = ~((0x38b80309 & nameLen2) + 276825601 - (nameLen2 & 0x10800201));
            int negByteMask = -byteMask;
            data[thirdIndex] = (byte) ((ByteMaskMixer.mask(~negByteMask, maskBits, 2, maskBits + negByteMask + 1) ^ 0x38f887e2) & right);
            int fourthIndex = (((~JsonBuilder.class.getName().length() | 0xbf552bf4) & 0x1a230910)
                + (JsonBuilder.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
            Class<JsonBuilder> type = JsonBuilder.class;
            int notLen = ~JsonBuilder.class.getName().length();
            int shiftBase = ClassNameUtil.subtractNameLength(type, 0x4763fdfc | notLen) + (JsonBuilder.class.getName().length() & 0x2831c0e0);
            int shiftedRight = right >> (0x7cbdc0fa ^ (JsonBuilder.class.getName().length() | 0x2831c0e0) - (notLen | 0x6f73fdfc)
                + shiftBase + (JsonBuilder.class.getName().length() & 0x68940010 | 0x548c0012));
            int highMask = (~JsonBuilder.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
            int highBits = JsonBuilder.class.getName().length() & 0x20884062 | 0xaa028042;
            int negHighMask = -highMask;
            data[fourthIndex] = (byte) (shiftedRight & (0xffcac419 ^ (~negHighMask & highBits) - (negHighMask & ~highBits)));
            // Moves to the next four-byte block; the block-loop test then compares the new index
            // with blockEnd.
            index += 4;
            nextBase = ((~JsonBuilder.class.getName().length() | 0xf5bfd72f) & 0x13002210)
                + (JsonBuilder.class.getName().length() & 0x2002010 | 0x21402);
            nextKey = -1824662634;
            state = nextBase ^ nextKey;
            continue;
          }
        // Round-limit test: sets one next state while round is below a name-derived count and
        // another once it reaches it.
        case 2093236949:
          {
            if (round < (((~JsonBuilder.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
                + (JsonBuilder.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
              jumpBase = ((~JsonBuilder.class.getName().length() | 0x4d5991b8) & 0x21320709)
                  + (JsonBuilder.class.getName().length() & 0x34222601 | 0x14002004);
              jumpOffset = -1287294623 - jumpBase;
              jumpConst = 1287294622;
              state = (jumpBase & jumpConst) * 2 + jumpOffset;
              continue;
            }
            int notLen = ~JsonBuilder.class.getName().length();
            nextBase = (0x4411012e & -1207265904 + notLen + (-notLen - 1 | 0x47f56a70))
                + (JsonBuilder.class.getName().length() & 0x4d110460 | 0x9000440);
            nextKey = 612868558;
            state = nextBase ^ nextKey;
            continue;
          }
        // A state value with no matching case still gets a computed next state here instead of
        // ending the loop.
        default:
          {
            int notLen = ~JsonBuilder.class.getName().length();
            int defaultBits = (0xed53ecfc | notLen) + 45165696 - (notLen | 0xeff3ecfc);
            nextBase = ShortMixer.mix(defaultBits, 3, -MaskMixer.mask(defaultBits, -4, 1, JsonBuilder.class.getName().length() & 0x2a00020 | 0x94020220),
                1);
            nextKey = -361272203;
            state = nextBase ^ nextKey;
            continue;
          }
      }
      // Reached only from the two cases that break; their tailKey and tailBase choose the next
      // state.
      state = tailKey ^ tailBase;
    }
  }
}
