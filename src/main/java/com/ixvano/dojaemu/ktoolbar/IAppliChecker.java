/*
 * Checks a built JAR by reading every entry's stream to its end; the first read failure propagates
 * as an IOException.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ビルドしたiアプリのJARファイルを調べる。
 */
class IAppliChecker {
	/**
	 * JARファイルの全エントリが読めることを調べる。読めない場合は例外を投げる。
	 * @param jarPath JARファイルのパス
	 */
	void iAppliChecker(String jarPath) throws IOException {
		// Opened before the try, so a failed open throws with nothing left to close.
		JarFile jar = new JarFile(jarPath);
		byte[] buff = new byte[1024];
		try {
			for (Enumeration e = jar.entries(); e.hasMoreElements();) {
				JarEntry entry = (JarEntry) e.nextElement();
				InputStream in = jar.getInputStream(entry);
				try {
					while (in.read(buff) != -1) {
						// 最後まで読む
					}
				} finally {
					in.close();
				}
			}
		} finally {
			jar.close();
		}
	}
}
