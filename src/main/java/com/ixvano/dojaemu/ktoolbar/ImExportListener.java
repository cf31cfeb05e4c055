package com.ixvano.dojaemu.ktoolbar;

/**
 * インポートとエクスポート共通のリスナーインターフェース
 */
interface ImExportListener {

}
