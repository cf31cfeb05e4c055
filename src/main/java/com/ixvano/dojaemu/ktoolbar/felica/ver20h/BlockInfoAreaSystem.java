/*
 * Builds the editor panel for a system node and writes its values back on check. Outside emulator
 * mode it shows IDm, IDi and PMi fields above the system code and key version. In emulator mode
 * those three fields are absent and the system code is locked. check stores the code and key
 * version and runs the system-node check with the IDm. It then reserves blocks for a new system or
 * renames an edited one, and stores the three identifiers when they are shown.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.HexDocument;
import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BlockInfoAreaSystem extends BlockInfoAreaNode implements DocumentListener
{
	private JTextField tbxIDm;
	private JTextField tbxIDi;
	private JTextField tbxPMi;
	private JTextField tbxSystemCode;
	private JTextField tbxKeyVersion;
	private NodeCodeSystem node;
	private Color anActivatColor;
	/**
	 * Code as loaded at construction; check puts it back when the system-node check fails and
	 * compares against it to detect a rename.
	 */
	private String preNodeCode;
	
	public BlockInfoAreaSystem(NodeCode node,boolean emuComp)
	{
		this.node = (NodeCodeSystem)node;
		emuType = emuComp;

		// -----------------
		// コンポーネントの配置
		// -----------------
		this.setLayout(new BorderLayout());
		preNodeCode = node.getNodeCodeString();

		JPanel pnlSystem = new JPanel();
		pnlSystem.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("FCH_LBL_SYSTEM_BLOCK")));
		pnlSystem.setLayout(new BoxLayout(pnlSystem, BoxLayout.Y_AXIS));

		// The three identifier fields exist only outside emulator mode; in emulator mode tbxIDm,
		// tbxIDi and tbxPMi stay null and check does not read them.
		if(!emuType)
		{
			// IDM
			JLabel lblIDm = new JLabel(Resource.getString("FCH_LBL_IDM"));						//IDm
			JLabel lblIDi = new JLabel(Resource.getString("FCH_LBL_IDI"));						//IDi
			JLabel lblPMi = new JLabel(Resource.getString("FCH_LBL_PMI"));						//PMi
			tbxIDm = new JTextField(24);
			tbxIDi = new JTextField(24);
			tbxPMi = new JTextField(24);
			tbxIDm.setDocument(new HexDocument(16));
			tbxIDi.setDocument(new HexDocument(16));
			tbxPMi.setDocument(new HexDocument(16));
			tbxIDm.setText(addZero(this.node.getIDm(),16));
			tbxIDi.setText(addZero(this.node.getIDi(),16));
			tbxPMi.setText(addZero(this.node.getPMi(),16));
			tbxIDm.getDocument().addDocumentListener(this);
			tbxIDi.getDocument().addDocumentListener(this);
			tbxPMi.getDocument().addDocumentListener(this);
			JPanel pnlIDm = new JPanel();
			pnlIDm.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pnlIDm.add(lblIDm);
			pnlIDm.add(tbxIDm);
			JPanel pnlIDi = new JPanel();
			pnlIDi.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pnlIDi.add(lblIDi);
			pnlIDi.add(tbxIDi);
			JPanel pnlPMi = new JPanel();
			pnlPMi.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pnlPMi.add(lblPMi);
			pnlPMi.add(tbxPMi);
			pnlSystem.add(pnlIDm);
			pnlSystem.add(pnlIDi);
			pnlSystem.add(pnlPMi);
			pnlSystem.add(new JPanel()); //ダミー
		}

		// ノードコード
		JLabel lblNodeCode = new JLabel(Resource.getString("FCH_LBL_SYSTEM_CODE"));			//System Code
		JLabel lblKeyVersion = new JLabel(Resource.getString("FCH_LBL_KEY_VERSION"));		//キーバージョン
		tbxSystemCode = new JTextField(24);
		tbxKeyVersion = new JTextField(24);
		tbxSystemCode.setDocument(new HexDocument(4));
		tbxKeyVersion.setDocument(new HexDocument(4));
		tbxSystemCode.setText(this.node.getNodeCodeString());
		tbxKeyVersion.setText(this.node.getKeyVersion());
		tbxSystemCode.getDocument().addDocumentListener(this);
		tbxKeyVersion.getDocument().addDocumentListener(this);
		JPanel pnlNodeCode = new JPanel();
		pnlNodeCode.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlNodeCode.add(lblNodeCode);
		pnlNodeCode.add(tbxSystemCode);
		JPanel pnlKeyVersion = new JPanel();
		pnlKeyVersion.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlKeyVersion.add(lblKeyVersion);
		pnlKeyVersion.add(tbxKeyVersion);
		pnlSystem.add(pnlNodeCode);
		pnlSystem.add(pnlKeyVersion);
		
		// The panel background serves as the disabled color for the locked system code.
		anActivatColor = pnlSystem.getBackground();
		
		if(emuType)
		{
			tbxSystemCode.setBackground(anActivatColor);
			tbxSystemCode.setEnabled(false);
		}
		
		this.add("Center", pnlSystem);
	}
		
	/**
	 * Any edit to a listened field marks the panel edited; check uses this to decide whether a
	 * changed code is treated as a rename.
	 */
	public void insertUpdate(DocumentEvent e)
	{editFlag = true;}
	public void removeUpdate(DocumentEvent e)
	{editFlag = true;}
	public void changedUpdate(DocumentEvent e)
	{}

	/** 基礎情報のチェック（基本クラスのオーバライド） */
	public NodeCode check(FaverChipNode fcn, boolean isNew) throws FaverChipNodeException
	{
		String strIDm = null;
		String strIDi = null;
		String strPMi = null;
		String strSystemCode = null;
		String strKeyVersion = null;
		strSystemCode = tbxSystemCode.getText();
		strKeyVersion = tbxKeyVersion.getText();
		
		if(!emuType)
		{
			strIDm = tbxIDm.getText();
			strIDi = tbxIDi.getText();
			strPMi = tbxPMi.getText();
		}
		else
		{
			// In emulator mode the IDm comes from the node itself because no field exists for it;
			// IDi and PMi stay null and are not used.
			strIDm = node.getIDm();
		}

		node.setNodeCode(addZero(strSystemCode,4));
		node.setKeyVersion(addZero(strKeyVersion,4));
		// ノードコード問題のチェック
		DefaultNodeCodeCheck nodeCode = (DefaultNodeCodeCheck)fcn.getNodeCodeCheck();
		// On a failed check the node's code is set back to the loaded one before the exception
		// propagates; the key version set above keeps the entered value.
		try
		{
			nodeCode.checkSystemNode(node, strIDm);
		}
		catch(FaverChipNodeException fce)
		{
			node.setNodeCode(preNodeCode);
			throw(fce);
		}
		
		if (isNew)
		{
			// A new system reserves five blocks before its code is changed and its system blocks
			// are set.
			fcn.checkFreeBlock(node, 5);
			fcn.changeNodeCode(node,Resource.getString("FCH_NODE_DIV_SYSTEM")); //仮ノードコードに変更
			fcn.setSystemBlocks(node);
		}
		else if (!node.getNodeCodeString().equals(preNodeCode) && editFlag) //ノードコードが変更され、編集が行われた場合
		{
			fcn.changeNodeCode(node, preNodeCode); //仮ノードコードに変更
		}
		
		if(!emuType)
		{
			// Identifiers are stored only after the code check has passed, and only when their
			// fields exist.
			node.setIDm(addZero(strIDm,16));
			node.setIDi(addZero(strIDi,16));
			node.setPMi(addZero(strPMi,16));
		}
		
		// Cleared only on success, so a failed check leaves a pending rename detectable.
		editFlag = false;
		return node;
	}
}
