/*
 * Wraps the manufacture, issue and system blocks of one system as a system node, caching hex
 * strings read from their data. IDm comes from manufacture bytes 0–7, issue ID and manufacturing
 * parameter from issue bytes 0–7 and 8–15, and system code and key version from system bytes 0–1
 * and 4–5. Each setter trims its string, converts it with getBytes and writes it at the same
 * offset in the same block, so the matching setManufacture, setIssue or setSystem call has to come
 * first.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipManufacture;

/**
 * システムブロックのＮｏｄｅＣｏｄｅです。
 */
class NodeCodeSystem extends NodeCode {
    /**
     * IDm
     */
    private String idm;
    /**
     * 固有ID（発行ID）
     */
    private String idi;
    /**
     * 製造パラメータ
     */
    private String pmi;
    /**
     * キーバージョン
     */
    private String keyVer;
    /**
     * FaverChipManufactureです。
     */
    private FaverChipManufacture fcvIdm;
    /**
     * FaverChipIssueです。
     */
    private FaverChipIssue fcvIssue;
    /**
     * FaverChipSystemです。
     */
    private FaverChipSystem fcvSystem;
    /**
     * システムブロック番号
     */
    private int systemNo;

    /**
     * Type 2 marks a system node; systemNo stays -1 until setSystem supplies a block number.
     */
    NodeCodeSystem() {
        nodeType = 2;
        idm = "0";
        idi = "0";
        pmi = "0";
        nodeCode = "0";
        keyVer = "0";
        systemNo = -1;
    }

    NodeCodeSystem(int area_type) {
        this();
        areaType = area_type;
    }

    /**
     * 「製造」ブロック設定します。
     */
    public void setManufacture(FaverChipBlock value) {
        fcvIdm = (FaverChipManufacture) value;
        idm = getHexString(value.getDataBytes(), 0, 8);
    }

    /**
     * 「発行」ブロックを設定します。
     */
    public void setIssue(FaverChipBlock value) {
        fcvIssue = (FaverChipIssue) value;
        idi = getHexString(value.getDataBytes(), 0, 8);
        pmi = getHexString(value.getDataBytes(), 8, 8);
    }

    /**
     * 「システム」ブロックを設定します。
     */
    public void setSystem(FaverChipBlock value) {
        fcvSystem = (FaverChipSystem) value;
        nodeCode = getHexString(value.getDataBytes(), 0, 2);
        keyVer = getHexString(value.getDataBytes(), 4, 2);
        // The block number comes from index 1 of the system block's info bytes, a signed Java byte
        // widened to int.
        systemNo = fcvSystem.getInfoBytes()[1];
    }

    /**
     * 製造ブロックを返します。
     */
    public FaverChipBlock getManufactureBlock() {
        return fcvIdm;
    }

    /**
     * 発行ブロックを返します。
     */
    public FaverChipBlock getIssueBlock() {
        return fcvIssue;
    }

    /**
     * システムブロックを返します。
     */
    public FaverChipBlock getSystemBlock() {
        return fcvSystem;
    }

    /**
     * システムブロック番号を返します。
     */
    public int getSystemNo() {
        return systemNo;
    }

    /**
     * IDmを返します。
     */
    public String getIDm() {
        return idm;
    }

    /**
     * 発行IDを返します。
     */
    public String getIDi() {
        return idi;
    }

    /**
     * 製造パラメータを返します。
     */
    public String getPMi() {
        return pmi;
    }

    /**
     * キーバージョンを返します。
     */
    public String getKeyVersion() {
        return keyVer;
    }

    /**
     * IDm(製造ブロック)をセットします。
     */
    public void setIDm(String value) {
        idm = value.trim();
        byte[] idmBytes = getBytes(idm);
        // Overwrites from manufacture data offset 0, the start of the IDm that setManufacture
        // read.
        fcvIdm.setDataBytes(idmBytes, 0, 0, idmBytes.length);
    }

    /**
     * 発行IDをセットします。
     */
    public void setIDi(String value) {
        idi = value.trim();
        byte[] idiBytes = getBytes(idi);
        fcvIssue.setDataBytes(idiBytes, 0, 0, idiBytes.length);
    }

    /**
     * 製造パラメータをセットします。
     */
    public void setPMi(String value) {
        pmi = value.trim();
        byte[] pmiBytes = getBytes(pmi);
        // Goes to issue data offset 8, right after the 8-byte issue ID.
        fcvIssue.setDataBytes(pmiBytes, 0, 8, pmiBytes.length);
    }

    /**
     * キーバージョンをセットします。
     */
    public void setKeyVersion(String value) {
        keyVer = value.trim();
        byte[] keyBytes = getBytes(keyVer);
        // Offset 4 of the system data, where setSystem read the key version; the system code at
        // offset 0 is written by setNodeCode.
        fcvSystem.setDataBytes(keyBytes, 0, 4, keyBytes.length);
    }

    /**
     * システムコードをセットします。
     */
    public void setNodeCode(String value) {
        nodeCode = value.trim();
        byte[] nodeCodeBytes = getBytes(nodeCode);
        fcvSystem.setDataBytes(nodeCodeBytes, 0, 0, nodeCodeBytes.length);
    }
}
