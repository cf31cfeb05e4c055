package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * FaverChip情報を保持するFaverChipNodeを継承した内部実装。
 * FaverChip旧カードに対応するため、一部定数定義とファイルの読み込み・保存を担う
 * @see FaverChipNodeCon
 */
public class FaverChipNodeGen extends FaverChipNode{

	/** 以下の定数は、FaverChipNodeに必要な定数	*/
	final int FULL_DATA_SIZE = (0x5800);				//カードの全データ領域のサイズ 0x5800(=22528) Byte
	/**
	 * 46 blocks, numbers 978 to 1023.
	 */
	final int REAL_DATA_SIZE = (0x2e * 0x10); 			//Blockの実データのサイズ 0x2e0(=736) Byte
	int MANAGEMENT_SIZE = (0x2e * 0x6); 				//Block管理情報のサイズ 0x114(=276) Byte
	/**
	 * 978 × 16 = 15648, where block 978's data starts. 15648 + 736 = 0x4000, the end of the data
	 * area.
	 */
	final int OFFSET_REAL_DATA = 0x3d20;				//カード実データの開始位置 0x3d20(=15648) byte
	/**
	 * 16384 + 978 × 6 = 22252, and 22252 + 276 = 22528, the end of the file.
	 */
	final int OFFSET_MANAGEMENT = 0x56ec;				//カード管理領域の開始位置 0x56ec(=22252) byte
	/**
	 * Setting both ends to -1 leaves no range of the data editable.
	 */
	final int BEGIN_EDIT_AREA = -1;						//実データの編集開始位置 -1(=どこからも編集不可)
	final int END_EDIT_AREA = -1;						//実データの編集終了位置 -1(=どこからも編集不可)

	/** 全データが保存されるバイト列 */
	byte[] allDataByte = null;

	/** 以下の定数は、データの保存用 */
	private final int SAVE_OFFSET = 0x40;

	/** マネージャ */
	NodeCodeManager manager;

	/** １ブロックあたりのデータバイト数 */
	private final int BLOCK_SIZE = 0x10;

	/**
	 * ファイルの読み込み、各データ、BlockManager、NodeCodeManagerの作成
	 * @param f FaverChipファイル
	 * @throws IOException 入出力関係のエラー
	 */
	@Override
	public void create(File f)throws IOException{

		/* FaverChipNodeで基本のデータ設定をしておく。下記以外は同じ */
		realDataSize = REAL_DATA_SIZE;
		managementSize = MANAGEMENT_SIZE;
		beginEditArea = BEGIN_EDIT_AREA;
		endEditArea = END_EDIT_AREA;

		/* ファイルチェック */
		if(!f.canRead())				//読み込みに問題がないかチェック
			throw new IOException(Resource.getString("FC_READ_ERR"));
		int ln = (int)f.length();

		/* ファイルの容量チェック */
		if(ln < FULL_DATA_SIZE){						//ファイルが読み込み領域に比べて小さい
			throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
		}else if(ln > FULL_DATA_SIZE){					//ファイルが読み込み領域に比べて大きい
			throw new IOException(Resource.getString("FC_FILE_BREAKS"));
		}

		/* 編集用データ用の変数確保 */
		allDataByte = new byte[FULL_DATA_SIZE];
		originData = new byte[REAL_DATA_SIZE];
		originManagementInfo = new byte[MANAGEMENT_SIZE];

		/* ファイル読み込み */
		FileInputStream fis = new FileInputStream(f);

		// The whole image is kept so untouched regions can be restored on update.
		try {
			fis.read(allDataByte);
		} finally {
			fis.close();
		}

		// Only blocks 978-1023 are taken; gen 1 puts them back at the same block numbers.
		System.arraycopy(allDataByte,OFFSET_REAL_DATA,originData,0,REAL_DATA_SIZE);				//実データ領域
		System.arraycopy(allDataByte,OFFSET_MANAGEMENT,originManagementInfo,0,MANAGEMENT_SIZE);	//管理領域

		/* ブロック管理 */
		BlockManager blockManager = new BlockManager(originData,originManagementInfo,1);

		manager = blockManager.getNodeCodeManager();

		fcFile = f;
		editflag = false;		//編集無し

	}

	/**
	 * ルートノードの取得
	 * @return ルートノード
	 */
	@Override
	public NodeCode getRootNodeCode(){
		return manager.getRootNodeCode();
	}

	/**
	 * 指定のパスに従い、ノードを取得する
	 * @param path パス情報
	 * @return ノードコード
	 * @throws FaverChipNodeException パスがみつからなかった場合に発生
	 */
	@Override
	public NodeCode getNodeCodeByPath(Object[] path)
	throws FaverChipNodeException{
		return manager.getNodeCodeByPath(path);
	}

	/**
	 * 現在のNodeCode系列に対してデータの再構築
	 */
	@Override
	public void update(){

		// Unlike the common-data variant, the tree is not rebuilt after saving.
		savedata = manager.update(1);
		/* 編集対象外の領域を元のデータから戻す */
		System.arraycopy(allDataByte, 0, savedata, 0, OFFSET_REAL_DATA);		//ブロック使用領域より前
		// Everything the manager wrote before 0x3d20 and between 0x4000 and 0x56ec is replaced
		// from the loaded file. Only the trailing 46 blocks' data (0x3d20-0x3fff) and info
		// (0x56ec-0x57ff) come from the edit.
		System.arraycopy(allDataByte, 0x4000, savedata, 0x4000, OFFSET_MANAGEMENT-0x4000);//管理領域のうち旧カード部分より前
	}

	/**
	 * ノードのチェック機能を取得
	 * @return ノードのチェック機能
	 */
	@Override
	public NodeCodeCheck getNodeCodeCheck(){
		return manager.getNodeCodeCheck();
	}

	/**
	 * 指定ノードに対してサービスを設置
	 * @param node 選択されたノード
	 * @param mode ユーザ認証、管理者認証の情報
	 * @throws FaverChipNodeException ブロック編集に関する異常
	 */
	@Override
	public void addPINNodeCode(NodeCode node, int mode)
	throws FaverChipNodeException{
		manager.makeNewPINNode(node,mode);
	}

	/**
	 * 選択されたノードを削除
	 * @param node 選択されたノード
	 */
	@Override
	public void deleteNodeCode(NodeCode node){
		manager.deleteNodeCode(node);
	}

	/**
	 * 選択されたノードのノードコードを変更
	 * @param node 選択されたノード
	 * @param str 変更後の値
	 */
	@Override
	public void changeNodeCode(NodeCode node,String str){
		manager.changeNodeCode(node,str);
	}

	/**
	 * ユーザデータの変更
	 * @param nc 選択されたノード
	 * @param data データ
	 * @throws FaverChipNodeException ユーザデータの保存時における異常
	 */
	@Override
	public void changeUserData(NodeCode nc,String[] data)
	throws FaverChipNodeException{
		manager.changeUserData((NodeCodeService)nc,data);
	}

	/**
	 * 選択されたノードのPIN設定を変更
	 * @param node 選択されたノード
	 */
	@Override
	public void changePINNode(NodeCode node){
		manager.changePINNode(node);
	}

	/**
	 * 選択されたノードの再構築
	 * @param node 再構築を行うノード
	 */
	@Override
	public void reorganization(NodeCode node){
		manager.reorganization(node);
	}

	/**
	 * 初期ノードの取得
	 * @param id 初期ノードの種類
	 */
	@Override
	public NodeCode getInitialNode(int id){
		return manager.getInitialNode(id);
	}

	/**
	 * 直下のエリア・サービス、もしくはノード全般を削除
	 * @param area 選択されたノード
	 * @param name ノードの名前
	 */
	@Override
	public void removeNode(NodeCode area,String name)
	throws FaverChipNodeException{
		manager.removeNode(area,name);
	}

	/**
	 * データ部の空き容量のチェック
	 * @param area 容量を確認するノード
	 * @param size 変更する容量
	 */
	@Override
	public void checkFreeBlock(NodeCode area,int size)
	throws FaverChipNodeException{
		manager.checkFreeBlock(area,size);
	}


	/**
	 * システムノードのブロック情報を設定
	 * @param sys 選択されたノード
	 * @throws FaverChipNodeException システム本体の編集時における異常
	 */
	@Override
	public void setSystemBlocks(NodeCode sys)
	throws FaverChipNodeException{
		manager.setSystemBlocks((NodeCodeSystem)sys);
	}

	/**
	 * ユーザデータ・エリアブロック数とシステムコードのチェック
	 */
	@Override
	public void compareUnusedBlock(NodeCode node,String data)
	throws FaverChipNodeException{
		manager.compareUnusedBlock((NodeCodeArea)node,data);
	}

}
