/*
 * Provides the same layout as the predictive table, except that keys 2 to 9 hold only lower-case
 * full-width letters before their digit. The static table is shared by every instance and passed
 * to setGroups in the constructor.
 */
package com.norvafen.jblend;

class RawKeyMode extends KeyInputMethod {
    final static KeyGroup[] keyGroups = {
            new KeyGroup(0, new String[] {"，．０\n"}),
            new KeyGroup(1, new String[] {"＠．／＿１\u3000"}),
            new KeyGroup(2, new String[] {"ａｂｃ２"}),
            new KeyGroup(3, new String[] {"ｄｅｆ３"}),
            new KeyGroup(4, new String[] {"ｇｈｉ４"}),
            new KeyGroup(5, new String[] {"ｊｋｌ５"}),
            new KeyGroup(6, new String[] {"ｍｎｏ６"}),
            new KeyGroup(7, new String[] {"ｐｑｒｓ７"}),
            new KeyGroup(8, new String[] {"ｔｕｖ８"}),
            new KeyGroup(9, new String[] {"ｗｘｙｚ９"}),
            new KeyGroup(10, new String[] {"＊／＋－＝（）＄％＆\uff5e｜"}),
            new KeyGroup(11, new String[] {"＃［］＜＞｛｝；：\u201d\u2019"}),
    };

    RawKeyMode() {
        setGroups(keyGroups);
    }
}
