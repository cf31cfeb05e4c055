package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ファイルの読み込みを抽象化したクラスです。<br>
 * 一旦インスタンスを生成すれば、以後の書き込み／読み込みは仮想Nodeの<br>
 * インナークラス(FelicaNodeCodeを継承したクラス等)に対して行なわれるようになります。<br>
 */
public abstract class FaverChipNode {

	/**
	 * 実際に末端でデータとして使用することが可能なサイズを格納します。<br>
	 * Nodeのリンク、次のエリアのポインタ、チェックサムを引いたサイズです。<br>
	 */
	public int realDataSize;

	/** 管理情報のサイズを格納します。 */
	protected int managementSize;

	/**
	 * 編集可能エリア(データリンクブロックの直後)の開始インデックスを格納します。<br>
	 * 配列のインデックスとして使用可能な値が入ります。<br>
	 */
	public int beginEditArea;
	/**
	 * 編集可能エリアの終了インデックスを格納します。<br>
	 * 配列のインデックスとして使用可能な値が入ります。<br>
	 */
	public int endEditArea;


	/** ロードしたファイルです。 */
	protected File fcFile;
	/** FCデータの元データが代入されます。 */
	protected byte[] originData;

	/**
	 * マルチブロック／サービス間でリンクしている場合、この構造に一旦データを保存してから処理を行なう
	 */
	protected StringBuffer editData;

	/** 管理領域(FCDin-SysDataNとFCDUnSysDataNの順でデータが格納されています) */
	protected byte[] originManagementInfo;
	protected byte[] editManagementInfo;

	/**
	 * 変更後のデータをまとめます。<br>
	 */
	protected byte[] savedata = null;

	/**
	 * 編集モード
	 */
	public boolean editflag;

	
	/**
	 * Node情報を初期化します。<br>
	 * @param fcFile ファイル
	 * @throws IOException ファイルの読み込みに失敗した場合。
	 */
	public abstract void create(File fcFile) throws IOException;

	/**
	 * ルートのNodeCodeを取得します。
	 * @return ルートのNodeCode
	 */
	public abstract NodeCode getRootNodeCode();

	/**
	 * 指定のパスにあるFCNodeCodeを取得します。<br>
	 * "card" はpathに含めないように注意してください。
	 * @param path 取得したいNodeCode
	 * @return 指定のパスにあるNodeCode
	 * @throws FaverChipNodeException pathの指すものが存在しなかった場合
	 */
	public abstract NodeCode getNodeCodeByPath(Object[] path)
	throws FaverChipNodeException;

	/**
	 * 編集状態をチェックし、内容に変更があればエミュレータファイルに反映します<br>
	 * FCUX では、自動的にチェックサムも修正されます<br>
	 * FCUXを修正した場合、ブロックエントリを読み直して修正されます<br>
	 */
	public abstract void update();


	/**
	 * (UX) この NodeCode に対して実際に編集内容をチェックします。
	 */
	public abstract NodeCodeCheck getNodeCodeCheck();


	/**
	 * (UX) PINを追加します。
	 * @param node PINを変更したい NodeCode
	 * @param pin 変更したいPIN
	 * @exception FaverChipNodeException 変更に失敗した場合
	 */
	public abstract void addPINNodeCode(NodeCode node, int pin)
	throws FaverChipNodeException;


	/**
	 * (old/new)NodeCodeを削除します。
	 * @param node 削除するNodeCode
	 */
	public abstract void deleteNodeCode(NodeCode node);


	/**
	 * [共通]ノードの ID を変更します。<br>
	 * @param node 現在編集対象となっている NodeCode
	 * @param newID 変更後のID
	 */
	public abstract void changeNodeCode(NodeCode node, String newID);

	/**
	 * (UX) ノードデータを変更します。
	 * @param node 編集対象となっている NodeCode
	 * @param userData 保持されるユーザデータ
	 * @throws FaverChipNodeException 何らかの問題が発生した場合
	 */
	public abstract void changeUserData(NodeCode node, String[] userData)
	throws FaverChipNodeException;

	/**
	 * PINを変更します。
	 * @param node PINが格納されている NodeCode(編集対象とは限らない)
	 */
	public abstract void changePINNode(NodeCode node);

	/**
	 * 末端noodeかどうかを判断し、データの並び替えを行います。
	 * @param node データが存在するノード(抽象化するためにteminalnodeCodeを使用していない)
	 */
	public abstract void reorganization(NodeCode node);


	/**
	 * 初期状態を取得します。<br>
	 * @param index 初期状態を示すインデックス
	 * @return 指定したインデックスのNodeCode
	 */
	public abstract NodeCode getInitialNode(int index);



	/**
	 * (NEWノードのみ) ユーザデータを削除します。
	 * @param node 編集対象となっている NodeCode
	 * @param remove 削除対象
	 * @throws FaverChipNodeException 削除に失敗した場合
	 */
	public abstract void removeNode(NodeCode node, String remove)
	throws FaverChipNodeException;


	/**
	 * 新規追加時に空き領域が無いかどうかをチェックします。
	 */
	public abstract void checkFreeBlock(NodeCode node, int needSize)
	throws FaverChipNodeException;



	/**
	 * 新規追加時に既にサービスが存在しているか等をチェックします。
	 */
	public abstract void setSystemBlocks(NodeCode node)
	throws FaverChipNodeException;


	/**
	 * データの先頭に来る未使用ブロックが既に存在するかどうかを調べます。<br>
	 * すでにサービスが存在する場合、1B以外のサービス、未使用ブロックを追加または削除する場合は<br>
	 * 整合性がおかしくなる可能性があるので、チェック対象になります。
	 */
	public abstract void compareUnusedBlock(NodeCode node, String title)
	throws FaverChipNodeException;


	/**
	 * 編集した内容を保存します。<br>
	 * @exception FileNotFoundException 指定したファイルが存在しない場合
	 * @throws IOException ファイルが書き込み不可、その他の理由で書き込みに失敗した場合
	 */
	public void save() throws FileNotFoundException, IOException{
		// update() must run first so that savedata holds the edited content. savedata starts as
		// null, so the write throws if update() never set it.
		this.update();
		// fcFile is the file given to create(). An existing file is truncated and overwritten.
		FileOutputStream fos = new FileOutputStream(fcFile);
		try {
			fos.write(savedata, 0, savedata.length);
		} finally {
			fos.close();
		}
	}
}
