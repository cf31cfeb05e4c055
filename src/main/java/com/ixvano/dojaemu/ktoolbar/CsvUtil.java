package com.ixvano.dojaemu.ktoolbar;

import java.io.IOException;
import java.io.Reader;

/**
 * すべてのメソッドがstaticのユーティリティクラスです。
 */
public class CsvUtil {
	private CsvUtil() {
		// Utilクラスであるため、コンストラクタはprivate
	}

	/**
	 * CSV のトークンを一つ読み取るためのメソッドです。
	 * 
	 * @param reader CSV データが読み込まれているReader
	 * @param delimiter データのデリミタ
	 * @param endline 行の終端か否かのフラグ
	 * @return 読み込み値
	 * @throws IOException IOエラーが発生した場合
	 */
	public static String readToken(Reader reader, char delimiter,
			boolean endline) throws IOException {
		int r;
		StringBuffer ret = new StringBuffer();

		// The delimiter is consumed but not returned, and quotes are not handled. With endline the
		// token runs to end of input, so the reader must hold one line only.
		do {
			r = reader.read();
			if (r < 0) {
				if (endline) {
					return ret.toString();
				}
				throw new IOException("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
			} else if (r == delimiter) {
				if (endline) {
					throw new IOException("行の終端であるべきにも関わらずデリミタが現れました。");
				}
				return ret.toString();
			}
			ret.append((char) r);
		} while (true);
	}
}
