/*
 * Shows one stored location entry (timestamp, accuracy level, latitude, longitude and datum) in a
 * fixed-size dialog and, once the user confirms, launches an application with those values as
 * parameters. The constructor turns the LocationEntry's parts into label text and hands both
 * buttons to an ActionDispatcher built on this window, using the commands "start" and "cancel",
 * which match the method names. start() fills a Hashtable under the string keys below, asks a
 * yes/no question, then passes the table to JAMManager along with the paths and settings read from
 * the parent MainWindow. parseStringDms builds the fixed-width coordinate strings that start()
 * sends.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class LocationConfirmWindow extends AbstractWindow {

    private final String ENTRY_ID_KEY = "entry-id";
    private final String TIMESTAMP_KEY = "timestamp";
    private final String ACCURACY_LEVEL_KEY = "level";
    private final String LATITUDE_KEY = "latitude";
    private final String LONGITUDE_KEY = "longitude";
    private final String DATUM_KEY = "datum";

    /**
     * Values sent under the level key in place of accuracy levels 1 to 3; any other level,
     * including "UNKNOWN", sends ACCURACY_UNKNOWN.
     */
    private final String ACCURACY_LEVEL_1 = "2147483647";
    private final String ACCURACY_LEVEL_2 = "299";
    private final String ACCURACY_LEVEL_3 = "49";
    private final String ACCURACY_UNKNOWN = "-1";
    
    private MainWindow parent = null;
    private LocationEntry entry = null;
    private int launchType = -1;

    private JButton startButton;
    private JButton cancelButton;

    
    private int locationEntryID = 0;
    private long locationInfoTimestamp = 0L;
    private int locationInfoLevel = 0;
    private String locationInfoLatitude = null;
    private String locationInfoLongitude = null;
    private int locationInfoDatum = 0;
    /**
     * Entry id sent under ENTRY_ID_KEY for every launch type except 13.
     */
    private int id = 0;

    LocationConfirmWindow(MainWindow parent, LocationEntry entry,
			  int launchType, int entryId) {
	
	super(parent, "");
	this.id = entryId;

	// Launch types 13 and 14 each get their own title; any other value gets the phonebook title.
	if(launchType == 13){
	    setTitle(Resource.getString("LOCATION_SELECT_WINDOW_TITLE"));
	} else if(launchType == 14){
	    setTitle(Resource.getString("LOCATION_IMAGE_SELECT_WINDOW_TITLE"));
	} else {
	    setTitle(Resource.getString("LOCATION_PHONEBOOK_WINDOW_TITLE"));
	}

	this.parent = parent;
	this.entry = entry;
	this.launchType = launchType;

	addWindowListener();

	JLabel timestamp = new JLabel(Resource.getString("LOCATION_INFO_TIMESTAMP") + " : ");
	JLabel level = new JLabel(Resource.getString("GPS_ACCURACY_LEVEL") + " : ");
	JLabel latitude = new JLabel(Resource.getString("GPS_LATITUDE") + " : ");
	JLabel longitude = new JLabel(Resource.getString("GPS_LONGITUDE") + " : ");
	JLabel datum = new JLabel(Resource.getString("GPS_DATUM_TYPE") + " : ");

	// The parts are joined exactly as the entry returns them, with no padding added here.
	String timeStampStr 
	    = entry.getTimeStampYearPart() + "/"
	    + entry.getTimeStampMonthPart() + "/"
	    + entry.getTimeStampDayPart() + " " 
	    + entry.getTimeStampHourPart() + ":"
	    + entry.getTimeStampMinutePart() + ":"
	    + entry.getTimeStampSecondPart() + "."
	    + entry.getTimeStampMilliSecondPart();

	JLabel timeStamp = new JLabel(timeStampStr);

	JLabel accuracyLevel = new JLabel(entry.getInfoLevel());


	String latHead = entry.getLatitudeHeadPart();
	String latDegree = entry.getLatitudeDegreePart();
	String latMinute = entry.getLatitudeMinutePart();
	String latSecond = entry.getLatitudeSecondPart();
	String latCentiSecond = entry.getLatitudeCentiSecondPart();

	if((latHead == null) || (latHead.length() == 0)){
	    latHead = "";
	}

	if((latDegree == null) || (latDegree.length() == 0)){
	    latDegree = "";
	} else {
	    latDegree = latDegree + ".";
	}

	if((latMinute == null) || (latMinute.length() == 0)){
	    latMinute = "";
	} else {
	    latMinute = latMinute + ".";
	}

	if((latSecond == null) || (latSecond.length() == 0)){
	    latSecond = "";
	} else {
	    latSecond = latSecond + ".";
	}

	if((latCentiSecond == null) || 
	   (latCentiSecond.length() == 0)){
	    latCentiSecond = "";
	}

	String latitudeStr = latHead + 
	    latDegree + latMinute + latSecond + latCentiSecond;

	String longHead = entry.getLongitudeHeadPart();
	String longDegree = entry.getLongitudeDegreePart();
	String longMinute = entry.getLongitudeMinutePart();
	String longSecond = entry.getLongitudeSecondPart();
	String longCentiSecond = entry.getLongitudeCentiSecondPart();

	if((longHead == null) || (longHead.length() == 0)){
	    longHead = "";
	}

	if((longDegree == null) || (longDegree.length() == 0)){
	    longDegree = "";
	} else {
	    longDegree = longDegree + ".";
	}

	if((longMinute == null) || (longMinute.length() == 0)){
	    longMinute = "";
	} else {
	    longMinute = longMinute + ".";
	}

	if((longSecond == null) || (longSecond.length() == 0)){
	    longSecond = "";
	} else {
	    longSecond = longSecond + ".";
	}

	if((longCentiSecond == null) || 
	   (longCentiSecond.length() == 0)){
	    longCentiSecond = "";
	}

	String longitudeStr = longHead + 
	    longDegree + longMinute + longSecond + longCentiSecond;

	JLabel latitudeLabel 
	    = new JLabel(" " + latitudeStr);
	JLabel longitudeLabel
	    = new JLabel(" " + longitudeStr);

	String labelStr = "";
	
	// 0: WGS84, 1: Tokyo datum
	if(Integer.parseInt(entry.getDatum()) == 0){
	    labelStr = Resource.getString("GPS_DATUM_WGS84");
	} else if(Integer.parseInt(entry.getDatum()) == 1){
	    labelStr = Resource.getString("GPS_DATUM_TOKYO");
	}
	JLabel datumLabel = new JLabel(" " + labelStr);
	
	startButton = new JButton(Resource.getString("LAUNCH_FROM_MINIWINDOW"));
	cancelButton = new JButton(Resource.getString("CANCEL"));
	
	Container contentPane = getContentPane();
	contentPane.setLayout(new FlowLayout());

	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();
	JPanel panel4 = new JPanel();

	// panel1 places panel2 (right-aligned captions) beside panel3 (left-aligned values). Rows pair
	// up by position, so both grids must receive their five rows in the same order.
	panel.setLayout(new BorderLayout());
	panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
	panel2.setLayout(new GridLayout(6, 1));
	panel3.setLayout(new GridLayout(6, 1));


	TitledBorder titledBorder = 
	    new TitledBorder(new EtchedBorder(), 
			     Resource.getString("LOCATION_INFO_CURRENT"));

	panel1.setBorder(titledBorder);

	panel2.add(getFlowPanel(timestamp, FlowLayout.RIGHT));
	panel2.add(getFlowPanel(level, FlowLayout.RIGHT));
	panel2.add(getFlowPanel(latitude, FlowLayout.RIGHT));
	panel2.add(getFlowPanel(longitude, FlowLayout.RIGHT));
	panel2.add(getFlowPanel(datum, FlowLayout.RIGHT));

	panel3.add(getFlowPanel(timeStamp, FlowLayout.LEFT));
	panel3.add(getFlowPanel(accuracyLevel, FlowLayout.LEFT));
	panel3.add(getFlowPanel(latitudeLabel, FlowLayout.LEFT));
	panel3.add(getFlowPanel(longitudeLabel, FlowLayout.LEFT));
	panel3.add(getFlowPanel(datumLabel, FlowLayout.LEFT));

	panel4.add(startButton);
	panel4.add(cancelButton);

	panel1.add(panel2);
	panel1.add(panel3);

	panel.add("North", panel1);
	panel.add("South", panel4);

	contentPane.add(panel);

	startButton.setActionCommand("start");
	cancelButton.setActionCommand("cancel");

	// The dispatcher is given this window, and the action commands set just above name the start
	// and cancel methods.
	ActionDispatcher dispatcher = new ActionDispatcher(this);

	startButton.addActionListener(dispatcher);
	cancelButton.addActionListener(dispatcher);

	setResizable(false);

	// pack runs after every component is added, so the fixed-size window fits its contents.
	pack();
    }

    void start(){

	Hashtable params = new Hashtable();

	// Launch type 13 sends no entry id; every other type sends the id passed to the constructor.
	if(launchType != 13){
	    params.put(ENTRY_ID_KEY, Integer.toString(id));
	}

	String timeStamp = entry.parseStringTimestamp();
	params.put(TIMESTAMP_KEY, timeStamp);

	String level = null;
	int levelType = 0;

	// "UNKNOWN" skips parsing, so levelType stays 0 and falls to the default branch. Any other
	// non-numeric level would throw NumberFormatException before the question is asked.
	if(entry.getInfoLevel().equals("UNKNOWN") == false){
	    levelType = Integer.parseInt(entry.getInfoLevel());
	}

	switch(levelType){
	case 1:
	    level = ACCURACY_LEVEL_1;
	    break;
	case 2:
	    level = ACCURACY_LEVEL_2;
	    break;
	case 3:
	    level = ACCURACY_LEVEL_3;
	    break;
	default:
	    level = ACCURACY_UNKNOWN;
	}

	params.put(ACCURACY_LEVEL_KEY, level);

	// A coordinate is left out of params, rather than sent empty, when parseStringDms returns
	// null.
	String latitude = parseStringDms(0);

	if(latitude != null){
	    params.put(LATITUDE_KEY, latitude);
	}

	String longitude = parseStringDms(1);

	if(longitude != null){
	    params.put(LONGITUDE_KEY, longitude);
	}


	String datum = entry.getDatum();

	// A datum of -1 is left out. Other numbers, including ones the constructor showed blank, are
	// still sent.
	if(Integer.parseInt(datum) != -1){
	    params.put(DATUM_KEY, datum);
	}

	// The dialog from createDialog is modal, so setVisible blocks and getValue is read only after
	// the user answers.
	JOptionPane pane 
	    = new JOptionPane(Resource.getString("LOCATION_FIRST_WNG"), 
			      JOptionPane.QUESTION_MESSAGE
			      ,JOptionPane.YES_NO_OPTION);
	JDialog dialog 
	    = pane.createDialog(this, Resource.getString("CONFIRM"));
	
	dialog.setResizable(false);
	dialog.setVisible(true);

	Object selectedValue = pane.getValue();
	
	// Only an Integer equal to YES_OPTION launches. Any other answer, or closing the question
	// dialog, leaves this window open with nothing sent.
	if(selectedValue instanceof Integer){
	    if(((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION){
		try {
		    // Params go through JAMManager.getParams, with the adf, jar, device, url and project
		    // settings taken from the parent at this moment.
		    JAMManager.invokeApplication(parent.getAdfPath(), parent.getJarPath(),
						 launchType, JAMManager.getParams(params),
						 parent.getDeviceName(),
						 parent.getAdfUrl(),
						 parent.getProjectNameForBytes(),
						 DebugTraceWindow.getDebugParam());
		    // These calls run only if invokeApplication returns normally. Any exception shows the
		    // launch error and keeps this window open so the user can retry.
		    parent.setEnabledDeviceMenu(false);
		    parent.closeWindow(this);
		} catch(Exception ex){
		    parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"),
				      this, JOptionPane.ERROR_MESSAGE);
		}
	    }
	}
    }
    
    void cancel(){
	parent.closeWindow(this);
    }
    
    // type 0: latitude, otherwise longitude
    private String parseStringDms(int type){
	String head = null;
	String degree = null;
	String minute = null;
	String second = null;
	String centiSecond = null;
	int longitudeDegree = 0;
	
	if(type == 0){
	    head = entry.getLatitudeHeadPart();
	    degree = entry.getLatitudeDegreePart();
	    minute = entry.getLatitudeMinutePart();
	    second = entry.getLatitudeSecondPart();
	    centiSecond = entry.getLatitudeCentiSecondPart();

	    if((degree == null) ||
	       (minute == null) ||
	       (second == null) ||
	       (centiSecond == null)){
		return null;
	    }

	    if(head == null){
		head = "N";
	    }

	    // Degrees under 10 drop their first character, so "05" becomes "5".
	    if(Integer.parseInt(degree) < 10){
		degree = degree.substring(1);
	    }

	    if(minute.length() == 1){
		minute = "0" + minute;
	    }

	    if(second.length() == 1){
		second = "0" + second;
	    }

	    if(centiSecond.length() == 1){
		centiSecond = "0" + centiSecond;
	    } else if(centiSecond.length() == 3){
		centiSecond = centiSecond.substring(0, 2);
	    }
		

	} else {
	    head = entry.getLongitudeHeadPart();
	    degree = entry.getLongitudeDegreePart();
	    minute = entry.getLongitudeMinutePart();
	    second = entry.getLongitudeSecondPart();
	    centiSecond = entry.getLongitudeCentiSecondPart();

	    if((degree == null) ||
	       (minute == null) ||
	       (second == null) ||
	       (centiSecond == null)){
		return null;
	    }

	    if(head == null){
		head = "E";
	    }

	    // Longitude degrees are parsed once and then trimmed by range. Under 10 drops two
	    // characters ("005" becomes "5"); under 100 drops one ("035" becomes "35"); 100 and up
	    // stay unchanged.
	    longitudeDegree = Integer.parseInt(degree);

	    if(longitudeDegree < 10){
		degree = degree.substring(2);
	    } else if(longitudeDegree < 100){
		degree = degree.substring(1);
	    }

	    if(minute.length() == 1){
		minute = "0" + minute;
	    }

	    if(second.length() == 1){
		second = "0" + second;
	    }

	    if(centiSecond.length() == 1){
		centiSecond = "0" + centiSecond;
	    } else if(centiSecond.length() == 3){
		centiSecond = centiSecond.substring(0, 2);
	    }
	}

	return head + degree + "." + minute  + "." + second + "." + centiSecond;
    }

    /**
     * Wraps the component in its own FlowLayout panel so it keeps its preferred size and the given
     * alignment, instead of being stretched to fill the GridLayout cell.
     */
    private JPanel getFlowPanel(JComponent comp, int align){
	JPanel panel =  new JPanel();
	panel.setLayout(new FlowLayout(align));
	panel.add(comp);
	return panel;
    }
}
