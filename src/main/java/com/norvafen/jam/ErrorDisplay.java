package com.norvafen.jam;

import javax.swing.JOptionPane;

/**
 * Class used to display generic system messages.  Most of the text
 * used in the message window is Japanese.  This class is responsible for
 * converting error codes to the appropriate text string.
 */
public class ErrorDisplay extends JOptionPane
{
    /** Generic error message.  Used only in this class.  */
    private static final String errorPrefix 
        = new String(
            "no support error code:"
        );

    /** Error message if OutOfMemoryError is caught.  */
    private static final String outOfMemoryMessage
        = new String(
            "メモリの確保に失敗しました。\n" +
            "メモリが足りないのではないでしょうか？\n"
        );

    /** Error message if the .jad file can't be loaded.  */
    private static final String jadLoadFailedMessage
        = new String(
            "指定された .jad ファイルのロードに失敗しました。\n" +
            "ファイルは使用中ではありませんか？\n"
        );

    /** Error message if Jad file can't be parsed. */
    private static final String jadParseFailedMessage
        = new String(
            "指定された .jad ファイルの解析に失敗しました。\n" +
            "ファイルの構造は正しいものでしょうか？\n"
        );

    /** Error message if the Jar file named in the .jad file can't be loaded.  */
    private static final String jarLoadFailedMessage
        = new String(
            ".jad ファイルで指定された .jar ファイルのロードに失敗しました。\n" +
            "ファイルの所在は正しいものでしょうか？\n"
        );

    /** Error message if a JBlend or JniComm DLL function address can't be obtained.  */
    private static final String jblendFunctionMessage
        = new String(
            "JBlend<或はJniComm>のDLL関数のアドレスを取得できません。\n"
        );

    /** Error message if the JBlend DLL can't be unloaded.  */
    private static final String jblendDownloadFailedMessage
        = new String(
            "JBlendのDLLをアンロードすることが出来ません。\n"
        );

    /** Error message if JBlendDll.dll can't be loaded.  */
    private static final String jblendDllLoadFailedMessage
        = new String(
            "JblendDll.dll のロードに失敗しました。\n" +
            "実行ディレクトリにこのファイルは存在しますか？\n"
        );

    /** Error message if the .jad file can't be found.  */
    private static final String jadNotFoundMessage
        = new String(
            "指定された .jad ファイルが見つかりません。\n" +
            "ファイルの名前は正しいものですか？\n"
        );

    /** Error message if midlet name is missing in the JAD file.  */
    private static final String missingNameMessage
        = new String(
            ".jad ファイルに Midlet-Name 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if midlet version is missing in the JAD file.  */
    private static final String missingVersionMessage
        = new String(
            ".jad ファイルに Midlet-Version 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if midlet vendor is missing in the JAD file.  */
    private static final String missingVendorMessage
        = new String(
            ".jad ファイルに Midlet-Vendor 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if JAR URL is missing in the JAD file.  */
    private static final String missingJarUrlMessage
        = new String(
            ".jad ファイルに Midlet-Jar-URL 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if JAR size is missing in the JAD file.  */
    private static final String missingJarSizeMessage
        = new String(
            ".jad ファイルに Midlet-Jar-Size 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if data size is invalid in the JAD file.  */
    private static final String dataSizeInvalidMessage
        = new String(
            ".jad ファイルに MIDlet-Data-Sizeに指定サイズが正しくありません 。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if application information is invalid in the JAD file.  */
    private static final String appInfoInvalidMessage
        = new String(
            ".jad ファイルのアプリケーション情報が正しくありません。\n" +
            "ファイルの内容はは正しいものですか？\n"
        );

    /** Error message if a JNI communication error occurs.  */
    private static final String jniErrorMessage
        = new String(
            "JNI通信エラーが発生しました。\n" +
            "アプリケーションの再起動をしてください。"
        );

    /** Error message if MIDlet-Name in the .jad file or MANIFEST.MF is invalid.  */
    private static final String nameExceptionMessage
        = new String(
            ".jad ファイルか MANIFEST.MF ファイル中の MIDlet-Name に異常があります。\n" +
            "ファイルの内容を確認してください。"
        );

    /** Error message if MIDlet-Vendor in the .jad file or MANIFEST.MF is invalid.  */
    private static final String vendorExceptionMessage
        = new String(
            ".jad ファイルか MANIFEST.MF ファイル中の MIDlet-Vendor に異常があります。\n" +
            "ファイルの内容を確認してください。"
        );

    /** Error message if MIDlet-Version in the .jad file or MANIFEST.MF is invalid.  */
    private static final String versionExceptionMessage
        = new String(
            ".jad ファイルか MANIFEST.MF ファイル中の MIDlet-Version に異常があります。\n" +
            "ファイルの内容を確認してください。"
        );

    /** Error message if MIDlet-OCL in the .jad file is invalid.  */
    private static final String oclExceptionMessage
        = new String(
            ".jad ファイル中の MIDlet-OCL に異常があります。\n" +
            "ファイルの内容を確認してください。"
        );

    /** Error message if JAR file can't be found.  */
    private static final String jarNotFoundMessage
        = new String(
            ".jad ファイル中で指定された .jar ファイルが見つかりません。\n" +
            "ファイルの名前は正しいものですか？\n"
        );

    /** Error message if JAR file size doesn't match JAD.  */
    private static final String jarSizeChangedMessage
        = new String(
            ".jad ファイル中で指定された .jar ファイルのサイズが異なります。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if JAR file lacks class specified in the JAD file.  
     * Class name is appended by 'buildMessage'
     */
    private static final String classNotFoundMessage
        = new String(
            ".jad ファイル中で指定された以下のクラスが .jar ファイル内に見つかりません。\n" +
            "クラスの名前は正しいものですか？\n\n"
        );

    /** Error message if missing AppName in the JAD file.  */
    private static final String missingAppNameMessage
        = new String(
            ".jad ファイルに AppName 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if no class to execute is specified.  */
    private static final String noExecClassMessage
        = new String(
            "実行するクラスが指定されていません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if missing package URL in the JAD file.  */
    private static final String missingPackageUrlMessage
        = new String(
            ".jad ファイルに PackageURL 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if missing AppSize in the JAD file.  */
    private static final String missingAppSizeMessage
        = new String(
            ".jad ファイルに AppSize 項目が見つかりません。\n" +
            "ファイルの内容は正しいものですか？\n"
        );

    /** Error message if Jblend.dll can't be loaded.  */
    private static final String blendDllLoadFailedMessage
        = new String(
            "Jblend.dll のロードに失敗しました。\n" +
            "実行ディレクトリにこのファイルは存在しますか？\n"
        );

    /** Error message if JblendDll.dll can't be released.  */
    private static final String jblendOpenFailedMessage
        = new String(
            "JblendDll.dll の開放に失敗しました。\n" +
            "以降の MIDlet の正常動作を保証することはできません。\n"
        );

    /** Error message if JbIme.exe can't be started.  */
    private static final String jbImeStartFailedMessage
        = new String(
            "JbIme.exe を実行することが出来ません。\n" +
            "実行ディレクトリにこのファイルは存在しますか？\n"
        );

    /** Error message if no MIDlet to run is specified.  */
    private static final String noMidletMessage
        = new String(
            "実行する MIDlet が指定されていません。\n" +
            "実行する MIDlet を指定してください。\n"
        );

    /** Message if no class to run is specified; the first MIDlet
     * in the .jad file is run instead.
     */
    private static final String noClassFirstMidletMessage
        = new String(
            "実行するクラスが指定してされていません。\n" +
            " .jad ファイルの先頭 MIDlet を実行します。\n"
        );

    /** Error message if the input is invalid.  */
    private static final String inputErrorMessage
        = new String(
            "入力内容に異常があります。\n" +
            "数字を入力してください。\n"
        );

    /** Error message if Japanese place name is too long.  */
    private static final String placeNameTooLongMessage
        = new String(
            "入力した地名文字列が長すぎます。\n(全角127文字が最大です)"
        );

    /** Error message if latitude is out of range.  */
    private static final String latitudeRangeMessage
        = new String(
            "入力した値は指定した緯度範囲(-324000--324000)を超えました。\n"
        );

    /** Error message if longitude is out of range.  */
    private static final String longitudeRangeMessage
        = new String(
            "入力した値は指定した経度範囲(-648000--648000)を超えました。\n"
        );

    /** Error message if JbIme doesn't respond.  */
    private static final String jbImeNoResponseMessage
        = new String(
            "JbIme.exe の反応がありません。\n" +
            "アプリケーションの再起動をしてください。\n"
        );

    /** Error message if the requested class isn't in the MIDlet list.  */
    private static final String midletNotListedMessage
        = new String(
            "指定されたクラス名が MIDlet 一覧中に見つかりません。\n" +
            "クラスの名前は正しいものですか？\n"
            );

    /**
     * Each positive error code is used directly as an index into this table. Every entry's
     * position must therefore equal its constant's value: JAD_NOT_FOUND is 1 and selects
     * jadNotFoundMessage, and MIDLET_NOT_LISTED is 20 and selects midletNotListedMessage. Slot 0
     * is never read, because both builders exclude code 0. Both builders check against the table
     * length, 22, before indexing. A new positive code therefore needs an entry at the matching
     * position here.
     */
    private static final String[] messageTable =
    {
    errorPrefix,
    jadNotFoundMessage,  //  1
    missingNameMessage,  //  2
    missingVersionMessage,  //  3
    missingVendorMessage,  //  4 
    missingJarUrlMessage, //  5
    missingJarSizeMessage, //  6
    jarNotFoundMessage,  // 7
    jarSizeChangedMessage, // 8
    classNotFoundMessage, // 9
    blendDllLoadFailedMessage, // 10
    jblendOpenFailedMessage, // 11
    jbImeStartFailedMessage, // 12
    noMidletMessage, // 13
    noClassFirstMidletMessage, //14
    inputErrorMessage, // 15
    placeNameTooLongMessage, //16
    latitudeRangeMessage, // 17
    longitudeRangeMessage, // 18
    jbImeNoResponseMessage, // 19
    midletNotListedMessage, // 20
    errorPrefix // 21
    };

    /* *
     * Error codes.  Positive codes index the message table.
     */
    /** Midlet not listed in jad     */
    public static final int MIDLET_NOT_LISTED = 20;
    /** JbIme not responding  */
    public static final int JBIME_NO_RESPONSE = 19;
    /** Longitude out of range  */
    public static final int LONGITUDE_OUT_OF_RANGE = 18;
    /** Latitude out of range  */
    public static final int LATITUDE_OUT_OF_RANGE = 17;
    /** Japanese place name string too long  */
    public static final int PLACE_NAME_TOO_LONG = 16;
    /** Input invalid  */
    public static final int INPUT_ERROR = 15;
    /** No class specified  */
    public static final int NO_CLASS_SPECIFIED = 14;
    /** No Midlet specified  */
    public static final int NO_MIDLET_SPECIFIED = 13;
    /** JbIme can't be started  */
    public static final int JBIME_START_FAILED = 12;
    /** JblendDll can't be released  */
    public static final int JBLEND_DLL_OPEN_FAILED = 11;
    /** Blend.dll can't be loaded  */
    public static final int BLEND_DLL_LOAD_FAILED = 10;
    /** Class specified in the .jad file isn't in the .jar file  */
    public static final int CLASS_NOT_FOUND = 9;
    /** JAD and JAR size attributes don't match  */
    public static final int JAR_SIZE_MISMATCH = 8;
    /** JAR file named in the .jad can't be found.  */
    public static final int JAR_NOT_FOUND = 7;
    /** No JarSize attribute in the .jad file.  */
    public static final int MISSING_JAR_SIZE = 6;
    /** No JarURL attribute in the .jad file.  */
    public static final int MISSING_JAR_URL = 5;
    /** No Vendor attribute in the .jad file.  */
    public static final int MISSING_VENDOR = 4;
    /** No Version attribute in the .jad file.  */
    public static final int MISSING_VERSION = 3;
    /** No MidletName attribute in the .jad file.  */
    public static final int MISSING_MIDLET_NAME = 2;
    /** JAD file can't be found.  */
    public static final int JAD_NOT_FOUND = 1;

    /**
     * FATAL_ERROR is outside the message table and matches no switch case, so its dialog shows the
     * prefix followed by the number: "no support error code:999". The negative codes below are
     * never table indexes. Only a switch case can give one of them its own text.
     */
    public static final int FATAL_ERROR = 999;
    /** MIDlet-OCL invalid   */
    public static final int MIDLET_OCL_EXCEPTION = -20;
    /** Version exception   */
    public static final int VERSION_EXCEPTION = -19;
    /** Vendor exception   */
    public static final int VENDOR_EXCEPTION = -18;
    /** Name exception   */
    public static final int NAME_EXCEPTION = -17;
    /** JNI communication error   */
    public static final int JNI_COMM_ERROR = -16;
    /** App information invalid.   */
    public static final int APP_INFO_INVALID = -15;
    /** Data size missing or invalid   */
    public static final int DATA_SIZE_INVALID = -14;
    /** Application size missing or invalid   */
    public static final int APP_SIZE_MISSING = -13;
    /** JAD file missing   */
    public static final int JAD_FILE_MISSING = -12;
    /** Package URL missing or invalid   */
    public static final int MISSING_PACKAGE_URL = -11;
    /** No executable class specified   */
    public static final int NO_EXEC_CLASS = -10;
    /** App name missing or invalid   */
    public static final int MISSING_APP_NAME = -9;
    /** Jar file size doesn't match .jad size attribute.   */
    public static final int JAR_SIZE_CHANGED = -8;
    /** JblendDll can't load  */
    public static final int JBLEND_DLL_LOAD_FAILED = -7;
    /** Can't unload the JBlend DLL */
    public static final int JBLEND_DLL_DOWNLOAD_FAILED = -6;
    /** One of the JBlend function addresses can't be loaded.  */
    public static final int JBLEND_FUNCTION_ADDRESS_FAILED = -5;
    /** JAR file in the .jad file can't be loaded.   */
    public static final int JAR_LOAD_FAILED = -4;
    /** The .jad file can't be parsed.  */
    public static final int JAD_PARSE_FAILED =-3;
    /** The .jad file can't be loaded.  */
    public static final int JAD_LOAD_FAILED = -2;
    /** Can't get enough memory.   */
    public static final int OUT_OF_MEMORY = -1;

/* ***************************************************************** */
    /**
     * Displays a generic error message dialog.  This is used for when there's
     * no error code associated with the error.
     * @param messageString Error message
     */
    static final public void showErrorMessage(String messageString)
    {
        // The dialog is modal, so this call returns only after the user closes it. With a null
        // parent the dialog is not tied to any window.
        JOptionPane.showMessageDialog(
            /* parent */null,
            /* message */messageString,
            /* title */"J-SKY Application Emulator system error",
            /* style */JOptionPane.ERROR_MESSAGE
            );
    }

    /** Display an error message based on an error code value.
     * Extra information can't be provided. Throws no exception.
     * @param errorCode An error code integer that is matched to a numeric
     * constant defined on this class.
     */
   static final public void showErrorCode(int errorCode)
    {
        // This path uses buildMessageForCode, which has text for every negative code from -1 to
        // -20. No detail string can be passed.
        JOptionPane.showMessageDialog(
            /* parent */null,
            /* message */buildMessageForCode(errorCode),
            /* title */"J-SKY Application Emulator system error",
            /* style */JOptionPane.ERROR_MESSAGE
            );
    }

    /** Show an error dialog box based on an error code, then shut down
     * the panel.  The detail string is appended only for CLASS_NOT_FOUND.
     * @param errorCode An error code integer that is matched to a numeric
     * constant defined on this class.
     */
    static final public void showErrorWithDetailAndStop(
        int errorCode,
        String detailMessage
        )
    {
        // buildMessage has text for only four negative codes: JAD_LOAD_FAILED, JAD_PARSE_FAILED,
        // JAR_LOAD_FAILED and OUT_OF_MEMORY. Any other negative code shows the prefix and number,
        // for example "no support error code:-16" for JNI_COMM_ERROR.
        JOptionPane.showMessageDialog(
            /* parent */null,
            /* message */buildMessage(errorCode, detailMessage),
            /* title */"J-SKY Application Emulator system error",
            /* style */JOptionPane.ERROR_MESSAGE
            );
        // Because the dialog is modal, the UI is shut down only after the user dismisses it. When
        // Jam.getPanel() returns null, the dialog is the only effect.
        if(Jam.getPanel()!=null)Jam.getPanel().resetRunState();
    }

    /** Display an error message dialog based on an error code value, 
     * as well as shutting down the Emulator.
     *
     * @param errorCode An error code integer that is matched to a numeric
     * constant defined on this class.
     */
    static final public void showErrorAndStop(int errorCode)
    {
        // Same dialog as showErrorCode. The shutdown below waits until this modal call returns.
        JOptionPane.showMessageDialog(
            /* parent */null,
            /* message */buildMessageForCode(errorCode),
            /* title */"J-SKY Application Emulator system error",
            /* style */JOptionPane.ERROR_MESSAGE
            );
        // When no panel is returned, nothing is shut down and the method ends after the dialog.
        if (Jam.getPanel() != null)
        {Jam.getPanel().resetRunState();}
    }

    /** Build the message for an error code.  The detail string is
     * appended for CLASS_NOT_FOUND.
     * @param errorCode An error code integer that is matched to a numeric
     * constant defined on this class.
     */
    private static final String buildMessage(
        int errorCode,
        String detailMessageString
        )
    {
        // - Default message prefix plus error code number.
        String messageString =  
            new StringBuffer(errorPrefix).append(errorCode).toString();

        // - Construct a message based on the error code.
        if (errorCode < 0)
        {
            // A code with no case here keeps the default set above, the prefix followed by the
            // number, for example "no support error code:-7".
            switch (errorCode)
            {
            case JAD_LOAD_FAILED:
                messageString = jadLoadFailedMessage;
                break;
            case JAD_PARSE_FAILED:
                messageString = jadParseFailedMessage;
                break;
            case JAR_LOAD_FAILED:
                messageString = jarLoadFailedMessage;
                break;
            case OUT_OF_MEMORY:
                messageString = outOfMemoryMessage;
                break;
            default:
                break;
            }
        }
        else if (errorCode != 0 && errorCode < messageTable.length)
        {
            // Only CLASS_NOT_FOUND appends the detail string; for every other code it is ignored.
            // The class-not-found text ends with a blank line, so the appended class name sits on
            // a line of its own. A null detail is appended by StringBuffer as the four characters
            // "null".
            if (errorCode == CLASS_NOT_FOUND)
            {
                messageString =
                    new StringBuffer(messageTable[errorCode]).append(detailMessageString).toString();
            }
            else
            {
                // For positive codes other than CLASS_NOT_FOUND, the table text is returned
                // unchanged.
                messageString = messageTable[errorCode];
            }
        }
        else
        {
            // This branch is reached for code 0 and for codes of 22 or more, such as FATAL_ERROR.
            // It yields the same prefix-plus-number string as the default set at the top.
            messageString =  
                new StringBuffer(errorPrefix).append(errorCode).toString();
        }

        return messageString;
    }

    /**
     * Maps an error code to dialog text; no detail string is ever added. It returns the prefix
     * followed by the number in three cases: code 0, codes of 22 or more, and negative codes below
     * -20. Code 21 selects the last table entry.
     */
    private static final String buildMessageForCode(int errorCode)
    {
        // - Default message prefix plus error code number.
        String messageString =  
            new StringBuffer(errorPrefix).append(errorCode).toString();

        // - Construct a message based on the error code.
        if (errorCode < 0)
        {
            // Every negative constant from OUT_OF_MEMORY (-1) to MIDLET_OCL_EXCEPTION (-20) has a
            // case. There is no default, so any other negative code leaves the switch and reaches
            // the final return with the prefix-plus-number string.
            switch (errorCode)
            {
            case JAD_LOAD_FAILED:
                return jadLoadFailedMessage;
            case JAD_PARSE_FAILED:
                return jadParseFailedMessage;
            case JAR_LOAD_FAILED:
                return jarLoadFailedMessage;
            case OUT_OF_MEMORY:
                return outOfMemoryMessage;
            case JBLEND_DLL_LOAD_FAILED:
                return jblendDllLoadFailedMessage;
            case JBLEND_DLL_DOWNLOAD_FAILED:
                return jblendDownloadFailedMessage;
            case JBLEND_FUNCTION_ADDRESS_FAILED:
                return jblendFunctionMessage;
            case JAR_SIZE_CHANGED:
                return jarSizeChangedMessage;
            case MISSING_APP_NAME:
                return missingAppNameMessage;
            case NO_EXEC_CLASS:
                return noExecClassMessage;
            case MISSING_PACKAGE_URL:
                return missingPackageUrlMessage;
            // JAD_FILE_MISSING (-12) shows the same text as the positive code JAD_NOT_FOUND (1).
            case JAD_FILE_MISSING:
                return jadNotFoundMessage;
            case APP_SIZE_MISSING:
                // These two cases assign and break instead of returning. The final return then
                // yields the assigned message, so the dialog text is the same as with a direct
                // return.
                messageString = missingAppSizeMessage;
                break;
            case DATA_SIZE_INVALID:
                messageString = dataSizeInvalidMessage;
                break;
            case APP_INFO_INVALID:
                return appInfoInvalidMessage;
            case JNI_COMM_ERROR:
                return jniErrorMessage;
            case NAME_EXCEPTION:
                return nameExceptionMessage;
            case VENDOR_EXCEPTION:
                return vendorExceptionMessage;
            case VERSION_EXCEPTION:
                return versionExceptionMessage;
            case MIDLET_OCL_EXCEPTION:
                return oclExceptionMessage;
            }
        }
        else if (errorCode != 0 && errorCode < messageTable.length)
        {
            // The range check stops larger codes, such as 999, from throwing
            // ArrayIndexOutOfBoundsException. Those codes fall through to the prefix-plus-number
            // default.
            return messageTable[errorCode];
        }

        // Reached for code 0, for positive codes past the table, for the two cases that break, and
        // for negative codes without a case.
        return messageString;
    }


}
