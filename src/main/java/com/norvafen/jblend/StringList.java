/*
 * Keeps an ordered list of Strings in a Vector and passes each call straight through; get casts
 * back to String, so a non-String put into the public items Vector fails there with a
 * ClassCastException.
 */
package com.norvafen.jblend;

import java.util.Vector;

class StringList {
    public int index;
    public Vector items = new Vector<>();

    public void clear() {
        items.removeAllElements();
    }

    public void remove(int position) {
        items.removeElementAt(position);
    }

    public String get(int position) {
        return (String) items.elementAt(position);
    }

    public int size() {
        return items.size();
    }

    public void add(String text) {
        items.addElement(text);
    }

    public StringList() {
        index = 0;
    }
}
