/*
 * Downloads an application descriptor (.jam) from a URL the user types and saves it to one fixed
 * file under the emu.home lib/downloadadf directory. The saved file is shown with line numbers,
 * and its path can then be handed to the native adfCheck0, whose result is shown in the lower
 * pane. downLoad checks the URL, streams the resource into adfFile and displays it. adfCheck runs
 * only while adfFile is non-null, and any download failure resets it to null. adfFile is static,
 * so it is shared by every open window. main runs the window standalone and loads the native
 * library; the public constructor serves callers from MainWindow, and exit() returns control to
 * that parent instead of ending the JVM.
 */
package com.ixvano.dojaemu.ktoolbar.adfcheck;

import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AdfCheckWindow extends JFrame {
	private MainWindow parent = null;
	private static final String TITLE = Resource.getString("ADF_CHECK_WINDOW_TITLE");
	private JTextField urlField;
	private String urlString;
	private JTextArea adfTextArea;
	private JTextArea infoTextArea;
	private String infoMessage;
	/**
	 * Buffer size for each read while copying the download to disk.
	 */
	private final int FILE_SIZE = 4096;
	/**
	 * Non-null only after a download that completed and displayed without error; adfCheck does
	 * nothing while it is null.
	 */
	private static File adfFile = null;
	private static final String ADF_NAME = File.separator + "checkADF.jam";
	private static final File DOWNLOAD_ADF_DIR = new File(
			System.getProperty("emu.home") + File.separator + "lib" + File.separator + "downloadadf" + File.separator);
	private static final String HTTP_SCHEME = "http://";

	/**
	 * Standalone entry point: look-and-feel failures are only printed, and the KToolbar library
	 * must be loaded before adfCheck0 can be called.
	 */
	public static void main(String[] args) {
		try {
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
		System.loadLibrary("KToolbar");
		new AdfCheckWindow();
	}

	/**
	 * Used only by main; it shows the frame at once, whereas the MainWindow constructor leaves
	 * showing to its caller.
	 */
	private AdfCheckWindow() {
		makeAdfCheckWindow();
		this.setVisible(true);
	}

	public AdfCheckWindow(MainWindow mw) {
		parent = mw;
		makeAdfCheckWindow();
	}

	private void makeAdfCheckWindow() {
		// set title string
		setTitle(TITLE);

		// container
		Container top = getContentPane();
		top.setLayout(new BorderLayout());

		// Label
		JLabel downLoadLabel = new JLabel(Resource.getString("ADF_DOWNLOAD_URL"));

		// TextField
		urlField = new JTextField(20);

		// TextArea
		adfTextArea = new JTextArea(16, 80);
		infoTextArea = new JTextArea(6, 80);

		// setfont
		adfTextArea.setFont(new Font("monospaced", Font.PLAIN, 15));
		infoTextArea.setFont(new Font("monospaced", Font.PLAIN, 15));

		// set no edit
		adfTextArea.setEditable(false);
		infoTextArea.setEditable(false);

		// add the components to scroller
		JScrollPane adfScroller = new JScrollPane(adfTextArea);
		JScrollPane infoScroller = new JScrollPane(infoTextArea);

		// setting SplitPane
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, adfScroller, infoScroller);

		// Button
		JButton downButton = new JButton(Resource.getString("ADF_DOWNLOAD_BUTTON"));
		JButton adfCheckButton = new JButton(Resource.getString("ADF_CHECK_BUTTON"));
		JButton closeButton = new JButton(Resource.getString("CLOSE"));

		// Window Listener
		this.addWindowListener(new AdfCheckWindowWindowAdapter(this));

		// ActionListener
		AdfCheckWindowActionListener aal = new AdfCheckWindowActionListener(this);

		// add ActionListener to each component
		urlField.setActionCommand("downLoad");
		downButton.setActionCommand("downLoad");
		adfCheckButton.setActionCommand("adfCheck");
		closeButton.setActionCommand("exit");

		urlField.addActionListener(aal);
		downButton.addActionListener(aal);
		adfCheckButton.addActionListener(aal);
		closeButton.addActionListener(aal);

		// setMnemonic
		closeButton.setMnemonic(KeyEvent.VK_E);

		// set location default
		urlField.setText(HTTP_SCHEME);

		// set panel
		JPanel jp1 = new JPanel(); // url label and url field
		JPanel jp2 = new JPanel(); // SplitPane
		JPanel jp3 = new JPanel(); // button

		// jp1
		jp1.setLayout(new BoxLayout(jp1, BoxLayout.X_AXIS));
		jp1.add(downLoadLabel);
		jp1.add(urlField);

		// jp2
		jp2.add(splitPane);

		// jp3
		jp3.add(downButton);
		jp3.add(adfCheckButton);
		jp3.add(closeButton);

		// attach the main frame
		top.add("North", jp1);
		top.add("Center", splitPane);
		top.add("South", jp3);

		// pack
		this.pack();
	}

	/**
	 * Checks run in order: empty (silent return), over 255 characters, non-printable or non-ASCII
	 * characters, then the .jam extension. The display and adfFile are cleared first, so a
	 * rejected URL also discards any earlier download.
	 */
	void downLoad() {
		String finalMessage = Resource.getString("COMPLETE_READING");
		byte[] fileBuffer = new byte[FILE_SIZE];
		int fileSize = 0;
		DataInputStream in = null;
		FileOutputStream out = null;

		// clear display
		adfTextArea.setText("");
		infoTextArea.setText("");
		// init
		infoMessage = null;
		adfFile = null;
		// get url string
		urlString = urlField.getText().trim();
		// Check Url string
		if (urlString.length() == 0) {
			return;
		} else if (urlString.length() > 255) {
			// Check length of the string
			try {
				infoMessage = Resource.format("OVER_VAL_WNG",
						new String[] { Resource.getString("ADF_DOWNLOAD_URL"), String.valueOf(255) });
				showInfoArea();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		} else if (!isASCIICharacters(urlString)) {
			infoMessage = Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_DOWNLOAD_URL"));
			showInfoArea();
			return;
		}

		// check extension
		int extensionIndex = urlString.lastIndexOf(".");
		if (extensionIndex < 0) {
			infoMessage = Resource.getString("ADF_ERROR_IN_EXTENSION");
			System.err.println(infoMessage);
			showInfoArea();
			setTitle(TITLE + " - " + infoMessage);
			return;
		} else {
			String extensionName = urlString.substring(extensionIndex).toLowerCase();
			if (!".jam".equals(extensionName)) {
				infoMessage = Resource.getString("ADF_ERROR_IN_EXTENSION");
				System.err.println(infoMessage);
				showInfoArea();
				setTitle(TITLE + " - " + infoMessage);
				return;
			}
		}

		// set title string
		setTitle(TITLE + Resource.getString("READING"));

		// get the adf
		try {
			URL url = new URL(urlString);
			in = new DataInputStream(url.openStream());

			// create file
			adfFile = new File(DOWNLOAD_ADF_DIR + ADF_NAME);
			out = new FileOutputStream(adfFile);

			// download file
			fileSize = in.read(fileBuffer, 0, FILE_SIZE);
			// read returns -1 at end of stream, so the loop copies until then.
			while (fileSize >= 0) {
				out.write(fileBuffer, 0, fileSize);
				fileSize = in.read(fileBuffer, 0, FILE_SIZE);
			}

			// showAdfArea's FileNotFoundException and IOException are caught by the same handlers
			// as download errors.
			showAdfArea();
		} catch (MalformedURLException ex) {
			finalMessage = Resource.getString("PROTOCOL_ERR");
			infoMessage = finalMessage;
			System.err.println(finalMessage);
			return;
		} catch (FileNotFoundException ex) {
			// If the exception came from showAdfArea, urlString now holds the local file path, so
			// the message names that file instead of the URL.
			finalMessage = Resource.format("NOT_FOUND_ERR2", urlString);
			infoMessage = finalMessage;
			System.err.println(finalMessage);
			return;
		} catch (IOException ex) {
			finalMessage = Resource.getString("COM_ERR");
			infoMessage = finalMessage;
			System.err.println(finalMessage);
			System.err.println(ex);
			return;
		} catch (Exception ex) {
			finalMessage = Resource.getString("ADF_CHECK_RESULT_UNKNOWN_ERROR");
			infoMessage = finalMessage;
			System.err.println(finalMessage);
			System.err.println(ex);
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
			// On any failure infoMessage is set, so adfFile is reset to null and adfCheck cannot
			// run on a partial file; on success only the title changes.
			if (infoMessage != null) {
				adfFile = null;
				showInfoArea();
			}
			setTitle(TITLE + " - " + finalMessage);
		}
	}

	/**
	 * Each line is prefixed with a three-digit line number, taken as the last three characters of
	 * "000" plus the count: 7 gives "007", and 1234 gives "234".
	 */
	private void showAdfArea() throws FileNotFoundException, IOException {
		String str;
		BufferedReader br = null;
		int i = 1;

		try {
			// open adf file
			br = new BufferedReader(new InputStreamReader(new FileInputStream(adfFile)));
			while ((str = br.readLine()) != null) {
				// Line number
				String numStr = "000".concat(String.valueOf(i));
				adfTextArea.append(numStr.substring(numStr.length() - 3) + " ");

				// Show contents of the Adf file
				adfTextArea.append(str + "\n");
				i++;
			}
		} catch (FileNotFoundException ex) {
			urlString = adfFile.toString();
			throw ex;
		} catch (IOException ex) {
			throw ex;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Does nothing until a download has succeeded. The native result bytes become the message, and
	 * the reply "NONE" is shown as the OK text. An empty result keeps whatever infoMessage already
	 * held.
	 */
	void adfCheck() {
		byte[] fileName;
		byte[] buf;

		if (adfFile == null) {
			return;
		}

		try {
			// The path is passed as default-charset bytes ending in a NUL byte.
			fileName = (adfFile.toString() + "\0").getBytes();
			buf = adfCheck0(fileName);
			if (buf.length > 0) {
				infoMessage = new String(buf);
			}
			if ("NONE".equals(infoMessage)) {
				infoMessage = Resource.getString("ADF_CHECK_RESULT_OK");
			}
		} catch (Exception ex) {
			infoMessage = Resource.getString("ADF_CHECK_RESULT_UNKNOWN_ERROR");
			System.err.println(infoMessage);
			System.err.println(ex);
		} finally {
			showInfoArea();
		}
	}

	private void showInfoArea() {
		// Replaces, rather than appends to, the lower pane's text.
		infoTextArea.setText(infoMessage + "\n");
	}

	/**
	 * Clears the shared adfFile. In standalone mode the JVM ends; otherwise the parent is asked to
	 * close this window.
	 */
	void exit() {
		adfFile = null;
		if (parent == null) {
			System.exit(0);
		} else {
			parent.closeWindow(this);
		}
	}

	/**
	 * Accepts only printable ASCII, 0x20 through 0x7E, so tabs, newlines and any non-ASCII
	 * character fail; null and empty strings pass.
	 */
	boolean isASCIICharacters(String checkString) {
		char[] chk;
		if (checkString == null) {
			return true;
		}
		chk = checkString.toCharArray();
		for (int i = 0; i < chk.length; i++) {
			if ((chk[i] < 0x20) || (chk[i] > 0x7e)) {
				return false;
			}
		}
		return true;
	}

/**
 * Implemented in the native KToolbar library; it takes the NUL-terminated path bytes and returns
 * the check result as bytes.
 */
public static native byte[] adfCheck0(byte[] fileName);
}
