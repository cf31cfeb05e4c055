/*
 * Service node that mirrors one FaverChipService block. setService caches the block and reads node
 * code (bytes 0 to 3), key version (4 to 5) and data block count (10 to 11). It also derives
 * certification, comparison, the PIN-service flag and an access type from the block code. The
 * string setters trim, convert with getBytes and write back at the same offsets. getComparison and
 * setChildData work through the PIN node or child user data blocks rather than the service block.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

import java.util.Vector;

/**
 * サービスノードクラス
 */
class NodeCodeService extends NodeCode {
    //
    // 定数
    //
    // サービスアクセス属性
    // 未定義
    static final int ACCESS_TYPE_UNKNOWN = 0x0;
    // ランダムアクセス
    static final int ACCESS_TYPE_RONDOM_RW = 0x1;
    /**
     * Each access category has a read/write and a read-only constant; 0x5 is not assigned to any
     * of them.
     */
    static final int ACCESS_TYPE_RONDOM_RO = 0x2;
    // サイクリックアクセス
    static final int ACCESS_TYPE_CYCLIC_RW = 0x3;
    static final int ACCESS_TYPE_CYCLIC_RO = 0x4;
    // パースアクセス サイクリック制御ブロック無し
    static final int ACCESS_TYPE_PARSE_RDIW = 0x6;
    //パースアクセス サイクリック制御ブロック有り 
    static final int ACCESS_TYPE_PARSE_RCWDEW = 0x7;
    /**
     * getAccessAtrribute maps code values 20 to 21 to this constant.
     */
    static final int ACCESS_TYPE_PARSE_RDEW = 0x8;
    // パースアクセス 同値シーケンシャル
    static final int ACCESS_TYPE_PARSE_RO = 0x9;

    //
    // 変数
    //
    private String keyVer;        // 鍵バージョン
    private String dataNum;        // データブロック数
    private boolean certification;    // 鍵認証可否
    private boolean comparison;        // 暗証比較可否
    private int typeAccess;        // サービスアクセス属性
    /**
     * This flag is only ever set to true, in setService, when bit 0x20 of the code is set.
     */
    private boolean pinService; // ピンサービスか

    private FaverChipService fcvService; // サービスブロック

    private NodeCode pinNode; // PINノード

    /*
     * コンストラクタ
     */
    NodeCodeService(){
        nodeType = 4;    // サービスノード
        nodeCode = "0";                // サービスノードコード
        keyVer = "0";                // 鍵バージョン
        dataNum = "0";                // データブロック数
        certification = false;        // 鍵認証可否
        
        typeAccess = ACCESS_TYPE_UNKNOWN; // サービスアクセス属性

        comparison = false; // 暗証比較可否
        pinService = false; // ピンサービスか

        pinNode = null;
    }

    NodeCodeService(int a_type){
        this();
        areaType = a_type;
    }

    public NodeCode getPinNode(){
        return pinNode;
    }

    public FaverChipService getServiceBlock(){ // サービスブロック
        return fcvService;
    }

    public void setService(FaverChipBlock c_block){ // サービスブロック
        fcvService = (FaverChipService)(c_block);
        nodeCode = getHexString(c_block.getDataBytes(), 0, 4);
        keyVer = getHexString(c_block.getDataBytes(), 4, 2);
        dataNum = getHexString(c_block.getDataBytes(), 10, 2);
        // Bit 0 clear means key certification; bit 0x20 set means PIN comparison and also marks a
        // PIN service below.
        certification = (((FaverChipService)c_block).code & 1L) == 0;

        comparison = (((FaverChipService)c_block).code & 0x20L) != 0;

        typeAccess = getAccessAtrribute(c_block);
        if((fcvService.code & 0x20L) != 0){
            pinService = true;
        }
    }

    public void setPinNode(NodeCode pin_node){ // PINノード
        pinNode = pin_node;
    }

    private int getAccessAtrribute(FaverChipBlock c_block){ // サービスアクセス属性取得
        int b = 0;
        // Only the low 5 bits of the code are used, and each pair of consecutive values maps to
        // one access type.
        int ret = (int)(((FaverChipService)c_block).code & 0x1f);
        //データファイル
        if(8 <= ret && ret <= 9){
            b = ACCESS_TYPE_RONDOM_RW;
        }
        //リードオンリーデータファイル
        else if(10 <= ret && ret <= 11){
            b = ACCESS_TYPE_RONDOM_RO;
        }
        //サイクリックファイル
        else if(12 <= ret && ret <= 13){
            b = ACCESS_TYPE_CYCLIC_RW;
        }
        //リードオンリーサイクリックファイル
        else if(14 <= ret && ret <= 15){
            b = ACCESS_TYPE_CYCLIC_RO;
        }
        //パースデータファイル
        else if(16 <= ret && ret <= 17){
            b = ACCESS_TYPE_PARSE_RDIW;
        }
        //パースサイクリックファイル
        else if(18 <= ret && ret <= 19){
            b = ACCESS_TYPE_PARSE_RCWDEW;
        }
        //パースデータファイル
        else if(20 <= ret && ret <= 21){
            b = ACCESS_TYPE_PARSE_RDEW;
        }
        //パースリードオンリーパースデータファイル
        else if(22 <= ret && ret <= 23){
            b = ACCESS_TYPE_PARSE_RO;
        }
        // Values 0 to 7 and 24 to 31 fall through every branch and return ACCESS_TYPE_UNKNOWN.
        return b;
    }

    public String getKeyVersion(){
        return keyVer;
    }

    public String getDataNum(){ // データブロック数
        return dataNum;
    }
    public boolean getCertification(){
        return certification;
    }

    // 暗証比較可否
    public boolean getComparison(){
        // As in the area node, the result is false with no PIN node, or with a PIN node whose
        // child count is not exactly one.
        comparison = false;
        if(pinNode != null){
            Vector child = pinNode.getChildren();
            if(child.size() != 1){
                return false;
            }
            // Here either of the two top bits 0xc0 of user data byte 8 enables comparison, so 0x40
            // alone is enough.
            comparison = (((FaverChipUserData)child.elementAt(0)).getDataBytes()[8] & 0xc0) != 0;
        }
        return comparison;
    }

    public int getAccessAtrribute(){
        return typeAccess;
    }

    public boolean isPINService(){
        return pinService;
    }

    public void setKeyVersion(String key_version){
        keyVer = key_version.trim();
        byte[] temporary = getBytes(keyVer);
        fcvService.setDataBytes(temporary, 0, 4, temporary.length);
    }

    /*
     * ノードコード変更
     */
    public void setNodeCode(String node_code){
        nodeCode = node_code.trim();
        byte[] temporary = getBytes(nodeCode);
        // FaverChipService.setDataBytes re-reads code from bytes 0 to 3, and the following line
        // recomputes typeAccess from that updated code.
        fcvService.setDataBytes(temporary, 0, 0, temporary.length);

        // アクセスタイプ変更
        typeAccess = getAccessAtrribute(fcvService);
    }

    public void setDataNum(String data_num){ // データブロック数
        dataNum = data_num.trim();
        byte[] temporary = getBytes(dataNum);
        fcvService.setDataBytes(temporary, 0, 10, temporary.length);
    }

    public void setChildData(String[] user_data){
        // Only the first min(children, strings) entries are written, so with 3 children and 2
        // strings the third child is left as it was; each child must be a FaverChipUserData.
        for(int i = 0; i < children.size() && i < user_data.length; ++i){
            FaverChipUserData child = (FaverChipUserData)children.elementAt(i);
            byte[] temporary = getBytes(user_data[i].trim());
            child.setDataBytes(temporary, 0, 0, temporary.length);
        }
    }
}
