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
 * 基本的なメソッドFaverChipNodeに対して、編集実装を定義だけ担う
 * @see FaverChipNode
 */
public class FaverChipNodeCon extends FaverChipNode{

	/** 以下の定数は、FaverChipNodeに必要な定数	*/
	final int REAL_DATA_SIZE = (0x400 * 0x10);			//Blockの実データのサイズ 0x4000(=16384) Byte
	final int MANAGEMENT_SIZE = (0x400 * 0x6);			//Block管理情報のサイズ 0x1800(=6144) Byte
	/**
	 * 0x80 is the start of block 8 (8 × 16).
	 */
	final int BEGIN_EDIT_AREA = 0x80;					//実データの編集開始位置 0x80(=128)
	/**
	 * 0x3cff is the last byte of block 975 (976 × 16 − 1), the end of the common data.
	 */
	final int END_EDIT_AREA = 0x3cff;					//実データの編集終了位置 0x3cff(=15615)

	/** マネージャ */
	NodeCodeManager manager;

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
		if(!f.canRead())
			throw new IOException(Resource.getString("FC_READ_ERR"));
		int ln = (int)f.length();

		/* ファイルの容量チェック */
		if(ln < REAL_DATA_SIZE + MANAGEMENT_SIZE){
			throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
		}else if(ln > REAL_DATA_SIZE + MANAGEMENT_SIZE){
			throw new IOException(Resource.getString("FC_FILE_BREAKS"));
		}

		/* 編集用データ用の変数確保 */
		originData = new byte[REAL_DATA_SIZE];
		originManagementInfo = new byte[MANAGEMENT_SIZE];

		/* ファイル読み込み */
		FileInputStream fis = new FileInputStream(f);

		// The file holds all block data first, then all management info, and is read in that
		// order.
		fis.read(originData,0,originData.length);
		fis.read(originManagementInfo,0,originManagementInfo.length);

		fis.close();

		/* ブロック管理 */
		BlockManager blockManager = new BlockManager(originData,originManagementInfo,0);
		manager = blockManager.getNodeCodeManager();

		fcFile = f;
		// A freshly loaded file counts as unedited.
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

		// The saved bytes are expected as the data area followed by the management area, at least
		// 22528 bytes.
		savedata = manager.update(0);
		/* 編集用の管理領域・実データ領域に再セットする */
		System.arraycopy(savedata,0,originData,0,REAL_DATA_SIZE);					//実データ領域
		System.arraycopy(savedata,REAL_DATA_SIZE,originManagementInfo,0,MANAGEMENT_SIZE);//管理領域

		/* ブロックデータの再読み込み・ノード構造の作り直し */
		BlockManager blockManager = new BlockManager(originData,originManagementInfo,0);
		manager = blockManager.getNodeCodeManager();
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

		// nc must be a service node, or the cast throws.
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
	 * @param r 選択されたノード
	 * @param name ノードの名前
	 * @throws FaverChipNodeException 削除した場合に異常が生じた場合
	 */
	@Override
	public void removeNode(NodeCode r,String name)
	throws FaverChipNodeException{

		manager.removeNode(r,name);
	}

	/**
	 * データ部の空き容量のチェック
	 * @param area 容量を確認するノード
	 * @param size 変更する容量
	 * @throws FaverChipNodeException データ容量の不足
	 */
	@Override
	public void checkFreeBlock(NodeCode area,int size)
	throws FaverChipNodeException{

		manager.checkFreeBlock(area,size);
	}

	/**
	 * システムノードのブロック情報を設定
	 * @param node 選択されたノード
	 * @throws FaverChipNodeException システム本体の編集時における異常
	 */
	@Override
	public void setSystemBlocks(NodeCode node)
	throws FaverChipNodeException{

		// node must be a system node, or the cast throws.
		manager.setSystemBlocks((NodeCodeSystem)node);
	}

	/**
	 * ユーザデータ・エリアブロック数とシステムコードのチェック
	 */
	@Override
	public void compareUnusedBlock(NodeCode node,String data)
	throws FaverChipNodeException{

		// node must be an area node, or the cast throws.
		manager.compareUnusedBlock((NodeCodeArea)node,data);
	}

}
