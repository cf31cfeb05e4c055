/*
 * Base JFrame for the program's own frames that keeps a MainWindow reference in parent. A subclass
 * calls addWindowListener() so that pressing the close box hands the frame to parent.closeWindow,
 * and the main window then handles the close.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * 独自に定義したフレームのスーパクラス（抽象クラス）です。
 *
 */
abstract class AbstractFrame extends JFrame {

    /**
     * 実体化されたフレームが所属しているウィンドウです。
     */
    protected MainWindow parent;

    /**
     * コンストラクタです。
     *
     * @param title フレームのタイトル
     */
    AbstractFrame(String title) {
        this(null, title);
    }

    /**
     * コンストラクタです。
     *
     * @param parent 実体化されたフレームが所属しているウィンドウ
     * @param title フレームのタイトル
     */
    AbstractFrame(MainWindow parent, String title) {
        super(title);
        this.parent = parent;
    }

    /**
     * ウィンドウリスナーを付加します。
     */
    protected void addWindowListener() {
        addWindowListener(new AbstractFrameWindowListener(this));
    }

    /**
     * WindowListenerを実装したリスナです。
     */
    private class AbstractFrameWindowListener extends WindowAdapter {

        private AbstractFrame af;

        /**
         * コンストラクタです。
         *
         * @param af このウィンドウ
         */
        AbstractFrameWindowListener(AbstractFrame af) {
            this.af = af;
        }

        /**
         * ウィンドウを閉じようとする（ウィンドウを閉じるボックスを押下した）場合に
         * 呼び出されます。
         *
         * @param ev ウィンドウイベント
         */
        public void windowClosing(WindowEvent ev) { 
            // parent is the enclosing frame's field, read when the event fires, while af is the
            // frame passed in when the listener was installed.
            parent.closeWindow(af);
        }
    }

}
