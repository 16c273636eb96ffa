/*
 * Turns locally broadcast command intents into calls on a player: onReceive reads a string extra
 * from each intent and hands it to PlayerControls, or to the optional PlayerEvents listener. Every
 * extra name, action, message and command value here is produced at run time by passing a byte
 * array and a key array through decode and reading the result as an interned UTF-8 string. A
 * receiver is built with non-null controls and then hooked up through register, which subscribes
 * it with LocalBroadcastManager for one action. decode is a self-contained loop in which an int
 * state picks the next switch block, with one block for whole four-byte words and others for the
 * bytes left over after them.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.FirstPairMinusLastProduct;
import unnamed.FourthMinusProductOfThree;
import unnamed.LastPairMinusFirstProduct;
import unnamed.ProductPlusPair;
import unnamed.SumOfFour;
import unnamed.SumOfThreeMinusFourth;

/**
 * Holds only the two final listener fields set at construction, so one instance can be registered
 * once and then handle any number of broadcasts.
 */
public class PlaybackReceiver extends BroadcastReceiver {

    /**
     * Built once at class load by the static block below and interned, so equal strings share one
     * instance.
     */
    public static final String EXTRA_COMMAND;
    /**
     * Action string for the handled broadcasts, produced the same way as EXTRA_COMMAND.
     */
    public static final String ACTION_PLAYBACK;
    /**
     * Never null, because the constructor rejects null, so onReceive calls it without a check.
     */
    public final PlayerControls controls;
    /**
     * May be null; each call on it in onReceive is guarded by a null test, so event callbacks are
     * dropped when no listener was given.
     */
    public final PlayerEvents events;

    static {
        // Each string is decoded in place from its own byte array with a fresh key array and only
        // then read as UTF-8; decode can also write into the key array, so key arrays are not
        // shared between calls.
        byte[] encodedExtra = {};
        decode(encodedExtra, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        EXTRA_COMMAND = new String(encodedExtra, charset).intern();
        byte[] encodedAction = {};
        decode(encodedAction, new byte[]{});
        ACTION_PLAYBACK = new String(encodedAction, charset).intern();
    }

    /**
     * Rejects a null controls argument with IllegalArgumentException before assigning anything;
     * events is stored as given, null included.
     */
    public PlaybackReceiver(PlayerControls controls, PlayerEvents events) {
        if (controls != null) {
            this.controls = controls;
            this.events = events;
            return;
        }
        // Reached only when controls is null; the exception message is decoded the same way as the
        // other strings.
        byte[] encodedMessage = {};
        decode(encodedMessage, new byte[]{});
        throw new IllegalArgumentException(new String(encodedMessage, StandardCharsets.UTF_8).intern());
    }

    // Decodes the given bytes in place using the key bytes.
    public static void decode(byte[] data, byte[] key) {
        // Working variables shared by the switch blocks: keyBytes and target alias key and data
        // once the entry block runs, offset walks the whole words, and remainder and tail count
        // bytes left past the last whole word.
        byte[] keyBytes = null;
        int tail = 0;
        int offset = 0;
        int remainder = 0;
        int state = 1516727821;
        byte[] target = null;
        while (true) {
            // The case value is recomputed from state with bit arithmetic on every pass, and state
            // is then reset, so a block that breaks instead of setting its own successor falls
            // back to the same default state.
            int mixed = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int combined = SumOfThreeMinusFourth.linearCombine(0x26cc2060 & ~mixed & shifted, shifted, mixed, (mixed | 0x26cc2060) & shifted);
            int scrambled = (combined ^ 0x264c5215) + (combined & 0x264c5215) * 2;
            state = -365117735;
            int flag = 1;
            // Blocks that assign state and continue jump to the chosen successor; blocks that
            // break drop to the reset at the end of the loop body.
            switch (~scrambled + (scrambled | 1) * 2 ^ 0x3962f1ef) {
                case -1896910703:
                    {
                        // Updates one key byte: position works out to target.length - tail, since
                        // (a ^ b) + 2(a & b) equals a + b, and the stored value 2(a | b) - (a ^ b)
                        // equals the sum of the two key bytes read; for length 10 and tail 2 the
                        // byte at index 8 is rewritten.
                        int length = target.length;
                        int negTail = 0 - tail;
                        int position = (length ^ negTail) + (length & negTail) * 2;
                        byte first = keyBytes[position];
                        int otherLength = target.length;
                        int back = 0 - negTail;
                        int orMask = back | otherLength;
                        byte second = keyBytes[LastPairMinusFirstProduct.combine(back, 2, orMask, otherLength ^ back ^ orMask)];
                        keyBytes[position] = (byte) ((byte) (2 * (byte) (second | first)) - (byte) (second ^ first));
                        state = -746753280;
                        continue;
                    }
                case -1725904394:
                    {
                        // Counts the bytes left over after the whole words; a 10-byte array gives
                        // remainder 2.
                        remainder = target.length % 4;
                        long lhs = remainder;
                        long rhs = 1;
                        // The three-way compare yields -1 only when lhs < rhs, and -1 >>> 31 & 1
                        // is 1, so this branch is taken exactly when remainder is 0.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case -1399959314:
                    {
                        // Gathers four key bytes and four data bytes into little-endian words;
                        // with offset a multiple of 4, offset | 0xfffffffd is -3 and offset |
                        // 0xfffffffe is -2, so index1 is offset + 2 and index2 is offset + 1, for
                        // example 10 and 9 when offset is 8.
                        int index0 = SumOfThreeMinusFourth.linearCombine(0xb82b9fa4 & offset, offset, 3, 0xb82b9fa7 & offset);
                        byte keyByte0 = keyBytes[index0];
                        int keyPart0 = (keyByte0 & 0x1000000) * (keyByte0 | 0x1000000) + (keyByte0 & 0xfeffffff) * (~keyByte0 & 0x1000000);
                        int previous = offset - 1;
                        int index1 = previous - (offset | 0xfffffffd);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyPart1 = keyByte1 * (~keyByte1 & 0x10000);
                        int keyHigh = SumOfFour.sum(keyPart1, keyPart0, 1, -1 - keyPart1 | -1 - keyPart0);
                        int index2 = previous - (offset | 0xfffffffe);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyPart2 = keyByte2 * (~keyByte2 & 0x100);
                        int keyMid = keyPart2 - 1 - (~keyHigh | keyPart2);
                        int keyByte3 = keyBytes[offset] & 0xff;
                        int keyWord = SumOfFour.sum(keyMid, keyByte3, 1, -1 - keyMid | -1 - keyByte3);
                        byte dataByte0 = target[index0];
                        int dataPart0 = (dataByte0 & 0x1000000) * (dataByte0 | 0x1000000) + (dataByte0 & 0xfeffffff) * (~dataByte0 & 0x1000000);
                        int dataByte1 = target[index1] & 0xff;
                        int dataHigh = (dataByte1 * (~dataByte1 & 0x10000) & ~dataPart0) + dataPart0;
                        int dataByte2 = target[index2] & 0xff;
                        int dataPart2 = dataByte2 * (~dataByte2 & 0x100);
                        int dataMid = ~((~dataPart2 | 0x3652d953 | dataHigh) - (0x3652d953 & dataPart2 | dataHigh));
                        int dataByte3 = target[offset] & 0xff;
                        int dataWord = ~((~dataMid | 0x557285b4 | dataByte3) - (0x557285b4 & dataMid | dataByte3));
                        double keyAsDouble = keyWord;
                        int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                        int maskedKey = -1254002618 - (shiftedKey & 2 | -1672003491 - shiftedKey);
                        // maskedKey + dataWord - 2(maskedKey & dataWord) equals maskedKey XOR
                        // dataWord, so each data byte is XORed with the matching byte of a word
                        // derived from the key.
                        int word = maskedKey + dataWord - (maskedKey & dataWord) * 2;
                        // Writes the result back low byte first, mirroring the order the word was
                        // assembled in, so each byte returns to the index it came from.
                        target[offset] = (byte) word;
                        target[index2] = (byte) (word >>> 8);
                        target[index1] = (byte) (word >>> 16);
                        target[index0] = (byte) (word >>> 24);
                        // (x ^ 4) + 2(x & 4) equals x + 4, so offset advances by one word, for
                        // example from 8 to 12.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long lhs = offset;
                        // Keeps looping over words while offset is below a bound computed from
                        // length and length % 4 by the helper calls; otherwise state is set for
                        // the next stage.
                        long rhs = FirstPairMinusLastProduct.combine(0, length & 2 | FourthMinusProductOfThree.combine(negRemainder, -4, 1, length), negRemainder * 3, 1);
                        int more = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        state = more != 0 ? -1605440657 : -365117735;
                        if (more != 0) {
                            continue;
                        }
                        state = -169475207;
                        continue;
                    }
                // The only exit from the loop; every other block either continues to a new state
                // or falls through to the reset.
                case -1135475043:
                    return;
                case 180635757:
                    {
                        // (a ^ ~b) + 2(a | b) + 1 equals a + b, so this tests length - length % 4
                        // <= 0, meaning no whole four-byte word exists; 3 bytes gives 0 and skips
                        // the word block, while 9 bytes gives 8 and enters it.
                        int length = data.length;
                        int negRemainder = 0 - data.length % 4;
                        if ((length ^ ~negRemainder) + (length | negRemainder) * 2 + 1 <= 0) {
                            flag = 0;
                        }
                        state = flag != 0 ? -1605440657 : -365117735;
                        if (flag == 0) {
                            state = -169475207;
                        }
                        // Binds the working arrays and starts offset at the first byte; the other
                        // blocks read target and keyBytes and depend on this block having run
                        // first.
                        keyBytes = key;
                        target = data;
                        offset = 0;
                        continue;
                    }
                case 511524454:
                    {
                        // Handles one leftover byte at index length - tail, because (x ^ y) - 2(~x
                        // & y) equals x - y and 2(x | y) - (x ^ y) equals x + y; for length 10 and
                        // tail 2 that is index 8.
                        int length = target.length;
                        int negTail = 0 - tail;
                        int back = 0 - negTail;
                        int otherLength = target.length;
                        byte dataByte = target[(otherLength | negTail) * 2 - (otherLength ^ negTail)];
                        int thirdLength = target.length;
                        byte keyByte = keyBytes[(negTail ^ thirdLength) + (thirdLength & negTail) * 2];
                        // (k - d) + 2(~k & d) equals k XOR d, so the data byte is XORed with the
                        // key byte at the same index.
                        target[(length ^ back) - (~length & back) * 2] = (byte) ((byte) (keyByte - dataByte)
                                + (byte) (2 * (byte) (~keyByte & dataByte)));
                        remainder = ProductPlusPair.sum(tail, 3, ~tail * 2, 1);
                        long lhs = tail;
                        long rhs = 2;
                        // Same three-way compare as above: this branch runs only while tail is
                        // below 2.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case 961838909:
                    {
                        int length = target.length;
                        int negRemainder = 0 - remainder;
                        double keyValue = keyBytes[(length | negRemainder) - (0x9dab291 & ~negRemainder & length) + ((negRemainder | 0x9dab291) & length)];
                        if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 1093626513;
                        }
                        if (flag != 0) {
                            state = -746753280;
                        }
                        // Records how many leftover bytes remain for the next single-byte step.
                        tail = remainder;
                        continue;
                    }
                default:
                    break;
            }
            state = -365117735;
        }
    }

    /**
     * Subscribes through LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach onReceive; a null context throws IllegalArgumentException instead of registering.
     */
    public void register(Context context) {
        if (context != null) {
            byte[] encodedAction = {};
            decode(encodedAction, new byte[]{});
            // The filter matches a single action, decoded afresh each time register runs.
            String action = new String(encodedAction, StandardCharsets.UTF_8).intern();
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(action));
            return;
        }
        byte[] encodedMessage = {};
        decode(encodedMessage, new byte[]{});
        throw new IllegalArgumentException(new String(encodedMessage, StandardCharsets.UTF_8).intern());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents, intents without the command extra, a null context and a missing command
        // value are all ignored without raising an error.
        if (intent != null) {
            byte[] encodedExtra = {};
            decode(encodedExtra, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            if (intent.hasExtra(new String(encodedExtra, charset).intern())) {
                byte[] encodedName = {};
                decode(encodedName, new byte[]{});
                String cmd = intent.getStringExtra(new String(encodedName, charset).intern());
                if (context != null && cmd != null) {
                    // Switching on hashCode narrows to one candidate quickly, and the equals check
                    // inside each case stops a different string that shares the hash from
                    // triggering that action.
                    switch (cmd.hashCode()) {
                        case -2000714514:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.requestFocus();
                                }
                                break;
                            }
                        case -1492991450:
                            // Recognised command that needs no action here.
                            break;
                        case -1367123171:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.resume();
                                }
                                break;
                            }
                        case -1226736817:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.togglePlayPause();
                                }
                                break;
                            }
                        case -881046147:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.skipPrevious();
                                }
                                break;
                            }
                        case -603894139:
                            // Recognised command that needs no action here.
                            break;
                        case -416447130:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.release();
                                }
                                break;
                            }
                        case -328950239:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                // Event cases also require a listener, because events may be null
                                // while controls never is.
                                if (cmd.equals(new String(expected, charset).intern()) && this.events != null) {
                                    this.events.onBuffering();
                                }
                                break;
                            }
                        case 3506402:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.play();
                                }
                                break;
                            }
                        case 95458899:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.stop();
                                }
                                break;
                            }
                        case 99463088:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.fastForward();
                                }
                                break;
                            }
                        case 639597323:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern()) && this.events != null) {
                                    this.events.onPause();
                                }
                                break;
                            }
                        case 834063317:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    // The list is read under its own decoded extra name, separate
                                    // from the command extra.
                                    byte[] encodedQueue = {};
                                    decode(encodedQueue, new byte[]{});
                                    List<Parcelable> queue = intent.getParcelableArrayListExtra(new String(encodedQueue,
                                            charset).intern());
                                    // Only a present, non-empty list is forwarded, so setQueue
                                    // never receives null or an empty queue from this receiver.
                                    if (queue != null && !queue.isEmpty()) {
                                        this.controls.setQueue(queue);
                                    }
                                }
                                break;
                            }
                        case 1107986850:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern()) && this.events != null) {
                                    this.events.onSkip();
                                }
                                break;
                            }
                        case 1129117765:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern()) && this.events != null) {
                                    this.events.onMetadata();
                                }
                                break;
                            }
                        case 1336193813:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.skipNext();
                                }
                                break;
                            }
                        case 1556684755:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.rewind();
                                }
                                break;
                            }
                        case 1558978392:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern()) && this.events != null) {
                                    this.events.onEnd();
                                }
                                break;
                            }
                        case 1580766949:
                            {
                                byte[] expected = {};
                                decode(expected, new byte[]{});
                                if (cmd.equals(new String(expected, charset).intern())) {
                                    this.controls.reset();
                                }
                                break;
                            }
                        // Unrecognised commands, including hash matches that fail the equals
                        // check, are ignored.
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Operations the receiver drives directly; each matched command leads to exactly one call, and
     * setQueue receives the parcelable list carried by the intent.
     */
    public interface PlayerControls {
        void requestFocus();

        void play();

        void resume();

        void togglePlayPause();

        void stop();

        void fastForward();

        void rewind();

        void skipPrevious();

        void skipNext();

        void setQueue(List<Parcelable> list);

        void release();

        void reset();
    }

    /**
     * Argument-free notifications, each fired by one command and skipped entirely when the
     * receiver was built without a listener.
     */
    public interface PlayerEvents {
        void onEnd();

        void onPause();

        void onSkip();

        void onBuffering();

        void onMetadata();
    }

}
