/*
 * Shows the pedometer summary records in a table and lets the user add, edit or delete them,
 * keeping a summary file under the pedometer library directory in step with listSRecord. readCsv
 * fills listSRecord from that file, and createPedometerTable adds one row per record in list
 * order, so a selected row index is also the list index. Each change goes through a
 * PedometerListWindow dialog or a confirmation, then writeCsvAndUpdateTable rewrites the file and
 * rebuilds the table, which reads the file again. Changes are refused while JAMManager reports any
 * state other than 4, and readError links the two file methods so that a failed read blocks later
 * writes.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicTableCellRenderer;
import com.ixvano.dojaemu.ktoolbar.swing.InvalidEditTableModel;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

class PedometerWindow extends TabPanel {
    /**
     * Name of the summary file inside PEDOM_BASE_DIR; getFilePath joins the two, and writeCsv adds
     * a .tmp suffix for its temporary copy.
     */
    private static final String SUMMARY_DAT = "summary.dat";
    /**
     * DataTable.
     */
    private JTable pedometerTable;
    /**
     * JScrollPane.
     */
    private JScrollPane scrollpane;
    /**
     * CsvRecord.
     */
    private List<PedometerSummaryCsvRecord> listSRecord = new ArrayList<>();
    /**
     * Error from the last read of the summary file, or null.
     */
    private IOException readError;
    /**
     * JButton(add).
     */
    private JButton addButton;
    /**
     * JButton(edit).
     */
    private JButton editButton;
    /**
     * JButton(delete).
     */
    private JButton deleteButton;

    /**
     * Both the maximum and the preferred width of the first (date) column, so that column never
     * grows past 100 pixels.
     */
    private static final int ENABLED_WIDTH = 100;

    /**
     * Directory that holds the summary file and also the per-day .dat files that delete removes.
     */
    private static final File PEDOM_BASE_DIR = new File(Const.PATH_LIB_PEDOM);
    private static final String PEDOM_DAT_EXT = ".dat";

    /**
     * Builds the button row and the table; building the table reads the summary file, so
     * constructing this panel creates an empty summary file when none exists yet.
     */
    PedometerWindow(AbstractWindow pWindow) {
        super(pWindow);
        this.setLayout(new BorderLayout());
        JPanel mypanel = new JPanel();
        addButton = new JButton(Resource.getString("ADD"));
        editButton = new JButton(Resource.getString("EDIT"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        deleteButton.setActionCommand("delete");

        // One dispatcher serves all three buttons, each of which carries its own action command.
        ActionDispatcher ap = new ActionDispatcher(this);
        addButton.addActionListener(ap);
        editButton.addActionListener(ap);
        deleteButton.addActionListener(ap);
        mypanel.add(addButton);
        mypanel.add(editButton);
        mypanel.add(deleteButton);

        // Must run after the buttons exist, because createPedometerTable calls
        // changeButtonEnabled, which touches editButton and deleteButton.
        pedometerTable = createPedometerTable();
        scrollpane = new JScrollPane(pedometerTable);

        this.add(BorderLayout.CENTER, scrollpane);
        this.add(BorderLayout.SOUTH, mypanel);
    }

    /**
     * Create pedometerTable.
     * @return JTable
     */
    private JTable createPedometerTable() {
        // Columns names
        String[] columnNames = {Resource.getString("PEDOMETER_LBL_DATE"),
                                Resource.getString("PEDOMETER_LBL_STEPS"),
                                Resource.getString("PEDOMETER_LBL_DISTANCE"),
                                Resource.getString("PEDOMETER_LBL_FAT"),
                                Resource.getString("PEDOMETER_LBL_CALORIE")};
        // Starts with zero rows; rows are then added in listSRecord order, and with no sorter set,
        // row i stays listSRecord.get(i), which edit and delete rely on.
        InvalidEditTableModel inModel = new InvalidEditTableModel(columnNames, 0);
        // Replaces listSRecord with a fresh read of the file before any row is built.
        this.readCsv();
        for (PedometerSummaryCsvRecord rec : listSRecord) {
            Vector<String> rowData = new Vector<>();
            rowData.addElement(PedometerUtil.dateToString(rec.getDate()));
            rowData.addElement(Integer.toString(rec.getNumberOfSteps()));
            rowData.addElement(Integer.toString(rec.getDistance()));
            rowData.addElement(Integer.toString(rec.getAmountOfCombustionFat()));
            rowData.addElement(Integer.toString(rec.getConsumptionCalorie()));
            inModel.addRow(rowData);
        }
        JTable table = new JTable(inModel);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        TableColumn col = table.getColumnModel().getColumn(0);
        col.setMaxWidth(ENABLED_WIDTH);
        col.setPreferredWidth(ENABLED_WIDTH);
        table.setDefaultRenderer(Object.class, new BasicTableCellRenderer(0));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Edit and delete are enabled only when the read produced at least one record.
        changeButtonEnabled();
        // A left-button double click opens the edit dialog for the selected row; a ParseException
        // is only printed.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    try {
                        edit();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        // Pressing Enter in the table opens the same edit dialog.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    try {
                        edit();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return table;
    }

    /**
     * Add function.
     * @throws ParseException e
     */
    void add() throws ParseException {
        // Records may be changed only when JAMManager reports state 4; any other state shows a
        // warning and leaves the list and file untouched.
        if (JAMManager.getState() != 4) {
            parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Null arguments open the dialog without values, unlike edit, which passes the selected
        // row's values.
        PedometerListWindow addWindow = new PedometerListWindow(parent, null, null, null);
        addWindow.setLocation(parent.getShowLocation(addWindow.getWidth(), addWindow.getHeight(), tabwin));
        addWindow.setVisible(true);
        // The new record is appended, so it becomes the last row once the table is rebuilt.
        if (!addWindow.isCanceled()) {
            listSRecord.add(addWindow.getsRecord());
            writeCsvAndUpdateTable();
            changeButtonEnabled();
        }
    }

    /**
     * Edit function.
     * @throws ParseException e
     */
    void edit() throws ParseException {
        if (JAMManager.getState() != 4) {
            parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Acts only when exactly one row is selected; with no selection nothing happens.
        if (pedometerTable.getSelectedRowCount() == 1) {
            int selectedRecord = pedometerTable.getSelectedRow();
            // The date text comes from the table cell, and the same string is passed as the first
            // and third dialog arguments, with the record's interval as the second.
            final String sdateStr = (String) pedometerTable.getValueAt(selectedRecord, 0);
            PedometerSummaryCsvRecord selectRecord = listSRecord.get(selectedRecord);
            final String stepsStr = String.valueOf(selectRecord.getInterval());
            final String dateStr = sdateStr;
            PedometerListWindow editWindow =
                    new PedometerListWindow(parent, sdateStr, stepsStr, dateStr);
            editWindow.setLocation(parent.getShowLocation(editWindow.getWidth(), editWindow.getHeight(), tabwin));
            editWindow.setVisible(true);
            if (!editWindow.isCanceled()) {
                // Removing and then inserting at the old index keeps the edited record in the same
                // row after the rebuild.
                listSRecord.remove(selectRecord);
                listSRecord.add(selectedRecord, editWindow.getsRecord());
                writeCsvAndUpdateTable();
                changeButtonEnabled();
            }
        }
    }

    /**
     * Delete function.
     */
    void delete() {
        if (JAMManager.getState() != 4) {
            parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // With single selection mode the count shown in the confirmation is 1 whenever a row is
        // selected.
        int selectRecord = pedometerTable.getSelectedRow();
        if (pedometerTable.getSelectedRowCount() != 0) {
            JOptionPane selectDelete =
                    new JOptionPane(Resource.format("PEDOMETER_DELETE_WNG",
                            String.valueOf(pedometerTable.getSelectedRowCount())),
                            JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog selectDeleteDialog =
                    selectDelete.createDialog(this, Resource.getString("CONFIRM"));
            selectDeleteDialog.setResizable(false);
            selectDeleteDialog.setVisible(true);
            Object selectDeleteValue = selectDelete.getValue();
            // getValue is an Integer only when a button was pressed; closing the dialog any other
            // way deletes nothing.
            if (selectDeleteValue instanceof Integer) {
                if (((Integer) selectDeleteValue).intValue() == JOptionPane.YES_OPTION) {
                    // The record is kept before removal so its date can still name the day file
                    // after the summary has been rewritten.
                    PedometerSummaryCsvRecord selectRecordObj = listSRecord.get(selectRecord);
                    listSRecord.remove(selectRecord);
                    writeCsvAndUpdateTable();
                    // The day file name is the displayed date with every slash removed, plus .dat.
                    final String datFile = PedometerUtil.dateToString(selectRecordObj.getDate()).replace("/", "")
                                                        .concat(PEDOM_DAT_EXT);
                    // Runs after the summary rewrite; the boolean result of delete is not checked.
                    new File(PEDOM_BASE_DIR.getPath(), datFile).delete();
                }
            }
        }
    }

    /**
     * Cancel function.
     */
    @Override
    void cancel() {
    }

    /**
     * Set function.
     * @return true.
     */
    @Override
    boolean set() {
        return true;
    }

    private static String getFilePath() {
        return PEDOM_BASE_DIR.getPath() + File.separator + SUMMARY_DAT;
    }

    /**
     * csvReader.
     */
    private void readCsv() {
        // Held in locals so the finally block can close them after the loop or after a failure.
        FileReader fyl = null;
        BufferedReader bfr = null;
        PedometerSummaryCsvReader lp = null;
        // Cleared first so an earlier failure stops blocking writeCsv once a read succeeds, and so
        // the FileNotFoundException branch below can write.
        readError = null;
        try {
            fyl = new FileReader(getFilePath());
            bfr = new BufferedReader(fyl);
            lp = new PedometerSummaryCsvReader(bfr);
            // A fresh list is built on every read. If an IOException stops the loop, the records
            // read so far are kept and the error is held so that writeCsv will not overwrite the file.
            listSRecord = new ArrayList<>();
            PedometerSummaryCsvRecord pRecord = null;
            while ((pRecord = lp.readRecord()) != null) {
                listSRecord.add(pRecord);
            }
        } catch (FileNotFoundException e) {
            // No summary file yet: create an empty one.
            listSRecord.clear();
            // readError is already null here, so writeCsv goes through and leaves an empty summary
            // file.
            writeCsv();
        } catch (IOException e) {
            // Until the next successful read, every writeCsv shows this error instead of writing.
            readError = e;
        } finally {
            // If opening failed, some references are still null; the exception this raises is
            // caught below, and any close not yet reached is skipped.
            try {
                lp.close();
                bfr.close();
                fyl.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * csvWriter.
     */
    private void writeCsv() {
        // A failed last read stops the write, so a partly read list never replaces the file.
        if (readError != null) {
            parent.showDialog(readError.toString(), this, JOptionPane.ERROR_MESSAGE);
            return;
        }
        FileWriter fyl = null;
        BufferedWriter bfw = null;
        PedometerSummaryCsvWriter spo = null;
        File tmp = new File(getFilePath() + ".tmp");
        try {
            // The whole list is written to a temporary file that then replaces the summary file. A
            // write failure is reported, and the following rebuild shows the file as it was.
            fyl = new FileWriter(tmp);
            bfw = new BufferedWriter(fyl);
            spo = new PedometerSummaryCsvWriter(bfw);
            for (PedometerSummaryCsvRecord rec : listSRecord) {
                spo.writeRecord(rec);
            }
            // Closed before the move so that all buffered data is in the temporary file before it
            // replaces the summary.
            spo.close();
            // REPLACE_EXISTING lets the finished temporary file take the place of the current
            // summary file.
            Files.move(tmp.toPath(), new File(getFilePath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The partial temporary file is removed and the summary file is left as it was.
            tmp.delete();
            parent.showDialog(e.toString(), this, JOptionPane.ERROR_MESSAGE);
        } finally {
            // On success spo is closed a second time here; any error from these closes is ignored.
            try {
                spo.close();
                bfw.close();
                fyl.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * createTable.
     */
    private void createTable() {
        // Builds the table from a fresh file read and places it in CENTER; updateTable removes the
        // old scroll pane before calling this.
        pedometerTable = createPedometerTable();
        scrollpane = new JScrollPane(pedometerTable);
        this.add(BorderLayout.CENTER, scrollpane);
    }

    /**
     * updateTable.
     */
    private void updateTable() {
        // The panel is hidden while the old scroll pane is removed and the new one is added, then
        // shown again so the new table appears.
        setVisible(false);
        remove(scrollpane);
        scrollpane = null;
        pedometerTable = null;
        createTable();
        setVisible(true);
    }

    /**
     * writeCsvAndUpdateTable.
     */
    private void writeCsvAndUpdateTable() {
        // The file is written first because the rebuild reads it back, so the table shows what was
        // saved, or the old content if the write failed.
        writeCsv();
        updateTable();
    }

    /**
     * changeButtonEnabled.
     */
    private void changeButtonEnabled() {
        // An empty list disables edit and delete, so those actions are offered only when a row can
        // exist.
        if (listSRecord != null && listSRecord.size() > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
}
