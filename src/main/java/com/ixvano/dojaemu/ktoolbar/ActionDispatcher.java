/*
 * Calls a method on the target object chosen by each action event's command, using reflection. A
 * command containing a hyphen names a method taking one String, and the text after the hyphen is
 * passed to it. A command without a hyphen names a method with no parameters. The lookup climbs
 * from the target's class through its superclasses.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ボタンクリックイベントから、アクションコマンドと同じ名前のメソッドを呼び出すActionListener。
 * コマンド "name-arg" は name(String) を引数 "arg" で呼び出す。
 */
@SuppressWarnings("serial")
public class ActionDispatcher implements ActionListener, Serializable {

	/** メソッドを呼び出す対象 */
	private Object parent;

	/**
	 * コンストラクタ。
	 * @param parent メソッドを呼び出す対象となるオブジェクト
	 */
	public ActionDispatcher(Object parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Only the first hyphen splits, so "open-a-b" calls open("a-b").
		int index = command.indexOf("-");
		Object[] obj;
		Class<?>[] arg;

		if (index != -1) {
			obj = new Object[]{command.substring(index + 1)};
			command = command.substring(0, index);
			arg = new Class<?>[]{String.class};
		} else {
			obj = new Object[]{};
			arg = new Class<?>[]{};
		}

		try {
			Method m = findMethod(parent.getClass(), command, arg);
			// Lets private or protected methods found by getDeclaredMethod be invoked.
			m.setAccessible(true);
			m.invoke(parent, obj);
		} catch (NoSuchMethodException nme) {
			System.err.println(nme);
		} catch (IllegalAccessException iae) {
			System.err.println(iae);
		} catch (InvocationTargetException ite) {
			// Prints the exception thrown inside the called method rather than the reflection
			// wrapper.
			ite.getTargetException().printStackTrace();
		}
	}

	/**
	 * 指定されたクラスからスーパークラスへ順にメソッドを探す。
	 */
	private static Method findMethod(Class<?> c, String name, Class<?>[] arg) throws NoSuchMethodException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				// getDeclaredMethod sees only methods declared in k itself, so inherited ones are
				// found on later passes.
				return k.getDeclaredMethod(name, arg);
			} catch (NoSuchMethodException e) {
				// スーパークラスを探す
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}
}
