/*
 * Builds a fixed set of interned string constants once, when the class is initialized. Every value
 * comes from the same three steps: a byte array is rewritten in place by decodeBytes with its own
 * key, read as UTF-8, and then interned. The results go into single-string fields, into fixed-size
 * arrays that are published only after all their slots are filled, and into LabeledValues header
 * and values pairs that are gathered into entries. decodeBytes runs a loop that dispatches on a
 * state value. One branch rewrites the text four bytes at a time, and other branches rewrite the
 * one to three bytes left over, one at a time.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Abstract with only static members, so its values are read through the class name and are ready
 * once the static initializer below has finished.
 */
abstract public class StringTable2 {
	/**
	 * textY down to textA are each filled by one decode block in the static initializer, in the
	 * same order as they are declared here.
	 */
	public static final String textY;
	public static final String textX;
	public static final String textW;
	public static final String textV;
	public static final String textU;
	public static final String textT;
	public static final String textS;
	public static final String textR;
	public static final String textQ;
	public static final String textP;
	public static final String textO;
	public static final String textN;
	public static final String textM;
	public static final String textL;
	public static final String textK;
	public static final String textJ;
	public static final String textI;
	public static final String textH;
	public static final String textG;
	public static final String textF;
	public static final String textE;
	public static final String textD;

	public static final String textC;
	public static final String textB;
	public static final String textA;
	/**
	 * The array fields hand out the arrays themselves, so a write to any element is seen by every
	 * other reader; lengths are fixed by the matching locals at the top of the static block.
	 */
	public static final String[] textGroupTen;
	public static final String[] textGroupFive;
	public static final String[] textGroupEight;
	public static final String[] textGroupThree;
	public static final String[] textGroupOne;
	public static final String[] textGroupTwo;
	public static final String[] textGroupNine;
	public static final String[] textGroupSeven;
	public static final String[] textGroupSeven2;
	public static final String[] textGroupFour;
	/**
	 * Eighteen LabeledValues in fixed order: thirteen built with a header and a values array, then
	 * five built with a null values argument.
	 */
	public static final LabeledValues[] entries;
	/**
	 * Assigned last, after entries, from the two-element array filled in the final block.
	 */
	public static final String[] textGroupPair;

	static {
		// All group arrays are allocated before any decoding so each block below writes one slot;
		// a size that does not match the number of filling blocks leaves a null slot or throws
		// ArrayIndexOutOfBoundsException.
		String[] groupTen = new String[10];
		String[] groupPair = new String[2];
		String[] groupFour = new String[4];
		String[] groupSeven2 = new String[7];
		String[] groupSeven = new String[7];
		String[] groupNine = new String[9];
		String[] groupTwo = new String[2];
		String[] groupOne = new String[1];
		String[] groupThree = new String[3];
		String[] groupEight = new String[8];
		String[] groupFive = new String[5];
		{
			// key for decryption
			byte[] key = new byte[]{};

			// text we want to decrypt
			byte[] text = new byte[]{};

			// decodeBytes returns nothing and rewrites text in place, so the String must be built
			// from text after this call; key is modified too and is not used again.
			decodeBytes(text, key);
			// intern() returns the pooled instance, so equal decoded strings in different fields
			// are the same object and compare equal by reference.
			textY = new String(text, UTF_8).intern();
		}
		{
			// Each block gets fresh block-local key and text arrays, so no decode sees bytes
			// already changed by another block.
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textX = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textW = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textV = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textU = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textT = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textS = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textR = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textQ = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textP = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textO = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textN = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textM = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textL = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textK = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textJ = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textI = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textH = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textG = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textF = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textE = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textD = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textC = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textB = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			textA = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			// Slots are filled in index order, zero through nine, before the array is published.
			groupTen[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[4] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[5] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[6] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[7] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[8] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTen[9] = new String(text, UTF_8).intern();
		}
		// The field is set only after every slot is written, so once class initialization
		// completes no reader sees a partly filled array.
		textGroupTen = groupTen;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupFive[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupFive[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupFive[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupFive[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupFive[4] = new String(text, UTF_8).intern();
		}
		// Same pattern for the five-slot group: fill every slot, then publish.
		textGroupFive = groupFive;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[4] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[5] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[6] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupEight[7] = new String(text, UTF_8).intern();
		}
		// Eight slots filled, then published.
		textGroupEight = groupEight;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupThree[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupThree[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupThree[2] = new String(text, UTF_8).intern();
		}
		// Three slots filled, then published.
		textGroupThree = groupThree;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupOne[0] = new String(text, UTF_8).intern();
		}
		// Holds one string but is still exposed as an array.
		textGroupOne = groupOne;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTwo[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupTwo[1] = new String(text, UTF_8).intern();
		}
		// Two slots filled, then published; groupPair, of the same length, is filled separately at
		// the end.
		textGroupTwo = groupTwo;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[4] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[5] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[6] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[7] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupNine[8] = new String(text, UTF_8).intern();
		}
		// Nine slots filled, then published.
		textGroupNine = groupNine;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[4] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[5] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven[6] = new String(text, UTF_8).intern();
		}
		// The first seven-slot group; groupSeven2, filled next, has the same length but is a
		// separate array.
		textGroupSeven = groupSeven;
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[3] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[4] = new String(text, UTF_8).intern();
		}
		{
			byte[] key = new byte[]{};
			byte[] text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[5] = new String(text, UTF_8).intern();
		}
		{
			// These later blocks declare key and text first and assign them afterwards, with the
			// same effect as the combined declarations above.
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupSeven2[6] = new String(text, UTF_8).intern();
		}
		// Published after its seventh slot is filled.
		textGroupSeven2 = groupSeven2;
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupFour[0] = new String(text, UTF_8).intern();
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupFour[1] = new String(text, UTF_8).intern();
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupFour[2] = new String(text, UTF_8).intern();
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupFour[3] = new String(text, UTF_8).intern();
		}
		// Last plain string group; the LabeledValues entries follow.
		textGroupFour = groupFour;
		// Declared up front because each is assigned inside its own block and all are read
		// together when entries is built.
		LabeledValues entry1;
		LabeledValues entry2;
		LabeledValues entry3;
		LabeledValues entry4;
		LabeledValues entry5;
		LabeledValues entry6;
		LabeledValues entry7;
		LabeledValues entry8;
		LabeledValues entry9;
		LabeledValues entry10;
		LabeledValues entry11;
		LabeledValues entry12;
		LabeledValues entry13;
		LabeledValues group1;
		LabeledValues group2;
		LabeledValues group3;
		LabeledValues group4;
		LabeledValues group5;
		{
			// Each entry block decodes the header first and then each value in index order; the
			// length of values sets how many decodes follow the header.
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			// key and text are reassigned to new arrays before every decode, so the header and
			// each value start from their own unmodified bytes.
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			// The values array is passed only after all its slots are filled.
			entry1 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry2 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry3 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry4 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry5 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry6 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[3];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			// These one-byte text arrays are the only non-empty inputs in the static block.
			text = new byte[]{-110};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{11};
			decodeBytes(text, key);
			values[2] = new String(text, UTF_8).intern();
			entry7 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[2];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			entry8 = new LabeledValues(header, values);
		}
		{
			// Four values follow this header.
			String[] values = new String[4];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[2] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[3] = new String(text, UTF_8).intern();
			entry9 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[3];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[2] = new String(text, UTF_8).intern();
			entry10 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[1];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			entry11 = new LabeledValues(header, values);
		}
		{
			String[] values = new String[4];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[2] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[3] = new String(text, UTF_8).intern();
			entry12 = new LabeledValues(header, values);
		}
		{
			// Six values, the largest entry.
			String[] values = new String[6];
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[1] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[2] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[3] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[4] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			values[5] = new String(text, UTF_8).intern();
			entry13 = new LabeledValues(header, values);
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			// The group entries pass null instead of a values array, so they carry a header only.
			group1 = new LabeledValues(header, null);
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			group2 = new LabeledValues(header, null);
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			group3 = new LabeledValues(header, null);
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			group4 = new LabeledValues(header, null);
		}
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			String header = new String(text, UTF_8).intern();
			group5 = new LabeledValues(header, null);
		}
		// This order fixes the indexes: entry1 to entry13 take 0 through 12 and group1 to group5
		// take 13 through 17, so reordering the list changes what an index-based reader gets.
		entries = new LabeledValues[]{entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9, entry10, entry11, entry12, entry13, group1, group2, group3, group4, group5};
		{
			byte[] key;
			byte[] text;
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			// Both halves of the pair are decoded in one block, header style, without an
			// intermediate array.
			groupPair[0] = new String(text, UTF_8).intern();
			key = new byte[]{};
			text = new byte[]{};
			decodeBytes(text, key);
			groupPair[1] = new String(text, UTF_8).intern();
		}
		textGroupPair = groupPair;
	}

	// Decodes text in place with key; the key array is changed as well.
	public static void decodeBytes(byte[] text, byte[] key) {
		// input aliases the caller's array, so every write through textBytes lands in text.
		byte[] input = text;
		byte[] keyBytes = null;
		// state only selects the next branch; each pass recomputes the switch key from it, and no
		// text or key data flows through it.
		int state = -1003175592;
		// offset is the start of the next four-byte word; remainder and tailIndex step through the
		// one to three bytes after the last whole word.
		int remainder = 0;
		int tailIndex = 0;
		int offset = 0;
		// keyBytes and textBytes stay null until the setup branch assigns them, and a branch
		// reached before that throws NullPointerException.
		byte[] textBytes = null;

		while (true) {
			// The bit arithmetic here and on the next three lines only mixes state into selector
			// and reads neither text nor key.
			int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
			int stateShifted = state >>> 8;
			int mixed = ~((~stateShifted | 0xbeb383ec | stateHigh) - (stateShifted & 0xbeb383ec | stateHigh));
			int selector = -1171264002 - (mixed & 2 | -130029571 - mixed);
			// Reset before every dispatch: a branch that continues without setting state passes
			// this value on, and a branch that breaks is overridden by the assignment after the
			// switch.
			state = -1216566512;
			// flag is 1 at the start of each pass; only the length check and the key check can
			// clear it.
			int flag = 1;

			switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
				case -1922532006: {
					int length = textBytes.length;
					int negIndex = 0 - remainder;
					// Every comparison with NaN is false, so the ternary always yields 1; the test
					// below never fires, flag stays 1 and state becomes 935800592. The key read
					// still throws if the index from IndexMath.select is outside keyBytes.
					double keyValue = (byte) keyBytes[IndexMath.select(0, length & 2 | OffsetMath.mix(negIndex, -4, 1, length), negIndex * 3, 1)];
					if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
						flag = 0;
					}
					if (flag != 0) {
						state = 935800592;
					} else {
						state = -1671996003;
					}
					// tailIndex takes the current remainder so the tail branches can index back
					// from the end of the array.
					tailIndex = remainder;
					continue;
				}
				case -1486048729: {
					int length = text.length;
					// tail is text.length mod 4; the test below uses (a & ~b) - (~a & b) == a - b,
					// so it checks length - tail <= 0, which is true for fewer than four bytes,
					// including zero. Length 6 gives tail 2 and difference 4, so flag stays 1.
					int tail = 0 - (0 - text.length % 4);
					if ((length & ~tail) - (~length & tail) <= 0) {
						flag = 0;
					}
					// If there is at least one whole word, state becomes -1515449616, the value
					// the word branch sets while words remain; otherwise it becomes -10521562, the
					// value set after the last word.
					state = flag != 0 ? -1515449616 : 935800592;
					if (flag == 0) {
						state = -10521562;
					}
					// This is the only place the shared arrays and offset are set.
					keyBytes = key;
					textBytes = input;
					offset = 0;
					continue;
				}
				case -497756741: {
					int length = textBytes.length;
					int negIndex = 0 - tailIndex;
					// keyIndex reduces to length + negIndex, that is length - tailIndex; length 7
					// with tailIndex 3 gives 4.
					int keyIndex = (length | negIndex) * 2 - (length ^ negIndex);
					byte current = keyBytes[keyIndex];
					int textLength = textBytes.length;
					// This index also reduces to length + negIndex, because the bits of the
					// constant cancel out, so other and current read the same key byte.
					byte other = keyBytes[(negIndex | textLength) - (~negIndex & 0x45569591 & textLength) + ((0x45569591 | negIndex) & textLength)];
					// With other equal to current, other ^ ~current is -1, so the key byte becomes
					// 2 * current cut to eight bits; 0x41 becomes 0x82.
					keyBytes[keyIndex] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
					state = 935800592;
					continue;
				}
				case 256719606: {
					// When offset is a multiple of four, index3, index2 and index1 reduce to
					// offset + 3, + 2 and + 1; offset 8 reads bytes 8 to 11 of both arrays.
					int index3 = offset - 1 - (offset | 0xfffffffc);
					byte key3 = (byte) keyBytes[index3];
					// The products on these lines are multiplication written bitwise, so key3,
					// key2 and key1 land at bits 24, 16 and 8; key0 stays in the low byte.
					int keyByte3 = (key3 & 0x1000000) * (key3 | 0x1000000) + (key3 & 0xfeffffff) * (~key3 & 0x1000000);
					int offsetPlusTwo = offset + 2;
					int index2 = offsetPlusTwo - (offset & 2);
					int key2 = keyBytes[index2] & 0xff;
					int keyByte2 = key2 * (~key2 & 0x10000);
					int keyHigh = MathUtils.sum(keyByte2, keyByte3, 1, -1 - keyByte2 | -1 - keyByte3);
					int index1 = offsetPlusTwo + (-1 - offset | 0xfffffffe);
					int key1 = keyBytes[index1] & 0xff;
					int keyByte1 = key1 * (~key1 & 0x100);
					int keyUpper = keyByte1 - 1 - (~keyHigh | keyByte1);
					int key0 = keyBytes[offset] & 0xff;
					int keyWord = ~((key0 | (~keyUpper | 0xd2faa664)) - (keyUpper & 0xd2faa664 | key0));
					byte text3 = (byte) textBytes[index3];
					// The text bytes are scaled the same way as the key bytes: byte 3 to bit 24,
					// byte 2 to bit 16, byte 1 to bit 8.
					int textByte3 = (text3 & 0x1000000) * (text3 | 0x1000000) + (text3 & 0xfeffffff) * (~text3 & 0x1000000);
					int text2 = textBytes[index2] & 0xff;
					int textByte2 = text2 * (~text2 & 0x10000);
					int text1 = textBytes[index1] & 0xff;
					int textByte1 = text1 * (~text1 & 0x100);
					int text0 = textBytes[offset] & 0xff;
					double keyValue = keyWord;
					// The NaN comparison yields 1, and 1 >>> 31 is 0, so shiftedKey equals
					// keyWord.
					int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
					int partial = -659933419 - (1983400305 - textByte3 | textByte3 & 2);
					int partialHigh = (partial ^ ~textByte2) + (partial | textByte2) * 2 + 1;
					int partialLow = (partialHigh ^ text0) + (partialHigh & text0) * 2;
					int textWord = (partialLow | textByte1) - (0x8249843b & ~textByte1 & partialLow) + ((textByte1 | 0x8249843b) & partialLow);
					int result = MixMath.combine(shiftedKey | textWord, 2, shiftedKey, textWord);
					// The merged word is written back low byte first: bits 0 to 7 go to offset,
					// then bits 8 to 15, 16 to 23 and 24 to 31 go to offset + 1, + 2 and + 3.
					textBytes[offset] = (byte) result;
					textBytes[index1] = (byte) (result >>> 8);
					textBytes[index2] = (byte) (result >>> 16);
					textBytes[index3] = (byte) (result >>> 24);
					// (offset ^ 4) + (offset & 4) * 2 equals offset + 4: 4 gives 0 + 8 = 8, and 8
					// gives 12 + 0 = 12.
					offset = (offset ^ 4) + (offset & 4) * 2;
					int length = textBytes.length;
					int negRemainder = 0 - textBytes.length % 4;
					long current = offset;
					// limit reduces to length + negRemainder, the whole-word length; length 10
					// gives 8, so words start at 0 and 4 and two bytes remain for the tail
					// branches.
					long limit = (length | negRemainder) * 2 - (length ^ negRemainder);
					// more is 1 exactly when offset < limit, because only the -1 result keeps its
					// sign bit after >>> 31.
					int more = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
					if (more != 0) {
						state = -1515449616;
					} else {
						state = 935800592;
					}
					if (more != 0) {
						continue;
					}
					// After the last word, state moves to -10521562, the value the setup branch
					// also uses when there is no whole word.
					state = -10521562;
					continue;
				}
				case 1429728656: {
					// remainder is the count of bytes past the last whole word; when it is zero
					// the branch continues with the state reset at the top of the loop.
					remainder = textBytes.length % 4;
					long current = remainder;
					long limit = 1;
					int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
					if (below == 0) {
						state = 935800592;
					}
					if (below != 0) {
						continue;
					}
					// With a nonzero remainder it breaks, and the assignment after the switch
					// replaces the 935800592 set above.
					break;
				}
				case 1870596681:
					// The only exit from the loop.
					return;
				case 1879000533: {
					int length = textBytes.length;
					int negIndex = 0 - tailIndex;
					// Both array indexes below reduce to length - tailIndex; length 7 with
					// tailIndex 3 works on index 4.
					int posIndex = 0 - negIndex;
					int combined = posIndex | length;
					int sourceLength = textBytes.length;
					byte textByte = textBytes[(posIndex ^ sourceLength) - (~sourceLength & posIndex) * 2];
					int keyLength = textBytes.length;
					byte keyByte = keyBytes[(negIndex | keyLength) * 2 - (keyLength ^ negIndex)];
					// ~k + 2 * (k | 1) equals k ^ 1 (k - 1 for odd k, k + 1 for even k), and the
					// trailing ^ 1 cancels that, so the stored byte is keyByte ^ textByte; key
					// 0x0F with text 0xF0 gives 0xFF.
					textBytes[combined - posIndex * 2 + (length ^ posIndex ^ combined)] = (byte) ((byte) ~keyByte
							+ (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ textByte ^ 1);
					// ~t + 2t is t - 1, so remainder counts down the tail bytes still to handle.
					remainder = ~tailIndex + tailIndex * 2;
					long current = tailIndex;
					long limit = 2;
					// below is 1 only when tailIndex < 2, that is, on the last tail byte; then the
					// branch continues with the reset state, otherwise it breaks.
					int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
					if (below == 0) {
						state = 935800592;
					}
					if (below != 0) {
						continue;
					}
					break;
				}
				default:
					// Any switch key without a case sends the next pass to 935800592.
					state = 935800592;
					continue;
			}
			// Reached only by branches that break, and it overrides any state they set.
			state = -1058029970;
		}
	}
}
