/*
 * Extends PrefStore so that string values are written under a Base64 digest of their key instead
 * of the key itself. hashKey turns a key into that stored form, and it falls back to the plain key
 * if digesting throws. getString looks up the hashed key first and then the plain key, so entries
 * stored under unhashed keys can still be read. remove deletes both forms. The store name, the key
 * list handed to the superclass and the digest algorithm name are each built at runtime: byte
 * arrays are XORed through unscramble and the result is decoded as UTF-8.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import encoding.EncodingDefaults;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashedPrefStore extends PrefStore implements KeyValueStore {

    public static final String prefsName;

    public static final String[] allowedKeys;

    static {
        byte[] nameBytes = {};
        unscramble(nameBytes, new byte[]{});
        // The array holds 36 slots, and each one below is filled in order by the same
        // unscramble-then-decode step before the array is published as allowedKeys.
        String[] keys = new String[36];
        Charset charset = StandardCharsets.UTF_8;
        // Interning makes equal decoded strings share one instance with any matching literal
        // elsewhere.
        prefsName = new String(nameBytes, charset).intern();
        byte[] keyBytes0 = {};
        unscramble(keyBytes0, new byte[]{});
        keys[0] = new String(keyBytes0, charset).intern();
        byte[] keyBytes1 = {};
        unscramble(keyBytes1, new byte[]{});
        keys[1] = new String(keyBytes1, charset).intern();
        byte[] keyBytes2 = {};
        unscramble(keyBytes2, new byte[]{});
        keys[2] = new String(keyBytes2, charset).intern();
        byte[] keyBytes3 = {};
        unscramble(keyBytes3, new byte[]{});
        keys[3] = new String(keyBytes3, charset).intern();
        byte[] keyBytes4 = {};
        unscramble(keyBytes4, new byte[]{});
        keys[4] = new String(keyBytes4, charset).intern();
        byte[] keyBytes5 = {};
        unscramble(keyBytes5, new byte[]{});
        keys[5] = new String(keyBytes5, charset).intern();
        byte[] keyBytes6 = {};
        unscramble(keyBytes6, new byte[]{});
        keys[6] = new String(keyBytes6, charset).intern();
        byte[] keyBytes7 = {};
        unscramble(keyBytes7, new byte[]{});
        keys[7] = new String(keyBytes7, charset).intern();
        byte[] keyBytes8 = {};
        unscramble(keyBytes8, new byte[]{});
        keys[8] = new String(keyBytes8, charset).intern();
        byte[] keyBytes9 = {};
        unscramble(keyBytes9, new byte[]{});
        keys[9] = new String(keyBytes9, charset).intern();
        byte[] keyBytes10 = {};
        unscramble(keyBytes10, new byte[]{});
        keys[10] = new String(keyBytes10, charset).intern();
        byte[] keyBytes11 = {};
        unscramble(keyBytes11, new byte[]{});
        keys[11] = new String(keyBytes11, charset).intern();
        byte[] keyBytes12 = {};
        unscramble(keyBytes12, new byte[]{});
        keys[12] = new String(keyBytes12, charset).intern();
        byte[] keyBytes13 = {};
        unscramble(keyBytes13, new byte[]{});
        keys[13] = new String(keyBytes13, charset).intern();
        byte[] keyBytes14 = {};
        unscramble(keyBytes14, new byte[]{});
        keys[14] = new String(keyBytes14, charset).intern();
        byte[] keyBytes15 = {};
        unscramble(keyBytes15, new byte[]{});
        keys[15] = new String(keyBytes15, charset).intern();
        byte[] keyBytes16 = {};
        unscramble(keyBytes16, new byte[]{});
        keys[16] = new String(keyBytes16, charset).intern();
        byte[] keyBytes17 = {};
        unscramble(keyBytes17, new byte[]{});
        keys[17] = new String(keyBytes17, charset).intern();
        byte[] keyBytes18 = {};
        unscramble(keyBytes18, new byte[]{});
        keys[18] = new String(keyBytes18, charset).intern();
        byte[] keyBytes19 = {};
        unscramble(keyBytes19, new byte[]{});
        keys[19] = new String(keyBytes19, charset).intern();
        byte[] keyBytes20 = {};
        unscramble(keyBytes20, new byte[]{});
        keys[20] = new String(keyBytes20, charset).intern();
        byte[] keyBytes21 = {};
        unscramble(keyBytes21, new byte[]{});
        keys[21] = new String(keyBytes21, charset).intern();
        byte[] keyBytes22 = {};
        unscramble(keyBytes22, new byte[]{});
        keys[22] = new String(keyBytes22, charset).intern();
        byte[] keyBytes23 = {};
        unscramble(keyBytes23, new byte[]{});
        keys[23] = new String(keyBytes23, charset).intern();
        byte[] keyBytes24 = {};
        unscramble(keyBytes24, new byte[]{});
        keys[24] = new String(keyBytes24, charset).intern();
        byte[] keyBytes25 = {};
        unscramble(keyBytes25, new byte[]{});
        keys[25] = new String(keyBytes25, charset).intern();
        byte[] keyBytes26 = {};
        unscramble(keyBytes26, new byte[]{});
        keys[26] = new String(keyBytes26, charset).intern();
        byte[] keyBytes27 = {};
        unscramble(keyBytes27, new byte[]{});
        keys[27] = new String(keyBytes27, charset).intern();
        byte[] keyBytes28 = {};
        unscramble(keyBytes28, new byte[]{});
        keys[28] = new String(keyBytes28, charset).intern();
        byte[] keyBytes29 = {};
        unscramble(keyBytes29, new byte[]{});
        keys[29] = new String(keyBytes29, charset).intern();
        byte[] keyBytes30 = {};
        unscramble(keyBytes30, new byte[]{});
        keys[30] = new String(keyBytes30, charset).intern();
        byte[] keyBytes31 = {};
        unscramble(keyBytes31, new byte[]{});
        keys[31] = new String(keyBytes31, charset).intern();
        byte[] keyBytes32 = {};
        unscramble(keyBytes32, new byte[]{});
        keys[32] = new String(keyBytes32, charset).intern();
        byte[] keyBytes33 = {};
        unscramble(keyBytes33, new byte[]{});
        keys[33] = new String(keyBytes33, charset).intern();
        byte[] keyBytes34 = {};
        unscramble(keyBytes34, new byte[]{});
        keys[34] = new String(keyBytes34, charset).intern();
        byte[] keyBytes35 = {};
        unscramble(keyBytes35, new byte[]{});
        keys[35] = new String(keyBytes35, charset).intern();
        allowedKeys = keys;
    }

    /**
     * XORs {@code input} in place with {@code dest}: whole little-endian
     * 4-byte words first, then the remaining tail bytes one by one.
     */
    public static void unscramble(byte[] input, byte[] dest) {
        // Rounds the length down to a multiple of 4. For example, length 10 gives 8, so words
        // start at 0 and 4 and bytes 8 and 9 are left for the tail loop.
        int wordEnd = input.length - input.length % 4;
        for (int pos = 0; pos < wordEnd; pos += 4) {
            // dest is indexed at the same positions as input, so it must be at least as long, or
            // an ArrayIndexOutOfBoundsException follows. The top byte needs no mask because
            // shifting by 24 pushes any sign bits out.
            int keyWord = (dest[pos + 3] << 24)
                    | ((dest[pos + 2] & 0xff) << 16)
                    | ((dest[pos + 1] & 0xff) << 8)
                    | (dest[pos] & 0xff);
            int dataWord = (input[pos + 3] << 24)
                    | ((input[pos + 2] & 0xff) << 16)
                    | ((input[pos + 1] & 0xff) << 8)
                    | (input[pos] & 0xff);
            int mixed = keyWord ^ dataWord;
            // The word is written back low byte first, which matches how it was read, so the
            // result equals a plain byte-by-byte XOR.
            input[pos] = (byte) mixed;
            input[pos + 1] = (byte) (mixed >>> 8);
            input[pos + 2] = (byte) (mixed >>> 16);
            input[pos + 3] = (byte) (mixed >>> 24);
        }
        // rest counts down from length % 4. With length 10, rest is 2 and then 1, which gives
        // index 8 and then 9.
        for (int rest = input.length % 4; rest >= 1; rest--) {
            int index = input.length - rest;
            input[index] = (byte) (input[index] ^ dest[index]);
        }
    }

    /**
     * Repeats the same decoding steps as prefsName, and the first constructor calls it in place of
     * that static field.
     */
    private static String decodeStoreName() {
        byte[] nameBytes = {};
        unscramble(nameBytes, new byte[]{});
        return new String(nameBytes, StandardCharsets.UTF_8).intern();
    }

    public HashedPrefStore(Context context) {
        super(context, decodeStoreName(), allowedKeys);
    }

    /**
     * Returns the stored form of a key. If key is null, getBytes throws, the catch returns the
     * null key unchanged, and getString then passes null on to the lookups.
     */
    public static String hashKey(String key) {
        try {
            byte[] algorithmBytes = {};
            unscramble(algorithmBytes, new byte[]{});
            // getInstance throws NoSuchAlgorithmException if the decoded name is unknown; the
            // catch then makes every key map to itself.
            MessageDigest digest = MessageDigest.getInstance(new String(algorithmBytes, StandardCharsets.UTF_8).intern());
            byte[] keyBytes = digest.digest(key.getBytes(EncodingDefaults.CHARSET));
            // NO_WRAP keeps the encoded digest on one line with no trailing newline, so the same
            // key always yields the same stored key.
            return Base64.encodeToString(keyBytes, Base64.NO_WRAP);
        } catch(Exception pokemon) {
            return key;
        }
    }

    @Override
    public String getString(String key) {
        // Hashed entries take precedence. A value under the plain key is returned only when no
        // hashed entry exists.
        String hashedKey = hashKey(key);
        if (prefs.contains(hashedKey))
            return prefs.getString(hashedKey, null);
        else
            return prefs.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        // Writes only under the hashed key. An older plain-key entry stays in place but is hidden
        // by the lookup order in getString.
        super.putString(hashKey(key), value);
    }

    @Override
    public boolean hasKey(String key) {
        // True only when a non-null string is found under either the hashed or the plain form of
        // the key.
        return getString(key) != null;
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void remove(String key) {
        // Both forms are removed. Otherwise a leftover plain-key entry would reappear through
        // getString's fallback.
        super.remove(hashKey(key));
        super.remove(key);
    }

    /**
     * Lets a caller supply its own store name and key list instead of the decoded defaults.
     * Lookups still use hashKey.
     */
    public HashedPrefStore(Context context, String storeName, String[] keys) {
        super(context, storeName, keys);
    }
}
