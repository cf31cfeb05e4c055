/*
 * Stand-in: the class that a JDK 17 javac needs for "+" on strings, which the phone's CLDC
 * library lacks. Only the members javac's concatenation calls, working over StringBuffer;
 * packed by the build into each profile's classes.zip, the applications' boot class path.
 */
package java.lang;

public final class StringBuilder {

	private final StringBuffer buffer;

	public StringBuilder() {
		buffer = new StringBuffer();
	}

	public StringBuilder append(Object obj) {
		buffer.append(obj);
		return this;
	}

	public StringBuilder append(String str) {
		buffer.append(str);
		return this;
	}

	public StringBuilder append(boolean b) {
		buffer.append(b);
		return this;
	}

	public StringBuilder append(char c) {
		buffer.append(c);
		return this;
	}

	public StringBuilder append(int i) {
		buffer.append(i);
		return this;
	}

	public StringBuilder append(long l) {
		buffer.append(l);
		return this;
	}

	public StringBuilder append(float f) {
		buffer.append(f);
		return this;
	}

	public StringBuilder append(double d) {
		buffer.append(d);
		return this;
	}

	public String toString() {
		return buffer.toString();
	}
}
