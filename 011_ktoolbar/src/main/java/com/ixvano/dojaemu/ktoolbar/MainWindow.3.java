package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewBase;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * This is the main frame. It owns one field per child window; a field is null whenever that window
 * is not open.
 */
public class MainWindow extends JFrame {

    /** 新しいI-APPLI登録ウィンドウ */
    private NewWindow nw = null;

    /** プロジェクトの読み込みウィンドウ */
    private ReadWindow rw = null;

    /** I-APPLIブックマーク新規登録ウィンドウ */
    private NewIAppliBookmarkWindow nbw = null;

    /** AttributeViewWindow */
    private AttrWindow aw = null;

    /** ソースコード自動生成ウィンドウ */
    private MakeSourceWindow msw = null;

    /** ソースコード自動生成ウィンドウ */
    private StarMakeSourceWindow smsw = null;

    /** SDF設定ウィンドウ */
    private SDFWindow sw = null;

    /** メイラー実行ウィンドウ */
    private MailerWindow mw = null;

    /** ブラウザ実行ウィンドウ */
    private BrowserWindow bw = null;

    /** AppPropSetupWindow */
    private AppPropSetupWindow apsw = null;

    /** ScratchPadWindow */
    private SPWindow spw = null;

    /** FelicaChipViewWindow */
    private FaverChipViewBase fcv = null;

    /** JavaDOCViewWindow */
    private MakeDocWindow mdw = null;

    /** バージョン情報ウィンドウ */
    private AboutWindow atw = null;

    /** ヘルプ情報ウィンドウ */
    private HelpInfoWindow hiw = null;

    /** FeliCa用CPID取得ウィンドウ */
    private FeliCaCPIDWindow feliCaCPIDWindow = null;

    /** FeliCaアイコン表示ウィンドウ */
    private IconViewWindow iconViewWindow = null;

    /** DebugTraceWindow */
    private DebugTraceWindow dtw = null;

    /** CodeSelectWindow */
    private CodeSelectWindow csw = null;

    /** CodeReaderWindow */
    public CodeReaderWindow crw = null;

    /** ToruCaSelectWindow */
    private ToruCaSelectWindow tsw = null;

    /** ToruCaViewerWindow */
    public ToruCaViewerWindow tvw = null;

    /** 位置情報パラメータ入力ウィンドウ */
    private LocationSelectIdWindow lsiw = null;

    /** 位置情報確認ウィンドウ */
    private LocationConfirmWindow lcw = null;

    /** 招待コードウィンドウ */
    private InvitationWindow itw = null;

    /** Wordsメモウィンドウ */
    private SelectedWordsWindow sww = null;

    /** スケジューラ通知エントリウィンドウ */
    private SchedulerParamWindow sdw = null;

    /** コンテンツパッケージ情報登録ウィンドウ */
    private ContentsPackageParamWindow cpw = null;

    /** データボックス画像登録ウィンドウ */
    private DataBoxImageEntryWindow dew = null;

    /** パラメータ入力ウィンドウ */
    private ParameterWindow paw = null;

    /** ADFチェック */
    private AdfCheckWindow acw = null;

    /** コンポ選択ウィンドウ */
    private SelectComponentWindow selcw = null;

    /** コンポ生成ウィンドウ */
    private CreateComponentWindow crecw = null;

    /** デプロイウィンドウ */
    private DeployWindow dw = null;

    /** 環境変数設定ウィンドウ */
    private EmuEnvSetupWindow eesw = null;

    /** プロジェクト設定ウィンドウ */
    private AppEnvSetupWindow pesw = null;

    private NativeDataEditWindow pdsw = null;

    private ExternalDeviceParamWindow fpw;

    private BMLWindow bmlw;
    
    private DTVWindow dtvw = null;

    /**
     * テキストエリアをラップするスクロールペイン
     */
    private JScrollPane outputScrollPane;

    /**
     * 出力テキストエリア等を切り替えるタブ
     */
    private JTabbedPane mainTabPane;

    /**
     * プロジェクトエクスプローラ
     */
    private ProjectExplorerMain explorerPane;

    /**
     * プロジェクトの一時格納パス配列
     */
    private String[] projectHomeList = new String[5]; // プロジェクト履歴を最大5件とする

    /**
     * プロジェクト名を格納する配列
     */
    private String[] projectNameList = new String[5]; //プロジェクト履歴を最大5件とする

    /**
     * プロジェクト履歴メニューアイテム配列
     */
    private JMenuItem[] projectHistoryItem;

    /**
     * FeliCaチップビューアメニューアイテム
     */
    private JMenuItem fcvItem;

    /**
     * プロジェクトメニュー
     */
    private JMenu projectMenu;

    /**
     * 装置切替メニュー
     */
    private JMenu deviceMenu;

    /**
     * 装置選択メニューアイテム
     */
    private JRadioButtonMenuItem[] deviceItem;

    /**
     * スクリーンショットメニューアイテム
     */
    private JMenuItem screenshotItem;

    /**
     * 現在の実行プロジェクト
     */
    String projectName = null;

    /**
     * アプリケーションプロパティの設定情報
     */
    Setting setting;

    /**
     * プロジェクトプロパティの設定情報
     */
    Setting projectSetting = null;

    /**
     * プロジェクトエクスプローラのリスト
     */
    private ProjectExplorerList clist;

    /**
     * プロジェクトエクスプローラからの属性ウィンドウ起動フラグ
     */
    private boolean attrWindowFromProjectExplorer = false;

    /**
     * SDFの設定...からの起動フラグ
     */
    private boolean sdfWindowFromProjectExplorer = false;

    /**
     * 表示倍率選択用のメニューアイテム
     */
    private JRadioButtonMenuItem[] scaleItem;

    /**
     * 表示倍率定数
     */
    private static final int[] scaleValue = {100, 90, 80, 70, 60, 50};

    /**
     * This field is cleared in closeWindow like the other child windows.
     */
    private PushParameterWindow ppsw = null;
    
    /**
     * 装置切り替えメニューの項目を設定する。
     */
    public void resetDeviceMenu() {
        
        // The menu is rebuilt from scratch on each call, so the radio items and the scale submenu
        // are not duplicated.
        deviceMenu.removeAll();
        ButtonGroup bg = new ButtonGroup();
        ActionDispatcher ad = new ActionDispatcher(this);
        String deviceName = setting.getProperty("deviceName");
         
        // 動作する端末機器の一覧を取得する
        boolean defaultFlag = true;
        deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];

        for(int i = 0; i < SettingProperty.devices.length; i++) {
            deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
            deviceItem[i].setActionCommand("selectDevice-" + i);
            // The mnemonic is the first digit of i + 1, so the first nine devices get '1' to '9'.
            deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
            deviceItem[i].addActionListener(ad);

            // トグルはどれか1つだけ選択可能とする
            bg.add(deviceItem[i]);

            // Exactly one device item ends up selected when the stored name matches one entry.
            // When nothing matches, defaultFlag stays true and the fallback below runs.
            if(deviceName.equals(SettingProperty.devices[i])) {
                deviceItem[i].setSelected(true);
                defaultFlag = false;
            }

            // 定義された端末機器を装置切替メニューに追加する
            deviceMenu.add(deviceItem[i]);
        }

        // 切り替えメニューと倍率メニューの間に区切りを作る。
        deviceMenu.addSeparator();

        // 表示倍率メニューを作る
        boolean defaultScaleFlag = true;

        JMenu scaleMenu = new JMenu(Resource.getString("SCALE_ITEM_NAME"));
        // メニューを作る
        deviceMenu.add(scaleMenu);

        // トグルはどれか1つだけ選択可能とする
        ButtonGroup bgScale = new ButtonGroup();
        // The six items must stay in step with the six entries of scaleValue; the loop bound is
        // fixed at 6.
        scaleItem = new JRadioButtonMenuItem[6];

        for(int i = 0; i < 6; i++) {
            // アイテムを作る
            scaleItem[i] = new JRadioButtonMenuItem(scaleValue[i] + "%");
            scaleItem[i].setActionCommand("selectScale-" + i);
            scaleItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
            scaleItem[i].addActionListener(ad);

            // トグルはどれか1つだけ選択可能とする
            bgScale.add(scaleItem[i]);

            // The current scale is read once per item. A scale that is not in the list matches
            // nothing.
            if(JAMManager.getScaleInfo() == scaleValue[i]) {
                // 現在の表示倍率を含むアイテムは選択済みにする
                scaleItem[i].setSelected(true);
                defaultScaleFlag = false;
            }
            scaleMenu.add(scaleItem[i]);
        }

        // いずれも不一致ならデフォルトのものを選択状態にする
        if(defaultScaleFlag) {
            // Index 0 is 100%. Only the menu shows this; the scale held by JAMManager is not
            // changed.
            scaleItem[0].setSelected(true);
        }

        // Accelerators are reapplied after the menu is rebuilt, because the new items start
        // without any.
        setAccelerator();

        // 定義された端末機器に配列のデフォルト値を設定する
        if(defaultFlag) {
            // The fallback device name is also written back to the settings, so later calls and
            // getDeviceName see "device1".
            deviceName = new String("device1");
            setting.setProperty("deviceName", deviceName);

            for(int i = 0; i < SettingProperty.devices.length; i++) {
                if("device1".equals(SettingProperty.devices[i])) {
                    deviceItem[i].setSelected(true);
                }
            } // for
        }

        // JAMの状態が4の場合、設定した端末機器の情報を通知する
        if(JAMManager.getState() == 4) {
            // The name is sent NUL-terminated. This only happens while the JAM state is 4, and a
            // result of -1 shows the registry error dialog.
            if(JAMManager.setDevice((deviceName + '\0').getBytes()) == -1) {
                showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
            }
        }
    } // resetDeviceMenu

    /**
     * プロジェクトの履歴をメニューに設定します。
     */
    private void resetProjectHistory() {

        // cnt packs the non-empty history entries together. For example, if only slots 1 and 3 are
        // filled, they become items 0 and 1.
        int cnt = 0;
        this.projectHistoryItem = new JMenuItem[5];
        ActionDispatcher ad = new ActionDispatcher(this);

        // プロジェクトのホームパスを取得する
        for(int i = 1; i <= 5; i++) {
            // History slots are numbered 1 to 5 here, but the arrays are indexed from 0. Both
            // array sizes fix the limit at five.
            byte[] projectHome = JAMManager.getProjectHistoryHome(i);
            byte[] projectName = JAMManager.getProjectHistoryName(i);

            // An entry is skipped when either its home or its name is empty. Array slots at cnt
            // and above keep whatever they held before.
            if(projectHome.length > 0 && projectName.length > 0) {
                this.projectHomeList[cnt] = new String(projectHome, 0, projectHome.length);
                this.projectNameList[cnt] = new String(projectName, 0, projectName.length);
                this.projectHistoryItem[cnt] = new JMenuItem(projectNameList[cnt]);
                cnt++;
            }
        }

        // プロジェクトの履歴を設定
        if(cnt > 0) {
            for(int j = 0; j < cnt; j++) {
                // The suffix is the packed index j, not the history slot number, so the handler
                // must index projectHomeList and projectNameList with it.
                this.projectHistoryItem[j].setActionCommand("readProjectHistory-"
                                                            + j);
                this.projectHistoryItem[j].addActionListener(ad);
                projectMenu.add(this.projectHistoryItem[j]);
            }
        }

        // Accelerators are reapplied so the newly added history items get their shortcuts.
        setAccelerator();

    } // resetProjectHistory

    /**
     * Menuにアクセラレータを設定します。
     */
    public void setAccelerator() {
        JMenuBar mb = this.getJMenuBar();

        // Only one level of submenu is visited, so items in deeper nested menus never get an
        // accelerator.
        for(int h = 0; h < mb.getMenuCount(); h++) {
            JMenu tmpMenu = mb.getMenu(h);
            for(int i = 0; i < tmpMenu.getItemCount(); i++) {
                // getItem returns null for separators. JMenu must be tested before JMenuItem
                // because JMenu is itself a JMenuItem; otherwise the submenu would be treated as a
                // plain item.
                JMenuItem tmpMenuItem = tmpMenu.getItem(i);

                if(tmpMenuItem == null) { // セパレータは処理しない
                    continue;
                }
                // プロジェクト履歴を含むサブメニューの処理
                else if(tmpMenuItem instanceof JMenu) {
                    for(int k = 0; k < ((JMenu)tmpMenuItem).getItemCount(); k++) {
                        JMenuItem tmpItem = ((JMenu)tmpMenuItem).getItem(k);

                        if(tmpItem == null) { // セパレータは処理しない
                            continue;
                        } else {
                            setAccelerator(tmpItem);
                        }
                    } // for

                    // サブメニューを持たないメニュー項目の処理
                } else if(tmpMenuItem instanceof JMenuItem) {
                    setAccelerator(tmpMenuItem);
                }
            } // for
        }
    } // setAccelerator()

    /**
     * Menuにアクセラレータを解除します。
     */
    public void clearAccelerator() {

        // This walks the menu bar the same way setAccelerator does, so it clears exactly the items
        // that method can set.
        JMenuBar mb = this.getJMenuBar();

        for(int h = 0; h < mb.getMenuCount(); h++) {
            JMenu tmpMenu = mb.getMenu(h);
            for(int i = 0; i < tmpMenu.getItemCount(); i++) {
                JMenuItem tmpMenuItem = tmpMenu.getItem(i);

                if(tmpMenuItem == null) { // セパレータは処理しない
                    continue;
                }
                // プロジェクト履歴を含むサブメニューの処理
                else if(tmpMenuItem instanceof JMenu) {
                    for(int k = 0; k < ((JMenu)tmpMenuItem).getItemCount(); k++) {
                        JMenuItem tmpItem = ((JMenu)tmpMenuItem).getItem(k);

                        if(tmpItem == null) { // セパレータは処理しない
                            continue;
                        } else {
                            tmpItem.setAccelerator(null);
                        }
                    } // for

                    // サブメニューを持たないメニュー項目の処理
                } else if(tmpMenuItem instanceof JMenuItem) {
                    tmpMenuItem.setAccelerator(null);
                }
            } // for
        }
    } // clearAccelerator()

    /**
     * Accelerator設定処理です。
     * @param item アクセラレータを設定する対象となるmenuItem
     */
    private void setAccelerator(JMenuItem item) {

        // アクションコマンドをキーにして登録ディスパッチキーを取得する
        String actionCommand = item.getActionCommand();
        // Bit 128 of the shortcut code is a flag meaning "with Ctrl"; the remaining bits are the
        // key code. Only the letters A to Z are accepted, with or without the flag. Any other
        // code, or a code of 0 or less, clears the accelerator.
        final int GRID_SIZE = 128;

        // バイトのNULLを連結しないと正常値が戻らない
        int key = JAMManager.getShortcutSetting((actionCommand + '\0').getBytes());

        // 有効なコードならばキーを設定する
        if(key > 0) {
            boolean disable = false;

            // Accelerator有・無の判定
            if(GRID_SIZE == (key & GRID_SIZE)) {
                // Clearing the flag leaves the key code. For example, 193 (128 + 65) becomes 65,
                // which is VK_A, so the item gets Ctrl+A.
                key ^= GRID_SIZE;

                if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z) {
                    KeyStroke ks = KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK);
                    item.setAccelerator(ks);
                } else {
                    disable = true;
                }
            } else if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z) {
                // Without the flag, the accelerator is built from the key text, such as "A", and
                // carries no modifier.
                KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.getKeyText(key));
                item.setAccelerator(ks);
            } else {
                disable = true;
            }

            // キーの設定情報が存在しないならば解除する
            if(disable) {
                item.setAccelerator(null);
            }
        } else { // 無効なコードならばnullにする
            item.setAccelerator(null);
        }
    }

    /**
     * キー押下による処理の実装
     * @param event 押下されたキーの情報
     */
    private void checkAccelerator(KeyEvent event) {

        // Ctrl shortcuts are handled here only while the output tab is showing. Other tabs keep
        // their own key handling.
        if(mainTabPane.getSelectedComponent() != outputScrollPane) {
            return;
        }
        // This is the value of InputEvent.CTRL_MASK. Because the test below uses equality, Ctrl
        // combined with Shift or Alt is ignored.
        final int CTRL_MASK = 2;

        int key = event.getKeyCode();
        // A のキーコードが序数が26まで連続しているなら、押下されたキーが英字かどうかは以下の判定で事足りる。
        if(key < KeyEvent.VK_A || key > KeyEvent.VK_Z) {
            return;
        }

        String tempKey = KeyEvent.getKeyText(key);

        // CTRLキーが操作されていないなら処理なし
        if(event.getModifiers() != CTRL_MASK) {
            return;
        }

        // 論理対象となる機能キーか否かの判定
        if(key == KeyEvent.VK_A || key == KeyEvent.VK_C || key == KeyEvent.VK_V || key == KeyEvent.VK_X || key ==
           KeyEvent.VK_Z) {
            // Only Ctrl with A, C, V, X or Z is routed to the menu. Any other letter with Ctrl
            // does nothing here.
            char[] code = tempKey.toCharArray();
            // The char widens to an int and is taken as a key code. This matches the accelerators
            // set above only because, for A to Z, the first character of the key text equals the
            // VK code.
            KeyStroke cmpKey = KeyStroke.getKeyStroke(code[0], InputEvent.CTRL_MASK);
            JMenu tmpMenu;
            JMenuItem tmpMenuItem;

            // Only top-level menu items are compared; items inside submenus are not. Every enabled
            // item with a matching accelerator is invoked, not just the first.
            for(int i = 0; i < getJMenuBar().getMenuCount(); i++) {
                tmpMenu = getJMenuBar().getMenu(i);
                for(int j = 0; j < tmpMenu.getItemCount(); j++) {
                    tmpMenuItem = tmpMenu.getItem(j);
                    if(tmpMenuItem == null) {
                        continue;
                    }
                    if(tmpMenuItem.getAccelerator() != null) {
                        if(tmpMenuItem.isEnabled() && cmpKey.equals(tmpMenuItem.getAccelerator())) {
                            invokeMethod(tmpMenuItem.getActionCommand());
                        }
                    }
                }
            }
        }
    }

    /**
     * 指定されたActionCommandに対応するメソッドを呼び出します。
     * @param command アクションコマンド
     */
    @SuppressWarnings("unchecked")
    private void invokeMethod(String command) {
        // The command is split at the first '-'. For example, "readProjectHistory-2" calls
        // readProjectHistory("2"), while a command without '-' calls a no-argument method of that
        // name.
        int index = command.indexOf("-");
        Object[] obj;
        Class[] arg;

        if(index != -1) {
            obj = new Object[]{command.substring(index + 1)};
            command = command.substring(0, index);
            arg = new Class[]{ String.class };
        } else {
            obj = new Object[]{};
            arg = new Class[]{};
        }

        Class thisClass = this.getClass(); // 本クラス情報を取得
        try {
            // getDeclaredMethod looks only in the runtime class, so a method declared only in a
            // superclass is not found. The method name must match the command text exactly.
            Method m = thisClass.getDeclaredMethod(command, arg);
            m.invoke(this, obj);
        } catch(NoSuchMethodException nme) {
            // Lookup and invocation failures are printed and swallowed, so a bad command leaves
            // the menu action silently unperformed.
            System.err.println(nme);
        } catch(IllegalAccessException iae) {
            System.err.println(iae);
        } catch(InvocationTargetException ite) {
            System.err.println(ite);
        }
    }

    /**
     * ADFのURLを取得します。
     * @return ADFのURL
     */
    public byte[] getAdfUrl() throws Exception {

        String adfUrl;

        try {
            // アプリプロパティの情報か、
            // プロジェクトプロパティの情報かで取得元が異なる。
            if(projectSetting == null) {
                // The ADF URL comes from the application side when no project settings are loaded,
                // and from the project settings otherwise. Either way it is NUL-terminated for the
                // native side.
                adfUrl = JAMManager.getAdfUrl() + '\0';
            } else {
                // A missing property concatenates as the text "null", followed by the NUL
                // terminator.
                adfUrl = projectSetting.getProperty("adfUrl") + '\0'; // 文字列の終端子NULLの処理
            }
        } catch(Exception e) {
            throw e;
        }
        return adfUrl.getBytes();
    }

    /**
     * 装置切り替えメニューの有効/無効を設定する。
     */
    public void setEnabledDeviceMenu(boolean tmpFlag) {
        deviceMenu.setEnabled(tmpFlag);
    }

    /**
     * FelicaChipViewerメニューアイテムの有効/無効を設定する。
     */
    public void changeFeliCaChipViewerState() {
        if(projectName != null && !projectName.equals("")) {
            // プロジェクトオープン時
            fcvItem.setEnabled(true);
        } else {
            fcvItem.setEnabled(false);
        }
    }

    /**
     * スクリーンショットメニューアイテムの有効/無効を設定する。
     */
    public void changeScreenShotState() {
        // プロジェクトオープン時
        if(projectName != null && !projectName.equals("")) {
            screenshotItem.setEnabled(true);

            // プロジェクトを閉じている時
        } else {
            screenshotItem.setEnabled(false);
        }
    }

    /**
     * 現在の端末機器名を取得します。
     * @return 現在の端末機器名
     */
    public byte[] getDeviceName() {
        // The device name is NUL-terminated in the same way as setDevice expects. A missing
        // property yields "null".
        return (setting.getProperty("deviceName") + '\0').getBytes();
    }

    /**
     * コンポーネントを閉じます。
     * @param compo 閉じるコンポーネント
     */
    public void closeWindow(Component compo) {

        // 閉じるのがAttrWindowの場合
        if(compo instanceof AttrWindow) {
            // Each branch assumes its field holds the window being closed. Nulling the field makes
            // the next open create a fresh window.
            aw.setVisible(false);
            aw.dispose();
            aw = null;
            attrWindowFromProjectExplorer = false;

            // 実行タイプラベルを設定
            setAppTypeLabel();

            // ツリーとリストを再構築する
            explorerPane.createTree(projectName);

            // プロジェクトエクスプローラのアプリ実行設定を変更
            changeLaunchType();

            // 閉じるのがBrowserWindowの場合
        } else if(compo instanceof BrowserWindow) {

            //アプリ再開フラグを取得
            boolean appResumeFlag = ((BrowserWindow)compo).getAppResumeFlag();

            // The resume flag is read from the window before dispose, and the child is resumed
            // only afterwards.
            bw.setVisible(false);
            bw.dispose();
            bw = null;

            if(appResumeFlag) {
                JAMManager.resumeChildFromBrowser();
            }

            // 閉じるのがMailerWindowの場合
        } else if(compo instanceof MailerWindow) {
            mw.setVisible(false);
            mw.dispose();
            mw = null;

            // 閉じるのがNewWindowの場合
        } else if(compo instanceof NewWindow) {
            // setPreProjectHome runs before the window is disposed.
            nw.setPreProjectHome();
            nw.setVisible(false);
            nw.dispose();
            nw = null;

            // 閉じるのがReadWindowの場合
        } else if(compo instanceof ReadWindow) {
            rw.setPreProjectHome();
            rw.setVisible(false);
            rw.dispose();
            rw = null;

            // 閉じるのがNewIAppliBookmarkWindowの場合
        } else if(compo instanceof NewIAppliBookmarkWindow) {
            nbw.setPreProjectHome();
            nbw.setVisible(false);
            nbw.dispose();
            nbw = null;

            // 閉じるのがScratchPadWindowの場合
        } else if(compo instanceof SPWindow) {
            spw.setVisible(false);
            spw.dispose();
            spw = null;

            // 閉じるのがFelicaChipViewWindowの場合
        } else if(compo instanceof FaverChipViewBase) {
            // fcv may be null here, so the passed window is also hidden and disposed directly.
            // This also covers a chip view that was never stored in fcv.
            if (fcv != null) {
                fcv.setVisible(false);
                fcv.dispose();
                fcv = null;
            }

            ((FaverChipViewBase)compo).setVisible(false);
            ((FaverChipViewBase)compo).dispose();

            // 閉じるのがJavaDOCViewWindowの場合
        } else if(compo instanceof MakeDocWindow) {
            mdw.setVisible(false);
            mdw.dispose();
            mdw = null;

            // 閉じるのがAboutWindowの場合
        } else if(compo instanceof AboutWindow) {
            atw.setVisible(false);
            atw.dispose();
            atw = null;

            // 閉じるのがHelpInfoWindowの場合
        } else if(compo instanceof HelpInfoWindow) {
            hiw.setVisible(false);
            hiw.dispose();
            hiw = null;

        } else if(compo instanceof MakeSourceWindow) {
            msw.setVisible(false);
            msw.dispose();
            msw = null;

            // プロジェクトの項目を作り直す
            if(clist != null && clist instanceof ProjectExplorerList) {

                // ツリーとリストを再構築する
                explorerPane.updateTree();
                ((ProjectExplorerList)clist).update();
            }
        } else if(compo instanceof StarMakeSourceWindow) {
            smsw.setVisible(false);
            smsw.dispose();
            smsw = null;

            // プロジェクトの項目を作り直す
            if(clist != null && clist instanceof ProjectExplorerList) {

                // ツリーとリストを再構築する
                explorerPane.updateTree();
                ((ProjectExplorerList)clist).update();
            }
        } else if(compo instanceof SDFWindow) {
            sw.setVisible(false);
            sw.dispose();
            sw = null;
            sdfWindowFromProjectExplorer = false;

        } else if(compo instanceof AppPropSetupWindow) {
            apsw.setVisible(false);
            apsw.dispose();
            apsw = null;

        } else if(compo instanceof FeliCaCPIDWindow) {
            feliCaCPIDWindow.setVisible(false);
            feliCaCPIDWindow.dispose();
            feliCaCPIDWindow = null;

        } else if(compo instanceof IconViewWindow) {
            iconViewWindow.setVisible(false);
            iconViewWindow.dispose();
            iconViewWindow = null;

        } else if(compo instanceof DebugTraceWindow) {
            dtw.setVisible(false);
            dtw.dispose();
            dtw = null;

            // 閉じるのがCodeSelectWindowの場合
        } else if(compo instanceof CodeSelectWindow) {
            csw.setVisible(false);
            csw.dispose();
            csw = null;

            // 子の起動に失敗した場合、切り替えメニューを有効にする
            if(JAMManager.invokeChild() == -1) {
                // Closing the selector relaunches the child. If that fails, the device menu is
                // re-enabled.
                setEnabledDeviceMenu(true);
            }

            // 閉じるのがCodeReaderWindowの場合
        } else if(compo instanceof CodeReaderWindow) {
            crw.setVisible(false);
            crw.dispose();
            crw = null;
            // The running child is ended before it is relaunched.
            JAMManager.exitChild();

            // 子の起動に失敗した場合、切り替えメニューを有効にする
            if(JAMManager.invokeChild() == -1) {
                setEnabledDeviceMenu(true);
            }

            // 閉じるのがToruCaSelectWindowの場合
        } else if(compo instanceof ToruCaSelectWindow) {
            tsw.setVisible(false);
            tsw.dispose();
            tsw = null;

            // 閉じるのがToruCaViewerWindowの場合
        } else if(compo instanceof ToruCaViewerWindow) {
            tvw.setVisible(false);
            tvw.dispose();
            tvw = null;

            // パラメータ入力ウィンドウを閉じる
        } else if(compo instanceof ParameterWindow) {
            paw.setVisible(false);
            paw.dispose();
            paw = null;

        } else if(compo instanceof AdfCheckWindow) {
            acw.setVisible(false);
            acw.dispose();
            acw = null;

        } else if(compo instanceof LocationSelectIdWindow) {
            lsiw.setVisible(false);
            lsiw.dispose();
            lsiw = null;

        } else if(compo instanceof LocationConfirmWindow) {
            lcw.setVisible(false);
            lcw.dispose();
            lcw = null;

            // コンポ選択ウィンドウを閉じる
        } else if(compo instanceof SelectComponentWindow) {
            selcw.setVisible(false);
            selcw.dispose();
            selcw = null;

            // コンポ生成ウィンドウを閉じる
        } else if(compo instanceof CreateComponentWindow) {
            crecw.setVisible(false);
            crecw.dispose();
            crecw = null;

            // デプロイウィンドウを閉じる
        } else if(compo instanceof DeployWindow) {
            dw.setVisible(false);
            dw.dispose();
            dw = null;

            // 環境変数ウィンドウを閉じる
        } else if(compo instanceof EmuEnvSetupWindow) {
            eesw.setVisible(false);
            eesw.dispose();
            eesw = null;

            // 実行環境変数ウィンドウを閉じる
        } else if(compo instanceof AppEnvSetupWindow) {
            pesw.setVisible(false);
            pesw.dispose();
            pesw = null;

            // 独自データ生成ウィンドウを閉じる
        } else if(compo instanceof NativeDataEditWindow) {
            pdsw.setVisible(false);
            pdsw.dispose();
            pdsw = null;

            // 外部デバイスからの要求ウィンドウを閉じる
        } else if(compo instanceof ExternalDeviceParamWindow) {
            fpw.setVisible(false);
            fpw.dispose();
            fpw = null;
        } else if(compo instanceof BMLWindow) {
            bmlw.setVisible(false);
            bmlw.dispose();
            bmlw = null;

            // 閉じるのがDTVWindowの場合
        } else if(compo instanceof DTVWindow) {

            //アプリ再開フラグを取得
            boolean appResumeFlag = ((DTVWindow)compo).getAppResumeFlag();

            //デジタルテレビ終了フラグを取得
            boolean dtvEndFlag = ((DTVWindow)compo).getDTVEndFlag();

            //最後にロードしたService idを取得
            int latestSeriveId = ((DTVWindow)compo).getLatestSeriveId();

            // All three DTV values are read before the window is disposed.
            dtvw.setVisible(false);
            dtvw.dispose();
            dtvw = null;

            if(appResumeFlag) {
                // The end flag is passed to the native call as 1 or 0.
                JAMManager.resumeChildFromDTV(latestSeriveId, dtvEndFlag == true ? 1 : 0);
            }
        } else if(compo instanceof PushParameterWindow) {
            ppsw.setVisible(false);
            ppsw.dispose();
            ppsw = null;

            // 招待コードウィンドウを閉じる
        } else if(compo instanceof InvitationWindow) {
            itw.setVisible(false);
            itw.dispose();
            itw = null;

            // Wordsメモ窓を閉じる
        } else if(compo instanceof SelectedWordsWindow) {
            sww.setVisible(false);
            sww.dispose();
            sww = null;

            // スケジューラ通知エントリ窓を閉じる
        } else if(compo instanceof SchedulerParamWindow) {
            sdw.setVisible(false);
            sdw.dispose();
            sdw = null;

            // データボックス画像登録窓を閉じる
        } else if(compo instanceof DataBoxImageEntryWindow) {
            dew.setVisible(false);
            dew.dispose();
            dew = null;

            // コンテンツパッケージ情報登録ウィンドを閉じる
        } else if(compo instanceof ContentsPackageParamWindow) {
            cpw.setVisible(false);
            cpw.dispose();
            cpw = null;
        }
    }

    /**
     * 指定されたInvokeTypeの画面を表示/非表示にします。
     * @param type 表示/非表示する画面のDispatchType
     * @param b trueなら表示、falseなら非表示
     */
    void setVisibleInvoker(int type, boolean b) {

        switch(type) {

            // With no type given, only the first window in the order mailer, browser, ToruCa
            // viewer, BML whose visibility differs from b is changed.
            case -1: // 種別指定なし
                if(mw != null && mw.isVisible() != b) {
                    mw.setVisible(b);
                } else if(bw != null && bw.isVisible() != b) {
                    bw.setVisible(b);
                } else if(tvw != null && tvw.isVisible() != b) {
                    tvw.setVisible(b);
                } else if(bmlw != null && bmlw.isVisible() != b) {
                    bmlw.setVisible(b);
                }
                break;

            case 0: // メイラー
                if(mw != null && mw.isVisible() != b) {
                    mw.setVisible(b);
                }
                break;

            case 1: // ブラウザ
                if(bw != null && bw.isVisible() != b) {
                    bw.setVisible(b);
                }
                break;

            // Both the code selector and the code reader follow the requested visibility.
            case 5: // コードリーダー
                if(csw != null && csw.isVisible() != b) {
                    csw.setVisible(b);
                }
                if(crw != null && crw.isVisible() != b) {
                    crw.setVisible(b);
                }
                break;

            case 6: // ToruCa
                if(tsw != null && tsw.isVisible() != b) {
                    tsw.setVisible(b);
                }
                if(tvw != null && tvw.isVisible() != b) {
                    tvw.setVisible(b);
                }
                break;

            case 7: // BML
                if(bmlw != null && bmlw.isVisible() != b) {
                    bmlw.setVisible(b);
                }
                break;

            case 8: // デジタルテレビ
                // The DTV window's visibility is never changed by this method.
                if(dtvw != null) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * 指定されたInvoke Typeの画面を消去します。
     * この判定は優先度の高い順に実行されます。
     * @param type 消去する画面のDispatchType
     */
    void closeInvoker(int type) {

        switch(type) {
            // With no type given, only the first open window, in the order mailer, browser, ToruCa
            // viewer, BML, is closed per call.
            case -1: // 種別指定なし
                if(mw != null) {
                    if(mw.isVisible()) {
                        mw.setVisible(false);
                    }
                    mw.dispose();
                    mw = null;
                } else if(bw != null) {
                    if(bw.isVisible()) {
                        bw.setVisible(false);
                    }
                    bw.dispose();
                    bw = null;
                } else if(tvw != null) {
                    if(tvw.isVisible()) {
                        tvw.setVisible(false);
                    }
                    tvw.dispose();
                    tvw = null;
                } else if(bmlw != null) {
                    if(bmlw.isVisible()) {
                        bmlw.setVisible(false);
                    }
                    bmlw.dispose();
                    bmlw = null;
                }
                break;

            case 0: // メイラー
                if(mw != null) {
                    if(mw.isVisible()) {
                        mw.setVisible(false);
                    }
                    mw.dispose();
                    mw = null;
                }
                break;

            case 1: // ブラウザ
                if(bw != null) {
                    if(bw.isVisible()) {
                        bw.setVisible(false);
                    }
                    bw.dispose();
                    bw = null;
                }
                break;

            // Only the ToruCa viewer is closed; the ToruCa selector is left as it is. Types 5 and
            // 8 close nothing.
            case 6: // ToruCa
                if(tvw != null) {
                    if(tvw.isVisible()) {
                        tvw.setVisible(false);
                    }
                    tvw.dispose();
                    tvw = null;
                }
                break;

            case 7: // BML
                if(bmlw != null) {
                    if(bmlw.isVisible()) {
                        bmlw.setVisible(false);
                    }
                    bmlw.dispose();
                    bmlw = null;
                }
                break;

            default:
                break;
        }
    }
}
