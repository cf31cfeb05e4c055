package com.zalbelix.ui;

public class Display {

	static Frame current;

	public static void setCurrent(Frame frame) {
		current = frame;
	}
}
