/*
 * Provides kana multi-tap input. Each KeyGroup pairs a key number with one or more strings of
 * hiragana or punctuation, and the constructor passes the table to setGroups. Keys 2, 3, 4 and 6
 * carry extra strings holding the voiced forms of their rows. Key 10 has no group.
 */
package com.norvafen.jblend;

class MultitapKeyMode extends KeyInputMethod {
    /**
     * The table is static, so every instance shares the same array.
     */
    final static KeyGroup[] keyGroups = {
            new KeyGroup(0, new String[]{"わをん\u30fc\u3001\u3002\n"}),
            new KeyGroup(1, new String[]{"あいうえおぁぃぅぇぉ"}),
            new KeyGroup(2, new String[]{"かきくけこ", "がぎぐげご"}),
            new KeyGroup(3, new String[]{"さしすせそ", "ざじずぜぞ"}),
            new KeyGroup(4, new String[]{"たちつてとっ", "だぢづでどっ"}),
            new KeyGroup(5, new String[]{"なにぬねの"}),
            new KeyGroup(6, new String[]{
                    "はひふへほ",
                    "ばびぶべぼ",
                    "ぱぴぷぺぽ"
            }),
            new KeyGroup(7, new String[]{"まみむめも"}),
            new KeyGroup(8, new String[]{"やゆよゃゅょ"}),
            new KeyGroup(9, new String[]{"らりるれろ"}),
            new KeyGroup(11, new String[]{"\u300c\u300d\u300e\u300f\uff5e\u30fc\u30fb\uff65\uff65\u2026"}),
    };
    MultitapKeyMode() {
        setGroups(keyGroups);
    }
}
