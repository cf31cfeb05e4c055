/*
 * Its static setCurrent accepts a Frame and does nothing with it.
 */
package com.zalbelix.ui;

public class Display {

	public static void setCurrent(Frame frame) {
	}
}
