package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FaverChip上のあるファイルについてノード情報を保持するクラスの抽象クラス。
 * 実装クラスは<製品コード>hパッケージ内のFaverChipNodeCon／FaverChipNodeGenとして
 * FaverChipFactoryから生成される。
 *
 */
public abstract class FaverChipNode {
	// データ／管理情報格納場所
	/** DESIGデータの実容量 */
	public int realDataSize;
	/** DESIG管理情報の実容量 */
	protected int managementSize;

	/** 編集可能な領域開始位置 */
	public int beginEditArea;
	/** 編集可能な領域終了位置 */
	public int endEditArea;
	/** 編集用ファイル */
	protected File fcFile;
	/** 編集前　オリジナルデータ */
	protected byte[] originData;
	/** 編集済　編集用データ */
	protected StringBuffer editData;
	/** 編集前 基本管理情報セット */
	protected byte[] originManagementInfo;
	/** 編集済　編集用基本管理情報セット */
	protected byte[] editManagementInfo;

	/** 編集済データ */
	protected byte[] savedata = null;
	/** 編集状態管理フラグ */
	public boolean editflag;

	// 規定動作
	/**
	 * FeliCaChipデータをファイルとして保存する。
	 * @throws FileNotFoundException 信号
	 * @throws IOException 信号
	 */
	public void save() throws FileNotFoundException, IOException {
		// 編集された情報の反映
		update();

		// ファイルの出力
		FileOutputStream fos = new FileOutputStream(this.fcFile);
		// Overwrites the whole FC file with savedata as rebuilt by update() above. savedata starts
		// null, so the subclass's update() must fill it before this write.
		try {
			fos.write(this.savedata, 0, this.savedata.length);
		} finally {
			fos.close();
		}
	}

	/* *******************************************/
	/* *** 以降全てサブクラスでの実装を必要とする *** */
	/* *******************************************/
	/**
	 * 生成を行う
	 * @param fc fcファイル
	 * @throws IOException 信号
	 */
	public abstract void create(File fc) throws IOException;

	// 要望等特定の動作動作
	/**
	 * ツリーのルートとなる階層のNodeCode情報を取得する。
	 * @return ルート階層のノードコードオブジェクト
	 */
	public abstract NodeCode getRootNodeCode();
	/**
	 * 指定パスにあるNodeCodeを取得する
	 * @param path 階層パス
	 * @return NodeCode指定識別子
	 */
	public abstract NodeCode getNodeCodeByPath(Object[] path) throws FaverChipNodeException;

	/**
	 * 管理情報の更新処理
	 */
	public abstract void update();

	// 追記処理
	/**
	 * 編集に関するチェック情報の取得処理
	 * @return NodeCodeCheck チェック情報
	 */
	public abstract NodeCodeCheck getNodeCodeCheck();
	/**
	 * PINポイント利用のNodeCodeを追加
	 * @param node 追加偏集用ノードノードオブジェクト
	 * @param position 位置
	 * @throws FaverChipNodeException 信号
	 */
	public abstract void addPINNodeCode(NodeCode node, int position) throws FaverChipNodeException;
	/**
	 * NodeCodeを削除(リンクのみ)
	 * @param node 削除要求ノードオブジェクト
	 */
	public abstract void deleteNodeCode(NodeCode node);

	/**
	 * NodeCodeの名称を変更
	 * @param node 変更要求ノードオブジェクト
	 * @param change 変更IDm
	 */
	public abstract void changeNodeCode(NodeCode node, String change);
	/**
	 * NodeCodeのユーザデータを変更
	 * @param node 変更要求ノードオブジェクト
	 * @param userData 編集用ユーザデータ
	 * @throws FaverChipNodeException 信号
	 */
	public abstract void changeUserData(NodeCode node, String[] userData) throws FaverChipNodeException;
	/**
	 * NodeCodeにPINポイント利用データを設定
	 * @param addpin 新規PIN情報
	 */
	public abstract void changePINNode(NodeCode addpin);

	/**
	 * チップ再構築
	 * @param node 再構築要求ノードオブジェクト
	 */
	public abstract void reorganization(NodeCode node);
	/**
	 * 初期のノード取得
	 * @param initialExpantion 拡張フラグ
	 * @return NodeCode 生成対象ノード
	 */
	public abstract NodeCode getInitialNode(int initialExpantion);
	/**
	 * 編集対象ノードの削除
	 * @param target 削除対象ノードオブジェクト
	 * @param deleteType 削除種別
	 * @throws FaverChipNodeException 信号
	 */
	public abstract void removeNode(NodeCode target, String deleteType) throws FaverChipNodeException;
	/**
	 * Implementations report a failed check by throwing FaverChipNodeException.
	 */
	public abstract void checkFreeBlock(int freeblocks) throws FaverChipNodeException;
}
