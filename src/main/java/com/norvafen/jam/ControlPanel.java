/*
 * Drives a MIDlet emulator from a Swing window: main opens a command server, loads emulator.config
 * into settings, builds this frame and launches the emulator as a child JVM whose output is pumped
 * into the log. Loading a JAD fills two parallel vectors, display names for the list and class
 * names for launching, and runSelectedApp hands the selected row's class to a CreateExecThread.
 * Commands reach the emulator through sendCommandToServer, while state methods such as
 * resetToIdle, setRunningState and enterPausedState switch which controls are usable. The flags
 * stopRequested, emulatorReady and fileLoaded and the static fields form shared state, and
 * settings must be loaded before construction.
 */
package com.norvafen.jam;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.norvafen.command.CommandServer;

public class ControlPanel extends JFrame
    implements MessageSink
{

	/**
	 * Keys into the settings file under which the window size, the three dialog positions and the
	 * file chooser's directory persist between runs; the static initializer at the end of the
	 * class assigns all nine.
	 */
	private static final String currentDirKey;
	private static final String phDesignYposKey;
	private static final String phDesignXposKey;
	private static final String devCtrlYposKey;
	private static final String devCtrlXposKey;
	private static final String telEventYposKey;
	private static final String telEventXposKey;
	private static final String windowHeightKey;
	private static final String windowWidthKey;
	/**
	 * Class name taken from the second non-control command-line argument by parseLaunchArgs; main
	 * passes it to openAppAndSelect, where null means keep the default list selection.
	 */
	static String selectedAppClass;
	/**
	 * URL form of the first non-control command-line argument, built by parseLaunchArgs, or null
	 * when there is none.
	 */
	static String initialAppPath;
	/**
	 * Shared key/value store that main loads from emulator.config; it is read for sizes, positions
	 * and the chooser directory, and saveSettings writes it back.
	 */
	static KeyValueFile settings;
	/**
	 * Receives the emulator's stdout and stderr readers from createEmulator; destroyEmulator sets
	 * both back to null.
	 */
	ProcessOutputPumper outputHandler;
	/**
	 * The child JVM started by createEmulator, or null when none is running; loadApp treats null
	 * as a sign that a new emulator must be started.
	 */
	public static Process emulatorProcess;
	/**
	 * The panel built by main; the constructor also assigns it, and loadJad reads its
	 * debugLoseMode.
	 */
	public static ControlPanel instance;
	/**
	 * Server for the emulator's connection; loadApp polls isConnected on it, and
	 * sendCommandToServer returns -1 while it is null.
	 */
	static  CommandServer commandServer;
	static String launchArgs[] = null;
    private Font uiFont;
    public int restartCount;
    public int retryCount;
    public int statusCode;
    /**
     * Argument string of the last createEmulator call, kept so restartEmulator can relaunch with
     * the same arguments.
     */
    String emulatorArgs;
    /**
     * Set false by loadApp while it waits for a new emulator and set true once that wait ends; the
     * constructor starts it at true.
     */
    boolean fileLoaded;
    /**
     * Set by markEmulatorReady and cleared by markStopped and destroyEmulator; loadApp waits on it
     * together with the server connection.
     */
    boolean emulatorReady;
    /**
     * Cleared by markBusy when an app starts running and set by markStopped; isReady returns its
     * negation, which is how loadApp knows to replace an emulator that has run an app.
     */
    boolean stopRequested;
    /**
     * Set true by enterPausedState and enterContinueState, and false by resetToIdle,
     * enterStoppingState and resumeEmulator.
     */
    private boolean paused;
    JDialog aboutDialog;
    JFileChooser fileChooser;
    private DeviceSettingsDialog phoneDesignPanel;
    private DeviceControlDialog deviceCtrlPanel;
    private AddressBookDialog telEventPanel;
    /**
     * Parallel to appClassNames: row i of appList shows element i of appNames, and runSelectedApp
     * launches element i of appClassNames for the selected row.
     */
    Vector appNames;
    Vector appClassNames;
	JMenuItem extraMenuItem;
	JMenu extraMenu;
	JButton clearLogButton;
    JMenuItem designMenuItem;
	JMenuItem devCtrlMenuItem;
	JMenuItem telEventMenuItem;
	JMenu optionMenu;
	JMenuItem exitMenuItem;
	JMenuItem openAppMenuItem;
	JMenu fileMenu;
    JMenuBar menuBar;
    JList appList;
    JTextArea logArea;
    JScrollPane appListScroll;
    JScrollPane logScroll;
    JLabel messagesLabel;
	JButton fileButton;
	JButton stopButton;
	JButton pauseButton;
	JButton runButton;
    JPanel buttonPanel;
	JLabel appLocationLabel;
	JLabel logTitleLabel;
	JLabel statusLabel;
    JTextField launchArgsField;
	FileDropTextField appPathField;
	/**
	 * Guards addNotify so the inset and menu-bar compensation is added to the frame size only
	 * once.
	 */
	boolean sizeAdjusted;
  	/**
  	 * Part of the frame height not taken by the log scroll pane, recorded by setVisible together
  	 * with the default size.
  	 */
  	private int logHeightOffset;
    /**
     * Both start at -1 in the constructor, meaning not yet recorded; layoutComponents then sets
     * them to 500 by 419 as the fallback window size.
     */
    private int defaultHeight;
    private int defaultWidth;
    /**
     * Set by main when "-DebugLose" appears among the arguments; loadJad passes it to the
     * descriptor loader's setRelaxed.
     */
    private boolean debugLoseMode;
    /**
     * Localized label placed as the first row of both vectors when a descriptor lists more than
     * one MIDlet.
     */
    private String allEntryLabel;
    private MidletDescriptorLoader jadReader;
    /**
     * Last path given to loadApp or picked in the chooser.
     */
    private String currentAppPath;

    /**
     * Shows or hides the telephony event dialog and flips the menu item's action command, so
     * onTelEventToggled knows which way to go next. The position comes from the dialog itself if
     * it has already been placed, else from the saved settings, else directly under the main
     * frame. Because every check needs both X and Y to be nonzero, a dialog at X 0 counts as
     * unplaced.
     */
    public void setTelEventPanelVisible(boolean showPanel)
    {
        if (showPanel) {

			int posX = 0;
			int posY = 0;
			if (telEventPanel.getX() != 0 && telEventPanel.getY() != 0) {
				posX = telEventPanel.getX();
				posY = telEventPanel.getY();
			} else if (settings.get(ControlPanel.telEventXposKey) != null &&
				settings.get(ControlPanel.telEventYposKey) != null) {
				try {
					posX = Integer.parseInt(
						settings.get(ControlPanel.telEventXposKey));
					posY = Integer.parseInt(
						settings.get(ControlPanel.telEventYposKey));
				} catch (NumberFormatException nfe) {
					// An unparsable saved coordinate falls back to 0,0, which the next check
					// treats as having no saved position.
					posX = 0;
					posY = 0;
				}
			}
			// Default placement under the frame: with the frame at 276,0 and 500 pixels high, the
			// dialog goes to 276,500, or to 376,500 when the device control dialog already sits
			// exactly there, so the two do not cover each other.
			if (posX == 0 && posY == 0) {
				if (deviceCtrlPanel.isVisible() &&
					deviceCtrlPanel.getX() == getX() &&
					deviceCtrlPanel.getY() == getY() + getHeight()) {

					telEventPanel.setLocation(getX() + 100, getY() +
											  getHeight());
				} else {
					telEventPanel.setLocation(getX(), getY() + getHeight());
				}
			} else {
				telEventPanel.setLocation(posX, posY);
			}
            telEventPanel.show();
            // While the dialog is open its menu item is disabled; hiding the dialog re-enables the
            // item with the open command.
            telEventMenuItem.setEnabled(false);
            telEventMenuItem.setActionCommand("Close Telephoney Event Panel");
        } else {
            telEventPanel.hide();
            telEventMenuItem.setEnabled(true);
            telEventMenuItem.setActionCommand("Open Telephoney Event Panel");
        }
    }

    /**
     * Uses the same placement rule as setTelEventPanelVisible, with the two dialogs' roles
     * swapped. The device control dialog is also reset before it is positioned and given its
     * default focus after it is shown.
     */
    public void setDevCtrlPanelVisible(boolean visible) {
		int posX, posY;
		if (visible) {
			deviceCtrlPanel.reset();

			posX = 0;
			posY = 0;
			if (deviceCtrlPanel.getX() != 0 && deviceCtrlPanel.getY() != 0) {
				posX = deviceCtrlPanel.getX();
				posY = deviceCtrlPanel.getY();
			} else if (settings.get(devCtrlXposKey) != null &&
					   settings.get(devCtrlYposKey) != null ) {
				try {
					posX = Integer.parseInt(
						settings.get(devCtrlXposKey));
					posY = Integer.parseInt(
						settings.get(devCtrlYposKey));
				} catch (NumberFormatException nfe) {
					posX = 0;
					posY = 0;
				}
			}
			if (posX == 0 && posY == 0) {
				if (telEventPanel.isVisible() &&
					telEventPanel.getX() == getX() &&
					telEventPanel.getY() == getY() + getHeight()) {

					deviceCtrlPanel.setLocation(getX() + 100, getY() +
												getHeight());
				} else {
					deviceCtrlPanel.setLocation(getX(), getY() + getHeight());
				}
			} else {
				deviceCtrlPanel.setLocation(posX, posY);
			}
			deviceCtrlPanel.show();
			deviceCtrlPanel.focusDefault();
			devCtrlMenuItem.setEnabled(false);
			devCtrlMenuItem.setActionCommand("Close Device Ctrl Panel");
		} else {
            deviceCtrlPanel.hide();
            devCtrlMenuItem.setEnabled(true);
            devCtrlMenuItem.setActionCommand("Open Device Ctrl Panel");
        }
    }

    /**
     * Besides showing or hiding, records the frame's width and height the first time it is visible
     * while the defaults still hold -1, and derives logHeightOffset from the log pane's height at
     * that moment. Focus goes to the path field on every call, including calls that hide the
     * frame.
     */
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        appPathField.requestFocus();
        if(defaultWidth == -1 && super.isVisible())
            defaultWidth = getWidth();
        if(defaultHeight == -1 && super.isVisible())
        {
            defaultHeight = getHeight();
            logHeightOffset = defaultHeight - logScroll.getHeight();
        }
    }


    public void setOutputHandler(ProcessOutputPumper outputPumper)
    {
        outputHandler = outputPumper;
    }

    /**
     * Returns the controls to idle after a run fails or is abandoned. The run button gets back its
     * label and the "Run" action command that onRunClicked checks; the path, launch-argument and
     * list controls are unlocked, while pause and stop are disabled.
     */
    public void resetRunState()
    {
    	runButton.setText(Jam.getString("b_run"));
		runButton.setActionCommand("Run");
        runButton.setEnabled(true);
        fileButton.setEnabled(true);
        pauseButton.setEnabled(false);
        appPathField.setEnabled(true);
        launchArgsField.setEnabled(true);
        stopButton.setEnabled(false);
        appList.setEnabled(true);
        openAppMenuItem.setEnabled(true);
        appPathField.requestFocus();
		designMenuItem.setEnabled(true);
    }

    public static void setLaunchArgs(String noloadingArgs[])
    {
        launchArgs = noloadingArgs;
    }

    /**
     * Returns 1 when an app path follows the control arguments and 0 otherwise, storing the path
     * in initialAppPath and any class in selectedAppClass. Jam.parseArgs handles the control
     * arguments and returns the index of the first argument that is not one.
     */
    public static int parseLaunchArgs(String noloadingArgs[])
    {
    	int nonCtrlArgIndex = Jam.parseArgs(noloadingArgs);
    	//
    	//  The first non-control arg is the app path
    	//
    	File rootDirectory = new File(".");
    	initialAppPath = null;
        if (noloadingArgs != null &&
    		    noloadingArgs.length > nonCtrlArgIndex) {
			if (noloadingArgs[nonCtrlArgIndex] != null &&
    			    noloadingArgs[nonCtrlArgIndex].length() > 0) {
				// An argument that already starts with file: or http:, in any case, only has its
				// backslashes turned into slashes; anything else is treated as a local path.
				if (noloadingArgs[nonCtrlArgIndex].toLowerCase().
				    startsWith("file:") ||
				    noloadingArgs[nonCtrlArgIndex].toLowerCase().
				    startsWith("http:")) {
					initialAppPath =
						noloadingArgs[nonCtrlArgIndex].replace('\\', '/');

				} else {
	    			File initialAppFile = new File(noloadingArgs[nonCtrlArgIndex]);
	    			initialAppPath =
						new StringBuffer("file:///").
						append(initialAppFile.getAbsoluteFile()).
						toString();
	    			initialAppPath = initialAppPath.replace('\\', '/');
				}

                //
                //  The second non-control arg is the MIDLet Class
                //
                if (noloadingArgs.length > (nonCtrlArgIndex+1)) {
                    // An empty second argument leaves selectedAppClass as it was; a missing second
                    // argument clears it to null.
                    if (noloadingArgs[nonCtrlArgIndex + 1].length() > 0) {
                        selectedAppClass = noloadingArgs[nonCtrlArgIndex + 1];

                    }
                } else {
                    selectedAppClass = null;
                }
				return 1;
    		}
    	}
    	return 0;
    }

    public void setFileLoaded(boolean isLoaded)
    {
        fileLoaded = isLoaded;
    }


    /**
     * Forwards a numbered command with optional arguments to the emulator and returns the server's
     * result, or -1 when no command server exists.
     */
    public static int sendCommandToServer(int i, String as[])
    {
    	if (commandServer != null) {
    		return commandServer.sendCommand(i, as);
    	} else {
    	    return -1;
    	}
    }

    /**
     * Clearing stopRequested makes isReady true until markStopped runs.
     */
    public void markBusy()
    {
        stopRequested = false;
    }

    /**
     * Uses the two-argument CreateExecThread constructor, whereas runSelectedApp also passes the
     * path and class.
     */
    public void startEmulatorMonitor()
    {
        new CreateExecThread( this, instance).start();
    }

	/**
	 * Loads a descriptor and makes sure an emulator is connected and ready for it. A nonzero
	 * loadJad result is returned unchanged; past that point the method returns 0, even when the
	 * final wait times out.
	 */
	int loadApp(String s)
	{
		int status;
   		currentAppPath = s;
   		//
   		//  Read the jad file and load the app names
   		//
   		status = loadJad(currentAppPath);
   		if (status != 0) {
			//
			//  Loading the selected file failed
			//
   		    return status;
   		}
   		//
   		//  Wait for the emulator to load it
   		//
   		int i = 0;
   		// With an emulator already running, gives it about two seconds to connect and report
   		// ready: the counter breaks out after its 21st sleep of 100 ms. An interrupted sleep is
   		// swallowed and not counted.
   		if (emulatorProcess != null) {
			while (! commandServer.isConnected() ||
       				   ! isEmulatorReady()) {
	   			try {
       				Thread.sleep(100L);
       				i++;
       				if (i > 20) {
	   	   				break;
   	   				}
   				} catch (Exception exception) {
   				}
   			}
   		}
   		setFileLoaded(false);
   		// An emulator that has run an app, because markBusy cleared stopRequested, is destroyed
   		// and a fresh one is started, and one is also started when none exists. An idle emulator
   		// is reused.
   		if (isReady() || emulatorProcess == null) {
			if (emulatorProcess != null) {
				destroyEmulator();
	    	}
			restartEmulator();
   		}
		// Second wait of up to 101 sleeps of 100 ms, about ten seconds; on timeout resetRunState
		// returns the controls to idle and the method carries on.
		int j = 0;
		while (! commandServer.isConnected() ||
			       ! isEmulatorReady()) {
        	try {
        		Thread.sleep(100L);
        		j++;
        		if (j > 100) {
   					resetRunState();
   					break;
   				}
   			} catch (Exception exception1) {
   			}
   		}

		setFileLoaded(true);

		return 0;
	}

	/**
	 * Opens the chooser and, when the user approves, shows the chosen path in the path field and
	 * loads it; cancelling changes nothing.
	 */
	void chooseAppFile()
	{
		int ret;
		ret = fileChooser.showOpenDialog(ControlPanel.this.getParent());
    	if (ret == JFileChooser.APPROVE_OPTION) {
    		String selectedFileName = fileChooser.getSelectedFile().getPath();
   			currentAppPath = selectedFileName;
    		appPathField.setText(currentAppPath);
    		loadApp(selectedFileName);
    	}
	}

	public String toFileUrl(String rawString)
	{
	    if (rawString.toLowerCase().startsWith("file:") ||
	        rawString.toLowerCase().startsWith("http:") ||
	        rawString.toLowerCase().startsWith("https:") ||
	        rawString.toLowerCase().startsWith("ftp:")) {
	    	return rawString;
		}
		return new String(new StringBuffer("file:///").
				append(rawString.replace('\\', '/')).toString());
	}


	/**
	 * Startup order matters: the command server starts before the emulator is launched, settings
	 * are loaded before the constructor reads them, and the output pumper is attached before
	 * createEmulatorWithArgs hands it the child's streams. Any exception is printed and main
	 * returns; threads that have already started keep running.
	 */
	public static void main(String args[])
	{
		Jam.printBanner();
	    try  {
	         // The command server listens on TCP port 9099 and runs on its own thread.
	         ServerSocket serverSocket = new ServerSocket(9099);
	         commandServer = new CommandServer(serverSocket);
     		 Thread serverThread = new Thread(commandServer);
     		 serverThread.start();

             SplashWindow splash = new SplashWindow();
             Thread splashThread = new Thread(splash);
             splashThread.start();

         	 //	load the emulator configuration file
         	 settings = new KeyValueFile("emulator.config");

			 //  Load the application resources
			Jam.loadResources();
			 //
			 //  Load the saved emulator profile
			 //
			DeviceSettingsDialog.loadProfile();
          	 ControlPanel controlPanel = new ControlPanel();
          	 instance = controlPanel;
	         controlPanel.setLocation(276,0);
	         controlPanel.setVisible(true);
	         //
	         //  Check for the relaxed descriptor mode
	         //
	         controlPanel.debugLoseMode = false;
	         // Scans the whole raw argument list, independent of the control-argument parsing done
	         // in parseLaunchArgs.
	         for (int i = 0; i < args.length; i++) {
				if ("-DebugLose".equals(args[i])) {
					controlPanel.debugLoseMode = true;
				}
			}

   		     // Created with no reader; createEmulator, called below with every command-line
   		     // argument including the control ones, attaches the child's output and error readers.
   		     ProcessOutputPumper emulatorOutputHandler = new
   		     					ProcessOutputPumper(instance, (BufferedReader)null);
   		     Thread poThr;
   		     poThr = new Thread(emulatorOutputHandler);
   		     poThr.start();
   		     controlPanel.setOutputHandler(emulatorOutputHandler);
   		     //
   		     //	create a new emulator to run
   		     //
   		     controlPanel.createEmulatorWithArgs(args);
			 //  Parse command line arguments
			 //
			 if (parseLaunchArgs(args) == 1) {
			     // An app path given on the command line is opened and its MIDlet run right away,
			     // selected by class when one was given.
			     controlPanel.openAppAndSelect(initialAppPath,
						    selectedAppClass);
			 }
          	 // Started last, once the emulator and any initial app are in place.
          	 DisconnectWatcher disconnectSensor =
          	 			new DisconnectWatcher(instance);
          	 Thread disconnectSensorThread =
          	 			new Thread(disconnectSensor);

          	 disconnectSensorThread.start();
	         }  catch (Exception exception) {
	            exception.printStackTrace();
		 }
	}

    /**
     * Adds one line to the log, showing a null message as the text null. The caret then moves to
     * the end so the log scrolls to the newest line.
     */
    public void appendLog(int level, String message)
    {
    	logArea.append(new StringBuffer(String.valueOf(message)).append("\n").toString());
    	logArea.setCaretPosition(logArea.getText().length());
    }

	/**
	 * Lays out the frame on a grid. Row 0 holds the location label, row 1 the path field and file
	 * button, and row 2 the list title and run button. The list spans rows 3 to 5 beside pause and
	 * stop, row 8 holds the messages label and clear button, and the log starts at row 9. One
	 * constraints object is reused, so a field that is not reset, such as anchor, carries over
	 * from the previous component.
	 */
	protected void layoutComponents()
	{
       	GridBagLayout  gb = new GridBagLayout();
       	Container contentPane = getContentPane();
       	contentPane.setLayout(gb);

       	GridBagConstraints constraints = new GridBagConstraints();

       	constraints.gridx = 0;
       	constraints.gridy = 0;
       	constraints.gridwidth = GridBagConstraints.REMAINDER;
       	constraints.gridheight = 1;
       	constraints.weightx = 1.0;
       	constraints.insets = new Insets(7, 4, 2, 4);
       	constraints.anchor = GridBagConstraints.WEST;
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(appLocationLabel, constraints);
       	contentPane.add(appLocationLabel);

       	constraints.gridx = 0;
       	constraints.gridy = 1;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 1.0;
       	constraints.insets = new Insets(2, 4, 7, 4);
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(appPathField, constraints);
       	contentPane.add(appPathField);

       	constraints.gridx = 1;
       	constraints.gridy = 1;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(4, 4, 7, 4);
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(fileButton, constraints);
       	contentPane.add(fileButton);

       	constraints.gridx = 0;
       	constraints.gridy = 2;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 1.0;
       	constraints.insets = new Insets(7, 4, 2, 4);
       	constraints.anchor = GridBagConstraints.WEST;
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(logTitleLabel, constraints);
       	contentPane.add(logTitleLabel);

       	constraints.gridx = 0;
       	constraints.gridy = 3;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 3;
       	constraints.weightx = 1.0;
       	constraints.insets = new Insets(2, 4, 7, 4);
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(appListScroll, constraints);
       	contentPane.add(appListScroll);

       	constraints.gridx = 1;
       	constraints.gridy = 2;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(7, 4, 4, 4);
    	constraints.fill = GridBagConstraints.BOTH;

    	gb.setConstraints(runButton, constraints);
       	contentPane.add(runButton);

       	constraints.gridx = 1;
       	constraints.gridy = 3;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(4, 4, 4, 4);
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(pauseButton, constraints);
       	contentPane.add(pauseButton);

       	constraints.gridx = 1;
       	constraints.gridy = 4;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(4, 4, 7, 4);
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(stopButton, constraints);
       	contentPane.add(stopButton);

       	constraints.gridx = 0;
       	constraints.gridy = 8;
       	constraints.gridwidth = 1;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(7, 4, 2, 4);
       	constraints.anchor = GridBagConstraints.WEST;
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(messagesLabel, constraints);
       	contentPane.add(messagesLabel);

       	constraints.gridx = 1;
       	constraints.gridy = 8;
       	constraints.gridwidth = GridBagConstraints.REMAINDER;
       	constraints.gridheight = 1;
       	constraints.weightx = 0.5;
       	constraints.insets = new Insets(7, 4, 2, 4);
       	constraints.anchor = GridBagConstraints.EAST;
    	constraints.fill = GridBagConstraints.BOTH;

       	gb.setConstraints(clearLogButton, constraints);
       	contentPane.add(clearLogButton);

       	constraints.gridx = 0;
       	constraints.gridy = 9;
       	constraints.gridwidth = GridBagConstraints.REMAINDER;
       	constraints.gridheight = 3;
       	constraints.weightx = 1.0;
       	constraints.insets = new Insets(2, 4, 7, 4);
    	constraints.fill = GridBagConstraints.BOTH;
       	// Only the log gets vertical weight, so it alone absorbs extra height when the frame
       	// grows.
       	constraints.weighty = 1.0;

    	gb.setConstraints(logScroll, constraints);
       	contentPane.add(logScroll);

       	// pack computes the preferred sizes, and setSize then replaces the packed size with the
       	// saved size or with 419 by 500.
       	pack();
		defaultHeight = 500;
		defaultWidth = 419;
		String widthSetting = settings.get( windowWidthKey);
		String heightSetting = settings.get( windowHeightKey);
		if (widthSetting != null && heightSetting != null) {
			try {
				int width = Integer.parseInt(widthSetting);
				int height = Integer.parseInt(heightSetting);
				setSize(width, height);
			} catch (java.lang.NumberFormatException nfe) {
			  	// A malformed saved size falls back to the defaults, while any other failure ends
			  	// the program with status -1.
			  	setSize(defaultWidth, defaultHeight);
			} catch (java.lang.Exception exception) {
		    	exception.printStackTrace();
		    	System.exit(-1);
		   	}
		} else {
			setSize(defaultWidth, defaultHeight);
		}
	}

    /**
     * Selects the row whose class equals midletClassName and returns 1. It returns -1 after
     * showing error 20 when no row matches, and 0 without touching the selection for a null name.
     * With class names [All, a.B, c.D], c.D yields row 2.
     */
    private int selectListItem(String midletClassName)
    {
    	int selectionIndex;
    	int rc = 0;

		if (midletClassName == null) {
	    	return 0;
    	}
    	// Find the MIDLet in the application
    	//
    	for (selectionIndex = 0;
    				selectionIndex < appClassNames.size() &&
                    	! ((String)appClassNames.elementAt(selectionIndex)).
                    					equals(midletClassName);
                    				selectionIndex++)
               ;
    	if (selectionIndex == appClassNames.size()) {
	    	//
			//	The class name is not in this application's jad file
	    	ErrorDisplay.showErrorAndStop(20);
	    	rc = -1;
    	} else {
	       	appList.ensureIndexIsVisible(selectionIndex);
	        appList.setSelectedIndex(selectionIndex);
	        rc = 1;
    	}

    	return rc;
    }

    /**
     * True from markBusy until markStopped, that is, while an app has been started and not
     * stopped.
     */
    public boolean isReady()
    {
        return !stopRequested;
    }


	public boolean isEmulatorReady()
	{
		return emulatorReady;
	}

	public boolean isFileLoaded()
	{
		return fileLoaded;
	}

	/**
	 * Called from createEmulator, so a newly launched emulator counts as not ready until
	 * markEmulatorReady runs.
	 */
	public void markStopped()
	{
		stopRequested = true;
		emulatorReady = false;
	}

    public AddressBookDialog getTelEventPanel()
    {
        return telEventPanel;
    }

	/**
	 * Returns a copy of the launch-argument text.
	 */
	public String getLaunchArgsText() {
		return new String(launchArgsField.getText());
	}

    public static String[] getLaunchArgs()
    {
        return launchArgs;
    }

	public DeviceControlDialog getDeviceCtrlPanel() {
		return deviceCtrlPanel;
	}

	/**
	 * Treats each non-null message as a descriptor path: loads it as an app and moves the file
	 * chooser to it.
	 */
	public void showMessage(String s)  {
		if (s != null) {
            loadApp(s);
   		    fileChooser.setCurrentDirectory(new File(s));
		}
	}

	/**
	 * Writes the frame size, the positions of any dialog placed away from X 0 and Y 0, and the
	 * chooser directory, then saves. A position with X or Y equal to 0 is not written, matching
	 * the placement code, which treats 0 as unset. Any failure prints a trace and exits with -1.
	 */
	public void saveSettings() {
		try {
			settings.put(windowWidthKey, Integer.toString(getWidth()));
			settings.put(windowHeightKey, Integer.toString(getHeight()));
			if (telEventPanel != null && telEventPanel.getX() != 0 &&
				telEventPanel.getY() != 0) {
				settings.put( telEventXposKey,
					Integer.toString(telEventPanel.getX()));
				settings.put( telEventYposKey,
					Integer.toString(telEventPanel.getY()));
			}
			if (deviceCtrlPanel != null && deviceCtrlPanel.getX() != 0 &&
				deviceCtrlPanel.getY() != 0) {
				settings.put( devCtrlXposKey,
					Integer.toString(deviceCtrlPanel.getX()));
				settings.put( devCtrlYposKey,
					Integer.toString(deviceCtrlPanel.getY()));
			}
			if (phoneDesignPanel != null &&
				phoneDesignPanel.getDialogX() != 0 &&
				phoneDesignPanel.getDialogY() != 0) {
				settings.put( phDesignXposKey,
					Integer.toString(phoneDesignPanel.getDialogX()));
				settings.put( phDesignYposKey,
					Integer.toString(phoneDesignPanel.getDialogY()));
			}
    	    settings.put(currentDirKey, (fileChooser.getCurrentDirectory().getPath()));
			settings.save();
		} catch (java.lang.Exception exception) {
    	    exception.printStackTrace();
    	    System.exit(-1);
   	    }
	}


    /**
     * Parses a JAD and rebuilds the MIDlet list, returning 0 or -1. An empty path returns -1
     * without clearing the list; a descriptor that fails to load shows the loader's message and
     * returns -1 with the list emptied.
     */
    int loadJad(String adfPath) {

		if (adfPath.length() == 0) {
		    return -1;
		}
		// Clears both vectors together and pushes the empty list to the view, so a failed load
		// leaves no stale rows.
		if (appClassNames.size() > 0) {
	    	appClassNames.removeAllElements();
	    	appNames.removeAllElements();
	    	appList.setListData(appNames);
		}
		appendLog(1, Jam.getString("s_loadAdf"));

		adfPath = adfPath.replace('\\', '/');
		String jadPath = toFileUrl(adfPath);
		//
		//  Reset and configure the descriptor loader
		//
    	jadReader.reset();
		// The loader is reset before each parse so that attributes from the previous descriptor
		// cannot carry over.
		jadReader.setRelaxed(instance.debugLoseMode);
    	//
    	//  Load and parse the JAD file
    	//
    	if (jadReader.loadDescriptor(adfPath) < 0) {
			//
			//  This is not a valid JAD file! Show dialog and return error
			//
			ErrorDisplay.showErrorMessage(jadReader.getErrorMessage());
			return -1;
		}
		String midletEntry = null;
		String className = null;
		String midletName = null;
		int separatorIndex = 0;
		//
		//  Load the MIDlet names and classes
		//
		if (jadReader.getAttributeCount() > 1) {
		    // With more than one attribute, an all entry heads the list and the MIDlet-n entries
		    // are read from the count down to 1. Each is inserted at index 1, so they end in
		    // ascending order: a count of 3 visits MIDlet-3, MIDlet-2 and MIDlet-1 and leaves
		    // [All, 1, 2, 3]. Missing entries are skipped.
		    appClassNames.addElement(allEntryLabel);
		    appNames.addElement(allEntryLabel);
			//
			//  Copy the entire set of MIDlet names
			//
			int entryNumber = jadReader.getAttributeCount();
			do {
				midletEntry =
					jadReader.getAttributeValue(
						new StringBuffer("MIDlet-").
						append(entryNumber).toString());
				if (midletEntry != null) {
					// The class is the text after the last comma and the name is the text before
					// the first comma, both trimmed: "Demo, /icon.png, com.x.Demo" gives the name
					// Demo and the class com.x.Demo.
					separatorIndex = midletEntry.lastIndexOf((int)',');
					if (separatorIndex > 0) {
						className = midletEntry.substring(separatorIndex+1,
							midletEntry.length()).trim();
						//
						//  Add the class name at the top of the list
						//
						appClassNames.add(1, className);
					}
					separatorIndex = midletEntry.indexOf(",");
					if (separatorIndex > 0) {
						midletName =
							midletEntry.substring(0, separatorIndex).trim();
						//
						//  Add the midlet name at the top of the list
						//
						appNames.add(1, midletName);
					}
				}
				entryNumber--;
			} while (entryNumber > 0);
		} else {
			//
			//  Only a single MIDlet is defined in the descriptor
			//
			midletEntry = jadReader.getManifestValue("MIDlet-1");
			separatorIndex = midletEntry.lastIndexOf((int)',');
			if (separatorIndex > 0) {
				className = midletEntry.substring(separatorIndex+1,
					midletEntry.length()).trim();
				appClassNames.add(className);
			}
			separatorIndex = midletEntry.indexOf(",");
			if (separatorIndex > 0) {
				midletName = midletEntry.substring(0, separatorIndex).trim();
				appNames.add(midletName);
			}
		}

		// Row 0 is selected so that runSelectedApp has a class to launch without any user action.
		appList.setListData(appNames);
		appList.setSelectedIndex(0);

		runButton.setEnabled(true);
		appList.setEnabled(true);
		runButton.requestFocus();
		return 0;
    }

    //	Loads the application list for the emulator configuration
	public void loadAppList(String aDescriptor[])
	{
		// Fills both vectors from aDescriptor element 1 onward, using each element as both display
		// name and class name; element 0 is the descriptor path. An array with fewer than two
		// elements returns without touching the list. {"x.jad", "A", "B"} shows rows A and B.
		int appIndex;
		if (aDescriptor.length < 2) {
		    return;
		}
		//	clear the former application list
		if (appClassNames.size() > 0) {
	    	appClassNames.removeAllElements();
	    	appNames.removeAllElements();
	    	appList.setListData(appNames);
		}
		appendLog(1, Jam.getString("s_loadAdf"));
		//
		//	Fill the application name list
		//
		aDescriptor[0] = aDescriptor[0].replace('\\', '/');
		for (appIndex = 1; appIndex < aDescriptor.length; appIndex++) {
			appNames.addElement(aDescriptor[appIndex]);
			appClassNames.addElement(aDescriptor[appIndex]);
		}

		appList.setListData(appNames);
		appList.setSelectedIndex(0);
		runButton.setEnabled(true);
		appList.setEnabled(true);
		if (aDescriptor.length > 1) {
			runButton.requestFocus();
		}
	}

	/**
	 * Tears down the emulator: resets the command server, takes both readers away from the pumper,
	 * destroys the process, and clears the reference and emulatorReady. stopRequested is left as
	 * it is.
	 */
	public void destroyEmulator()
	{
	    System.out.println("destroy Emulator.....");
		appendLog(1, Jam.getString("s_destroyEmu"));
		appendLog(1, "");
		commandServer.reset();
		outputHandler.setOutputReader(null);
		outputHandler.setErrorReader(null);
		if (emulatorProcess != null) {
			emulatorProcess.destroy();
		}
		emulatorProcess = null;
        emulatorReady = false;
		System.out.println();
	}

	//	This function is the same as restartEmulator except that
	//	the arguments are explicitly passed to the function
	public void createEmulatorWithArgs(String aargs[])
	{
	    // Joins the arguments with a space before each one, so {"-a", "b"} becomes " -a b"; null
	    // or empty input gives an empty string.
	    int i;
	    String newEmulatorArgs = null;
	    StringBuffer argBuf = new StringBuffer();
	    if (aargs != null && aargs.length > 0) {
			for (i = 0; i < aargs.length; i++) {
			    argBuf.append(new StringBuffer(" ").append(aargs[i]).toString());
			}
	    }
	    newEmulatorArgs = argBuf.toString();
	    createEmulator(newEmulatorArgs);
	}

	/**
	 * Starts "java -cp jbmidp.jar com.norvafen.jam.Jam", with the java of the running JVM, plus the
	 * arguments in the current working directory. Runtime.exec(String) splits the command on
	 * whitespace, so an argument containing spaces becomes several tokens.
	 */
	public void createEmulator(String newEmulatorArgs)
	{
	    System.out.println("create New Emulator.....");
		appendLog(1, Jam.getString("s_createEmu"));
		appendLog(1, "");
		// Stored before launching so restartEmulator reuses the same arguments. For example, "
		// demo.jad" yields a command ending in "com.norvafen.jam.Jam  demo.jad"; the doubled space
		// does no harm because exec splits on whitespace.
		emulatorArgs = newEmulatorArgs;
	    try {
	    	emulatorProcess =
	    	  Runtime.getRuntime().exec(
	    	  	new StringBuffer(System.getProperty("java.home")).append("/bin/java -cp ").
	    	  		append("jbmidp.jar").
	    	  		append(" com.norvafen.jam.Jam ").
	    	  		append(emulatorArgs).toString());
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	     }

	   	// Both streams of the child go to the pumper, so the log shows the emulator's output and
	   	// its errors.
	   	outputHandler.
	   		setOutputReader(
				new BufferedReader(
					new InputStreamReader(
						emulatorProcess.getInputStream())));
	  	outputHandler.
	  		setErrorReader(
	  			new BufferedReader(
	  				new InputStreamReader(
						emulatorProcess.getErrorStream())));
		// A fresh emulator starts with stopRequested set and emulatorReady cleared.
		markStopped();
	}

    /**
     * Relaunches with the arguments stored by the last createEmulator call.
     */
    public void restartEmulator()
    {
    	createEmulator(emulatorArgs);
    }

	/**
	 * Locks the run, file, list, pause, stop, path and open controls and the design menu item
	 * while a command is in flight. The launch-arguments field, the clear-log button and the other
	 * dialog menu items are left alone.
	 */
	public void disableControls()
	{
		runButton.setEnabled(false);
		fileButton.setEnabled(false);
        appList.setEnabled(false);
        pauseButton.setEnabled(false);
        stopButton.setEnabled(false);
        appPathField.setEnabled(false);
        openAppMenuItem.setEnabled(false);
		designMenuItem.setEnabled(false);
	}

    /**
     * Shows the path and loads it. If that succeeds and the class lookup does not return -1, it
     * runs the selected MIDlet; a null class runs row 0, which loadJad selected.
     */
    public void openAppAndSelect(String fileName, String className)
    {
        appPathField.setText(fileName);
        if (loadApp(fileName) != 0) {
            return;
        }
        if (selectListItem(className) != -1) {
            runSelectedApp();
        }
    }

	public void markEmulatorReady()
	{
        emulatorReady = true;
	}

    /**
     * Full idle state after a run ends. It works like resetRunState but also clears paused, and it
     * leaves the launch-arguments field as it is.
     */
    public void resetToIdle()
    {
    	stopButton.setEnabled(false);
        runButton.setEnabled(true);
        fileButton.setEnabled(true);
        appList.setEnabled(true);
        runButton.setText(Jam.getString("b_run"));
		runButton.setActionCommand("Run");
        pauseButton.setEnabled(false);
        paused = false;
		openAppMenuItem.setEnabled(true);
        appPathField.setEnabled(true);
		appPathField.requestFocus();
		designMenuItem.setEnabled(true);
    }


	/**
	 * Running state: markBusy makes isReady true, and among the run controls only pause and stop
	 * stay enabled.
	 */
	public void setRunningState()
	{
		markBusy();
        pauseButton.setEnabled(true);
        stopButton.setEnabled(true);
        runButton.setEnabled(false);
        fileButton.setEnabled(false);
        appList.setEnabled(false);
        appPathField.setEnabled(false);
        openAppMenuItem.setEnabled(false);
		designMenuItem.setEnabled(false);
	}


	/**
	 * Pressing Enter in the path field only reparses the descriptor through loadJad, without the
	 * emulator wait and restart that loadApp performs.
	 */
	void onPathEntered(ActionEvent actionevent)
	{
        loadJad(appPathField.getText());
	}

	/**
	 * Narrower than disableControls: it leaves the pause and stop buttons, the path field and the
	 * open menu item alone.
	 */
	public void disableRunControls()
	{
		runButton.setEnabled(false);
		fileButton.setEnabled(false);
        appList.setEnabled(false);
		designMenuItem.setEnabled(false);
    }


	/**
	 * The size is read before super.addNotify because the frame insets are only known once the
	 * native peer exists. The first call then grows the frame by the insets and the menu bar
	 * height: a 419 by 500 frame with insets of 8, 8, 31 and 8 and a menu bar 23 high becomes 435
	 * by 562.
	 */
	public void addNotify()
	{
		Dimension size;
		// Record the size of the window prior to calling parents addNotify.
		size = getSize();
		super.addNotify();
		if (sizeAdjusted) {
		    return;
		}
		sizeAdjusted = true;
	    // Adjust size of frame according to the insets
	    Insets insets = getInsets();
	    JComponent mbar = getRootPane().getJMenuBar();
	    int menuHeight = 0;
	    if (mbar != null) {
			menuHeight = mbar.getPreferredSize().height;
	    }
	    setSize(insets.left + insets.right + size.width,
	    		insets.top + insets.bottom + size.height + menuHeight);
	}

   static int getDefaultHeight(ControlPanel controlPanel)
   {
   		return controlPanel.defaultHeight;
   }

   static int getDefaultWidth(ControlPanel controlPanel)
   {
   		return controlPanel.defaultWidth;
   }
   //	Gives focus to the run button and resets the controls
   public void focusRunButton()
   {
       runButton.requestFocus();
       resetToIdle();
   }

   /**
    * Sends command 13 without arguments and locks the controls; they stay locked until a state
    * method such as resetToIdle opens them again.
    */
   void onStopAction(ActionEvent actionEvent)
   {
       sendCommandToServer(13, (String [])null );
       disableControls();
    }

	/**
	 * Disables all run controls and clears paused, but keeps the design menu item enabled.
	 */
	public void enterStoppingState()
	{
        stopButton.setEnabled(false);
        runButton.setEnabled(false);
        fileButton.setEnabled(false);
        appList.setEnabled(false);
        pauseButton.setEnabled(false);
        paused = false;
        openAppMenuItem.setEnabled(false);
        appPathField.setEnabled(false);
		designMenuItem.setEnabled(true);
    }


    /**
     * The run button's action command decides its role: "Run" starts the selected app, and
     * anything else, such as the "Continue" set by enterPausedState, sends command 12.
     */
    void onRunClicked(ActionEvent actionevent)
    {
    	if (runButton.getActionCommand().equals("Run")) {
			runSelectedApp();
    	} else {
      	    // send bCont signal
       	    sendCommandToServer(12, (String [])null );
    	    disableControls();
   	    }
    }


    /**
     * Checks before launching. An empty path only logs a message, while no selection or a null
     * class shows error 13 and restores the idle controls. The launch itself runs on a new
     * CreateExecThread with the path, the class and false.
     */
    public void runSelectedApp()
    {
		String appPath = new String();

		appPath = appPathField.getText();
		if (appPath == null || appPath.equals("")) {
	    	//	There is no defined app file to run, report message
	    	appendLog(1, Jam.getString("s_noAppfile"));
		    return;
		}

    	int selectedAppIndex = appList.getSelectedIndex();
        if (selectedAppIndex < 0) {
    		ErrorDisplay.showErrorAndStop(13);
        	resetRunState();
            return;
        }
		String appClassName = (String)appClassNames.elementAt(selectedAppIndex);
    	// enterStoppingState followed by disableControls leaves every run control disabled, the
    	// design menu item included.
    	enterStoppingState();
        if (appClassName == null) {
    		ErrorDisplay.showErrorAndStop(13);
        	resetRunState();
            return;
        }
		disableControls();

		new CreateExecThread(this, instance, appPath, appClassName, false).start();
     }

    /**
     * Paused state: the run button's label and action command turn it into a continue button, and
     * stop stays available.
     */
    public void enterPausedState()
    {
        runButton.setText(Jam.getString("b_cont"));
		runButton.setActionCommand("Continue");
        runButton.setEnabled(true);
        fileButton.setEnabled(false);
        pauseButton.setEnabled(false);
        appList.setEnabled(false);
        stopButton.setEnabled(true);
        paused = true;
	}

	/**
	 * Works like enterPausedState, but keeps the run button's current label and command and does
	 * not touch the list.
	 */
	public void enterContinueState()
	{
		runButton.setEnabled(true);
		fileButton.setEnabled(false);
		pauseButton.setEnabled(false);
		stopButton.setEnabled(true);
		paused = true;
	}


	/**
	 * Sends command 11, locks the controls and logs that a pause is under way.
	 */
	void onPauseClicked(ActionEvent actionevent)
    {
        // send bPause signal
        sendCommandToServer(11, (String [])null );

        disableControls();
        appendLog(1, Jam.getString("s_appPausing"));
    }

	/**
	 * Opens the phone design dialog centred on the middle of the frame when the action command
	 * asks for it; other commands are ignored.
	 */
	void onPhoneDesignClicked(ActionEvent actionevent) {

		if (actionevent.getActionCommand().equals("Open Phone Design Panel")) {
		if (phoneDesignPanel != null) {
			phoneDesignPanel.showAt(getX() + getWidth()/2, getY() + getHeight() / 2);
		}

            return;
        }
    }


	/**
	 * The menu item's action command, which setDevCtrlPanelVisible switches, decides whether to
	 * open or close the panel; onTelEventToggled does the same for the telephony dialog.
	 */
	void onDevCtrlToggled(ActionEvent actionevent) {
        if (actionevent.getActionCommand().
            equals("Open Device Ctrl Panel")) {
            setDevCtrlPanelVisible(true);
		} else {
	 	    setDevCtrlPanelVisible(false);
	    }
    }


    void onTelEventToggled(ActionEvent actionevent)
	{
		if (actionevent.getActionCommand().
			equals("Open Telephoney Event Panel")) {
			setTelEventPanelVisible(true);
		} else {
			setTelEventPanelVisible(false);
		}
    }


	/**
	 * Centres the about dialog over the frame, 10 pixels lower. A 300 by 200 dialog over a 419 by
	 * 500 frame at 276,0 lands at 335,160, with integer division dropping the half pixel.
	 */
	void onAboutClicked(ActionEvent actionevent)
	{
	    // Center the dialog over the current panel size
	    Dimension diaDim = aboutDialog.getSize();
	    Dimension mainDim = getSize();
	    aboutDialog.setLocation(getX() + (mainDim.width - diaDim.width) / 2,
			    getY() + (mainDim.height - diaDim.height) / 2 + 10);
	    aboutDialog.setVisible(true);
	}


    /**
     * Kills any emulator child process, then saves settings and exits with status 0.
     */
    void onExitClicked(ActionEvent actionevent)
    {
       	if ( emulatorProcess != null) {
       	    emulatorProcess.destroy();
       	}

 	    saveSettings();
    	System.setSecurityManager(new SecurityManager());
	    System.exit(0);
    }


    /**
     * The File button and the Open App menu item both lead to chooseAppFile.
     */
    void onOpenButtonClicked(ActionEvent actionevent)
    {
		chooseAppFile();
    }

    void onOpenMenuClicked(ActionEvent actionevent)
    {
		chooseAppFile();
    }

   	public void enableLaunchArgs() {
		launchArgsField.setEnabled(true);
    }

    public void disableLaunchArgs() {
		launchArgsField.setEnabled(false);
    }

	/**
	 * Clears paused, logs the resume and returns to the running state.
	 */
	public void resumeEmulator()
	{
		paused = false;
		appendLog(1, Jam.getString("s_appResumed"));
		setRunningState();
	}

	public void clearLog(ActionEvent actionEvent)
	{
		logArea.setText("");
	}


    /**
     * this() already sets the resource title, which the given title then replaces.
     */
    public ControlPanel(String s)
    {
        this();
        setTitle(s);
    }

    /**
     * Builds and wires the frame. appPathField has to exist before the setVisible call below,
     * because the override requests focus on it. The static settings must already be loaded,
     * because the chooser directory is read from them. Most buttons and menu items report to one
     * ControlPanelActionListener, and the three dialogs are created last and given this frame.
     */
    public ControlPanel()
    {
    	uiFont = new Font("Dialog", Font.PLAIN, 12);
        currentAppPath = new String();
        jadReader = new MidletDescriptorLoader();
        allEntryLabel = new String();
        debugLoseMode = false;
		defaultWidth = -1;
        defaultHeight = -1;
        sizeAdjusted = false;
        appPathField = null;
        launchArgsField = new JTextField(24);
        statusLabel = new JLabel();
        logTitleLabel = new JLabel();
		appLocationLabel = new JLabel();
		buttonPanel = new JPanel();
        runButton = new JButton();
        pauseButton = new JButton();
        stopButton = new JButton();
        fileButton = new JButton();
        messagesLabel = new JLabel();
    	logScroll = new JScrollPane();
    	appListScroll = new JScrollPane();
    	logArea = new JTextArea();
    	appList = new JList<>();
    	menuBar = new JMenuBar();
    	fileMenu = new JMenu();
    	openAppMenuItem = new JMenuItem();
    	exitMenuItem = new JMenuItem();
    	optionMenu = new JMenu();
		telEventMenuItem = new JMenuItem();
    	devCtrlMenuItem = new JMenuItem();
    	designMenuItem = new JMenuItem();
		clearLogButton = new JButton();
	  	extraMenu = new JMenu();
		extraMenuItem = new JMenuItem();
    	appClassNames = new Vector<Object>();
    	appNames = new Vector<Object>();
        telEventPanel = null;
        deviceCtrlPanel = null;
        phoneDesignPanel = null;

		fileChooser = new JFileChooser();
    	aboutDialog = new AboutDialog();

       	// Initial state: not paused, stopRequested set so isReady is false, the emulator not
       	// ready, and fileLoaded true.
       	paused = false;
       	stopRequested = true;
       	emulatorReady = false;
       	fileLoaded = true;
       	emulatorArgs = null;
       	statusCode = 0 ;
       	retryCount = 0;
       	restartCount = 0;
       	outputHandler =  null;

       	setResizable(false);
       	setTitle(Jam.getString("s_ctrlPanelTitle"));
       	setJMenuBar(menuBar);
       	// The null layout is replaced by the grid that layoutComponents sets up.
       	getContentPane().setLayout(null);


       	getContentPane().setFont(uiFont);
    	appPathField = new FileDropTextField(this);
    	appPathField.setExtensionFilter("jad");    	
    	setVisible(false);
       	appLocationLabel.setText(Jam.getString("s_appLoc"));       	
       	appLocationLabel.setFont(uiFont);
		
    	logTitleLabel.setText(Jam.getString("c_messages"));
    	logTitleLabel.setFont(uiFont);
    	runButton.setText(Jam.getString("b_run"));
		runButton.setActionCommand("Run");
    	runButton.setFont(uiFont);
    	fileButton.setText(Jam.getString("b_file"));
		fileButton.setActionCommand("File");
    	fileButton.setFont(uiFont);
    	pauseButton.setText(Jam.getString("b_pause"));
		pauseButton.setActionCommand("Pause");
    	pauseButton.setEnabled(false);
    	pauseButton.setFont(uiFont);
    	stopButton.setText(Jam.getString("b_stop"));
		stopButton.setActionCommand("Stop");
    	stopButton.setEnabled(false);
    	runButton.setEnabled(true);
    	stopButton.setFont(uiFont);
    	clearLogButton.setText(Jam.getString("b_clearLog"));
		clearLogButton.setActionCommand("ClearLog");
    	clearLogButton.setEnabled(true);
    	clearLogButton.setFont(uiFont);
    	messagesLabel.setText(Jam.getString("l_messages"));
    	messagesLabel.setFont(uiFont);
		statusLabel.setText(Jam.getString("n_messages"));
		statusLabel.setFont(uiFont);
		launchArgsField.setEnabled(true);
    	logArea.setEditable(true);
    	logArea.setRequestFocusEnabled(true);
    	logArea.setTabSize(4);

    	logArea.setRows(4);
    	logArea.setColumns(35);

    	logScroll.getViewport().setView(logArea);
    	appListScroll.getViewport().setView(appList);
    	appList.setVisibleRowCount(4);
    	appList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	buttonPanel.setOpaque(false);

    	allEntryLabel = Jam.getString("s_allClassName");

    	fileMenu.setText( Jam.getString("m_file"));
		fileMenu.setActionCommand("File");
		fileMenu.setFont(uiFont);
    	menuBar.add(fileMenu);

		// Ctrl+O opens the app chooser from the File menu.
		openAppMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
		    java.awt.event.KeyEvent.VK_O,
		    java.awt.Event.CTRL_MASK));
    	openAppMenuItem.setText(Jam.getString("m_openApp"));
		openAppMenuItem.setActionCommand("Open App...");
    	openAppMenuItem.setFont(uiFont);
    	fileMenu.add(openAppMenuItem);

    	exitMenuItem.setText(Jam.getString("m_exit"));
		exitMenuItem.setActionCommand("Exit");
		exitMenuItem.setFont(uiFont);
    	fileMenu.add(exitMenuItem);

    	optionMenu.setText(Jam.getString("m_option"));
		optionMenu.setActionCommand("Option");
    	optionMenu.setFont(uiFont);
    	menuBar.add(optionMenu);
        telEventMenuItem.setDoubleBuffered(true);

        telEventMenuItem.setText(Jam.getString("m_optOpenTel"));
		telEventMenuItem.setActionCommand("Open Telephoney Event Panel");
    	telEventMenuItem.setFont(uiFont);
    	optionMenu.add(telEventMenuItem);
        devCtrlMenuItem.setDoubleBuffered(true);

        devCtrlMenuItem.setText(Jam.getString("m_optSch"));
    	devCtrlMenuItem.setActionCommand("Open Device Ctrl Panel");
    	devCtrlMenuItem.setFont(uiFont);
    	optionMenu.add(devCtrlMenuItem);
        designMenuItem.setDoubleBuffered(true);

        designMenuItem.setText(Jam.getString("m_optDsgn"));
		designMenuItem.setActionCommand("Open Phone Design Panel");
    	designMenuItem.setFont(uiFont);
    	optionMenu.add(designMenuItem);

       	logScroll.setOpaque(true);
    	appListScroll.setOpaque(true);
    	// A single listener handles the action events, and the list gets its own selection
    	// listener.
    	ControlPanelActionListener commandListener =
    										new ControlPanelActionListener(this);
    	ListSelectionEnabler appListListener =
    										new ListSelectionEnabler(this);
    	openAppMenuItem.addActionListener(commandListener);

        exitMenuItem.addActionListener(commandListener);
        runButton.addActionListener(commandListener);
        fileButton.addActionListener(commandListener);
        pauseButton.addActionListener(commandListener);
        stopButton.addActionListener(commandListener);
        appPathField.addActionListener(commandListener);
    	extraMenuItem.addActionListener(commandListener);
    	appList.addListSelectionListener(appListListener);
    	clearLogButton.addActionListener(commandListener);
        telEventMenuItem.addActionListener(commandListener);
        devCtrlMenuItem.addActionListener(commandListener);
        designMenuItem.addActionListener(commandListener);

		fileChooser.setDialogTitle(Jam.getString("s_chooserTitle"));
		// The chooser starts in the saved directory, or in the working directory when none is
		// saved, and shows files through JadFileFilter.
		String currentDir = settings.get( currentDirKey);

		if (currentDir == null) {
			currentDir = ".";
		}
        fileChooser.setCurrentDirectory(new File(currentDir));
		fileChooser.setFont(uiFont);
		fileChooser.setFileFilter(new JadFileFilter());

    	this.addWindowListener(new ControlPanelWindowListener(this));

       	setResizable(true);
       	// layoutComponents runs after every component is configured; it adds them to the grid and
       	// applies the saved window size.
       	layoutComponents();
       	ControlPanel.instance = this;
		this.addComponentListener(new PanelResizeAdapter(this));
		appPathField.requestFocus();
        telEventPanel = new AddressBookDialog(this);
        deviceCtrlPanel = new DeviceControlDialog(this);
        phoneDesignPanel = new DeviceSettingsDialog(this);
        return;
    }


    /**
     * Resets the shared statics and builds the settings keys when the class is initialized.
     */
    static
    {
       	settings = null;
       	commandServer =  null;
       	instance = null;
       	emulatorProcess = null;
        windowWidthKey = new String("ControlPanel_WIDTH");
        windowHeightKey = new String("ControlPanel_HEIGHT");
        telEventXposKey = new String("TelEventDialog_XPOS");
        telEventYposKey = new String("TelEventDialog_YPOS");
        devCtrlXposKey = new String("DevCtrlDialog_XPOS");
        devCtrlYposKey = new String("DevCtrlDialog_YPOS");
        phDesignXposKey = new String("PhDesignDialog_XPOS");
        phDesignYposKey = new String("PhDesignDialog_YPOS");
        currentDirKey = new String("CURRENT_DIR");
   }
}
