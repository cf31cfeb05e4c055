/*
 * Shows an area node's code, key version and end service in hex-limited text fields, plus two
 * read-only result labels, and writes the edited values back into the node tree. The constructor
 * fills the fields from the node and then registers this panel as a listener on each field's
 * document, so any insert or removal sets editFlag. check pads the three values with zeros,
 * validates them with the root's DefaultNodeCodeCheck, and then makes one of three tree updates
 * depending on newFlag, the code saved before edits and editFlag. It clears editFlag once the
 * update has run.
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

/**
 * エリア情報パネル表示
 */
public class BlockInfoAreaArea extends BlockInfoAreaNode implements DocumentListener  {
	private JTextField tbxNodeCode;

	private JTextField tbxKeyVersion;

	private JTextField tbxEndService;

	private JLabel dspCertification;
	private JLabel dspComparison;

	/**
	 * Assigned from the area panel's background after the constructor's own enabled() call;
	 * enabled() paints disabled fields with it.
	 */
	private Color anActivatColor;

	/**
	 * Index 0 is shown when getComparison() is false, index 1 when it is true.
	 */
	private final String[] NECESSITY =
					{  Resource.getString("FCH_LBL_NASHI"),
					   Resource.getString("FCH_LBL_ARI")  };
	/**
	 * Index 0 is shown when canCreateArea() is true, index 1 when it is false, which is the
	 * reverse order of NECESSITY.
	 */
	private final String[] CREATABLE =
					{  Resource.getString("FCH_LBL_CREATABLE"),
					   Resource.getString("FCH_LBL_UNCREATABLE")  };

	/**
	 * Holds the constructor argument cast to NodeCodeArea, so any other node class fails with
	 * ClassCastException at construction; check edits this same object in place and returns it.
	 */
	private NodeCodeArea node;

	// 更新前ノードコード
	private String preNodeCode;

	/**
	 * コンストラクタ
	 *
	 * @param node ノード
	 * @param emuType エミュレータタイプ区別 trueはＧ２世代,falseはチェックなし
	 */
	public BlockInfoAreaArea(NodeCode node, boolean emuType) {
		this.node = (NodeCodeArea) node;
		this.emuType = emuType;

		setLayout(new BorderLayout());

		// ノードコード退避
		this.preNodeCode = node.getNodeCodeString();

		// ラベル作成
		JLabel lblNodeCode =
			new JLabel(Resource.getString("FCH_LBL_NODE_CODE"));

		JLabel lblKeyVersion =
			new JLabel(Resource.getString("FCH_LBL_KEY_VERSION"));

		JLabel lblEndService =
			new JLabel(Resource.getString("FCH_LBL_END_SERVICE"));

		JLabel lblCertification =
			new JLabel(Resource.getString("FCH_LBL_CHILD_AREA"));

		JLabel lblComparison  =
			new JLabel(Resource.getString("FCH_LBL_COMPARISON"));


		// テキストボックス作成
		tbxNodeCode   = new JTextField(16);
		tbxKeyVersion = new JTextField(16);
		tbxEndService = new JTextField(16);

		// ラベル作成
		dspCertification = new JLabel();
		dspComparison = new JLabel();

		// ドキュメント設定
		tbxNodeCode.setDocument(new HexDocument(8));
		// The document sizes 8, 4 and 8 match the widths that check pads to.
		tbxKeyVersion.setDocument(new HexDocument(4));
		tbxEndService.setDocument(new HexDocument(8));

		// テキストを設置
		tbxNodeCode.setText(this.node.getNodeCodeString());
		// The fields are filled before any listener is registered, so this initial load does not
		// set editFlag.
		tbxKeyVersion.setText(this.node.getKeyVersion());
		tbxEndService.setText(this.node.getEndService());

		// イベントリスナ
		tbxNodeCode.getDocument().addDocumentListener(this);
		tbxKeyVersion.getDocument().addDocumentListener(this);
		tbxEndService.getDocument().addDocumentListener(this);

		// ラベルに結果を設置
		dspCertification.setText(this.node.canCreateArea() ? CREATABLE[0]
																											 : CREATABLE[1]);

		dspComparison.setText(this.node.getComparison() ? NECESSITY[1]
																										: NECESSITY[0]);

		// ラベルの大きさテキストフィールドに合わせる
		Dimension dim = new Dimension(tbxNodeCode.getPreferredSize().width,
																	tbxNodeCode.getPreferredSize().height);
		// Both result labels take the node-code field's preferred size, so their rows line up with
		// the text-field rows in the right-aligned flow layouts.
		dspCertification.setPreferredSize(dim);
		dspComparison.setPreferredSize(dim);

		// ノードパネル
		JPanel pnlNodeCode = new JPanel();
		pnlNodeCode.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlNodeCode.add(lblNodeCode);
		pnlNodeCode.add(tbxNodeCode);

		// ＫＥＹパネル
		JPanel pnlKeyVersion = new JPanel();
		pnlKeyVersion.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlKeyVersion.add(lblKeyVersion);
		pnlKeyVersion.add(tbxKeyVersion);

		// サービスパネル
		JPanel pnlEndService = new JPanel();
		pnlEndService.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlEndService.add(lblEndService);
		pnlEndService.add(tbxEndService);

		// エリア作成パネル
		JPanel pnlCertification = new JPanel();
		pnlCertification.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlCertification.add(lblCertification);
		pnlCertification.add(dspCertification);

		// 上位比較パネル
		JPanel pnlComparison = new JPanel();
		pnlComparison.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlComparison.add(lblComparison);
		pnlComparison.add(dspComparison);

		JPanel pnlArea = new JPanel();
		pnlArea.setBorder(new TitledBorder(
			new EtchedBorder(), Resource.getString("FCH_LBL_AREA_BLOCK")));

		pnlArea.setLayout(new BoxLayout(pnlArea, BoxLayout.Y_AXIS));
		pnlArea.add(pnlNodeCode);
		pnlArea.add(pnlKeyVersion);
		pnlArea.add(pnlEndService);
		pnlArea.add(pnlCertification);
		pnlArea.add(pnlComparison);

		enabled();

		add(BorderLayout.CENTER, pnlArea);

		// 色の初期化
		this.anActivatColor = pnlArea.getBackground();

		// Reset so that a freshly shown panel counts as unedited when BlockInfoArea.update asks
		// isEdit.
		this.editFlag = false;
	}

	/**
	 *		テキストフィールドの編集が可能か
	 */
	public void enabled() {
		// Area type 2 locks the node code and end service; the key version field is never disabled
		// here.
		if(node.getAreaType() == 2) {
			tbxNodeCode.setEnabled(false);
			tbxNodeCode.setBackground(this.anActivatColor);
			tbxEndService.setEnabled(false);
			tbxEndService.setBackground(this.anActivatColor);
		}

		// The all-zero area whose parent is a system node is locked in the same way.
		if(node.getNodeCodeString().equals("00000000")
			 && node.getParent() instanceof NodeCodeSystem) {
			tbxNodeCode.setEnabled(false);
			tbxNodeCode.setBackground(this.anActivatColor);
			tbxEndService.setEnabled(false);
			tbxEndService.setBackground(this.anActivatColor);
		}
	}

	/**
	 * 挿入
	 * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		// Any insert or removal in any of the three fields marks the panel as edited;
		// changedUpdate leaves the flag alone.
		this.editFlag = true;
	}

	/**
	 * 削除
	 * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {
		this.editFlag = true;
	}

	/**
	 * 変更
	 * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Pads each field to its width, for example node code "1A" becomes "0000001A", stores the
	 * values in the node and validates it before any tree change is made.
	 */
	@Override
  public NodeCode check(FaverChipNode root, boolean newFlag)
			throws FaverChipNodeException {

		String ncd = tbxNodeCode.getText();
		String kv  = tbxKeyVersion.getText();
		String esc = tbxEndService.getText();

		node.setNodeCode(addZero(ncd, 8));
		node.setKeyVersion(addZero(kv, 4));
		node.setEndService(addZero(esc, 8));

		// エリア、サービス関係をチェック
		DefaultNodeCodeCheck check = (DefaultNodeCodeCheck)root.getNodeCodeCheck();

		// If this check throws FaverChipNodeException, the node already holds the new values, but
		// the root calls below are skipped and editFlag stays set.
		check.checkAreaNode(node);

		if(newFlag) {
			// A new area is registered under the resource label as its previous code, gets a PIN
			// node at 0, and is then reorganized.
			root.changeNodeCode(node, Resource.getString("FCH_NODE_NEW_AREA"));
			root.addPINNodeCode(node, 0);
			root.reorganization(node);
		}
		else if(node.getNodeCodeString().equals(preNodeCode)
							|| preNodeCode.equals("00000000")
							|| !this.editFlag) {
			// When the code is unchanged, the saved code is all zeros, or nothing was typed, the
			// node is only reorganized and no rename takes place.
			root.reorganization(node);
		}
		else {
			// Otherwise the node is renamed from the code held before and its PIN node is updated.
			root.changeNodeCode(node, preNodeCode);
			root.changePINNode(node);
			root.reorganization(node);
			// Stores the new code so that the next rename starts from it.
			preNodeCode = node.getNodeCodeString();
		}

		// The next update sees no edit until the user types again.
		this.editFlag = false;

		return node;
	}
}
