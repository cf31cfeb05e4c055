/*
 * Shows a modal dialog that lists the project subdirectories passing the DTV launch checks in
 * getADFList and lets the user pick one as the ADF file name of a shared DTVParameter. The
 * constructor preselects the entry matching the parameter's current name and builds the layout.
 * showWindow blocks until set or cancel hides the dialog, then writes the choice back only if set
 * was pressed and a real project is selected, disposes the dialog and returns whether it was
 * saved.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DTVプログラムガイドのパラメータを設定します。
 */
class DTVProgramWindow extends JDialog {
	private static final int FRAME_WIDTH = 480;

	private static final int FRAME_HEIGHT = 200;

	private JComboBox     cmbADFFileName;

	private DTVParameter  parameter;

    private String        projectPath;
    
    private String        adfFileName;

    /**
     * Becomes true only in set; showWindow reads it after the modal dialog is hidden to decide
     * whether to write the selection back and what to return.
     */
    private boolean       saveFlag;

    /**
     * コンストラクタ。
     * @param parent 親ウィンドウ
     * @param projectPath プロジェクトディレクトリ
     * @param parameter DTVパラメータ
     */
    DTVProgramWindow(JFrame parent, String projectPath, DTVParameter parameter) {
    	// The true argument makes the dialog modal, so setVisible(true) in showWindow does not
    	// return until set or cancel hides it.
    	super(parent, Resource.getString("DTV_LBL_SET_PROGRAM_GUIDE"), true);

    	this.projectPath = projectPath;
    	this.parameter = parameter;

    	saveFlag = false;
    	
    	ActionDispatcher dispatcher = new ActionDispatcher(this);

		Container c = getContentPane();
		c.setLayout(new BorderLayout());

		JLabel        lblADFFileName   = new JLabel(Resource.getString("DTV_LBL_PROGRAM_GUIDE_ADF"));
		
		lblADFFileName.setHorizontalAlignment(JLabel.LEFT);
		lblADFFileName.setVerticalAlignment(JLabel.BOTTOM);

		String  []lstADF             = getADFList(projectPath);
		// An empty list is replaced with a single placeholder message so the combo box is never
		// empty; showWindow recognises that text and then leaves the parameter unchanged.
		if(lstADF.length == 0) {
			lstADF = new String[]{Resource.getString("DTV_MSG_NONE_PROGRAM_GUIDE")};
		}
		
		cmbADFFileName   = new JComboBox(lstADF);
		adfFileName = this.parameter.getADFFileName();

		if(adfFileName.endsWith(".jam")) {
			int lblADFFileNameIdx = 0;

			if(adfFileName.startsWith("http://") || adfFileName.startsWith("https://")) {
				lblADFFileNameIdx = adfFileName.lastIndexOf("/") + 1;
			}

			adfFileName = adfFileName.substring(lblADFFileNameIdx, adfFileName.length() - ".jam".length());
			
			for(int i = 0; i < lstADF.length; i++) {
				if(lstADF[i].equals(adfFileName)) {
					cmbADFFileName.setSelectedIndex(i);
				}
			}
		}
		
		JButton btnSave   = new JButton(Resource.getString("SET"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));


		btnSave.addActionListener(dispatcher);
		btnCancel.addActionListener(dispatcher);

		// The command strings match the method names set and cancel.
		btnSave.setActionCommand("set");
		btnCancel.setActionCommand("cancel");
		
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridLayout(2, 1, 20, 5));
		pnl.add(lblADFFileName);
		pnl.add(cmbADFFileName);

		JPanel pnlBtn = new JPanel();
		pnlBtn.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlBtn.add(btnSave);
		pnlBtn.add(btnCancel);
		
		c.add(BorderLayout.NORTH, new JPanel());
		c.add(BorderLayout.WEST, new JPanel());
		c.add(BorderLayout.EAST, new JPanel());
		c.add(BorderLayout.CENTER, pnl);
		c.add(BorderLayout.SOUTH, pnlBtn);

		pack();
		// Keeps the packed height but widens the dialog to the parent frame's width.
		setSize(new Dimension(parent.getWidth(), getHeight()));
		setResizable(false);
	}

	/**
	 * For an entry Foo it requires Foo/bin/Foo.jam and Foo/bin/Foo.jar and reads the SDF from
	 * Foo/Foo; a path that cannot be listed gives an empty array, and any exception while loading
	 * skips that entry.
	 */
	private String[] getADFList(String projectPath) {
		ArrayList<String>  al = new ArrayList<String>();

		String            []projects = new File(projectPath).list();

		if(projects == null) {
			return new String[0];
		}

		for(int i = 0; i < projects.length; i++) {
            String jamPath          = new StringBuffer().append(projectPath).append(File.separator).append(projects[i]).append(File.separator).append("bin").append(File.separator).toString();
            String jamFileWithPath  = new StringBuffer().append(jamPath).append(projects[i]).append(".jam").toString();
            String jarFileWithPath  = new StringBuffer().append(jamPath).append(projects[i]).append(".jar").toString();
            String sdfPathWithFile  = new StringBuffer().append(projectPath).append(File.separator).append(projects[i]).append(File.separator).append(projects[i]).toString();

            File   jamFile          = new File(jamFileWithPath);
            File   jarFile          = new File(jarFileWithPath);
            File   sdfFile          = new File(sdfPathWithFile);
			
			if(jamFile.exists() && jarFile.exists()) {
				// LaunchByDTV: YES
				// TrustedAPID: 11桁半角数値
				try {
					ADF    adf  = new ADF(jamFile);
					SDF    sdf  = new SDF(sdfFile);
					sdf.parseSDF(adf);
					
					String strLaunchByDTV = sdf.getProperty("LaunchByDTV");
					String trustedAPID    = adf.getProperty("TrustedAPID");
					
					if(strLaunchByDTV == null || !strLaunchByDTV.equals("YES")
							|| (trustedAPID == null || trustedAPID.trim().length() != 11 || !(new StringChecker(trustedAPID).isHalfNumber()))) {
						continue;
					}
				}
				catch(Exception pe) {
					// 読み込みに失敗した場合は表示しないようにする
					continue;
				}
				al.add(projects[i]);
			}
		}
		
		return al.toArray(new String[0]);
	}

	/**
	 * 保管。
	 */
	void set() {
		saveFlag = true;
		setVisible(false);
	}
	
	/**
	 * キャンセル。
	 */
	void cancel() {
		setVisible(false);
	}

	/**
	 * ウィンドウを表示する。
	 * @return 設定された場合:true, キャンセルされた場合:false
	 */
	public boolean showWindow() {
		setVisible(true);
		
		if(saveFlag && !Resource.getString("DTV_MSG_NONE_PROGRAM_GUIDE").equals(cmbADFFileName.getSelectedItem())) {
            parameter.setADFFileName(new StringBuffer().append((String)cmbADFFileName.getSelectedItem()).append(".jam").toString());
		}

		dispose();

		return saveFlag;
	}
}
