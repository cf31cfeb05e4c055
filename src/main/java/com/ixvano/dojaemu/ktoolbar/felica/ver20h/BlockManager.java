/*
 * Splits a flat card image into 1024 blocks, each pairing 16 data bytes with 6 management bytes,
 * and turns ranges of them into typed block objects chosen by the first management byte. It then
 * feeds those objects to a NodeCodeManager, which builds the node tree. The constructor copies the
 * bytes and then builds the manager, so getNodeCodeManager is ready as soon as construction
 * returns. With gen 0 the whole image is loaded: blocks 0–975 go to makeNodeCodeCommon and blocks
 * 976–1023 to makeNodeCode. With gen 1 the input fills only blocks 978 onward, and only that range
 * is converted.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerID;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipManufacture;

import java.util.Vector;

/**
 * FaverChipの各ブロック情報を管理するクラス
 * @see NodeCodeManager
 * @see FaverChipBlock
 */
class BlockManager {

	static final int BLOCK_SIZE = 0x10;					//１ブロックあたりのデータサイズ（FaverChip）
	static final int INFO_SIZE = 6;						//１ブロックあたりの管理情報サイズ（FaverChip）
	static final int TOTAL_BLOCK = 0x0400;				//ブロックの全数	: 1024ブロック固定
	static final int BLOCK_TOTAL_SIZE = BLOCK_SIZE * TOTAL_BLOCK;	//ブロックデータ全体のサイズ（１ブロック16Byte）
	static final int INFO_TOTAL_SIZE = TOTAL_BLOCK * INFO_SIZE;		//管理情報全体のサイズ（１ブロック6Byte）
	/**
	 * 16 × 1024 data bytes plus 6 × 1024 management bytes gives 16384 + 6144 = 22528.
	 */
	static final int TOTAL_SIZE = BLOCK_TOTAL_SIZE + INFO_TOTAL_SIZE;//ブロック全体のサイズ	: 22528Byte固定

	static final int COMMON_DATA_BLOCK = 976;					//共通データのブロック数
	/**
	 * 16 × 3 = 48, which is exactly the 1024 − 976 blocks that follow the common range.
	 */
	static final int FREE_DATA_BLOCK = BLOCK_SIZE*3;			//共通データ以降のブロック数

	/** フラッシュメモリのブロックデータ */
	byte faverData[][] = new byte[TOTAL_BLOCK][BLOCK_SIZE];
	/** フラッシュメモリのブロックの管理情報 */
	byte faverInfo[][] = new byte[TOTAL_BLOCK][INFO_SIZE];
	/** ブロックの情報を管理するマネージャ */
	private NodeCodeManager manager;

	/**
	 * Byte列の各BLOCKに対して、ノードコードのマネージャーを作成
	 * @param data すべてのブロックデータ（バイナリ）
	 * @param info すべてのブロック管理情報（バイナリ）
	 * @param gen 旧カード対応か否か（１：旧カード、０：旧カード・新カード共通データ）
	 */
	BlockManager(byte[] data,byte[] info,int gen) {
		if(gen==0){
			for (int i = 0; i < TOTAL_BLOCK; i++){
				// Block i reads data bytes i*16 to i*16+15 and management bytes i*6 to i*6+5; for
				// example, block 2 starts at data offset 32 and info offset 12. data therefore
				// needs at least 16384 bytes and info at least 6144, or arraycopy throws
				// IndexOutOfBoundsException.
				System.arraycopy(data, i*BLOCK_SIZE, faverData[i], 0, BLOCK_SIZE);
				System.arraycopy(info, i*INFO_SIZE, faverInfo[i], 0, INFO_SIZE);
			}

		}else{
			//旧カードのデータは978ブロック目以降に割り当てる
			for (int i = 0, k = COMMON_DATA_BLOCK+2; k < TOTAL_BLOCK; i++,k++){
				// k runs from 978 to 1023, which is 46 blocks, so data needs 736 bytes and info
				// 276. Blocks 0–977 keep their zero-filled contents.
				System.arraycopy(data, i*BLOCK_SIZE, faverData[k], 0, BLOCK_SIZE);
				System.arraycopy(info, i*INFO_SIZE, faverInfo[k], 0, INFO_SIZE);
			}
		}
		// This must come after the copying above, because makeBlocks reads faverData and
		// faverInfo.
		makeNodeList(gen);
	}

	/**
	 * Byte列の各BLOCKに対して、ノードコードのマネージャーを作成
	 * @param gen 旧カード対応か否か（１：旧カード、０：旧カード・新カード共通データ）
	 */
	void makeNodeList(int gen){

		// Each call replaces the previous manager with a fresh one rather than adding to it.
		manager = new NodeCodeManager();
		
		if(gen==0){
			// end is exclusive, so this range covers blocks 0–975.
			Vector blocks = makeBlocks(0,COMMON_DATA_BLOCK);
			manager.makeNodeCodeCommon(blocks);
			blocks = makeBlocks(COMMON_DATA_BLOCK,TOTAL_BLOCK);
			manager.makeNodeCode(blocks,2);
			
		}else{
			// Blocks 976 and 977 are skipped as well, since gen 1 never fills them.
			Vector blocks = makeBlocks(COMMON_DATA_BLOCK+2,TOTAL_BLOCK);
			manager.makeNodeCode(blocks,2);		
		}
	}

	/**
	 * 各ブロックデータ・ブロック管理情報からFaverChipBlockへの変換
	 * @param start 開始位置
	 * @param end 終了位置
	 * @return 指定位置から指定位置までのブロック
	 */
	Vector makeBlocks(int start,int end){
		Vector blocks = new Vector();
		for(int i=start;i<end;i++){
			
			// Every block in the range adds exactly one element, so the vector holds end − start
			// entries, and block i sits at index i − start. A first byte of 0, or any value
			// outside 1–8, produces a FaverChipUnuse.
			if(faverInfo[i][0]==4)			 	//A/C管理エリア（エリア）
				blocks.add(new FaverChipArea(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==5) 		//B/D管理エリア（サービス）
				blocks.add(new FaverChipService(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==6)		//ユーザデータ・エリア
				blocks.add(new FaverChipUserData(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==1)		//製造ID
				blocks.add(new FaverChipManufacture(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==2)		//発行ID
				blocks.add(new FaverChipIssue(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==3)		//システムコード
				blocks.add(new FaverChipSystem(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==7)		//フレームフォーマット
				blocks.add(new FaverChipBlockContainerID(i,faverData[i],faverInfo[i]));

			else if(faverInfo[i][0]==8)	//ブロックのキー（発行）データ
				blocks.add(new FaverChipBlockContainerIssue(i,faverData[i],faverInfo[i]));

			else
				blocks.add(new FaverChipUnuse(i,faverData[i],faverInfo[i]));	//未使用ブロック
		}
		return blocks;
	}

	/**
	 * 現在のブロック情報の構造が反映されたノードコードマネージャーを取得
	 * @return ブロック管理マネージャ
	 */
	NodeCodeManager getNodeCodeManager(){
		return manager;
	}

	/**
	 * ブロック情報に含まれるシステムコードの数を取得
	 * @param sysBlocks システムコードのブロック Vector
	 * @return システムコードの数
	 */
	private int getSystemNum(Vector sysBlocks){
		// The method returns the second management byte of the first container-ID block, with 0
		// read as 2, or −1 if no such block exists. Because the byte is signed, values of 0x80 and
		// above come back negative.
		int result = -1;
		for(int i=0;i<sysBlocks.size();i++){
			FaverChipBlock system = (FaverChipBlock)sysBlocks.elementAt(i);
			if(system.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ID){
				int frameFormat = system.getInfoBytes()[1];
				if(frameFormat==0x00)
					return 2;
				else
					return frameFormat;
			}
		}
		return result;
	}

}
