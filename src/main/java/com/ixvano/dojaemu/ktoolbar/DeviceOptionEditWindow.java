/*
 * Shows a dialog listing device options, each with a Support/Unsupported radio pair that writes
 * straight into the shared option beans. The constructor saves every bean's flag. It then builds a
 * keyword field and a status radio group, both of which re-run filtering, and draws the rows
 * through drawOptionWindow into a scrolling panel. Filtering passes the keyword, the current
 * status code and the full list to DeviceOptionUtil.filter and redraws only what it returns. Set
 * just hides the dialog and keeps the edits, while Cancel and closing the window restore the saved
 * flags.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class DeviceOptionEditWindow extends AbstractWindow {
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 620;
	private static final int TEXT_WIDTH = 20;
	private static final int HGAP = 3;
	private static final int VGAP = 10;
	private static final int INPUT_MAX_SIZE = 80;

	private JScrollPane scrollPane;
	private JTextField filterWordField;

	/**
	 * Status code passed to DeviceOptionUtil.filter: supportFilter sets 0, unSupportedFilter 1 and
	 * allDisp 2. Starting at 2 matches the All button being selected at first.
	 */
	private int filterCondition = 2;

	/**
	 * Background for odd-indexed rows, computed by backColor; it has to be set before the first
	 * drawOptionWindow call reads it.
	 */
	private Color evenNumColor;

	private JPanel centerPanel = new JPanel();

	private ArrayList<DeviceOptionBean> dobList = null;
	/**
	 * Flags of dobList as they were when the dialog opened, kept by index so cancelData can
	 * restore them; the two lists line up only while dobList is not resized or reordered.
	 */
	private ArrayList<Boolean> supportList = new ArrayList<Boolean>();

	public DeviceOptionEditWindow(MainWindow parent, ArrayList<DeviceOptionBean> dobList) {
		super(parent, Resource.getString("OptionalFunctionSetting.common.caption.OptionalFunctionSettingWindow"), true);
		this.dobList = dobList;

		for(int i = 0; i < dobList.size(); i++){
			supportList.add(Boolean.valueOf(dobList.get(i).isSupport()));
		}

		final DeviceOptionEditWindow cOptionWin = this;

		JLabel filter = new JLabel(Resource.getString("OptionalFunctionSetting.common.caption.Filter"));
		JLabel keyword = new JLabel(Resource.getString("OptionalFunctionSetting.common.caption.Keyword"));
		JLabel status = new JLabel(Resource.getString("OptionalFunctionSetting.common.caption.Status"));

		filterWordField = new JTextField("", TEXT_WIDTH);
		filterWordField.setDocument(new StringDocument(INPUT_MAX_SIZE));
		// Refilters on every key release, so the list follows each character typed or deleted.
		filterWordField.addKeyListener(
			new KeyAdapter(){
				public void keyReleased(KeyEvent e){
					filteringDraw();
				}
			}
		);

		final JRadioButton radioSupportedFilter = new JRadioButton(Resource.getString("OptionalFunctionSetting.common.caption.Support"));
		final JRadioButton radioUnSupportedFilter = new JRadioButton(Resource.getString("OptionalFunctionSetting.common.caption.UnSupported"));
		final JRadioButton radioAllDisp = new JRadioButton(Resource.getString("OptionalFunctionSetting.common.caption.All"));

		JButton save = new JButton(Resource.getString("SET"));
		JButton cancel = new JButton(Resource.getString("CANCEL"));

		// Each command string equals the name of a method of this window; all five buttons share
		// one ActionDispatcher.
		radioSupportedFilter.setActionCommand("supportFilter");
		radioUnSupportedFilter.setActionCommand("unSupportedFilter");
		radioAllDisp.setActionCommand("allDisp");
		save.setActionCommand("save");
		cancel.setActionCommand("cancel");

		ActionDispatcher dispatchar = new ActionDispatcher(this);

		radioSupportedFilter.addActionListener(dispatchar);
		radioUnSupportedFilter.addActionListener(dispatchar);
		radioAllDisp.addActionListener(dispatchar);
		save.addActionListener(dispatchar);
		cancel.addActionListener(dispatchar);

		Container containar = getContentPane();
		containar.setLayout(new BorderLayout());

		JPanel serchPanel = new JPanel();
		serchPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		serchPanel.add(keyword);
		serchPanel.add(filterWordField);

		final ButtonGroup statusGroup = new ButtonGroup();
		statusGroup.add(radioSupportedFilter);
		statusGroup.add(radioUnSupportedFilter);
		statusGroup.add(radioAllDisp);

		JPanel radioPanel = new JPanel();
		radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		radioPanel.add(status);
		radioPanel.add(radioSupportedFilter);
		radioPanel.add(radioUnSupportedFilter);
		radioPanel.add(radioAllDisp);
		radioAllDisp.setSelected(true);

		JPanel westPanel = new JPanel();
		westPanel.setLayout(new BorderLayout());
		westPanel.add(BorderLayout.NORTH, serchPanel);
		westPanel.add(BorderLayout.SOUTH, radioPanel);

		JPanel westEastPanel = new JPanel();
		westEastPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 40, 8));
		westEastPanel.add(filter);

		JPanel panelUpper = new JPanel();
		panelUpper.setLayout(new BorderLayout());
		panelUpper.add(BorderLayout.WEST, westEastPanel);
		panelUpper.add(BorderLayout.CENTER, westPanel);

		// Must run before drawOptionWindow, which reads evenNumColor for striping.
		backColor();

		drawOptionWindow(dobList);

		scrollPane = new JScrollPane(centerPanel,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		scrollPane.getVerticalScrollBar().setUnitIncrement(25);

		JPanel panelSouth = new JPanel();
		panelSouth.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelSouth.add(save);
		panelSouth.add(cancel);

		containar.add(BorderLayout.NORTH, panelUpper);
		containar.add(BorderLayout.CENTER, scrollPane);
		containar.add(BorderLayout.SOUTH, panelSouth);

		// Closing through the window frame counts as cancel, so edits made with the row buttons
		// are undone.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cOptionWin.cancelData();
			}
		});

		setResizable(false);
		this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * Rebuilds centerPanel from scratch with one grid row per given bean; with an empty list
	 * GridLayout gets zero rows, which it treats as unlimited, and nothing is added.
	 */
	private void drawOptionWindow(ArrayList<DeviceOptionBean> dobList){
		centerPanel.removeAll();
		centerPanel.setLayout(new GridLayout(dobList.size(), 1));

		for(int i = 0; i < dobList.size(); i++){
			final DeviceOptionBean dob= dobList.get(i);

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.setPreferredSize(new Dimension(HGAP, 25));

			JPanel optLabel = new JPanel();
			optLabel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, 7));
			optLabel.add(new JLabel(dob.getOptionName()));
			panel.add(BorderLayout.WEST, optLabel);

			JRadioButton radioSupport = new JRadioButton(Resource.getString("OptionalFunctionSetting.common.caption.Support"));
			JRadioButton radioUnSupport = new JRadioButton(Resource.getString("OptionalFunctionSetting.common.caption.UnSupported"));

				// The listeners change the bean object itself, so the choice outlives later
				// redraws; only cancelData undoes it.
				radioSupport.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						dob.setSupport(true);
					}
				});

				radioUnSupport.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						dob.setSupport(false);
					}
				});

			// Preselects from the bean's current flag, so a redraw after filtering keeps earlier
			// edits.
			if (dob.isSupport()) {
				radioSupport.setSelected(true);
			} else {
				radioUnSupport.setSelected(true);
			}

			ButtonGroup connectGroup = new ButtonGroup();
			connectGroup.add(radioSupport);
			connectGroup.add(radioUnSupport);

			JPanel supportPanel = new JPanel();
			supportPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			supportPanel.add(radioSupport);
			supportPanel.add(radioUnSupport);
			supportPanel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, 2));

			// Stripes every second row (indexes 1, 3, 5...) of the list being drawn, so after
			// filtering the stripes follow the visible rows, not positions in the full list.
			if(i % 2 != 0){
				optLabel.setBackground(evenNumColor);
				radioSupport.setBackground(evenNumColor);
				radioUnSupport.setBackground(evenNumColor);
				supportPanel.setBackground(evenNumColor);
				panel.setBackground(evenNumColor);
			}

			panel.add(BorderLayout.EAST, supportPanel);
			centerPanel.add(panel);
		}
	}

	void filteringDraw() {
		// Detaches the view during the rebuild and attaches it again so the scroll pane lays out
		// and shows the new rows.
		scrollPane.setViewportView(null);
		drawOptionWindow(
				DeviceOptionUtil.filter(
						filterWordField.getText(),
						filterCondition,
						dobList));

		scrollPane.setViewportView(centerPanel);
		scrollPane.repaint();
	}

	void supportFilter() {
		filterCondition = 0;
		filteringDraw();
	}

	void unSupportedFilter() {
		filterCondition = 1;
		filteringDraw();
	}
	void allDisp() {
		filterCondition = 2;
		filteringDraw();
	}

	/**
	 * Nothing to copy back: the beans already hold the chosen flags.
	 */
	void save() {
		setVisible(false);
	}

	void cancel() {
		cancelData();
		setVisible(false);
	}

	/**
	 * Writes each saved flag back into the bean at the same index.
	 */
	public void cancelData(){
		for(int i = 0; i < dobList.size(); i++){
			dobList.get(i).setSupport(supportList.get(i).booleanValue());
		}
	}

	/**
	 * Derives the stripe colour from the panel's default background by shifting all three channels
	 * together. If any channel exceeds 220, all are darkened by 35; otherwise, if any is below 70,
	 * all are lightened by 70; otherwise all are lightened by 13. For example, 238,238,238 becomes
	 * 203,203,203, 40,90,90 becomes 110,160,160, and 128,128,128 becomes 141,141,141. Results are
	 * clamped to 0..255.
	 */
	private void backColor(){
		Color inColor = centerPanel.getBackground();
		int r = inColor.getRed();
		int g = inColor.getGreen();
		int b = inColor.getBlue();

		if(r > 220 || g > 220 || b > 220){
			r -= 35; g -= 35; b -= 35;
		}else if(r < 70 || g < 70 || b < 70){
			r += 70; g += 70; b += 70;
		}else{
			r += 13; g += 13; b += 13;
		}

		evenNumColor = new Color(Math.max(0, Math.min(255, r)), Math.max(0, Math.min(255, g)), Math.max(0, Math.min(255, b)));
	}
}
