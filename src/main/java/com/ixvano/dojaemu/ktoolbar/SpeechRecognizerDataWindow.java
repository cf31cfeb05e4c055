/*
 * A Swing dialog that edits one SpeechRecognizerEntry: its title, the recognition result text, a
 * result status code and the DDP option. The constructor builds the layout, binds every button to
 * one ActionDispatcher through action command strings, and fills the fields from the entry. On
 * load failure it resets the entry with init. Set copies the title, text and status back, then
 * saves the result before the settings, closing only if both succeed. The DDP radio buttons write
 * to the entry at once, so cancel does not undo them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class SpeechRecognizerDataWindow extends AbstractWindow{
  /**
   * Kept so optSet can open the DDP window with the same owner and place it relative to this
   * dialog.
   */
  private MainWindow parent=null;
  private SpeechRecognizerEntry entry=null;

  private JTextField txtTitle;
  private JComboBox combStatus;
  private JTextArea txtResMsg;
  private JScrollPane messageScroll;
  private JButton importButton;
  private JButton deliButton;
  private JButton optSetButton;
  private JRadioButton successDdpSelect,otherDdpSelect;
  private JButton setButton;
  private JButton cancelButton;

  /**
   * Each row pairs the status code stored in the entry with the label shown in the combo box.
   * Items are added in row order, so a combo index is also a row index; set relies on this to map
   * the selection back to a code.
   */
  private static final String[][] screenDirectionItems = {
    {"0",   "SUCCESS"},
    {"100", "WARNING"},
    {"101", "WARNING_NOISE"},
    {"102", "WARNING_LITTLE_VOICE"},
    {"103", "WARNING_BIG_VOICE"},
    {"104", "WARNING_FAST_SPEAKING"},
    {"105", "WARNING_SLOW_SPEAKING"},
    {"200", "ERROR"},
    {"201", "ERROR_NOSOUND"},
    {"202", "ERROR_NOISE"},
    {"203", "ERROR_LITTLE_VOICE"},
    {"204", "ERROR_BIG_VOICE"},
    {"205", "ERROR_FAST_SPEAKING"},
    {"206", "ERROR_SLOW_SPEAKING"},
    {"280", "ERROR_TIMEOUT"},
    {"281", "ERROR_NORESULT"},
  };

  SpeechRecognizerDataWindow(MainWindow parent, SpeechRecognizerEntry e, boolean flag) {
    super(parent,Resource.getString("EDIR_S_R_DET"));
    this.parent=parent;
    addWindowListener();
    entry=e;

    JPanel p1 = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel recogButtonPanel = new JPanel();
    JPanel resultPanel = new JPanel();
    JPanel statusPanel = new JPanel();
    JPanel ddpOptionPanel = new JPanel();
    JPanel ddpPanel = new JPanel();

    JLabel labelTitle = new JLabel(Resource.getString("SR_TITLE"));
    JLabel labelStatus = new JLabel(Resource.getString("SR_STATUS"));
    JLabel labelRes = new JLabel(Resource.getString("SR_RES"));

    combStatus = new JComboBox();
    combStatus.setUI(new CustomWindowsComboBoxUI());

    txtTitle = new JTextField(20);
    txtResMsg = new JTextArea(5, 80);
    txtResMsg.setFont(new Font("Monospaced", txtResMsg.getFont().getStyle(), 12));

    txtTitle.setHorizontalAlignment(JTextField.LEFT);

    messageScroll = new JScrollPane();
    messageScroll.getViewport().add(txtResMsg);

    importButton = new JButton(Resource.getString("COMMON_IMPORT"));
    deliButton = new JButton(Resource.getString("CLEAR"));
    setButton = new JButton(Resource.getString("SET"));
    cancelButton = new JButton(Resource.getString("CANCEL"));
    optSetButton = new JButton(Resource.getString("SET_UP"));

    Container pane = getContentPane();
    pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

    resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));
    resultPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_RES_PANEL")));

    ddpPanel.setLayout(new BoxLayout(ddpPanel, BoxLayout.Y_AXIS));
    ddpPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDP_PANEL")));
    
    JPanel dummy1 = new JPanel();
    dummy1.setLayout(new FlowLayout());
    JPanel dummy2 = new JPanel();
    dummy2.setLayout(new FlowLayout());

    p1.add(labelTitle);
    p1.add(getFlowPanel(txtTitle, FlowLayout.LEFT));
    pane.add(p1);

    recogButtonPanel.add(importButton);
    recogButtonPanel.add(deliButton);

    statusPanel.add(labelStatus);
    statusPanel.add(combStatus);
    resultPanel.add(statusPanel);

    successDdpSelect = new JRadioButton();
    otherDdpSelect = new JRadioButton();
    ButtonGroup sendDDPGroup = new ButtonGroup();
    sendDDPGroup.add(successDdpSelect);
    sendDDPGroup.add(otherDdpSelect);

    successDdpSelect.setText(Resource.getString("SR_DDP_OPT_OK"));
    otherDdpSelect.setText(Resource.getString("SR_DDP_OPT_OTHER"));
    ddpOptionPanel.add(successDdpSelect);
    ddpOptionPanel.add(otherDdpSelect);
    ddpOptionPanel.add(optSetButton);

    resultPanel.add(getFlowPanel(labelRes, FlowLayout.LEFT));
    resultPanel.add(messageScroll);
    resultPanel.add(recogButtonPanel);

    ddpPanel.add(ddpOptionPanel);

    buttonPanel.add(setButton);
    buttonPanel.add(cancelButton);
    ddpPanel.add(buttonPanel);
    pane.add(resultPanel);
    pane.add(ddpPanel);
    // A Swing component has only one parent, so this add moves buttonPanel out of ddpPanel. Set
    // and Cancel therefore end up below the DDP panel.
    pane.add(buttonPanel);

    // Each command string is the name of one of this class's handler methods, such as recogDel or
    // optSet.
    deliButton.setActionCommand("recogDel");
    importButton.setActionCommand("recogImp");
    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");
    optSetButton.setActionCommand("optSet");
    successDdpSelect.setActionCommand("successDdpSelect");
    otherDdpSelect.setActionCommand("otherDdpSelect");

    ActionDispatcher d = new ActionDispatcher(this);
    deliButton.addActionListener(d);
    importButton.addActionListener(d);
    setButton.addActionListener(d);
    cancelButton.addActionListener(d);
    optSetButton.addActionListener(d);
    successDdpSelect.addActionListener(d);
    otherDdpSelect.addActionListener(d);
    
    // Any failure while loading resets the entry with init, so the getters below still have values
    // to show.
    try {
      entry.loadRecogRes();
    } catch (Exception ex) {
      entry.init();
    }
    txtTitle.setText(entry.getSettingTitle());
    txtResMsg.setText(entry.getRecogRes());
    txtResMsg.setCaretPosition(0);

    // If no row's code equals the stored status, nothing is selected explicitly. The combo then
    // keeps its first item, SUCCESS, and a later set stores "0".
    for(int i=0;i<screenDirectionItems.length;i++){
      combStatus.addItem(screenDirectionItems[i][1]);
      if(screenDirectionItems[i][0].equals(entry.getSettingResultStatus())){
        combStatus.setSelectedIndex(i);
      }
    }

    // Only "1" selects the other-DDP option and enables its setup button. Any other value falls
    // back to the success option.
    if(entry.getSettingDDP().equals("1")){
      otherDdpSelect.setSelected(true);
      optSetButton.setEnabled(true);
    }else{
      successDdpSelect.setSelected(true);
      optSetButton.setEnabled(false);
    }

    pack();
    setResizable(false);
  }

  void recogDel(){
    txtResMsg.setText("");
  }

  /**
   * Picks a single file and replaces the whole result text with its contents. If the dialog is
   * cancelled, the text is left unchanged.
   */
  void recogImp(){
    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setMultiSelectionEnabled(false);
    fc.setFileFilter(null);
    int returnValue = fc.showOpenDialog(this);
    if (returnValue == JFileChooser.APPROVE_OPTION) {
      String capsuleText=readRecogImpFile(fc.getSelectedFile().getAbsolutePath());
      txtResMsg.setText(capsuleText);
    }
  }

  /**
   * Joins the lines with the platform separator and adds none after the last line, so a file
   * holding "a", "b" and a final newline yields "a" + separator + "b". A missing path or a
   * directory gives "". A read error logs a message and returns whatever was read before it.
   */
  String readRecogImpFile(String fname){
    File file = new File(fname);
    StringBuffer sb = new StringBuffer();
    BufferedReader in = null;
    String line;
    int i=0;

    if (file.exists() && file.isFile()) {
        try {
            in = new BufferedReader ( new FileReader(file) );
            while ((line = in.readLine()) != null) {
                if (i++ != 0) {
                    sb.append(System.getProperty("line.separator"));
                }
                sb.append(line);
            }
        }catch (Exception e){
            System.err.println(Resource.format("READ_ERR",file.getPath()));
        }finally{
            try{
                if (in != null) {in.close();}
            }catch(Exception e){}
        }
    }
    return sb.toString();
  }

  /**
   * An empty title shows a warning and keeps the dialog open. Fields are copied before saving, so
   * if a save fails the entry still holds the edits in memory.
   */
  void set(){
    if (txtTitle.getText().equals("")){
      JOptionPane.showMessageDialog(this, Resource.getString("SR_DET_WNG_CHECK_TITLE"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    try{
      entry.setSettingTitle(txtTitle.getText());
      entry.setRecogRes(txtResMsg.getText());
      entry.setSettingResultStatus(screenDirectionItems[combStatus.getSelectedIndex()][0]);
      entry.saveRecogRes();
      entry.saveSetting();
    }catch(IOException e){
      System.err.println(Resource.format("WRITE_ERR",""));
      return;
    }catch(Exception e){
      return;
    }
    setVisible(false);
    dispose();
  }

  /**
   * Opens the detailed DDP editor on the same entry. Any exception while creating or showing it is
   * swallowed, so nothing opens.
   */
  void optSet(){
    try {
      SpeechRecognizerDDPWindow srdw=new SpeechRecognizerDDPWindow(parent, entry, false);
      srdw.setLocation(parent.getShowLocation(srdw.getWidth(), srdw.getHeight(), this));
      srdw.setVisible(true);
    } catch (Exception e) {
      return;
    }
  }

  /**
   * Choosing the success option overwrites every DDP response setting with fixed values: "200" for
   * each result and "1" for the send time. Any earlier custom values are lost, even if the dialog
   * is later cancelled.
   */
  void successDdpSelect(){
    entry.setSettingDDP("0");
    entry.setSettingNegoRes("200");
    entry.setSettingSendRes("200");
    entry.setSettingSendTime("1");
    entry.setSettingResultRes("200");
    entry.setSettingCancelRes("200");
    entry.setSettingEndRes("200");
    optSetButton.setEnabled(false);
  }

  /**
   * Leaves the existing DDP response values untouched and only enables their setup button.
   */
  void otherDdpSelect(){
    entry.setSettingDDP("1");
    optSetButton.setEnabled(true);
  }

  /**
   * Wraps a component in its own FlowLayout panel so it keeps its preferred size and the given
   * alignment inside a BoxLayout column.
   */
  private JPanel getFlowPanel(JComponent comp, int align){
    JPanel ret = new JPanel();
    ret.setLayout(new FlowLayout(align));
    ret.add(comp);
    return ret;
  }

  /**
   * Closes without saving. The title, text and status edits are dropped, but DDP choices already
   * written to the entry stay.
   */
  void cancel(){
    setVisible(false);
    dispose();
  }
}
