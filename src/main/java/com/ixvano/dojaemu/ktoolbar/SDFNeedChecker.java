package com.ixvano.dojaemu.ktoolbar;

import java.util.HashSet;

/**
 * SDF需要文字列を入力チェックで使用するクラス。
 */
 class SDFNeedChecker {

    /**
     * SkipConfirmの具体的な値を定義した定数。
      */
    private static final String SKIP_CONFIRM_VALUE = "LAUNCH";

    /**
     * URL判定用プロトコル定数（HTTP）
     */
    private static final String PROTOCOL_HTTP = "http://";

    /**
     * URL判定用プロトコル定数（HTTPS）
     */
    private static final String PROTOCOL_HTTPS = "https://";

    /**
     * URL判定用プロトコル定数（"//"）
     */
    private static final String PROTOCOL_DOUBLE_SLASH = "//";

    /**
     * URL判定用分離文字定数（":"）
     */
    private static final String SEPARATE_CHAR_COLON = ":";

    /**
     * URL判定用分離文字定数（"/"）
     */
    private static final String SEPARATE_CHAR_SLASH = "/";

    /**
     * URL判定用分離文字定数（" "）
     */
    private static final String SEPARATE_CHAR_SPACE = " ";

    /**
     * URL判定用分離文字定数（"-"）
     */
    private static final String SEPARATE_CHAR_HYPHEN = "-";

    /**
     * URL判定用分離文字定数（"\\."）
     */
    private static final String SEPARATE_CHAR_DOT = "\\.";

    /**
     * URL判定用「ANY」定数
     */

    private static final String STR_ANY = "ANY";

    /**
     * URL判定用ドコモ判定定数（docomo.ne.jp）
     */

    private static final String DOCOMO_URL_NE_JP = "docomo.ne.jp";

    /**
     * URL判定用ドコモ判定定数（/ml/）
      */

    private static final String DOCOMO_URL_ML = "/ml/";

    /**
     * URL判定用ドコモ判定定数（/mn/）
      */
    private static final String DOCOMO_URL_MN = "/mn/";

    /**
     * URL判定用ドコモ判定定数（/imt/ml）
      */
    private static final String DOCOMO_URL_IMT_ML = "/imt/ml/";

    /**
     * URL判定用ドコモ判定定数（/imt/mn）
      */
    private static final String DOCOMO_URL_IMT_MN = "/imt/mn/";

    /**
     * クラス内のチェック判定で使用する結果を表す定数。
     */

    private static final int KEY_VALUE_OK = 0;

    /**
     * クラス内のチェック判定で使用する結果を表す定数。
     */

    private static final int KEY_VALUE_NOTHING = 1;

    /**
     * クラス内のチェック判定で使用する結果を表す定数。
     */

    private static final int KEY_VALUE_NG = 2;

    /**
     * クラス内のチェック判定で使用する結果を表す定数。
     */

    private static final int KEY_VALUE_ANY = 3;

    /**
     * 最大文字数定数。
     */

    private static final int KEY_VALUE_MAX_LENGTH = 255;

    /**
     * チェック判定時に使用する最大ポート番号。
     */

    private static final int MAX_PORT_NUMBER = 65535;

    /**
     * チェック判定時に使用するポート判定モードを示す定数。
     */

    private static final int MODE_OMIT = 0;

    /**
     * チェック判定時に使用するポート判定モードを示す定数。
     */

    private static final int MODE_NOT_OMIT = 1;

    /**
     * チェック時に使用するポートチェックモード(単一のポートチェック)。
     */

    private static final int CHECK_PORT_SINGLE = 0;

    /**
     * チェック時に使用するポートチェックモード（ポートの範囲チェック）。
     */

    private static final int CHECK_PORT_AREA = 1;

    /**
     * 整数0を表す定数
     */

    private static final int INT_0 = 0;

    /**
     * FeliCa関連用禁止文字定数。
      */

    private static final String PROHIBITION_CODE = "FF";

    /**
     * FeliCaSystemInfoの最大システム数。
      */

    private static final int MAX_FELICA_SYSTEM_INFO = 14;

    /**
     * システムコードの文字数。
     */

    private static final int SYSTEM_CODE_LEN = 4;

    /**
     * システムサイズの最小値。
     */

    private static final int MIN_SYSTEM_SIZE = 4;

    /**
     * 組み合わせのサイズ「システムコードとシステム番号」。
     */

    private static final int ELEMENT_NOT_SYSTEM_SIZE = 2;

    /**
     * 組み合わせのサイズ「システムコードとシステム番号とシステムサイズ」。
     */

    private static final int ELEMENT_SYSTEM_SIZE = 3;

    /**
     * 配列格納時のインデックス定数（システムコード）。
     */
    private static final int INDEX_SYSTEM_CODE = 0;

    /**
     * 配列格納時のインデックス定数（システム番号）。
     */
    private static final int INDEX_SYSTEM_NAME = 1;

    /**
     * 配列格納時のインデックス定数（システムサイズ）。
     */
    private static final int INDEX_SYSTEM_SIZE = 2;

    /**
     * ICServiceIDの入力チェックを行う。
     * 
     * @param inputValue 入力値。
     * @return 判定結果（値は以下）。<br>
     *         0：OK<br>
     *         1：ユーザ入力なし<br>
     *         2：入力値ＮＧ
     */
    public static int parseICServiceIDValue(final String inputValue) {
        int ret = KEY_VALUE_OK;
        int keyCount = INT_0;
        // Counts groups rather than commas, so it starts at 1 for the first group; each accepted
        // comma adds one, and a fifth group pushes it past 4 and gives NG.
        int dotCount = 1;
        char[] tempchar = null;

        if (null == inputValue || INT_0 == inputValue.length()) {
            // ユーザ未入力の場合
            return KEY_VALUE_NOTHING;
        }

        tempchar = inputValue.toCharArray();
        for (int i = 0; i < tempchar.length; i++) {
            
            // After 8 digits only a comma is accepted, so a ninth hex digit in a row is NG; the
            // comma resets the digit count without being counted as a digit.
            if (8 == keyCount) {
                if (tempchar[i] != ',') {
                    ret = KEY_VALUE_NG;
                    break;
                } else {
                    keyCount = 0;
                    dotCount++;
                    if(dotCount > 4){
                        ret = KEY_VALUE_NG;
                        break;
                    }
                }
            }else{
                if (!isXDisit(tempchar[i])) {
                    ret = KEY_VALUE_NG;
                    break;
                }
                keyCount++;
            }
        }

        // The last group must also be complete, so a trailing comma (keyCount 0) or a short final
        // group fails. Example: 8 hex digits, a comma and 8 more end with keyCount 8 and dotCount
        // 2, so 0 is returned.
        if (keyCount != 8 ) {
            ret = KEY_VALUE_NG;
        }
        return ret;
    }
   
	   /**
	     * SkipConfirm項目の入力判定を行う。
	     * @param skipConfirm 判定する文字列。
	     * @return 結果。以下を返す。<br>
	     *         0：OK<br>
	     *         1：ユーザ入力なし<br>
	     *         2：入力値ＮＧ<br>
	     */
	    public static int parseSkipConfirm(final String skipConfirm) {
	        //判定結果（初期値を正常を表す「０」とする）
	        int result = KEY_VALUE_OK;

	        // toUpperCase makes the comparison ignore case, so lowercase launch passes; any other
	        // text is NG.
	        if (null == skipConfirm || INT_0 == skipConfirm.length()) {
	            //未入力の場合は「ユーザ未入力」を表す状態を返す
	            result = KEY_VALUE_NOTHING;
	        } else if (!skipConfirm.toUpperCase().equals(SKIP_CONFIRM_VALUE)) {
	            //値が定数「LAUNCH」以外の場合は「入力値ＮＧ」を表す状態を返す。
	            result = KEY_VALUE_NG;
	        }
	       
	        return result;
	    }
    
    /**
     * AppIDの入力チェックを行う。
     * 
     * @param inputValue 入力値。
     * @return 判定結果（値は以下）。
     *         0：OK
     *         1：ユーザ未入力
     *         2：入力値NG
     */
    public static int parseAppID(final String inputValue) {
        int ret = KEY_VALUE_OK;

        if (null == inputValue || INT_0 == inputValue.length()) {
            // ユーザ未入力の場合
            ret = KEY_VALUE_NOTHING;
        } else if (9 != inputValue.length()) {
            // The length is tested first, so the isHalfNumber test only ever sees 9-character
            // input; the AppID must be exactly 9 characters that pass it.
            ret = KEY_VALUE_NG;
        } else {
            // 半角数字確認
            StringChecker ac = new StringChecker(inputValue);
            if (!ac.isHalfNumber()) {
                ret = KEY_VALUE_NG;
            }
        }

        return ret;
    }

    /**
     * LibIDの入力チェックを行う。
     * 
     * @param inputValue 入力値。
     * @return 判定結果（値は以下）。
     *         0：OK
     *         1：ユーザ未入力
     *         2：入力値NG
     */
    public static int parseLibID(final String inputValue) {
        int ret = KEY_VALUE_OK;

        if (null == inputValue || INT_0 == inputValue.length()) {
            // ユーザ未入力の場合
            ret = KEY_VALUE_NOTHING;
        } else if (11 != inputValue.length()) {
            // Same shape as parseAppID but with exactly 11 characters.
            ret = KEY_VALUE_NG;
        } else {
            // 半角数字確認
            StringChecker ac = new StringChecker(inputValue);
            if (!ac.isHalfNumber()) {
                ret = KEY_VALUE_NG;
            }
        }

        return ret;
    }

    /**
     * AllowedLauncherApp項目の入力チェックを行う。
     * @param inputValue 判定する文字列。
     * @return 結果。以下を返す。
     * 0：OK
     * 1：ユーザ入力なし
     * 2：入力値ＮＧ
     */
    public static int parseAllowedLauncherApp(final String inputValue) {
        int result = KEY_VALUE_OK;
        int startPos = INT_0;

        if (null == inputValue || INT_0 == inputValue.length()) {
            result = KEY_VALUE_NOTHING;
        } else if (inputValue.length() > KEY_VALUE_MAX_LENGTH) {
            result = KEY_VALUE_NG;
        } else {
            StringChecker ac = new StringChecker(inputValue);
            if (!ac.isAscii()) {
                result = KEY_VALUE_NG;
            } else {
                String[] hosts = inputValue.split(SEPARATE_CHAR_SPACE);
                for (int i = 0; i < hosts.length; i++) {
                    startPos = isProtocol(hosts[i], MODE_NOT_OMIT);
                    if (-1 == startPos) {
                        return KEY_VALUE_NG;
                    }
                    hosts[i] = hosts[i].substring(startPos);
                    // The host is the text before the first ':' or '/', as found by
                    // getHostNameLen; the first token whose host is four dotted numbers from 0 to
                    // 255 makes the whole value NG.
                    String strHostName = hosts[i].substring(INT_0, getHostNameLen(hosts[i]));
                    if (isIPAddress(strHostName)) {
                        return KEY_VALUE_NG;
                    }
                }
            }
        }

        return result;
    }

    /**
     * AllowedTCPHost等のKeyVlauetype判定を行う。
     * 
     * @param key 入力値。
     * @return 判定結果。以下の値を返す。
     *         0：OK
     *         1：ユーザ未入力
     *         2：入力値ＮＧ
     */
    public static int parseAllowedTcpUdpHost(final String key) {
        int result = KEY_VALUE_OK;
        StringChecker ac = new StringChecker();

        // Checks run in order: null or empty, over 255 characters, StringChecker.isAscii, then
        // isKeyTypeHost on the space-separated tokens, which fails on an empty token list such as
        // split returns for input made only of spaces.
        if (null == key || INT_0 == key.length()) {
            result = KEY_VALUE_NOTHING;
        } else if (key.length() > KEY_VALUE_MAX_LENGTH) {
            result = KEY_VALUE_NG;
        } else if (!new StringChecker(key).isAscii()) {
            result = KEY_VALUE_NG;
        } else if (!isKeyTypeHost(key.split(SEPARATE_CHAR_SPACE))) {
            result = KEY_VALUE_NG;
        }

        return result;
    }

    /**
     * AllowedHostの入力チェックを行う。
     * 
     * @param inputValue 判定する文字列。
     * @return 判定結果。以下を返す。<br>
     *         0：OK<br>
     *         1：ユーザ未入力<br>
     *         2：入力値ＮＧ<br>
     *         3：「ANY」指定（OK）
     */
    public static int parseAllowedHost(final String inputValue) {
        int result = KEY_VALUE_OK;
        int startPos = INT_0;
        int slashPos = INT_0;
        int hostNameLen;
        String hostName;
        String[] strHosts;

        StringChecker ac = new StringChecker();

        if (null == inputValue || INT_0 == inputValue.length()) {
            result = KEY_VALUE_NOTHING;
        } else if (inputValue.length() > KEY_VALUE_MAX_LENGTH) {
            result = KEY_VALUE_NG;
        } else if (!(new StringChecker(inputValue)).isAscii()) {
            result = KEY_VALUE_NG;
        } else {
            strHosts = inputValue.split(SEPARATE_CHAR_SPACE);
            for (int i = 0; i < strHosts.length; i++) {
                // An ANY token, in any case, sets the result to 3 but the loop goes on, so a later
                // invalid token still returns 2; valid tokens leave the result unchanged.
                if (strHosts[i].toUpperCase().equals(STR_ANY)) {
                    result = KEY_VALUE_ANY;
                } else {
                    // 許可の場合必須のプロトコルが存在しない場合はNG
                    startPos = isProtocol(strHosts[i], MODE_NOT_OMIT);
                    if (-1 == startPos) {
                        return KEY_VALUE_NG;
                    }
                    // Cutting off the prefix leaves host, optional :port and optional path, which
                    // is then split on ':'.
                    strHosts[i] = strHosts[i].substring(startPos);

                    // プロトコル除去後のstrHosts[i]でスラッシュをサーチ
                    slashPos = strHosts[i].indexOf(SEPARATE_CHAR_SLASH);

                    // split drops trailing empty strings, so host: with nothing after the colon
                    // yields one element and is treated as having no port, while host:80:81 yields
                    // three elements and is NG.
                    String[] portStr = strHosts[i].split(SEPARATE_CHAR_COLON);
                    hostNameLen = getHostNameLen(portStr[INT_0]);
                    hostName = portStr[INT_0].substring(0, hostNameLen);

                    if (hostName == null || hostName.length() == 0) {
                        return KEY_VALUE_NG;
                    }

                    if (isIPAddress(hostName)) {
                        return KEY_VALUE_NG;
                    }

                    // ポート指定が存在しない場合Portは許可される
                    if (portStr.length == 2) {
                        if (portStr[1] == null || portStr[1].length() == 0) {
                            return result;
                        }
                        // MODE_OMIT in isPortNumber means a single port only, so a range like
                        // 80-90 is NG; anything after a '/' in the port part, such as a path, is
                        // ignored.
                        if (!isPortNumber(portStr[1], MODE_OMIT)) {
                            return KEY_VALUE_NG;
                        }
                    } else if (portStr.length > 2) {
                        return KEY_VALUE_NG;
                    }
                }
            }
        }

        return result;
    }

    /**
     * DeniedHostが正しい値かチェックを行う。
     * 
     * @param inputValue で指定された文字列。
     * @return 判定結果。以下のいずれかを返す。
     *         0：入力値ＯＫ
     *         1：未入力
     *         2：入力値ＮＧ
     */
    public static int parseDeniedHost(final String inputValue) {
        int result = KEY_VALUE_OK;
        int startPos = INT_0;
        int hostNameLen;

        StringChecker ac = new StringChecker();
        if (null == inputValue || INT_0 == inputValue.length()) {
            result = KEY_VALUE_NOTHING;
        } else if (inputValue.length() > KEY_VALUE_MAX_LENGTH) {
            result = KEY_VALUE_NG;
        } else {
            if (!new StringChecker(inputValue).isAscii()) {
                result = KEY_VALUE_NG;
            } else {
                String[] hosts = inputValue.split(SEPARATE_CHAR_SPACE);
                for (int i = 0; i < hosts.length; i++) {
                    startPos = isProtocol(hosts[i], MODE_OMIT);
                    if (-1 == startPos) {
                        return KEY_VALUE_NG;
                    }
                    hosts[i] = hosts[i].substring(startPos);
                    String[] portStr = hosts[i].split(SEPARATE_CHAR_COLON);

                    hostNameLen = getHostNameLen(portStr[INT_0]);
                    // An IP host only records NG instead of returning, so the port checks of this
                    // and later tokens still run, and the final return reports 2.
                    if (isIPAddress(portStr[INT_0].substring(0, hostNameLen))) {
                        result = KEY_VALUE_NG;
                    }
                    if (portStr.length == 2) {
                        if (portStr[1] == null || portStr[1].length() == 0) {
                            return result;
                        }
                        if (!isPortNumber(portStr[1], MODE_OMIT)) {
                            return KEY_VALUE_NG;
                        }
                    } else if (portStr.length > 2) {
                        return KEY_VALUE_NG;
                    }
                }
            }
        }

        return result;
    }

    /**
     * AppDownLoadURLが正しい値かチェックを行う。
     * 
     * @param inputValue で指定された文字列。
     * @return 判定結果。以下のいずれかを返す。
     *         0：OK
     *         1：ユーザ入力なし
     *         2：入力値NG
     */
    public static int parseAppDownLoadURL(final String inputValue) {
        int ret = KEY_VALUE_OK;
        StringChecker ac = new StringChecker(inputValue);
        // The checks run from cheapest to most specific: null or empty, longer than 255,
        // non-ASCII, then isURL; the first one that fails decides the code.
        if (null == inputValue || INT_0 == inputValue.length()) {
            ret = KEY_VALUE_NOTHING;
        } else if (inputValue.length() > KEY_VALUE_MAX_LENGTH) {
            ret = KEY_VALUE_NG;
        } else if (!ac.isAscii()) {
            ret = KEY_VALUE_NG;
        } else if (!isURL(inputValue)) {
            ret = KEY_VALUE_NG;
        }

        return ret;
    }

    /**
     * FeliCaSystemInfoの入力値判定を行う。
     *
     * @param inputValue 判定する文字列。
     * @return 結果。
     * 0：OK
     * 1：ユーザ入力なし
     * 2：入力値ＮＧ
     */
    public static int parseFeliCaSystemInfo(final String inputValue) {
        int result = KEY_VALUE_OK;
        StringChecker ac = new StringChecker(inputValue);
        String[] systemPairs = null; // システムコードとシステム番号を切り出した文字列配列。
        String[] strSystemInfo = null; // システムコード、システム番号、システムサイズ配列。
        String strUpSystemCode = null; // strSystemCode を大文字に変換した値を格納。
        int systemNumber; // システム番号を数値にした値（判定用）。

        String[] tempSystemCode;
        String[] tempSystemNumber;

        if (null == inputValue || INT_0 == inputValue.length()) {
            result = KEY_VALUE_NOTHING;
        } else {

            // Non-ASCII input only records NG and parsing continues; the later checks may return
            // NG themselves, and otherwise the recorded result is returned at the end.
            if (!ac.isAscii()) {
                // ASCII文字チェック
                result = KEY_VALUE_NG;
            }

            // The limit of -1 keeps trailing empty pieces, so a trailing '/' yields an empty pair
            // that then fails the 2-or-3 element test.
            systemPairs = inputValue.split(SEPARATE_CHAR_SLASH, INT_0 - 1);
            int listSize = systemPairs.length;

            // At most 14 pairs separated by '/'; a 15th is NG before any pair is parsed.
            if (listSize > MAX_FELICA_SYSTEM_INFO) {
                // システム数が14を超えた場合NG
                return KEY_VALUE_NG;
            }

            tempSystemCode = new String[listSize];
            tempSystemNumber = new String[listSize];

            // Example: 8000:1/8001:2:10 gives two pairs; both codes are 4 hex digits with no FF
            // half, numbers 1 and 2 are within 1..14, the size 10 is at least 4, and nothing
            // repeats, so 0 is returned.
            for (int j = 0; j < listSize; j++) {
                strSystemInfo = systemPairs[j].split(SEPARATE_CHAR_COLON, INT_0 - 1);
                // システムコード、システム番号、システムサイズの配列サイズを取得。
                int elements = strSystemInfo.length;
                // Each pair is code:number or code:number:size; the size may be left out entirely,
                // but an empty size, as in 8000:1:, is NG.
                if (elements == ELEMENT_NOT_SYSTEM_SIZE || elements == ELEMENT_SYSTEM_SIZE) {
                    int k;

                    // システムコードを切り出し
                    strUpSystemCode = strSystemInfo[INDEX_SYSTEM_CODE].toUpperCase();

                    // システムコードの文字列長さが4でなければNG
                    if (SYSTEM_CODE_LEN != strUpSystemCode.length()) {
                        return KEY_VALUE_NG;
                    }

                    // システムコードに禁則文字を含む場合エラー
                    char[] lastSub = strUpSystemCode.toCharArray();
                    // Each of the 4 characters must be a hex digit, and since the code was
                    // uppercased, neither its first two nor its last two characters may be FF in
                    // any case: 12FF and ff00 fail, 1234 passes.
                    int charSize = lastSub.length;
                    for (k = 0; k < charSize; k++) {
                        if (!isXDisit(lastSub[k])) {
                            return KEY_VALUE_NG;
                        }
                    }
                    // 上位2桁又は下位2桁が「FF」の場合NG
                    if (PROHIBITION_CODE.equals(strUpSystemCode.substring(0, 2))
                        || PROHIBITION_CODE.equals(strUpSystemCode.substring(2, MIN_SYSTEM_SIZE))) {
                        return KEY_VALUE_NG;
                    }
                    // The uppercased code and the number text are kept for the duplicate test
                    // after the loop, so codes compare without regard to case while numbers
                    // compare as written, which makes 1 and 01 different.
                    tempSystemCode[j] = strUpSystemCode; // システムコードを格納

                    // システム番号取得。
                    try {
                        // A number outside 1..14, or text parseInt rejects, is NG; 8000:15 fails
                        // and 8000:14 passes.
                        systemNumber = Integer.parseInt(strSystemInfo[INDEX_SYSTEM_NAME]);
                        if (1 > systemNumber || systemNumber > MAX_FELICA_SYSTEM_INFO) {
                            // システム番号が１から１４でない場合NG
                            return KEY_VALUE_NG;
                        }
                        tempSystemNumber[j] = strSystemInfo[INDEX_SYSTEM_NAME]; // システム番号を格納

                        if (elements == ELEMENT_SYSTEM_SIZE) {
                            if (null == strSystemInfo[INDEX_SYSTEM_SIZE]
                                || INT_0 == strSystemInfo[INDEX_SYSTEM_SIZE].length()) {
                                // システムサイズが未指定または未入力の場合
                                return KEY_VALUE_NG;
                            }
                            int systemSize = Integer.parseInt(strSystemInfo[INDEX_SYSTEM_SIZE]);
                            // A given size must be at least 4: 8000:1:3 fails, 8000:1:4 passes,
                            // and non-numeric text ends in the NumberFormatException handler as
                            // NG.
                            if (systemSize < MIN_SYSTEM_SIZE) {
                                // システムサイズが４未満の場合
                                return KEY_VALUE_NG;
                            }
                        }

                    } catch (NumberFormatException ne) {
                        // 数値以外の場合
                        return KEY_VALUE_NG;
                    }

                } else {
                    return KEY_VALUE_NG;
                }
            }

            // システムコード、システム番号重複チェック
            if (!chkRepetition(tempSystemCode) || !chkRepetition(tempSystemNumber)) {
                return KEY_VALUE_NG;
            }
        }
        return result;

    }

    /**
     * 入力値が半角16進数か判定。
     * @param c 判定対象のキャラクタ。
     * @return 0-9、a-f、A-F の場合true
     */
    public static boolean isXDisit(final char c) {
        boolean ret = false;
        // Accepts ASCII hex digits of either case only; any other character, including fullwidth
        // digits, returns false.
        if ('0' <= c && c <= '9' || 'a' <= c && c <= 'f' || 'A' <= c && c <= 'F') {
            ret = true;
        }
        return ret;
    }

    /**
     * KeyValuetypeが正しい形式か判定
     * 
     * @param data 判定対象のリスト。
     * @return ホスト名とポートの組み合わせが正しい場合true
     */
    public static boolean isKeyTypeHost(final String[] data) {
        int dataLength;
        // Starts false so an empty array fails; every token must pass every test, and the first
        // failure stops the loop with false.
        boolean result = false;
        for (int i = 0; i < data.length; i++) {
            String[] splitHost = data[i].split(SEPARATE_CHAR_COLON);
            // Exactly one ':' is required, so a bare host, host: (split drops the empty tail) and
            // host:1:2 all fail.
            if (splitHost.length != 2) {
                result = false;
                break;
            }

            // ドメイン部とポート部の未入力チェック
            if (splitHost[0].length() == 0 || splitHost[1].length() == 0) {
                result = false;
                break;
            }

            // ポート部のスラッシュ以降を除去
            dataLength = splitHost[1].indexOf(SEPARATE_CHAR_SLASH);
            // Text from the first '/' in the port part on is dropped, so host:80/path is judged on
            // 80.
            if (-1 != dataLength) {
                splitHost[1] = splitHost[1].substring(INT_0, dataLength);
            }

            if (isIPAddress(splitHost[0])) {
                result = false;
                break;
            }
            // MODE_NOT_OMIT also allows a range of up to 100 ports, so host:8000-8100 passes.
            result = isPortNumber(splitHost[1], MODE_NOT_OMIT);
            if (!result) {
                break;
            }
        }

        return result;
    }

    /**
     * URLとして正しいか判定する
     * 
     * @param source 入力URL
     * @return 結果
     */
    public static boolean isURL(final String source) {
        boolean result = true;
        String strProtocol = null;
        int protocolLen = INT_0;
        int strStartPos = INT_0;

        // URL が以下プロトコルから始まるか確認
        // http://, https:// は許可プロトコル
        if (source.startsWith(PROTOCOL_HTTP)) {
            strProtocol = PROTOCOL_HTTP;
        } else if (source.startsWith(PROTOCOL_HTTPS)) {
            strProtocol = PROTOCOL_HTTPS;
        } else {
            // 許可プロトコルで始まらない場合はNG
            return false;
        }
        //プロトコル分取得
        protocolLen = strProtocol.length();
        //プロトコル以降の文字列
        String strChk = source.substring(protocolLen);

        if (strChk == null || strChk.length() == 0) {
            return false;
        }
        // ホストの切り出し終了位置取得
        if (-1 != strChk.indexOf(SEPARATE_CHAR_COLON)) {
            strStartPos = strChk.indexOf(SEPARATE_CHAR_COLON);
        }

        // ポート部とパス部の開始位置を比較し、前にある方をホストの終了位置とする
        if (-1 != strChk.indexOf(SEPARATE_CHAR_SLASH)) {
            // The host ends at whichever of the first ':' and the first '/' comes first; for
            // abc:8080/x the colon at 3 wins over the slash at 8.
            if (strStartPos != 0) {
                strStartPos = Math.min(strStartPos, strChk.indexOf(SEPARATE_CHAR_SLASH));
            } else {
                strStartPos = strChk.indexOf(SEPARATE_CHAR_SLASH);
            }
        }
        String strHost = null;
        // 0 doubles as no separator found, so the whole remainder is taken as the host; a
        // separator at index 0 is therefore also treated as absent.
        if (strStartPos == 0) {
            strHost = strChk;
        } else {
            strHost = strChk.substring(0, strStartPos);
        }

        if (isIPAddress(strHost)) {
            return false;
        }

        // ドコモURLチェック
        if (strChk.startsWith(DOCOMO_URL_NE_JP)) {
            // A URL whose text right after the protocol is the DOCOMO_URL_NE_JP domain followed
            // directly by /ml/, /mn/, /imt/ml/ or /imt/mn/ is refused; other paths on that domain
            // pass.
            strChk = strChk.substring(DOCOMO_URL_NE_JP.length());
            if (strChk.startsWith(DOCOMO_URL_ML) 
                || strChk.startsWith(DOCOMO_URL_MN)
                || strChk.startsWith(DOCOMO_URL_IMT_ML)
                || strChk.startsWith(DOCOMO_URL_IMT_MN)) {
                return false;
            }
        }

        return result;
    }

    /**
     * IPADDRESSであるかをチェック
     * 
     * @param data 入力文字列
     * @return IPAddressかどうか
     */
    public static boolean isIPAddress(final String data) {

        int portAdd = INT_0;
        boolean result = false;

        // SEPARATE_CHAR_DOT is a regex-escaped dot, so split cuts on literal dots; split also
        // drops trailing empty parts, so four numbers followed by a final dot still count as
        // exactly four parts.
        String[] strPd = data.split(SEPARATE_CHAR_DOT);

        if (strPd.length == 4) {
            for (int i = 0; i < strPd.length; i++) {
                // Each part must pass isHalfNumber and parse to 0..255 (0xff); a single part such
                // as 256 makes the value not an IP, and digit strings too long for int throw
                // NumberFormatException, also treated as not an IP.
                if (!(new StringChecker(strPd[i])).isHalfNumber()) {
                    return false;
                } else {
                    try {
                        portAdd = Integer.parseInt(strPd[i]);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    if (INT_0 > portAdd || portAdd > 0xff) {

                        return false;
                    }
                }
                //全ての要素が0～255の数値ならtrue
                result = true;
            }
        }
        return result;
    }

    /**
     * プロトコルの付与チェック
     * 
     * @param data 判定する文字列
     * @param flag プロトコルの省略を許可する場合MODE_OMIT
     * @return プロトコル以降の開始位置。不正な場合は-1
     */
    public static int isProtocol(final String data, final int flag) {
        int firstPos = INT_0;

        if (flag == MODE_OMIT) {
            if (data.startsWith(PROTOCOL_HTTP)) {
                firstPos = PROTOCOL_HTTP.length();
            } else if (data.startsWith(PROTOCOL_HTTPS)) {
                firstPos = PROTOCOL_HTTPS.length();
            } else if (data.startsWith(PROTOCOL_DOUBLE_SLASH)) {
                firstPos = PROTOCOL_DOUBLE_SLASH.length();
            } else if (-1 != data.indexOf(PROTOCOL_DOUBLE_SLASH)) {
                firstPos = -1;
            }
        } else {
            if (data.startsWith(PROTOCOL_HTTP)) {
                firstPos = PROTOCOL_HTTP.length();
            } else if (data.startsWith(PROTOCOL_HTTPS)) {
                firstPos = PROTOCOL_HTTPS.length();
            } else {
                firstPos = -1;
            }
        }

        return firstPos;
    }

    /**
     * ホスト名の文字数を取得
     * 
     * @param data ホスト名で始まる文字列
     * @return 最初の":"または"/"までの文字数
     */
    public static int getHostNameLen(final String data) {
        int firstPos = INT_0;
        int retPos = INT_0;

        // Because firstPos starts at 0 and 0 also means not found, a separator at index 0 is
        // ignored; abc:80/x gives min(3, 6) = 3, while /x gives the whole length 2.
        final int nCol = data.indexOf(SEPARATE_CHAR_COLON);
        final int nSla = data.indexOf(SEPARATE_CHAR_SLASH);

        //コロンの位置を取得
        if (-1 != nCol) {
            firstPos = nCol;
        }

        //最初の文字列が /か :を取得
        if (-1 != nSla) {
            if (firstPos != INT_0) {
                firstPos = Math.min(firstPos, nSla);
            } else {
                firstPos = nSla;
            }
        }

        //区切り文字が無い場合は全体の長さ
        if (firstPos == INT_0) {
            retPos = data.length();
        } else {
            retPos = firstPos;
        }
        return retPos;
    }

    /**
     * ポート番号の許可、非許可
     * 
     * @param data ポート文字列
     * @param flag MODE_OMITは単一ポート、MODE_NOT_OMITはポート範囲も許可
     * @return 正しいポート指定の場合true
     */
    public static boolean isPortNumber(final String data, final int flag) {
        boolean result = true;
        int nStart = INT_0;

        String target = data;

        // Text from the first '/' on is ignored, so 80/path is judged as 80.
        int nSla = target.indexOf(SEPARATE_CHAR_SLASH);
        if (-1 != nSla) {
            target = target.substring(INT_0, nSla);
        }

        //先頭がハイフンの場合はNG
        if (target.indexOf(SEPARATE_CHAR_HYPHEN) == 0) {
            return false;
        }
        // The earlier leading-hyphen test ensures split never yields an empty first part; the
        // number of parts then separates a single port from a range.
        String[] strCp = target.split(SEPARATE_CHAR_HYPHEN);

        // A first part failing isHalfNumber sets result false without returning; no later branch
        // sets it back, so the call still answers false.
        if(!(new StringChecker(strCp[0])).isHalfNumber()){
            //半角数値確認しないとint変換時エラーになる。
            result = false;
        }else{
            try {
                nStart = Integer.parseInt(strCp[0]);
            } catch (NumberFormatException e) {
                return false;
            }
            if (INT_0 > nStart || MAX_PORT_NUMBER < nStart) {
                return false;
            }
        }

    
        if (flag == MODE_OMIT) {
            // MODE_OMIT accepts one number only; split drops a trailing empty part, so 80- counts
            // as the single port 80 in either mode.
            if (strCp.length != 1) {
                return false;
            }
        } else if (flag == MODE_NOT_OMIT) {
            if (strCp.length == 2) {
                // 半角数値確認
                if (!(new StringChecker(strCp[1])).isHalfNumber()) {
                    return false;
                }
                   int nEnd;
                   try {
                       nEnd = Integer.parseInt(strCp[1]);
                   } catch (NumberFormatException e) {
                       return false;
                   }
                
                    if (INT_0 > nEnd || MAX_PORT_NUMBER < nEnd) {
                        return false;
                    } else if (INT_0 > nEnd - nStart || 100 < nEnd - nStart) {
                        return false;
                    }

            } else if (strCp.length > 2) {
                return false;
            }
        }

        return result;
    }

    /**
     * 配列内重複チェック
     * 
     * @param source 判定対象の配列
     * @return 重複が無い場合true
     */
    public static boolean chkRepetition(final String[] source) {
        boolean result = true;
        HashSet<String> hashSet = new HashSet<String>();

        for (int i = 0; i < source.length; i++) {
            // HashSet.add returns false when the value is already present, so the first duplicate
            // ends the scan with false; null entries count as equal to each other.
            if (!hashSet.add(source[i])) {
                return false;
            }
        }
        return result;
    }
}
