/*
 * Builds the editor panel for one service node and writes the edited values back into that node
 * and its FaverChipNode tree. The constructor fills a header panel from the node. It then adds
 * either a PIN panel or a list of user-data rows. The document listeners set an edit flag and
 * resize that row list whenever the data-count field changes. check copies the fields into the
 * node and runs the node-code check. For non-PIN services it then calls the FaverChipNode block,
 * node-code, user-data and reorganization steps, and switches a failed rename back.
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
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BlockInfoAreaService extends BlockInfoAreaNode implements DocumentListener
{
	// 通常サービス
	private final int DEFAULT_USER_DATA_NUM = 8;
	/**
	 * Together with DEFAULT_USER_DATA_NUM this bounds the data rows to between 8 and 965; 965 is
	 * 0x3C5, so a count field reading 03C5 is the highest value getDataPanel, updateTBXDataNum and
	 * check accept.
	 */
	private final int LIMIT_USER_DATA_NUM = 965;
	private JTextField tbxNodeCode;
	private JTextField tbxKeyVersion;
	private JTextField tbxDataNum;
	private JLabel dspCertification;
	private JLabel dspComparison;
	private final String NECESSITY[] = { Resource.getString("FCH_LBL_NASHI"), Resource.getString("FCH_LBL_ARI") };
	
	/**
	 * Parallel lists of the user-data rows: index i holds the field, label and row panel of block
	 * i, and updateTBXDataNum adds and removes from all three together so they keep the same
	 * length.
	 */
	private Vector vTbxData;
	private Vector vLblData;
	private Vector vPnlData;
	private JPanel pnlAllData;

	// PINサービス
	private JTextField tbxPIN;
	private JTextField tbxTryCount;
	private JTextField tbxTryCountMax;
	private JTextField tbxPINAttrB8;
	private JTextField tbxPINAttrBc;

	private NodeCodeService node;

	/**
	 * Node code as loaded when the panel was built; check compares against it to tell a rename
	 * from a plain data edit, and puts it back when a rename fails.
	 */
	private String preNodeCode;
	/**
	 * Disabled and editable colors, taken from a panel and a text field in getServicePanel;
	 * getDataPanel, getPINDataPanel and enabled read them, so getServicePanel must run first.
	 */
	private Color anActivatColor;
	private Color activatColor;
	
	public BlockInfoAreaService(NodeCode node, boolean emuComp)
	{
		this.node = (NodeCodeService)node;
		emuType = emuComp;

		// -----------------
		// コンポーネントの配置
		// -----------------
		this.setLayout(new BorderLayout());
		preNodeCode = node.getNodeCodeString();
		// The header panel is built first because it creates tbxDataNum and the two colors that
		// the data panels use.
		this.add("North", getServicePanel());

		if (this.node.isPINService())
		{
			// PINサービス
			this.add("Center", getPINDataPanel());
		}
		else
		{
			//通常サービス
			this.add("Center", getDataPanel());
		}
		
		// In getDataPanel listeners are attached before the rows are filled, so building the panel
		// already sets editFlag; clearing it here means only user edits count.
		enabled();
		editFlag = false;
	}
	
	/** ブロック情報（サービス）構造パネルの作成 */
	private JPanel getServicePanel()
	{
		// パネルの作成
		// 	パネル作成
		JLabel lblNodeCode = new JLabel(Resource.getString("FCH_LBL_NODE_CODE"));			//ノードコード
		JLabel lblKeyVersion = new JLabel(Resource.getString("FCH_LBL_KEY_VERSION"));		//キーバージョン
		JLabel lblDataNum = new JLabel(Resource.getString("FCH_LBL_ASSIGN_DATA"));			//データ割り当て数
		JLabel lblCertification = new JLabel(Resource.getString("FCH_LBL_CERTIFICATION"));	//認証
		JLabel lblComparison = new JLabel(Resource.getString("FCH_LBL_COMPARISON"));		//比較
		tbxNodeCode = new JTextField(16);
		tbxKeyVersion = new JTextField(16);
		tbxDataNum = new JTextField(16);
		dspCertification = new JLabel();
		dspComparison = new JLabel();
		
		// データのセット
		tbxNodeCode.setDocument(new HexDocument(8));
		tbxKeyVersion.setDocument(new HexDocument(4));
		tbxDataNum.setDocument(new HexDocument(4));
		tbxNodeCode.setText(node.getNodeCodeString());
		tbxKeyVersion.setText(node.getKeyVersion());
		tbxDataNum.setText(node.getDataNum());
		
		// Listeners are attached after the initial setText calls, so loading the node's values
		// does not run updateTBXDataNum.
		tbxNodeCode.getDocument().addDocumentListener(this);
		tbxKeyVersion.getDocument().addDocumentListener(this);
		tbxDataNum.getDocument().addDocumentListener(this);

		dspCertification.setText((node.getCertification()) ? NECESSITY[1] : NECESSITY[0]);	//認証
		dspComparison.setText((node.getComparison()) ? NECESSITY[1] : NECESSITY[0]);		//比較

		Dimension dim = new Dimension(tbxNodeCode.getPreferredSize().width, tbxNodeCode.getPreferredSize().height);
		dspCertification.setPreferredSize(dim);	// テキストフィールドの大きさにあわせ
		dspComparison.setPreferredSize(dim);	// テキストフィールドの大きさにあわせ
		
		// 	配置
		JPanel pnlNodeCode = new JPanel();
		pnlNodeCode.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlNodeCode.add(lblNodeCode);
		pnlNodeCode.add(tbxNodeCode);
		JPanel pnlKeyVersion = new JPanel();
		pnlKeyVersion.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlKeyVersion.add(lblKeyVersion);
		pnlKeyVersion.add(tbxKeyVersion);
		JPanel pnlDataNum = new JPanel();
		pnlDataNum.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlDataNum.add(lblDataNum);
		pnlDataNum.add(tbxDataNum);
		JPanel pnlCertification = new JPanel();
		pnlCertification.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlCertification.add(lblCertification);
		pnlCertification.add(dspCertification);
		JPanel pnlComparison = new JPanel();
		pnlComparison.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlComparison.add(lblComparison);
		pnlComparison.add(dspComparison);

		JPanel pnlAll = new JPanel();
		pnlAll.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("FCH_LBL_SERVICE_BLOCK")));
		pnlAll.setLayout(new BoxLayout(pnlAll, BoxLayout.Y_AXIS));
		pnlAll.add(pnlNodeCode);
		pnlAll.add(pnlKeyVersion);
		// PIN services show only node code and key version; the data count, authentication and
		// comparison rows are left out.
		if (!node.isPINService())
		{
			// 通常サービス
			pnlAll.add(pnlDataNum);
			pnlAll.add(pnlCertification);
			pnlAll.add(pnlComparison);
		}

		anActivatColor = pnlAll.getBackground();
		activatColor = tbxNodeCode.getBackground();
		
		return pnlAll;
	}

	/** ブロック情報（ユーザ）構造パネルの作成 */
	private JPanel getDataPanel()
	{
		// パネルの作成
		// 	パネル作成
		vTbxData = new Vector();
		vLblData = new Vector();
		vPnlData = new Vector();

		// 	データフィールド
		int dataNum = 0;			// 設定値
		int realDataNum = 0;		// テキスト入力の数
		try
		{
			// The count is hex text; if parsing fails dataNum stays 0, which yields 8 disabled
			// rows.
			dataNum = Integer.parseInt(node.getDataNum(),16);
		}
		catch(Exception e){}
		
		// Rows shown are clamped to 8..965 while dataNum keeps the real count for enabling, e.g.
		// count 0003 shows 8 rows and disables rows 3 to 7.
		realDataNum = dataNum;
		
		// 実際のデータ数の補正
		if (realDataNum < DEFAULT_USER_DATA_NUM)
		{realDataNum = DEFAULT_USER_DATA_NUM;}
		else if (realDataNum > LIMIT_USER_DATA_NUM)
		{
			// Above the limit both values are clamped, e.g. 0400 (1024) becomes 965, and the field
			// is rewritten; toHexString gives the three-digit "3c5", so the tbxDataNum listener
			// returns at its length check before pnlAllData exists.
			realDataNum = LIMIT_USER_DATA_NUM;
			dataNum = LIMIT_USER_DATA_NUM;
			tbxDataNum.setText(Integer.toHexString(realDataNum & 0x0000ffff));
		}
		
		Vector vChildren = node.getChildren();
		for(int i=0; i < realDataNum; i++)
		{
			JLabel lblData = new JLabel((new Integer(i)).toString()+":");
			vLblData.addElement(lblData);

			JTextField tbxData = new JTextField(32);
			tbxData.setDocument(new HexDocument(32));
			tbxData.getDocument().addDocumentListener(this);

			// Rows past the existing children stay empty; a filled row shows 16 bytes of that
			// child's data as hex.
			if(i < vChildren.size())
			{
				FaverChipUserData fc = (FaverChipUserData)vChildren.elementAt(i);
				tbxData.setText(node.getHexString(fc.getDataBytes(), 0, 16));
			}
			vTbxData.addElement(tbxData);

			JPanel pnlData = new JPanel();
			pnlData.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pnlData.add(lblData);
			pnlData.add(tbxData);
			vPnlData.addElement(pnlData);
		}
		
		pnlAllData = new JPanel();
		pnlAllData.setLayout(new BoxLayout(pnlAllData, BoxLayout.Y_AXIS));
		for(int i=0; i < vPnlData.size(); i++)
		{pnlAllData.add((JPanel)vPnlData.elementAt(i));}

		// 	配置
		JPanel pnlAll = new JPanel();
		pnlAll.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("FCH_LBL_USER_BLOCK")));
		pnlAll.setLayout(new BoxLayout(pnlAll, BoxLayout.Y_AXIS));
		pnlAll.add(pnlAllData);
		
		// Rows from dataNum up to realDataNum only pad the list to the minimum of 8 and are shown
		// disabled.
		for(int i=dataNum; i<realDataNum; i++)
		{
			((JTextField)vTbxData.elementAt(i)).setEnabled(false);
			((JTextField)vTbxData.elementAt(i)).setBackground(anActivatColor);
		}
		
		return pnlAll;
	}
	
	/** ブロック情報（PIN）構造パネルの作成 */
	private JPanel getPINDataPanel()
	{
		// パネルの作成
		// 	パネル作成
		JLabel lblPIN = new JLabel(Resource.getString("FCH_LBL_PIN"));			//PIN
		JLabel lblTryCount = new JLabel(Resource.getString("FCH_LBL_TRY_COUNT"));		//試行回数
		JLabel lblTryCountMax = new JLabel(Resource.getString("FCH_LBL_TRY_COUNT_MAX"));		//試行回数Max
		JLabel lblPINAttrB8 = new JLabel(Resource.getString("FCH_LBL_PIN_ATTR_B8"));		//PIN属性B8
		JLabel lblPINAttrBc = new JLabel(Resource.getString("FCH_LBL_PIN_ATTR_BC"));		//PIN属性BC
		
		tbxPIN = new JTextField(12);
		tbxTryCount = new JTextField(12);
		tbxTryCountMax = new JTextField(12);
		tbxPINAttrB8 = new JTextField(12);
		tbxPINAttrBc = new JTextField(12);
		
		// データのセット
		tbxPIN.setDocument(new HexDocument(8));
		tbxTryCount.setDocument(new HexDocument(2));
		tbxTryCountMax.setDocument(new HexDocument(2));
		tbxPINAttrB8.setDocument(new HexDocument(2));
		tbxPINAttrBc.setDocument(new HexDocument(2));
		
		byte value[] = null;
		Vector vChildren = node.getChildren();
		// A PIN service is read from exactly one child; with any other child count an empty panel
		// is returned and the PIN fields are created but neither filled nor shown.
		if (vChildren.size() == 1)
		{value = ((FaverChipUserData)vChildren.elementAt(0)).getDataBytes();}
		else return new JPanel();
				
		// Byte layout of the child's data: PIN in bytes 0-3, try count at 6, maximum try count at
		// 7, attributes at 8 and 12; check writes back to the same offsets.
		tbxPIN.setText(node.getHexString(value,0,4));
		tbxTryCount.setText(node.getHexString(value,6,1));
		tbxTryCountMax.setText(node.getHexString(value,7,1));
		tbxPINAttrB8.setText(node.getHexString(value,8,1));
		tbxPINAttrBc.setText(node.getHexString(value,12,1));

		tbxPIN.getDocument().addDocumentListener(this);
		tbxTryCount.getDocument().addDocumentListener(this);
		tbxTryCountMax.getDocument().addDocumentListener(this);
		tbxPINAttrB8.getDocument().addDocumentListener(this);
		tbxPINAttrBc.getDocument().addDocumentListener(this);

		// 	配置
		JPanel pnlPIN = new JPanel();
		pnlPIN.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlPIN.add(lblPIN);
		pnlPIN.add(tbxPIN);
		JPanel pnlTryCount = new JPanel();
		pnlTryCount.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlTryCount.add(lblTryCount);
		pnlTryCount.add(tbxTryCount);
		JPanel pnlTryCountMax = new JPanel();
		pnlTryCountMax.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlTryCountMax.add(lblTryCountMax);
		pnlTryCountMax.add(tbxTryCountMax);
		JPanel pnlPINAttrB8 = new JPanel();
		pnlPINAttrB8.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlPINAttrB8.add(lblPINAttrB8);
		pnlPINAttrB8.add(tbxPINAttrB8);
		JPanel pnlPINAttrBc = new JPanel();
		pnlPINAttrBc.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlPINAttrBc.add(lblPINAttrBc);
		pnlPINAttrBc.add(tbxPINAttrBc);

		JPanel pnlAll = new JPanel();
		pnlAll.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("FCH_LBL_USER_BLOCK")));
		pnlAll.setLayout(new BoxLayout(pnlAll, BoxLayout.Y_AXIS));
		pnlAll.add(pnlPIN);
		pnlAll.add(pnlTryCount);
		pnlAll.add(pnlTryCountMax);
		pnlAll.add(pnlPINAttrB8);
		pnlAll.add(pnlPINAttrBc);
		
		// In emulator mode only the PIN itself stays editable.
		if(emuType)
		{
			tbxTryCount.setEnabled(false);
			tbxTryCountMax.setEnabled(false);
			tbxPINAttrB8.setEnabled(false);
			tbxPINAttrBc.setEnabled(false);
			tbxTryCount.setBackground(anActivatColor);
			tbxTryCountMax.setBackground(anActivatColor);
			tbxPINAttrB8.setBackground(anActivatColor);
			tbxPINAttrBc.setBackground(anActivatColor);
		}

		return pnlAll;
	}

	/** データをエミュレータ、ツールバーで使用判定 */
	public void enabled()
	{
		// PIN services never allow the node code to be edited.
		if (node.isPINService()) //PINサービス
		{
			tbxNodeCode.setEnabled(false);
			tbxNodeCode.setBackground(anActivatColor);
		}
		// For area type 2 both the node code and the data count are locked.
		if (node.getAreaType() == 2)
		{
			tbxNodeCode.setEnabled(false);
			tbxNodeCode.setBackground(anActivatColor);
			tbxDataNum.setEnabled(false);
			tbxDataNum.setBackground(anActivatColor);
		}
	}
	
	/** 基礎情報のチェック（基本クラスのオーバライド） */
	public NodeCode check(FaverChipNode fcn, boolean isNew) throws FaverChipNodeException
	{
		String strNodeCode = tbxNodeCode.getText();
		String strKeyVersion = tbxKeyVersion.getText();
		String strDatas[] = null;
		// Node code and key version are stored into the node before any check runs, for PIN and
		// normal services alike.
		node.setNodeCode(addZero(strNodeCode, 8));
		node.setKeyVersion(addZero(strKeyVersion, 4));
		
		//各サービス毎のチェック
		if (node.isPINService()) //PINサービス
		{
			String newPIN = tbxPIN.getText().trim();
			String newPINTryCount = tbxTryCount.getText().trim();
			String newPINTryCountMax = tbxTryCountMax.getText().trim();
			String newPINAttrB8 = tbxPINAttrB8.getText().trim();
			String newPINAttrBc = tbxPINAttrBc.getText().trim();
				
			newPIN = addZero(newPIN, 8);
			newPINTryCount = addZero(newPINTryCount, 2);
			newPINTryCountMax = addZero(newPINTryCountMax, 2);
			newPINAttrB8 = addZero(newPINAttrB8, 2);
			newPINAttrBc = addZero(newPINAttrBc, 2);
				
			// Each text is converted back to bytes and written at the offsets getPINDataPanel read
			// from.
			FaverChipUserData fc = (FaverChipUserData)node.getChildren().elementAt(0);
			byte[] value = null;
				
			value = node.getBytes(newPIN);
			fc.setDataBytes(value, 0, 0, value.length);
			value = node.getBytes(newPINTryCount);
			fc.setDataBytes(value, 0, 6, value.length);
			value = node.getBytes(newPINTryCountMax);
			fc.setDataBytes(value, 0, 7, value.length);
			value = node.getBytes(newPINAttrB8);
			fc.setDataBytes(value, 0, 8, value.length);
			value = node.getBytes(newPINAttrBc);
			fc.setDataBytes(value, 0, 12, value.length);
		}
		else
		{
			String strDataNum = tbxDataNum.getText();
			node.setDataNum(addZero(strDataNum, 4));
			int dataNum = 0;
			try
			{
				// Unparsable text leaves dataNum at 0, so strDatas stays null and no user data is
				// passed on.
				dataNum = Integer.parseInt(strDataNum,16);
			}
			catch(NumberFormatException numbere){}
			if (dataNum > LIMIT_USER_DATA_NUM)
			{
				throw(new FaverChipNodeException(Resource.getString("FC_ERR_OVER_LIM_BLOCK")));
			}
			if(dataNum > 0)
			{
				// One string per counted block: blocks with a field supply its text, blocks past
				// the field list get "0", and each then goes through addZero with width 32.
				strDatas = new String[dataNum];
				for(int i=0; i<strDatas.length; i++)
				{
					if(i < vTbxData.size())
					{strDatas[i] = ((JTextField)vTbxData.elementAt(i)).getText();}
					else
					{strDatas[i] = "0";}
					strDatas[i] = addZero(strDatas[i], 32);
				}
			}
		}
		
		//個別のチェック(NodeCode,PIN Service)
		
		DefaultNodeCodeCheck nodeCode = (DefaultNodeCodeCheck)fcn.getNodeCodeCheck();
		// The node-code check runs for every service, PIN included; only the block handling below
		// is skipped for PIN services.
		nodeCode.checkServiceNode(node);

		//ブロック、バイト数、既存のノードコード重複問題など
		if (!node.isPINService()) //PIN Serviceの場合はこの処理を行わない
		{
			if (isNew) //新規の場合(新規作成に統合)
			{
				// A new service asks for two blocks plus one per user-data block, e.g. count 0003
				// asks for 5, before its node code, PIN node, duplicates and data are handled in
				// this order.
				fcn.checkFreeBlock(node, 2+((strDatas == null) ? 0 : strDatas.length));
				fcn.changeNodeCode(node,Resource.getString("FCH_NODE_NEW_SERVICE")); //仮ノードに変更
				fcn.addPINNodeCode(node,1); //PINは常に1
				fcn.removeNode(node,null); //重複するノードを消す
				fcn.changeUserData(node,strDatas);//ユーザデータを書き込む
				fcn.reorganization(node);
			}
			else
			{
				// A rename is handled only when the code differs from the loaded one, the loaded
				// code is not 00000000, and a field was edited since the last check; otherwise the
				// data is rewritten under the current code.
				if(!node.getNodeCodeString().equals(preNodeCode) && !preNodeCode.equals("00000000") && editFlag) //ノードコードが変更され、編集が行われた場合
				{
					fcn.changeNodeCode(node, preNodeCode); //仮ノードコードに変更
					fcn.changePINNode(node); //PINノードコードも変更
					try
					{
						fcn.removeNode(node,preNodeCode); //重複チェックし、削除すべきノードは削除
						fcn.changeUserData(node,strDatas); //ユーザデータを書き込む
						fcn.reorganization(node);
					}
					catch(FaverChipNodeException fce)
					{
						//ノードコード変更失敗のロールバック
						String tmpNodeCode = node.getNodeCodeString();
						// The node gets preNodeCode back and changeNodeCode receives the rejected
						// code, then the PIN node follows, before the exception is rethrown.
						node.setNodeCode(preNodeCode);
						fcn.changeNodeCode(node,tmpNodeCode);
						fcn.changePINNode(node);
						throw(fce);
					}
				}
				else  //ノードコードが変更されていない場合
				{
					fcn.changeUserData(node,strDatas); //ユーザデータを書き込む
					fcn.reorganization(node);
				}
			}
		}
		
		// Reset only after a successful check, so a thrown exception leaves the edit flag set for
		// the next attempt.
		editFlag = false;
		return node;
	}
	
	// DocumentListeners
	public void insertUpdate(DocumentEvent e)
	{
		// Any edit to any listened field sets the flag; only the data-count field also resizes the
		// data rows.
		editFlag = true;
		if (e.getDocument().equals(tbxDataNum.getDocument()))
		{updateTBXDataNum();}
	}
	public void removeUpdate(DocumentEvent e)
	{
		editFlag = true;
		if (e.getDocument().equals(tbxDataNum.getDocument()))
		{updateTBXDataNum();}
	}
	public void changedUpdate(DocumentEvent e)
	{}

	/**
	 * Acts only on a full four-digit hex count not above 965: rows are added up to the count,
	 * removed from the end but never below 8, then the first count rows are enabled and the rest
	 * disabled; e.g. with 8 rows, 000A adds rows 8 and 9, and a later 0002 removes them and
	 * disables rows 2 to 7.
	 */
	private void updateTBXDataNum()
	{
		//ユーザブロックのテキストフィールドの数を、最大LIMIT_USER_DATA_NUM、最小DEFAULT_USER_DATA_NUMの範囲で
		//データ数にあわせて最適化
		String strDataNum = tbxDataNum.getText();
		int dataNum = 0;
		// Partial input such as three digits is ignored, so rows change only once the field holds
		// four characters.
		if (strDataNum.length() != 4) return;
		try
		{
			dataNum = Integer.parseInt(strDataNum, 16);
		}
		catch(NumberFormatException e)
		{
			return;
		}
		if (dataNum > LIMIT_USER_DATA_NUM) return; //上限を超えている
		// テキストフィールド更新	
		int size = vTbxData.size();
		JTextField tbxData;
		if(size < dataNum)
		{
			for(int i=size; i<dataNum; i++)
			{
				JLabel lblData = new JLabel((new Integer(i)).toString()+":");
				vLblData.addElement(lblData);
				tbxData = new JTextField(32);
				tbxData.setDocument(new HexDocument(32));
				tbxData.getDocument().addDocumentListener(this);
				vTbxData.addElement(tbxData);
				JPanel pnlData = new JPanel();
				pnlData.setLayout(new FlowLayout(FlowLayout.RIGHT));
				pnlData.add(lblData);
				pnlData.add(tbxData);
				vPnlData.addElement(pnlData);
				pnlAllData.add(pnlData);
				pnlAllData.repaint();
			}
			updateUI();
		}
		else if (size > dataNum)
		{
			// Stops at 8 rows so the minimum stays visible; surplus rows below the count are
			// disabled by the loop at the end.
			for(int i=size; (i > dataNum) && (i>DEFAULT_USER_DATA_NUM); i--)
			{
				JPanel pnlData = (JPanel)vPnlData.lastElement();
				tbxData = (JTextField)vTbxData.lastElement();
				JLabel lblData = (JLabel)vLblData.lastElement();
				vTbxData.remove(tbxData);
				vLblData.remove(lblData);
				vPnlData.remove(pnlData);
				pnlAllData.remove(pnlData);
				pnlAllData.repaint();
			}
			updateUI();
		}

		int i;
		for(i=0; (i < vTbxData.size()) && (i < dataNum); i++)
		{
			tbxData = (JTextField)vTbxData.elementAt(i);
			tbxData.setEnabled(true);
			tbxData.setBackground(activatColor);
		}
		// Remaining rows, including those kept only for the minimum of 8, are disabled.
		for(; i < vTbxData.size(); i++)
		{
			tbxData = (JTextField)vTbxData.elementAt(i);
			tbxData.setEnabled(false);
			tbxData.setBackground(anActivatColor);
		}
	}
}
