package com.ixvano.dojaemu.ktoolbar.bluetoothhdpsetupwindow;

import com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow.OwnDevicePanelCaptionBean;

/**
 * DevicePanelの各項目の表示文字列を保持するBean.<br>
 * 項目は自端末用のOwnDevicePanelCaptionBeanと同じ.<br>
 */
public class DevicePanelCaptionBean extends OwnDevicePanelCaptionBean {
}
