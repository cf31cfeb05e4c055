/*
 * Holds read parameters for Loader. These are entry counts for mcm, image and mbac data, per-image
 * attributes (gid, format, size, alpha), and mbac scale, texture size and gid arrays. It also
 * declares texture format codes from 0x01 to 0x08. Every setter body is empty, so nothing is
 * stored between calls.
 */
package com.zalbelix.opt.ui.eruption;

/**
 * Loaderの読み出しパラメータ．
 */

final public class LoaderParam {
	public final void dispose() {
	}

	public final void setMcmParam(int num_mcm) {
	}
	
	public final void setImgParam(int num_img) {
	}

	/*	ImageAttribute
	 */
	public final void setImgGid(int gid) {
	}
	
	/**
	 * format takes one of the MCE_TEXTURE_FORMAT_* codes declared below, for example 0x01 for RGB
	 * or 0x08 for LA.
	 */
	public final void setImgFormat(int format) {
	}
	public final void setImgSize(short width, short height) {
	}

	public final void setImgAlpha(byte alpha) {
	}

	/*	Mbac
	 */
	public final void setMbacParam(int num_mbac) {
	}

	public final void setMbacScale(float scale) {
	}
	
	public final void setMbacTexsize(short size) {
	}
	
	public final void setMbacGid(int[] array) {
	}
		
	public final void setMbacEnvmapGid(int[] array) {
	}
	
	/**
	 * テクスチャフォーマット
	 */
	public static final int MCE_TEXTURE_FORMAT_RGB = 0x00000001;
	public static final int MCE_TEXTURE_FORMAT_RGBA = 0x00000002;
	public static final int MCE_TEXTURE_FORMAT_RGB565 = 0x00000003;
	public static final int MCE_TEXTURE_FORMAT_RGBA5551 = 0x00000004;
	public static final int MCE_TEXTURE_FORMAT_RGBA4444 = 0x00000005;
	public static final int MCE_TEXTURE_FORMAT_L = 0x00000006;
	public static final int MCE_TEXTURE_FORMAT_A = 0x00000007;
	public static final int MCE_TEXTURE_FORMAT_LA = 0x00000008;
}
