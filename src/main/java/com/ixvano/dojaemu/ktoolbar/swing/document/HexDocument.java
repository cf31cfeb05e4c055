/*
 * Package alias of the toolbar HexDocument, forwarding both constructors unchanged.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

public class HexDocument extends com.ixvano.dojaemu.ktoolbar.HexDocument
{
	public HexDocument()
	{
		super();
	}
	public HexDocument(final int limit)
	{
		super(limit);
	}
}
