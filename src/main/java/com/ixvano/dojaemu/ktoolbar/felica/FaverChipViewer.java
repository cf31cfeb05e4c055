/*
 * Shows a chip data file as an editable, colour-coded hex view and writes edits back to it.
 * FaverChipFactory builds the FaverChipData from the file. The label controller turns that data
 * into view lines in the shared document, FaverChipViewColor colours each block, and the popup
 * converts block types. The combo box, mouse and keys all move the caret between labels and keep
 * the combo selection in step. Whenever code sets the selection itself, it detaches comboListener
 * first so the combo's own handler does not jump the caret again. The shared fcd, blocks and
 * labels must stay consistent, which is why reload and update rebuild the view and popup after the
 * data changes.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import com.ixvano.dojaemu.ktoolbar.CustomWindowsComboBoxUI;
import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FaverChipViewer extends FaverChipViewBase{
	private final int FAVER_VIEW_COLUMN = 16;
	/**
	 * Row width used to size the view buffer. Integer division drops a partial last row, so a
	 * realDataSize of 100 gives 6 rows.
	 */
	static final int BYTE_PER_ROW = 16;
	private FaverChipViewPane fcTextPane;
	private FaverChipViewDocument doc;
	private FaverChipData fcd;
	private MainWindow parent = null;
	private File fcFile = null;
	private JComboBox areaBox;
	private JButton updateButton;
	private JButton reloadButton;
	private JButton closeButton;
	private JButton changeButton;
	private FaverChipViewPopup rightClickMenu ;
	private ComboActionListener comboListener;
	private TextPaneKeyListener textPaneListener;
	/**
	 * One entry per view line, indexed by the line number lblctrl reports for a caret position.
	 * The same array is shared with fcColor and the popup, and reload resets it in place.
	 */
	FaverChipViewerBlock[] blocks;
	private FaverChipViewerLabelInfo[] labels;
	private FaverChipViewerLabelController lblctrl;
	/**
	 * A value of 4 selects the save path without verification and the position numbering that
	 * starts at 978.
	 */
	private int felicaEmuDiv;
	private FaverChipViewColor fcColor;
	private String chipVersion;

	public FaverChipViewer(MainWindow parent,File fcFile,int felicaEmuDiv,int version) throws FileNotFoundException,IOException{
		this.parent = parent;
		this.fcFile = fcFile;
		this.felicaEmuDiv = felicaEmuDiv;
		// Version 1 maps to "ver20" and any other value to "ver10". The string chooses the
		// factory's data and popup types and whether the switch button exists.
		chipVersion = ((version == 1) ? "ver20" : "ver10" );
		makeFaverChipViewer();
	}

	public FaverChipViewer(MainWindow parent,File fcFile,int felicaEmuDiv,int version,int initialPos)
			throws FileNotFoundException,IOException{
		this.parent = parent;
		this.fcFile = fcFile;
		this.felicaEmuDiv = felicaEmuDiv;
		chipVersion = ((version == 1) ? "ver20" : "ver10" );
		makeFaverChipViewer();
		// Must run after makeFaverChipViewer, because it needs the text pane that method creates.
		setInitialPos(initialPos);
	}

	private synchronized void makeFaverChipViewer() throws FileNotFoundException,IOException{
		setTitle(Resource.getString("FC_WINDOW_TITLE") + " - " + fcFile.getName());
		// Exceptions from reading the file propagate out of the constructor, so no window is
		// built.
		fcd = FaverChipFactory.create(fcFile,chipVersion,felicaEmuDiv);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		areaBox = new JComboBox();
		areaBox.setUI(new CustomWindowsComboBoxUI());
		String[] blockName = fcd.getBlockName();
		// Combo indices follow the order of getBlockName. The listeners match them against
		// labels[i].labelIndex.
		for(int i=0;i<blockName.length;i++){
			areaBox.addItem(blockName[i]);
		}

		doc = new FaverChipViewDocument();
		fcTextPane = new FaverChipViewPane(doc);
		//JTextPane 初期化
		fcTextPane.setFont(new Font("monospaced", Font.PLAIN, 14));
		fcTextPane.setEditable(true);
		fcTextPane.setBackground(Color.black);
		fcTextPane.setForeground(Color.lightGray);

		updateButton = new JButton(Resource.getString("UPDATE"));
		reloadButton = new JButton(Resource.getString("RELOAD"));
		closeButton = new JButton(Resource.getString("CLOSE"));
		updateButton.setActionCommand("update");
		reloadButton.setActionCommand("reload");
		closeButton.setActionCommand("close");

		JScrollPane pane = new JScrollPane(fcTextPane);

		JPanel panel = new JPanel();
		if(chipVersion.equals("ver20")){
			changeButton = new JButton(Resource.getString("SWITCH_VIEWER"));
			changeButton.setActionCommand("change");
			panel.add(changeButton);
		}
		panel.add(updateButton);
		panel.add(reloadButton);
		panel.add(closeButton);

		contentPane.add("North",areaBox);
		contentPane.add("Center",pane);
		contentPane.add("South",panel);

		labels = fcd.getLabelInfo();
		this.blocks = fcd.getBlockInfo();
		//コントローラ
		StringBuffer[] viewStr = new StringBuffer[fcd.realDataSize/BYTE_PER_ROW];
		// The controller receives the still-empty row array, and initViewLines fills the view from
		// fcd.
		lblctrl = new FaverChipViewerLabelController(doc,labels,viewStr,fcTextPane);
		lblctrl.initViewLines(fcd);
		lblctrl.setDataToView();
		//カラーリング初期化
		fcColor = new FaverChipViewColor(doc,blocks,fcTextPane,fcd.realDataSize);
		comboListener = new ComboActionListener();
		// Built after fcColor because the popup takes it. It also holds the current fcd, so reload
		// builds it again.
		rightClickMenu = FaverChipFactory.createPopup(chipVersion,fcd,blocks,labels,fcColor,fcTextPane,doc);

		FaverChipViewButtonListener listener = new FaverChipViewButtonListener(this);
		WindowListener lsner = new FaverChipViewWindowAdapter(this);
		addWindowListener(lsner);
		textPaneListener = new TextPaneKeyListener();
		fcTextPane.addKeyListener(textPaneListener);
		fcTextPane.addMouseListener(new TextPaneMouseListener());
		fcTextPane.setUnderLinePos(lblctrl.getLineString(0),1);//カーソル表示位置
		// Attached only after the items are added, so filling the box does not fire caret moves.
		areaBox.addActionListener(comboListener);
		updateButton.addActionListener(listener);
		reloadButton.addActionListener(listener);
		closeButton.addActionListener(listener);
		if(chipVersion.equals("ver20")){
			changeButton.addActionListener(listener);
		}
		this.fcColor.coloring(labels);
		this.areaBox.setSelectedIndex(0);
		setIconImage( MainWindow.titlebarIconImage.getImage() );
		pack();
		// Overrides the size pack chose with a fixed 500x400 window.
		setSize(500,400);
	}

	/**
	 * Re-reads the file into a new FaverChipData. If that fails, the old data is restored, an
	 * error dialog is shown and the view is left untouched. On success the existing blocks array
	 * is reset against the new data rather than rebuilt, then the view, popup and colouring are
	 * refreshed.
	 */
	public void reload(){
		FaverChipData oldFcd = fcd;
		fcd = null;
		try{
			fcd = FaverChipFactory.create(fcFile,chipVersion,felicaEmuDiv);
		}catch(Exception e){
			fcd = oldFcd;
			JOptionPane.showMessageDialog(this,e.toString(),this.getTitle(),JOptionPane.ERROR_MESSAGE);
			return;
		}
		fcd.resetBlockInfo(this.blocks);
		fcd.resetEditFlag(this.blocks);
		lblctrl.resetView(fcColor,fcd);
		rightClickMenu = FaverChipFactory.createPopup(chipVersion,fcd,blocks,labels,fcColor,fcTextPane,doc);
		fcColor.coloring(labels);
	}

	public void close(){
		parent.closeWindow(this);
	}

	/**
	 * First copies the view's hex text and the block bytes into fcd, then saves only when a hex
	 * key has set editflag. For other divisions, a failed verification returns before saving and
	 * before recolouring. Division 4 skips verification and confirms with a dialog. After a save,
	 * reload re-reads the file, so the view shows what was written. Any exception becomes an error
	 * dialog.
	 */
	public void update(){
		try{
			fcd.update(lblctrl.viewStrToHexStr(),fcd.getBlockToByte(blocks));
			if(this.felicaEmuDiv != 4){
				if(fcd.editflag){
					if(!fcd.verification()){ //入力チェック
						return;
					}
					fcd.setSaveData();
					fcd.save();
					fcd.resetEditFlag(blocks);
					fcd.editflag = false;
					reload();
				}
			}else{
				if(fcd.editflag){
					fcd.save();
					fcd.resetEditFlag(blocks);
					fcd.editflag = false;
					reload();
					JOptionPane.showMessageDialog(this
					    , Resource.getString("FC_SAVE_DIALOG_MESSAGE")
					    , Resource.getString("CONFIRM")
					    , JOptionPane.INFORMATION_MESSAGE);
				}
			}
			fcColor.coloring(labels);
		}catch(Exception e){
			JOptionPane.showMessageDialog(this,e.toString(),this.getTitle(),JOptionPane.ERROR_MESSAGE);
		};
	}

	public void change(){
		try{
			// A failed switch is only printed to the console, and this window stays open.
			FaverChipViewerWindow.changeWindow(this,getInitialPos());
		}catch(Exception e){
			System.out.println(Resource.getString("FCH_MSG_FAILED_CHANGE_VIEW"));
		}
	}

	/**
	 * Converts a position to a caret offset with a 57-character stride plus 9. For example, pos 3
	 * gives 3*57+9 = 180. For division 4, positions count from 978, so 978 gives 9, and anything
	 * below 978 gives a value that is clamped to 9 (977 gives -48).
	 */
	public void setInitialPos(int pos){
		int init_line = 0;
		if (this.felicaEmuDiv != 4){
			init_line = pos * 57 + 9;
		}else{
			init_line = (pos - 978) * 57 + 9;
			if(init_line <= 0)init_line = 9;
		}
		fcTextPane.setCaretPosition(init_line);
		fcTextPane.setUnderY(init_line);
		fcTextPane.repaint();
	}

	/**
	 * The inverse of setInitialPos. Integer division drops the +9, so caret 180 gives 3, or 978+3
	 * = 981 for division 4.
	 */
	public int getInitialPos(){
		int pos = fcTextPane.getCaretPosition();
		int init_line = 0;
		if (this.felicaEmuDiv != 4){
			init_line = pos / 57;
		}else{
			init_line = 978 + pos / 57;
		}
		return init_line;
	}

	class TextPaneMouseListener implements MouseListener{
		public synchronized void mouseReleased(MouseEvent e){
		}

		/**
		 * The menu is configured for the line at the caret, not the pointer. It starts with every
		 * item enabled and then disables items by where that line sits and what type it is.
		 */
		public synchronized void mouseClicked(MouseEvent e){
			//右クリック以外は何もしない
			if((e.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)return;
			int currentpos = fcTextPane.getCaretPosition();
			//ポップアップメニューの表示条件を決定する
			//あまりメニュー項目が多くない場合はこの処理でよいが
			//ゴチャゴチャする場合はfcPopup自体をとりかえる
			rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_ALL,true);
			// A line whose block begins outside beginEditArea..endEditArea gets every conversion
			// item disabled.
			int selectedline = lblctrl.getLineNumber(currentpos);
			//この一行を見てクリックする可能性のある行かチェック
			if ((fcd.beginEditArea <= blocks[selectedline].begin) && (blocks[selectedline].begin <= fcd.endEditArea)) {
				//まずはこの行の種別をチェックしイベントを制御
				//直前の数行に種別1のブロックがあるか判定する
				int inspectRange = selectedline-5;
				if(inspectRange >= 0){
					for(int i = selectedline;i >= (selectedline-5);i--){
						if(blocks[i].getBlockType() == 1){
							rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_AREA,false);
							rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SERVICE,false);
							rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_DATA,false);
							rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SYSTEM,false);
							rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_UNUSED,true);
							if(fcd.isEnabledRightClick())rightClickMenu.show(fcTextPane,e.getX(),e.getY());
							return ;
						}
					}
				}
				// SYSTEM is offered only if the block five lines ahead still starts inside the
				// edit area.
				if(blocks[selectedline + 5].begin > fcd.endEditArea){
					rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SYSTEM,false);
				}
				// Disables the item matching the line's current type, so a block cannot be
				// converted to the type it already has.
				switch(blocks[selectedline].getBlockType()){
				case FaverChipViewerBlock.UNUSED:rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_UNUSED,false);
					break;
				case FaverChipViewerBlock.AREA:rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_AREA,false);
					break;
				case FaverChipViewerBlock.SERVICE:rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SERVICE,false);
					break;
				case FaverChipViewerBlock.USERDATA:rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_DATA,false);
					break;
				}
		    }else{
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_AREA,false);
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SERVICE,false);
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_DATA,false);
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SYSTEM,false);
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_UNUSED,false);
			}
			if(fcd.isEnabledRightClick())rightClickMenu.show(fcTextPane,e.getX(),e.getY());
		}

		/**
		 * Syncs the combo to every label whose view range contains the caret. Labels are scanned
		 * from last to first without stopping, so with overlapping ranges the lowest matching
		 * index ends up selected.
		 */
		public void mousePressed(MouseEvent e){
			//マウスがクリックされたらコンボボックスに相当の選択をさせる
			int currentpos = fcTextPane.getCaretPosition();
			for(int i=labels.length - 1;i >= 0;i--){
				if(labels[i].viewbeginpos <= currentpos && labels[i].viewendpos >= currentpos){
					if(areaBox.getSelectedIndex() != labels[i].labelIndex){
						areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
						areaBox.setSelectedIndex(labels[i].labelIndex);
						areaBox.addActionListener(comboListener);
					}
					fcTextPane.setCaretPosition(currentpos);//キャレットの表示位置変更
					fcTextPane.setUnderY(currentpos);
				}
			}
			fcTextPane.repaint();
		}

		public void mouseExited(MouseEvent e){
		}

		public void mouseEntered(MouseEvent e){
		}
	}


	class TextPaneKeyListener implements KeyListener{

		/**
		 * Any key hides an open popup first. Enter and Tab are consumed, so they move between
		 * labels or focus instead of changing the document.
		 */
		public synchronized void keyPressed(KeyEvent e){//キーアダプタ
			int currentpos = fcTextPane.getCaretPosition();
			int keyCode = e.getKeyCode();
            char c = e.getKeyChar();
			int modifier = e.getModifiers();
			if(rightClickMenu.isVisible()){//一度表示されたメニューはqq退却
				rightClickMenu.setVisible(false);
				rightClickMenu.setPopupMenuVisible(false);
			}
			// Finds the highest-index label containing the caret and moves to the next label, or
			// to the previous one when the modifiers are exactly Shift. Both directions wrap. For
			// example, with 3 labels, Enter in label 2 goes to label 0, and Shift+Enter in label 0
			// goes to label 2.
			if(keyCode == KeyEvent.VK_ENTER){
				for(int i = labels.length - 1;i >= 0;i--){
					//view表示のunderYが範囲内にいるか判定
					if(labels[i].viewbeginpos <= currentpos && labels[i].viewendpos >= currentpos){
						//見つかった場合 ShiftがおされているかどうかでView移動方向を決定
						if(modifier == KeyEvent.SHIFT_MASK){
							if(i > 0){
								areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
								fcTextPane.setCaretPosition(labels[i-1].viewbeginpos);
								areaBox.setSelectedIndex(labels[i-1].labelIndex);
								areaBox.addActionListener(comboListener);
							}else{
								areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
								fcTextPane.setCaretPosition(labels[labels.length-1].viewbeginpos);
								areaBox.setSelectedIndex(labels[labels.length-1].labelIndex);
								areaBox.addActionListener(comboListener);
							}
						}else{
							if(i < labels.length - 1){
								areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
								fcTextPane.setCaretPosition(labels[i+1].viewbeginpos);
								areaBox.setSelectedIndex(labels[i+1].labelIndex);
								areaBox.addActionListener(comboListener);
							}else{
								areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
								fcTextPane.setCaretPosition(labels[0].viewbeginpos);
								// Forward wrap selects combo index 0 directly instead of
								// labels[0].labelIndex.
								areaBox.setSelectedIndex(0);
								areaBox.addActionListener(comboListener);
							}
						}
						break;
					}
				}
				e.consume();
			}else if(keyCode == KeyEvent.VK_TAB){
				if(modifier == KeyEvent.SHIFT_MASK)areaBox.requestFocus();
				else closeButton.requestFocus();
				e.consume();
			}else if ( (( c >= '0' ) && ( c <= '9' )) || (( c >= 'a' ) && ( c <= 'f' )) || (( c >= 'A' ) && ( c <= 'F' )) ){
				//Styledocumentがキーイベントの後であるためとりあえず判定だけ
				fcd.editflag = true;
				// Only the block on the caret's line is marked. update later uses fcd.editflag to
				// decide whether anything is saved.
				blocks[lblctrl.getLineNumber(currentpos)].editflag = true;
			}
			fcTextPane.setUnderY(currentpos);
			fcTextPane.repaint();
		}

		public synchronized void keyReleased(KeyEvent e){
			//KeyAdapter
			int currentpos = fcTextPane.getCaretPosition();
			int keyCode = e.getKeyCode();
			// After caret-moving keys, the combo is synced to the label now containing the caret.
			// Other keys only refresh the underline.
			if((keyCode == KeyEvent.VK_LEFT) || (keyCode == KeyEvent.VK_RIGHT) ||
			   (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
			   (keyCode == KeyEvent.VK_PAGE_UP) || (keyCode == KeyEvent.VK_PAGE_DOWN) ||
			   (keyCode == KeyEvent.VK_HOME) || (keyCode == KeyEvent.VK_END)){
				for(int i=labels.length - 1;i >= 0;i--){
					if(labels[i].viewbeginpos <= currentpos && labels[i].viewendpos >= currentpos){
						areaBox.removeActionListener(comboListener);//処理中一時的にリスナを外す
						areaBox.setSelectedIndex(labels[i].labelIndex);
						areaBox.addActionListener(comboListener);//リスナを戻す
					}
				}
			}
			//とりあえずはこれで行けるがunderYを更新
			fcTextPane.setCaretPosition(currentpos);
			fcTextPane.setUnderY(currentpos);
			fcTextPane.repaint();
		}
		public void keyTyped(KeyEvent e){
		}
	}

	class ComboActionListener implements ActionListener{
		public ComboActionListener(){
		}

		/**
		 * Moves the caret and underline to the start of the first label whose labelIndex equals
		 * the selected index. If no label matches, only a repaint happens.
		 */
		public synchronized void actionPerformed(ActionEvent e){
			int index = areaBox.getSelectedIndex();
			if(rightClickMenu.isVisible()){//一度表示されたメニューはqq退却
				rightClickMenu.setVisible(false);
				rightClickMenu.setPopupMenuVisible(false);
			}
			//選択されたラベルの先頭にキャレットとunderYを動かす
			int labelIndex;
			for(int i=0;i<labels.length;i++){
				labelIndex = labels[i].labelIndex;//表示インデックス
				if(labelIndex == index){
					fcTextPane.setCaretPosition(labels[i].viewbeginpos);//キャレットの表示位置変更
					fcTextPane.setUnderY(labels[i].viewbeginpos);
					break;
				}
			}
			fcTextPane.repaint();
		}
	}

}
