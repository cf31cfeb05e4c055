/*
 * Text field used inline to rename a project in a ProjectExplorerList, with target holding the
 * name being changed. Enter moves focus back to the list, which leads to focusLost. A lasting
 * focus loss with non-blank text calls doRename; blank text removes the box instead. Escape clears
 * the text and removes the box, and the up and down keys are consumed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * ファイル名を変更するのに使う JTextField オブジェクトです。
 */
class RenameBox extends JTextField
                implements FocusListener, ActionListener {

    String          target = "";
    ProjectExplorerList list   = null;
	
    /** コンストラクタ */
    RenameBox(ProjectExplorerList list, String projectName) {
        super();
        this.target   = projectName;
        this.list     = list;
        this.addActionListener(this);
        this.addFocusListener (this);
    }
    
    String getRenameFilePath() {
        return target;
    }

    // 1: Enter が押されたとき
    public void actionPerformed(ActionEvent e) {
        // focusLost() を呼ぶ
        list.requestFocus();
        list.repaint();
    }// actionPerformed(ActionEvent)

    // 2: フォーカスが外れたとき
    public void focusLost(FocusEvent e) {
        // A temporary focus loss, such as switching windows, is ignored, so editing can continue.
        if(e.isTemporary() != true) {
            String oldName = this.getRenameFilePath();
            String newName = this.getText();

            // 新しいファイル名が空欄のとき
            if(newName.trim().length() == 0) {
                // A blank or whitespace-only name such as "   " cancels the rename instead of
                // calling doRename.
                list.removeRenameBox((String) null);
                return;
            }
            list.doRename(oldName, newName);
        }
    }// focusLost(FocusEvent)
    
    // 3: 何もしない
    public void focusGained(FocusEvent e) {
    }
	
    // 4: キーボード操作
    public void processKeyEvent(KeyEvent e) {
    	int keyCode = e.getKeyCode();
    	// Up and down are consumed here and not passed to the field; all keys other than Escape
    	// get the normal handling.
    	if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
            e.consume();
    	} else if(keyCode == KeyEvent.VK_ESCAPE) {
            // The text is cleared first, so any focus loss that follows takes the blank-name path
            // and does not rename.
            this.setText("");
            list.removeRenameBox((String) null);
            
        } else {
            super.processKeyEvent(e);
        }
    }// processKeyEvent(KeyEvent)
    
}// RenameBox
