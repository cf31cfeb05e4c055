/*
 * Reads javac output line by line on its own thread and echoes every line to a PrintStream. Lines
 * shaped like file:line:message become numbered rows in the main window's build-error table. After
 * a matched error line, parsing pauses until a line holding only "^", so the source excerpt javac
 * prints under an error isn't read as another error. Table changes are queued to the Swing event
 * thread in order, so the clear at the start of run reaches the model before any added row.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/*
 * javacのコンパイルの出力メッセージをパースするクラス
 */

class JavacMessageParser implements Runnable {
    private BufferedReader br;
    private PrintStream out;
    private MainWindow parent;
    private DefaultTableModel tableModel;
    private BuildErrorTable errorTable;

    /*
     * コンストラクタ
     * @param in            パースするInputStream
     * @param out            読み取った行をそのまま出力するためのPrintStream
     * @param parent        親ウィンドウ
     */
    JavacMessageParser(InputStream in, PrintStream out, MainWindow parent) {
        // Compiler output is decoded with the platform default charset.
        br = new BufferedReader(new InputStreamReader(in));
        this.out = out;
        this.parent = parent;
        this.errorTable = parent.getBuildErrorTable();
        // The cast requires the error table's model to be a DefaultTableModel, or construction
        // throws ClassCastException.
        this.tableModel = (DefaultTableModel) errorTable.getModel();
    }

    /*
     * コンパイルしたjavaファイルにエラーがあった場合に、エラー文をテーブルに出力する
     */
    public void run() {
        String line;
        boolean toSkip = false;             //エラー行を見つけた場合、^行を見つけるまで解析しない
        int errorCount = 1;     //エラー数

        try {
            //まずテーブルの中身をクリア
            setRowCount(0);

            while ((line = br.readLine()) != null) {
                // エラーの場合「User.java:123: ...」というフォーマットで出力されるので
                // それを分析してエラー内容を取得する
                // エラー行の後は「^」があらわれるまで解析しない

                /* コロンで区切ってコンポーネントに分ける */
                if (!toSkip && parse(line, errorCount)) {
                    // Rows are numbered from 1, and the number advances only on a matched line, so
                    // the numbers stay consecutive.
                    toSkip = true;
                    errorCount++;
                }

                if (line.trim().equals("^")) {
                    toSkip = false;
                }

                // Every line is echoed, skipped ones included, so the text output stays complete.
                out.println(line);
            }
            out.flush();
        } catch (Exception ignored) {
        }
    }

    /*
     * jdkのエラー文字列を取得し、解析する。
     * つまりエラー行のみを抜き出してエラーテーブルへ表示させる
     *
     * 呼び出し元:
     * run()
     *
     * Parameter:
     * line - javacから出力された文字列
     * errCount - エラー番号
     *
     * @return   true：エラー文を検出したらtrueを。  false：それ以外
     */
    private boolean parse(String line, int errCount) {
        StringTokenizer tokenizer = null;
        String[] bindRow = new String[4];        // コンポーネント単位での結合前文字列配列
        int colon_num = -1;

        /* コロンで区切ったトークンが3つ未満の場合はエラー文字列ではないと考えておく */
        tokenizer = new StringTokenizer(line, ":");
        // Fewer than three parts can't hold file, line and message. StringTokenizer drops empty
        // tokens, so "a::b" splits into only two parts.
        if (tokenizer.countTokens() < 3) {
            return false;
        }

        /* コロンが中に含まれる項目もあるので、最後の数値（問題行）でコンポーネントを区切る  */
        String[] tmp_row = new String[tokenizer.countTokens()];
        int ti = 0;                    //何コンポーネント目か
        while (tokenizer.hasMoreElements()) {
            tmp_row[ti] = tokenizer.nextToken();
            try {
                Integer.parseInt(tmp_row[ti], 10);

                // The last part that parses as a decimal int wins, and parseInt rejects
                // surrounding spaces. Example: C:\src\A.java:12: error: x splits into C,
                // \src\A.java, 12, " error", " x", so colon_num is 2.
                colon_num = ti;
            } catch (Exception ignored) {
            }

            ti++;
        }

        if (colon_num < 0) {
            /*
             * 数値のトークンが見つからなかった場合は
             * colon_num < 0となったまま。
             *
             * そのため非エラーの処理をさせることにする
             */
            return false;
        }

        /* ファイル名、行番号、エラーメッセージに分けて配列に格納 */
        bindRow[0] = Integer.toString(errCount);
        bindRow[2] = tmp_row[colon_num];

        //行番号より左側
        bindRow[1] = "";
        for (int i = 0; i < colon_num; i++) {
            // Rejoining puts the drive letter's colon back: the example gives C:\src\A.java in
            // column 1 and " error: x" in column 3.
            bindRow[1] += tmp_row[i];    //コロンを含む項目があるので（ドライブ名など）
            if (i < colon_num - 1)
                bindRow[1] += ":";
        }

        //行番号より右側
        bindRow[3] = "";
        for (int i = colon_num + 1; i < tmp_row.length; i++) {
            bindRow[3] += tmp_row[i]; //コロンを含む項目があるので
            if (i < tmp_row.length - 1)
                bindRow[3] += ":";
        }

        /* テーブルに配置 */
        addRow(bindRow);

        return true;
    }

    /*
     * テーブルに1行データを追加
     */
    public void addRow(final Object[] data) {
        // parse runs on the reader thread, so the row is queued for the event thread; the array
        // isn't copied, but parse builds a new one on each call.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tableModel.addRow(data);
            }
        });
    }

    /*
     * テーブルの行数を指定数にする
     */
    public void setRowCount(final int num) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Queued like addRow, so it runs before any row added after it.
                tableModel.setRowCount(num);
            }
        });
    }
}
