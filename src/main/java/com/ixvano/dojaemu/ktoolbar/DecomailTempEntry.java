/*
 * Holds one decomail template: an ID, a title and the template text. load reads the text file and
 * looks up the title in a shared entry file. save writes the text and replaces that file's line in
 * the entry file. Both files sit under emu.home/lib/decomailtemplate. The entry file has one line
 * per template, made of the file name, a tab and the title.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * テンプレートエントリ.
 */
class DecomailTempEntry {
    /**テンプレートエントリをあらわすID. */
    private int entryID = 0;

    /** テンプレートタイトル. */
    private String title = "";

    /** テンプレート(ヘッダ含む). */
    private String template = "";

    /** エントリファイルの区切り文字. */
    public static final String STATE_FILE_SEPARATOR = "\t";

    /** Decomailテンプレートディレクトリ. */
    public static final File decomailTempDir =
        new File(System.getProperty("emu.home") + File.separator
                               + "lib" + File.separator + "decomailtemplate");

    /** テンプレートタイトル・ファイル名エントリファイル. */
    public static final File decomailEntry =
        new File(System.getProperty("emu.home") + File.separator
                               + "lib" + File.separator + "decomailtemplate" + File.separator + "entry.dat");

    /** inline-dataファイル.*/
    public static final File decomailInline =
        new File(System.getProperty("emu.home") + File.separator
                               + "lib" + File.separator + "decomailtemplate" + File.separator + "inline.data");

    /**
     * コンストラクタ.
     */
    public DecomailTempEntry() {
    }

    /**
     * テンプレートID を設定します.
     * @param id テンプレートID
     */
    public void setEntryID(final int id) {
        // The ID is used as the default title, so set it before setTitle or load if the default
        // title matters.
        entryID = id;
    } // setEntryID()

    /**
     * テンプレートID を返します.
     * @return テンプレートID
     */
    public int getEntryID() {
        return entryID;
    } // getEntryID()

    /**
     * テンプレートタイトル を設定します.
     * @param title テンプレートタイトル
     */
    public void setTitle(final String title) {
        // A null or empty title becomes "TEMPLATE" plus the current entryID. For example, ID 5
        // gives "TEMPLATE5".
        if (null == title || title.length() == 0) {
            // タイトルに null やブランクの場合は "TEMPLATE" + entryID とする
            this.title = "TEMPLATE" + entryID;
        } else {
            this.title = title;
        }
    } // setTitle()

    /**
     * テンプレートタイトル を返します.
     * @return テンプレートタイトル
     */
    public String getTitle() {
        return title;
    } // getTitle()

    /**
     * テンプレートメッセージ を設定します.
     * @param template テンプレートメッセージ
     */
    public void setTemplate(final String template) {
        // null is stored as "", so getTemplate() never returns null.
        this.template = template;
        if (template == null) {
            this.template = "";
        }
    } // setTemplate()

    /**
     * テンプレートメッセージ を返します.
     * @return テンプレートメッセージ
     */
    public String getTemplate() {
        return template;
    } // getTemplate()

    /**
     * テンプレートファイルを読み込みます.
     * @param fileName ファイル名
     * @throws FileNotFoundException ファイル不在
     * @throws IOException ファイルアクセス失敗
     */
    public void load(final String fileName) throws FileNotFoundException, IOException {
        // The text is read with the platform default charset, line by line. Each line gets "\n"
        // appended, so "\r\n" endings become "\n" and the result always ends in a newline unless
        // the file is empty.
        BufferedReader in  = null;
        String line = "";
        String content = "";

        StringTokenizer st = null;
        BufferedReader  br = null;

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(decomailTempDir.getPath() + File.separator + fileName)));
            while ((line = in.readLine()) != null) {
                content += line + "\n";
            }
            setTemplate(content);
            in.close();

            // エントリーファイルを読む
            try {
                // The default title is set first. If no matching entry is found or reading fails,
                // the title stays "TEMPLATE" plus the ID.
                setTitle(null);
                br = new BufferedReader(new FileReader(decomailEntry.getPath()));
                while ((line = br.readLine()) != null) {
                    // A line matches if it starts with fileName. That is a prefix test, not an
                    // exact compare of the first field, and the first matching line wins.
                    if (line.startsWith(fileName)) {
                        st = new StringTokenizer(line, STATE_FILE_SEPARATOR);
                        // This skips the file-name token. The next tab-separated token becomes the
                        // title.
                        st.nextToken();
                        setTitle(st.nextToken());
                        break;
                    }
                }
                br.close();
            } catch (Exception e) { // 例外無視
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) { // 例外無視
                    }
                }
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    } // load()

    /**
     * テンプレートファイルを保存します.
     * @param fileName 保存ファイル名
     * @throws IOException ファイルアクセス失敗
     */
    public void save(final String fileName) throws IOException {
        // Saving writes the template file first and only then rewrites the entry file, so a failed
        // template write leaves the entry file unchanged.
        PrintWriter out = null;
        String line = "";
        BufferedReader  br = null;

        // entryファイルに格納されている状態を読み込む
        Vector entries = new Vector();

        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(decomailTempDir.getPath() + File.separator + fileName)));
            out.print(template);
            out.close();
            // PrintWriter does not throw on write errors, so checkError() after close is what
            // turns a failed write into an IOException.
            if (out.checkError()) {
                throw new IOException("failed to write " + fileName);
            }

            // If the entry file is missing or unreadable, the old entries are treated as empty, so
            // the file is recreated holding only this entry.
            try {
                br = new BufferedReader(new FileReader(decomailEntry.getPath()));
                while ((line = br.readLine()) != null) {
                    // Lines starting with fileName are dropped, so the new line replaces the old
                    // one and this template's entry is not duplicated.
                    if (!line.startsWith(fileName)) {
                        entries.addElement(line);
                    }
                }
                br.close();
            } catch (Exception e) {
            }

            // The entry file is rewritten in full: kept lines in their old order, followed by this
            // template's line at the end.
            out = new PrintWriter(new BufferedWriter(new FileWriter(decomailEntry.getPath())));

            Enumeration     enu    = null;
            Object obj = null;
            enu = entries.elements();
            while (enu.hasMoreElements()) {
                obj = enu.nextElement();
                out.println(obj);
            }

            // The line format is the one load() parses: file name, a tab, then the title.
            out.println(fileName + DecomailTempEntry.STATE_FILE_SEPARATOR + title);
            out.close();
            if (out.checkError()) {
                throw new IOException("failed to write " + decomailEntry.getPath());
            }
        } catch (IOException e) {
            throw e;
        }
    } // save()

} // class DecomailTempEntry
