/*
 * Builds the Swing dialog that edits an application's ADF properties. Each row of the static
 * adfArray table gives one key, whether it is required, how it is edited, its tooltip, a bit mask
 * of the app types that show it, and the Swing components that edit it. The constructor fills the
 * rows from an ADF through filter(ADF) and setADFItem. Each key release in the filter field
 * rebuilds the visible rows from the components' current values, read back through getADFItem.
 * set() checks required fields, collects the values into a new ADF, updates the scratchpad through
 * SPManager and saves through the parent MainWindow. When JAMManager reports environment 0, it
 * also writes or clears the FeliCaCPID/FeliCaPIN pair in the project's .fc file before closing.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.scratchpad.SPManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * Dialog owned by a MainWindow, the inherited parent field. Its buttons and the FeliCaCPID row
 * button carry the action commands set, cancel, imageView and editFeliCaCPID, which match method
 * names here. They send those commands to an ActionDispatcher built on this window.
 */
class AttrWindow extends AbstractWindow {

    // ウインドウサイズ
    private static final int FRAME_WIDTH = 480;
    private static final int FRAME_HEIGHT = 620;
    // テキストフィールドの文字数
    private static final int TEXT_WIDTH = 30;
    // テキストフィールドの長さ、高さ
    private int inputWidth = 255;
    /**
     * Preferred size of each input panel. filter(ADF) recomputes inputWidth from a 30-column text
     * field plus 6 pixels, and inputHeight from the label row, so these starting values are
     * replaced before any row is laid out.
     */
    private int inputHeight = 25;
    // 各レイアウトマネージャーのギャップ
    private static final int HGAP = 3;
    private static final int VGAP = 3;

    /**
     * Column indexes into each adfArray row: key name, required flag, edit type, tooltip text,
     * app-type bit mask, and COMP, the first Swing component. Rows with more components keep them
     * at indexes 6 and 7.
     */
    private static final int ADF_NAME = 0;
    private static final int INTEGRAL = 1;
    private static final int EDIT_TYPE = 2;
    private static final int TT_TEXT = 3;
    private static final int APPTYPES = 4;
    private static final int COMP = 5;
    /**
     * Boxed values for the required column, so set() can read it back with a (Boolean) cast.
     */
    private static final Boolean TRUE = true;
    private static final Boolean FALSE = false;
    /**
     * Edit types for the EDIT_TYPE column. EDIT_NONE rows are never shown. EDIT_TEXT rows hold one
     * JTextField, and EDIT_CHECK rows hold one JCheckBox whose label is the value written.
     * EDIT_OTHER rows are handled by key name in setADFItem and getADFItem. Comparisons with int
     * variables unbox these, so value equality holds.
     */
    private static final Integer EDIT_NONE = new Integer(0);
    private static final Integer EDIT_TEXT = new Integer(1);
    private static final Integer EDIT_CHECK = new Integer(2);
    private static final Integer EDIT_OTHER = new Integer(3);

    /**
     * Stripe colour for odd-positioned rows and the plain panel background, both set by
     * backColor().
     */
    private Color evenNumColor;
    private JPanel centerPanel;
    /**
     * Position of the row being built, counted from 0 by filter(ADF). It is static, so every
     * AttrWindow shares it, and its parity picks the stripe colour in both filter(ADF) and
     * setADFItem.
     */
    private static int addIndex = 0;
    private Color backNumColor;
    /**
     * FeliCaCPID and FeliCaPIN as loaded in the constructor, with null turned into "". set()
     * compares the edited values against these to decide whether the .fc file must be rewritten.
     */
    private String feliCaOldCPID;
    private String feliCaOldPIN;

    // ADFの"AppType"の値
    private static final String FULL_APP = "FullApp";
    /**
     * AppType values the window understands. They are always compared through upper- or
     * lower-cased copies, so the case of the stored value does not matter.
     */
    private static final String MINI_APP = "MiniApp";
    private static final String FULL_MINI_APP = "FullApp,MiniApp";
    private static final String MINI_FULL_APP = "MiniApp,FullApp";
    /**
     * Only the two combined AppType values are offered in the combo box; a single FullApp or
     * MiniApp is shown in a read-only text field instead.
     */
    private static final String[] APP_ITEM_FULL_MINI = {FULL_MINI_APP, MINI_FULL_APP};

    /**
     * Which AppType component setADFItem put on screen: COMP_TEXT_FIELD (0) or COMP_COMBO_BOX (1).
     * getADFItem reads the value back from the matching one.
     */
    private int componentFlag = 0;
    private final int COMP_TEXT_FIELD = 0;
    private final int COMP_COMBO_BOX = 1;

    /**
     * Upper-cased AppType as loaded into the window. getADFItem warns when the combo box selection
     * no longer matches it.
     */
    private String appType = FULL_MINI_APP.toUpperCase();

    public static final String BOOKMARK_PREIN_TYPE_JAVA   = "Java";
    public static final String BOOKMARK_PREIN_TYPE_JAVAIC = "JavaIC";
    /**
     * Items of the BookmarkPreinType combo box. The static adfArray that follows holds one row per
     * ADF key, in display order. Its components are created once per class, so every AttrWindow
     * edits the same widget instances. The APPTYPES mask is ANDed with parent.getAppType(): 30 is
     * 0x1E (bits 2, 4, 8, 16) and 62 is 0x3E, which adds bit 32. So with app type 32, a row with
     * mask 62 is shown while a row with mask 30 stays hidden. FeliCaCPID and FeliCaPIN must stay
     * adjacent, because set() reads FeliCaPIN at the index after FeliCaCPID.
     */
    private static final String[] BOOKMARK_PREIN_TYPE_ITEM = {BOOKMARK_PREIN_TYPE_JAVA, BOOKMARK_PREIN_TYPE_JAVAIC};

    // ADF設定項目リスト
    private static Object[][] adfArray = new Object[][] {
                    {// 0
                              "AppType",
                              TRUE,
                              EDIT_OTHER,
                              new String(Resource.getString("TIPTXT_ADF_APP_TYPE")),
                              new Integer(30),
                              new JTextField("", 30),
                              new JComboBox<String>(APP_ITEM_FULL_MINI) },
                    {// 1
                              "AppName",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_NAME")),
                              new Integer(62),
                              new JTextField("", TEXT_WIDTH) },
                    {// 2
                              "AppVer",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_VER")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 3
                              "PackageURL",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_PACKAGE_URL")),
                              new Integer(62),
                              new JTextField("", TEXT_WIDTH) },
                    {// 4
                              "AppSize",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_SIZE")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 5
                              "ConfigurationVer",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_KVM_VER")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                      {// 6
                              "ProfileVer",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_PROFILE_VER")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 7
                              "SPsize",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_SP_SIZE")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 8
                              "AppClass",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_CLASS")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 9
                              "AppParam",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_PARAM")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 10
                              "LastModified",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAST_MODIFIED")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 11
                              "UseNetwork",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_USE_NETWORK")),
                              new Integer(30),
                              new JCheckBox("yes") },
                    {// 12
                              "TargetDevice",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_TARGET_DEVICE")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 13
                              "LaunchAt",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_AT")),
                              new Integer(26),
                              new JTextField("", TEXT_WIDTH) },
                    {// 14
                              "UseTelephone",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_USE_TELEPHONE")),
                              new Integer(30),
                              new JCheckBox("call") },
                    {// 15
                              "UseBrowser",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_USE_BROWSER")),
                              new Integer(30),
                              new JCheckBox("launch") },
                    {// 16
                              "UseDTV",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_USE_DTV")),
                              new Integer(30),
                              new JCheckBox("launch") },
                    {// 17
                              "LaunchByMail",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_MAIL")),
                              new Integer(58),
                              new JTextField("", TEXT_WIDTH) },
                    {// 18
                              "LaunchByBrowser",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_BROWSER")),
                              new Integer(58),
                              new JTextField("", TEXT_WIDTH) },
                    {// 19
                              "LaunchByToruCa",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_TORUCA")),
                              new Integer(58),
                              new JTextField("", TEXT_WIDTH) },
                    {// 20
                              "LaunchByBML",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_BML")),
                              new Integer(58),
                              new JTextField("", TEXT_WIDTH) },
                    {// 21
                              "AllowPushBy",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_ALLOW_PUSH_BY")),
                              new Integer(58),
                              new JTextField("", TEXT_WIDTH) },
                    {// 22
                              "AppTrace",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_APP_TRACE")),
                              new Integer(30),
                              new JCheckBox("on") },
                    {// 23
                              "DrawArea",
                              FALSE,
                              EDIT_OTHER,
                              new String(Resource.getString("TIPTXT_ADF_DRAW_AREA")),
                              new Integer(26),
                              new JTextField("", 5),
                              new JLabel("x"),
                              new JTextField("", 5) },
                    {// 24
                              "GetSysInfo",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_GET_SYS_INFO")),
                              new Integer(30),
                              new JCheckBox("yes") },
                    {// 25
                              "TrustedAPID",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_TRUSTED_APID")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 26
                              "TrustedLmd",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_TRUSTED_LMD")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 27
                              "PackageHashCode",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_PACKAGE_HASH_CODE")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 28
                              "LaunchByApp",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_APP")),
                              new Integer(26),
                              new JCheckBox("deny") },
                    {// 29
                              "MessageCode",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_MESSAGE_CODE")),
                              new Integer(26),
                              new JTextField("", TEXT_WIDTH) },
                    {// 30
                              "AccessUserInfo",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_ACCESS_USER_INFO")),
                              new Integer(30),
                              new JCheckBox("yes") },
                    {// 31
                              "GetUtn",
                              FALSE,
                              EDIT_OTHER,
                              new String(Resource.getString("TIPTXT_ADF_GET_UTN")),
                              new Integer(30),
                              new JCheckBox("terminalid"),
                              new JCheckBox("userid") },
                    {// 32
                              "LaunchApp",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_APP")),
                              new Integer(26),
                              new JCheckBox("yes") },
                    {// 33
                              "FeliCaCPID",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_FELICA_CPID")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 34
                              "FeliCaPIN",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_FELICA_PIN")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 35
                              "AppDownLoadURL",
                              FALSE,
                              EDIT_NONE,
                              new String(Resource.getString("TIPTXT_ADF_APP_DOWNLOAD_URL")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 36
                              "AppIcon",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_ICON")),
                              new Integer(62),
                              new JTextField("", TEXT_WIDTH) },
                    {// 37
                              "UseStorage",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_USE_STORAGE")),
                              new Integer(26),
                              new JCheckBox("ext") },
                    {// 38
                              "CPBindingAuth",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_CP_BINDING_AUTH")),
                              new Integer(26),
                              new JTextField("", TEXT_WIDTH) },
                    {// 39
                              "CPName",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_CP_NAME")),
                              new Integer(26),
                              new JTextField("", TEXT_WIDTH) },
                    {// 40
                              "GetLocationParam",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_GET_LOCATION_PARAM")),
                              new Integer(26),
                              new JCheckBox("yes") },
                    {// 41
                              "AppMainTitle",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_MAIN_TITLE")),
                              new Integer(62),
                              new JTextField("", TEXT_WIDTH) },
                    {// 42
                              "DeniedMultiApp",
                              FALSE,
                              EDIT_OTHER,
                              new String(Resource.getString("TIPTXT_ADF_DENIED_MULTI_APP")),
                              new Integer(30),
                              new JCheckBox("all"),
                              new JCheckBox("music"),
                              new JCheckBox("dtv") },
                
                    {// 43
                              "InnerPackageName",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_INNER_PACKAGE_NAME")),
                              new Integer(24),
                              new JTextField("", TEXT_WIDTH) },
                    {// 44
                              "InnerAppSize",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_INNER_APP_SIZE")),
                              new Integer(24),
                              new JTextField("", TEXT_WIDTH) },
                    {// 45
                              "Pallet",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_PALLET")),
                              new Integer(28),
                              new JTextField("", TEXT_WIDTH) },    
                    {// 46
                              "UseMSO",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_USE_MSO")),
                              new Integer(26),
                              new JTextField("", TEXT_WIDTH) }, 
                    {// 47
                              "MenuTitleImage",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_MENU_TITLE_IMAGE")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },                    
                    {// 48
                              "AppLabel",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_APP_LABEL")),
                              new Integer(30),
                              new JTextField("", TEXT_WIDTH) },
                    {// 49
                              "BookmarkURL",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_BOOKMARK_URL")),
                              new Integer(32),
                              new JTextField("", TEXT_WIDTH) },
                    {// 50
                              "BookmarkAppURL",
                              TRUE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_BOOKMARK_APP_URL")),
                              new Integer(32),
                              new JTextField("", TEXT_WIDTH) },
                    {// 51
                              "BookmarkPreinType",
                              TRUE,
                              EDIT_OTHER,
                              new String(Resource.getString("TIPTXT_ADF_BOOKMARK_PREIN_TYPE")),
                              new Integer(32),
                              new JComboBox<String>(BOOKMARK_PREIN_TYPE_ITEM) },
                    {// 52
                              "BookmarkSize",
                              FALSE,
                              EDIT_TEXT,
                              new String(Resource.getString("TIPTXT_ADF_BOOKMARK_SIZE")),
                              new Integer(32),
                              new JTextField("", TEXT_WIDTH) },
                    {// 53
                              "LaunchBySchedule",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_SCHEDULE")),
                              new Integer(58),
                              new JCheckBox("yes") },                       
                    {// 54
                              "LaunchByDataBox",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_DATA_BOX")),
                              new Integer(26),
                              new JCheckBox("picture") },                       
                    {// 55
                              "RestrictedAudioOutput",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_RESTRICTED_AUDIO_OUTPUT")),
                              new Integer(26),
                              new JCheckBox("bluetooth") }, 
                    {// 56
                              "VmOption",
                              FALSE,
                              EDIT_CHECK,
                              new String(Resource.getString("TIPTXT_ADF_VM_OPTION")),
                              new Integer(26),
                              new JCheckBox("gc:on") }, 
    };

    /**
     * Scratchpad handler for the current project, created in the constructor from the parent's
     * project home and name. set() deletes, validates or processes the scratchpad through it.
     */
    private SPManager manager;
    /**
     * Filter text. Its lower-cased contents are matched as a substring of each lower-cased key
     * name, so an empty field shows every row the app type allows.
     */
    private JTextField filterTextField;
    /**
     * Scroll pane around centerPanel. filter() detaches and reattaches its view around each
     * rebuild.
     */
    private JScrollPane ScrollPane;

    /**
     * Builds the window for the given ADF and fills every row from it. The order of steps matters.
     * filterTextField must exist before filter(adf) reads it, and backColor() must run before rows
     * use the stripe colours. ScrollPane is created only after the first fill, so that fill calls
     * filter(adf) directly rather than filter(), which uses ScrollPane.
     */
    AttrWindow(MainWindow parent, ADF adf) {
        super(parent, Resource.getString("ATTR_WINDOW_TITLE"));
        addWindowListener();
        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        JButton applyButton = new JButton(Resource.getString("SET"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        JButton imageViewButton = new JButton(Resource.getString("IMAGE_VIEW"));
        // Each action command names the method of this class that the dispatcher triggers: set(),
        // cancel() or imageView().
        applyButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        imageViewButton.setActionCommand("imageView");

        ActionDispatcher dispatcher = new ActionDispatcher(this);
        applyButton.addActionListener(dispatcher);
        cancelButton.addActionListener(dispatcher);
        imageViewButton.addActionListener(dispatcher);

        centerPanel = new JPanel();

        JPanel southPanel = new JPanel();
        southPanel.add(applyButton);
        southPanel.add(cancelButton);
        southPanel.add(imageViewButton);

        JPanel filterPanel = new JPanel();
        JLabel filterLabel = new JLabel(Resource.getString("FILTER_TITLE"));
        filterTextField = new JTextField("", TEXT_WIDTH);
        // Each key release re-runs the filter. Values typed so far survive, because filter()
        // refills the rows from the widgets through getADFItem.
        KeyListener listener = new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                filter();
                return;
            }
        };

        filterTextField.addKeyListener(listener);

        filterPanel.add(filterLabel);
        filterPanel.add(filterTextField);

        // フィルタにより非表示となる行が、奇数か偶数によって色を切り替えるため
        backColor();
        filter(adf);

        ScrollPane = new JScrollPane(centerPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        ScrollPane.getVerticalScrollBar().setUnitIncrement(25);

        container.add(BorderLayout.NORTH, filterPanel);
        container.add(BorderLayout.CENTER, ScrollPane);
        container.add(BorderLayout.SOUTH, southPanel);
        setResizable(false);
        setSize(FRAME_WIDTH, FRAME_HEIGHT);

        // SPManager
        manager = new SPManager(parent.getProjectHome(),
                        parent.getProjectName());
        // FeliCaCPIDの編集前の値
        feliCaOldCPID = adf.getProperty("FeliCaCPID") == null ? ""
                : adf.getProperty("FeliCaCPID");
        // A missing property counts as "", which is also what getADFItem returns for an empty
        // field. So an untouched blank pair compares equal in set() and causes no .fc access.
        feliCaOldPIN = adf.getProperty("FeliCaPIN") == null ? "" : adf
                        .getProperty("FeliCaPIN");
    }

    /**
     * Loads value into the components of row a and lays them out in panel, the input half of a row
     * built by filter(ADF). EDIT_TEXT rows and most EDIT_OTHER rows end in the loop at the bottom,
     * which adds every component from COMP on. AppType and BookmarkPreinType add their own
     * component and return early, because the AppType row holds both a text field and a combo box
     * and only one of them may appear. Check boxes are given the stripe colour for the current
     * addIndex directly.
     */
    private void setADFItem(Object[] a, JPanel panel, String value) {
        String adfName = (String) a[ADF_NAME];
        int type = (Integer) a[EDIT_TYPE];

        // EDIT_NONE rows get no layout and no components; filter(ADF) skips them before calling
        // here.
        if (type == EDIT_NONE) {
            //何もしない。
            return;
        }

        // Each input panel gets the same preferred size, computed in filter(ADF), so the rows line
        // up.
        panel.setPreferredSize(new Dimension(inputWidth, inputHeight));

        // FeliCaCPID, AppSize, InnerPackageName, InnerAppSize and BookmarkSize are shown read-only
        // on the window background. FeliCaCPID is changed instead through its row button and
        // setFeliCaCPID.
        if (type == EDIT_TEXT) {
            ((JTextField) a[COMP]).setText(value);
            // 編集不能フィールドの場合
            if (adfName.equals("FeliCaCPID") || adfName.equals("AppSize") || adfName.equals("InnerPackageName")
                    || adfName.equals("InnerAppSize") || adfName.equals("BookmarkSize") )  {
                ((JTextField) a[COMP]).setEditable(false);
                ((JTextField) a[COMP]).setBackground(this.getBackground());
            }
            // AppClass is editable only when parent.getAppType() is 2 or 4. For any other type it
            // is read-only and drawn like the fixed fields above.
            if (adfName.equals("AppClass")) {
                int appTypeInt = parent.getAppType();
                if (appTypeInt == 2 || appTypeInt == 4) {
                    ((JTextField) a[COMP]).setEditable(true);
                } else {
                    ((JTextField) a[COMP]).setEditable(false);
                    ((JTextField) a[COMP]).setBackground(this.getBackground());
                }
            }
            panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
        }
        else if (type == EDIT_CHECK) {
            // A check box is ticked only when the lower-cased value equals its label. "Yes" ticks
            // the "yes" box, while "no" or "" clears it.
            String temp = ((JCheckBox) a[COMP]).getText();
            if (value.toLowerCase().equals(temp)) {
                ((JCheckBox) a[COMP]).setSelected(true);
            }
            else {
                ((JCheckBox) a[COMP]).setSelected(false);
            }
            // The rigid strut of HGAP by inputHeight pixels is added before the loop at the end
            // adds the check box. It sits to the left of the box and holds the row at the common
            // height.
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.add(Box.createRigidArea(new Dimension(HGAP, inputHeight)));

            // Odd positions get evenNumColor and even ones the plain background, the same parity
            // filter(ADF) applies to the rest of the row.
            if (addIndex % 2 != 0) {
                ((JCheckBox) a[COMP]).setBackground(evenNumColor);
            }
            else {
                ((JCheckBox) a[COMP]).setBackground(backNumColor);
            }
        }
        else {
            // DrawArea splits at the first lower-case 'x'. "240x320" puts 240 in the first field
            // and 320 in the field at index 7; index 6 is the "x" label. A value without 'x',
            // including one using an upper-case 'X', goes wholly into the first field.
            if (adfName.equals("DrawArea")) {
                String value1 = "";
                String value2 = "";
                int xIndex = value.indexOf('x');
                if (xIndex != -1) {
                    value1 = value.substring(0, xIndex);
                    value2 = value.substring(xIndex + 1);
                }
                else {
                    value1 = value;
                    value2 = "";
                }
                ((JTextField) a[COMP]).setText(value1);
                ((JTextField) a[7]).setText(value2);
                panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
            }
            else if (adfName.equals("GetUtn")) {
                // After lower-casing, GetUtn accepts either label alone, or both labels joined by
                // a comma in either order. "userid,terminalid" ticks both boxes; any other value
                // ticks neither.
                String temp1 = ((JCheckBox) a[COMP]).getText();
                String temp2 = ((JCheckBox) a[6]).getText();
                String temp12 = temp1 + "," + temp2;
                String temp21 = temp2 + "," + temp1;
                boolean b1 = false;
                boolean b2 = false;

                value = value.toLowerCase();
                if (value.equals(temp1)) {
                    b1 = true;
                }
                else if (value.equals(temp2)) {
                    b2 = true;
                }
                else if (value.equals(temp12) || value.equals(temp21)) {
                    b1 = true;
                    b2 = true;
                }

                ((JCheckBox) a[COMP]).setSelected(b1);
                ((JCheckBox) a[6]).setSelected(b2);

                if (addIndex % 2 != 0) {
                    ((JCheckBox) a[COMP]).setBackground(evenNumColor);
                    ((JCheckBox) a[6]).setBackground(evenNumColor);
                }
                else {
                    ((JCheckBox) a[COMP]).setBackground(backNumColor);
                    ((JCheckBox) a[6]).setBackground(backNumColor);
                }

                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.add(Box.createRigidArea(new Dimension(HGAP, inputHeight)));
            }
            else if (adfName.equals("DeniedMultiApp")) {
                // DeniedMultiApp is split on commas, and each piece is matched case-sensitively
                // against all, music and dtv; an empty value ticks nothing.
                boolean b0 = false;
                boolean b1 = false;
                boolean b2 = false;

                if (value.length() != 0) {
                    int index0 = 0;
                    int index1 = 0;
                    String checkValue = null;
                    // Trace for "all,dtv": the first comma is at 3, which gives "all" and moves
                    // index0 to 4. No further comma is found, which gives "dtv" and ends the loop.
                    // The loop also stops when a comma is the last character, so "music," yields
                    // only "music".
                    do {
                        checkValue = null;
                        index1 = value.indexOf(',', index0);
                        if (index1 != -1) {
                            checkValue = value.substring(index0, index1);
                            index0 = index1 + 1;
                        }
                        else {
                            checkValue = value.substring(index0);
                        }
                        // A piece with leading or trailing whitespace fails this test and is
                        // ignored, so "all, music" ticks only all.
                        if (checkValue.equals(checkValue.trim())) {
                            if (checkValue.equals("all")) {
                                b0 = true;
                            }
                            else if (checkValue.equals("music")) {
                                b1 = true;
                            }
                            else if (checkValue.equals("dtv")) {
                                b2 = true;
                            }
                        }
                    } while (index1 != -1
                                    && index1 != (value.length() - 1));
                }
                ((JCheckBox) a[COMP]).setSelected(b0);
                ((JCheckBox) a[6]).setSelected(b1);
                ((JCheckBox) a[7]).setSelected(b2);

                if (addIndex % 2 != 0) {
                    ((JCheckBox) a[COMP]).setBackground(evenNumColor);
                    ((JCheckBox) a[6]).setBackground(evenNumColor);
                    ((JCheckBox) a[7]).setBackground(evenNumColor);
                }
                else {
                    ((JCheckBox) a[COMP]).setBackground(backNumColor);
                    ((JCheckBox) a[6]).setBackground(backNumColor);
                    ((JCheckBox) a[7]).setBackground(backNumColor);
                }

                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.add(Box.createRigidArea(new Dimension(HGAP, inputHeight)));
            }
            else if (adfName.equals("AppType")) {
                // AppType is upper-cased and kept in appType for the later change check in
                // getADFItem. A combined value selects the matching combo item, and a single
                // FullApp or MiniApp goes into a read-only text field. Any other value adds no
                // component and leaves componentFlag as it was.
                panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
                // AppTypeをComboBoxに変更して、２つのアイテムを表示する
                appType = value.toUpperCase();
                if (!appType.equals(FULL_APP.toUpperCase())
                                && !appType.equals(MINI_APP.toUpperCase())) {
                    // The combo box is made non-editable, so its selection stays one of
                    // APP_ITEM_FULL_MINI.
                    if (appType.equals(FULL_MINI_APP.toUpperCase())) {
                        ((JComboBox) a[6]).setEditable(false);
                        ((JComboBox) a[6]).setSelectedItem(FULL_MINI_APP);
                        // 背景色の変更(ごり押し）
                        ((JComboBox) a[6]).setUI(new CustomWindowsComboBoxUI());
                        panel.add((JComboBox) a[6]);
                        // componentFlag now tells getADFItem to read the combo box at index 6.
                        componentFlag = COMP_COMBO_BOX;
                    }
                    else if (appType.equals(MINI_FULL_APP.toUpperCase())) {
                        ((JComboBox) a[6]).setEditable(false);
                        ((JComboBox) a[6]).setSelectedItem(MINI_FULL_APP);
                        // 背景色の変更(ごり押し）
                        ((JComboBox) a[6]).setUI(new CustomWindowsComboBoxUI());
                        panel.add((JComboBox) a[6]);
                        componentFlag = COMP_COMBO_BOX;
                    }
                }
                else {
                    ((JTextField) a[COMP]).setText(value);
                    ((JTextField) a[COMP]).setEditable(false);
                    ((JTextField) a[COMP]).setBackground(this.getBackground());
                    panel.add((JTextField) a[COMP]);
                    // getADFItem reads AppType back from this text field.
                    componentFlag = COMP_TEXT_FIELD;
                }
                // Returning here keeps the loop at the end from adding both the text field and the
                // combo box.
                return;
            }
            else if (adfName.equals("BookmarkPreinType")) {
                // A case-insensitive "java" selects Java; any other value, including "", selects
                // JavaIC. The combo box is not editable, so getADFItem returns one of the two
                // items.
                panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
                ((JComboBox) a[COMP]).setEditable(false);
                if(value.toLowerCase().equals(BOOKMARK_PREIN_TYPE_JAVA.toLowerCase())){
                    ((JComboBox) a[COMP]).setSelectedItem(BOOKMARK_PREIN_TYPE_JAVA);
                }else{
                    ((JComboBox) a[COMP]).setSelectedItem(BOOKMARK_PREIN_TYPE_JAVAIC);
                }
                // 背景色の変更(ごり押し）
                ((JComboBox) a[COMP]).setUI(new CustomWindowsComboBoxUI());
                panel.add((JComboBox) a[COMP]);
                return;
            }
        }

        // This adds every input component of the row from COMP on, such as field, "x" label
        // and field for DrawArea.
        int i = COMP;
        // Swing gives a component only one parent, so adding it here also detaches it from the
        // panel of the previous rebuild. This is how the shared static components move between
        // rebuilds.
        while (i < a.length) {
            panel.add((Component) a[i++]);
        }
    }

    // OKボタン
    void set() {
        // 警告メッセージ
        String warning, tempMsg;
        // set() runs in three stages: the required-field checks, collecting and saving a new ADF
        // with scratchpad handling, and then the .fc updates. The window stays open if the user
        // picks OK on a warning, if the SPsize is rejected, or if a relation method returns false.
        // warning holds only the message for the row being checked, built just before its dialog.
        warning = "";
        for (int i = 0; i < adfArray.length; i++) {
            // Only rows whose APPTYPES mask shares a bit with the current app type and whose
            // required flag is TRUE are checked, and only EDIT_TEXT rows can produce a warning.
            if ((((Integer) adfArray[i][APPTYPES]) & parent.getAppType()) != 0) {
                if ((Boolean) adfArray[i][INTEGRAL]) {

                    boolean isBlank = false;
                    int type = (Integer) adfArray[i][EDIT_TYPE];
                    if (type == EDIT_TEXT) {
                        // 必須入力で空文字の場合
                        String tempAdfItem = ((JTextField) (adfArray[i][COMP])).getText();
                        // FeliCaCPID is checked together with FeliCaPIN, the next row, which is
                        // not itself required. The pair passes when both are blank or both are
                        // filled. One without the other warns and names the blank one: a filled
                        // CPID with a blank PIN warns about FeliCaPIN.
                        if (((String) adfArray[i][ADF_NAME]).equals("FeliCaCPID")) {
                            // フィーリカのCPID/PINの場合、片方にはデータが存在して、片方がダミーになることを禁止する。
                            String tempAdfItem2 = ((JTextField) (adfArray[i + 1][COMP])).getText();
                            if (tempAdfItem.trim().length() == 0 ) {
                                if (tempAdfItem2.trim().length() != 0) {
                                    tempMsg = Resource.getString("SET_ADF_WNG");
                                    warning = tempMsg + "    -" + (String) adfArray[i][ADF_NAME] + "\n";
                                    isBlank = true;
                                }
                            } else {
                                if (tempAdfItem2.trim().length() == 0 ) {
                                    tempMsg = Resource.getString("SET_ADF_WNG");
                                    warning = tempMsg + "    -" + (String) adfArray[i+1][ADF_NAME] + "\n";
                                    isBlank = true;
                                }
                            }

                        } else if(parent.getAppType() == 32L && ((String) adfArray[i][ADF_NAME]).equals("PackageURL")) {
                            // Bookmarkプロジェクトを新規作成する時、PackageURLは入力しなくてもOK。
                            isBlank = false;
                        } else {
                            // Any other required text row warns when it is blank after trimming.
                            // Under app type 32, PackageURL is exempt, as the branch above
                            // handles.
                            if (tempAdfItem.trim().length() == 0) {
                                tempMsg = Resource.getString("SET_ADF_WNG");
                                warning = tempMsg + "    -"
                                                + (String) adfArray[i][ADF_NAME] + "\n";
                                isBlank = true;
                            }
                        }
                    }
                    else if (type == EDIT_CHECK) {
                    }
                    else if (type == EDIT_OTHER) {
                    }
                    // showDialogADF returns 0 for OK or for closing the dialog, which abandons
                    // set() with the window left open. CONTINUE returns CANCEL_OPTION (2), and the
                    // scan goes on to the next row.
                    if (isBlank && (showDialogADF(warning) == 0)) {
                        // "OK"を選択した場合、またはダイアログを閉じた場合
                        return;
                    }
                }
            }
        }
        // The new ADF gets only the non-empty values of rows shown for the current app type. Empty
        // values are left out, except BookmarkURL under app type 32, which is stored as "".
        // Reading AppType here can show the rebuild warning from getADFItem.
        ADF adf = new ADF();
        for (int i = 0; i < adfArray.length; i++) {
            String value = getADFItem(adfArray[i]);
            if (value.length() != 0) {
                if ((((Integer) adfArray[i][APPTYPES]) & parent.getAppType()) == 0) {
                    String temp = "";
                    // continue
                }
                else {
                    adf.setProperty((String) adfArray[i][ADF_NAME], value);
                }
            }else if(parent.getAppType() == 32L && adfArray[i][ADF_NAME].equals("BookmarkURL")){ //Bookmarkプロジェクトを新規作成する時、BookmarkURLは入力しなくてもOK。
                adf.setProperty((String) adfArray[i][ADF_NAME], "");
            }
        }

        // An empty or missing SPsize deletes the scratchpad. Otherwise the size is validated
        // against the flag getAppFlag derives from AppType; "MiniApp" gives 4, for example. A
        // rejected size shows SET_SPSIZE_WNG and returns before saving, with the window left open.
        String spsize = adf.getProperty("SPsize");
        boolean isAppTypeSet = true;
        try {
            if (spsize == null || "".equals(spsize)) {
                manager.deleteScratchPad();
            }
            else {
                int k = getAppFlag(adf.getProperty("AppType"));
                if (!manager.valiateSPSize(k, spsize)) {
                    showDialog(Resource.getString("SET_SPSIZE_WNG"));
                    return;
                }
                manager.processScratchPad(spsize);
            }
        }catch (FileNotFoundException fe) {
            // A file or IO failure in the scratchpad step does not stop the save; it is only
            // reported after saveProject.
            isAppTypeSet = false;
        }catch (IOException ie) {
            isAppTypeSet = false;
        }

        // The project is saved with the new ADF, and a return of 0 prints the update message.
        if (parent.saveProject(adf) == 0) {
            System.out.println(Resource.getString("UPDATE_ADF"));
        }
        if (!isAppTypeSet) {
            System.err.println(Resource.getString("SP_CREATION_ERR"));
        }

        // カカカFeliCa作戦カカカ
        if(JAMManager.getFeliCaEnvRB() == 0){
            // This step runs only when JAMManager.getFeliCaEnvRB() is 0. CPID and PIN are read
            // again from the widgets and compared with the values captured in the constructor.
            String cpid = getADFItem(adfArray[getADFArrayIndex("FeliCaCPID")]);
            String pin  = getADFItem(adfArray[getADFArrayIndex("FeliCaPIN")]);
            
            if(cpid == null) cpid = "";
            if(pin == null) pin = "";
            
            String projectName = parent.getProjectName();
            String projectPath = parent.getProjectPath(projectName);
            // The .fc file is <projectName>.fc in the project directory; both relation methods
            // build the same path.
            String fcFileName  = projectPath + File.separator + projectName + ".fc";

            File fcFile = new File(fcFileName);
            // With no .fc file yet, a relation is made only when both CPID and PIN are filled. A
            // false return leaves the window open, and an exception is printed before set() goes
            // on to close the window. felicaFinalizeADFAPI runs in the finally block after every
            // attempt.
            if(false == fcFile.exists()){
                // 新規の場合
                if(!"".equals(cpid) && !"".equals(pin)){
                    try {
                        if(false == makeRelationWithFreeArea(cpid,pin)){
                            return;
                        }
                    } catch(Exception e){
                        System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_ERROR"));
                    } finally {
                        JAMManager.felicaFinalizeADFAPI();
                    }
                }
            } else {
                // 既存の場合
                if(!"".equals(cpid) && !"".equals(pin)){
                    // With an existing file, a filled pair is written only when either value
                    // differs from the one loaded at opening. An unchanged pair causes no .fc
                    // access.
                    if(!cpid.equals(feliCaOldCPID) || !pin.equals(feliCaOldPIN)){
                        try{
                            if(false == makeRelationWithFreeArea(cpid,pin)){
                                return;
                            }
                        } catch(Exception e){
                            System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_ERROR"));
                        } finally {
                            JAMManager.felicaFinalizeADFAPI();
                        }
                    }
                } else if("".equals(cpid) && "".equals(pin)){
                    // Clearing both fields, when they were not both empty at opening, removes the
                    // relation with the fixed arguments passed here. A half-filled pair does
                    // nothing in this step; the required check above warns about that case.
                    if(!cpid.equals(feliCaOldCPID) || !pin.equals(feliCaOldPIN)){
                        try{
                            if(false == removeRelationWithFreeArea("00000000000000000000000000000000","100000")){
                                return;
                            }
                        } catch(Exception e){
                            System.err.println(Resource.getString("FELICA_CPID_PIN_REMOVE_ERROR"));
                        } finally {
                            JAMManager.felicaFinalizeADFAPI();
                        }
                    }
                }
            }
        }
        // Reached after saving and after any step whose relation method did not return false.
        parent.closeWindow(this);
        return;
    }

    /**
     * Maps an AppType string, case-insensitively, to the flag passed to SPManager.valiateSPSize:
     * FullApp gives 2, MiniApp 4, FullApp,MiniApp 8 and MiniApp,FullApp 16. Any other string gives
     * -1. The argument is lower-cased first, so it must not be null.
     */
    private int getAppFlag(String atype) {
        int apptype = -1;
        atype = atype.toLowerCase();
        if (atype.equals(FULL_APP.toLowerCase())) {
            apptype = 0x00000002;
        }
        else if (atype.equals(MINI_APP.toLowerCase())) {
            apptype = 0x00000004;
        }
        else if (atype.equals(FULL_MINI_APP.toLowerCase())) {
            apptype = 0x00000008;
        }
        else if (atype.equals(MINI_FULL_APP.toLowerCase())) {
            apptype = 0x00000010;
        }
        return apptype;
    }

    // ADFArrayのインデックス位置の取得
    private int getADFArrayIndex(String adfName) {
        // Linear, case-sensitive search for the first row whose key equals adfName. A null, empty
        // or unknown name gives -1, so callers that index adfArray with the result need a key that
        // exists.
        if (adfName == null || adfName.length() == 0) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < adfArray.length; i++) {
            if (((String) adfArray[i][ADF_NAME]).equals(adfName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reads the current value of row a from its widgets, in the text form that setADFItem parses,
     * so filter() can rebuild rows without losing edits. Text is trimmed. A check box gives its
     * label when ticked and "" otherwise, and EDIT_NONE rows give "".
     */
    private String getADFItem(Object[] a) {
        String name = "";
        String temp;

        int type = (Integer) a[EDIT_TYPE];

        if (type == EDIT_NONE) {
            // continue
        }else if (type == EDIT_TEXT) {
            name = ((JTextField) a[COMP]).getText().trim();
        }
        else if (type == EDIT_CHECK) {
            temp = ((JCheckBox) a[COMP]).getText();
            if (((JCheckBox) a[COMP]).isSelected()) {
                name = temp;
            }
        }
        else {
            String adfName = (String) a[ADF_NAME];

            // DrawArea joins the two trimmed fields with 'x' unless both are empty. "240" and
            // "320" give "240x320", while "240" alone gives "240x".
            if (adfName.equals("DrawArea")) {
                String temp1 = ((JTextField) a[COMP]).getText().trim();
                String temp2 = ((JTextField) a[7]).getText().trim();
                if (temp1.length() == 0 && temp2.length() == 0) {
                    name = "";
                }
                else {
                    name = temp1 + "x" + temp2;
                }
            }
            else if (adfName.equals("GetUtn")) {
                // GetUtn yields terminalid or userid alone, or "terminalid,userid" when both boxes
                // are ticked, always in that order.
                String temp1 = "";
                String temp2 = "";
                if (((JCheckBox) a[COMP]).isSelected()) {
                    temp1 = ((JCheckBox) a[COMP]).getText();
                    name = temp1;
                }

                if (((JCheckBox) a[6]).isSelected()) {
                    temp2 = ((JCheckBox) a[6]).getText();
                    name = temp2;
                }

                if (temp1.length() > 0 && temp2.length() > 0) {
                    name = temp1 + "," + temp2;
                }
            }
            else if (adfName.equals("DeniedMultiApp")) {
                // DeniedMultiApp lists the ticked boxes, comma-separated, in the fixed order all,
                // music, dtv; ticking all and dtv gives "all,dtv".
                boolean isComma = false;
                for (int i = 0; i < 3; i++) {
                    if (((JCheckBox) a[COMP + i]).isSelected()) {
                        if (isComma) {
                            name += ",";
                        }
                        else {
                            isComma = true;
                        }
                        name += ((JCheckBox) a[COMP + i]).getText();
                    }
                }
            }
            else if (adfName.equals("AppType")) {
                // componentFlag 0 reads the text field and 1 reads the combo box. A combo
                // selection that differs from the AppType loaded in setADFItem shows
                // BILD_AGAIN_WNG each time this runs, which includes every filter rebuild and the
                // collecting loop in set().
                if (componentFlag == 0) {
                    name = ((JTextField) a[COMP]).getText().trim();
                }
                else {
                    name = ((JComboBox) a[6]).getSelectedItem().toString();

                    if (!appType.equals(name.toUpperCase())) {
                      showDialog(Resource.getString("BILD_AGAIN_WNG"));
                    }
                }
            }
            else if (adfName.equals("BookmarkPreinType")) {
                name = ((JComboBox) a[COMP]).getSelectedItem().toString();
            }
        }
        return name;
    }

    // 警告ダイアログ表示(ADFの値入力漏れ)
    private int showDialogADF(String warning) {
        // Shows a modal warning with OK and CONTINUE buttons. getValue holds the clicked option,
        // or null when the dialog is closed. Only CONTINUE gives CANCEL_OPTION (2); everything
        // else gives OK_OPTION (0), which set() treats as stop.
        Object[] options = { Resource.getString("OK"), Resource.getString("CONTINUE") };
        JOptionPane pane = new JOptionPane(warning, JOptionPane.WARNING_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION, null, options);
        JDialog dialog = pane.createDialog(null, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        Object value = pane.getValue();
        if (value != null && value.toString().equals(options[1].toString())) {
            return JOptionPane.CANCEL_OPTION;
        }
        return JOptionPane.OK_OPTION;
    }

    // 警告ダイアログ表示(AppTypeの値変更不可)
    private void showDialog(String warningMsg) {
        // Modal warning placed over this window, titled with the WNG string. set() uses it for the
        // SPsize message and getADFItem for the AppType change message.
        String btnString1 = Resource.getString("WNG");
        JOptionPane op = new JOptionPane(warningMsg, JOptionPane.WARNING_MESSAGE);
        JDialog dialog = op.createDialog(this, btnString1);
        dialog.setResizable(false);
        dialog.setVisible(true);
    }

    void editFeliCaCPID() {
        try {
            // Hands the FeliCaCPID row button to the parent, passing this window; exceptions are
            // only printed. setFeliCaCPID below is the way to write into the read-only FeliCaCPID
            // field.
            parent.feliCaCPID(this);
        } catch(Exception e){
            e.printStackTrace();;
        }
    }

    void setFeliCaCPID(String cpid) {
        // Writes the FeliCaCPID text field directly, since setADFItem makes it non-editable. The
        // value reaches the ADF on the next set().
        int index = getADFArrayIndex("FeliCaCPID");
        ((JTextField) adfArray[index][5]).setText(cpid);
    }

    String getKeyValue(String key) {
        // Returns the untrimmed text of the component at COMP for key. The key must exist and its
        // row must hold a JTextField there.
        int index = getADFArrayIndex(key);
        return ((JTextField)adfArray[index][5]).getText();
    }

    void cancel() {
        // Closes the window without building or saving an ADF. Edits stay in the shared static
        // widgets until the next window reloads them from its ADF.
        parent.closeWindow(this);
    }

    void imageView() {
        try{
            // Hands the image view to the parent, passing this window; exceptions are only
            // printed.
            parent.iconView(this);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private boolean removeRelationWithFreeArea(String cpid, String pin){
        // Clears block 1 of the chosen service in the .fc file to zeros and writes the four-byte
        // form of pin over the start of block 2, keeping the rest of block 2 as read. cpid is
        // passed only to SelectFreeareaWindow. Returns true when done or when the selection window
        // reports -1, and false on -2. Failed reads, failed writes and a non-numeric PIN throw
        // RuntimeException.
        byte[] cpidBytes = new byte[16];
        byte[] pinBytes = new byte[16];
        byte[] freeAreaContent = new byte[16];

        for(int i=0;i<freeAreaContent.length;i++){
            freeAreaContent[i] = 0;
        }
        
        byte[] pinData = new byte[4];
        ByteArrayOutputStream bo = null;
        DataOutputStream dos = null;
        try{
            bo = new ByteArrayOutputStream();
            dos = new DataOutputStream(bo);
            // writeInt stores the PIN as four big-endian bytes, so "1234" becomes 00 00 04 D2. A
            // non-numeric PIN throws NumberFormatException, which is rethrown as RuntimeException.
            dos.writeInt(Integer.parseInt(pin));
            pinData = bo.toByteArray();
        }catch(Exception e){
            throw new RuntimeException(e.toString());
        }finally{
            try{
                dos.close();
                bo.close();
            }catch(IOException ie){
            }
        }

        String projectName = parent.getProjectName();
        String projectPath = parent.getProjectPath(projectName);
        String fcFileName = projectPath + File.separator + projectName + ".fc";

        // This method passes mode 0 and makeRelationWithFreeArea passes 1. getSelectedIndex is
        // read once setVisible returns.
        SelectFreeareaWindow sfw = new SelectFreeareaWindow(this,cpid,pin,0);
        sfw.setLocation(parent.getShowLocation(sfw.getWidth(),sfw.getHeight(),this));
        sfw.setVisible(true);

        int id = sfw.getSelectedIndex();
        if( id == -1 ){
            return true;
        } else if( id == -2 ){
            return false;
        }

        // Selected index 0 maps to service 1. Blocks 1 and 2 of that service are read into the two
        // 16-byte buffers, and the two results must total 32.
        int serviceId = id + 1;
        
        int readRet = JAMManager.felicaReadData(fcFileName,1,serviceId,cpidBytes)+
                JAMManager.felicaReadData(fcFileName,2,serviceId,pinBytes);
        if(32 != readRet){
            throw new RuntimeException("FeliCa-Plugin Read Error." + readRet);
        }
        
        // Only the first four bytes of block 2 are replaced by the PIN before both blocks are
        // written back.
        System.arraycopy(pinData,0,pinBytes,0,pinData.length);
        int cpidDataRet = 0;
        int pinDataRet = JAMManager.felicaWriteData(fcFileName,1,serviceId,freeAreaContent)+
        JAMManager.felicaWriteData(fcFileName,2,serviceId,pinBytes);
        if(32 != (cpidDataRet + pinDataRet)){
            throw new RuntimeException("FeliCa-Plugin Write Error.");
        }

        System.err.println(Resource.getString("FELICA_CPID_PIN_REMOVE_COMPLETE"));
        return true;
    }

    /**
     * Writes cpidNum and pinNum into the service chosen in SelectFreeareaWindow: block 1 gets the
     * 16 CPID bytes, and block 2 gets the PIN's four big-endian bytes over its first four. The
     * service's blocks are read first and written only when they differ. Returns as
     * removeRelationWithFreeArea does: true on -1 or success, false on -2, and RuntimeException
     * when reads or writes fail.
     */
    private boolean makeRelationWithFreeArea(String cpidNum, String pinNum){
        byte[] cpidBytes = new byte[16];
        byte[] pinBytes = new byte[16];

        // ブランク文字列作戦
        for(int i=0;i<cpidBytes.length;i++){
            cpidBytes[i] = 0;
            pinBytes[i] = 0;
        }
        
        // CPIDのバイト列の作成
        byte[] cpidData = new byte[16];
        byte[] pinData = new byte[4];
        
        for(int i=0;i<cpidData.length;i++){
            // cpidNum needs at least 32 hex digits. Each pair forms one byte, high digit first, so
            // "1f" becomes (1 << 4) | 15 = 0x1F. Digits past the 32nd are ignored, and a non-hex
            // character throws NumberFormatException, which set() catches and prints.
            byte hiByte = Byte.parseByte(String.valueOf(cpidNum.charAt(2*i)),16);
            byte loByte = Byte.parseByte(String.valueOf(cpidNum.charAt(2*i+1)),16);
            cpidData[i] = (byte)(((hiByte << 4) | (loByte & 0x0F)) & 0xFF);
        }
        ByteArrayOutputStream bo = null;
        DataOutputStream dos = null;
        try{
            bo = new ByteArrayOutputStream();
            dos = new DataOutputStream(bo);
            // Same four-byte big-endian PIN encoding as in removeRelationWithFreeArea.
            dos.writeInt(Integer.parseInt(pinNum));
            pinData = bo.toByteArray();
        }catch(Exception e){
            throw new RuntimeException(e.toString());
        }finally{
            try{
                dos.close();
                bo.close();
            }catch(IOException ie){
            }
        }

        // FeliCaPlugin(無償エリア割当、書き換え）
        String projectName = parent.getProjectName();
        String projectPath = parent.getProjectPath(projectName);
        String fcFileName = projectPath + File.separator + projectName + ".fc";

        // Mode 1 asks the selection window for the target service. -1 returns true without
        // touching the file, and -2 returns false, which leaves the window open in set().
        SelectFreeareaWindow sfw = new SelectFreeareaWindow(this,cpidNum,pinNum,1);
        sfw.setLocation(parent.getShowLocation(sfw.getWidth(),sfw.getHeight(),this));
        sfw.setVisible(true);

        int id = sfw.getSelectedIndex();
        if( id == -1 ){
            return true;
        } else if( id == -2 ){
            return false;
        }
        int serviceId = id + 1;
        
        if(32 != JAMManager.felicaReadData(fcFileName,1,serviceId,cpidBytes)+
                JAMManager.felicaReadData(fcFileName,2,serviceId,pinBytes)){
            throw new RuntimeException("FeliCa-Plugin Read Error.");
        }
        
        // 読み込んだDataと一緒じゃないかを確認
        boolean ok = true;
        
        // All 16 CPID bytes and then the first four PIN bytes are compared with what was read. A
        // full match skips the write, so picking a service that already holds the pair writes
        // nothing.
        for(int i=0;i<cpidBytes.length;i++){
            if(cpidBytes[i]!=cpidData[i]){
                ok = false;
            }
        }
        if(ok){
            // CPIDと同じだったら、PINの比較。
            for(int i=0;i<pinData.length;i++){
                if(pinBytes[i]!=pinData[i]){
                    ok = false;
                }
            }
        }
        if(!ok){
            // Block 1 is replaced entirely, while bytes 4 to 15 of block 2 keep the values just
            // read. The two write results must total 32.
            System.arraycopy(pinData,0,pinBytes,0,pinData.length);
            int cpidDataRet = JAMManager.felicaWriteData(fcFileName,1,serviceId,cpidData);
            int pinDataRet = JAMManager.felicaWriteData(fcFileName,2,serviceId,pinBytes);
            if(32 != (cpidDataRet + pinDataRet)){
                throw new RuntimeException("FeliCa-Plugin Write Error.");
            }
        }
        System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_COMPLETE"));
        return true;
    }

    /**
     * Copies the background of centerPanel into backNumColor and derives the stripe colour
     * evenNumColor from it. When all channels are at most 220, it adds 13 if all are at least 70
     * and 70 otherwise. When any channel exceeds 220, it subtracts 35. So 238,238,238 gives
     * 203,203,203, 100,100,100 gives 113,113,113, and 50,60,80 gives 120,130,150.
     */
    void backColor() {
        Color c2 = centerPanel.getBackground();
        // 背景色のRGB値を取得
        int tempRed = c2.getRed();
        int tempGreen = c2.getGreen();
        int tempBlue = c2.getBlue();
        backNumColor = new Color(tempRed, tempGreen, tempBlue);
        // 背景色（偶数行）のRGB値を設定
        if (tempRed <= 220 && tempGreen <= 220 && tempBlue <= 220) {
            // 背景色が一定色より暗い場合
            if (tempRed >= 70 && tempGreen >= 70 && tempBlue >= 70) {
                // 背景色より少し明るく
                tempRed = tempRed + 13;
                tempGreen = tempGreen + 13;
                tempBlue = tempBlue + 13;
            }
            else {
                // 背景色より明るく
                tempRed = tempRed + 70;
                tempGreen = tempGreen + 70;
                tempBlue = tempBlue + 70;
            }
        }
        else {
            // 背景色より暗く
            tempRed = tempRed - 35;
            tempGreen = tempGreen - 35;
            tempBlue = tempBlue - 35;
        }
        evenNumColor = new Color(tempRed, tempGreen, tempBlue);
    }

    void filter() {
        // Rebuilds the rows after the filter text changes. The view is detached while centerPanel
        // is refilled and then set and repainted. filter(null) keeps the values typed so far,
        // because the rows are refilled through getADFItem.
        ScrollPane.setViewportView(null);
        filter(null);
        ScrollPane.setViewportView(centerPanel);
        ScrollPane.repaint();
    }

    /**
     * Rebuilds centerPanel with one row per visible key. A row is shown when its edit type is not
     * EDIT_NONE, its APPTYPES mask shares a bit with parent.getAppType(), and its lower-cased name
     * contains the filter text. The filter "launch" keeps LaunchAt, LaunchByMail and the other
     * Launch keys the app type allows.
     */
    void filter(ADF adf) {
        ActionDispatcher dispatcher = new ActionDispatcher(this);

        // addIndex restarts at 0, so striping begins again on every rebuild.
        addIndex = 0;
        String filter = filterTextField.getText().toLowerCase();
        int cnt = 0;

        // 表示対象項目数の取得
        for (int i = 0; i < adfArray.length; i++) {
            if (adfArray[i][EDIT_TYPE].equals(EDIT_NONE)) {
                continue;
            }

            if ((((Integer) adfArray[i][APPTYPES]) & parent.getAppType()) != 0) {
                String itemName = adfArray[i][ADF_NAME].toString().toLowerCase();
                if (itemName.indexOf(filter) >= 0) {
                    cnt++;
                }
            }
        }

        // 本ウインドウの再表示
        centerPanel.removeAll();
        centerPanel.setLayout(null);
        // The grid gets cnt rows and one column, counted with the same tests as the build loop
        // below, so there is one cell per row added. A cnt of 0 is allowed because the column
        // count is 1.
        centerPanel.setLayout(new GridLayout(cnt, 1));

        JTextField dummy = new JTextField("", TEXT_WIDTH);
        // Input width is the preferred width of a TEXT_WIDTH-column text field plus 6 pixels, so
        // each input panel fits such a field.
        inputWidth = dummy.getPreferredSize().width;
        inputWidth = inputWidth + 6;

        for (int i = 0; i < adfArray.length; i++) {
             if (adfArray[i][EDIT_TYPE].equals(EDIT_NONE)) {
                  continue;
             }

            if ((((Integer) adfArray[i][APPTYPES]) & parent.getAppType()) != 0) {
                String itemName = adfArray[i][ADF_NAME].toString().toLowerCase();
                if (itemName.indexOf(filter) >= 0) {
                    // panel[0] is the whole right-aligned row: a label panel, or a button for
                    // FeliCaCPID, followed by the input panel built by setADFItem.
                    JPanel[] panel = new JPanel[2];
                    panel[0] = new JPanel();
                    panel[0].setLayout(new FlowLayout(FlowLayout.RIGHT, HGAP,VGAP));
                    // FeliCaCPID shows a button in place of a label, with the tooltip shown
                    // through JLineFeedToolTip. Its action command calls editFeliCaCPID(), and its
                    // preferred height becomes inputHeight for the input panel.
                    if (((String) adfArray[i][ADF_NAME]).equals("FeliCaCPID")) {
                        // ダイアログを開くボタン
                        ActionDispatcher ad = new ActionDispatcher(this);
                        JButton jb = new JButton((String) adfArray[i][ADF_NAME]){
                            public JToolTip createToolTip() {
                                JToolTip tip = new JLineFeedToolTip();
                                return tip;
                            }
                        };

                        jb.setToolTipText((String) adfArray[i][TT_TEXT]);
                        jb.setActionCommand("editFeliCaCPID");
                        jb.addActionListener(ad);
                        inputHeight = jb.getPreferredSize().height;
                        panel[0].add(jb);
                    }
                    else {
                        // Label panels show the row's tooltip text through JLineFeedToolTip.
                        panel[1] = new JPanel(){
                            public JToolTip createToolTip() {
                                JToolTip tip = new JLineFeedToolTip();
                                return tip;
                            }
                        };
                        panel[1].setToolTipText((String) adfArray[i][TT_TEXT]);
                        panel[1].setLayout(new FlowLayout(FlowLayout.RIGHT, HGAP,VGAP));
                        panel[1].add(new JLabel((String) adfArray[i][ADF_NAME]));

                        if (addIndex % 2 != 0) {
                            panel[1].setBackground(evenNumColor);
                        }
                        panel[0].add(panel[1]);

                        // 入力テキストフィールドの高さを一定にするため
                        inputHeight = panel[0].getPreferredSize().height;
                    }

                    // With adf given (from the constructor), values come from it and missing keys
                    // become "". With null (from filter()), each row keeps what its widgets hold
                    // now: the value is read through getADFItem before setADFItem writes it back.
                    String adfValue = adf == null ? getADFItem(adfArray[i])
                                    : (adf.getProperty((String) adfArray[i][ADF_NAME]) == null ? ""
                                                    : adf.getProperty((String) adfArray[i][ADF_NAME]));
                    panel[1] = new JPanel();
                    setADFItem(adfArray[i], panel[1], adfValue);
                    // The input panel, the row panel and, inside setADFItem, the check boxes all
                    // take evenNumColor on odd positions, which gives alternate striping.
                    if (addIndex % 2 != 0) {
                        panel[1].setBackground(evenNumColor);
                    }
                    panel[0].add(panel[1]);

                    if (addIndex % 2 != 0) {
                        panel[0].setBackground(evenNumColor);
                    }
                    centerPanel.add(panel[0]);
                    // Only rows actually added are counted, so the stripes alternate among visible
                    // rows however many the filter hides.
                    addIndex++;
                }
            }
        }
    }
}
