package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;

/**
 * エクスポートリスナ
 */
interface ExportListener extends ImExportListener {
    
    /**
     * エクスポートする情報を取得する
     */
    public ArrayList get();
}
