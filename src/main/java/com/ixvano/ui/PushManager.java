/*
 * Gives the last push parameter string and the time it was received. Both are held in static
 * fields that the static initializer loads once from native byte arrays through updateParameter.
 * Later refreshes happen only through further calls to updateParameter. Registering a listener is
 * passed straight to native code.
 */
package com.ixvano.ui;

/**
 * PUSH通信パラメータの受信処理を設定・取得するクラス。<br>
 */
public class PushManager {

    /**
     * Zero means no parameter has been received, and parameter is then null.
     */
    private static long parameterPushedTime;

    private static String parameter;

    PushManager() {
    }

    /** 
     * 最後に受信したPUSH通信パラメータを取得する。<br>
     * どのURLからPUSHされたか判断したい場合は、パラメータにURLを含むようにする。<br>
     * 　＜注意事項＞<br>
     * ⇒本メソッドは本クラスをコンストラクタでインスタンス化後に使える。<br> 
     * @return 最後に受信したパラメータを返す。パラメータを一度も受けていないときはnullを返す。
     */
    public String getParameter() {
        return parameter;
    }

    static {
        // Runs at class initialization, so the getters have values before any instance exists.
        updateParameter();
    }

    static void updateParameter() {
        byte[] timeBytes = getTime0();
        byte[] parameterBytes = getParameter0();
        // parameterPushedTime は timeBytes から構築されたデータにする。
        // parameterPushedTime が 0の場合、parameter はnullとする。
        try{
            // The time bytes are parsed as decimal text in the platform default charset. Null or
            // non-numeric bytes throw, and the catch resets both fields to the "nothing received"
            // state.
            parameterPushedTime = Long.parseLong(new String(timeBytes));
            if( parameterPushedTime == 0 )
                parameter = null;
            else
                parameter = new String(parameterBytes);
        }catch(Exception e){
            parameterPushedTime = 0;
            parameter = null;
        }
    }
    
    /**
     * 最後に受信したPUSH通信パラメータを受信した時刻を取得する。<br>
     * パラメータを一度も受けていない場合は0を返す。<br>
     * 　＜注意事項＞<br>
     * ⇒本メソッドは本クラスをコンストラクタでインスタンス化後に使える。<br> 
     * @return 最後に受信したパラメータを受信した時刻を返す。<br>
     *         パラメータを一度も受けていない場合は0を返す。<br>
     */
    public long getParameterPushedTime() {
        return parameterPushedTime;
    }
    
    /**
     * プッシュ通信パラメータを受信する場合、その処理を行うリスナを登録する。<br>
     * @param listener パラメータ受信処理を設定するリスナ
     */
    public void setParameterPushListener(ParameterPushListener listener) {
        setParameterPushListener0(listener);
    }
    
    private static native void setParameterPushListener0(ParameterPushListener listener);
    private static native byte[] getTime0();
    private static native byte[] getParameter0();
}
