/*
 * Wraps one area block as an area node in the node tree, caching its fields as hex strings.
 * setArea must come before any setter or canCreateArea, since they use fcvArea. setArea slices the
 * block data into area code (bytes 0–3), key version (4–5), end service (6–9), assigned count
 * (10–11) and free count (12–13). Each setter trims its string, converts it with getBytes and
 * writes it back at the same offset it was read from, keeping the cache and the block aligned.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

import java.util.Vector;

/**
 * エリアブロックのNodeCodeです。
 */
class NodeCodeArea extends NodeCode {
    /**
     * 鍵Ver
     */
    private String keyVer;
    /**
     * 終端サービス
     */
    private String endService;
    /**
     * 割り当て済みブロック数
     */
    private String assignNum;
    /**
     * 未使用ブロック数
     */
    private String freeNum;
    /**
     * エリア生成可否（true：可/false：不可）
     */
    private boolean creatable;
    /**
     * 暗号化フラグ（true：有効/false：無効）
     */
    private boolean comparison;
    /**
     * FaverChipAreaです。
     */
    private FaverChipArea fcvArea;

    /**
     * PINのNodeCodeです。
     */
    private NodeCode pinNode;

    /**
     * Type 3 marks an area node; every string field starts at "0" and there is no PIN node, so
     * getComparison returns false.
     */
    NodeCodeArea() {
        nodeType = 3;
        nodeCode = "00000000";
        keyVer = "0";
        endService = "0";
        assignNum = "0";
        freeNum = "0";
        creatable = false;
        comparison = false;
        pinNode = null;
    }

    NodeCodeArea(int area_type) {
        this();
        areaType = area_type;
    }

    /**
     * エリアブロックを設定します。
     */
    public void setArea(FaverChipBlock value) {
        fcvArea = (FaverChipArea) value;
        nodeCode = getHexString(value.getDataBytes(), 0, 4);
        keyVer = getHexString(value.getDataBytes(), 4, 2);
        endService = getHexString(value.getDataBytes(), 6, 4);
        assignNum = getHexString(value.getDataBytes(), 10, 2);
        freeNum = getHexString(value.getDataBytes(), 12, 2);
        // Bit 0 clear allows area creation and bit 5 set marks encryption; e.g. code 0x20 gives
        // creatable true and comparison true, while code 0x01 gives both false.
        creatable = (((FaverChipArea) value).code & 0x01) == 0;
        comparison = (((FaverChipArea) value).code & 0x20) != 0;
    }

    /**
     * PINノードを設定します。
     */
    public void setPinNode(NodeCode pgNode) {
        this.pinNode = pgNode;
    }

    /**
     * PINノードを返します。
     */
    public NodeCode getPinNode() {
        return pinNode;
    }

    /**
     * エリアブロックを返します。
     */
    public FaverChipArea getAreaBlock() {
        return fcvArea;
    }

    /**
     * 鍵Verを返します。
     */
    public String getKeyVersion() {
        return keyVer;
    }

    /**
     * 終端サービスを返します。
     */
    public String getEndService() {
        return endService;
    }

    /**
     * エリア生成可否を返します。（true：可/false：不可）
     */
    public boolean canCreateArea() {
        // Reads the block's code each time instead of the cached creatable field.
        return ((fcvArea.code & 0x01) == 0);
    }

    /**
     * 割り当て済みブロック数を返します。
     */
    public String getUsedBlockNum() {
        return assignNum;
    }

    /**
     * 未使用ブロック数を返します。
     */
    public String getUnusedBlockNum() {
        return freeNum;
    }

    /**
     * 暗号化フラグを返します。（true：有効/false：無効）
     */
    public boolean getComparison() {
        // Recomputed on every call from the PIN node: with no PIN node it is false, and with other
        // than one child it is false. Otherwise the top bit of data byte 8 of that child decides,
        // e.g. 0x80 gives true and 0x7F gives false.
        comparison = false;
        if (pinNode != null) {
            Vector list = pinNode.getChildren();
            if (list.size() != 1) {
                return false; // 子が１つでないときは無効
            }
            // The child is cast to FaverChipUserData and needs at least nine data bytes.
            byte[] bb = ((FaverChipUserData) list.elementAt(0)).getDataBytes();
            comparison = (bb[8] & 0x80) != 0;
        }
        return comparison;
    }

    /**
     * キーバージョンをセットします。
     */
    public void setKeyVersion(String kv) {
        keyVer = kv.trim();
        byte[] keyBytes = getBytes(keyVer);
        fcvArea.setDataBytes(keyBytes, 0, 4, keyBytes.length);
    }

    /**
     * エリアコードをセットします。
     */
    public void setNodeCode(String nc) {
        nodeCode = nc.trim();
        byte[] nodeCodeBytes = getBytes(nodeCode);
        fcvArea.setDataBytes(nodeCodeBytes, 0, 0, nodeCodeBytes.length);
        // creatable is refreshed from the block code after the write.
        creatable = ((fcvArea.code & 0x01) == 0);
    }

    /**
     * 終端サービスをセットします。
     */
    public void setEndService(String es) {
        endService = es.trim();
        byte[] endServiceBytes = getBytes(endService);
        fcvArea.setDataBytes(endServiceBytes, 0, 6, endServiceBytes.length);
    }

    /**
     * 割り当て済みブロック数をセットします。
     */
    public void setUsedBlockNum(String usednum) {
        assignNum = usednum.trim();
        byte[] usedBytes = getBytes(assignNum);
        fcvArea.setDataBytes(usedBytes, 0, 10, usedBytes.length);
    }

    /**
     * 未使用ブロック数をセットします。
     */
    public void setUnusedBlockNum(String unusednum) {
        freeNum = unusednum.trim();
        byte[] unusedBytes = getBytes(freeNum);
        fcvArea.setDataBytes(unusedBytes, 0, 12, unusedBytes.length);
    }
}
