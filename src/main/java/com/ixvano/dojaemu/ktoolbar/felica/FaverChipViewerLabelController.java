/*
 * Turns chip bytes into the hex text shown in the pane, and turns that text back into hex. Each
 * row is "0x" plus a four-digit hex offset and two spaces, followed by 16 entries, each a space
 * and then fcd.getHexString for one byte. Rows are joined by newlines. The row buffers are shared
 * with the viewer. initViewLines builds the rows, computes each label's document start and end
 * offsets, and stores the row length on the pane for getLineNumber. It runs before setDataToView,
 * which inserts the rows. resetView rebuilds the rows and replaces the document text but leaves
 * label positions unchanged.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Style;

/**
 *	行ごとのラベル処理クラス
 */
class FaverChipViewerLabelController
{
	/****************************************************************
	 *																*
	 *		Constant												*
	 *																*
	 ****************************************************************/
	/** カラム数(FavER Chip把握用) */
	final int FAVER_VIEW_COLUMN = 16;

	/****************************************************************
	 *																*
	 *		Variable												*
	 *																*
	 ****************************************************************/

	/** TextPaneに表示するDocument */
	FaverChipViewDocument doc;
	/** FavER Chipの各ラベルの位置情報 */
	FaverChipViewerLabelInfo[] labels;
	/** FavER Chip Viewに表示する実データ */
	StringBuffer[] fcViewLines;
	/** FavER Chip Viewを表示するTextPane */
	FaverChipViewPane fcTextPane;
	/**
	 * An unnamed, parentless style used for every insert, so the inserted text carries no
	 * attributes of its own.
	 */
	private Style style;

	/****************************************************************
	 *																*
	 *		Constructor												*
	 *																*
	 ****************************************************************/
	/**
	 * @param	doc FavER Chip Viewに表示するDocument
	 * @param	labels FavER Chip Viewに表示される可能性のあるラベル
	 * @param	fcViewLines FavER Chip Viewに表示するデータ配列
	 * @param	fcTextPane FavER Chip Viewを表示するTextPane
	 */
	FaverChipViewerLabelController(FaverChipViewDocument doc,FaverChipViewerLabelInfo[] labels,StringBuffer[] fcViewLines,FaverChipViewPane fcTextPane)
	{
		style = style;
		this.doc = doc;
		this.labels = labels;
		this.fcViewLines = fcViewLines;
		this.fcTextPane = fcTextPane;
		style = doc.addStyle(null,null);
	}// Constructor

	/****************************************************************
	 *																*
	 *		Private Method											*
	 *																*
	 ****************************************************************/
	/**
	 * 		初期値を読み込む
	 * 		Documentにセットはしない
	 *
	 * @param	fcd FavER Chip Data
	 */
	synchronized void initViewLines(FaverChipData fcd)
	{
		//
		// 		ループカウンタ
		int lineposition = 0;
		//
		// 		1行
		for(int i=0;i<fcViewLines.length;i++)
		{
			//
			// 		行番号をつける
			fcViewLines[i] = new StringBuffer();
			// The row offset is the byte index shown in hex: row 2 gets "0x0020  ".
			fcViewLines[i].append(getRowNumberString(i * 16));
			//
			// 		カラム数
			lineposition = i*16;
			//
			// 		1カラム
			for(int j=0;j<FAVER_VIEW_COLUMN;j++)
			{
				//
				// 		データを読み込む前にスペースを置く
				fcViewLines[i].append(" ");
				//
				// 		ラベルが存在するか?
				for(int k=0;k<labels.length;k++)
				{
					// A label matches when its byte offset is the byte about to be appended. Its
					// start is the sum of the lengths of rows 0 through i, where row i so far ends
					// with the separator space, so the start lands on that byte's first hex
					// character. The previous label ends one character before it. Because of +=,
					// this must run only once per label array, with starts beginning at 0.
					if(labels[k].begin == lineposition + j)
					{
						//
						// 		各ブロックでの文字長さなどを格納
						if(k>0)
						{
							for(int m=0;m<i+1;m++)
							{
								labels[k].viewbeginpos += fcViewLines[m].length();
							}
							labels[k-1].viewendpos = labels[k].viewbeginpos-1;
						}
						else
						{
							labels[k].viewbeginpos = 0;
							labels[k].viewendpos = fcViewLines[i].length()-1;
						}
					}// if
				}// for
				// データを読み込む
				String str = fcd.getHexString(lineposition+j,1);
				fcViewLines[i].append(str);
			}// for
			//
			// 		もう1行
			if(i<fcViewLines.length-1)fcViewLines[i].append("\n");
		}// for

		//
		// 		ラベルの最後の参照位置を補正
		for(int m=0;m<fcViewLines.length;m++)
		{
			// The last label's end has no following label to set it, so all row lengths are added
			// to it, stretching it to the end of the document.
			labels[labels.length-1].viewendpos += fcViewLines[m].length();
		}

		//
		// 		FavER Chip 把握用に表示した一行の文字数を保存する
		fcTextPane.rowlength = fcViewLines[0].length();
		//
		// 		行番号部分の文字数を保存する
		fcTextPane.rownumberlen = getRowNumberString(0).length();
	}// initViewLine


	/**
	 *	TextPaneをリセットする
	 */
	synchronized void resetView(FaverChipViewColor fcColor,FaverChipData fcd)
	{
		//
		// 		ループカウンタ
		int lineposition = 0;
		//
		// 		1行
		for(int i=0;i<fcViewLines.length;i++)
		{
			//
			// 		行番号をつける
			fcViewLines[i] = new StringBuffer();
			fcViewLines[i].append(getRowNumberString(i * 16));
			//
			// 		カラム数
			lineposition = i*16;
			//
			// 		1カラム
			for(int j=0;j<FAVER_VIEW_COLUMN;j++)
			{
				//
				// 		データを読み込む前にスペースを置く
				fcViewLines[i].append(" ");
				// データを読み込む
				String str = fcd.getHexString(lineposition+j,1);
				fcViewLines[i].append(str);
			}// for
			//
			// 		もう1行
			if(i<fcViewLines.length-1)fcViewLines[i].append("\n");
		}// for

		//
		// 		現在のキャレット位置を取得
		int saveCaretPos = -1;
		// The caret is saved and restored so a reload keeps the view where it was; the row layout
		// is unchanged, so label offsets stay valid.
		try
		{
			//
			// 		現在のキャレット位置を取得
			saveCaretPos = fcTextPane.getCaretPosition();
			//
			// 		ドキュメントへ流し込む
			doc.remove(0,doc.getLength());
			for(int i=0;i<fcViewLines.length;i++)
			{
				if(i!=fcViewLines.length-1)
				{
					doc.insertString(doc.getLength(),fcViewLines[i].toString(),style);
				}
				else
				{
					doc.insertString(doc.getLength(),fcViewLines[i].toString(),style);
				}
			}// for
			//
			// 		キャレットを前の位置に戻す
			fcTextPane.setCaretPosition(saveCaretPos);
		}// try
		catch(BadLocationException e){}
	}// resetView

	/**
	 *	Dataを実際にViewにセットする
	 */
	void setDataToView()
	{
		try
		{
			for(int i=0;i<fcViewLines.length;i++)
			{
				if(i!=fcViewLines.length-1)
				{
					doc.insertString(doc.getLength(),fcViewLines[i].toString(),style);
				}
				else
				{
					doc.insertString(doc.getLength(),fcViewLines[i].toString(),style);
				}
			}// for
		}
		catch(BadLocationException e){}
	}// setDataToView

	/**
	 *	0xXXXX 形式の文字列を作成
	 *	4桁に満たない場合は0で埋める
	 */
	String getRowNumberString(int x)
	{
		// Pads only up to four digits and never truncates; Integer.toHexString gives lowercase, so
		// 0x1A0 becomes "0x01a0  ".
		StringBuffer rowstr	= new StringBuffer();
		String hexstr = Integer.toHexString(x);
		rowstr.append("0x");
		for(int i=0;i<4-hexstr.length();i++)
		{
			rowstr.append("0");
		}
		rowstr.append(hexstr+"  ");
		return rowstr.toString();
	}// getRowNumberString


	/****************************************************************
	 *																*
	 *		Public  Method											*
	 *																*
	 ****************************************************************/
	/**
	 * 	現在の内容を16進数文字列表現にして返す
	 */
	String viewStrToHexStr()
	{
		// Splits the pane text on newlines; StringTokenizer skips empty lines, and each row is
		// trimmed before it is stored.
		StringBuffer rtnStr = new StringBuffer();
		//
		// 		TextPane上の文字列を取得
		String textpanetext = fcTextPane.getText();
		//
		// 		n行単位でトークナイズ
		StringTokenizer allLines = new StringTokenizer(textpanetext,"\n");
		    // ループカウンタ
		    int k = 0;
		    try{
		    	
		    while(allLines.hasMoreTokens()){
			    // Rows are overwritten in place, so the shared buffers then hold the edited text.
			    // Lines beyond the array's length end the loop through the caught exception.
			    fcViewLines[k].delete(0,fcViewLines[k].length() );
				fcViewLines[k].append(allLines.nextToken().trim());					
			    k++;
		    }
		    }catch(ArrayIndexOutOfBoundsException ex){
		// 行数を超えた分は無視する
		    }
		//
		// 		行番号を除いた部分を連結
		for(int i=0;i<fcViewLines.length;i++)
		{
			// Drops the first seven characters ("0x" and the offset), then joins the
			// space-separated tokens: "0x0010  0a ff" gives "0aff".
			String linestr = fcViewLines[i].substring(7);
			StringTokenizer colmns = new StringTokenizer(linestr," ");
			while(colmns.hasMoreTokens())
			{
				rtnStr.append(colmns.nextToken().trim());
			}
		}// for
		return rtnStr.toString();
	}// viewStrToHexStr

	/**
	 *	キャレットの位置から行番号を求める
	 *
	 */
	int getLineNumber(int position)
	{
		// Divides the caret offset by the row length: with 57, offset 120 gives row 2. Offsets of
		// zero or less give row 0.
		int linenumber = 0;
		int linelen    = fcTextPane.rowlength;
		if(position > 0) linenumber = position / linelen;
		return linenumber;
	}// getLineNumber

	/**
	 *	Getter
	 *	@return fcViewLines
	 */
	String getLineString(int index)
	{
		// The index must be below the row count; row 0 is used to start the underline.
		return fcViewLines[index].toString();
	}// getLineString
}// FaverChipViewerLabelController
