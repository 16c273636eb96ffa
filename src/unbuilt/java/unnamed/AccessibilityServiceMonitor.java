/*
 * Watches which accessibility services are enabled on the device and tells registered listeners
 * whether each one belongs to a package in an allowed list. The first addListener call starts a
 * poll that repeats every three seconds. Each poll runs updateEnabledServices, which checks the
 * enabled service packages against buildTrustedPackages (names from settings followed by the
 * static list) and reports changes through the inherited report methods. notifyListeners then
 * fires only when the boolean result differs from lastState, and removeListener stops the executor
 * once no listeners remain. Strings come from decryptStrings, and getInstance hands out one shared
 * instance.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AccessibilityServiceMonitor extends BaseHandler {
  /**
   * Fixed-size list of 43 names built once in the static block; buildTrustedPackages appends it
   * after the names supplied by settings.
   */
  public static final List trustedPackages;

  /**
   * Interned string produced by decryptStrings during class initialisation.
   */
  public static final String emptyKey;


  /**
   * Queried on every poll for the currently enabled services.
   */
  public final AccessibilityManager accessibilityManager;
  /**
   * Fixed at construction from reporter.checkIntegrity(). When true, updateEnabledServices reports
   * the actual package names; when false, it reports an empty list under a different key.
   */
  public final boolean legacyMode;
  /**
   * Supplies the extra package names merged into the allowed list, and the expiry passed to
   * checkExpiry in addListener.
   */
  public final ClientSettings.TagSource settings;

  /**
   * Registered listeners. Being a HashSet, it holds a listener at most once, and its size decides
   * when polling starts (first add) and stops (set becomes empty).
   */
  public final HashSet listeners = new HashSet();
  /**
   * Created when the first listener is added and shut down when the last is removed; it is null
   * until the first addListener call.
   */
  public ScheduledExecutorService pollingExecutor;
  /**
   * Handle of the fixed-delay poll; removeListener cancels it with interruption.
   */
  public ScheduledFuture pollingTask;
  /**
   * Packages outside the allowed list seen on the previous poll. It lets a given set be reported
   * once and not again until it changes. Starts empty.
   */
  public Set lastServicePackages = new HashSet();
  /**
   * Last value passed to listeners. It is null until the first notification, so the first
   * completed poll always notifies, and listeners added before then get no replay.
   */
  public Boolean lastState = null;
  /**
   * Volatile so the double-checked locking in getInstance never lets another thread see a partly
   * constructed instance.
   */
  public static volatile AccessibilityServiceMonitor sharedInstance;

  static {
    byte[] emptyKeyBytes = {};
    decryptStrings(emptyKeyBytes, new byte[]{});
    // Entries 0 to 5 are stored as soon as they are produced, while entries 6 to 42 are held in
    // locals and stored afterwards; either way the array ends up with 43 values in index order.
    String[] packageNames = new String[43];
    Charset charset = StandardCharsets.UTF_8;
    // Every produced string is interned, so equal values share one instance; the lookups in
    // updateEnabledServices still compare with equals.
    emptyKey = new String(emptyKeyBytes, charset).intern();
    byte[] packageBytes0 = {};
    decryptStrings(packageBytes0, new byte[]{});
    packageNames[0] = new String(packageBytes0, charset).intern();
    byte[] packageBytes1 = {};
    decryptStrings(packageBytes1, new byte[]{});
    packageNames[1] = new String(packageBytes1, charset).intern();
    byte[] packageBytes2 = {};
    decryptStrings(packageBytes2, new byte[]{});
    packageNames[2] = new String(packageBytes2, charset).intern();
    byte[] packageBytes3 = {};
    decryptStrings(packageBytes3, new byte[]{});
    packageNames[3] = new String(packageBytes3, charset).intern();
    byte[] packageBytes4 = {};
    decryptStrings(packageBytes4, new byte[]{});
    packageNames[4] = new String(packageBytes4, charset).intern();
    byte[] packageBytes5 = {};
    decryptStrings(packageBytes5, new byte[]{});
    packageNames[5] = new String(packageBytes5, charset).intern();
    byte[] packageBytes6 = {};
    decryptStrings(packageBytes6, new byte[]{});
    String packageName6 = new String(packageBytes6, charset).intern();
    byte[] packageBytes7 = {};
    decryptStrings(packageBytes7, new byte[]{});
    String packageName7 = new String(packageBytes7, charset).intern();
    byte[] packageBytes8 = {};
    decryptStrings(packageBytes8, new byte[]{});
    String packageName8 = new String(packageBytes8, charset).intern();
    byte[] packageBytes9 = {};
    decryptStrings(packageBytes9, new byte[]{});
    String packageName9 = new String(packageBytes9, charset).intern();
    byte[] packageBytes10 = {};
    decryptStrings(packageBytes10, new byte[]{});
    String packageName10 = new String(packageBytes10, charset).intern();
    byte[] packageBytes11 = {};
    decryptStrings(packageBytes11, new byte[]{});
    String packageName11 = new String(packageBytes11, charset).intern();
    byte[] packageBytes12 = {};
    decryptStrings(packageBytes12, new byte[]{});
    String packageName12 = new String(packageBytes12, charset).intern();
    byte[] packageBytes13 = {};
    decryptStrings(packageBytes13, new byte[]{});
    String packageName13 = new String(packageBytes13, charset).intern();
    byte[] packageBytes14 = {};
    decryptStrings(packageBytes14, new byte[]{});
    String packageName14 = new String(packageBytes14, charset).intern();
    byte[] packageBytes15 = {};
    decryptStrings(packageBytes15, new byte[]{});
    String packageName15 = new String(packageBytes15, charset).intern();
    byte[] packageBytes16 = {};
    decryptStrings(packageBytes16, new byte[]{});
    String packageName16 = new String(packageBytes16, charset).intern();
    byte[] packageBytes17 = {};
    decryptStrings(packageBytes17, new byte[]{});
    String packageName17 = new String(packageBytes17, charset).intern();
    byte[] packageBytes18 = {};
    decryptStrings(packageBytes18, new byte[]{});
    String packageName18 = new String(packageBytes18, charset).intern();
    byte[] packageBytes19 = {};
    decryptStrings(packageBytes19, new byte[]{});
    String packageName19 = new String(packageBytes19, charset).intern();
    byte[] packageBytes20 = {};
    decryptStrings(packageBytes20, new byte[]{});
    String packageName20 = new String(packageBytes20, charset).intern();
    byte[] packageBytes21 = {};
    decryptStrings(packageBytes21, new byte[]{});
    String packageName21 = new String(packageBytes21, charset).intern();
    byte[] packageBytes22 = {};
    decryptStrings(packageBytes22, new byte[]{});
    String packageName22 = new String(packageBytes22, charset).intern();
    byte[] packageBytes23 = {};
    decryptStrings(packageBytes23, new byte[]{});
    String packageName23 = new String(packageBytes23, charset).intern();
    byte[] packageBytes24 = {};
    decryptStrings(packageBytes24, new byte[]{});
    String packageName24 = new String(packageBytes24, charset).intern();
    byte[] packageBytes25 = {};
    decryptStrings(packageBytes25, new byte[]{});
    String packageName25 = new String(packageBytes25, charset).intern();
    byte[] packageBytes26 = {};
    decryptStrings(packageBytes26, new byte[]{});
    String packageName26 = new String(packageBytes26, charset).intern();
    byte[] packageBytes27 = {};
    decryptStrings(packageBytes27, new byte[]{});
    String packageName27 = new String(packageBytes27, charset).intern();
    byte[] packageBytes28 = {};
    decryptStrings(packageBytes28, new byte[]{});
    String packageName28 = new String(packageBytes28, charset).intern();
    byte[] packageBytes29 = {};
    decryptStrings(packageBytes29, new byte[]{});
    String packageName29 = new String(packageBytes29, charset).intern();
    byte[] packageBytes30 = {};
    decryptStrings(packageBytes30, new byte[]{});
    String packageName30 = new String(packageBytes30, charset).intern();
    byte[] packageBytes31 = {};
    decryptStrings(packageBytes31, new byte[]{});
    String packageName31 = new String(packageBytes31, charset).intern();
    byte[] packageBytes32 = {};
    decryptStrings(packageBytes32, new byte[]{});
    String packageName32 = new String(packageBytes32, charset).intern();
    byte[] packageBytes33 = {};
    decryptStrings(packageBytes33, new byte[]{});
    String packageName33 = new String(packageBytes33, charset).intern();
    byte[] packageBytes34 = {};
    decryptStrings(packageBytes34, new byte[]{});
    String packageName34 = new String(packageBytes34, charset).intern();
    byte[] packageBytes35 = {};
    decryptStrings(packageBytes35, new byte[]{});
    String packageName35 = new String(packageBytes35, charset).intern();
    byte[] packageBytes36 = {};
    decryptStrings(packageBytes36, new byte[]{});
    String packageName36 = new String(packageBytes36, charset).intern();
    byte[] packageBytes37 = {};
    decryptStrings(packageBytes37, new byte[]{});
    String packageName37 = new String(packageBytes37, charset).intern();
    byte[] packageBytes38 = {};
    decryptStrings(packageBytes38, new byte[]{});
    String packageName38 = new String(packageBytes38, charset).intern();
    byte[] packageBytes39 = {};
    decryptStrings(packageBytes39, new byte[]{});
    String packageName39 = new String(packageBytes39, charset).intern();
    byte[] packageBytes40 = {};
    decryptStrings(packageBytes40, new byte[]{});
    String packageName40 = new String(packageBytes40, charset).intern();
    byte[] packageBytes41 = {};
    decryptStrings(packageBytes41, new byte[]{});
    String packageName41 = new String(packageBytes41, charset).intern();
    byte[] packageBytes42 = {};
    decryptStrings(packageBytes42, new byte[]{});
    String packageName42 = new String(packageBytes42, charset).intern();
    // Stores the remaining 37 locals into their slots, filling the array before it is wrapped.
    packageNames[6] = packageName6;
    packageNames[7] = packageName7;
    packageNames[8] = packageName8;
    packageNames[9] = packageName9;
    packageNames[10] = packageName10;
    packageNames[11] = packageName11;
    packageNames[12] = packageName12;
    packageNames[13] = packageName13;
    packageNames[14] = packageName14;
    packageNames[15] = packageName15;
    packageNames[16] = packageName16;
    packageNames[17] = packageName17;
    packageNames[18] = packageName18;
    packageNames[19] = packageName19;
    packageNames[20] = packageName20;
    packageNames[21] = packageName21;
    packageNames[22] = packageName22;
    packageNames[23] = packageName23;
    packageNames[24] = packageName24;
    packageNames[25] = packageName25;
    packageNames[26] = packageName26;
    packageNames[27] = packageName27;
    packageNames[28] = packageName28;
    packageNames[29] = packageName29;
    packageNames[30] = packageName30;
    packageNames[31] = packageName31;
    packageNames[32] = packageName32;
    packageNames[33] = packageName33;
    packageNames[34] = packageName34;
    packageNames[35] = packageName35;
    packageNames[36] = packageName36;
    packageNames[37] = packageName37;
    packageNames[38] = packageName38;
    packageNames[39] = packageName39;
    packageNames[40] = packageName40;
    packageNames[41] = packageName41;
    packageNames[42] = packageName42;
    // Arrays.asList wraps the array without copying, so the list is fixed-size and add or remove
    // on it throws UnsupportedOperationException; buildTrustedPackages copies it into a LinkedList
    // instead.
    trustedPackages = Arrays.asList(packageNames);
  }

  /**
   * Builds a monitor that does nothing until addListener is called; getInstance is the usual way
   * to obtain one.
   */
  public AccessibilityServiceMonitor(
      AccessibilityManager manager,
      SecurityReporter reporter,
      ClientSettings.TagSource securityEvents) {
    super(reporter);
    // Read once here, so later changes in the reporter's result do not switch how packages are
    // reported.
    this.legacyMode = reporter.checkIntegrity();
    this.accessibilityManager = manager;
    this.settings = securityEvents;
  }

  /**
   * Rewrites data in place, reading key only, through a state machine: each loop pass switches on
   * state, runs one step and computes the next state. Every index, limit, shift and state value is
   * mixed from the length of this class's fully qualified name, so renaming the class or its
   * package changes them all. The steps fill a short table from pairs of key bytes, transform data
   * in four-byte blocks over several rounds, and XOR the remaining bytes with key bytes before
   * returning.
   */
  private static void decryptStrings(byte[] data, byte[] key) {
    int notLength = ~AccessibilityServiceMonitor.class.getName().length();
    // index, blockEnd, low, high, sum and round are working values shared by all cases and carried
    // from one pass to the next.
    int index = (~((AccessibilityServiceMonitor.class.getName().length() | 0x42fdd19 | notLength) - (notLength | AccessibilityServiceMonitor.class.getName().length() & 0xfbd022e6))
        & 0x8a042208) + (AccessibilityServiceMonitor.class.getName().length() & 0x400c0008 | 0x41280820) ^ 0xcb2c2a28;
    int adjustedLength = ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1);
    int blockEnd = (adjustedLength | 0x954fecc5) - ((0x14decc5 | adjustedLength) ^ 0x9402a001)
        + ((AccessibilityServiceMonitor.class.getName().length() | 0x6bfdfffd) - 1811808253 | 0x20081002) ^ 0xb40ab003;
    int low = ((~AccessibilityServiceMonitor.class.getName().length() | 0xdda24923) & 0x10824042)
        + (AccessibilityServiceMonitor.class.getName().length() & 0x9040 | 0x40019001) ^ 0x5083d043;
    int high = ((~AccessibilityServiceMonitor.class.getName().length() | 0xbafdfd77) & 0x68a830cc)
        + (AccessibilityServiceMonitor.class.getName().length() & 0x4003889a | 0x80138c12) ^ 0xe8bbbcde;
    int sumSeed = (~AccessibilityServiceMonitor.class.getName().length() | 0xe06fe760) & 0x1b3d9201;
    int nameLength = AccessibilityServiceMonitor.class.getName().length();
    int sum = 0x9b7d9791 ^ (0x1b101411 & nameLength ^ 0x80400590) + (nameLength & 0x410) + sumSeed;
    int round = (~AccessibilityServiceMonitor.class.getName().length() | 0xffefbfff) + 689325073
        + (AccessibilityServiceMonitor.class.getName().length() & 0x82104800 | 0x824008a8) ^ 0xab564cb8;
    int stateSeed = (~AccessibilityServiceMonitor.class.getName().length() | 0x5776618) & 0xc02c8254;
    int stateLength = AccessibilityServiceMonitor.class.getName().length();
    int state = stateSeed + (0x905020 | (stateLength | 0xc088c064) - (stateLength ^ 0xc088c064)) ^ 0x58fd1772;
    // Allocated by the table setup state; any round step that reads table would throw
    // NullPointerException if it ran before that allocation.
    short[] table = null;
    // The loop ends only through the returning case. Every other case either sets state and
    // continues, or breaks to the shared assignment at the bottom.
    while (true) {
      int nextValue;
      int nextMask;
      int stepValue;
      int stepOffset;
      int stepMask;
      int branchValue;
      int branchMask;
      int tailValue;
      int tailMask;
      switch (state) {
        // Block loop test: while index is below blockEnd another block is processed; otherwise
        // tailValue and tailMask pick the next phase.
        case -2143294076: {
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          if (index < blockEnd) {
            int maskBits = AccessibilityServiceMonitor.class.getName().length() & 0x10001102 | 0x11001200;
            int negated = -((inverted | 0xa365f19a) - ((0xa365f098 | inverted) ^ 0x20004192));
            // Computes the state for loading the next block.
            state = (~negated & maskBits) * 2 - (negated ^ maskBits) ^ 0xa529586b;
            continue;
          }
          tailValue = ((inverted | 0xd3761f18) & 0x91010410)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x40010002 | 0x42900022);
          tailMask = -375509041;
          break;
        }
        // One round of the block transform. high is updated from low, two table entries and sum;
        // low is then updated from the new high. sum is advanced by delta and round is
        // incremented. The short casts keep low, high and sum within 16 bits.
        case -2038999444: {
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          int shiftBits = ((~inverted & AccessibilityServiceMonitor.class.getName().length() & 0x2f85c3d8) + 797295576 + inverted
              - ((AccessibilityServiceMonitor.class.getName().length() | inverted) & 0x2f85c3d8) & 0x9a04001)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x80200029 | 0x800000ac);
          int leftTerm = (short) ((low << BitShiftHelper.amount(shiftBits | 0x89a040a9, 2, -1985986391, shiftBits)) + table[((~AccessibilityServiceMonitor.class
              .getName().length() | 0xbf452a29) & 0x4045f890)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x6020d290 | 0x28300240) ^ 0x6875fad2]) ^ low + sum;
          int invertedAgain = ~AccessibilityServiceMonitor.class.getName().length();
          int shifted = low >>> ((~((AccessibilityServiceMonitor.class.getName().length() | 0x255d135a | invertedAgain)
              - (AccessibilityServiceMonitor.class.getName().length() & 0xdaa2eca5 | invertedAgain)) & 0x3910d911)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x23183110 | 0x2282480) ^ 0x3b38fd94);
          short tableValue = table[((~AccessibilityServiceMonitor.class.getName().length() | 0x4a6dd9e9) & 0x31422178)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x31032210 | 0x80894200) ^ 0xb1cb637b];
          int negShifted = -shifted;
          int combined = negShifted | tableValue;
          // The expression reduces to tableValue - negShifted, that is tableValue + shifted, by
          // the bitwise identity (a|b) + (a&b) = a + b.
          int rightTerm = combined - negShifted * 2 + (negShifted ^ tableValue ^ combined);
          int mixed = -BitBlendHelper.blend(rightTerm | ~leftTerm, 2, rightTerm - leftTerm, 2);
          // high must be updated before low, because the low update below reads the new high.
          high = (short) BitMixHelper.mix(high, 3, -(BitMergeHelper.merge(high, -4, 1, mixed) | mixed & 2), 1);
          int shiftBase = (~AccessibilityServiceMonitor.class.getName().length() | 0xdf39fdfe) + 1624126210;
          int shiftMask = AccessibilityServiceMonitor.class.getName().length() & 0x20c60649 | 0x401044a;
          low = (short) (low - ((short) ((high << (0x64cf374f ^ (shiftMask & shiftBase) + (shiftBase | shiftMask))) + table[((~AccessibilityServiceMonitor.class
              .getName().length() | 0xc40a2f76) & 0x9220045)
              + (AccessibilityServiceMonitor.class.getName().length() & 0xd200031 | 0x14000030) ^ 0x1d220075]) ^ (sum | high)
              - (AccessibilityServiceMonitor.class.getName().length() & ~high & sum)
              + ((AccessibilityServiceMonitor.class.getName().length() | high) & sum) ^ (high >>> (((~AccessibilityServiceMonitor.class.getName()
              .length() | 0xfe323fd5) & 0xa4910442)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x836016 | 0x22e014) ^ 0xa4b3e453))
              + table[((~AccessibilityServiceMonitor.class.getName().length() | 0xfe9977dc) & 0x314c5004)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x81c52010 | 0x808120d0) ^ 0xb1cd70d5]));
          int deltaBase = (~AccessibilityServiceMonitor.class.getName().length() | 0xe76c8087) & 0x8b301688;
          int deltaMask = AccessibilityServiceMonitor.class.getName().length() & 0x1812164e | 0x10024046;
          int negDelta = -deltaBase;
          // Reduces to deltaMask - negDelta, that is deltaMask + deltaBase, since (~a&b)*2 - (a^b)
          // = b - a.
          int delta = (~negDelta & deltaMask) * 2 - (negDelta ^ deltaMask);
          sum = (short) BitSumHelper.sum(0x64cd3706 & delta, 2, -1691170567 - delta, sum);
          round++;
          tailValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0xc6ae4e15) & 0x18048cc)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x90000c9 | 0x8640001);
          tailMask = 1965034008;
          break;
        }
        // Loads one block. Two bytes at and after index are combined into low, and two more into
        // high, each cast to short. sum and round are then reset so the round loop starts fresh
        // for every block.
        case -1809249287: {
          byte firstByte = data[(((~AccessibilityServiceMonitor.class.getName().length() | 0x49851a55) & 0x7816f4a)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x2e24650a | 0x28340001) ^ 0x2fb56f4b) + index];
          int lowMask = ((~AccessibilityServiceMonitor.class.getName().length() | 0xff938bda) & 0x18044242)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x20944030 | 0x20908030) ^ 0x3894c28d;
          int adjusted = ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, firstByte) + (AccessibilityServiceMonitor.class.getName().length() & lowMask);
          int lowPart = (AccessibilityServiceMonitor.class.getName().length() | lowMask) - (firstByte | lowMask) + adjusted;
          int offsetOne = ((~AccessibilityServiceMonitor.class.getName().length() | 0xfb29d7b9) & 0x1a244080)
              + (AccessibilityServiceMonitor.class.getName().length() & 0xc0003 | 0x882203) ^ 0x1aac6282;
          // The index expression equals offsetOne + index, since (x&y)*2 + (x^y) = x + y.
          byte secondByte = data[(offsetOne & index) * 2 + (offsetOne ^ index)];
          Class<AccessibilityServiceMonitor> owner = AccessibilityServiceMonitor.class;
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          int adjustedMask = ClassNameUtil.subtractNameLength(owner, 0x21e66ae5 | inverted) + (AccessibilityServiceMonitor.class.getName().length() & 0x82840061);
          low = (short) ((secondByte & (0x8b85418e ^ (AccessibilityServiceMonitor.class.getName().length() | 0x82840061)
              - (inverted | 0xa3e66ae5) + adjustedMask + (AccessibilityServiceMonitor.class.getName().length() & 0x83004100 | 0x9014110)))
              << (((~AccessibilityServiceMonitor.class.getName().length() | 0xa11abde7) & 0x8626115)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x8785410 | 0x189c00) ^ 0x87afd1d) | lowPart);
          int flipped = ~AccessibilityServiceMonitor.class.getName().length();
          int thirdOffset = 0x8ea7bb41 ^ ((~flipped & 0xde072d27) + flipped | 0x797d4fbc) - 2038255548
              + (AccessibilityServiceMonitor.class.getName().length() & 0x8a19240 | 0x8250b00);
          int negIndex = -index;
          int indexUnion = negIndex | thirdOffset;
          // The index equals thirdOffset + index by the same identity used in the tail step: (a|b)
          // - 2a + (a^b^(a|b)) = b - a.
          byte thirdByte = data[indexUnion - negIndex * 2 + (thirdOffset ^ negIndex ^ indexUnion)];
          int flippedLength = ~AccessibilityServiceMonitor.class.getName().length();
          int highMaskBase = (0xf41909d4 | flippedLength) - 1591672428 - (flippedLength | 0xf53909d4);
          int highMaskBits = AccessibilityServiceMonitor.class.getName().length() & 0x1601008 | 0x10401868;
          int highLow = thirdByte & (0xb1611903 ^ (highMaskBits | highMaskBase) - (AccessibilityServiceMonitor.class.getName().length() & ~highMaskBase & highMaskBits)
              + (highMaskBits & (highMaskBase | AccessibilityServiceMonitor.class.getName().length())));
          int fourthBase = (~AccessibilityServiceMonitor.class.getName().length() | 0xc3db662f) & 0x20844001;
          int fourthBits = AccessibilityServiceMonitor.class.getName().length() & 0x20042840 | 0x2940;
          int highHigh = data[(0x20846942 ^ (fourthBits & fourthBase) + (fourthBase | fourthBits)) + index] & (((~AccessibilityServiceMonitor.class.getName().length()
              | 0x47df7d9) & 0x4a0c04a9) + (AccessibilityServiceMonitor.class.getName().length() & 0x4a801160 | 0xa0801940)
              ^ 0xea8c1d16);
          int currentLength = AccessibilityServiceMonitor.class.getName().length();
          high = (short) (highLow | highHigh << (((0x6a0f8294 | ~currentLength - currentLength + currentLength) & 0x1ab35a6e)
              + (AccessibilityServiceMonitor.class.getName().length() & 0xb1b458fa | 0xe1040090) ^ 0xfbb75af6));
          int complement = ~AccessibilityServiceMonitor.class.getName().length();
          sum = 0x2d2fd8ad ^ (0xafe615e4 | complement) + 311432716 - (complement | 0xbff617ec)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x10500249 | 0xc0400841);
          int roundComplement = ~AccessibilityServiceMonitor.class.getName().length();
          int roundBase = 0x540a0512 & (AccessibilityServiceMonitor.class.getName().length() & ~roundComplement & 0x56e9daf) + 91135407 + roundComplement
              - ((roundComplement | AccessibilityServiceMonitor.class.getName().length()) & 0x56e9daf);
          int roundBits = AccessibilityServiceMonitor.class.getName().length() & 0xd0100010 | 0x833000a0;
          int negRound = -roundBase;
          // Reduces to roundBits - negRound, that is roundBits + roundBase, since (~n&r) - (n&~r)
          // = r - n.
          round = 0xd73a05b2 ^ (~negRound & roundBits) - (negRound & ~roundBits);
          stepValue = (~AccessibilityServiceMonitor.class.getName().length() | 0xdfefffff) - -806798471
              + (AccessibilityServiceMonitor.class.getName().length() & 0x28382801 | 0x9282829);
          stepOffset = 1174056570 - stepValue;
          stepMask = -1174056571;
          state = (stepValue & stepMask) * 2 + stepOffset;
          continue;
        }
        // Allocates table and resets index before the loop that fills it.
        case -1740520186: {
          table = new short[((~AccessibilityServiceMonitor.class.getName().length() | 0xe92fc1c9) & 0x61c8445)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x6500624 | 0x401230) ^ 0x65c9671];
          index = ((~AccessibilityServiceMonitor.class.getName().length() | 0xffa3e21f) & 0x49804ea1)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x30401ca0 | 0x30419100) ^ 0x79c1dfa1;
          int lowBits = (~AccessibilityServiceMonitor.class.getName().length() | 0x649dba54) & 0x34011001;
          int midBits = AccessibilityServiceMonitor.class.getName().length() & 0x10006009;
          branchValue = (AccessibilityServiceMonitor.class.getName().length() & ~midBits & 0x406008) + 4218888 + midBits
              - ((midBits | AccessibilityServiceMonitor.class.getName().length()) & 0x406008) + lowBits;
          branchMask = 434661073;
          state = branchMask ^ branchValue;
          continue;
        }
        // Fills one table entry: one key byte masked as the low part, another masked and shifted
        // as the high part, combined into a short, then index is incremented.
        case -1489518479: {
          int currentLength = AccessibilityServiceMonitor.class.getName().length();
          int evenOffset = (0x85a08468 & 516782023 - currentLength + (-(-1 - currentLength) - 1 | 0xe1328838))
              + (AccessibilityServiceMonitor.class.getName().length() & 0xc121c028 | 0x40014001) ^ 0xc5a1c46b;
          // The key index equals index * evenOffset, by the identity x*y = (x&y)*(x|y) +
          // (x&~y)*(~x&y).
          int lowByte = key[(~index & evenOffset) * (~evenOffset & index) + (evenOffset & index) * (evenOffset | index)] & (((~AccessibilityServiceMonitor.class.getName()
              .length() | 0x8fb561ca) & 0xd4011a85)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x50101a05 | 0x20900108) ^ 0xf4911b72);
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          int scaleBits = AccessibilityServiceMonitor.class.getName().length() & 0x2203110 | 0x200d300;
          int negScale = -(0x4622098 & (~inverted & 0x965780aa) + inverted);
          byte highByte = key[(0x662f39a ^ (~negScale & scaleBits) * 2 - (negScale ^ scaleBits)) * index + ((ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1)
              | 0xfff7dfff) - -67641369 + (AccessibilityServiceMonitor.class.getName().length() & 0x82042 | 0x642)
              ^ 0x408265b)];
          int flipped = ~AccessibilityServiceMonitor.class.getName().length();
          int highPart = (highByte & ((0x279022c0 & flipped + 1314070430 - (flipped & 0x4e531f9e))
              + (AccessibilityServiceMonitor.class.getName().length() & 0x31c02044 | 0x1040040c) ^ 0x37d02633))
              << ((ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1) | 0xfdfffffe) - -1107366402
              + (AccessibilityServiceMonitor.class.getName().length() & 0x82000041 | 0x80002140) ^ 0xc2013349);
          // (a^b) + (a&b) equals a | b + (a & b) - (a & b) rearranged: it is a + b - (a&b), which
          // is a | b; the two parts are merged into one 16-bit value.
          table[index] = (short) ((highPart ^ lowByte) + (lowByte & highPart));
          index++;
          nextValue = ((ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1) | 0xf60b90ce) & 0x4505ac40)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x9843d10 | 0x88801110);
          nextMask = -533943416;
          state = nextValue ^ nextMask;
          continue;
        }
        // Tail step. It XORs the byte at data.length - index with a key byte chosen by index
        // modulo a computed value, writes it back to the same position, and decrements index. The
        // tail is therefore processed from its first remaining byte toward the end of data.
        case -473033593: {
          int dataLength = data.length;
          int negIndex = -index;
          int negLength = -dataLength;
          int union = negLength | negIndex;
          byte current = data[data.length - index];
          int currentLength = AccessibilityServiceMonitor.class.getName().length();
          // The target index reduces to data.length - index: with a = negLength and b = negIndex,
          // (a|b) - 2a + (a&b) = b - a. It always addresses the same byte that was read into
          // current.
          data[union - negLength * 2 + (negLength ^ negIndex ^ union)] = (byte) (current ^ key[index % (((0xcb9e47bd
              | currentLength - 1 - currentLength * 2) & 0x58d38068)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x10618843 | 0x21242803) ^ 0x79f7a863)]);
          index--;
          int selectBase = (ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1) | 0x6d1bd13) & 0x468d5000;
          int selectBits = AccessibilityServiceMonitor.class.getName().length() & 0x400c4082;
          nextValue = BitSelectHelper.select(selectBits, -selectBits - 1 | 0xeffdfb7c, 268567684, selectBase);
          nextMask = 836032333;
          state = nextValue ^ nextMask;
          continue;
        }
        // Loop test for filling table: below the limit another entry is filled; otherwise control
        // leaves the fill loop.
        case 766056152: {
          int limitBase = (~AccessibilityServiceMonitor.class.getName().length() | 0xcaf5a54f) & 0x4989824b;
          int currentLength = AccessibilityServiceMonitor.class.getName().length();
          int limitBits = currentLength + 84675108 - (currentLength | 0x50c0a24);
          if (index < (0x6dcd8f6b ^ (~limitBits & 0x24440d24) + limitBits + limitBase)) {
            int branchLow = (~AccessibilityServiceMonitor.class.getName().length() | 0x6ffb14d6) & 0x72014033;
            int branchHigh = AccessibilityServiceMonitor.class.getName().length() & 0x10025821 | 0xa1888;
            nextValue = BitStateHelper.combine(branchLow | branchHigh, 2, ~branchLow ^ branchHigh, 1);
            nextMask = -717449014;
            state = nextValue ^ nextMask;
            continue;
          }
          nextValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0xa7e82fde) & 0xa0612419)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x40094861 | 0x50084862);
          nextMask = -887872332;
          state = nextValue ^ nextMask;
          continue;
        }
        // Sets index to the remainder of data.length over a computed divisor, the count the tail
        // step later works down to zero.
        case 974072829: {
          int dataLength = data.length;
          int divisorBase = (~AccessibilityServiceMonitor.class.getName().length() | 0x65fe9ca7) & 0xa2648f6;
          int divisorBits = AccessibilityServiceMonitor.class.getName().length() & 0xf006550 | 0x65003700;
          int negDivisor = -divisorBase;
          index = dataLength % (0x6f267ff2 ^ (~negDivisor & divisorBits) - (negDivisor & ~divisorBits));
          nextValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0x3b134ac3) & 0x820c1403)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x900c5408 | 0x11004008);
          nextMask = -195569723;
          state = nextValue ^ nextMask;
          continue;
        }
        // Resets index and sets blockEnd to data.length rounded down to a multiple of a computed
        // divisor. For example, if that divisor were 4, ten bytes would give blockEnd 8 and leave
        // two bytes for the tail step, so the block loop never reads past the last whole block.
        case 998066383:
          index = ((ClassNameUtil.subtractNameLength(AccessibilityServiceMonitor.class, -1) | 0x12b95885) & 0x16208a48)
              + ((AccessibilityServiceMonitor.class.getName().length() | 0xfbff7da7) + 67142233 | 0x89000110) ^ 0x9f208b58;
          blockEnd = data.length - data.length % (((~AccessibilityServiceMonitor.class.getName().length() | 0x15dacef5) & 0x501e1a02)
              + (AccessibilityServiceMonitor.class.getName().length() & 0xc4049063 | 0x84008061) ^ 0xd41e9a67);
          nextValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0xaef59c61) & 0x2ec1453)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x91180012 | 0xb9102a00);
          nextMask = 1002689495;
          state = nextValue ^ nextMask;
          continue;
        // The only exit from the loop; data has been rewritten in place by this point.
        case 1314339506:
          return;
        // Tail loop test: while index is positive another tail byte is processed; at zero control
        // moves toward the exit.
        case 1734050766: {
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          if (index > 0) {
            int currentLength = AccessibilityServiceMonitor.class.getName().length();
            nextValue = ((inverted | 0xeffadc8e) & 0x10d1006a)
                + (0xa086800 | currentLength + 402735200 - (currentLength | 0x18014060));
            nextMask = -115901203;
            state = nextValue ^ nextMask;
            continue;
          }
          int exitBits = AccessibilityServiceMonitor.class.getName().length() & 0x1120000 | 0x21004004;
          int negExit = -((inverted | 0x5a0ddfdd) & 0x18120300);
          // Reduces to exitBits - negExit by the same identity as round.
          branchValue = (~negExit & exitBits) - (negExit & ~exitBits);
          branchMask = 2001041846;
          state = branchMask ^ branchValue;
          continue;
        }
        // Writes low and high back into four consecutive bytes starting at index, each half split
        // into its low and high byte. index then advances by 4, matching the block size.
        case 1771480224: {
          data[(((~AccessibilityServiceMonitor.class.getName().length() | 0x422fd499) & 0x4a01800a)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x9000502 | 0x5082500) ^ 0x4f09a50a) + index] = (byte) ((((~AccessibilityServiceMonitor.class
              .getName().length() | 0x5f9a85fe) & 0x1808350)
              + ((AccessibilityServiceMonitor.class.getName().length() | 0xffebfdfd) + 1311235 | 0x801400a2) ^ 0x8194830d)
              & low);
          int secondSlot = (((~AccessibilityServiceMonitor.class.getName().length() | 0xad39fb88) & 0x2a212880)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x43020008 | 0x51428008) ^ 0x7b63a889) + index;
          int shiftBase = (~AccessibilityServiceMonitor.class.getName().length() | 0x15e46274) & 0x20b53110;
          int currentLength = AccessibilityServiceMonitor.class.getName().length();
          data[secondSlot] = (byte) (low
              >> (shiftBase + (currentLength + 558960896 - (currentLength | 0x21511100) | 0x1428004) ^ 0x21f7b11c)
              & (((~AccessibilityServiceMonitor.class.getName().length() | 0x7df43de4) & 0x3d300832)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x80101a | 0x82174d) ^ 0x3db21f80));
          int slotBase = ((~AccessibilityServiceMonitor.class.getName().length() | 0x2aa0b538) & 0x8230514)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x30024 | 0x801010e0);
          int thirdSlot = IndexHelper.offset(~slotBase | 0x883315f6, 2, -2009917962 - slotBase, 2, index);
          int maskBase = (~AccessibilityServiceMonitor.class.getName().length() | 0xc3c2f477) & 0x2878811c;
          int maskLength = AccessibilityServiceMonitor.class.getName().length();
          int maskBits = ~((0x38b80309 & maskLength) + 276825601 - (maskLength & 0x10800201));
          int negMask = -maskBase;
          data[thirdSlot] = (byte) ((BitMaskHelper.mask(~negMask, maskBits, 2, maskBits + negMask + 1) ^ 0x38f887e2) & high);
          int fourthSlot = (((~AccessibilityServiceMonitor.class.getName().length() | 0xbf552bf4) & 0x1a230910)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x4228004 | 0x84048405) ^ 0x9e278d16) + index;
          Class<AccessibilityServiceMonitor> owner = AccessibilityServiceMonitor.class;
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          int adjustedMask = ClassNameUtil.subtractNameLength(owner, 0x4763fdfc | inverted) + (AccessibilityServiceMonitor.class.getName().length() & 0x2831c0e0);
          int shiftedHigh = high >> (0x7cbdc0fa ^ (AccessibilityServiceMonitor.class.getName().length() | 0x2831c0e0) - (inverted | 0x6f73fdfc)
              + adjustedMask + (AccessibilityServiceMonitor.class.getName().length() & 0x68940010 | 0x548c0012));
          int byteMaskBase = (~AccessibilityServiceMonitor.class.getName().length() | 0x5f73b59c) & 0x55c844a4;
          int byteMaskBits = AccessibilityServiceMonitor.class.getName().length() & 0x20884062 | 0xaa028042;
          int negByteMask = -byteMaskBase;
          data[fourthSlot] = (byte) (shiftedHigh & (0xffcac419 ^ (~negByteMask & byteMaskBits) - (negByteMask & ~byteMaskBits)));
          index += 4;
          nextValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0xf5bfd72f) & 0x13002210)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x2002010 | 0x21402);
          nextMask = -1824662634;
          state = nextValue ^ nextMask;
          continue;
        }
        case 2093236949: {
          if (round < (((~AccessibilityServiceMonitor.class.getName().length() | 0xdb3ab245) & 0x4db02e10)
              + (AccessibilityServiceMonitor.class.getName().length() & 0x4800d19 | 0x2005010d) ^ 0x6db52f3d)) {
            stepValue = ((~AccessibilityServiceMonitor.class.getName().length() | 0x4d5991b8) & 0x21320709)
                + (AccessibilityServiceMonitor.class.getName().length() & 0x34222601 | 0x14002004);
            stepOffset = -1287294623 - stepValue;
            stepMask = 1287294622;
            state = (stepValue & stepMask) * 2 + stepOffset;
            continue;
          }
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          nextValue = (0x4411012e & -1207265904 + inverted + (-inverted - 1 | 0x47f56a70))
              + (AccessibilityServiceMonitor.class.getName().length() & 0x4d110460 | 0x9000440);
          nextMask = 612868558;
          state = nextValue ^ nextMask;
          continue;
        }
        default: {
          int inverted = ~AccessibilityServiceMonitor.class.getName().length();
          int mixBase = (0xed53ecfc | inverted) + 45165696 - (inverted | 0xeff3ecfc);
          nextValue = BitMixHelper.mix(mixBase, 3, -BitMergeHelper.merge(mixBase, -4, 1, AccessibilityServiceMonitor.class.getName().length() & 0x2a00020 | 0x94020220),
              1);
          nextMask = -361272203;
          state = nextValue ^ nextMask;
          continue;
        }
      }
      // Only the two cases that break reach this line; every other case continues directly.
      state = tailMask ^ tailValue;
    }
  }

  /**
   * Double-checked lazy creation under the class lock, which is the same lock the listener methods
   * use. It builds the settings, store, fingerprint and reporter chain the constructor needs. If
   * the settings have no tag source, nothing is stored and null is returned, and the next call
   * tries again.
   */
  public static AccessibilityServiceMonitor getInstance(AccessibilityManager manager, Context context) {
    if (sharedInstance == null) {
      synchronized(AccessibilityServiceMonitor.class) {
        if (sharedInstance == null) {
          ClientSettings clientSettings = ConfigHolder.getInstance(context);
          SettingsStore2 store = SettingsStore2.getInstance(new SettingsProvider(context), context, clientSettings.getKeyHolder());
          String filePath = new AssetExtractor(context).filePath;
          DeviceInfo deviceInfo = new DeviceInfo(context);
          ProviderHolder providerHolder = new ProviderHolder(deviceInfo);
          // Only whether the asset path is non-null is passed on, not the path itself.
          Fingerprinter fingerprinter = new Fingerprinter(store, deviceInfo, filePath != null);
          EncryptedStringResolver resolver = EncryptedStringResolver.getInstance(context.getApplicationContext(), clientSettings, fingerprinter);
          SecurityReporter reporter = new SecurityReporter(store, providerHolder, filePath, clientSettings, resolver);
          if (clientSettings.getTagSource() != null) {
            sharedInstance = new AccessibilityServiceMonitor(manager, reporter, clientSettings.getTagSource());
          }
        }
      }
    }

    return sharedInstance;
  }

  /**
   * Builds a new mutable LinkedList on each call: names from settings first, then the static list.
   * Because updateEnabledServices calls it on every poll, changes to the settings' names take
   * effect from the next poll. Lookups in it are linear scans.
   */
  public final List buildTrustedPackages() {
    LinkedList packages = new LinkedList(Arrays.asList(this.settings.getPackageNames()));
    packages.addAll(trustedPackages);
    return packages;
  }

  /**
   * Unknown listeners are ignored. Removing the last one cancels the running poll with
   * interruption and shuts the executor down. A later addListener sees a size of 1 again and
   * creates a fresh executor.
   */
  public void removeListener(BoolListener listener) {
    if (!this.listeners.contains(listener)) {
      return;
    }

    synchronized(AccessibilityServiceMonitor.class) {
      this.listeners.remove(listener);
      if (this.listeners.isEmpty()) {
        // Called only when the set has just become empty; by then addListener has created
        // pollingTask.
        this.pollingTask.cancel(true);
        this.pollingExecutor.shutdown();
      }

    }
  }

  /**
   * Each run computes the state, reports it, and notifies listeners, in that order. Any exception
   * is caught inside the lambda, so nothing is reported and lastState stays unchanged for that
   * run. Because the exception does not escape, scheduleWithFixedDelay keeps scheduling later
   * runs; an escaping exception would suppress them.
   */
  public final Runnable createPollTask() {
    return () -> {
      try {
        boolean allTrusted = this.updateEnabledServices();
        byte[] keyBytes = {};
        decryptStrings(keyBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        // The reported status carries the computed allTrusted flag alongside two fixed true
        // values.
        this.reportStatus(new String(keyBytes, charset).intern(), new CheckStatus(true, allTrusted, true));
        this.notifyListeners(allTrusted);
        return;
      } catch (Exception e) {
        byte[] messageBytes = {};
        decryptStrings(messageBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(messageBytes, charset).intern();
        byte[] detailBytes = {};
        decryptStrings(detailBytes, new byte[]{});
        new String(detailBytes, charset).intern();
        return;
      }
    };

  }

  /**
   * Duplicates are ignored before any other work. checkExpiry is called with the settings expiry
   * before the listener is registered. A new listener immediately receives lastState if one
   * exists. The first listener starts a pool of four threads, and the poll runs at once and then
   * three seconds after each run finishes.
   */
  public void addListener(BoolListener listener) {
    if (this.listeners.contains(listener)) {
      return;
    }

    HookHolder.Tracker.INSTANCE.checkExpiry(this.settings.getExpiry());
    synchronized(AccessibilityServiceMonitor.class) {
      this.listeners.add(listener);
      if (this.lastState != null) {
        listener.onChanged(this.lastState);
      }

      // Size 1 means this add moved the set from empty to non-empty, so exactly one poll task runs
      // while listeners exist.
      if (this.listeners.size() == 1) {
        this.pollingExecutor = Executors.newScheduledThreadPool(4);
        this.pollingTask = this.pollingExecutor.scheduleWithFixedDelay(this.createPollTask(), 0L, 3L, TimeUnit.SECONDS);
      }

    }
  }

  /**
   * Delivers only changes. For example, if lastState is true and enabled is true, nothing happens;
   * if enabled is false, every listener is called with false and lastState becomes false.
   * Listeners are called while the class lock is held, so a listener that adds or removes
   * listeners on another thread waits for the loop to finish.
   */
  public void notifyListeners(boolean enabled) {
    if (this.lastState == null || !this.lastState.equals(enabled)) {
      synchronized(AccessibilityServiceMonitor.class) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
          BoolListener listener = (BoolListener) iterator.next();
          listener.onChanged(enabled);
        }

        // Updated after all listeners are called, so a listener added during this loop may get the
        // new value by replay in addListener.
        this.lastState = enabled;
      }
    }
  }


  /**
   * Collects the packages of enabled services that are not in the allowed list and returns whether
   * that collection is empty. A report goes out only when a non-empty collection differs from the
   * previous poll's. For example, if services from A and B are enabled and only A is listed, the
   * result is {B} and false. The first such poll reports {B}; later polls with the same set stay
   * silent; once B is gone, the stored set is reset so a return of B is reported again.
   */
  public final boolean updateEnabledServices() {
    // The mask -1 sets every bit, so services of all feedback types are included.
    List<AccessibilityServiceInfo> enabledServices = this.accessibilityManager.getEnabledAccessibilityServiceList(-1);
    HashSet untrustedPackages = new HashSet();
    List trusted = this.buildTrustedPackages();
    boolean allTrusted = true;
    Iterator iterator = enabledServices.iterator();

    while(iterator.hasNext()) {
      AccessibilityServiceInfo info = (AccessibilityServiceInfo) iterator.next();
      String packageName = info.getResolveInfo().serviceInfo.applicationInfo.packageName;
      // A package appears once in untrustedPackages even if it provides several enabled services,
      // because the collection is a HashSet.
      if (!trusted.contains(packageName)) {
        String untrustedPackage = info.getResolveInfo().serviceInfo.applicationInfo.packageName;
        untrustedPackages.add(untrustedPackage);
        allTrusted = false;
      }
    }

    // HashSet equality ignores order, so only a real change in membership triggers a report.
    if (!allTrusted && !this.lastServicePackages.equals(untrustedPackages)) {
      String eventKey;
      LinkedList reported;
      // Chooses what the report contains: the full package list, or an empty list under a
      // different key.
      if (this.legacyMode) {
        byte[] keyBytes = {};
        decryptStrings(keyBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        eventKey = new String(keyBytes, charset).intern();
        reported = new LinkedList(untrustedPackages);
      } else {
        byte[] keyBytes = {};
        decryptStrings(keyBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        eventKey = new String(keyBytes, charset).intern();
        reported = new LinkedList();
      }
      this.reportList(eventKey, reported);

      // Stored before the final event report, so the same set is not reported again on the next
      // poll.
      this.lastServicePackages = untrustedPackages;
      byte[] keyBytes = {};
      decryptStrings(keyBytes, new byte[]{});
      Charset charset = StandardCharsets.UTF_8;
      this.reportEvent(new String(keyBytes, charset).intern());
    } else if (allTrusted) {
      this.lastServicePackages = untrustedPackages;
    }

    return allTrusted;
  }

  /**
   * Overrides the BaseHandler query and always returns false, whatever the poll results.
   */
  @Override
  public boolean isEnabled() {
    return false;
  }

  /**
   * Always returns false, independent of lastState or the enabled services.
   */
  @Override
  public boolean isBlocking() {
    return false;
  }

  /**
   * Does nothing; the monitor is set up in the constructor and started by addListener.
   */
  @Override
  public void initialize(Context context) {}
}
