/*
 * Area node that mirrors one FaverChipArea block as hex strings. setArea caches the block and
 * reads node code (bytes 0 to 3), key version (4 to 5), end service code (6 to 9), assigned number
 * (10 to 11) and free number (12 to 13). The setters trim the text, convert it with getBytes and
 * write it back at the same data offsets, so setArea must run before them.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

import java.util.Vector;

/**
 * エリアノードクラス
 */

class NodeCodeArea extends NodeCode {
    //
    // 変数
    //
    private String keyVer;        // 鍵バージョン
    private String endService;        // エンドサービスコード
    private String assignNum;        // 割り当て済みNo
    private String freeNum;            // 未使用番号
    private boolean creatable;        // 子エリア生成可否

    private boolean comparison;     // 暗証比較可否

    private FaverChipArea fcvArea;        // エリアブロック

    private NodeCode pinNode;
    
    NodeCodeArea(){
        nodeType = 3;    // エリアノード
        nodeCode = "00000000";        // エリアノードコード
        keyVer = "0";                // 鍵バージョン
        endService = "0";    // エンドサービスコード
        assignNum = "0";                // 割り当て済みNo
        freeNum = "0";                // 未使用番号
        creatable = false;            // 子エリア生成可否
        comparison = false;         // 暗証比較可否
        pinNode = null;             // PINノードなし
    }

    NodeCodeArea(int a_type){
        this();
        areaType = a_type;
    }

    public void setArea(FaverChipBlock c_block){
        fcvArea = (FaverChipArea)c_block;
        // Each getHexString call reads a slice of the same data array, so the byte offsets must
        // match the ones the setters write to.
        nodeCode = getHexString(c_block.getDataBytes(), 0, 4);
        keyVer = getHexString(c_block.getDataBytes(), 4, 2);
        endService = getHexString(c_block.getDataBytes(), 6, 4);
        assignNum = getHexString(c_block.getDataBytes(), 10, 2);
        freeNum = getHexString(c_block.getDataBytes(), 12, 2);
        // Bit 0 clear in the block code means a child area may be created; bit 0x20 set enables
        // PIN comparison.
        creatable = (((FaverChipArea)c_block).code & 1L) == 0;

        comparison = (((FaverChipArea)c_block).code & 0x20L) != 0;
    }

    public void setPinNode(NodeCode pin_node){
        pinNode = pin_node;
    }
    
    public NodeCode getPinNode(){
        return pinNode;
    }

    public FaverChipArea getAreaBlock(){
        return fcvArea;
    }

    public String getKeyVersion(){
        return keyVer;
    }

    public String getEndService(){
        return endService;
    }

    public boolean canCreateArea(){
        // This reads the block directly rather than the cached creatable flag, and it needs
        // setArea to have run.
        return ((fcvArea.code & 1L) == 0);
    }

    public boolean getComparison(){
        // The cached flag is reset first; without a PIN node the result is false, and a PIN node
        // with zero or several children also yields false.
        comparison = false;
        if(pinNode != null){
            Vector child = pinNode.getChildren();
            if(child.size() != 1){
                return false;
            }
            // Only bit 0x80 of user data byte 8 counts here, for example 0x40 gives false for an
            // area while a service node, which masks 0xc0, gives true.
            comparison = (((FaverChipUserData)child.elementAt(0)).getDataBytes()[8] & 0x80) != 0;
        }
        return comparison;
    }

    public void setKeyVersion(String key_version){
        keyVer = key_version.trim();
        byte[]temporary = getBytes(keyVer);
        fcvArea.setDataBytes(temporary, 0, 4, temporary.length);
    }

    public void setNodeCode(String node_code){
        nodeCode = node_code.trim();
        byte[]temporary = getBytes(nodeCode);
        fcvArea.setDataBytes(temporary, 0, 0, temporary.length);
        // creatable is recomputed from the block code after the write, so it follows whatever code
        // the block holds after setDataBytes.
        creatable = (fcvArea.code & 1L) == 0;
    }

    public void setEndService(String endSeries_code){
        endService = endSeries_code.trim();
        byte[]temporary = getBytes(endService);
        fcvArea.setDataBytes(temporary, 0, 6, temporary.length);
    }
}
