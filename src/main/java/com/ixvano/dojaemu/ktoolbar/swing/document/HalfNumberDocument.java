/*
 * Package alias of the toolbar HalfNumberDocument; both constructors pass straight through to it.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

public class HalfNumberDocument extends com.ixvano.dojaemu.ktoolbar.HalfNumberDocument
{
	public HalfNumberDocument()
	{
		super();
	}
	public HalfNumberDocument(final int limit)
	{
		super(limit);
	}
}
