/*
 * Reuses the own-device panel unchanged for the HDP device section; the constructor only hands the
 * caption bean to the parent panel.
 */
package com.ixvano.dojaemu.ktoolbar.bluetoothhdpsetupwindow;

import com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow.OwnDevicePanel;

/**
 * HDPの端末情報の項目を表すパネル.<br>
 * 項目は自端末用のOwnDevicePanelと同じ.<br>
 */
public class DevicePanel extends OwnDevicePanel {

    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ.<br>
     *
     * @param caption ダイアログ表示内容が渡される想定のBean
     */
    public DevicePanel(final DevicePanelCaptionBean caption) {
        super(caption);
    }
}
