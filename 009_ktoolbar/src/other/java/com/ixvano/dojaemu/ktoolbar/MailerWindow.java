package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The mailer window.
 * 
 *
 */
class MailerWindow extends AbstractFrame {

    /** The frame width of mailer window. */
	static final int FRAME_WIDTH = 400; 
	/** The frame height of mailer window. */
	static final int FRAME_HEIGHT = 400;

	/** The max parameter number. */
	private static final int MAX_PARAM_NUM = 16;
	/** The max parameter length. */
	private static final int MAX_PARAM_LEN = 255;
	
	/** The mail directory. */
	private static final File mailDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "mail");
	/** An Array object which contains all mail file name. */
   	private static String [] mailFiles;
	 
	/** The parameters. */
   	private Hashtable parameters = new Hashtable();
	/** The parameter length. */
	private int paramLen;
	/** The mail address which is allowed to send. */
	private String allowedMailAddress;

	/** mail-list. */
	private JList mailList;
	/** A editor pane. */
	private JEditorPane editorPane;

	/**
	 * Constructor.
	 * @param		mainwd				The parent window.
	 *
	 */
    MailerWindow(MainWindow mainwd) {
        super(mainwd, Resource.getString("MAILER_WINDOW_TITLE"));
        
		addWindowListener();

		// Read mail files.
		if (getAllMail() == false) {
			// When failing to read the mail file, don't show the mailer window.
			return;
		}
		
		// Create mail list and html viewer, and get scroll pane for them.
		Container c = this.getContentPane();
		// Two equal rows: the mail list on top, the HTML viewer below.
		c.setLayout(new GridLayout(2, 1));
		JScrollPane scroll1 = new JScrollPane(mailList);
		JScrollPane scroll2 = new JScrollPane(editorPane);
		
		// Put event handler.
		MailerWindowListSelectionListener mailListener = new MailerWindowListSelectionListener();
		MailerWindowHyperlinkListener hyperListener = new MailerWindowHyperlinkListener(this);
    	mailList.addListSelectionListener(mailListener);
    	// This is called after the listener is added, so it loads the first mail's body and
    	// parameters through valueChanged. On an empty list, JList ignores index 0.
    	mailList.setSelectedIndex(0);
        mailList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   	    editorPane.setEditable(false);
   	    editorPane.addHyperlinkListener(hyperListener);
   	    
   	    // Add mail list and html viewer.
   	    c.add(scroll1);
   	    c.add(scroll2);
		
        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

	/**
	 * Read all mail file from mail directory and parse.
	 */
   	private boolean getAllMail() {
		String editorStr = "";
		// Only ".mail" files directly in mailDir are listed. The same array indexes the list
		// entries and the files opened on selection, so both must keep this order.
		mailFiles = mailDir.list(new MailFilter());
		if (mailFiles == null) {
			return false;
		}
		String [] mailStrings = new String[mailFiles.length];
		// The parameters and their byte count restart for every scan.
		parameters.clear();
		paramLen = 0;
		for (int index = 0; index < mailFiles.length; index++) {
			String path = mailDir + File.separator + mailFiles[index];
        	// The From address of the mail.
        	String from = "";
			mailStrings[index] = "";

			BufferedReader r = null;
			try {
				r = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
       			String tmp;
      			String adf = "";
        		// It is set to true when to read boundary.
        		boolean isBoundaryReaded = false;
			   	while((tmp = r.readLine()) != null) {
					if (tmp.toLowerCase().indexOf("from:") == 0) {
    					// The header prefixes are cut at fixed offsets that assume one space after
    					// the colon: "From: a@b" gives "a@b". The same holds for "Subject: " (9)
    					// and "Date: " (6).
    					from = tmp.substring(6);
					} else if (tmp.toLowerCase().indexOf("to:") == 0) {
					} else if (tmp.toLowerCase().indexOf("subject:") == 0) {
    					// Show subject and date information in the same line because it is like a title.
        				mailStrings[index] += tmp.substring(9);
					} else if (tmp.toLowerCase().indexOf("date:") == 0) {
    					// Show subject and date information in the same line because it is like a title.
        				if (mailStrings[index].length() == 0)
	                		mailStrings[index] = tmp.substring(6) + " ";
    					else
    						mailStrings[index] = tmp.substring(6) + " " + mailStrings[index];
    				} else {
    					// Do nothing to non-first mail.
    					if (index != 0) {
    						// Only the first file contributes a body and parameters. Other files
    						// give just their title line.
    						continue;
    					}
    					
   						// A line starting with "--B" separates the HTML body above from the
   						// parameter lines below.
   						if (tmp.indexOf("--B") == 0) {
   							// Boundary "--B" is found out. Next phrase is parameter.
   							isBoundaryReaded = true;
   							// The From seen before the boundary becomes the only address allowed
   							// to launch from a link.
   							allowedMailAddress = from;
    					} else {
   							// Output the lines before the boundary to the HTML viewer.
    						if (isBoundaryReaded == false) {
           						// Each non-blank body line is prefixed with <BR>. Blank lines add
           						// nothing.
           						if (tmp.length() == 0) {
    								// In the case of blank line, "<BR>" tag not requied.
    								editorStr += tmp;
           						} else {
    								editorStr += "<BR>" + tmp;
    							}
							} else {
        						// Get parameter
        						if (tmp.toLowerCase().indexOf("text=") == 0) {
        							// This drops `text="` and the final quote: text="Go" gives Go.
        							// It becomes the label of the link built from the following
        							// adf= line, so text= must come first.
        							adf = tmp.substring(6, tmp.length() - 1);
        						} else if (tmp.toLowerCase().indexOf("adf=") == 0) {
                					editorStr += "<BR><A HREF=" + tmp.substring(4)
                							+ ">" + adf +"</A>";
   	        					} else {
									// A parameter line has the form "name"="value". For "a"="bc",
									// index2 is 2, param1 is "a" with quotes, and param2 starts at
									// 4 as "bc" with quotes.
									int index2 = tmp.toLowerCase().indexOf("\"=\"");
									if (index2 != -1) {
										String param1 = tmp.substring(0, index2 + 1);
										String param2 = tmp.substring(index2 + 2, tmp.length());
										if ((param1.indexOf("\"") == 0) && (param1.lastIndexOf("\"") == param1.length() - 1)
											&& (param2.indexOf("\"") == 0) && (param2.lastIndexOf("\"") == param2.length() - 1)) {
											// A parameter with an empty name is reported and
											// skipped.
											if (param1.equals("\"\"")) { // "" = ...
												// Discard this parameter.
												System.err.println(Resource.format("PARAM_ERR", tmp));
												continue;
											}
											param1 = param1.substring(1, param1.length() - 1);
											if (param2.equals("\"\"")) { // ... = ""
    											param2 = "";
											} else {
    											param2 = param2.substring(1, param2.length() - 1);
											}
											// A repeated name overwrites the earlier value, but
											// both lengths still count toward paramLen.
											parameters.put(param1, param2);

											// The length counts name and value bytes in the
											// default charset, without quotes. It is checked
											// against MAX_PARAM_LEN (255) when a link is clicked.
											paramLen += param1.getBytes().length;
											paramLen += param2.getBytes().length;
        								} else {
											// Discard this parameter.
											System.err.println(Resource.format("PARAM_ERR", tmp));
        								}
    								} else {
    									// Discard this parameter.
		                    			System.err.println(Resource.format("PARAM_ERR", tmp));
									}
   								}
    						}
    					}
    				}
			   	}
			} catch (FileNotFoundException e) {
	    			// Any read error stops the scan of the remaining files, and the window stays
	    			// empty.
	    			System.err.println(Resource.format("NOT_FOUND_ERR", path));
			    	return false;
			} catch (IOException e) {
		    		System.err.println(Resource.format("READ_ERR", path));
				   	return false;
			} finally {
				try {
					if (r != null) {
						r.close();
					}
				} catch (IOException ioe) {
				}
			}
    	}
		// The viewer starts with the first file's body, and the list shows one title line per
		// file.
		editorPane = new JEditorPane("text/html", editorStr);
   		mailList = new JList(mailStrings);
   		return true;
   	}
   	
   	/**
   	 * A filter that accepts only ".mail" files in the mail directory.
   	 *
   	 */
   	class MailFilter implements FilenameFilter {

   		/**
   		 * A constructor.
   		 *
    	 */
   		MailFilter () {
   			super();
   		}
   		
   		/**
   		 * Determines if a file should be included in a file list.
   		 * 
   		 * @param dir  The directory in which the file was found.
   		 * @param name  The name of the file.
   		 * @return	    true if the file should be included in the file list.
   		 */
   		public boolean accept(File dir, String name) {
   			// Only names ending in ".mail", case-sensitive, inside mailDir itself are accepted.
   			if (dir.equals(mailDir)) {
   				name.lastIndexOf(".");
   				return name.endsWith(".mail");
   			} else
   				return false;
   		}
   	}

   	/**
   	 * A class which handles the select events for the row in the mail list.
   	 *
   	 */
   	class MailerWindowListSelectionListener implements ListSelectionListener {

   		/**
	   	 * Handles changing the selected list item.
   		 *
   		 * @param		e	A ListSelectionEvent object.
   		 *
   		 */
   		public void valueChanged(ListSelectionEvent e) {
   			// Intermediate events during a drag are ignored, so a file is read once per settled
   			// selection.
   			if(e.getValueIsAdjusting() == false) {
			   	// Clearing the selection empties the viewer but keeps the previous mail's
			   	// parameters and allowed address.
			   	if(mailList.getSelectedIndex() == -1) {
					editorPane.setText("");
			   	} else {
			   		// Print mail information about selected row.
			        String path = mailDir + File.separator + mailFiles[mailList.getSelectedIndex()];
					BufferedReader r = null;
		        	// HTML text shown in the editor pane.
		        	String editorStr = "";
		        	// It is set true when to read boundary.
			        boolean isBoundaryReaded = false;
		   			try {
						r = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
       					String tmp;
       					String adf = "";
       					// The limits apply to the selected mail alone, so its counts restart here.
       					paramLen = 0;
       					parameters.clear();
  				   		while((tmp = r.readLine()) != null) {
							if (tmp.toLowerCase().indexOf("from:") == 0) {
	    						// Unlike the scan in getAllMail, every From line here sets the
	    						// allowed address, even after the boundary.
	    						allowedMailAddress = tmp.substring(6);
    						} else if(tmp.toLowerCase().indexOf("to:") == 0) {
    						} else if(tmp.toLowerCase().indexOf("subject:") == 0) {
    						} else if(tmp.toLowerCase().indexOf("date:") == 0) {
    						} else {
	    						if (tmp.indexOf("--B") == 0) {
	    							// boundary "--B" is got. Next phrase is parameter.
	    							isBoundaryReaded = true;
    							} else {
	    							// When not reading boundary yet, output each line as html.
	        						if (isBoundaryReaded == false) {
        	    						if (tmp.length() == 0) {
		    							// In the case of blank line, "<BR>" tag is not requied..
		    								editorStr += tmp;
        	    						} else {
		    							editorStr += "<BR>" + tmp;
		    						}
    							} else {
    								// Get parameter.
    								if (tmp.toLowerCase().indexOf("text=") == 0) {
    									adf = tmp.substring(6, tmp.length() - 1);
                					} else if(tmp.toLowerCase().indexOf("adf=") == 0) {
                						editorStr += "<BR><A HREF=" + tmp.substring(4)
                								+ ">" + adf +"</A>";
									} else {
										int index2 = tmp.toLowerCase().indexOf("\"=\"");
										if (index2 != -1) {
											String param1 = tmp.substring(0, index2 + 1);
											String param2 = tmp.substring(index2 + 2, tmp.length());
											if ((param1.indexOf("\"") == 0) && (param1.lastIndexOf("\"") == param1.length() - 1)
												&& (param2.indexOf("\"") == 0) && (param2.lastIndexOf("\"") == param2.length() - 1)) {
	        									if (param1.equals("\"\"")) { // "" = ...
													// Discard this parameter.
													System.err.println(Resource.format("PARAM_ERR", tmp));
													continue;
	        									}
												param1 = param1.substring(1, param1.length() - 1);
												if (param2.equals("\"\"")) { // ... = ""
	        										param2 = "";
												} else {
	        										param2 = param2.substring(1, param2.length() - 1);
												}
												parameters.put(param1, param2);

												paramLen += param1.getBytes().length;
												paramLen += param2.getBytes().length;
	        								} else {
												// Discard this parameter.
												System.err.println(Resource.format("PARAM_ERR", tmp));
	        								}
    									} else {
	    									// Discard this parameter.
	    									System.err.println(Resource.format("PARAM_ERR", tmp));
										}
    								}
    							}
    						}
	    				}
			   		}
	   			} catch (FileNotFoundException e1) {
			    	System.err.println(Resource.format("NOT_FOUND_ERR", path));
	    		    return;
			    } catch (IOException e2) {
			    	System.err.println(Resource.format("READ_ERR", path));
			    	return;
			    } finally {
					// If close fails, the viewer keeps its old text, although parameters and the
					// allowed address were already replaced.
					try {
						if (r != null) {
							r.close();
						}
					} catch (IOException ioe) {
						// A failed close leaves the viewer unchanged.
						return;
					}
				}

				editorPane.setText(editorStr);
			   }
   			}
   		}
   	}

	/**
	 * A class which handles hyperlink events.
	 *
	 */
	class MailerWindowHyperlinkListener implements HyperlinkListener {

	    /** The mailer window. */
	    private MailerWindow  window = null;

	    /**
	     * Constructor.
	     *
	     * @param   titleWindow   The mailer window.
	     *
	     */
	    MailerWindowHyperlinkListener(MailerWindow titleWindow) {
	        window = titleWindow;
	    }

	    /**
	     * Handles hyperlink events.
	     * @param		e		A HyperlinkEvent object
	     *
	     */
		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only clicks act. Hover enter and exit events are ignored.
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				String adUrl = "";
				// A link whose HREF gives no URL does nothing.
				if(e.getURL() != null) {
					adUrl = e.getURL().toString();
					StringBuffer debugParam = new StringBuffer("");

					// Checking url parameters.
					if (JAMManager.check(0, adUrl, allowedMailAddress, debugParam) == false || parameters.size() > MAX_PARAM_NUM || paramLen > MAX_PARAM_LEN) {
						String message = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
						parent.showDialog(message, this.window, JOptionPane.WARNING_MESSAGE);
						return;
					}

					JOptionPane confirmPane;
					// The location warning replaces the normal prompt only when GPS state is on
					// and the target uses GPS.
					if (JAMManager.getGpsState() && JAMManager.isGPSAppli(adUrl)) {
						confirmPane = 
						new JOptionPane(Resource.getString("LOCATION_SECURITY_WNG"),
											JOptionPane.QUESTION_MESSAGE, 
											JOptionPane.YES_NO_OPTION);
					} else {
						confirmPane = 
						new JOptionPane(Resource.getString("LAUNCH_APPLICATION"),
						JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
					}

					JDialog confirmDialog = confirmPane.createDialog(window, Resource.getString("CONFIRM"));
					confirmDialog.setResizable(false);
					// The dialog is modal, so this blocks until the user answers or closes it.
					confirmDialog.setVisible(true);

					Object ret = confirmPane.getValue();
					// Closing the dialog without a choice leaves no Integer value, so only an
					// explicit Yes launches.
					if (ret instanceof Integer) {
						if (((Integer)ret).intValue() == JOptionPane.YES_OPTION) {
							try {
								// The invoker is hidden before the launch and shown again if the
								// launch throws.
								parent.setVisibleInvoker(0, false);
								JAMManager.invokeApplication(
									JAMManager.getAdfPath(),
									JAMManager.getJarPath(),
									6,
									JAMManager.getParams(parameters),
									parent.getDeviceName(),
									parent.getAdfUrl(),
									JAMManager.getProjectName(),
									DebugTraceWindow.getDebugParam());
								// The device menu is disabled only after the launch returns
								// without an exception.
								parent.setEnabledDeviceMenu(false);
							} catch (Exception ev) {
								parent.setVisibleInvoker(0, true);
								parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this.window, JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}
				}
			}
		}
	}
}
