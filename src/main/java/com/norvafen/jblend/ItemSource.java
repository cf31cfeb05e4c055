/*
 * Declares the queries a list-like source answers: per-index sizes and lengths, row and item
 * strings, validity, selection and string lookup.
 */
package com.norvafen.jblend;

interface ItemSource {

	public abstract int getLength(int j);

	public abstract int findPosition(int j, int k);

	public abstract boolean isValid(int i);

	public abstract boolean isSelected(int i);

	public abstract String[] getRow(int i);

	public abstract String[] getItems(int j, int k);

	public abstract int getSize(int j);

	public abstract int lookupIndex(String s);
}
