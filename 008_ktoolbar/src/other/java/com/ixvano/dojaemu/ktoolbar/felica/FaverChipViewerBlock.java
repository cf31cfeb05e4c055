package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * One 16-byte block of chip data, with its type, owner bytes and display color.
 */
public abstract class FaverChipViewerBlock
{
	/**
	 * The type values are also indexes into color_scheme. A new type needs a color entry at the
	 * same position.
	 */
	public static final byte UNUSED      = 0x00;
	public static final byte PRODUCTID   = 0x01;
	public static final byte ISSUEID     = 0x02;
	public static final byte SYSTEM      = 0x03;
	public static final byte AREA        = 0x04;
	public static final byte SERVICE     = 0x05;
	public static final byte USERDATA    = 0x06;
	public static final byte CONTAINERID = 0x07;
	public static final byte CONTAINERINFO= 0x08;
	public static final byte UNKNOWN     = 0x09;
	/** ServiceID(ダミー)*/
	public static final byte PIN_SRVS    = 0x0a;
	/** PIN_DATA */
	public static final byte PIN_DATA    = 0x0b;

	/** 色の配色情報 */
	public static final Color color_scheme[] =
	{
		//未使用領域					Gray
		Color.lightGray,
		//Product ID					Blue
		Color.blue,
		//Issuwe Data Block				Green
		Color.green,
		//System Code					Orange
		new Color(255,153,0),
		//AREA	エリア情報				Dark Green
		new Color(0,160,26),
		//SERVICE	サービス情報		Red
		Color.red,
		//User Data	ユーザ データ		Magenta
		Color.magenta,
		//Container ID					Orange
		Color.orange,
		//Container INFO				Orange
		Color.orange,
		//Unknown Block					Cyan
		Color.cyan,
		//Pin Service					Azure
		new Color(0,127,255),
		//Pin Data						Violet
		new Color(127,0,255),
	};
	/**
	 *	ブロックの始まり位置
	 */
	public final int begin;
	/**
	 *	ブロックの長さ<br>
	 *	1つのブロックは16バイト
	 */
	final int length = 16;

	/**
	 *	ブロックの種別<br>
	 * 
	 * 	<table border=1>
	 *	<tr><td>	0:		</td><td>未使用領域</td>
	 *	<tr><td>	1:		</td><td>Product ID</td>
	 *	<tr><td>	2:		</td><td>Issuer ID block</td>
	 *	<tr><td>	3:		</td><td>System Code</td>
	 *	<tr><td>	4:		</td><td>AREA	エリア情報</td>
	 *	<tr><td>	5:		</td><td>SERVICE	サービス情報</td>
	 *	<tr><td>	6:		</td><td>User DATA	ユーザ データ</td>
	 *	<tr><td>	7:		</td><td>Container ID</td>
	 *	<tr><td>	8:		</td><td>Container INFO</td>
	 *	<tr><td>	9:		</td><td>不明なブロック</td>
	 *	<tr><td>	10:		</td><td>PIN SERVICE</td>
	 *	<tr><td>	11:		</td><td>PIN DATA</td>
	 * 	</table>
	 */
	protected byte blocktype;
	/**
	 *	ブロックの所属関係
	 */
	protected byte[] belong;
	/**
	 *	ブロックの所属ノード
	 */
	protected byte[] node;
	/**
	 *	アクセス認証
	 */
	protected byte authority;
	/** 色 */
	protected Color color;
	/** 着色属性 */
	protected SimpleAttributeSet attr;
	
	/**
	 * Set by the viewer when a hex digit is typed on this block's row, and cleared by
	 * resetEditFlag.
	 */
	public boolean editflag = false;

	/**
	 * コンストラクタ
	 */
	protected FaverChipViewerBlock(int begin,byte[] belong,byte[] node)
	{
		// begin is assigned before set() is called. A subclass set() runs before the subclass's
		// own field initializers and constructor body.
		this.begin = begin;
		set(belong,node);
	}// FaverChipViewerBlock

	/**
	 *	値が実用範囲内がどうか
	 *
	 */
	private boolean checkBlockType(byte value)
	{
		// Only 0 through 6 (UNUSED to USERDATA) pass; the container, unknown and PIN types fail.
		return (0 <= value && value <= 0x06)?true:false;
	}// checkBlockType
	/**
	 *	Blockの種別をセット
	 */
	abstract public void setBlockType(byte value);
	/**
	 *	Blockの所属をセット
	 *
	 */
	public void setBelong(byte[] value)
	{
		belong = value;
	}// setBelong

	/**
	 *	サブクラスで定義してください
	 *	変数をセットするメソッドです
	 */
	abstract public void set(byte[] belong,byte[] node);

	/**
	 *	Styleを作成するメソッド
	 *
	 */
	protected void createAttributeSet(Color clr)
	{
		// Each call replaces the previous attribute set instead of changing it.
		attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr,clr);
	}// createAttributeSet

	/**
	 *	Getterメソッド
	 *	@return	blocktype
	 */
	byte getBlockType()
	{
		return blocktype;
	}
}//FaverChipViewerBlock
