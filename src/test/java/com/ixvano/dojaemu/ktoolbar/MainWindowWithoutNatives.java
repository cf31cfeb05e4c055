package com.ixvano.dojaemu.ktoolbar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.reflect.ReflectionFactory;

/**
 * Test helper: a MainWindow whose constructor has not run. The constructor needs the native
 * JAMManager library and a full emu.home; the methods the tests call need neither.
 */
final class MainWindowWithoutNatives {

	private MainWindowWithoutNatives() {
	}

	static MainWindow create() throws Exception {
		Constructor<?> constructor = ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(MainWindow.class, Object.class.getDeclaredConstructor());
		return (MainWindow) constructor.newInstance();
	}

	static void set(MainWindow window, String name, Object value) throws Exception {
		Field field = MainWindow.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(window, value);
	}
}
