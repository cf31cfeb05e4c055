package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * 独自に定義したウィンドウのスーパクラス（抽象クラス）です。
 *
 */
abstract class AbstractWindow extends JDialog {

    /**
     * 実体化されたウィンドウが所属しているウィンドウです。
     */
    protected MainWindow parent;

    /**
     * コンストラクタです。
     *
     * @param title ウィンドウのタイトル
     */
    AbstractWindow(String title) {
        // No owner and modeless.
        this(null, title, false);
    }

    /**
     * コンストラクタです。
     *
     * @param parent 実体化されたウィンドウが所属しているウィンドウ
     * @param title ウィンドウのタイトル
     */
    AbstractWindow(MainWindow parent, String title) {
        // This form is always modal, so showing the dialog blocks the caller until it closes.
        this(parent, title, true);
    }

    /**
     * コンストラクタです。
     *
     * @param parent 実体化されたウィンドウが所属しているウィンドウ
     * @param title ウィンドウのタイトル
     * @param modal モーダルのダイアログの場合true、モードレスのダイアログの場合false
     */
    AbstractWindow(MainWindow parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
    }

    /**
     * ウィンドウリスナーを付加します。
     */
    protected void addWindowListener() {
        // Subclasses call this explicitly. Without it, the close box does not go through
        // MainWindow.
        addWindowListener(new AbstractWindowWindowListener(this));
    }

    /**
     * WindowListenerを実装したリスナです。
     */
    private class AbstractWindowWindowListener extends WindowAdapter {

        private AbstractWindow aw;

        /**
         * コンストラクタです。
         *
         * @param aw このウィンドウ
         */
        AbstractWindowWindowListener(AbstractWindow aw) {
            this.aw = aw;
        }

        /**
         * ウィンドウを閉じようとする（ウィンドウを閉じるボックスを押下した）場合に
         * 呼び出されます。
         *
         * @param ev ウィンドウイベント
         */
        public void windowClosing(WindowEvent ev) { 
            // The close box is routed to the owning MainWindow, which receives this dialog.
            parent.closeWindow(aw);
        }
    }

}
