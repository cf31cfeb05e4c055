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
 * This is the メーラー window class.
 */
class MailerWindow extends AbstractFrame {
    /** This is width of the window.  */
    static final int FRAME_WIDTH = 400;
    /** This is height of the window.  */
    static final int FRAME_HEIGHT = 400;

    /** The maximum number of parameters  */
    private static final int MAX_PARAM_NUM = 16;

    /** Parameters maximum length */
    private static final int MAX_PARAM_LEN = 255;

    /** This is メールフォルダ(<emu.home>/lib/mail/)  */
    private static final File mailDir = new File(
            System.getProperty("emu.home") + File.separator + "lib" + File.separator + "mail");

    /** Names of the .mail files in メールフォルダ.  */
    private static String[] mailFiles;

    /** Parameters read from the mail file.  */
    private Hashtable parameters = new Hashtable();

    /** The retrieved parameter length  */
    private int paramLen;

    /** It is メーラーアドレス which is allowed to start up an application.  */
    private String allowedMailAddress;

    /** メール list  */
    private JList mailList;

    /** メール display  */
    private JEditorPane editorPane;

    /**
     * This is constructor. The mails in メールフォルダ are listed by date and
     * subject, and the body of the selected mail is displayed with its
     * application links.
     *
     * @param owner It is a parent window.
     */
    MailerWindow(MainWindow owner) {
        // Invoking super-class constructor
        super(owner, Resource.getString("MAILER_WINDOW_TITLE"));
        addWindowListener(); // Terminating listener

        // Find files in mail/
        if (!getAllMail()) {
            // When reading fails the constructor stops here and the window gets no content;
            // mailList and editorPane exist only after a successful getAllMail.
            return;
        }

        // Get container
        Container container = getContentPane();
        // Two equal rows: the mail list above, the selected body below.
        container.setLayout(new GridLayout(2, 1));

        // 初期化 GUI components
        JScrollPane listSp = new JScrollPane(mailList);
        JScrollPane editorPaneSp = new JScrollPane(editorPane);

        MailerWindowListSelectionListener listListener = new MailerWindowListSelectionListener();
        MailerWindowHyperlinkListener listener = new MailerWindowHyperlinkListener(this);
        // The listener is attached before index 0 is selected, so valueChanged reads the first
        // mail again and shows it. With no mails the list is empty and JList ignores the
        // out-of-range index.
        mailList.addListSelectionListener(listListener);
        mailList.setSelectedIndex(0);
        mailList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(listener);
        container.add(listSp);
        container.add(editorPaneSp);

        setSize(FRAME_WIDTH, FRAME_HEIGHT);
        setIconImage(MainWindow.titlebarIconImage.getImage());
    }

    /**
     * MailFilter class.
     */
    class MailFilter implements FilenameFilter {
        /**
         * Tests whether or not the specified abstract pathname should be
         * included in a pathname list.
         *
         * @param dir  It is the directory in which the file is found.
         * @param name It is the name of a file.
         * @return True if and only if the designated pathname should be in the list, and false if not.
         */
        public boolean accept(File dir, String name) {
            // Only files directly in mailDir are accepted, and only by the case-sensitive ".mail"
            // suffix.
            if (dir.equals(mailDir)) {
                int indexPeriod = name.lastIndexOf(".");
                if (name.endsWith(".mail")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reads all mail files in メールフォルダ.
     *
     * @return If 真, it succeeds. Failure if 偽.
     */
    private boolean getAllMail() {
        String fileName;
        String contents = "";

        // File.list gives no guaranteed order, so the order of the list, and which file is index
        // 0, follows whatever the platform returns.
        mailFiles = mailDir.list(new MailFilter());
        if (mailFiles == null) {
            return false;
        }

        String[] titles = new String[mailFiles.length];

        parameters.clear();
        // Parameters start empty; only the first file adds to them below.
        paramLen = 0;
        // from carries over from line to line; the From line read last before the "--B" marker
        // becomes the allowed address.
        String from = "";

        for (int i = 0; i < mailFiles.length; i++) {
            fileName = mailDir.getPath() + File.separator + mailFiles[i];
            BufferedReader reader = null;
            titles[i] = "";
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
                String line;
                String text = "";
                boolean inBody = false;
                while ((line = reader.readLine()) != null) {
                    // Header names match case-insensitively and only at the start of the line.
                    // substring(6) drops "From:" and one more character, expected to be a space:
                    // "From: a@b" gives "a@b".
                    if (line.toLowerCase().indexOf("from:") == 0) {
                        from = line.substring(6);
                    } else if (line.toLowerCase().indexOf("to:") == 0) {
                        continue;
                    } else if (line.toLowerCase().indexOf("subject:") == 0) {
                        titles[i] += line.substring(9);
                    } else if (line.toLowerCase().indexOf("date:") == 0) {
                        // The title is date, a space, then subject, whichever header comes first:
                        // "Subject: Y" then "Date: X", or the reverse, both give "X Y".
                        if (titles[i].length() == 0) {
                            titles[i] = line.substring(6) + " ";
                        } else {
                            titles[i] = line.substring(6) + " " + titles[i];
                        }
                    } else if (i == 0) {
                        // Only the first file gets body and parameter parsing; the others only
                        // supply titles. A line starting with "--B" ends the text part and sets
                        // allowedMailAddress.
                        if (line.indexOf("--B") == 0) {
                            inBody = true;
                            allowedMailAddress = from;
                            continue;
                        }

                        if (!inBody) {
                            // Lines before "--B" become HTML text joined by "<BR>"; empty lines
                            // add nothing.
                            if (line.length() == 0) {
                                contents = contents + line;
                                continue;
                            }
                            contents = contents + "<BR>" + line;
                        } else if (line.toLowerCase().indexOf("text=") == 0) {
                            // Label of the link
                            text = line.substring(6, line.length() - 1);
                        } else if (line.toLowerCase().indexOf("adf=") == 0) {
                            // Link to the ADF
                            contents = contents + "<BR><A HREF=" + line.substring(4) + ">" + text + "</A>";
                        } else {
                            // Parameter lines have the form "key"="value". For "a"="1" the match
                            // is at 2, so key is characters 0 to 2 with both quotes and value
                            // starts at the opening quote at index 4.
                            int position = line.toLowerCase().indexOf("\"=\"");
                            if (position == -1) {
                                System.err.println(Resource.format("PARAM_ERR", line));
                                continue;
                            }

                            String key = line.substring(0, position + 1);
                            String value = line.substring(position + 2, line.length());

                            // Both parts must start and end with a quote; otherwise the line is
                            // reported and skipped.
                            if (key.indexOf("\"") == 0 &&
                                    key.lastIndexOf("\"") == key.length() - 1 &&
                                    value.indexOf("\"") == 0 &&
                                    value.lastIndexOf("\"") == value.length() - 1) {
                                // An empty key is rejected; an empty value is stored as an empty
                                // string.
                                if (key.equals("\"\"")) {
                                    System.err.println(Resource.format("PARAM_ERR", line));
                                    continue;
                                }

                                String paramKey = key.substring(1, key.length() - 1);
                                String paramValue = (value.equals("\"\"")) ? "" : value.substring(1, value.length() - 1);

                                parameters.put(paramKey, paramValue);
                                // Key and value bytes in the platform default charset; "a"="1"
                                // adds 2. A repeated key replaces the stored value, but the
                                // lengths of both occurrences stay counted.
                                paramLen = paramLen + paramKey.getBytes().length + paramValue.getBytes().length;
                            } else {
                                System.err.println(Resource.format("PARAM_ERR", line));
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                System.err.println(Resource.format("NOT_FOUND_ERR", fileName));
                // One unreadable file aborts the whole load, and the constructor then leaves the
                // window empty.
                return false;
            } catch (IOException e) {
                System.err.println(Resource.format("READ_ERR", fileName));
                return false;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        // Both components are created only here, from the first file's body and all titles.
        editorPane = new JEditorPane("text/html", contents);
        mailList = new JList(titles);
        return true;
    }

    /**
     * This is the class which is called at the time when the link is pushed.
     * It starts the application of the link URL which is pushed.
     */
    class MailerWindowHyperlinkListener implements HyperlinkListener {
        private MailerWindow window;

        /**
         * This is constructor.
         *
         * @param window It is a parent window of the dialogs shown by this listener.
         */
        MailerWindowHyperlinkListener(MailerWindow window) {
            this.window = window;
        }

        /**
         * The link is pushed and it calls.
         *
         * @param e HyperlinkEvent
         */
        public void hyperlinkUpdate(HyperlinkEvent e) {
            // Only clicks act; entered and exited events are ignored.
            if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
                return;
            }

            // Check the connection state
            if (JAMManager.getState() != 4) {
                // Any state other than 4 blocks launching.
                String message = Resource.getString("EXIT_CONNECT_WNG");
                parent.showDialog(message, this.window, JOptionPane.WARNING_MESSAGE);
                return;
            }

            String text = "";

            String url;

            // E.getURL() It is necessary to check it in order that it does not
            // become null.
            if (e.getURL() != null) {
                // URL which is pushed.
                url = e.getURL().toString();
            } else {
                // getURL is null when the href does not form a valid URL; such links do nothing.
                return;
            }

            // It checks whether the application may be launched.
            StringBuffer buf = new StringBuffer("");
            // The limits apply to the parameters parsed last, those of the selected mail: more
            // than 16 entries or more than 255 bytes in total refuse the launch.
            if (!JAMManager.check(0, url, allowedMailAddress, buf) ||
                    parameters.size() > MAX_PARAM_NUM || paramLen > MAX_PARAM_LEN) {
                text = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
                parent.showDialog(text, this.window, JOptionPane.WARNING_MESSAGE);
                return;
            }

            int result;
            Object value = null; // Value of clicking button
            // The same yes/no dialog is shown either way; only its text differs when getGpsState
            // is true and the URL is a GPS application.
            if (JAMManager.getGpsState() && JAMManager.isGPSAppli(url)) {
                text = Resource.getString("LOCATION_SECURITY_WNG");
            } else {
                text = Resource.getString("LAUNCH_APPLICATION");
            }

            // A dialog is displayed in order to confirm definitely.
            JOptionPane pane = new JOptionPane(text, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog dialog = pane.createDialog(window, Resource.getString("CONFIRM"));
            dialog.setResizable(false);
            // Show dialog
            dialog.setVisible(true);

            value = pane.getValue();
            // Closing the dialog without pressing a button leaves no Integer value, which is
            // handled like No.
            if (!(value instanceof Integer)) {
                return;
            }
            result = ((Integer) value).intValue();
            // When 否 (No) is selected, it returns
            if (result != JOptionPane.YES_OPTION) {
                return;
            }

            // The invoker is hidden before the launch and shown again only if invokeApplication
            // throws; the device menu is disabled only after it returns.
            try {
                // Hide invoker
                parent.setVisibleInvoker(0, false);

                // Launch the application from the mailer
                JAMManager.invokeApplication(
                        parent.getAppType(),
                        JAMManager.getAdfPath(),
                        JAMManager.getJarPath(),
                        6,
                        JAMManager.getParams(parameters),
                        parent.getDeviceName(),
                        parent.getAdfUrl(),
                        JAMManager.getProjectName(),
                        DebugTraceWindow.getDebugParam());

                // Disable device menu
                parent.setEnabledDeviceMenu(false);
            } catch (Exception e0) {
                // If Appli not be able to started, set invoker visibled
                parent.setVisibleInvoker(0, true);

                // Error display
                text = Resource.getString("NOT_LAUNCH_ERR");
                parent.showDialog(text, this.window, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Listener for メール list.
     */
    class MailerWindowListSelectionListener implements ListSelectionListener {
        /**
         * メールを選択したときに呼ばれる.
         *
         * @param e イベント
         */
        public void valueChanged(ListSelectionEvent e) {
            // Intermediate events are skipped; the file is read once the selection settles.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int index = mailList.getSelectedIndex();
            if (index == -1) {
                editorPane.setText("");
                return;
            }

            String fileName;

            String contents = "";

            // The selected index lines up with mailFiles because the list was built from titles in
            // the same order.
            fileName = mailDir.getPath() + File.separator + mailFiles[index];
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
                String line;
                String text = "";
                boolean inBody = false;

                // Reset for each mail so the launch limits and parameters reflect only the
                // selected mail.
                paramLen = 0;
                parameters.clear();
                while ((line = reader.readLine()) != null) {
                    if (line.toLowerCase().indexOf("from:") == 0) {
                        // Unlike the initial load, every From line sets the allowed address at
                        // once, before or after "--B"; the last one wins.
                        allowedMailAddress = line.substring(6);
                        continue;
                    } else if (line.toLowerCase().indexOf("to:") == 0) {
                        continue;
                    } else if (line.toLowerCase().indexOf("subject:") == 0) {
                        continue;
                    } else if (line.toLowerCase().indexOf("date:") == 0) {
                        continue;
                    }

                    // Header lines are consumed before this check, even inside the body section.
                    if (line.indexOf("--B") == 0) {
                        inBody = true;
                        continue;
                    }

                    if (!inBody) {
                        if (line.length() == 0) {
                            contents = contents + line;
                            continue;
                        }
                        contents = contents + "<BR>" + line;
                    } else if (line.toLowerCase().indexOf("text=") == 0) {
                        // Label of the link
                        text = line.substring(6, line.length() - 1);
                    } else if (line.toLowerCase().indexOf("adf=") == 0) {
                        // Link to the ADF
                        contents = contents + "<BR><A HREF=" + line.substring(4) + ">" + text + "</A>";
                    } else {
                        // Same "key"="value" parsing as in getAllMail; the two must stay in step,
                        // since the launch limits depend on it.
                        int posision = line.toLowerCase().indexOf("\"=\"");
                        if (posision == -1) {
                            System.err.println(Resource.format("PARAM_ERR", line));
                            continue;
                        }

                        String key = line.substring(0, posision + 1);
                        String value = line.substring(posision + 2, line.length());

                        if (key.indexOf("\"") == 0 &&
                                key.lastIndexOf("\"") == key.length() - 1 &&
                                value.indexOf("\"") == 0 &&
                                value.lastIndexOf("\"") == value.length() - 1) {
                            if (key.equals("\"\"")) {
                                System.err.println(Resource.format("PARAM_ERR", line));
                                continue;
                            }

                            String paramKey = key.substring(1, key.length() - 1);
                            String paramValue = (value.equals("\"\"")) ? "" : value.substring(1, value.length() - 1);

                            parameters.put(paramKey, paramValue);
                            paramLen = paramLen + paramKey.getBytes().length + paramValue.getBytes().length;
                        } else {
                            System.err.println(Resource.format("PARAM_ERR", line));
                        }
                    }
                }
            } catch (FileNotFoundException e0) {
                System.err.println(Resource.format("NOT_FOUND_ERR", fileName));
                return;
            } catch (IOException e0) {
                System.err.println(Resource.format("READ_ERR", fileName));
                return;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e0) {
                    // The mail is not shown when closing fails.
                    return;
                }
            }
            // Reached only after the file was read and closed; on any error the previous body
            // stays displayed.
            editorPane.setText(contents);
        }
    }
}
