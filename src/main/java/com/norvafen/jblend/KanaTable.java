/*
 * Supplies a fixed character table to KeyInputMethod: the constructor passes the static KANA_ROWS
 * array to setGroups, so every instance is built from the same groups.
 */
package com.norvafen.jblend;

class KanaTable extends KeyInputMethod
{
    /**
     * Eleven groups numbered 0 to 9 and 11, with no group 10; each pairs its number with one or
     * more character strings, and groups 2, 3, 4 and 6 hold more than one. The group 0 string ends
     * with a newline character, so that character belongs to its set.
     */
    static final KeyGroup KANA_ROWS[] = {
            new KeyGroup(0, new String[] {
                "\u30ef\u30f2\u30f3\u30fc\u3001\u3002\n"
            }), new KeyGroup(1, new String[] {
                "\u30a2\u30a4\u30a6\u30a8\u30aa\u30a1\u30a3\u30a5\u30a7\u30a9"
            }), new KeyGroup(2, new String[] {
                "\u30ab\u30ad\u30af\u30b1\u30b3", "\u30ac\u30ae\u30b0\u30b2\u30b4"
            }), new KeyGroup(3, new String[] {
                "\u30b5\u30b7\u30b9\u30bb\u30bd", "\u30b6\u30b8\u30ba\u30bc\u30be"
            }), new KeyGroup(4, new String[] {
                "\u30bf\u30c1\u30c4\u30c6\u30c8\u30c3", "\u30c0\u30c2\u30c5\u30c7\u30c9\u30c3"
            }), new KeyGroup(5, new String[] {
                "\u30ca\u30cb\u30cc\u30cd\u30ce"
            }), new KeyGroup(6, new String[] {
                "\u30cf\u30d2\u30d5\u30d8\u30db", "\u30d0\u30d3\u30d6\u30d9\u30dc", "\u30d1\u30d4\u30d7\u30da\u30dd"
            }), new KeyGroup(7, new String[] {
                "\u30de\u30df\u30e0\u30e1\u30e2"
            }), new KeyGroup(8, new String[] {
                "\u30e4\u30e6\u30e8\u30e3\u30e5\u30e7"
            }), new KeyGroup(9, new String[] {
                "\u30e9\u30ea\u30eb\u30ec\u30ed"
            }), new KeyGroup(11, new String[] {
                "\u300c\u300d\u300e\u300f\uff5e\u30fc\u30fb\uff65\uff65\u2026"
            })
        };

    /**
     * Hands the static array to setGroups during construction.
     */
    KanaTable()
    {
        setGroups(KANA_ROWS);
    }
}
