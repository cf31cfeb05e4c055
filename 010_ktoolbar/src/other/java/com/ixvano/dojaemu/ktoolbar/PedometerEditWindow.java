/*
 * Shows a dialog for creating or editing one pedometer record. The constructor copies the record's
 * current values into nine numeric text fields and lays them out as labelled rows. The Set and
 * Cancel buttons send their events through an ActionDispatcher. set() runs inputCheaker(), which
 * checks that every field is filled, turns the three date fields into a Date through parse(),
 * rejects a date already held by another record, and parses the six counters as ints. Only after
 * all of that passes does it rewrite the PedometerEntry in place, and set() then hands the entry
 * to the PedometerData for writing and closes the window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edit dialog bound to one PedometerEntry and the PedometerData that stores it. Both are held by
 * reference, so the caller sees the changes made here.
 */
class PedometerEditWindow extends AbstractWindow {
  /**
   * Record being edited. It is changed only at the end of a successful inputCheaker(), so
   * cancelling or failing validation leaves it as it was.
   */
  private PedometerEntry entry = null;

  private JTextField txtDateYear;

  private JTextField txtDateMonth;

  private JTextField txtDateDay;

  private JTextField txtSteps;

  private JTextField txtDistance;

  private JTextField txtAeroSteps;

  private JTextField txtAeroTime;

  private JTextField txtFat;

  private JTextField txtCalorie;

  private JButton setButton;
  private JButton cancelButton;
  /**
   * Store used to look up dates already taken, to delete an entry's old file and to write the
   * edited entry.
   */
  private PedometerData masData;

  /**
   * The fields are filled from the entry before the layout is built, and pack() runs last so the
   * window is sized to the finished content.
   */
  PedometerEditWindow(MainWindow parent, PedometerEntry entry, PedometerData masData, boolean edit) {
    super(parent, Resource.getString("PEDO_EDIT_WINDOW_TITLE"));
    this.parent = parent;
    addWindowListener();

    this.entry = entry;
    this.masData = masData;

    JPanel dateLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel stepsLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel distanceLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aeroStepsLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aeroTimeLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel fatLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel calorieLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel dateFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel stepsFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel distanceFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aeroStepsFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel aeroTimeFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel fatFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel calorieFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    JPanel labelsPanel = new JPanel(new GridLayout(7, 1));
    JPanel fieldsPanel = new JPanel(new GridLayout(7, 1));
    JPanel mainPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    JLabel dateLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DATE"));
    JLabel stepsLabel = new JLabel(Resource.getString("PEDOMETER_LBL_STEPS"));
    JLabel distanceLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DISTANCE"));
    JLabel aeroStepsLabel = new JLabel(Resource.getString("PEDOMETER_LBL_AERO_STEPS"));
    JLabel aeroTimeLabel = new JLabel(Resource.getString("PEDOMETER_LBL_AERO_TIME"));
    JLabel fatLabel = new JLabel(Resource.getString("PEDOMETER_LBL_FAT"));
    JLabel calorieLabel = new JLabel(Resource.getString("PEDOMETER_LBL_CALORIE"));

    JLabel yearLabel = new JLabel(Resource.getString("YEAR"));
    JLabel monthLabel = new JLabel(Resource.getString("MONTH"));
    JLabel dayLabel = new JLabel(Resource.getString("DAY"));
    JLabel distanceUnitLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DIS_UNIT"));
    JLabel aeroTimeUnitLabel = new JLabel(Resource.getString("PEDOMETER_LBL_TIME_UNIT"));
    JLabel fatUnitLabel = new JLabel(Resource.getString("PEDOMETER_LBL_FAT_UNIT"));
    JLabel calorieUnitLabel = new JLabel(Resource.getString("PEDOMETER_LBL_CAL_UNIT"));

    // The column counts only set each field's preferred width; each field also gets its own
    // HalfNumberDocument below, with a different argument per field.
    txtDateYear = new JTextField(6);
    txtDateMonth = new JTextField(4);
    txtDateDay = new JTextField(4);
    txtSteps = new JTextField(12);
    txtDistance = new JTextField(12);
    txtAeroSteps = new JTextField(12);
    txtAeroTime = new JTextField(12);
    txtFat = new JTextField(12);
    txtCalorie = new JTextField(12);

    txtDateYear.setDocument(new HalfNumberDocument(4));
    txtDateMonth.setDocument(new HalfNumberDocument(2));
    txtDateDay.setDocument(new HalfNumberDocument(2));
    txtSteps.setDocument(new HalfNumberDocument(10));
    txtDistance.setDocument(new HalfNumberDocument(10));
    txtAeroSteps.setDocument(new HalfNumberDocument(10));
    txtAeroTime.setDocument(new HalfNumberDocument(10));
    txtFat.setDocument(new HalfNumberDocument(10));
    txtCalorie.setDocument(new HalfNumberDocument(10));

    txtDateYear.setHorizontalAlignment(JTextField.LEFT);
    txtDateMonth.setHorizontalAlignment(JTextField.LEFT);
    txtDateDay.setHorizontalAlignment(JTextField.LEFT);
    txtSteps.setHorizontalAlignment(JTextField.LEFT);
    txtDistance.setHorizontalAlignment(JTextField.LEFT);
    txtAeroSteps.setHorizontalAlignment(JTextField.LEFT);
    txtAeroTime.setHorizontalAlignment(JTextField.LEFT);
    txtFat.setHorizontalAlignment(JTextField.LEFT);
    txtCalorie.setHorizontalAlignment(JTextField.LEFT);

    setButton = new JButton(Resource.getString("SET"));
    cancelButton = new JButton(Resource.getString("CANCEL"));
    // Runs once the fields and their documents exist, because it writes straight into them.
    setEntryText();

    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

    dateLabelPanel.add(dateLabel);
    stepsLabelPanel.add(stepsLabel);
    distanceLabelPanel.add(distanceLabel);
    aeroStepsLabelPanel.add(aeroStepsLabel);
    aeroTimeLabelPanel.add(aeroTimeLabel);
    fatLabelPanel.add(fatLabel);
    calorieLabelPanel.add(calorieLabel);

    dateFieldPanel.add(txtDateYear);
    dateFieldPanel.add(yearLabel);
    dateFieldPanel.add(txtDateMonth);
    dateFieldPanel.add(monthLabel);
    dateFieldPanel.add(txtDateDay);
    dateFieldPanel.add(dayLabel);
    stepsFieldPanel.add(txtSteps);
    distanceFieldPanel.add(txtDistance);
    distanceFieldPanel.add(distanceUnitLabel);
    aeroStepsFieldPanel.add(txtAeroSteps);
    aeroTimeFieldPanel.add(txtAeroTime);
    aeroTimeFieldPanel.add(aeroTimeUnitLabel);
    fatFieldPanel.add(txtFat);
    fatFieldPanel.add(fatUnitLabel);
    calorieFieldPanel.add(txtCalorie);
    calorieFieldPanel.add(calorieUnitLabel);

    // Labels and fields sit in two separate 7-row grids placed side by side. Rows must be added in
    // the same order to both grids, or each label ends up beside the wrong field.
    labelsPanel.add(dateLabelPanel);
    labelsPanel.add(stepsLabelPanel);
    labelsPanel.add(distanceLabelPanel);
    labelsPanel.add(aeroStepsLabelPanel);
    labelsPanel.add(aeroTimeLabelPanel);
    labelsPanel.add(fatLabelPanel);
    labelsPanel.add(calorieLabelPanel);

    fieldsPanel.add(dateFieldPanel);
    fieldsPanel.add(stepsFieldPanel);
    fieldsPanel.add(distanceFieldPanel);
    fieldsPanel.add(aeroStepsFieldPanel);
    fieldsPanel.add(aeroTimeFieldPanel);
    fieldsPanel.add(fatFieldPanel);
    fieldsPanel.add(calorieFieldPanel);

    mainPanel.add(labelsPanel);
    mainPanel.add(fieldsPanel);
    buttonPanel.add(setButton);
    buttonPanel.add(cancelButton);

    contentPane.add(mainPanel);
    contentPane.add(buttonPanel);

    // These command strings match the names of set() and cancel(). One dispatcher serves both
    // buttons.
    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    setButton.addActionListener(dispatcher);
    cancelButton.addActionListener(dispatcher);

    // setResizable(false) follows pack(), so the packed size is the final size.
    pack();
    setResizable(false);
  }

  /**
   * Splits the stored date on slashes into year, month and day. A date without exactly three parts
   * returns early and leaves every field blank, counters included; a fresh entry's empty date
   * splits into one part, so a new record opens empty.
   */
  private void setEntryText() {
    String[] date = entry.getDate().split("/");
    if (date.length != 3) {
      return;
    }
    txtDateYear.setText(date[0]);
    txtDateMonth.setText(date[1]);
    txtDateDay.setText(date[2]);
    txtSteps.setText(entry.getNumberOfSteps());
    txtDistance.setText(entry.getDistance());
    txtAeroSteps.setText(entry.getNumberOfAerobicsSteps());
    txtAeroTime.setText(entry.getAerobicsTime());
    txtFat.setText(entry.getAmountOfCombustionFat());
    txtCalorie.setText(entry.getConsumptionCalorie());
  }

  /**
   * By the time setEntryData is called, inputCheaker() has already updated the entry and deleted
   * its old file. If the write throws, a warning naming the new file name is shown and the window
   * still closes.
   */
  void set() {
    if (!inputCheaker()) {
      return;
    }
    try {
      masData.setEntryData(entry);
    } catch (Exception e) {
      parent.showDialog(Resource.format("WRITE_ERR", entry.getFileName()), this, JOptionPane.WARNING_MESSAGE);
    }
    setVisible(false);
    dispose();
  }

  /**
   * Closes without touching entry or masData, because the entry is only changed once validation
   * succeeds.
   */
  void cancel() {
    setVisible(false);
    dispose();
  }

  /**
   * Checks run in a fixed order, and the first failure shows one warning and returns false: empty
   * fields (date, distance, steps, aerobic steps, aerobic time, fat, calorie), then date validity,
   * then date duplication, then integer parsing. Only when every check passes does it delete the
   * old file and overwrite the entry.
   */
  private boolean inputCheaker() {
    int year = 0, month = 0, day = 0;
    int steps = 0, distance = 0, aeroSteps = 0, aeroTime = 0, fat = 0, calorie = 0;

    String yearStr = txtDateYear.getText();
    String monthStr = txtDateMonth.getText();
    String dayStr = txtDateDay.getText();
    String distanceStr = txtDistance.getText();
    String stepsStr = txtSteps.getText();
    String aeroStepsStr = txtAeroSteps.getText();
    String aeroTimeStr = txtAeroTime.getText();
    String fatStr = txtFat.getText();
    String calorieStr = txtCalorie.getText();

    // A single empty date part is reported as the whole date being empty.
    if (yearStr.equals("") || monthStr.equals("") || dayStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_DATE")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (distanceStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_DISTANCE")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (stepsStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_STEPS")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (aeroStepsStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_AERO_STEPS")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (aeroTimeStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_AERO_TIME")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (fatStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_FAT")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (calorieStr.equals("")) {
      parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PEDOMETER_LBL_CALORIE")), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }
    Date date = null;
    try {
      // parse() throws for non-numeric parts, out-of-range values or a day past the month's end.
      // All of these show the same invalid-format warning.
      date = parse(yearStr, monthStr, dayStr);
    } catch (Exception e) {
      parent.showDialog(Resource.getString("PEDOMETER_DATE_INVALID_FORMAT"), this, JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // Pads to a four-digit year and a two-digit month and day, so a typed month 3 becomes 03. The
    // slash form becomes the entry's date, and the compact form plus .ped becomes its file name.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    String strYear = sdf.format(date);
    sdf.applyPattern("yyyyMMdd");
    String fileName = sdf.format(date) + ".ped";

    // Comparing with the entry's current date lets a record keep its own date without tripping the
    // duplicate check. Only a changed date is looked up with checkDate.
    if (!strYear.equals(entry.getDate()) && masData.checkDate(date)) {
      parent.showDialog(Resource.getString("PEDOMETER_DATE_DUPLICATION"), this, JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // index of the field being parsed, used to name it in the error message
    int rangeErrorItem = 0;
    // For example, if distance holds 3000000000, steps parses and the counter becomes 1; parseInt
    // then overflows on distance, so rangeError[1] names distance.
    try {
      steps = Integer.parseInt(stepsStr);
      rangeErrorItem++;
      distance = Integer.parseInt(distanceStr);
      rangeErrorItem++;
      aeroSteps = Integer.parseInt(aeroStepsStr);
      rangeErrorItem++;
      aeroTime = Integer.parseInt(aeroTimeStr);
      rangeErrorItem++;
      fat = Integer.parseInt(fatStr);
      rangeErrorItem++;
      calorie = Integer.parseInt(calorieStr);
    } catch (Exception e) {
      // The order of these labels must match the parse order above, or the warning names the wrong
      // field.
      String[] rangeError = { Resource.getString("PEDOMETER_LBL_STEPS"), Resource.getString("PEDOMETER_LBL_DISTANCE"),
          Resource.getString("PEDOMETER_LBL_AERO_STEPS"), Resource.getString("PEDOMETER_LBL_AERO_TIME"),
          Resource.getString("PEDOMETER_LBL_FAT"), Resource.getString("PEDOMETER_LBL_CALORIE") };
      parent.showDialog(Resource.format("PEDOMETER_VAL_OUTSIDE_WNG", rangeError[rangeErrorItem]), this,
          JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // An empty file name means the entry has never been stored, so there is nothing to delete.
    // Otherwise the old file is removed here, because a new date produces a different file name.
    if (!entry.getFileName().equals("")) {
      masData.delete(entry.getFileName());
    }
    entry.setFileName(fileName);
    entry.setDate(strYear);
    // Values are written back through Integer.toString, so input such as 007 is stored as 7.
    entry.setNumberOfSteps(Integer.toString(steps));
    entry.setDistance(Integer.toString(distance));
    entry.setNumberOfAerobicsSteps(Integer.toString(aeroSteps));
    entry.setAerobicsTime(Integer.toString(aeroTime));
    entry.setAmountOfCombustionFat(Integer.toString(fat));
    entry.setConsumptionCalorie(Integer.toString(calorie));

    return true;
  }

  /**
   * Returns a Date for the given day. Its time of day comes from the current clock, since the
   * calendar starts at now and only the date fields are set.
   */
  private Date parse(String yearStr, String monStr, String dayStr) {
    int year = 0, month = 0, day = 0;

    try {
      int value;

      value = Integer.parseInt(yearStr);
      year = value;
      value = Integer.parseInt(monStr);
      month = value;
      value = Integer.parseInt(dayStr);
      day = value;
    } catch (NumberFormatException e) {
      // A non-numeric part gets the same exception and message as a range failure below.
      throw new IllegalArgumentException("Illegal params.");
    }

    // These are only coarse bounds: day 31 passes here for every month and is checked against the
    // real month length below.
    if (year < 1 || year > 9999) {
      throw new IllegalArgumentException("Illegal params.");
    } else if (month < 1 || month > 12) {
      throw new IllegalArgumentException("Illegal params.");
    } else if (day < 1 || day > 31) {
      throw new IllegalArgumentException("Illegal params.");
    }

    GregorianCalendar cal = new GregorianCalendar();
    // start from the first day so today's day cannot roll the month over
    cal.set(Calendar.DATE, 1);
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month - 1);
    // getActualMaximum uses the year and month just set, so month 2 with day 29 passes only in a
    // leap year and day 30 never does. Without this check the lenient calendar would roll the
    // extra days into the next month.
    if (day > cal.getActualMaximum(Calendar.DATE)) {
      throw new IllegalArgumentException("Illegal params.");
    }
    cal.set(Calendar.DATE, day);
    return cal.getTime();
  }
}
