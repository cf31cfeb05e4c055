package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

/**
 *
 * Class that shows EditWindow of PedometerDetail
 *
 */
class PedometerEditWindow extends AbstractWindow implements EditWindowInterface {

	/**
	 * Max value for text fields
	 */
	private static final int PEDOMETER_MAX = 99999;

	/**
	 * Text field for number of steps
	 */
	private JTextField txtSteps;

	/**
	 * Text field for distance
	 */
	private JTextField txtDistance;

	/**
	 * Text field for number of steps aerobics
	 */
	private JTextField txtAeroSteps;

	/**
	 * Text field for aerobics time
	 */
	private JTextField txtAeroTime;

	/**
	 * Text field for amount of combustion fat
	 */
	private JTextField txtFat;

	/**
	 * Text field for consumption calorie
	 */
	private JTextField txtCalorie;

	/**
	 * Record instance for the class
	 */
	private PedometerDetailCsvRecord dRecord = new PedometerDetailCsvRecord();

	/**
	 * Button for set function
	 */
	private JButton setButton;

	/**
	 * Button for cancel function
	 */
	private JButton cancelButton;

	/**
	 * Constructor
	 * @param parent
	 * @param dRecord
	 */
	PedometerEditWindow(MainWindow parent, PedometerDetailCsvRecord dRecord) {

		super(parent, Resource.getString("PEDO_EDIT_WINDOW_TITLE"));

		// set() reports check failures through this parent.
		this.parent = parent;
		// The default record created at the field is replaced by this argument, which may be null;
		// isCanceled() reads that null.
		this.dRecord = dRecord;

		// Add Window listener
		addWindowListener();

		// Create panels
		JPanel p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p23 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p24 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p25 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p26 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JPanel p31 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p33 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p34 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p35 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel p36 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Both columns use the same grid, so each label row lines up with its text-field row.
		JPanel pl = new JPanel(new GridLayout(7, 1));
		JPanel pr = new JPanel(new GridLayout(7, 1));
		JPanel p1 = new JPanel();
		JPanel p3 = new JPanel();

		// Create labels
		JLabel label1 = new JLabel(Resource.getString("PEDOMETER_LBL_STEPS"));
		JLabel label2 = new JLabel(Resource.getString("PEDOMETER_LBL_DISTANCE"));
		JLabel label3 = new JLabel(Resource
				.getString("PEDOMETER_LBL_AERO_STEPS"));
		JLabel label4 = new JLabel(Resource
				.getString("PEDOMETER_LBL_AERO_TIME"));
		JLabel label5 = new JLabel(Resource.getString("PEDOMETER_LBL_FAT"));
		JLabel label6 = new JLabel(Resource.getString("PEDOMETER_LBL_CALORIE"));
		JLabel label7 = new JLabel(Resource
				.getString("PEDOMETER_LBL_DIS_UNIT"));
		JLabel label8 = new JLabel(Resource
				.getString("PEDOMETER_LBL_TIME_UNIT"));
		JLabel label9 = new JLabel(Resource
				.getString("PEDOMETER_LBL_FAT_UNIT"));
		JLabel label10 = new JLabel(Resource
				.getString("PEDOMETER_LBL_CAL_UNIT"));

		// Create text fields
		txtSteps = new JTextField(12);
		txtDistance = new JTextField(12);
		txtAeroSteps = new JTextField(12);
		txtAeroTime = new JTextField(12);
		txtFat = new JTextField(12);
		txtCalorie = new JTextField(12);

		// Set Document
		txtSteps.setDocument(new HalfNumberDocument(10));
		txtDistance.setDocument(new HalfNumberDocument(10));
		txtAeroSteps.setDocument(new HalfNumberDocument(10));
		txtAeroTime.setDocument(new HalfNumberDocument(10));
		txtFat.setDocument(new HalfNumberDocument(10));
		txtCalorie.setDocument(new HalfNumberDocument(10));

		// Set horizontal alignment
		txtSteps.setHorizontalAlignment(JTextField.LEFT);
		txtDistance.setHorizontalAlignment(JTextField.LEFT);
		txtAeroSteps.setHorizontalAlignment(JTextField.LEFT);
		txtAeroTime.setHorizontalAlignment(JTextField.LEFT);
		txtFat.setHorizontalAlignment(JTextField.LEFT);
		txtCalorie.setHorizontalAlignment(JTextField.LEFT);

		// set text if dRecord not null
		if (null != dRecord) {
			// Fields start blank when no record is given, and checkInput then rejects them until
			// they are filled.
			this.txtSteps.setText(Integer.toString(dRecord
					.getPeriodicNumberOfSteps()));
			this.txtDistance.setText(Integer.toString(dRecord
					.getPeriodicDistance()));
			this.txtAeroSteps.setText(Integer.toString(dRecord
					.getPeriodicNumberOfAerobicsSteps()));
			this.txtAeroTime.setText(Integer.toString(dRecord
					.getPeriodicAerobicsTime()));
			this.txtFat.setText(Integer.toString(dRecord
					.getPeriodicAmountOfCombustionFat()));
			this.txtCalorie.setText(Integer.toString(dRecord
					.getPeriodicConsumptionCalorie()));
		}

		// Create set/cancel buttons
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));

		// Get content pane
		Container pane = getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		// Create Layout
		p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));

		p21.add(label1);
		p22.add(label2);
		p23.add(label3);
		p24.add(label4);
		p25.add(label5);
		p26.add(label6);

		p31.add(txtSteps);
		p32.add(txtDistance);
		// Only distance, aerobics time, fat and calorie get a unit label after their field.
		p32.add(label7);
		p33.add(txtAeroSteps);
		p34.add(txtAeroTime);
		p34.add(label8);
		p35.add(txtFat);
		p35.add(label9);
		p36.add(txtCalorie);
		p36.add(label10);

		pl.add(p21);
		pl.add(p22);
		pl.add(p23);
		pl.add(p24);
		pl.add(p25);
		pl.add(p26);

		pr.add(p31);
		pr.add(p32);
		pr.add(p33);
		pr.add(p34);
		pr.add(p35);
		pr.add(p36);

		p1.add(pl);
		p1.add(pr);
		p3.add(setButton);
		p3.add(cancelButton);

		// Add all components
		pane.add(p1);
		pane.add(p3);

		// Set action command strings
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		// Add listeners
		ActionDispatcher actionListener = new ActionDispatcher(this);
		setButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);

		// pack() sizes the window to its contents before resizing is turned off, keeping that size
		// fixed.
		pack();

		setResizable(false);
	}

	// Input check
	@Override
	public void checkInput() throws Exception {

		// txtValue is specified to blank or not
		if ("".equals(txtSteps.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_STEPS")));

			throw e;

		} else if ("".equals(txtDistance.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_DISTANCE")));

			throw e;

		} else if ("".equals(txtAeroSteps.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_AERO_STEPS")));

			throw e;

		} else if ("".equals(txtAeroTime.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_AERO_TIME")));

			throw e;

		} else if ("".equals(txtFat.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_FAT")));

			throw e;

		} else if ("".equals(txtCalorie.getText())) {

			// Display message that input is necessary
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_NOT_INPUT_WNG", Resource
							.getString("PEDOMETER_LBL_CALORIE")));

			throw e;
		}
	}

	// Check the format
	@Override
	public void checkFormat() throws Exception {

		// txtValue is in range
		boolean err = false;

		try {
			// Values up to PEDOMETER_MAX are accepted, so 99999 passes and 100000 fails.
			// Integer.valueOf throws NumberFormatException for text it cannot parse or that is
			// beyond int range, such as 9999999999. That case is reported with the same
			// out-of-range message.
			if (Integer.valueOf(this.txtSteps.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_STEPS")));
			throw e;
		}

		// err is reset before each field so an earlier failure does not carry over.
		err = false;
		try {
			if (Integer.valueOf(this.txtDistance.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_DISTANCE")));
			throw e;
		}

		err = false;
		try {
			if (Integer.valueOf(this.txtAeroSteps.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_AERO_STEPS")));
			throw e;
		}

		err = false;
		try {
			if (Integer.valueOf(this.txtAeroTime.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_AERO_TIME")));
			throw e;
		}

		err = false;
		try {
			if (Integer.valueOf(this.txtFat.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_FAT")));
			throw e;
		}

		err = false;
		try {
			if (Integer.valueOf(this.txtCalorie.getText()) > PEDOMETER_MAX) {
				err = true;
			}
		} catch (NumberFormatException nfe) {
			err = true;
		}

		if (err) {
			// Display message that input is outside the range
			Exception e = new Exception(Resource.format(
					"PEDOMETER_VAL_OUTSIDE_WNG", Resource
							.getString("PEDOMETER_LBL_CALORIE")));
			throw e;
		}
		return;
	}

	/**
	 * Set function
	 */
	void set() {
		try {
			// Input check
			checkInput();

			// Format check
			checkFormat();

			// Declare local variables containing the input values
			String val1 = null;
			String val2 = null;
			String val3 = null;
			String val4 = null;
			String val5 = null;
			String val6 = null;

			val1 = this.txtSteps.getText();
			val2 = this.txtDistance.getText();
			val3 = this.txtAeroSteps.getText();
			val4 = this.txtAeroTime.getText();
			val5 = this.txtFat.getText();
			val6 = this.txtCalorie.getText();

			// Set the values of the fields
			if (null == this.dRecord) {
				this.dRecord = new PedometerDetailCsvRecord();
			}
			this.dRecord.setPeriodicNumberOfSteps(Integer.parseInt(val1));
			this.dRecord.setPeriodicDistance(Integer.parseInt(val2));
			this.dRecord.setPeriodicNumberOfAerobicsSteps(Integer
					.parseInt(val3));
			this.dRecord.setPeriodicAerobicsTime(Integer.parseInt(val4));
			this.dRecord.setPeriodicAmountOfCombustionFat(Integer
					.parseInt(val5));
			this.dRecord.setPeriodicConsumptionCalorie(Integer.parseInt(val6));

			// Close and release this window
			setVisible(false);
			dispose();

		} catch (Exception ex) {
			// Display Exception
			this.parent.showDialog(ex.getMessage(), this, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Cancel function
	 */
	void cancel() {
		this.dRecord = null;
		// Close and release this window
		setVisible(false);
		dispose();
	}

	@Override
	public boolean isCanceled() {
		// Returns true only when the record reference is null. set() creates a record when none
		// was given, and cancel() clears it.
		return (null == this.dRecord);
	}

	/**
	 * Returns the record object that the constructor received, not a copy; a new record if none
	 * was given and set() succeeded, or null after cancel.
	 */
	public PedometerDetailCsvRecord getdRecord() {
		return dRecord;
	}

}
