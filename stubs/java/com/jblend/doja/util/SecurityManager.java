// Stand-in for the phone VM's permission checker: every permission is granted, a violation throws.
package com.jblend.doja.util;

public class SecurityManager {
	public static void checkPermission(int permission, String name) {
	}

	public static void raiseSecurityViolation(int code) {
		throw new SecurityException("security violation " + code);
	}
}
