package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The window which selects location data(GPS data or MP data)
 * 
 * 
 */
class LocationSelectWindow extends AbstractWindow {

    /**
     * The parameter key of title(GPS data)
     */
    private final String TITLE_KEY = "title";

    /**
     * The parameter key of entry_id(Location registered data)
     */
    private final String ENTRY_ID_KEY = "entry_id";

    /**
     * The parameter key of timestamp
     */
    private final String TIMESTAMP_KEY = "timestamp";

    /**
     * The parameter key of accuracy level
     */
    private final String ACCURACY_LEVEL_KEY = "level";

    /**
     * The parameter key of latitude
     */
    private final String LATITUDE_KEY = "latitude";

    /**
     * The parameter key of longitude
     */
    private final String LONGITUDE_KEY = "longitude";

    /**
     * The parameter key of datum
     */
    private final String DATUM_KEY = "datum";

    /**
     * The horizontal error value of accuracy level 1
     */
    private final String ACCURACY_LEVEL_1 = "" + Integer.MAX_VALUE;

    /**
     * The horizontal error value of accuracy level 2
     */
    private final String ACCURACY_LEVEL_2 = "299";

    /**
     * The horizontal error value of accuracy level 3
     */
    private final String ACCURACY_LEVEL_3 = "49";

    /**
     * The parent window
     */
    private MainWindow parent;

    /**
     * The launcher startup type
     */
    private int launchType = -1;

    /**
     * The startup button
     */
    private JButton startButton;

    /**
     * The cancel button
     */
    private JButton cancelButton;

    /**
     * The title name of location information(GPS data)
     */
    private String locationTitleID = null;

    /**
     * The time stamp of location information(GPS data)
     */
    private long locationInfoTimestamp = 0;

    /**
     * The accuracy level of location information(GPS data)
     */
    private int locationInfoLevel = 0;

    /**
     * The latitude of location information(GPS data)
     */
    private String locationInfoLatitude = null;

    /**
     * The longitude of location information(GPS data)
     */
    private String locationInfoLongitude = null;

    /**
     * The datum type of location information(GPS data)
     */
    private int locationInfoDatum = 0;

    /**
     * It is existing indication of MP data
     */
    private boolean islocationImage = false;

    /**
     * The constructor of <code>LocationSelectWindow</code> class
     * 
     * @param parent the parent window
     * @param launchType launcher startup type
     */
    LocationSelectWindow(MainWindow parent, int launchType) {
        // The title depends on launchType, so it is set below once the mode is known.
        super(parent, "");

        // check MP data
        if (launchType == 14) {
            // Launch type 14 switches every later step to MP data: the default ID, the file that
            // is read, the title label and the key sent in start(). The flag must be set before
            // init() and loadLocationInfoFile(), which both read it.
            this.islocationImage = true;
        }

        if (islocationImage) {
            this.setTitle(Resource.getString("LOCATION_IMAGE_SELECT_WINDOW_TITLE"));
        } else {
            this.setTitle(Resource.getString("LOCATION_SELECT_WINDOW_TITLE"));
        }

        // Obtain a parent window reference.
        this.parent = parent;

        // Obtain a launcher startup type.
        this.launchType = launchType;

        // Add the WindowListener inner class and execute.
        addWindowListener();

        // Initialize data
        init();

        // Load LocationInfoFile
        loadLocationInfoFile();

        // Formatting the GPS timestamp
        String formattedTimeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Environment.getLocale())
            .format(new Date(locationInfoTimestamp));

        // Construct label items

        JLabel titleKeyLabel = null;
        if (islocationImage == true) {
            // In case MP data
            titleKeyLabel = new JLabel(Resource.getString("LOCATION_IMAGE_ID") + " : ");
        } else {
            // In case GPS data
            titleKeyLabel = new JLabel(Resource.getString("LOCATION_INFO_TITLE") + " : ");
        }
        JLabel timeStampKeyLabel = new JLabel(Resource.getString("LOCATION_INFO_TIMESTAMP") + " : ");
        JLabel accuracyLevelKeyLabel = new JLabel(Resource.getString("GPS_ACCURACY_LEVEL") + " : ");
        JLabel latitudeKeyLabel = new JLabel(Resource.getString("GPS_LATITUDE") + " : ");
        JLabel longitudeKeyLabel = new JLabel(Resource.getString("GPS_LONGITUDE") + " : ");
        JLabel datumKeyLabel = new JLabel(Resource.getString("GPS_DATUM_TYPE") + " : ");

        // Construct value items
        JLabel titleValueLabel = new JLabel(this.locationTitleID);
        // The timestamp is shown to the millisecond, in the emulator's locale. It comes from the
        // loaded line or, by default, from the time init() ran.
        JLabel timeStampValueLabel = new JLabel(formattedTimeStamp);
        JLabel accuracyLevelValueLabel = new JLabel(String.valueOf(this.locationInfoLevel));
        JLabel latitudeValueLabel = new JLabel(" " + this.locationInfoLatitude);
        JLabel longtudeValueLabel = new JLabel(" " + this.locationInfoLongitude);
        // The datum text is always WGS-84, because the loader accepts only datum 0.
        JLabel datumValueLabel = new JLabel(" " + Resource.getString("GPS_DATUM_WGS84"));

        // Construct the application start button.
        this.startButton = new JButton(Resource.getString("LAUNCH_FROM_MINIWINDOW"));

        // Construct the cancel button.
        this.cancelButton = new JButton(Resource.getString("CANCEL"));

        // Obtain the window's content pane.
        Container contentPane = this.getContentPane();

        // FlowLayout is set for the content pane.
        contentPane.setLayout(new FlowLayout());

        // Generate main panel,information panel, labelColumnPanel,valueColumnPanel,
        // buttonPanel
        JPanel mainPanel = new JPanel();

        JPanel infoPanel = new JPanel();
        JPanel labelColumnPanel = new JPanel();
        JPanel valueColumnPanel = new JPanel();
        JPanel buttonPanel = new JPanel();

        // Set layout to the each panel

        mainPanel.setLayout(new BorderLayout());

        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
        // Each grid has six rows. The label and value columns line up row by row, so items must be
        // added to both in the same order.
        labelColumnPanel.setLayout(new GridLayout(6, 1));
        valueColumnPanel.setLayout(new GridLayout(6, 1));

        // Initialize the info panel border
        infoPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("LOCATION_INFO_CURRENT")));

        // Set label item to the labelColumn
        labelColumnPanel.add(this.getFlowPanel(titleKeyLabel, FlowLayout.RIGHT));
        labelColumnPanel.add(this.getFlowPanel(timeStampKeyLabel, FlowLayout.RIGHT));
        labelColumnPanel.add(this.getFlowPanel(accuracyLevelKeyLabel, FlowLayout.RIGHT));
        labelColumnPanel.add(this.getFlowPanel(latitudeKeyLabel, FlowLayout.RIGHT));
        labelColumnPanel.add(this.getFlowPanel(longitudeKeyLabel, FlowLayout.RIGHT));
        labelColumnPanel.add(this.getFlowPanel(datumKeyLabel, FlowLayout.RIGHT));

        // Set value item to the valueColumn
        valueColumnPanel.add(this.getFlowPanel(titleValueLabel, FlowLayout.LEFT));
        valueColumnPanel.add(this.getFlowPanel(timeStampValueLabel, FlowLayout.LEFT));
        valueColumnPanel.add(this.getFlowPanel(accuracyLevelValueLabel, FlowLayout.LEFT));
        valueColumnPanel.add(this.getFlowPanel(latitudeValueLabel, FlowLayout.LEFT));
        valueColumnPanel.add(this.getFlowPanel(longtudeValueLabel, FlowLayout.LEFT));
        valueColumnPanel.add(this.getFlowPanel(datumValueLabel, FlowLayout.LEFT));

        // Add button to buttonPanel
        buttonPanel.add(this.startButton);
        buttonPanel.add(this.cancelButton);

        // Add column to the info panel
        infoPanel.add(labelColumnPanel);
        infoPanel.add(valueColumnPanel);

        // Add panel to the main panel
        mainPanel.add(BorderLayout.NORTH, infoPanel);
        mainPanel.add(BorderLayout.SOUTH, buttonPanel);

        // add main panel to the content pane
        contentPane.add(mainPanel);

        // Set the constant characters as an action command for the "start" button and the "cancel" button.
        this.startButton.setActionCommand("start");
        this.cancelButton.setActionCommand("cancel");

        // Register the ActionDispatcher class as an action event listener.
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        this.startButton.addActionListener(actionDispatcher);
        this.cancelButton.addActionListener(actionDispatcher);

        // Prohibit resizing of the window.
        this.setResizable(false);

        // Properly size the elements of the window.
        this.pack();
    }

    /**
     * It is a method for initializing the location information
     */
    private void init() {
        // Generate the current timestamp
        this.locationInfoTimestamp = System.currentTimeMillis();

        // In case MP data, set 0 to the titleID. If GPS data, set the current date/time.
        if (this.islocationImage == true) {
            // MP data defaults to ID "0". GPS data uses Date.toString() of the current time as its
            // title, which depends on the default time zone.
            this.locationTitleID = "0"; // locationImage id's Default value is 0.
        } else {
            this.locationTitleID = (new Date(this.locationInfoTimestamp)).toString();
        }

        // Accuracy level of Default value is 3
        this.locationInfoLevel = 3;

        // The latitude with 0 degree
        this.locationInfoLatitude = new String(" N0.00.00.00");

        // The longtude with 0 degree
        this.locationInfoLongitude = new String(" E0.00.00.00");

        // The datum type of WGS-84
        this.locationInfoDatum = 0;
    }

    /**
     * Get the file path about location information
     * 
     * @return the file path about location information
     */
    private String getLocationInfoPath() {
        // Construct the base path of the location_information
        String path = System.getProperty("emu.home") + File.separator + "lib" + File.separator + "location"
            + File.separator + "location_information" + File.separator;
        // Both files live in <emu.home>/lib/location/location_information/, for example
        // .../location_information/location_image for MP data. If emu.home is unset, the path
        // begins with the text "null" and the file is not found.
        if (islocationImage == true) {
            // In case MP data
            path += "location_image";
        } else {
            // In case GPS data
            path += "location_information";
        }
        return path;
    }

    /**
     * Load the location information file(location_information,location_image)
     */
    private void loadLocationInfoFile() {
        // Construct path of location information file
        File locationInfoFile = new File(this.getLocationInfoPath());

        // A missing path or a directory leaves the values from init(), which the constructor runs
        // first.
        if (locationInfoFile.exists() && locationInfoFile.isFile()) {
            BufferedReader estream = null;

            try {
                // read the location information file.
                estream = new BufferedReader(new FileReader(locationInfoFile));

                String line = null;

                // Only the first valid line is used, because of the break below. Fields are
                // assigned while the line is parsed. So an invalid line resets them all with
                // init() before reading continues.
                while ((line = estream.readLine()) != null) {
                    // Skip comment lines.
                    if (line.startsWith("#")) {
                        continue;
                    }

                    // in case the number of elements in the line is not 6
                    StringTokenizer st = new StringTokenizer(line, ",");
                    // StringTokenizer skips empty fields, so "a,,b" counts as 2 tokens. A valid
                    // line looks like id,millis,level,latitude,longitude,0. Tokens are not
                    // trimmed, so a value such as " 3" fails to parse.
                    if (st.countTokens() != 6) {
                        continue;
                    }

                    // Whether format of each element is valid or not
                    try {
                        this.locationTitleID = st.nextToken();

                        this.locationInfoTimestamp = Long.parseLong(st.nextToken());

                        this.locationInfoLevel = Integer.parseInt(st.nextToken());
                        // Only levels 1 to 3 are accepted. start() relies on this range to map
                        // each level to an error value.
                        if (this.locationInfoLevel < 1 || this.locationInfoLevel > 3) {
                            throw new IllegalArgumentException("Illegal value:level");
                        }

                        String latitude = st.nextToken();
                        // If the parser returns false, the whole line is rejected.
                        if (!LocationInfoWindow.parseDmsLatitudeString(latitude)) {
                            throw new IllegalArgumentException("Illegal value:latitude");
                        }

                        this.locationInfoLatitude = latitude;

                        String longitude = st.nextToken();
                        if (!LocationInfoWindow.parseDmsLongitudeString(longitude)) {
                            throw new IllegalArgumentException("Illegal value:longitude");
                        }

                        this.locationInfoLongitude = longitude;

                        this.locationInfoDatum = Integer.parseInt(st.nextToken());

                        // Only the datum value 0 (WGS-84) is accepted
                        if (this.locationInfoDatum != 0) {
                            throw new IllegalArgumentException("Illegal value:datum");
                        }
                    } catch (Exception ne) {
                        // Initialize the data if the element format is invalid, then try the next line.
                        init();
                        continue;
                    }
                    break;
                }

                estream.close();
            } catch (Exception e) {
                // Initalize data
                init();
            } finally {
                try {
                    if (estream != null) {
                        estream.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * It is a method for starting the sample file
     */
    void start() {

        Hashtable ht = new Hashtable();

        // The location ID is sent under entry_id for MP data and under title for GPS data.
        if (this.islocationImage == true) {
            // In case MP data
            ht.put(this.ENTRY_ID_KEY, this.locationTitleID);
        } else {
            // In case GPS data
            ht.put(this.TITLE_KEY, this.locationTitleID);
        }
        ht.put(this.TIMESTAMP_KEY, String.valueOf(this.locationInfoTimestamp));

        String level = null;

        // According to the value in the information field, set the horizontal error value
        switch (this.locationInfoLevel) {
            case 1:
                level = ACCURACY_LEVEL_1;
            break;

            case 2:
                level = ACCURACY_LEVEL_2;
            break;

            case 3:
                level = ACCURACY_LEVEL_3;
            break;

            default:
                // the level value was already checked when loading.
            break;
        }

        ht.put(this.ACCURACY_LEVEL_KEY, level);
        ht.put(this.LATITUDE_KEY, this.locationInfoLatitude);
        ht.put(this.LONGITUDE_KEY, this.locationInfoLongitude);
        ht.put(this.DATUM_KEY, String.valueOf(this.locationInfoDatum));

        // Display the dialog message
        JOptionPane dialog = new JOptionPane(Resource.getString("LOCATION_FIRST_WNG"),
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.YES_NO_OPTION);

        // createDialog() returns a modal dialog, so setVisible(true) blocks until the dialog
        // closes and getValue() then reads the final choice. Closing the dialog without pressing a
        // button leaves a value that is not an Integer, which counts as No.
        JDialog jd = dialog.createDialog(this, Resource.getString("CONFIRM"));

        jd.setResizable(false);

        jd.setVisible(true);

        // obtaining results from selecting buttons
        Object selectedValue = dialog.getValue();

        // When [Yes]button is pressed, start the application.
        if (selectedValue instanceof Integer && ((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION) {
            // Launch application
            try {
                // The device menu is disabled and this window closed only if invokeApplication
                // returns normally. On any exception, the window stays open behind the error
                // dialog.
                JAMManager.invokeApplication(this.parent.getAdfPath(),
                    this.parent.getJarPath(),
                    this.launchType,
                    JAMManager.getParams(ht),
                    this.parent.getDeviceName(),
                    this.parent.getAdfUrl(),
                    this.parent.getProjectNameForBytes(),
                    DebugTraceWindow.getDebugParam());

                // Change enable/disable JAM menu.(disable)
                this.parent.setEnabledDeviceMenu(false);

                // This window is closed
                this.parent.closeWindow(this);
            } catch (Exception e) {
                // Display the 'Launch Failed' dialog.
                this.parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The closed window when the Closing Button is clicked
     */
    void cancel() {
        // This window is closed
        this.parent.closeWindow(this);
    }

    /**
     * Return a "Panel" populated with a "FlowLayout" filled component.
     * 
     * @param component a component element.
     * @param flowLayoutType a Layout type in a case of FlowLayout This argument must be one of the following:
     *        "FlowLayout.RIGHT", "FlowLayout.CENTER" and "FlowLayout.LEFT"
     * @return a "Panel".
     */
    private JPanel getFlowPanel(JComponent component, int flowLayoutType) {
        // Generate a panel.
        JPanel flowPanel = new JPanel();

        // Set "FlowLayout" to the panel.
        flowPanel.setLayout(new FlowLayout(flowLayoutType));

        // Add component to the panel.
        flowPanel.add(component);

        // Return the panel.
        return flowPanel;
    }
}
