/*
 * Keypad table for mixed-case letter entry: keys 0 to 11 each get one string that repeated presses
 * cycle through, uppercase letters first, then lowercase, then the key's digit.
 */
package com.norvafen.jblend;

class KeypadAlphaMap extends KeyInputMethod {
  /**
   * Key 0 ends with a newline and key 1 with a space; keys 10 and 11 carry symbols only, with no
   * digit.
   */
  static final KeyGroup keyGroups[] = { new KeyGroup(0, new String[] { ",.0\n" }), 
                             new KeyGroup(1, new String[] { "@./_1 " }),
                             new KeyGroup(2, new String[] { "ABCabc2" }), 
                             new KeyGroup(3, new String[] { "DEFdef3" }),
                             new KeyGroup(4, new String[] { "GHIghi4" }), 
                             new KeyGroup(5, new String[] { "JKLjkl5" }),
                             new KeyGroup(6, new String[] { "MNOmno6" }), 
                             new KeyGroup(7, new String[] { "PQRSpqrs7" }),
                             new KeyGroup(8, new String[] { "TUVtuv8" }),
                             new KeyGroup(9, new String[] { "WXYZwxyz9" }),
                             new KeyGroup(10, new String[] { "*/+-=()$%&~|" }),
                             new KeyGroup(11, new String[] { "#[]<>{};:\"`" }) };

  KeypadAlphaMap() {
    super();
    setGroups(keyGroups);
  }
}
