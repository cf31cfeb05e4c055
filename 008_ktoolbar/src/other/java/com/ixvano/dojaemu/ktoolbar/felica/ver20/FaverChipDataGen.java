/*
 * Loads a fixed 22528-byte FC image and exposes two parts of it to the inherited viewer and editor
 * logic: a 736-byte block region and a 276-byte management region. It also writes edits back into
 * the image. create must run first: it checks the file size, reads the whole image into
 * allDataByte, copies both regions into originData and originManagementInfo, and calls init.
 * createSaveData patches selected slices of the edited text into allDataByte and publishes the
 * result as savedata. verification checks savedata with FaverChipCheck and keeps the checker in
 * fcc, which setSaveData reads, so setSaveData needs a prior verification. getBlockInfo and
 * resetBlockInfo turn each 6-byte management record into a viewer block.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipData;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerBlock;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerLabelInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * FaverChipData
 * SimulatorのFaverChipを操作するクラスです。
 * 
 */
public class FaverChipDataGen extends FaverChipData{
	//  定数設定
	final int FULL_DATA_SIZE = 22528;
	/**
	 * The block region holds 46 blocks of 16 bytes (46 × 16 = 736), one for each blockName entry.
	 */
	final int REAL_DATA_SIZE = 736;
        /**
         * Each block has a 6-byte management record (46 × 6 = 276), the step that getBlockInfo and
         * resetBlockInfo walk with.
         */
        int MANAGEMENT_SIZE = 276;

	//  位置設定
	final int OFFSET_REAL_DATA = 15648;
        /**
         * The block region spans bytes 15648..16383, and 22252 + 276 = 22528, so the management
         * region ends exactly at the end of the image.
         */
        final int OFFSET_MANAGEMENT = 22252;
        //  最大最小設定
	final int BEGIN_EDIT_AREA = -1;
	/**
	 * Both bounds are -1; create copies them into beginEditArea and endEditArea, which FaverPopup
	 * compares block positions against.
	 */
	final int END_EDIT_AREA = -1;

	//　格納領域
	byte[] allDataByte = null;

        final boolean ENABLE_RIGTH_CLICK = false;

	//  ラベル設定 
	private final int SAVE_OFFSET = 64;	// データ保存開始ポイント
	/**
	 * SAVE_OFFSET is four blocks (64 / 16), so free area 0001 starts at block 4, and each free
	 * area spans 14 blocks.
	 */
	private final int BLOCK_SIZE = 16;			// ブロックサイズ(バイト単位)

	FaverChipCheck fcc;

	/**
	 * Labels are in block order; getLabelInfo creates one viewer label per entry, so the entry
	 * count fixes how many 16-byte labels are shown.
	 */
	private String[] blockName = {
                "System define block (Free area)",
		"Area define block (Free area)",
		"PIN service block",
        	"PIN data block",
		"Area define block (Free area 0001)",
		"PIN service block",
		"PIN data block",
		"Service block 1 (Free area 0001)",
		"PIN service block",
		"PIN data block",
		"CPID data block (Free area 0001)",
		"Service block 2 (Free area 0001)",
		"PIN service block (Free area 0001)",
        	"PIN data block (Free area 0001)",
		"Data block 0 (Free area 0001)",
		"Data block 1 (Free area 0001)",
                "Data block 2 (Free area 0001)",
		"Data block 3 (Free area 0001)",
		"Area define block (Free area 0002)",
		"PIN service block",
        	"PIN data block",
		"Service block 1 (Free area 0002)",
		"PIN service block",
		"PIN data block",
		"CPID data block (Free area 0002)",
		"Service block 2 (Free area 0002)",
		"PIN service block (Free area 0002)",
        	"PIN data block (Free area 0002)",
		"Data block 0 (Free area 0002)",
		"Data block 1 (Free area 0002)",
                "Data block 2 (Free area 0002)",
		"Data block 3 (Free area 0002)",
                "Area define block (Free area 0003)",
		"PIN service block",
        	"PIN data block",
		"Service block 1 (Free area 0003)",
		"PIN service block",
		"PIN data block",
		"CPID data block (Free area 0003)",
		"Service block 2 (Free area 0003)",
		"PIN service block (Free area 0003)",
        	"PIN data block (Free area 0003)",
		"Data block 0 (Free area 0003)",
		"Data block 1 (Free area 0003)",
                "Data block 2 (Free area 0003)",
		"Data block 3 (Free area 0003)"
        };

	/**
	 * FCファイルを読み込み、データを初期化します。
	 * 
	 * @param fcFile FCファイル
	 */
	public void create(File fcFile) throws IOException {

		//  個別に設定
		realDataSize = REAL_DATA_SIZE;
		managementSize = MANAGEMENT_SIZE;
		beginEditArea = BEGIN_EDIT_AREA;
		endEditArea = END_EDIT_AREA;

		//  ファイル対応
		if (fcFile.canRead() == false) {
			throw new IOException(Resource
					.getString("FC_READ_ERR"));
		}
		// Only a file of exactly 22528 bytes passes; a shorter one is reported as a different
		// version and a longer one as broken.
		int fileSize = (int) fcFile.length();
		if (fileSize < FULL_DATA_SIZE)
			throw new IOException(Resource
					.getString("FC_DIFFERENT_VERSION"));
		if (fileSize > FULL_DATA_SIZE)
			throw new IOException(Resource
					.getString("FC_FILE_BREAKS"));
		allDataByte = new byte[FULL_DATA_SIZE];
		// 専用データ領域
		originData = new byte[REAL_DATA_SIZE];
		// ブロック管理情報
		originManagementInfo = new byte[MANAGEMENT_SIZE];
		FileInputStream fis = new FileInputStream(fcFile);
		fis.read(allDataByte); // ファイル読み込み
		fis.close();
		// Both copies come from the same image that createSaveData later writes back into, so
		// their offsets must stay in step with OFFSET_REAL_DATA and OFFSET_MANAGEMENT.
		System.arraycopy(allDataByte, OFFSET_REAL_DATA, originData, 0,
				REAL_DATA_SIZE);
		System.arraycopy(allDataByte, OFFSET_MANAGEMENT, originManagementInfo,
				0, MANAGEMENT_SIZE);

		this.fcFile = fcFile;
		editflag = false;

		//  初期化
		init();
	}
	
	/**
	 * 保存データを生成します。
	 * FaverChipCheckを利用してデータチェックを行う場合、
	 * verificationメソッドが呼ばれた後に実行する必要があります。
	 */
	public void createSaveData() {
		try {
			// editData holds the edited block region as hex text, so parsed offsets are relative
			// to the 736-byte region, and OFFSET_REAL_DATA is added to reach the same place in the
			// image.
			byte[] sendData = hexStrToByteArray(editData.toString());
			// Area,Servcice,dataを抽出
			for (int i = 0; i < 3; i++) {
				// Each pass covers one 14-block free area. For i = 0 the three copies take bytes
				// 160..175 (block 10), 208..211 (start of block 13) and 224..287 (blocks 14–17).
				// For i = 2 the last copy ends at 672 + 64 = 736, the end of the region. Image
				// bytes outside these slices keep the values read from the file.
				int pointer = SAVE_OFFSET + BLOCK_SIZE * 14 * i;
				// Area,Servcice,data
				System.arraycopy(sendData, pointer + BLOCK_SIZE * 6,
						allDataByte, pointer + BLOCK_SIZE * 6 + OFFSET_REAL_DATA,
						BLOCK_SIZE);
				// Service Flag
				pointer = SAVE_OFFSET + BLOCK_SIZE * (14 * i + 9);
				System.arraycopy(sendData, pointer , allDataByte, pointer
						+ OFFSET_REAL_DATA, 4);
				// CPID
				System.arraycopy(sendData, SAVE_OFFSET + BLOCK_SIZE
						* (10 + 14 * i), allDataByte, SAVE_OFFSET + BLOCK_SIZE * (10 + 14 * i)
						+ OFFSET_REAL_DATA, 4 * 16);
                        }
			// 管理情報
			System.arraycopy(editManagementInfo, 0, allDataByte,
					OFFSET_MANAGEMENT, MANAGEMENT_SIZE);
                   
			// toByteArray returns a new array, so savedata does not share storage with
			// allDataByte, and later patches to the image leave it unchanged.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write(allDataByte);
			savedata = bout.toByteArray();
			bout.close();
		} catch (Exception e) {
			// Any failure, such as a hex string too short for one of the copies, is rethrown
			// unchecked with the original exception as cause.
			throw new RuntimeException(e.toString(), e);
		}
	}

	/**
	 * ブロック内の名前を返します。
	 * @return ブロック名
         */
	public String[] getBlockName() {
		return blockName;
	}

	/**
	 *　FaverChipViewComponentに対して表示ラベル情報を設定します。
	 * @return FaverChipViewComponentラベル情報
	 */
        public FaverChipViewerLabelInfo[] getLabelInfo() {
		java.util.List array = new ArrayList();
		for (int i = 0; i < blockName.length; i++) {
			// Label i covers bytes 16·i..16·i+15, so the last of the 46 labels starts at 720.
			FaverChipViewerLabelInfo info = new FaverChipViewerLabelInfo(i,
					BLOCK_SIZE * i, BLOCK_SIZE);
			array.add(info);
		}
		return (FaverChipViewerLabelInfo[])array.toArray(new FaverChipViewerLabelInfo[0]);
	}

	/**
	 * FaverChipViewComponentに対して、右クリックの許可を行います。
	 * @return 右クリックを許可する場合true
         */
	public boolean isEnabledRightClick() {
		return ENABLE_RIGTH_CLICK;
	}

	/**
	 * 保存データに対してデータチェックを行い、結果を標準出力に出力します。
	 * 
	 * @return true データ正常
         */
	public boolean verification() {
		// Reads savedata as produced by createSaveData and keeps the checker in fcc for
		// setSaveData.
		fcc = new FaverChipCheck(savedata);
		boolean bCheckOK = fcc.verification();
             	if (bCheckOK == false) {
  	 		System.out.println("【NG EDITING】" + fcc.getErrorMessage());
        	} else {
                	System.out.println("【OK EDITING】");
                }
		return bCheckOK;
    	}

	/**
	 * データチェックが行われたデータを保存データとして設定します。
	 */
	public void setSaveData() {
		// Replaces savedata with the checker's updated bytes; fcc stays null until verification
		// has run.
		savedata = fcc.getUpdatedData();
	}

	/**
	 * 設定された情報から、ブロックタイプを作成し、提供します。
	 * @return ブロック情報
	 */
	public FaverChipViewerBlock[] getBlockInfo() {
		FaverChipViewerBlock[] array = null;
		java.util.List list = new ArrayList();

		// 管理情報が無い場合はnullを返す
		if (originManagementInfo == null)
			return array;
        
		//  ブロック管理領域から抜き出す
		for (int i = 0, mi = 0; i < originManagementInfo.length; i += 6, mi++) {
			byte[] belong = new byte[6];
			byte[] node = new byte[4];
			System.arraycopy(originManagementInfo, i, belong, 0,belong.length);
			System.arraycopy(originData, i + mi * 10, node, 0, node.length);
			// ViewerBlock作成
			list.add(new ViewerBlock(list.size() * 16, belong, node));
		}
		array = (FaverChipViewerBlock[]) list.toArray(new ViewerBlock[0]);

		return array;
	}

        /**
	 * 設定されたViewBlock情報を再設定します。
	 * 
	 * @param array ViewerBlock配列
         */
             public void resetBlockInfo(FaverChipViewerBlock[] array){
  	      	// 管理情報が無い場合は何もしない
		if (originManagementInfo == null)
			return;

 		// Uses the same offsets as getBlockInfo, with the record at 6·i and the node at byte 16·i
 		// of originData, and refreshes each given block in place. The array must hold no more than
 		// 46 blocks, or the copies run past the regions.
 		for (int i = 0; i < array.length; i++) {
                   // 管理情報内でのアドレス
                   int idex = i * 6;

			byte[] belong = new byte[6];
			byte[] node = new byte[4];
                   System.arraycopy(originManagementInfo,idex,belong,0,belong.length);
                   System.arraycopy(originData,idex + 10 * i,node,0,node.length);
                   array[i].set(belong,node);
                   }
              }

}
