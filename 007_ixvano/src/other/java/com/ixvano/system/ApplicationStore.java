/*
 * Models one entry of the i-appli store. The static selectEntry lets the user pick an entry, and
 * getId reports the ID of the entry an instance stands for. Natives selectEntry0, getMAppState and
 * isLaunchApp are declared for the platform side. In the shown bodies, selectEntry returns null
 * and getId returns 0, and neither calls a native method.
 */
package com.ixvano.system;

/**
 * ｉアプリストアを扱うAPIです。
 * ｉアプリストア中のエントリを表す。以下の機能を提供する。
 * ・選択されたエントリのIDを取得する
 */
public class ApplicationStore{
    
    private static int entryId;
    private static final int NO_ENTRY = -1;

    private ApplicationStore(int id) {}

    private ApplicationStore() {}

    private void init(){}

    /**
     * このApplicationStoreが表すエントリのIDを取得します。
     * @return このApplicationStoreが表すエントリのID
     */
    public int getId(){
        return 0;
    }

    /**
     * ユーザにエントリを選択させます。
     *
     * @return 選択されたエントリを表すＡＰＩオブジェクト
     * @throws InterruptedOperationException 選択が中断された場合
     */
    public static ApplicationStore selectEntry() throws InterruptedOperationException {
        return null;
    }

    /** 選択されたエントリを返す */
    private static native int selectEntry0();

    private static native int getMAppState();

    private static native boolean isLaunchApp();
}
