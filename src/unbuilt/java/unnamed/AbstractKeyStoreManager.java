/*
 * Manages one secret key in a java.security.KeyStore under a fixed alias, and checks a key is
 * usable before handing it out. getKey runs checkKeyExists, then getEntryOrThrow, then the
 * subclass's extractKey, then validateKey, which calls the subclass's initCipher. createKey builds
 * the entry and protection parameter from one timestamp and stores them through storeEntry. Store,
 * lookup and cipher failures become KeyOperationException: -7772 for store and key errors, -7773
 * for algorithm or padding errors, -7778 when no key is found and -7779 for a permanently
 * invalidated key. Every message string is built at run time by passing a byte array through
 * decodeBytes.
 */
package unnamed;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

/**
 * Manages keys inside a KeyStore.
 *
 * <p>Keys are validated before they are returned.
 */
public abstract class AbstractKeyStoreManager implements KeyManager {
    /**
     * Set once in the static initializer from the UTF-8 text of a byte array after decodeBytes has
     * changed it in place, then interned.
     */
    public static final String DECODED_CONSTANT;
    public final KeyAlias alias;
    public final KeyStore keyStore;

    static {
        // decodeBytes works in place, so the string must be built from constantBytes after the
        // call, not before.
        byte[] constantBytes = {};
        decodeBytes(constantBytes, new byte[]{});
        DECODED_CONSTANT = new String(constantBytes, StandardCharsets.UTF_8).intern();
    }

    /**
     * Only a key store that passes isSupportedKeyStore is kept, so every constructed instance
     * holds one. That method is final, so a subclass cannot change the check while the object is
     * still being built.
     */
    public AbstractKeyStoreManager(final KeyAlias alias, final KeyStore keyStore) {
        this.alias = alias;

        if (this.isSupportedKeyStore(keyStore)) {
            this.keyStore = keyStore;
        } else {
            byte[] messageBytes = {};
            decodeBytes(messageBytes, new byte[]{});
            String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Decodes {@code data} in place using {@code key}.
     */
    public static void decodeBytes(byte[] data, byte[] key) {
        // data itself becomes target and key becomes keyBytes, so every write lands in the
        // caller's array and nothing is returned.
        byte[] source = data;
        byte[] keyBytes = null;
        int tailIndex = 0;
        int offset = 0;
        int tailCount = 0;
        int state = -894652659;
        byte[] target = null;
        // state machine: each pass derives the branch to run from the current state
        while (true) {
            // Each pass mixes the current state into a single value, and the switch below picks a
            // block from it. Any value with no case falls to the default, which sets a fixed state
            // and loops again.
            int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateShifted = state >>> 8;
            int stateMix = stateShifted + stateHigh - (stateShifted & stateHigh);
            int stateKey = (stateMix ^ 0x56e7650f) + (stateMix & 0x56e7650f) * 2;
            int nextState = 145880015;
            state = 1298988808;
            int flag = 1;
            // Blocks set state before they continue, and the only way out of the loop is the
            // return case.
            switch (stateKey - 1434379843 + (~stateKey & 0x557ee643) * 2) {
                case -1970406716:
                    {
                        int targetLength = target.length;
                        int negTail = 0 - tailIndex;
                        int notNegTail = ~negTail;
                        int keyIndex = (targetLength | negTail) - (0x23ed3929 & notNegTail & targetLength) + ((0x23ed3929 | negTail) & targetLength);
                        byte keyByte = keyBytes[keyIndex];
                        int targetLength2 = target.length;
                        byte otherKeyByte = keyBytes[(notNegTail ^ targetLength2) + (negTail | targetLength2) * 2 + 1];
                        int negKeyByte = (byte) 0 - (byte) keyByte;
                        keyBytes[keyIndex] = (byte) ((byte) ((byte) 2 * (byte) (otherKeyByte & ~negKeyByte)) - (byte) (otherKeyByte ^ negKeyByte));
                        state = -34715366;
                        continue;
                    }
                case -1882653318:
                    {
                        // Reads the four key bytes and the four data bytes of the word at offset
                        // and packs each group into an int. The combined result is then written
                        // back over those four data bytes, lowest byte at offset.
                        int index3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyByte3 = (byte) keyBytes[index3];
                        int keyPart3 = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int index2 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyPart2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyPart3 | (~keyPart2 | 0x45bca602)) - (0x45bca602 & keyPart2 | keyPart3));
                        int index1 = ByteIndexMath.next(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyPartial = (~keyUpper & keyByte1 * (~keyByte1 & 0x100)) + keyUpper;
                        int keyWord = keyPartial - 1 - (~(keyBytes[offset] & 0xff) | keyPartial);
                        byte dataByte3 = (byte) target[index3];
                        int dataPart3 = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                        int dataByte2 = target[index2] & 0xff;
                        int dataPart2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = ~((dataPart3 | (~dataPart2 | 0xe56f6087)) - (0xe56f6087 & dataPart2 | dataPart3));
                        int dataByte1 = target[index1] & 0xff;
                        int dataPart1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = target[offset] & 0xff;
                        int dataWord = (dataPart1 + dataUpper - (dataPart1 & dataUpper) & ~dataByte0) + dataByte0;
                        double keyWordValue = keyWord;
                        // Any comparison with NaN is false, so the inner expression is always 1,
                        // and 1 >>> 31 is 0. The key word is shifted by zero and stays as it is.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int mixedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        int result = 659933421 - (mixedWord & 2 | -1983400303 - mixedWord);
                        target[offset] = (byte) result;
                        target[index1] = (byte) (result >>> 8);
                        target[index2] = (byte) (result >>> 16);
                        target[index3] = (byte) (result >>> 24);
                        // Moves offset forward by 4, to the next whole four-byte word.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int targetLength = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long left = offset;
                        // The bound is the length rounded down to a multiple of 4, so whole words
                        // stop before the trailing bytes. For example, with length 10 the words
                        // start at offsets 0 and 4, and bytes 8 and 9 are left over.
                        long right = (targetLength ^ negRemainder) + (targetLength & negRemainder) * 2;
                        // The sign bit of -1 makes this 1 only when left < right; equal or greater
                        // gives 0.
                        int below = (left < right ? -1 : left == right ? 0 : 1) >>> 31 & 1;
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
                // The only exit: the method returns once the data array has been changed in place.
                case -625567707:
                    return;
                case 172635213:
                    {
                        // Checks the key byte at the position counted back tailCount from the end.
                        // Because comparing with NaN is false, flag stays 1 here.
                        int targetLength = target.length;
                        int negTail = 0 - tailCount;
                        double keyValue = (byte) keyBytes[(targetLength ^ negTail) + (targetLength & negTail) * 2];
                        if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            state = -34715366;
                        } else {
                            state = 196573321;
                        }
                        tailIndex = tailCount;
                        continue;
                    }
                case 614184219:
                    {
                        // Handles one trailing byte that is not part of a whole word. It combines
                        // that data byte with the key byte at the same position and stores the
                        // result back in target.
                        int targetLength = target.length;
                        int negTail = 0 - tailIndex;
                        int tailOffset = TailOffsetMath.combine(negTail, -4, 1, targetLength);
                        int targetLength2 = target.length;
                        byte dataByte = target[(targetLength2 ^ negTail) + (targetLength2 & negTail) * 2];
                        int targetLength3 = target.length;
                        int posTail = 0 - negTail;
                        byte keyByte = keyBytes[(~posTail & targetLength3) * 2 - (targetLength3 ^ posTail)];
                        target[TargetIndexMath.resolve(0, targetLength & 2 | tailOffset, negTail * 3, 1)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                        tailCount = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                        long left = tailIndex;
                        long right = 2;
                        int below = (left < right ? -1 : left == right ? 0 : 1) >>> 31 & 1;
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
                        // length minus length % 4 is the number of bytes in whole words. When this
                        // is zero or less, as for a length of 3, the word pass is chosen away.
                        int dataLength = data.length;
                        int remainder = 0 - (0 - data.length % 4);
                        if ((dataLength ^ remainder) - (~dataLength & remainder) * 2 <= 0) {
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
                        // These are set after the state choice but before the next pass, so every
                        // later block works on the caller's arrays from offset 0.
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        continue;
                    }
                case 1888416065:
                    {
                        // Counts the trailing bytes (0 to 3). When there are none, the tail
                        // handling is skipped.
                        tailCount = target.length % 4;
                        long left = tailCount;
                        long right = 1;
                        int below = (left < right ? -1 : left == right ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 196573321;
                        }
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                default:
                    state = 196573321;
                    continue;
            }
            state = -518432968;
        }
    }

    /**
     * Returns an existing key or throws a not-found {@link KeyOperationException}.
     *
     * @return the key
     */
    @Override
    public Key getKey() throws KeyOperationException {
        // The existence check comes first, so a missing or non-secret entry gives the not-found
        // error (-7778) instead of a store error.
        if (!checkKeyExists()) {
            throw newKeyNotFoundException(null);
        }

        final Key key = extractKey(getEntryOrThrow());
        // Checked before returning: a permanently invalidated key throws -7779. A key that only
        // needs user authentication is still returned.
        validateKey(key);
        return key;
    }

    /**
     * Returns true if a secret key entry exists for the alias, false otherwise.
     *
     * @return true if a key exists, false otherwise
     */
    @Override
    public boolean hasKey() throws KeyOperationException {
        return checkKeyExists();
    }

    /**
     * Creates and stores a key in the KeyStore.
     */
    @Override
    public void createKey() throws KeyOperationException {
        // One Date goes to both factory methods, so the entry and its protection parameter share a
        // timestamp.
        Date now = new Date();
        KeyStore.Entry entry = createEntry(now);
        KeyStore.ProtectionParameter protectionParameter = createProtectionParameter(now);
        storeEntry(entry, protectionParameter);
    }

    @SuppressWarnings("WeakerAccess")
    public abstract KeyStore.Entry createEntry(Date now);

    /**
     * KeyStore.setEntry replaces any existing entry under the same alias, so calling createKey
     * again overwrites the stored key.
     */
    public final void storeEntry(KeyStore.Entry entry, KeyStore.ProtectionParameter protectionParameter) throws KeyOperationException {
        try {
            keyStore.setEntry(alias.getAlias(), entry, protectionParameter);
        } catch (KeyStoreException e) {
            byte[] messageBytes = {};
            decodeBytes(messageBytes, new byte[]{});
            String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
            throw new KeyOperationException(-7772, message, e);
        }
    }

    /**
     * Subclasses supply the protection used when storing and may fail with KeyOperationException,
     * which createKey passes on unchanged.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract KeyStore.ProtectionParameter createProtectionParameter(Date now) throws KeyOperationException;

    /**
     * Removes an entry from the KeyStore by its alias.
     */
    @Override
    public void remove() throws KeyOperationException {
        // Any KeyStoreException from deleting the alias's entry is wrapped as -7772.
        try {
            keyStore.deleteEntry(alias.getAlias());
        } catch (KeyStoreException e) {
            byte[] messageBytes = {};
            decodeBytes(messageBytes, new byte[]{});
            String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
            throw new KeyOperationException(-7772, message, e);
        }
    }

    /**
     * Uses cipher initialisation as a usability test. It returns normally when the key works or
     * when it needs user authentication, and throws otherwise.
     */
    public final void validateKey(Key key) throws KeyOperationException {
        try {
            /*
             * - If the key can be used, initialisation succeeds.
             * - If the key is permanently invalidated, `KeyPermanentlyInvalidatedException` is thrown.
             * - If `UserNotAuthenticatedException` is thrown, the user must authenticate first to use the key.
             */
            initCipher(key);
        } catch (InvalidKeyException invalidKeyException) {
            // UserNotAuthenticatedException must be checked before the general case. It is a
            // subtype of InvalidKeyException, and here it is absorbed so the key still counts as
            // valid.
            if (invalidKeyException instanceof UserNotAuthenticatedException) {
                // ignore - the key needs user authentication before use
            } else if (invalidKeyException instanceof KeyPermanentlyInvalidatedException) {
                throw newInvalidatedException();
            } else {
                byte[] messageBytes = {};
                decodeBytes(messageBytes, new byte[]{});
                String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
                throw new KeyOperationException(-7772, message, invalidKeyException);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw wrapGeneralException(e);
        }
    }

    /**
     * Subclasses must start a cipher with the key so that Android keystore problems show up as the
     * exceptions validateKey classifies.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    /**
     * Wraps an exception in a general KeyStore error.
     *
     * @param exception the exception to be wrapped
     * @return the converted exception
     */
    @SuppressWarnings("WeakerAccess")
    public KeyOperationException wrapGeneralException(Exception exception) {
        // Builds the exception but does not throw it; callers write throw wrapGeneralException(e).
        byte[] messageBytes = {};
        decodeBytes(messageBytes, new byte[]{});
        String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
        return new KeyOperationException(-7773, message, exception);
    }

    /**
     * A not-found KeyOperationException from getKeyEntry is not in the catch list, so it passes
     * through with code -7778 instead of becoming -7772.
     */
    public KeyStore.Entry getEntryOrThrow() throws KeyOperationException {
        try {
            return getKeyEntry();
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException | UnsupportedOperationException e) {
            byte[] messageBytes = {};
            decodeBytes(messageBytes, new byte[]{});
            String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
            throw new KeyOperationException(-7772, message, e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public KeyStore.Entry getKeyEntry() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, KeyOperationException {
        // Looks up the entry with no protection parameter. A null result is turned into the
        // not-found exception rather than returned.
        KeyStore.Entry entry = keyStore.getEntry(alias.getAlias(), null);
        if (entry == null) {
            throw newKeyNotFoundException(null);
        }

        return entry;
    }

    /**
     * Creates a not-found {@link KeyOperationException}.
     *
     * @param exception the optional wrapped exception
     * @return the created exception
     */
    @SuppressWarnings("WeakerAccess")
    public KeyOperationException newKeyNotFoundException(Exception exception) {
        byte[] messageBytes = {};
        decodeBytes(messageBytes, new byte[]{});
        String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
        return new KeyOperationException(-7778, message, exception);
    }

    @SuppressWarnings("WeakerAccess")
    public abstract Key extractKey(KeyStore.Entry entry);

    /**
     * Creates an invalidated-key {@link KeyOperationException}.
     *
     * @return the created exception
     */
    public KeyOperationException newInvalidatedException() {
        // Carries only the code -7779 and no message text.
        return new KeyOperationException(-7779, null);
    }

    /**
     * Returns true if the key store's provider is the expected one, false otherwise.
     */
    public final boolean isSupportedKeyStore(KeyStore keyStore) {
        // Compares the run-time-built provider name with the name of the key store's provider; a
        // name that differs makes the constructor reject the key store.
        byte[] providerBytes = {};
        decodeBytes(providerBytes, new byte[]{});
        return new String(providerBytes, StandardCharsets.UTF_8).intern().equals(keyStore.getProvider().getName());
    }

    /**
     * Turns a KeyStoreException from the lookup into -7772; any other outcome is the plain boolean
     * from hasKeyEntry.
     */
    public final boolean checkKeyExists() throws KeyOperationException {
        try {
            return hasKeyEntry();
        } catch (KeyStoreException e) {
            byte[] messageBytes = {};
            decodeBytes(messageBytes, new byte[]{});
            String message = new String(messageBytes, StandardCharsets.UTF_8).intern();
            throw new KeyOperationException(-7772, message, e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean hasKeyEntry() throws KeyStoreException {
        // Both checks must pass, so an alias that holds some other entry type, such as a private
        // key, counts as having no key.
        boolean containsAlias = keyStore.containsAlias(alias.getAlias());
        boolean isSecretKeyEntry = keyStore.entryInstanceOf(alias.getAlias(), KeyStore.SecretKeyEntry.class);
        return containsAlias && isSecretKeyEntry;
    }

    /**
     * Utility class containing a key alias and a provider.
     */
    public abstract static class KeyAlias {
        public final String alias;
        public final String provider;

        public KeyAlias(String alias, String provider) {
            this.alias = alias;
            this.provider = provider;
        }

        public String getAlias() {
            return alias;
        }

        public String getProvider() {
            return provider;
        }
    }
}
