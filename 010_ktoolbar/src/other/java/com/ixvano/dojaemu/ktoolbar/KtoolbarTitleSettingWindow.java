/*
 * Tab panel with two radio buttons that choose the order of the main window title: the fixed title
 * resource followed by the project name, or the project name first. The constructor selects the
 * button matching the type stored in JAMManager, where any value other than type 2 selects type 1.
 * The item listener is attached only after that, so the preset selection fires no event. set()
 * applies the chosen order to the parent window's title when a project name exists, and stores the
 * type through JAMManager.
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

/**
 * Set the title of the KToolbar. 
 */
class KtoolbarTitleSettingWindow extends TabPanel implements ItemListener{
        
    private MainWindow parent = null;

    private JRadioButton ktoolbarTitleRadioButton1;
    private JRadioButton ktoolbarTitleRadioButton2;
    
    static final int KTOOLBAR_TITLE_TYPE_1 = 1;
    static final int KTOOLBAR_TITLE_TYPE_2 = 2;

    /**
     * Constructor.
     * @param p Parent window object
     * @param w AbstractWindow object
     */
    KtoolbarTitleSettingWindow(MainWindow p, AbstractWindow w){
        super(w);
        
        parent = p;

        JPanel titlePanel = new JPanel();
        
        ButtonGroup bg = new ButtonGroup();
        ktoolbarTitleRadioButton1 = new JRadioButton(Resource.getString("SET_KTOOLBAR_TITLE_TYPE_1"));
        ktoolbarTitleRadioButton2 = new JRadioButton(Resource.getString("SET_KTOOLBAR_TITLE_TYPE_2"));
        bg.add(ktoolbarTitleRadioButton1);
        bg.add(ktoolbarTitleRadioButton2);

        //-----KToolbar TITLE UPDATE----------------------------
        titlePanel.setBorder(new TitledBorder(new EtchedBorder(),Resource.getString("SET_KTOOLBAR_TITLE_UPDATE")));
        titlePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets = new Insets(5,10,0,0);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        titlePanel.add(ktoolbarTitleRadioButton1,gbc);
        gbc.gridy++;
        titlePanel.add(ktoolbarTitleRadioButton2,gbc);

        //-----------------------------------------------------

        if(JAMManager.getKtoolbarTitleType() == KTOOLBAR_TITLE_TYPE_2)
            ktoolbarTitleRadioButton2.setSelected(true);
        else ktoolbarTitleRadioButton1.setSelected(true);

        
        setLayout(new BorderLayout());
        add("North", titlePanel);

        ktoolbarTitleRadioButton1.addItemListener(this);
        ktoolbarTitleRadioButton2.addItemListener(this);

    }
    void cancel(){
    }
    
    /**
     * Set the title of the KToolbar. Set what has been selected in the radio button. 
     * @return Whether the setup was successful
     */
    boolean set(){
        // Stays -1 only if neither button is selected, and JAMManager then receives -1.
        int titleType = -1;
        if(ktoolbarTitleRadioButton1.isSelected()){
            titleType = KTOOLBAR_TITLE_TYPE_1;
            // Without a project name the title is left unchanged, but the type is still stored.
            if(parent.getProjectName() != null)
                parent.setTitle(Resource.getString("MAIN_WINDOW_TITLE") 
                    + " - " + parent.getProjectName());
        }
        if(ktoolbarTitleRadioButton2.isSelected()){
            titleType = KTOOLBAR_TITLE_TYPE_2;
            if(parent.getProjectName() != null)
                parent.setTitle(parent.getProjectName()
                    + " - " + Resource.getString("MAIN_WINDOW_TITLE"));
        }

        // A negative result from JAMManager means the type was not stored, and set() reports
        // failure.
        if(JAMManager.setKtoolbarTitleType(titleType) < 0) return false;
        else return true;
    }

    /**
     * Fires on every selection change, deselection included, so switching from one button to the
     * other notifies the listener twice.
     */
    public void itemStateChanged(ItemEvent e){
        if(listener != null){
            listener.tabPanelEvent(
                KtoolbarTitleSettingWindow.this,
                2, 0);
        }
    }

}
