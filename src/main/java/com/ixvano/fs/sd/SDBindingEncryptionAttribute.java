package com.ixvano.fs.sd;

import com.ixvano.fs.EncryptionAttribute;

/**
 * アクセス対象ファイルの暗号化を指定する．
 * SDカードバインディング，セキュアフォルダへのアクセスを指定する．
 */
public class SDBindingEncryptionAttribute extends EncryptionAttribute {

    /**
     * バインディングブロックサイズを指定する．
     * @param blockSize バインディングブロックサイズ
     */
    public void setBlockSize(int blockSize){
    }
}
