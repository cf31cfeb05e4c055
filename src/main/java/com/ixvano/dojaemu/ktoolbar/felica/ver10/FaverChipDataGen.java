/*
 * Loads a 6,400-byte chip image whole, exposes a 512-byte data window at offset 4,608 and a
 * 128-byte management window at 6,272 for viewing and editing, and on save patches selected edited
 * bytes back into the kept full image. create fills allDataByte, originData and
 * originManagementInfo and calls init. getLabelInfo names the 32 16-byte blocks of the window, and
 * getBlockInfo pairs each with its 4-byte management entry. Saving runs createSaveData, then
 * verification with a FaverChipCheck kept in fcc, then setSaveData.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipData;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerBlock;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerLabelInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FaverChipDataGen extends FaverChipData
{
	// 初期化時に設定
	final int FULL_DATA_SIZE			= 100 * 64;			// 全データのサイズ
	/**
	 * 512 bytes is 32 blocks of 16, one per label and per name.
	 */
	final int REAL_DATA_SIZE			= 32 * 16;				// データの実サイズ(編集データのサイズと同じ)
	/**
	 * Used both as the loaded management size and as the byte count createSaveData copies back.
	 */
	int MANAGEMENT_SIZE			= 8 * 16;				// 管理領域のサイズ
	final int OFFSET_REAL_DATA			= 72 * 64;				// 実データのオフセット
	/**
	 * 6,272 + 128 = 6,400, so the management window ends the file.
	 */
	final int OFFSET_MANAGEMENT			= 98 * 64;				// 管理領域のオフセット
	/**
	 * These -1 values are handed to the inherited edit area fields as they stand.
	 */
	final int BEGIN_EDIT_AREA 			= -1;					//（実データ上の）編集領域の開始オフセット
	final int END_EDIT_AREA 			= -1;					//（実データ上の）編集領域の終了オフセット

	/**
	 * Filled by create; createSaveData writes into it in place, so patches carry over from one
	 * save to the next.
	 */
	byte[]	allDataByte	= null;						// 全てのデータを格納しておきます

	// 設定
	final boolean ENABLE_RIGTH_CLICK = false;			// 右クリックの可否
	
	/**
	 * Skips the first two 16-byte blocks of the window, the free area's system and area define
	 * blocks.
	 */
	private final int	SAVE_OFFSET	= 16 * 2;
	private final int	BLOCK_SIZE = 16;
	// サービス名を設定
	private String[] blockName = new String[]{
		"System define block (Free area)",
		"Area define block (Free area)",

		"Area define block (Free area 0001)",
		"Service block 1 (Free area 0001)",
		"CPID data block (Free area 0001)",
		"Service block 2 (Free area 0001)",
		"Data block 0 (Free area 0001)",
		"Data block 1 (Free area 0001)",
		"Data block 2 (Free area 0001)",
		"Data block 3 (Free area 0001)",
		"PIN service block (Free area 0001)",
		"PIN data block (Free area 0001)",

		"Area define block (Free area 0002)",
		"Service block 1 (Free area 0002)",
		"CPID data block (Free area 0002)",
		"Service block 2 (Free area 0002)",
		"Data block 0 (Free area 0002)",
		"Data block 1 (Free area 0002)",
		"Data block 2 (Free area 0002)",
		"Data block 3 (Free area 0002)",
		"PIN service block (Free area 0002)",
		"PIN data block (Free area 0002)",

		"Area define block (Free area 0003)",
		"Service block 1 (Free area 0003)",
		"CPID data block (Free area 0003)",
		"Service block 2 (Free area 0003)",
		"Data block 0 (Free area 0003)",
		"Data block 1 (Free area 0003)",
		"Data block 2 (Free area 0003)",
		"Data block 3 (Free area 0003)",
		"PIN service block (Free area 0003)",
		"PIN data block (Free area 0003)",
	};	
	
	/**
	 * Assigned by verification and read by setSaveData.
	 */
	FaverChipCheck fcc;		// ベリファイ用クラス
	
	public void create(File fcFile) throws IOException
	{

		// 設定データ
		realDataSize 	= REAL_DATA_SIZE;		// データの実サイズ
		managementSize	= MANAGEMENT_SIZE;		// 管理領域のサイズ
		beginEditArea 	= BEGIN_EDIT_AREA;		// 編集領域の開始オフセット
		endEditArea 	= END_EDIT_AREA;		// 編集領域の終了オフセット

		// データのサイズが正しいかチェックします	
		if(!fcFile.canRead()){
			throw new IOException(Resource.getString("FC_READ_ERR"));
		}					

		int len = (int)fcFile.length();

		// The file must be exactly 6,400 bytes: shorter is reported as broken, longer as a
		// different version.
		if(len < FULL_DATA_SIZE){
			throw new IOException(Resource.getString("FC_FILE_BREAKS"));
		}

		if(len > FULL_DATA_SIZE){
			throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
		}
		
		allDataByte	= new byte[FULL_DATA_SIZE];
		originData = new byte[realDataSize];			// 編集データのサイズ
		originManagementInfo = new byte[managementSize];

		FileInputStream fis = new FileInputStream(fcFile);
		// Reads the whole image in one call before the two windows are copied out of it.
		fis.read(allDataByte);
		fis.close();

		// Data window is 4,608 to 5,119 and management window 6,272 to 6,399.
		System.arraycopy(allDataByte, OFFSET_REAL_DATA, originData, 0, realDataSize);
		System.arraycopy(allDataByte, OFFSET_MANAGEMENT, originManagementInfo, 0, managementSize);
				
		this.fcFile = fcFile;
		
		// 編集の状態を編集されていないにセットします。
		editflag = false;

		// init runs only after the windows, the file and the unedited flag are set.
		init();
	}
	
	/**
	 * データ出力時に出力データを作成します
	 * 編集データの一部と管理領域を全データに書き戻してセーブデータを生成します。
	 */
	public void createSaveData()
	{
		// Exceptions are swallowed; savedata then stays unchanged, though allDataByte may already
		// hold some patches.
		try{
			byte[] tmp;
			byte[] tmp2;
			
			// カレントで読み込んでいるデータ出力します
			tmp = hexStrToByteArray(editData.toString());

			// 各フリーエリアのCPIDデータブロック、データブロック0～3、PINデータブロックを書き戻します
			for(int i=0; i<3; i++){
				// Each pass handles one free area, 160 bytes apart; area define, service and PIN
				// service blocks are never copied back and keep their loaded bytes.
				tmp2 = new byte[16];
				// Block 2 of the area is the CPID data block; for i=1 it is window offset
				// 32+32+160 = 224, file offset 4832.
				System.arraycopy(tmp, SAVE_OFFSET + BLOCK_SIZE*2 + 10*16*i, tmp2, 0, tmp2.length);
				System.arraycopy(tmp2, 0, allDataByte, (OFFSET_REAL_DATA + SAVE_OFFSET + BLOCK_SIZE*2 + 10*16*i), tmp2.length);
				
				tmp2 = new byte[64];
				// 64 bytes covers data blocks 0 to 3; for i=1 window offset 256, file offset 4864.
				System.arraycopy(tmp, SAVE_OFFSET + BLOCK_SIZE*4 + 10*16*i, tmp2, 0, tmp2.length);
				System.arraycopy(tmp2, 0, allDataByte, (OFFSET_REAL_DATA + SAVE_OFFSET + BLOCK_SIZE*4 + 10*16*i), tmp2.length);

				tmp2 = new byte[4];
				// Only the first 4 bytes of the PIN data block go back; for i=1 window offset 336,
				// file offset 4944.
				System.arraycopy(tmp, SAVE_OFFSET + BLOCK_SIZE*9 + 10*16*i, tmp2, 0, tmp2.length);
				System.arraycopy(tmp2, 0, allDataByte, (OFFSET_REAL_DATA + SAVE_OFFSET + BLOCK_SIZE*9 + 10*16*i), tmp2.length);
			}
			
			// サービスブロックの情報を元に戻します
			System.arraycopy(editManagementInfo, 0, allDataByte, OFFSET_MANAGEMENT, MANAGEMENT_SIZE);
			
			// toByteArray gives savedata its own array, so later patches to allDataByte do not
			// change it.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(allDataByte);
			savedata = baos.toByteArray();
			baos.close();
		}catch(Exception e){}
	}

	/**
	 * サービス名を取得する
	 * @return サービス名の配列
	 */
	public String[] getBlockName()
	{
		return blockName;
	}

	/**
	 * ラベル情報を取得する
	 * @return ラベル情報
	 */
	public FaverChipViewerLabelInfo[] getLabelInfo()
	{
		ArrayList<FaverChipViewerLabelInfo> list = new ArrayList<FaverChipViewerLabelInfo>();
		int total = 0;
		
		// Labels 0 to 31 sit at offsets 0 to 496, 16 bytes each, matching the 32 names.
		list.add(new FaverChipViewerLabelInfo(0, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(1, total, 16));
		total+= 16;

		// フリーブロック０１
		list.add(new FaverChipViewerLabelInfo(2, total, 16));
		// Area 0001 takes positions 2 to 11, starting at offset 32.
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(3, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(4, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(5, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(6, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(7, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(8, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(9, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(10, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(11, total, 16));
		total+= 16;

		// フリーブロック０２
		list.add(new FaverChipViewerLabelInfo(12, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(13, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(14, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(15, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(16, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(17, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(18, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(19, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(20, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(21, total, 16));
		total+= 16;

		// フリーブロック０３
		list.add(new FaverChipViewerLabelInfo(22, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(23, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(24, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(25, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(26, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(27, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(28, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(29, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(30, total, 16));
		total+= 16;
		// The last label starts at 496 and ends at 512, the window size.
		list.add(new FaverChipViewerLabelInfo(31, total, 16));

		return list.toArray(new FaverChipViewerLabelInfo[0]);
	}

	/**
	 * 右クリックの可/不可を制御
	 * @return 　有効ならtrue
	 */
	public boolean isEnabledRightClick()
	{
		// Always false for this layout.
		return ENABLE_RIGTH_CLICK;		// 右クリックの可否
	}

	/**
	 * Checks savedata, so createSaveData must run first; the result is printed to standard output.
	 */
	public boolean verification()
	{
		fcc = new FaverChipCheck(savedata);
		boolean isOK = fcc.verification();

		if(!isOK){
			System.out.println(Resource.getString("NG_EDITING") + fcc.getErrorMessage());
		}else{
			System.out.println(Resource.getString("OK_EDITING"));
		}

		return isOK;
	}

	/**
	 * Needs verification first, otherwise fcc is null and this throws NullPointerException.
	 */
	public void setSaveData()
	{
		savedata = fcc.getUpdatedData();
	}
	
	
	/**
	 * ブロック情報を取得する
	 * @return　ブロック情報
	 */
	public FaverChipViewerBlock[] getBlockInfo()
	{
		FaverChipViewerBlock[] block = null;
		ArrayList<ViewerBlock> list = new ArrayList<ViewerBlock>();

		if(originManagementInfo != null){
			// 128 management bytes in steps of 4 give 32 blocks.
			for(int i=0; i< originManagementInfo.length; i+=4){ 
				byte[] tmp1 = new byte[4];
				byte[] tmp2 = new byte[2];
				
				System.arraycopy(this.originManagementInfo, i, tmp1, 0, tmp1.length);
				// Entry k reads management bytes 4k to 4k+3 and the first two bytes of data block
				// k at 16k.
				System.arraycopy(this.originData, i*4, tmp2, 0, tmp2.length);
				
				list.add(new ViewerBlock(list.size()*16, tmp1, tmp2));
			}
			
			block = list.toArray(new FaverChipViewerBlock[0]);
		}

		return block;
	}

	/**
	 * ブロック情報を編集用ブロックにリセットします
	 * @param block 対象ブロック
	 */
	public void resetBlockInfo(FaverChipViewerBlock[] block)
	{
		// Restores blocks from the loaded bytes; block.length must be at most 32, elements
		// non-null, and nothing happens before a load.
		int offset = 0;
		
		if(originManagementInfo != null){
			for(int i=0; i< block.length; i++){
				offset = i*4;
				
				byte[] tmp1 = new byte[4];
				byte[] tmp2 = new byte[2];
				
				System.arraycopy(this.originManagementInfo, offset, tmp1, 0, tmp1.length);
				System.arraycopy(this.originData, offset*4, tmp2, 0, tmp2.length);
				
				block[i].set(tmp1, tmp2);
			}
		}
	}
}
