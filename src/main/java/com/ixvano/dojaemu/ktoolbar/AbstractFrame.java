/*
 * Base frame that keeps a reference to the MainWindow; subclasses that call addWindowListener have
 * a window close routed to parent.closeWindow(frame), so the main window performs the closing.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * <AbstractFrame>
 * アプリケーションで使用する全フレームのスーパークラス
 */
abstract class AbstractFrame extends JFrame {

    /**
     * このフレームを生成したウィンドウ
     */
    protected MainWindow parent;

    /**
     * No parent: the close listener dereferences parent, so it must not be registered on frames
     * built this way.
     */
    AbstractFrame(String title) {
        this(null, title);
    }

    AbstractFrame(MainWindow parent, String title) {
        super(title);
        this.parent = parent;
    }

    /**
     * <WindowListener>
     * ウィンドウクローズ処理を登録する。
     */
    protected void addWindowListener() {
        addWindowListener(new AbstractFrameWindowListener(this, this));
    }

    private static class AbstractFrameWindowListener extends WindowAdapter {

        private AbstractFrame frame;
        private final AbstractFrame outer;

        AbstractFrameWindowListener(AbstractFrame outer, AbstractFrame frame) {
            this.outer = outer;
            this.frame = frame;
        }

        /**
         * parent is read when the event fires, not when the listener is created.
         */
        public void windowClosing(WindowEvent e) {
            outer.parent.closeWindow(frame);
        }
    }
}
