/*
 * A SecurityManager whose checkPermission throws SecurityException only for runtime permissions
 * named exitVM, so System.exit calls fail while every other check passes, because the superclass
 * check is never called. Two static helpers sit alongside it: isAllowedUrl rejects URLs starting
 * with either of two fixed prefixes, and permitAll accepts anything.
 */
package com.norvafen.jam;

import java.security.Permission;

public class ExitBlockingSecurityManager extends SecurityManager {

	public static boolean isAllowedUrl(String sUrl) { // 禁止URL
	    String sPrefix0 = "http://docomo.ne.jp/ml";
	    String sPrefix1 = "http://docomo.ne.jp/mn";
	    if (sUrl.startsWith(sPrefix0)||sUrl.startsWith(sPrefix1)){
	        return false;
        }
		return true;
	}

   public void checkPermission(Permission perm) throws RuntimeException {

      if (perm instanceof RuntimePermission) {

         // prevent system exit
         if ( perm.getName().startsWith("exitVM") ) {
            throw new SecurityException();
         }

         if (perm.getName().startsWith("accessClassInPackage.")) {
            // access to other packages is allowed
         }
      }
   }

	// always permits
	public static boolean permitAll(String dummy) {
		return true;
	}
}
