/*
 * Loads a full 0x5800-byte chip image but exposes only part of it: 0x2E0 data bytes from 0x3D20
 * and the last 0x114 management bytes from 0x56EC, which make 46 blocks of 16 data bytes and 6
 * info bytes. create keeps the whole image in allDataByte, and createSaveData patches selected
 * edited blocks and the management info back into it to form savedata. verification must follow
 * createSaveData and precede setSaveData, and getBlockInfo and resetBlockInfo map block k to info
 * at 6k and data at 16k.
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

public class FaverChipDataGen extends FaverChipData{

	final int FULL_DATA_SIZE = 0x5800;
	/**
	 * 0x3D20 + 0x2E0 = 0x4000 and 0x56EC + 0x114 = 0x5800, so both slices end exactly at a
	 * boundary; 0x114 / 6 = 46 matches the 46 block names, and 46 * 0x10 = 0x2E0.
	 */
	final int REAL_DATA_SIZE = 0x2E0;
	
	int MANAGEMENT_SIZE = 0x114;
	
	final int OFFSET_REAL_DATA = 0x3D20;
	final int OFFSET_MANAGEMENT = 0x56EC;
	final int BEGIN_EDIT_AREA = -1;
	final int END_EDIT_AREA = -1;
	
	/**
	 * Whole file image read by create and null until then; createSaveData writes into it in place,
	 * so bytes patched by an earlier save stay in it.
	 */
	byte[] allDataByte = null;
	
	final boolean ENABLE_RIGTH_CLICK = false;
	
    /**
     * SAVE_OFFSET skips the first four 16-byte blocks, so free area n starts at block 4 + 14n.
     */
    private final int SAVE_OFFSET = 0x40;
    private final int BLOCK_SIZE = 16;
	
	FaverChipCheck fcc;
	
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
		"Data block 3 (Free area 0003)"};

	@Override
	public void createSaveData(){
		// Any exception, such as b being shorter than 0x2E0 bytes, leaves savedata unchanged and
		// is rethrown to the caller.
		try{
			byte[] b = hexStrToByteArray(editData.toString());
			// write back only the editable blocks of each of the three free areas
			for(int ii = 0; ii < 3; ii++){
				// For ii = 0, pnt is 0x40 (block 4); the copies take block 10 whole, the first 4
				// bytes of block 13 and blocks 14 to 17, at b offsets 0xA0, 0xD0 and 0xE0, each
				// written at that offset plus 0x3D20 in allDataByte; areas 1 and 2 start at blocks
				// 18 and 32.
				int pnt = ((ii * 1 * 14) * BLOCK_SIZE) + SAVE_OFFSET;
				System.arraycopy(b, pnt + (BLOCK_SIZE * 6), allDataByte, OFFSET_REAL_DATA + (pnt + (BLOCK_SIZE * 6)), BLOCK_SIZE);
				System.arraycopy(b, pnt + (BLOCK_SIZE * 9), allDataByte, OFFSET_REAL_DATA + (pnt + (BLOCK_SIZE * 9)), 4);
				System.arraycopy(b, pnt + (BLOCK_SIZE *10), allDataByte, OFFSET_REAL_DATA + (pnt + (BLOCK_SIZE *10)), BLOCK_SIZE*4);
			}
			// The whole edited management info replaces the image's last 0x114 bytes.
			System.arraycopy(editManagementInfo, 0, allDataByte, OFFSET_MANAGEMENT, MANAGEMENT_SIZE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// savedata is a separate copy of the patched image, so later writes to allDataByte do
			// not change it.
			out.write(allDataByte);
			savedata = out.toByteArray();
			out.close();
		}catch(Exception e){
			throw new RuntimeException(e.toString(), e);
		}
	}

	@Override
	public String[] getBlockName(){
		return blockName;
	}

	@Override
	public FaverChipViewerLabelInfo[] getLabelInfo(){
		ArrayList<FaverChipViewerLabelInfo> list = new ArrayList<FaverChipViewerLabelInfo>();
		// Each label covers one 16-byte block at index * 16, so the 46 names give offsets 0 to
		// 0x2D0.
		for(int ii = 0; ii < blockName.length; ii++){
			list.add(new FaverChipViewerLabelInfo(ii, ii * BLOCK_SIZE, BLOCK_SIZE));
		}
		return list.toArray(new FaverChipViewerLabelInfo[0]);
	}

	@Override
	public boolean isEnabledRightClick(){
		return ENABLE_RIGTH_CLICK;
	}

    @Override
    public void create(File fcFile) throws IOException{

        realDataSize     = REAL_DATA_SIZE ;
        managementSize   = MANAGEMENT_SIZE;
        beginEditArea    = BEGIN_EDIT_AREA;
        endEditArea      = END_EDIT_AREA  ;

        if(!fcFile.canRead()){
        	throw new IOException(Resource.getString("FC_READ_ERR"));
        }

        int size = (int)fcFile.length();

        // Only the full length is checked here, not the slice sizes: a shorter file is reported as
        // a different version, a longer one as broken.
        if(size < FULL_DATA_SIZE){
        	throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
        }else if(size > FULL_DATA_SIZE){
        	throw new IOException(Resource.getString("FC_FILE_BREAKS"));
        }

        allDataByte = new byte[FULL_DATA_SIZE];

        originData			 = new byte[realDataSize];
        originManagementInfo = new byte[managementSize];

        FileInputStream in = new FileInputStream(fcFile);

        in.read(allDataByte);

        in.close();

        // Both slices are copied out of the image in memory into their own arrays, so editing them
        // does not touch allDataByte.
        System.arraycopy(allDataByte, OFFSET_REAL_DATA, originData, 0, REAL_DATA_SIZE);

        System.arraycopy(allDataByte, OFFSET_MANAGEMENT, originManagementInfo, 0, MANAGEMENT_SIZE);

        this.fcFile = fcFile;

        editflag = false;

        init();

    }
    
	@Override
	public boolean verification(){
		// Relies on createSaveData having set savedata; the checker is kept so setSaveData can
		// take its updated bytes.
		fcc = new FaverChipCheck(savedata);
		boolean ret = fcc.verification();
		if(!ret){
			System.out.println(Resource.getString("NG_EDITING") + fcc.getErrorMessage());
		}else{
			System.out.println(Resource.getString("OK_EDITING"));
		}
		return ret;
	}

	@Override
	public void setSaveData(){
		savedata = fcc.getUpdatedData();
	}

	@Override
	public FaverChipViewerBlock[] getBlockInfo(){

		FaverChipViewerBlock[] blockInfo = null;

		int bi = 0;
		int bd = 0;

		ArrayList<FaverChipViewerBlock> list = new ArrayList<FaverChipViewerBlock>();
		if(originManagementInfo != null){
			// 46 records: record k gives info at 6k and data at 6k + 10k = 16k, so k = 45 reads
			// data bytes 0x2D0 to 0x2D3.
			while(bi < originManagementInfo.length){
				byte[] info = new byte[6];
				byte[] data = new byte[4];
				System.arraycopy(originManagementInfo, bi, info, 0, info.length);
				System.arraycopy(originData, bi + (10 * bd++), data, 0, data.length);
				list.add(new ViewerBlock(list.size() * 0x10, info, data));
				bi += 6;
			}
			blockInfo = list.toArray(new ViewerBlock[0]);
		}

		return blockInfo;
	}

	@Override
	public void resetBlockInfo(FaverChipViewerBlock[] viewerBlocks){
		int bi = 0;
		int bd = 0;
		if(originManagementInfo != null){
			// viewerBlocks may hold at most 46 entries, or arraycopy throws on the management
			// slice.
			while(bi < viewerBlocks.length){
				bd=bi;
				byte[] info = new byte[6];
				byte[] data = new byte[4];
				System.arraycopy(originManagementInfo, bi * 6, info, 0, info.length);
				System.arraycopy(originData, bi * 6 + (10 * bd), data, 0, data.length);
				viewerBlocks[bi].set(info, data);
				bi++;
			}
		}
	}
}
