/*
 * Settings dialog that gathers several TabPanel pages into a tabbed pane above Set, Cancel and
 * Apply buttons. Each page reports edits through tabPanelEvent, which enables Apply and marks that
 * page's isChange flag. Set and Apply walk the tabs in order and call set() on each changed page,
 * stopping at the first one that returns false and selecting its tab. After a full pass, Set
 * closes the window and Apply disables itself. Cancel, and closing the window, call cancel() on
 * the selected page only and then close.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 共通設定画面。
 */
@SuppressWarnings("serial")
class AppEnvSetupWindow extends AbstractWindow implements TabEventListener,
    ChangeListener {

  /** コンテンツペイン */
  private Container cp;

  /** 適用ボタン */
  private JButton aplButton;

  /** Action Listener */
  private ActionDispatcher actionListener;

  /** JTabbedPane */
  private JTabbedPane tabbedPane;

  /**
   * Constractor.
   * 
   * @param mw
   *            MainWindow
   */
  public AppEnvSetupWindow(MainWindow mw) {
    super(mw, Resource.getString("APP_ENV_SETUP_TITLE"));
    parent = mw;

    // イベントの登録
    addWindowListener();

    // The virtual FeliCa page is created and added only when this value is not 2; the other pages
    // are added in every case.
    int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();

    cp = this.getContentPane();
    cp.setLayout(new BorderLayout());

    // Each command string matches a no-argument method of this class: set, cancel and apply.
    actionListener = new ActionDispatcher(this);

    JButton setButton    = new JButton(Resource.getString("SET"));
    JButton cancelButton = new JButton(Resource.getString("CANCEL"));
    aplButton    = new JButton(Resource.getString("SP_UPDATE"));

    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");
    aplButton.setActionCommand("apply");

    setButton.addActionListener(actionListener);
    cancelButton.addActionListener(actionListener);
    aplButton.addActionListener(actionListener);

    // ＜部品の生成＞
    AppSettingWindow appSet = new AppSettingWindow(this);
    ComPortWindow comPort = new ComPortWindow(this);
    SetupWindow setup = new SetupWindow(this, mw.setting, mw.projectSetting);
    SoundSettingWindow sound = new SoundSettingWindow(this);
    MailAddressWindow address = new MailAddressWindow(this);
    VirtualFeliCaSettingWindow virtualFeliCa = null;
    if (feliCaEmuDiv != 2) {
        virtualFeliCa= new VirtualFeliCaSettingWindow(this, feliCaEmuDiv);
    }
    BluetoothSettingWindow bluetoothSetting = new BluetoothSettingWindow(this);
    HyperMultiSettingWindow hyperMulti = new HyperMultiSettingWindow(this);
    // The HDP page is given bluetoothSetting, so the Bluetooth page has to be built before it.
    BluetoothHDPSettingWindow bluetoothHdp = new BluetoothHDPSettingWindow(this, bluetoothSetting);
    // ＜タブパネルイベントリスナの追加＞
    appSet.setTabEventListener(this);
    comPort.setTabEventListener(this);
    setup.setTabEventListener(this);
    sound.setTabEventListener(this);
    address.setTabEventListener(this);
    if (virtualFeliCa != null) {
        virtualFeliCa.setTabEventListener(this);
    }
    bluetoothSetting.setTabEventListener(this);
    hyperMulti.setTabEventListener(this);
    bluetoothHdp.setTabEventListener(this);

    // ＜タブの追加＞
    tabbedPane = new JTabbedPane(JTabbedPane.TOP);
    tabbedPane.addChangeListener(this);

    // JAMの種別に合わせてタブの表示内容を変える。
    tabbedPane.addTab(Resource.getString("ALL_SETTING"), appSet);
    tabbedPane.addTab(Resource.getString("COM_PORT_SETTING_FOR_UART"), comPort);
    tabbedPane.addTab(Resource.getString("SET_NETWORK"), setup);
    tabbedPane.addTab(Resource.getString("SOUND_SETTING"), sound);
    tabbedPane.addTab(Resource.getString("ADDRESS_SETTING"), address);
    if (virtualFeliCa != null) {
        tabbedPane.addTab(Resource.getString("VIRTUAL_FELICA_SETTING"), virtualFeliCa);
    }
    tabbedPane.addTab(Resource.getString("Bluetooth.ktoolbar.caption.setting"), bluetoothSetting);
    tabbedPane.addTab(Resource.getString("BluetoothHDP.ktoolbar.caption.setting"), bluetoothHdp);
    tabbedPane.addTab(Resource.getString("HYPER_MULTI_FUNCTION_SETTING"),
        hyperMulti);

    // ＜ボタンのセット＞
    JPanel btnPane = new JPanel();
    btnPane.setLayout(new FlowLayout(FlowLayout.CENTER));
    btnPane.add(setButton);
    btnPane.add(cancelButton);
    btnPane.add(aplButton);

    JPanel setPane = new JPanel();
    setPane.setLayout(new BorderLayout());
    setPane.add(BorderLayout.NORTH, tabbedPane);
    setPane.add(BorderLayout.CENTER, btnPane);

    cp.add(BorderLayout.CENTER, setPane);

    pack();
    setResizable(false); // ウインドウの大きさを変更不可にする

    // Apply starts out disabled and is enabled by the first tabPanelEvent from any page.
    aplButton.setEnabled(false);
  }

  public void stateChanged(ChangeEvent e) {
    int selectId = tabbedPane.getSelectedIndex();
  }

  /* (非 Javadoc)
   * @see com.ixvano.dojaemu.ktoolbar.TabEventListener#tabPanelEvent(com.ixvano.dojaemu.ktoolbar.TabPanel, int, int)
   */
  public void tabPanelEvent(TabPanel tab, int id, int e) {
    // タブにイベントが生じたら適用ボタンを有効化する
    if (!aplButton.isEnabled()) {
        aplButton.setEnabled(true);
    }

    // isChange is the only thing set() and apply() check, so a page that has reported nothing is
    // skipped by both.
    tab.isChange = true;
  }

  /**
   * SETボタンをクリック。
   */
  void set() {

    // Every tab component is cast to TabPanel, so each page added above must extend it.
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
        TabPanel tab = (TabPanel) tabbedPane.getComponentAt(i);
        // 変更が反映されていない場合
        if (tab.isChange) {
          // When a page rejects its values, the loop stops and the window stays open on that page;
          // pages earlier in the order have already been saved and had their flags cleared.
          if (!tab.set()) {
            tabbedPane.setSelectedIndex(i);
            return;
          } else if (tab.isChange) {
              tab.isChange = false;
          }
       }
    }

    // This point is reached only when every changed page has accepted its values.
    System.out.println(Resource.getString("UPDATE_SETTING"));
    parent.closeWindow(this);
  }

  /**
   * CANCELボタンをクリック。
   */
  void cancel() {
    int selectId = tabbedPane.getSelectedIndex();
    TabPanel tab = (TabPanel) tabbedPane.getSelectedComponent();

    // Only the visible page's cancel runs; the other pages are not told.
    tab.cancel();

    parent.closeWindow(this);
  }

  /**
   * 適用ボタンをクリック。
   */
  void apply() {
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      TabPanel tab = (TabPanel) tabbedPane.getComponentAt(i);
      // 変更が反映されていない場合
      if (tab.isChange) {
        if (!tab.set()) {
          tabbedPane.setSelectedIndex(i);
          return;
        } else if (tab.isChange) {
          tab.isChange = false;
        }
      }
    }
    System.out.println(Resource.getString("UPDATE_SETTING"));
    // Apply stays disabled until another page reports a change.
    aplButton.setEnabled(false);
  }

  @Override
  protected void processWindowEvent(WindowEvent e) {

    int id = e.getID();

    // Closing the window from its frame goes through cancel, so it behaves like the Cancel button.
    if (id == WindowEvent.WINDOW_CLOSING) {
        this.cancel();
    }
  }
}
