/*
 * Displays a modal dialog with a 0 to 100 progress bar and an interrupt button over a parent
 * dialog. It records in the cancel flag whether the user asked to stop, either by closing the
 * window or by pressing the button, which is wired through ActionDispatcher to interrupt. Because
 * the dialog is modal, open does not return until the dialog is hidden. Whatever work advances the
 * bar from getBar and polls isCanceled therefore runs apart from the open call, and close ends the
 * display.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * 進捗バーを表示するダイアログです。
 */
class ProgressDialog extends JDialog {
    
    /**
     * 親ダイアログです。
     */
    private JDialog parent;
    
    /**
     * 進捗バーです。
     */
    private JProgressBar bar;
    
    /**
     * キャンセルされた場合に true です。
     */
    boolean cancel;
    
    /**
     * コンストラクタです。
     * @param dialog 親ダイアログです。
     * @param title タイトルです。
     */
    ProgressDialog(JDialog dialog,String title) {
        // The third argument makes the dialog modal to its parent.
        super(dialog,title,true);
        parent = dialog;
        cancel = false;
        
        // Closing the window counts as a cancel request, just like the interrupt button.
        addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent e) {
                cancel = true;
            }
        });
        
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        JPanel centerpanel = new JPanel();
        centerpanel.setLayout(new BoxLayout(centerpanel,BoxLayout.Y_AXIS));
        JLabel label = new JLabel(Resource.getString("PRGBAR_LBL_PROCESS"));

        bar = new JProgressBar(0,100);
        centerpanel.add(label);
        centerpanel.add(bar);
        
        JPanel southpanel = new JPanel();
        southpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton button = new JButton(Resource.getString("COMMON_INTERRUPT"));
        button.addActionListener(new ActionDispatcher(this));
        button.setActionCommand("interrupt");
        southpanel.add(button);
        JPanel northpanel = new JPanel();JPanel westpanel = new JPanel();JPanel eastpanel =  new JPanel();
        // The empty north, west and east panels only add margins around the label and bar.
        pane.add("North",northpanel);pane.add("West",westpanel);pane.add("East",eastpanel);
        pane.add("Center",centerpanel);
        pane.add("South",southpanel);
        // The dialog is sized once here from its contents and cannot be resized afterwards.
        pack();
        setResizable(false);
    }
    
    /**
     * ダイアログを開きます。
     */
    void open() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        Dimension parentSize = parent.getSize();
        // The parent must be showing on screen, since getLocationOnScreen requires it.
        Point parentLoc = parent.getLocationOnScreen();
        Point location = new Point(0,0);
        // The dialog is centred over the parent: with the parent at (100, 100) sized 400 x 300 and
        // this dialog 200 x 100, the position is (200, 200).
        location.x = parentLoc.x + (parentSize.width-size.width)/2;
        location.y = parentLoc.y + (parentSize.height-size.height)/2;
        // The position is then clamped so the dialog stays on screen. An x of -20 becomes 0, and
        // an x whose right edge would pass the screen width becomes the screen width minus the
        // dialog width; y is handled the same way.
        if(location.x<0) {
            location.x = 0;
        } else if( (location.x+size.width) > screenSize.width ) {
            location.x = screenSize.width - size.width;
        }
        if(location.y<0) {
            location.y = 0;
        } else if( (location.y+size.height) > screenSize.height ) {
            location.y = screenSize.height - size.height;
        }
        setLocation(location);
        setVisible(true);
    }
    
    /**
     * ダイアログを閉じます。
     */
    void close() {
        // Hides and then releases the dialog, which lets a caller blocked in open continue.
        setVisible(false);
        dispose();
    }
    
    /**
     * キャンセルが押下された場合に、trueを返します。
     * @return true:キャンセル押下 false:キャンセルボタン未押下
     */
    boolean isCanceled() {
        return cancel;
    }
    
    /**
     * 中断ボタンを押下した場合、中断フラグをtrueにします。
     */
    public void interrupt() {
        // Only sets the flag; any running work stops only when it next checks isCanceled.
        cancel = true;
    }
    
    /**
     * プログレスバーを返します。
     * @return プログレスバー
     */
    JProgressBar getBar() {
        // Gives callers the bar directly; its range is 0 to 100 as set in the constructor.
        return bar;
    }
    
}
