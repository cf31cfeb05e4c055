/*
 * Builds a settings dialog with one tab panel per environment area: heap size, UART COM port,
 * network, sound, mail address, virtual FeliCa when enabled, Bluetooth and hyper multi-function.
 * Set, Cancel and Update buttons sit below the tabs. Each panel reports edits back through
 * tabPanelEvent, which flags that panel as changed and enables Update. Set and Update walk the
 * tabs in order and commit only the flagged panels, stopping at the first panel whose set fails.
 * Set then closes the dialog through the parent window, while Update leaves it open; Cancel asks
 * the selected panel to cancel and then closes.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppEnvSetupWindow extends AbstractWindow implements TabEventListener, ChangeListener {

    private Container cp;
    private ActionDispatcher actionListener;
    private JTabbedPane tabbedPane;
    /**
     * Starts disabled, is enabled by the first reported edit, and is disabled again once apply
     * commits every flagged panel.
     */
    private JButton aplButton;

    public AppEnvSetupWindow(MainWindow parent){
        super(parent, Resource.getString("APP_ENV_SETUP_TITLE"));
        // Stored as MainWindow so its setting, projectSetting and closeWindow members can be
        // reached.
        this.parent = (MainWindow)parent;

        addWindowListener();

        // Read once: it decides whether the virtual FeliCa tab exists and is handed to that panel.
        int iDiv = JAMManager.getFeliCaEmuDiv();

        cp = this.getContentPane();
        cp.setLayout(new BorderLayout());

        actionListener = new ActionDispatcher(this);

        JButton okButton   = new JButton(Resource.getString("SET"));
        JButton cnlButton  = new JButton(Resource.getString("CANCEL"));
        aplButton = new JButton(Resource.getString("SP_UPDATE"));
        // The action commands set, cancel and apply match the method names below and are what the
        // shared ActionDispatcher receives.
        okButton.setActionCommand("set");
        cnlButton.setActionCommand("cancel");
        aplButton.setActionCommand("apply");
        okButton.addActionListener(actionListener);
        cnlButton.addActionListener(actionListener);
        aplButton.addActionListener(actionListener);

        HeapSizeWindow heapPanel = new HeapSizeWindow(this);
        ComPortWindow comPanel = new ComPortWindow(this);
        SetupWindow netPanel = new SetupWindow(this,
                                               this.parent.setting,
                                               this.parent.projectSetting);
        SoundSettingWindow sndPanel = new SoundSettingWindow(this);
        MailAddressWindow mailPanel = new MailAddressWindow(this);
        VirtualFeliCaSettingWindow felicaPanel = null;
        // FeliCa emulation division 2 means no virtual FeliCa tab
        if(iDiv != 2){
        	felicaPanel = new VirtualFeliCaSettingWindow(this, iDiv);
        }
        BluetoothSettingWindow btPanel = new BluetoothSettingWindow(this);
        HyperMultiSettingWindow multiPanel = new HyperMultiSettingWindow(this);

        // Every panel reports to this window, so an edit in any tab goes through tabPanelEvent.
        heapPanel.setTabEventListener((TabEventListener)this);
        comPanel.setTabEventListener((TabEventListener)this);
        netPanel.setTabEventListener((TabEventListener)this);
        sndPanel.setTabEventListener((TabEventListener)this);
        mailPanel.setTabEventListener((TabEventListener)this);
        if(felicaPanel != null){
        	felicaPanel.setTabEventListener((TabEventListener)this);
        }
        btPanel.setTabEventListener((TabEventListener)this);
        multiPanel.setTabEventListener((TabEventListener)this);

        tabbedPane = new JTabbedPane(SwingConstants.TOP);
        tabbedPane.addChangeListener((ChangeListener)this);
        // Tab order is the commit order used by set and apply; when the FeliCa tab is left out,
        // the Bluetooth and hyper multi-function tabs move up one index.
        tabbedPane.addTab(Resource.getString("SET_HEAP_SIZE"), heapPanel);
        tabbedPane.addTab(Resource.getString("COM_PORT_SETTING_FOR_UART"), comPanel);
        tabbedPane.addTab(Resource.getString("SET_NETWORK"), netPanel);
        tabbedPane.addTab(Resource.getString("SOUND_SETTING"), sndPanel);
        tabbedPane.addTab(Resource.getString("ADDRESS_SETTING"), mailPanel);
        if(felicaPanel != null){
            tabbedPane.addTab(Resource.getString("VIRTUAL_FELICA_SETTING"), felicaPanel);
        }
        tabbedPane.addTab(Resource.getString("BT_TAB_TITLE"), btPanel);
        tabbedPane.addTab(Resource.getString("HYPER_MULTI_FUNCTION_SETTING"), multiPanel);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPane.add(okButton);
        buttonPane.add(cnlButton);
        buttonPane.add(aplButton);

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(BorderLayout.NORTH, tabbedPane);
        contentPane.add(BorderLayout.CENTER, buttonPane);

        cp.add(BorderLayout.CENTER, contentPane);

        this.pack();
        this.setResizable(false);

        // Done after pack so Update starts off until some panel reports an edit.
        aplButton.setEnabled(false);
    }

    public void stateChanged(ChangeEvent e){
    	int index = tabbedPane.getSelectedIndex();
    }

    /**
     * Any event marks the panel as changed, whatever ev and keycode are; this flag is what set and
     * apply later test.
     */
    public void tabPanelEvent(TabPanel panel, int ev, int keycode){
        if(aplButton.isEnabled() == false){
            aplButton.setEnabled(true);
        }
        panel.isChange = true;
    }

    void set(){
    	for(int i=0;i<tabbedPane.getTabCount();i++){
            // Every tab must be a TabPanel or this cast throws.
            TabPanel panel = (TabPanel)tabbedPane.getComponentAt(i);
            if(panel.isChange == true){
                // Panels before a failing one stay committed with their flags cleared, so a retry
                // after correcting the input only sends the panels still flagged. The failing tab
                // is brought to the front and the dialog stays open.
                if(panel.set()){
                    if(panel.isChange == true){
                        panel.isChange = false;
                    }
                }
                else{
                    tabbedPane.setSelectedIndex(i);
                    return;
                }
            }
        }
        System.out.println(Resource.getString("UPDATE_SETTING"));

        parent.closeWindow(this);
    }

    void cancel(){
        int index = tabbedPane.getSelectedIndex();
        TabPanel panel = (TabPanel)tabbedPane.getSelectedComponent();
        // Only the panel on the visible tab is asked to cancel before the dialog closes.
        panel.cancel();

        parent.closeWindow(this);
    }

    /**
     * Same commit walk as set, but the dialog stays open; Update is disabled only if every flagged
     * panel succeeds, since a failure returns first.
     */
    void apply(){
        for(int i=0;i<tabbedPane.getTabCount();i++){
            TabPanel panel = (TabPanel)tabbedPane.getComponentAt(i);
            if(panel.isChange == true){
                if(panel.set()){
                    if(panel.isChange == true){
                        panel.isChange = false;
                    }
                }
                else{
                    tabbedPane.setSelectedIndex(i);
                    return;
                }
            }
        }

        System.out.println(Resource.getString("UPDATE_SETTING"));

        aplButton.setEnabled(false);
    }
}
