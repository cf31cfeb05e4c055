/*
 * Loads a FeliCa chip image file of exactly 22528 bytes and exposes its node tree for viewing and
 * editing. create checks that the file is readable and its exact size, reads the whole image,
 * copies out the 736-byte real data area and the 276-byte management area, and builds a
 * BlockManager whose NodeCodeManager backs every other public method, so create must run first.
 * update builds savedata from manager.update(1), then copies bytes 0 to 15647 and 0x4000 to 22251
 * unchanged from the loaded image. That copy needs savedata to be at least 22252 bytes long.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * ノードに対するアクションを制御する
 */
public class FaverChipNodeGen extends FaverChipNode {

    // 定数
    final int FULL_DATA_SIZE = 22528;
    /**
     * The real data starts at OFFSET_REAL_DATA and ends exactly at 0x4000 (15648 + 736 = 16384),
     * which is why update can copy from 0x4000 onward without overlapping it.
     */
    final int REAL_DATA_SIZE = 736;
    int MANAGEMENT_SIZE = 276;
    final int OFFSET_REAL_DATA = 15648;
    /**
     * OFFSET_MANAGEMENT plus MANAGEMENT_SIZE is 22252 + 276 = 22528, so the management area runs
     * to the last byte of the image.
     */
    final int OFFSET_MANAGEMENT = 22252;
    final int BEGIN_EDIT_AREA = -1;
    final int END_EDIT_AREA = -1;

    // 変数
    byte[] allDataByte = null; // 22528byteデータ
    private final int SAVE_OFFSET = 64;
    private final int BLOCK_SIZE = 16;

    NodeCodeManager manager;
    
    /*
     * ファイルを読み込んで初期化する
     */
    public  void create(File fcFile) throws IOException {
        // 初期化
        realDataSize = REAL_DATA_SIZE;
        managementSize = MANAGEMENT_SIZE;
        beginEditArea = BEGIN_EDIT_AREA;
        endEditArea = END_EDIT_AREA;
    
        // ファイルチェック
        if (!fcFile.canRead()) {
            throw new IOException(Resource.getString("FC_READ_ERR"));
        }
        // サイズチェック
        int size = (int) fcFile.length();
        // Only an exact size passes: a shorter file is reported as a different version and a
        // longer one as a broken file.
        if (size < FULL_DATA_SIZE) {
            throw new IOException(Resource.getString("FC_DIFFERENT_VERSION")); // バージョン違い？
        } else if (size > FULL_DATA_SIZE) {
            throw new IOException(Resource.getString("FC_FILE_BREAKS"));
        }
        allDataByte = new byte[FULL_DATA_SIZE];
    
        // 実データ切り出し
        originData = new byte[REAL_DATA_SIZE];
    
        // 管理データ切り出し
        originManagementInfo = new byte[MANAGEMENT_SIZE];
    
        //          ファイル読み込み
        FileInputStream inputStream = new FileInputStream(fcFile);
        try {
            inputStream.read(allDataByte);
        } finally {
            inputStream.close();
        }

        // データを切り出し
        System.arraycopy(allDataByte, OFFSET_REAL_DATA, originData, 0, REAL_DATA_SIZE);
        // Both slices come from the single buffer read above; fresh arrays are allocated on each
        // create, so earlier originData and originManagementInfo are replaced, not overwritten.
        System.arraycopy(allDataByte, OFFSET_MANAGEMENT, originManagementInfo, 0, MANAGEMENT_SIZE);
    
        // ブロックマネージャ生成
        BlockManager blocks = new BlockManager(originData, originManagementInfo, 1);

        // ノードコードマネージャを生成
        manager = blocks.getNodeCodeManager();
    
        // ファイルを保持し、編集フラグをoffに
        this.fcFile = fcFile;
        // editflag starts false after a load, marking the image as unmodified.
        editflag = false;
    }

    /*
     * ルートノード(全領域)を取得する
     * @return ノードコード(全領域)
     */
    public NodeCode getRootNodeCode() {
        return manager.getRootNodeCode();
    }

    // pathに対応するノードを取得する
    public NodeCode getNodeCodeByPath(Object path[]) throws FaverChipNodeException {
        return manager.getNodeCodeByPath(path);
    }

    /*
     * ブロックの更新を行う
     */
    public void update() {
        // 保存データを更新する
        savedata = manager.update(1);
        // 開始位置まで切り出し
        System.arraycopy(allDataByte, 0, savedata, 0, OFFSET_REAL_DATA);
        // 0x4000から後を切り出し
        System.arraycopy(allDataByte, 0x4000, savedata, 0x4000, 5868);
    }

    public NodeCodeCheck getNodeCodeCheck() {
        return manager.getNodeCodeCheck();
    }

    public void addPINNodeCode(NodeCode n, int type) throws FaverChipNodeException {
        manager.makeNewPINNode(n, type);
    }

    // ノード削除
    public void deleteNodeCode(NodeCode n) {
        manager.deleteNodeCode(n);
    }

    // ノードコード変更
    public void changeNodeCode(NodeCode n, String c) {
        manager.changeNodeCode(n, c);
    }

    // ユーザデータ変更
    public void changeUserData(NodeCode n, String ud[]) throws FaverChipNodeException {
        // The node must be a NodeCodeService; any other NodeCode fails this cast with
        // ClassCastException.
        manager.changeUserData((NodeCodeService)n, ud);

    }

    // PINノード変更
    public void changePINNode(NodeCode n) {
        manager.changePINNode(n);
    }

    // 再編成
    public void reorganization(NodeCode nc) {
        manager.reorganization(nc);
    }

    // getInitialNode
    public NodeCode getInitialNode(int type) {
        return manager.getInitialNode(type);
    }

    // removeNode
    public void removeNode(NodeCode n, String nc) throws FaverChipNodeException {
        manager.removeNode(n, nc);
    }

    public void checkFreeBlock(int i) throws FaverChipNodeException {
        manager.checkFreeBlock(i);
    }
}
