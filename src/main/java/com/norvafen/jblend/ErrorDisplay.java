/*
 * Checks a string against one character rule chosen by the mode passed to isAllowed, using
 * character sets the static initializer builds once before any check runs.
 */
package com.norvafen.jblend;

class ErrorDisplay {
    private static final String forbiddenChars;
    private static final String allowedChars;
    private static final String blankChars;
    private static final String digits;
    private static final char[] emptyCharsA;
    private static final char[] emptyCharsB;
    private static final char[] emptyCharsC;
    
    public static boolean isAllowed(final int maxLength, final String s) {
        // Each case is a separate rule; an unknown mode value, such as 3 or 8, reaches default and
        // fails.
        switch (maxLength) {
            case 0: {
                return true;
            }
            case 1: {
                // Every char must be a decimal digit or '-': "12-3" passes, "1.5" fails, and an
                // empty string passes.
                for (int i = 0; i < s.length(); ++i) {
                    if (ErrorDisplay.digits.indexOf(s.charAt(i)) < 0) {
                        return false;
                    }
                }
                return true;
            }
            case 2: {
                // getBytes uses the platform default charset, so the bytes tested depend on it.
                final byte[] bytes = s.getBytes();
                for (int i = 0; i < bytes.length; ++i) {
                    // Accepts bytes 0 to 127 and, read unsigned, 160 to 223: 0xA5 passes, while
                    // 0x80 and 0xE0 fail.
                    if ((bytes[i] < 0 || bytes[i] > 31) && bytes[i] != 32 && (bytes[i] < 33 || bytes[i] > 126) && bytes[i] != 127 && ((bytes[i] & 0xFF) < 160 || (bytes[i] & 0xFF) > 223)) {
                        return false;
                    }
                }
                return true;
            }
            // Modes 4 and 256 fall through to the 512 rule.
            case 4: {}
            case 256: {}
            case 512: {
                for (int i = 0; i < s.length(); ++i) {
                    if (ErrorDisplay.forbiddenChars.indexOf(s.charAt(i)) >= 0 || ErrorDisplay.blankChars.indexOf(s.charAt(i)) >= 0) {
                        return false;
                    }
                }
                return true;
            }
            case 1024: {
                for (int i = 0; i < s.length(); ++i) {
                    if (ErrorDisplay.allowedChars.indexOf(s.charAt(i)) < 0) {
                        return false;
                    }
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    static {
        blankChars = new String("");
        digits = new String("0123456789-");
        allowedChars = new String("");
        emptyCharsC = new char[0];
        emptyCharsB = new char[0];
        emptyCharsA = new char[0];
        // Built after the three arrays it reads; any earlier, they would still be null.
        forbiddenChars = new String(String.valueOf(new String(ErrorDisplay.emptyCharsC)) + new String(ErrorDisplay.emptyCharsB) + new String(ErrorDisplay.emptyCharsA));
    }
}
