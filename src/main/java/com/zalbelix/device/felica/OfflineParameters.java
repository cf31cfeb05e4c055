package com.zalbelix.device.felica;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * 各パラメータクラスの親クラス
 *
 * @see InputPINParameters
 * @see ReadParameters
 * @see WriteParameters
 */
public abstract class OfflineParameters {
    /**
     * blocks最大個数(16)
     */
    private static final int MAX_SIZE = 16;
    /**
     * services最大個数(16)
     */
    private static final int MAX_SERVICE = 16;
    /*
     * サービスリスト(複数のBlockが同じServiceをもつことがあるのでVector)
     */
    private Vector services;
    /*
     * ブロックリスト
     */
    private Vector blocks;

    OfflineParameters() {
        // Runs the overridable size getters before subclass fields are initialised, so overrides
        // must not depend on those fields.
        blocks = new Vector(getMaxSize());
        services = new Vector(getServiceMaxSize());
    }

    /**
     * Blockオブジェクト数を得る。
     *
     * @return Blockオブジェクト数
     * @see #getMaxSize()
     */
    public final int getSize() {
        return blocks.size();
    }

    /**
     * パラメータの最大個数
     *
     * @return 16
     */
    public int getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * サービスの最大個数
     *
     * @return 16
     */
    int getServiceMaxSize() {
        return MAX_SERVICE;
    }

    /**
     * サービスコードの個数を得る
     *
     * @return サービスコードの個数
     */
    int getServiceSize() {
        return services.size();
    }

    /**
     * オブジェクト内のindex番目のデータを削除する。
     *
     * @param index 削除するデータ番号
     */
    public void remove(int index) {
        if (0 <= index && getSize() > index) {
            Block b = (Block) blocks.elementAt(index);
            Service s = b.getService();
            s.remove(b);
            // A service is dropped once its last block is removed, which keeps the service list
            // limited to services still in use.
            if (s.getBlockSize() == 0) {
                services.removeElement(s);
            }
            blocks.removeElementAt(index);
        } else {
            throw new IllegalArgumentException("Parameter not found");
        }
    }

    /**
     * オブジェクト内の全てのBlock,Serviceオブジェクトを削除する。
     */
    public void removeAll() {
        services.removeAllElements();
        blocks.removeAllElements();
    }
    /**
     * 上位型オブジェクトを追加する
     *
     * @param service サービスコード
     * @param block ブロック番号
     * @param data 入出力データ
     * @return インデックス
     */
    int add(int service, int block, FelicaData data) {
        // サービスコードリストの作成
        boolean found = false;
        Service s = null;
        for (int i = 0; i < services.size(); i++) {
            s = (Service) services.elementAt(i);
            if (service == s.getServiceCode()) {
                found = true;
                break;
            }
        }

        // The capacity check comes after the service search but before any list is changed, so a
        // rejected add leaves both lists untouched.
        if (getMaxSize() <= getSize()) {
            throw new com.zalbelix.lang.IllegalStateException("Too much parameters");
        }
        // ブロックリストの作成
        // Block(アクセスモード,ブロック番号,入出力データ)
        Block b = new Block(getAccessMode(data), block, data);

        // Blocks with the same service code share one Service, so the service count never exceeds
        // the block count.
        if (!found) {
            s = new Service(service);
            services.addElement(s);
        }

        blocks.addElement(b);

        // サービスリストの更新
        s.add(b);

        // Blocks are only appended, so the new block's index is the last position.
        return getSize() - 1;
    }

    /**
     * アクセスモードを得る
     *
     * @param data 入出力データ
     * @return アクセスモード
     * @see InputPINParameters#getAccessMode(FelicaData data)
     * @see ReadParameters#getAccessMode(FelicaData data)
     * @see WriteParameters#getAccessMode(FelicaData data)
     */
    abstract int getAccessMode(FelicaData data);

    /**
     * サービスコードセット時のサービスタイプをチェックする
     *
     * @param type サービスタイプ
     */
    abstract void checkServiceType(int type);

    /**
     * add()呼び出し時のチェックを行う
     *
     * @param service サービスコード
     * @see #checkServiceType(int type)
     */
    void checkParameter(int service) {
        // 下位6ビットがサービスタイプ
        checkServiceType(service & 0x3f);
    }

    /**
     * add()呼び出し時のチェックを行う
     *
     * @param service サービスコード
     * @param block ブロック番号
     * @see #checkServiceType(int type)
     */
    void checkParameter(int service, int block) {
        checkParameter(service);
        // The block number must fit in 16 bits, from 0 to 65535.
        if (block < 0 || 65535 < block) {
            throw new IllegalArgumentException("Invalid block number");
        }
    }


    /**
     * オブジェクト内の下位型オブジェクトをそれぞれから取得して、連結したbyte配列を返す。
     *
     * @return 下位型オブジェクトを含んだbyte配列
     * @see #getSize()
     * @see #getBytesOfServiceCodeList(int)
     * @see #getBytesOfBlockList()
     * @see #getBytesOfBlockData()
     */
    byte[] getBytes() {
        return getBytes(2);
    }

    /**
     * オブジェクト内の下位型オブジェクトをそれぞれから取得して、連結したbyte配列を返す。
     *
     * @param nodeCodeLen ノードコード長
     * @return 下位型オブジェクトを含んだbyte配列
     * @see #getSize()
     * @see #getBytesOfServiceCodeList(int)
     * @see #getBytesOfBlockList()
     * @see #getBytesOfBlockData()
     * @see OfflineFelica#NODE_CODE_LEN_2
     * @see OfflineFelica#NODE_CODE_LEN_4
     */
    byte[] getBytes(int nodeCodeLen) {
        if (getSize() == 0) {
            throw new IllegalArgumentException("Param is empty");
        }
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        // ByteArrayOutputStream.write(int) keeps only the low 8 bits. The counts fit, because add
        // limits blocks to getMaxSize().
        bout.write(getServiceSize());

        // Layout: service count, service codes, block count, block list, then data of the blocks
        // that have data.
        byte[] bytes = getBytesOfServiceCodeList(nodeCodeLen);
        bout.write(bytes, 0, bytes.length);

        bout.write(getSize());

        bytes = getBytesOfBlockList();
        bout.write(bytes, 0, bytes.length);

        bytes = getBytesOfBlockData();
        bout.write(bytes, 0, bytes.length);

        return bout.toByteArray();
    }

    /**
     * オブジェクト内のサービスコードオブジェクトをそれぞれから取得して、連結したbyte配列を返す。
     *
     * @param nodeCodeLen ノードコード長
     * @return サービスコードオブジェクトを含んだbyte配列
     * @see OfflineFelica#NODE_CODE_LEN_2
     * @see OfflineFelica#NODE_CODE_LEN_4
     */
    byte[] getBytesOfServiceCodeList(int nodeCodeLen) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Service[] subs = getServiceList();
        byte[] bytes;
        for (int i = 0; i < subs.length; i++) {
            // Each service is given its position in this list. getBytes encodes the service list
            // before the block list.
            subs[i].setOrder(i);
            bytes = subs[i].getBytes(nodeCodeLen);
            bout.write(bytes, 0, bytes.length);
        }
        return bout.toByteArray();
    }

    /**
     * オブジェクト内のBlockオブジェクトをそれぞれから取得して、連結したbyte配列を返す。
     *
     * @return Blockオブジェクトを含んだbyte配列
     */
    byte[] getBytesOfBlockList() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Block[] subs = getBlockList();
        byte[] bytes;
        for (int i = 0; i < subs.length; i++) {
            bytes = subs[i].getBytes();
            bout.write(bytes, 0, bytes.length);
        }
        return bout.toByteArray();
    }

    /**
     * オブジェクト内のFelicaDataをそれぞれから取得して、連結したbyte配列を返す。
     *
     * @return FelicaDataを含んだbyte配列
     */
    byte[] getBytesOfBlockData() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Block[] subs = getBlockList();
        byte[] bytes;
        FelicaData data;
        for (int i = 0; i < subs.length; i++) {
            data = subs[i].getData();
            // データを持たないブロックは除外する。
            if (data != null) {
                bytes = data.getBytes();
                bout.write(bytes, 0, bytes.length);
            }
        }
        return bout.toByteArray();
    }

    /**
     * サービスコードを得る
     *
     * @return サービスコード
     */
    Service[] getServiceList() {
        // The returned array is new, so later add or remove calls do not change it.
        Service[] arg = new Service[getServiceSize()];
        services.copyInto(arg);
        return arg;
    }

    /**
     * ブロックを得る
     *
     * @return ブロック
     */
    Block[] getBlockList() {
        Block[] arg = new Block[getSize()];
        blocks.copyInto(arg);
        return arg;
    }
}
