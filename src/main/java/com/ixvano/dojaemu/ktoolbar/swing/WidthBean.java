/*
 * Immutable pair of a maximum and a preferred column width, read by the table utility when sizing
 * columns.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

/**
 * 幅を格納保持するＪＴａｂｌｅ用のＢＥＡＮ
 *
 */
public class WidthBean
{
	private int max = 0;
	private int preferred = 0;
	/**
	 * The hidden no-argument constructor forces callers to give both widths.
	 */
	private WidthBean()
	{

	}

	public WidthBean(final int max, final int preferred )
	{
		this.max = max;
		this.preferred = preferred;
	}

	public int getMax()
	{
		return max;
	}
	public int getPreferred()
	{
		return preferred;
	}
}
