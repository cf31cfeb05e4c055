/*
 * Validates an in-memory image byte array as an app icon and reports an int result code instead of
 * throwing. Each public checkFormat first detects the type from its leading bytes with
 * checkFileType, then dispatches on it. GIF data is walked block by block through the header,
 * image-block and extension readers, which all share one ByteArrayInputStream cursor, so each
 * reader must leave it exactly at the next block. JPEG data is scanned for a frame marker, and PNG
 * dimensions are read from fixed offsets. Failures are raised as AppIconException and turned into
 * negative codes, and the sized variants also require a square image of the requested edge length.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.ByteArrayInputStream;

class AppIconCheck {

	/** GIFトレイラ */
	private final int TRAILER = 0x3b;

	/** GIFイメージブロック */
	private final int IMAGE_BLOCK = 0x2c;

	/** エクステンションイントロデューサ */
	private final int EXTENSION_INTRODUCER = 0x21;

	/** プレーンテキストエクステンション */
	private final int PLAIN_TEXT_EXTENTION	= 0x01;

	/** グラフィックスコントロールエクステンション */
	private final int GRAPHIC_CONTROL_EXTENTION	= 0xf9;

	/** コメントエクステンション */
	private final int COMMENT_EXTENTION	= 0xfe;

	/** アプリケーションエクステンション */
	private final int APPLICATION_EXTENTION	= 0xff;
	
	/** GIFファイル */
	private final int FILE_TYPE_GIF = 0;
	
	/** JPEGファイル */
	private final int FILE_TYPE_JPEG = 1;
	
	/** PNGファイル */
	private final int FILE_TYPE_PNG = 2;
	
	/** BMPファイル */
	private final int FILE_TYPE_BMP = 3;
	
	/** 未定義のファイル */
	private final int FILE_TYPE_UNKNOWN = -1;

	/** 画像サイズ */
	private final int[] REGULATION_SIZE = {24, 48, 96};

	/** エラーなし */
	public static final int REGULATION_FORMAT = 0;

	/** ファイル形式エラー */
	public static final int INVALID_FORMAT = -1;

	/** シグネチャ・バージョンエラー */
	public static final int INVALID_SIGVER = -2;

	/** 画像サイズエラー */
	public static final int INVALID_SIZE = -3;

	/** インターレースエラー */
	public static final int INVALID_INTERLACE = -4;

	/** アニメーション形式エラー */
	public static final int INVALID_ANIMATION = -5;

	/** 未定義エラー */
	public static final int UNDEFINED_ERROR	= -99;

	/** チェック対象画像サイズ */
	private int nTh;
	
	/**
	 * Stores the edge length in nTh; the sized checks take their edge length from their own
	 * argument instead.
	 */
	public AppIconCheck(int nTh){
		this.nTh = nTh;
	}

	/**
	 * シグネチャ・バージョンチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkGifHeader(ByteArrayInputStream strm) throws Exception {

		// A short array leaves trailing zero bytes in this buffer, which then fails the comparison
		// below.
		byte[] string = new byte[6];
		
		strm.read(string);
		String version = new String(string);
		
		if (!version.equals("GIF87a") && !version.equals("GIF89a")) {
			// シグネチャ・バージョンエラー
			throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER, "Invalid signature or version");
		}
		
		// The logical screen width and height (four bytes) are consumed but not checked in this
		// variant.
		byte[] size = new byte[4];
		strm.read(size);
		
		// Packed field: bit 0x80 says a global color table follows, and the low three bits n give
		// 2^(n+1) entries of three bytes; e.g. n=7 gives 256*3 = 768 bytes, so the skip below is
		// 770.
		byte flag	= (byte)strm.read();
		int ntbl	= 0;
		if ((flag & 0x80) != 0) ntbl = (int)Math.pow(2, (flag & 0x07)+1) * 3;	// グローバルカラーテーブルフラグ
		strm.skip(2+ntbl);	// 背景色インデックス、グローバルカラーテーブルサイズ
	}

	/**
	 * シグネチャ・バージョンチェック(サイズ指定)
	 * @param strm
	 * @throws Exception
	 */
	private void checkGifHeader(ByteArrayInputStream strm, int nth) throws Exception {
		
		byte[] string = new byte[6];
		
		strm.read(string);
		String version = new String(string);
		
		if (!version.equals("GIF87a") && !version.equals("GIF89a")) {
			// シグネチャ・バージョンエラー
			throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER, "Invalid signature or version");
		}
		
		String sizeCheck = null;
		byte[] size = new byte[4];
		strm.read(size);
		
		// Width and height are little-endian 16-bit values; bytes 0x30,0x00 give 48.
		int bx = (size[1]<<8) + (size[0] & 255);
		int by = (size[3]<<8) + (size[2] & 255);
		// Both dimensions must equal nth, so a non-square screen always fails.
		if (nth != bx || nth != by) {
			throw new AppIconException(AppIconException.TYPE_INVALID_SIZE, "Invalid logical screen size");					
		}

		byte flag	= (byte)strm.read();
		int ntbl	= 0;
		if ((flag & 0x80) != 0) ntbl	= (int)Math.pow(2, (flag & 0x07)+1) * 3;	// グローバルカラーテーブルフラグ
		strm.skip(2+ntbl);	// 背景色インデックス、グローバルカラーテーブルサイズ
	}

	/**
	 * イメージブロックチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkImageBlock(ByteArrayInputStream strm) throws Exception {
 
		// Skips the image left, top, width and height fields (four 2-byte values) to reach the
		// packed flags.
		strm.skip(8);
		byte flag = (byte) ((byte)strm.read() & 0xff);	// イメージ記述フラグ
		int lflag	= 0;
		// Bit 0x40 marks interlaced rows, which are rejected.
		if ((flag & 0x40) != 0) {
			// インターレースブロック
			throw new AppIconException(AppIconException.TYPE_INTERLACE, "Interlace image");	// インターレースエラー
		}
		// Bit 0x80 means a local color table follows, sized the same way as the global table.
		if ((flag & 0x80) != 0) {
			lflag = (int)Math.pow(2, (flag & 0x07) + 1) * 3;
		}
		// The extra byte is the LZW minimum code size that precedes the image data.
		strm.skip(lflag+1);
		// Each data sub-block starts with its length; a zero length ends the block, and -1 at end
		// of data also stops the loop.
		int ext;
		while ((ext = strm.read()) > 0) strm.skip(ext);
		
	}

	/**
	 * プレーンテキストエクステンションチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkPlaneText(ByteArrayInputStream strm) throws Exception {
		
		// The first byte is the fixed header's length; the header is skipped whole before the text
		// sub-blocks.
		strm.skip(strm.read() & 0xff);
		int ext;
		while ((ext = strm.read()) > 0) strm.skip(ext);
		
	}
	
	/**
	 * グラフィックスコントロールエクステンションチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkGraphicControl(ByteArrayInputStream strm) throws Exception {
		
		// Skips the fixed-size body by its length byte, then demands the zero block terminator;
		// anything else, including end of data (-1 & 0xff = 255), raises a format error.
		strm.skip(strm.read() & 0xff);
		if ((strm.read() & 0xff) != 0) {
			// ブロック終端エラー
			throw new AppIconException(AppIconException.TYPE_INVALID_FORMAT, "Invalid Block Terminator");
		}
	}
	
	/**
	 * コメントエクステンションチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkComment(ByteArrayInputStream strm) throws Exception {
		
		// Comment data is only sub-blocks, so just the length-prefixed chain is skipped.
		int ext;
		while ((ext = strm.read()) > 0) strm.skip(ext);
		
	}
	
	/**
	 * アプリケーションエクステンションチェック
	 * @param strm
	 * @throws Exception
	 */
	private void checkApplication(ByteArrayInputStream strm) throws Exception {
		
		// Animation is reported only when the identifier is one of the two listed and a loop
		// sub-block is present; either one alone passes.
		boolean anime_flag = false;
		boolean loop_flag = false;
		// Skips the block-size byte that precedes the 11-byte identifier.
		strm.skip(1);
		
		byte[] string = new byte[11];
		strm.read(string);
		String version = new String(string);
		if(version.equals("NETSCAPE2.0") || version.equals("ANIMEXTS1.0")) anime_flag = true;
		
		int ext;
		while ((ext = strm.read()) > 0) {
			// A three-byte sub-block whose first byte is 1 is taken as the loop sub-block; other
			// sub-blocks are skipped by their length.
			if (ext == 3) {
				byte[] subBlock = new byte[ext];
				strm.read(subBlock);
				if(subBlock[0] == 1) loop_flag = true;
			}
			else strm.skip(ext);
		}
		
		if(anime_flag && loop_flag) throw new AppIconException(AppIconException.TYPE_ANIMATION, "Animation GIF");
	}
	
	/**
	 * GIFフォーマットチェック
	 * @param file
	 * @return チェック結果
	 */
	private int checkGifFormat(byte[] file) {
	
		// Starts as success and changes only on an exception, so reaching the trailer or an
		// unknown block returns 0.
		int error = REGULATION_FORMAT;
		ByteArrayInputStream strm = null;
		try {
			strm = new ByteArrayInputStream(file);
			// The header must be read first so that the stream sits at the first block introducer.
			checkGifHeader(strm);	// シグネチャ・バージョンチェック
			int blkkind;
			// Each iteration reads one introducer byte, and the dispatched reader must consume the
			// whole block.
			while ((blkkind = strm.read()) != TRAILER) {
				if (blkkind == IMAGE_BLOCK) {	// イメージブロック
					checkImageBlock(strm);
				}
				else if (blkkind == EXTENSION_INTRODUCER) {	// エクステンションイントロデューサ
					blkkind = strm.read();
					if (blkkind == PLAIN_TEXT_EXTENTION) {					// プレーンテキストエクステンション
						checkPlaneText(strm);
					}
					else if (blkkind == GRAPHIC_CONTROL_EXTENTION) {		// グラフィックスコントロールエクステンション
						checkGraphicControl(strm);
					}
					else if (blkkind == COMMENT_EXTENTION) {				// コメントエクステンション
						checkComment(strm);
					}
					else if (blkkind == APPLICATION_EXTENTION) {			// アプリケーションエクステンション
						checkApplication(strm);
					}
					else {
						// An unrecognised extension label ends the scan with the result so far.
						break;
					}
				}
				else {
					// Any other introducer byte, including -1 at end of data, ends the scan
					// without an error.
					break;
				}
			}
		} catch (AppIconException e) {
			// Negates the exception's type code to form the returned result.
			error = e.getType() * -1;
		} catch (Exception ex) {
			// Any other exception maps to UNDEFINED_ERROR.
			error = UNDEFINED_ERROR;
		} finally {
			if (strm != null) {
				try {
					strm.close();
				} catch (Exception ex) {
				}
			}
		}
		return error;
	}
	
	/**
	 * GIFフォーマットチェック(サイズ指定)
	 * @param file
	 * @param size
	 * @return チェック結果
	 */
	private int checkGifFormat(byte[] file, int size) {
				
		int error = REGULATION_FORMAT;
		ByteArrayInputStream strm = null;
		try {
			strm = new ByteArrayInputStream(file);
			// Same walk as the unsized version; only the header read differs, adding the logical
			// screen size test.
			checkGifHeader(strm, size);			// シグネチャ・バージョンチェック(サイズ指定)
			int blkkind;
			while ((blkkind = strm.read()) != TRAILER) {
				if (blkkind == IMAGE_BLOCK) {	// イメージブロック
					checkImageBlock(strm);
				}
				else if (blkkind == EXTENSION_INTRODUCER) {	// エクステンションイントロデューサ
					blkkind = strm.read();
					if (blkkind == PLAIN_TEXT_EXTENTION) {					// プレーンテキストエクステンション
						checkPlaneText(strm);
					}
					else if (blkkind == GRAPHIC_CONTROL_EXTENTION) {		// グラフィックスコントロールエクステンション
						checkGraphicControl(strm);
					}
					else if (blkkind == COMMENT_EXTENTION) {				// コメントエクステンション
						checkComment(strm);
					}
					else if (blkkind	== APPLICATION_EXTENTION) {			// アプリケーションエクステンション
						checkApplication(strm);
					}
					else {
						break;
					}
				}
				else {
					break;
				}
			}
		} catch (AppIconException e) {
			error = e.getType() * -1;
		} catch (Exception ex) {
			error = UNDEFINED_ERROR;
		} finally {
			if (strm != null) {
				try {
					strm.close();
				} catch (Exception ex) {
				}
			}
		}
		return error;
	}

	/**
	 * JPEGフォーマットチェック
	 * @param file
	 * @throws Exception
	 */
	private void checkJpegFormat(byte[] file) throws Exception {
		
		// Set only when a frame marker is found, so it stays false for a missing start marker or a
		// file too short to hold one.
		boolean bflg = false;
		if (file.length > 2) {
			int cx1	= (int)file[0] & 0xff;
			int cx2	= (int)file[1] & 0xff;
			if (cx1 == 0xff && cx2 == 0xd8) {
				// The bound leaves room to read up to i+8 inside the array.
				for (int i = 2; i < file.length-8; i++) {
					cx1	= (int)file[i] & 0xff;
					cx2	= (int)file[i+1] & 0xff;
					// Non-0xFF bytes are stepped over one at a time.
					if (cx1 == 0xff) {
						// Frame markers C0 to CF, except C4, C8 and CC, are accepted.
						if (cx2 == 0xc0 || cx2 == 0xc1 || cx2 == 0xc2 || cx2 == 0xc3 ||
								cx2 == 0xc5 || cx2 == 0xc6 || cx2 == 0xc7 || cx2 == 0xc9 ||
								cx2 == 0xca || cx2 == 0xcb || cx2 == 0xcd || cx2 == 0xce || cx2 == 0xcf) {
							bflg	= true;
							break;
						}
						// Jumps over the segment: its big-endian length counts its own two bytes,
						// and with the +1 and the loop's i++ the index lands just after it; e.g. a
						// marker at 2 with length 16 gives 2+16+1 = 19, then 20 = 2+2+16.
						i	+= ((file[i+2] & 0xff) << 8) + ((int)file[i+3] & 0xff) + 1;
					}
				}
			}
		}
		if (!bflg) {
			// ファイル形式エラー
			throw new AppIconException(AppIconException.TYPE_INVALID_FORMAT, "Invalid Format");
		}
	}

	/**
	 * JPEGフォーマットチェック(サイズ指定)
	 * @param file
	 * @param size
	 * @throws Exception
	 */
	private void checkJpegFormat(byte[] file, int size) throws Exception {
		
		boolean bflg = false;
		if (file.length > 2) {
			int cx1 = (int)file[0] & 0xff;
			int cx2 = (int)file[1] & 0xff;
			if (cx1 == 0xff && cx2 == 0xd8) {
				for (int i = 2; i < file.length-8; i++) {
					cx1 = (int)file[i] & 0xff;
					cx2 = (int)file[i+1] & 0xff;
					if (cx1 == 0xff) {
						if (cx2 == 0xc0 || cx2 == 0xc1 || cx2 == 0xc2 || cx2 == 0xc3 ||
								cx2 == 0xc5 || cx2 == 0xc6 || cx2 == 0xc7 || cx2 == 0xc9 ||
								cx2 == 0xca || cx2 == 0xcb || cx2 == 0xcd || cx2 == 0xce || cx2 == 0xcf) {
							// In the frame header, bytes i+5..i+6 hold the height and i+7..i+8 the
							// width, both big-endian.
							int bx = (file[i+7]<<8) + (file[i+8] & 0xff);
							int by = (file[i+5]<<8) + (file[i+6] & 0xff);
							// The first frame marker decides: a wrong size throws at once rather
							// than scanning further.
							if (size == bx && size == by) {
								bflg = true;
								break;
							} else {
								throw new AppIconException(AppIconException.TYPE_INVALID_SIZE, "Invalid logical screen size");
							}
						}
						i += ((file[i+2] & 0xff) << 8) + ((int)file[i+3] & 0xff) + 1;
					}
				}
			}
		}
		if (!bflg) {
			// ファイル形式エラー
			throw new AppIconException(AppIconException.TYPE_INVALID_FORMAT, "Invalid Format");
		}
	}

	/**
	 * PNGフォーマットチェック(サイズ指定)
	 * @param file
	 * @param size
	 */
	private void checkPngFormat(byte[] file, int size) throws Exception {

		int bx	= 0;
		int by	= 0;
		// Width and height are big-endian 32-bit values at offsets 16 and 20; a file shorter than
		// 24 bytes leaves both at 0 and so fails for any positive size.
		if (file.length >= 24) {
			bx	= bx | ((int)file[16]&0xff) <<24 | ((int)file[17]&0xff) <<16 | ((int)file[18]&0xff) <<8 | ((int)file[19]&0xff);
			by	= by | ((int)file[20]&0xff) <<24 | ((int)file[21]&0xff) <<16 | ((int)file[22]&0xff) <<8 | ((int)file[23]&0xff);
		}
		
		if (bx == size && by == size) {
		} else {
			throw new AppIconException(AppIconException.TYPE_INVALID_SIZE, "Invalid logical screen size");
		}

	}

	/**
	 * ファイルタイプチェック
	 * @param file
	 * @throws Exception
	 */
	private int checkFileType(byte[] file) throws Exception {

		int filetype = FILE_TYPE_UNKNOWN;

		// Starts empty so that arrays under six bytes cannot match a GIF signature.
		String version = "";
		if(file.length >= 6){
			version = new String(file, 0, 6);
		}
		
		// Tests run in the order GIF, JPEG, PNG, BMP, and the first match wins.
		if (version.equals("GIF87a") || version.equals("GIF89a")) {
			filetype = FILE_TYPE_GIF;
		} else if (file.length >= 2 && ((int)file[0]&0xff) == 0xff && ((int)file[1]&0xff) == 0xd8) {
			filetype = FILE_TYPE_JPEG;
		} else if (file.length >= 16 && ((int)file[0]&0xff) == 0x89 && ((int)file[1]&0xff) == 0x50 &&
			((int)file[2]&0xff) == 0x4E && ((int)file[3]&0xff) == 0x47 &&
			((int)file[4]&0xff) == 0x0D && ((int)file[5]&0xff) == 0x0A &&
			((int)file[6]&0xff) == 0x1A && ((int)file[7]&0xff) == 0x0A &&
			((int)file[11]&0xff) == 0x0D && ((int)file[12]&0xff) == 0x49 &&
			((int)file[13]&0xff) == 0x48 && ((int)file[14]&0xff) == 0x44 &&
			((int)file[15]&0xff) == 0x52) {
			// PNG requires bytes 0 to 7 and 11 to 15 to match fixed values; bytes 8 to 10 are not
			// compared.
			filetype = FILE_TYPE_PNG;
		} else if (file.length >= 2 && ((int)file[0]&0xff) == 0x42 && ((int)file[1]&0xff) == 0x4D) {
			filetype = FILE_TYPE_BMP;
		}
		
		return filetype;
	}

	/**
	 * checkFormat(アプリアイコン)
	 * @param cid
	 * @param file
	 * @return チェック結果
	 */
	public int checkFormat(String cid, byte[] file) {

		int error = REGULATION_FORMAT;

		try {

			// Detection uses leading bytes only; the per-type checks then decide the result.
			int filetype = checkFileType(file);
			switch(filetype){
				case FILE_TYPE_GIF:		// GIFファイル
					// The GIF check returns a code rather than throwing, so the result is assigned
					// directly.
					error = checkGifFormat(file);
					if (cid == "StartingAppImage" && error == INVALID_ANIMATION) error = REGULATION_FORMAT;
					break;
				case FILE_TYPE_JPEG:	// JPEGファイル
					checkJpegFormat(file);
					break;
				case FILE_TYPE_PNG:		// PNGファイル
					// PNG is accepted with no further checks in this variant.
					break;
				case FILE_TYPE_BMP:		// BMPファイル
					// Without this break, a BMP falls through to the signature error below.
					if (cid == "StartingAppImage") break;
				case FILE_TYPE_UNKNOWN:	// その他のファイル
				default:
					// シグネチャバージョンエラー
					throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER, "Invalid signature or version");
			}

		} catch (AppIconException e) {
			// Converted the same way as in checkGifFormat, so both paths yield matching negative
			// codes.
			error = e.getType() * -1;
		} catch (Exception ex) {
			error = UNDEFINED_ERROR;
		}
		
		return error;
	}
	
	/**
	 * checkFormat(サイズ指定)
	 * @param file
	 * @param nth
	 * @return チェック結果
	 */
	public int checkFormat(byte[] file, int nth) {
		
		int error = REGULATION_FORMAT;

		try {

			int filetype = checkFileType(file);
			switch(filetype){
				case FILE_TYPE_GIF:		// GIFファイル
					error = checkGifFormat(file, nth);
					break;
				case FILE_TYPE_JPEG:	// JPEGファイル
					checkJpegFormat(file, nth);
					break;
				case FILE_TYPE_PNG:		// PNGファイル
					// PNG is checked here only for its dimensions.
					checkPngFormat(file, nth);
					break;
				// BMP is rejected outright in the sized check.
				case FILE_TYPE_BMP:		// BMPファイル
				case FILE_TYPE_UNKNOWN:	// その他のファイル
				default:
					// シグネチャバージョンエラー
					throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER, "Invalid signature or version");
			}

		} catch (AppIconException e) {
			error = e.getType() * -1;
		} catch (Exception ex) {
			error = UNDEFINED_ERROR;
		}
		
		return error;
	}

}
