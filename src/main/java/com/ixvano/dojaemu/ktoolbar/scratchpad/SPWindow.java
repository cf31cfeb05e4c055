/*
 * Displays files from an array as a read-only hex dump, sixteen bytes per row, and lets the user
 * step backward and forward through the array, load another file through a chooser, delete the
 * shown file, or close the window. The constructors set the chooser's starting directory and call
 * makeSPWindow, which builds the components, wires every button to one SPWindowActionListener and
 * renders the first file through drawSP and getHexString. previous and next skip entries whose
 * file no longer exists, and setBtnState enables the arrows from the first and last existing
 * entries. Once read has loaded a chooser file, read_flg is set and array navigation stays frozen
 * for the rest of the window's life.
 */
package com.ixvano.dojaemu.ktoolbar.scratchpad;

import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SPWindow extends JFrame {

	//////////////////////////////////////////////////////
	// Constants

	private static final String TITLE =
		Resource.getString("SP_WINDOW_TITLE");

	/**
	 * Bytes shown per dump row; also used as the text area's visible row count in makeSPWindow.
	 */
	private static final int BYTE_PER_ROW = 16;

	/**
	 * Java's alias for ISO-8859-1, used to turn hex digit strings into bytes and back in
	 * getHexString.
	 */
	private static final String ENCODING = "8859_1";

	//////////////////////////////////////////////////////
	// Variables
	private File spLocationDir;

	private JTextArea spTextArea;

	private MainWindow parent = null;

	private File spFile = null;
	private File[] spFileArray = null;

	/**
	 * Position of the displayed file in spFileArray; -1 until a constructor sets it to 0.
	 */
	private int spFileIndex = -1;

	/**
	 * Set once read has loaded a chooser file and never cleared; previous, next, setBtnState and
	 * deleteToMove then return at once.
	 */
	private boolean read_flg = false;

	private JButton previousButton, nextButton, deleteButton;

	//////////////////////////////////////////////////////
	// Initialize

		/**
		 * テスト用コンストラクタ
		 */
		private SPWindow(){

			// The chooser starts in the apps folder under the emu.home system property.
			try {
				spLocationDir = new File(
					System.getProperty("emu.home") + File.separator + "apps"
				);
			} catch (NullPointerException e) {
				spLocationDir = null;
			}

			// An empty name means the chooser was cancelled or no regular file was picked, so the
			// test run ends.
			String name = showFileChooser();

			if (name.equals("")){
				System.exit(0);
			} else {
				spFileArray = new File[] {new File(name)};
				spFileIndex = 0;
				try {
					makeSPWindow(spFileArray[0]);
				} catch (FileNotFoundException e) {
					System.err.println(Resource.format("SP_NOT_FOUND_ERR",name));
					System.exit(0);
				} catch (IOException e) {
					System.out.println(Resource.format("READ_SP_ERR",name));
					System.exit(0);
				}
				setVisible(true);
			}
		}

		/**
		 * 本来のコンストラクタ
		 * @param parent このSPWindowが所属するMainWindow
		 * @param spFileArray 開きたいSPのファイル
		 */
		public SPWindow(MainWindow parent, File[] spFileArray)
			throws FileNotFoundException, IOException {

			try {
				spLocationDir = new File(
					System.getProperty("emu.home") + File.separator + "apps"
				);
			} catch (NullPointerException e) {
				spLocationDir = null;
			}

			this.parent = parent;
			this.spFileArray = spFileArray;
			spFileIndex = 0;
			// spFileArray must hold at least one element; only the first is loaded here, and if it
			// cannot be opened the exception reaches the caller.
			makeSPWindow(spFileArray[0]);
		}

		/**
		 * プロジェクトのSPファイル1つを開くコンストラクタ
		 * @param parent このSPWindowが所属するMainWindow
		 * @param spFile 開きたいSPのファイル
		 */
		public SPWindow(MainWindow parent, File spFile)
			throws FileNotFoundException, IOException {
			this(parent, new File[] {spFile});
		}

		private void makeSPWindow(File file) throws FileNotFoundException, IOException{

			this.spFile = file;
			setTitle(TITLE + " - " + file.getName());

			Container pane = getContentPane();
			pane.setLayout(new BorderLayout());

			// 56 columns fit one full row exactly: 6 address characters, 2 spaces, then 16 bytes
			// of 3 characters each (6 + 2 + 48 = 56).
			spTextArea = new JTextArea(BYTE_PER_ROW,56);
			spTextArea.setFont(new Font("monospaced", Font.PLAIN, 15));
			JScrollPane spTextpane = new JScrollPane(spTextArea);

			previousButton = new JButton(Resource.getString("SP_PREVIOUS"));
			nextButton = new JButton(Resource.getString("SP_NEXT"));
			JButton readButton = new JButton(Resource.getString("READ2"));
			deleteButton = new JButton(Resource.getString("REMOVE"));
			JButton exitButton = new JButton(Resource.getString("EXIT"));
			
			previousButton.setActionCommand("previous");
			nextButton.setActionCommand("next");
			readButton.setActionCommand("read");
			deleteButton.setActionCommand("delete");
			exitButton.setActionCommand("exit");

			this.addWindowListener(new SPWindowWindowAdapter(this));

			SPWindowActionListener actionListener = new SPWindowActionListener(this);
			spTextArea.setEditable(false);
			previousButton.addActionListener(actionListener);
			nextButton.addActionListener(actionListener);
			readButton.addActionListener(actionListener);
			deleteButton.addActionListener(actionListener);
			exitButton.addActionListener(actionListener);

			JPanel btnPanel = new JPanel();
			btnPanel.add(previousButton);
			btnPanel.add(nextButton);
			btnPanel.add(readButton);
			btnPanel.add(deleteButton);
			btnPanel.add(exitButton);

			pane.add(BorderLayout.CENTER, spTextpane);
			pane.add(BorderLayout.SOUTH, btnPanel);

			// drawSP appends to the text area, which is still empty here because it was just
			// created.
			drawSP(file);
			setBtnState();
			pack();
		}


	///////////////////////////////////////////////////
	// Method


		void previous(){
			if (read_flg == true) return;
			// Cleared first because drawSP appends; if no earlier file exists, the view stays
			// empty with the bare title and spFileIndex is unchanged.
			spTextArea.setText("");
			setTitle(TITLE);

			int fileIndex = spFileIndex - 1;
			// Walks backward past entries deleted from disk and stops at the first that exists;
			// e.g. from index 3 with index 2 missing, index 1 is shown.
			while (0 <= fileIndex){
				try {
					if (spFileArray[fileIndex].exists()) {
						drawSP(spFileArray[fileIndex]);
						setTitle(TITLE + " - " + spFileArray[fileIndex].getName());
						spFileIndex = fileIndex;
						spFile = spFileArray[fileIndex];
						break;
					}
				} catch (FileNotFoundException e) {
					// On a read error, the view stays cleared, spFileIndex is unchanged and
					// setBtnState is skipped.
					showDialog( Resource.format("SP_NOT_FOUND_ERR", spFileArray[fileIndex].getName()), this, JOptionPane.ERROR_MESSAGE );
					return;
				} catch (IOException e) {
					showDialog( Resource.format("READ_SP_ERR", spFileArray[fileIndex].getName()), this, JOptionPane.ERROR_MESSAGE );
					return;
				}
				fileIndex--;
			}
			setBtnState();
		}

		void next(){
			if (read_flg == true) return;
			spTextArea.setText("");
			setTitle(TITLE);

			// Mirrors previous, scanning forward to the first existing entry after the current
			// one.
			int fileIndex = spFileIndex + 1;
			while (fileIndex < spFileArray.length){
				try {
					if (spFileArray[fileIndex].exists()) {
						drawSP(spFileArray[fileIndex]);
						setTitle(TITLE + " - " + spFileArray[fileIndex].getName());
						spFileIndex = fileIndex;
						spFile = spFileArray[fileIndex];
						break;
					}
				} catch (FileNotFoundException e) {
					showDialog( Resource.format("SP_NOT_FOUND_ERR", spFileArray[fileIndex].getName()), this, JOptionPane.ERROR_MESSAGE );
					return;
				} catch (IOException e) {
					showDialog( Resource.format("READ_SP_ERR", spFileArray[fileIndex].getName()), this, JOptionPane.ERROR_MESSAGE );
					return;
				}
				fileIndex++;
			}
			setBtnState();
		}

		/**
		 * Finds the first and last indices whose file still exists, then enables previous only
		 * when the current index is past the first and next only when it is before the last; e.g.
		 * existing {1,3,4} at index 3 enables both, at index 4 only previous.
		 */
		private void setBtnState(){
			int startIndex = 0;
			int stopIndex = 0;
			boolean exist_flg = false;
			if (read_flg == true) return;
			for (int i = 0; i < spFileArray.length; i ++) {
				if (spFileArray[i].exists()) {
					if (exist_flg == false) {
						startIndex = i;
						stopIndex = i;
					} else {
						stopIndex = i;
					}
					exist_flg = true;
				}
			}

			// With no file left on disk, all three buttons are disabled and the view is blanked.
			if (exist_flg == false) {
				previousButton.setEnabled(false);
				nextButton.setEnabled(false);
				deleteButton.setEnabled(false);
				spTextArea.setText("");
				setTitle(TITLE);
			} else {
				if (startIndex < spFileIndex) {
					previousButton.setEnabled(true);
				} else {
					previousButton.setEnabled(false);
				}
				if (stopIndex > spFileIndex) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
			}
		}
		
		/**
		 * After a chooser read, the array is no longer navigated, so the arrows stay off while
		 * delete remains available for the loaded file.
		 */
		private void readBtnState(){
			previousButton.setEnabled(false);
			nextButton.setEnabled(false);
			deleteButton.setEnabled(true);
			read_flg = true;
		}

		/**
		 * After a delete, moves to a neighbour that still exists and prefers the next one when
		 * both sides have files; e.g. existing {0,2} after deleting index 1 shows index 2.
		 */
		private void deleteToMove(){
			if (read_flg == true) return;
			setBtnState();

			if (previousButton.isEnabled() && nextButton.isEnabled()) {				
				next();
			} else if (previousButton.isEnabled()) {
				previous();
			} else if (nextButton.isEnabled()) {
				next();
			}
		}
		

		void read(){
			String name = showFileChooser();
			if (name.equals("")) return;
			// The old file and text are kept so that a failed load restores the previous view.
			File f = spFile;
			String text = spTextArea.getText();
			spFile = new File(name);
			try {            
				spTextArea.setText("");
				drawSP(spFile);
				setTitle(TITLE + " - " + spFile.getName());
						
			} catch (FileNotFoundException fnfe) {
				spTextArea.setText(text);
				spFile = f;
				setTitle(spFile == null ? TITLE : TITLE + " - " + spFile.getName());
				showDialog( Resource.format("SP_NOT_FOUND_ERR", new File(name).getName()), this, JOptionPane.ERROR_MESSAGE );
				return;
			} catch (IOException ioe) {
				spTextArea.setText(text);
				spFile = f;
				setTitle(spFile == null ? TITLE : TITLE + " - " + spFile.getName());
				showDialog( Resource.format("READ_SP_ERR", new File(name).getName()), this, JOptionPane.ERROR_MESSAGE );
				return;
			}
			// Only a successful load freezes navigation.
			readBtnState();
		}

		/**
		 * SPを消す
		 */
		void delete(){
			// spFile is null after an earlier delete, so repeated presses do nothing.
			if (spFile == null) return;
			String name = spFile.getName();

			if (spFile.exists()) {
				System.out.println(Resource.format("REMOVING_SP", name));
				if (spFile.exists()){
					// If the filesystem refuses the delete, the method returns with spFile and the
					// view unchanged and does not move.
					if (!spFile.delete()) return;
				}
				spFile = null;
				setTitle(TITLE);
				spTextArea.setText("");
				System.out.println(Resource.format("FINISH_REMOVE_SP", name));
			} else {
				System.out.println(Resource.format("SP_NOT_FOUND_WNG", name));
			}
			// Runs whether the file was deleted or was already missing.
			deleteToMove();
		}

		/**
		 * このウィンドウを閉じる
		 */
		void exit() {
			// Without an owning MainWindow, as with the test constructor, closing ends the JVM;
			// otherwise the owner closes this window.
			if (parent == null){
				System.exit(0);
			} else {
				parent.closeWindow(this);
			}
		}

		private String showFileChooser(){
			JFileChooser fileChooser;
			if (spLocationDir == null) {
				fileChooser = new JFileChooser(".");
			} else {
				fileChooser = new JFileChooser(spLocationDir);
			}
			fileChooser.setFileFilter(new SPFileFilter());
			int result = fileChooser.showOpenDialog(this);
			switch (result){
				case JFileChooser.APPROVE_OPTION:
					// Remembers the browsed directory so the next chooser opens there.
					spLocationDir = fileChooser.getCurrentDirectory();
					// A selection that is not a regular file falls through to the cases below and
					// yields the empty string.
					if (fileChooser.getSelectedFile().isFile()){
						return fileChooser.getSelectedFile().getPath();					}
				case JFileChooser.CANCEL_OPTION:
				case JFileChooser.ERROR_OPTION:
				default:
					return "";
			}
		}

		/**
		 * Appends a hex dump of the whole file to spTextArea; callers clear the area first.
		 */
		private void drawSP(File spFile) throws FileNotFoundException,IOException {

			FileInputStream spIS = new FileInputStream(spFile);

			// The buffer is sized by available() and filled by a single read.
			byte[] b = new byte[spIS.available()];
			spIS.read(b);

			spIS.close();

			// The last row takes the remainder; e.g. 20 bytes give a 16-byte row at 0x0000 and a
			// 4-byte row at 0x0010.
			for (int i = 0; i < b.length; i += BYTE_PER_ROW){
				int len = 0;
				if (b.length < i + BYTE_PER_ROW){
					len = b.length - i;
				} else {
					len = BYTE_PER_ROW;
				}

				String prefix = "0x";
				String addr = Integer.toHexString(i);
				// Pads the address to four hex digits, so offset 16 prints as 0x0010; offsets
				// above 0xffff print with more digits.
				for (int j = 0; j < 4 - addr.length(); j++){
					prefix = prefix + "0";
				}
				addr = prefix + addr + "  ";

				spTextArea.append(addr + getHexString(b,i,len) + "\n");
			}
		}

			/**
			 * Renders len bytes from offset as space-prefixed, two-digit lowercase hex;
			 * ByteArrayInputStream yields values 0 to 255, so bytes 0x0A and 0xFF give " 0a ff".
			 */
			private String getHexString(byte[] b, int offset, int len) throws IOException {

				ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
				baos.write(b,offset,len);

				ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
				baos.close();

				ByteArrayOutputStream hexOutputStream = new ByteArrayOutputStream();

				try {
					int buf;
					while ((buf = bais.read()) != -1){
						byte[] hexByte = Integer.toHexString(buf).getBytes(ENCODING);
						byte[] spaceByte = " ".getBytes(ENCODING);
						hexOutputStream.write(spaceByte,0,spaceByte.length);
						// Values below 0x10 give one hex digit, so a leading 0 is written first.
						if (hexByte.length == 1){
							byte[] zero = "0".getBytes(ENCODING);
							hexOutputStream.write(zero,0,zero.length);
						}
						hexOutputStream.write(hexByte,0,hexByte.length);
					}

					return hexOutputStream.toString(ENCODING);
				} catch (UnsupportedEncodingException e){
					// An unsupported encoding yields an empty row body after the address.
					return new String("");
				} finally {
					if (hexOutputStream != null) hexOutputStream.close();
					if (bais != null) bais.close();
				}
			}

		//////////////////////////////////////////////////////
		// Other Method

		private void showDialog(
			String message,
			JFrame frame,
			int type
		){
			JOptionPane pane = new JOptionPane(message,type);
			// ERROR_MESSAGE gets the ERR title; any other message type gets WNG.
			String title = (type == JOptionPane.ERROR_MESSAGE) ? Resource.getString("ERR") : Resource.getString("WNG");
			JDialog dialog = pane.createDialog(frame,title);
			dialog.setResizable(false);
			dialog.setVisible(true);
		}

		//////////////////////////////////////////////////////
		// Test

		public static void main(String[] args){

			try {
				// A look-and-feel failure is only printed, and the test window still opens with
				// the default look.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}

			new SPWindow();

		}
}
