package com.norvafen.jam;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * This class provides a window allowing the user to adjust the device's
 * battery level, signal intensity, location and place name.
 */

public class DeviceControlDialog extends JDialog {
  /**
   * Widgets are created and laid out in the Frame constructor; every other constructor reaches it
   * through this().
   */
  JButton closeButton;
  JLabel placeNameLabel;
  JTextField placeNameField;
  JTextField longitudeField;
  JLabel longitudeLabel;
  JTextField latitudeField;
  JLabel latitudeLabel;
  JTextField intensityField;
  JLabel intensityLabel;
  JSlider intensitySlider;
  JTextField batteryField;
  JLabel batteryLabel;
  JSlider batterySlider;

     // whether the size has been adjusted
  boolean sizeAdjusted;

     // displaying error dialog:
  private boolean showingError;

     // remember whether the window has been closed:
  private boolean closed;

     // values taken from the saved settings, and possibly
     // edited by the user:
  private String placeName;
  private int longitude;
  private int latitude;
  private int intensity;
  private int battery;

     // reference to parent, needed to support closing
  private ControlPanel controlPanel;

     // reference to jam (never set)
  private Jam jam = null;

     // maximum value for battery &c expressed as string
  public static final String MAX_VALUE_TEXT = "100";

     // placename in the default encoding must be this long or less, in bytes
  public static final int MAX_PLACE_NAME_BYTES = 256;

     // longitude range in seconds of arc, -180 to 180 degrees
  public static final int MIN_LONGITUDE_SEC = -648000;
  /**
   * 180 degrees * 3600 seconds = 648000; the west and east limits are symmetric.
   */
  public static final int MAX_LONGITUDE_SEC = 648000;
  
     // latitude range in seconds of arc, -90 to 90 degrees
  public static final int MIN_LATITUDE_SEC = -324000;
  /**
   * 90 degrees * 3600 seconds = 324000.
   */
  public static final int MAX_LATITUDE_SEC = 324000;
   
   /*
    ** setVisible: place the dialog at (50, 50) when it is shown
    **
    */
  public void setVisible(boolean visible) {
    // Every show moves the dialog back to (50, 50), so a position the user dragged it to is not
    // kept across hide and show.
    if (visible == true) {
      setLocation(50, 50);
    }
    super.setVisible(visible);
  }

   /*
    ** startStatusUpdater: clear the closed flag and start a new thread
    ** running a StatusUpdater.
    **
    */
  public void startStatusUpdater() {
    // Cleared before the thread starts, so the new StatusUpdater begins with the dialog counted as
    // open even if it was closed earlier.
    closed = false;
    StatusUpdater updater = new StatusUpdater(this);
    Thread t = new Thread(updater);
    t.start();
  }
  
   /*
    ** reset: fill in fields from the saved settings, or defaults
    **
    **
    */
  public void reset() {
    Integer val;

     // fetch last saved settings:
    if (ControlPanel.getLaunchArgs() != null) {
      // The launch args must hold at least five entries in the order intensity, battery, latitude,
      // longitude, place name, the same order validateAndSend stores them; a non-numeric entry
      // throws NumberFormatException.
      String[] configArgs = ControlPanel.getLaunchArgs();
      intensity = Integer.parseInt(configArgs[0]);
      battery = Integer.parseInt(configArgs[1]);
      latitude = Integer.parseInt(configArgs[2]);
      longitude = Integer.parseInt(configArgs[3]);
      placeName = configArgs[4];
    }
    else {
        // no saved settings, so use these defaults
      battery = 100;
      intensity = 100;
      latitude = 0;
      longitude = 0;
      placeName = "\u6771\u4eac\u90fd\u5343\u4ee3\u7530\u533a\u5185\u795e\u7530";
    }

      // copy this value to slider and text field:
    val = new Integer(battery);
    // Battery and intensity show "0" for zero, so the field is never blank.
    if (val != 0) {
      batteryField.setText(val.toString());
    }
    else {
      batteryField.setText("0");
    }
    batterySlider.setValue(battery);

      // copy this value to slider and text field:
    val = new Integer(intensity);
    if (val != 0) {
      intensityField.setText(val.toString());
    }
    else {
      intensityField.setText("0");
    }
    intensitySlider.setValue(intensity);
    
      // copy to text field:
    val = new Integer(latitude);
    // Zero latitude and longitude show as a blank field; parseLatitude and parseLongitude read
    // blank back as 0, so the value survives a round trip.
    if (val != 0) {
      latitudeField.setText(val.toString());
    }
    else {
      latitudeField.setText("");
    }

      // copy this value to text field:
    val = new Integer(longitude);
    if (val != 0) {
      longitudeField.setText(val.toString());
    }
    else {
      longitudeField.setText("");
    }

      // fill in the placename field:
    if (placeName != null) {
      placeNameField.setText(placeName);
    }
    else {
      placeNameField.setText("");
    }
  }
  
   /*
    ** validateAndSend(): send commands for fields contained in this page
    **
    ** Return true if everything went OK, false if not.
    */
  boolean validateAndSend() {
    boolean ret_val = true;

    // Battery and intensity come from the sliders, not the text fields; typed text reaches them
    // only through commitBattery or commitIntensity.
    battery = batterySlider.getValue();
    intensity = intensitySlider.getValue();

     // check latitude
    String parseText = new String(latitudeField.getText());
    // Fields are checked in the order latitude, longitude, place name. The first failure focuses
    // that field and returns before anything is sent. Values already parsed stay stored in the
    // members.
    ret_val = parseLatitude(parseText);
    if (ret_val == false) {
      latitudeField.requestFocus();
      return ret_val;
    }
    
     // check longitude
    parseText = new String(longitudeField.getText());
    ret_val = parseLongitude(parseText);
    if (ret_val == false) {
      longitudeField.requestFocus();
      return ret_val;
    }

     // check placename
    parseText = new String(placeNameField.getText());
    ret_val = checkPlaceName(parseText);
    if (ret_val == false) {
      placeNameField.requestFocus();
      return ret_val;
    }

     // pack params into array the cheap way:
    String[] params = new String[5];

    // Index order must match what reset reads back from the launch args.
    params[0] = Integer.toString(intensity);
    params[1] = Integer.toString(battery);
    params[2] = Integer.toString(latitude);
    params[3] = Integer.toString(longitude);
    params[4] = placeName;
    ControlPanel.sendCommandToServer(35, params);
     // remember the settings:
    ControlPanel.setLaunchArgs(params);
    return ret_val;
  }
  
   /*
    ** checkPlaceName(): confirm that placename is usable and if so set member var
    **
    ** Return true if everything went OK, false if not.
    */
  boolean checkPlaceName(String parseText) {
    boolean ret_val = true;

     // check placename for length
    byte[] array = parseText.getBytes();
    int arraySize = array.length;
    if (arraySize > MAX_PLACE_NAME_BYTES) {
      ret_val = false;
      // showingError stays true only while the error display is up; isShowingError reports it. On
      // rejection placeName keeps its previous value.
      showingError = true;
      ErrorDisplay.showErrorAndStop(16);
      showingError = false;
      return ret_val;
    }
    placeName = parseText;
    return ret_val;
  }

   /*
    ** isNumber: See if string is valid integer
    **
    */
  boolean isNumber(String parseText) 
  {
    boolean ret_val = true;
    try {
      // Accepts a leading '+' or '-'. Rejects blanks, spaces, decimals and values outside int
      // range, so "3000000000" gives false.
      Integer.parseInt(parseText);
    }
    catch (NumberFormatException e) {
      return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return ret_val;
  }
  
   /*
    ** parseLongitude: See if the text is a usable value for longitude,
    ** and if so store it
    **
    */
  boolean parseLongitude(String parseText)
  {
    boolean ret_val = true;

      // allow the field to be blank, turning it into zero
    if (parseText.length() == 0) {
      longitude = 0;
      return ret_val;
    }

    ret_val = isNumber(parseText);
    if (ret_val == true) {
      int value = Integer.parseInt(parseText);
      ret_val = (value >= MIN_LONGITUDE_SEC && value <= MAX_LONGITUDE_SEC);
    }
    if (ret_val == false) {
      showingError = true;
      ErrorDisplay.showErrorAndStop(15);
      showingError = false;
      return ret_val;
    }
    longitude = Integer.parseInt(parseText);
    return ret_val;
  }

   /*
    ** parseLatitude: See if the text is a usable value for latitude,
    ** and if so store it
    **
    */
  boolean parseLatitude(String parseText) 
  {
    boolean ret_val = true;

      // allow the field to be blank, turning it into zero
    if (parseText.length() == 0) {
      latitude = 0;
      return ret_val;
    }

    ret_val = isNumber(parseText);
    if (ret_val == true) {
      int value = Integer.parseInt(parseText);
      ret_val = (value >= MIN_LATITUDE_SEC && value <= MAX_LATITUDE_SEC);
    }
    if (ret_val == false) {
      showingError = true;
      ErrorDisplay.showErrorAndStop(15);
      showingError = false;
      return ret_val;
    }
    latitude = Integer.parseInt(parseText);
    return ret_val;
  }

   /*
    ** addNotify: need to deal with problem sizing dialog to match contents
    ** 
    **
    */
  public void addNotify() {
          //the size of this window does not include the insets,
          //this is a workaround
    Dimension size = getSize();
    super.addNotify();

    // The flag makes the inset growth happen once per dialog, even if addNotify runs again after a
    // dispose.
    if (this.sizeAdjusted) return;  // prevent infinite recursion
    this.sizeAdjusted = true;

    Insets insets = getInsets();
    setSize (insets.left + insets.right + size.width, 
      insets.top + insets.bottom + size.height);
  } 

   // Accessors for the member variables:
  static String  getPlaceName(DeviceControlDialog d)  { return d.placeName; }
  
  static int  getLongitude(DeviceControlDialog d)  { return d.longitude; }
  static int  getLatitude(DeviceControlDialog d)  { return d.latitude; }
  static int getBattery(DeviceControlDialog d) { return d.battery; }
  static int getIntensity(DeviceControlDialog d) { return d.intensity; }
  static boolean isClosed(DeviceControlDialog d) { return d.closed; }
  static void setShowingError(DeviceControlDialog d, boolean b) { d.showingError = b; }
  static boolean isShowingError(DeviceControlDialog d) { return d.showingError; }

        // the window may close unless an error display is up
  boolean isCloseEnabled() { return !showingError; }

        // put the keyboard focus on the close button
  void focusDefault() { closeButton.requestFocus(); }
  
        //when the user presses ENTER in the place name field
  void onPlaceNameKey(KeyEvent e){
    if (e.getKeyCode() == 10) {  //ENTER key
      commitPlaceName();
    }
  }

        // check and store the place name
  void commitPlaceName() {
    String parseText = new String(placeNameField.getText());
    checkPlaceName(parseText);
  }

   /*
    ** onConfirmClicked(): send commands for fields contained in this page, and
    ** allow dialog to go away if all looks good
    **
    */
  void onConfirmClicked(ActionEvent e) {
    // The dialog hides and notifies the parent only when every field validates; otherwise it stays
    // up with focus on the bad field.
    boolean ret_val = validateAndSend();
    if (ret_val == true) {
      setVisible(false);
      // A null event is passed; onWindowClosing does not read its argument.
      onWindowClosing((WindowEvent)null);
    }
  }
  
        // when the user presses ENTER in the longitude field
  void onLongitudeKey(KeyEvent e) {
    if (e.getKeyCode() == 10) {  //ENTER key
      commitLongitude();
    }
  }

        // check and store the longitude
  void commitLongitude() {
    boolean ret_val = false;
    String parseText = new String(longitudeField.getText());
    ret_val = parseLongitude(parseText);
    if (!ret_val) {
      longitudeField.requestFocus();
    }
  }

        // when the user presses ENTER in the latitude field
  void onLatitudeKey(KeyEvent e) {
    if (e.getKeyCode() == 10) {  //ENTER key
      commitLatitude();
    }
  }

        // check and store the latitude
  void commitLatitude() {
    boolean ret_val = false;
    String parseText = new String(latitudeField.getText());
    ret_val = parseLatitude(parseText);
    if (!ret_val) {
      latitudeField.requestFocus();
    }
  }

        //when slider is adjusted
  void onIntensityChanged(ChangeEvent e){
    // The slider range is 0..100, so a slider move always leaves intensity in range and the field
    // in step.
    Integer newValue = new Integer(intensitySlider.getValue());
    intensityField.setText(newValue.toString());
    intensity = newValue;
  }

        //when the user presses ENTER in the intensity field
  void onIntensityKey(KeyEvent e){
    if (e.getKeyCode() == 10) {  //ENTER key
      commitIntensity();
    }
  }

        // check and store the intensity
  void commitIntensity() {
    String parseText = new String(intensityField.getText());
     // treat an empty field as 0 and anything longer than 3 characters as 100
    if (parseText.length() == 0) {
      // Worked cases: "" becomes 0, "1000" becomes 100, "250" passes the length test and is capped
      // to 100 below. Non-numeric text shows error 15 and changes nothing.
      parseText = new String("0");
    }
    if (parseText.length() > 3) {
      parseText = new String("100");
    }
    boolean ret_val = isNumber(parseText);
    if (ret_val == false) {
      showingError = true;
      ErrorDisplay.showErrorAndStop(15);
      showingError = false;
      return;
    }
    Integer newValue = new Integer(parseText);
      // set up for actual use
    if (newValue >= 100) {
      intensity = 100;
      intensityField.setText(MAX_VALUE_TEXT);
    }
    else {
      intensity = newValue;
    }

      // set slider in sympathy
    intensitySlider.setValue(intensity);
  }
  
        // when the window is closed
  void onWindowClosing(WindowEvent e) {
    // Without a ControlPanel parent, closed is never set, so isClosed stays false.
    if (controlPanel != null) {
      controlPanel.setDevCtrlPanelVisible(false);
      closed = true;
    }
  }
  
        //when slider is adjusted
  void onBatteryChanged(ChangeEvent e){
    Integer newValue = new Integer(batterySlider.getValue());
    batteryField.setText(newValue.toString());
    battery = newValue;
  }

        //when the user presses ENTER in the battery field
  void onBatteryKey(KeyEvent e){
    if (e.getKeyCode() == 10) {  //ENTER key
      commitBattery();
    }
  }

        // check and store the battery level
  void commitBattery() {
    String parseText = new String(batteryField.getText());
     // treat an empty field as 0 and anything longer than 3 characters as 100
    if (parseText.length() == 0) {
      // Same rules as commitIntensity: "" becomes 0, and text longer than 3 characters or 100 and
      // above ends as 100.
      parseText = new String("0");
    }
    if (parseText.length() > 3) {
      parseText = new String("100");
    }
    boolean ret_val = isNumber(parseText);
    if (ret_val == false) {
      showingError = true;
      ErrorDisplay.showErrorAndStop(15);
      showingError = false;
      return;
    }
    Integer newValue = new Integer(parseText);
      // set up for actual use
    if (newValue >= 100) {
      battery = 100;
      batteryField.setText(MAX_VALUE_TEXT);
    }
    else {
      battery = newValue;
    }

      // set slider in sympathy
    batterySlider.setValue(battery);
  }
  
  
   /*
    * Create a new DeviceControlDialog with no parent and the given title
    */
  public DeviceControlDialog(String name) {
    // Runs the Frame constructor with a null parent, so controlPanel stays null and closing never
    // sets closed.
    this();
    setTitle(name);
    showingError = false;
  }

  /**
   * 
   * Create a new DeviceControlDialog with the given Frame as the parent
   */
  public DeviceControlDialog(Frame frame) {
    super(frame);
    controlPanel = null;
    closed = false;
    sizeAdjusted = false;

    batterySlider = new JSlider(0,100);
    batteryLabel = new JLabel();
    batteryField = new JTextField();
    intensitySlider = new JSlider(0,100);
    intensityLabel = new JLabel();
    intensityField = new JTextField();
    latitudeLabel = new JLabel();
    latitudeField = new JTextField();
    longitudeLabel = new JLabel();
    longitudeField = new JTextField();
    placeNameField = new JTextField();
    placeNameLabel = new JLabel();
    closeButton = new JButton();

      // use absolute positioning, and set default size of whole window
    getContentPane().setLayout(null);
    setSize(360,285);

      // dialog comes up hidden
    setVisible(false);
    getContentPane().add(batterySlider);
    batterySlider.setBounds(8,36,288,44);
    batterySlider.setMajorTickSpacing(10);
    batterySlider.setMinorTickSpacing(2);
    batterySlider.setPaintTicks(true);
    batterySlider.setPaintLabels(true);
    batterySlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    batteryLabel.setText(Jam.getString("s_Battery"));
    getContentPane().add(batteryLabel);
    batteryLabel.setBounds(12,12,60,24);
    getContentPane().add(batteryField);
    batteryField.setBounds(304,36,40,24);
    intensityLabel.setText(Jam.getString("s_Intensity"));
    getContentPane().add(intensityLabel);
    intensityLabel.setBounds(12,80,60,24);
    getContentPane().add(intensityField);
    intensityField.setBounds(304,104,40,24);
    getContentPane().add(intensitySlider);
    intensitySlider.setBounds(8,108,288,44);
    intensitySlider.setMajorTickSpacing(10);
    intensitySlider.setMinorTickSpacing(2);
    intensitySlider.setPaintTicks(true);
    intensitySlider.setPaintLabels(true);
    intensitySlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    latitudeLabel.setText(Jam.getString("s_Mslatitude"));
    getContentPane().add(latitudeLabel);
    latitudeLabel.setBounds(12,166,70,24);
    getContentPane().add(latitudeField);
    latitudeField.setBounds(70,172,84,24);
    longitudeLabel.setText(Jam.getString("s_Mslongitude"));
    getContentPane().add(longitudeLabel);
    longitudeLabel.setBounds(187,166,82,24);
    getContentPane().add(longitudeField);
    longitudeField.setBounds(260,172,84,24);
    getContentPane().add(placeNameField);
    placeNameField.setBounds(85,208,259,24);
    placeNameLabel.setText(Jam.getString("s_Placename"));
    getContentPane().add(placeNameLabel);
    placeNameLabel.setBounds(12,208,70,24);
    getContentPane().add(closeButton);
    closeButton.setText(Jam.getString("s_PanelClose"));
    closeButton.setBounds(new Rectangle(260,244,84,24));
    setTitle(Jam.getString("s_DeviceCtlTitle"));
    setResizable(false);

      // add "change" listeners for all our sliders
    SliderListener slListener = new SliderListener(this);
    intensitySlider.addChangeListener(slListener);
    batterySlider.addChangeListener(slListener);

      // add "focus" listeners for all fields
    FocusRouter fListener = new FocusRouter(this);
    batteryField.addFocusListener(fListener);
    intensityField.addFocusListener(fListener);
    latitudeField.addFocusListener(fListener);
    longitudeField.addFocusListener(fListener);
    placeNameField.addFocusListener(fListener);

      // add key listeners for all edit boxes
    KeyRouter keyhandler = new KeyRouter(this);
    batteryField.addKeyListener(keyhandler);
    intensityField.addKeyListener(keyhandler);
    latitudeField.addKeyListener(keyhandler);
    longitudeField.addKeyListener(keyhandler);
    placeNameField.addKeyListener(keyhandler);
    
      // add action listener for button
    ActionRouter actionListener = new ActionRouter(this);
    closeButton.addActionListener(actionListener);

      // keep reference to parent frame:
    controlPanel = (ControlPanel) frame;

      // listen for the window being closed
    this.addWindowListener(new WindowCloseAdapter(this));
  }

   /*
    * Create a new DeviceControlDialog with no parent.
    */
  public DeviceControlDialog() {
    this((Frame)null);
  }
}
