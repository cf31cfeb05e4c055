package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class has the responsibility to set up the limited value of resources.
 *
 * Launch time types: 1 Onetime, 2 Daily, 4 Weekly, 8 Monthly, 16 Yearly.
 * ScheduleDate fields: 1 year, 2 month, 5 day of month, 7 day of week, 11 hour, 12 minute.
 */
class LimitWindow extends AbstractWindow {

	/**
	 * In order to get default value
	 */
	private int maxPhoneBook = 10;
	private int maxGroup = 10;

	//projectSetting load here if setting is there
	private Setting projectSetting;

	//The maximum number of entry is 6.
    private final int MAX_ENTRY = 6;

    private final int MAX_PARAM = 36;
    
    // the max value "2147483647" with 10 characters
    private final int MAX_INT_LEN = 10;
    
    // The maximum number of digits of the X-DCM-Move value
    private final int MAX_X_DCM = 4;

    //The initial value of the maximum number of activation
	private int LAUNCH_TIME_MAX = 4; 
	
	/**
	 * Used when sound3dResource is absent or unparsable; MAX_3D_RESOURCE is the upper clamp.
	 */
	private final int DEFAULT_3D_RESOURCE = 4;
	private final int MAX_3D_RESOURCE = 8;
	
	/**
	 * Used only when dtvScheduleMax is absent from the project setting.
	 */
	private final int DEFAULT_DTV_SCHEDULE_MAX = 50;

	private final int DEFAULT_ACCELERATION_MAX = 20;
    
    /**
     * Used when cameraFrameRate is absent, and also when a rate is out of range or unparsable.
     */
    private final int DEFAULT_CAMERA_FRAME_RATE = 15;
    
	//dateType text
	private String [] dateTypeStr = {"ONETIME", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};

	//monthStr text
	private String [] monthStr = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
								  "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	//weekStr text
	private String [] weekStr = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

	//For the maximum number of outgoing mail
	private JTextField maxSentMail;

	//For the maximum number of an incoming mail
	private JTextField maxReceivedMail;

	//For the number of entries of phone book
	private JTextField maxPhoneBookEntry;

	//For the number of entries of a group
	private JTextField maxGroupEntry;

	//For the number of the maximum storage of DTV's schedule 
	private JTextField maxDTVScheduleEntry;

	//For the number accumulate a maximum of acceleration sensor data 
	private JTextField maxAccelerationSensorEntry;
	
	//For the setting of the activation date of Launch Time
	private JComboBox dateType;

	//For the setting of the activation year of Launch Time.
	//JTextField is only available.
	private JTextField launchTimeY;

	//For the setting of the activation month of Launch Time
	private JComboBox launchTimeM;

	//For the setting of the activation week of the Launch Time
	private JComboBox launchTimeW;

	//For the setting of the activation day of Launch Time
	private JTextField launchTimeD;

	//For the setting of the activation hour of Launch Time
	private JTextField launchTimeH;

	//For the setting of the activation minute of Launch Time
	private JTextField launchTimeMin;

	//The list of Launch Time
	private JList launchTimes;

	//For the set up strings of the activation time of Launch Time 
	private String [] launchTimesStr;
	
	//strings of the activation time of Launch Time
	private String [] dispLaunchTimesStr;

	//previous set item index of launchTimesStr
	private int previousIndex;
	
	//Possibility of HTTPHeader link 
	private JCheckBox linkHttpHeader;
	
	//The value under X-DCM-Move (up to 4 digits)
	private JTextField xDcmMoveVal;
	
	//If the elapsed information is attached to application
	private JCheckBox isMovedCheck;
	
	//If the elapsed information becomes attached in another terminal
	private JCheckBox otherTermCheck;
	
	//Font baseline
	private JTextField fontBaseline; 
	
	// The number of cameras
	private JTextField cameraDeviceNum;

	// Camera Rate
	private JTextField cameraDeviceRate;

	//The number of resources for 3D sound
	private JTextField sound3dResourceNum;

	/**
	 * Constructor that contains other windows as a master window to manage. 
	 */
	LimitWindow(MainWindow win, Setting setting){
		//Set the window title
		super(win, Resource.getString("LIMIT_WINDOW_TITLE"));

		addWindowListener();

		//Set the project settings
		setProjectSetting(setting);

		//Get the content pane
		Container cPane = getContentPane();
		//Set the BoxLayout as a layout manager. Arrange the objects vertically.
		cPane.setLayout(new BoxLayout(cPane, BoxLayout.Y_AXIS));

		//Panel creation
		//setButton,cancelButton panel
		JPanel pan3 = new JPanel();

		//The panel for setting the maximum value
		JPanel maxNumPanel = new JPanel();

		//The panel for setting the resource structure
		JPanel resourcePanel = new JPanel();
		
		// The app can be moved
		JPanel appMovePanel = new JPanel();
		
		// The panel for setting the camera
		JPanel cameraPanel = new JPanel();
		
		//The panel for setting the font baseline and 3D sound resources
		JPanel fontPanel = new JPanel();

		//The panel for setting Launch Times
		JPanel launchTimePanel = new JPanel();

		//Unused panel
		JPanel btmPanel = new JPanel();
		//Activation time list panel 
		JPanel limitPanel = new JPanel();
		//For Panel setting of the activation time
		JPanel launchPanel = new JPanel();

	    //The messages of Swing
		JLabel sentMailLabel = new JLabel(Resource.getString("MAX_MAIL_SENT"));
	    JLabel recMailLabel = new JLabel(Resource.getString("MAX_MAIL_RECEIVED"));
		JLabel phoneBookLabel = new JLabel(Resource.getString("MAX_PHONEBOOK"));
		JLabel groupLabel = new JLabel(Resource.getString("MAX_GROUP"));
		JLabel dtvScheduleMaxLabel = new JLabel(Resource.getString("MAX_DTV_SCHEDULE"));
		JLabel accelerationDataMaxLabel = new JLabel(Resource.getString("MAX_ACCELERATION_DATA"));
		
		//In the input field, the maximum number of inputs is set
		maxSentMail = new JTextField(MAX_ENTRY);
		maxReceivedMail = new JTextField(MAX_ENTRY);
		maxPhoneBookEntry = new JTextField(MAX_ENTRY);
		maxGroupEntry = new JTextField(MAX_ENTRY);
		maxDTVScheduleEntry = new JTextField(MAX_ENTRY);
		maxAccelerationSensorEntry = new JTextField(MAX_ENTRY);
		maxSentMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
		maxReceivedMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
		maxPhoneBookEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
		maxGroupEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
		maxDTVScheduleEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
		maxAccelerationSensorEntry.setDocument(new HalfNumberDocument(3));
		
		linkHttpHeader = new JCheckBox(Resource.getString("LINK_HTTP_HEADER"));
		JLabel xDcmMoveLabel = new JLabel(Resource.getString("X_DCM_MOVE"));
		xDcmMoveVal = new JTextField(MAX_X_DCM);
		xDcmMoveVal.setDocument(new HalfNumberDocument(MAX_X_DCM));
		isMovedCheck = new JCheckBox(Resource.getString("APP_MOVE_INFO_FLAG"));
		otherTermCheck = new JCheckBox(Resource.getString("MOVED_OTHER_TERM"));
		
		JLabel fbLabel = new JLabel(Resource.getString("FONT_BASELINE"));
		fontBaseline = new JTextField(MAX_INT_LEN);
		fontBaseline.setDocument(new HalfNumberDocument(MAX_INT_LEN));	
		
		// Create the text fields to set the number of cameras for Camera.
		JLabel cameraDeviceLabel = new JLabel(Resource.getString("CAMERA_DEVICE_NUM"));
		cameraDeviceNum = new JTextField(MAX_ENTRY);
		cameraDeviceNum.setDocument(new HalfNumberDocument(MAX_ENTRY));
		
		// Rate
		JLabel cameraRateLabel = new JLabel(Resource.getString("CAMERA_FRAME_RATE"));
		cameraDeviceRate = new JTextField(MAX_ENTRY);
		cameraDeviceRate.setDocument(new HalfNumberDocument(2));
		
		//Create the input field that sets the number of resources in 3D sound.
		JLabel sound3dResourceLabel = new JLabel(Resource.getString("SOUND3D_RESOURCE_NUM"));
		sound3dResourceNum = new JTextField(MAX_ENTRY);

		//The list that shows launch times is created.
		launchTimes = new JList();
		//For activation time, the selection is only single. 
		launchTimes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		//Set the display row number
		launchTimes.setVisibleRowCount(4);

		//When the list of the activation time is displayed, the scroll pane is arranged
		JScrollPane listScroller = new JScrollPane(launchTimes);
		//Set up the viewport
		listScroller.getViewport().setView(launchTimes);

		//Create a combo box for the setting of the activation date type field
		dateType = new JComboBox(dateTypeStr);

		//Create Action Listener
		ActionListener dTypeListener = new ActionListener(){
			// Combo index k maps to type code 1 << k: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16.
			// insertLaunchTime and setLaunchTime use the same mapping.
			public void actionPerformed(ActionEvent evt){
				int tmp = 0;
				// Sets enabled corresponding items of each activation date types
				// ONETIME
				switch(dateType.getSelectedIndex()){
				case 0:
					tmp = 1;
					break;
				// DAILY
				case 1:
					tmp = 2;
					break;
				// WEEKLY
				case 2:
					tmp = 4;
					break;
				// MONTHLY
				case 3:
					tmp = 8;
					break;
				// YEARLY
				case 4:
					tmp = 16;
					break;
				}
				setEnabled(tmp);
			}
		};
		
		//Create a label type of the activation time
		JLabel launchY = new JLabel("YYYY:");
		JLabel launchD = new JLabel("DD:");
		JLabel launchH = new JLabel("HH:");
		JLabel launchMin = new JLabel("MM:");
		launchTimeY = new JTextField(5);
		launchTimeM = new JComboBox(monthStr);
		launchTimeW = new JComboBox(weekStr);
		launchTimeD = new JTextField(3);
		launchTimeH = new JTextField(3);
		launchTimeMin = new JTextField(3);
		//launchTimeY is max four numbers.
		launchTimeY.setDocument(new HalfNumberDocument(4));
		//launchTimeD is max two numbers.
		launchTimeD.setDocument(new HalfNumberDocument(2));
		//launchTimeH is max two numbers.
		launchTimeH.setDocument(new HalfNumberDocument(2));
		//launchTimeMin is max two numbers.
		launchTimeMin.setDocument(new HalfNumberDocument(2));

		//Get the properties of project
		String temp = "";
		//sentMailMax
		temp = projectSetting.getProperty("sentMailMax");
		if(temp != null){
			maxSentMail.setText(temp);
		}else{
			maxSentMail.setText("0");
		}

		//receivedMailMax
		temp = projectSetting.getProperty("receivedMailMax");
		if(temp != null){
			maxReceivedMail.setText(temp);
		}else{
			maxReceivedMail.setText("0");
		}

		//phoneBookEntry
		temp = projectSetting.getProperty("phoneBookEntry");
		if(temp != null){
			maxPhoneBookEntry.setText(temp);
		}else{
			maxPhoneBookEntry.setText("0");
		}

		//groupEntry
		temp = projectSetting.getProperty("groupEntry");
		if(temp != null){
			maxGroupEntry.setText(temp);
		}else{
			maxGroupEntry.setText("0");
		}

		//dtvScheduleMax
		temp = projectSetting.getProperty("dtvScheduleMax");
		if(temp != null){
			maxDTVScheduleEntry.setText(temp);
		}else{
			maxDTVScheduleEntry.setText(String.valueOf(DEFAULT_DTV_SCHEDULE_MAX));
		}

		//accelerationDataMax
		temp = projectSetting.getProperty("accelerationDataMax");
		if(temp != null){
			maxAccelerationSensorEntry.setText(temp);
		}else{
			maxAccelerationSensorEntry.setText(String.valueOf(DEFAULT_ACCELERATION_MAX));
		}

		//fontBaselinePos
		temp = projectSetting.getProperty("fontBaselinePos");
		if(temp != null){
			fontBaseline.setText(temp);
		}else{
			fontBaseline.setText("");
		}
		
		//linkHttpHeader
		try {
			temp = projectSetting.getProperty("linkHttpHeader");
			// When the key is absent, temp is null and equals throws. The catch then leaves the
			// box unchecked, which is the same outcome as "false".
			if (temp.equals("true")) {
				linkHttpHeader.setSelected(true);
			} else {
				linkHttpHeader.setSelected(false);
			}
		} catch (Exception e) {
			//no setting exists.
			linkHttpHeader.setSelected(false);
		}
		
		//xDcmMove
		temp = projectSetting.getProperty("xDcmMove");
		if(temp != null){
			xDcmMoveVal.setText(temp);
		}else{
			// A missing xDcmMove also unchecks linkHttpHeader, overriding a "true" read above, so
			// this must stay after that block.
			xDcmMoveVal.setText("0000");  //default setting
			
			//the above means 'linkHttpHeader' is "false"
			linkHttpHeader.setSelected(false);
		}
		//linkHttpHeaderCheck
		if (!linkHttpHeader.isSelected()) {	
			// The change listener only reacts to later changes, so the starting enabled state is
			// set here from the loaded checkbox.
			setCompEnabled(xDcmMoveVal, false);
		} else {
			setCompEnabled(xDcmMoveVal, true);
		}

		//appMoveInfo and moveFromOtherTerm
		try {
			temp = projectSetting.getProperty("appMoveInfo");
			if (temp.equals("true")) {
				isMovedCheck.setSelected(true);
			} else {
				isMovedCheck.setSelected(false);
			}
		} catch (Exception e) {
			isMovedCheck.setSelected(false);
		}
		try {
			temp = projectSetting.getProperty("moveFromOtherTerm");
			if (temp.equals("true")) {
				otherTermCheck.setSelected(true);
			} else {
				otherTermCheck.setSelected(false);
			}
		} catch (Exception e) {
			otherTermCheck.setSelected(false);
		}

		//The number of cameras for Camera
		temp = projectSetting.getProperty("cameraDevice");
		if(temp != null){
			cameraDeviceNum.setText(temp);
		}else{
			// The default value here is 1
			cameraDeviceNum.setText("1");  
		}
		
		//cameraFrameRate
		temp = projectSetting.getProperty("cameraFrameRate");
		if(temp != null){
			cameraDeviceRate.setText(temp);
		}else{
			// The default value here is 15(pictures/second)
			cameraDeviceRate.setText(String.valueOf(DEFAULT_CAMERA_FRAME_RATE));  
		}
		
		//sound3dResource
		temp = projectSetting.getProperty("sound3dResource");
		// The document is replaced before setText, so the text goes into the new document.
		sound3dResourceNum.setDocument(new HalfNumberDocument(MAX_ENTRY));
		this.sound3dResourceNum.setText(fitting3DResource(temp)); 
		
		//launchTimeMax
		temp = projectSetting.getProperty("launchTimeMax");
		// A missing value falls back to 4 and an unparsable one leaves the field's initial 4. The
		// result is then held to 4..999; for example "2" becomes 4 and "5000" becomes 999.
		if(temp == null) temp = "4";
		try {
			LAUNCH_TIME_MAX = Integer.parseInt(temp);
		} catch (Exception e) {
			//do nothing
		}
		if (LAUNCH_TIME_MAX >= 1000) LAUNCH_TIME_MAX = 999;
		if (LAUNCH_TIME_MAX < 4) LAUNCH_TIME_MAX = 4;

		//launchTime
		temp = projectSetting.getProperty("launchTime");
		// This must follow the LAUNCH_TIME_MAX clamp, because the array is sized from it.
		launchTimesStr = getStringsFromProperty(temp);
		//These are launchTime strings for display
		dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);
		// The list reads this same array. setLaunchTime changes rows by assigning into
		// dispLaunchTimesStr and repainting, not by setting new list data.
		launchTimes.setListData(dispLaunchTimesStr);
		//initial setting
		launchTimes.setSelectedIndex(0); //The set time at the head is selected by default.
		if(launchTimesStr == null || launchTimesStr[0] == null){
			//If there is no data
			launchTimeY.setText("");
			launchTimeM.setSelectedIndex(0);
			launchTimeW.setSelectedIndex(0);
			launchTimeD.setText("");
			launchTimeH.setText("");
			launchTimeMin.setText("");
			setEnabled(1); //Onetime
		}else{
			//If the data exists
			insertLaunchTime(0);
		}		

		//button creation
		JButton submitButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// The two buttons share one dispatcher, and these command strings tell them apart.
		submitButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		
		//Set the panel layout
		//The layout of the maxNumPanel is GridBagLayout.
		maxNumPanel.setLayout(new GridBagLayout());
		maxNumPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("MAX_NUM_SET")));
		resourcePanel.setLayout(new GridBagLayout());
		resourcePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("RESOURCE_PROPERTY_SET")));
		appMovePanel.setLayout(new GridBagLayout());
		appMovePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("APP_MOVE_INFO_SET")));
		cameraPanel.setLayout(new GridBagLayout());
		cameraPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("CAMERA_INFO_SET")));
		fontPanel.setLayout(new GridBagLayout());

		//The layout of launchTimePanel is GridBagLayout. 
		launchTimePanel.setLayout(new GridBagLayout());
		launchTimePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("LAUNCH_TIME_SET")));

		limitPanel.setLayout(new GridLayout());
		launchPanel.setLayout(new GridBagLayout());

		// One constraints object is shared by every panel. GridBagLayout copies it on each add, so
		// later changes do not move components already added. Any field changed for one component
		// carries over to the next add.
		GridBagConstraints constraints = new GridBagConstraints();
		//Set (1,1) as default for the (width, height) of GridBagConstrains
		constraints.gridwidth=1;
		constraints.gridheight=1;
		//Setting the weight; 1 for x, and 0.5 for y.
		constraints.weightx=1;
		constraints.weighty=0.5;
		//Set (3,3,3,3) as insets. 
		constraints.insets = new Insets (3,3,3,3);
		//Arrange a component at the specified area.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		//Add components to maxNumPanel.
		//The first row
		int row = 0;
		constraints.gridy = row;
		//The first column
		constraints.gridx = 0;
		maxNumPanel.add(sentMailLabel, constraints);
		//The second column
		constraints.gridx = 1;
		maxNumPanel.add(maxSentMail, constraints);
		//The third column
		constraints.gridx = 2;
		maxNumPanel.add(recMailLabel, constraints);
		//The fourth column
		constraints.gridx = 3;
		maxNumPanel.add(maxReceivedMail, constraints);	
		//The second row
		row += 1;
		constraints.gridy = row;
		//The first column
		constraints.gridx = 0;
		maxNumPanel.add(phoneBookLabel, constraints);
		//The second column
		constraints.gridx = 1;
		maxNumPanel.add(maxPhoneBookEntry, constraints);
		//The third column
		constraints.gridx = 2;
		maxNumPanel.add(groupLabel, constraints);
		//The fourth column
		constraints.gridx = 3;
		maxNumPanel.add(maxGroupEntry, constraints);
		//The third row
		row += 1;
		constraints.gridy = row;
		//The first column
		constraints.gridx = 0;
		maxNumPanel.add(dtvScheduleMaxLabel, constraints);
		//The second column
		constraints.gridx = 1;
		maxNumPanel.add(maxDTVScheduleEntry, constraints);
		//The third column
		constraints.gridx = 2;
		maxNumPanel.add(accelerationDataMaxLabel, constraints);
		//The fourth column
		constraints.gridx = 3;
		maxNumPanel.add(maxAccelerationSensorEntry, constraints);
		
		int row2 = 0;		
		//LinkHttpHeader 
		constraints.gridy = row2;
		//The first column
		constraints.gridx = 0;
		constraints.gridwidth = 4;
		resourcePanel.add(linkHttpHeader, constraints);	
		// The width must be reset after the spanning checkbox, or the next components would also
		// span four columns.
		constraints.gridwidth=1;
		//X_DCM_Move
		row2 += 1;
		constraints.gridy = row2;
		//The first column
		constraints.gridx = 0;
		resourcePanel.add(xDcmMoveLabel, constraints);
		//The second column
		constraints.gridx = 1;
		resourcePanel.add(xDcmMoveVal, constraints);	
		//The third column
		constraints.gridx = 2;
		// 4 * 9 = 36 pixels, the same width as the struts in fontPanel.
		resourcePanel.add(Box.createHorizontalStrut(MAX_X_DCM * 9), constraints);	
		//The fourth column
		constraints.gridx = 3;
		resourcePanel.add(Box.createHorizontalStrut(MAX_X_DCM * 9), constraints);	

		// App move flags.
		constraints.gridy = 0;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		appMovePanel.add(isMovedCheck, constraints);
		constraints.gridx = 2;
		constraints.gridwidth = 2;
		appMovePanel.add(otherTermCheck, constraints);

		
		//Camera
		constraints.gridy = 0;
		constraints.gridx = 0;
		// Resets the width of 2 left over from appMovePanel.
		constraints.gridwidth = 1;
		cameraPanel.add(cameraDeviceLabel, constraints);
		constraints.gridx = 1;
		cameraPanel.add(cameraDeviceNum, constraints);
		constraints.gridx = 2;
		cameraPanel.add(cameraRateLabel, constraints);
		constraints.gridx = 3;
		cameraPanel.add(cameraDeviceRate, constraints);		
		
		int row3 = 0;		
		//font baseline 
		constraints.gridy = row3;
		//The first column
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		fontPanel.add(fbLabel, constraints);
		//The second column
		constraints.gridx = 1;
		constraints.gridwidth = 1;
		fontPanel.add(fontBaseline, constraints);	
		//The third column
		constraints.gridx = 2;
		fontPanel.add(Box.createHorizontalStrut(36), constraints);	
		//The fourth column
		constraints.gridx = 3;
		fontPanel.add(Box.createHorizontalStrut(36), constraints);	

		row3 += 1;
		constraints.gridy = row3;
		//The first column
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		fontPanel.add(sound3dResourceLabel, constraints);
		constraints.gridx = 1;
		constraints.gridwidth = 3;
		fontPanel.add(sound3dResourceNum, constraints);

		int row4=0;

		//Add the activation date type and activation time to launchPanel. 
		//The first row
		constraints.gridy = 0;
		//The first column
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		launchPanel.add(dateType, constraints);
		//The second column
		constraints.gridx = 1;
		launchPanel.add(launchY, constraints);
		//The third column
		constraints.gridx = 2;
		launchPanel.add(launchTimeY, constraints);
		//The fourth column
		constraints.gridx = 3;
		launchPanel.add(launchTimeM, constraints);
		//The fifth column
		constraints.gridx = 4;
		launchPanel.add(launchTimeW, constraints);
		//The sixth column
		constraints.gridx = 5;
		launchPanel.add(launchD, constraints);
		//The seventh column
		constraints.gridx = 6;
		launchPanel.add(launchTimeD, constraints);
		//The eighth column
		constraints.gridx = 7;
		launchPanel.add(launchH, constraints);
		//The ninth column
		constraints.gridx = 8;
		launchPanel.add(launchTimeH, constraints);
		//The tenth column
		constraints.gridx = 9;
		launchPanel.add(launchMin, constraints);
		//The eleventh column
		constraints.gridx = 10;
		launchPanel.add(launchTimeMin, constraints);

		row4 += 1;

		//Data entry type of limitLaunch
		constraints.gridy = row4;
		//The first column
		constraints.gridx = 0;
		constraints.gridwidth = 5;
		// fill stays HORIZONTAL for the last add as well.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		launchTimePanel.add(launchPanel, constraints);

		//The list of the activation times
		limitPanel.add(listScroller);
		row4 += 1;
		constraints.gridy = row4;
		constraints.gridx = 0;
		constraints.gridwidth = 5;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		launchTimePanel.add(limitPanel, constraints);

		//Set Listener 
		ListSelectionListener listSelectionListener = new ListSelectionListener(){
			// setLaunchTime runs before previousIndex changes, so it still writes into the old
			// row. A previousIndex past the end of the array becomes -1, and the next
			// setLaunchTime then skips the write-back.
			public void valueChanged(ListSelectionEvent e){
				//The Item index of the selected list item is acquired.
				int index = launchTimes.getSelectedIndex();
				//Set the contents to the activation time.
				setLaunchTime(index);
				//In order to use launchTimesStr as an indicator, care should be taken at the time of deletion.
				if (previousIndex >= launchTimesStr.length){
					previousIndex = -1;  //It is assumed to be processed as 'No change.'
				} else {
					previousIndex = index;  //to decide an item will be modified.
				}
			}
		};

		//Prepare for listeners. The member variable can be accessible from an innerClass.
		ActionDispatcher dispatcher = new ActionDispatcher(this);

		//addActionListener
		dateType.addActionListener(dTypeListener);
		launchTimes.addListSelectionListener(listSelectionListener);
		submitButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);
		
		// This fires on any button model change, such as rollover or press, not only on toggling.
		// It always recomputes from isSelected, so extra events do no harm.
		ChangeListener linkChangeListener = new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				boolean enable = linkHttpHeader.isSelected();
				setCompEnabled(xDcmMoveVal, enable);
			}
		};

		//add action listener
		linkHttpHeader.addChangeListener(linkChangeListener);
		
		//Move panels to respective areas
		//pan3 panel
		pan3.add(submitButton);
		pan3.add(cancelButton);

		cPane.add(maxNumPanel);
		cPane.add(resourcePanel);
		cPane.add(appMovePanel);
		cPane.add(cameraPanel);
		cPane.add(fontPanel);
		cPane.add(launchTimePanel);
		cPane.add(pan3);

		setResizable(false);
		pack();
	}

	/**
	 * Set up the project setting, or the default values if there is none. 
	 */
	private void setProjectSetting(Setting setting){
		// A given setting is kept as is, and set() writes into that same object. Keys not filled
		// here fall back to the constants in the constructor: dtvScheduleMax, accelerationDataMax,
		// cameraFrameRate and launchTimeMax. The launchTime default "4" contains no ';', so every
		// slot loads as "null".
		if(setting != null){
			projectSetting = setting;
		}else{
			//If project has never been saved
			//Then default value
			//create a setting
			projectSetting = new Setting();
			projectSetting.setProperty("sentMailMax", "0");
			projectSetting.setProperty("receivedMailMax", "0");
			projectSetting.setProperty("phoneBookEntry", "0");
			projectSetting.setProperty("groupEntry", "0");
			projectSetting.setProperty("launchTime", "4");
			projectSetting.setProperty("cameraDevice", "1");
			projectSetting.setProperty("sound3dResource", "4");	 // default value for 3D sound resource.
			projectSetting.setProperty("fontBaselinePos", "0"); //font baseline, 0-pixel is default.
			projectSetting.setProperty("linkHttpHeader", "false");
			projectSetting.setProperty("xDcmMove", "0000"); //default value
			projectSetting.setProperty("appMoveInfo", "false"); //moved application info is false
			projectSetting.setProperty("moveFromOtherTerm", "false"); //moved from other terminal is false
			
		}
	}
	private void setCompEnabled(JComponent comp, boolean val){
		if(val){
			comp.setEnabled(true);
		}else{
			comp.setEnabled(false);
		}
	}
	/**
	 * Set up the information here.
	 */
	void set(){
		
		//Acquire the contents of the input fields. 
		String maxSentMailTemp = maxSentMail.getText();
		String maxReceivedMailTemp = maxReceivedMail.getText();
		String maxPhoneBookTemp = maxPhoneBookEntry.getText();
		String maxGroupNumTemp = maxGroupEntry.getText();
		String fontBaselineTemp = fontBaseline.getText();
		String dTVScheduleMaxTemp = maxDTVScheduleEntry.getText();
		String accelerationDataMaxTemp = maxAccelerationSensorEntry.getText();
		String linkHttpHeaderTemp = null;
		if (linkHttpHeader.isSelected())
			linkHttpHeaderTemp = "true";
		else
			linkHttpHeaderTemp = "false";
		String xDcmMoveTemp = xDcmMoveVal.getText();
		String cameraDeviceNumTemp = cameraDeviceNum.getText();
		String cameraDeviceRateTemp = cameraDeviceRate.getText();
		String sound3dResourceTemp = sound3dResourceNum.getText();
		String appMoveInfoTemp = null;
		if (isMovedCheck.isSelected()) { 
			appMoveInfoTemp = "true";
		} else {
			appMoveInfoTemp = "false";
		}
		String moveFromOtherTit = null;
		if (otherTermCheck.isSelected()) {
			moveFromOtherTit = "true";
		} else {
			moveFromOtherTit = "false";
		}
		
		
		//The acquired strings are verified whether strings are correct or not.
		String maxSentMailStr = checkNumStr(maxSentMailTemp);
		// The first invalid field shows a warning and returns. Nothing is written to
		// projectSetting and the window stays open.
		if(maxSentMailStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_MAIL_SENT")));
			return;
		}

		String maxReceivedMailStr = checkNumStr(maxReceivedMailTemp);
		if(maxReceivedMailStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_MAIL_RECEIVED")));
			return;
		}
		
		String maxPhoneBookStr = checkNumStr(maxPhoneBookTemp);
		if(maxPhoneBookStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_PHONEBOOK")));
			return;
		}

		String maxGroupNumStr = checkNumStr(maxGroupNumTemp);
		if(maxGroupNumStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_GROUP")));
			return;
		}

		String dTVScheduleMaxStr = checkNumStr(dTVScheduleMaxTemp);
		if(dTVScheduleMaxStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_DTV_SCHEDULE")));
			return;
		}

		String accelerationDataMaxStr = checkNumStr(accelerationDataMaxTemp);
		if(accelerationDataMaxStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_ACCELERATION_DATA")));
			return;
		}
		
		String fontBaselineStr = checkNumStr(fontBaselineTemp);
		// Unlike the other fields, an invalid baseline does not block saving and is stored as "".
		// Ten digits above the int range fail to parse and end up here.
		if(fontBaselineStr == null){
			//an invalid value is treated as unset
			fontBaselineStr = "";
		}
		
		String cameraDeviceNumStr = checkNumStr(cameraDeviceNumTemp);
		if(cameraDeviceNumStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("CAMERA_DEVICE_NUM")));
			return;
		}
		
		String cameraDeviceRateStr = checkNumStr(cameraDeviceRateTemp);
		if(cameraDeviceRateStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("CAMERA_FRAME_RATE")));
			return;
		}
		// Clamped only after the non-negative check passes; for example "0" is stored as "15".
		cameraDeviceRateStr = fittingCameraRate(cameraDeviceRateStr);		
		
		String sound3dResourceStr = checkNumStr(sound3dResourceTemp);
		if(sound3dResourceStr == null){
			showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("SOUND3D_RESOURCE_NUM")));
			return;
		}
		// Clamped to 0..8; for example "12" is stored as "8".
		sound3dResourceStr = fitting3DResource(sound3dResourceStr);
		
		

		//Put data into the project settings
		projectSetting.setProperty("sentMailMax", maxSentMailStr);
		projectSetting.setProperty("receivedMailMax", maxReceivedMailStr);
		projectSetting.setProperty("phoneBookEntry", maxPhoneBookStr);
		projectSetting.setProperty("groupEntry", maxGroupNumStr);
		projectSetting.setProperty("fontBaselinePos", fontBaselineStr);
		projectSetting.setProperty("dtvScheduleMax", dTVScheduleMaxStr);
		projectSetting.setProperty("accelerationDataMax", accelerationDataMaxStr);

		// Stored back so the next load splits launchTime into the same number of slots.
		projectSetting.setProperty("launchTimeMax", String.valueOf(LAUNCH_TIME_MAX));

		//The information of the activation time can not be used as it is, 
		//so that it is accumulated initially as StringBuffer. 
		StringBuffer launchTimeValue = new StringBuffer();
		
		//get list selection index
		int index = launchTimes.getSelectedIndex();
		// Flushes the fields being edited into the selected row before serializing. After a
		// selection, previousIndex equals this index, so the write goes to that row.
		if(index >= 0){
			//setLaunchTime before setting property
			setLaunchTime(index);
		}

		//Read as much as the array of the activation time
		for(int i = 0; i < launchTimesStr.length; i++){
			//"null"shall be discarded.
			if(!launchTimesStr[i].equals("null")){
				//The activation time information is saved to the project settings after it has connected all ";"。
				launchTimeValue.append(launchTimesStr[i]+";");
			}else{
				// An empty slot is written as a bare ';' so positions are kept on the next load.
				// Example with four slots and only slot 1 set: ";2@////9/30;;;", which
				// getStringsFromProperty reads back into the same four slots.
				launchTimeValue.append(";");
			}
		}
			
		projectSetting.setProperty("launchTime", launchTimeValue.toString());
		
		//HttpHeader
		projectSetting.setProperty("linkHttpHeader", linkHttpHeaderTemp);
		
		//X-DCM-Move
		projectSetting.setProperty("xDcmMove", xDcmMoveTemp);

		//appMoveInfo
		projectSetting.setProperty("appMoveInfo", appMoveInfoTemp);
		//moveFromOtherTerm
		projectSetting.setProperty("moveFromOtherTerm", moveFromOtherTit);
		
		projectSetting.setProperty("cameraDevice", cameraDeviceNumStr);
		projectSetting.setProperty("cameraFrameRate", cameraDeviceRateStr);
				
		//3DSound 
		projectSetting.setProperty("sound3dResource", sound3dResourceStr);


		//The project setting file. 
		File settingFile = new File(parent.getProjectSettingPath(parent.getProjectName()));

		try {
			// A failure to create the file is not reported here. The result of saveProjectSetting
			// below decides which message is printed.
			if(!settingFile.exists()) settingFile.createNewFile();
		} catch (FileNotFoundException e1) {
		} catch (IOException e2) {
		}

		//result of saveProjectSetting
		int result = parent.saveProjectSetting(projectSetting);
		// Only 0 is treated as success; any other result prints the write error with the file
		// path.
		if(result == 0){
			//info message
			System.out.println(Resource.getString("UPDATE_SETTING"));
		}else{
			//error message
			System.out.println(Resource.format("WRITE_ERR",settingFile.getPath()));
		}

		//Close this window
		parent.closeWindow(this);
	}

	/**
	 * Closes this window without saving. 
	 */
	void cancel(){

		//Close the setting window
		parent.closeWindow(this);
	}

	/**
	 * The method to verify the input values. 
	 */
	private String checkNumStr(String str){
		int tmp;
		try{
			tmp = Integer.parseInt(str);
			// Returns the canonical form of a non-negative int. "007" becomes "7". An empty
			// string, a non-number, a negative value or a value outside the int range gives null.
			if(tmp < 0){
				return null;
			}
		}catch(Exception e){
			return null;
		}
		return String.valueOf(tmp);
	}

	/*
	 * Show only Dialog.
	 * @param s message
	 */
	private void showDialog(String s){
		Object[] options = {Resource.getString("OK")};

		// Because an options array is given, only the single OK button shows, regardless of
		// YES_NO_OPTION.
		JOptionPane optionPane = new JOptionPane(s,
												 JOptionPane.WARNING_MESSAGE,
												 JOptionPane.YES_NO_OPTION,
												 null,
												 options);
		JDialog dialog = optionPane.createDialog(this, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);

		// The dialog from createDialog is modal, so this line runs only after the user closes it.
		optionPane.getValue();

	}

	/**
	 * get chars for disp util
	 * @param sdt
	 * @return the display string, or "null"
	 */
	private String getDispLaunchTimeStr(ScheduleDate sdt){
		StringBuffer launchStr = new StringBuffer();
		// Null or an unknown type shows "null". Examples: "Everyday 09:30", "Every Tuesday 07:05",
		// "Every 05 of month 07:05".
		if(sdt != null){
			//get dateType, get field
			switch( sdt.getType() ){
				// Onetime
				case 1:
					launchStr.append("Onetime ");
					launchStr.append(sdt.get(1) + " ");
					launchStr.append(getMonthStr(sdt.get(2)) + " ");
					launchStr.append(paddingZero(sdt.get(5),2) + " ");
					launchStr.append(paddingZero(sdt.get(11),2) + ":");
					launchStr.append(paddingZero(sdt.get(12),2));
					break;
					
				// Weekly
				case 4:
					launchStr.append("Every " );
					launchStr.append(getWeekStr(sdt.get(7)) + " ");
					launchStr.append(paddingZero(sdt.get(11),2) + ":");
					launchStr.append(paddingZero(sdt.get(12),2));
					break;
					
				// Daily
				case 2:
					launchStr.append("Everyday ");
					launchStr.append(paddingZero(sdt.get(11),2) + ":");
					launchStr.append(paddingZero(sdt.get(12),2));
					break;
					
				// Monthly
				case 8:
					launchStr.append("Every ");
					launchStr.append(paddingZero(sdt.get(5),2) + " ");
					launchStr.append("of month ");
					launchStr.append(paddingZero(sdt.get(11),2) + ":");
					launchStr.append(paddingZero(sdt.get(12),2));
					break;

				// Yearly
				case 16:
					launchStr.append("Every ");
					launchStr.append(getMonthStr(sdt.get(2)) + " ");
					launchStr.append(paddingZero(sdt.get(5),2) + " ");
					launchStr.append(paddingZero(sdt.get(11),2) + ":");
					launchStr.append(paddingZero(sdt.get(12),2));
					break;
					
				default:
					launchStr.append("null");
					break;
			}
		}else{
			launchStr.append("null");
		}
		return launchStr.toString();
	}

	/**
	 * Get strings pertaining to launchTimes.
	 * @param wValue : Weeks numeric value.
	 * @return wStr: Weeks string. Sunday origin, 1-7 are set corresponding to it.
	 */
	private String getWeekStr(int wValue){
		// Week numbers are 1-7 with Sunday as 1, matching the week field stored by setLaunchTime.
		// Other values give null.
		switch (wValue){
		case 1:
			return "Sunday";
		case 2:
			return "Monday";
		case 3:
			return "Tuesday";
		case 4:
			return "Wednesday";
		case 5:
			return "Thursday";
		case 6:
			return "Friday";
		case 7:
			return "Saturday";
		}
			return null;
	}

	/**
	 * Get strings pertaining to launchTimes.
	 * @param mValue : Months numeric value. January origin, from 0 as the numeric value of starting
	 * @return mStr: Months string. 0-11 corresponds to each strings of the month in turn. 
	 */
	private String getMonthStr(int mValue){
		// Month numbers are 0-11, matching the combo index stored by setLaunchTime. Other values
		// give null, which is appended as "null" in the display.
		String mStr = null;
		switch (mValue){
			case 0:
				return "January";
			case 1:
				return "February";
			case 2:
				return "March";
			case 3:
				return "April";
			case 4:
				return "May";
			case 5:
				return "June";
			case 6:
				return "July";
			case 7:
				return "August";
			case 8:
				return "September";
			case 9:
				return "October";
			case 10:
				return "November";
			case 11:
				return "December";
		}
		return mStr;
	}

	/**
	 * LaunchTime is stored in the project settings as ";"-separated entries. 
	 * Here, it is split into LAUNCH_TIME_MAX entries; missing ones become "null".
	 */

	private String[] getStringsFromProperty(String propValue){
		String [] launchTimessStr = new String[LAUNCH_TIME_MAX];
		String tmpStr = propValue;
		String tmpStr2 = null;
		int tmpInt = 0;

		for(int i=0; i<LAUNCH_TIME_MAX; i++){
			// Each entry must end with ';'. Text after the last ';' is not read, and entries
			// beyond LAUNCH_TIME_MAX are dropped. Example with LAUNCH_TIME_MAX 4: ";2@////9/30;"
			// gives {"null", "2@////9/30", "null", "null"}.
			if(tmpStr != null && (tmpInt = tmpStr.indexOf(';')) != -1){
				// A ';' at the start, or two in a row, marks an empty slot.
				if(tmpInt == 0){
					//When there are no strings
					launchTimessStr[i] = "null";
				}else{
					//When there are strings
					launchTimessStr[i] = tmpStr.substring(0, tmpInt);
				}
				//reset data
				tmpStr2 = tmpStr.substring(tmpInt + 1);
				tmpStr = tmpStr2;
			}else{
				//When there are no strings
				launchTimessStr[i] = "null";
			}
		}

		return launchTimessStr;
	}

	/**
	 * launchTimesStr to display launchTime
	 * @param launchTimesStr
	 * @return the display strings
	 */
	private String[] getDispStringsFromProperties(String launchTimesStr[]){
		// Each slot is parsed and formatted. A slot that does not parse shows as "null".
		String [] dispLaunchTimesStr = new String[launchTimesStr.length];

		ScheduleDate sdt;
		for(int i = 0; i < launchTimesStr.length; i++){
			sdt = getScheduleDateFromProperty(launchTimesStr[i]);
			dispLaunchTimesStr[i] = getDispLaunchTimeStr(sdt);
		}
		return dispLaunchTimesStr;
	}
	/**
	 * Shows the launch time of the given item in the input fields.
	 * On an invalid item the input fields are cleared.
	 * @param i : Item index of launchTimesStr.
	 */

	private void insertLaunchTime(int i){
		try {
			ScheduleDate sdt = getScheduleDateFromProperty(launchTimesStr[i]);
			//Set Date type to combobox
			switch (sdt.getType()) {
				// Onetime
				case 1: {
					// Selecting a type here fires dTypeListener, which already calls setEnabled.
					// The call at the end of the try repeats it for the stored type.
					dateType.setSelectedIndex(0);
					break;
				}
				// Daily
				case 2: {
					dateType.setSelectedIndex(1);
					break;
				}
				// Weekly
				case 4: {
					dateType.setSelectedIndex(2);
					break;
				}
				// Monthly
				case 8: {
					dateType.setSelectedIndex(3);
					break;
				}
				// Yearly
				case 16: {
					dateType.setSelectedIndex(4);
					break;
				}
				// An unknown type code returns with every field left as it was.
				default:
					//error, do nothing;
					return;
			}
			
			//Set Week type to JCombobox
			if(sdt.getType() == 4){
				switch(sdt.get(7)){
					case 1:{
						// Reverse of the mapping in setLaunchTime: stored week 1-7 becomes combo
						// index 0-6.
						launchTimeW.setSelectedIndex(0);
						break;
					}
					case 2:{
						launchTimeW.setSelectedIndex(1);
						break;
					}
					case 3:{
						launchTimeW.setSelectedIndex(2);
						break;
					}
					case 4:{
						launchTimeW.setSelectedIndex(3);
						break;
					}
					case 5:{
						launchTimeW.setSelectedIndex(4);
						break;
					}
					case 6:{
						launchTimeW.setSelectedIndex(5);
						break;
					}
					case 7:{
						launchTimeW.setSelectedIndex(6);
						break;
					}
					default:
						return;
				}
			}
			//Set Year type to inputfild
			if(sdt.getType() == 1)
				launchTimeY.setText( String.valueOf(sdt.get(1)) );
			//Set Month type to jCombobox
			if(sdt.getType() == 1 ||
							sdt.getType() == 16){
				// Only the fields the type uses are overwritten; the others keep their previous
				// text. A month outside 0-11 makes setSelectedIndex throw and lands in the catch.
				launchTimeM.setSelectedIndex( sdt.get(2) );
			}
			//Set Day type to JTextField
			if(sdt.getType() == 1 ||
							sdt.getType() == 16 ||
							sdt.getType() == 8){
				launchTimeD.setText( String.valueOf(sdt.get(5)) );
			}
			//Set hour type to JTextField
			launchTimeH.setText( String.valueOf(sdt.get(11)) );
			
			//Set Minute type to JTextField
			launchTimeMin.setText( String.valueOf(sdt.get(12)) );
			
			//Set setEable
			setEnabled(sdt.getType());
			
		}catch(Exception e){
			//In case of miss set
			dateType.setSelectedIndex(0);
			// Also reached for a "null" slot: getScheduleDateFromProperty returns null and
			// sdt.getType() throws. The fields are then cleared and set up for Onetime.
			launchTimeY.setText("");
			launchTimeM.setSelectedIndex(0);
			launchTimeW.setSelectedIndex(0);
			launchTimeD.setText("");
			launchTimeH.setText("");
			launchTimeMin.setText("");
			setEnabled(1); //Onetime
		}

	}

	/**
	 * Set the Enable of launch JComboBox.
	 * @param dateType Date type
	 */
	private void setEnabled(int dateType){
		//Select Date Type.
		switch (dateType) {
			// Onetime
			case 1:
				// Enables only the inputs the type stores: Onetime uses year, month and day; Daily
				// uses only hour and minute; Weekly adds the weekday; Monthly adds the day; Yearly
				// adds month and day but not year. Codes other than 1, 2, 4, 8 and 16 leave every
				// state unchanged. This overloads the window's setEnabled(boolean); an int
				// argument selects this one.
				launchTimeY.setEnabled(true);
				launchTimeM.setEnabled(true);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			// Daily
			case 2:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(false);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			// Weekly
			case 4:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(true);
				launchTimeD.setEnabled(false);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;

			// Monthly
			case 8:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;

			// Yearly
			case 16:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(true);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
		}
	}

	/**
	 * Stores the input fields into the previously selected item and then shows
	 * the item at the given index in the input fields.
	 * An item is written as "type@year/month/week/day/hour/minute", with unused
	 * fields left empty, or as "null" if a needed field is missing.
	 */

	private void setLaunchTime(int i){

		//Prepare the StringBuffer
		//Set up beforehand, because the length is not decided
		StringBuffer bf = new StringBuffer();
		
		// Saves the input fields into the row at previousIndex, then loads row i. The list
		// listener calls this before it updates previousIndex, so edits land in the row being left
		// and not the one just clicked. A negative i does nothing.
		if ( i < 0 ){
			//do nothing if index is in invalid.
			return;
		}

		// Get the type from dateType, and get corresponding field
		switch (dateType.getSelectedIndex()) {
			// Onetime
			case 0: {
				// Next, year and date are checked because these are the necessary items.
				if (launchTimeY.getText().length() == 0
						|| launchTimeD.getText().length() == 0
						|| Integer.parseInt(launchTimeD.getText()) == 0
						|| launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0)
				{
					
					// When a required field is missing, the row being left becomes "null",
					// discarding its old entry. The length test comes first so parseInt never sees
					// an empty string. A day of 0 counts as missing for Onetime, Monthly and
					// Yearly.
					bf.append("null");
					// Show the list
					if (previousIndex >= 0) { // workaround, pattern that might be out of index.
						launchTimesStr[previousIndex] = bf.toString(); //set to property string
						dispLaunchTimesStr[previousIndex] = bf.toString(); //show list
					}
					launchTimes.repaint();
					//and, necessary items are indicated as "null" forcibly.
					insertLaunchTime(i);
					return;
				}
				//Onetime@year/month/(week skipped)/date/hour/minute
				bf.append( String.valueOf(1) + "@");
				// Month is the combo index 0-11, and the week slot stays empty. A Weekly row for
				// Tuesday at 7:05 is written as "4@//3//7/5", and a Daily row at 9:30 as
				// "2@////9/30".
				bf.append( launchTimeY.getText() + "/");
				bf.append( launchTimeM.getSelectedIndex() +"/");
				bf.append( "/");
				bf.append( launchTimeD.getText() +"/");
				bf.append( launchTimeH.getText() +"/");
				bf.append( launchTimeMin.getText());
				break;
			}
			//Cases where items cannot be combined : Daily
			case 1: {
				if (launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0)
				{
					//null set
					bf.append("null");
					// Show the list
					if (previousIndex >= 0) { // workaround, pattern that might be out of index.
						launchTimesStr[previousIndex] = bf.toString(); //set to property string
						dispLaunchTimesStr[previousIndex] = bf.toString(); //show list
					}
					launchTimes.repaint();
					//and, necessary items are indicated as "null" forcibly.
					insertLaunchTime(i);
					return;
				}
				//Daily@(year)/(month)/(week)/(date)/hour/minute
				bf.append( String.valueOf(2) + "@" );
				bf.append( "/" );
				bf.append( "/" );
				bf.append( "/" );
				bf.append( "/" );
				bf.append( launchTimeH.getText() + "/" );
				bf.append( launchTimeMin.getText() );
				break;
			}
			
			//Cases where items cannot be combined : Weekly
			case 2: {
				if (launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0)
				{
					// null set
					bf.append("null");
					// Show the list
					if (previousIndex >= 0) { // workaround, pattern that might be out of index.
						launchTimesStr[previousIndex] = bf.toString(); //set to property string
						dispLaunchTimesStr[previousIndex] = bf.toString(); //show list
					}
					launchTimes.repaint();
					//and, necessary items are indicated as "null" forcibly.
					insertLaunchTime(i);
					return;
				}
				//Weekly@(year)/(month)/week (Sunday is 1)/(date)/hour/minute
				bf.append( String.valueOf(4) + "@" );
				bf.append( "/" );
				bf.append( "/" );
				
				//acquire selected items
				switch (launchTimeW.getSelectedIndex()){
					case 0:{
						// Combo index 0-6 (SUN..SAT) is stored as 1-7, with Sunday as 1.
						// insertLaunchTime and getWeekStr use the same 1-7 numbering.
						bf.append( String.valueOf(1) + "/" );
						break;
					}
					case 1:{
						bf.append( String.valueOf(2) + "/" );
						break;
					}
					case 2:{
						bf.append( String.valueOf(3) + "/" );
						break;
					}
					case 3:{
						bf.append( String.valueOf(4) + "/" );
						break;
					}
					case 4:{
						bf.append( String.valueOf(5) + "/" );
						break;
					}
					case 5:{
						bf.append( String.valueOf(6) + "/" );
						break;
					}
					case 6:{
						bf.append( String.valueOf(7) + "/" );
						break;
					}
				}
				bf.append( "/" );
				bf.append( launchTimeH.getText() + "/" );
				bf.append( launchTimeMin.getText() );
				break;
			}
			
			//Cases where items cannot be combined : Monthly。
			case 3: {
				if (launchTimeD.getText().length() == 0
						|| Integer.parseInt(launchTimeD.getText()) == 0
						|| launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0)
				{
					//null set
					bf.append("null");
					// Show the list
					if (previousIndex >= 0) { // workaround, pattern that might be out of index.
						launchTimesStr[previousIndex] = bf.toString(); //set to property string
						dispLaunchTimesStr[previousIndex] = bf.toString(); //show list
					}
					launchTimes.repaint();
					//and, necessary items are indicated as "null" forcibly.
					insertLaunchTime(i);
					return;
				}
				//Monthly@(year)/(month)/(week)/date/hour/minute
				bf.append( String.valueOf(8) + "@" );
				bf.append( "/" );
				bf.append( "/" );
				bf.append( "/" );
				bf.append(launchTimeD.getText() + "/");
				bf.append(launchTimeH.getText() + "/");
				bf.append(launchTimeMin.getText());
				break;
			}
			
			//Cases where items cannot be combined : Yearly
			case 4: {
				if (launchTimeD.getText().length() == 0
						|| Integer.parseInt(launchTimeD.getText()) == 0
						|| launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0)
				{
					// null set
					bf.append("null");
					// Show the list
					if (previousIndex >= 0) { // workaround, pattern that might be out of index.
						launchTimesStr[previousIndex] = bf.toString(); //set to property string
						dispLaunchTimesStr[previousIndex] = bf.toString(); //show list
					}
					launchTimes.repaint();
					//and, necessary items are indicated as "null" forcibly.
					insertLaunchTime(i);
					
					return;
				}
				//Yearly@(year)/month/(week)/date/hour/minute
				bf.append( String.valueOf(16) + "@" );
				bf.append( "/" );
				bf.append( launchTimeM.getSelectedIndex() + "/" );
				bf.append( "/" );
				bf.append(launchTimeD.getText() + "/");
				bf.append(launchTimeH.getText() + "/");
				bf.append(launchTimeMin.getText());
				break;
			}
			
			default:{
				//String "null"
				bf.append("null");
				break;
			}
		}
		
		// Modify the array
		if(previousIndex >= 0){ // workaround, pattern that might be out of index.
			// The display text is rebuilt from the stored string, so an entry that does not parse
			// shows as "null".
			launchTimesStr[previousIndex] = bf.toString();
			dispLaunchTimesStr[previousIndex] = getDispLaunchTimeStr(getScheduleDateFromProperty(bf.toString()));
		}
		//repaint
		launchTimes.repaint();

		//Storage of the activation time
		insertLaunchTime(i);

	}
	
	//make ScheduleDate from property string, or null if it cannot be parsed
	private ScheduleDate getScheduleDateFromProperty(String propValue){
		int tmpInt = 0, start = 0, dateType = 0,
		yValue = 0, mValue = 0, wValue = 0,
		dValue = 0, hValue = 0, minValue = 0;
		
		
		try {
			// The entry is "type@year/month/week/day/hour/minute", with type 1, 2, 4, 8 or 16. The
			// string "null" has no '@', so substring(0, -1) throws and the method returns null.
			tmpInt = propValue.indexOf('@');
			dateType = Integer.parseInt(propValue.substring(0, tmpInt));
			ScheduleDate sdt = new ScheduleDate(dateType);
			
			start = tmpInt + 1;
			// Every type keeps all five '/' separators, so each step skips one field whether or
			// not the type uses it. Example: "8@///15/7/5" is Monthly, day 15, hour 7, minute 5.
			tmpInt = propValue.indexOf('/', start);
			//if Onetime, year parameter is enabled
			if( dateType == 1 ){
				// Text in a field the type does not use is never parsed, so it is ignored.
				yValue = Integer.parseInt(propValue.substring(start, tmpInt));
			}
			
			start = tmpInt + 1;
			tmpInt = propValue.indexOf('/', start);
			//if Onetime or Yearly, it has month parameter
			if(dateType == 1 ||
							dateType == 16){
				mValue = Integer.parseInt(propValue.substring(start, tmpInt));
			}
			start = tmpInt + 1;
			tmpInt = propValue.indexOf('/', start);
			//When Weekly, Week field is activated
			if(dateType == 4){
				wValue = Integer.parseInt(propValue.substring(start, tmpInt));
			}

			start = tmpInt + 1;
			tmpInt = propValue.indexOf('/', start);
			//if Onetime or Yearly,Monthly, it has date field
			if(dateType == 1 ||
							dateType == 16 ||
							dateType == 8){
				dValue =  Integer.parseInt(propValue.substring(start, tmpInt));
			}
			

			start = tmpInt + 1;
			tmpInt = propValue.indexOf('/', start);
			//if Onetime, Yearly, Monthly, Weekly, Daily, it has 'hour' field
			if(dateType == 1 ||
							dateType == 16 ||
							dateType == 8 ||
							dateType == 4 ||
							dateType == 2){
				hValue = Integer.parseInt(propValue.substring(start, tmpInt));
			}
			
			start = tmpInt + 1;
			//if Onetime, Yearly, Monthly, Weekly, Daily, it has 'minute' field
			if(dateType == 1 ||
							dateType == 16 ||
							dateType == 8 ||
							dateType == 4 ||
							dateType == 2){
				// The minute field runs to the end of the string; there is no trailing separator.
				minValue = Integer.parseInt(propValue.substring(start));
			}

			//set value to ScheduleDate
			// Set Minute and Hour field
			if(dateType == 1 ||
				dateType == 16 ||
				dateType == 8 ||
				dateType == 4 ||
				dateType == 2) {
				sdt.set(12, minValue);
				sdt.set(11, hValue);
			}
			// Set Date field
			if(dateType == 1 ||
				dateType == 16 ||
				dateType == 8) {
				sdt.set(5, dValue);
			}
			// Set Week field
			if(dateType == 4) {
				sdt.set(7, 	wValue );
			}
			// Set Month field
			if(dateType == 1 ||
				dateType == 16) {
				sdt.set(2, 		mValue);
			}
			// Set Year field
			if(dateType == 1) {
				sdt.set(1, 			yValue);
			}

			return sdt;

		} catch (Exception e) {
			//In case of miss set
			return null;
		}
	}

	/*
	 * Pads the number with leading zeros.
	 * @param n  : Numeric value to pad.
	 * @param digit : Number of digits
	 */
	private static String paddingZero(int n, int digit){

		// Pads with leading zeros up to digit characters and never truncates: (7, 2) gives "07",
		// and (123, 2) gives "123".
		String str = new StringBuffer("").append(n).toString();
		String str2 = "";

		if(str.length() >= digit) return str;
		for(int i = 0; i < (digit - str.length());i++){
			str2 = str2.concat("0");
		}
		str2 = str2.concat(str);

		return str2;
	}
	
	/**
	 * Fit or default. 3D Sound Resource.
	 * returns 0 to 8.
	 */
	private String fitting3DResource(String val) {
		// Fit or default. Setting for 3D sound resource.
		int newint = DEFAULT_3D_RESOURCE;
		if (val != null) {
			try {
				int newval = Integer.parseInt(val);
				// A null or unparsable value gives DEFAULT_3D_RESOURCE (4). Otherwise the value is
				// held to 0..MAX_3D_RESOURCE; for example "-1" gives "0" and "12" gives "8".
				if (newval > MAX_3D_RESOURCE) {
					newint = MAX_3D_RESOURCE;
				} else if (newval < 0) {
					newint = 0;
				} else {
					newint = newval;
				}
			} catch (Exception e) {
				//do nothing, default setting is used.
			}
		}
		
		return String.valueOf(newint);
	}
	
	/**
	 * Fitting or default. For Camera Frame rate.
	 * @return 1-15
	 */
	private String fittingCameraRate(String val) {
		int newint = this.DEFAULT_CAMERA_FRAME_RATE;
		if (val != null) {
			try {
				int newval = Integer.parseInt(val);
				// Values above 15 and values below 1 both give 15, so "0" and "20" each give "15".
				// A null or unparsable value also gives DEFAULT_CAMERA_FRAME_RATE.
				if (newval > 15) {
					newint = 15;
				} else if (newval < 1) {
					newint = 15;
				} else {
					newint = newval;
				}
			} catch (Exception e) {
				//do nothing, default setting is used.
			}
		}
		return String.valueOf(newint);
	}
}
