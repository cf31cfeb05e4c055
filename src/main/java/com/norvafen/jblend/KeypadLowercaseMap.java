/*
 * Keypad table for lowercase entry: each letter key cycles its lowercase letters and then its
 * digit, so key 7 gives p, q, r, s, 7 and then wraps back to p.
 */
package com.norvafen.jblend;

class KeypadLowercaseMap extends KeyInputMethod {
  /**
   * Keys 0, 1, 10 and 11 match the mixed-case map exactly, so only the letter keys 2 to 9 differ.
   */
  static final KeyGroup keyGroups[] = { new KeyGroup(0, new String[] { ",.0\n" }), 
                            new KeyGroup(1, new String[] {"@./_1 "}),
                            new KeyGroup(2, new String[] { "abc2" }), 
                            new KeyGroup(3, new String[] {"def3" }),
                            new KeyGroup(4, new String[] { "ghi4" }), 
                            new KeyGroup(5, new String[] {"jkl5" }),
                            new KeyGroup(6, new String[] { "mno6" }), 
                            new KeyGroup(7, new String[] { "pqrs7" }),
                            new KeyGroup(8, new String[] { "tuv8"}),
                            new KeyGroup(9, new String[] { "wxyz9" }),
                            new KeyGroup(10, new String[] { "*/+-=()$%&~|" }),
                            new KeyGroup(11, new String[] {"#[]<>{};:\"`" }) };

  KeypadLowercaseMap() {
    super();
    setGroups(keyGroups);
  }
}
