/*
 * Splits a flat chip image into 1024 sixteen-byte data blocks followed by 1024 six-byte info
 * records, wraps each block in a typed object chosen by its first info byte, and packs those
 * objects back into one image. The constructor copies the image into faverData and faverInfo.
 * makeBlocks must run before getFaverData, which reads vBlock by index and needs one entry per
 * block in block order. Area and service objects also go into their own vectors, which the getters
 * return.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import java.util.Vector;

class FaverChipBlockManager{
	static final int BLOCK_SIZE= 16;
	static final int INFO_SIZE = 6;
	static final int TOTAL_BLOCK = 1024;
	static final int BLOCK_TOTAL_SIZE = BLOCK_SIZE*TOTAL_BLOCK;
	static final int INFO_TOTAL_SIZE  = INFO_SIZE*TOTAL_BLOCK;
	/**
	 * 16*1024 + 6*1024 = 16384 + 6144 = 22528 bytes: the length the constructor reads and
	 * getFaverData writes.
	 */
	static final int TOTAL_SIZE = BLOCK_TOTAL_SIZE + INFO_TOTAL_SIZE;

	//CommonData--------------------------------------------------------------------------------------
	static final int COMMON_DATA_BLOCK = 976; //TOTAL_BLOCK - FREE_DATA_BLOCK
	static final int FREE_DATA_BLOCK = 48;
	static final int COMMON_AREA0000_POS = 5;
	static final int FREE_AREA0000_POS = 979;

	/**
	 * Row i of faverData and row i of faverInfo describe the same block. The block objects keep
	 * these row arrays by reference, so their setData and setInfo calls write into these rows.
	 */
	byte[][] faverData = new byte[TOTAL_BLOCK][BLOCK_SIZE];
	byte[][] faverInfo = new byte[TOTAL_BLOCK][INFO_SIZE];
	private int useBlockNum;
	private int useAreaNum;
	private int useServiceNum;

	private Vector vBlock = new Vector();
	private Vector vArea = new Vector();
	private Vector vService = new Vector();

	/**
	 * fc_data must hold at least TOTAL_SIZE bytes, or System.arraycopy throws. For example, block
	 * 2 takes data from offset 32 and info from offset 16384 + 12 = 16396.
	 */
	FaverChipBlockManager(byte[] fc_data){
		for(int i=0; i<TOTAL_BLOCK; i++){
			System.arraycopy(fc_data,i*BLOCK_SIZE,faverData[i],0,BLOCK_SIZE);
			System.arraycopy(fc_data,BLOCK_TOTAL_SIZE+i*INFO_SIZE,faverInfo[i],0,INFO_SIZE);
		}
	}

	/**
	 * The type comes from info byte 0. Any value not tested here, BLOCK_DIV_UNUSE included, gives
	 * a FaverChipUnuse. Each index adds exactly one entry to vBlock, so a block's index in vBlock
	 * equals its block number.
	 */
	Vector makeBlocks(){
		for(int i=0; i<TOTAL_BLOCK; i++){
			if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_AREA){
				FaverChipArea faverAreas = new FaverChipArea(i,faverData[i],faverInfo[i]);
				vBlock.add(faverAreas);
				vArea.add(faverAreas);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_SERVICE){
				FaverChipService faverServices = new FaverChipService(i,faverData[i],faverInfo[i]);
				vBlock.add(faverServices);
				vService.add(faverServices);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_USER_DATA){
				FaverChipUserData faverUserDatas = new FaverChipUserData(i,faverData[i],faverInfo[i]);
				vBlock.add(faverUserDatas);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_MANUFAC){
				FaverChipManufacture faverManufacture = new FaverChipManufacture(i,faverData[i],faverInfo[i]);
				vBlock.add(faverManufacture);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_ISSUE){
				FaverChipIssue faverIssue = new FaverChipIssue(i,faverData[i],faverInfo[i]);
				vBlock.add(faverIssue);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_SYSTEM){
				FaverChipSystem faverSystem = new FaverChipSystem(i,faverData[i],faverInfo[i]);
				vBlock.add(faverSystem);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_CONTAINER_ID){
				FaverChipBlockContainerID faverBlockContainerID = new FaverChipBlockContainerID(i,faverData[i],faverInfo[i]);
				vBlock.add(faverBlockContainerID);
			}else if(faverInfo[i][0]==FaverChipBlock.BLOCK_DIV_CONTAINER_ISSUE){
				FaverChipBlockContainerIssue faverBlockContainerIssue = new FaverChipBlockContainerIssue(i,faverData[i],faverInfo[i]);
				vBlock.add(faverBlockContainerIssue);
			}else{
				FaverChipUnuse faverUnuses = new FaverChipUnuse(i,faverData[i],faverInfo[i]);
				vBlock.add(faverUnuses);
			}
		}

		useAreaNum = vArea.size();
		useServiceNum = vService.size();
		useBlockNum = vBlock.size();

		return vBlock;
	}

	Vector getAreaVector(){
		return vArea;
	}

	Vector getServiceVector(){
		return vService;
	}

	/**
	 * Each block re-encodes its decoded fields through getDataBytes and getInfoBytes before its
	 * bytes are copied, so edits to fields such as an area's code reach the output.
	 */
	byte[] getFaverData(){
		byte[] fc_data = new byte[TOTAL_SIZE];

		for(int i=0; i<TOTAL_BLOCK; i++){
			FaverChipBlock blocks = (FaverChipBlock)vBlock.get(i);
			byte[] blocksData = blocks.getDataBytes();
			byte[] blocksInfo = blocks.getInfoBytes();
			System.arraycopy(blocksData,0,fc_data,i*BLOCK_SIZE ,BLOCK_SIZE);
			System.arraycopy(blocksInfo,0,fc_data,BLOCK_TOTAL_SIZE+i*INFO_SIZE,INFO_SIZE);
		}
		return fc_data;
	}
}
