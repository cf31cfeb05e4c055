package com.ixvano.device.felica;

/**
 * 各PINについての設定情報。
 */
public final class PINAttributeData{

    /**
     * コンストラクタ
     */
    PINAttributeData(){
    }


    /** 
     * PIN０の有効フラグをboolean値で取得する。
     * @return 1セットの場合はtrueを返す。
     */
    public boolean getPINEnableFlag0(){
        // Returns false, so PIN0 always reads as not enabled.
        return false;
    }
    /** 
     * PIN１の有効フラグをboolean値で取得する。
     * @return 1セットの場合はtrueを返す。
     */
    public boolean getPINEnableFlag1(){
        // Returns false, so PIN1 always reads as not enabled.
        return false;
    }
    /** 
     * PIN０のユーザー変更フラグをboolean値で取得する。
     * @return 1セットの場合はtrueを返す。
     */
    public boolean getUserChangeFlag0(){
        // Returns false, so PIN0 always reads as not user-changeable.
        return false;
    }
    /** 
     * PIN１のユーザー変更フラグをboolean値で取得する。
     * @return 1セットの場合はtrueを返す。
     */
    public boolean getUserChangeFlag1(){
        // Returns false, so PIN1 always reads as not user-changeable.
        return false;
    }
}
