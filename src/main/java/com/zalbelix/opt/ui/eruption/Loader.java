package com.zalbelix.opt.ui.eruption;

import java.io.IOException;
import java.io.InputStream;

/** 
 * クラス Loader は，3D データの読み出しを行う．<br/>
 */
public final class Loader {
	/** スケール処理指定のマスク． */
	public static final int MCE_SCALE_FUNC_MASK = 0x0000000F;
	/**
	 * The scale options lie in the low four bits covered by MCE_SCALE_FUNC_MASK. For example, 0x12
	 * & 0x0F = 0x02 keeps only MCE_USE_LOCAL_SCALE.
	 */
	public static final int MCE_USE_POST_SCALE = 0x00000001;
	public static final int MCE_USE_LOCAL_SCALE = 0x00000002;
	
	/** バッファオブジェクトを利用する */
	public static final int MCE_USE_BUFFER_OBJECT = 0x00000010;
	/** HW vertex blending を行う */
	public static final int MCE_USE_HW_VERTEX_BLEND = 0x00000020;
	
	/**
	 * This value is 16, the same number as MCE_USE_BUFFER_OBJECT, but it is a count, not a flag
	 * bit.
	 */
	public static final int MCE_MAX_MBAC_TEXTURE_NUM = 0x10;
	/**
	 * This shares the value 0x01 with MCE_USE_POST_SCALE, so the two cannot be told apart inside
	 * one int.
	 */
	public static final int MCE_BMP_USE_ALPHA_PLAIN = 0x01; //BMP利用時

	/**
	 * load  byteデータからオブジェクトを読み出す．<br />
	 * @param		resource 読み取るリソースの byte 配列
	 * @param		flag   読み出しオプション用フラグ<br />
	 */
	public static Object3D[] load( byte[] resource, int flag )
	throws IOException
	{
		return null;
	}
	/** 
	 * load Streamデータからオブジェクトを読み出す．<br />
	 * @param		in     読み取るストリーム<br />
	 * @param		flag   読み出しオプション用フラグ<br />
	 */
	public static Object3D[] load( InputStream in, int flag )
	throws IOException
	{
		return null;
	}
	
	public static Object3D[] load( byte[] data, LoaderParam param )
	throws IOException
	{
		return null;
	}
	
	/** 
	 * load Streamデータからオブジェクトを読み出す．<br/>
	 * @param		in     読み取るストリーム<br/>
	 * @param		loader 読み出しパラメータ<br/>
	 */
	public static Object3D[] load( InputStream in, LoaderParam loader )
	throws IOException
	{
		return null;
	}
	/** 
	 * LoaderParamの初期化を行う．<br />
	 * <br />
	 * @param    loader 初期化するLoaderParam<br />
	 */
	public static void initializeLoaderParam( LoaderParam loader )
	{
		
	}
	
}
