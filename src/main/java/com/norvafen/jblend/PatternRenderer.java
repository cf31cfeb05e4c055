/*
 * Draws 8×8 indexed-color patterns through a palette into pixel arrays taken from a
 * LowGraphicsPanel's back image, an off-screen buffer and the panel's screen image. Callers load
 * pattern data and palette colors first with setPattern and setPalette. drawPatternToRaster stamps
 * tile-aligned patterns straight into the back image, while drawToBuffer draws freely placed
 * sprites into the buffer. copyBlockToBuffer pulls a rectangle of the back image into the buffer,
 * scroll shifts the back image in place, and flush copies the buffer onto the screen image and
 * repaints the display panel. Each pixel path branches on the back raster's data type and handles
 * short or int element storage.
 */
package com.norvafen.jblend;

import com.norvafen.jam.Jam;
import com.norvafen.jam.MainFrame;

import java.awt.image.WritableRaster;

class PatternRenderer {
    private LowGraphicsPanel screen;
    /**
     * Raster of the screen's back image. drawPatternToRaster and scroll write it and copyRegion
     * reads it. Its data type decides whether buffer and every element array used here are short[]
     * or int[].
     */
    private WritableRaster mainRaster;
    private int mainWidth;
    private int mainHeight;
    /**
     * Raster of the screen image. Only flushToDisplay writes it, using the back raster's data type
     * to pick the element array.
     */
    private WritableRaster subRaster;
    private int subWidth;
    private int subHeight;
    /**
     * Off-screen pixel array of bufferWidth × bufferHeight elements in row-major order, a short[]
     * or int[] matching the back raster's data type. It stays null when the constructor meets
     * another type or the no-argument constructor is used.
     */
    private Object buffer;
    private int bufferWidth;
    private int bufferHeight;
    /**
     * Highest accepted pattern index. setPattern and drawPattern reject only indices above it, so
     * the value itself is accepted.
     */
    private int patternCount;
    /**
     * setPaletteEntry rejects only indices above this count, while drawPattern warns once a
     * resolved palette index reaches or exceeds it.
     */
    private int paletteCount;
    /**
     * 256 patterns of 64 color indices each, every one an 8×8 grid stored row by row (index =
     * row*8 + column) with values 0 to 255.
     */
    private int[][] patterns;
    private int[] palette;
    /**
     * Set after the first out-of-range palette warning and never cleared, so that log entry
     * appears once per renderer.
     */
    private boolean warned;
    /**
     * Counted up by the full constructor and not read within this class.
     */
    private static int instanceCount;
    
    /**
     * Returns -1 when index is above paletteCount, otherwise stores color and returns 0. With
     * paletteCount 16, index 16 is still stored while 17 is refused.
     */
    private int setPaletteEntry(final int index, final int color) {
        if (index > this.paletteCount) {
            return -1;
        }
        this.palette[index] = color;
        return 0;
    }
    
    /**
     * Copies 64 bytes into the pattern slot, masking each to 0..255 so a byte of -1 becomes index
     * 255. Returns -1 for an index above patternCount or for data that is null or not exactly 64
     * long.
     */
    private int loadPattern(final int index, final byte[] data) {
        if (index <= this.patternCount) {
            if (data == null || data.length != 64) {
                return -1;
            }
            final int[] pattern = this.patterns[index];
            for (int i = 63; i >= 0; --i) {
                pattern[i] = (data[i] & 0xFF);
            }
            return 0;
        }
        return -1;
    }
    
    // command bits: 0-7 pattern, 8/9 flips, 10-11 rotation, 12 transparency, 13-15 palette offset
    public int drawPattern(final boolean ignoreTransparency, final int command, final int x, final int y, final Object target, final int targetWidth, final int targetHeight) {
        // Nothing is drawn when the 8×8 square misses the target entirely: x = -8 gives x + 8 = 0
        // and returns 0 at once. Squares that are only partly visible go on and are clipped per
        // pixel below.
        if (x + 8 <= 0 || x >= targetWidth) {
            return 0;
        }
        if (y + 8 <= 0 || y >= targetHeight) {
            return 0;
        }
        // Index 0 is transparent only when bit 12 is set and the caller does not ask to ignore
        // transparency. drawPatternToRaster always passes true, so its tiles overwrite every
        // pixel.
        int skipZero;
        if (ignoreTransparency) {
            skipZero = 0;
        }
        else if ((command & 0x1000) > 0) {
            skipZero = 1;
        }
        else {
            skipZero = 0;
        }
        // Decoding example: command 0x3905 gives palette offset 1, rotation 2, horizontal flip on,
        // vertical flip off, transparency on and pattern 5. The offset selects a 32-entry palette
        // bank, so color index 3 then uses palette[35].
        final int paletteOffset = (command & 0xE000) >> 13;
        final int rotation = (command & 0xC00) >> 10;
        final int flipVertical = ((command & 0x200) > 0) ? 1 : 0;
        final int flipHorizontal = ((command & 0x100) > 0) ? 1 : 0;
        int colStep = 1;
        int rowStep = 1;
        int startCol = 0;
        int startRow = 0;
        int lastCol = 7;
        int lastRow = 7;
        final int patternIndex = command & 0xFF;
        // An index above patternCount returns -1 before anything is drawn, which also makes
        // drawPatternToRaster skip its write-back.
        if (patternIndex > this.patternCount) {
            return -1;
        }
        // Flips are set up as a start corner and step sign in source space. The rotation switch
        // below turns them into a starting pixelIndex, a per-column step and a per-row correction
        // added after each run of 8 columns.
        if (flipVertical != 0) {
            startRow = 7;
            rowStep = -1;
        }
        if (flipHorizontal != 0) {
            startCol = 7;
            colStep = -1;
        }
        int pixelIndex = 0;
        switch (rotation) {
            case 0: {
                // Unrotated trace: with no flips, start is 0, colStep 1 and rowStep 0, so a row
                // reads 0..7 and ends at 8, the next row's start. With a horizontal flip, start is
                // 7, colStep -1 and rowStep 16, so the index at -1 after a row returns to 15.
                pixelIndex = startRow * 8 + startCol;
                rowStep = rowStep * 8 - colStep * 8;
                break;
            }
            case 1: {
                // Quarter turn: without flips, start is 56 and colStep -8, so output row 0 reads
                // source column 0 from bottom to top (56, 48, ... 0). The index then sits at -8,
                // and rowStep 65 moves it to 57, the next source column.
                pixelIndex = (7 - startCol) * 8 + startRow;
                colStep *= -8;
                rowStep -= colStep * 8;
                break;
            }
            case 2: {
                // Half turn: without flips, start is 63, colStep -1 and rowStep 0, so the source
                // is read backwards from 63 down to 0.
                pixelIndex = (7 - startRow) * 8 + 7 - startCol;
                colStep *= -1;
                rowStep = rowStep * -8 - colStep * 8;
                break;
            }
            case 3: {
                // Three-quarter turn: without flips, start is 7 and colStep 8, so output row 0
                // reads source column 7 from top to bottom. The index then sits at 71, and rowStep
                // -65 moves it to 6.
                pixelIndex = startCol * 8 + 7 - startRow;
                colStep *= 8;
                rowStep = rowStep * -1 - colStep * 8;
                break;
            }
        }
        int row = 0;
        int drawn = 0;
        // offset tracks the target element for the current pixel even when that pixel lies outside
        // the target; it is used only after the bounds check. Adding targetWidth - 8 after each
        // row brings it back to column x of the next line.
        int offset = y * targetWidth + x;
        try {
            while (row < 8) {
                for (int column = 0; column < 8; ++column) {
                    final int colorIndex = this.patterns[patternIndex][pixelIndex];
                    if (skipZero == 0 || colorIndex != 0) {
                        if (x + column >= 0 && x + column < targetWidth && y + row >= 0 && y + row < targetHeight) {
                            // The resolved index is (colorIndex + offset*32) & 0xFF, so it wraps
                            // within the 256-entry palette. The first time it reaches
                            // paletteCount, that pixel is skipped and two log lines are written;
                            // once warned is set, such indices are drawn like any other.
                            if ((colorIndex + paletteOffset * 32 & 0xFF) >= this.paletteCount && !this.warned) {
                                Jam.log(1, new String("パターン番号(" + patternIndex + ")のスプライトの表示でパレットのオフセット(" + paletteOffset + ")により、\n指定されたパレット数(" + this.paletteCount + ")を超えたパレット番号が指定されました。"));
                                Jam.log(1, new String("**command:" + Integer.toHexString(command) + "/ Pattern-Code: " + patternIndex + "/ Offset: " + paletteOffset));
                                this.warned = true;
                            }
                            else if (target instanceof int[]) {
                                ((int[])target)[offset] = (0xFF000000 | this.palette[colorIndex + paletteOffset * 32 & 0xFF]);
                            }
                            else if (target instanceof short[]) {
                                ((short[])target)[offset] = (short)(0xFFFF & LowGraphicsPanel.packRgb555(this.palette[colorIndex + paletteOffset * 32 & 0xFF]));
                            }
                        }
                    }
                    pixelIndex += colStep;
                    ++offset;
                }
                pixelIndex += rowStep;
                offset += targetWidth - 8;
                ++row;
            }
            return 0;
        }
        catch (Exception ex) {
            // Exceptions are printed and still reported as 0, the same value a normal draw
            // returns.
            ex.printStackTrace();
            return 0;
        }
    }
    
    private void printNewline() {
        System.out.println();
    }
    
    /**
     * Prints the value as 8 zero-padded lowercase hex digits and a space, after clearing the sign
     * bit of negative input; for example, 0x1F prints as 0000001f.
     */
    private void printHex8(int lastIndex) {
        if (lastIndex < 0) {
            lastIndex &= Integer.MAX_VALUE;
        }
        if (lastIndex < 16) {
            System.out.print(String.valueOf(new StringBuffer("0000000").append(Integer.toHexString(lastIndex).substring(0, 1)).append(" ").toString()));
        }
        else if (lastIndex < 256) {
            System.out.print(String.valueOf(new StringBuffer("000000").append(Integer.toHexString(lastIndex).substring(0, 2)).append(" ").toString()));
        }
        else if (lastIndex < 4096) {
            System.out.print(String.valueOf(new StringBuffer("00000").append(Integer.toHexString(lastIndex).substring(0, 3)).append(" ").toString()));
        }
        else if (lastIndex < 65536) {
            System.out.print(String.valueOf(new StringBuffer("0000").append(Integer.toHexString(lastIndex).substring(0, 4)).append(" ").toString()));
        }
        else if (lastIndex < 1048576) {
            System.out.print(String.valueOf(new StringBuffer("000").append(Integer.toHexString(lastIndex).substring(0, 5)).append(" ").toString()));
        }
        else if (lastIndex < 16777216) {
            System.out.print(String.valueOf(new StringBuffer("00").append(Integer.toHexString(lastIndex).substring(0, 6)).append(" ").toString()));
        }
        else if (lastIndex < 268435456) {
            System.out.print(String.valueOf(new StringBuffer("0").append(Integer.toHexString(lastIndex).substring(0, 7)).append(" ").toString()));
        }
        else {
            System.out.print(String.valueOf(new StringBuffer(String.valueOf(Integer.toHexString(lastIndex).substring(0, 8))).append(" ").toString()));
        }
    }
    
    /**
     * Same pattern with 4 digits. Values of 65536 and up keep only their leading four digits, so
     * 0x12345 prints as 1234.
     */
    private void printHex4(int lastIndex) {
        if (lastIndex < 0) {
            lastIndex &= Integer.MAX_VALUE;
        }
        if (lastIndex < 16) {
            System.out.print(String.valueOf(new StringBuffer("000").append(Integer.toHexString(lastIndex).substring(0, 1)).append(" ").toString()));
        }
        else if (lastIndex < 256) {
            System.out.print(String.valueOf(new StringBuffer("00").append(Integer.toHexString(lastIndex).substring(0, 2)).append(" ").toString()));
        }
        else if (lastIndex < 4096) {
            System.out.print(String.valueOf(new StringBuffer("0").append(Integer.toHexString(lastIndex).substring(0, 3)).append(" ").toString()));
        }
        else {
            System.out.print(String.valueOf(new StringBuffer(String.valueOf(Integer.toHexString(lastIndex).substring(0, 4))).append(" ").toString()));
        }
    }
    
    /**
     * Two-digit form. Values of 256 and up keep only their first two digits, so 0x1A3 prints as
     * 1a.
     */
    private void printHex2(int lastIndex) {
        if (lastIndex < 0) {
            lastIndex &= Integer.MAX_VALUE;
        }
        if (lastIndex < 16) {
            System.out.print(new StringBuffer("0").append(Integer.toHexString(lastIndex).substring(0, 1)).append(" ").toString());
        }
        else {
            System.out.print(String.valueOf(new StringBuffer(String.valueOf(Integer.toHexString(lastIndex).substring(0, 2))).append(" ").toString()));
        }
    }
    
    /**
     * Copies the whole buffer onto the screen image with its top-left corner at (x, y), clipped to
     * the screen image, then repaints the display panel.
     */
    private int flushToDisplay(int x, int y) {
        int srcX = 0;
        int srcY = 0;
        int width = this.bufferWidth;
        int height = this.bufferHeight;
        // Left clipping: a 16-wide buffer at x = -4 starts copying at buffer column 4, its width
        // drops to 12 and the destination column becomes 0. The top edge is handled the same way.
        if (x < 0) {
            srcX = -x;
            width += x;
            x = 0;
        }
        if (x + width > this.subWidth) {
            width -= x + width - this.subWidth;
        }
        if (y < 0) {
            srcY = -y;
            height += y;
            y = 0;
        }
        if (y + height > this.subHeight) {
            height -= y + height - this.subHeight;
        }
        // Only a start beyond the far edge returns early and skips the repaint. A start exactly on
        // the edge leaves width or height at 0, so nothing is copied but the panel is still
        // repainted.
        if (x > this.subWidth || y > this.subHeight) {
            return 0;
        }
        int dstOffset = x + y * this.subWidth;
        int srcOffset = srcX + srcY * this.bufferWidth;
        try {
            // Case 1 is DataBuffer.TYPE_USHORT and case 3 is DataBuffer.TYPE_INT. The type is read
            // from the back raster, and the screen raster's elements are cast to the same array
            // type.
            switch (this.mainRaster.getDataBuffer().getDataType()) {
                case 1: {
                    if (width > 0 && height > 0) {
                        // getDataElements with a null array returns a newly allocated array of the
                        // whole raster. The rows are patched in that array, and setDataElements
                        // must write it back for them to appear.
                        final short[] dataElements = (short[])this.subRaster.getDataElements(0, 0, this.subWidth, this.subHeight, null);
                        for (int k = 0; k < height; ++k) {
                            System.arraycopy(this.buffer, srcOffset, dataElements, dstOffset, width);
                            dstOffset += this.subWidth;
                            srcOffset += this.bufferWidth;
                        }
                        this.subRaster.setDataElements(0, 0, this.subWidth, this.subHeight, dataElements);
                        break;
                    }
                    break;
                }
                case 3: {
                    if (width > 0 && height > 0) {
                        final int[] dataElements2 = (int[])this.subRaster.getDataElements(0, 0, this.subWidth, this.subHeight, null);
                        for (int l = 0; l < height; ++l) {
                            System.arraycopy(this.buffer, srcOffset, dataElements2, dstOffset, width);
                            dstOffset += this.subWidth;
                            srcOffset += this.bufferWidth;
                        }
                        this.subRaster.setDataElements(0, 0, this.subWidth, this.subHeight, dataElements2);
                        break;
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The repaint is requested even when an exception was printed above.
        MainFrame.getDisplayPanel().repaint();
        return 0;
    }
    
    /**
     * Copies a width × height block from the back image at (srcX, srcY) into the buffer at (dstX,
     * dstY). The source block must lie fully inside the back image and is never clipped, while the
     * destination is clipped to the buffer. Returns -1 when a source check fails or the block
     * misses the buffer.
     */
    private int copyRegion(int srcX, int srcY, final int width, final int height, int dstX, int dstY) {
        if (srcX < 0 || srcY < 0) {
            return -1;
        }
        if (srcX < 0 && width > this.bufferWidth) {
            return -1;
        }
        if (srcY < 0 && height > this.bufferHeight) {
            return -1;
        }
        if (width > this.mainWidth) {
            return -1;
        }
        if (srcX + width > this.mainWidth) {
            return -1;
        }
        if (srcX >= Integer.MAX_VALUE - width) {
            return -1;
        }
        if (height > this.mainHeight) {
            return -1;
        }
        if (srcY + height > this.mainHeight) {
            return -1;
        }
        if (srcY >= Integer.MAX_VALUE - this.mainHeight) {
            return -1;
        }
        // A block that does not overlap the buffer at all returns -1, not 0.
        if (dstX + width <= 0 || dstX >= this.bufferWidth) {
            return -1;
        }
        if (dstY + height <= 0 || dstY >= this.bufferHeight) {
            return -1;
        }
        int bufX = dstX;
        int bufY = dstY;
        int copyWidth = width;
        int copyHeight = height;
        // Clipping the destination also moves the source. With dstX = -3 and width 10, the copy
        // starts 3 columns further right in the back image, is 7 columns wide and lands at buffer
        // column 0.
        if (dstX < 0) {
            bufX += -dstX;
            copyWidth += dstX;
            srcX -= dstX;
            dstX = 0;
        }
        if (dstX + copyWidth > this.bufferWidth) {
            copyWidth -= dstX + copyWidth - this.bufferWidth;
        }
        if (dstY < 0) {
            bufY += -dstY;
            copyHeight += dstY;
            srcY -= dstY;
            dstY = 0;
        }
        if (dstY + copyHeight > this.bufferHeight) {
            copyHeight -= dstY + copyHeight - this.bufferHeight;
        }
        int srcOffset = srcX + srcY * this.mainWidth;
        int dstOffset = bufX + bufY * this.bufferWidth;
        try {
            switch (this.mainRaster.getDataBuffer().getDataType()) {
                case 1: {
                    // The back image is read into a fresh array and copied row by row, using
                    // mainWidth and bufferWidth as the two strides.
                    final short[] array = (short[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                    for (int i = 0; i < copyHeight; ++i) {
                        System.arraycopy(array, srcOffset, (short[])this.buffer, dstOffset, copyWidth);
                        srcOffset += this.mainWidth;
                        dstOffset += this.bufferWidth;
                    }
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, array);
                    break;
                }
                case 3: {
                    final int[] array2 = (int[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                    for (int j = 0; j < copyHeight; ++j) {
                        System.arraycopy(array2, srcOffset, (int[])this.buffer, dstOffset, copyWidth);
                        srcOffset += this.mainWidth;
                        dstOffset += this.bufferWidth;
                    }
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, array2);
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public int setPalette(final int index, final int color) {
        return this.setPaletteEntry(index, color);
    }
    
    public int setPattern(final int index, final byte[] data) {
        return this.loadPattern(index, data);
    }
    
    /**
     * Moves the back image contents by (dx, dy) pixels in place. The strip uncovered on the side
     * the image moves away from is not cleared and keeps its old pixels.
     */
    public int scroll(final int dx, final int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        final int prevX = -1;
        final int prevY = -1;
        int srcX = 0;
        int srcY = 0;
        int dstX = 0;
        int dstY = 0;
        int width;
        // Example: dx = 3 on a 320-wide image copies 317 columns from x 0 to x 3, and dx = -3
        // copies 317 columns from x 3 to x 0. A shift of the full width or more returns 0 without
        // change.
        if (dx < 0) {
            width = this.mainWidth + dx;
            srcX = -dx;
        }
        else if (dx > 0) {
            width = this.mainWidth - dx;
            dstX = dx;
        }
        else {
            width = this.mainWidth;
        }
        int height;
        if (dy < 0) {
            height = this.mainHeight + dy;
            srcY = -dy;
        }
        else if (dy > 0) {
            height = this.mainHeight - dy;
            dstY = dy;
        }
        else {
            height = this.mainHeight;
        }
        if (width <= 0 || height <= 0) {
            return 0;
        }
        try {
            switch (this.mainRaster.getDataBuffer().getDataType()) {
                case 1: {
                    final short[] array = (short[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                    // Rows overlap within one array. An upward move (dy < 0) copies top to bottom
                    // and every other case copies bottom to top, so each source row is read before
                    // it is overwritten; System.arraycopy itself handles the overlap within a row.
                    if (dy < 0) {
                        for (int i = 0; i < height; ++i) {
                            System.arraycopy(array, srcX + (srcY + i) * this.mainWidth, array, dstX + (dstY + i) * this.mainWidth, width);
                        }
                    }
                    else {
                        for (int j = height - 1; j >= 0; --j) {
                            System.arraycopy(array, srcX + (srcY + j) * this.mainWidth, array, dstX + (dstY + j) * this.mainWidth, width);
                        }
                    }
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, array);
                    break;
                }
                case 3: {
                    final int[] array2 = (int[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                    if (dy < 0) {
                        for (int k = 0; k < height; ++k) {
                            System.arraycopy(array2, srcX + (srcY + k) * this.mainWidth, array2, dstX + (dstY + k) * this.mainWidth, width);
                        }
                    }
                    else {
                        for (int l = height - 1; l >= 0; --l) {
                            System.arraycopy(array2, srcX + (srcY + l) * this.mainWidth, array2, dstX + (dstY + l) * this.mainWidth, width);
                        }
                    }
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, array2);
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Draws a sprite into the off-screen buffer at any pixel position and honours the command's
     * transparency bit. The result reaches the screen only through flush.
     */
    public int drawToBuffer(final int command, final int x, final int y) {
        return this.drawPattern(false, command, x, y, this.buffer, this.bufferWidth, this.bufferHeight);
    }
    
    /**
     * Draws a tile into the back image at pixel (column*8, row*8) with transparency ignored, so
     * index 0 paints its palette color too. The raster is written back only when drawPattern
     * returns 0.
     */
    public int drawPatternToRaster(final int command, final int column, final int row) {
        int result = 0;
        switch (this.mainRaster.getDataBuffer().getDataType()) {
            case 1: {
                final short[] dataElements = (short[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                result = this.drawPattern(true, command, column * 8, row * 8, dataElements, this.mainWidth, this.mainHeight);
                if (result == 0) {
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, dataElements);
                    break;
                }
                break;
            }
            case 3: {
                final int[] dataElements2 = (int[])this.mainRaster.getDataElements(0, 0, this.mainWidth, this.mainHeight, null);
                result = this.drawPattern(true, command, column * 8, row * 8, dataElements2, this.mainWidth, this.mainHeight);
                if (result == 0) {
                    this.mainRaster.setDataElements(0, 0, this.mainWidth, this.mainHeight, dataElements2);
                    break;
                }
                break;
            }
        }
        return result;
    }
    
    public int flush(final int x, final int y) {
        return this.flushToDisplay(x, y);
    }
    
    public int copyBlockToBuffer(final int srcX, final int srcY, final int width, final int height, final int dstX, final int dstY) {
        return this.copyRegion(srcX, srcY, width, height, dstX, dstY);
    }
    
    /**
     * Reads both images' sizes and rasters from the panel and allocates the buffer to match the
     * back image's data type. The palette and pattern limits are stored last.
     */
    public PatternRenderer(final LowGraphicsPanel screen, final int paletteCount, final int patternCount, final int bufferWidth, final int bufferHeight) {
        this.patterns = new int[256][64];
        this.palette = new int[256];
        this.paletteCount = -1;
        this.patternCount = -1;
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        this.mainRaster = null;
        this.mainWidth = -1;
        this.mainHeight = -1;
        this.subRaster = null;
        this.subWidth = -1;
        this.subHeight = -1;
        this.screen = null;
        this.buffer = null;
        this.warned = false;
        ++PatternRenderer.instanceCount;
        // A non-positive buffer size keeps the -1 default, which then goes into the allocation
        // size below.
        if (bufferWidth > 0) {
            this.bufferWidth = bufferWidth;
        }
        if (bufferHeight > 0) {
            this.bufferHeight = bufferHeight;
        }
        this.screen = screen;
        this.mainWidth = this.screen.getBackImage().getWidth();
        this.mainHeight = this.screen.getBackImage().getHeight();
        this.mainRaster = this.screen.getBackImage().getRaster();
        this.subWidth = this.screen.getScreenImage().getWidth();
        this.subHeight = this.screen.getScreenImage().getHeight();
        this.subRaster = this.screen.getScreenImage().getRaster();
        switch (this.mainRaster.getDataBuffer().getDataType()) {
            case 1: {
                // Every element is filled with -1, so all of its bits are set. Any other data type
                // leaves buffer null.
                this.buffer = new short[this.bufferHeight * this.bufferWidth];
                for (int i = 0; i < ((short[])this.buffer).length; ++i) {
                    ((short[])this.buffer)[i] = -1;
                }
                break;
            }
            case 3: {
                this.buffer = new int[this.bufferHeight * this.bufferWidth];
                for (int j = 0; j < ((int[])this.buffer).length; ++j) {
                    ((int[])this.buffer)[j] = -1;
                }
                break;
            }
        }
        this.paletteCount = paletteCount;
        this.patternCount = patternCount;
    }
    
    /**
     * Sets only fixed sizes and limits of 256; the panel, both rasters and buffer stay null, so
     * methods that read mainRaster or buffer need the other constructor. instanceCount is not
     * incremented here.
     */
    public PatternRenderer() {
        this.patterns = new int[256][64];
        this.palette = new int[256];
        this.paletteCount = -1;
        this.patternCount = -1;
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        this.mainRaster = null;
        this.mainWidth = -1;
        this.mainHeight = -1;
        this.subRaster = null;
        this.subWidth = -1;
        this.subHeight = -1;
        this.screen = null;
        this.buffer = null;
        this.warned = false;
        this.bufferWidth = 16;
        this.bufferHeight = 16;
        this.mainWidth = 32;
        this.mainHeight = 32;
        this.paletteCount = 256;
        this.patternCount = 256;
        for (int i = 0; i < 16; ++i) {}
    }
}
