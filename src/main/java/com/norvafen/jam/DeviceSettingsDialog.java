/*
 * Edits, stores and restores four device settings (screen width, screen height, heap size and soft
 * key count), kept in static fields shared by every instance. loadProfile reads them from
 * ./machine.profile and replaces bad values with defaults. Each constructor copies the static
 * values into its dialog, so calling loadProfile first makes the dialog open with the saved
 * values. confirmSettings checks the input into the static fields, rewrites the file through
 * saveProfile and sends the four values to the server.
 */
package com.norvafen.jam;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DeviceSettingsDialog
{
	/**
	 * Soft key counts in the combo; a combo index maps directly to an entry, and the first and
	 * last entries bound the accepted range.
	 */
	private final static int[] softkeyOptions = {1,2,3};
	/**
	 * Heap sizes in the combo; the first entry, 32, is the lower bound, and validateAndApply uses
	 * the last, 512, as the upper bound.
	 */
	private final static int[] heapSizes = {32, 64, 128, 256, 384, 512};
	/**
	 * Current settings, shared by all instances; -1 means not yet set.
	 */
	public static int realWidth = -1;
	public static int realHeight = -1;
	public static int softkeys = -1;
	public static int heapSize = -1;
	ControlPanel owner = null;
	JButton cancelButton;
	JButton setButton;
	JPanel panel;
	JDialog dialog;
	JComboBox heapCombo;
	JComboBox softkeyCombo;	
	JTextField heightField;
	JTextField widthField;
	JLabel heapLabel;
	JLabel softkeyLabel;
	JLabel heightLabel;
	JLabel widthLabel = new JLabel();
	private final static int DEFAULT_SOFTKEY = 2;
	private final static int DEFAULT_HEAP_SIZE = 384;
	public final static int DEFAULT_HEIGHT = 160;
	public final static int DEFAULT_WIDTH = 140;
	private final static int MAX_HEAP_SIZE = 512;
	public final static int MAX_WIDTH = 240, MAX_HEIGHT = 240;		
	public final static int MIN_HEIGHT = 54, MIN_WIDTH = 96;

	/**
	 * Method:  saveProfile
	 * Description:  Saves the profile information stored in 
	 * the static fields of this class into the config file.
	 * Other settings already in the config file are kept.
	 */
	private void  saveProfile()  {
		try { 
			Vector props = new Vector();
			final int NUM_CONFLICT_TEST_ITEMS = 4;
			// Indexes into conflictTestItems; a slot is nulled once its line is written, so each
			// key appears only once in the output.
			final int REAL_WIDTH = 0, REAL_HEIGHT =1, HEAP_SIZE= 2, NUM_SOFTKEY = 3;
			String conflictTestItems[] = new String[NUM_CONFLICT_TEST_ITEMS];
			File config = new File("./machine.profile");
			
			if(config.canRead())  {
				String saveName = new String("REAL_WIDTH:" + (Integer.toString(realWidth)));
				conflictTestItems[REAL_WIDTH] = saveName;				
				saveName = new String("REAL_HEIGHT:" + (Integer.toString(realHeight)));
				conflictTestItems[REAL_HEIGHT] = saveName; 				
				saveName = new String("HEAP_SIZE:" + (Integer.toString(heapSize)));
				conflictTestItems[HEAP_SIZE] = saveName;				
				saveName = new String("NUM_SOFTKEY:" + (Integer.toString(softkeys)));
				conflictTestItems[NUM_SOFTKEY] = saveName;				
				
				BufferedReader oldConfig = new BufferedReader(new FileReader(config));
				if(oldConfig != null)  {
					String parseString = null;
					String configString = null;
					int colonIndex = -1;
				
					/*
					 * This loop walks over the old property file and compares
					 * each setting with the new ones.  If there's a conflict
					 * the conflicting settings are deleted and replaced with
					 * the new settings inline.  Otherwise all the non-conflicting
					 * settings are just copied into the new config file
					 */ 										
					try {
					while((parseString = oldConfig.readLine()) != null)  {
						configString = new String("");
						configString += parseString;
						// Non-empty lines without a colon are kept verbatim.
						if(configString.indexOf(':') < 0 && configString.length() > 0)  {
							props.add(configString);
							continue;
						}
						colonIndex = configString.indexOf(':') + 1;
				
						//Lines that end with a colon (and empty lines) are dropped
						if(colonIndex != configString.length())  {								
					
							// Keys are compared trimmed and upper-cased, so " heap_size :64" is
							// replaced too; the replacement is written in canonical KEY:value
							// form.
							String isConflict =
								configString.substring(0,configString.indexOf(':'))
										.trim().toUpperCase();
							if(isConflict.equals("REAL_WIDTH"))  {
								// The first line for a key is replaced in place; later lines with
								// that key find the slot null and are dropped. Example:
								// HEAP_SIZE:64 then heap_size:128 with heapSize 256 leaves one
								// HEAP_SIZE:256 where the first stood.
								if(conflictTestItems[REAL_WIDTH] != null)  {
									props.add(conflictTestItems[REAL_WIDTH]);
									conflictTestItems[REAL_WIDTH] = null;
								}
							}  else if(isConflict.equals("REAL_HEIGHT"))
							{
								if(conflictTestItems[REAL_HEIGHT] != null)  {
									props.add(conflictTestItems[REAL_HEIGHT]);
									conflictTestItems[REAL_HEIGHT] = null;
								}
							}  else if(isConflict.equals("HEAP_SIZE"))  {
								if(conflictTestItems[HEAP_SIZE] != null)  {
									props.add(conflictTestItems[HEAP_SIZE]);
									conflictTestItems[HEAP_SIZE] = null;	
								}
							}
							else if(isConflict.equals("NUM_SOFTKEY"))  {
								if(conflictTestItems[NUM_SOFTKEY] != null)  {
									props.add(conflictTestItems[NUM_SOFTKEY]);
									conflictTestItems[NUM_SOFTKEY] = null;	
								}
							}	else  {
								props.add(configString);
							}
										
						}
						
					}  	//while loop ends here
						
						/*	Determine which (if any) properties weren't in
							 the config file already and put them in place
						*/									
					for(int i = 0; i< conflictTestItems.length; i++)  {							
						// Keys absent from the old file are appended after all kept lines, in
						// width, height, heap, soft key order.
						if(conflictTestItems[i] != null)  {
							props.add(conflictTestItems[i]);
							conflictTestItems[i] = null;									
						}
					}
					} finally {
						oldConfig.close();
					}
				}
			}  else  {
				props.add(
					new String("REAL_WIDTH:" +
						(Integer.toString(realWidth))));					
						props.add(
					new String("REAL_HEIGHT:" +
						(Integer.toString(realHeight))));						
					props.add(										
						new String("HEAP_SIZE:" +
							(Integer.toString(heapSize))));
					props.add(
						new String("NUM_SOFTKEY:" +
							(Integer.toString(softkeys) )));
			}							
			// FileWriter truncates the file, so it is opened only after every old line is held in
			// props and the reader is closed; an exception while reading skips this write and
			// leaves the file as it was.
			BufferedWriter fwriter = 
				new BufferedWriter(
					new FileWriter(
						new File("./machine.profile")));
			

			for(int i=0; i<props.size(); i++)  {
				fwriter.write((String)props.get(i));
				fwriter.newLine();
			}					
			fwriter.close();
			}
	
			catch(Exception e)
			{
		      	e.printStackTrace();
		      }	
	  }
	
  /**
   * With the modal dialog from the owner constructor, setVisible(true) blocks until the dialog is
   * hidden.
   */
  public void showAt( int x, int y ) {
    dialog.setLocation( x, y );
    dialog.setVisible(true);
  }
  public void show() {
    dialog.setVisible(true);
  }
  
  /**
   * Must run before refreshFields, which searches the heap combo items added here; label and
   * button text comes from Jam.getString keys.
   */
  private void setUpComponents() {
	dialog.setTitle(Jam.getString("pd_PDevTitle"));
	widthLabel.setText(Jam.getString("pd_Width"));
	heightLabel.setText(Jam.getString("pd_Height"));
	softkeyLabel.setText(Jam.getString("pd_SoftKey"));
	heapLabel.setText(Jam.getString("pd_Heap"));
	setButton.setText(Jam.getString("pd_Set"));
	cancelButton.setText(Jam.getString("pd_Cancel"));

    widthField.setEditable(true);
    widthField.setEnabled(true); 
    widthField.setText(Integer.toString(DEFAULT_WIDTH));
    
    heightField.setEditable(true);
    heightField.setEnabled(true);
    heightField.setText(Integer.toString(DEFAULT_HEIGHT));
    
    // Editable so a heap size outside the list can be typed; validateAndApply parses and
    // range-checks it.
    heapCombo.setEditable(true);
    for(int i = 0; i<heapSizes.length; i++)  
	{	
		heapCombo.addItem(Integer.toString(heapSizes[i]));
    }

    // Not editable, so the user can only pick one of the softkeyOptions entries.
    softkeyCombo.setEditable(false);
    for(int i = 0; i<softkeyOptions.length; i++)  {	
		softkeyCombo.addItem(Integer.toString(softkeyOptions[i]));
    }
    
    MenuModelActionListenerA  abl = 
    	new MenuModelActionListenerA(this);
  	setButton.addActionListener(abl);
  	
    MenuModelActionListenerB cbl = 
    	new MenuModelActionListenerB(this);
    
	cancelButton.addActionListener(cbl);
  }
  /**
   * Shows the static settings, so after confirmSettings any out-of-range input appears as the
   * default that replaced it.
   */
  private void refreshFields() {
  	
    widthField.setText(Integer.toString(realWidth));
    heightField.setText(Integer.toString(realHeight));
    
    	//Here's where the Heap Combo box is initialized
    int i = 0;
    // Selects the item equal to heapSize; if none matches, i ends at the item count, so the value
    // is appended and that index selected. Example: heapSize 100 with six items adds "100" at
    // index 6.
    for(i = 0; i<heapCombo.getItemCount(); i++)  {
    	int myOption = Integer.parseInt((String)heapCombo.getItemAt(i));
    	if(myOption == heapSize)  {
    		heapCombo.setSelectedIndex(i);
    		break;
    	}
    }	
    if(i == heapCombo.getItemCount())  {
		heapCombo.addItem(Integer.toString(heapSize));
		heapCombo.setSelectedIndex(i);
    }
    	//Here's where the soft key is set.
    for(i=0; i< softkeyOptions.length-1; i++)  {
    	if((softkeyOptions[i] < softkeys) &&
    	  (softkeys <= softkeyOptions[i+1]))  {
			softkeyCombo.setSelectedIndex(
				i+1);		
		}	
    }      	
  }

  /**
   * Invalid input keeps the dialog open; otherwise it hides, saves, redisplays the normalised
   * values and sends width, height, heap and soft keys as strings with command 40.
   */
  private void confirmSettings(ActionEvent ev) {
      int oldWidth = realWidth, oldHeight = realHeight;
      if (validateAndApply() == -1)  {
    	  return;
      }  

      dialog.setVisible(false);
      saveProfile();
      refreshFields();
	  ControlPanel.sendCommandToServer( 40,
	  	new String [] {Integer.toString(realWidth),
	  				   Integer.toString(realHeight),
	  				   Integer.toString(heapSize),
	  				   Integer.toString(softkeys)});  	
  }
  	/*
	 * Method name:  loadProfile
	 * Description:  Reads the configuration file and 
	 * loads values into the static fields.
	 * Notes:  An out-of-range or missing width or height
	 * keeps the current value, or the default if none is set yet.
	 * An out-of-range or missing heap size or soft key count
	 * is replaced by its default.
	 */
  public static void loadProfile() {
  	// -1 lies outside every accepted range, so a key missing from the file falls through to the
  	// fallbacks below.
  	int width = -1, height = -1, heap = -1, softkey = -1;
    try {
		File config = new File("./machine.profile");
	
		if(config.canRead())  {
			BufferedReader oldConfig = new
				BufferedReader(new FileReader(config));
			String parseString = null;
			int colonIndex = -1;
			
			try {
			while((parseString = oldConfig.readLine()) != null)  {
				// Lines ending in ':', empty lines and lines without a colon are skipped.
				colonIndex = parseString.indexOf(':') + 1;
				if(colonIndex > 0 && !(parseString.length() ==  colonIndex))
				{
					// All four names hold the same lower-cased key, so matching ignores case and
					// surrounding spaces.
					String isREALWIDTH = parseString.substring(0,
						parseString.indexOf(':')).trim().toLowerCase();
					String isREALHEIGHT = parseString.substring(0,
						parseString.indexOf(':')).trim().toLowerCase();
					String isHEAP = parseString.substring(0, 
						parseString.indexOf(':')).trim().toLowerCase();
					String isSOFTKEY = parseString.substring(0,
						parseString.indexOf(':')).trim().toLowerCase();
						
					if(isREALWIDTH.equals("real_width"))  {
						// The value is everything after the first colon; Integer.parseInt rejects
						// spaces, so "REAL_WIDTH: 120" throws, reading stops, and keys not yet
						// read stay -1.
						width = Integer.parseInt(parseString.substring(
							parseString.indexOf(':')+1, 
							parseString.length()) );
					} else if(isREALHEIGHT.equals("real_height"))	{
					  	height = Integer.parseInt(parseString.substring(
							parseString.indexOf(':')+1,
							parseString.length()) );
						    
					}
					else if(isHEAP.equals("heap_size"))  {
						heap = Integer.parseInt(
							parseString.substring(
								parseString.indexOf(':')+1,
								parseString.length()) );					        
					}
					else if(isSOFTKEY.equals("num_softkey"))  {
						softkey= Integer.parseInt(
							parseString.substring(
								parseString.indexOf(':')+1,
								parseString.length()) );					        
					}	
				}  // if((parseString.length() == colonIndex)
			} // while loop  ends here    
			} finally {
				oldConfig.close();
			}
		} // if(config.canRead()) loop  ends here
	}  // try loop ends here
    catch (Exception e)  {	
		e.printStackTrace();
	}
		
	// Example: width 300 with realWidth still -1 gives 140; with realWidth 120 it stays 120.
	if((width <= MAX_WIDTH) && (width >= MIN_WIDTH))   
		realWidth = width;
	else if (realWidth == -1)
		realWidth = DEFAULT_WIDTH;
	
	if((height <= MAX_HEIGHT) && (height >= MIN_HEIGHT))  
		realHeight = height;
	else if (realHeight == -1)
		realHeight = DEFAULT_HEIGHT;
		
		
	// Any heap size from 32 to 512 is kept even if unlisted, e.g. 100; refreshFields then adds it
	// to the combo.
	if((heap <= MAX_HEAP_SIZE) && (heap >= heapSizes[0]))  
		heapSize = heap;
	else
		heapSize = DEFAULT_HEAP_SIZE;
		
	if((softkey >= softkeyOptions[0]) && 
				(softkey <= softkeyOptions[softkeyOptions.length-1] ))	  
				softkeys = softkey;
	else
		softkeys = softkeyOptions[DEFAULT_SOFTKEY - 1];
  }

  /**
   * Puts the labels in column 0 anchored west, the inputs in column 1 spanning two columns, and
   * set and cancel in row 4 at columns 1 and 2 anchored east; pack sizes the dialog to the texts
   * set earlier.
   */
  private void layoutComponents() {
	
	GridBagLayout layout = new GridBagLayout();
    Container container = dialog.getContentPane();
	container.setLayout(layout);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(4, 4, 4, 4);
	gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(widthLabel, gbc);
    container.add(widthLabel);

    gbc.gridx = 0;
	gbc.gridy = 1;

    layout.setConstraints(heightLabel, gbc);
    container.add(heightLabel);

    gbc.gridx = 0;
    gbc.gridy = 2;
    layout.setConstraints(heapLabel, gbc);
    container.add(heapLabel);

    gbc.gridx = 0;
    gbc.gridy = 3;
    layout.setConstraints(softkeyLabel, gbc);
    container.add(softkeyLabel);
    
    gbc.gridx = 1;
    gbc.gridy = 0;
    // This width of 2 carries over to all four inputs until it is reset to 1 for the buttons.
    gbc.gridwidth = 2;
    layout.setConstraints(widthField, gbc);
    container.add(widthField);

    gbc.gridx = 1;
    gbc.gridy = 1;
    layout.setConstraints(heightField, gbc);
    container.add(heightField);
	
    gbc.gridx = 1;
    gbc.gridy = 2;
    layout.setConstraints(heapCombo, gbc);
    container.add(heapCombo);
    
    gbc.gridx = 1;
    gbc.gridy = 3;
    layout.setConstraints(softkeyCombo, gbc);
    container.add(softkeyCombo);

    //Add the cancel and set buttons
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.insets = new Insets(8, 4, 4, 4);
    gbc.anchor = GridBagConstraints.EAST;

    gbc.gridwidth = 1;
    layout.setConstraints(setButton, gbc);
    container.add(setButton);

    gbc.gridx = 2;
    gbc.gridy = 4;
    gbc.insets = new Insets(8, 4, 4, 4);
    gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.EAST;

    layout.setConstraints(cancelButton, gbc);
    container.add(cancelButton);
    
    dialog.pack();
    dialog.setResizable(false);
  }

  public int getDialogY() {
  	return dialog.getY();
  }

  public int getDialogX() {
    return dialog.getX();
  }
  /**
   * Validates selections and makes sure that the values are good before 
   * saving them as the current settings
   */
  private int validateAndApply() {
//Make sure that the fields are filled with numbers in all fields 

	if(!isNumber(widthField.getText()))  {
		// Each check shows error 15, focuses the bad field and returns -1 before any static value
		// changes.
		ErrorDisplay.showErrorAndStop(15);
		widthField.requestFocus();
		return -1;
	}
			
	if(!isNumber(heightField.getText()))  {
		ErrorDisplay.showErrorAndStop(15);		
		heightField.requestFocus();	
		return -1;
	}
					
	if(!isNumber((String)heapCombo.getSelectedItem()))  {
		ErrorDisplay.showErrorAndStop(15);		
		heapCombo.requestFocus();			
		return -1;
	}
					
	//Go ahead and set fields based on user input				
	int width = Integer.parseInt(widthField.getText());
	int height = Integer.parseInt(heightField.getText());
	int heap = Integer.parseInt((String)heapCombo.getSelectedItem());
	// The soft key is taken from the combo position, not parsed from text.
	int softkey = softkeyOptions[softkeyCombo.getSelectedIndex()];
				
	//Now determine what to do, based on user input
	if((width > MAX_WIDTH) || (width < MIN_WIDTH))  
		this.realWidth  = DEFAULT_WIDTH;
	else
		this.realWidth = width;

	if((height > MAX_HEIGHT) || (height < MIN_HEIGHT))  
		this.realHeight = DEFAULT_HEIGHT;
	else
		this.realHeight = height;	
						
						
	// Bounds are 32 to 512; a typed 100 is accepted although it is not listed.
	if((heap > heapSizes[heapSizes.length - 1]) || (heap < heapSizes[0]) )  
		this.heapSize = DEFAULT_HEAP_SIZE;
	else 
		this.heapSize = heap;
						
	if((softkey >= softkeyOptions[0]) && 
	  (softkey <= softkeyOptions[softkeyOptions.length-1] ))  
	{
		// The options are consecutive, so the loop assigns the option equal to softkey; e.g. 3
		// fails 1<3<=2 and matches 2<3<=3.
		if(softkey == softkeyOptions[0])  
			this.softkeys = softkeyOptions[0];	  
		else
		{
					//Validate that the proper soft key is selected 
			for(int i=0; i<softkeyOptions.length-1; i++)  
			{
						
				if((softkeyOptions[i] < softkey) &&
				  (softkey <= softkeyOptions[i+1]))  
				{
					softkeys = softkeyOptions[i+1];
				}	
			}	//End of softkey validation  for-loop
		}						
	}  
	else  
	{
		this.softkeys = softkeyOptions[softkeyOptions.length - 1];	
	}
	
	return 0;
  }

  /**
   * Integer.parseInt rejects null, blank text, spaces and values beyond int range such as
   * "99999999999", so all of these give false; other exceptions are printed and also give false.
   */
  boolean isNumber(String in) {
	try {
      Integer.parseInt(in);
      return true;
	} catch(NumberFormatException ex) {
		return false;
	} catch(Exception exp) {
		exp.printStackTrace();
		return false;
	}
  }
  
  private void hideDialog(ActionEvent ev) {
  	dialog.setVisible(false);
  }
  
  /**
   * Package-level static entry points that reach the private hide and confirm actions from outside
   * the class.
   */
  static  void cancel(DeviceSettingsDialog settingsDialog, ActionEvent ev) {
  	settingsDialog.hideDialog(ev);
  } 	  

  static  void confirm(DeviceSettingsDialog settingsDialog, ActionEvent ev) {
  	settingsDialog.confirmSettings(ev);
  }

  /**
   * Builds a dialog that is modal to owner; refreshFields needs the combo items from
   * setUpComponents, and layoutComponents packs the filled components last.
   */
  public DeviceSettingsDialog(ControlPanel owner)      {
    heightLabel = new JLabel();
    softkeyLabel = new JLabel();
    heapLabel = new JLabel();
    widthField = new JTextField(10);
    heightField = new JTextField(10);
    softkeyCombo = new JComboBox();
    heapCombo = new JComboBox();
    setButton = new JButton();
    cancelButton = new JButton();
    this.owner = owner;
    dialog = new JDialog(this.owner, true);

    setUpComponents();
    refreshFields();
    layoutComponents();
  }

  /**
   * Constructor
   * Constructs the 'Device Settings' dialog
   */
  public DeviceSettingsDialog() 
  {
    heightLabel = new JLabel();
    softkeyLabel = new JLabel();
    heapLabel = new JLabel();
    widthField = new JTextField(10);
    heightField = new JTextField(10);
    softkeyCombo = new JComboBox();
    heapCombo = new JComboBox();
    setButton = new JButton();
    cancelButton = new JButton();
    owner = null;
	  
	// A JDialog made without an owner is modeless, so show returns at once.
	dialog = new JDialog();
    setUpComponents();
    refreshFields();
    layoutComponents();
  }
}
