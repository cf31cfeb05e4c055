/*
 * Shows a small fixed-size dialog where the user enters a numeric ID, then builds a LocationEntry
 * from it. Confirm and cancel are wired through an ActionDispatcher using the action commands
 * "confirm" and "cancel". For launch types 13 and 14, confirm loads a file from the location
 * directory. For any other type it scans the phone-book directory for a matching memory number,
 * then copies that entry's timestamp, accuracy, coordinates, altitude and datum into the
 * LocationEntry. On success the entry, the launch type and the numeric ID are handed to
 * MainWindow.lce and the dialog is disposed; every failure shows a warning and leaves the dialog
 * open.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog that asks for an ID and builds a LocationEntry for the parent. Launch type 13 loads
 * "<id>.loc" and 14 loads "<id>.lmg" from the location directory. Any other type copies the
 * phone-book entry whose memory number equals the text. The result goes to parent.lce, and the
 * dialog is then disposed.
 */
class LocationSelectIdWindow extends AbstractWindow {
    /**
     * Used for warning dialogs, for receiving the finished entry through lce, and for closing this
     * window on cancel.
     */
    private MainWindow parent;
    private LocationEntry entry;
    /**
     * Chooses the branch in confirm: 13 reads a .loc file, 14 reads a .lmg file, and every other
     * value, including 15, searches the phone book.
     */
    private int launchType;

    private JTextField entryIdField;
    private JButton confirmButton;
    private JButton cancelButton;
    /**
     * A phone-book accuracy maps to info level 1, 2 or 3 only when it equals one of these values
     * exactly. Any other value, including an empty field read as 0, gives "UNKNOWN".
     */
    private final static int ACCURACY_COARSE = Integer.MAX_VALUE;
    private final static int ACCURACY_NORMAL = 299;
    private final static int ACCURACY_FINE = 49;
    /**
     * Built from the emu.home system property; if that property is unset, string concatenation
     * puts the text "null" at the start of the path.
     */
    private final static File phoneBookDir =
            new File(System.getProperty("emu.home") + File.separator +
                     "lib" + File.separator + "phonebook");
    /**
     * Both the .loc and the .lmg files are looked up directly in this one directory.
     */
    private final static File locationDir =
            new File(System.getProperty("emu.home") + File.separator +
                     "lib" + File.separator + "location" + File.separator +
                     "location_information");

    /**
     * Path of the last phone-book file visited by getPhonebookEntry.
     */
    private String phoneBookPath = null;

    /**
     * st only sets the title: 14 gives the image title, 15 the phone-book title, and anything
     * else, including 13, the information title.
     */
    LocationSelectIdWindow(MainWindow parent, int st) {
        super(parent, null);
        this.parent = parent;
        this.addWindowListener();
        entry = null;
        launchType = st;

        // タイトル設定 - 画像選択か電話帳選択か
        if (st == 14) {
            setTitle(Resource.getString("DISP_LOCATION_IMAGE"));
        } else if (st == 15) {
            setTitle(Resource.getString("DISP_LOCATION_PHONEBOOK"));
        } else {
            setTitle(Resource.getString("DISP_LOCATION_INFO"));
        }
        // パーツ作成
        JLabel idLabel = new JLabel(Resource.getString("LOCATION_IMAGE_ID") + " : ");
        confirmButton = new JButton(Resource.getString("CONFIRM"));
        cancelButton = new JButton(Resource.getString("CANCEL"));
        entryIdField = new JTextField(4);
        entryIdField.setDocument(new HalfNumberDocument(3));
        entryIdField.setHorizontalAlignment(SwingConstants.RIGHT);

        // パーツ配置
        Container c = getContentPane();
        c.setLayout(new FlowLayout());
        JPanel topPanel = new JPanel();
        JPanel centerPanel = new JPanel();
        JPanel centerLeftPanel = new JPanel();
        JPanel centerRightPanel = new JPanel();
        JPanel bottomPanel = new JPanel();
        JPanel fieldPanel = new JPanel();

        topPanel.setLayout(new BorderLayout());
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        centerLeftPanel.setLayout(new GridLayout(1, 1));
        centerRightPanel.setLayout(new GridLayout(1, 1));
        fieldPanel.add(entryIdField);
        centerLeftPanel.add(getFlowPanel(idLabel, FlowLayout.RIGHT));
        centerRightPanel.add(getFlowPanel(entryIdField, FlowLayout.LEFT));

        bottomPanel.add(confirmButton);
        bottomPanel.add(cancelButton);

        centerPanel.add(centerLeftPanel);
        centerPanel.add(centerRightPanel);
        topPanel.add(BorderLayout.NORTH, centerPanel);
        topPanel.add(BorderLayout.SOUTH, bottomPanel);

        c.add(topPanel);

        // 実行ボタン
        confirmButton.setActionCommand("confirm");
        cancelButton.setActionCommand("cancel");

        ActionDispatcher ad = new ActionDispatcher(this);
        confirmButton.addActionListener(ad);
        cancelButton.addActionListener(ad);

        // pack runs last so the window is sized to the components added above.
        setResizable(false);
        pack();
    }
    
    // 設定 処理
    void confirm() {
        // le is filled either by load or by the setters in the phone-book branch; phe is replaced
        // by the search result before it is read.
        LocationEntry le = new LocationEntry();
        PhoneBookEntry phe = new PhoneBookEntry();
        String entryIdStr = entryIdField.getText();
        // A null or all-blank field skips straight to the warning in the final else branch.
        if (entryIdStr != null && entryIdStr.trim().length() != 0) {
            // ID が数値になるかチェック
            int id;
            try {
                // The untrimmed text is parsed, so text with surrounding spaces passes the blank
                // check but fails here.
                id = Integer.parseInt(entryIdStr);
            } catch (Exception e) {
                parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")),
                                  this,
                                  JOptionPane.WARNING_MESSAGE);
                return;
            }

            // ID により フォーマットされたパスを作成
            String locationPath;
            // The path uses the text exactly as typed, so an ID of "05" looks for 05.loc and not
            // 5.loc.
            if (launchType == 13) {
                StringBuffer sb = new StringBuffer();
                sb.append(locationDir.getPath())
                    .append(File.separator)
                    .append(entryIdStr)
                    .append(".loc");
                locationPath = sb.toString();
                try {
                    // A false result from load, a missing file and a read error all end the same
                    // way: a warning is shown and nothing is passed to the parent.
                    if (le.load(locationPath) != true) {
                        // ファイルチェック エラー
                        parent.showDialog(Resource.getString("SET_LOCATION_ENTRY_ERR"),
                                          this,
                                          JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } catch (FileNotFoundException fnf) {
                    System.err.println(Resource.format("NOT_FOUND_ERR",locationPath));
                    parent.showDialog(Resource.getString("SET_LOCATION_ENTRY_ERR"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                    return;
                } catch (IOException ioe) {
                    System.err.println(Resource.format("READ_ERR",locationPath));
                    parent.showDialog(Resource.getString("SET_LOCATION_ENTRY_ERR"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } else if (launchType == 14) {
                // Same steps as the .loc branch, but the file has the .lmg extension and the
                // warning text is the image-specific one.
                StringBuffer sb = new StringBuffer();
                sb.append(locationDir.getPath())
                    .append(File.separator)
                    .append(entryIdStr)
                    .append(".lmg");
                locationPath = sb.toString();
                try {
                    if (le.load(locationPath) != true) {
                        // ファイルチェック エラー
                        parent.showDialog(Resource.getString("SET_LOCATION_IMAGEENTRY_ERR"),
                                          this,
                                          JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } catch (FileNotFoundException fnf) {
                    System.err.println(Resource.format("NOT_FOUND_ERR",locationPath));
                    parent.showDialog(Resource.getString("SET_LOCATION_IMAGEENTRY_ERR"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                    return;
                } catch (IOException ioe) {
                    System.err.println(Resource.format("READ_ERR",locationPath));
                    parent.showDialog(Resource.getString("SET_LOCATION_IMAGEENTRY_ERR"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } else {
                // 電話帳情報を取得
                phe = getPhonebookEntry(entryIdStr);
                if (phe != null) {
                    // LocationEntry に情報を移す
                    // 付属情報
                    TimeZone timeZone = TimeZone.getTimeZone("GMT");
                    GregorianCalendar currentCal = new GregorianCalendar();
                    currentCal.setTimeZone(timeZone);

                    // A matching entry with an empty timestamp is still rejected with the
                    // phone-book warning, so no partial entry is produced.
                    if (phe.getTimeStamp().length() != 0) {
                        // 電話帳からデータ取得
                        long timestamp = Long.parseLong(phe.getTimeStamp());
                        currentCal.setTime(new Date(timestamp));
                        le.setTimeStampYearPart(Integer.toString(currentCal.get(Calendar.YEAR)));
                        // Calendar.MONTH counts from 0, so one is added; January becomes "1"
                        // before fillZero is called with width 2.
                        le.setTimeStampMonthPart(le.fillZero(Integer.toString(currentCal.get(Calendar.MONTH) + 1), 2));
                        le.setTimeStampDayPart(le.fillZero(Integer.toString(currentCal.get(Calendar.DATE)), 2));
                        le.setTimeStampHourPart(le.fillZero(Integer.toString(currentCal.get(Calendar.HOUR_OF_DAY)), 2));
                        le.setTimeStampMinutePart(le.fillZero(Integer.toString(currentCal.get(Calendar.MINUTE)), 2));
                        le.setTimeStampSecondPart(le.fillZero(Integer.toString(currentCal.get(Calendar.SECOND)), 2));
                        le.setTimeStampMilliSecondPart(le.fillZero(Integer.toString(currentCal.get(Calendar.MILLISECOND)), 3));

                        String infoLevel = "";
                        int accuracy;
                        if (phe.getAccuracy().length() != 0) {
                            // For example, "299" maps to level "2" below, while "300" or "50"
                            // falls to "UNKNOWN" because only exact matches count.
                            accuracy = Integer.parseInt(phe.getAccuracy());
                        } else {
                            accuracy = 0;
                        }
                        switch (accuracy) {
                        case ACCURACY_COARSE:
                            infoLevel = "1";
                            break;
                        case ACCURACY_NORMAL:
                            infoLevel = "2";
                            break;
                        case ACCURACY_FINE:
                            infoLevel = "3";
                            break;
                        default:
                            infoLevel = "UNKNOWN";    
                        }
                        le.setInfoLevel(infoLevel);
                        // The second argument is 0 for latitude and 1 for longitude.
                        le.parseDmsString(phe.getLatitude(), 0);
                        le.parseDmsString(phe.getLongitude(), 1);
                        le.setAltitude(phe.getAltitude());
                        le.setDatum(phe.getDatum());
                    } else {
                        // 入力エラー
                        parent.showDialog(Resource.getString("SET_LOCATION_PHONEENTRY_ERR"),
                                          this,
                                          JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } else {
                    // ID に対応する電話帳エントリが見つからない
                    parent.showDialog(Resource.getString("SET_LOCATION_PHONEENTRY_ERR"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            // 作成した LocationEntry を親ウィンドウへ渡す
            parent.lce(le, launchType, Integer.parseInt(entryIdStr));
            // ウィンドウを閉じる
            dispose();
        } else {
            // 入力エラー
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")),
                              this,
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
    }

    // cancel 処理
    void cancel() {
        // Closing is delegated to the parent window rather than done by calling dispose here.
        parent.closeWindow(this);
    }

    // ID にマッチする電話帳情報 を取得
    private PhoneBookEntry getPhonebookEntry(String entryIdStr) {
        // Scans the phone-book files in listing order and returns the first entry whose memory
        // number equals the text as a string, so "7" does not match "07". Returns null when
        // nothing matches.
        String[] pbFiles = phoneBookDir.list(new PhoneBookFilter());
        String[] pbMemoryNos = new String[pbFiles.length];

        for (int i = 0; i < pbFiles.length; i++) {
            // The shared field is overwritten on every pass, so after a match it names the matched
            // file, and after a full miss it names the last file listed.
            phoneBookPath = new StringBuffer().append(phoneBookDir.getPath())
                .append(File.separator)
                .append(pbFiles[i]).toString();
            // A file is read only if its name has an int before the first underscore; otherwise it
            // is skipped.
            int uscPos = pbFiles[i].indexOf('_');
            int idx;
            try {
                idx = Integer.parseInt(pbFiles[i].substring(0, uscPos));
            } catch (NumberFormatException nfe) {
                continue;
            } catch (StringIndexOutOfBoundsException sioe) {
                continue;
            }

            PhoneBookEntry phoneBookEntry;
            try {
                phoneBookEntry = new PhoneBookEntry();
                // The return value of load is not checked; the memory number is compared either
                // way.
                phoneBookEntry.load(phoneBookPath);
                String currentEntryId = phoneBookEntry.getMemoryNo();
                // ID を検索
                if (currentEntryId.equals(entryIdStr)) {
                    return phoneBookEntry;
                }
            } catch (FileNotFoundException fnf) {
                System.err.println(Resource.format("NOT_FOUND_ERR",phoneBookPath));
            } catch (IOException ioe) {
                System.err.println(Resource.format("READ_ERR",phoneBookPath));
            }
        }
        return null;
    }

    /**
     * Wraps one component in its own FlowLayout panel, so the label can sit right-aligned and the
     * field left-aligned in the two side-by-side grid cells.
     */
    private JPanel getFlowPanel(JComponent p, int align) {
        JPanel fP = new JPanel();
        fP.setLayout(new FlowLayout(align));
        fP.add(p);
        return fP;
    }

    /**
     * Accepts only names ending in ".tel", and only when listing phoneBookDir itself.
     */
    class PhoneBookFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            if (dir.equals(phoneBookDir)) {
                // endsWith is case-sensitive, so a name ending in ".TEL" is not listed.
                return name.endsWith(".tel");
            }
            return false;
        }
    }
}
