/*
 * Defines the shared base for card, system, area and service nodes, which are linked into a tree
 * through a parent reference and a Vector of children. Each node also carries a type code, an area
 * type code and the hex string getNodeCodeString returns. The constants give the allowed type
 * values, and subclasses set the protected fields. getHexString and getBytes convert between byte
 * arrays and uppercase two-digit hex text. getBytes pads odd-length input so that every byte comes
 * from exactly two characters.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.util.Vector;

/**
 * <FONT color=#ff7f00>[機能]</FONT>
 * <p>
 * NODE CODE共通処理ベースクラス<br>
 * <br>
 * 共通処理を記述。<br>
 * <br>
 * <FONT color=#ff7f00>[注意]</FONT>
 * <p>
 * </p>
 */
public abstract class NodeCode implements NodeCodeInterface
{
    /** 指定なし */
    public static final int NODE_CODE_UNKNOWN     = 0;
    /** カード */
    public static final int NODE_CODE_CARD        = 1;
    /** システム */
    public static final int NODE_CODE_SYSTEM      = 2;
    /** エリア */
    public static final int NODE_CODE_AREA        = 3;
    /** サービス */
    public static final int NODE_CODE_SERVICE     = 4;

    /** 該当なし */
    public static final int AREA_TYPE_UNKNOWN     = 0;
    /** コモンエリア */
    public static final int AREA_TYPE_COMMON      = 1;
    /** フリーエリア */
    public static final int AREA_TYPE_FREE        = 2;

    /** NODE CODE 文字列 */
    protected String nodeCode;
    /** ノード種別 */
    protected int nodeType;
    /** エリア種別 */
    protected int areaType;

    /** 親クラスインスタンス */
    protected Object parent;
    /** 子クラスインスタンスVector */
    protected Vector children;

    /**
     * コンストラクタ
     */
    public NodeCode()
    {
        // Every node starts with unknown node and area types and no parent, and gets a fresh child
        // Vector, so setChild and getChildren never meet a null list.
        nodeType = NODE_CODE_UNKNOWN;
        areaType = AREA_TYPE_UNKNOWN;
        parent   = null;
        children = new Vector();
        nodeCode = "";
    }

    /**
     * 当該ノードの16進文字列表記を返却する。<br>
     *
     * @return String ＮＯＤＥ　ＣＯＤＥ 16進表記
     */
    public String getNodeCodeString()
    {
        return nodeCode;
    }

    /**
     * 子ノードインスタンスをVectorに追加する<br>
     *
     * @param child 子ノードインスタンス
     */
    public void setChild(Object child)
    {
        // Null children are dropped, so the Vector holds only non-null elements, but nothing stops
        // the same child being added twice.
        if (child != null)
        {
            children.addElement(child);
        }
    }

    /**
     * 親ノードインスタンスを設定する<br>
     *
     * @param parent 親ノードインスタンス
     */
    public void setParent(Object parent)
    {
        // A null argument is ignored instead of clearing the link, so once a parent is set it can
        // be replaced but never removed.
        if (parent != null)
        {
            this.parent   = parent;
        }
    }

    /**
     * 子ノードインスタンスVectorを返す<br>
     *
     * @return 子ノードインスタンス
     */
    public Vector getChildren()
    {
        // The live Vector is returned, so a caller that adds or removes elements changes this
        // node's children directly.
        return children;
    }

    /**
     * 親ノードインスタンスを返す<br>
     *
     * @return 親ノードインスタンス
     */
    public Object getParent()
    {
        return parent;
    }

    /**
     * 当該インスタンスのNode Code種別を取得する<br>
     *
     * @return ノードcode種別
     */
    public int getNodeCodeType()
    {
        return nodeType;
    }

    /**
     * 当該インスタンスのエリア種別を取得する<br>
     *
     * @return エリア種別
     */
    public int getAreaType()
    {
        return areaType;
    }

    /**
     * バイト配列の指定範囲を大文字の16進文字列に変換して返却します。<br>
     *
     * @param data 変換対象データ
     * @param startIndex 開始位置
     * @param length    変換バイト数
     * @return String 16進文字列、変換失敗時null
     */
    public String getHexString(byte[] data, int startIndex, int length)
    {
        String hexStr = "";
        String tmpStr = "";

        for (int index = 0; index < length; index ++)
        {
            // The loop also stops when index reaches the array length, so asking for more bytes
            // than the array holds gives a shorter string rather than an error.
            if (index >= data.length)
            {
                break;
            }

            try
            {
                // The 0xFF mask keeps negative bytes from sign-extending: byte -1 becomes 255 and
                // then "FF", not "FFFFFFFF".
                tmpStr = Integer.toHexString((int)data[startIndex + index] & 0xFF);
                tmpStr = tmpStr.toUpperCase();

                // Single-digit values are zero-padded so each byte is exactly two characters, e.g.
                // {0x0A, 0xFF} gives "0AFF".
                if (tmpStr.length() == 1)
                {
                    tmpStr = "0" + tmpStr;
                }
                hexStr += tmpStr;
            }
            catch (Exception e)
            {
                // Any exception, such as startIndex plus index running past the end of the array,
                // makes the whole conversion return null instead of a partial string.
                return null;
            }
        }
        return hexStr;
    }

    /**
     * 16進文字列をバイト配列に変換する<br>
     * 桁数が奇数の場合は先頭に"0"を補う。<br>
     *
     * @param hexString 入力16進文字列
     * @return バイト配列、入力が空または変換失敗時null
     */
    public byte[] getBytes(String hexString)
    {
        String byteArray = "";
        byte[] byteData;
        int listCheckLen;

        if (hexString == null || hexString.length() <= 0)
        {
            return (null);
        }
        // Odd-length text gets a leading zero so the pairs line up from the right, e.g. "ABC"
        // becomes "0ABC" and yields {0x0A, 0xBC}.
        if (hexString.length() % 2 != 0)
        {
            listCheckLen = hexString.length() / 2 + 1;
            byteArray = "0" + hexString;
        }
        else
        {
            listCheckLen = hexString.length() / 2;
            byteArray = hexString;
        }

        byteData = new byte[listCheckLen];

        for (int i = 0; i < listCheckLen; i ++)
        {
            try
            {
                // Each byte comes from characters 2*i and 2*i+1, parsed as base 16.
                byteData[i] = (byte)(Integer.parseInt(byteArray.substring(2 * i, 2 * i + 2), 16) & 0xFF);
            }
            catch(Exception e)
            {
                // A non-hex pair makes parseInt throw, and the whole result is then null.
                return null;
            }
        }

        return byteData;
    }
}
