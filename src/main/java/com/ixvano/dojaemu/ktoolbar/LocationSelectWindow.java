/*
 * Dialog that takes a number and attaches the location entry it was opened with to either an image
 * record or a phonebook record, chosen by launch type 14 or 15. For 14 the field is prefilled from
 * the lmg_entry file, and set passes the entry's fields as one comma-separated line to entry.save
 * with the file name <number>.lmg, then stores the number back in lmg_entry. For 15, set first
 * finds the .tel file in the phonebook directory whose memory number equals the input, then copies
 * timestamp, accuracy, position, altitude and datum into that record and saves it to the same
 * path. The window closes only after a successful write; validation or write failures leave it
 * open.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class LocationSelectWindow extends AbstractWindow {
	private MainWindow parent = null;
	private LocationEntry entry = null;
	// 14: 画像への設定, 15: 電話帳への設定
	private int launchType = -1;
    private JTextField entryIdField;
    private JButton setButton;
    private JButton cancelButton;
	/**
	 * Accuracy values written to a phonebook record for info levels 1, 2 and 3; COARSE is
	 * Integer.MAX_VALUE, 2147483647.
	 */
	private static final int ACCURACY_COARSE = 0x7FFFFFFF;
	private static final int ACCURACY_NORMAL = 299;
	private static final int ACCURACY_FINE = 49;

	private static final File phoneBookDir =
	new File(System.getProperty("emu.home") + File.separator +
		 "lib" + File.separator +
		 "phonebook");
	/**
	 * Path of the .tel file last examined by getPhonebookEntry; after a successful lookup it names
	 * the matched record, which set then saves to.
	 */
	private String phoneBookPath = null;

    LocationSelectWindow(MainWindow frame, LocationEntry e, int type) {
		super(frame, null);

		parent = frame;
		entry = e;

		this.addWindowListener();
		this.launchType = type;
		// Any type other than 14 gets the phonebook title.
		if( type == 14 ){
			this.setTitle(Resource.getString("SET_LOCATION_IMAGE"));
		}else{
			this.setTitle(Resource.getString("SET_LOCATION_PHONEBOOK"));
		}

		JLabel entryIdLabel = new JLabel(Resource.getString("LOCATION_IMAGE_ID") + " :     ");
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		entryIdField = new JTextField(4);
		entryIdField.setDocument(new HalfNumberDocument(3));
		entryIdField.setHorizontalAlignment(SwingConstants.RIGHT);

		if( type == 14 ){
			// 값을 불러와서 표시해준다.
			String path = System.getProperty("emu.home") + File.separator +
						"lib" + File.separator +
						"location" + File.separator +
						"location_information" + File.separator +
						"lmg_entry";
			BufferedReader in = null;
			// Prefills the number last used for an image; a missing or unreadable file is ignored
			// and leaves the field empty.
			try {
				in = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
				entryIdField.setText(in.readLine());
			} catch (Exception e2) {
			} finally {
				if( in != null ){
					try { in.close(); } catch (IOException e3) {}
				}
			}
		}

		Container contentPane = this.getContentPane();
		contentPane.setLayout(new FlowLayout());

		JPanel rootPanel = new JPanel(); // root用パネル

		JPanel elements = new JPanel(); // 仕様項目配置用BoxLayout
		JPanel int1_subPanel = new JPanel(); // int1サブ用
		JPanel int2_subPanel = new JPanel(); // int2サブ用
		JPanel buttonPanel = new JPanel(); // ボタン配置用
		JPanel flowPanel = new JPanel();

		rootPanel.setLayout(new BorderLayout());
		elements.setLayout(new BoxLayout(elements, BoxLayout.X_AXIS));

		int1_subPanel.setLayout(new GridLayout(1, 1));
		int2_subPanel.setLayout(new GridLayout(1, 1));

		flowPanel.add(entryIdField);

		// Label and field sit in two one-cell grid panels placed side by side on the X axis, the
		// label pushed right and the field left so they meet in the middle.
		int1_subPanel.add(getFlowPanel(entryIdLabel, FlowLayout.RIGHT));
		int2_subPanel.add(getFlowPanel(entryIdField, FlowLayout.LEFT));

		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);

		elements.add(int1_subPanel);
		elements.add(int2_subPanel);

		rootPanel.add("North", elements);
		rootPanel.add("South", buttonPanel);

		contentPane.add(rootPanel);

		// ボタンのアクションを設定
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		ActionDispatcher listener = new ActionDispatcher(this);
		setButton.addActionListener(listener);
		cancelButton.addActionListener(listener);

		// pack sizes the window to its panels before it is made non-resizable.
		this.pack();
		this.setResizable(false);
	}

	void set() {
		String memoryNo = null;
		PhoneBookEntry pe = new PhoneBookEntry();
		memoryNo = entryIdField.getText();
		// Blank input is rejected first; input that is not blank but fails parseInt, such as a1 or
		// digits with surrounding spaces, gets the same warning.
		if(memoryNo == null || memoryNo.trim().length() == 0){
			// LOCATION_IMAGE_ID ERROR MSG
			parent.showDialog( Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")), this, JOptionPane.WARNING_MESSAGE );
			return;
		}
		try{
			Integer.parseInt(memoryNo);
		}catch(Exception e){
			// LOCATION_IMAGE_ID ERROR MSG
			parent.showDialog( Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")), this, JOptionPane.WARNING_MESSAGE );
			return;
		}

		if( launchType == 15 ){
			// look up the phonebook entry with this memory number
			pe = getPhonebookEntry( memoryNo );
			if( pe == null ){
				parent.showDialog( Resource.getString("SET_PHONEENTRY_ERR"), this, JOptionPane.WARNING_MESSAGE );
				return;
			}
		}

		// Example: number 5 produces
		// 5,<timestamp>,<level>,<latitude>,<longitude>,<altitude>,<datum>; only the image branch
		// uses this line.
		String lastEntryInfo = memoryNo + ',' +				// to write temporary file for setting as image
				this.entry.parseStringTimestamp() + ',' +
				this.entry.getInfoLevel() + ',' +
				this.entry.parseStringDms(0) + ',' +
				this.entry.parseStringDms(1) + ',' +
				this.entry.getAltitude() + ',' +
				this.entry.getDatum();

		if( launchType == 14 ){
			String fileName = "";
			try {
				fileName = memoryNo + ".lmg";
				// If the save throws, lmg_entry is not updated and the window stays open after the
				// error is printed.
				entry.save( lastEntryInfo, fileName );

				// 직전에 사용한 번호를 저장해둔다
				String path = System.getProperty("emu.home") + File.separator +
							"lib" + File.separator +
							"location" + File.separator +
							"location_information" + File.separator +
							"lmg_entry";
				BufferedWriter out = null;
				try {
					out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
					// This stored number is what the constructor reads back to prefill the next
					// image setting.
					out.write(memoryNo + "\n");
					out.close();
				}catch( IOException ioe ){
					throw ioe;
				}finally{
					if( out != null ){
						try { out.close(); } catch (IOException ioe2) {}
					}
				}

			} catch (IOException e2) {
				System.err.println(Resource.format("WRITE_ERR", fileName));
				return;
			}
		}else{
			// write to appropriate directory location infomation to phonebook entry
			try{
				pe.setTimeStamp( this.entry.parseStringTimestamp() );
				String accurancy = null;
				// Info level 1, 2 or 3 maps to coarse, normal or fine accuracy; any other level
				// leaves accuracy null.
				switch( Integer.parseInt( this.entry.getInfoLevel() )){
					case 1: accurancy = Integer.toString(ACCURACY_COARSE); break;
					case 2: accurancy = Integer.toString(ACCURACY_NORMAL); break;
					case 3: accurancy = Integer.toString(ACCURACY_FINE); break;
				}
				pe.setAccuracy( accurancy );
				pe.setLatitude( this.entry.parseStringDms(0) );
				pe.setLongitude( this.entry.parseStringDms(1) );
				pe.setAltitude( this.entry.getAltitude() );
				pe.setDatum( this.entry.getDatum() );

				pe.save( phoneBookPath );
			}catch (IOException e3){
				System.err.println(Resource.format("WRITE_ERR", phoneBookPath));
				return;
			}
		}

		// close window
		this.setVisible(false);
		// Reached only when the chosen branch finished without error; each failure path above
		// returns first.
		this.dispose();
	}

	void cancel() {
		// close window
		this.setVisible(false);
		this.dispose();
	}

	private PhoneBookEntry getPhonebookEntry( String memoryNo ){
		String[] phoneBookFiles = phoneBookDir.list(new PhoneBookFilter());
		if( phoneBookFiles == null ){
			// A missing or unreadable phonebook directory means no match.
			return null;
		}
		String[] columnNames = new String[phoneBookFiles.length];
		int filenameIndex = 0;
		for(int i = 0 ; i  < phoneBookFiles.length ; i++ ) {
			phoneBookPath = phoneBookDir.getPath() + File.separator + phoneBookFiles[i];
			// A name without '_' gives index -1, so substring throws and the file is skipped, as
			// is one whose prefix before the first '_' is not an integer; e.g. 12_a.tel is read
			// and a.tel is not.
			filenameIndex = phoneBookFiles[i].indexOf('_');
			try {
				// 파일명 앞부분이 숫자가 아니면 건너뛴다.
				Integer.parseInt(phoneBookFiles[i].substring(0, filenameIndex));
			}catch(NumberFormatException err){
				continue;
			}catch(StringIndexOutOfBoundsException err){
				continue;
			}

			try{
				PhoneBookEntry pe = new PhoneBookEntry();
				pe.load(phoneBookPath);
				// The memory number is compared as text, so input 05 does not match a record whose
				// number is 5; the first match in listing order is returned.
				if( pe.getMemoryNo().equals(memoryNo) ){
					return pe;
				}
			}catch(FileNotFoundException err){
				System.err.println(Resource.format("NOT_FOUND_ERR", phoneBookPath));
			}catch(IOException err){
				System.err.println(Resource.format("READ_ERR", phoneBookPath));
			}
		}
		return null;
	}
	
	private JPanel getFlowPanel(JComponent comp, int align) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(align));
		panel.add(comp);

		return panel;
	}

    //デイレクトリのファイルフィルタクラス
    class PhoneBookFilter implements FilenameFilter{

	/**
	 * Accepts only .tel names and only when listing phoneBookDir itself.
	 */
	public boolean accept(File dir, String name) {
	    if( dir.equals(phoneBookDir) ){
		if( name.endsWith(".tel")){
		    return true;
		}
	    }
	    return false;
	}
    }
}
