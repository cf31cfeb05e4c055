/*
 * Keypad table for half-width katakana entry, built like the other keypad maps but covering only
 * keys 0 to 10; key 0's string is written as escapes and ends with a newline.
 */
package com.norvafen.jblend;

class KeypadKatakanaMap extends KeyInputMethod {
  /**
   * With no entry for key code 11, this table is one entry shorter than the alphanumeric maps.
   */
  static final KeyGroup keyGroups[] = { new KeyGroup(0, new String[] { "\uff9c\uff66\uff9d\uff70\uff64\uff61\n" }), 
                            new KeyGroup(1, new String[] {"ｱｲｳｴｵｧｨｩｪｫ"}),
                            new KeyGroup(2, new String[] { "ｶｷｸｹｺ" }), 
                            new KeyGroup(3, new String[] { "ｻｼｽｾｿ" }),
                            new KeyGroup(4, new String[] { "ﾀﾁﾂﾃﾄｯ" }),
                            new KeyGroup(5, new String[] { "ﾅﾆﾇﾈﾉ" }), 
                            new KeyGroup(6, new String[] { "ﾊﾋﾌﾍﾎ" }),
                            new KeyGroup(7, new String[] { "ﾏﾐﾑﾒﾓ" }), 
                            new KeyGroup(8, new String[] { "ﾔﾕﾖｬｭｮ" }), 
                            new KeyGroup(9, new String[] { "ﾗﾘﾙﾚﾛ" }),
                            new KeyGroup(10, new String[] { "ﾞﾟｰ" }) };

  KeypadKatakanaMap() {
    super();
    setGroups(keyGroups);
  }
}
