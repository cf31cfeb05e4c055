/*
 * Swing panel that edits one area node's node code, key version, end service and used and unused
 * block counts, and shows whether it can create child areas and whether comparison is set. The
 * constructor fills hex-limited text fields from a NodeCodeArea, locks some of them by area type
 * in enabled(), and listens to every field so any edit sets editFlag. check() writes the padded,
 * uppercased field text back into the node and validates it. It then registers the node as new or
 * renames or reorganizes it through the FaverChipNode. editFlag and preNodeCode carry state from
 * construction across successive check() calls.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.HexDocument;
import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BlockInfoAreaArea extends BlockInfoAreaNode 
                implements DocumentListener
{ 
  private JTextField    tbxNodeCode, tbxKeyVersion, tbxEndService, tbxUsedNum, tbxUnusedNum;
  private JLabel        dspCertification, dspComparison;
  private Color         anActivatColor;
  /**
   * Indexed by the node's comparison flag: true shows element 1, false shows element 0.
   */
  private final String[]  NECESSITY = { Resource.getString("FCH_LBL_NASHI"),
                                        Resource.getString("FCH_LBL_ARI") }; 
  /**
   * Indexed the other way round from NECESSITY: canCreateArea() true shows element 0, false shows
   * element 1.
   */
  private final String[]  CREATABLE = { Resource.getString("FCH_LBL_CREATABLE"),
                                        Resource.getString("FCH_LBL_UNCREATABLE") }; 
  private NodeCodeArea  node;
  /**
   * Node code as it was when the panel was built or last renamed by check(). check() compares
   * against it to detect a renamed node.
   */
  private String        preNodeCode;
    
  /**
   * n must be a NodeCodeArea, or the cast below throws ClassCastException; t is stored in the
   * inherited emuType.
   */
  public BlockInfoAreaArea(NodeCode n, boolean t) {
    node = (NodeCodeArea)n;
    emuType = t;
    setLayout(new BorderLayout());
    
    preNodeCode = n.getNodeCodeString();
    
    // ラベルの生成
    JLabel dspNoL           = new JLabel(Resource.getString("FCH_LBL_NODE_CODE"));
    JLabel dspKeyVersionL   = new JLabel(Resource.getString("FCH_LBL_KEY_VERSION"));
    JLabel dspEndServiceL   = new JLabel(Resource.getString("FCH_LBL_END_SERVICE"));
    JLabel dspCertificationL= new JLabel(Resource.getString("FCH_LBL_CHILD_AREA"));
    JLabel dspComparisonL   = new JLabel(Resource.getString("FCH_LBL_COMPARISON"));
    JLabel dspUsedNumL      = new JLabel(Resource.getString("FCH_LBL_ASSIGN_DATA"));
    JLabel dspUnusedNumL    = new JLabel(Resource.getString("FCH_LBL_FREE_DATA"));
   
    // テキストボックスの生成
    tbxNodeCode   = new JTextField(16);
    tbxKeyVersion = new JTextField(16);
    tbxEndService = new JTextField(16);
    tbxUsedNum    = new JTextField(16);
    tbxUnusedNum  = new JTextField(16);
    
    // ラベルの生成
    dspCertification = new JLabel();
    dspComparison    = new JLabel();

    // ドキュメントの設定    
    tbxNodeCode.setDocument(new HexDocument(8));
    tbxKeyVersion.setDocument(new HexDocument(4));
    tbxEndService.setDocument(new HexDocument(8));
    tbxUsedNum.setDocument(new HexDocument(4));
    tbxUnusedNum.setDocument(new HexDocument(4));

    // 初期表示
    tbxNodeCode.setText(node.getNodeCodeString());
    tbxKeyVersion.setText(node.getKeyVersion());
    tbxEndService.setText(node.getEndService());
    tbxUsedNum.setText(node.getUsedBlockNum());
    tbxUnusedNum.setText(node.getUnusedBlockNum());
    
    // リスナーの設定
    tbxNodeCode.getDocument().addDocumentListener(this);
    tbxKeyVersion.getDocument().addDocumentListener(this);
    tbxEndService.getDocument().addDocumentListener(this);
    tbxUsedNum.getDocument().addDocumentListener(this);
    tbxUnusedNum.getDocument().addDocumentListener(this);

    // 初期表示
    dspCertification.setText(((node.canCreateArea())?CREATABLE[0]:CREATABLE[1]));
    dspComparison.setText(((node.getComparison())?NECESSITY[1]:NECESSITY[0]));
    Dimension dim;
    // Both value labels take the text field's preferred size so the right-aligned rows line up.
    dim = new Dimension(tbxNodeCode.getPreferredSize().width,tbxNodeCode.getPreferredSize().height);
    dspCertification.setPreferredSize(dim);
    dspComparison.setPreferredSize(dim);

    // パネルの生成
    JPanel pnlNodeCoed = new JPanel();
    pnlNodeCoed.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlNodeCoed.add(dspNoL);
    pnlNodeCoed.add(tbxNodeCode);
    JPanel pnlKeyVersion = new JPanel();
    pnlKeyVersion.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlKeyVersion.add(dspKeyVersionL);
    pnlKeyVersion.add(tbxKeyVersion);
    JPanel pnlEndService = new JPanel();
    pnlEndService.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlEndService.add(dspEndServiceL);
    pnlEndService.add(tbxEndService);
    JPanel pnlUsedNum = new JPanel();
    pnlUsedNum.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlUsedNum.add(dspUsedNumL);
    pnlUsedNum.add(tbxUsedNum);
    JPanel pnlUnusedNum = new JPanel();
    pnlUnusedNum.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlUnusedNum.add(dspUnusedNumL);
    pnlUnusedNum.add(tbxUnusedNum);
    JPanel pnlCertification = new JPanel();
    pnlCertification.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlCertification.add(dspCertificationL);
    pnlCertification.add(dspCertification);
    JPanel pnlComparison = new JPanel();
    pnlComparison.setLayout(new FlowLayout(FlowLayout.RIGHT));
    pnlComparison.add(dspComparisonL);
    pnlComparison.add(dspComparison);
    
    JPanel pnlArea = new JPanel();
    pnlArea.setBorder(new TitledBorder(new EtchedBorder(),Resource.getString("FCH_LBL_AREA_BLOCK")));
    pnlArea.setLayout(new BoxLayout(pnlArea,BoxLayout.Y_AXIS));
    pnlArea.add(pnlNodeCoed);
    pnlArea.add(pnlKeyVersion);
    pnlArea.add(pnlEndService);
    pnlArea.add(pnlUsedNum);
    pnlArea.add(pnlUnusedNum);
    pnlArea.add(pnlCertification);
    pnlArea.add(pnlComparison);
    enabled();
    add("Center",pnlArea);
    anActivatColor = pnlArea.getBackground();
    // Cleared here as well, so a freshly built panel reports no edits.
    this.editFlag = false;
    
  }
  /**
   * Locks fields according to the node's area type; the unused block count is never editable. Type
   * 2 locks used count, node code and end service. Type 1 locks used count, and at the root (code
   * 00000000 under a NodeCodeSystem parent) also node code and end service. Type 3 at the root
   * locks only the node code, otherwise only the used count.
   */
  public void enabled() {
    tbxUnusedNum.setEnabled(false);
    tbxUnusedNum.setBackground(anActivatColor);
    if ((node.getAreaType() == 2) || (node.getAreaType() == 1)) {
      tbxUsedNum.setEnabled(false);
      tbxUsedNum.setBackground(anActivatColor);
    }
    if (node.getAreaType() == 2) {
      tbxNodeCode.setEnabled(false);
      tbxNodeCode.setBackground(anActivatColor);
      tbxEndService.setEnabled(false);
      tbxEndService.setBackground(anActivatColor);
    }else if(node.getAreaType() == 1) {
      // 発行区画はルートディレクトリの場合、番号とエンドサービスは操作不可
        if(node.getNodeCodeString().equals("00000000") && node.getParent() instanceof NodeCodeSystem ) {
        tbxNodeCode.setEnabled(false);
        tbxNodeCode.setBackground(anActivatColor);
        tbxEndService.setEnabled(false);
        tbxEndService.setBackground(anActivatColor);
      }
    }else if(node.getAreaType() == 3) {
      // サービス区画はルートディレクトリの場合、番号のみ操作不可
      if(node.getNodeCodeString().equals("00000000") && node.getParent() instanceof NodeCodeSystem ) {
        tbxNodeCode.setEnabled(false);
        tbxNodeCode.setBackground(anActivatColor);
      }else {      // 子サービス区画の場合、使用ブロック数は変更不可
        tbxUsedNum.setEnabled(false);
        tbxUsedNum.setBackground(anActivatColor);
      }
    }
  }
  /**
   * Any insert or removal in any of the five fields marks the panel as edited; attribute-only
   * changes are ignored.
   */
  public void insertUpdate(DocumentEvent e) {
    this.editFlag  = true;
  }
  public void removeUpdate(DocumentEvent e) {
    this.editFlag  = true;
  }
  public void changedUpdate(DocumentEvent e) {}

  /**
   * flag true takes the path for a newly added area; false handles an existing area, which may
   * have been renamed.
   */
  public NodeCode check(FaverChipNode f, boolean flag) throws FaverChipNodeException {
    
    String nodeCode     = tbxNodeCode.getText();
    String keyVersion   = tbxKeyVersion.getText();
    String endService   = tbxEndService.getText();
    // Old and new used counts both pass through addZero with width 4, so the comparisons below see
    // both values in the same form.
    String usedBlockNum = addZero(tbxUsedNum.getText(),4).toUpperCase();
    String unusedBlockNum   = tbxUnusedNum.getText();
    // Read before the setters below overwrite the node, so it holds the count from before this
    // check.
    String preUsedBlockNum  = addZero(node.getUsedBlockNum(),4);

    // The node is updated before validation, so if checkAreaNode throws, the node keeps the new
    // values while the file system is not reorganized.
    node.setNodeCode(addZero(nodeCode,8).toUpperCase());
    node.setKeyVersion(addZero(keyVersion,4).toUpperCase());
    node.setEndService(addZero(endService,8).toUpperCase());
    node.setUsedBlockNum(addZero(usedBlockNum,4).toUpperCase());
    node.setUnusedBlockNum(addZero(unusedBlockNum,4).toUpperCase());
    ((DefaultNodeCodeCheck)f.getNodeCodeCheck()).checkAreaNode(node);

    // ノードコードの変更判定
    if(flag ) {
      // Only service areas (type 3) whose used count changed report the old count to
      // compareUnusedBlock before the node is registered.
      if(node.getAreaType() == 3 && !usedBlockNum.equals(preUsedBlockNum)) {
        f.compareUnusedBlock(node,preUsedBlockNum);
      }
      f.changeNodeCode(node,Resource.getString("FCH_NODE_NEW_AREA"));
      f.addPINNodeCode(node,0);
      f.reorganization(node);
    }else {
      // Renames only when the code differs from the previously held code, the old code is not
      // the root code, and the user edited something.
      if( !node.getNodeCodeString().equals(preNodeCode) && !preNodeCode.equals("00000000") && editFlag ) {
        f.changeNodeCode(node,preNodeCode);
        f.changePINNode(node);
        f.reorganization(node);
        // Updated so a later check without a new rename does not repeat the change.
        preNodeCode = node.getNodeCodeString();
      }else {
        // Without a rename, a changed used count is still reported, but only when the user edited
        // something; reorganization runs in either case.
        if( editFlag ) {
          if(!usedBlockNum.equals(preUsedBlockNum))f.compareUnusedBlock(node,preUsedBlockNum);
        }
        f.reorganization(node);
      }
    }
    // Reset so the next check with no further edits skips the rename and count comparison.
    editFlag = false;
    return(node);
  }
}
