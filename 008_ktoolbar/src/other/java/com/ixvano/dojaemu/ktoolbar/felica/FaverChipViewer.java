/*
 * Builds a Swing window that shows a chip data file as an editable hex dump. The window has a
 * region combo box at the top, the text pane in the middle, and update, reload and close buttons
 * at the bottom. The constructor loads the data through FaverChipFactory. The label controller
 * then formats the bytes into rows and records where each label starts and ends in the document,
 * and the color class tints each block. The key and mouse listeners keep the combo selection
 * matched to the label range that holds the caret. When they change the selection themselves, they
 * detach comboListener around the change so that its caret jump does not run. Typing a hex digit
 * marks the data and the current row's block as edited; update writes the parsed text back and
 * saves it, then reload rebuilds the data, view, popup and colors.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FaverChipViewer extends JFrame
{
	/****************************************************************
	 *																*
	 *		Constant												*
	 *																*
	 ****************************************************************/
	/** FavER Chip Viewの表示桁数 */
	private final int FAVER_VIEW_COLUMN = 16;
	/** 1行16バイトで表示 */
	static final int BYTE_PER_ROW = 16;

	/****************************************************************
	 *																*
	 *		Variable												*
	 *																*
	 ****************************************************************/
	/** FavER Chip Viewのテキストパネル */
	private FaverChipViewPane fcTextPane;
	/** FavER Chipを表示するTextPaneのDocument */
	private FaverChipViewDocument doc;
	/** FavER Chip Data */
	private FaverChipData fcd;
	/** MainWindow */
	private MainWindow parent = null;
	/** FavER Chipのデータを格納ファイル */
	private File fcFile = null;
	/** リージョン切り替えのコンボボックス */
	private JComboBox areaBox;
	/** 保存ボタン */
	private JButton updateButton;
	/** 再読み込みボタン */
	private JButton reloadButton;
	/** 閉じるボタン */
	private JButton closeButton;
	/** FavER Chip Viewer用のPopupMenu */
	private FaverChipViewPopup rightClickMenu;
	/**
	 * Kept in a field so the key and mouse listeners can remove and re-add this same instance
	 * around selection changes they make themselves.
	 */
	private ComboActionListener comboListener;
	private TextPaneKeyListener textPaneListener;
	/** FavER Chipの各ブロック情報 */
	FaverChipViewerBlock[] blocks;
	/** FavER Chipの各ラベル情報 */
	private FaverChipViewerLabelInfo[] labels;
	/** 行ごとのラベル情報処理クラス */
	private FaverChipViewerLabelController lblctrl;
	/** DojaEmulator本体の動作モード */
	private int felicaEmuDiv;
	/** 着色を担当するクラス */
	private FaverChipViewColor fcColor;
	/** FavER Chipのバージョン */
	private String chipVersion;

	/****************************************************************
	 *																*
	 *		Constructor												*
	 *																*
	 ****************************************************************/
	/**
	 *	コンストラクタ
	 */
	public FaverChipViewer(MainWindow parent,File fcFile,int felicaEmuDiv,int edition)
		throws FileNotFoundException, IOException
	{
		this.parent = parent;
		this.fcFile = fcFile;
		this.felicaEmuDiv = felicaEmuDiv;
		// An edition value of 1 selects "ver20" and any other value selects "ver10"; the same
		// string is passed to the factory for both the data object and the popup.
		this.chipVersion = edition==1?"ver20":"ver10";
		// Any I/O error from reading the file leaves this method and propagates out of the
		// constructor, so no window is returned.
		makeFaverChipViewer();
	}


	/****************************************************************
	 *																*
	 *		ComboActionListener										*
	 *																*
	 ****************************************************************/
	/**
	 *	リージョンを切り替えた場合の処理に関するクラス
	 */
	class ComboActionListener implements ActionListener
	{
		/**
		 *	リージョンを切り替えるとselectedRegionに該当するキャレット位置に移動し下線を振る 
		 */
		public synchronized void actionPerformed(ActionEvent event)
		{
			// The combo index is compared with each label's labelIndex, not with its array
			// position; the first label whose index matches is the one shown.
			int labelIndex = areaBox.getSelectedIndex();
			//
			// 		Popupが表示されていたら隠す
			if(rightClickMenu.isVisible())
			{
				rightClickMenu.setVisible(false);
				rightClickMenu.setPopupMenuVisible(false);
			}

			// 選択したエリアを表示する
			for(int i=0;i<labels.length;i++)
			{
				if(labels[i].labelIndex == labelIndex)
				{
					// The caret goes to the label's first character in the document, and the
					// underline is drawn on the row that holds that same offset.
					fcTextPane.setCaretPosition(labels[i].viewbeginpos);
					fcTextPane.setUnderY(labels[i].viewbeginpos);
					break;
				}
			}
			// 既に存在するハイライトをクリアする
			fcTextPane.repaint();
		}
	}// ComboActionListener



	/****************************************************************
	 *																*
	 *		TextPaneKeyListener										*
	 *																*
	 ****************************************************************/
	/**
	 *	TextPaneでキーイベントが発生したら呼び出されるクラス
	 */
	class TextPaneKeyListener implements KeyListener
	{
		public synchronized void keyPressed(KeyEvent event)
		{
			// In keyPressed the key has not yet changed the text, so this is the caret position
			// before the key takes effect.
			int caretpos = fcTextPane.getCaretPosition();
			int keyCode = event.getKeyCode();
			char keychar = event.getKeyChar();
			// The modifier checks below compare for equality, so only Shift alone counts as Shift;
			// for example, Shift+Ctrl+Enter acts like plain Enter.
			int keyModify = event.getModifiers();
			//
			// 		Popupが表示されていたら隠す
			if(rightClickMenu.isVisible())
			{
				rightClickMenu.setVisible(false);
				rightClickMenu.setPopupMenuVisible(false);
			}
			// Enterを押した場合
			// Shiftを押している場合は、一つ前のラベルを開く
			if(keyCode == 10)
			{
				// Scans labels from last to first and acts only on the first label whose inclusive
				// view range holds the caret; if none holds it, nothing moves.
				for(int i=labels.length-1;i>=0;i--)
				{
					//
					// 		キャレットがi番目のブロック内にあるか?
					if(!((labels[i].viewbeginpos<=caretpos) && (labels[i].viewendpos>=caretpos)))
					{
						continue;
					}
					// Shift+Enter goes to the previous label and wraps from the first label to the
					// last; plain Enter goes to the next label and wraps from the last label back
					// to combo entry 0.
					if(keyModify == KeyEvent.SHIFT_MASK)
					{
						if(i>0)
						{
							// Without detaching, setSelectedIndex would fire actionPerformed,
							// which would move the caret a second time and redraw the underline.
							areaBox.removeActionListener(comboListener);
							fcTextPane.setCaretPosition(labels[i-1].viewbeginpos);
							areaBox.setSelectedIndex(labels[i-1].labelIndex);
							areaBox.addActionListener(comboListener);
						}
						else
						{
							areaBox.removeActionListener(comboListener);
							fcTextPane.setCaretPosition(labels[labels.length-1].viewbeginpos);
							areaBox.setSelectedIndex(labels[labels.length-1].labelIndex);
							areaBox.addActionListener(comboListener);
						}
					}
					else
					{
						if(i<labels.length-1)
						{
							areaBox.removeActionListener(comboListener);
							fcTextPane.setCaretPosition(labels[i+1].viewbeginpos);
							areaBox.setSelectedIndex(labels[i+1].labelIndex);
							areaBox.addActionListener(comboListener);
						}
						else
						{
							areaBox.removeActionListener(comboListener);
							fcTextPane.setCaretPosition(labels[0].viewbeginpos);
							areaBox.setSelectedIndex(0);
							areaBox.addActionListener(comboListener);
						}
					}
					// Stops after the label that holds the caret, so one key press moves exactly
					// one label.
					break;
				}
				//
				// 		TextPaneに対してenterを入力したくない
				event.consume();
			}
			// Tabを押した場合
			// Shiftを押している場合は、前にフォーカスを移動する
			else if(keyCode == 9)
			{
				// Shift+Tab focuses the combo box and plain Tab focuses the close button; the
				// event is consumed either way, so no tab character reaches the pane.
				if(keyModify == KeyEvent.SHIFT_MASK)
				{
					areaBox.requestFocus();
				}
				else
				{
					closeButton.requestFocus();
				}
				//
				// 		TextPaneに対してTabを入力したくない
				event.consume();
			}
			// 0...9 a...f A...F 上記キーが押されたかどうかを判定
			else if((keychar>='0' && keychar<='9') || (keychar>='a' && keychar<='f') || (keychar>='A' && keychar<='F'))
			{
				// Any hex digit marks the whole data and the block of the caret's row as edited;
				// update saves only when fcd.editflag is set. The row number indexes blocks
				// directly, one block per 16-byte row: with a row length of 57, caret 60 gives row
				// 1 and so blocks[1].
				fcd.editflag = true;
				blocks[lblctrl.getLineNumber(caretpos)].editflag = true;
			}
			//
			// 		下線処理
			fcTextPane.setUnderY(caretpos);
			// The underline and repaint run for every key, including Enter and Tab.
			fcTextPane.repaint();
		}// keyPressed()

		public synchronized void keyReleased(KeyEvent event)
		{
			// In keyReleased the key has already acted, so this is the caret after the move or
			// edit.
			int caretpos = fcTextPane.getCaretPosition();

			int keyCode = event.getKeyCode();
			// Caretを上下左右、上下左右に移動しているか?
			if(keyCode == 37 || keyCode == 39	//←→
					 || keyCode == 38 || keyCode == 40	//↑↓
					 || keyCode == 33 || keyCode == 34	//PageUpDown
					 || keyCode == 36 || keyCode == 35)	//HomeEnd
			{
				// Arrow, Page Up/Down, Home and End key codes trigger a resync. This loop has no
				// break, so when several label ranges hold the caret, the lowest-indexed one is
				// left selected.
				for(int i=labels.length-1;i>=0;i--)
				{
					//
					// 		キャレットがi番目のブロック内にあるか?
					if((labels[i].viewbeginpos<=caretpos) && (labels[i].viewendpos>=caretpos))
					{
						//
						// 		comboActionListenerを外し、ラベルのセレクトを切り替える
						areaBox.removeActionListener(comboListener);
						areaBox.setSelectedIndex(labels[i].labelIndex);
						areaBox.addActionListener(comboListener);
					}
				}// for
			}// if
			// Sets the caret to its current value again before underlining, so the underline
			// always follows the position after the key.
			fcTextPane.setCaretPosition(caretpos);
			fcTextPane.setUnderY(caretpos);
			fcTextPane.repaint();
		}// keyReleased

		public void keyTyped(KeyEvent event){}
	}// TextPaneKeyListener


	/****************************************************************
	 *																*
	 *		TextPaneMouseListener									*
	 *																*
	 ****************************************************************/
	/**
	 *	TextPane上でのマウスイベントに関する処理を担当するクラス
	 */
	class TextPaneMouseListener implements MouseListener
	{
		/**
		 * Right-click handling is done in mouseClicked, so release needs no work.
		 */
		public synchronized void mouseReleased(MouseEvent event){}

		/**
		 * @param	event マウスイベント
		 */
		public synchronized void mouseClicked(MouseEvent event)
		{
			//
			// 		Popup処理
			//
			// 右ボタンを押した場合 -> 4
			if((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
			{

				// 		Popupを表示
				int caretpos = fcTextPane.getCaretPosition();
				// enableに戻してから処理
				rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_ALL,true);
				// The row under the caret is used as the block index. First every menu item is
				// re-enabled. Inside the editable range (the block start lies between
				// beginEditArea and endEditArea, both inclusive), only the item for the block's
				// own type is disabled. Outside that range, the area, service, data and unused
				// items are all disabled.
				int blockno = lblctrl.getLineNumber(caretpos);
				if(fcd.beginEditArea <= blocks[blockno].begin && blocks[blockno].begin <= fcd.endEditArea)
				{
					switch(blocks[blockno].getBlockType())
					{
					//
					// 		未使用領域
					case FaverChipViewerBlock.UNUSED:
						rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_UNUSED,false);
						break;
					//
					// 		エリア情報
					case FaverChipViewerBlock.AREA:
						rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_AREA,   false);
						break;
					//
					// 		サービス情報
					case FaverChipViewerBlock.SERVICE:
						rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SERVICE,false);
						break;
					//
					// 		データ
					case FaverChipViewerBlock.USERDATA:
						rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_DATA,   false);
						break;
					}// switch
				}// if
				else
				{
					// 編集可能領域外
					rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_AREA,   false);
					rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_SERVICE,false);
					rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_DATA,   false);
					rightClickMenu.setMenuItemEnabled(FaverChipViewPopup.MENUITEM_UNUSED, false);
				}// else
				//
				// 		ポップアップ表示
				if(fcd.isEnabledRightClick())
				{
					// The popup is placed at the click point in the text pane's coordinates, and
					// only when the data allows right-click editing.
					rightClickMenu.show(fcTextPane, event.getX(), event.getY());
				}// if(isEnabledRightClick)
			}// if(オプション)
		}// mouseClicked

		/**
		 * @param	event マウスイベント
		 */
		public void mousePressed(MouseEvent event)
		{
			// Reads the caret when the press is reported and moves the combo to the label that
			// holds it, changing the selection only if it differs.
			int caretpos = fcTextPane.getCaretPosition();

			for(int i=labels.length-1;i>=0;i--)
			{
				//
				// 		キャレットがi番目のブロック内にあるか?
				if((labels[i].viewbeginpos<=caretpos) && (labels[i].viewendpos>=caretpos))
				{
					//
					// 		ブロックごとの選択肢を選ぶ
					if(areaBox.getSelectedIndex() != labels[i].labelIndex)
					{
						//
						// 		comboActionListenerを外す
						areaBox.removeActionListener(comboListener);
						//
						// 		ラベルのセレクトを切り替える
						areaBox.setSelectedIndex(labels[i].labelIndex);
						areaBox.addActionListener(comboListener);
					}
					fcTextPane.setCaretPosition(caretpos);
					fcTextPane.setUnderY(caretpos);
				}// if	
			}// for

			// Repaints even when no label holds the caret, so a stale underline or highlight is
			// cleared.
			fcTextPane.repaint();
		}// mousePressed

		public void mouseExited(MouseEvent event){}

		public void mouseEntered(MouseEvent event){}
	}// TextPaneMouseListener


	/****************************************************************
	 *																*
	 *		Private Method											*
	 *																*
	 ****************************************************************/
	/**
	 *	FavER Chip Viewerの画面を生成する
	 */
	private synchronized void makeFaverChipViewer()  throws FileNotFoundException, IOException
	{
		//
		// 		ウィンドウタイトルを変更
		this.setTitle(Resource.getString("FC_WINDOW_TITLE")+" - "+fcFile.getName());

		//
		// 		FaverChipDataのサブクラスを作成
		fcd = FaverChipFactory.create(fcFile,chipVersion,felicaEmuDiv);

		// BorderLayout puts the combo in North, the scroll pane in Center and the button panel in
		// South, as added below.
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		//
		// 		データコンボボックスを作成
		areaBox = new JComboBox();
		// Combo entries come from getBlockName in order, and the listeners use label labelIndex
		// values as combo indexes.
		String[] blockname = fcd.getBlockName();
		for(int i=0;i<blockname.length;i++)
		{
			areaBox.addItem(blockname[i]);
		}// for

		//
		// 		テキストパネルの属性を設定
		doc = new FaverChipViewDocument();
		// The pane takes the custom document, which the label controller and the color class then
		// fill and style.
		fcTextPane = new FaverChipViewPane(doc);
		fcTextPane.setFont(new Font("monospaced",Font.PLAIN,14));
		// Kept editable so hex digits can be typed over; the key listener consumes Enter and Tab
		// so they never change the text.
		fcTextPane.setEditable(true);
		//		
		// 		色
		fcTextPane.setBackground(Color.black);
		fcTextPane.setForeground(Color.lightGray);
		//
		// 		ボタンを作成
		updateButton = new JButton(Resource.getString("UPDATE"));
		reloadButton = new JButton(Resource.getString("RELOAD"));
		closeButton  = new JButton(Resource.getString("CLOSE"));
		//
		// 		ActionCommandをセット
		updateButton.setActionCommand("update");
		reloadButton.setActionCommand("reload");
		closeButton.setActionCommand( "close");
		//
		JScrollPane scrollpane = new JScrollPane(fcTextPane);
	
		//
		// 		ボタンを置くためにPanelにする
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(updateButton);
		buttonPanel.add(reloadButton);
		buttonPanel.add(closeButton);
		//
		// 		レイアウト
		contentPane.add("North",  areaBox);
		contentPane.add("Center", scrollpane);
		contentPane.add("South",  buttonPanel);
		
		//
		// 		labelinfoをLabelControllerクラスに渡す
		labels = fcd.getLabelInfo();
		blocks = fcd.getBlockInfo();
		// One row per 16 bytes, using integer division: 4096 bytes give 256 rows, and any trailing
		// partial row is not shown or saved.
		StringBuffer[] fcViewLines = new StringBuffer[fcd.realDataSize/BYTE_PER_ROW];
		//
		// 		FavER Chip表示用StringBufferを渡す
		lblctrl = new FaverChipViewerLabelController(doc,labels,fcViewLines,fcTextPane);
		//
		// 		初期データを読み込む
		lblctrl.initViewLines(fcd);
		// initViewLines has just built the rows and set the pane's row length, so this insert and
		// getLineString(0) below both depend on it having run first.
		lblctrl.setDataToView();

		//
		// 		FavER Chip Viewerの着色クラスを開始
		fcColor = new FaverChipViewColor(doc,blocks,fcTextPane,fcd.realDataSize);

		// Created before the popup and key listener, because both the listeners and the reload
		// path detach and re-add this exact instance.
		comboListener = new ComboActionListener();
		//
		// 		Popupを生成
		rightClickMenu = FaverChipFactory.createPopup(chipVersion,fcd,blocks,labels,fcColor,fcTextPane,doc);
		FaverChipViewButtonListener buttonListener = new FaverChipViewButtonListener(this);
		this.addWindowListener(new FaverChipViewWindowAdapter(this));
		fcTextPane.addKeyListener(new TextPaneKeyListener());
		fcTextPane.addMouseListener(new TextPaneMouseListener());
		// Starts the underline on the first row before any caret event has happened.
		fcTextPane.setUnderLinePos(lblctrl.getLineString(0),1);

		areaBox.addActionListener(comboListener);
		updateButton.addActionListener(buttonListener);
		reloadButton.addActionListener(buttonListener);
		closeButton.addActionListener( buttonListener);


		// 着色
		fcColor.coloring(labels);
		// Runs after comboListener is attached, so this selection can fire actionPerformed and
		// place the caret and underline at label 0.
		areaBox.setSelectedIndex(0);

		//
		// 		pack(),setSize()
		this.pack();
		// The fixed size replaces whatever size pack computed.
		this.setSize(500,400);
	}// makeFaverChipViewer()

	/**
	 *	FavER Chipを再読み込みするメソッド
	 */
	void reload()
	{
		//
		// 		fcdを再生成
		FaverChipData oldFcd = fcd;
		// On failure the old data is restored, an error is shown and the method returns, leaving
		// blocks, view and popup untouched.
		fcd = null;
		try
		{
			fcd = FaverChipFactory.create(fcFile,chipVersion,felicaEmuDiv);
		}
		catch(Exception e)
		{
			// ここにはこないはず
			fcd = oldFcd;
			JOptionPane.showMessageDialog(this,e.toString(),this.getTitle(),JOptionPane.ERROR_MESSAGE);
			return;
		}
		//
		// 		blocks をリセットする
		fcd.resetBlockInfo(blocks);
		//
		// 		blocksの編集有無フラグをリセットする
		fcd.resetEditFlag(blocks);

		// 		TextPaneをリセット
		lblctrl.resetView(fcColor,fcd);

		// データを変更したため新しくポップアップを生成し直す
		rightClickMenu = FaverChipFactory.createPopup(chipVersion,fcd,blocks,labels,fcColor,fcTextPane,doc);
		//
		// 		着色し直す
		fcColor.coloring(labels);
	}// reload()
	
	/**
	 *	FavER Chip Viewerを閉じるメソッド
	 */
	void close()
	{
		//
		// 		MainWindowへ通知
		parent.closeWindow(this);
	}// close()

	/**
	 * 	FavER Chipをアップデートするメソッド
	 */
	void update()
	{
		// The pane text is parsed back into hex and the blocks are converted to bytes and handed
		// to fcd.update before the edit flag is checked. In any mode other than 4, a failed
		// verification returns with nothing saved and the edit flags still set. Mode 4 saves
		// without verification and then confirms with a dialog. After a save, the flags are
		// cleared and reload rebuilds everything from the saved file.
		try
		{
			//
			// 		FavERChipを更新する
			// 		編集してもいないのに保存する必要がない
			fcd.update(lblctrl.viewStrToHexStr(),fcd.getBlockToByte(blocks));
			//
			// 		動作モードが4以外の場合はフォーマットチェックをしてから保存する
			if(felicaEmuDiv != 4)
			{
				if(fcd.editflag)
				{
					//
					// 		FavERChipのフォーマットチェックをする
					if(!fcd.verification())
					{
						return;
					}
					fcd.setSaveData();
					
					//
					// 		FavER Chipデータを保存する
					fcd.save();
					//
					// 		blocksのeditflagをリセットする
					fcd.resetEditFlag(blocks);
					
					//
					// 		fcdのeditflagをリセットする
					fcd.editflag = false;
					//
					// 		リセットする
					reload();
				}// if(editflag)
			}
			else
			{
				if(fcd.editflag)
				{
					// 		上記verificationなしのパターン
					fcd.save();
					fcd.resetEditFlag(blocks);
					fcd.editflag = false;
					this.reload();
					JOptionPane.showMessageDialog(this,Resource.getString("FC_SAVE_DIALOG_MESSAGE"),Resource.getString("CONFIRM"),JOptionPane.INFORMATION_MESSAGE);
				}
			}// else
			// Recolors even when nothing was saved, so colors follow any block types changed
			// through update.
			fcColor.coloring(labels);
		}// try
		catch(Exception e)
		{
			// Errors are printed and shown to the user; the window stays open with its current contents.
			e.printStackTrace();
			// The stack trace is printed as well as shown, and no flags are reset on error.
			JOptionPane.showMessageDialog(this,e.toString(),this.getTitle(),JOptionPane.ERROR_MESSAGE);
		}
	}// update()

}// Class definition
