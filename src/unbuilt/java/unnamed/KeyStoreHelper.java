/*
 * Builds an Android KeyStore handle and a key manager around it, turning each string it needs
 * (store type, names, alias, error text and key-spec fields) out of byte arrays run through
 * mixBytes at the moment of use. createStoreWrapper is the entry point: it calls openKeyStore,
 * picks a wrapper class by the running SDK level, and hands it a spec from createSpec together
 * with the loaded store. mixBytes is a loop-driven state machine whose state word a selects the
 * next step until a return case ends it.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public abstract class KeyStoreHelper {
    /**
     * Set once in the static initializer from a mixBytes-processed array; intern() makes equal
     * strings share one instance.
     */
    public static final String storeName;
    public static final String storeAlias;

    static {
        byte[] bs = {};
        mixBytes(bs, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        storeName = new String(bs, charset).intern();
        byte[] bs1 = {};
        mixBytes(bs1, new byte[]{});
        storeAlias = new String(bs1, charset).intern();
    }

    /**
     * Failures while loading are wrapped in KeyOperationException with code -7772, so callers see
     * a single checked exception type.
     */
    public static KeyStore openKeyStore() throws KeyOperationException {
        try {
            byte[] bs = {};
            mixBytes(bs, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            KeyStore mKeyStore = KeyStore.getInstance(new String(bs, charset).intern());
            // A KeyStore must be loaded before any other call on it will work; the null argument
            // means no input stream is read.
            mKeyStore.load(null);
            return mKeyStore;
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            byte[] bs = {};
            mixBytes(bs, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            String message = new String(bs, charset).intern();
            throw new KeyOperationException(-7772, message, e);
        }
    }

    /**
     * The alias comes from the caller, and the other fields are fixed values passed in the order
     * the KeyParams constructor expects.
     */
    public static SecretKeyProtection.KeyParams createSpec(String alias) {
        byte[] bs = {};
        mixBytes(bs, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        String first = new String(bs, charset).intern();
        byte[] bs1 = {};
        mixBytes(bs1, new byte[]{});
        String second = new String(bs1, charset).intern();
        byte[] bs2 = {};
        mixBytes(bs2, new byte[]{});
        String third = new String(bs2, charset).intern();
        return new SecretKeyProtection.KeyParams(alias, 16, first, 1, second, third);
    }

    /**
     * Any KeyOperationException from openKeyStore passes straight through, so no wrapper is built
     * when the store cannot load.
     */
    public static KeyManager createStoreWrapper() throws KeyOperationException {
        KeyStore store = KeyStoreHelper.openKeyStore();
        KeyManager ret;
        // API 31 and higher gets SecretKeySecurityCheck, API 28 to 30 gets SecretKeyAliasChecker,
        // and lower levels get SecretKeyProtection. Every branch shares the same store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            byte[] bs = {};
            mixBytes(bs, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            ret = new SecretKeySecurityCheck(createSpec(new String(bs, charset).intern()), store);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            byte[] bs = {};
            mixBytes(bs, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            ret = new SecretKeyAliasChecker(createSpec(new String(bs, charset).intern()), store);
        } else {
            byte[] bs = {};
            mixBytes(bs, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            ret = new SecretKeyProtection(createSpec(new String(bs, charset).intern()), store);
        }
        return ret;
    }

    // Rewrites the bytes of data in place, keyed by key; used to turn the embedded arrays into strings.
    public static void mixBytes(byte[] data, byte[] key) {
        // s and data refer to the same array, so the writes through w change the caller's array.
        byte[] s = data;
        byte[] k = null;
        int a = -1003175592;
        int y = 0;
        int rem = 0;
        int z = 0;
        byte[] w = null;
        while (true) {
            // The multiply-and-add form equals a << 24. For example, a = 1 gives 0 plus 1 *
            // 0x1000000.
            int spread = (a & 0x1000000) * (a | 0x1000000) + (a & 0xfeffffff) * (~a & 0x1000000);
            int shifted = a >>> 8;
            int head = ~((~shifted | 0xbeb383ec | spread) - (shifted & 0xbeb383ec | spread));
            int tail = -1171264002 - (head & 2 | -130029571 - head);
            // a is reset before each dispatch, so any case that continues without setting a runs
            // with this value on the next pass.
            a = -1216566512;
            int flag = 1;
            switch (0xbdd888e4 ^ ~tail + (tail | 1) * 2) {
                case -1922532006: {
                    int length = w.length;
                    int negY = 0 - y;
                    double d = (byte) k[IndexMath.combine(0, length & 2 | BitFolder.fold(negY, -4, 1, length), negY * 3, 1)];
                    // A comparison with NaN is always false, so this ternary yields 1, and the
                    // test against -1 does not clear flag.
                    if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                        flag = 0;
                    }
                    if (flag != 0) {
                        a = 935800592;
                    } else {
                        a = -1671996003;
                    }
                    rem = y;
                    continue;
                }
                case -1486048729: {
                    int length = data.length;
                    int padding = 0 - (0 - data.length % 4);
                    // Because padding is data.length % 4, the left side equals the length rounded
                    // down to a multiple of 4. For example, 10 - 2 = 8, so flag stays set. Arrays
                    // shorter than 4 bytes clear it.
                    if ((length & ~padding) - (~length & padding) <= 0) {
                        flag = 0;
                    }
                    a = flag != 0 ? -1515449616 : 935800592;
                    if (flag == 0) {
                        a = -10521562;
                    }
                    k = key;
                    w = s;
                    z = 0;
                    continue;
                }
                case -497756741: {
                    int length = w.length;
                    int negRem = 0 - rem;
                    // This equals length - rem. For example, length 10 and rem 2 give 8.
                    int index = (length | negRem) * 2 - (length ^ negRem);
                    byte current = k[index];
                    int length1 = w.length;
                    byte other = k[(negRem | length1) - (~negRem & 0x45569591 & length1) + ((0x45569591 | negRem) & length1)];
                    k[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                    a = 935800592;
                    continue;
                }
                case 256719606: {
                    int idx3 = z - 1 - (z | 0xfffffffc);
                    byte keyHigh = (byte) k[idx3];
                    int keyHighWord = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                    int zPlus2 = z + 2;
                    int idx2 = zPlus2 - (z & 2);
                    int keyByte2 = k[idx2] & 0xff;
                    int keyWord2 = keyByte2 * (~keyByte2 & 0x10000);
                    int keyBits = WordMerger.merge(keyWord2, keyHighWord, 1, -1 - keyWord2 | -1 - keyHighWord);
                    int idx1 = zPlus2 + (-1 - z | 0xfffffffe);
                    int keyByte1 = k[idx1] & 0xff;
                    int keyWord1 = keyByte1 * (~keyByte1 & 0x100);
                    int keyBits2 = keyWord1 - 1 - (~keyBits | keyWord1);
                    int keyByte0 = k[z] & 0xff;
                    int keyWord = ~((keyByte0 | (~keyBits2 | 0xd2faa664)) - (keyBits2 & 0xd2faa664 | keyByte0));
                    byte dataHigh = (byte) w[idx3];
                    int dataHighWord = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
                    int dataByte2 = w[idx2] & 0xff;
                    int dataWord2 = dataByte2 * (~dataByte2 & 0x10000);
                    int dataByte1 = w[idx1] & 0xff;
                    int dataWord1 = dataByte1 * (~dataByte1 & 0x100);
                    int dataByte0 = w[z] & 0xff;
                    double d = keyWord;
                    // The NaN comparison gives 1, and 1 >>> 31 is 0, so keyShifted equals keyWord.
                    int keyShifted = keyWord << ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) >>> 31);
                    int dataPart = -659933419 - (1983400305 - dataHighWord | dataHighWord & 2);
                    int dataPart2 = (dataPart ^ ~dataWord2) + (dataPart | dataWord2) * 2 + 1;
                    int dataPart3 = (dataPart2 ^ dataByte0) + (dataPart2 & dataByte0) * 2;
                    int dataWord = (dataPart3 | dataWord1) - (0x8249843b & ~dataWord1 & dataPart3) + ((dataWord1 | 0x8249843b) & dataPart3);
                    int mixed = BitMixer2.mix(keyShifted | dataWord, 2, keyShifted, dataWord);
                    // The mixed word is written back as four bytes in the same little-endian order
                    // it was read from.
                    w[z] = (byte) mixed;
                    w[idx1] = (byte) (mixed >>> 8);
                    w[idx2] = (byte) (mixed >>> 16);
                    w[idx3] = (byte) (mixed >>> 24);
                    // (z ^ 4) + 2 * (z & 4) is z + 4, which moves to the next 4-byte block.
                    z = (z ^ 4) + (z & 4) * 2;
                    int length = w.length;
                    int padding = 0 - w.length % 4;
                    long l = z;
                    // This equals length + padding, the length rounded down to a multiple of 4.
                    // With length 10, blocks run at z = 0 and 4, then stop at 8.
                    long l1 = (length | padding) * 2 - (length ^ padding);
                    // Shifting the -1/0/1 result right by 31 leaves 1 only for -1, so more is 1
                    // exactly when z is below the bound.
                    int more = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
                    if (more != 0) {
                        a = -1515449616;
                    } else {
                        a = 935800592;
                    }
                    if (more != 0) {
                        continue;
                    }
                    a = -10521562;
                    continue;
                }
                case 1429728656: {
                    // The leftover count after the whole 4-byte blocks. With y = 0 less is 1, so
                    // the loop continues without handling a tail.
                    y = w.length % 4;
                    long l = y;
                    long l1 = 1;
                    int less = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
                    if (less == 0) {
                        a = 935800592;
                    }
                    if (less != 0) {
                        continue;
                    }
                    break;
                }
                case 1870596681:
                    return;
                case 1879000533: {
                    int length = w.length;
                    int negRem = 0 - rem;
                    int pos = 0 - negRem;
                    int combined = pos | length;
                    int length1 = w.length;
                    byte current = w[(pos ^ length1) - (~length1 & pos) * 2];
                    int length2 = w.length;
                    byte keyByte = k[(negRem | length2) * 2 - (length2 ^ negRem)];
                    w[combined - pos * 2 + (length ^ pos ^ combined)] = (byte) ((byte) ~keyByte
                            + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
                    // ~rem + 2 * rem equals rem - 1, so y steps down by one for each tail byte
                    // handled.
                    y = ~rem + rem * 2;
                    long l = rem;
                    long l1 = 2;
                    int less = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
                    if (less == 0) {
                        a = 935800592;
                    }
                    if (less != 0) {
                        continue;
                    }
                    break;
                }
                default:
                    a = 935800592;
                    continue;
            }
            // Cases that leave the switch through break rather than continue reach this
            // assignment, which replaces any a they set.
            a = -1058029970;
        }
    }

}
