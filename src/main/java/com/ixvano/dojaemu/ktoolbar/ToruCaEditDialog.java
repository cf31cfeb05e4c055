/*
 * Edits a single ToruCaEntity in a Swing dialog, writes the changes back into that same object and
 * saves it to a file. Construction first builds every component through lazy getters that store
 * each one in a field. It then copies the entity's values into those fields, so the data methods
 * depend on the build step having run. The type and genre combo boxes send action commands through
 * a shared ActionDispatcher; the command names match selectType and selectCategoryGenre, which
 * toggle editability and rebuild the dependent code list. Set copies all inputs into the entity,
 * shows a warning and stays open when the entity reports a negative byte budget, and otherwise
 * saves and closes; Cancel closes without touching the entity.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ColorUIResource;

public class ToruCaEditDialog extends AbstractWindow {

  /**
   * Every component field starts null and is filled by its getter on the first call, so each
   * getter builds its component at most once and later calls return the same instance.
   */
  private JPanel jContentPane = null;
  private JPanel inputPanel = null;
  private JPanel versionPanel = null;
  private JPanel buttonPanel = null;

  private JLabel typeLabel = null;
  private JLabel categoryGenreLabel = null;
  private JLabel categoryCodeLabel = null;
  private JLabel versionLabel = null;
  private JLabel ipIDLabel = null;
  private JLabel sortIDLabel = null;
  private JLabel redistributionIDLabel = null;
  private JLabel colorIDLabel = null;
  private JLabel expirationDateLabel = null;
  private JLabel urlLabel = null;
  private JLabel data1Label = null;
  private JLabel data2Label = null;
  private JLabel data3Label = null;
  private JLabel bodyLabel = null;

  private JComboBox typeComboBox = null;
  private JComboBox categoryGenreComboBox = null;
  private JComboBox categoryCodeComboBox = null;

  private JTextField version1TextField = null;
  private JTextField version2TextField = null;
  private JTextField ipIDTextField = null;
  private JTextField sortIDTextField = null;
  private JTextField redistributionIDTextField = null;
  private JTextField colorIDTextField = null;
  private JTextField expirationDateTextField = null;
  private JTextField urlTextField = null;
  private JTextField data1TextField = null;
  private JScrollPane data2ScrollPane = null;
  private JTextArea  data2TextArea = null;
  private JTextField data3TextField = null;
  private JScrollPane bodyScrollPane = null;
  private JTextArea  bodyTextArea = null;

  private JButton setButton = null;
  private JButton cancelButton = null;

  /**
   * Entity supplied by the caller and edited in place; nothing is written into it until set()
   * runs.
   */
  private ToruCaEntity targetEntity = null;

  /**
   * One dispatcher shared by the type and genre combo boxes, which are told apart by each box's
   * action command.
   */
  private ActionDispatcher actionListener;
  
  /**
   * The build step must come before loading data, because setToruCaData reads component fields
   * that stay null until initialize has created them.
   */
  public ToruCaEditDialog(MainWindow parent, ToruCaEntity entity, String title){
    super(parent, title);
    targetEntity = entity;
    initialize();
    setToruCaData();
  }
  
  private void initialize() {
    // Created before the content pane because getTypeComboBox and getCategoryGenreComboBox
    // register this listener while they build their boxes; creating it later would leave both
    // boxes without it.
    actionListener = new ActionDispatcher(this);
    this.setContentPane(getJContentPane());
    // Sizes the window to the preferred sizes of the laid-out components, including the sizes
    // fixed on the two scroll panes and on the code combo box.
    pack();
  }

  private void setToruCaData() {

    // The stored type is used directly as a list index, so it must lie within TYPE_ITEMS; index 0
    // is the type that locks the expiration date and the body.
    typeComboBox.setSelectedIndex(targetEntity.getType());
    // Called directly so the lock state matches the loaded type without relying on the combo box
    // raising its own action event.
    updateEditable();

    String category = targetEntity.getCategory();
    int genreIndex = 0;
    int codeIndex = 0;
    // Searches every genre row for the stored category string. The break leaves only the inner
    // loop, so if the same string appears in two genres the later genre wins, and a string found
    // nowhere falls back to genre 0, code 0. For example, a match at CATEGORY_CODE_ITEMS[2][3]
    // yields genreIndex 2 and codeIndex 3.
    for(int g = 0; g < ToruCaEntity.CATEGORY_CODE_ITEMS.length; g++){
      for(int c = 0; c < ToruCaEntity.CATEGORY_CODE_ITEMS[g].length; c++){
        if(category.equals(ToruCaEntity.CATEGORY_CODE_ITEMS[g][c])){
          genreIndex = g;
          codeIndex = c;
          break;
        }
      }
    }

    // The genre must be set and the code list refilled before the code is selected, because
    // codeIndex indexes the chosen genre's row; selecting the code first would index genre 0's
    // items. This order also means any reset to code 0 from the genre's action handler happens
    // before the stored code is applied.
    categoryGenreComboBox.setSelectedIndex(genreIndex);
    updateCodeItems();
    categoryCodeComboBox.setSelectedIndex(codeIndex);

    // getVersion is read as at least two strings, major then minor, matching the two fields joined
    // by a dot.
    String[] version = targetEntity.getVersion();
    version1TextField.setText(version[0]);
    // Each field's caret is moved back to 0 after setText, so a value longer than the visible
    // columns shows its beginning rather than its end.
    version1TextField.setCaretPosition(0);
    version2TextField.setText(version[1]);
    version2TextField.setCaretPosition(0);
    ipIDTextField.setText(targetEntity.getIPID());
    ipIDTextField.setCaretPosition(0);
    sortIDTextField.setText(targetEntity.getSortID());
    sortIDTextField.setCaretPosition(0);
    redistributionIDTextField.setText(targetEntity.getRedistributionID());
    redistributionIDTextField.setCaretPosition(0);
    colorIDTextField.setText(targetEntity.getColorID());
    colorIDTextField.setCaretPosition(0);
    expirationDateTextField.setText(targetEntity.getExpirationDate());
    expirationDateTextField.setCaretPosition(0);
    urlTextField.setText(targetEntity.getURL());
    urlTextField.setCaretPosition(0);
    data1TextField.setText(targetEntity.getData1());
    data1TextField.setCaretPosition(0);
    data2TextArea.setText(targetEntity.getData2());
    data2TextArea.setCaretPosition(0);
    data3TextField.setText(targetEntity.getData3());
    data3TextField.setCaretPosition(0);
    bodyTextArea.setText(targetEntity.getBody());
    bodyTextArea.setCaretPosition(0);
  }

  /**
   * Puts the form in the center of a BorderLayout and the Set/Cancel buttons along its bottom.
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
      jContentPane.add(getInputPanel(), BorderLayout.CENTER);
      jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
    }
    return jContentPane;
  }

  /**
   * Lays out a two-column grid inside a titled border: labels in column 0 on rows 0 to 13, and the
   * matching inputs in column 1 on the same rows.
   */
  private JPanel getInputPanel() {

    if (inputPanel == null) {

      // The type label and its combo box are added with constraints that leave gridx and gridy at
      // RELATIVE, so GridBagLayout places them by the order in which they are added rather than by
      // an explicit row and column.
      typeLabel = new JLabel();
      typeLabel.setText(Resource.getString("TORUCA_TYPE"));

      categoryGenreLabel = new JLabel();
      categoryGenreLabel.setText(Resource.getString("TORUCA_CAT_GENRE"));
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;

      categoryCodeLabel = new JLabel();
      categoryCodeLabel.setText(Resource.getString("TORUCA_CAT_CODE"));
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;

      versionLabel = new JLabel();
      versionLabel.setText(Resource.getString("TORUCA_VERSION"));
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;

      ipIDLabel = new JLabel();
      ipIDLabel.setText(Resource.getString("TORUCA_IPID"));
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 4;

      sortIDLabel = new JLabel();
      sortIDLabel.setText(Resource.getString("TORUCA_SORTID"));
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 5;

      redistributionIDLabel = new JLabel();
      redistributionIDLabel.setText(Resource.getString("TORUCA_DIST"));
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 6;

      colorIDLabel = new JLabel();
      colorIDLabel.setText(Resource.getString("TORUCA_COLORID"));
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 7;

      expirationDateLabel = new JLabel();
      expirationDateLabel.setText(Resource.getString("TORUCA_EXPIRES"));
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 8;

      urlLabel = new JLabel();
      urlLabel.setText(Resource.getString("TORUCA_URL"));
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 9;

      data1Label = new JLabel();
      data1Label.setText(Resource.getString("TORUCA_DATA1"));
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 10;

      data2Label = new JLabel();
      data2Label.setText(Resource.getString("TORUCA_DATA2"));
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 11;

      data3Label = new JLabel();
      data3Label.setText(Resource.getString("TORUCA_DATA3"));
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 12;

      bodyLabel = new JLabel();
      bodyLabel.setText(Resource.getString("TORUCA_BODY"));
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 13;

      // The input constraints use anchor WEST with fill NONE for short fixed-width inputs, and
      // HORIZONTAL or BOTH for the wide text inputs so they stretch with the dialog.
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.fill = GridBagConstraints.NONE;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.gridwidth = 1;
      gridBagConstraints14.weightx = 1.0D;

      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.fill = GridBagConstraints.NONE;
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.gridy = 1;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(1, 0, 0, 0);
      gridBagConstraints15.weightx = 1.0D;

      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.fill = GridBagConstraints.NONE;
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.gridy = 2;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(1, 0, 0, 0);
      gridBagConstraints16.weightx = 1.0D;

      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints17.gridx = 1;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      // The few nonzero top insets (1, 2 or 4 pixels) add small gaps above particular rows.
      gridBagConstraints17.insets = new Insets(4, 0, 0, 0);
      gridBagConstraints17.weightx = 1.0D;

      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.NONE;
      gridBagConstraints18.gridx = 1;
      gridBagConstraints18.gridy = 4;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints18.weightx = 1.0D;

      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.fill = GridBagConstraints.NONE;
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.gridy = 5;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints19.weightx = 1.0D;

      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      gridBagConstraints20.gridx = 1;
      gridBagConstraints20.gridy = 6;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints20.weightx = 1.0D;

      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.fill = GridBagConstraints.NONE;
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 7;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints21.weightx = 1.0D;

      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.fill = GridBagConstraints.NONE;
      gridBagConstraints22.gridx = 1;
      gridBagConstraints22.gridy = 8;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints22.weightx = 1.0D;

      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints23.gridx = 1;
      gridBagConstraints23.gridy = 9;
      gridBagConstraints23.insets = new Insets(4, 0, 0, 0);
      gridBagConstraints23.weightx = 1.0D;

      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.gridx = 1;
      gridBagConstraints24.gridy = 10;
      gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints24.weightx = 1.0D;

      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.fill = GridBagConstraints.BOTH;
      gridBagConstraints25.gridx = 1;
      gridBagConstraints25.gridy = 11;
      gridBagConstraints25.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints25.weightx = 1.0D;
      // Only the data2 and body rows carry weighty 1.0. When the dialog grows, the extra height is
      // split between these two text areas, and the other rows keep their preferred height.
      gridBagConstraints25.weighty = 1.0D;

      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints26.gridx = 1;
      gridBagConstraints26.gridy = 12;
      gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints26.weightx = 1.0D;

      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.fill = GridBagConstraints.BOTH;
      gridBagConstraints27.weighty = 1.0D;
      gridBagConstraints27.gridx = 1;
      gridBagConstraints27.gridy = 13;
      gridBagConstraints27.insets = new Insets(2, 0, 0, 0);
      gridBagConstraints27.weightx = 1.0D;

      inputPanel = new JPanel();
      inputPanel.setLayout(new GridBagLayout());
      inputPanel.setBorder(BorderFactory.createTitledBorder(null, Resource.getString("TORUCA_DETAIL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS UI Gothic", Font.PLAIN, 12), Color.black));
      inputPanel.add(typeLabel, new GridBagConstraints());
      inputPanel.add(categoryGenreLabel, gridBagConstraints1);
      inputPanel.add(categoryCodeLabel, gridBagConstraints2);
      inputPanel.add(versionLabel, gridBagConstraints3);
      inputPanel.add(ipIDLabel, gridBagConstraints4);
      inputPanel.add(sortIDLabel, gridBagConstraints5);
      inputPanel.add(redistributionIDLabel, gridBagConstraints6);
      inputPanel.add(colorIDLabel, gridBagConstraints7);
      inputPanel.add(expirationDateLabel, gridBagConstraints8);
      inputPanel.add(urlLabel, gridBagConstraints9);
      inputPanel.add(data1Label, gridBagConstraints10);
      inputPanel.add(data2Label, gridBagConstraints11);
      inputPanel.add(data3Label, gridBagConstraints12);
      inputPanel.add(bodyLabel, gridBagConstraints13);
      inputPanel.add(getTypeComboBox(), gridBagConstraints14);
      inputPanel.add(getCategoryGenreComboBox(), gridBagConstraints15);
      inputPanel.add(getCategoryCodeComboBox(), gridBagConstraints16);
      inputPanel.add(getVersionPanel(), gridBagConstraints17);
      inputPanel.add(getIPIDTextField(), gridBagConstraints18);
      inputPanel.add(getSortIDTextField(), gridBagConstraints19);
      inputPanel.add(getRedistributionIDTextField(), gridBagConstraints20);
      inputPanel.add(getColorIDTextField(), gridBagConstraints21);
      inputPanel.add(getExpirationDateTextField(), gridBagConstraints22);
      inputPanel.add(getUrlTextField(), gridBagConstraints23);
      inputPanel.add(getData1TextField(), gridBagConstraints24);
      inputPanel.add(getData2ScrollPane(), gridBagConstraints25);
      inputPanel.add(getData3TextField(), gridBagConstraints26);
      inputPanel.add(getBodyScrollPane(), gridBagConstraints27);

    }
    return inputPanel;
  }

  /**
   * The buttons go into a JPanel with its default FlowLayout, so they sit side by side and
   * centered.
   */
  private JPanel getButtonPanel() {

    if (buttonPanel == null) {

      buttonPanel = new JPanel();
      buttonPanel.add(getSetButton(), null);
      buttonPanel.add(getCancelButton(), null);
    }
    return buttonPanel;
  }

  private JComboBox getTypeComboBox() {

    if(typeComboBox == null) {
      typeComboBox = new JComboBox(ToruCaEntity.TYPE_ITEMS);
      // This action command, and the genre box's "selectCategoryGenre", match the names of the
      // public methods selectType and selectCategoryGenre below.
      typeComboBox.setActionCommand("selectType");
      typeComboBox.addActionListener(actionListener);
    }

    return typeComboBox;
  }

  private JComboBox getCategoryGenreComboBox() {

    if(categoryGenreComboBox == null) {
      categoryGenreComboBox = new JComboBox(ToruCaEntity.CATEGORY_GENRE_ITEMS);
      categoryGenreComboBox.setActionCommand("selectCategoryGenre");
      categoryGenreComboBox.addActionListener(actionListener);
    }

    return categoryGenreComboBox;
  }

  private JComboBox getCategoryCodeComboBox() {

    if(categoryCodeComboBox == null) {
      // Starts with genre 0's codes, which matches the genre box's initial selection;
      // updateCodeItems replaces them whenever the genre changes.
      categoryCodeComboBox = new JComboBox(ToruCaEntity.CATEGORY_CODE_ITEMS[0]);
      // A fixed preferred size keeps the box width steady when its items are swapped for the codes
      // of another genre.
      categoryCodeComboBox.setPreferredSize(new Dimension(54, 19));
    }
    return categoryCodeComboBox;
  }

  private JPanel getVersionPanel() {

    if (versionPanel == null) {
      // A zero horizontal gap keeps the two version fields and the dot between them close
      // together, aligned left.
      FlowLayout layout = new FlowLayout();
      layout.setAlignment(FlowLayout.LEFT);
      layout.setVgap(2);
      layout.setHgap(0);

      versionPanel = new JPanel();
      versionPanel.setLayout(layout);

      versionPanel.add(getVersion1TextField(), null);
      versionPanel.add(new JLabel("."), null);
      versionPanel.add(getVersion2TextField(), null);
    }
    return versionPanel;
  }

  private JTextField getVersion1TextField() {
    if (version1TextField == null) {
      version1TextField = new JTextField(1);
      // Replacing the document means all text, including the value loaded by setToruCaData, goes
      // through HalfNumberDocument rather than the field's default document.
      version1TextField.setDocument(new HalfNumberDocument(1));
    }
    return version1TextField;
  }

  private JTextField getVersion2TextField() {
    if (version2TextField == null) {
      version2TextField = new JTextField(1);
      version2TextField.setDocument(new HalfNumberDocument(1));
    }
    return version2TextField;
  }

  private JTextField getIPIDTextField() {
    if (ipIDTextField == null) {
      ipIDTextField = new JTextField(10);
    }
    return ipIDTextField;
  }

  private JTextField getSortIDTextField() {
    if (sortIDTextField == null) {
      sortIDTextField = new JTextField(4);
      sortIDTextField.setDocument(new StringDocument(2));
    }
    return sortIDTextField;
  }

  private JTextField getRedistributionIDTextField() {
    if (redistributionIDTextField == null) {
      redistributionIDTextField = new JTextField(1);
      redistributionIDTextField.setDocument(new HalfNumberDocument(1));
    }
    return redistributionIDTextField;
  }

  private JTextField getColorIDTextField() {
    if (colorIDTextField == null) {
      colorIDTextField = new JTextField(1);
      colorIDTextField.setDocument(new HalfNumberDocument(1));
    }
    return colorIDTextField;
  }

  private JTextField getExpirationDateTextField() {
    if (expirationDateTextField == null) {
      expirationDateTextField = new JTextField(6);
      expirationDateTextField.setDocument(new HalfNumberDocument(6));
    }
    return expirationDateTextField;
  }

  private JTextField getUrlTextField() {
    if (urlTextField == null) {
      urlTextField = new JTextField(30);
    }
    return urlTextField;
  }

  private JTextField getData1TextField() {
    if (data1TextField == null) {
      data1TextField = new JTextField(30);
    }
    return data1TextField;
  }

  private JScrollPane getData2ScrollPane() {
    if (data2ScrollPane == null) {
      data2ScrollPane = new JScrollPane();
      data2ScrollPane.setViewportView(getData2TextArea());
      // Freezes the scroll pane's preferred size at the size computed for the 4-by-30 text area.
      // Text that later grows the area then scrolls inside the pane instead of enlarging the
      // dialog's requested size.
      data2ScrollPane.setPreferredSize(data2ScrollPane.getPreferredSize());
    }
    return data2ScrollPane;
  }

  private JTextArea getData2TextArea() {
    if (data2TextArea == null) {
      data2TextArea = new JTextArea(4, 30);
    }
    return data2TextArea;
  }

  private JTextField getData3TextField() {
    if (data3TextField == null) {
      data3TextField = new JTextField(30);
    }
    return data3TextField;
  }

  private JScrollPane getBodyScrollPane() {
    if (bodyScrollPane == null) {
      bodyScrollPane = new JScrollPane();
      bodyScrollPane.setViewportView(getBodyTextArea());
      // Same freezing as for data2, here at the size of an 8-row, 30-column area.
      bodyScrollPane.setPreferredSize(bodyScrollPane.getPreferredSize());
    }
    return bodyScrollPane;
  }

  private JTextArea getBodyTextArea() {
    if (bodyTextArea == null) {
      bodyTextArea = new JTextArea(8, 30);
    }
    return bodyTextArea;
  }

  private JButton getSetButton() {
    if (setButton == null) {
      setButton = new JButton();
      setButton.setText(Resource.getString("SET"));
      // Set runs set(), which leaves the dialog open on a size or write error.
      setButton.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent e) {
          set();
        }
      });
    }
    return setButton;
  }

  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setText(Resource.getString("CANCEL"));
      cancelButton.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent e) {
          cancel();
        }
      });
    }
    return cancelButton;
  }

  /**
   * Action target for the type combo box; it reapplies the lock state for the newly selected type.
   */
  public void selectType(){
    updateEditable();
  }

  /**
   * Action target for the genre combo box. After refilling the codes it selects the first one, so
   * each genre's row in CATEGORY_CODE_ITEMS must be non-empty, because setSelectedIndex(0) on an
   * empty combo box throws IllegalArgumentException.
   */
  public void selectCategoryGenre(){
    updateCodeItems();
    categoryCodeComboBox.setSelectedIndex(0);		
  }

  /**
   * 種別(type)の先頭項目(インデックス0)が選択されている場合は
   * 有効期限(expirationDateTextField)と本文(bodyTextArea)を編集不可にする。
   * それ以外の場合は有効にする。
   */
  private void updateEditable(){
    if(typeComboBox.getSelectedIndex() == 0){
      expirationDateTextField.setEditable(false);
      bodyTextArea.setEditable(false);
      // ColorUIResource marks the color as coming from the look and feel, so a later look-and-feel
      // update may replace it; white is set again when the type becomes editable.
      bodyTextArea.setBackground(new ColorUIResource(236, 233, 216));
    }else{
      expirationDateTextField.setEditable(true);
      bodyTextArea.setEditable(true);
      bodyTextArea.setBackground(new ColorUIResource(255, 255, 255));
    }
  }

  /**
   * Clears the code combo box and refills it from the row of CATEGORY_CODE_ITEMS at the selected
   * genre index; with no genre selected (-1) it leaves the current items in place.
   */
  private void updateCodeItems(){

    int itemNo = categoryGenreComboBox.getSelectedIndex();
    if(itemNo == -1) return;
    // Removing items can change the code box's selection, but no action listener is added to that
    // box here, so nothing else reacts.
    categoryCodeComboBox.removeAllItems();
    for(int i = 0; i < ToruCaEntity.CATEGORY_CODE_ITEMS[itemNo].length; i++){
      categoryCodeComboBox.addItem(ToruCaEntity.CATEGORY_CODE_ITEMS[itemNo][i]);
    }
  }

  /**
   * Copies every input into the entity before the size check. When the budget check or the save
   * fails, the entity already holds the edited values even though the dialog stays open for
   * correction.
   */
  private void set(){

    // The version is rebuilt as a new two-element array, in the same major-then-minor order in
    // which it was read.
    String[] version = new String[2];
    version[0] = version1TextField.getText();
    version[1] = version2TextField.getText();
    targetEntity.setVersion(version);

    int commonType = typeComboBox.getSelectedIndex();
    // A -1 selection, meaning nothing is chosen, is stored as index 0, here and for both category
    // boxes below.
    if(commonType == -1) commonType = 0;
    targetEntity.setType(commonType);
    targetEntity.setURL(urlTextField.getText());
    targetEntity.setData1(data1TextField.getText());
    targetEntity.setData2(data2TextArea.getText());
    targetEntity.setData3(data3TextField.getText());

    int categoryItemNo1 = categoryGenreComboBox.getSelectedIndex();
    if(categoryItemNo1 == -1) categoryItemNo1 = 0;
    int categoryItemNo2 = categoryCodeComboBox.getSelectedIndex();
    if(categoryItemNo2 == -1) categoryItemNo2 = 0;
    // The category is stored as the code string looked up from the genre and code indices; for
    // example, genre 1 with code 0 stores CATEGORY_CODE_ITEMS[1][0].
    targetEntity.setCategory(ToruCaEntity.CATEGORY_CODE_ITEMS[categoryItemNo1][categoryItemNo2]);
    targetEntity.setIPID(ipIDTextField.getText());
    targetEntity.setSortID(sortIDTextField.getText());
    targetEntity.setRedistributionID(redistributionIDTextField.getText());
    targetEntity.setColorID(colorIDTextField.getText());
    targetEntity.setExpirationDate(expirationDateTextField.getText());
    targetEntity.setBody(bodyTextArea.getText());

    // A negative value means the entity exceeds its byte limit. The warning shows the type name
    // and the excess as a positive count, so -12 is reported as 12, and the dialog stays open
    // without saving.
    int remainingBytes = targetEntity.getRemainingBytes();
    if(remainingBytes < 0){
      String[] msgp = new String[2];
      msgp[0] = targetEntity.getTypeName();
      msgp[1] = String.valueOf(remainingBytes * -1);
      parent.showDialog(Resource.format("TORUCA_OVER_WNG", msgp), this, JOptionPane.WARNING_MESSAGE);
      return;
    }else{
      // The save file name is derived from the entity's entry ID; on an IOException the warning
      // names that file and the dialog stays open.
      String fileName = ToruCaEntity.entryNum2fName(targetEntity.getEntryID());
      try {
        targetEntity.save(fileName);
      } catch (IOException e) {
        parent.showDialog(Resource.format("WRITE_ERR", fileName), this, JOptionPane.WARNING_MESSAGE);
        return;
      }
    }
    
    // The dialog is hidden and then disposed, which releases the window's native resources; the
    // edited entity stays with the caller.
    setVisible(false);
    this.dispose();
  }

  /**
   * Closes without writing anything, since input values reach the entity only inside set().
   */
  private void cancel(){
    setVisible(false);
    this.dispose();
  }

}
