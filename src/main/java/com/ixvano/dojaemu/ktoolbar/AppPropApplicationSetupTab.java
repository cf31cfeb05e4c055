/*
 * Builds the Swing tab that edits an application's resource-property, move-info, scheduled-launch,
 * invitation and display settings. The constructor loads each widget from the shared
 * projectSetting, and checkAndSet writes the values back. Scheduled launches are kept as an array
 * of serialized strings, one per slot. Selecting a row in the launch list saves the edit fields
 * into the previously selected slot and then loads the new slot into the fields, so previousIndex,
 * launchTimesStr and dispLaunchTimesStr must stay in step. getScheduleDateFromProperty parses a
 * slot into a ScheduleDate, and getDispLaunchTimeStr turns that into the row text. Every widget
 * change is reported to the inherited listener through tabPanelEvent.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ADFファイルのアプリケーション関連項目の設定を行う。
 */
class AppPropApplicationSetupTab extends AppPropTabPanel
    implements DocumentListener, ItemListener, ListSelectionListener {
    
    /**
     * Default written by init(); when loaded, "false" leaves the checkbox unchecked and so the
     * x-dcm-move field disabled.
     */
    private final String DEFAULT_LINK_HTTP_HEADER = "false";
    /**
     * Used when the xDcmMove property is absent; in that case the constructor also forces the
     * linkHttpHeader checkbox off.
     */
    private final String DEFAULT_X_DCM_MOVE = "0000";
    private final String DEFAULT_APP_MOVE_INFO = "false";
    private final String DEFAULT_FROM_OTHER_TERM = "false";
    /**
     * Lower bound and fallback for launchTimeMax: the constructor raises smaller values to this
     * and uses it when the property does not parse, so there are always at least four slots.
     */
    private final int DEFAULT_LAUNCH_TIME_MAX = 4;
    /**
     * Four slots of the form type@year/month/week/date/hour/minute[/spanSet], each ended by ';'.
     * Traced through getScheduleDateFromProperty, the second entry has an empty year, month and
     * date, week 2, hour 2 and minute 2; the minute is read from the rest of the string because no
     * '/' follows it.
     */
    private final String DEFAULT_LAUNCH_TIME = "1@1999/11//9/9/9;4@//2//2/2;8@///1/12/0;16@/6//1/15/30;";
    private final String DEFAULT_INVITATION_PARAM = "";
    private final String DEFAULT_INVITATION_RESPONSE = "true";
    private final String DEFAULT_FONT_BASELINE_POS = "";
    private final int MAX_PARAM = 36;
    
    /**
     * Digit limit of the font-baseline field; ten digits can exceed the int range, and checkAndSet
     * then stores an empty value because Integer.parseInt fails.
     */
    private final int MAX_INT_LEN = 10;
    private final int MAX_X_DCM = 4;
    /**
     * Length passed to the invitation parameter field's AsciiDocument.
     */
    private static final int MAX_PARAM_LEN = 50;
    
    /** 予約起動日種別 */
    private String[] dateTypeStr = {
        "ONETIME",
        "DAILY",
        "WEEKLY",
        "MONTHLY",
        "YEARLY"
    };
    
    /** 月 */
    private String[] monthStr = {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    
    /** 週 */
    private String[] weekStr = {
        "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
    };
    
    /** 日 */
    private String[] dayStr = null;
    
    /** 月（完全表記） */
    private String[] fullMonthStr = {
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    };

    /** 週（完全表記） */
    private String[] fullWeekStr = {
        "Sunday",
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday"
    };

    /** 招待パラメータへの応答 */
    private String[] strResponceItem = { "true", "false" };
    
    /** x-dcm-move。チェックボックス */
    private JCheckBox linkHttpHeader;
    
    /** x-dcm-move。テキストボックス */
    private JTextField xDcmMoveVal;

    /** アプリ移動通知。チェックボックス */
    private JCheckBox isMovedCheck;

    /** 他端末からの移動。チェックボックス */
    private JCheckBox otherTermCheck;
    
    /** 起動日種別 */
    private JComboBox dateType;
    
    /** 起動日：年 */
    private JTextField launchTimeY;

    /** 起動日：月 */
    private JComboBox launchTimeM;

    /** 起動日：日 */
    private JTextField launchTimeD;
    
    /** 起動日：時 */
    private JTextField launchTimeH;
    
    /** 起動日：分 */
    private JTextField launchTimeMin;
    
    /** 起動日設定リスト */
    private JList launchTimes;
    
    /** 起動日設定文字列 */
    private String[] launchTimesStr;

    /** 起動日設定の表示文字列 */
    private String[] dispLaunchTimesStr;
    
    /** 一つ前に選択されていた起動日 */
    private int previousIndex;
    
    /** SpanSet選択リスト */
    private JList spanSetList;
    
    /** 起動日最大数（この数以下に設定） */
    private int launchTimeMax = DEFAULT_LAUNCH_TIME_MAX;
    
    /** 招待パラメータ */
    private JTextField paramField;
    
    /** 招待応答 */
    private JComboBox resCombo;
    
    /** ベースラインの位置のテキストボックス */
    private JTextField fontBaseline;
    
    /**
     * 画面を構築する。
     * @param awt アプリケーション管理ツールのフレーム
     * @param prop 設定クラス
     * @param evtHandling イベントを処理する時true
     */
    AppPropApplicationSetupTab(AbstractWindow awt, Setting prop, boolean evtHandling) {
        // Builds the widgets, registers this object as item, document and span-set listener, loads
        // values from projectSetting, lays out the panels, and attaches the three inner listeners
        // last. Because the launch-list and date-type listeners are not yet attached, the initial
        // setSelectedIndex(0) and insertLaunchTime(0) save nothing into a slot, and previousIndex
        // keeps its default 0, which matches the selected row.
        super(awt, prop, evtHandling);
        
        // Panel
        JPanel topMostPanel = new JPanel();
        JPanel resPropPanel = new JPanel();
        JPanel moveInfoPanel = new JPanel();
        JPanel launchPanel = new JPanel();
        JPanel inviPanel = new JPanel();
        JPanel dispPanel = new JPanel();
        
        // launchTimes
        JPanel launchListPanel = new JPanel(); // Panel contains launchTimes
        JPanel launchTimePanel = new JPanel(); // Panel contains launchDate components
        JPanel spanSetPanel = new JPanel(); // Panel contains spanSet
        
        // チェックボックス
        linkHttpHeader = new JCheckBox(Resource.getString("LINK_HTTP_HEADER"));
        
        // ラベル
        JLabel xDcmMoveLabel = new JLabel(Resource.getString("X_DCM_MOVE"));

        // テキストボックス
        xDcmMoveVal = new JTextField(MAX_X_DCM);
        xDcmMoveVal.setDocument(new HalfNumberDocument(MAX_X_DCM));
        
        // チェックボックス
        isMovedCheck = new JCheckBox(Resource.getString("APP_MOVE_INFO_FLAG"));
        otherTermCheck = new JCheckBox(Resource.getString("MOVED_OTHER_TERM"));
        
        // 予約起動時間のリスト表示
        launchTimes = new JList();
        // Single selection, because setLaunchTime and listener2 handle exactly one slot through
        // getSelectedIndex.
        launchTimes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        launchTimes.setVisibleRowCount(4);
        JScrollPane js = new JScrollPane(launchTimes);
        js.getViewport().setView(launchTimes);

        // SpanSetの設定
        spanSetList = new JList();
        // Multiple selection: getSpanSetString turns the selected row indices into the
        // comma-separated span set.
        spanSetList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        spanSetList.setVisibleRowCount(4);
        // dayStr holds "01" to "31" (paddingZero of 1 to 31) and backs the span-set list for
        // monthly schedules, so list row k means day k+1.
        dayStr = new String[31];
        for (int j = 0; j < dayStr.length; j++) {
            dayStr[j] = paddingZero(j + 1, 2);
        }

        // Starts disabled with month names loaded; insertLaunchTime or the date-type listener
        // later swap in the list that matches the selected type.
        spanSetList.setEnabled(false);
        spanSetList.setListData(fullMonthStr);
        JLabel lblSpanSet = new JLabel("SpanSet : ");
        JLabel dummy1 = new JLabel("          ");
        JLabel dummy2 = new JLabel("          ");
        JScrollPane js2 = new JScrollPane(spanSetList);
        js2.getViewport().setView(spanSetList);
        
        // 起動日種別
        dateType = new JComboBox(dateTypeStr);
        dateType.setUI(new CustomWindowsComboBoxUI());
        /** 起動日種別選択での監視リスナー */
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int v = 0;
                
                // Every branch clears the span-set selection, because a row number means a
                // weekday, a day or a month depending on which list is loaded.
                switch (dateType.getSelectedIndex()) {
                case 0: // Onetime
                    v = 0x01;
                    // 以下spanSetの操作可能を制御
                    spanSetList.setEnabled(false);
                    spanSetList.setSelectedIndices(new int[0]);
                    break;
                case 1:// Everyday
                    v = 0x02;
                    // 以下spanSetの操作可能を制御
                    spanSetList.setEnabled(false);
                    spanSetList.setSelectedIndices(new int[0]);
                    break;
                case 2: // Week
                    v = 0x04;
                    // 以下spanSetの操作可能を制御
                    spanSetList.setListData(fullWeekStr);
                    spanSetList.setEnabled(true);
                    spanSetList.setSelectedIndices(new int[0]);
                    break;
                case 3: // Monthly
                    v = 0x08;
                    // 以下spanSetの操作可能を制御
                    spanSetList.setListData(dayStr); // Dayを設定(spanSet)
                    spanSetList.setEnabled(true);
                    spanSetList.setSelectedIndices(new int[0]);
                    break;
                case 4: // Yearly
                    v = 0x10;
                    // 以下spanSetの操作可能を制御
                    spanSetList.setListData(fullMonthStr); // Monthを設定(spanSet)
                    spanSetList.setEnabled(true);
                    spanSetList.setSelectedIndices(new int[0]);
                    break;
                }
            }
        };
        
        // ラベル
        JLabel lblY = new JLabel("YYYY:");
        JLabel lblD = new JLabel("DD:");
        JLabel lblH = new JLabel("HH:");
        JLabel lblM = new JLabel("MM:");

        // テキストボックス
        launchTimeY = new JTextField(5);
        launchTimeM = new JComboBox(monthStr);
        launchTimeM.setUI(new CustomWindowsComboBoxUI());
        launchTimeD = new JTextField(3);
        launchTimeH = new JTextField(3);
        launchTimeMin = new JTextField(3);
        
        launchTimeY.setDocument(new HalfNumberDocument(4)); // 4 ... Y
        launchTimeD.setDocument(new HalfNumberDocument(2)); // 2 ... D
        launchTimeH.setDocument(new HalfNumberDocument(2)); // 2 ... H
        launchTimeMin.setDocument(new HalfNumberDocument(2)); // 2 ... M

        // 招待
        JLabel paramLbl = new JLabel(Resource.getString("INVITATION_SET_LBL_PARAM"));
        JLabel resLbl = new JLabel(Resource.getString("INVITATION_SET_LBL_RES"));
        paramField = new JTextField(22);
        paramField.setDocument(new AsciiDocument(MAX_PARAM_LEN));
        resCombo = new JComboBox(strResponceItem);
        resCombo.setUI(new CustomWindowsComboBoxUI());
        
        // 表示ラベル
        JLabel fontBaselineLabel = new JLabel(Resource.getString("FONT_BASELINE"));

        // 表示テキストボックス
        fontBaseline = new JTextField(MAX_INT_LEN);
        fontBaseline.setDocument(new HalfNumberDocument(MAX_INT_LEN));
        
        
        // Listener
        xDcmMoveVal.getDocument().addDocumentListener(this);
        launchTimeY.getDocument().addDocumentListener(this);
        launchTimeD.getDocument().addDocumentListener(this);
        launchTimeH.getDocument().addDocumentListener(this);
        launchTimeMin.getDocument().addDocumentListener(this);
        paramField.getDocument().addDocumentListener(this);
        fontBaseline.getDocument().addDocumentListener(this);
        linkHttpHeader.addItemListener(this);
        isMovedCheck.addItemListener(this);
        otherTermCheck.addItemListener(this);
        dateType.addItemListener(this);
        launchTimeM.addItemListener(this);
        // Only spanSetList reports to this class's valueChanged; the launch list gets listener2 at
        // the end of the constructor.
        spanSetList.addListSelectionListener(this);
        resCombo.addItemListener(this);
        

        // 初期値の設定 - Resource Property Set
        String s = "";
        // Only the exact string "true" checks the box; null or any other value leaves it
        // unchecked.
        s = projectSetting.getProperty("linkHttpHeader");
        if ((s != null) && (s.equals("true"))) {
            linkHttpHeader.setSelected(true);
        } else {
            linkHttpHeader.setSelected(false);
        }
        // An absent xDcmMove property falls back to the default text and also unchecks the box,
        // overriding a "true" linkHttpHeader read just above.
        s = projectSetting.getProperty("xDcmMove");
        if (s != null) {
            xDcmMoveVal.setText(s);
        } else {
            xDcmMoveVal.setText(DEFAULT_X_DCM_MOVE);
            linkHttpHeader.setSelected(false);
        }
        // Sets the initial enabled state; listener1 keeps it in sync with the checkbox afterward.
        if (linkHttpHeader.isSelected() == false) {
            setCompEnabled(xDcmMoveVal, false);
        } else {
            setCompEnabled(xDcmMoveVal, true);
        }
        
        // 初期値の設定 - アプリケーション移動情報設定
        s = projectSetting.getProperty("appMoveInfo");
        if ((s != null) && (s.equals("true"))) {
            isMovedCheck.setSelected(true);
        } else {
            isMovedCheck.setSelected(false);
        }
        s = projectSetting.getProperty("moveFromOtherTerm");
        if ((s != null) && (s.equals("true"))) {
            otherTermCheck.setSelected(true);
        } else {
            otherTermCheck.setSelected(false);
        }
        
        // 初期値の設定 - アプリケーション起動日時設定
        s = projectSetting.getProperty("launchTimeMax");
        // Clamps launchTimeMax to the range 4 to 999. Integer.parseInt throws on a null or
        // non-numeric property, so both cases fall back to 4. For example, "1500" becomes 999 and
        // "2" becomes 4.
        try {
            launchTimeMax = Integer.parseInt(s);
            
            if (launchTimeMax >= 1000) {
                launchTimeMax = 999;
            }
            if (launchTimeMax < DEFAULT_LAUNCH_TIME_MAX) {
                launchTimeMax = DEFAULT_LAUNCH_TIME_MAX;
            }
        } catch (Exception e) {
            launchTimeMax = DEFAULT_LAUNCH_TIME_MAX;
        }
        
        // Splits the stored string into exactly launchTimeMax slots, padded with "null", then
        // builds the matching row texts. The two arrays are indexed together and must keep the
        // same length.
        launchTimesStr = getStringsFromProperty(projectSetting.getProperty("launchTime"));
        dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);

        launchTimes.setListData(dispLaunchTimesStr);
        // Row 0 is selected before listener2 is attached, so this selection alone loads nothing;
        // insertLaunchTime(0) fills the fields for that row.
        launchTimes.setSelectedIndex(0); // defaultで選択
        
        if ( (launchTimesStr != null) && (launchTimesStr[0] != null)) {
            // For a "null" or unparsable slot, insertLaunchTime catches the failure and shows an
            // empty Onetime entry instead.
            insertLaunchTime(0);
        } else {
            launchTimeY.setText("");
            launchTimeM.setSelectedIndex(0);
            launchTimeD.setText("");
            launchTimeH.setText("");
            launchTimeMin.setText("");
        }

        // 初期値の設定 - 招待応答用パラメータ
        s = projectSetting.getProperty("invitationParameter");
        if (s != null) {
            paramField.setText(s);
        } else {
            paramField.setText(DEFAULT_INVITATION_PARAM);
        } 
        s = projectSetting.getProperty("invitationResponse");
        // Selects the response whose text equals the property; null or an unmatched value leaves
        // index 0, which is "true".
        int index = 0;
        if (s != null) {
            for (int j = 0; j < strResponceItem.length; j++) {
                if (s.compareTo(strResponceItem[j]) == 0) {
                    index = j;
                    break;
                }
            }
        }
        resCombo.setSelectedIndex(index);
        
        // 初期値の設定 - Display View Set
        s= projectSetting.getProperty("fontBaselinePos");
        if (s != null) {
            fontBaseline.setText(s);
        } else {
            fontBaseline.setText("");
        }

        // レイアウト
        resPropPanel.setLayout(new GridBagLayout());
        resPropPanel.setBorder(new TitledBorder(
            new EtchedBorder(), Resource.getString("RESOURCE_PROPERTY_SET")));
            
        moveInfoPanel.setLayout(new GridBagLayout());
        moveInfoPanel.setBorder(new TitledBorder(
            new EtchedBorder(), Resource.getString("APP_MOVE_INFO_SET")));
            
        launchPanel.setLayout(new GridBagLayout());
        launchPanel.setBorder(new TitledBorder(
            new EtchedBorder(), Resource.getString("LAUNCH_TIME_SET")));
        launchListPanel.setLayout(new GridLayout());
        spanSetPanel.setLayout(new GridLayout());
        launchTimePanel.setLayout(new BoxLayout(launchTimePanel, BoxLayout.X_AXIS));
        
        inviPanel.setLayout(new GridBagLayout());
        inviPanel.setBorder(new TitledBorder(
            new EtchedBorder(), Resource.getString("INVITATION_SET")));
            
        dispPanel.setLayout(new GridBagLayout());
        dispPanel.setBorder(new TitledBorder(
            new EtchedBorder(), Resource.getString("DISPLAY_VIEW_SET")));

        
        // GridBagConstraints
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.5;
        c.insets = new Insets(3, 3, 3, 3);

        // ResPropPanel / MoveInfoPanelを構成
        int y = 0; // 行番号
        int x = 0; // 列番号

        /*
         *	y=0 [ linkHttpHeader -------------------------- ]
         */
        // resPropPanelの構成
        // チェックボックス - x-dcm-move
        c.gridy = y;
        c.gridx = x;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.NONE;
        resPropPanel.add(linkHttpHeader, c);
        y++;
        /*
         *	y=1 [ LBL       ] [ VAL ] x=2 x=3
         */
        // ラベルとテキストボックス
        c.gridy = y;
        c.gridx = x;
        c.gridwidth = 1;
        resPropPanel.add(xDcmMoveLabel, c);
        c.gridx = x + 1;
        c.gridwidth = 1;
        resPropPanel.add(xDcmMoveVal, c);

        // スペース調整
        c.gridx = x + 2;
        c.gridwidth = 1;
        // Two 36-pixel struts occupy columns 2 and 3, giving the grid the four columns that the
        // linkHttpHeader row spans.
        resPropPanel.add(Box.createHorizontalStrut(36), c);
        c.gridx = x + 3;
        c.gridwidth = 1;
        resPropPanel.add(Box.createHorizontalStrut(36), c);
        
        // moveInfoPanelの構成
        c.gridy = 0;
        c.gridx = x;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.NONE;
        moveInfoPanel.add(isMovedCheck, c);
        // チェックボックス - 他端末からの移動
        c.gridx = x + 2;
        c.gridwidth = 2;
        moveInfoPanel.add(otherTermCheck, c);
        
	/*
     *	Launch Time
     */
        // dateType格納用のPanel
        JPanel pane = new JPanel();
        // launchTimeM格納用のPanel
        JPanel pane2 = new JPanel();
        
        // Each combo is wrapped in a BorderLayout panel; BorderLayout stretches its single centre
        // child to fill the wrapper inside the horizontal row.
        pane.setLayout(new BorderLayout());
        pane.add(dateType);
        pane2.setLayout(new BorderLayout());
        pane2.add(launchTimeM);

        // The row reads type, YYYY, month, DD, HH, MM from left to right, with one-space labels as
        // gaps, in a horizontal BoxLayout.
        launchTimePanel.add(pane);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(lblY);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(launchTimeY);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(pane2);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(lblD);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(launchTimeD);

        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(lblH);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(launchTimeH);

        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(lblM);
        launchTimePanel.add(new JLabel(" "));
        launchTimePanel.add(launchTimeMin);
    
        // launchPanel has three rows: the edit row, the span-set row flanked by blank spacer
        // labels, and the launch list.
        y = 0;
        c.gridy = y++;
        c.gridx = x;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        launchPanel.add(launchTimePanel, c);
        
        /*
         * SpanSet
         */
        spanSetPanel.add(js2);
        c.gridy = y++;
        c.gridx = x;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        launchPanel.add(dummy1, c);
        c.gridx = x + 1;
        c.gridwidth = 1;
        launchPanel.add(lblSpanSet, c);
        c.gridx = x + 2;
        c.gridwidth = 1;
        launchPanel.add(spanSetPanel, c);
        c.gridx = x + 3;
        c.gridwidth = 1;
        launchPanel.add(dummy2, c);
        launchListPanel.add(js);
        c.gridy = y++;
        c.gridx = x;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        launchPanel.add(launchListPanel, c);
        
    /*
     *	Invitation
     */
        // 招待パラメータと応答のパネル
        JPanel paramPanel = new JPanel();
        JPanel resPanel = new JPanel();

        // GridLayout places its children in one row in add order; the GridBagConstraints passed
        // with them are not used by that layout.
        paramPanel.setLayout(new GridLayout());
        resPanel.setLayout(new GridLayout());
        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        paramPanel.add(paramLbl, c);
        c.gridx = 1;
        c.gridwidth = 3;
        paramPanel.add(paramField, c);
        
        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        resPanel.add(resLbl, c);
        c.gridx = 1;
        c.gridwidth = 1;
        resPanel.add(Box.createHorizontalStrut(36), c);
        c.gridx = 2;
        c.gridwidth = 1;
        resPanel.add(resCombo, c);
        c.gridx = 3;
        c.gridwidth = 1;
        resPanel.add(Box.createHorizontalStrut(36), c);
        
        // inviPanel stacks the parameter panel and the response panel as two rows spanning four
        // columns.
        y = 0;
        c.gridy = y++;
        c.gridx = 0;
        c.gridwidth = 4;
        c.fill = GridBagConstraints.NONE;
        inviPanel.add(paramPanel, c);
        c.gridx = 0;
        c.gridy = y++;
        c.gridwidth = 4;
        inviPanel.add(resPanel, c);
        
    /*
     *	Display View Settings
     */
        //	dispPanelの構成
        c.gridy = 0; // 行番号
        c.gridx = 0; // 列番号
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        dispPanel.add(fontBaselineLabel, c);
        c.gridx = 1;
        c.gridwidth = 1;
        dispPanel.add(fontBaseline, c);
        c.gridx = 2;
        dispPanel.add(Box.createHorizontalStrut(36), c);
        c.gridx = 3;
        dispPanel.add(Box.createHorizontalStrut(36), c);
    
        // topMostPanelに追加
        topMostPanel.setLayout(new BoxLayout(topMostPanel,
            BoxLayout.Y_AXIS));
        topMostPanel.add(resPropPanel);
        topMostPanel.add(moveInfoPanel);
        topMostPanel.add(launchPanel);
        topMostPanel.add(inviPanel);
        topMostPanel.add(dispPanel);

        /** x-dcm-moveのイベントリスナ */
        ChangeListener listener1 = new ChangeListener() {
            /** 
             * {@inheritDoc} テキストボックスの可用性を変化させる。
             */
            public void stateChanged(ChangeEvent e) {
                // Enables the x-dcm-move field exactly while the box is checked. ChangeListener
                // also fires on rollover and press, which leaves the result unchanged.
                boolean check = linkHttpHeader.isSelected();

                setCompEnabled(xDcmMoveVal, check);
            }
        };
        
        /** 起動日設定のイベントリスナ */
        ListSelectionListener listener2 = new ListSelectionListener() {
            /**
             * {@inheritDoc} 起動日設定リストを選択すると情報表示を変更する。
             */
            public void valueChanged(ListSelectionEvent e) {
                // Runs after the selection has moved to row i. setLaunchTime saves the fields,
                // which still hold the old row, into previousIndex and loads row i; only afterward
                // is previousIndex advanced to i. When the selection is cleared, i is -1:
                // setLaunchTime returns at once and previousIndex becomes -1, so later saves are
                // skipped until a row is chosen again.
                int i = launchTimes.getSelectedIndex();
                setLaunchTime(i);
                if (previousIndex >= launchTimesStr.length) {
                    previousIndex = -1;
                } else {
                    previousIndex = i;
                }
            }
        };

        // 全体のレイアウト
        setLayout(new BorderLayout());
        
        add(BorderLayout.NORTH, topMostPanel);
        
        new ActionDispatcher(this);
        // リスナオブジェクトの登録
        dateType.addActionListener(listener);
        launchTimes.addListSelectionListener(listener2);
        linkHttpHeader.addChangeListener(listener1);
    }

    /**
     * {@inheritDoc} 項目の状態が変更されると、リスナに通知する。
     */
    public void itemStateChanged(ItemEvent e) {
        // A combo box delivers a DESELECTED and a SELECTED event for each change, so one choice
        // can notify twice. Here listener is the inherited field; the constructor's local
        // ActionListener with the same name shadows it only inside the constructor.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }
    /**
     * {@inheritDoc} リスト選択肢が変更されると、リスナに通知する。
     */
    public void valueChanged(ListSelectionEvent e) {
        // Reached only from spanSetList selection changes; the launch list uses listener2.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * {@inheritDoc} ドキュメントが挿入されると、リスナに通知する。
     */
    public void insertUpdate(DocumentEvent e) {
        // Document events come from the seven text fields registered in the constructor:
        // x-dcm-move, the four launch-time fields, the invitation parameter and the font baseline.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * {@inheritDoc} ドキュメントが削除されると、リスナに通知する。
     */
    public void removeUpdate(DocumentEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * {@inheritDoc} ドキュメントの属性が変更されると、リスナに通知する。
     */
    public void changedUpdate(DocumentEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    boolean check() {
        // Even this check path runs setLaunchTime for the selected row, so it commits the edit
        // fields into launchTimesStr; it only leaves projectSetting untouched.
        return checkAndSet(false);
    }

    /**
     * {@inheritDoc}
     */
    boolean set() {
        // Runs the same path as check and then writes all nine properties to projectSetting.
        return checkAndSet(true);
    }

    /**
     * {@inheritDoc}
     */
    void cancel() {
    }   

    /**
     * {@inheritDoc}
     */
    protected void init() {
        // Writes the defaults to projectSetting only; the widgets are not updated here.
        projectSetting.setProperty("linkHttpHeader", DEFAULT_LINK_HTTP_HEADER);
        projectSetting.setProperty("xDcmMove", DEFAULT_X_DCM_MOVE);
        projectSetting.setProperty("appMoveInfo", DEFAULT_APP_MOVE_INFO);
        projectSetting.setProperty("moveFromOtherTerm", DEFAULT_FROM_OTHER_TERM);
        projectSetting.setProperty("launchTimeMax", String.valueOf(DEFAULT_LAUNCH_TIME_MAX));
        projectSetting.setProperty("launchTime", DEFAULT_LAUNCH_TIME);
        projectSetting.setProperty("invitationParameter", DEFAULT_INVITATION_PARAM);
        projectSetting.setProperty("invitationResponse", DEFAULT_INVITATION_RESPONSE);
        projectSetting.setProperty("fontBaselinePos", DEFAULT_FONT_BASELINE_POS);
    }
    
    /**
     * 値の設定/保存を行う。
     * @param setProp プロパティを設定する時にtrue、設定しない場合false
     * @return チェックに成功した時true
     */
    private boolean checkAndSet(boolean setProp) {
        
        // Reads every widget into a local value first; the checkboxes become the strings "true" or
        // "false".
        String invitationParameter = paramField.getText();
        String invitationResponse = (String) resCombo.getSelectedItem();
        String fontBaselinePos = fontBaseline.getText();

        int j = -1;
        boolean ret = true;

        String linkHttpHeaderValue = null;
        if (linkHttpHeader.isSelected()) {
            linkHttpHeaderValue = "true";
        } else {
            linkHttpHeaderValue = "false";
        }
        String xDcmMove = xDcmMoveVal.getText();

        String appMoveInfo = null;
        if (isMovedCheck.isSelected()) {
            appMoveInfo = "true";
        } else {
            appMoveInfo = "false";
        }

        String moveFromOtherTerm = null;
        if (otherTermCheck.isSelected()) {
            moveFromOtherTerm = "true";
        } else {
            moveFromOtherTerm = "false";
        }
        StringBuffer stb = new StringBuffer();
        // 選択中の起動日設定を反映
        j = launchTimes.getSelectedIndex();
        if (j >= 0) {
            setLaunchTime(j);
        }
        // Each slot becomes its text plus ';', and a "null" slot becomes an empty segment, which
        // getStringsFromProperty reads back as "null". For example, {"1@1999/11//9/9/9", "null",
        // "null", "null"} gives "1@1999/11//9/9/9;;;;".
        for (int k = 0; k < launchTimesStr.length; k++) {
            if (!launchTimesStr[k].equals("null")) {
                stb.append(launchTimesStr[k] + ";");
            } else {
                stb.append(";");
            }
        }

        // Normalizes the baseline to a non-negative int string. "007" becomes "7", while empty,
        // negative, non-numeric or out-of-range input such as "9999999999" becomes an empty
        // string.
        fontBaselinePos = checkNumStr(fontBaselinePos);
        if (fontBaselinePos == null) {
            fontBaselinePos = "";
        }

        // プロパティの設定を行う場合
        if (setProp) {
            projectSetting.setProperty("linkHttpHeader", linkHttpHeaderValue);
            // The x-dcm-move text is stored as typed even while its field is disabled.
            projectSetting.setProperty("xDcmMove", xDcmMove);
            projectSetting.setProperty("appMoveInfo", appMoveInfo);
            projectSetting.setProperty("moveFromOtherTerm", moveFromOtherTerm);
            projectSetting.setProperty("launchTimeMax", String.valueOf(launchTimeMax));
            projectSetting.setProperty("launchTime", stb.toString());
            projectSetting.setProperty("invitationParameter", invitationParameter);
            projectSetting.setProperty("invitationResponse", invitationResponse);
            projectSetting.setProperty("fontBaselinePos", fontBaselinePos);
        }

        return ret;
    }
    /**
     * 数値文字列をチェックする。
     * @param str 文字列
     * @return 0以上の整数でない場合null
     */
    
    private String checkNumStr(String str) {
        // Parses twice. The first parse rejects failures and negatives; the second rebuilds the
        // canonical decimal text, dropping leading zeros and a leading plus sign.
        try {
            int i = Integer.parseInt(str);

            if (i < 0) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return String.valueOf(Integer.parseInt(str));
    }

    /**
     * コンポーネントの制御項目に対する処理
     * @param c Component class
     * @param enable 活性ならばtrue
     */
    private void setCompEnabled(JComponent c, boolean enable) {
        if (enable) {
            c.setEnabled(true);
        } else {
            c.setEnabled(false);
        }
    }

    /**
     * 警告ダイアログを表示する。
     * @param str 表示用文字列
     */
    private void showDialog(String str) {
        // The single OK label replaces the YES_NO buttons. createDialog returns a modal dialog, so
        // setVisible blocks until the user closes it.
        Object[] options = {Resource.getString("OK")};
        JDialog dialog = null;
        JOptionPane pane = new JOptionPane(str,
           JOptionPane.WARNING_MESSAGE,
            JOptionPane.YES_NO_OPTION,
            null,
            options);

        dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);

        pane.getValue();
    }
    /**
     * 予約起動設定の表示文字列を取得する。
     * @param sc 予約起動設定
     * @return 状態の表示文字列
     */
    private String getDispLaunchTimeStr(ScheduleDate sc) {
        // The row text starts with the type word; for weekly, monthly and yearly it then gives
        // either the span set or the weekday, day or month it falls back to. Year, month name,
        // two-digit day and HH:MM follow. A null ScheduleDate or an unknown type yields "null".
        // With year 1999, month 11, date 9, hour 9 and minute 9, a Onetime entry reads "Onetime
        // 1999 December 09 09:09", because Calendar months start at 0.
        StringBuffer sb = new StringBuffer();
        if (sc != null) {
            switch (sc.getType()) {
            case 1: // Onetime
                sb.append("Onetime ");
                sb.append(sc.get(Calendar.YEAR) + " ");
                sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                sb.append(paddingZero(sc.get(Calendar.HOUR_OF_DAY), 2) + ":");
                sb.append(paddingZero(sc.get(Calendar.MINUTE), 2));
                break;
            case 2: // Everyday
                sb.append("Everyday ");
                sb.append(sc.get(Calendar.YEAR) + " ");
                sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                sb.append(paddingZero(sc.get(Calendar.HOUR_OF_DAY), 2) + ":");
                sb.append(paddingZero(sc.get(Calendar.MINUTE), 2));
                break;
            case 4: // Week
                sb.append("Every ");
                // Spanset設定時とそうでないときで表示処理を分ける。
                if ((sc.getSpanSet() != null) && (sc.getSpanSet().length > 0)) {
                    sb.append(getDispSpanSetStr(sc.getType(), sc.getSpanSet()) + " ");
                } else {
                    sb.append(getWeekStr(sc.get(Calendar.DAY_OF_WEEK)) + " ");
                }
                sb.append(sc.get(Calendar.YEAR) + " ");
                sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                sb.append(paddingZero(sc.get(Calendar.HOUR_OF_DAY), 2) + ":");
                sb.append(paddingZero(sc.get(Calendar.MINUTE), 2));
                break;
            case 8: // Month
                sb.append("Every ");
                // Spanset設定時とそうでないときで表示処理を分ける。
                if ((sc.getSpanSet() != null) && (sc.getSpanSet().length > 0)) {
                    sb.append(getDispSpanSetStr(sc.getType(), sc.getSpanSet()) + " ");
                } else {
                    sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                }
                sb.append("of month ");
                sb.append(sc.get(Calendar.YEAR) + " ");
                sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                sb.append(paddingZero(sc.get(Calendar.HOUR_OF_DAY), 2) + ":");
                sb.append(paddingZero(sc.get(Calendar.MINUTE), 2));
                break;
            case 16: // Year
                sb.append("Every ");
                // Spanset設定時とそうでないときで表示処理を分ける。
                if ((sc.getSpanSet() != null) && (sc.getSpanSet().length > 0)) {
                    sb.append(getDispSpanSetStr(sc.getType(), sc.getSpanSet()) + " ");
                } else {
                    sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                }
                sb.append(sc.get(Calendar.YEAR) + " ");
                sb.append(getMonthStr(sc.get(Calendar.MONTH)) + " ");
                sb.append(paddingZero(sc.get(Calendar.DATE), 2) + " ");
                sb.append(paddingZero(sc.get(Calendar.HOUR_OF_DAY), 2) + ":");
                sb.append(paddingZero(sc.get(Calendar.MINUTE), 2));
                break;
            // Types other than 1, 2, 4, 8 and 16 have no display form and show "null".
            default:
                sb.append("null");
                break;
            }
        } else {
            sb.append("null");
        }
        return sb.toString();
    }
    /**
     * 種類別のSpansetに対する文字列
     * @param dateType 種類
     * @param a Spanset
     * @return 種類別の文字列
     */
    private String getDispSpanSetStr(int dateType, int[] a) {
        // Weekly values index weekStr 1-based and yearly values index monthStr 0-based, matching
        // how getSpanSetString writes them; both are joined with commas. Monthly values are
        // compressed: a run of three or more consecutive days prints as first-last, and a run of
        // two prints both days, so {1,2,3,5} yields "01-03,05". Run detection needs ascending
        // input, which parseSpanSet provides. An unknown type returns the text built so far.
        String s = new String("");
        int tmpi = -1;
        int repetition = 0; //繰り返しの回数
        // comFlag is set when a monthly value starts or extends a run, telling the comma step at
        // the end of the iteration to skip once; a value that breaks a run leaves it false, so a
        // comma follows the flushed run.
        boolean comFlag = false; //連番中にカンマを付加しないためのフラグ
        
        for (int i = 0; i < a.length; i++) {
            switch (dateType) {
                case 4: // Week
                    s += weekStr[a[i] - 1]; // 0 -- 6
                    break;
                case 8: // Month
                    // tmpi is the first day of the current run and repetition is its length; tmpi
                    // of -1 means no run has started.
                    if (tmpi == -1) {
                        tmpi = a[i];
                        repetition = 1;
                        comFlag = true;
                    } else {
                        // 連番チェック
                        if ((tmpi + repetition) == a[i]) {
                            repetition++;
                            comFlag = true;
                        } else {
                            // 連番が途切れたところで、数字の表示方法を決定。繰り返し文字列を追加
                            if (repetition == 1) {
                                s += paddingZero(tmpi, 2);
                            } else if (repetition == 2) {
                                s += paddingZero(tmpi, 2) + "," + paddingZero(tmpi + 1, 2);
                            } else {
                                s += paddingZero(tmpi, 2) + "-" + paddingZero((tmpi + (repetition - 1)), 2);
                            }
                            //次の連番のためリセット。
                            tmpi = a[i];
                            repetition = 1;
                            // 連番途切れの場合、,追加
                            if (i == a.length - 1) {
                                s += ",";
                            }
                        }
                    }
                    //終端処理
                    if (i == a.length - 1) {
                        if (repetition == 1) {
                            s += paddingZero(tmpi, 2);
                        } else if (repetition == 2) {
                            s += paddingZero(tmpi, 2) + "," + paddingZero(tmpi + 1, 2);
                        } else {
                            s += paddingZero(tmpi, 2) + "-" + paddingZero((tmpi + (repetition - 1)), 2);
                        }
                    }
                    break;
                case 16: // Year
                    s += monthStr[a[i]]; // 0 -- 11
                    break;
                default:
                    return s;
            }
            if (i < a.length - 1) {
                if (comFlag == true) {
                    comFlag = false;
                } else {
                    s += ",";
                }
            }
        }
        return s;
    }
    /**
     * 曜日を取得する
     * @param i 曜日番号
     * @return 曜日
     */
    private String getWeekStr(int i) {
        // Maps Calendar.DAY_OF_WEEK values (SUNDAY is 1) to full names. Any other value gives
        // null, which string concatenation in the caller shows as "null".
        String s = null;
        switch(i) {
            case Calendar.SUNDAY:
                s = "Sunday";
                break;
            case Calendar.MONDAY:
                s = "Monday";
                break;
            case Calendar.TUESDAY:
                s = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                s = "Wednesday";
                break;
            case Calendar.THURSDAY:
                s = "Thursday";
                break;
            case Calendar.FRIDAY:
                s = "Friday";
                break;
            case Calendar.SATURDAY:
                s = "Saturday";
                break;
            default:
                s = null;
        }
        return s;
    }
    
    /**
     * 月を取得する
     * @param i 月番号
     * @return 月
     */
    private String getMonthStr(int i) {
        // Maps Calendar.MONTH values 0 to 11 to full names. Out-of-range values give null, which
        // the caller's concatenation shows as "null".
        String s = null;
        switch(i) {
            case Calendar.JANUARY:
                s = "January";
                break;
            case Calendar.FEBRUARY:
                s = "February";
                break;
            case Calendar.MARCH:
                s = "March";
                break;
            case Calendar.APRIL:
                s = "April";
                break;
            case Calendar.MAY:
                s = "May";
                break;
            case Calendar.JUNE:
                s = "June";
                break;
            case Calendar.JULY:
                s = "July";
                break;
            case Calendar.AUGUST:
                s = "August";
                break;
            case Calendar.SEPTEMBER:
                s = "September";
                break;
            case Calendar.OCTOBER:
                s = "October";
                break;
            case Calendar.NOVEMBER:
                s = "November";
                break;
            case Calendar.DECEMBER:
                s = "December";
                break;
            default:
                s = null;
        }
        return s;
    }

    /**
     * 予約起動文字列を制限数にて作成する。
     * @param s プロパティ文字列
     * @return 配列作成文字列
     */
    private String[] getStringsFromProperty(String s) {
        // Returns exactly launchTimeMax slots, each cut at the next ';'. An empty segment, or a
        // slot past the end of the text, becomes "null". Segments beyond launchTimeMax, and text
        // after the last ';', are dropped. With a maximum of 4, "1@1999/11//9/9/9;;4@//2//2/2;"
        // gives {"1@1999/11//9/9/9", "null", "4@//2//2/2", "null"}.
        String[] a = new String[launchTimeMax];
        int j;
        
        for (int i = 0; i < launchTimeMax; i++) {
            if ((s != null) && (((j = s.indexOf(';')) != -1))) {
                if (j == 0) {
                    a[i] = "null";
                } else {
                    a[i] = s.substring(0, j);
                }
                s = s.substring(j+1);
            } else {
                a[i] = "null";
            }
        }
        return a;
    }
    /**
     * 表示用の文字列を配列の大きさにて設定する
     * @param s 予約時間
     * @return 規定数の配列文字列
     */
    private String[] getDispStringsFromProperties(String[] s) {
        // Kept parallel to s. Each row is the display text of the parsed slot, and a "null" slot,
        // which fails to parse, shows as "null".
        String[] a = new String[s.length];
        
        for (int i = 0; i < s.length; i++) {
            a[i] = getDispLaunchTimeStr(getScheduleDateFromProperty(s[i]));
        }
        return a;
    }

    /**
     * GUI部品の予約起動の設定
     * @param i プロパティの番号
     */
    private void insertLaunchTime(int i) {
        // Loads slot i into the edit fields. The type combo is set and the span-set list data
        // replaced first, so the saved selection, applied last, is not cleared by those resets. A
        // slot that fails to parse gives a null ScheduleDate; the resulting exception lands in the
        // catch, which shows an empty Onetime entry. An unknown type returns with the fields
        // unchanged.
        try {
            ScheduleDate sd = getScheduleDateFromProperty(launchTimesStr[i]);
            switch (sd.getType()) {// Setting
            case 1:
                dateType.setSelectedIndex(0); // Onetime
                // 以下spanSetの操作可能を制御
                spanSetList.setEnabled(false);
                spanSetList.setSelectedIndices(new int[0]);
                break;
            case 2:
                dateType.setSelectedIndex(1); // Everyday
                // 以下spanSetの操作可能を制御
                spanSetList.setEnabled(false);
                spanSetList.setSelectedIndices(new int[0]);
                break;
            case 4:
                dateType.setSelectedIndex(2); //Week_of_
                // 以下spanSetの操作可能を制御
                spanSetList.setListData(fullWeekStr);
                spanSetList.setEnabled(true);
                spanSetList.setSelectedIndices(new int[0]);
                break;
            case 8:
                dateType.setSelectedIndex(3); //Month_
                // 以下spanSetの操作可能を制御
                spanSetList.setListData(dayStr);
                spanSetList.setEnabled(true);
                spanSetList.setSelectedIndices(new int[0]);
                break;
            case 16:
                dateType.setSelectedIndex(4); // Year_
                // 以下spanSetの操作可能を制御
                spanSetList.setListData(fullMonthStr);
                spanSetList.setEnabled(true);
                spanSetList.setSelectedIndices(new int[0]);
                break;
            default:
                return;
            }
            // launchTimeM rows 0 to 11 line up with Calendar months, so the stored month index
            // selects the combo row directly.
            launchTimeY.setText(String.valueOf(sd.get(Calendar.YEAR)));
            launchTimeM.setSelectedIndex(sd.get(Calendar.MONTH));
            launchTimeD.setText(String.valueOf(sd.get(Calendar.DATE)));
            launchTimeH.setText(String.valueOf(sd.get(Calendar.HOUR_OF_DAY)));
            launchTimeMin.setText(String.valueOf(sd.get(Calendar.MINUTE)));
            
            // Weekly and monthly span sets are stored 1-based and are turned back into 0-based
            // list rows; for example, stored 2,4 selects Monday and Wednesday in fullWeekStr.
            // Yearly values are already row numbers.
            if ((sd.getSpanSet() != null) && (sd.getSpanSet().length > 0)) {
                int[] a = sd.getSpanSet();
                switch (sd.getType()) {
                case 4:
                case 8:
                    for (int j = 0; j < a.length; j++) {
                        --a[j]; // 0始まりに変換
                    }
                    break;
                case 16:
                    break;// Otherwise return
                default:
                     return;
                }

                spanSetList.setSelectedIndices(a);
            }
        } catch (Exception e) {
            // エラーは設定無しと同義にする。
            dateType.setSelectedIndex(0);
            launchTimeY.setText("");
            launchTimeM.setSelectedIndex(0);
            launchTimeD.setText("");
            launchTimeH.setText("");
            launchTimeMin.setText("");
        }
    }

    /**
     * GUI部品を基に起動時間の設定。
     * @param i 起動日設定リストの場所
     */
    private void setLaunchTime(int i) {
        // 準備
        StringBuffer stb = new StringBuffer();
        // Serializes the edit fields into slot previousIndex, not slot i, then loads slot i into
        // the fields; listener2 calls this after the selection has already moved. For example,
        // Monthly with year 1999, month row 0, day 15, hour 8, minute 30, and list rows 0 and 14
        // selected gives "8@1999/0//15/8/30/1,15".
        Calendar date = Calendar.getInstance();
        
        // A negative index means no row is selected; nothing is saved or loaded.
        if (i < 0) {
            return;
        }
        switch (dateType.getSelectedIndex()) {// Getting
        case 0: // Onetime
        case 1: // Everyday
        case 3: //Month_of
        // An empty year, day, hour or minute, or a day of 0, turns the previous slot into "null"
        // in both arrays. The empty checks come first, so parseInt only ever sees a non-empty day
        // text.
        case 4: //Year
            /*
             *	入力が不足している場合、未設定とする。
             */
            
            if ((launchTimeY.getText().length() == 0) || (launchTimeD.getText().length() == 0)
                || (Integer.parseInt(launchTimeD.getText()) == 0)
                || (launchTimeH.getText().length() == 0) || (launchTimeMin.getText().length() == 0)) {
                // 未設定とする
                stb.append("null");
                // 前回選択されていた項目へ反映
                if (previousIndex >= 0) {
                    launchTimesStr[previousIndex] = stb.toString();
                    dispLaunchTimesStr[previousIndex] = stb.toString();
                }
                launchTimes.repaint();
                // Slot i is loaded even on the incomplete-input path, so the fields show the newly
                // selected entry.
                insertLaunchTime(i);
                return;
            }

            /*
             *	設定作成
             */
            switch (dateType.getSelectedIndex()) { // 起動日種別
            case 1: //Everyday
                // Maps combo index to stored type: 1 to 2, 3 to 8, 4 to 16, and index 0 to 1.
                // Index 2 (weekly) is handled by its own branch.
                stb.append(String.valueOf(2) + "@");
                break;
            case 3: //Monthly
                stb.append(String.valueOf(8) + "@");
                break;
            case 4: //Yearly
                stb.append(String.valueOf(16) + "@");
                break;
            default: //Onetime
                stb.append(String.valueOf(1) + "@");
                break;
            }
            stb.append(launchTimeY.getText() + "/");
            stb.append(launchTimeM.getSelectedIndex() + "/");
            // The week field stays empty for these types; only the weekly branch fills it.
            stb.append("/"); // Week未使用
            stb.append(launchTimeD.getText() + "/");
            stb.append(launchTimeH.getText() + "/");
            stb.append(launchTimeMin.getText() + "/"); // Minute
            if ((spanSetList.getSelectedIndices() != null)
                    && (spanSetList.getSelectedIndices().length > 0)) {
                // getSpanSetString receives the combo index, not the stored type. It returns an
                // empty string for indices 0 and 1, whose list is disabled and cleared.
                stb.append(getSpanSetString(dateType.getSelectedIndex(), spanSetList.getSelectedIndices()));
            }
            break;
        case 2: // Week_of_
            /*
             *	入力が不足している場合、未設定とする。
             */
            if ((launchTimeY.getText().length() == 0) || (launchTimeD.getText().length() == 0)
                || (Integer.parseInt(launchTimeD.getText()) == 0)
                || (launchTimeH.getText().length() == 0) || (launchTimeMin.getText().length() == 0)) {
                // 未設定とする
                stb.append("null");
                // 前回選択されていた項目へ反映
                if (previousIndex >= 0) {
                    launchTimesStr[previousIndex] = stb.toString();
                    dispLaunchTimesStr[previousIndex] = stb.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(i);
                return;
            }
            /*
             *	設定作成
             */
            date.set(Calendar.YEAR, Integer.parseInt(launchTimeY.getText()));
            date.set(Calendar.MONTH, launchTimeM.getSelectedIndex());
            date.set(Calendar.DATE, Integer.parseInt(launchTimeD.getText()));
            date.set(Calendar.HOUR_OF_DAY, Integer.parseInt(launchTimeH.getText()));
            date.set(Calendar.MINUTE, Integer.parseInt(launchTimeMin.getText()));
            stb.append(String.valueOf(4) + "@");
            stb.append(launchTimeY.getText() + "/");
            stb.append(launchTimeM.getSelectedIndex() + "/");
            stb.append(String.valueOf(date.get(Calendar.DAY_OF_WEEK)) + "/");
            stb.append(launchTimeD.getText() + "/");
            stb.append(launchTimeH.getText() + "/");
            stb.append(launchTimeMin.getText() + "/"); // Minute
            if ((spanSetList.getSelectedIndices() != null) && (spanSetList.getSelectedIndices().length > 0)) {
                stb.append(getSpanSetString(dateType.getSelectedIndex(), spanSetList.getSelectedIndices()));
            }
            break;
        default:
            stb.append("null");
        }

        // 前回選択されていた項目へ反映
        if (previousIndex >= 0) {
            launchTimesStr[previousIndex] = stb.toString();
            dispLaunchTimesStr[previousIndex] = getDispLaunchTimeStr(getScheduleDateFromProperty(stb.toString()));
        }
        launchTimes.repaint();
        insertLaunchTime(i);
    }

    /**
     * プロパティを基にした日付設定を行う。
     * @param s プロパティ文字列
     * @return 予約日の設定
     */
    private ScheduleDate getScheduleDateFromProperty(String s) {
        // local parameter
        int year = -1;
        // -1 marks a field left empty in the string; year, month, date and weekday then come from
        // cal.
        int month = -1;
        int week = -1;
        int date = -1;
        int hour = -1;
        int minute = -1;
        // cal starts at the current time and supplies the values for omitted fields.
        Calendar cal = Calendar.getInstance();
        ScheduleDate sd = null;
        int[] a = null;

        try {
            // The text before '@' is the type; the rest is split on '/'. Any failure returns null
            // from the catch, including a "null" slot with no '@', a non-numeric field, or a bad
            // span-set token.
            int pre = s.indexOf('@');
            int type = Integer.parseInt(s.substring(0, pre));
            int i2;
            int i3;

            sd = new ScheduleDate(type);
            i2 = pre + 1;
            i3 = s.indexOf('/', i2);
            if (i2 != i3) {
                year = Integer.parseInt(s.substring(i2, i3));
            }
            i2 = i3 + 1;
            i3 = s.indexOf('/', i2);
            if (i2 != i3) {
                month = Integer.parseInt(s.substring(i2, i3));
            }
            i2 = i3 + 1;
            i3 = s.indexOf('/', i2);
            if (i2 != i3) {
                week = Integer.parseInt(s.substring(i2, i3));
            }
            i2 = i3 + 1;
            i3 = s.indexOf('/', i2);
            if (i2 != i3) {
                date = Integer.parseInt(s.substring(i2, i3));
            }
            i2 = i3 + 1;
            i3 = s.indexOf('/', i2);
            if (i2 != i3) {
                hour = Integer.parseInt(s.substring(i2, i3));
            }
            i2 = i3 + 1;
            i3 = s.indexOf('/', i2);
            // The minute is the final field when no '/' follows it. An empty minute makes the else
            // branch parse text that is empty or starts with '/', which throws, so the whole slot
            // becomes null.
            if ((i3 != -1) && (i2 != i3)) {
                minute = Integer.parseInt(s.substring(i2, i3));
            } else {
                minute = Integer.parseInt(s.substring(i2));
            }
            // Anything after the minute's '/' is the span set; a trailing '/' with nothing after
            // it leaves the span set unset.
            if (i3 != -1) {
                i2 = i3 + 1;
                if (i2 != s.length()) {
                    a = parseSpanSet(s.substring(i2));
                }
            }

            // setting
            if (year != -1) {
                cal.set(Calendar.YEAR, year);
            }
            if (month != -1) {
                cal.set(Calendar.MONTH, month);
            }
            /*
             *	30日以下の月のチェック処理。
             */
            if (date != -1) {
                // If the date exceeds the length of cal's month, cal's month is advanced by one
                // before the date is set; for example, date 31 against April puts cal at May 31
                // rather than rolling to May 1. This only affects the month and weekday taken from
                // cal.
                switch (cal.get(Calendar.MONTH)) {
                case Calendar.APRIL:
                case Calendar.JUNE:
                case Calendar.SEPTEMBER:
                case Calendar.NOVEMBER:
                    if (date > 30) {
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                    }
                    break;
                case Calendar.FEBRUARY:
                    int num = cal.get(Calendar.YEAR);

                    // Gregorian leap rule: a year is a leap year when divisible by 4 and not by
                    // 100, unless also divisible by 400. A leap February accepts day 29; other
                    // Februaries accept up to 28.
                    if (((num % 4) == 0) && (((num % 100) != 0) || ((num % 400) == 0))) {
                        if (date > 29) {
                            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        }
                    } else if (date > 28) {
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                    }
                    break;
                default:
                }
                cal.set(Calendar.DATE, date);
            }
            
            if (hour != -1) {
                cal.set(Calendar.HOUR_OF_DAY, hour);
            }
            if (minute != -1) {
                cal.set(Calendar.MINUTE, minute);
            }
                
            // Setting DAY_OF_WEEK after the date moves cal within the week, so an explicit week
            // value overrides the weekday derived from the date.
            if (week != -1) {
                cal.set(Calendar.DAY_OF_WEEK, week);
            }
            
            //ScheduleDateに設定
            if (year != -1) {
                sd.set(Calendar.YEAR, year);
            } else {
                sd.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            }
            if (month != -1) {
                sd.set(Calendar.MONTH, month);
            } else {
                sd.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            }
            if (date != -1) {
                sd.set(Calendar.DATE, date);
            } else {
                sd.set(Calendar.DATE, cal.get(Calendar.DATE));
            }

            // The hour is copied as parsed, so an empty hour field arrives as -1. The minute is
            // always a parsed value, because an empty one throws above.
            sd.set(Calendar.MINUTE, minute);
            sd.set(Calendar.HOUR_OF_DAY, hour);
            if (week != -1) {
                sd.set(Calendar.DAY_OF_WEEK, week);
            } else {
                sd.set(Calendar.DAY_OF_WEEK, cal.get(Calendar.DAY_OF_WEEK));
            }
            if (a != null) {
                sd.setSpanSet(a);
            }
        } catch (Exception e) {
            // パラメータエラーはnullを戻す。
            return null; 
        }
        return sd;
    }
    /**
     * SpanSetに対する文字列を取得する。
     * @param type 起動日種別の選択番号
     * @param a SpanSet
     * @return SpanSet文字列
     */
    private String getSpanSetString(int type, int[] a) {
        // type is the date-type combo index. Rows are written 1-based except for index 4 (yearly),
        // which keeps 0-based month rows: weekly rows 1,3 give "2,4", and yearly rows 0,11 give
        // "0,11". Index 0 or 1, or a null or empty array, gives an empty string.
        String s = new String("");

        if ((type == 0) || (type == 1) || (a == null)
            || (a.length == 0)) {
            return new String("");
        }
        
        for (int i = 0; i < a.length; i++) {
            if (type == 4) {
                s += String.valueOf(a[i]);
            } else {
                s += String.valueOf(a[i] + 1);
            }
            if (i < a.length - 1) {
                s += ",";
            }
        }
        
        return s;
    }
    /**
     * SpanSetの配列へ変換する。
     * @param s 半角SpanSet文字列
     * @return 昇順に並べたSpanSet
     */
    private int[] parseSpanSet(String s) {
        // 準備
        if ((s == null) || (s.length() == 0)) {
            // Null or empty text gives null, and the caller then sets no span set on the
            // ScheduleDate.
            return null;
        }
        // StringTokenizer skips empty tokens, so "1,,3" yields two values; a non-numeric token
        // throws NumberFormatException to the caller.
        StringTokenizer st = new StringTokenizer(s, ","); //デリミタ,
        int[] a = new int[st.countTokens()]; // SpanSetの個数に保持
        for (int i = 0; i < a.length; i++) {
            a[i] = Integer.parseInt(st.nextToken()); // Integerへ変換し、配列に格納
        }
        // 並び替え
        for (int i = 0; i < a.length - 1; i++) {
            // Each outer pass swaps smaller later values into a[i], leaving the minimum of a[i..]
            // there; "5,1,3" becomes {1,3,5}. The run compression in getDispSpanSetStr relies on
            // this ascending order.
            for (int j = i; j < (a.length - 1); j++) {
                int k;
                
                if (a[j + 1] < (k = a[i])) {
                    a[i] = a[j + 1];
                    a[j + 1] = k;
                }
            }
        }
        return a;
    }

    /**
     * 不足桁をゼロで補う関数。
     * @param a 整数
     * @param d 桁数
     * @return 不足桁を補った文字列
     */
    private static String paddingZero(int a, int d) {
        // Left-pads the decimal text with zeros to d characters: (7, 2) gives "07". Longer text
        // such as (123, 2) is returned whole, and a minus sign counts toward the width, so (-1, 2)
        // stays "-1".
        String str = "" + a;
        String zeroPad = "";
        int len = str.length();

        // 上位桁が溢れている場合は除去しない
        if (len >= d) {
            return str;
        }

        for (int i = 0; i < (d - len); i++) {
            zeroPad = zeroPad.concat("0");
        }
        return zeroPad.concat(str);
    }
  
} // class AppPropApplicationSetupTab
