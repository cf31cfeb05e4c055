/*
 * Shows HTML pages in a read-only JEditorPane and keeps up to ten typed URLs in an editable combo
 * box. The URLs are loaded from and written back to JAMManager history slots 1 to 10, with a rank
 * for each entry held in the parallel order array. Enter or a list pick reaches browse through
 * UrlActionListener; browse loads the page, then setList reranks and saves the history. A clicked
 * link is checked for a matching object element, whose data URL and parameters go to JAMManager to
 * launch an application after confirmation; other links load as pages. The static addList flag
 * keeps programmatic loads out of the history.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.InlineView;

/**
 * 独自ブラウザを表すクラス.
 */
class BrowserWindow extends AbstractFrame {
    /** フレームの横幅[pixel]. */
    private static final int FRAME_WIDTH = 400;
    /** フレームの縦幅[pixel]. */
    private static final int FRAME_HEIGHT = 400;
    /** パラメータの最大数. */
    private static final int MAX_PARAM_NUM = 16;
    /** パラメータの最大総バイト数. */
    private static final int MAX_PARAM_LEN = 255;

    /** フレームのタイトル. */
    private static final String TITLE = Resource.getString("BROWSER_WINDOW_TITLE");
    /** URLの接頭辞(http). */
    private static final String HTTP_HEAD = "http://";
    /** URLの接頭辞(https). */
    private static final String HTTPS_HEAD = "https://";
    /** URLの接頭辞(file). */
    private static final String FILE_HEAD = "file:/";

    /** 入力されたURLを保持するリスト. */
    private JComboBox urlList;
    /** urlList内の最大要素数. */
    private static final int URL_LIST_MAX_COUNT = 10;
    /** 各要素の登録順序を保持する. */
    private int[] order = new int[URL_LIST_MAX_COUNT];
    /** urlListへの追加可否(初期値:true). */
    private static boolean addList = true;
    /** キーが押下されたことを表す(初期値:0). */
    private int keyCode = 0;
    /** US設定結果フラグ. */
    private static boolean setRegistry = true;

    /** HTMLを表示するためのスペース. */
    private JEditorPane editorPane;
    /** 現在のURL. */
    private String urlString;
    /** アプリケーションレジューム起動の場合true. */
    private boolean appResumeFlag = false;

    /**
     * コンストラクタ(レジューム起動用).
     * @param mw  ブラウザーの親にあたる MainWindowクラスへの参照
     * @param flag  レジューム起動フラグ
     */
    BrowserWindow(final MainWindow mw, final boolean flag) {
        // Delegates all setup to the normal constructor, so the flag is set only after the window
        // is fully built; it is read back only through getAppResumeFlag.
        this(mw);
        appResumeFlag = flag;
    }

    /**
     * コンストラクタ(通常起動用).
     * @param mw  ブラウザーの親にあたる MainWindowクラスへの参照
     */
    BrowserWindow(final MainWindow mw) {
        super(mw, TITLE);
        addWindowListener();

        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());

        JLabel urlLabel = new JLabel(Resource.getString("URL"));
        urlList = new JComboBox();
        urlList.setUI(new CustomWindowsComboBoxUI());
        byte[] url;
        // num counts only non-empty slots, so empty history slots leave no gap: items and their
        // order values are packed from index 0 in slot order.
        int num = 0;
        // History slots are numbered from 1 to URL_LIST_MAX_COUNT, the same numbering setList uses
        // when it writes them back.
        for (int i = 1; i <= URL_LIST_MAX_COUNT; i++) {
            url = JAMManager.getUrlHistory(i);
            int len = url.length;
            if (len > 0) {
                urlList.insertItemAt(new String(url, 0, len), num);
                order[num] = JAMManager.getOrder(i);
                num++;
            }
        }
        // With no item selected, listSort sorts the whole list by order value, highest first.
        listSort();
        // Clears any selection so the editor starts empty instead of showing the top history
        // entry.
        if (0 < urlList.getItemCount()) {
            urlList.setSelectedIndex(-1);
        }
        // Sizing the popup to the item count shows every entry without scrolling; setList grows it
        // as new entries arrive.
        urlList.setMaximumRowCount(urlList.getItemCount());
        urlList.setEditable(true);
        JTextField urlComponent = (JTextField) urlList
                .getEditor().getEditorComponent();
        // Remembers the last key typed in the editor. Enter lets UrlActionListener browse, while
        // Up and Down mark selection changes made with the arrows so they do not trigger a load.
        // Any other key resets it to 0.
        urlComponent.addKeyListener(new KeyAdapter() {
            public void keyPressed(final KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    keyCode = e.getKeyCode();
                } else {
                    keyCode = 0;
                }
            }
        });

        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);

        editorPane = new JEditorPane();
        JScrollPane scrollPaneForEditorPane = new JScrollPane(editorPane);
        BrowserWindowHyperlinkListener listener;
        listener = new BrowserWindowHyperlinkListener(this);
        editorPane.addHyperlinkListener(listener);
        // The custom kit supplies NewHTMLFactory, so object elements get their own view type while
        // all other HTML is rendered as usual.
        editorPane.setEditorKit(new NewHTMLEditorKit());
        // Read-only matters for links: HTMLEditorKit fires HyperlinkEvents on clicks only when the
        // pane is not editable.
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");

        // actionPerformed relies on the keyCode tracked by the key listener above to tell Enter
        // and arrow keys apart from list picks.
        UrlActionListener ual = new UrlActionListener();
        urlList.addActionListener(ual);

        JPanel topPanel = new JPanel();
        JPanel centerPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        // BoxLayoutマネージャ(水平に配置.)
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));

        centerPanel.add(urlLabel);
        centerPanel.add(urlList);
        topPanel.add(BorderLayout.NORTH, separator);
        topPanel.add(BorderLayout.CENTER, scrollPaneForEditorPane);

        cp.add(BorderLayout.NORTH, centerPanel);
        cp.add(BorderLayout.CENTER, topPanel);
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
        setIconImage(MainWindow.titlebarIconImage.getImage());
    }

    /**
     * urlListの変更をadfmanagerに反映する.<br>
     * @param url  設定するURL
     * @param index  対象となるリストのインデックス
     */
    private void setUrlHistory(final String url, final int index) {
        // Each URL is stored with a trailing NUL byte, encoded in the platform default charset,
        // and a return of -1 marks a failed write. setRegistry is static and, once false, stops
        // setList from writing the remaining slots, so one failed save gives one warning.
        if (JAMManager.setUrlHistory((url + '\0').getBytes(), index) == -1) {
            setRegistry = false;
            parent.showDialog(Resource.getString("URL_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * urlListの順序をadfmanagerに反映する.<br>
     * @param order  順序値
     * @param index  対象となるリストのインデックス
     */
    private void setOrder(final int order, final int index) {
        // Fails the same way as setUrlHistory: -1 clears setRegistry, shows the warning and ends
        // the write loop in setList.
        if (JAMManager.setOrder(order, index) == -1) {
            setRegistry = false;
            parent.showDialog(Resource.getString("URL_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * urlListを新しい順にソートする.
     */
    private void listSort() {
        // 新しく要素が追加された場合にはその要素までソート.
        int borderIndex = urlList.getSelectedIndex();
        // With no selection every item takes part. Otherwise only the items up to and including
        // the selected one are reordered, as in setList, where only that entry's order value was
        // just raised.
        if (borderIndex == -1) {
            borderIndex = urlList.getItemCount();
        }
        // Sorts by descending order, limited to the prefix ending at borderIndex. An out-of-place
        // item j is moved to i by inserting it at i and removing its old copy, now at j+1, and
        // order entries i..j-1 shift right so order stays parallel to the items. A tie moves the
        // selected item ahead. Example: orders 4, 2, 4 with item 2 selected: j=2 ties with i=0,
        // the item moves to index 0, orders become 4, 4, 2 and borderIndex becomes 0, which ends
        // both loops.
        for (int i = 0; i < urlList.getItemCount() - 1
            && i < borderIndex; i++) {
            for (int j = i + 1;
                 j < urlList.getItemCount() && j <= borderIndex; j++) {
                if (order[i] < order[j]
                    || (order[i] == order[j] && borderIndex == j)) {
                    urlList.insertItemAt(urlList.getItemAt(j), i);
                    urlList.removeItemAt(j + 1);
                    int k, tmp;
                    tmp = order[j];
                    for (k = j; i < k; k--) {
                        order[k] = order[k - 1];
                    }
                    order[i] = tmp;
                    if (borderIndex == j) {
                        borderIndex = i;
                    }
                }
            }
        }
        // Removing the old copy of the selected entry makes the combo model select a neighbouring
        // item, so the selection is put back on the entry's new index, but only if something was
        // selected to begin with.
        if (borderIndex != urlList.getSelectedIndex()
                && urlList.getSelectedIndex() >= 0) {
            urlList.setSelectedIndex(borderIndex);
        }
    }

    /**
     * urlListに項目を追加する.
     */
    private void setList() {
        // Skipped entirely while addList is false, so loads started by setURL or by following a
        // link leave the list and its saved copy untouched.
        if (addList) {
            String url;
            int index;   // -1なら新しく作る. 0〜でソートする
            index = urlList.getSelectedIndex();
            // Visiting a listed URL again raises its rank by one, and listSort then moves it ahead
            // of entries with lower or equal rank.
            if (0 <= index) {
                order[index]++;
                listSort();
            } else {    // 存在しない要素のとき.  全要素の位置をずらす.
                // A new URL is inserted at the top and selected. If that makes eleven entries, the
                // last one is dropped; otherwise the popup grows by one row.
                urlList.insertItemAt(urlString, 0);
                urlList.setSelectedIndex(0);
                if (URL_LIST_MAX_COUNT < urlList.getItemCount()) {
                    urlList.removeItemAt(URL_LIST_MAX_COUNT);
                } else {
                    urlList.setMaximumRowCount(urlList.getItemCount());
                }
                // order shifts right to stay parallel with the items. order[0] still holds the old
                // top rank, so the increment puts the new entry one above it. Example: ranks 7, 3
                // become 7, 7, 3 and then 8, 7, 3.
                for (int i = urlList.getItemCount() - 1; 0 < i; i--) {
                    order[i] = order[i - 1];
                }
                order[0]++;
            }
            url = "";
            int t = 0;
            // Rewrites all ten slots, clearing those past the last item with an empty URL and rank
            // 0. The loop stops at the first failed write, and a rank is written only if the URL
            // write for that slot succeeded.
            for (int i = 0; i < URL_LIST_MAX_COUNT && setRegistry; i++) {
                if (i < urlList.getItemCount()) {
                    url = (String) urlList.getItemAt(i);
                    t = order[i];
                } else {
                    url = "";
                    t = 0;
                }
                setUrlHistory(url, i + 1);
                if (setRegistry) {
                    setOrder(t, i + 1);
                }
            }
            // Reset so that the next save tries every slot again, even after a failure.
            setRegistry = true;
        }
    }

    /**
     * 入力されたURLが適正ならそのURLのHTMLを取得し表示する.<br>
     * 不適正の場合はエラーを表示する.<br>
     */
    void browse() {
        // Because the combo is editable, the selected item may be text typed into the editor as
        // well as a picked entry.
        Object u = urlList.getSelectedItem();
        urlString = u.toString().trim();
        // Blank input returns before the try block, so addList and the title are left exactly as
        // they were.
        if (urlString.length() == 0) {
            return;
        }
        setTitle(TITLE + Resource.getString("READING"));
        String status = Resource.getString("COMPLETE_READING");
        // urlSpec keeps the text as entered for the not-found message, because urlString may get a
        // trailing slash below.
        String urlSpec = urlString;
        // MalformedURLException and FileNotFoundException are subclasses of IOException, so they
        // are caught first to get their own messages.
        try {
            URL url = new URL(urlString);
            // A file URL that names a directory gets a trailing slash, which getUrl later treats
            // as a directory when resolving relative links. Leading slashes of the path are
            // stripped before the test, so file:/C:/dir is checked as C:/dir.
            if (urlString.startsWith("file") && !urlString.endsWith("/")) {
                String path = url.getPath();
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                if (new File(path).isDirectory()) {
                    urlString += "/";
                }
            }
            // setList runs only after setPage returns without an exception, so URLs that fail to
            // load are never added to the history.
            editorPane.setPage(urlString);
            setList();
        } catch (MalformedURLException e) {
            status = Resource.getString("PROTOCOL_ERR");
            System.err.println(status);
        } catch (FileNotFoundException e) {
            status = Resource.format("NOT_FOUND_ERR2", urlSpec);
            System.err.println(status);
        } catch (IOException e) {
            status = Resource.getString("COM_ERR");
            System.err.println(status);
            System.err.println(e);
        } finally {
            // Always re-enables history recording, ending the skip set up by setURL or a followed
            // link, and shows the outcome in the title.
            addList = true;
            setTitle(TITLE + " - " + status);
        }
    }

    /**
     * comboboxにセットするURLを設定する.<br>
     * @param urlString1  comboboxにセットするURL
     */
    void setURL(final String urlString1) {
        // Clearing addList first means the selection change does not start browse through
        // UrlActionListener's list-pick path, and a following browse does not add the URL to the
        // history.
        addList = false;
        urlList.setSelectedItem(urlString1);
    }

    /**
     * アプリケーションレジューム起動フラグを取得する.<br>
     * @return アプリケーションレジューム起動フラグ
     */
    boolean getAppResumeFlag() {
        return appResumeFlag;
    }

    /**
     * 対応するobject要素からadfURLを取得.<br>
     * 見つからなければnull.<br>
     * @param ista_str  ista
     * @return AdfURL
     */
    private String getAdfUrl(final String ista_str) {
        String adfUrl = null;
        // A null key gives null without reading the page text.
        if (ista_str == null) {
            return adfUrl;
        }
        try {
            // 直前のobject要素のdata属性から".jam"までを取り出す
            String allStr = editorPane.getText();
            // Works on the page source: it keeps the text before the first occurrence of the key,
            // then the last "<object" tag before it, the first "data" after that, and the text
            // after the next double quote, cut just after the first ".jam". Example: <object
            // data="app/x.jam"> before the key gives app/x.jam. Lowercasing only locates
            // positions, so the result keeps its case. If the key or tag is absent, substring
            // throws and null is returned.
            String part = allStr.substring(0, allStr.indexOf(ista_str));
            part = part.substring(part.toLowerCase().lastIndexOf("<object"));
            part = part.substring(part.toLowerCase().indexOf("data"));
            part = part.substring(part.toLowerCase().indexOf("\"") + 1);
            adfUrl = part.substring(0, part.toLowerCase().indexOf(".jam") + 4);
        } catch (java.lang.IndexOutOfBoundsException e) {
            adfUrl = null;
        }
        return adfUrl;
    }

    /**
     * 対応するobject要素からadfURLを取得.<br>
     * 見つからなければnull.<br>
     * AdvancedVersion専用<br>
     * @param e  HyperLink Event
     * @param ista_str  URL
     * @return AdfURL
     */
    private String getAdfUrl(final HyperlinkEvent e, final String ista_str) {
        // id属性が一致するobjectタグをHTMLテキストから検索し、data属性を返す
        String adfUrl = null;
        String attr = null;
        String id = null;
        String data = null;
        int position = -1;
        int pos = 0;
        if (ista_str == null) {
            return adfUrl;
        }
        // Scans the page source one "<object" tag at a time; pos advances to just past each tag's
        // '>', so the next pass starts after it.
        String allStr = editorPane.getText();
        while (pos < allStr.length()) {
            try {
                String part = allStr.substring(pos);
                pos += part.toLowerCase().indexOf("<object");
                part = part.substring(part.toLowerCase().indexOf("<object"));
                pos += part.toLowerCase().indexOf(">") + 1;
                part = part.substring(0, part.toLowerCase().indexOf(">"));
                // The id value is the text between the first pair of quotes after " id=", so it
                // needs a space before id and a quoted value. A tag without " id=" makes substring
                // throw and ends the whole search with null, as does running out of "<object"
                // tags.
                id  = part.substring(part.toLowerCase().indexOf(" id="));
                id  = id.substring(id.toLowerCase().indexOf("\"") + 1);
                id  = id.substring(0, id.toLowerCase().indexOf("\""));
                // The page text holds id values in lower case, so the target is lowercased to match.
                if (id.equals(ista_str.toLowerCase())) {
                    // On a match, the data attribute's whole quoted value is returned, without the
                    // ".jam" cut that the text-only lookup applies.
                    data = part.substring(part.toLowerCase().indexOf("data"));
                    data = data.substring(data.toLowerCase().indexOf("\"")
                                            + 1);
                    adfUrl = data.substring(0, data.toLowerCase().indexOf("\""));
                    break;
                }
            } catch (java.lang.IndexOutOfBoundsException ex) {
                adfUrl = null;
                break;
            }
        }
        return adfUrl;
    }

    /**
     * 対応するobject要素からパラメータを取得.<br>
     * 見つからなければnull.<br>
     * @param iset_str  iset
     * @return Hashtable<String,String>型のテーブル
     */
    private Hashtable getParameter(final String iset_str) {
        String part;
        Hashtable param = new Hashtable();
        String param_key = "";
        String param_val = "";
        int val_start_index = -1;
        int val_begin_index = 0;
        int val_end_index = -1;
        int byte_count = 0;
        try {
            String allStr = editorPane.getText();
            // Finds the tag as getAdfUrl(String) does: the last "<object" before the first
            // occurrence of the key. The +8 skips "<object" and the following space, and the text
            // is cut at the first '>', leaving only the attribute list.
            part = allStr.substring(0, allStr.indexOf(iset_str));
            part = part.substring(part.toLowerCase().lastIndexOf("<object")
                                    + 8);
            part = part.substring(0, part.toLowerCase().indexOf(">"));
            // Consumes one key="value" pair per pass. The key is the text before the first =", the
            // value lies between the first two double quotes, and parsing resumes after the
            // closing quote. Example: data="a.jam" foo="1" skips data, then stores foo=1 and ends
            // on empty text. Any leftover text without a quoted pair makes substring throw, which
            // turns the whole result into null.
            while (part.trim().length() != 0) {
                val_start_index = part.indexOf("=\"");
                val_begin_index = part.indexOf("\"") + 1;
                val_end_index   = part.indexOf("\"", val_begin_index);
                param_key = part.substring(0, val_start_index).trim();
                // These four names are never copied into the table; the comparison ignores case.
                if (param_key.toLowerCase().equals("declare")
                     || param_key.toLowerCase().equals("data")
                     || param_key.toLowerCase().equals("id")
                     || param_key.toLowerCase().equals("type")) {
                    // 無効なパラメータの場合は書込みをスキップ
                } else {
                    param_key = part.substring(0, val_start_index).trim();
                    param_val = part.substring(val_begin_index,
                                               val_end_index).trim();
                    // Pairs with an empty key or value are neither stored nor counted.
                    if (param_key.length() != 0 && param_val.length() != 0) {
                        param.put(param_key, param_val);
                        // Size is counted in bytes of the platform default charset, keys and
                        // values together.
                        byte_count += param_key.getBytes().length
                                        + param_val.getBytes().length;
                    }
                }
                part = part.substring(val_end_index + 1);
            }
            // More than 16 entries or more than 255 bytes rejects the whole set with null, which
            // blocks the launch in the hyperlink listener.
            if (param.size() > MAX_PARAM_NUM || byte_count > MAX_PARAM_LEN) {
                param = null;
            }
        } catch (java.lang.IndexOutOfBoundsException e) {
            param = null;
        }
        return param;
    }

    /**
     * 対応するobject要素からパラメータを取得.<br>
     * 見つからなければnull.<br>
     * AdvancedVersion専用<br>
     * @param e  HyperLink Event
     * @param ief_str  ief
     * @return Hashtable<String,String>型のテーブル
     */
    private Hashtable getParameter(final HyperlinkEvent e,
                                   final String ief_str) {
        int byte_count = 0;
        Hashtable param = new Hashtable();
        // Reads the parsed element tree instead of the page text.
        Document doc = editorPane.getDocument();
        // A null id gives null, which blocks the launch. A document that is not an HTMLDocument
        // skips the search and returns an empty table.
        if (ief_str == null) {
            return null;
        }
        if (doc instanceof HTMLDocument) {
            HTMLDocument hypermd = (HTMLDocument)doc;
            Vector bn = new Vector();
            Vector obn = new Vector();
            Element ele = hypermd.getDefaultRootElement();
            // Collects every body element, then every object element below them, in document
            // order.
            this.findHtmlElement(ele, "body", bn, 0);
            Element bdy = null;
            for (int i = 0; i < bn.size(); i++) {
                bdy = (Element) bn.get(i);
                this.findHtmlElement(bdy, "object", obn, 0);
            }
            for (int i = 0; i < obn.size(); i++) {
                ele = (Element) obn.get(i);
                AttributeSet as = ele.getAttributes();
                String aid = (String) as.getAttribute(HTML.Attribute.ID);
                String alt = (String) as.getAttribute(HTML.Attribute.DATA);
                // Takes the first object whose ID equals the lowercased target and that also has a
                // DATA attribute.
                if (aid != null && alt != null &&
                    aid.equals(ief_str.toLowerCase())) {
                    byte_count = 0;
                    // Only attributes keyed by a String are copied. Standard attributes such as ID
                    // and DATA are keyed by HTML.Attribute objects, as the lookups above use, so
                    // they are left out. Empty names or values are skipped and not counted.
                    Enumeration ens = as.getAttributeNames();
                    while (ens.hasMoreElements()) {
                        Object ate_name_obj = ens.nextElement();
                        if (ate_name_obj instanceof String) {
                            String ateName  = (String) ate_name_obj;
                            String ateValue = (String) as.getAttribute(ateName);
                            if (ateName.length() == 0 || ateValue.length() == 0) {
                            } else {
                                param.put(ateName, ateValue);
                                byte_count += ateName.getBytes().length
                                   + ateValue.getBytes().length;
                            }
                        }
                    }
                    // Stops at the first match. If nothing matches, the empty table passes the
                    // limits and is returned as it is.
                    break;
                }
            }
            // The same 16-entry and 255-byte limits as in the text-based parser apply here.
            if (param.size() > MAX_PARAM_NUM || byte_count > MAX_PARAM_LEN) {
                param = null;
            }
        }
        return param;
    }

    /**
     * 指定した名前のHTML要素を再帰的に検索し、結果に追加する.<br>
     * @param elem  検索の起点となる要素
     * @param name  検索する要素名(小文字)
     * @param result  見つかった要素を格納するVector
     * @param depth  現在の階層の深さ
     */
    private void findHtmlElement(final Element elem, final String name,
                                 final Vector result, final int depth) {
        // Searches depth-first, each child before its later siblings. elem itself is never tested,
        // matches inside a match are collected too, and the child's name is lowercased before
        // comparing, so name must be given in lower case.
        int nextDepth = depth + 1;
        for (int i = 0; i < elem.getElementCount(); i++) {
            Element child = elem.getElement(i);
            if (child.getName().toLowerCase().equals(name)) {
                result.addElement(child);
            }
            findHtmlElement(child, name, result, nextDepth);
        }
    }

    /**
     * 対応するobject要素のテキストからパラメータを取得.<br>
     * パラメータが制限を超えた場合はnull.<br>
     * @param e  HyperLink Event
     * @param ief_str  ief
     * @return Hashtable<String,String>型のテーブル
     */
    private Hashtable getParameter2(final HyperlinkEvent e,
                                    final String ief_str) {
        String objectPart = null;
        Hashtable param = new Hashtable();
        int pos = 0;
        // Unlike getParameter, a null id returns an empty table rather than null.
        if (ief_str == null) {
            return param;
        }
        String allStr = editorPane.getText();
        // Looks for the first "<object" tag whose quoted id value equals the lowercased id.
        // continue skips the break to try the next tag, while a missing tag or missing " id="
        // throws and leaves objectPart null.
        while (pos < allStr.length()) {
            try {
                String part = allStr.substring(pos);
                int start = part.toLowerCase().indexOf("<object");
                part = part.substring(start);
                int end = part.toLowerCase().indexOf(">");
                // end is measured from "<object", so pos lands just past this tag's '>'.
                pos += start + end + 1;
                // Drops the seven characters of "<object" and keeps the attribute list through the
                // closing '>'.
                part = part.substring(7, end + 1);
                String id = part.substring(part.toLowerCase().indexOf(" id="));
                id = id.substring(id.toLowerCase().indexOf("\"") + 1);
                if (!id.substring(0, id.toLowerCase().indexOf("\""))
                        .equals(ief_str.toLowerCase())) {
                    continue;
                }
                objectPart = new String(part);
            } catch (java.lang.IndexOutOfBoundsException ex) {
                objectPart = null;
            }
            break;
        }
        if (objectPart != null) {
            try {
                int byte_count = 0;
                int val_end_index;
                // Uses the same key="value" parsing as getParameter(String), but stops cleanly
                // when no full quoted pair remains instead of throwing, and also stops once the
                // closing quote is the last character.
                for (String part = objectPart; part.trim().length() != 0;
                     part = part.substring(val_end_index + 1)) {
                    int val_start_index = part.indexOf("=\"");
                    int val_begin_index = part.indexOf("\"") + 1;
                    val_end_index = part.indexOf("\"", val_begin_index);
                    if (val_start_index == -1 || val_begin_index == 0
                            || val_end_index == -1) {
                        break;
                    }
                    String param_key = part.substring(0, val_start_index).trim();
                    if (param_key.toLowerCase().equals("declare")
                         || param_key.toLowerCase().equals("data")
                         || param_key.toLowerCase().equals("id")
                         || param_key.toLowerCase().equals("type")) {
                        // 無効なパラメータの場合は書込みをスキップ
                    } else {
                        param_key = part.substring(0, val_start_index).trim();
                        String param_val = part.substring(val_begin_index,
                                                          val_end_index).trim();
                        if (param_key.length() != 0 && param_val.length() != 0) {
                            param.put(param_key, param_val);
                            byte_count += param_key.getBytes().length
                                            + param_val.getBytes().length;
                        }
                    }
                    if (val_end_index == part.length() - 1) {
                        break;
                    }
                }
                // Within the limits the table is returned; over them the result is null.
                if (param.size() <= MAX_PARAM_NUM && byte_count <= MAX_PARAM_LEN) {
                    return param;
                }
                return null;
            } catch (java.lang.IndexOutOfBoundsException ex) {
                param = null;
            }
        }
        // Reached with the empty table when no matching tag was found, or with null after a parse
        // exception.
        return param;
    }

    /**
     * HTMLの新たなViewFactoryを提供するためのファクトリクラス.<br>
     **/
    class NewHTMLFactory extends HTMLEditorKit.HTMLFactory {
        /**
         * HTMLエレメントに対する新たなViewを返す.
         * object のみ VIEWを記述し、その他は親に譲る
         * @param e  HTMLエレメント
         * @return HTMLエレメントに関するView
         */
        public View create(final Element e) {
            View v;
            // Object elements are laid out with a plain InlineView instead of HTMLFactory's
            // default view for object; every other element is left to HTMLFactory.
            if (e.getName().toLowerCase().equals("object")) {
                v = new InlineView(e);
            } else {
                v = super.create(e);
            }
            return v;
        }
    }

    /**
     * このエディター用のファクトリを含む独自のキットを提供するためのクラス.<br>
     **/
    class NewHTMLEditorKit extends HTMLEditorKit {
                                                            /**
         * このエディター用のファクトリを取得する.
         * @return このエディター用のファクトリ
         */
            public ViewFactory getViewFactory() {
                // The factory has no fields, so creating a new one on each call changes nothing
                // between calls.
                return new NewHTMLFactory();
            }
    }

    /**
     * ハイパーリンクのリスナークラス.<br>
     **/
    class BrowserWindowHyperlinkListener implements HyperlinkListener {
        /** リスナーが属するフレーム. */
        private BrowserWindow w;

        /**
         * コンストラクタ.
         * @param browserWindow  親ウィンドウ
         */
        BrowserWindowHyperlinkListener(final BrowserWindow browserWindow) {
            w = browserWindow;
        }

        /**
         * ハイパーリンクのイベントを処理する.
         * @param e  ハイパーリンクのイベント
         */
        public void hyperlinkUpdate(final HyperlinkEvent e) {
            // Only clicks are handled; entered and exited events are ignored.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                int state = JAMManager.getState();
                // Links are handled only while JAMManager reports state 4. In any other state, a
                // warning is shown and nothing is loaded or launched.
                if (state != 4) {
                    String message = Resource.getString("EXIT_CONNECT_WNG");
                    parent.showDialog(message, w, JOptionPane.WARNING_MESSAGE);
                    return;
                }

                String asd_url_and_center = null;
                String isdad = null;
                String target_id = null;
                // The advanced path reads the clicked anchor's ista, ijam or ilet value and
                // matches it to an object id. The other path searches the page text for the link's
                // description. A null result treats the link as an ordinary one.
                if (isAdvancedVersion(e)) {
                    target_id = getTargetId(e);
                    asd_url_and_center = getAdfUrl(e, target_id);
                } else {
                    asd_url_and_center = getAdfUrl(e.getDescription());
                }

                if (asd_url_and_center == null) {
                    // Frame-targeted links are passed to the HTMLDocument to load into their
                    // frame. Other links are loaded here with addList cleared, so followed links
                    // are not recorded in the history.
                    if (e instanceof HTMLFrameHyperlinkEvent) {
                        HTMLFrameHyperlinkEvent  evt;
                        evt = (HTMLFrameHyperlinkEvent)e;
                        ((HTMLDocument)editorPane.getDocument()).processHTMLFrameHyperlinkEvent(evt);
                    } else {
                        if (e.getURL() != null) {
                            addList = false;
                            urlList.setSelectedItem(e.getURL().toString());
                            browse();
                        }
                    }
                } else {
                    String asd_url = null;
                    int vec_flg = -1;
                    StringBuffer errMsg = new StringBuffer("");
                    Hashtable param = null;
                    if (isAdvancedVersion(e)) {
                        // vec_flg is 5 only for anchors with ista or ijam. An ilet anchor still
                        // yields a target id but gets -1, so it never reaches the launch branch.
                        vec_flg = getType(e);
                        target_id = getTargetId(e);
                        param = getParameter(e, target_id);
                    } else {
                        // The text-based path takes the vector value from the last anchor tag in
                        // the page, not necessarily from the clicked one.
                        vec_flg = getType_2();
                        param = getParameter(e.getDescription());
                    }
                    // A launch needs all three conditions: JAMManager accepts the data URL against
                    // the current page URL, parameters were found within the limits, and the
                    // anchor carries ista or ijam. check may leave its reason in errMsg.
                    if (JAMManager.check(1, asd_url_and_center, urlString, errMsg) && param != null && vec_flg != -1) {
                        String oppMessage = null;
                        // While GPS is on, applications that JAMManager marks as GPS users get the
                        // location security warning as their confirmation text.
                        if (JAMManager.getGpsState() && JAMManager.isGPSAppli(asd_url_and_center)) {
                            oppMessage = Resource.getString("LOCATION_SECURITY_WNG");
                        } else {
                            oppMessage = Resource.getString("LAUNCH_APPLICATION");
                        }
                        JOptionPane optionPane = new JOptionPane(oppMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
                        JDialog dialog = optionPane.createDialog(w, Resource.getString("CONFIRM"));
                        dialog.setResizable(false);
                        dialog.setVisible(true);
                        // getValue is an Integer only when a button was pressed; closing the
                        // dialog gives something else and also cancels.
                        Object selectedValue = optionPane.getValue();
                        if (selectedValue instanceof Integer) {
                            int n = ((Integer) selectedValue).intValue();
                            if (n != JOptionPane.YES_OPTION) {    // no option
                                return;
                            }
                        } else {
                            return;
                        }
                        try {
                            // The invoker window is hidden before launching and shown again only
                            // if invokeApplication throws. After a successful launch, the device
                            // menu is disabled.
                            parent.setVisibleInvoker(1, false);
                            JAMManager.invokeApplication(
                                parent.getAppType(),
                                JAMManager.getAdfPath(), JAMManager.getJarPath(), vec_flg,
                                JAMManager.getParams(param),
                                parent.getDeviceName(), parent.getAdfUrl(),
                                JAMManager.getProjectName(),
                                DebugTraceWindow.getDebugParam());
                        } catch (Exception f) {
                            parent.setVisibleInvoker(1, true);
                            parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), w, JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        parent.setEnabledDeviceMenu(false);
                    } else if (errMsg.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
                        // When check reports that the target is not an application, the warning is
                        // shown. The link's href is then resolved against the current page by
                        // getUrl and loaded like a plain link, outside the history.
                        String dstURLString = getUrl(e.getDescription().trim());
                        String message      = errMsg.toString();
                        parent.showDialog(message, w, JOptionPane.WARNING_MESSAGE);
                        addList = false;
                        urlList.setSelectedItem(dstURLString);
                        browse();
                    } else {
                        // Any other outcome, including missing or oversized parameters or a -1
                        // vector value, gets the generic launch warning.
                        String message = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
                        parent.showDialog(message, w, JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        }
    }

    /** URLリストで選択・入力が行われた場合のaction listener. */
    class UrlActionListener implements ActionListener {
        /**
         * actionを処理する.
         * @param e  アクション
         */
        public void actionPerformed(final ActionEvent e) {
            // Browses on Enter, or on a pick from the popup, which arrives as comboBoxChanged with
            // no tracked key, an item selected and addList set. Arrow-key moves set keyCode and so
            // do not load. keyCode is cleared after every event, so each key counts only once.
            if (keyCode == KeyEvent.VK_ENTER
                || ("comboBoxChanged".equals(e.getActionCommand())
                    && keyCode == 0
                    && urlList.getSelectedIndex() > -1
                    && addList)) {
                browse();
            }
            keyCode = 0;
        }
    }

    /**
     * コンポーネント内のhref link のURLを構築する.
     * @param dstURLString  リンク先のURL
     * @return 構築されたURL
     */
    private String getUrl(final String dstURLString) {
        String   refPart;
        int      headPos;
        String   retURLString;
        // Absolute http and https links are returned unchanged; anything else is resolved against
        // the current urlString.
        if (dstURLString.toLowerCase().startsWith(HTTP_HEAD)
            || dstURLString.toLowerCase().startsWith(HTTPS_HEAD)) {
            retURLString = dstURLString;
        } else {
            headPos = 0;
            retURLString = urlString;
            if (dstURLString.startsWith("/")) {
                if (retURLString.toLowerCase().startsWith(HTTP_HEAD)) {
                    headPos  = HTTP_HEAD.length();
                    refPart  = retURLString.substring(headPos);
                } else if (retURLString.toLowerCase().startsWith(HTTPS_HEAD)) {
                    headPos  = HTTPS_HEAD.length();
                    refPart  = retURLString.substring(headPos);
                } else if (retURLString.toLowerCase().startsWith(FILE_HEAD)) {
                    headPos  = FILE_HEAD.length();
                    refPart  = retURLString.substring(headPos);
                } else {
                    refPart = retURLString;
                }
                int pos = refPart.indexOf("/");
                if (pos == -1) {
                    retURLString = retURLString + "/";
                    pos = refPart.length();
                }
                retURLString = retURLString.substring(0, headPos + pos)
                               + dstURLString;
            } else {
                // A current URL ending in a slash is a directory, so the link is appended
                // directly.
                if (retURLString.endsWith("/")) {
                    retURLString = retURLString + dstURLString;
                } else {
                    if (retURLString.toLowerCase().startsWith(HTTP_HEAD)) {
                        headPos  = HTTP_HEAD.length();
                        refPart  = retURLString.substring(headPos);
                    } else if (retURLString.toLowerCase().startsWith(FILE_HEAD)) {
                        headPos  = FILE_HEAD.length();
                        refPart  = retURLString.substring(headPos);
                    } else {
                        refPart = retURLString;
                    }
                    // 現在のurlStringの最後の"/"の位置を検査
                    int pos = refPart.lastIndexOf("/");
                    // With no slash after the prefix, the current URL is a bare host, so the link
                    // goes after a new slash.
                    if (pos == -1) {
                        retURLString = retURLString
                                       + "/" + dstURLString;
                    } else {
                        refPart = refPart.substring(pos + 1);
                        pos = headPos + (pos + 1);
                        refPart = retURLString.substring(pos);
                        if (refPart.toLowerCase().indexOf(".htm") != -1
                                || refPart.toLowerCase().indexOf(".html") != -1) {
                            retURLString = retURLString.substring(0, pos)
                                           + dstURLString;
                        } else {
                            retURLString = retURLString
                                           + "/" + dstURLString;
                        }
                    }
                }
            }
        }
        return retURLString;
    }

    /**
     * 対応するanchor要素からvector型を取得.<br>
     * 見つからなければ-1.<br>
     * @return vector
     */
    private int getType_2() {
        String part;
        int    vector;
        try {
            String allStr = editorPane.getText();
            // Takes the last "<a" tag in the whole page source, up to its '>', and returns 5 if it
            // has ijam= or ista=, ignoring case. Otherwise, or when there is no such tag, it
            // returns -1.
            part = allStr.substring(allStr.toLowerCase().lastIndexOf("<a"));
            part = part.substring(0, part.toLowerCase().indexOf(">") + 1);
            if (part.toLowerCase().indexOf("ijam=") != -1
                || part.toLowerCase().indexOf("ista=") != -1) {   // ista or ijam時のみ
                vector  = 5;
            } else {  // ista,ijam ではない場合、JAM起動には至らない. -1返却.
                vector  = -1;
            }
        } catch (java.lang.IndexOutOfBoundsException e) {
            vector  = -1;
        }
        return vector;
    }

    /**
     * 対応するanchor要素からvector型を取得(advanced version 専用).<br>
     * 見つからなければ-1.<br>
     * @param e  HyperLink Event
     * @return vector
     */
    private int getType(final HyperlinkEvent e) {
        // 処理できる値が来た場合対応する値を返す
        String attributeValue = null;
        int vector = -1;
        javax.swing.text.Element elem = e.getSourceElement();
        javax.swing.text.AttributeSet attr
              = elem.getAttributes();
        // Swing's HTML model stores an anchor's attributes as a nested AttributeSet under the
        // HTML.Tag.A key of the text element, so an element without it gets -1. Either ista or
        // ijam gives 5.
        Object val = attr.getAttribute(HTML.Tag.A);
        if (val == null || !(val instanceof AttributeSet)) {
        }
        else {
            AttributeSet anchor = (AttributeSet)val;
            val = anchor.getAttribute("ista");
            if (val != null && val instanceof String) {
                vector = 5;
            } else {
                val = anchor.getAttribute("ijam");
                if (val != null && val instanceof String) {
                    vector = 5;
                }
            }
        }
        return vector;
    }

    /**
     * イベント内の要素から target ID を取得 (advanced version専用).<br>
     * @param e  HyperLink Event
     * @return target ID
     */
    private String getTargetId(final HyperlinkEvent e) {
        // 属性の優先順位がある. ista,ijam,ilet
        String targetId = null;
        Object val = null;
        javax.swing.text.AttributeSet attr
              = e.getSourceElement().getAttributes();
        // Uses the same nested Tag.A lookup as getType; without an anchor, or with none of the
        // three attributes, the result is null.
        val = attr.getAttribute(HTML.Tag.A);
        if (val == null || !(val instanceof AttributeSet)) {
        }
        else {
            AttributeSet anchor = (AttributeSet)val;
            val = anchor.getAttribute("ista");
            if (val != null && val instanceof String) {
                targetId = (String)val;
            } else {
                val = anchor.getAttribute("ijam");
                if (val != null && val instanceof String) {
                    targetId = (String)val;
                }
                else {
                    val = anchor.getAttribute("ilet");
                    if (val != null && val instanceof String) {
                        targetId = (String)val;
                    }
                }
            }
        }
        // The first character of the value is dropped, so a value such as "#app" becomes "app",
        // the form that is compared with object ids.
        if (targetId != null) {
            targetId = targetId.substring(1);
        }
        return targetId;
    }

    /**
     * イベントがgetSourceElementメソッドを持つかどうかでAdvOrNot.判断する
     * @param e  HyperLink Event
     * @return 結果:true/false
     */
    private boolean isAdvancedVersion(final HyperlinkEvent e) {
        Class c = null;
        boolean result = true;
        c = e.getClass();
        try {
            // Reflection probe: true when the event's class has a public no-argument
            // getSourceElement, which the advanced lookups call. Any exception, such as
            // NoSuchMethodException, gives false.
            c.getMethod("getSourceElement", (Class[])null);
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }
}
