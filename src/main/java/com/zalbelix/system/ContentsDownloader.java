package com.zalbelix.system;

import java.util.Hashtable;

/**
 * ContentsDownloader
 *	ContentsDownloaderクラスは、コンテンツのダウンロードを行うための
 *	クラスです。
 */
public final class ContentsDownloader {
	/** 既定のContent-Typeです。
	 * @see #setExpectedContentType
	 */
	public static final String DEFAULT_CONTENT_TYPE = "application/x-dcm-fullmusic";
	
	/**
	 * ダウンロードするコンテンツのURLを指定して
	 * ContentsDownloader のインスタンスを生成します。
	 * @param url ダウンロードするコンテンツのURL
	 */
	public ContentsDownloader(String url)
	{ 
		}

	/** リクエスト時に付加するQueryを指定します。
	 * @param query 付加するQuery
	 */
	public void setQuery(String query) {
	}
	
	/**
	 * ダウンロードするコンテンツタイプを設定します．
	 * @param contentTypeDescriptor ダウンロードするコンテンツタイプ
	 * @see #DEFAULT_CONTENT_TYPE
	 */
	public void setExpectedContentType(String contentTypeDescriptor) {
	}
	
	/**
	 * リクエストメソッド（GET/POST）を設定します。
	 * @param method ダウンロードの際に用いるリクエストメソッド
	 */
	public void setRequestMethod(String method) {
	}

	/**
	 * ダウンロードしたコンテンツの再生オプションを指定します。
	 * @param options 再生オプション
	 */
	public void setPlayOptions(Hashtable options) {
		}
	
	/**
	 * 指定されたURLからダウンロードを行います。
	 * @exception InterruptedOperationException ダウンロードが中断された場合．
	 * @exception ContentsException さまざまな原因による失敗を表します．
	 */
	public void download() throws InterruptedOperationException, ContentsException {
	}
}
