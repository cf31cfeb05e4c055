/*
 * Keypad table that gives keys 0 to 9 only their digit and keys 10 and 11 the asterisk and hash,
 * so every key but key 1 yields one fixed character.
 */
package com.norvafen.jblend;

class KeypadDigitMap extends KeyInputMethod {
  /**
   * Key 1 holds "1 ", so a second press moves from the digit to a space; the static array holds
   * one KeyGroup per key for the whole class, not per instance.
   */
  static final KeyGroup keyGroups[] = { 
                            new KeyGroup(0, new String[] { "0" }), 
                            new KeyGroup(1, new String[] { "1 "}),
                            new KeyGroup(2, new String[] { "2" }), 
                            new KeyGroup(3, new String[] { "3" }),
                            
                            new KeyGroup(4, new String[] { "4" }), 
                            new KeyGroup(5, new String[] { "5" }),
                            new KeyGroup(6, new String[] { "6" }), 
                            new KeyGroup(7, new String[] { "7" }),
                            new KeyGroup(8, new String[] { "8" }), 
                            new KeyGroup(9, new String[] { "9" }),
                            
                            new KeyGroup(10, new String[] { "*" }),
                            new KeyGroup(11, new String[] { "#" }) };

  KeypadDigitMap() {
    super();
    setGroups(keyGroups);
  }
}
