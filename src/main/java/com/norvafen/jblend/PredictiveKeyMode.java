/*
 * Provides a key table of full-width characters. Keys 2 to 9 hold upper-case then lower-case Latin
 * letters followed by their digit, key 0 and key 1 hold punctuation, and keys 10 and 11 hold
 * symbols. The constructor hands the table to setGroups.
 */
package com.norvafen.jblend;

class PredictiveKeyMode extends KeyInputMethod {
    final static KeyGroup[] keyGroups = {
            new KeyGroup(0, new String[] {"，．０\n"}),
            new KeyGroup(1, new String[] {"＠．／＿１\u3000"}),
            new KeyGroup(2, new String[] {"ＡＢＣａｂｃ２"}),
            new KeyGroup(3, new String[] {"ＤＥＦｄｅｆ３"}),
            new KeyGroup(4, new String[] {"ＧＨＩｇｈｉ４"}),
            new KeyGroup(5, new String[] {"ＪＫＬｊｋｌ５"}),
            new KeyGroup(6, new String[] {"ＭＮＯｍｎｏ６"}),
            new KeyGroup(7, new String[] {"ＰＱＲＳｐｑｒｓ７"}),
            new KeyGroup(8, new String[] {"ＴＵＶｔｕｖ８"}),
            new KeyGroup(9, new String[] {"ＷＸＹＺｗｘｙｚ９"}),
            new KeyGroup(10, new String[] {"＊／＋－＝（）＄％＆\uff5e｜"}),
            new KeyGroup(11, new String[] {"＃［］＜＞｛｝；：\u201d\u2019"}),
    };

    PredictiveKeyMode() {
        setGroups(keyGroups);
    }
}
