/*
 * Loads a 6,400-byte chip image as 5,120 bytes of block data followed by 1,280 bytes of management
 * data, describes that data to the viewer, and rebuilds the image for saving. create fills the
 * inherited originData and originManagementInfo arrays and then calls init. getLabelInfo and
 * getBlockName name byte ranges of the data, and getBlockInfo pairs each 16-byte data block with
 * its 4-byte management entry. Saving runs in order: createSaveData builds savedata from the
 * edited state, verification checks it with a FaverChipCheck kept in fcc, and setSaveData takes
 * the checker's updated bytes.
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

public class FaverChipDataCon extends FaverChipData
{

	// 初期化時に設定
	final int REAL_DATA_SIZE		= 5 * 1024;		// データの実サイズ(編集データのサイズと同じ)
	/**
	 * These constants hold the same values create writes into the inherited size and offset
	 * fields, but create assigns its own literals, so changing a constant here does not change
	 * loading.
	 */
	final int MANAGEMENT_SIZE	= 256 * 5;			// 管理領域のサイズ

	// ここには全データから実データ(データ読み込み領域)を切り出すための情報を格納しています
	final int BEGIN_EDIT_AREA 	= 64;				//（実データ上の）編集領域の開始オフセット
	/**
	 * The range 64 to 4575 inclusive is 4,512 bytes, exactly 282 blocks of 16, which getLabelInfo
	 * labels one by one.
	 */
	final int END_EDIT_AREA 	= 4575;				//（実データ上の）編集領域の終了オフセット

	// 設定
	final boolean ENABLE_RIGTH_CLICK = true;			// 右クリックを有効化
	
	// サービス名を設定
	private String[] blockName = new String[]{
		// 共有領域
		"IDm (Shared area)",
		"PMm (Shared area)",
		"IDi (Shared area)",
		"PMi (Shared area)",
		"System define block (Shared area)",
		"Area define block (Shared area)",
		"Shared area",	

		// フリー領域
		"IDm (Free area)",
		"PMm (Free area)",
		"IDi (Free area)",
		"PMi (Free area)",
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
	 * Assigned by verification and read by setSaveData, so it stays null until verification has
	 * run once.
	 */
	FaverChipCheck fcc;		// ベリファイ用クラス
	
	/**
	 * データ出力時に出力データを作成します
	 * 編集データと管理領域を連結してセーブデータを生成します。
	 */
	public void createSaveData()
	{
		// Any exception is swallowed, and savedata keeps its previous value because it is assigned
		// only after both writes succeed.
		try{
			byte[] saveDataByte;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			// カレントで読み込んでいるデータ出力します
			saveDataByte = hexStrToByteArray(editData.toString());
			baos.write(saveDataByte, 0, saveDataByte.length);
			
			// カレントで読み込んでいるブロック情報を出力します
			baos.write(editManagementInfo, 0, editManagementInfo.length);
			
			// The image is the edited data followed directly by the edited management bytes, the
			// same order create reads them from the file.
			savedata = baos.toByteArray();
			baos.close();
		}catch(Exception e){}
	}

	/**
	 * サービス名を取得する
	 * 
	 * @return サービス名の配列
	 */
	public String[] getBlockName()
	{
		// Returns the field itself, so a caller that changes an entry changes what later calls
		// see; getLabelInfo uses positions 0 to 42 of these 43 names.
		return blockName;
	}
	
	/**
	 * ラベル情報を取得する
	 * 
	 * @return ラベル情報
	 */
	public FaverChipViewerLabelInfo[] getLabelInfo()
	{
		// The second argument of each label is the running offset and the third is the byte count
		// it then advances by.
		ArrayList<FaverChipViewerLabelInfo> list = new ArrayList<FaverChipViewerLabelInfo>();
		int total = 0;
		
		// 共有部
		// 共有部のIDm
		list.add(new FaverChipViewerLabelInfo(0, 0, 8));
		
		// 共有部のPMm
		list.add(new FaverChipViewerLabelInfo(1, 8, 8));
		
		// 共有部のIDi
		list.add(new FaverChipViewerLabelInfo(2, 16, 8));
		
		// 共有部のPMi
		list.add(new FaverChipViewerLabelInfo(3, 24, 8));
		
		// 共有部のシステム定義ブロック
		list.add(new FaverChipViewerLabelInfo(4, 32, 16));

		// 共有部のエリア定義ブロック
		list.add(new FaverChipViewerLabelInfo(5, 48, 16));
		// The six shared header labels take 8+8+8+8+16+16 = 64 bytes, so the shared blocks begin
		// at 64.
		total = 64;

		// 共有領域（編集領域の終了オフセットまで16バイトずつ）
		while(true){
			// The check comes after the add, so at least one block is labelled; from 64 the loop
			// adds 282 blocks, the last at 4560, and stops once total reaches 4576.
			list.add(new FaverChipViewerLabelInfo(6, total, 16));
			total+= 16;
			
			// Because this compares against END_EDIT_AREA, that constant decides where the shared
			// block labels stop.
			if(total >END_EDIT_AREA){
				break;	
			}	
		}

		// フリーエリアのブロック
		total = 4576;

		// フリーエリアのIDm
		list.add(new FaverChipViewerLabelInfo(7, total, 8));
		// From 4576 the four 8-byte fields land at 4576, 4584, 4592 and 4600, and the two define
		// blocks at 4608 and 4624.
		total+= 8;
		// フリーエリアのPMm
		list.add(new FaverChipViewerLabelInfo(8, total, 8));
		total+= 8;
		// フリーエリアのIDi
		list.add(new FaverChipViewerLabelInfo(9, total, 8));
		total+= 8;
		// フリーエリアのPMi
		list.add(new FaverChipViewerLabelInfo(10, total, 8));
		total+= 8;
		
		// フリーエリアのシステム定義ブロック
		list.add(new FaverChipViewerLabelInfo(11, total, 16));
		total+= 16;
		// フリーエリアのエリア定義ブロック
		list.add(new FaverChipViewerLabelInfo(12, total, 16));
		total+= 16;
		// フリーエリア0001
		list.add(new FaverChipViewerLabelInfo(13, total, 16));
		// Each free area takes ten 16-byte labels, 160 bytes; area 0001 starts at 4640 with
		// positions 13 to 22.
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
		
		// Position 22 is the PIN data block of area 0001, not the first block of area 0002.
		list.add(new FaverChipViewerLabelInfo(22, total, 16));
		total+= 16;
		// フリーエリア0002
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
		list.add(new FaverChipViewerLabelInfo(31, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(32, total, 16));
		total+= 16;
		
		
		// フリーエリア0003
		list.add(new FaverChipViewerLabelInfo(33, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(34, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(35, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(36, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(37, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(38, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(39, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(40, total, 16));
		total+= 16;
		list.add(new FaverChipViewerLabelInfo(41, total, 16));
		total+= 16;
		// The last label, position 42, starts at 5104 and ends at 5120, the full data size, for
		// 324 labels in all.
		list.add(new FaverChipViewerLabelInfo(42, total, 16));

		return list.toArray(new FaverChipViewerLabelInfo[0]);
	}

	/**
	 * 右クリックの可/不可を制御
	 * @return 　有効ならtrue
	 */
	public boolean isEnabledRightClick()
	{
		// Always true for this layout.
		return ENABLE_RIGTH_CLICK;		// 右クリックを有効化
	}

	/**
	 * FeliCaChipデータを読み込みます。
	 * 
	 * @param fcFile  読み込みFeliCaChipファイル
	 */
	public void create(File fcFile) throws IOException
	{
		// 設定データ
		realDataSize 	= 5 * 1024;					// データの実サイズ
		// The image must therefore be 5,120 + 1,280 = 6,400 bytes.
		managementSize	= 256 * 5;					// 管理領域のサイズ
		beginEditArea 	= 64;						// 編集領域の開始オフセット
		endEditArea 	= 4575;						// 編集領域の終了オフセット
				
		if(!fcFile.canRead()){
			throw new IOException(Resource.getString("FC_READ_ERR"));
		}					
		
		// Length is cast to int before the checks below.
		int len = (int)fcFile.length();

		// The length must match exactly: shorter is reported as a broken file, longer as a
		// different version.
		if(len < realDataSize + managementSize){
			throw new IOException(Resource.getString("FC_FILE_BREAKS"));
		}
		
		if(len > realDataSize+managementSize){
			throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
		}

		// Fresh arrays replace any from an earlier load.
		originData = new byte[realDataSize];
		originManagementInfo = new byte[managementSize];

		FileInputStream fis = new FileInputStream(fcFile);
		// Data and management are read back to back in file order.
		fis.read(originData, 0, realDataSize);
		fis.read(originManagementInfo, 0, managementSize);
		fis.close();
		this.fcFile = fcFile;
		
		// 編集の状態を編集されていないにセットします。
		editflag = false;
		
		// init runs only after the origin arrays, the file and the unedited flag are in place.
		init();
	}
	
	/**
	 * Checks savedata, so createSaveData must run first; the result is also printed to standard
	 * output.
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
	 * Needs verification to have run first, otherwise fcc is null and this throws
	 * NullPointerException.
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
		// Stays null when no file has been loaded.
		FaverChipViewerBlock[] block = null;
		ArrayList<ViewerBlock> list = new ArrayList<ViewerBlock>();

		if(originManagementInfo != null){
			// Steps 4 bytes over 1,280 management bytes, giving 320 blocks.
			for(int i=0; i< originManagementInfo.length; i+=4){ 
				byte[] tmp1 = new byte[4];
				byte[] tmp2 = new byte[2];
				
				System.arraycopy(this.originManagementInfo, i, tmp1, 0, tmp1.length);
				// Data offset i*4 is 16 per entry, so management entry k pairs with data block k;
				// for k=2 it reads management bytes 8 to 11 and data bytes 32 and 33.
				System.arraycopy(this.originData, i*4, tmp2, 0, tmp2.length);
				
				// Offsets run 0, 16, 32 and so on up to 5104, covering the whole 5,120-byte data.
				list.add(new ViewerBlock(list.size()*16, tmp1, tmp2));
			}
			
			block = list.toArray(new ViewerBlock[0]);
		}

		return block;
	}

	/**
	 * ブロック情報を編集用ブロックにリセットします
	 * @param block 対象ブロック
	 */
	public void resetBlockInfo(FaverChipViewerBlock[] block)
	{
		// Restores each given block from the original loaded bytes, discarding edits; block.length
		// must be at most 320 and every element non-null, and nothing happens before a load.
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
