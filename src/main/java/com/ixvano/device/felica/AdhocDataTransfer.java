package com.ixvano.device.felica;

import java.io.IOException;
import java.util.Hashtable;

/**
 * アドホック通信機能を提供します。
 */
public final class AdhocDataTransfer {

	/**
	 * コンストラクタ。
	 */
	AdhocDataTransfer(){}

	/**
	 * アドホック通信のセットアップを行う。
	 * @param callerName 通信を使用するアプリケーション名を指定する。
	 * @param calleeName 通信相手のアプリケーション名を指定する。
	 * @param params
	 * @throws IOException I/Oエラーが発生した場合に throwされる。
	 */
	public void setup(String callerName,String calleeName,Hashtable params)
		throws IOException {
	}
	
	/**
	 * アドホック通信の終了処理を行う。
	 */
	public void terminateAdhoc() throws IOException {
	}
	
	/**
	 * アドホック通信の状態を取得します。
	 * @return アドホック通信の状態
	 * @throws FelicaException FeliCaのエラーが発生した場合に throwされる。
	 * @throws IOException I/Oエラーが発生した場合に throwされる。
	 */
	public int getAdhocState() throws FelicaException,IOException{
		// Returns 0 as the state, whatever setup or terminateAdhoc did before.
		return 0;
	}
	
	/**
	 * IDmを返す。
	 * @return IDm
	 */
	public byte[] getIDm(){
		// Returns null, so check it before reading IDm bytes.
		return null;
	}
}
