/*
 * Loads a chip image of exactly 0x4000 data bytes followed by 0x1800 management bytes, and gives
 * the viewer block names, label ranges and per-block info and data slices. create must run first:
 * it fills originData and originManagementInfo, which getBlockInfo and resetBlockInfo read by
 * mapping each 6-byte info record to one 16-byte data block. Saving runs createSaveData, then
 * verification, which checks savedata through FaverChipCheck and keeps that checker, then
 * setSaveData, which takes the checker's updated bytes.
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

public class FaverChipDataCon extends FaverChipData {

	/**
	 * The file must be exactly REAL_DATA_SIZE + MANAGEMENT_SIZE = 0x5800 bytes long.
	 */
	final int REAL_DATA_SIZE    = 0x4000;
	/**
	 * Management info holds 6 bytes per 16-byte data block: 0x1800 / 6 = 1024 blocks, and 1024 *
	 * 0x10 = 0x4000.
	 */
	final int MANAGEMENT_SIZE   = 0x1800;
	/**
	 * Inclusive byte range handed to the base class as the editable area; it covers the same rows
	 * that getLabelInfo labels as the shared area.
	 */
	final int BEGIN_EDIT_AREA    = 0x80;
	final int END_EDIT_AREA      = 0x3CFF;

	final boolean ENABLE_RIGTH_CLICK = true;
	
	/**
	 * Set by verification and read by setSaveData, so setSaveData throws NullPointerException if
	 * verification has not run.
	 */
	FaverChipCheck fcc;
	
	@Override
	public void createSaveData(){
		try{
			// savedata is the edited data bytes followed by the edited management info; if the
			// conversion or a write throws, the empty catch leaves savedata as it was.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] p1 = hexStrToByteArray(editData.toString());
			out.write(p1, 0, p1.length);
			out.write(editManagementInfo, 0, editManagementInfo.length);
			savedata = out.toByteArray();
			out.close();
		}catch(Exception e){}
	}
	
	/**
	 * Indexed by the first argument of each label built in getLabelInfo; its 60 entries fix where
	 * the last loop there stops.
	 */
	private String[] blockName = {
		"Container ID",
		"Pmm",
		"Container Issue Information",
		"IDm (Shared area)",
		"IDi (Shared area)",
		"PMi (Shared area)",
		"System define block (Shared area)",
		"Area define block (Shared area)",
		"PIN service block",
		"PIN data block",
		"Shared area",
		"IDm (Free area)",
		"IDi (Free area)",
		"PMi (Free area)",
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

	@Override
	public String[] getBlockName(){
		return blockName;
	}

	@Override
	public FaverChipViewerLabelInfo[] getLabelInfo(){
		ArrayList<FaverChipViewerLabelInfo> list = new ArrayList<FaverChipViewerLabelInfo>();
		list.add(new FaverChipViewerLabelInfo(0, 0x0, 0x08));
		list.add(new FaverChipViewerLabelInfo(1, 0x08, 0x08));
		list.add(new FaverChipViewerLabelInfo(2, 0x10, 0x10));
		list.add(new FaverChipViewerLabelInfo(3, 0x20, 0x08));
		list.add(new FaverChipViewerLabelInfo(4, 0x30, 0x08));
		list.add(new FaverChipViewerLabelInfo(5, 0x38, 0x08));
		list.add(new FaverChipViewerLabelInfo(6, 0x40, 0x10));
		list.add(new FaverChipViewerLabelInfo(7, 0x50, 0x10));
		list.add(new FaverChipViewerLabelInfo(8, 0x60, 0x10));
		list.add(new FaverChipViewerLabelInfo(9, 0x70, 0x10));
		// Each 16-byte row from 0x80 gets label 10, 968 rows in all; the last start is 0x3CF0, the
		// final step not above 0x3CFF.
		for(int ii = 0x80; ii <= 0x3CFF; ii+=0x10){
			list.add(new FaverChipViewerLabelInfo(10, ii, 0x10));
		}
		list.add(new FaverChipViewerLabelInfo(11, 0x3D00, 0x08));
		list.add(new FaverChipViewerLabelInfo(12, 0x3D10, 0x08));
		list.add(new FaverChipViewerLabelInfo(13, 0x3D18, 0x08));
		list.add(new FaverChipViewerLabelInfo(14, 0x3D20, 0x10));
		list.add(new FaverChipViewerLabelInfo(15, 0x3D30, 0x10));
		list.add(new FaverChipViewerLabelInfo(16, 0x3D40, 0x10));
		list.add(new FaverChipViewerLabelInfo(17, 0x3D50, 0x10));
		int inAry=0;
		// Labels 18 to 59 take consecutive 16-byte rows: label 18 at 0x3D60 and label 59 at 0x3D60
		// + 41 * 0x10 = 0x3FF0, so the last row ends at REAL_DATA_SIZE.
		for(int ii = 18; ii < blockName.length; ii++){
			list.add(new FaverChipViewerLabelInfo(ii, 0x3D60 + (inAry++ * 0x10), 0x10));
		}
		return list.toArray(new FaverChipViewerLabelInfo[0]);
	}

	@Override
	public boolean isEnabledRightClick(){
		return ENABLE_RIGTH_CLICK;
	}

    @Override
    public void create(File fcFile) throws IOException{

        // The inherited size fields are set before any check, so they hold these values even if
        // the file is then rejected.
        realDataSize     = REAL_DATA_SIZE ;
        managementSize   = MANAGEMENT_SIZE;
        beginEditArea    = BEGIN_EDIT_AREA;
        endEditArea      = END_EDIT_AREA  ;

        if(!fcFile.canRead()){
        	throw new IOException(Resource.getString("FC_READ_ERR"));
        }

        int size = (int)fcFile.length();

        // Only an exact size passes: a shorter file is reported as a different version, a longer
        // one as broken.
        if(size < realDataSize + managementSize){
        	throw new IOException(Resource.getString("FC_DIFFERENT_VERSION"));
        }else if(size > realDataSize + managementSize){
        	throw new IOException(Resource.getString("FC_FILE_BREAKS"));
        }

        originData           = new byte[realDataSize];
        originManagementInfo = new byte[managementSize];

        FileInputStream in = new FileInputStream(fcFile);

        // Data and management bytes are read back to back from the start of the file, in that
        // order.
        in.read(originData, 0, realDataSize);

        in.read(originManagementInfo, 0, managementSize);

        in.close();

        this.fcFile = fcFile;

        editflag = false;

        init();
        
    }

	@Override
	public boolean verification(){
		// Checks the bytes built by createSaveData, so that must run first; the checker is kept
		// for setSaveData.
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
		// Returns null when create has not loaded management info.
		if(originManagementInfo != null){
			// bi steps through the management info 6 bytes at a time while bd counts blocks, so
			// block k takes info at 6k and the first 4 data bytes at 6k + 10k = 16k; for k = 2
			// that is info at 12 and data at 0x20.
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
			// viewerBlocks may not have more entries than there are 6-byte records (1024 here), or
			// arraycopy throws; setting bd to bi gives block bi info at bi * 6 and data at bi * 6
			// + 10 * bi = bi * 16, the same slices getBlockInfo uses.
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
