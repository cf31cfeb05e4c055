/*
 * Checked exception that stops a build; BuildProject.run prints its message to standard error.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * ビルドを中止する時に投げられる例外。メッセージはコンソールに表示される。
 */
@SuppressWarnings("serial")
class BuildException extends Exception {
	BuildException(String message) {
		super(message);
	}
}
