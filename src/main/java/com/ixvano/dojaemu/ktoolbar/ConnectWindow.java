/*
 * Dialog that starts an application from a URL the user types, with a trust mode chosen by two
 * radio buttons. launch looks the URL up as a key in lib/JAM.properties to get an adf file name.
 * It then reads that application's optional parameter file through getConnectParam and
 * getParamPath, and encodes the parameters with JAMManager.getParams. If JAMManager.check accepts
 * the request, it starts the application with JAMManager.invokeApplication. parameters and
 * paramLen are cleared and refilled on each getConnectParam call, and launch reads parameters
 * right afterwards.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Provides the dialog to execute from URL.
 */
class ConnectWindow extends AbstractFrame {
    /** Frame width. */
    private static final int FRAME_WIDTH = 300;
    /** Frame height. */
    private static final int FRAME_HEIGHT = 150;
    /** External Device parameter number(limit). */
    private static final int MAX_PARAM_NUM = 16;
    /** External Device parameter length(limit). */
    private static final int MAX_PARAM_LEN = 255;
    /** URL input field. */
    private JTextField urlField;
    /** Input URL. */
    private String adfUrl;
    /** TrustedAp radio button. */
    private JRadioButton trustedOnRadioButton, trustedOffRadioButton;
    /** Trusted status. */
    private int type;
    /** External device parameter. */
    private Hashtable parameters = new Hashtable();
    /** byte[] of parameters. */
    private byte[] byteParam;
    /** parameters' length. */
    private int paramLen;
    /** JAM property file path. */
    private static final String JAMPropertyPath = System.getProperty("emu.home")
                                                        + File.separator
                                                        + "lib"
                                                        + File.separator
                                                        + "JAM.properties";

    /**
     * Makes path for external device parameter file from adf name.
     *
     * @param   s Filename
     *
     * @return  String
     */
    private static String getParamPath(String s) {
        // Drops the last four characters of the adf name. For example, "demo.jam" gives
        // emu.home/apps/demo/res/demo.param, where the directory name and the file's base name are
        // the same text.
        String tmp = s.substring(0, s.length() - 4);
        return System.getProperty("emu.home")
                    + File.separator
                    + "apps"
                    + File.separator
                    + tmp
                    + File.separator
                    + "res"
                    + File.separator
                    + tmp
                    + ".param";
    }

    /**
     * Constructor
     *
     * @param   parent  Parent frame
     */
    ConnectWindow(MainWindow parent) {
        super(parent, Resource.getString("CONNECT_WINDOW_TITLE"));
        makeConnectWindow();
    }

    /**
     * Makes dialog that is used to launch JAM application...
     */
    private void makeConnectWindow() {
        addWindowListener();

        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        JButton launchButton = new JButton(Resource.getString("LAUNCH"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        launchButton.setActionCommand("launch");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher ad = new ActionDispatcher(this);
        launchButton.addActionListener(ad);
        cancelButton.addActionListener(ad);
        urlField = new JTextField(20);

        JPanel pCenter = new JPanel();
        pCenter.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JPanel pCenter3 = new JPanel();
        pCenter3.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel pCenterC = new JPanel();
        pCenterC.setLayout(new FlowLayout(FlowLayout.CENTER));
        JPanel pCenter2 = new JPanel();
        pCenter2.setLayout(new BoxLayout(pCenter2, BoxLayout.Y_AXIS));
        JPanel pSouth = new JPanel();
        JPanel pCenterR = new JPanel();
        // ON starts selected, and the ButtonGroup makes the two choices exclusive, so exactly one
        // of them is selected when launch reads them.
        trustedOnRadioButton = new JRadioButton("ON", true);
        trustedOffRadioButton = new JRadioButton("OFF");
        ButtonGroup bgr = new ButtonGroup();

        pCenter.add(new JLabel(Resource.getString("URL_ADF")));
        pCenter.add(urlField);
        pCenter3.add(new JLabel(Resource.getString("TRUSTEDAPID")));
        bgr.add(trustedOnRadioButton);
        bgr.add(trustedOffRadioButton);
        pCenterR.add(trustedOnRadioButton);
        pCenterR.add(trustedOffRadioButton);
        pCenterC.add(pCenterR);
        pCenter2.add(pCenter);
        pCenter2.add(pCenter3);
        pCenter2.add(pCenterC);
        pSouth.add(launchButton);
        pSouth.add(cancelButton);

        content.add("Center", pCenter2);
        content.add("South", pSouth);

        setResizable(false);
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * (re)Launch application by adf.
     */
    void launch() {
        String adf = "";
        // Surrounding spaces are dropped before the URL is used as a property key. An empty entry
        // returns at once and leaves the dialog open.
        adfUrl = urlField.getText().trim();
        if (adfUrl.length() == 0) {
            return;
        }

        // JAM.properties is read again on every launch, so changes to it take effect without
        // reopening the dialog.
        Properties config = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(JAMPropertyPath);
            config.load(in);
        } catch (FileNotFoundException fe) {
            // A missing or unreadable properties file is only reported on standard error, and the
            // dialog stays open.
            System.err.println(Resource.format("NOT_FOUND_ERR", JAMPropertyPath));
            return;
        } catch (IOException ie) {
            System.err.println(Resource.format("READ_ERR", JAMPropertyPath));
            return;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ie) {
            }
        }

        // When the URL has no entry, launch stops with a warning built from two resource strings,
        // with NOT_LAUNCH_APPLICATION_WNG2 placed first.
        adf = config.getProperty(adfUrl);
        if (adf == null) {
            String wnd = Resource.getString("NOT_APPLICATION_WNG");
            wnd = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2") + wnd;
            parent.showDialog(wnd, this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The chosen type is passed both to JAMManager.check and to setVisibleInvoker.
        if (trustedOnRadioButton.isSelected()) {
            type = 3;
        } else {
            type = 2;
        }

        /* External Device parameter */
        if (getConnectParam(adf)) {
            // Parameters read from the file are encoded to bytes; when there is no usable file, a
            // single zero byte is sent instead.
            byteParam = JAMManager.getParams(parameters);
        } else {
            byteParam = new byte[] {0};
        }

        StringBuffer sb = new StringBuffer("");
        // check writes its refusal message into sb, and that text decides which warning is shown
        // below.
        if (JAMManager.check(type, adfUrl, "", sb)) {
            try {
                // The invoker is hidden before the start and shown again if invokeApplication
                // throws. In that case the dialog stays open for another try.
                parent.setVisibleInvoker(type, false);
                JAMManager.invokeApplication(parent.getAppType(),
                                             JAMManager.getAdfPath(),
                                             JAMManager.getJarPath(),
                                             7,
                                             byteParam,
                                             parent.getDeviceName(),
                                             parent.getAdfUrl(),
                                             JAMManager.getProjectName(),
                                             DebugTraceWindow.getDebugParam());
            } catch (Exception e) {
                parent.setVisibleInvoker(type, true);
                parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
                return;
            }
            parent.setEnabledDeviceMenu(false);
        } else {
            // When check's message is exactly the NOT_APPLICATION_WNG text, the warning names the
            // URL; any other message gets the generic prefix instead.
            if (sb.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
                String wnd = Resource.format("NOT_LAUNCH_APPLICATION_WNG",
                                             new String[]{adfUrl});
                wnd = wnd + sb;
                parent.showDialog(wnd, this, JOptionPane.WARNING_MESSAGE);
            } else {
                String wnd = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
                wnd = wnd + sb;
                parent.showDialog(wnd, this, JOptionPane.WARNING_MESSAGE);
            }
        }

        // Reached after a successful start or after a refused check; the early returns above leave
        // the dialog open instead.
        parent.closeWindow(this);
    }

    /**
     * Cancel button clicked.
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * Gets External Device parameter from param file.
     *
     * @param   adfName Adf name
     *
     * @return  Reading is succeeded:true, failed:false
     */
    private boolean getConnectParam(String adfName) {
        // Clearing first means values from an earlier launch never carry over, even when the file
        // is missing and false is returned.
        parameters.clear();
        paramLen = 0;

        BufferedReader br = null;
        String paramPath = getParamPath(adfName);
        File pathFile = new File(paramPath);
        if (!pathFile.exists()) { // when file doesnt exists
            return false;
        }

        try {
            String line;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(paramPath)));
            while ((line = br.readLine()) != null) {
                String param, value;
                int index;

                // "=" found
                index = line.toLowerCase().indexOf("\"=\"");
                // A valid line has the form "key"="value", split at the first quote-equals-quote
                // sequence. Lines without that sequence are reported and skipped.
                if (index == -1) {
                    System.err.println(Resource.format("PARAM_ERR", line));
                    continue;
                }

                // For the line "a"="b" the index is 2, so param is "a" with its quotes (characters
                // 0 to 2) and value is "b" with its quotes (from character 4 on).
                param = line.substring(0, index + 1);
                value = line.substring(index + 2, line.length());

                // if not """=""", its an illegal line
                index = param.indexOf("\"");
                // Both halves must start and end with a quote. For example, a"x"="y" splits into
                // a"x" and "y", and the first half is rejected because its first quote is not at
                // position 0.
                if (index != 0
                    || param.lastIndexOf("\"") != param.length() - 1) {
                    System.err.println(Resource.format("PARAM_ERR", line));
                    continue;
                }
                index = value.indexOf("\"");
                if (index != 0
                    || value.lastIndexOf("\"") != value.length() - 1) {
                    System.err.println(Resource.format("PARAM_ERR", line));
                    continue;
                }

                // param (tag character[""])cant be null
                if (param.equals("\"\"")) {
                    // An empty key ("") is rejected, while an empty value is allowed.
                    System.err.println(Resource.format("PARAM_ERR", line));
                    continue;
                }

                // create parameter-value pairs
                param = param.substring(1, param.length() - 1);
                // Strips the surrounding quotes, so the value "" becomes an empty string.
                if (value.equals("\"\"")) {
                    value = "";
                } else {
                    value = value.substring(1, value.length() - 1);
                }
                // A repeated key keeps the value from the later line, because put replaces the
                // earlier entry.
                parameters.put(param, value);
                // Sums byte lengths in the platform default charset; for example, key a with value
                // b adds 2.
                paramLen += param.getBytes().length + value.getBytes().length;
            }
        } catch (FileNotFoundException fe) {
            System.err.println(Resource.format("NOT_FOUND_ERR", paramPath));
            return false;
        } catch (IOException e) {
            System.err.println(Resource.format("READ_ERR", paramPath));
            return false;
        } finally {
            try {
                // br is still null when opening the file failed.
                if (br != null) {
                    br.close();
                }
            } catch (IOException ie) {
            }
        }

        return true;
    }
}
