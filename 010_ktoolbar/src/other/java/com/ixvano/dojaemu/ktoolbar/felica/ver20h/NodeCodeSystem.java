/*
 * System node that mirrors three blocks as hex strings: the manufacture block (IDm, bytes 0 to 7),
 * the issue block (IDi, bytes 0 to 7, and PMi, bytes 8 to 15) and the system block (node code,
 * bytes 0 to 1, and key version, bytes 4 to 5). Each setBlock method caches its block and parses
 * it. The matching string setters trim, convert with getBytes and write back at the same offsets.
 * Each of them needs its block set first.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

/**
 * システムノードクラス
 */

class NodeCodeSystem extends NodeCode {
    //
    // 変数
    //
    private String idm;            // IDm
    private String idi;            // IDi
    private String pmi;            // PMi
    private String keyVer;        // システム鍵バージョン

    private FaverChipManufacture fcvIdm; // 製造情報ブロック
    private FaverChipIssue fcvIssue;
    private FaverChipSystem fcvSystem;

    NodeCodeSystem(){
        nodeType = 2;    // システムノード
        idm = "0";                // IDm
        idi = "0";                // IDi
        pmi = "0";                // PMi
        nodeCode = "0";                // システムノードコード
        keyVer = "0";                // システム鍵バージョン
    }

    NodeCodeSystem(int a_type){
        this();
        areaType = a_type;
    }

    public void setManufacture(FaverChipBlock c_block){
        fcvIdm = (FaverChipManufacture)c_block;
        // IDm takes the first 8 data bytes of the manufacture block.
        idm = getHexString(c_block.getDataBytes(), 0, 8);
    }

    public void setIssue(FaverChipBlock c_block){
        fcvIssue = (FaverChipIssue)c_block;
        idi = getHexString(c_block.getDataBytes(), 0, 8);
        // One issue block carries two values: IDi in bytes 0 to 7 and PMi in bytes 8 to 15.
        pmi = getHexString(c_block.getDataBytes(), 8, 8);
    }

    public void setSystem(FaverChipBlock c_block){
        fcvSystem = (FaverChipSystem)c_block;
        nodeCode = getHexString(c_block.getDataBytes(), 0, 2);
        // Bytes 2 to 3 are skipped; the node code is the 2-byte system code and the key version
        // sits at offset 4.
        keyVer = getHexString(c_block.getDataBytes(), 4, 2);
    }

    public FaverChipBlock getManufactureBlock(){ // 製造情報ブロック
        return fcvIdm;
    }
    public FaverChipBlock getIssueBlock(){
        return fcvIssue;
    }
    public FaverChipBlock getSystemBlock(){
        return fcvSystem;
    }

    public String getIDm(){
        return idm;
    }

    public String getIDi(){
        return idi;
    }

    public String getPMi(){
        return pmi;
    }

    public String getKeyVersion(){
        return keyVer;
    }

    public void setIDm(String idm_str){
        idm = idm_str.trim();
        byte[] temporary = getBytes(idm);
        // setManufacture must have run first, otherwise fcvIdm is null and this throws
        // NullPointerException.
        fcvIdm.setDataBytes(temporary, 0, 0, temporary.length);
    }

    public void setIDi(String idi_str){
        idi = idi_str.trim();
        byte[] temporary = getBytes(idi);
        fcvIssue.setDataBytes(temporary, 0, 0, temporary.length);
    }

    public void setPMi(String pmi_str){
        pmi = pmi_str.trim();
        byte[] temporary = getBytes(pmi);
        fcvIssue.setDataBytes(temporary, 0, 8, temporary.length);
    }

    public void setKeyVersion(String key_version){
        keyVer = key_version.trim();
        byte[] temporary = getBytes(keyVer);
        fcvSystem.setDataBytes(temporary, 0, 4, temporary.length);
    }

    public void setNodeCode(String node_code){
        nodeCode = node_code.trim();
        byte[] temporary = getBytes(nodeCode);
        // FaverChipSystem.setDataBytes re-reads its code from bytes 0 to 1, so writing the node
        // code here also updates the block's system code.
        fcvSystem.setDataBytes(temporary, 0, 0, temporary.length);
    }

}
