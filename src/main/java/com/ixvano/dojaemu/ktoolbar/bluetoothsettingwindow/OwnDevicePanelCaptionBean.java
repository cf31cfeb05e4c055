package com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow;

/**
 * OwnDevicePanelの各項目の表示文字列を保持するBean.<br>
 */
public class OwnDevicePanelCaptionBean {

    /** タイトル. */
    private String title = null;
    /** デバイス名. */
    private String deviceName = null;
    /** Bluetoothアドレス. */
    private String deviceAddress = null;
    /** 端末属性情報. */
    private String cod = null;
    /** Spec Data. */
    private String specData = null;
    /** Local Name. */
    private String localName = null;
    /** UUID. */
    private String uuid = null;

    /**
     * タイトルの表示文字列を取得します.<br>
     *
     * @return タイトルの表示文字列
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * タイトルの表示文字列を設定します.<br>
     *
     * @param title タイトルの表示文字列
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * デバイス名の表示文字列を取得します.<br>
     *
     * @return デバイス名の表示文字列
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * デバイス名の表示文字列を設定します.<br>
     *
     * @param deviceName デバイス名の表示文字列
     */
    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Bluetoothアドレスの表示文字列を取得します.<br>
     *
     * @return Bluetoothアドレスの表示文字列
     */
    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    /**
     * Bluetoothアドレスの表示文字列を設定します.<br>
     *
     * @param deviceAddress Bluetoothアドレスの表示文字列
     */
    public void setDeviceAddress(final String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * 端末属性情報の表示文字列を取得します.<br>
     *
     * @return 端末属性情報の表示文字列
     */
    public String getCod() {
        return this.cod;
    }

    /**
     * 端末属性情報の表示文字列を設定します.<br>
     *
     * @param cod 端末属性情報の表示文字列
     */
    public void setCod(final String cod) {
        this.cod = cod;
    }

    /**
     * Spec Dataの表示文字列を取得します.<br>
     *
     * @return Spec Dataの表示文字列
     */
    public String getSpecData() {
        return this.specData;
    }

    /**
     * Spec Dataの表示文字列を設定します.<br>
     *
     * @param specData Spec Dataの表示文字列
     */
    public void setSpecData(final String specData) {
        this.specData = specData;
    }

    /**
     * Local Nameの表示文字列を取得します.<br>
     *
     * @return Local Nameの表示文字列
     */
    public String getLocalName() {
        return this.localName;
    }

    /**
     * Local Nameの表示文字列を設定します.<br>
     *
     * @param localName Local Nameの表示文字列
     */
    public void setLocalName(final String localName) {
        this.localName = localName;
    }

    /**
     * UUIDの表示文字列を取得します.<br>
     *
     * @return UUIDの表示文字列
     */
    public String getUuid() {
        return this.uuid;
    }

    /**
     * UUIDの表示文字列を設定します.<br>
     *
     * @param uuid UUIDの表示文字列
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
