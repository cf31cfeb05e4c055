package com.ixvano.device.felica;

/**
 * TCAPハンドラを処理するスレッド。
 */
final class TCAPThread extends Thread {

    /** TCAPHandlerオブジェクト。 */
    private TCAPHandler handler = null;

    public void run() {
    }

    /**
     * スレッドを開始する。
     * @param handler 開始するTCAPHandler。
     */
    public void start(TCAPHandler handler) {
    }

    /**
     * スレッドの状態を調べる。
     * @return true スレッドが開始されている。
     */
    public boolean isStarted() {
        return false;
    }

    /**
     * This overloads Thread.interrupt() rather than overriding it, and start(TCAPHandler) does the
     * same with Thread.start().
     */
    public void interrupt(boolean isForceStop) {
    }

}
