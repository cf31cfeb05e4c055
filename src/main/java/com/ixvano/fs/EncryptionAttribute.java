package com.ixvano.fs;

/**
 * アクセス対象ファイルの暗号化を指定する．
 */
public class EncryptionAttribute implements FileAttribute {
    
    /**
     * 暗号化の有無を設定する．
     * @param encryption 暗号化を指定する場合はtrue,それ以外の場合はfalseを指定する．
     */
    public void setEncryption(boolean encryption) {
    }
}
