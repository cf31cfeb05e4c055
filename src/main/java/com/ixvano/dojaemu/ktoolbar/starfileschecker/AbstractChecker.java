/*
 * Base for checkers that hold a path and return strings from doCheck.
 */
package com.ixvano.dojaemu.ktoolbar.starfileschecker;

abstract class AbstractChecker {

	protected String path;

	public abstract String[] doCheck();

}
