/*
 * Builds a settings tab with three path fields, for a browser program, a documentation directory
 * and a PDF tool. Each field is pre-filled from the parent window's getters and paired with a
 * browse button. The buttons send the action commands selectb, selects and selectp to an
 * ActionDispatcher built on this panel; these match the chooser methods below, each of which
 * writes its choice back into its field. Every edit to any field is reported to the tab listener.
 * Nothing reaches the parent until set() passes its checks and calls all three setters together.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.JOptionPane;

class SetupHelpWindow extends TabPanel
  implements DocumentListener
{
  private JTextField browserField;
  private JTextField docpathField;
  private JTextField pdftoolField;

  SetupHelpWindow(AbstractWindow w)
  {
    super(w);
    JLabel apiViewer = new JLabel(Resource.getString("API_OPEN_BROWSER"));
    JLabel docPathViewer = new JLabel(Resource.getString("API_STORING_DIR"));
    JLabel pdfTool = new JLabel(Resource.getString("PDF_OPEN_TOOL"));
    JButton bSelect = new JButton(Resource.getString("BROWSER_SELECT"));
    bSelect.setMnemonic(66);
    JButton sSelect = new JButton(Resource.getString("DOCPATH_SELECT"));
    sSelect.setMnemonic(65);
    JButton pSelect = new JButton(Resource.getString("PDFTOOL_SELECT"));
    pSelect.setMnemonic(84);

    // The fields are filled here, before the document listeners are attached further down, so
    // loading the stored values fires no change events.
    this.browserField = new JTextField(24);
    this.browserField.setText(this.parent.getApiBrowser());
    this.docpathField = new JTextField(24);
    this.docpathField.setText(this.parent.getDoc());
    this.pdftoolField = new JTextField(24);
    this.pdftoolField.setText(this.parent.getPdf());

    setLayout(new BorderLayout());

    JPanel bPanel = new JPanel();
    JPanel bViewerPanel = new JPanel();
    JPanel bFieldPanel = new JPanel();
    bPanel.setLayout(new BorderLayout());
    bViewerPanel.setLayout(new FlowLayout(0));
    bViewerPanel.add(apiViewer);
    bFieldPanel.setLayout(new FlowLayout(0));
    bFieldPanel.add(this.browserField);
    bFieldPanel.add(bSelect);

    bPanel.add("North", bViewerPanel);
    bPanel.add("South", bFieldPanel);

    this.browserField.getDocument().addDocumentListener(this);
    this.docpathField.getDocument().addDocumentListener(this);
    this.pdftoolField.getDocument().addDocumentListener(this);

    JPanel sPanel = new JPanel();
    JPanel sViewerPanel = new JPanel();
    JPanel sFieldPanel = new JPanel();
    sPanel.setLayout(new BorderLayout());
    sViewerPanel.setLayout(new FlowLayout(0));
    sViewerPanel.add(docPathViewer);
    sFieldPanel.setLayout(new FlowLayout(0));
    sFieldPanel.add(this.docpathField);
    sFieldPanel.add(sSelect);

    sPanel.add("North", sViewerPanel);
    sPanel.add("South", sFieldPanel);

    JPanel pPanel = new JPanel();
    JPanel pViewerPanel = new JPanel();
    JPanel pFieldPanel = new JPanel();
    pPanel.setLayout(new BorderLayout());
    pViewerPanel.setLayout(new FlowLayout(0));
    pViewerPanel.add(pdfTool);
    pFieldPanel.setLayout(new FlowLayout(0));
    pFieldPanel.add(this.pdftoolField);
    pFieldPanel.add(pSelect);

    pPanel.add("North", pViewerPanel);
    pPanel.add("South", pFieldPanel);

    JPanel help = new JPanel();
    help.setLayout(new BorderLayout());
    help.add("North", bPanel);
    help.add("Center", sPanel);
    help.add("South", pPanel);

    // The three sections are stacked in one panel at the North edge, where BorderLayout gives it
    // only its preferred height, so the rows stay at the top of the tab.
    add("North", help);

    bSelect.setActionCommand("selectb");
    sSelect.setActionCommand("selects");
    pSelect.setActionCommand("selectp");

    ActionDispatcher dispatcher = new ActionDispatcher(this);
    bSelect.addActionListener(dispatcher);
    sSelect.addActionListener(dispatcher);
    pSelect.addActionListener(dispatcher);
  }

  /**
   * Returns true only when the values were accepted and passed to the parent; false means a
   * warning was shown and nothing was stored. Both helper checks return true on failure, so the
   * conditions read inverted. Example: a blank browser, an existing folder and a blank PDF tool
   * pass apiCheck, skip pdfCheck and save all three. A PDF path that names no file shows its
   * warning and returns false before any setter runs.
   */
  boolean set()
  {
    String b = this.browserField.getText();
    String s = this.docpathField.getText();
    String p = this.pdftoolField.getText();
    // Browser and document path are only validated when at least one of them is filled in
    if (((b.trim().length() == 0) && (s.trim().length() == 0)) || !apiCheck(b, s))
    {
      // A blank PDF tool is accepted and stored as typed; only non-blank text has to name an
      // existing file.
      if (p.trim().length() != 0)
      {
        if (pdfCheck(p)) {
          return false;
        }
      }
      this.parent.setApiBrowser(b);
      this.parent.setDoc(s);
      this.parent.setPdf(p);
      return true;
    }
    return false;
  }

  /**
   * Returns true at the first failure, after showing its warning, so a bad browser path hides any
   * directory problem until the next attempt. Blank fields are skipped. An exception from a dialog
   * is only printed, and the check still reports failure.
   */
  private boolean apiCheck(String b, String s)
  {
    if (b.trim().length() != 0)
    {
      if (!new File(b).isFile())
      {
        try
        {
          this.parent.showDialog(Resource.getString("BRO_VAL_WNG"), this.tabwin, JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        return true; }
    }
    if (s.trim().length() != 0)
    {
      if (!new File(s).isDirectory())
      {
        try
        {
          this.parent.showDialog(Resource.getString("DOCPATH_VAL_WNG"), this.tabwin, JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
    }
    return false;
  }

  private boolean pdfCheck(String p)
  {
    if (!new File(p).isFile())
    {
      try
      {
        this.parent.showDialog(Resource.getString("PDFTOOL_VAL_WNG"), this.tabwin, JOptionPane.WARNING_MESSAGE);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  void selectb()
  {
    // There are three cases. An empty field opens the chooser at its default directory. Text
    // naming nothing on disk shows a warning and returns without a chooser. Otherwise the chooser
    // starts at that path, and since JFileChooser uses a file's parent as its directory, it opens
    // in the folder holding the current browser.
    File f = new File(this.browserField.getText());
    JFileChooser fc = null;
    if ((this.browserField.getText() == null) || (this.browserField.getText().length() == 0))
    {
      fc = new JFileChooser();
    }
    else
    {
      if (!f.exists())
      {
        this.parent.showDialog(Resource.getString("FILE_CHOOSER_MSG_INVALID"), this.tabwin, JOptionPane.WARNING_MESSAGE);
        return;
      }

      fc = new JFileChooser(f.getAbsolutePath());
    }

    fc.setDialogTitle(Resource.getString("API_OPEN_BROWSER"));
    fc.setDialogType(0);
    fc.setFileSelectionMode(0);
    fc.setFileFilter(new BroFileFilter());
    fc.setMultiSelectionEnabled(false);

    int ret = fc.showOpenDialog(this);

    // 0 is APPROVE_OPTION; on cancel the field is left as it was. setText fires the document
    // listener, so a chosen file counts as an edit.
    if (ret == 0)
    {
      this.browserField.setText(fc.getSelectedFile().toString());
    }
  }

  void selects()
  {
    File f = new File(this.docpathField.getText());
    JFileChooser fc = null;
    if ((this.docpathField.getText() == null) || (this.docpathField.getText().length() == 0))
    {
      fc = new JFileChooser();
    }
    else
    {
      if (!f.exists())
      {
        this.parent.showDialog(Resource.getString("FILE_CHOOSER_MSG_INVALID"), this.tabwin, JOptionPane.WARNING_MESSAGE);
        return;
      }

      fc = new JFileChooser(f.getAbsolutePath());
    }

    fc.setDialogTitle(Resource.getString("API_STORING_DIR"));
    fc.setDialogType(0);
    // Mode 1 limits the chooser to directories, and no filter is set, which matches the directory
    // check in apiCheck.
    fc.setFileSelectionMode(1);
    fc.setFileFilter(null);
    fc.setMultiSelectionEnabled(false);

    int ret = fc.showOpenDialog(this);

    if (ret == 0)
    {
      this.docpathField.setText(fc.getSelectedFile().toString());
    }
  }

  void selectp()
  {
    // Follows the same steps as selectb, for the PDF tool field with PdfFileFilter.
    File f = new File(this.pdftoolField.getText());
    JFileChooser fc = null;
    if ((this.pdftoolField.getText() == null) || (this.pdftoolField.getText().length() == 0))
    {
      fc = new JFileChooser();
    }
    else
    {
      if (!f.exists())
      {
        this.parent.showDialog(Resource.getString("FILE_CHOOSER_MSG_INVALID"), this.tabwin, JOptionPane.WARNING_MESSAGE);
        return;
      }

      fc = new JFileChooser(f.getAbsolutePath());
    }

    fc.setDialogTitle(Resource.getString("PDF_OPEN_TOOL"));
    fc.setDialogType(0);
    fc.setFileSelectionMode(0);
    fc.setFileFilter(new PdfFileFilter());
    fc.setMultiSelectionEnabled(false);

    int ret = fc.showOpenDialog(this);

    if (ret == 0)
    {
      this.pdftoolField.setText(fc.getSelectedFile().toString());
    }
  }

  /**
   * Left empty because edits stay in the fields until set() copies them to the parent.
   */
  void cancel()
  {
  }

  /**
   * All three fields share these handlers, so any insert, removal or attribute change sends the
   * same event. The null guard covers a panel with no listener set.
   */
  public void insertUpdate(DocumentEvent e)
  {
    if (this.listener != null)
    {
      this.listener.tabPanelEvent(this, 1, 0);
    }
  }

  public void removeUpdate(DocumentEvent e)
  {
    if (this.listener != null)
    {
      this.listener.tabPanelEvent(this, 1, 0);
    }
  }

  public void changedUpdate(DocumentEvent e)
  {
    if (this.listener != null)
      this.listener.tabPanelEvent(this, 1, 0);
  }
}
