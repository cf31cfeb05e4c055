/*
 * Splits a flat chip image into 1024 data blocks of 16 bytes and 1024 info records of 6 bytes,
 * wraps each pair in a typed block object, and rebuilds the image from those objects. The image
 * holds all data blocks first, followed by all info records. The constructor only copies the
 * bytes. makeBlocks must run before the getters or getFaverData are used, because the vectors
 * start empty. The same block objects are placed both in the full list and in the per-type lists,
 * so a change made through one list is seen through the other.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import java.util.Vector;

/**
 * FaverChipを構成するBlock群を一括で管理するクラス
 * (Blockの生成はこのクラス内で行う。)
 */
class FaverChipBlockManager {
	static final int BLOCK_SIZE = 16;
	static final int INFO_SIZE = 6;
	static final int TOTAL_BLOCK = 1024;
	static final int BLOCK_TOTAL_SIZE = BLOCK_SIZE * TOTAL_BLOCK;
	static final int INFO_TOTAL_SIZE = INFO_SIZE * TOTAL_BLOCK;
	/**
	 * Worked numbers: 16 * 1024 = 16384 data bytes, plus 6 * 1024 = 6144 info bytes, gives 22528
	 * bytes in all.
	 */
	static final int TOTAL_SIZE = BLOCK_TOTAL_SIZE + INFO_TOTAL_SIZE;			//faverのバイト数
	static final int COMMON_DATA_BLOCK = 976;		// 共通エリアのブロック数
	static final int FREE_DATA_BLOCK = 48;			// 自由エリアのブロック数
	static final int COMMON_AREA0000_POS = 5;		// 共通エリアのAreaコード0000のBlock位置
	/**
	 * Evaluates to 976 + 3 = 979, a block index inside the free area, which starts at index 976.
	 */
	static final int FREE_AREA0000_POS = COMMON_DATA_BLOCK + 3; // 自由エリアのAreaコード0000のBlock位置
	/** ブロック情報 */
	byte[][] faverData = new byte[TOTAL_BLOCK][BLOCK_SIZE];
	/** ブロック種別情報 */
	byte[][] faverInfo = new byte[TOTAL_BLOCK][INFO_SIZE];
	/** Block数カウント */
	private int useBlockNum;
	/** Area数カウント */
	private int useAreaNum;
	/** Service数カウント */
	private int useServiceNum;
	/**
	 * Every block goes into vBlock, in position order. The other vectors hold only the areas,
	 * services, systems and IDm blocks, and they share the same objects as vBlock.
	 */
	private Vector vBlock = new Vector();
	private Vector vArea = new Vector();
	private Vector vService = new Vector();
	private Vector vSystem = new Vector();
	private Vector vIDm = new Vector();

	/**
	 * コンストラクタ
	 *
	 * @param fc 読み込み済みFaverChip情報
	 */
	FaverChipBlockManager(byte[] fc) {
		// fc must hold at least TOTAL_SIZE bytes, or arraycopy throws IndexOutOfBoundsException.
		// For example, block 2 reads data bytes 32..47 and info bytes 16384 + 12 to 16384 + 17.
		for (int i = 0; i < TOTAL_BLOCK; i++) {
			System.arraycopy(fc, i * BLOCK_SIZE, faverData[i], 0, BLOCK_SIZE);
			System.arraycopy(fc, BLOCK_TOTAL_SIZE + i * INFO_SIZE, faverInfo[i], 0, INFO_SIZE);
		}
	}

	/**
	 * 読み込まれたデータ内容に応じて、Blockを生成する。
	 * (Area,Serviceなどの種別毎に分割し、管理しやすいようにそれぞれVectorに格納)
	 *
	 * @return すべてのBlock情報が含まれるVector
	 */
	Vector makeBlocks() {
		FaverChipBlock block = null;

		// 全ブロックのInfo情報を調べて、ブロック種別毎に生成
		for (int i = 0; i < TOTAL_BLOCK; i++) {
			// The first info byte selects the block type, and any value outside 1..8 becomes an
			// unused block. So vBlock gets exactly one entry per block, and each entry's index
			// equals its block position.
			if (faverInfo[i][0] == 4) {
				// Area
				block = new FaverChipArea(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
				vArea.add(block);
			} else if (faverInfo[i][0] == 5) {
				// Service
				block = new FaverChipService(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
				vService.add(block);
			} else if (faverInfo[i][0] == 6) {
				// ユーザデータ
				block = new FaverChipUserData(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
			} else if (faverInfo[i][0] == 1) {
				// Manufacture(IDm)
				block = new FaverChipManufacture(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
				vIDm.add(block);
			} else if (faverInfo[i][0] == 2) {
				// Issue
				block = new FaverChipIssue(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
			} else if (faverInfo[i][0] == 3) {
				// System
				block = new FaverChipSystem(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
				vSystem.add(block);
			} else if (faverInfo[i][0] == 7) {
				// BlockContainerID
				block = new FaverChipBlockContainerID(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
			} else if (faverInfo[i][0] == 8) {
				// BlockContainerIssue
				block = new FaverChipBlockContainerIssue(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
			} else {
				block = new FaverChipUnuse(i, faverData[i], faverInfo[i]);
				vBlock.add(block);
			}
		}
		// The vectors are appended to and never cleared, so makeBlocks is meant to be called once
		// per manager.
		useAreaNum = vArea.size();
		useServiceNum = vService.size();
		useBlockNum = vBlock.size();
		return vBlock;
	}

	Vector getAreaVector() {
		return vArea;
	}

	Vector getServiceVector() {
		return vService;
	}

	Vector getSystemVector() {
		return vSystem;
	}

	Vector getIDmVector() {
		return vIDm;
	}

	byte[] getFaverData() {
		byte[] ret = new byte[TOTAL_SIZE];
		byte[] retBlock = null;
		byte[] retInfo = null;

		// vectorの情報を元に、バイト配列にして返す
		for (int i = 0; i < TOTAL_BLOCK; i++) {
			// Relies on vBlock holding all TOTAL_BLOCK entries in position order. The bytes are
			// read back from the block objects, so any change made to them since makeBlocks is
			// written into the returned image.
			FaverChipBlock block = (FaverChipBlock)vBlock.get(i);
			retBlock = block.getDataBytes();
			retInfo = block.getInfoBytes();
			System.arraycopy(retBlock, 0, ret, i * BLOCK_SIZE, BLOCK_SIZE);
			System.arraycopy(retInfo, 0, ret, BLOCK_TOTAL_SIZE + i * INFO_SIZE, INFO_SIZE);
		}
		return ret;
	}
}
