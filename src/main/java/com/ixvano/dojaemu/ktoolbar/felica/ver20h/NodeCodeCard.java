/*
 * Card node that mirrors the container ID block and the issuer management block as hex strings.
 * setContainerId(FaverChipBlock) reads the container ID from bytes 0 to 7 and PMm from bytes 8 to
 * 15. setContainerIssue reads all 16 bytes of the issuer block. The string setters trim, convert
 * with getBytes and write back at the same offsets, so each needs its block set first.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerID;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerIssue;

/**
 * カードノード
 */

class NodeCodeCard extends NodeCode {
    //変数
    private String containerId; // コンテナID
    private String pmm; // PMm
    private String issueInfo; // 発行者管理ブロック

    private FaverChipBlockContainerID fcvContainerId; // コンテナIDブロック
    private FaverChipBlockContainerIssue fcvIssueInfo; // 発行者管理ブロック

    // コンストラクタ
    NodeCodeCard() {
        nodeType = 1; // カードノード
        containerId = "0"; // コンテナID
        pmm = "0"; // PMm
        issueInfo = "0"; // 発行者管理ブロック
        // Unlike the other node types, the card node code is a fixed label rather than a value
        // parsed from a block.
        nodeCode = "card";
    }

    public void setContainerId(FaverChipBlock c_block){
        fcvContainerId = (FaverChipBlockContainerID)c_block; // コンテナIDブロック
        // Container ID and PMm share one block, split at byte 8.
        containerId = getHexString(c_block.getDataBytes(), 0, 8);
        pmm = getHexString(c_block.getDataBytes(), 8, 8);
    }

    public void setContainerIssue(FaverChipBlock c_block){
        fcvIssueInfo = (FaverChipBlockContainerIssue)c_block; // 発行者管理ブロック
        // The whole 16-byte issuer block is shown as one hex string.
        issueInfo = getHexString(c_block.getDataBytes(), 0, 16);
    }

    public FaverChipBlock getContainerIdBlock(){ // コンテナIDブロック
        return fcvContainerId;
    }
    public FaverChipBlock getContainerIssueBlock(){
        return fcvIssueInfo;
    }

    public String getContainerId(){
        return containerId;
    }

    public String getPMm(){
        return pmm;
    }

    public String getIssueInfo(){
        return issueInfo;
    }
    
    public void setContainerId(String container_id){
        containerId = container_id.trim();
        byte[] temporary = getBytes(containerId);
        // This needs setContainerId(FaverChipBlock) to have run, or fcvContainerId is null; setPMm
        // writes into the same block at offset 8.
        fcvContainerId.setDataBytes(temporary, 0, 0, temporary.length);
    }

    public void setPMm(String p_mm){
        pmm = p_mm.trim();
        byte[] temporary = getBytes(pmm);
        fcvContainerId.setDataBytes(temporary, 0, 8, temporary.length);
    }

    public void setIssueInfo(String issue_info){
        issueInfo = issue_info.trim();
        byte[] temporary = getBytes(issueInfo);
        fcvIssueInfo.setDataBytes(temporary, 0, 0, temporary.length);
    }

}
