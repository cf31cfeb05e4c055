package com.ixvano.dojaemu.ktoolbar.classFileStructure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

public class JavaClassTest {

	/** Compiled with the tests; its bytes are the class file read below. */
	static class Sample implements Runnable {
		static final long BIG = 0x123456789L;
		private Object value = "x";

		public void run() {
			switch ((int)(BIG & 3)) {
			case 0: value = "a"; break;
			case 1: value = "b"; break;
			case 2: value = "c"; break;
			default: value = "d"; break;
			}
			if (value instanceof String) {
				value = new StringBuffer((String)value).append(BIG).toString();
			}
		}
	}

	static byte[] read(String resource) throws Exception {
		InputStream in = JavaClassTest.class.getClassLoader().getResourceAsStream(resource);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	static Vector find(Method method, String mnemonic) {
		for (Iterator it = method.getCodes().getDetailArray().iterator(); it.hasNext();) {
			Vector detail = (Vector)it.next();
			if (detail.get(1).equals(mnemonic)) return detail;
		}
		return null;
	}

	@Test
	public void readsClassFileCompiledByTheBuild() throws Exception {
		JavaClass jc = new JavaClass(read("com/ixvano/dojaemu/ktoolbar/classFileStructure/JavaClassTest$Sample.class"));

		assertEquals("com/ixvano/dojaemu/ktoolbar/classFileStructure/JavaClassTest$Sample", jc.getClassName());
		assertEquals("java/lang/Object", jc.getSuperClassName());
		assertArrayEquals(new String[] {"java/lang/Runnable"}, jc.getSuperInterfaceName());
		assertFalse(jc.isInterface());

		Method run = null;
		Method[] methods = jc.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getMethodName(true).equals("run")) run = methods[i];
		}
		assertEquals("public void run()", run.getMethodSignature());
		// The instructions after the switch table and the wide constant are found only when
		// every instruction length and pool slot was read right.
		assertEquals("java/lang/String", find(run, "instanceof").get(2));
		assertEquals("java/lang/String", find(run, "checkcast").get(2));
		Vector append = find(run, "invokevirtual");
		assertEquals("java/lang/StringBuffer", append.get(2));
		assertEquals("append", append.get(3));
		assertEquals("(J)Ljava/lang/StringBuffer;", append.get(4));
		Vector put = find(run, "putfield");
		assertEquals("value", put.get(3));
		assertEquals("Ljava/lang/Object;", put.get(4));
	}
}
