/*
 * Runs offline FeliCa operations against one card through a shared Felica object: PIN commands,
 * block reads and writes, key version lookup, PIN status checks and device parameter setting. The
 * card is identified by the stored IDm, PMm, system code and internal or external flag. Every
 * public method first requires the Felica to be opened and not in an online process. Each device
 * call then validates its parameters, pushes this instance's timeout into the Felica, sets the
 * offline parameter where there is one, and delegates. Node code length and timeout are
 * per-instance state applied to each request, and a PIN failure counter shared by the PIN paths
 * can terminate the application.
 */
package com.zalbelix.device.felica;

import com.zalbelix.device.DeviceException;

import java.io.IOException;

/**
 * Felica offline class.
 */
public class OfflineFelica {
    /**
     * 内蔵FeliCaを示す属性値。
     */
    public static final int CARD_INTERNAL = 0;
    /**
     * 外付けFeliCaを示す属性値。
     */
    public static final int CARD_EXTERNAL = 1;
    /**
     * ノードコード長が2byteを示す属性値。
     */
    public static final long PARAM_NODE_CODE_LEN_2 = 0x00000000L;
    /**
     * ノードコード長4byteを示す属性値。
     */
    public static final long PARAM_NODE_CODE_LEN_4 = 0x00010000L;
    /**
     * ノードコード長を2バイトにするための内部定数
     */
    static final int NODE_CODE_LEN_2 = 2;
    /**
     * ノードコード長を4バイトにするための内部定数
     */
    static final int NODE_CODE_LEN_4 = 4;
    /**
     * 内蔵FeliCaモードの最大タイムアウト時間(60秒)
     */
    private static final int MAX_TIMEOUT_INTERNAL = 60000;
    /**
     * 内蔵FeliCaモードの最小タイムアウト時間(0秒)
     */
    private static final int MIN_TIMEOUT_INTERNAL = 0;
    /**
     * 外付けFeliCaモードの最大タイムアウト時間(60200ms)
     */
    private static final int MAX_TIMEOUT_EXTERNAL = 60200;
    /**
     * 外付けFeliCaモードの最小タイムアウト時間(201ms)
     */
    private static final int MIN_TIMEOUT_EXTERNAL = 201;
    /**
     * Max count for setPIN failed 4 times.
     */
    private static final int MAX_COUNT_SETPIN_ERROR = 4;
    /**
     * setPIN失敗の回数をカウントする。
     */
    private int countSetpinError = 0;

    /**
     * Reference to main class.
     */
    protected final Felica felica;
    /**
     * FeliCaの識別子。
     * <p>
     * CARD_INTERNALまたはCARD_EXTERNALのフラグを持つ。
     */
    protected final int card;
    /**
     * システムコード
     */
    protected final int systemCode;
    /**
     * IDm
     */
    protected final byte[] idm;
    /**
     * PMm
     */
    protected final byte[] pmm;
    /**
     * 応答時間
     */
    protected int timeout;
    /**
     * ノードコードの長さ
     */
    protected int nodeCodeLen;

    /**
     * パッケージ内からのみ生成される。
     * 
     * @param felica Felica
     * @param card FeliCa type
     * @param systemCode System code
     * @param idm IDm
     * @param pmm PMm
     * @param timeout Response time
     */
    OfflineFelica(Felica felica, int card, int systemCode, byte[] idm, byte[] pmm, int timeout) {
        // The idm and pmm arrays are kept by reference; getIDm hands out a copy, while
        // getCardVersion and getResponseTimeInfo read pmm directly.
        this.felica = felica;
        this.card = card;
        this.systemCode = systemCode;
        this.idm = idm;
        this.pmm = pmm;
        // 既定のノードコード長は2バイト
        this.nodeCodeLen = NODE_CODE_LEN_2;
        // Going through setTimeout applies the opened/not-started guard and the per-card range
        // check, so construction throws unless the Felica is opened and idle and the timeout fits
        // the card type.
        setTimeout(timeout);
    }

    /**
     * オフラインでPIN関連コマンドを実行する。
     * @param param PINパラメータ
     *
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public void executePIN(PINParameters param) throws FelicaException, IOException {
        // This guard pair is repeated in every public method: DeviceException code 1 when the
        // Felica is not opened, or when an online process has started, so offline work runs only
        // in the opened-and-idle state.
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // Validation comes before any call on felica, so a rejected parameter leaves the shared
        // timeout and offline parameter untouched.
        paramCheckExecutePIN(param);
        // The Felica object is shared and setTimeout here only stores the value locally, so the
        // timeout has to be pushed again before every device exchange.
        felica.setTimeout(timeout);
        try {
            felica.setOffParam(param);
            // The node code length passed here is the same one used by the range check in
            // paramCheckExecutePIN, so encoding and validation agree within one call.
            felica.executePIN(card, idm, param, nodeCodeLen);
        } catch (FelicaException e) {
            // With internal or external, if setPIN is failed 4 times,
            // the application will be terminated automatically.
            if ((card == CARD_INTERNAL && 8 == e.getType())
                    || (card == CARD_EXTERNAL && 19 == e.getType()
                            && (e.getFelicaStatus().getStatusFlag2() == (byte) 0x50 ))) {
                // Only some failures are counted: type 8 on an internal card, or type 19 with
                // status flag 2 equal to 0x50 on an external card. Other FelicaExceptions are
                // rethrown without counting. The counter lives on this instance and is shared with
                // the combined read and write methods. For example, two earlier failures here plus
                // one in read(pr, readParam) and one more now reach 4, which triggers
                // terminateApplication(8).
                ++countSetpinError;

                // The application forcefully terminates no matter what PIN operation command is used.
                if (MAX_COUNT_SETPIN_ERROR <= countSetpinError) {
                    felica.terminateApplication(8);
                }
            }
            // The original exception is rethrown in every case, including after
            // terminateApplication, so callers always see the device failure.
            throw e;
        }
        return;
    }

    /**
     * オフラインでPIN関連コマンドを実行する前にパラメータチェックを行う。
     * @param param PINパラメータ
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    private void paramCheckExecutePIN(PINParameters param) throws FelicaException {
        // The explicit null check comes first; without it null would fail the instanceof tests and
        // surface as IllegalArgumentException instead of NullPointerException.
        if (param == null) {
            throw new NullPointerException();
        }
        // Only these three PINParameters subclasses are accepted; any other subclass is rejected
        // before reaching the device.
        if (!(param instanceof ChangePINParameters)
                && !(param instanceof EnablePINParameters)
                && !(param instanceof InputPINParameters)) {
            throw new IllegalArgumentException("Unknown type of param");
        }

        // For an external card with system code 32973, only InputPINParameters passes; change and
        // enable requests are refused.
        if (card == CARD_EXTERNAL && systemCode == 32973) {
            if (param instanceof ChangePINParameters || param instanceof EnablePINParameters) {
                throw new IllegalArgumentException("Invalid type of param");
            }
        }

        // An empty parameter is refused here, which is also the condition under which
        // OfflineParameters.getBytes throws.
        if (param.getSize() == 0) {
            throw new IllegalArgumentException("Param is empty");
        }
        // In 2-byte node code mode every block's service code must fit 0..65535; for example 65536
        // is rejected here but accepted in 4-byte mode, where no range check is made.
        if (nodeCodeLen == NODE_CODE_LEN_2) {
            Block[] blocks = param.getBlockList();
            for (int i = 0; i < blocks.length; i++) {
                int code = blocks[i].getService().getServiceCode();
                if (code < 0 || 65535 < code) {
                    throw new IllegalArgumentException("Invalid service code is contained");
                }
            }
        }
    }

    /**
     * オフラインでデータを読み込む。
     * @param param リードパラメータ
     * @return 読み取ったデータ
     * @see FelicaData
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public FelicaData[] read(ReadParameters param) throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        paramCheckRead(param);
        felica.setTimeout(timeout);
        felica.setOffParam(param);
        // The parameter is serialised with the current node code length, so service codes are
        // written as 2 or 4 bytes to match the earlier range check.
        byte[] data = felica.read(card, idm, param.getBytes(nodeCodeLen));
        // The raw response is split into 16-byte records in the same order as the parameter's
        // blocks.
        return divideResponse(param, data);
    }

    /**
     * オフラインでデータを読み込む前にパラメータチェックを行う。
     * @param param ReadParameters
     * @throws com.zalbelix.device.felica.FelicaException FeliCa defined error.
     */
    private void paramCheckRead(ReadParameters param) throws FelicaException {
        if (param == null) {
            throw new NullPointerException();
        }
        if (param.getSize() == 0) {
            throw new IllegalArgumentException("Param is empty");
        }
        if (nodeCodeLen == NODE_CODE_LEN_2) {
            Block[] blocks = param.getBlockList();
            for (int i = 0; i < blocks.length; i++) {
                int code = blocks[i].getService().getServiceCode();
                if (code < 0 || 65535 < code) {
                    throw new IllegalArgumentException("Invalid service code is contained");
                }
            }
        }
    }

    /**
     * オフラインでデータを書き込む。
     * @param param ライトパラメータ
     *
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public void write(WriteParameters param) throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        paramCheckWrite(param);
        felica.setTimeout(timeout);
        felica.setOffParam(param);
        felica.write(card, idm, param.getBytes(nodeCodeLen));
    }

    /**
     * オフラインでデータを書き込む前にパラメータチェックを行う。
     * @param param ライトパラメータ
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    private void paramCheckWrite(WriteParameters param) throws FelicaException {
        if (param == null) {
            throw new NullPointerException();
        }
        if (param.getSize() == 0) {
            throw new IllegalArgumentException("Param is empty");
        }
        if (nodeCodeLen == NODE_CODE_LEN_2) {
            Block[] blocks = param.getBlockList();
            for (int i = 0; i < blocks.length; i++) {
                int code = blocks[i].getService().getServiceCode();
                if (code < 0 || 65535 < code) {
                    throw new IllegalArgumentException("Invalid service code is contained");
                }
            }
        }
    }

    /**
     * Key versionを取得する。
     * @param service サービスコード
     * @return Key version
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public byte[] getKeyVersion(int service) throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        byte[] code;
        // The service value -1 is int all-ones, so in 4-byte mode it maps to four 0xff bytes; in
        // 2-byte mode 65535 maps to two 0xff bytes. Any other value is encoded by Service at the
        // current node code length.
        if (this.nodeCodeLen == NODE_CODE_LEN_4) {
            if (-1 == service) {
                code = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
            } else {
                code = (new Service(service)).getBytes(this.nodeCodeLen);
            }
        } else {
            if (65535 == service) {
                code = new byte[]{(byte) 0xff, (byte) 0xff};
            } else {
                code = (new Service(service)).getBytes();
            }
        }
        // The range check applies only in 2-byte mode and runs after encoding; in 4-byte mode any
        // int is passed on to Service.
        if ((this.nodeCodeLen == NODE_CODE_LEN_2)
                && (service < 0 || 65535 < service)) {
            throw new IllegalArgumentException("Invalid service code");
        }
        felica.setTimeout(timeout);
        byte[] data = null;
        try {
            data = felica.requestService(card, idm, code);
        } catch (FelicaException e) {
            // The exception's ID is rewritten so callers can tell the failure came from the key
            // version lookup, while its type is kept.
            e.setID(FelicaException.ID_GETKEYVERSION_ERROR);
            throw e;
        }
        if (card == CARD_INTERNAL) {
            // For an internal card, a response whose first two bytes are 0xff 0xff becomes a
            // service code error; responses from an external card are returned unchanged.
            if (data[0] == (byte) 0xff && data[1] == (byte) 0xff) {
                throw new FelicaException(FelicaException.ID_GETKEYVERSION_ERROR, FelicaException.TYPE_SERVICE_CODE_ERROR);
            }
        }
        return data;
    }

    /**
     * IDmを取得する。
     * @return IDm
     */
    public byte[] getIDm() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // A copy is returned so callers cannot alter the IDm used for later commands.
        byte[] ret = new byte[idm.length];
        System.arraycopy(idm, 0, ret, 0, ret.length);
        return ret;
    }

    /**
     * カードバージョンを取得する。
     * <p>
     * PMmの先頭2バイトを返す。
     *
     * @return カードバージョン
     */
    public byte[] getCardVersion() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // Only the first two PMm bytes are returned; pmm needs at least two bytes.
        return new byte[]{pmm[0], pmm[1]};
    }

    /**
     * 内蔵FeliCaか外付けFeliCaかを示す値を返す。
     * @return 内蔵FeliCaか外付けFeliCaかを示す値
     * @see #CARD_INTERNAL
     * @see #CARD_EXTERNAL
     */
    public int getCard() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        return card;
    }

    /**
     * システムコードを返す。
     * @return システムコード
     */
    public int getSystemCode() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        return systemCode;
    }

    /**
     * @return 応答時間(ミリ秒)
     * @see #setTimeout
     */
    public int getTimeout() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        return timeout;
    }

    /**
     * 応答時間(ミリ秒)を設定する。
     * <p>
     * 外付けFeliCaの場合は、201ms～60200msの範囲。<br>
     * 内蔵Felicaの場合は、0ms～60000msの範囲。<br>
     *
     * @param timeout 応答時間(ミリ秒)
     * @see #getTimeout
     */
    public void setTimeout(int timeout) {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // Limits are inclusive: internal 0..60000 ms, external 201..60200 ms. For example 200 is
        // rejected for an external card but 0 is fine for an internal one. Card values other than
        // the two constants skip the range check.
        if (card == CARD_INTERNAL) {
            if (timeout < MIN_TIMEOUT_INTERNAL || MAX_TIMEOUT_INTERNAL < timeout) {
                throw new IllegalArgumentException("Invalid timeout value");
            }
        } else if (card == CARD_EXTERNAL) {
            if (timeout < MIN_TIMEOUT_EXTERNAL || MAX_TIMEOUT_EXTERNAL < timeout) {
                throw new IllegalArgumentException("Invalid timeout value");
            }
        }
        // Only the field changes here; the value reaches the device when an operation next calls
        // felica.setTimeout.
        this.timeout = timeout;
    }

    /**
     * 応答データを16バイトのブロック単位に分割する。
     */
    private FelicaData[] divideResponse(OfflineParameters param, byte[] response) {
        // Integer division drops any trailing partial record; for example a 40-byte response
        // yields 2 entries and its last 8 bytes are ignored. Fewer than 16 bytes gives
        // IllegalArgumentException.
        int num = response.length / 16;
        if (num == 0) {
            throw new IllegalArgumentException("No data");
        }
        FelicaData[] divided = new FelicaData[num];
        Block[] blocks = param.getBlockList();
        for (int i = 0; i < divided.length; i++) {
            byte[] data = new byte[16];
            System.arraycopy(response, i * 16, data, 0, 16);
            // Entry i is paired with block i of the parameter, and that block's service type picks
            // the wrapper: the first group of types becomes DirectData, the second
            // PurseDirectData.
            switch (blocks[i].getService().getType()) {
                case 9:
                case 11:
                case 13:
                case 15:
                case 32:
                case 33:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                    divided[i] = new DirectData(data);
                    break;
                case 17:
                case 19:
                case 21:
                case 23:
                    divided[i] = new PurseDirectData(data);
                    break;
                default:
            }
        }
        return divided;
    }

    /**
     * オフラインでPINステータスを確認する。
     * @param param パラメータ
     * @return PINステータスデータ
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public PINAttributeData[] checkPIN(CheckPINParameters param) throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // checkPIN repeats the null, empty and 2-byte service code checks inline rather than
        // through a helper.
        if (param == null) {
            throw new NullPointerException();
        }
        if (param.getSize() == 0) {
            throw new IllegalArgumentException("Param is empty");
        }
        if (nodeCodeLen == NODE_CODE_LEN_2) {
            Block[] blocks = param.getBlockList();
            for (int i = 0; i < blocks.length; i++) {
                int code = blocks[i].getService().getServiceCode();
                if (code < 0 || 65535 < code) {
                    throw new IllegalArgumentException("Invalid service code is contained");
                }
            }
        }
        felica.setTimeout(timeout);
        PINAttributeData[] ret = null;
        felica.setOffParam(param);
        byte[] data = felica.checkPIN(card, idm, param, nodeCodeLen);
        // A null device response makes this method return null rather than an empty array.
        // Otherwise the data is split into 16-byte PINAttributeData records, remainder dropped;
        // for example 48 bytes gives 3 records.
        if (data != null) {
            int num = data.length / 16;
            ret = new PINAttributeData[num];
            for (int i = 0; i < ret.length; i++) {
                byte[] p = new byte[16];
                System.arraycopy(data, i * 16, p, 0, 16);
                ret[i] = new PINAttributeData(p);
            }
        }
        return ret;
    }

    /**
     * Info of container issue.
     *
     * @return Information of container issue.
     * @throws com.zalbelix.device.felica.FelicaException FeliCa defined error.
     */
    public byte[] getContainerIssueInfo() throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        felica.setTimeout(timeout);
        // The container issue information is returned exactly as the Felica gives it.
        return felica.getContainerIssueInfo(card, idm);
    }

    /**
     * Get default node code length.
     * Default is 2.
     *
     * @return NODE_CODE_LEN_2 or NODE_CODE_LEN_4.
     * @see OfflineFelica#setNodeCodeLength(int nodeCodeLen)
     */
    public int getNodeCodeLength() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        return nodeCodeLen;
    }

    /**
     * Set Node Code Len, indicated type of node code.
     * NODE_CODE_LEN_2 - 2 bytes.
     * NODE_CODE_LEN_4 - 4 bytes.
     *
     * @param nodeCodeLen Length of node code.
     * @throws IllegalArgumentException Invalid node code length.
     */
    public void setNodeCodeLength(int nodeCodeLen) {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }

        // Only 2 or 4 are accepted. This changes only local encoding and validation; nothing is
        // sent to the device, unlike setParameter, which sends to the device but leaves
        // nodeCodeLen unchanged.
        if ((nodeCodeLen != NODE_CODE_LEN_2) && (nodeCodeLen != NODE_CODE_LEN_4)) {
            throw new IllegalArgumentException("Invalid node code length");
        }
        this.nodeCodeLen = nodeCodeLen;
    }

    /**
     * Set parameter such as Node code length to inner FeliCa or outer FeliCa.
     *
     * @param param Setting param for setting parameter.
     * @throws com.zalbelix.device.felica.FelicaException FeliCa defined error.
     * @see OfflineFelica#PARAM_NODE_CODE_LEN_2
     * @see OfflineFelica#PARAM_NODE_CODE_LEN_4
     */
    public void setParameter(long param) throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // Only the two PARAM_NODE_CODE_LEN constants, 0x00000000 or 0x00010000, are accepted; any
        // other bit pattern is refused before the device is contacted.
        if ((param != PARAM_NODE_CODE_LEN_2) && (param != PARAM_NODE_CODE_LEN_4)) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        felica.setTimeout(timeout);
        felica.setParametersOffline(card, idm, param);
        return;
    }

    /**
     * Get Response Time Information.
     * It's 6 bytes fixed.
     *
     * @return Response time information.
     */
    public byte[] getResponseTimeInfo() {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        byte[] data = new byte[6];
        // PMmの末尾6バイトを取り出す。
        System.arraycopy(pmm, pmm.length - 6, data, 0, data.length);
        return data;
    }

    /**
     * PIN入力、認証後にデータを読み込む。
     * @param pr PIN入力パラメータ
     * @param readParam リードパラメータ
     * @return 読み取りデータ
     * @see FelicaData
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public FelicaData[] read(InputPINParameters pr, ReadParameters readParam)
            throws FelicaException, IOException {
        FelicaData[] ret;

        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }

        // Both parameters are validated before anything is sent, so a bad read parameter stops the
        // PIN from being entered at all.
        paramCheckExecutePIN(pr);
        paramCheckRead(readParam);

        felica.setTimeout(timeout);
        try {
            felica.setOffParam(pr);
            // PIN entry is sent first, and the read happens only if it succeeds; the same failure
            // counting as in executePIN applies.
            felica.executePIN(card, idm, pr, nodeCodeLen);
        } catch (FelicaException e) {
            // If setting PIN failed.
            if ((card == CARD_INTERNAL && 8 == e.getType())
                    || (card == CARD_EXTERNAL && 19 == e.getType()
                            && (e.getFelicaStatus().getStatusFlag2() == (byte) 0x50 ))) {
                ++countSetpinError;

                // The application forcefully terminates no matter what PIN operation command is used.
                if (MAX_COUNT_SETPIN_ERROR <= countSetpinError) {
                    felica.terminateApplication(8);
                }
            }
            throw e;
        }

        // The timeout is pushed again before the read, and the offline parameter is switched from
        // the PIN parameter to the read parameter.
        felica.setTimeout(timeout);
        felica.setOffParam(readParam);
        byte[] data = felica.read(card, idm, readParam.getBytes(nodeCodeLen));
        ret = divideResponse(readParam, data);
        // reset runs only on the success path, after the response has been split into records.
        felica.reset();
        return ret;
    }

    /**
     * PIN入力、認証後にデータを書き込む。
     * @param pr   PIN入力パラメータ
     * @param writeParam ライトパラメータ
     * @throws com.zalbelix.device.felica.FelicaException FeliCa定義エラー
     */
    public void write(InputPINParameters pr, WriteParameters writeParam)
            throws FelicaException, IOException {
        if (!felica.isOpened()) {
            throw new DeviceException(1, "FeliCa is not opened");
        }
        if (felica.isStarted()) {
            throw new DeviceException(1, "Online process is already started");
        }
        // As in the combined read, the PIN parameter and the write parameter are both checked
        // before any device call.
        paramCheckExecutePIN(pr);
        paramCheckWrite(writeParam);

        felica.setTimeout(timeout);
        try {
            felica.setOffParam(pr);
            felica.executePIN(card, idm, pr, nodeCodeLen);
        } catch (FelicaException e) {
            // If setting PIN failed.
            if ((card == CARD_INTERNAL && 8 == e.getType())
                    || (card == CARD_EXTERNAL && 19 == e.getType()
                            && (e.getFelicaStatus().getStatusFlag2() == (byte) 0x50 ))) {
                ++countSetpinError;

                // when pin operation is failed 4times, it will terminate forcefully.
                if (MAX_COUNT_SETPIN_ERROR <= countSetpinError) {
                    felica.terminateApplication(8);
                }
            }
            throw e;
        }

        // After successful PIN entry, the timeout and offline parameter are set again for the
        // write itself.
        felica.setTimeout(timeout);
        felica.setOffParam(writeParam);
        felica.write(card, idm, writeParam.getBytes(nodeCodeLen));
        // reset follows only a successful write; any exception from write propagates before it is
        // reached.
        felica.reset();
        return;
    }
}
