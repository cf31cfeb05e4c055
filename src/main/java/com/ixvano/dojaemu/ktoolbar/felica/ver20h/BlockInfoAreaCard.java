/*
 * Shows a card node's container ID, PMm and container issue info as hex text fields and copies
 * them back into the node. When emuType is true, the constructor returns right after setting the
 * layout, which leaves the fields null and the panel empty. check then returns the node untouched,
 * so both places must agree on the flag. Otherwise, typing in any field sets editFlag through the
 * document listener methods, and check pads each value with leading zeros before storing it.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.HexDocument;
import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

import java.awt.BorderLayout;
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
 *	コンテナ情報から情報表示
 */
public class BlockInfoAreaCard extends BlockInfoAreaNode implements DocumentListener  {

	private JTextField tbxContainerID;

	private JTextField tbxPMm;

	private JTextField tbxContainerIssue;

	private NodeCodeCard node;

	/**
	 * コンストラクタ
	 *
	 * @param node ノード
	 * @param emuType エミュレータタイプ区別 trueはＧ２世代,falseはチェックなし
	 */
	public BlockInfoAreaCard(NodeCode node, boolean emuType) {
		// The cast throws ClassCastException for any node that is not a NodeCodeCard.
		this.node = (NodeCodeCard) node;
		this.emuType = emuType;


		setLayout(new BorderLayout());

		// Ｇ２世代タイプではコンテナ情報を表示しない
		if(this.emuType) {
			// Stops before any field is created; check relies on the same emuType value so that it
			// never reads the null fields.
			return;
		}

		// ラベル作成
		JLabel containerID =
			new JLabel(Resource.getString("FCH_LBL_CONTAINER_ID"));

		JLabel pmm =
			new JLabel(Resource.getString("FCH_LBL_PMM"));

		JLabel containerIssue =
			new JLabel(Resource.getString("FCH_LBL_CONTAINER_ISSUE"));

		// テキストボックス
		this.tbxContainerID = new JTextField(36);

		this.tbxPMm = new JTextField(36);

		this.tbxContainerIssue = new JTextField(36);

		// ドキュメントの設定
		this.tbxContainerID.setDocument(new HexDocument(16));

		// The document sizes 16, 16 and 32 equal the pad widths used in check.
		this.tbxPMm.setDocument(new HexDocument(16));

		this.tbxContainerIssue.setDocument(new HexDocument(32));

		// The fields are filled before the listeners are attached, so loading leaves editFlag
		// false.
		this.tbxContainerID.setText(this.node.getContainerId());

		this.tbxPMm.setText(this.node.getPMm());

		this.tbxContainerIssue.setText(this.node.getIssueInfo());

		// イベントリスナ
		this.tbxContainerID.getDocument().addDocumentListener(this);

		this.tbxPMm.getDocument().addDocumentListener(this);

		this.tbxContainerIssue.getDocument().addDocumentListener(this);

		JPanel pnlContainerID = new JPanel();
		pnlContainerID.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlContainerID.add(containerID);
		pnlContainerID.add(this.tbxContainerID);

		JPanel pnlPMm = new JPanel();
		pnlPMm.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlPMm.add(pmm);
		pnlPMm.add(this.tbxPMm);

		JPanel pnlContainerIssue = new JPanel();
		pnlContainerIssue.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlContainerIssue.add(containerIssue);
		pnlContainerIssue.add(this.tbxContainerIssue);

		JPanel pnlCard = new JPanel();
		pnlCard.setBorder(new TitledBorder(
			new EtchedBorder(), Resource.getString("FCH_LBL_CARD_INFO")));

		pnlCard.setLayout(new BoxLayout(pnlCard, BoxLayout.Y_AXIS));
		pnlCard.add(pnlContainerID);
		pnlCard.add(pnlPMm);
		pnlCard.add(pnlContainerIssue);

		add(BorderLayout.CENTER, pnlCard);
	}
	/**
	 * 挿入
	 * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		// Marks the panel as edited, so that BlockInfoArea.update calls check.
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

	@Override
  public NodeCode check(FaverChipNode root, boolean newFlag) {
		// A true emuType means the fields were never built, so the node is returned as it is.
		if(emuType) {
			return this.node;
		}

		// 設定値更新
		String cid = this.tbxContainerID.getText();
		String pmm = this.tbxPMm.getText();
		String cis = this.tbxContainerIssue.getText();

		// Shorter input is padded on the left; longer input is stored unchanged, because addZero
		// never truncates.
		this.node.setContainerId(addZero(cid, 16));
		// Example: a PMm of "FF" becomes fourteen zeros followed by "FF".
		this.node.setPMm(addZero(pmm, 16));
		this.node.setIssueInfo(addZero(cis, 32));

		return this.node;
	}
}
