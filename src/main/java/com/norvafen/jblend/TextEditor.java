/*
 * Runs a multi-line text entry screen. It keeps the text in a StringBuffer with a cursor offset,
 * wraps it into pixel-wide rows and draws it, a menu, or a pictogram grid on a LowGraphicsPanel.
 * processEvent is the single entry for key events and blink ticks, and routes each one by state
 * and by the active input mode to the IME handler, the digit-code entry, the grid navigation or
 * KeyInputMethod, which calls back through onChar. Every edit runs the same sequence: change text
 * and cursor, rebuild rows with resetLines, recount with countLines, find the cursor row with
 * currentRow, then repaint. setMode and setText must come before open, and open needs the panel
 * constructor because it uses host; onExit writes the result into a TextBox.
 */
package com.norvafen.jblend;

import com.norvafen.jam.ImageLoader;
import com.norvafen.jam.StatusBar;
import java.awt.Color;
import java.awt.Image;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 文字入力画面のテキストエディタ。
 *
 * <p>テキストの編集、入力モードの切り替え、絵文字・区点コード入力、
 * メニュー表示と {@link TextBox} への反映を扱う。</p>
 */
class TextEditor implements CharListener {

    /**
     * Matches the size of lineStart and lineLength and the row bound in resetLineCache, although
     * those places use the literal 100.
     */
    static final int LINE_CACHE_SIZE = 100;

    /** 入力種別の値 */
    public static final int INPUT_TYPE_4 = 4;
    /**
     * Values of inputMode that setMode and nextInputType switch on: 2 cycles through modesAll, 4,
     * 256 and 512 cycle through modesKana, 1024 fixes mode 8, 1 fixes mode 9, and any other value
     * cycles through modesNumeric.
     */
    public static final int INPUT_TYPE_2 = 2;
    public static final int INPUT_TYPE_1024 = 1024;
    public static final int INPUT_TYPE_512 = 512;
    public static final int INPUT_TYPE_256 = 256;

    /**
     * Values of inputCapability that setMode compares against; 2 and 4 pick a different starting
     * entry in the mode list, as traced in setMode.
     */
    public static final int INPUT_FLAG_4 = 4;
    public static final int INPUT_FLAG_2 = 2;
    public static final int INPUT_FLAG_1 = 1;
    public static final int INPUT_NONE = 0;

    /**
     * Pixel height of one screen row. maxLines is the panel height divided by this value, and the
     * drawing code uses the same 12 as a literal for the row step, the status strip and the grid
     * cells.
     */
    static final int ROW_HEIGHT = 12;

    /** エディター状態 */
    static final int STATE_STATUS_DIGIT = 2;
    /**
     * state is 0 while editing and 1 while the menu shows; 2 through 7 show the pictogram grid,
     * where state equals 2 plus subMode.
     */
    static final int STATE_3 = 3;
    public static final int STATE_STATUS_WIDE = 1;
    public static final int STATE_STATUS_IDLE = 0;

    /**
     * PAGE_7 is the case label for state 7, the grid for subMode 5.
     */
    private static final int PAGE_7 = 7;
    private static final int PAGE_6 = 6;
    private static final int PAGE_5 = 5;
    private static final int PAGE_4 = 4;
    private static final int PAGE_3 = 3;
    private static final int PAGE_2 = 2;
    private static final int PAGE_1 = 1;
    private static final int PAGE_0 = 0;

    public static final int KEY_3_ALT = 3;
    public static final int KEY_1_ALT = 1;
    public static final int KEY_9 = 9;
    public static final int KEY_8 = 8;
    public static final int KEY_7 = 7;
    public static final int KEY_6 = 6;
    public static final int KEY_5 = 5;
    public static final int KEY_4 = 4;
    public static final int KEY_3 = 3;
    public static final int KEY_2 = 2;
    public static final int KEY_1 = 1;
    public static final int KEY_0 = 0;

    /**
     * Most chars one screen row can hold; findLineBreak never scans past it, and it is also the
     * capacity each row's CharBuffer is built with.
     */
    static final int LINE_CHARS = 80;

    /**
     * Static, so every editor shares the wrapping width taken from the last panel that was passed
     * to a constructor.
     */
    static int screenWidth;

    static final int KEY_0_ALT = 0;
    static final int KEY_0_SET = 0;
    static final int KEY_3_SET = 3;

    /**
     * Width of 'X' in the default font. It serves as the caret width when there is no char under
     * the cursor to measure.
     */
    static int defaultCharWidth;

    private TextBox textBox;

    private StringBuffer text;

    /**
     * Input type passed to setMode; it decides which mode list nextInputType cycles through.
     */
    private int inputMode;

    /**
     * Four ku-ten code digits typed so far, with -1 marking an empty slot; keyCount is the index
     * of the next slot.
     */
    private int[] digitBuffer;

    /**
     * Active entry mode: 1 routes keys to imeHandler, 7 to the pictogram and ku-ten digit entry,
     * and any other value to KeyInputMethod; reset maps it to a StatusBar cursor type.
     */
    private int currentInputType;

    /**
     * Two digits of a pictogram index, each -1 when empty. In grid states it mirrors the
     * highlighted cell, so drawStatus shows that cell's number.
     */
    private int[] pendingDigits;

    /**
     * Text offset at which each wrapped line begins, filled by resetLineCache.
     */
    int[] lineStart;

    /**
     * Char count of each wrapped line in the cache, not counting a closing newline.
     */
    int[] lineLength;

    /**
     * Static pictogram tables filled by the panel constructor and shared by every editor;
     * charTables lists them in subMode order.
     */
    private static char[] pictoRow5;
    private static char[] pictoRow4;
    private static char[] pictoRow3;
    private static char[] pictoRow2;
    private static char[] pictoRow1;
    private static char[] pictoRow0;

    /** 区点コード入力済み桁数 */
    private int keyCount;

    /**
     * Color value passed to every text, char and pictogram draw call.
     */
    private int drawColor;
    /**
     * 1 when masked, else 0. It is set by setMode and openEditor, and resetLines, drawEditor and
     * computeCaret read it to draw '*' in place of every char except a newline.
     */
    private int maskFlag;
    /**
     * Mode lists that nextInputType steps through, with candidateIndex as the position; setMode
     * picks the list and the starting entry from inputMode.
     */
    private static final int[] modesNumeric;
    private static final int[] modesKana;
    private static final int[] modesAll;
    /**
     * Pictogram tables indexed by subMode 0 to 5; subMode 6 is ku-ten entry and has no table.
     */
    private static char[][] charTables;
    /**
     * Menu labels, paired by index with menuIcons; drawMenu draws only the first nine.
     */
    private String[] menuLabels = {
            "コピー", "カット", "ペ\u30FCスト", "ライブラリ登録",
            "ライブラリ読出", "カ\u30FCソル後消去",
            "カ\u30FCソル前消去", "顔文字", "ウェブメモ", "ポケベル入力方式", "位置情報"
    };
    /**
     * Loaded once when the class initializes, in the same order as menuLabels.
     */
    private static Image[] menuIcons = {
            ImageLoader.loadImage("/Std/images/menu_1.png"), ImageLoader.loadImage("/Std/images/menu_2.png"),
            ImageLoader.loadImage("/Std/images/menu_3.png"), ImageLoader.loadImage("/Std/images/menu_4.png"),
            ImageLoader.loadImage("/Std/images/menu_5.png"), ImageLoader.loadImage("/Std/images/menu_6.png"),
            ImageLoader.loadImage("/Std/images/menu_7.png"), ImageLoader.loadImage("/Std/images/menu_8.png"),
            ImageLoader.loadImage("/Std/images/menu_9.png"), ImageLoader.loadImage("/Std/images/menu_0.png"),
            ImageLoader.loadImage("/Std/images/menu_ast.png")
    };
    /**
     * Status-strip label for each subMode value 0 to 6; the last entry labels ku-ten entry.
     */
    private String[] modeLabels;

    /**
     * True after the first of two pictogram digits is typed, so the next digit completes the
     * index.
     */
    private boolean hasPendingDigit;

    /**
     * When true, onExit copies the text into the TextBox label.
     */
    private boolean autoCommit;

    /**
     * Position of currentInputType within the mode list chosen by inputMode.
     */
    private int candidateIndex;

    /**
     * Width of the panel's FE image. resetLineCache wraps its cache at this width minus 6 rather
     * than at screenWidth.
     */
    private int fontWidth;

    private int fontHeight;

    /**
     * Selects the screen that processEvent, repaint, drawStatus and updateModeIcon handle; see the
     * state constants.
     */
    private int state;

    /**
     * 0 to 5 selects a pictogram table and 6 selects ku-ten entry. It cycles modulo 7 while
     * editing and modulo 6 inside the grid, so the grid never reaches 6.
     */
    private int subMode;

    /**
     * Highlighted grid row; the cell's table index is cellRow * 10 + cellCol.
     */
    private int cellRow;

    private int cellCol;

    /**
     * Blink phase of the cursor, toggled on every tick event; it also chooses whether the
     * highlighted grid cell is drawn solid or with its glyph.
     */
    private boolean cursorVisible;

    /**
     * Number of the wrapped line shown on the top screen row; scrolling moves it by one.
     */
    private int firstLine;

    /**
     * Screen rows that fit the panel, recomputed by reset.
     */
    private int maxLines;

    /**
     * One CharBuffer per screen row. A row's end field holds the text offset where it begins,
     * start holds its char count, and chars holds a copy of those chars, or '*' when masked.
     */
    private CharBuffer[] lines;

    /**
     * Rows filled by the last resetLines. It counts a trailing empty row when the text ends in a
     * newline or in a full-width row.
     */
    private int visibleLines;

    /**
     * Player behind the panel; it supplies the conversion service for the IME and the controller
     * that updateModeIcon and onExit drive.
     */
    private Container2 host;

    /**
     * Wrapped line count set by countLines or resetLineCache; initLines uses it to show the text's
     * end.
     */
    private int totalLines;

    private final int cellHeight;

    /**
     * Char limit that getTextLimit returns; setText and every insert truncate the text to it.
     */
    private int maxLength;

    /**
     * Set by onExit when the written text differs from the TextBox label, and read by onCommand.
     */
    private boolean modified;

    private ImeUi imeHandler;

    private LowGraphicsPanel panel;

    private Thread worker;

    /**
     * 1 after a committed char and 2 while a char is interim, as passed to onChar. In mode 2,
     * deleteChar and the caret act on the char before the cursor.
     */
    private int charMode;

    /**
     * Records whether the last confirm code 20 was accepted, so that a later event of kind 1 with
     * code 20 commits to the player.
     */
    private boolean inputed;

    /**
     * Mode flags from setMode, used only to choose the starting mode.
     */
    private int inputCapability;

    private boolean masked;

    private boolean edited;

    /**
     * Set after a mode change. While true, handleControlKey sees the next key first, and the
     * StatusBar cursor type is negated.
     */
    private boolean shifted;

    private TickThread tickThread;

    private static OutputStream logStream;

    /**
     * Reset to zero on each open.
     */
    private int openCount;

    private boolean enabled;

    boolean pendingRefresh;

    int pendingHint;

    StringBuffer scratchBuffer;

    TextEditor parentEditor;

    private Title title;

    /**
     * Static copy of soft key labels taken by openEditor from panel slots 0, 2 and 1, in that
     * order.
     */
    static String[] softKeyLabels;

    /** テキスト中のカーソル位置 */
    private int cursor;

    /** カーソルのある表示行 */
    private int cursorRow;

    /** 未確定文字のある表示行 */
    private int cursorLine;

    /** 未確定文字の行内位置 */
    private int cursorOffsetInLine;

    /**
     * True only while a blink tick repaints. drawEditor then redraws just the cursor row,
     * drawKanji just the highlighted cell, and repaint skips its log.
     */
    private boolean refreshing;

    static {
        // modesAll serves inputMode 2, modesKana serves 4, 256 and 512, and modesNumeric serves
        // every other value; 7 appears only in modesNumeric, so only that list reaches digit-code
        // entry.
        softKeyLabels = new String[3];
        modesAll = new int[] { 3, 5, 6 };
        modesKana = new int[] { 1, 2, 4, 5, 6 };
        modesNumeric = new int[] { 1, 2, 3, 4, 5, 6, 7 };
    }

    /**
     * 描画先パネルを指定してエディターを生成する
     *
     * @param panel 描画先パネル
     */
    TextEditor(LowGraphicsPanel panel) {
        this.modeLabels = new String[] {
                "[絵文字ｺｰﾄﾞ1] ", "[絵文字ｺｰﾄﾞ2] ",
                "[絵文字ｺｰﾄﾞ3] ", "[絵文字ｺｰﾄﾞ4] ", "[絵文字ｺｰﾄﾞ5] ", "[絵文字ｺｰﾄﾞ6] ",
                "[区点ｺｰﾄﾞ]  ",
        };
        this.candidateIndex = 0;
        this.lineStart = new int[100];
        this.lineLength = new int[100];
        this.text = new StringBuffer("");
        this.cellHeight = 12;
        this.enabled = false;
        this.tickThread = null;
        // -1 marks an empty digit slot; drawModeDigits shows it as '_'.
        this.pendingDigits = new int[] { -1, -1 };
        this.digitBuffer = new int[] { -1, -1, -1, -1 };
        this.hasPendingDigit = false;
        this.keyCount = 0;
        this.panel = panel;
        // With no panel, only the buffers above are set; host, imeHandler, lines and the static
        // tables stay unset, so drawing, measuring and openEditor need the panel constructor.
        if (panel == null) {
            return;
        }
        screenWidth = panel.getWidth();
        this.host = panel.getPlayer();
        this.imeHandler = new ImeUi(this, host.getConversionService());
        defaultCharWidth = panel.getCharWidth('X');
        fontWidth = panel.getFeImage().getWidth();
        fontHeight = panel.getFeImage().getHeight();
        // For example, a 240-pixel panel gives 20 rows.
        this.maxLines = panel.getHeight() / ROW_HEIGHT;
        this.lines = new CharBuffer[maxLines];
        panel.createDefaultFontSettings();
        for (int i = 0; i < this.maxLines; ++i) {
            this.lines[i] = new CharBuffer(LINE_CHARS);
        }

        this.title = new Title(host, panel, 0, new String("文字入力").getBytes());
        // Six tables of 90, 90, 90, 77, 76 and 57 consecutive code points, starting at 0xE001,
        // 0xE101 and so on up to 0xE501. Typed index n selects entry n - 1.
        pictoRow5 = new char[90];
        for (int i = 0; i < pictoRow5.length; i++) {
            pictoRow5[i] = (char) (i + 0xE001);
        }
        pictoRow4 = new char[90];
        for (int i = 0; i < pictoRow4.length; i++) {
            pictoRow4[i] = (char) (i + 0xE101);
        }
        pictoRow3 = new char[90];
        for (int i = 0; i < pictoRow3.length; i++) {
            pictoRow3[i] = (char) (i + 0xE201);
        }
        pictoRow2 = new char[77];
        for (int i = 0; i < pictoRow2.length; i++) {
            pictoRow2[i] = (char) (i + 0xE301);
        }
        pictoRow1 = new char[76];
        for (int i = 0; i < pictoRow1.length; i++) {
            pictoRow1[i] = (char) (i + 0xE401);
        }
        pictoRow0 = new char[57];
        for (int i = 0; i < pictoRow0.length; i++) {
            pictoRow0[i] = (char) (i + 0xE501);
        }

        // 絵文字コード表を登録
        charTables = new char[][] { pictoRow5, pictoRow4, pictoRow3, pictoRow2, pictoRow1, pictoRow0 };
    }

    /**
     * 描画先なしでエディターを生成する
     */
    TextEditor() {
        this.modeLabels = new String[] {
                "[絵文字ｺｰﾄﾞ1] ", "[絵文字ｺｰﾄﾞ2] ",
                "[絵文字ｺｰﾄﾞ3] ", "[絵文字ｺｰﾄﾞ4] ", "[絵文字ｺｰﾄﾞ5] ", "[絵文字ｺｰﾄﾞ6] ",
                "[区点ｺｰﾄﾞ]  ",
        };
        this.candidateIndex = 0;
        this.lineStart = new int[100];
        this.lineLength = new int[100];
        this.text = new StringBuffer("");
        this.cellHeight = 12;
        this.enabled = false;
        this.tickThread = null;
        this.pendingDigits = new int[] { -1, -1 };
        this.digitBuffer = new int[] { -1, -1, -1, -1 };
        this.hasPendingDigit = false;
        this.keyCount = 0;
    }

    /**
     * panel プロパティを設定
     *
     * @param panel panel
     */
    public void setPanel(LowGraphicsPanel panel) {
        // Only stores the panel; screenWidth, host, maxLines, lines and imeHandler are computed
        // only by the panel constructor.
        this.panel = panel;
    }

    /**
     * 描画色を設定し、再描画する
     *
     * @param color 描画色
     */
    public void setColor(int color) {
        this.drawColor = color;
        if (panel == null) {
            return;
        }
        // While editing, a color change needs a redraw only when the text holds a pictogram; grid
        // states redraw through drawSymbols. The panel is asked to repaint in every state.
        switch (this.state) {
            case STATE_STATUS_IDLE:
                if (PictoGlyphs.containsPicto(this.text.toString())) {
                    this.repaint();
                }
                break;
            case STATE_STATUS_DIGIT:
            case STATE_3:
            case 4:
            case 5:
            case 6:
            case PAGE_7:
                this.drawSymbols();
                break;
            default:
                break;
        }

        this.panel.requestRepaint();
    }

    /**
     * カーソルを 1 行上へ移動
     */
    void moveUp() {
        log("TextEditor.up:\n");
        // Cursor column within its current row, measured from that row's starting offset.
        int column = this.cursor - this.lines[this.cursorRow].end;
        // On the top row, the cursor jumps to 0 when the text already starts there; otherwise the
        // view scrolls up one line and scrollUp keeps the column.
        if (this.cursorRow == 0) {
            if (this.lines[0].end == 0) {
                this.cursor = 0;
            } else {
                this.scrollUp(column);
            }
        } else {
            CharBuffer previous = this.lines[this.cursorRow - 1];
            // Clamping to the row length minus 1 keeps the cursor inside the previous row, since
            // offset plus length is where the next row begins. For example, a row at offset 20
            // with 10 chars and column 15 gives cursor 29.
            this.cursor = previous.end + Math.min(column, previous.start - 1);
        }

        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * カーソル点滅のティック (key 7 はカーソルの表示を切り替える)
     */
    public void onTick(int tick) {
        // Event kind 7 is the blink tick that processEvent uses to toggle cursorVisible.
        this.processEvent(7, tick);
    }

    /**
     * 点滅を一時停止
     */
    public void pauseBlink() {
        if (this.tickThread != null) {
            this.tickThread.pause();
        }

    }

    /**
     * 文字列の表示幅（dot 単位）を測定
     *
     * @param text text
     * @return 文字列の表示幅（dot）
     */
    int measureText(String text) {
        // Sums the width of each char in the panel's default font. Wrapping and the caret are
        // measured the same way, so their widths agree.
        this.panel.createDefaultFontSettings();
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            width += this.panel.getCharWidth(text.charAt(i));
        }

        return width;
    }

    /**
     * 状態に応じてモード表示を更新
     */
    private void updateModeIcon() {
        switch (this.state) {
            case STATE_STATUS_IDLE:
                // Controller arguments while editing: in mode 7 the first is 2 + (subMode + 1) %
                // 7, so subMode 0 gives 3 and subMode 6 gives 2, and the third is -1 only for
                // ku-ten entry.
                if (this.currentInputType == 7) {
                    host.getController().update(2 + (this.subMode + 1) % 7, 1, subMode == 6 ? -1 : 1);
                } else {
                    host.getController().update(-1, 1, -1);
                }
                break;
            case STATE_STATUS_WIDE:
                host.getController().update(-1, 0, -1);
                break;
            case STATE_STATUS_DIGIT:
            case STATE_3:
            case 4:
            case 5:
            case 6:
            case PAGE_7:
                // In the grid the first argument uses modulo 6, so subMode 5 wraps to 2.
                host.getController().update(2 + (this.subMode + 1) % 6, 1, 9);
                break;
            default:
                break;
        }

    }

    /**
     * エディター画面を開き、描画開始
     */
    public void open() {
        this.openEditor();
    }

    /**
     * 内部テキストバッファを更新
     *
     * @param text text
     */
    public void setText(String text) {
        log("TextEditor.setText:'" + text + "'\n");
        this.text = new StringBuffer(text);
        // Truncation uses maxLength, so setMode must run first; with maxLength 0 the text is
        // emptied. The cursor is not touched here, and openEditor later moves it to the end.
        if (this.text.length() > this.textLimitOf(this.text)) {
            this.text.delete(this.textLimitOf(this.text), this.text.length());
        }

        log("TextEditor.setText:_text:'" + this.text + "'\n");
    }

    /**
     * モード関連の設定値を一括反映
     *
     * @param autoCommit 終了時にテキストを反映するか
     * @param masked masked フラグ
     * @param inputType 入力種別
     * @param modeFlags 入力モードフラグ
     * @param maxLen 最大文字数
     */
    public void setMode(boolean autoCommit, boolean masked, int inputType, int modeFlags, int maxLen) {
        log("TextEditor.setMode:" + autoCommit + ":" + masked + "/" + Integer.toHexString(inputType) + "/"
                + Integer.toHexString(modeFlags) + "\n");
        this.masked = masked;
        this.autoCommit = autoCommit;
        this.shifted = false;
        this.maxLength = maxLen;
        this.inputMode = inputType;
        this.inputCapability = modeFlags;
        // Starting mode by inputMode: 1 gives 9; 2 gives modesAll[0] = 3; 4 gives modesKana[3] = 5
        // when flags are 2, else 1; 256 and 512 give modesKana[0] = 1 when flags are 4, else 5;
        // 1024 gives 8; any other value gives modesNumeric[2] = 3 when flags are 2, else 1.
        switch (this.inputMode) {
            case 1:
                this.currentInputType = 9;
                this.candidateIndex = 0;
                break;
            case INPUT_TYPE_2:
                this.candidateIndex = 0;
                this.currentInputType = modesAll[this.candidateIndex];
                break;
            case INPUT_TYPE_4:
                if (this.inputCapability == 2) {
                    this.candidateIndex = 3;
                    this.currentInputType = modesKana[this.candidateIndex];
                } else {
                    this.candidateIndex = 0;
                    this.currentInputType = modesKana[this.candidateIndex];
                }
                break;
            case INPUT_TYPE_256:
            case INPUT_TYPE_512:
                if (this.inputCapability == 4) {
                    this.candidateIndex = 0;
                    this.currentInputType = modesKana[this.candidateIndex];
                } else {
                    this.candidateIndex = 3;
                    this.currentInputType = modesKana[this.candidateIndex];
                }
                break;
            case INPUT_TYPE_1024:
                this.currentInputType = 8;
                this.candidateIndex = 0;
                break;
            default:
                if (this.inputCapability == 2) {
                    this.candidateIndex = 2;
                    this.currentInputType = modesNumeric[this.candidateIndex];
                } else {
                    this.candidateIndex = 0;
                    this.currentInputType = modesNumeric[this.candidateIndex];
                }
        }

        // Mirrors masked into maskFlag so that layout and drawing test a single int.
        if (this.masked) {
            this.maskFlag = 1;
        } else {
            this.maskFlag = 0;
        }

    }

    /**
     * カーソル直前の文字が属する表示行と行内位置を求める
     */
    void locateCursor() {
        log("TextEditor.setInterimPos:\n");
        // Checks the char just before the cursor on each visible row without stopping at the first
        // match, so the last matching row wins. With cursor 0, no row matches and cursorLine and
        // cursorOffsetInLine keep their old values.
        for (int idx = this.cursor - 1, r = 0; r < this.visibleLines; ++r) {
            if (this.isCursorOnLine(r, idx)) {
                this.cursorLine = r;
                this.cursorOffsetInLine = idx - this.lines[r].end;
            }
        }

    }

    /**
     * エディター有効フラグを設定し、無効化時は IME と点滅を止める
     *
     * @param flag 有効フラグ
     */
    public void setEnabled(boolean flag) {
        log("TextEditor.setEnable:" + flag + "\n");
        this.enabled = flag;
        // Stops IME and blink only when disabling after a tick thread exists, that is, after the
        // editor has been opened.
        if (!flag && tickThread != null) {
            this.imeHandler.reset();
            this.tickThread.stop();
        }

    }

    /**
     * レイアウト更新（処理なし）
     */
    void refreshLayout() {
    }

    /**
     * 表示行を 1 行上へスクロール
     *
     * @param savedColumn 保存中のカラム（-1 ならカーソルを動かさない）
     */
    void scrollUp(int savedColumn) {
        log("TextEditor.scrollUp:" + savedColumn + "\n");
        // The top row already starts at text offset 0, so there is nothing above to show.
        if (this.lines[0].end == 0) {
            return;
        }

        this.resetLines(this.firstLine - 1);
        CharBuffer top = this.lines[0];
        // savedColumn -1 leaves the cursor where the caller put it. Any other value places the
        // cursor in the new top row, clamped to its length minus 1, or at its start when the row
        // is empty.
        if (savedColumn != -1) {
            if (top.start == 0) {
                this.cursor = top.end;
            } else {
                this.cursor = top.end + Math.min(savedColumn, top.start - 1);
            }
        }

    }

    /**
     * 表示行を 1 行下へスクロール
     *
     * @param savedColumn 保存中のカラム（-1 ならカーソルを動かさない）
     */
    void scrollDown(int savedColumn) {
        log("TextEditor.scrollDown:" + savedColumn + "\n");
        // Unlike scrollUp, this checks no end condition; callers scroll down only when more text
        // or an empty trailing row follows.
        this.resetLines(this.firstLine + 1);
        CharBuffer bottom = this.lines[this.visibleLines - 1];
        if (savedColumn != -1) {
            if (bottom.start == 0) {
                this.cursor = bottom.end;
            } else {
                this.cursor = bottom.end + Math.min(savedColumn, bottom.start - 1);
            }
        }

    }

    /**
     * カーソルを 1 文字右へ
     */
    void moveRight() {
        log("TextEditor.right:\n");
        if (this.cursor == this.text.length()) {
            return;
        }
        ++this.cursor;
        // Only on the last screen row can the cursor leave the view. The view scrolls when the
        // cursor passes the row's end, or lands exactly on it after a newline, since that position
        // belongs to the next line. For example, a row at offset 40 with 10 chars ending in '\n'
        // and cursor 50 scrolls.
        if (this.cursorRow == this.maxLines - 1) {
            int lineEnd = this.lines[this.cursorRow].end + this.lines[this.cursorRow].start;
            if (lineEnd < this.cursor) {
                this.scrollDown(0);
            } else if (lineEnd == this.cursor && this.text.charAt(lineEnd - 1) == '\n') {
                this.scrollDown(0);
            }
        }

        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * 点滅再開
     */
    public void resumeBlink() {
        if (this.tickThread != null) {
            this.tickThread.resume();
        }

    }

    /**
     * 指定行から表示行バッファを作り直す
     *
     * @param first 先頭に表示する行番号
     */
    synchronized void resetLines(int first) {
        log("TextEditor.resetLines:" + first + "/'" + this.text + "'\n");
        this.firstLine = first;
        // Offset of wrapped line first. For a line past the end, getOffsetAt returns the text
        // length, which leaves only the trailing empty row.
        int offset = this.getOffsetAt(first);
        String source = this.text.toString();
        int length = this.text.length();
        int count = length;

        int row;
        // Clears every row's length so that rows past the text draw nothing.
        for (row = 0; row < this.maxLines; ++row) {
            this.lines[row].start = 0;
        }
        // Layout runs on a copy with '*' in place of each char except a newline, so wrapping
        // measures asterisks as they are drawn.
        if (this.maskFlag == 1) {
            char[] maskedChars = new char[count];

            for (int i = 0; i < count; ++i) {
                if (source.charAt(i) == '\n') {
                    maskedChars[i] = source.charAt(i);
                } else {
                    maskedChars[i] = '*';
                }
            }

            source = new String(maskedChars);
        }

        // count starts at the text length, so empty text skips the loop and visibleLines becomes
        // 0; after that, each pass scans at most 80 chars.
        for (row = 0; count > 0 && row < this.maxLines; ++row) {
            count = Math.min(length - offset, LINE_CHARS);
            CharBuffer line = this.lines[row];
            line.start = 0;
            line.end = offset;
            offset = this.findLineBreak(source, offset, count, screenWidth);
            // Row length is the distance to the next break. Masked rows are filled with '*' and
            // keep a closing newline so that drawEditor can strip it.
            line.start = offset - line.end;
            if (line.start != 0) {
                if (this.maskFlag == 1) {
                    Arrays.fill(line.chars, 0, line.start, '*');
                    if (source.charAt(offset - 1) == '\n') {
                        line.chars[line.start - 1] = '\n';
                    }
                } else {
                    source.getChars(line.end, line.end + line.start, line.chars, 0);
                }
            }

            // The row starts at the end of the text and is empty. It counts as a row only if the
            // text ends in '\n' or the row above is full, since that is where the cursor goes. For
            // example, "ab\n" yields rows (0, 3) and (3, 0), and visibleLines becomes 2.
            if (count == 0) {
                if (source.charAt(length - 1) == '\n') {
                    ++row;
                } else if (row > 0 && this.isLineFullAt(row - 1)) {
                    ++row;
                }
                break;
            }
        }

        this.visibleLines = row;
    }

    /**
     * バッファを再初期化し、入力モードを反映する
     *
     * @param fromStart 行を初めから数え直すか
     */
    void reset(boolean fromStart) {
        log("TextEditor.reset:'" + this.text + "'\n");
        // Back to committed mode; any interim char is treated as final.
        this.charMode = 1;
        this.maxLines = this.panel.getHeight() / ROW_HEIGHT;
        // fromStart scrolls so the end of the text is visible, as on open; otherwise the current
        // top line is kept.
        if (fromStart) {
            this.initLines();
        } else {
            this.resetLines(this.firstLine);
        }

        this.cursorRow = this.currentRow();
        this.cursorVisible = true;
        int cursorType = this.currentInputType;
        // Cursor type passed to StatusBar: modes 8 and 9 show as 6, ku-ten entry in mode 7 shows
        // as 8, any other mode shows as itself, and a shift negates it, so mode 5 shifted gives
        // -5.
        if (this.currentInputType == 8 || this.currentInputType == 9) {
            cursorType = 6;
        } else if (this.currentInputType == 7 && this.subMode == 6) {
            cursorType = 8;
        }

        if (this.shifted) {
            cursorType *= -1;
        }

        StatusBar.setCursor(cursorType);
        KeyInputMethod.setMode(this.currentInputType);
        // Mode 1 receives chars through the IME handler; every other mode has KeyInputMethod call
        // back into onChar on this editor.
        if (this.currentInputType == 1) {
            KeyInputMethod.setCurrentListener(this.imeHandler);
        } else {
            KeyInputMethod.setCurrentListener(this);
        }

    }

    /**
     * カーソル直前の 1 文字を置換
     *
     * @param newChar 新しい文字
     * @param preferUpper 最終行で溢れたらスクロールするか
     */
    void replaceChar(char newChar, boolean preferUpper) {
        log("TextEditor.replaceChar:'" + newChar + "'/" + preferUpper + "\n");
        // Replaces the char just before the cursor, which must be at least 1; this is the slot an
        // interim char occupies.
        char oldChar = this.text.charAt(this.cursor - 1);
        this.text.deleteCharAt(this.cursor - 1);
        this.text.insert(this.cursor - 1, newChar);
        // The layout is rebuilt only when a newline is added or removed; otherwise the new char is
        // patched into the cached row copy below.
        if (newChar == '\n' || oldChar == '\n') {
            this.resetLines(this.firstLine);
        }
        // On the last screen row, a committed replacement that fills the row with the cursor at or
        // past its end scrolls one line.
        if (preferUpper && this.cursorRow == this.maxLines - 1) {
            CharBuffer line = this.lines[this.cursorRow];
            if (preferUpper && this.isLineFull(line.end, line.end + line.start) && line.end + line.start <= this.cursor) {
                this.scrollDown(0);
            }
        }

        this.locateCursor();
        // Masked rows hold '*', so the real char is not copied into them.
        if (this.maskFlag == 0) {
            this.lines[this.cursorLine].chars[this.cursorOffsetInLine] = newChar;
        }

        // If the text exceeds the limit, the tail is cut, the cursor moves to the new end, and the
        // cursor row is recomputed before the repaint.
        if (this.text.length() > this.textLimitOf(this.text)) {
            this.text.delete(this.textLimitOf(this.text), this.text.length());
            this.cursor = this.text.length();
            this.locateCursor();
            this.totalLines = this.countLines();
            this.cursorRow = this.currentRow();
            this.repaint();
            return;
        }

        this.repaint();
    }

    /**
     * 画面へエディター内容を再描画
     */
    public synchronized void repaint() {
        if (!this.refreshing) {
            log("TextEditor.repaint:'" + this.text + "'\n");
        }

        if (this.panel == null) {
            return;
        }
        // The main area is drawn per state, then the status strip; both go to the panel before the
        // single repaint request.
        switch (this.state) {
            case STATE_STATUS_IDLE:
                this.drawEditor();
                break;
            case STATE_STATUS_WIDE:
                this.drawMenu();
                break;
            case STATE_STATUS_DIGIT:
            case STATE_3:
            case 4:
            case 5:
            case 6:
            case PAGE_7:
                this.drawKanji();
                break;
            default:
                break;
        }

        this.drawStatus();
        this.panel.requestRepaint();
    }

    /**
     * モード切替中のキー処理
     *
     * @param code イベント種別
     * @param forward キーコード
     * @return キーイベントを消費したら {@code true}
     */
    private boolean handleControlKey(int code, int forward) {
        // Handles the key that follows a mode change. Right (18) and left (16) step the mode
        // forward or back, 20 ends the shift, 21 cycles subMode modulo 7, and 17, 19 and 34 are
        // consumed with only a repaint.
        if (forward == 17 || forward == 19 || forward == 18 || forward == 16 || forward == 21 || forward == 20 || forward == 34) {
            if (forward != 17 && forward != 19) {
                if (forward == 18) {
                    this.shifted = true;
                    this.currentInputType = this.nextInputType(this.currentInputType, true);
                    this.reset(false);
                    this.updateModeIcon();
                } else if (forward == 16) {
                    this.shifted = true;
                    this.currentInputType = this.nextInputType(this.currentInputType, false);
                    this.reset(false);
                    this.updateModeIcon();
                } else if (forward == 20) {
                    this.shifted = false;
                    this.reset(false);
                } else if (forward != 34) {
                    if (forward == 21) {
                        this.subMode = (this.subMode + 1) % 7;
                        int cursorType = this.currentInputType;
                        if (this.subMode == 6) {
                            cursorType = 8;
                        }

                        if (this.shifted) {
                            cursorType *= -1;
                        }

                        StatusBar.setCursor(cursorType);
                        this.updateModeIcon();
                    }
                }
            }

            this.repaint();
            return true;
        } else {
            // Any other key ends the shift, and false lets processEvent handle the same key
            // normally.
            this.shifted = false;
            this.reset(false);
            return false;
        }
    }

    /**
     * メニュー表示中のキー処理（編集画面へ戻る）
     *
     * @param code イベント種別
     * @param forward キーコード
     */
    public synchronized void handleSubmode(int code, int forward) {
        // A menu event of kind 0 with code 17, 19, 20 or 34 returns to editing; all other events
        // are ignored.
        if (code == 0 && (forward == 17 || forward == 19 || forward == 20 || forward == 34)) {
            switch (forward) {
                default:
                    if (this.currentInputType != 7) {
                        this.state = 0;
                        this.updateModeIcon();
                    } else {
                        this.state = 0;
                        this.updateModeIcon();
                    }

                    this.repaint();
            }
        }
    }

    /**
     * IME 入力モード中のキー処理
     *
     * @param code イベント種別
     * @param forward キーコード
     */
    private void handleKey(int code, int forward) {
        // While the IME holds no pending text, these codes are handled here instead of by the IME:
        // 17, 19, 18 and 16 move the cursor, 34 deletes, and 33 steps the mode, resetting subMode
        // when mode 7 is reached; 21 and 22 match no branch and only lead to the repaint.
        if (!this.imeHandler.hasPendingText() && (forward == 17 || forward == 19 || forward == 18 || forward == 16
                || forward == 21 || forward == 22 || forward == 33 || forward == 34)) {
            if (forward == 17) {
                this.moveUp();
            } else if (forward == 19) {
                this.moveDown();
            } else if (forward == 18) {
                this.moveRight();
            } else if (forward == 16) {
                this.moveLeft();
            } else if (forward == 34) {
                this.deleteChar();
            } else if (forward == 33) {
                this.shifted = true;
                this.currentInputType = this.nextInputTypeDefault(this.currentInputType);
                this.reset(false);
                if (this.currentInputType == 7) {
                    this.subMode = 0;
                    this.updateModeIcon();
                } else {
                    this.updateModeIcon();
                }
            }
        } else {
            boolean handled = this.imeHandler.processEvent(code, forward);
            // Acceptance of confirm code 20 is recorded for the later commit by processEvent.
            if (forward == 20) {
                if (handled) {
                    this.inputed = true;
                } else {
                    this.inputed = false;
                }
            }
        }

        this.repaint();
    }

    /**
     * 絵文字・区点コード入力モード中のキー処理
     *
     * @param code イベント種別
     * @param forward キーコード
     * @return キーイベントを消費したら {@code true}
     */
    private boolean handleKanji(int code, int forward) {
        if (forward == 1 || forward == 2 || forward == 3 || forward == 4 || forward == 5 || forward == 6 || forward == 7 || forward == 8
                || forward == 9 || forward == 0 || forward == 11 || forward == 10 || forward == 21 || forward == 34) {
            // Codes 10 and 11 are accepted but leave digit at -1.
            int digit = -1;
            // Code 21 clears both digit buffers and moves to the next of the six tables or to
            // ku-ten entry, modulo 7.
            if (forward == 21) {
                this.hasPendingDigit = false;
                this.pendingDigits[0] = -1;
                this.pendingDigits[1] = -1;
                this.keyCount = 0;
                this.digitBuffer[0] = -1;
                this.digitBuffer[1] = -1;
                this.digitBuffer[2] = -1;
                this.digitBuffer[3] = -1;
                this.subMode = (this.subMode + 1) % 7;
                this.updateModeIcon();
            } else if (forward == 34) {
                // Backspace first removes a half-typed pictogram digit or the last ku-ten digit;
                // with no digits typed, it deletes text.
                if (this.subMode != 6) {
                    if (this.hasPendingDigit) {
                        this.pendingDigits[0] = -1;
                        this.hasPendingDigit = false;
                    } else {
                        this.deleteChar();
                    }
                } else if (this.keyCount > 0) {
                    this.digitBuffer[this.keyCount - 1] = -1;
                    --this.keyCount;
                } else {
                    this.deleteChar();
                }
            } else {
                if (forward == 1) {
                    digit = 1;
                } else if (forward == 2) {
                    digit = 2;
                } else if (forward == 3) {
                    digit = 3;
                } else if (forward == 4) {
                    digit = 4;
                } else if (forward == 5) {
                    digit = 5;
                } else if (forward == 6) {
                    digit = 6;
                } else if (forward == 7) {
                    digit = 7;
                } else if (forward == 8) {
                    digit = 8;
                } else if (forward == 9) {
                    digit = 9;
                } else if (forward == 0) {
                    digit = 0;
                }

                if (this.subMode != 6) {
                    if (!this.hasPendingDigit) {
                        this.pendingDigits[0] = digit;
                        this.hasPendingDigit = true;
                    } else {
                        this.pendingDigits[1] = digit;
                        // Two digits form a 1-based table index: 0 then 5 gives entry 4, and 9
                        // then 0 gives entry 89. Index 0, or one past the table's length, inserts
                        // nothing; the digits are cleared in every case.
                        int index = this.pendingDigits[0] * 10 + this.pendingDigits[1];
                        this.hasPendingDigit = false;
                        this.pendingDigits[0] = -1;
                        this.pendingDigits[1] = -1;
                        char[] table = null;
                        if (this.subMode >= 0 && this.subMode < 6) {
                            table = charTables[this.subMode];
                        }
                        if (index >= 1 && index <= table.length) {
                            this.onChar(table[index - 1], 1);
                        }
                    }
                } else {
                    this.digitBuffer[this.keyCount] = digit;
                    ++this.keyCount;
                    // Four digits give ku from the first two and ten from the last two; any value
                    // outside 1..94 drops all four digits without inserting.
                    if (this.keyCount == 4) {
                        int ku = this.digitBuffer[0] * 10 + this.digitBuffer[1];
                        int ten = this.digitBuffer[2] * 10 + this.digitBuffer[3];
                        if (ku >= 1 && ku <= 94 && ten >= 1 && ten <= 94) {
                            // 区点コードを Shift_JIS の 2 バイトへ変換
                            --ku;
                            --ten;
                            // Each lead byte covers two ku rows. The second row of a pair (odd
                            // after the decrement) takes the upper 94 trail values. For example,
                            // ku 16, ten 1 becomes 15 and 0, then ten becomes 94.
                            if ((ku & 1) > 0) {
                                ten += 94;
                            }

                            int lead = ku / 2;
                            // After the first 31 lead values, the lead byte jumps from the 0x81
                            // base to the 0xE0 base, following Shift_JIS lead ranges. For example,
                            // ku 16 gives 15 / 2 = 7 and 7 + 129 = 136.
                            if (lead > 30) {
                                lead += 193;
                            } else {
                                lead += 129;
                            }

                            ten += 64;
                            // Trail bytes start at 64, and value 127 is skipped because it is not
                            // a valid trail byte. For example, 94 + 64 = 158 becomes 159, so ku
                            // 16, ten 1 yields bytes 136 and 159.
                            if (ten >= 127) {
                                ++ten;
                            }

                            // The two bytes are decoded as MS932, the Shift_JIS with the NEC rows.
                            // Only the first char of the result is inserted.
                            byte[] sjis = new byte[] { (byte) lead, (byte) ten };
                            String decoded = new String(sjis, Charset.forName("MS932"));
                            this.onChar(decoded.charAt(0), 1);
                        }

                        this.keyCount = 0;
                        this.digitBuffer[0] = -1;
                        this.digitBuffer[1] = -1;
                        this.digitBuffer[2] = -1;
                        this.digitBuffer[3] = -1;
                    }
                }
            }

            this.repaint();
            return true;
        } else {
            // Any other key ends the shift, and false lets processEvent pass it to KeyInputMethod.
            this.shifted = false;
            this.reset(false);
            return false;
        }
    }

    /**
     * 絵文字一覧表示中のキー操作（方向キー / 選択 / 解除）
     *
     * @param code イベント種別
     * @param forward キーコード
     */
    public synchronized void handleCandidate(int code, int forward) {
        if (code == 0 && (forward == 17 || forward == 19 || forward == 16 || forward == 18 || forward == 20 || forward == 21
                || forward == 22 || forward == 33)) {
            // The grid has (length + 9) / 10 rows of 10 cells, and only the last row can be short;
            // for example, the 57-entry table has 6 rows, the last with 7 cells.
            char[] table = null;
            if (this.subMode >= 0 && this.subMode < 6) {
                table = charTables[this.subMode];
            }
            int col;
            int row;
            switch (forward) {
                case 16:
                    // Moves left with wrap-around. When the target cell does not exist in the
                    // short last row, the cursor goes to that row's last cell: in the 57-entry
                    // table, row 5 col 0 becomes col 57 % 10 - 1 = 6.
                    col = (this.cellCol + 9) % 10;
                    if (table.length > this.cellRow * 10 + col) {
                        this.cellCol = col;
                    } else {
                        this.cellCol = table.length % 10 - 1;
                    }

                    this.cursorVisible = false;
                    if (this.tickThread != null) {
                        this.tickThread.reset();
                    }

                    // pendingDigits shows the cell's 1-based index as two digits: row 2 col 3
                    // shows 2 and 4 (24), and row 2 col 9 shows 3 and 0 (30).
                    if (this.cellCol == 9) {
                        this.pendingDigits[0] = this.cellRow + 1;
                        this.pendingDigits[1] = 0;
                    } else {
                        this.pendingDigits[0] = this.cellRow;
                        this.pendingDigits[1] = this.cellCol + 1;
                    }
                    break;
                case 17:
                    // Moves up with wrap-around; adding the row count first keeps the modulo
                    // non-negative. If the column is missing in the short last row, the row above
                    // it is used: in the 57-entry table, row 0 col 8 goes to row 4.
                    row = (this.cellRow + (table.length + 9) / 10 - 1) % ((table.length + 9) / 10);
                    if (table.length > row * 10 + this.cellCol) {
                        this.cellRow = row;
                    } else {
                        this.cellRow = row - 1;
                    }

                    this.cursorVisible = false;
                    if (this.tickThread != null) {
                        this.tickThread.reset();
                    }

                    if (this.cellCol == 9) {
                        this.pendingDigits[0] = this.cellRow + 1;
                        this.pendingDigits[1] = 0;
                    } else {
                        this.pendingDigits[0] = this.cellRow;
                        this.pendingDigits[1] = this.cellCol + 1;
                    }
                    break;
                case 18:
                    // Moves right; past the end of a short row, the cursor wraps to col 0 of the
                    // same row.
                    col = (this.cellCol + 1) % 10;
                    if (table.length > this.cellRow * 10 + col) {
                        this.cellCol = col;
                    } else {
                        this.cellCol = 0;
                    }

                    this.cursorVisible = false;
                    if (this.tickThread != null) {
                        this.tickThread.reset();
                    }

                    if (this.cellCol == 9) {
                        this.pendingDigits[0] = this.cellRow + 1;
                        this.pendingDigits[1] = 0;
                    } else {
                        this.pendingDigits[0] = this.cellRow;
                        this.pendingDigits[1] = this.cellCol + 1;
                    }
                    break;
                case 19:
                    // Moves down; if the column is missing in the next row, the cursor wraps to
                    // row 0.
                    row = (this.cellRow + 1) % ((table.length + 9) / 10);
                    if (table.length > row * 10 + this.cellCol) {
                        this.cellRow = row;
                    } else {
                        this.cellRow = 0;
                    }

                    this.cursorVisible = false;
                    if (this.tickThread != null) {
                        this.tickThread.reset();
                    }

                    if (this.cellCol == 9) {
                        this.pendingDigits[0] = this.cellRow + 1;
                        this.pendingDigits[1] = 0;
                    } else {
                        this.pendingDigits[0] = this.cellRow;
                        this.pendingDigits[1] = this.cellCol + 1;
                    }
                    break;
                // Code 20 inserts the highlighted char as committed and returns to editing.
                case 20:
                    this.state = 0;
                    this.updateModeIcon();
                    this.onChar(table[this.cellCol + this.cellRow * 10], 1);
                    this.pendingDigits[0] = -1;
                    this.pendingDigits[1] = -1;
                    break;
                // Code 21 moves to the next table, modulo 6, so the grid never selects ku-ten
                // entry; the highlight returns to the first cell, showing 01.
                case 21:
                    this.subMode = (this.subMode + 1) % 6;
                    this.state = 2 + this.subMode;
                    this.updateModeIcon();
                    this.cellCol = 0;
                    this.cellRow = 0;
                    this.pendingDigits[0] = this.cellRow;
                    this.pendingDigits[1] = this.cellCol + 1;
                    break;
                // Code 22 leaves the grid without inserting anything.
                case 22:
                    this.state = 0;
                    this.updateModeIcon();
                    this.pendingDigits[0] = -1;
                    this.pendingDigits[1] = -1;
                    break;
                // Code 33 steps to the next input mode and returns to editing.
                case 33:
                    this.shifted = true;
                    this.currentInputType = this.nextInputType(this.currentInputType, true);
                    this.reset(false);
                    this.state = 0;
                    this.updateModeIcon();
                    this.pendingDigits[0] = -1;
                    this.pendingDigits[1] = -1;
                    break;
                default:
                    break;
            }

            this.repaint();
        }
    }

    /**
     * 入力イベントのメインディスパッチャ
     *
     * @param key イベント種別
     * @param simpleCharcode キーコード
     */
    public synchronized void processEvent(int key, int simpleCharcode) {
        if (key != 7) {
            log("TextEditor.processEvent:" + key + "/" + Integer.toHexString(simpleCharcode) + "\n");
        }
        // During a blink tick, the display is redrawn only in committed char mode, and refreshing
        // limits the redraw to the cursor row or the grid cell.
        if (key == 7) {
            this.cursorVisible = !this.cursorVisible;
            if (this.charMode == 1) {
                this.refreshing = true;
                this.repaint();
                this.refreshing = false;
            }
            return;
        }
        switch (this.state) {
            case STATE_STATUS_WIDE:
                this.handleSubmode(key, simpleCharcode);
                break;
            case STATE_STATUS_DIGIT:
            case STATE_3:
            case 4:
            case 5:
            case 6:
            case PAGE_7:
                this.handleCandidate(key, simpleCharcode);
                break;
            default:
                // Key 1 with code 20 acts only after code 20 was accepted on key 0. The line cache
                // is rebuilt before the player commits.
                if (key == 1) {
                    if (simpleCharcode == 20 && this.inputed) {
                        this.resetLineCache();
                        log("TextEditor.processEvent:" + key + "/" + simpleCharcode + " inputed?\n");
                        this.panel.getPlayer().commitPending();
                        this.inputed = false;
                    }
                } else if (key == 0) {
                    // Order matters: a pending shift sees the key first, then IME mode 1 and
                    // digit-code mode 7 take it; only keys they decline reach KeyInputMethod.
                    if (this.shifted && this.handleControlKey(key, simpleCharcode)) {
                        return;
                    }

                    if (this.currentInputType == 1) {
                        this.handleKey(key, simpleCharcode);
                        return;
                    }

                    if (this.currentInputType == 7 && this.handleKanji(key, simpleCharcode)) {
                        return;
                    }

                    // Idle state is read before the key is fed, so cursor keys move the caret only
                    // when no char was being composed before this key.
                    boolean idle = KeyInputMethod.isIdle();
                    boolean accepted = KeyInputMethod.feed(simpleCharcode);
                    log("TextEditor.processEvent:" + key + "/" + simpleCharcode + ":" + accepted + "\n");
                    if (simpleCharcode == 20) {
                        if (accepted) {
                            this.inputed = true;
                        } else {
                            this.inputed = false;
                        }

                        // Once KeyInputMethod goes idle after a confirm, reset returns charMode to
                        // committed and rebuilds the rows.
                        if (KeyInputMethod.isIdle()) {
                            this.reset(false);
                        }
                    } else if (simpleCharcode == 17 && idle) {
                        this.moveUp();
                    } else if (simpleCharcode == 19 && idle) {
                        this.moveDown();
                    } else if (simpleCharcode == 18 && idle) {
                        this.moveRight();
                    } else if (simpleCharcode == 16 && idle) {
                        this.moveLeft();
                    } else if (simpleCharcode == 33) {
                        this.shifted = true;
                        this.currentInputType = this.nextInputTypeDefault(this.currentInputType);
                        if (this.currentInputType == 7) {
                            this.subMode = 0;
                            this.updateModeIcon();
                        } else {
                            this.updateModeIcon();
                        }

                        this.reset(false);
                        this.repaint();
                    } else if (simpleCharcode == 34) {
                        // When a char was being composed, the cursor first steps back one place,
                        // then deleteChar runs.
                        if (!idle && this.cursor > 0) {
                            --this.cursor;
                        }

                        this.deleteChar();
                    } else if (simpleCharcode == 22) {
                        // In mode 7 with a pictogram table selected, code 22 opens the grid for
                        // that table with the first cell highlighted.
                        if (this.currentInputType == 7 && this.subMode != 6) {
                            this.state = 2 + this.subMode;
                            int cursorType = this.currentInputType;
                            if (this.subMode == 6) {
                                cursorType = 8;
                            }

                            if (this.shifted) {
                                cursorType *= -1;
                            }

                            StatusBar.setCursor(cursorType);
                            this.updateModeIcon();
                            this.cellCol = 0;
                            this.cellRow = 0;
                            this.pendingDigits[0] = this.cellRow;
                            this.pendingDigits[1] = this.cellCol + 1;
                        }

                        if (KeyInputMethod.isIdle()) {
                            this.reset(false);
                        }

                        this.repaint();
                    } else if (simpleCharcode == 21) {
                        // Code 21 cycles subMode modulo 7 only in mode 7; in other modes it only
                        // leads to the reset and the repaint.
                        if (this.currentInputType == 7) {
                            this.subMode = (this.subMode + 1) % 7;
                            int cursorType = this.currentInputType;
                            if (this.subMode == 6) {
                                cursorType = 8;
                            }

                            if (this.shifted) {
                                cursorType *= -1;
                            }

                            StatusBar.setCursor(cursorType);
                            this.updateModeIcon();
                        }

                        if (KeyInputMethod.isIdle()) {
                            this.reset(false);
                        }

                        this.repaint();
                    } else {
                        if (KeyInputMethod.isIdle()) {
                            this.reset(false);
                        }

                        this.repaint();
                    }
                }
        }

    }

    /**
     * テキスト全体の表示行数を数える
     *
     * @return 表示行数
     */
    int countLines() {
        log("TextEditor.numOfLines:" + this.text.length());
        int count = 0;
        int offset = 0;
        int lastLength = 0;
        int length = this.text.length();
        if (length <= 0) {
            return 0;
        }

        String source = this.text.toString();

        // Walks the wrapped lines from offset 0 the same way resetLines does, so the count matches
        // the rows it would build.
        while (true) {
            int remaining = length - offset;
            if (remaining == 0) {
                // A final newline, or a last line too full for one more 'a', adds the empty row
                // where the cursor goes. For example, "abc" counts 1 and "abc\n" counts 2.
                if (source.charAt(length - 1) == '\n') {
                    ++count;
                } else if (count > 0) {
                    String tail = source.substring(length - lastLength, length) + 'a';
                    int tailLength = tail.length();
                    if (this.findLineBreak(tail, 0, tailLength, screenWidth) != tailLength) {
                        ++count;
                    }
                }

                log("/" + count + "\n");
                return count;
            }
            int next = this.findLineBreak(source, offset, Math.min(remaining, LINE_CHARS), screenWidth);
            lastLength = next - offset;
            offset = next;
            ++count;
        }
    }

    /**
     * 画面下部のステータス行を描画
     */
    private void drawStatus() {
        Title.measureTitle(this.panel, "文字入力");
        Color white = new Color(255, 255, 255);
        Color black = new Color(0, 0, 0);
        switch (this.state) {
            case STATE_STATUS_IDLE:
                // The bottom 12-pixel strip is always cleared. In digit-code modes, it shows the
                // mode label at x 24, then the four ku-ten digits from x 96 or the two pictogram
                // digits from x 108.
                if (this.currentInputType == 7) {
                    this.panel.setDrawColor(white);
                    this.panel.fillRectangle(0, this.panel.getHeight() - 12, this.panel.getWidth(),
                            12);
                    this.panel.setDrawColor(black);
                    this.panel.drawStringAt(this.modeLabels[this.subMode], 24,
                            this.panel.getHeight() - 12);
                    if (this.subMode == 6) {
                        this.drawModeDigits(this.digitBuffer, 96, this.panel.getHeight() - 12);
                    } else {
                        this.drawModeDigits(this.pendingDigits, 108, this.panel.getHeight() - 12);
                    }
                } else {
                    this.panel.setDrawColor(white);
                    this.panel.fillRectangle(0, this.panel.getHeight() - 12, this.panel.getWidth(),
                            12);
                }
                break;
            case STATE_STATUS_WIDE:
                this.panel.setDrawColor(white);
                this.panel.fillRectangle(0, this.panel.getHeight() - 12, this.panel.getWidth(),
                        12);
                break;
            case STATE_STATUS_DIGIT:
            case STATE_3:
            case 4:
            case 5:
            case 6:
            case PAGE_7:
                this.panel.setDrawColor(white);
                this.panel.fillRectangle(0, this.panel.getHeight() - 12, this.panel.getWidth(),
                        12);
                this.panel.setDrawColor(black);
                this.panel.drawStringAt(this.modeLabels[this.subMode], 24,
                        this.panel.getHeight() - 12);
                if (this.subMode == 6) {
                    this.drawModeDigits(this.digitBuffer, 96, this.panel.getHeight() - 12);
                } else {
                    this.drawModeDigits(this.pendingDigits, 108, this.panel.getHeight() - 12);
                }
                break;
            default:
                break;
        }

    }

    /**
     * カーソルを 1 文字左へ
     */
    void moveLeft() {
        log("TextEditor.left:\n");
        if (this.cursor == 0) {
            return;
        }
        --this.cursor;
        // Stepping before the first visible char scrolls up one line; -1 keeps the cursor where it
        // was just placed.
        if (this.cursor < this.lines[0].end) {
            this.scrollUp(-1);
        }

        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * 指定範囲の文字列が表示幅いっぱいか（もう 1 文字入らないか）判定
     *
     * @param start 開始
     * @param end 終了
     * @return いっぱいなら true
     */
    boolean isLineFull(int start, int end) {
        log("TextEditor.isLineFull:" + start + "/" + end + "\n");
        String source = this.text.toString();
        // Appends 'a' and asks findLineBreak whether everything still fits. A range ending in '\n'
        // also counts as full, because the break falls right after the newline, before the 'a'.
        String probe = source.substring(start, end) + 'a';
        int probeLength = probe.length();
        if (this.findLineBreak(probe, 0, probeLength, screenWidth) == probeLength) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 指定表示行が表示幅いっぱいか判定
     *
     * @param lineIdx 対象行番号
     * @return いっぱいなら true
     */
    boolean isLineFullAt(int lineIdx) {
        log("TextEditor.isLineFull:" + lineIdx + "\n");
        return this.isLineFull(this.lines[lineIdx].end, this.lines[lineIdx].end + this.lines[lineIdx].start);
    }

    /**
     * 有効状態を返す
     *
     * @return 有効状態
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 指定位置が指定表示行に含まれるか判定
     *
     * @param lineIdx 対象行番号
     * @param cursor テキスト中の位置
     * @return 含まれれば true
     */
    boolean isCursorOnLine(int lineIdx, int cursor) {
        log("TextEditor.ipAtLine:" + lineIdx + "/" + cursor + "\n");
        CharBuffer line = this.lines[lineIdx];
        int lineEnd = line.end + line.start;
        // A position belongs to a row when it lies inside the row, or the row is empty and starts
        // there. The text's end counts on its final row unless that row is full or ends in '\n',
        // since the empty row below then holds it.
        if (cursor < line.end) {
            return false;
        } else if (line.end == lineEnd && lineEnd == cursor) {
            return true;
        } else if (line.end <= cursor && cursor < lineEnd) {
            return true;
        } else if (lineEnd == this.text.length()) {
            if (this.isLineFullAt(lineIdx)) {
                return false;
            } else {
                return this.text.charAt(lineEnd - 1) != '\n';
            }
        } else {
            return false;
        }
    }

    /**
     * カーソルが指定表示行にあるか判定
     *
     * @param lineIdx 対象行番号
     * @return カーソルが指定行にあれば true
     */
    boolean isCursorInLine(int lineIdx) {
        return this.isCursorOnLine(lineIdx, this.cursor);
    }

    /**
     * カーソル位置に文字列を挿入（再描画しない）
     *
     * @param input input
     */
    public void insertString(String input) {
        StringBuffer original = this.text;
        // Inserts, cuts the text to the limit, then clamps the cursor. With limit 5, "abcd" with
        // the cursor at 4 plus "xyz" gives "abcdx" and cursor 5.
        this.text.insert(this.cursor, input);
        if (this.text.length() > this.textLimitOf(this.text)) {
            this.text.delete(this.textLimitOf(this.text), this.text.length());
        }
        this.cursor += input.length();
        if (this.cursor > this.textLimitOf(this.text)) {
            this.cursor = this.textLimitOf(this.text);
        }

        // The first cursor-row lookup uses the old rows only to decide whether the cursor sits on
        // the last screen row; after the rows are rebuilt or scrolled, it is repeated.
        this.locateCursor();
        this.totalLines = this.countLines();
        this.cursorRow = this.currentRow();
        if (this.cursorRow == this.maxLines - 1) {
            CharBuffer line = this.lines[this.cursorRow];
            // On the last screen row, the view scrolls when the text up to the cursor fills the
            // row and the cursor is at or past its end; otherwise the same top line is kept.
            if (true && this.isLineFull(line.end, this.cursor) && line.end + line.start <= this.cursor) {
                this.scrollDown(0);
            } else {
                this.resetLines(this.firstLine);
            }
        } else {
            this.resetLines(this.firstLine);
        }

        this.locateCursor();
        this.totalLines = this.countLines();
        this.cursorRow = this.currentRow();
    }

    /**
     * カーソル位置に文字列を挿入して再描画
     *
     * @param text text
     */
    public void insertText(String text) {
        log("TextEditor.insertText:'" + text + "'\n");
        StringBuffer original = this.text;
        // Same sequence as insertString, followed by a repaint.
        this.text.insert(this.cursor, text);
        if (this.text.length() > this.textLimitOf(this.text)) {
            this.text.delete(this.textLimitOf(this.text), this.text.length());
        }
        this.cursor += text.length();
        if (this.cursor > this.textLimitOf(this.text)) {
            this.cursor = this.textLimitOf(this.text);
        }

        this.locateCursor();
        this.totalLines = this.countLines();
        this.cursorRow = this.currentRow();
        if (this.cursorRow == this.maxLines - 1) {
            CharBuffer line = this.lines[this.cursorRow];
            if (true && this.isLineFull(line.end, this.cursor) && line.end + line.start <= this.cursor) {
                this.scrollDown(0);
            } else {
                this.resetLines(this.firstLine);
            }
        } else {
            this.resetLines(this.firstLine);
        }

        this.locateCursor();
        this.totalLines = this.countLines();
        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * カーソル位置に挿入
     *
     * @param newChar 挿入文字
     * @param preferUpper 最終行で溢れたらスクロールするか
     */
    void insertChar(char newChar, boolean preferUpper) {
        log("TextEditor.insertChar:'" + newChar + "'/" + preferUpper + "\n");
        // A cursor past the limit is pulled back, and the char before it is overwritten instead of
        // a new one being inserted.
        if (this.cursor > this.textLimitOf(this.text)) {
            this.cursor = this.textLimitOf(this.text);
            this.replaceChar(newChar, preferUpper);
        } else {
            this.text.insert(this.cursor, newChar);
            ++this.cursor;
            // At the limit, the inserted char is cut again from the end. With limit 3, "abc" with
            // the cursor at 3 plus 'd' stays "abc" with the cursor at 3.
            if (this.text.length() > this.textLimitOf(this.text)) {
                this.text.delete(this.textLimitOf(this.text), this.text.length());
                if (this.cursor >= this.textLimitOf(this.text)) {
                    this.cursor = this.textLimitOf(this.text);
                }
            }

            if (this.cursorRow == this.maxLines - 1) {
                CharBuffer line = this.lines[this.cursorRow];
                // preferUpper is false for interim chars, so composing a char never scrolls; only
                // committed input moves the view down.
                if (preferUpper && this.isLineFull(line.end, this.cursor) && line.end + line.start <= this.cursor) {
                    this.scrollDown(0);
                } else {
                    this.resetLines(this.firstLine);
                }
            } else {
                this.resetLines(this.firstLine);
            }

            this.locateCursor();
            this.totalLines = this.countLines();
            this.cursorRow = this.currentRow();
            this.refreshLayout();
            this.repaint();
        }

    }

    /**
     * 挿入操作の公開エントリ
     *
     * @param newChar 文字
     */
    void typeChar(char newChar) {
        log("TextEditor.insertChar:" + newChar + "\n");
        // Inserts as a committed char, which may scroll.
        this.insertChar(newChar, true);
    }

    /**
     * 末尾が見えるように表示行を初期化
     */
    void initLines() {
        log("TextEditor.initLines:'" + this.text + "'\n");
        this.totalLines = this.countLines();
        if (this.maxLines < this.totalLines) {
            this.resetLines(this.totalLines - this.maxLines);
        } else {
            this.resetLines(0);
        }

    }

    /**
     * 未確定文字を受け取り、表示行を作り直す
     *
     * @param newChar 文字
     */
    void onInterimChar(char newChar) {
        log("TextEditor.gotInterimChar:" + newChar + "\n");
        // Only rebuilds the rows from the current top line.
        this.resetLines(this.firstLine);
    }

    /**
     * フォント幅を返す
     *
     * @return フォント幅
     */
    public int getFontWidth() {
        return this.fontWidth;
    }

    /**
     * text の文字数上限を返す
     *
     * @param text text
     * @return 文字数上限
     */
    int textLimitOf(StringBuffer text) {
        return this.getTextLimit(text.toString());
    }

    /**
     * text の文字数上限を返す
     *
     * @param text text
     * @return 文字数上限
     */
    int getTextLimit(String text) {
        // The limit is maxLength whatever the text holds; limitWidth does not affect the result.
        int limitWidth = this.maxLength * defaultCharWidth;
        int limit = this.maxLength;
        log("TextEditor.getTextLimitLength:(" + this.maxLength + ")'" + text + "'/" + limit);
        return limit;
    }

    /**
     * 現在バッファを取得
     *
     * @return 現在バッファ
     */
    public String getText() {
        log("TextEditor.getText:'" + this.text.toString() + "'\n");
        return this.text.toString();
    }

    /**
     * 指定行に対応する text オフセットを返す
     *
     * @param row 行番号
     * @return 指定行に対応する text オフセット
     */
    int getOffsetAt(int row) {
        log("TextEditor.getOffsetAt:" + row + "\n");
        int length = this.text.length();
        int next = 0;
        int offset = 0;
        String source = this.text.toString();

        for (int i = 0; i <= row; ++i) {
            int remaining = length - next;
            offset = next;
            if (remaining == 0) {
                break;
            }

            next = this.findLineBreak(source, next, Math.min(remaining, LINE_CHARS), screenWidth);
        }

        return offset;
    }

    /**
     * 指定幅で改行する位置を取得
     *
     * @param text text
     * @param offset 開始オフセット
     * @param len 調べる文字数
     * @param maxWidth 最大幅
     * @return 次の行の開始オフセット
     */
    int findLineBreak(String text, int offset, int len, int maxWidth) {
        log("TextEditor.getLineBreak:'" + text + "' " + offset + "," + len + "," + maxWidth + "\n");
        this.panel.createDefaultFontSettings();
        int width = 0;

        int i;
        for (i = 0; i < len; ++i) {
            char ch = text.charAt(offset + i);
            // Chars below ' ' have no width, so a newline never triggers the width break.
            if (ch >= ' ') {
                width += this.panel.getCharWidth(ch);
            }

            // The row ends before the char that overflows. With maxWidth 20 and 6-pixel chars,
            // "abcd" breaks after 3 chars, because the fourth would make 24.
            if (width > maxWidth) {
                return offset + i;
            }

            // A newline ends the row and stays on it, so the next row starts after it.
            if (ch == '\n') {
                return offset + i + 1;
            }
        }

        return offset + i;
    }

    /**
     * フォント高さを返す
     *
     * @return フォント高さ
     */
    public int getFontHeight() {
        return this.fontHeight;
    }

    /**
     * エディター終了時の処理（IME 確定とテキストの反映）
     *
     * @param textBox textBox
     */
    public void onExit(TextBox textBox) {
        // Pending IME text is committed first, so it becomes part of the text written below.
        if (this.state == 0 && this.currentInputType == 1 && this.imeHandler.hasPendingText()) {
            this.imeHandler.commit();
        }

        StatusBar.setCursor(0);
        this.host.getController().setActive(false);
        this.host.getController().flush();
        // applyInputSettings returns true, so the label is written exactly when autoCommit is set;
        // modified records whether the label actually changed.
        if (this.autoCommit && this.applyInputSettings(this.inputMode, this.getText())) {
            if (this.getText().compareTo(textBox.getLabel()) != 0) {
                this.modified = true;
            }

            textBox.setLabel(this.getText());
        }

        // The TextBox is always tagged, hidden and sent events 9 and 5, whether or not its label
        // was written.
        textBox.setTag(3);
        textBox.hide();
        textBox.sendEvent(9, 0);
        textBox.sendEvent(5, 0);
    }

    /**
     * 編集画面を描画
     */
    private void drawEditor() {
        int baseX = 0;
        int titleHeight = Title.measureTitle(this.panel, "文字入力");
        int lineWidth = screenWidth;
        this.panel.getDrawColor();
        String source = this.text.toString();
        Color black = new Color(0, 0, 0);
        Color white = new Color(255, 255, 255);
        this.panel.setDrawColor(white);
        // The caret is computed before clearing, and computed again below if the view scrolls for
        // the IME.
        int[] caret = this.computeCaret(source, baseX, titleHeight);
        int caretX = caret[0];
        int caretY = caret[1];
        int caretWidth = caret[2];
        // A blink refresh clears only the cursor row; a full repaint clears everything between the
        // title and the status strip, then redraws the title.
        if (this.refreshing) {
            if (!this.imeHandler.hasPendingText()) {
                this.panel.fillRectangle(0, titleHeight + 12 * this.cursorRow, this.panel.getWidth(),
                        12);
            } else {
                this.panel.fillRectangle(0, titleHeight + 12 * this.cursorRow, this.panel.getWidth(),
                        12);
            }
        } else {
            this.panel.fillRectangle(0, titleHeight, this.panel.getWidth(),
                    this.panel.getHeight() - titleHeight - 12);
            Title.drawTitle(this.panel, "文字入力");
        }

        int imeLines = this.imeHandler.getLineCount(this.panel, caretX, caretY);
        if (!this.refreshing && this.imeHandler.hasPendingText()) {
            log("TextEditor.repaint: IME Lines:" + imeLines + "\n");
            // If the IME lines below the cursor would run past the bottom, the view scrolls so
            // they fit: with 20 rows, 3 IME lines and cursor row 18, the top line moves down by 18
            // - 16 = 2.
            if (imeLines + this.cursorRow >= this.maxLines && imeLines < this.maxLines) {
                this.resetLines(this.firstLine + this.cursorRow - (this.maxLines - imeLines - 1));
                this.totalLines = this.countLines();
                this.cursorRow = this.currentRow();
                caret = this.computeCaret(source, baseX, titleHeight);
                caretX = caret[0];
                caretY = caret[1];
                caretWidth = caret[2];
            }
        }

        this.panel.setFontSettings(this.panel.createDefaultFontSettings());
        this.panel.setDrawColor(black);
        // Text rows are skipped when the IME needs the whole screen. A closing newline is not
        // drawn, and a blink refresh draws only the cursor row.
        if (imeLines < this.maxLines) {
            int y = titleHeight;
            new StringBuffer();

            for (int row = 0; row < this.visibleLines; ++row) {
                int count = this.lines[row].start;
                if (count != 0) {
                    if (this.lines[row].chars[count - 1] == '\n') {
                        --count;
                    }

                    if (!this.refreshing || this.refreshing && row == this.cursorRow) {
                        this.panel.drawString(new String(this.lines[row].chars).substring(0, count), baseX, y,
                                this.drawColor);
                    }
                }

                y += 12;
            }
        }

        // An interim char is marked with an underline at the baseline. Otherwise, a visible cursor
        // is a 12-pixel block with the char under it redrawn on top, or '*' when masked;
        // pictograms are not redrawn.
        if (this.charMode == 2) {
            this.panel.drawLine(caretX, caretY, caretX + caretWidth, caretY);
        } else if (this.cursorVisible) {
            this.panel.fillRectangle(caretX, caretY, caretWidth, 12);
            if (this.text.length() > this.cursor) {
                char ch = this.text.charAt(this.cursor);
                if (this.maskFlag == 1 && ch != '\n') {
                    ch = '*';
                }

                this.panel.setDrawColor(new Color(255, 255, 255));
                if (!PictoGlyphs.isPictoChar(ch)) {
                    this.panel.drawChar(ch, caretX, caretY, this.drawColor);
                }
            }
        }

        if (this.imeHandler.hasPendingText()) {
            this.imeHandler.draw(this.panel, caretX, caretY);
        }

        if (!this.refreshing) {
            log("TextEditor.repaint:update/'" + this.text + "'\n");
        }

    }

    /**
     * メニュー画面を描画
     */
    private void drawMenu() {
        int baseX = 0;
        int titleHeight = Title.measureTitle(this.panel, "文字入力");
        int lineWidth = screenWidth;
        this.panel.getDrawColor();
        String source = this.text.toString();
        Color black = new Color(0, 0, 0);
        Color white = new Color(255, 255, 255);
        this.panel.setDrawColor(white);
        int[] caret = this.computeCaret(source, baseX, titleHeight);
        int caretX = caret[0];
        int caretY = caret[1];
        int caretWidth = caret[2];
        this.panel.setDrawColor(white);
        this.panel.fillRectangle(0, titleHeight, this.panel.getWidth(), this.panel.getHeight() - titleHeight);
        Title.drawTitle(this.panel, "メニュー");
        this.panel.setDrawColor(black);

        // Nine rows of icon at x 0 and label at x 12, one per 12-pixel row.
        for (int i = 0; i < 9; ++i) {
            this.panel.drawStringAt(this.menuLabels[i], 12, titleHeight + 12 * i);
            this.panel.drawImageAt(0, titleHeight + 12 * i, menuIcons[i]);
        }

    }

    /**
     * 絵文字選択表を描画
     */
    private void drawSymbols() {
        int baseX = 0;
        int titleHeight = Title.measureTitle(this.panel, "文字入力");
        int lineWidth = screenWidth;
        this.panel.getDrawColor();
        this.text.toString();
        Color black = new Color(0, 0, 0);
        Color white = new Color(255, 255, 255);
        this.panel.setDrawColor(white);
        this.panel.setDrawColor(black);
        char[] table;
        // With subMode 6, the first table is drawn.
        if (this.subMode >= 0 && this.subMode < 6) {
            table = charTables[this.subMode];
        } else {
            table = charTables[0];
        }

        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 10; ++col) {
                // Each cell that exists and has variants in PictoGlyphs is redrawn; the
                // highlighted cell is drawn solid black while the cursor is visible.
                if (table.length > row * 10 + col && PictoGlyphs.hasVariants(table[row * 10 + col])) {
                    if (this.cursorVisible && this.cellCol == col && this.cellRow == row) {
                        this.panel.setDrawColor(black);
                        this.panel.fillRectangle(col * 12, titleHeight + row * 12, 12, 12);
                    } else {
                        this.panel.setDrawColor(white);
                        this.panel.fillRectangle(col * 12, titleHeight + row * 12, 12, 12);
                        this.panel.drawChar(table[col + row * 10], col * 12,
                                row * 12 + titleHeight, this.drawColor);
                    }
                }
            }
        }

    }

    /**
     * 絵文字一覧を描画
     */
    private void drawKanji() {
        int baseX = 0;
        int titleHeight = Title.measureTitle(this.panel, "文字入力");
        int top = titleHeight;
        int lineWidth = screenWidth;
        this.panel.getDrawColor();
        this.text.toString();
        Color black = new Color(0, 0, 0);
        Color white = new Color(255, 255, 255);
        this.panel.setDrawColor(white);
        if (!this.refreshing) {
            this.panel.setDrawColor(white);
            this.panel.fillRectangle(0, top, this.panel.getWidth(),
                    this.panel.getHeight() - top - titleHeight);
            Title.drawTitle(this.panel, "絵文字一覧");
        }

        this.panel.setDrawColor(black);
        char[] table = null;
        if (this.subMode >= 0 && this.subMode < 6) {
            table = charTables[this.subMode];
        }
        // A full repaint draws up to nine rows of 10 chars and stops after the last row that holds
        // chars; a blink refresh skips this and redraws only the highlighted cell below.
        if (!this.refreshing) {
            for (int row = 0; row < 9; ++row) {
                if (row * 10 + 10 < table.length) {
                    this.panel.drawString(String.copyValueOf(table, row * 10, 10), 0, row * 12 + top,
                            this.drawColor);
                } else {
                    if (row * 10 >= table.length) {
                        return;
                    }

                    int count = table.length - row * 10;
                    this.panel.drawString(String.copyValueOf(table, row * 10, count), 0, row * 12 + top,
                            this.drawColor);
                }
            }
            return;
        }

        if (this.cursorVisible) {
            this.panel.setDrawColor(black);
            this.panel.fillRectangle(this.cellCol * 12, top + this.cellRow * 12, 12, 12);
        } else {
            this.panel.setDrawColor(white);
            this.panel.fillRectangle(this.cellCol * 12, top + this.cellRow * 12, 12, 12);
            this.panel.drawChar(table[this.cellCol + this.cellRow * 10], this.cellCol * 12,
                    this.cellRow * 12 + top, this.drawColor);
        }

    }

    /**
     * 入力中のコード桁を描画（未入力は '_'）
     *
     * @param digits 桁の値
     * @param codeTable 描画 x 座標
     * @param offset 描画 y 座標
     */
    private void drawModeDigits(int[] digits, int codeTable, int offset) {
        for (int i = 0; i < digits.length; ++i) {
            if (digits[i] != -1) {
                // Each digit is drawn as '0' + digit, 6 pixels apart; an empty slot shows '_', so
                // pending digits {2, -1} show "2_".
                this.panel.drawChar((char) (digits[i] + 48), codeTable + i * 6, offset);
            } else {
                this.panel.drawChar('_', codeTable + i * 6, offset);
            }
        }

    }

    /**
     * カーソルを 1 行下へ移動
     */
    void moveDown() {
        log("TextEditor.down:\n");
        // There is nothing to move to when no rows are laid out or the cursor is at the end.
        if (this.visibleLines == 0) {
            return;
        }
        if (this.cursor == this.text.length()) {
            return;
        }
        int column = this.cursor - this.lines[this.cursorRow].end;
        // On the last screen row, the view scrolls when text or an empty line after a newline
        // follows; otherwise the cursor goes to the end of the text.
        if (this.cursorRow == this.maxLines - 1) {
            int lineEnd = this.lines[this.cursorRow].end + this.lines[this.cursorRow].start;
            if (lineEnd < this.text.length()) {
                this.scrollDown(column);
            } else if (lineEnd == this.text.length() && this.text.charAt(lineEnd - 1) == '\n') {
                this.scrollDown(column);
            } else {
                this.cursor = this.text.length();
            }
        } else {
            CharBuffer next = this.lines[this.cursorRow + 1];
            if (next.start == 0) {
                this.cursor = next.end;
            } else {
                // Same clamp as in moveUp: the cursor keeps its column but stays inside the next
                // row.
                this.cursor = next.end + Math.min(column, next.start - 1);
            }
        }

        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * ログ出力（処理なし）
     *
     * @param str str
     */
    public static void log(String str) {
    }

    /**
     * カーソル位置の 1 文字を削除
     */
    void deleteChar() {
        log("TextEditor.deleteChar:\n");
        int length = this.text.length();
        if (length == 0) {
            return;
        }
        // At the end of the text, or while composing, the char before the cursor is removed like a
        // backspace; otherwise the char under the cursor is removed and the cursor stays. For
        // example, "abc" with cursor 1 becomes "ac".
        if (this.cursor == length || this.charMode == 2) {
            this.text.deleteCharAt(this.cursor - 1);
        } else {
            this.text.deleteCharAt(this.cursor);
            this.edited = true;
        }

        // Only the backspace case moves the cursor, scrolling up when it leaves the top row.
        if (this.cursor == length) {
            --this.cursor;
            if (this.cursor < this.lines[0].end) {
                this.scrollUp(-1);
            } else {
                this.resetLines(this.firstLine);
            }
        } else {
            this.resetLines(this.firstLine);
        }

        this.totalLines = this.countLines();
        this.cursorRow = this.currentRow();
        this.refreshLayout();
        this.repaint();
    }

    /**
     * カーソルのある表示行を探す
     *
     * @return 表示行番号
     */
    int currentRow() {
        log("TextEditor.currentRow:" + this.visibleLines + "/" + this.cursor + "\n");

        int row;
        // Returns the first row holding the cursor. If none does, it returns the last visible row,
        // or 0 when no rows are laid out.
        for (row = 0; row < this.visibleLines; ++row) {
            if (this.isCursorInLine(row)) {
                return row;
            }
        }

        if (row > 0 && row == this.visibleLines) {
            --row;
        }

        return row;
    }

    /**
     * 入力種別に応じて次（または前）の入力モードを選ぶ
     *
     * @param input 現在の入力モード
     * @param forward true なら次、false なら前
     * @return 新しい入力モード
     */
    public int nextInputType(int input, boolean forward) {
        int step;
        if (!forward) {
            step = -1;
        } else {
            step = 1;
        }

        int result;
        switch (this.inputMode) {
            case 1:
                result = 9;
                this.candidateIndex = 0;
                break;
            case INPUT_TYPE_2:
                if (this.candidateIndex >= 0 && this.candidateIndex < modesAll.length) {
                    // Adding the list length before the modulo keeps a backward step non-negative:
                    // from index 0 in modesKana, (0 + 5 - 1) % 5 = 4 gives mode 6.
                    this.candidateIndex = (this.candidateIndex + modesAll.length + step) % modesAll.length;
                    result = modesAll[this.candidateIndex];
                } else {
                    this.candidateIndex = 0;
                    result = modesAll[this.candidateIndex];
                }
                break;
            case INPUT_TYPE_4:
            case INPUT_TYPE_256:
            case INPUT_TYPE_512:
                if (this.candidateIndex >= 0 && this.candidateIndex < modesKana.length) {
                    this.candidateIndex = (this.candidateIndex + modesKana.length + step) % modesKana.length;
                    result = modesKana[this.candidateIndex];
                } else {
                    this.candidateIndex = 0;
                    result = modesKana[this.candidateIndex];
                }
                break;
            case INPUT_TYPE_1024:
                result = 8;
                this.candidateIndex = 0;
                break;
            default:
                if (this.candidateIndex >= 0 && this.candidateIndex < modesNumeric.length) {
                    this.candidateIndex = (this.candidateIndex + modesNumeric.length + step) % modesNumeric.length;
                    result = modesNumeric[this.candidateIndex];
                } else {
                    this.candidateIndex = 0;
                    result = modesNumeric[this.candidateIndex];
                }
        }

        // Entering mode 7 clears both digit buffers, so no half-typed code carries over.
        if (result == 7) {
            this.hasPendingDigit = false;
            this.pendingDigits[0] = -1;
            this.pendingDigits[1] = -1;
            this.keyCount = 0;
            this.digitBuffer[0] = -1;
            this.digitBuffer[1] = -1;
            this.digitBuffer[2] = -1;
            this.digitBuffer[3] = -1;
        }

        return result;
    }

    /**
     * 次の入力モードを選ぶ
     *
     * @param input 現在の入力モード
     * @return 新しい入力モード
     */
    public int nextInputTypeDefault(int input) {
        return this.nextInputType(input, true);
    }

    /**
     * 各入力種別でテキストを検査する（結果は常に true）
     *
     * @param inputType 入力種別
     * @param text text
     * @return 常に true
     */
    public boolean applyInputSettings(int inputType, String text) {
        // Slot 0 stays 0, so ErrorDisplay.isAllowed is called for types 0, 256, 512, 4, 1024 and 2
        // in that order.
        int[] types = new int[6];
        types[1] = 256;
        types[2] = 512;
        types[3] = 4;
        types[4] = 1024;
        types[5] = 2;

        for (int i = 0; i < types.length; i++) {
            ErrorDisplay.isAllowed(types[i], text);
        }

        return true;
    }

    /**
     * 変更があればテキストボックスへ通知する
     *
     * @param textBox textBox
     */
    public void onCommand(TextBox textBox) {
        // Events are sent only when the last onExit changed the TextBox label.
        if (this.modified) {
            textBox.sendEvent(5, 0);
            textBox.sendEvent(4, 0);
        }

    }

    /**
     * 入力文字を受け取る（1: 確定、2: 未確定）
     *
     * @param simpleCharcode 文字
     * @param currentState 文字の状態
     */
    public void onChar(char simpleCharcode, int currentState) {
        log("TextEditor.charReady:" + simpleCharcode + "/" + currentState + "\n");
        int previousMode = this.charMode;
        this.charMode = currentState;
        // A committed char replaces the interim char in place when one is showing, otherwise it is
        // inserted; an interim char inserts a placeholder after committed input and overwrites it
        // after interim input. So interim 'a', interim 'b', then committed 'c' leaves a single
        // 'c'.
        if (currentState == 1) {
            if (previousMode == 2) {
                this.replaceChar(simpleCharcode, true);
            } else {
                this.insertChar(simpleCharcode, true);
            }

            this.edited = true;
        } else if (currentState == 2) {
            if (previousMode == 1) {
                this.insertChar(simpleCharcode, false);
            } else {
                this.replaceChar(simpleCharcode, false);
            }
        }

    }

    /**
     * カーソルの描画位置と幅を求める
     *
     * @param source 表示テキスト
     * @param baseX 基準 x 座標
     * @param baseY 基準 y 座標
     * @return { x, y, 幅 }
     */
    int[] computeCaret(String source, int baseX, int baseY) {
        int[] result = new int[3];
        int y;
        int x;
        int width;
        // In interim mode, x is measured up to the interim char on its own row, y drops by the
        // font ascent so the underline sits on the baseline, and the width is that char's width.
        if (this.charMode == 2) {
            int interimX;
            if (this.maskFlag == 1) {
                interimX = this.charsWidth(this.lines[this.cursorLine].chars, 0,
                        this.cursorOffsetInLine);
            } else {
                int start = this.lines[this.cursorLine].end;
                int end = this.lines[this.cursorLine].end + this.cursorOffsetInLine;
                String prefix = source.substring(start, end);
                interimX = this.measureText(prefix);
            }

            y = baseY + 12 * this.cursorLine + this.panel.getFontAscent(this.panel.getFontSettings());
            x = baseX + interimX;
            width = this.charWidth(this.lines[this.cursorLine].chars[this.cursorOffsetInLine]);
        } else {
            int column = this.cursor - this.lines[this.cursorRow].end;
            int offsetX;
            // In committed mode, the caret takes the width of the char under it, or the default
            // width when there is none, the char is a newline, or the text is masked.
            if (this.text.length() == 0) {
                width = defaultCharWidth;
                offsetX = 0;
            } else {
                if (this.maskFlag == 1) {
                    width = defaultCharWidth;
                } else if (this.cursor == this.text.length()) {
                    width = defaultCharWidth;
                } else {
                    char ch = source.charAt(this.cursor);
                    if (ch == '\n') {
                        width = defaultCharWidth;
                    } else {
                        width = this.charWidth(ch);
                    }
                }

                if (this.maskFlag == 1) {
                    offsetX = this.charsWidth(this.lines[this.cursorRow].chars, 0, column);
                } else {
                    String prefix = source.substring(this.lines[this.cursorRow].end, this.lines[this.cursorRow].end + column);
                    offsetX = this.measureText(prefix);
                }
            }

            x = baseX + offsetX;
            y = baseY + 12 * this.cursorRow;
            // A caret at or past the right edge wraps to the start of the next row.
            if (screenWidth <= x) {
                x = baseX;
                y = baseY + 12 * (this.cursorRow + 1);
            }
        }

        result[0] = x;
        result[1] = y;
        result[2] = width;
        return result;
    }

    /**
     * 行キャッシュ（開始位置と文字数）を作り直す
     */
    final void resetLineCache() {
        log("TextEditor._resetLines:\n");
        int offset = 0;
        // Uses a narrower width than the display rows and no 80-char cap per line, so this cache
        // can break lines differently from lines.
        int maxWidth = this.fontWidth - 6;
        String source = this.text.toString();
        int remaining = source.length();
        this.totalLines = 0;

        for (int row = 0; row < 100; ++row) {
            int next = this.findLineBreak(source, offset, remaining, maxWidth);
            // No progress means the end of the text, and the row count becomes totalLines.
            if (next == offset) {
                this.totalLines = row;
                break;
            }

            remaining -= next - offset;
            this.lineStart[row] = offset;
            // The stored length excludes a closing newline.
            if (next >= 1 && source.charAt(next - 1) == '\n') {
                this.lineLength[row] = next - offset - 1;
            } else {
                this.lineLength[row] = next - offset;
            }

            offset = next;
        }

    }

    /**
     * エディターを開き、点滅スレッドを開始する
     */
    void openEditor() {
        log("TextEditor._open:'" + this.text + "'\n");
        softKeyLabels[0] = SoftKeyPanel.getSoftKeyLabel(0);
        softKeyLabels[1] = SoftKeyPanel.getSoftKeyLabel(2);
        softKeyLabels[2] = SoftKeyPanel.getSoftKeyLabel(1);
        // Editing state must be set before updateModeIcon and drawStatus read it.
        this.state = STATE_STATUS_IDLE;
        this.host.getController().setActive(true);
        this.updateModeIcon();
        this.drawStatus();
        if (this.text == null) {
            this.text = new StringBuffer("");
        }

        // The cursor starts at the end, and reset(true) scrolls so that end is visible.
        this.cursor = this.text.length();
        if (this.masked) {
            this.maskFlag = 1;
        } else {
            this.maskFlag = 0;
        }

        this.reset(true);
        this.openCount = 0;
        this.refreshLayout();
        this.refreshing = false;
        // Each open starts a new tick thread and leaves the earlier one in place;
        // setEnabled(false) stops only the current one.
        this.tickThread = new TickThread(this, this);
        this.worker = new Thread(this.tickThread);
        this.worker.start();
        this.edited = false;
        this.modified = false;
    }

    /**
     * 範囲内の文字幅の合計
     *
     * @param charArray 文字配列
     * @param start 開始
     * @param end 終了
     * @return 合計
     */
    int charsWidth(char[] charArray, int start, int end) {
        log("TextEditor._charsWidth:\n");
        // Measures chars from a row copy, which is how masked rows, holding '*', get their widths.
        this.panel.createDefaultFontSettings();
        int width = 0;

        for (int i = start; i < end; ++i) {
            width += this.panel.getCharWidth(charArray[i]);
        }

        return width;
    }

    /**
     * 1 文字の表示幅
     *
     * @param ch 文字
     * @return 表示幅
     */
    int charWidth(char ch) {
        log("TextEditor._charWidth:\n");
        // Resets the panel to default font settings before measuring, as the other width helpers
        // do.
        this.panel.createDefaultFontSettings();
        return this.panel.getCharWidth(ch);
    }

}
