/*
 * Dialog that takes a numeric ID and stores the location held by a LocationEntry, either as an
 * ID-named location image record or in a matching phone book entry, depending on launchType. The
 * Set and Cancel buttons carry the action commands "set" and "cancel", share one ActionDispatcher,
 * and match the set() and cancel() methods. For launchType 15, set() calls getPhonebookEntry,
 * which scans the phonebook directory and leaves phoneBookPath pointing at the matched file so
 * that set() can save back to it. The window is disposed only after a successful write.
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
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 位置情報選択ダイアログを提供するクラス
 *
 */
class LocationSelectWindow extends AbstractWindow
{
        private MainWindow parent = null;
        private LocationEntry entry = null;
	/**
	 * 14 selects the location image title, the ID pre-fill and the .lmg save; 15 selects the phone
	 * book lookup; any other value gets the phone book title.
	 */
	private int launchType = -1;
	private JTextField entryIdField;
        private JButton setButton;
        private JButton cancelButton;

	private static final int ACCURACY_COARSE = Integer.MAX_VALUE;
	/**
	 * The accuracy string for info level 2 is -1 + 300, which gives 299; level 1 uses
	 * Integer.MAX_VALUE and level 3 gives -1 + 50 = 49.
	 */
	private static final int ACCURACY_NORMAL = -1 + 300;
	private static final int ACCURACY_FINE = -1 + 50;
	/**
	 * Built once when the class loads, from the emu.home property plus lib/phonebook;
	 * PhoneBookFilter compares directories against this exact File.
	 */
	private static final File phoneBookDir =
		new File(System.getProperty("emu.home") + File.separator +
			 "lib" + File.separator + "phonebook");
	/**
	 * 電話帳にエントリを設定する場合の電話帳エントリが格納されるファイルのパスを
	 * 指します。
	 */
	private String phoneBookPath = null;

	LocationSelectWindow(MainWindow mw, LocationEntry entry, int launchType)
	{
		super(mw, null);
		this.parent = mw;
		this.entry = entry;

                addWindowListener();

		this.launchType = launchType;
		if (launchType == 14)
			setTitle(Resource.getString("SET_LOCATION_IMAGE"));
		else
			setTitle(Resource.getString("SET_LOCATION_PHONEBOOK"));
		JLabel label = new JLabel(Resource.getString("LOCATION_IMAGE_ID")
					  + " : ");

		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		entryIdField = new JTextField(4);
		entryIdField.setDocument(new HalfNumberDocument(3));
		entryIdField.setHorizontalAlignment(JTextField.RIGHT);

		// The last ID saved by set() is read back from lmg_entry so the field opens with it; any
		// failure, including a missing file, is swallowed and the field stays empty.
		if(launchType == 14)
		{
			String path =
				System.getProperty("emu.home") + File.separator +
				"lib" + File.separator +
				"location" + File.separator +
				"location_information" + File.separator +
				"lmg_entry";
			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new InputStreamReader
							(new FileInputStream(path)));
				entryIdField.setText(br.readLine());
				br.close();
			}
			catch (Exception ioe)
			{
			}
		}

		Container c = getContentPane();
		c.setLayout(new FlowLayout());

		JPanel jp = new JPanel();
		JPanel jp2 = new JPanel();
		JPanel jp3 = new JPanel();
		JPanel jp4 = new JPanel();
		JPanel jp5 = new JPanel();
		JPanel jp7 = new JPanel();

		jp.setLayout(new BorderLayout());
		jp2.setLayout(new BoxLayout(jp2, BoxLayout.X_AXIS));
		jp4.setLayout(new GridLayout(1,1));
		jp5.setLayout(new GridLayout(1,1));
		jp7.add(entryIdField);

		jp4.add(getFlowPanel(label, FlowLayout.RIGHT));

		jp5.add(getFlowPanel(entryIdField, FlowLayout.LEFT));

		jp3.add(setButton);
		jp3.add(cancelButton);

		jp2.add(jp4);
		jp2.add(jp5);

		jp.add("North",jp2);
		jp.add("South",jp3);

		c.add(jp);

		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

                ActionDispatcher ad = new ActionDispatcher(this);

		setButton.addActionListener(ad);
		cancelButton.addActionListener(ad);

		pack();
		setResizable(false);
	}

	void set()
	{
		BufferedWriter writer = null;
		String lmgPath = null;
		PhoneBookEntry pbEntry = new PhoneBookEntry();

		String id = entryIdField.getText();
		if(id == null || id.trim().length() == 0)
		{
			parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")),
				   this, 2); 
			return;
		}

		try
		{
			// This only checks that the ID parses as an int; the original text, not the parsed
			// value, goes into the record and the file name, so "007" stays "007".
			Integer.parseInt(id);
		}
		catch(Exception e)
		{
			parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")),
				   this, 2); 
			return;
		}

		if(launchType == 15)
		{
			// Replaces the placeholder entry with the phone book entry whose memory number equals
			// the ID text; if none matches, an error dialog appears and the dialog stays open.
			pbEntry = getPhonebookEntry(id);
			if (pbEntry == null)
			{
				parent.showDialog
					(Resource.getString("SET_PHONEENTRY_ERR"),
					 this, 2);
				return;
			}
		}


		// Comma-separated record in the order id, timestamp, info level, latitude
		// (parseStringDms(0)), longitude (parseStringDms(1)), altitude, datum.
		StringBuffer buf = new StringBuffer();
		buf.append(id).append(",")
			.append(entry.parseStringTimestamp()).append(",")
			.append(entry.getInfoLevel()).append(",")
			.append(entry.parseStringDms
				(0)).append(",")
			.append(entry.parseStringDms
				(1)).append(",")
			.append(entry.getAltitude()).append(",")
			.append(entry.getDatum());

		if(launchType == 14)
		{
			try
			{
				// The file name is the ID text plus .lmg, so ID 12 gives 12.lmg; lmg_entry is then
				// overwritten with the ID and a newline, which the constructor reads back next
				// time.
				lmgPath = id + ".lmg";
				entry.save(buf.toString(), lmgPath);
				String entryPath =
					System.getProperty("emu.home") + File.separator +
					"lib" + File.separator +
					"location" + File.separator +
					"location_information" + File.separator +
					"lmg_entry";

				writer = null;
				try
				{
					writer = new BufferedWriter
						(new OutputStreamWriter
						 (new FileOutputStream
						  (entryPath)));
					writer.write(id + "\n");
					writer.close();
				}
				catch (IOException ioe)
				{
					throw ioe;
				}
				finally
				{
					if (writer != null)
					{
						writer.close();
					}
				}
			}
			catch (IOException ioe)
			{
				// A failed write is only logged to standard error before returning, so the dialog
				// stays open for another try.
				System.err.println
					(Resource.format("WRITE_ERR", lmgPath));
				return;
			}
		}
		else
		{
			try
			{
				pbEntry.setTimeStamp(entry.parseStringTimestamp());
				String accuracy = null;
				// The info level string is parsed as an int; a level outside 1 to 3 matches no
				// case and leaves accuracy null.
				switch(Integer.parseInt(entry.getInfoLevel()))
				{
				case 1:
					accuracy = Integer.toString(ACCURACY_COARSE);
					break;
				case 2:
					accuracy = Integer.toString(ACCURACY_NORMAL);
					break;
				case 3:
					accuracy = Integer.toString(ACCURACY_FINE);
					break;
				}
				pbEntry.setAccuracy(accuracy);
				pbEntry.setLatitude
					(entry.parseStringDms
					 (0));
				pbEntry.setLongitude
					(entry.parseStringDms
					 (1));
				pbEntry.setAltitude(entry.getAltitude());
				pbEntry.setDatum(entry.getDatum());
				// Saves to the path that getPhonebookEntry assigned for the entry it returned.
				pbEntry.save(phoneBookPath);
			}
			catch (IOException ioe)
			{
				System.err.println(Resource.format("WRITE_ERR", phoneBookPath));
				return;
			}
		}

              setVisible(false);
              dispose();
	}

	void cancel()
	{
		setVisible(false);
                dispose();
	}

	/**
	 * Lists the .tel files in phoneBookDir and returns the first one, in listing order, whose
	 * loaded memory number equals pbEntryNo. It returns null when the directory can't be listed or
	 * nothing matches; files that fail to load are reported on standard error and skipped.
	 */
	private PhoneBookEntry getPhonebookEntry(String pbEntryNo)
	{
		String files[] = phoneBookDir.list(new PhoneBookFilter());
		if (files == null)
		{
			return null;
		}
		String tmpFiles[] = new String[files.length];
		for (int i = 0; i < files.length; i++)
		{
			phoneBookPath =
				phoneBookDir.getPath() +
				File.separator + files[i];

			// A file name must start with an integer followed by '_', so 12_x.tel gives 12;
			// without '_', indexOf returns -1 and substring throws, and that file is skipped, as
			// is one with a non-numeric prefix.
			int sepPosi = files[i].indexOf('_');
			int pbNo = 0;
			try
			{
				pbNo = Integer.
					parseInt(files[i].substring(0, sepPosi));
			}
			catch (NumberFormatException nfe)
			{
				continue;
			}
			catch (StringIndexOutOfBoundsException sioobe)
			{
				continue;
			}
			try
			{
				PhoneBookEntry pb = new PhoneBookEntry();
				pb.load(phoneBookPath);
				if (! pb.getMemoryNo().equals(pbEntryNo))
				{
					continue;
				}
				return pb;
			}
			catch (FileNotFoundException fnfe)
			{
				System.err.println
					(Resource.format
					 ("NOT_FOUND_ERR", phoneBookPath));
			}
			catch (IOException ioe)
			{
				System.err.println
					(Resource.format
					 ("READ_ERR", phoneBookPath));
			}
		}
		return null;
	}

	private JPanel getFlowPanel(JComponent c, int align)
	{
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(align));
		p.add(c);
		return p;
	}

	/**
	 * 電話帳ディレクトリ内の .tel ファイルのみを受け付けるフィルター。
	 */
	class PhoneBookFilter implements FilenameFilter
	{
		public boolean accept(File dir, String name) {
			// Rejects names from any directory other than phoneBookDir, then keeps only names
			// ending in .tel.
			if (!dir.equals(phoneBookDir))
				return false;
			return name.endsWith(".tel");
		}
	}
}
