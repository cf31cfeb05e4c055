package com.ixvano.system;

/**
 * 電話帳に追加するエントリの項目を格納するためのAPIです。<BR>
 *<tt><ul>
 *<li>名前<BR>
 *<li>ふりがな<BR>
 *<li>電話番号<BR>
 *<li>メールアドレス<BR>
 *<li>グループ名<BR>
 *</ul></tt>
 */
public final class PhoneBookParam implements PhoneBookConstants {
    /**
     * At most three phone numbers; MAX_MAIL_ADDRESSES sets the same limit for mail addresses.
     */
    private static final int MAX_PHONE_NUMBERS  =   3;      // max supported number of phone numbers
    private static final int MAX_MAIL_ADDRESSES =   3;      // max supported number of mail addresses
    /**
     * Supported lengths in bytes: 11 for a phone number, 50 for a mail address.
     */
    private static final int PHONE_NUMBER_SUPPORTED_BYTE =  11;
    private static final int MAIL_ADDRESS_SUPPORTED_BYTE =  50;
    
    /**
     * Text is held as byte arrays, while the public methods take and return String.
     */
    private int phoneBookId;
    /**
     * The whole name and its family and given parts are stored separately. The kana fields below
     * follow the same split.
     */
    private byte[] name = null;                             // 名前
    private byte[] familyName = null;                       // 名前
    private byte[] givenName = null;                        // 名前
    private byte[] kana = null;                             // ふりがな
    private byte[] familyKana = null;                       // ふりがな
    private byte[] givenKana = null;                        // ふりがな
    /**
     * One byte array per phone number; mailAddresses is laid out the same way.
     */
    private byte[][] phoneNumbers = null;                   // 電話番号
    private byte[][] mailAddresses = null;                  // メールアドレス
    /**
     * A group can be given by ID or by name. The two five-argument constructors take one or the
     * other.
     */
    private int groupId;                                    // グループID
    private byte[] groupName = null;                        // グループ名

    private static final int NO_ENTRY = -1;

    /**
     * PhoneBookParamを生成します。
     */
    public PhoneBookParam() {
    }
    
    /**
     * 指定された項目でPhoneBookParamを生成します。
     * @param name 名前
     * @param kana 名前のふりがな
     * @param phoneNumbers 電話番号
     * @param mailAddresses メールアドレス
     * @param groupName グループ名
     */
    public PhoneBookParam(String name, String kana, String[] phoneNumbers, String[] mailAddresses, String groupName) {
    }

    /**
     * 指定された項目でPhoneBookParamを生成します。
     * @param name 名前
     * @param kana 名前のふりがな
     * @param phoneNumbers 電話番号
     * @param mailAddresses メールアドレス
     * @param groupId グループID
     */
    public PhoneBookParam(String name, String kana, String[] phoneNumbers, String[] mailAddresses, int groupId) {
    }

    /**
     * 名前を取得します。
     * @return 名前
     */
    public String getName() {
        return null;
    }

    /**
     * 名前を設定します。
     * @param name　 名前
     */
    public void setName(String name) {
    }

    /**
     * 各フィールド毎に名前を取得します。
     * @param whichName 取得したい情報
     * @return 各フィールド毎の名前
     */
    public String getName(int whichName) {
        return null;
    }

    /**
     * 各フィールド毎に名前を設定します。
     * @param whichName 設定したい情報
     * @param name 名前
     */
    public void setName(int whichName, String name) {
    }

    /**
     * ふりがなを取得します。
     * @return 名前のふりがな
     */
    public String getKana() {
        return null;
    }

    /**
     * ふりがなを設定します。
     * @param name ふりがな
     */
    public void setKana(String name) {
    }

    /**
     * フィールド毎にふりがなを取得します。
     * @param whichName 取得したい情報
     * @return 各フィールド毎のふりがな
     */
    public String getKana(int whichName) {
        return null;
    }

    /**
     * フィールド毎にふりがなを設定します。
     * @param whichName 設定したい情報
     * @param name ふりがな
     */
    public void setKana(int whichName, String name) {
    }

    /**
     * 設定されている電話番号を取得します。
     * @return 設定されている電話番号
     */
    public String[] getPhoneNumbers() { 
        return null;
    }

    /**
     * 設定されている電話番号を1件取得します。
     * @param index 電話番号の要素指定
     * @return indexに対応する電話番号
     */
    public String getPhoneNumber(int index) { 
        return null;
    }

    /**
     * 電話番号を設定します。
     * @param phoneNumbers 設定する電話番号
     */
    public void setPhoneNumbers(String[] phoneNumbers) {
    }

    /**
     * 電話番号を追加します。
     * @param phoneNumber 追加する電話番号
     */
    public void addPhoneNumber(String phoneNumber) { 
     }

    /**
     * 設定されているメールアドレスを取得します。
     * @return 設定されているメールアドレス
     */
    public String[] getMailAddresses() { 
        return null;
    }

    /**
     * 設定されているメールアドレスを1件取得します。
     * @param index メールアドレスの要素指定
     * @return indexに対応するメールアドレス
     */
    public String getMailAddress(int index) {
        return null;
    }

    /**
     * メールアドレスを設定します。
     * @param mailAddresses 設定するメールアドレス
     */
    public void setMailAddresses(String[] mailAddresses) {
    }

    /**
     * メールアドレスを追加します。
     * @param mailAddress 追加するメールアドレス
     */
    public void addMailAddress(String mailAddress) { 
    }

    /**
     * 設定したグループIDを取得します。
     * @return グループID
     */
    public int getGroupId() { 
        return 0;
    }

    /**
     * グループIDを設定します。
     * @param groupId グループID
     */
    public void setGroupId(int groupId) {
    }

    /**
     * 設定したグループ名を取得します。
     * @return 設定したグループ名
     */
    public String getGroupName() {
        return null;
    }

    /**
     * グループ名を設定します。
     * @param name 設定するグループ名
     */
    public void setGroupName(String name) { 
    }
}
