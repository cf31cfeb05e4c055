/*
 * Feeds the class-file bytes of a small nested class to AnalysisUseKeyWord and checks what it
 * reports for a method keyword and for a class keyword. The bytes are read from the test class
 * path and wrapped in JavaClass and ClassFileAttribute, and each test runs a fresh analysis over
 * that one-entry list.
 */
package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;

public class AnalysisUseKeyWordTest {

	/** A class of a mini application, calling the methods the keywords name. */
	static class Target {
		String copy(StringBuffer buffer, int kind) {
			// The call comes after a switch table and a two-slot constant, so it is found only
			// when the parser reads every instruction length and pool slot right.
			switch (kind) {
			case 0: kind = 3; break;
			case 1: kind = 5; break;
			case 2: kind = 7; break;
			}
			// The sum is a long, so this call is the append overload that takes a long.
			buffer.append(kind + 0x123456789L);
			return buffer.toString();
		}
	}

	private static ArrayList targets() throws Exception {
		InputStream in = AnalysisUseKeyWordTest.class.getClassLoader().getResourceAsStream(
				"com/ixvano/dojaemu/ktoolbar/starfileschecker/AnalysisUseKeyWordTest$Target.class");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		in.close();
		ArrayList list = new ArrayList();
		list.add(new ClassFileAttribute("app.jar", "Target.class", new JavaClass(out.toByteArray())));
		return list;
	}

	@Test
	public void methodKeywordReportsTheCalledMethodOnce() throws Exception {
		AnalysisUseKeyWord analysis = new AnalysisUseKeyWord(targets());
		// The keyword string is expected to come back split at its last slash into a class name
		// and a method name, as asserted below.
		analysis.addKeyWord(new KeyWord(3, "java/lang/StringBuffer/append"));
		analysis.analysis();

		ArrayList result = analysis.getResultList();
		// Exactly one result is expected, since the class has a single append call.
		assertEquals(1, result.size());
		DetectVariousKeyWordInfo info = (DetectVariousKeyWordInfo)result.get(0);
		assertEquals("java/lang/StringBuffer", info.getClassName());
		assertEquals("append", info.getMethodName());
		// The target is reported in internal form, with slashes and the $ before the nested class
		// name.
		assertEquals("com/ixvano/dojaemu/ktoolbar/starfileschecker/AnalysisUseKeyWordTest$Target", info.getTargetClassName());
	}

	@Test
	public void classKeywordIsFoundInThePoolPastALibraryClass() throws Exception {
		AnalysisUseKeyWord analysis = new AnalysisUseKeyWord(targets());
		analysis.addKeyWord(new KeyWord(2, "java/lang/StringBuffer"));
		analysis.analysis();

		boolean inPool = false;
		for (Object info : analysis.getResultList()) {
			// Any result of type TYPE_REFFERENCE makes the test pass; results of other types are
			// ignored by this loop.
			inPool |= ((DetectVariousKeyWordInfo)info).getType() == DetectVariousKeyWordInfo.TYPE_REFFERENCE;
		}
		assertTrue(inPool);
	}
}
