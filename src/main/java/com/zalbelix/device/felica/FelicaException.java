/*
 * Defines the checked exception for FeliCa operations, which carries three things: an integer ID
 * naming the operation that failed (the ID_ constants), an integer type naming the cause (the
 * TYPE_ constants), and an optional FelicaStatus. The constructors and setters are
 * package-private, so only code in this package builds or changes one. The handler code in this
 * package usually creates it with ID_UNDEFINED_ERROR. Each operation-specific method then
 * overwrites the ID with setID as the exception passes up. Pass-through failures also attach a
 * status with setFelicaStatus. Callers read all three values through the public getters.
 */
package com.zalbelix.device.felica;

/**
 * FeliCa接続(Standard)で例外が発生した場合に通知される例外クラスです。<br>
 *
 *  このクラスは固有の原因であることを識別する内部IDと、さらに詳細に具体的な原因であることを識別する内部タイプを保持しています。
 * また、FeliCaから取得したステータスを保持しています。<br>
 *  FelicaExceptionから取得した内部IDは、本クラスのID_で始まる定数で識別ができます。<br>
 */
public final class FelicaException extends Exception {

	/** 不明なエラーIDを示す定数です。 */
	public static final int ID_UNDEFINED_ERROR                   = 0;
	/** オープンエラーを示す定数です。 */
	public static final int ID_OPEN_ERROR                        = 1;
	/** クローズエラーを示す定数です。 */
	public static final int ID_CLOSE_ERROR                       = 2;
	/**  ポーリングエラーを示す定数です。 */
	public static final int ID_POLLING_ERROR                     = 3;
	/**  リードエラーを示す定数です。 */
	public static final int ID_READ_ERROR                        = 4;
	/** ライトエラーを示す定数です。 */
	public static final int ID_WRITE_ERROR                       = 5;
	/** PIN認証コマンドエラーを示す定数です。 */
	public static final int ID_EXECUTEPIN_ERROR                  = 7;
	/** 鍵バージョン確認コマンドエラーを示す定数です。 */
	public static final int ID_GETKEYVERSION_ERROR               = 8;
	/** 発行情報取得コマンドエラーを示す定数です。 */
	public static final int ID_GETISSUEINFO_ERROR                = 10;

	/** パラメーターの設定エラーを示す定数です。 */
	public static final int ID_SETPARAMETER_ERROR                = 11;
	/** RFパワーオフエラーを示す定数です。 */
	public static final int ID_TURNOFF_RFPOWER_ERROR             = 12;
	/** 送受信速度の設定エラーを示す定数です。 */
	public static final int ID_NEGOTIATE_BAUDRATE_ERROR          = 13;
	/** PIN照合のエラーを示す定数です。 */
	public static final int ID_CHECKPIN_ERROR                    = 14;
	/** アドホックステータス取得時のエラーを示す定数です。 */
	public static final int ID_GETADHOCSTATE_ERROR               = 15;
	/** リセットエラーを示す定数です。 */
	public static final int ID_RESET_ERROR                       = 16;

	/** ロックされているノードリストの取得エラーを示す定数です。 */
	public static final int ID_LOCKED_NODELIST_ERROR             = 17;
	/** 登録可能なノードの取得エラーを示す定数です。 */
	public static final int ID_CANREGISTER_NODES_ERROR           = 18;
	/** 発行済みノードリストの取得エラーを示す定数です。 */
	public static final int ID_ISSUED_NODELIST_ERROR             = 19;

	/** ブロック情報に関するエラーを示す定数です。 */
	public static final int ID_BLOCK_INFORMATION_ERROR           = 20;
	/** システムコードに関するエラーを示す定数です。 */
	public static final int ID_SYSTEM_CODE_ERROR                 = 21;

	/** 不明なエラーを示す定数です。 */
	public static final int TYPE_UNDEFINED_ERROR                 = 0;
	/** FeliCaの引数の[M1]エラーを示す定数です。 */
	public static final int TYPE_PURSE_ERROR           			 = 1;
	/** FeliCaの引数の[M]エラーを示す定数です。 */
	public static final int TYPE_CASHBACK_ERROR           		 = 2;
	/** FeliCaの引数の[N,N1〜Nn]エラーを示す定数です。 */
	public static final int TYPE_BLOCK_NO_ERROR           		 = 3;
	/** FeliCaの引数の[C]エラーを示す定数です。 */
	public static final int TYPE_CYCLIC_ERROR           		 = 4;
	/** FeliCaのPIN未設定エラーを示す定数です。 */
	public static final int TYPE_PIN_REQUIRED_ERROR           	 = 5;
	/** 属性設定エラーを示す定数です。 */
	public static final int TYPE_SETATTRIBUTE_ERROR    		     = 6;
	/** FeliCaのサービスが見つからないエラーを示す定数です。 */
	public static final int TYPE_SERVICE_CODE_ERROR 		     = 7;
	/** PIN設定未完了エラーを示す定数です。 */
	public static final int TYPE_SETPIN_ERROR 		             = 8;
	/** 通信フォーマットエラーを示す定数です。 */
	public static final int TYPE_FORMAT_ERROR 		             = 9;
	/** タイムアウトを示す定数です。 */
	public static final int TYPE_TIMEOUT_ERROR 		             = 10;
	/** フリーエリアの読み込みエラーを示す定数です。 */
	public static final int TYPE_FREEAREA_READ_ERROR             = 11;
	/** フリーエリアの書き込みエラーを示す定数です。 */
	public static final int TYPE_FREEAREA_WRITE_ERROR            = 12;
	/** PINの回数超過エラーを示す定数です。 */
	public static final int TYPE_PIN_COUNT_OVER_ERROR            = 13;
	/** ブロックの数超過エラーを示す定数です。 */
	public static final int TYPE_BLOCK_COUNT_OVER_ERROR          = 14;
	/** ロックアウト時のエラーを示す定数です。 */
	public static final int TYPE_PIN_LOCK_OUT_ERROR              = 15;
	/** 不正な状態のエラーを示す定数です。 */
	public static final int TYPE_ILLEGAL_STATE_ERROR             = 16;
	/** デバイスエラーを示す定数です。 */
	public static final int TYPE_DEVICE_ERROR                    = 17;
	/** 予期しないエラーを示す定数です。 */
	public static final int TYPE_UNEXPECTED_ERROR                = 18;
	/** 外部カードエラーを示す定数です。 */
	public static final int TYPE_EXTERNAL_CARD_ERROR             = 19;
	/** フリーエリアのポーリングエラーを示す定数です。 */
	public static final int TYPE_FREEAREA_POLLING_ERROR          = 20;
	/** IDmの不一致エラーを示す定数です。 */
	public static final int TYPE_IDM_MISMATCH_ERROR              = 21;
	/** フリーエリアのリセットエラーを示す定数です。 */
	public static final int TYPE_FREEAREA_RESET_ERROR            = 22;
	/** セルフモードを示す定数です。*/
    public static final int TYPE_SELF_MODE                       = 23;
    /** [ｒ]エラーを示す定数です。 */
	public static final int TYPE_NONEXISTENT_SYSTEM_ERROR        = 24;
	/** [ｍ]エラーを示す定数です。 */
	public static final int TYPE_SYSTEM_SIZE_SHORTAGE_ERROR      = 25;
	/** [i]エラーを示す定数です。 */
	public static final int TYPE_AREA_CODE_ERROR                 = 26;
	/** [i]または[n]エラーを示す定数です。 */
	public static final int TYPE_NODE_CONDITION_ERROR            = 27;
	
    /**
	 * メッセージなしでFelicaExceptionクラスのインスタンスを生成します。
	 */
	FelicaException(int id, int type){
		// Delegates with a null message, so getMessage() returns null for exceptions built this
		// way; the status also starts out null.
		this(id,type,null);
	}

	/**
	 * メッセージを指定してFelicaExceptionクラスのインスタンスを生成します。<br>
	 * 固有の原因を識別する内部IDを指定します。<br>
	 * さらに詳細な原因を識別する内部タイプを指定します。<br>
	 * @param id 原因を識別する内部IDを指定します。<br>
	 * @param type 具体的な原因を識別する内部タイプを指定します。<br>
	 * @param message 例外メッセージを指定します。<br>
	 */
	FelicaException(int id, int type, String message){
		super(message);
		this.id = id;
		this.type = type;
		// The status stays null until setFelicaStatus is called, so anyone reading getFelicaStatus
		// must handle null.
		this.status = null;
	}


	/**
	 * 例外IDを設定します。<br>
	 * @param id 例外IDを指定します。<br>
 	 */
	void setID(int id){
		// Package code uses this to retag a lower-level exception with the operation that was
		// running, while keeping the type and status it already holds.
		this.id = id;
	}

	/**
	 * 例外タイプを設定します。<br>
	 * @param type 例外タイプを指定します。<br>
	 */
	void setType(int type){
		// Lets the cause be refined after construction, for example from TYPE_UNDEFINED_ERROR to
		// TYPE_TIMEOUT_ERROR once the second status byte of a pass-through response has been
		// inspected.
		this.type = type;
	}

	/**
	 * 例外IDを取得します。<br>
	 * @return 例外IDを返します。<br>
	 */
	public int getID(){
		return id;
	}

	/**
	 * 例外タイプを取得します。<br>
	 * @return 例外タイプを返します。<br>
	 */
	public int getType(){
		return type;
	}

	/**
	 * FelicaステータスをFelicaExceptionに設定します。<br>
	 * @param status Felicaの実行結果のステータス値を指定します。<br>
	 */
	void setFelicaStatus(FelicaStatus status){
		this.status = status;
	}

	/**
	 *  Felicaのコマンド実行結果として通知されるFelicaステータスを取得します。<br>
	 *  @return コマンド実行結果として通知されるFelicaステータスを返します。<br>
	 */
	public FelicaStatus getFelicaStatus(){
		// Returns null unless a status was attached; in the handler code here, only a failed
		// pass-through (external) command attaches one.
		return status;
	}

	/** 例外IDです。 */
	private int id;
	/** 例外タイプです。*/
	private int type;
	/** ステータスです。*/
	private FelicaStatus status;
}
