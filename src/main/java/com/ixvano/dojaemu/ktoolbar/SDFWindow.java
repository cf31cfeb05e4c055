/*
 * Builds a Swing dialog that lists SDF settings as Yes/No radio pairs, a checkbox or text fields,
 * reading current values through SDF's static accessors. The set button writes the values back and
 * hands an SDF to the parent window to parse and save. Rows come from the sdfArray table. A row is
 * hidden when its AppType mask lacks the flag derived from the ADF's AppType, or when it is a
 * FeliCa row and the FeliCa emulation setting is 4. Rows map to SDF storage by position through
 * two counters, one for boolean items and one for strings, so the constructor and set() must
 * advance them identically, hidden rows included.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class SDFWindow extends AbstractWindow {
    /**
     * Window size bounds applied at the end of the constructor: width is raised to at least 480
     * pixels and height is capped at 620, and the scroll pane shows any rows that do not fit.
     */
    private final static int FRAME_WIDTH_MIN = 480;
    private final static int FRAME_HEIGHT_MAX = 620;
    private static final int TEXT_WIDTH = 28;
    

    /**
     * Shade painted behind every second visible row (lineNum 1, 3, 5 ...), derived from
     * centerPanel's background by backColor.
     */
    private Color evenNumColor;
    private JPanel centerPanel;

    /**
     * Column positions within each sdfArray row: label text, input component, FeliCa attribute, a
     * value slot that is null in every row, and the AppType mask.
     */
    private final int IDX_DISP = 0;
    private final int IDX_COMP = 1;
    private final int IDX_ATTR = 2;
    private final int IDX_VAL = 3;
    private final int IDX_SET = 4;

    /**
     * Attributes are compared with equals, so any Integer of the same value matches. Rows tagged
     * ATTR_FELICA are hidden when felicaEmuDiv is 4.
     */
    private final Integer ATTR_UNDEF = new Integer(0);
    private final Integer ATTR_FELICA = new Integer(1);
    
    /*AppType*/
    private static final int OF = 0x20;	    //FullApp
    private static final int FM = 0x10;	    //FullApp,MiniApp
    private static final int OM = 0x08;	    //MiniApp
    private static final int DJ = 0x04;	    //no AppType
    private static final int JL = 0x02;	    //JavaLib
    private static final int JN = 0x01;	    //JavaLib + NativeLib

    /**
     * Replaced by getAppFlag in the constructor before any row is filtered.
     */
    private int flagType = 0x20;
    
    /**
     * One row per setting, in the order used to walk SDF's positions: radio and checkbox rows take
     * boolean positions and text rows take string positions. Inserting or reordering rows
     * therefore shifts every later mapping. Rows with mask 0 (skip-confirm, app ID, lib ID) are
     * never shown, since 0 & flagType is 0, yet they still advance their counter.
     */
    private Object[][] sdfArray = {
	{Resource.getString("DISP_GET_PRIVATE_INFO")	
	 , new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|OM|DJ|JL|JN)},

	{Resource.getString("DISP_USE_MAILER")	
	 , new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|OM|DJ|JL|JN)},

	{Resource.getString("DISP_MESSAGE_APP"),
	 	new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ|JL|JN)},

	{Resource.getString("DISP_SET_PHONE_THEME"),
	 	new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|OM|DJ|JL|JN)},

	{Resource.getString("DISP_SET_LAUNCH_TIME"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ)},

	{Resource.getString("DISP_GET_LOCATION_INFO"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|OM|DJ|JL|JN)},
	
	{Resource.getString("DISP_USE_BLUETOOTH"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ|JL|JN)},
	
	{Resource.getString("DISP_LAUNCH_BY_DTV"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ)},
	
	{Resource.getString("DISP_USE_FELICA_ONLINE"),
	 new JRadioButton("Yes")
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|OM|DJ)},
	
	{Resource.getString("DISP_USE_FELICA_OFFLINE"),
	 new JRadioButton("Yes")
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|OM|DJ)},
	
	{Resource.getString("DISP_USE_FELICA_RW"),
	 new JRadioButton("Yes")
	 , ATTR_FELICA, null
	  , new Integer(OF|FM|OM|DJ)},
	
	{Resource.getString("DISP_USE_OPENGL"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ|JL|JN)},

	{Resource.getString("DISP_USE_VOICE_INPUT"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ|JL|JN)},

	{Resource.getString("DISP_ALLOWED_HOST"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|OM|DJ|JL|JN)},
	
	{Resource.getString("DISP_DOWNLOAD_URL"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|OM|DJ)},
	
	{Resource.getString("DISP_IC_SERVICE_ID"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|OM|DJ)},
	
	{Resource.getString("DISP_USE_TCPUDP_PEER_CONNECTION"), new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},
	
	{Resource.getString("DISP_ALLOWED_TCP_HOST"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},
	
	{Resource.getString("DISP_LAUNCH_BY_SMS"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM)},
	
	{Resource.getString("DISP_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS"), new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|DJ)},
	
	{Resource.getString("DISP_DYNAMIC_CLASS_LOADER"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},
	
	{Resource.getString("DISP_REQUEST_MY_MENU"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},

	{Resource.getString("DISP_SKIP_CONFIRM"),
	 new JCheckBox("launch")
	 , ATTR_UNDEF, null
	 , new Integer(0)},

	{Resource.getString("DISP_APP_ID"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_UNDEF, null
	 , new Integer(0)},

	{Resource.getString("DISP_LIB_ID"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_UNDEF, null
	 , new Integer(0)},

	{Resource.getString("DISP_ALLOWED_LAUNCHER_APP"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM)},
	
	{Resource.getString("DISP_FELICA_SYSTEM_INFO"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|DJ)},
	
	{Resource.getString("DISP_FELICA_AREA_INFO"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|DJ)},
	
	{Resource.getString("DISP_FELICA_COLLATE_INFO"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|DJ)},
	
	{Resource.getString("DISP_CAPTURE_RAW_IMAGE"), new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},
	
	{Resource.getString("DISP_FELICA_MENU_INFO"),
	 new JTextField("", TEXT_WIDTH)
	 , ATTR_FELICA, null
	 , new Integer(OF|FM|OM)},
	
	{Resource.getString("DISP_REQUEST_PAY_PER_VIEW"), new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM|JL|JN)},
	
	{Resource.getString("DISP_USE_ATF"),
	 new JRadioButton("Yes")
	 , ATTR_UNDEF, null
	 , new Integer(OF|FM)}
    };

    /**
     * Read once when the window is created. Here only the value 4 changes behaviour, by hiding
     * rows tagged ATTR_FELICA.
     */
    private final int felicaEmuDiv = JAMManager.getFeliCaEmuDiv();

    private JScrollPane scrollPane;
    

    SDFWindow(MainWindow parent, SDF sdf, ADF adf) {
	super(parent, Resource.getString("SDF_WINDOW_TITLE"));
	addWindowListener();

	// A missing or empty AppType maps to DJ, and an unrecognised one maps to OF; see getAppFlag.
	String value = adf.getProperty("AppType");
	flagType = getAppFlag(value);

	Container contents = this.getContentPane();
	contents.setLayout(new BorderLayout());
	JButton jbSet = new JButton(Resource.getString("SET"));
	JButton jbCancel = new JButton(Resource.getString("CANCEL"));
	
	jbSet.setActionCommand("set");
	jbCancel.setActionCommand("cancel");
	
	ActionDispatcher listener = new ActionDispatcher(this);
	jbSet.addActionListener(listener);
	jbCancel.addActionListener(listener);

	centerPanel = new JPanel();

	JPanel southPanel = new JPanel();
	southPanel.add(jbSet);
	southPanel.add(jbCancel);
	
	// GUIを作成する
	int index1 = 0;
	int index2 = 0;
	int lineNum = 0;

	// 背景色の交互色を作成する
	backColor();

	for (int i = 0; i < sdfArray.length; i++) {
	    
	    // A row is skipped when its mask shares no bit with flagType, or when it is a FeliCa row
	    // and felicaEmuDiv is 4. The counters still advance exactly as for a shown row, so later
	    // rows keep their SDF positions.
	    if ((((Integer)sdfArray[i][IDX_SET]).intValue() & flagType) == 0
		|| (felicaEmuDiv == 4 && sdfArray[i][IDX_ATTR].equals(ATTR_FELICA))) {
		
		if ((sdfArray[i][IDX_COMP] instanceof JRadioButton)
		    || (sdfArray[i][IDX_COMP] instanceof JCheckBox)) {
		    // Boolean positions 14 and 20 are never used: an index1 of 13 becomes 15 after this
		    // step, and 19 becomes 21. The same jump appears in every branch here and in set().
		    if (index1 == 13 || index1 == 19) {
			index1++;
		    }
		    index1++;
		} else {
		    // Mirrors the shown-row branch, which skips string position 4: a 3 advances straight
		    // to 5.
		    if (index2 == 3) {
			index2 = index2 + 2;
		    } else {
			index2++;
		    }
		}
		continue;
	    }
	    
	    // パネル作成
	    JPanel bodyPanel = new JPanel();
	    GridBagLayout layoutManager = new GridBagLayout();
	    GridBagConstraints gridbagconstraints = new GridBagConstraints();
	    bodyPanel.setLayout(layoutManager);
	    gridbagconstraints.insets = new Insets(1, 12, 1, 12);
	    
	    // label of item
	    gridbagconstraints.gridx = 0;
	    gridbagconstraints.weightx = 1;
	    gridbagconstraints.anchor = GridBagConstraints.WEST;
	    bodyPanel.add(new JLabel((String)sdfArray[i][IDX_DISP]), gridbagconstraints);
	    
	    // Odd lineNum values get the alternate shade, so the second, fourth and later visible rows
	    // are striped however many rows were hidden before them.
	    if ((lineNum % 2) != 0) {
		bodyPanel.setBackground(evenNumColor);
	    }
	    
	    if (sdfArray[i][IDX_COMP] instanceof JRadioButton) {
		String value1 = new String(SDF.getDispItem(index1));
		
		// panel of value
		gridbagconstraints = new GridBagConstraints();
		// The group makes the table's Yes button and this new No button mutually exclusive. Only
		// the Yes button lives in sdfArray, so set() decides between true and false from its
		// isSelected alone.
		ButtonGroup group = new ButtonGroup();
		JRadioButton jb1 = new JRadioButton("No");
		
		group.add((JRadioButton)sdfArray[i][IDX_COMP]);
		if ((lineNum % 2) != 0) {
		    ((JRadioButton)sdfArray[i][IDX_COMP]).setBackground(evenNumColor);
		}
		
		group.add(jb1);
		if ((lineNum % 2) != 0) {
		    jb1.setBackground(evenNumColor);
		}

		// Any value other than YES in some letter case, an empty one included, selects No, so the
		// pair always starts with one button chosen.
		if (value1.toUpperCase().equals("YES")) {
		    ((JRadioButton)sdfArray[i][IDX_COMP]).setSelected(true);
		} else {
		    jb1.setSelected(true);
		}
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// value
		gridbagconstraints.anchor = GridBagConstraints.EAST;
		gridbagconstraints.gridx = 1;
		gridbagconstraints.insets = new Insets(1, 12, 1, 12);
		panel.add((JRadioButton)sdfArray[i][IDX_COMP]);
		panel.add(jb1);
		
		if ((lineNum % 2) != 0) {
		    panel.setBackground(evenNumColor);
		}
		bodyPanel.add(panel, gridbagconstraints);
		if (index1 == 13 || index1 == 19) {
		    index1++;
		}
		index1++;
	    } else if (sdfArray[i][IDX_COMP] instanceof JCheckBox) {
		String value1 = new String(SDF.getDispItem(index1));
		if ((lineNum % 2) != 0) {
		    ((JCheckBox)sdfArray[i][IDX_COMP]).setBackground(evenNumColor);
		}
		
		if (value1.toUpperCase().equals("YES")) {
		    ((JCheckBox)sdfArray[i][IDX_COMP]).setSelected(true);
		}

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		// value
		gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.anchor = GridBagConstraints.EAST;
		gridbagconstraints.gridx = 1;
		gridbagconstraints.insets = new Insets(1, 12, 1, 12);
		panel.add((JCheckBox)sdfArray[i][IDX_COMP]);
		
		if ((lineNum % 2) != 0) {
		    panel.setBackground(evenNumColor);
		}
		bodyPanel.add(panel, gridbagconstraints);

		if (index1 == 13 || index1 == 19) {
		    index1++;
		}
		index1++;
	    } else {
		// Shows the stored string for position index2 unchanged; set() trims it on the way back.
		String value2 = new String(SDF.getString(index2));
		gridbagconstraints = new GridBagConstraints();
		// value
		gridbagconstraints.gridwidth = -1;
		gridbagconstraints.anchor = GridBagConstraints.EAST;
		gridbagconstraints.gridx = 1;
		gridbagconstraints.insets = new Insets(1, 12, 1, 12);
		((JTextField)sdfArray[i][IDX_COMP]).setText(value2);
		if ( index2 == 3 ) {
		    // string index 4 is skipped
		    index2 = index2 + 2;
		} else {		    
		    index2++;
		}
		bodyPanel.add((JTextField)sdfArray[i][IDX_COMP], gridbagconstraints);
	    }
	    centerPanel.add(bodyPanel);
	    lineNum++;
	}

	// The grid needs one row per visible setting, a count known only after the loop, so the layout
	// is assigned here rather than when centerPanel is created.
	centerPanel.setLayout(new GridLayout(lineNum, 1));
	scrollPane = new JScrollPane(centerPanel, 
				     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	// Each arrow or wheel step moves the view 25 pixels.
	scrollPane.getVerticalScrollBar().setUnitIncrement(25);
	
	contents.add("Center", scrollPane);
	contents.add("South", southPanel);
	setResizable(false);
	// Makes the window displayable so that getPreferredSize below reflects the laid-out contents.
	addNotify();
	int frame_width = this.getPreferredSize().width;
	int frame_height = this.getPreferredSize().height;
	// For example, a preferred size of 400 x 900 becomes 480 x 620, while 600 x 500 is kept as it
	// is.
	frame_width = (frame_width > FRAME_WIDTH_MIN) ? frame_width: FRAME_WIDTH_MIN;
	frame_height = (frame_height < FRAME_HEIGHT_MAX) ? frame_height : FRAME_HEIGHT_MAX;
	this.setSize(frame_width, frame_height);
    }

    
    /* ボタン 設定 の処理 ******************************************************************/
    void set() {
	// Only the timestamp is put into newSdf directly. Every row's value goes through SDF's static
	// setters before newSdf is handed to the parent.
	SDF newSdf = new SDF();
	int index1 = 0;
	int index2 = 0;
	String tmpStr = null;
	for (int i = 0; i < sdfArray.length; i++) {
	    // Must match the constructor's skip test and counter steps exactly, or values land in the
	    // wrong SDF positions. Hidden rows write nothing, so their stored values stay as they
	    // were.
	    if ((((Integer)sdfArray[i][IDX_SET]).intValue() & flagType) == 0
		|| (felicaEmuDiv == 4 && sdfArray[i][IDX_ATTR].equals(ATTR_FELICA))) {
		if ((sdfArray[i][IDX_COMP] instanceof JRadioButton) || (sdfArray[i][IDX_COMP] instanceof JCheckBox)){
		    if (index1 == 13 || index1 == 19) {
			index1++;
		    }
		    index1++;
		} else {
		    if (index2 == 3) {
			index2 = index2 + 2;
		    } else {
			index2++;
		    }
		}
		continue;
	    }

	    if (sdfArray[i][IDX_COMP] instanceof JRadioButton) {
		if (((JRadioButton)sdfArray[i][IDX_COMP]).isSelected()) {
		    // Each visible radio row writes either outcome, so an unselected Yes stores false
		    // instead of leaving the old value.
		    SDF.setDispItem(index1, true);
		} else {
		    SDF.setDispItem(index1, false);
		}

		if (index1 == 13 || index1 == 19) {
		    index1++;
		}
		index1++;
	    } else if (sdfArray[i][IDX_COMP] instanceof JCheckBox) {
		if (((JCheckBox)sdfArray[i][IDX_COMP]).isSelected()) {
		    SDF.setDispItem(index1, true);
		} else {
		    SDF.setDispItem(index1, false);
		}

		if (index1 == 13 || index1 == 19) {
		    index1++;		  
		}
		index1++;
	    } else {
		tmpStr = null;
		// Surrounding whitespace is dropped before storing. getBytes() with no argument encodes
		// with the platform default charset, and an empty field stores an empty array.
		tmpStr = ((JTextField)sdfArray[i][IDX_COMP]).getText().trim();
		SDF.setString(index2, tmpStr.getBytes());
		if ( index2 == 3 ) {
		    // string index 4 is skipped
		    index2 = index2 + 2;
		} else {		    
		    index2++;
		}		
	    }
	}

	// One timestamp is taken and given to both newSdf and SDF.setLmd, so the two carry the same
	// value.
	String lmd = getDate();
	newSdf.setDispProperty(SDFProperty.LMD, lmd);
	SDF.setLmd(lmd.getBytes());
	parent.parseSDF(newSdf);
	// A message is printed only when saveSdf returns 0. The window is closed afterwards whatever
	// the result.
	if(parent.saveSdf(newSdf) == 0) {
	    System.out.println(Resource.getString("UPDATE_SDF"));
	}

	parent.closeWindow(this);
    }

    
    /* ボタン キャンセル の処理 ************************************************************/
    void cancel() {
	// Leaves SDF's stored values untouched, since only set() writes them; whatever was typed or
	// chosen in the components is dropped with the window.
	parent.closeWindow(this);
    }

    
    /* 現在の時間を取得 ***********************************************************************/
    private String getDate() {
	// Produces a 14-digit, 24-hour stamp ordered year, month, day, hour, minute, second, using the
	// locale from Environment.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Environment.getLocale());

	Date dat = new Date();
	return sdf.format(dat);
    }
    
    /* 交互色の作成 ***************************************************************************/
    void backColor() {
	// If any channel of the panel background is above 220, all three drop by 35; otherwise, if any
	// is below 70, all rise by 70; otherwise all rise by 13. For example, (238, 238, 238) becomes
	// (203, 203, 203) and (100, 120, 140) becomes (113, 133, 153).
	Color color = centerPanel.getBackground();
	int red, green, blue;

	red = color.getRed();
	green = color.getGreen();
	blue = color.getBlue();
	
	if (red > 220 || green > 220 || blue > 220) {
	    red = red - 35;
	    green = green - 35;
	    blue = blue - 35;
	} else if (red < 70 || green < 70 || blue < 70) {
	    red = red + 70;
	    green = green + 70;
	    blue = blue + 70;
	} else {
	    red = red + 13;
	    green = green + 13;
	    blue = blue + 13;
	}
	evenNumColor = new Color(red, green, blue);

    }

    /* Indexを指定して、String配列からString文字列を取得する *************************************************/
    private String getToken(String string, String delim, int index) {

	// Returns the zero-based index-th token, splitting on any character in delim and skipping
	// empty tokens as StringTokenizer does. For example, getToken("a=b=c", "=", 1) gives "b",
	// while an index past the last token, or a negative index, gives null.
	StringTokenizer st = new StringTokenizer(string, delim);
	int len = st.countTokens();

	int i = 0;
	while(st.hasMoreElements()) {
	    String s = st.nextToken();
	    if (i > index) {
		break;
	    }
	    if (i == index) {
		return s;
	    }
	    i++;
	}
	return null;
    }


    /* AppTypeを取得し、対応する操作フラグを返す *********************************************************/
    private int getAppFlag(String value) {
	// Null or empty maps to DJ. Matching ignores case but needs the exact comma form with no
	// spaces, and either order is accepted for the two combined types. "FullApp, MiniApp", with a
	// space, is unrecognised and falls through to OF like any other unknown value.
	if (value == null || value.length() <= 0) {
	    return DJ;
	}
	
	String jam_app_type = value.toUpperCase();
	
	if (jam_app_type.equals("FULLAPP")) {
	    return OF;
	} else if (jam_app_type.equals("MINIAPP")) {
	    return OM;
	} else if (jam_app_type.equals("FULLAPP,MINIAPP")) {
	    return FM;
	} else if (jam_app_type.equals("MINIAPP,FULLAPP")) {
	    return FM;
	} else if (jam_app_type.equals("JAVALIB")) {
	    return JL;
	} else if (jam_app_type.equals("JAVALIB,NATIVELIB")) {
	    return JN;
	} else if (jam_app_type.equals("NATIVELIB,JAVALIB")) {
	    return JN;
	} else {
	    return OF;
	}	
    }
    

}
