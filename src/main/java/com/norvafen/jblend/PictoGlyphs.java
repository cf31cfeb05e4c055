/*
 * Loads six binary glyph sheets into static int arrays and maps chars in six private-use ranges
 * (U+E001–E05A, E101–E15A, E201–E25A, E301–E34D, E401–E44C, E501–E539) to 144-int, 12×12 bitmaps,
 * where some chars have several variant frames. Constructing an instance fills this shared static
 * state: it first derives per-char frame offsets from the variant-count tables, then reads every
 * sheet. Until a construction succeeds, isLoaded is false and getPictoBitmap returns null.
 * toShiftJis and decodeText convert between those chars and two-byte codes with lead bytes 0xF7,
 * 0xF9 and 0xFB, and pass all other text through the platform default charset.
 */
package com.norvafen.jblend;

import com.brabetix.runtime.ResourceLocator;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class PictoGlyphs {
    /**
     * Holds the result of classForName, filled on the first construction and passed to
     * ResourceLocator with each sheet path.
     */
    static Class jamClass;
    /**
     * These constants are, in decimal, the inclusive char bounds that isPictoChar tests as
     * literals; for example 57345 is 0xE001 and 57434 is 0xE05A.
     */
    public static final int BLOCK6_END = 58681;
    public static final int BLOCK6_START = 58625;
    public static final int BLOCK5_END = 58444;
    public static final int BLOCK5_START = 58369;
    public static final int BLOCK4_END = 58189;
    public static final int BLOCK4_START = 58113;
    public static final int BLOCK3_END = 57946;
    public static final int BLOCK3_START = 57857;
    public static final int BLOCK2_END = 57690;
    public static final int BLOCK2_START = 57601;
    public static final int BLOCK1_END = 57434;
    public static final int BLOCK1_START = 57345;
    private static int lastCodeIndex;
    private static int lastGlyphIndex;
    private static int lastRowIndex;
    private static int loadedRows3;
    private static int loadedRows2;
    private static int lastBankIndex;
    /**
     * For each range, the index of each char's first frame record within its sheet; the
     * constructor fills these as running sums of the matching variant-count table, and they stay
     * null until then.
     */
    private static int[] offsetBlock6;
    private static int[] offsetBlock5;
    private static int[] offsetBlock4;
    private static int[] offsetBlock3;
    private static int[] offsetBlock2;
    /**
     * Number of frame records per char, indexed by the char's distance from the start of its
     * range; a count above 1 marks a char with variants.
     */
    private static int[] variantCountBlock6;
    private static int[] variantCountBlock5;
    private static int[] variantCountBlock4;
    private static int[] variantCountBlock3;
    private static int[] variantCountBlock2;
    /**
     * Decoded sheet words, one int per little-endian 32-bit word of the file; a record is 151
     * words in sheets 1 to 3 and 128 words in sheets 4 to 6.
     */
    private static int[] sheet6Pixels;
    private static int[] sheet5Pixels;
    private static int[] sheet4Pixels;
    private static int[] sheet3Pixels;
    private static int[] sheet2Pixels;
    private static int[] sheet1Pixels = null;
    public static final int BANK_ROWS = 6;
    public static final int BANK_COLUMNS = 6;
    /**
     * 512 and 604 equal the byte size of one record in sheets 4 to 6 and in sheets 1 to 3; the
     * loading code writes those sizes as literals.
     */
    public static final int SHEET_WIDTH = 512;
    public static final int ROW_BYTES_WIDE = 604;
    public static final int LAST_SHEET_ROWS = 60;

    static {
        // Sheets and offset tables start null and loadedRows2/loadedRows3 start at -1, so isLoaded
        // reports false until a constructor run completes.
        PictoGlyphs.sheet2Pixels = null;
        PictoGlyphs.sheet3Pixels = null;
        PictoGlyphs.sheet4Pixels = null;
        PictoGlyphs.sheet5Pixels = null;
        PictoGlyphs.sheet6Pixels = null;
        // Every entry must be at least 1, because getPictoBitmap takes the variant modulo it; the
        // sum of a table is the number of records its sheet must contain.
        PictoGlyphs.variantCountBlock2 = new int[] { 5, 6, 6, 6, 6, 6, 6, 6, 1, 1, 1, 1, 6, 1, 6, 1, 6, 1, 6, 1, 4, 1, 6, 1, 6, 1, 6, 1, 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 1, 1, 6, 1, 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
        PictoGlyphs.variantCountBlock3 = new int[] { 5, 1, 6, 1, 1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 6, 6, 6, 6, 6 };
        PictoGlyphs.variantCountBlock4 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 1, 1, 1, 6, 6, 3, 2, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 4, 2, 4, 1, 1, 1, 1, 6, 4, 2, 2, 6, 1, 1, 1, 1, 4, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 6, 1, 1 };
        PictoGlyphs.variantCountBlock5 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 6, 1, 1, 1, 6, 1, 1, 1, 1, 6, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 5, 3, 3, 1, 5, 2, 4, 4, 1, 1, 1, 4, 1, 1, 1, 1, 1, 6, 1, 1, 1, 6, 1, 1, 1, 1, 1, 1, 5, 1, 6, 1, 6, 1, 1, 1, 1, 6, 1, 1, 1, 5, 1 };
        PictoGlyphs.variantCountBlock6 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5, 5 };
        PictoGlyphs.offsetBlock2 = null;
        PictoGlyphs.offsetBlock3 = null;
        PictoGlyphs.offsetBlock4 = null;
        PictoGlyphs.offsetBlock5 = null;
        PictoGlyphs.offsetBlock6 = null;
        PictoGlyphs.lastBankIndex = -1;
        PictoGlyphs.loadedRows2 = -1;
        PictoGlyphs.loadedRows3 = -1;
        PictoGlyphs.lastRowIndex = -1;
        PictoGlyphs.lastGlyphIndex = -1;
        PictoGlyphs.lastCodeIndex = -1;
    }

    // Joins a high and a low byte into one 16-bit code.
    private static int combineBytes(final int high, final int low) {
        // Only the low 8 bits of each argument count; for example high 0xF9 and low 0x41 give
        // 0xF941, which is 63809.
        return (high & 0xFF) * 256 + (low & 0xFF);
    }

    private static int combineBytes(final byte high, final byte low) {
        return (high & 0xFF) * 256 + (low & 0xFF);
    }

    private static boolean isTrailByte(final int value) {
        return value != 127 && value >= 64 && value <= 252;
    }

    /**
     * Accepts 129–159 and 224–252. The picto lead bytes 0xF7, 0xF9 and 0xFB (247, 249, 251) fall
     * in the upper range, so decodeText treats such a byte as the first byte of an ordinary pair
     * when its second byte matches no picto range.
     */
    private static boolean isLeadByte(final int value) {
        return (value >= 129 && value <= 159) || (value >= 224 && value <= 239) || (value >= 240 && value <= 252);
    }

    private static boolean isLeadByte(final byte value) {
        return isLeadByte(value & 0xFF);
    }

    public static boolean isLoaded() {
        // loadedRows2 and loadedRows3 become non-negative only at the end of a constructor run
        // that read all six sheets, so this check also covers sheets 4 to 6 and their offset
        // tables.
        if (PictoGlyphs.sheet1Pixels == null || PictoGlyphs.sheet2Pixels == null || PictoGlyphs.sheet3Pixels == null || PictoGlyphs.offsetBlock2 == null || PictoGlyphs.offsetBlock3 == null || PictoGlyphs.loadedRows2 == -1 || PictoGlyphs.loadedRows3 == -1) {
            return false;
        }
        return true;
    }

    /**
     * Chars in the first range never have variants. In the other ranges the result is true when
     * the char's count exceeds 1, and a char outside all six ranges gives false. This reads only
     * the static count tables, so it works before any sheet is loaded.
     */
    public static boolean hasVariants(final char c) {
        boolean result = false;
        if (c >= '\ue001' && c <= '\ue05a') {
            result = false;
        }
        else if (c >= '\ue101' && c <= '\ue15a') {
            if (PictoGlyphs.variantCountBlock2[c - '\ue101'] > 1) {
                result = true;
            }
        }
        else if (c >= '\ue201' && c <= '\ue25a') {
            if (PictoGlyphs.variantCountBlock3[c - '\ue201'] > 1) {
                result = true;
            }
        }
        else if (c >= '\ue301' && c <= '\ue34d' && PictoGlyphs.variantCountBlock4[c - '\ue301'] > 1) {
            result = true;
        }
        if (c >= '\ue401' && c <= '\ue44c' && PictoGlyphs.variantCountBlock5[c - '\ue401'] > 1) {
            result = true;
        }
        if (c >= '\ue501' && c <= '\ue539' && PictoGlyphs.variantCountBlock6[c - '\ue501'] > 1) {
            result = true;
        }
        return result;
    }

    public static int[] getPictoBitmap(final char c, final int variant) {
        if (!isLoaded()) {
            return null;
        }
        if (!isPictoChar(c)) {
            return null;
        }
        if (c >= '\ue001' && c <= '\ue05a') {
            final int[] bitmap = new int[144];
            // Record index times 151 words (604/4) reaches the start of the record, and +6 skips
            // its leading words; 6 + 144 = 150 still fits within the 151-word record. The first
            // range has one record per char, so variant is ignored.
            System.arraycopy(PictoGlyphs.sheet1Pixels, (c - '\ue001') * 604 / 4 + 6, bitmap, 0, 144);
            return bitmap;
        }
        if (c >= '\ue101' && c <= '\ue15a') {
            final int[] bitmap = new int[144];
            // The variant wraps around: a count of 6 with variant 13 gives frame 1, and a count of
            // 1 always gives frame 0.
            final int variantIndex = variant % PictoGlyphs.variantCountBlock2[c - '\ue101'];
            System.arraycopy(PictoGlyphs.sheet2Pixels, (PictoGlyphs.offsetBlock2[c - '\ue101'] + variantIndex) * 604 / 4 + 6, bitmap, 0, 144);
            return bitmap;
        }
        if (c >= '\ue201' && c <= '\ue25a') {
            final int[] bitmap = new int[144];
            final int variantIndex = variant % PictoGlyphs.variantCountBlock3[c - '\ue201'];
            System.arraycopy(PictoGlyphs.sheet3Pixels, (PictoGlyphs.offsetBlock3[c - '\ue201'] + variantIndex) * 604 / 4 + 6, bitmap, 0, 144);
            return bitmap;
        }
        // The 512-byte sheets store 11 words per row; they are spread into 12-word rows.
        if (c >= '\ue301' && c <= '\ue34d') {
            final int[] bitmap = new int[144];
            final int variantIndex = variant % PictoGlyphs.variantCountBlock4[c - '\ue301'];
            // Reads words 6 to 126 of the 128-word record as 11 rows of 11, so the twelfth column
            // and the twelfth row of the result stay zero.
            for (int row = 0; row < 11; ++row) {
                System.arraycopy(PictoGlyphs.sheet4Pixels, (PictoGlyphs.offsetBlock4[c - '\ue301'] + variantIndex) * 512 / 4 + 6 + row * 11, bitmap, 12 * row, 11);
            }
            return bitmap;
        }
        if (c >= '\ue401' && c <= '\ue44c') {
            final int[] bitmap = new int[144];
            final int variantIndex = variant % PictoGlyphs.variantCountBlock5[c - '\ue401'];
            for (int row = 0; row < 11; ++row) {
                System.arraycopy(PictoGlyphs.sheet5Pixels, (PictoGlyphs.offsetBlock5[c - '\ue401'] + variantIndex) * 512 / 4 + 6 + row * 11, bitmap, 12 * row, 11);
            }
            return bitmap;
        }
        if (c >= '\ue501' && c <= '\ue539') {
            final int[] bitmap = new int[144];
            final int variantIndex = variant % PictoGlyphs.variantCountBlock6[c - '\ue501'];
            for (int row = 0; row < 11; ++row) {
                System.arraycopy(PictoGlyphs.sheet6Pixels, (PictoGlyphs.offsetBlock6[c - '\ue501'] + variantIndex) * 512 / 4 + 6 + row * 11, bitmap, 12 * row, 11);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Asks for variant 0, the first frame of the char.
     */
    public static int[] getPictoBitmap(final char c) {
        return getPictoBitmap(c, 0);
    }

    /**
     * Each picto char becomes two bytes, high byte first, computed from its distance into its
     * range plus that range's base. Any other char is encoded on its own with String.getBytes,
     * which uses the platform default charset.
     */
    public static byte[] toShiftJis(final String s) {
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int offset = 0;
            for (int i = 0; i < s.length(); ++i) {
                final char ch = s.charAt(i);
                byte[] bytes;
                if (ch >= '\ue001' && ch <= '\ue05a') {
                    int code = ch - '\ue001' + 63809;
                    if ((code & 0xFF) >= 127) {
                        ++code;
                    }
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else if (ch >= '\ue101' && ch <= '\ue15a') {
                    // Base 63297 is 0xF741, with the same skip past a 0x7F low byte.
                    int code = ch - '\ue101' + 63297;
                    if ((code & 0xFF) >= 127) {
                        ++code;
                    }
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else if (ch >= '\ue201' && ch <= '\ue25a') {
                    // Base 63393 is 0xF7A1. The low byte starts at 0xA1 and only rises, so it
                    // cannot be 0x7F and needs no skip.
                    final int code = ch - '\ue201' + 63393;
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else if (ch >= '\ue301' && ch <= '\ue34d') {
                    final int code = ch - '\ue301' + 63905;
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else if (ch >= '\ue401' && ch <= '\ue44c') {
                    // Base 64321 is 0xFB41, again skipping a 0x7F low byte.
                    int code = ch - '\ue401' + 64321;
                    if ((code & 0xFF) >= 127) {
                        ++code;
                    }
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else if (ch >= '\ue501' && ch <= '\ue539') {
                    final int code = ch - '\ue501' + 64417;
                    bytes = new byte[] { (byte)((code & 0xFF00) >> 8), (byte)(code & 0xFF) };
                }
                else {
                    // Depending on the default charset, a char outside the ranges may yield one
                    // byte or several.
                    bytes = s.substring(i, i + 1).getBytes();
                }
                byteArrayOutputStream.write(bytes, 0, bytes.length);
            }
            return byteArrayOutputStream.toByteArray();
        }
        catch (Exception e) {
            // Any exception, including the NullPointerException from a null s, is printed and
            // turned into a null result instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scans the bytes once. Each recognised two-byte picto code becomes one char, and every other
     * byte is gathered into pending; pending is decoded with the platform default charset before
     * each picto char and at the end, so ordinary text keeps its order. Empty input gives an empty
     * string, and null input throws at data.length.
     */
    public static String decodeText(final byte[] data) {
        int pos = 0;
        // pending cannot overflow, because each input byte is copied into it at most once.
        final byte[] pending = new byte[data.length];
        int pendingLength = 0;
        final StringBuffer stringBuffer = new StringBuffer();
        // values holds each byte as 0–255 so that comparisons with the char literals work on
        // unsigned values.
        final int[] values = new int[data.length];
        for (int k = 0; k < data.length; ++k) {
            values[k] = (data[k] & 0xFF);
        }
        while (values != null && values.length > pos) {
            // Picto matching needs two bytes, so a lone final byte goes to the else branch and is
            // kept as ordinary text.
            if (values.length > pos + 1) {
                if (values[pos] == 'ù' && values[pos + 1] > 64 && values[pos + 1] < 160 && values[pos + 1] != 127) {
                    int code = combineBytes(values[pos], values[pos + 1]);
                    if (code > 63871) {
                        --code;
                    }
                    // Ordinary bytes gathered so far are decoded as one run before the picto char
                    // is appended, so a multi-byte sequence among them is decoded together.
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue000' + code - 63808));
                    ++pos;
                    ++pos;
                }
                else if (values[pos] == '÷' && values[pos + 1] > 64 && values[pos + 1] < 160 && values[pos + 1] != 127) {
                    int code = combineBytes(values[pos], values[pos + 1]);
                    if (code > 63359) {
                        --code;
                    }
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue100' + code - 63296));
                    ++pos;
                    ++pos;
                }
                else if (values[pos] == '÷' && values[pos + 1] > 160 && values[pos + 1] < 253 && values[pos + 1] != 127) {
                    final int code = combineBytes(values[pos], values[pos + 1]);
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue200' + code - 63392));
                    ++pos;
                    ++pos;
                }
                else if (values[pos] == 'ù' && values[pos + 1] > 160 && values[pos + 1] < 238 && values[pos + 1] != 127) {
                    final int code = combineBytes(values[pos], values[pos + 1]);
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue300' + code - 63904));
                    ++pos;
                    ++pos;
                }
                else if (values[pos] == 'û' && values[pos + 1] > 64 && values[pos + 1] < 142 && values[pos + 1] != 127) {
                    int code = combineBytes(values[pos], values[pos + 1]);
                    if (code > 64383) {
                        --code;
                    }
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue400' + code - 64320));
                    ++pos;
                    ++pos;
                }
                else if (values[pos] == 'û' && values[pos + 1] > 160 && values[pos + 1] < 218 && values[pos + 1] != 127) {
                    final int code = combineBytes(values[pos], values[pos + 1]);
                    if (pendingLength > 0) {
                        stringBuffer.append(new String(pending, 0, pendingLength));
                        pendingLength = 0;
                    }
                    stringBuffer.append((char)('\ue500' + code - 64416));
                    ++pos;
                    ++pos;
                }
                else if (isLeadByte(values[pos] & 0xFF)) {
                    pending[pendingLength++] = (byte)values[pos++];
                    pending[pendingLength++] = (byte)values[pos++];
                }
                else {
                    pending[pendingLength++] = (byte)values[pos++];
                }
            }
            else {
                pending[pendingLength++] = (byte)values[pos++];
            }
        }
        // Decodes whatever ordinary bytes remain after the last picto char.
        if (pendingLength > 0) {
            stringBuffer.append(new String(pending, 0, pendingLength));
            int reset = 0;
        }
        return stringBuffer.toString();
    }

    /**
     * Stops at the first char found in any of the six ranges; an empty string gives false.
     */
    public static boolean containsPicto(final String s) {
        for (int i = 0; i < s.length(); ++i) {
            if (isPictoChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPictoChar(final char c) {
        boolean result = false;
        if (c >= '\ue001' && c <= '\ue05a') {
            result = true;
        }
        else if (c >= '\ue101' && c <= '\ue15a') {
            result = true;
        }
        else if (c >= '\ue201' && c <= '\ue25a') {
            result = true;
        }
        else if (c >= '\ue301' && c <= '\ue34d') {
            result = true;
        }
        else if (c >= '\ue401' && c <= '\ue44c') {
            result = true;
        }
        else if (c >= '\ue501' && c <= '\ue539') {
            result = true;
        }
        return result;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError. The constructor calls this before
     * its try block, and an Error is not an Exception anyway, so a missing class propagates out of
     * the constructor.
     */
    static Class classForName(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Fills the first length bytes of buffer, throwing if the stream ends first.
    private static void readRecord(final BufferedInputStream in, final byte[] buffer, final int length) throws IOException {
        int done = 0;
        while (done < length) {
            // read may return fewer bytes than requested, so the loop keeps asking for the
            // remainder; -1 means the resource ended early.
            final int n = in.read(buffer, done, length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
    }

    /**
     * Every construction rebuilds the shared static tables and rereads all six sheets; the
     * instance itself holds no state. Offsets are running sums of the counts: block 2's counts
     * begin 5, 6, 6, so its offsets begin 0, 5, 11, 17, and the final sum is the number of records
     * its sheet must hold.
     */
    public PictoGlyphs() {
        super();
        PictoGlyphs.offsetBlock2 = new int[PictoGlyphs.variantCountBlock2.length];
        PictoGlyphs.offsetBlock3 = new int[PictoGlyphs.variantCountBlock3.length];
        PictoGlyphs.offsetBlock4 = new int[PictoGlyphs.variantCountBlock4.length];
        PictoGlyphs.offsetBlock5 = new int[PictoGlyphs.variantCountBlock5.length];
        PictoGlyphs.offsetBlock6 = new int[PictoGlyphs.variantCountBlock6.length];
        int count2 = 0;
        for (int i = 0; i < PictoGlyphs.variantCountBlock2.length; ++i) {
            PictoGlyphs.offsetBlock2[i] = count2;
            count2 += PictoGlyphs.variantCountBlock2[i];
        }
        final int rows2 = count2;
        int count3 = 0;
        for (int i = 0; i < PictoGlyphs.variantCountBlock3.length; ++i) {
            PictoGlyphs.offsetBlock3[i] = count3;
            count3 += PictoGlyphs.variantCountBlock3[i];
        }
        final int rows3 = count3;
        int count4 = 0;
        for (int i = 0; i < PictoGlyphs.variantCountBlock4.length; ++i) {
            PictoGlyphs.offsetBlock4[i] = count4;
            count4 += PictoGlyphs.variantCountBlock4[i];
        }
        final int rows4 = count4;
        int count5 = 0;
        for (int i = 0; i < PictoGlyphs.variantCountBlock5.length; ++i) {
            PictoGlyphs.offsetBlock5[i] = count5;
            count5 += PictoGlyphs.variantCountBlock5[i];
        }
        final int rows5 = count5;
        int count6 = 0;
        for (int i = 0; i < PictoGlyphs.variantCountBlock6.length; ++i) {
            PictoGlyphs.offsetBlock6[i] = count6;
            count6 += PictoGlyphs.variantCountBlock6[i];
        }
        final int rows6 = count6;
        // The class is looked up by name only once and then reused from jamClass.
        final Class cachedClass = (PictoGlyphs.jamClass != null) ? PictoGlyphs.jamClass : (PictoGlyphs.jamClass = classForName("com.norvafen.jam.Jam"));
        BufferedInputStream bufferedInputStream = null;
        // Each sheet is a sequence of glyph records made of little-endian 32-bit words.
        try {
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto1_12.bin"));
            // The first sheet has a fixed 90 records of 151 words each, which is 13590 words plus
            // one spare.
            PictoGlyphs.sheet1Pixels = new int[13591];
            final byte[] buffer = new byte[604];
            for (int glyph = 0; glyph < 90; ++glyph) {
                // Each call fills one whole record or throws.
                readRecord(bufferedInputStream, buffer, 604);
                for (int word = 0; word < 151; ++word) {
                    // Assembles four bytes with the low byte first, so bytes 01 02 00 00 give
                    // 0x0201, which is 513; the record at index glyph starts at word glyph*151.
                    PictoGlyphs.sheet1Pixels[glyph * 604 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto2_12.bin"));
            // Sized from the offset sum, so the file must hold at least rows2 records, or
            // readRecord throws EOFException.
            PictoGlyphs.sheet2Pixels = new int[151 * rows2 + 1];
            for (int glyph = 0; glyph < rows2; ++glyph) {
                readRecord(bufferedInputStream, buffer, 604);
                for (int word = 0; word < 151; ++word) {
                    PictoGlyphs.sheet2Pixels[glyph * 604 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto3_12.bin"));
            PictoGlyphs.sheet3Pixels = new int[151 * rows3 + 1];
            for (int glyph = 0; glyph < rows3; ++glyph) {
                readRecord(bufferedInputStream, buffer, 604);
                for (int word = 0; word < 151; ++word) {
                    PictoGlyphs.sheet3Pixels[glyph * 604 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto4_12.bin"));
            // Records in this sheet and the next two are 512 bytes, or 128 words, with no spare
            // word at the end.
            PictoGlyphs.sheet4Pixels = new int[128 * rows4];
            for (int glyph = 0; glyph < rows4; ++glyph) {
                readRecord(bufferedInputStream, buffer, 512);
                for (int word = 0; word < 128; ++word) {
                    PictoGlyphs.sheet4Pixels[glyph * 512 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto5_12.bin"));
            PictoGlyphs.sheet5Pixels = new int[128 * rows5];
            for (int glyph = 0; glyph < rows5; ++glyph) {
                readRecord(bufferedInputStream, buffer, 512);
                for (int word = 0; word < 128; ++word) {
                    PictoGlyphs.sheet5Pixels[glyph * 512 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = new BufferedInputStream(ResourceLocator.openResourceStream(cachedClass, "/Std/images/picto6_12.bin"));
            PictoGlyphs.sheet6Pixels = new int[128 * rows6];
            for (int glyph = 0; glyph < rows6; ++glyph) {
                readRecord(bufferedInputStream, buffer, 512);
                for (int word = 0; word < 128; ++word) {
                    PictoGlyphs.sheet6Pixels[glyph * 512 / 4 + word] = (buffer[word * 4] & 0xFF) + ((buffer[word * 4 + 1] & 0xFF) << 8) + ((buffer[word * 4 + 2] & 0xFF) << 16) + ((buffer[word * 4 + 3] & 0xFF) << 24);
                }
            }
            bufferedInputStream.close();
            bufferedInputStream = null;
            // These are set only once every sheet was read.
            PictoGlyphs.loadedRows2 = rows2;
            PictoGlyphs.loadedRows3 = rows3;
        }
        catch (Exception e) {
            // Any failure, such as a missing resource or a short file, leaves loadedRows2 and
            // loadedRows3 at -1 so that isLoaded reports false; sheets read before the failure
            // stay assigned.
            e.printStackTrace();
            PictoGlyphs.loadedRows2 = -1;
            PictoGlyphs.loadedRows3 = -1;
        }
    }
}
