package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A table of strings that are decoded when the class is initialised.
 */
public abstract class StringTable {
    public static final String primaryText;

    public static final String secondaryText;

    public static final String tertiaryText;

    public static final String quaternaryText;

    public static final String quinaryText;

    public static final String senaryText;

    public static final String[] pathSuffixes;

    public static final String[] commandPrefixes;

    public static final String[] binaryPaths;

    public static final String[] pathPrefixes;

    public static final String[] writableCheckDirs;

    public static final String[] prohibitedWords;

    public static final String[] noTexts = new String[]{};

    static {
        // each entry is decoded in place with its key before it is read as UTF-8
        byte[] key = new byte[]{};
        byte[] data = new byte[]{};

        transformBytes(data,key);

        primaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        secondaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        tertiaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        quaternaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        quinaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        senaryText = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{56,117};

        transformBytes(data,key);

        String[] pathSuffixes1 = new String[3];
        pathSuffixes1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathSuffixes1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathSuffixes1[2] = new String(data, StandardCharsets.UTF_8).intern();

        pathSuffixes = pathSuffixes1;

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        String[] commandPrefixes1 = new String[3];
        commandPrefixes1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        commandPrefixes1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        commandPrefixes1[2] = new String(data, StandardCharsets.UTF_8).intern();

        commandPrefixes = commandPrefixes1;

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        String[] binaryPaths1 = new String[6];
        binaryPaths1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        binaryPaths1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        binaryPaths1[2] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        binaryPaths1[3] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        binaryPaths1[4] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        binaryPaths1[5] = new String(data, StandardCharsets.UTF_8).intern();

        binaryPaths = binaryPaths1;

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        String[] pathPrefixes1 = new String[16];
        pathPrefixes1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[2] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[3] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[4] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[5] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[6] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[7] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[8] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[9] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[10] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[11] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[12] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[13] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[14] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        pathPrefixes1[15] = new String(data, StandardCharsets.UTF_8).intern();

        pathPrefixes = pathPrefixes1;

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        String[] writableCheckDirs1 = new String[12];
        writableCheckDirs1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[2] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[3] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[4] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[5] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[6] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[7] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[8] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[9] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        writableCheckDirs1[10] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{68};

        transformBytes(data,key);

        writableCheckDirs1[11] = new String(data, StandardCharsets.UTF_8).intern();

        writableCheckDirs = writableCheckDirs1;

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        String[] prohibitedWords1 = new String[52];
        prohibitedWords1[0] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[1] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[2] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[3] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[4] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[5] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[6] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[7] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[8] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[9] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[10] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[11] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[12] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[13] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[14] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[15] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[16] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[17] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[18] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[19] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[20] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[21] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[22] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[23] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[24] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[25] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[26] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[27] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[28] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[29] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[30] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[31] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[32] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[33] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[34] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[35] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[36] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[37] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[38] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[39] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[40] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[41] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[42] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[43] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[44] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[45] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[46] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[47] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[48] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[49] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[50] = new String(data, StandardCharsets.UTF_8).intern();

        key = new byte[]{};
        data = new byte[]{};

        transformBytes(data,key);

        prohibitedWords1[51] = new String(data, StandardCharsets.UTF_8).intern();

        prohibitedWords = prohibitedWords1;
    }

    /**
     * Decodes the given bytes in place with the given key, driven by a flattened state machine.
     */
    public static void transformBytes(byte[] data, byte[] key) {
        byte[] source = data;
        byte[] keyBytes = null;
        int tailIndex = 0;
        int wordIndex = 0;
        int tailStart = 0;
        int state = -894652659;
        byte[] buffer = null;
        while (true) {
            int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int merged = shifted + highBit - (shifted & highBit);
            int selector = (merged ^ 0x56e7650f) + (merged & 0x56e7650f) * 2;
            int nextState = 145880015;
            state = 1298988808;
            int flag = 1;
            switch (selector - 1434379843 + (~selector & 0x557ee643) * 2) {
                case -1970406716:
                    {
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int notNegIndex = ~negIndex;
                        int target = (length | negIndex) - (0x23ed3929 & notNegIndex & length) + ((0x23ed3929 | negIndex) & length);
                        byte current = keyBytes[target];
                        int otherLength = buffer.length;
                        byte previous = keyBytes[(notNegIndex ^ otherLength) + (negIndex | otherLength) * 2 + 1];
                        int negCurrent = (byte) 0 - (byte) current;
                        keyBytes[target] = (byte) ((byte) ((byte) 2 * (byte) (previous & ~negCurrent)) - (byte) (previous ^ negCurrent));
                        state = -34715366;
                        continue;
                    }
                case -1882653318:
                    {
                        int index3 = wordIndex - 1 - (wordIndex | 0xfffffffc);
                        byte keyByte3 = (byte) keyBytes[index3];
                        int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int index2 = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyHigh | (~keyMid | 0x45bca602)) - (0x45bca602 & keyMid | keyHigh));
                        int index1 = IndexMixer.mix(0x29123d34 & wordIndex, wordIndex, 1, 0x29123d35 & wordIndex);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyPartial = (~keyUpper & keyByte1 * (~keyByte1 & 0x100)) + keyUpper;
                        int keyWord = keyPartial - 1 - (~(keyBytes[wordIndex] & 0xff) | keyPartial);
                        byte dataByte3 = (byte) buffer[index3];
                        int dataHigh = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                        int dataByte2 = buffer[index2] & 0xff;
                        int dataMid = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = ~((dataHigh | (~dataMid | 0xe56f6087)) - (0xe56f6087 & dataMid | dataHigh));
                        int dataByte1 = buffer[index1] & 0xff;
                        int dataLow = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = buffer[wordIndex] & 0xff;
                        int dataWord = (dataLow + dataUpper - (dataLow & dataUpper) & ~dataByte0) + dataByte0;
                        double keyWordAsDouble = keyWord;
                        int shiftedKey = keyWord << ((keyWordAsDouble < Double.NaN ? -1 : keyWordAsDouble == Double.NaN ? 0 : 1) >>> 31);
                        int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        int result = 659933421 - (mixed & 2 | -1983400303 - mixed);
                        buffer[wordIndex] = (byte) result;
                        buffer[index1] = (byte) (result >>> 8);
                        buffer[index2] = (byte) (result >>> 16);
                        buffer[index3] = (byte) (result >>> 24);
                        wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
                        int length = buffer.length;
                        int negRemainder = 0 - buffer.length % 4;
                        long position = wordIndex;
                        long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
                        int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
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
                        int length = buffer.length;
                        int negStart = 0 - tailStart;
                        double value = (byte) keyBytes[(length ^ negStart) + (length & negStart) * 2];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            state = -34715366;
                        } else {
                            state = 196573321;
                        }
                        tailIndex = tailStart;
                        continue;
                    }
                case 614184219:
                    {
                        int length = buffer.length;
                        int negIndex = 0 - tailIndex;
                        int mixedLength = LengthMixer.mix(negIndex, -4, 1, length);
                        int otherLength = buffer.length;
                        byte dataByte = buffer[(otherLength ^ negIndex) + (otherLength & negIndex) * 2];
                        int keyLength = buffer.length;
                        int index = 0 - negIndex;
                        byte keyByte = keyBytes[(~index & keyLength) * 2 - (keyLength ^ index)];
                        buffer[OffsetMixer.mix(0, length & 2 | mixedLength, negIndex * 3, 1)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                        tailStart = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                        long position = tailIndex;
                        long limit = 2;
                        int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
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
                        buffer = source;
                        wordIndex = 0;
                        continue;
                    }
                case 1888416065:
                    {
                        tailStart = buffer.length % 4;
                        long position = tailStart;
                        long limit = 1;
                        int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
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
}
