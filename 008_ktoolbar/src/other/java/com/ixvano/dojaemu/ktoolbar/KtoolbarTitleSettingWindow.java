/*
 * Builds a settings tab with two radio buttons that choose whether the project name goes after or
 * before the MAIN_WINDOW_TITLE text in the main window title. The selection starts from the type
 * JAMManager has stored. Toggling a button only notifies the tab listener; set() then retitles the
 * main window and stores the choice, returning false when JAMManager reports a negative result.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
 * KToolbarのタイトルを設定するタブを提供する。
 * 生成時に現在のタイトル形式を読み込んで表示する。
 * set()で選択されたタイトル形式が設定される。
 */

class KtoolbarTitleSettingWindow extends TabPanel
    implements ItemListener
{
    private MainWindow parent = null;
    private JRadioButton radioButton1;
    private JRadioButton radioButton2;

    static final int KTOOLBAR_TITLE_TYPE_1 = 1;
    static final int KTOOLBAR_TITLE_TYPE_2 = 2;

    KtoolbarTitleSettingWindow(MainWindow parent, AbstractWindow prev) {

	super(prev);

	this.parent = parent;

	JPanel panel = new JPanel();
	// The group keeps the buttons exclusive, so after the preselection below exactly one stays
	// selected.
	ButtonGroup bg = new ButtonGroup();
	radioButton1 = new JRadioButton(Resource.getString("SET_KTOOLBAR_TITLE_TYPE_1"));
	radioButton2 = new JRadioButton(Resource.getString("SET_KTOOLBAR_TITLE_TYPE_2"));
	bg.add(radioButton1);
	bg.add(radioButton2);

	panel.setBorder( new TitledBorder
			 (new EtchedBorder(),
			  Resource.getString("SET_KTOOLBAR_TITLE_UPDATE")
			  )
			 );
	panel.setLayout(new GridBagLayout());
    	GridBagConstraints c = new GridBagConstraints();
    	c.insets = new Insets(5,10,0,0);

	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
        c.weightx =  1.0;
	panel.add(radioButton1, c);
	c.gridy++;
	panel.add(radioButton2, c);

        // Any stored value other than type 2 selects type 1, so an unset or unknown value falls
        // back to the first layout.
        if (JAMManager.getKtoolbarTitleType() == KTOOLBAR_TITLE_TYPE_2) {
            radioButton2.setSelected(true);
        } else {
            radioButton1.setSelected(true);
        }

	// 最終処理
        setLayout(new BorderLayout());
	add("North", panel);

    	// registration of listener
        radioButton1.addItemListener(this);
        // Listeners are added after the preselection, so the initial setSelected doesn't fire
        // itemStateChanged.
        radioButton2.addItemListener(this);
    }

    /*
     * TabPanelとして必要なメソッド。何もしない
     */
    void cancel() {
    }

    /* 選択されたタイトル形式を設定し、ウィンドウタイトルに反映する */
    boolean set() {
        int type = -1;
        if (radioButton1.isSelected()) {
            type = KTOOLBAR_TITLE_TYPE_1;
            // The title is rebuilt only while a project is open; the type is stored either way.
            if (parent.getProjectName() != null) {
                parent.setTitle(Resource.getString("MAIN_WINDOW_TITLE") + " - " + parent.getProjectName());
            }
        }
        if (radioButton2.isSelected()) {
            type = KTOOLBAR_TITLE_TYPE_2;
            if (parent.getProjectName() != null) {
                parent.setTitle(parent.getProjectName() + " - " + Resource.getString("MAIN_WINDOW_TITLE"));
            }
        }

        if (JAMManager.setKtoolbarTitleType(type) < 0) {
            return false;
        }

        return true;
    }

    //
    //listener
    //

    public void itemStateChanged(ItemEvent e) {
        /* 変更をリスナーに通知する */
	if (listener != null) {
	    // Switching buttons deselects one and selects the other, so a single click reaches this
	    // method twice and notifies the listener twice.
	    listener.tabPanelEvent(this, 2, 0);
	}
    }

}
