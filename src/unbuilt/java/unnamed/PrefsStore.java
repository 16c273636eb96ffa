/*
 * Builds interned string names when the class loads and gives access to one stored string value
 * through read and write. Each name starts as a local byte array that the private transform
 * rewrites in place against a key array. The bytes are then decoded as UTF-8 and interned. The
 * static block makes fileKey, tagKey and the 37 entries of keys this way, while baseName, read and
 * write build their names at call time. The constructor passes the context, the baseName result
 * and keys to PrefStore. Read and write go through the inherited hasKey, getString and putString.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PrefsStore extends PrefStore {
  static {
    // Every name below is made by the same three steps: transform the byte array in place, decode
    // it as UTF-8, then intern it so that equal names share one String instance.
    byte[] fileBytes = {};
    deobfuscate(fileBytes, new byte[]{});
    // Sized for indices 0 to 36, and every slot is filled below before the array is published as
    // keys.
    String[] names = new String[37];
    Charset charset = StandardCharsets.UTF_8;
    // Writing a static final field by simple name above its declaration is legal Java, as long as
    // it is not read before that point.
    fileKey = new String(fileBytes, charset).intern();
    byte[] tagBytes = {};
    deobfuscate(tagBytes, new byte[]{});
    tagKey = new String(tagBytes, charset).intern();
    byte[] keyBytes0 = {};
    deobfuscate(keyBytes0, new byte[]{});
    names[0] = new String(keyBytes0, charset).intern();
    byte[] keyBytes1 = {};
    deobfuscate(keyBytes1, new byte[]{});
    names[1] = new String(keyBytes1, charset).intern();
    byte[] keyBytes2 = {};
    deobfuscate(keyBytes2, new byte[]{});
    names[2] = new String(keyBytes2, charset).intern();
    byte[] keyBytes3 = {};
    deobfuscate(keyBytes3, new byte[]{});
    names[3] = new String(keyBytes3, charset).intern();
    byte[] keyBytes4 = {};
    deobfuscate(keyBytes4, new byte[]{});
    names[4] = new String(keyBytes4, charset).intern();
    byte[] keyBytes5 = {};
    deobfuscate(keyBytes5, new byte[]{});
    names[5] = new String(keyBytes5, charset).intern();
    byte[] keyBytes6 = {};
    deobfuscate(keyBytes6, new byte[]{});
    names[6] = new String(keyBytes6, charset).intern();
    byte[] keyBytes7 = {};
    deobfuscate(keyBytes7, new byte[]{});
    names[7] = new String(keyBytes7, charset).intern();
    byte[] keyBytes8 = {};
    deobfuscate(keyBytes8, new byte[]{});
    names[8] = new String(keyBytes8, charset).intern();
    byte[] keyBytes9 = {};
    deobfuscate(keyBytes9, new byte[]{});
    names[9] = new String(keyBytes9, charset).intern();
    byte[] keyBytes10 = {};
    deobfuscate(keyBytes10, new byte[]{});
    names[10] = new String(keyBytes10, charset).intern();
    byte[] keyBytes11 = {};
    deobfuscate(keyBytes11, new byte[]{});
    names[11] = new String(keyBytes11, charset).intern();
    byte[] keyBytes12 = {};
    deobfuscate(keyBytes12, new byte[]{});
    names[12] = new String(keyBytes12, charset).intern();
    byte[] keyBytes13 = {};
    deobfuscate(keyBytes13, new byte[]{});
    names[13] = new String(keyBytes13, charset).intern();
    byte[] keyBytes14 = {};
    deobfuscate(keyBytes14, new byte[]{});
    names[14] = new String(keyBytes14, charset).intern();
    byte[] keyBytes15 = {};
    deobfuscate(keyBytes15, new byte[]{});
    names[15] = new String(keyBytes15, charset).intern();
    byte[] keyBytes16 = {};
    deobfuscate(keyBytes16, new byte[]{});
    names[16] = new String(keyBytes16, charset).intern();
    byte[] keyBytes17 = {};
    deobfuscate(keyBytes17, new byte[]{});
    names[17] = new String(keyBytes17, charset).intern();
    byte[] keyBytes18 = {};
    deobfuscate(keyBytes18, new byte[]{});
    names[18] = new String(keyBytes18, charset).intern();
    byte[] keyBytes19 = {};
    deobfuscate(keyBytes19, new byte[]{});
    names[19] = new String(keyBytes19, charset).intern();
    byte[] keyBytes20 = {};
    deobfuscate(keyBytes20, new byte[]{});
    names[20] = new String(keyBytes20, charset).intern();
    byte[] keyBytes21 = {};
    deobfuscate(keyBytes21, new byte[]{});
    names[21] = new String(keyBytes21, charset).intern();
    byte[] keyBytes22 = {};
    deobfuscate(keyBytes22, new byte[]{});
    names[22] = new String(keyBytes22, charset).intern();
    byte[] keyBytes23 = {};
    deobfuscate(keyBytes23, new byte[]{});
    names[23] = new String(keyBytes23, charset).intern();
    byte[] keyBytes24 = {};
    deobfuscate(keyBytes24, new byte[]{});
    names[24] = new String(keyBytes24, charset).intern();
    byte[] keyBytes25 = {};
    deobfuscate(keyBytes25, new byte[]{});
    names[25] = new String(keyBytes25, charset).intern();
    byte[] keyBytes26 = {};
    deobfuscate(keyBytes26, new byte[]{});
    names[26] = new String(keyBytes26, charset).intern();
    byte[] keyBytes27 = {};
    deobfuscate(keyBytes27, new byte[]{});
    names[27] = new String(keyBytes27, charset).intern();
    byte[] keyBytes28 = {};
    deobfuscate(keyBytes28, new byte[]{});
    names[28] = new String(keyBytes28, charset).intern();
    byte[] keyBytes29 = {};
    deobfuscate(keyBytes29, new byte[]{});
    names[29] = new String(keyBytes29, charset).intern();
    byte[] keyBytes30 = {};
    deobfuscate(keyBytes30, new byte[]{});
    names[30] = new String(keyBytes30, charset).intern();
    byte[] keyBytes31 = {};
    deobfuscate(keyBytes31, new byte[]{});
    names[31] = new String(keyBytes31, charset).intern();
    byte[] keyBytes32 = {};
    deobfuscate(keyBytes32, new byte[]{});
    names[32] = new String(keyBytes32, charset).intern();
    byte[] keyBytes33 = {};
    deobfuscate(keyBytes33, new byte[]{});
    names[33] = new String(keyBytes33, charset).intern();
    byte[] keyBytes34 = {};
    deobfuscate(keyBytes34, new byte[]{});
    names[34] = new String(keyBytes34, charset).intern();
    byte[] keyBytes35 = {};
    deobfuscate(keyBytes35, new byte[]{});
    names[35] = new String(keyBytes35, charset).intern();
    byte[] keyBytes36 = {};
    deobfuscate(keyBytes36, new byte[]{});
    names[36] = new String(keyBytes36, charset).intern();
    // Assigned only after all 37 entries are set, so code that runs after class initialization
    // always sees a full array.
    keys = names;
  }

  /**
   * Holds the 37 names from the static block in index order, and each constructor call hands this
   * same array to PrefStore.
   */
  public static final String[] keys;
  public static final String fileKey;
  public static final String tagKey;

  /**
   * Class initialization completes before this runs, so keys is already filled; baseName builds
   * its string anew on every call instead of caching it.
   */
  public PrefsStore(Context context) {
    super(context, baseName(), keys);
  }

  /**
   * Uses the same transform, decode and intern steps as the static block, so the result is the
   * canonical interned instance.
   */
  private static String baseName() {
    byte[] deobfuscatedcontent = {};
    deobfuscate(deobfuscatedcontent, new byte[]{});
    Charset charset = StandardCharsets.UTF_8;
    return new String(deobfuscatedcontent, charset).intern();
  }

  /**
   * Transforms data in place using key, as a flattened state machine.
   */
  private static void deobfuscate(byte[] data, byte[] key) {
    // The setup step points target at this array and all later steps write through target, so the
    // caller's data array is changed.
    byte[] input = data;
    byte[] target = null;
    // Starting state. offset walks the data four bytes at a time, while tailPos and tailIndex
    // count positions back from the end for the bytes past the last full word.
    int state = -585497720;
    int tailIndex = 0;
    int offset = 0;
    int tailPos = 0;
    byte[] keyBytes = null;
    while (true) {
      // stateBit, stateMix and stateKey depend only on state, and StateCode.decode turns them into
      // the dispatch value, so the order of steps comes from that decoding and not from the order
      // of cases here.
      int stateBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
      int stateShifted = state >>> 8;
      int stateMix = ~((~stateShifted | 0xf1cb17fb | stateBit) - (stateShifted & 0xf1cb17fb | stateBit));
      int stateKey = -1081514022 - (stateMix & 2 | -10362931 - stateMix);
      int dispatch = StateCode.decode(stateKey | 0xe67a7917, 2, stateKey, -428181225);
      // Default next state, set before each dispatch; cases that continue without assigning state
      // resume from this value.
      state = 2100390411;
      int flag = 1;
      switch (dispatch) {
        case -1819084085:
          {
            int storeLength = target.length;
            int negIndex = 0 - tailIndex;
            int dataLength = target.length;
            int backOffset = 0 - negIndex;
            // (a & ~b) - (~a & b) equals a - b, so this index is dataLength - tailIndex; the key
            // index and store index below also reduce to length - tailIndex, so one position
            // counted back from the end is used.
            byte dataByte = target[(dataLength & ~backOffset) - (~dataLength & backOffset)];
            int keyLength = target.length;
            byte keyByte = keyBytes[(keyLength | negIndex) - (~negIndex & 0x9bfb9859 & keyLength) + ((0x9bfb9859 | negIndex) & keyLength)];
            // 2*(k | d) - k - d equals k ^ d, so the byte is XORed in place; with k = 0x0F and d =
            // 0x3C this gives 0x7E - 0x0F - 0x3C = 0x33 = 0x0F ^ 0x3C.
            target[(storeLength | negIndex) * 2 - (storeLength ^ negIndex)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | dataByte))
                - (byte) keyByte) - (byte) dataByte);
            // Yields tailIndex - 1 for tailIndex 1 to 3: with 3, 4 - (2 | 2) = 2; with 2, 4 - (3 |
            // 2) = 1; with 1, 4 - (4 | 0) = 0.
            tailPos = 4 - (5 - tailIndex | tailIndex & 2);
            long position = tailIndex;
            long limit = 2;
            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
            if (below != 0) {
              state = 2100390411;
            } else {
              state = -897645243;
            }
            // When tailIndex is below 2 the loop continues at once; otherwise break leaves the
            // switch and the state set after it applies.
            if (below != 0) {
              continue;
            }
            break;
          }
        case -1350640889:
          {
            int length = data.length;
            int negRemainder = 0 - data.length % 4;
            // (a | r) - (~r & C & a) + ((C | r) & a) equals a + r whatever C is, so this is length
            // minus length % 4; flag drops to 0 when no full word fits, as with length 3, where 3
            // - 3 = 0.
            if ((length | negRemainder) - (~negRemainder & 0x3831aa16 & length) + ((0x3831aa16 | negRemainder) & length) <= 0) {
              flag = 0;
            }
            state = flag != 0 ? -897645243 : 1251644638;
            // The second test overrides the first, so flag 1 leads to -1469476344 and flag 0 to
            // 1251644638.
            if (flag != 0) {
              state = -1469476344;
            }
            // This is the only place keyBytes and target are bound. key must be at least as long
            // as data, because every key index here is taken from target.length or from offset.
            keyBytes = key;
            target = input;
            offset = 0;
            continue;
          }
        case -477594107:
          {
            int length = target.length;
            int negIndex = 0 - tailIndex;
            // By the same identity, keyIndex is length - tailIndex, and the mirror index on the
            // following lines reduces to that same value, so keyByte and mirrorByte are one
            // element.
            int keyIndex = (length | negIndex) - (~negIndex & 0xe14783f0 & length) + ((0xe14783f0 | negIndex) & length);
            byte keyByte = keyBytes[keyIndex];
            int mirrorLength = target.length;
            byte mirrorByte = keyBytes[(negIndex | mirrorLength) * 2 - (mirrorLength ^ negIndex)];
            int negated = (byte) 0 - (byte) keyByte;
            int combined = negated | mirrorByte;
            // The expression reduces to mirrorByte - negated, which is twice the key byte
            // truncated to a byte and written back into the key array; 0x41 becomes 0x82, and 0x90
            // becomes 0x20.
            keyBytes[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                + (byte) (mirrorByte ^ negated ^ combined));
            state = -1057239115;
            continue;
          }
        case 769572960:
          return;
        case 783648904:
          {
            // For a four-aligned offset these give offset + 3, offset + 2 and offset + 1; with
            // offset 8: 8 + 4 + (-9 | 0xfffffffc) = 11, then 10 and 9.
            int byteIndex3 = offset + 4 + (-1 - offset | 0xfffffffc);
            byte keyByte3 = keyBytes[byteIndex3];
            int keyPart3 = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
            int offsetBit = offset & 2;
            int byteIndex2 = offset + 2 - offsetBit;
            int keyByte2 = keyBytes[byteIndex2] & 0xff;
            int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
            int keyHigh = ~((keyPart3 | (~keyPart2 | 0x1bdaa809)) - (keyPart2 & 0x1bdaa809 | keyPart3));
            int byteIndex1 = offset + 1 - (offset & 1);
            int keyByte1 = keyBytes[byteIndex1] & 0xff;
            int keyPart1 = keyByte1 * (~keyByte1 & 0x100);
            int keyUpper = ~((keyHigh | (~keyPart1 | 0x4f34c9ef)) - (keyPart1 & 0x4f34c9ef | keyHigh));
            int keyByte0 = keyBytes[offset] & 0xff;
            int keyWord = WordAssembler.join(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
            byte dataByte3 = target[byteIndex3];
            int dataPart3 = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
            int dataByte2 = target[byteIndex2] & 0xff;
            int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
            int dataHigh = BitMixer.merge(~dataPart3 & 0x622bed86 & dataPart2, dataPart2, dataPart3, (0x622bed86 | dataPart3) & dataPart2);
            int dataByte1 = target[byteIndex1] & 0xff;
            int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
            int dataUpper = ~((dataHigh | (~dataPart1 | 0x853f6546)) - (0x853f6546 & dataPart1 | dataHigh));
            int dataByte0 = target[offset] & 0xff;
            int dataWord = WordAssembler.join(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
            double keyWordValue = keyWord;
            // Every comparison with NaN is false, so the ternary gives 1, 1 >>> 31 is 0, and
            // keyWord is shifted by zero.
            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
            // a + b - 2*(a & b) equals a ^ b, so word is the data word XORed with the key word.
            int word = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
            // Writes the result back lowest byte first, into the same four positions the data word
            // was read from.
            target[offset] = (byte) word;
            target[byteIndex1] = (byte) (word >>> 8);
            target[byteIndex2] = (byte) (word >>> 16);
            target[byteIndex3] = (byte) (word >>> 24);
            // With offsetBit 0 this is offset + 4; for offset 8, -11 - (-23) = 12.
            offset = -11 - (-15 - offset | offsetBit);
            int length = target.length;
            int remainder = LengthMath.remainder(target.length, 4, 0, 0);
            long position = offset;
            // 2*(a & ~b) - (a ^ b) equals a - b, so the walk goes on while offset is below length
            // minus the LengthMath.remainder result; with length 10 and a result of 2 it stops
            // once offset reaches 8.
            long alignedLength = (length & ~remainder) * 2 - (length ^ remainder);
            int hasMore = (position < alignedLength ? -1 : position == alignedLength ? 0 : 1) >>> 31 & 1;
            if (hasMore != 0) {
              state = -897645243;
            } else {
              state = 1251644638;
            }
            // As in setup, the second test decides the state: more words lead to -1469476344, none
            // to 1251644638.
            if (hasMore != 0) {
              state = -1469476344;
            }
            continue;
          }
        case 1758587480:
          {
            int length = target.length;
            int negIndex = 0 - tailPos;
            // The same identity gives the index length - tailPos; because NaN compares false with
            // every value, the test gives 1, flag stays 1 and the state becomes -1057239115.
            double keyValue = keyBytes[(length | negIndex) - (0x310b7971 & ~negIndex & length) + ((negIndex | 0x310b7971) & length)];
            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
              flag = 0;
            }
            if (flag != 0) {
              state = -1057239115;
            } else {
              state = -897645243;
            }
            // tailIndex takes the counted-back position that the XOR step and the key-doubling
            // step index from.
            tailIndex = tailPos;
            continue;
          }
        case 2013813686:
          {
            // Counts the bytes past the last full word, 0 to 3 because the length is non-negative;
            // below is 1 only when the count is 0, and then the loop continues with the default
            // state.
            tailPos = target.length % 4;
            long position = tailPos;
            long limit = 1;
            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
            if (below == 0) {
              state = -897645243;
            }
            if (below != 0) {
              continue;
            }
            break;
          }
        // Any dispatch value not listed resumes at -897645243.
        default:
          state = -897645243;
          continue;
      }
      // Reached only through break, from the per-byte XOR step or the tail-count step.
      state = -2079636786;
    }
  }

  /**
   * Builds the entry name twice, once for the presence test and once for the lookup, and returns
   * null when hasKey reports the entry absent.
   */
  public String read() {
    byte[] deobfuscatedcontent = {};
    deobfuscate(deobfuscatedcontent, new byte[]{});
    Charset charset = StandardCharsets.UTF_8;
    if (hasKey(new String(deobfuscatedcontent, charset).intern())) {
      byte[] deobfuscatedcontent1 = {};
      deobfuscate(deobfuscatedcontent1, new byte[]{});
      return getString(new String(deobfuscatedcontent1, charset).intern());
    }
    return null;
  }

  /**
   * Stores value under a name built here at each call, not one taken from keys.
   */
  public void write(String value) {
    byte[] deobfuscatedcontent = {};
    deobfuscate(deobfuscatedcontent, new byte[]{});
    Charset charset = StandardCharsets.UTF_8;
    putString(new String(deobfuscatedcontent, charset).intern(), value);
  }
}
