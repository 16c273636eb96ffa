/*
 * Manages a secret key in an Android KeyStore. createEntry builds a random raw key entry and
 * createProtectionParameter the matching KeyProtection, both overriding base-class hooks.
 * fetchKeyInfo reads the stored key through getKey, turns it into a KeyInfo with a
 * SecretKeyFactory and checks it against the parameters, and isKeyUsable rests on that whole
 * chain. Message texts, the cipher transformation and the provider name are built at run time by
 * the two static decode routines, which rewrite byte arrays in place.
 */
package unnamed;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyProtection extends AbstractKeyStoreManager {

    public final KeyParams params;

    /**
     * The same params go to the base class and are kept here under the concrete type so the
     * getters used below need no cast.
     */
    public SecretKeyProtection(KeyParams params, KeyStore keyStore) {
        super(params, keyStore);
        this.params = params;
    }

    // Decodes the masked bytes of data in place; the state value drives a flattened control flow.
    public static void decode(byte[] data, byte[] key) {
        // keyBytes and dataBytes stay null until the initialising case binds them, so that case
        // has to run before any case that indexes them.
        byte[] keyBytes = null;
        int index = 0;
        int nextIndex = 0;
        int state = -1850458006;
        byte[] dataBytes = null;
        while (true) {
            int shifted = state >>> 8;
            int flag = 1;
            // Each pass maps the current state to a switch selector through fixed bit mixing, so
            // the same state always reaches the same case.
            int mixed = shifted - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | shifted);
            int folded = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            state = -1396193641;
            switch (0xaebb822b ^ ~folded + (folded | 1) * 2) {
                case -1940167324:
                    {
                        byte value = keyBytes[index];
                        int negated = (byte) 0 - (byte) value;
                        // (a & ~b) - (~a & b) equals a - b, and b is -value here, so the key byte
                        // becomes twice value truncated to a byte: 3 becomes 6. The caller's key
                        // array is changed in place.
                        keyBytes[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
                        state = 614229416;
                        continue;
                    }
                case -360299937:
                    {
                        double probe = (byte) keyBytes[nextIndex];
                        // Any comparison with NaN is false, so the ternary yields 1, flag stays 1
                        // and state always becomes 614229416; index then takes nextIndex.
                        if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 427928065;
                        }
                        if (flag != 0) {
                            state = 614229416;
                        }
                        index = nextIndex;
                        continue;
                    }
                case 399486784:
                    return;
                case 585276366:
                    // An empty data array clears flag and selects a different state from a
                    // non-empty one; either way data and key are bound and nextIndex starts at 0.
                    if (data.length <= 0) {
                        flag = 0;
                    }
                    if (flag != 0) {
                        state = 1985663266;
                    } else {
                        state = -1396193641;
                    }
                    dataBytes = data;
                    keyBytes = key;
                    nextIndex = 0;
                    continue;
                case 1733787683:
                    {
                        byte value = dataBytes[index];
                        byte keyByte = keyBytes[index];
                        // (k + v) - 2(k & v) equals k ^ v, so each data byte is XORed with the key
                        // byte at the same index; key must be at least as long as data or this
                        // throws ArrayIndexOutOfBoundsException.
                        dataBytes[index] = (byte) ((byte) ((byte) keyByte + (byte) value) - (byte) ((byte) 2 * (byte) (keyByte & value)));
                        // (i ^ 1) + 2(i & 1) equals i + 1, so index 4 gives 5.
                        nextIndex = (index ^ 1) + (index & 1) * 2;
                        long next = nextIndex;
                        long length = dataBytes.length;
                        // A comparison result of -1 has its sign bit set, so this test is next <
                        // length: while bytes remain the loop re-enters with its own state,
                        // otherwise the switch breaks.
                        if (((next < length ? -1 : next == length ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1985663266;
                            continue;
                        }
                        break;
                    }
                default:
                    break;
            }
            // Every case that breaks, and the default, leave with this same state.
            state = -1396193641;
        }
    }

    @Override
    public boolean isKeyUsable() throws KeyOperationException {
        // Returns true only when the stored key's KeyInfo reports secure hardware; a failure in
        // fetching or validating propagates as KeyOperationException rather than false.
        return fetchKeyInfo().isInsideSecureHardware();
    }

    @Override
    public KeyStore.ProtectionParameter createProtectionParameter(Date requiredValidityDuration) throws KeyOperationException {
        try {
            int purposes = params.getPurposes();

            // Purposes, block mode and padding come from params, user authentication is off, and
            // the validity duration is Integer.MAX_VALUE seconds.
            return new KeyProtection.Builder(purposes)
                    .setBlockModes(params.getBlockMode())
                    .setEncryptionPaddings(params.getEncryptionPadding())
                    .setUserAuthenticationRequired(false)
                    .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)
                    .build();
        } catch (NoSuchMethodError e) {
            // A NoSuchMethodError from the builder becomes KeyOperationException code -7780, with
            // its message text produced at run time by decode.
            byte[] message = {};
            decode(message, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            throw new KeyOperationException(-7780, new String(message, charset).intern());
        }
    }

    @Override
    public void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] transformation = {};
        decode(transformation, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        Cipher cipher;
        // The cipher is dropped after init, so the call's effect is the checks that getInstance
        // and init perform, which throw for an unknown transformation or an unsuitable key.
        cipher = Cipher.getInstance(new String(transformation, charset).intern());
        cipher.init(Cipher.ENCRYPT_MODE, key);
    }

    @Override
    public Key extractKey(KeyStore.Entry forEntry) {
        // The unchecked cast means an entry that is not a SecretKeyEntry throws
        // ClassCastException.
        KeyStore.SecretKeyEntry aesEntry = (KeyStore.SecretKeyEntry) forEntry;
        return aesEntry.getSecretKey();
    }

    @Override
    public KeyStore.Entry createEntry(Date requiredValidityDuration) {
        // keySize is in bytes, so 16 yields a 128-bit key. The provider value serves as the
        // SecretKeySpec algorithm name, which validateKey later compares with key.getAlgorithm().
        byte[] rawKey = new byte[params.getKeySize()];
        new SecureRandom().nextBytes(rawKey);
        SecretKeySpec aesKey = new SecretKeySpec(rawKey, params.getProvider());
        return new KeyStore.SecretKeyEntry(aesKey);
    }

    public KeyInfo fetchKeyInfo() throws KeyOperationException {
        // Order matters: getKey supplies the key, buildKeyInfo needs it as a SecretKey (any other
        // key type throws ClassCastException), and validateKey checks it before the KeyInfo is
        // returned.
        Key key = getKey();
        KeyInfo keyInfo = buildKeyInfo((SecretKey) key);
        validateKey(key, keyInfo);
        return keyInfo;
    }

    public final KeyInfo buildKeyInfo(SecretKey secretKey) throws KeyOperationException {
        try {
            String algorithm = secretKey.getAlgorithm();
            byte[] providerName = {};
            decode(providerName, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            // The factory uses the key's own algorithm and a provider name decoded at run time.
            SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm, new String(providerName, charset).intern());

            return (KeyInfo) factory.getKeySpec(secretKey, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            // InvalidKeySpecException goes to newKeyNotFoundException and the three lookup and
            // provider errors go to wrapGeneralException; whatever those return is thrown.
            throw super.newKeyNotFoundException(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
            throw super.wrapGeneralException(e);
        }
    }

    public final void validateKey(Key key, KeyInfo keyInfo) throws KeyOperationException {
        int keyInfoPurposes = keyInfo.getPurposes();
        // KeyInfo reports the size in bits while params holds bytes, so 256 bits compares as 32.
        int keyInfoKeySize = keyInfo.getKeySize() / 8;
        String keyAlg = key.getAlgorithm();

        boolean purposesMatch = keyInfoPurposes == params.getPurposes();
        boolean keySizeMatch = keyInfoKeySize == params.getKeySize();

        // Purposes, size and algorithm must all match; otherwise KeyOperationException -7779 is
        // thrown with no message.
        if (!purposesMatch || !keySizeMatch || !params.getProvider().equals(keyAlg)) {
            throw new KeyOperationException(-7779, null);
        }
    }

    /**
     * Immutable settings for one key: alias and provider go to KeyAlias, and the rest are kept
     * here and read by the outer class through the getters.
     */
    public static class KeyParams extends KeyAlias {

        public final int keySize;
        public final int purposes;
        public final String blockMode;
        public final String encryptionPadding;

        public KeyParams(String alias, int keySize, String provider, int purposes, String blockMode, String encryptionPadding) {
            super(alias, provider);

            // A zero or negative size is rejected before any field is set, with a message decoded
            // at run time.
            if (keySize <= 0) {
                byte[] message = {};
                decodeWords(message, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                throw new IllegalArgumentException(new String(message, charset).intern());
            }

            this.keySize = keySize;
            this.purposes = purposes;
            this.blockMode = blockMode;
            this.encryptionPadding = encryptionPadding;
        }

        // Decodes the masked bytes of data in place, four bytes at a time; the state value drives a flattened control flow.
        public static void decodeWords(byte[] data, byte[] key) {
            // input keeps the caller's array; dataBytes and keyBytes stay null until the
            // initialising case binds them.
            byte[] input = data;
            byte[] keyBytes = null;
            int index = 0;
            int wordIndex = 0;
            int tailIndex = 0;
            int state = -894652659;
            byte[] dataBytes = null;
            while (true) {
                int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                int merged = shifted + highBit - (shifted & highBit);
                int mixed = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
                // nextState, state and flag are reset on every pass, so values a case sets last
                // only until the next continue.
                int nextState = 145880015;
                state = 1298988808;
                int flag = 1;
                switch (mixed - 1434379843 + (~mixed & 0x557ee643) * 2) {
                    case -1970406716:
                        {
                            int length = dataBytes.length;
                            int negIndex = 0 - index;
                            int notNegIndex = ~negIndex;
                            int target = (length | negIndex) - (0x23ed3929 & notNegIndex & length) + ((0x23ed3929 | negIndex) & length);
                            byte current = keyBytes[target];
                            int otherLength = dataBytes.length;
                            // This index is dataBytes.length - index, since 2(n | L) - (n ^ L)
                            // equals n + L with n = -index; the write stores other + current
                            // truncated to a byte, because 2(a & ~b) - (a ^ b) equals a - b with b
                            // = -current.
                            byte other = keyBytes[(notNegIndex ^ otherLength) + (negIndex | otherLength) * 2 + 1];
                            int negated = (byte) 0 - (byte) current;
                            keyBytes[target] = (byte) ((byte) ((byte) 2 * (byte) (other & ~negated)) - (byte) (other ^ negated));
                            state = -34715366;
                            continue;
                        }
                    case -1882653318:
                        {
                            // For a word start w that is a multiple of 4, byte3 = w + (~w & 3) = w
                            // + 3 and byte2 = w + 2 - (w & 2) = w + 2; with w = 4 they are 7 and
                            // 6.
                            int byte3 = wordIndex - 1 - (wordIndex | 0xfffffffc);
                            byte keyHigh = (byte) keyBytes[byte3];
                            int keyHighBits = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                            int byte2 = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
                            int keyMid = keyBytes[byte2] & 0xff;
                            int keyMidBits = keyMid * (~keyMid & 0x10000);
                            int keyUpper = ~((keyHighBits | (~keyMidBits | 0x45bca602)) - (0x45bca602 & keyMidBits | keyHighBits));
                            int byte1 = IndexMath.combine(0x29123d34 & wordIndex, wordIndex, 1, 0x29123d35 & wordIndex);
                            int keyLow = keyBytes[byte1] & 0xff;
                            int keyPartial = (~keyUpper & keyLow * (~keyLow & 0x100)) + keyUpper;
                            // The four key bytes at these positions are mixed into one int, and
                            // the four data bytes below are mixed the same way.
                            int keyWord = keyPartial - 1 - (~(keyBytes[wordIndex] & 0xff) | keyPartial);
                            byte dataHigh = (byte) dataBytes[byte3];
                            int dataHighBits = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
                            int dataMid = dataBytes[byte2] & 0xff;
                            int dataMidBits = dataMid * (~dataMid & 0x10000);
                            int dataUpper = ~((dataHighBits | (~dataMidBits | 0xe56f6087)) - (0xe56f6087 & dataMidBits | dataHighBits));
                            int dataLow = dataBytes[byte1] & 0xff;
                            int dataLowBits = dataLow * (~dataLow & 0x100);
                            int dataFirst = dataBytes[wordIndex] & 0xff;
                            int dataWord = (dataLowBits + dataUpper - (dataLowBits & dataUpper) & ~dataFirst) + dataFirst;
                            double probe = keyWord;
                            // The NaN comparison gives 1, and 1 >>> 31 is 0, so keyShifted equals
                            // keyWord; combined is then keyWord ^ dataWord, because a + b - 2(a &
                            // b) = a ^ b.
                            int keyShifted = keyWord << ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) >>> 31);
                            int combined = keyShifted + dataWord - (keyShifted & dataWord) * 2;
                            int result = 659933421 - (combined & 2 | -1983400303 - combined);
                            // The result goes back low byte first: wordIndex gets bits 0 to 7 and
                            // byte3 gets bits 24 to 31.
                            dataBytes[wordIndex] = (byte) result;
                            dataBytes[byte1] = (byte) (result >>> 8);
                            dataBytes[byte2] = (byte) (result >>> 16);
                            dataBytes[byte3] = (byte) (result >>> 24);
                            // (w ^ 4) + 2(w & 4) equals w + 4, and limit works out to length -
                            // length % 4, so a 10-byte array processes words at 0 and 4 and leaves
                            // 2 tail bytes.
                            wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
                            int length = dataBytes.length;
                            int negRemainder = 0 - dataBytes.length % 4;
                            long next = wordIndex;
                            long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
                            int below = (next < limit ? -1 : next == limit ? 0 : 1) >>> 31 & 1;
                            // Both branches continue, so the reset after the switch never runs for
                            // this case.
                            if (below != 0) {
                                nextState = 196573321;
                            }
                            if (below != 0) {
                                state = -826922365;
                                continue;
                            }
                            state = nextState;
                            continue;
                        }
                    case -625567707:
                        return;
                    case 172635213:
                        {
                            int length = dataBytes.length;
                            int negTail = 0 - tailIndex;
                            // The key byte read here sits at length - tailIndex; as in the other
                            // NaN probe, flag always stays 1, and index takes the tail count.
                            double probe = (byte) keyBytes[(length ^ negTail) + (length & negTail) * 2];
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                flag = 0;
                            }
                            if (flag != 0) {
                                state = -34715366;
                            } else {
                                state = 196573321;
                            }
                            index = tailIndex;
                            continue;
                        }
                    case 614184219:
                        {
                            int length = dataBytes.length;
                            int negIndex = 0 - index;
                            int offset = OffsetMath.combine(negIndex, -4, 1, length);
                            int dataLength = dataBytes.length;
                            // dataByte and keyByte are both read at length - index, since 2(L &
                            // ~i) - (L ^ i) equals L - i, and are XORed; index 2 in a 10-byte
                            // array reads position 8.
                            byte dataByte = dataBytes[(dataLength ^ negIndex) + (dataLength & negIndex) * 2];
                            int keyLength = dataBytes.length;
                            int posIndex = 0 - negIndex;
                            byte keyByte = keyBytes[(~posIndex & keyLength) * 2 - (keyLength ^ posIndex)];
                            dataBytes[PositionMath.combine(0, length & 2 | offset, negIndex * 3, 1)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                    - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                            // The two masks are bitwise complements and (c | i) + (~c | i) equals
                            // i - 1, so tailIndex counts down by one; the switch breaks once index
                            // drops below 2.
                            tailIndex = (0xebda5001 | index) + (0x1425affe | index);
                            long current = index;
                            long limit = 2;
                            int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 196573321;
                            }
                            if (below != 0) {
                                break;
                            }
                            continue;
                        }
                    case 835516413:
                        {
                            int length = data.length;
                            // remainder is data.length % 4, and (L ^ r) - 2(~L & r) equals L - r,
                            // so flag clears when no whole word exists: length 3 gives 3 - 3 = 0.
                            int remainder = 0 - (0 - data.length % 4);
                            if ((length ^ remainder) - (~length & remainder) * 2 <= 0) {
                                flag = 0;
                            }
                            if (flag != 0) {
                                nextState = 196573321;
                            }
                            if (flag != 0) {
                                state = -826922365;
                            } else {
                                state = nextState;
                            }
                            keyBytes = key;
                            dataBytes = input;
                            wordIndex = 0;
                            continue;
                        }
                    case 1888416065:
                        {
                            // tailIndex counts the bytes after the last whole word; below is set
                            // only when that count is 0, that is, when length is a multiple of 4.
                            tailIndex = dataBytes.length % 4;
                            long current = tailIndex;
                            long limit = 1;
                            int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 196573321;
                            }
                            if (below != 0) {
                                break;
                            }
                            continue;
                        }
                    default:
                        // An unmatched selector continues with its own state instead of reaching
                        // the reset after the switch.
                        state = 196573321;
                        continue;
                }
                state = -518432968;
            }
        }

        public int getPurposes() {
            return purposes;
        }

        /**
         * Size in bytes, used by createEntry for the raw key length and compared with the KeyInfo
         * bit size divided by 8 in validateKey.
         */
        public int getKeySize() {
            return keySize;
        }

        public String getBlockMode() {
            return blockMode;
        }

        public String getEncryptionPadding() {
            return encryptionPadding;
        }
    }


}
