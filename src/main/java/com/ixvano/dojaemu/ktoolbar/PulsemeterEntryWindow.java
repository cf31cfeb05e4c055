/*
 * A dialog for entering one pulse rate, used by PulsemeterWindow for both adding and editing. The
 * caller reads the outcome through getPulseRate after the dialog closes. Set runs save(), which
 * keeps the dialog open on invalid input and otherwise closes it with the typed text still in
 * place. Cancel empties the field so that getPulseRate reports CANCELED. Accepted values run from
 * -1 to 999.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PulsemeterEntryWindow extends AbstractWindow {

  /**
   * Upper bound accepted by save(); the lower bound is CANCELED + 1, which is -1.
   */
  private static final int MAX = 999;
  /**
   * getPulseRate returns this when the field is empty; passed as the initial rate, it means there
   * is no preset value.
   */
  public static final int CANCELED = -2;

  private static final int TEXT_FIELD_WIDTH = 10;

  /* パルスレート入力欄 */
  private JTextField pulseField;

  /** parent window */
  private MainWindow parent = null;


  /**
   * コンストラクター
   * @param parent 親ウィンドウ
   * @param pulseRate 編集前のパルスレート
   * @param title タイトル
   */
  PulsemeterEntryWindow(MainWindow parent, int pulseRate, String title) {

    super(parent, title, true);
    this.parent = parent;
    addWindowListener();
    pulseField = new JTextField(20);
    pulseField.setDocument(new StringDocument(TEXT_FIELD_WIDTH));
    // A rate above CANCELED is shown for editing; CANCELED or less, as add() passes, starts the
    // field empty.
    if (pulseRate > CANCELED) {
      pulseField.setText(Integer.valueOf(pulseRate).toString());
    } else {
      pulseField.setText("");
    }

    // JLabel
    JLabel prLabel = new JLabel(Resource.getString("PULSE_RATE") + " : ");

    // JButton
    JButton setButton = new JButton(Resource.getString("SET"));
    JButton cancelButton = new JButton(Resource.getString("CANCEL"));

    // JPanel
    /* Dialog PULSE_RATE */
    JPanel ebPanel = new JPanel();
    ebPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
    ebPanel.add(prLabel);
    ebPanel.add(pulseField);

    JPanel setCancelPanel = new JPanel();
    setCancelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    setCancelPanel.add(setButton);
    setCancelPanel.add(cancelButton);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(setCancelPanel);

    Container cnt = getContentPane();
    cnt.setLayout(new BorderLayout());

    cnt.add(BorderLayout.NORTH, ebPanel);
    cnt.add(BorderLayout.SOUTH, buttonPanel);

    pack();

    // The command strings match the names of the save and cancel methods.
    cancelButton.setActionCommand("cancel");
    setButton.setActionCommand("save");
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    cancelButton.addActionListener(dispatcher);
    setButton.addActionListener(dispatcher);
  }

  /** 選択されたパルスメーターの値の妥当性を判断します。 */
  void save() {
    String pulseStr = pulseField.getText();
    if (pulseStr.length() == 0) {
      parent.showDialog(Resource.format("WRNG_VAL_WNG",
          Resource.getString("PULSE_RATE")),
          this, JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Non-numeric text makes parseInt throw NumberFormatException, and the same catch handles that
    // like an out-of-range value. So "1000", "-2" and "abc" all show the limit warning with bounds
    // -1 and 999, while "-1" is accepted.
    try {
      int pulseRate = Integer.parseInt(pulseStr);
      if (pulseRate > MAX) {
        throw new Exception();
      }
      if (pulseRate <= CANCELED) {
        throw new Exception();
      }
    } catch (Exception e) {
      parent.showDialog(Resource.format("PULSEMETER_LIMIT_OVER_WNG",
          new String[] {
            Resource.getString("PULSE_RATE"),
            ((Integer)(CANCELED + 1)).toString(),
            ((Integer)MAX).toString()
          }), this, JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The accepted text stays in the field so getPulseRate can read it after the dialog closes.
    setVisible(false);
    dispose();
  }

  /** 編集中の選択されたパルスメーターの値をキャンセルし、ウィンドウを閉じます。 */
  void cancel() {
    // Emptying the field is what makes getPulseRate return CANCELED.
    pulseField.setText("");
    setVisible(false);
    dispose();
  }

  /**
   * Empty text means cancelled; otherwise the text is parsed again, relying on save() having
   * checked it.
   */
  int getPulseRate() {
    String pulseStr = pulseField.getText();
    if (pulseStr.length() == 0) {
      return CANCELED;
    }
    return Integer.valueOf(pulseStr);
  }

}
