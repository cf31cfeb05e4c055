/*
 * Keeps the chip's node tree (card, systems, areas, services and user-data blocks) in one
 * hashtable keyed by an area-type prefix plus node code, builds that tree from a vector of blocks,
 * edits it, and writes it back as a block image. makeNodeCode or makeNodeCodeCommon must run first
 * to fill the table. Editing methods such as getNodeCodeByPath, makeNewNode, changeNodeCode,
 * makeNewPINNode, reorganization and deleteNodeCode then read and rewrite the same table and the
 * parent/child links. Free block positions live as FaverChipUnuse children of the common root area
 * "00000000", and hex counter strings on root areas track how many blocks each system may still
 * use; allocation removes a pool entry and lowers a counter, and freeing adds an entry and raises
 * counters. update renumbers positions and serializes the tree into 1024 sixteen-byte data slots
 * followed by 1024 six-byte info slots.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeCheck;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerID;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipManufacture;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class NodeCodeManager {
	/**
	 * Area type of the system being built; makeNodeCode and makeNodeCodeCommon set it, and new
	 * area, service and placeholder nodes copy it.
	 */
	private int areaType;
	private final String PRE_KEY_COMMON="C_";
	private final String PRE_KEY_FREE="F_";
	private final String PRE_KEY_DIVIDED="D_";
	/**
	 * Temporary key for a node just made by makeNewNode; changeNodeCode or makeNewPINNode moves it
	 * to its real key, and a second makeNewNode before that replaces the entry.
	 */
	private final String KEY_ADD="XXXX";
	/**
	 * Prefix in use while building; set once in makeNodeCode or per system in makeNodeCodeCommon,
	 * and read by the setNodeCode helpers to form keys.
	 */
	private String preKey;
	/**
	 * Keys are prefix plus node code, e.g. "C_00000000" for the common root area; areas and
	 * services of a divided system add the system number in decimal, e.g. "D_2_00000040", while
	 * divided system nodes use "D_" plus their own code.
	 */
	private Hashtable hash;
	/**
	 * Root of the tree; systems hang under it as children, and getNodeCodeByPath returns it for a
	 * one-element path.
	 */
	private NodeCodeCard ncCard;
	
	static final int AREA_TYPE_COMMON=1;
	static final int AREA_TYPE_FREE=2;
	static final int AREA_TYPE_DIVIDED=3;
	
	/**
	 * Starts the table with only the card, filed under its own node-code string, so getInitialNode
	 * can fall back to it.
	 */
	NodeCodeManager(){
		hash=new Hashtable();
		ncCard=new NodeCodeCard();
		hash.put(ncCard.getNodeCodeString(),ncCard);
	}
	NodeCode getRootNodeCode(){
		return ncCard;
	}
	public NodeCodeCheck getNodeCodeCheck(){
		return new DefaultNodeCodeCheck(hash,ncCard);
	}
	/**
	 * Finds the node owning the block at position pos by scanning every node in the table: type 1
	 * (card) through its container blocks, 2 (system) through its three header blocks, 3 (area)
	 * through its area block, 4 (service) through its service block or any user-data child. A
	 * block shared by several services returns whichever owner the table enumerates first. Falls
	 * back to the card when nothing matches.
	 */
	public NodeCode getInitialNode(int pos){
		Enumeration e=hash.elements();
		while(e.hasMoreElements()){
			NodeCode nc=(NodeCode)e.nextElement();
			switch(nc.getNodeCodeType()){
				case 1://カード
					NodeCodeCard ncCard=(NodeCodeCard)nc;
					FaverChipBlock b=ncCard.getContainerIdBlock();
					if(b!=null&&b.position==pos)
						return nc;
					b=ncCard.getContainerIssueBlock();
					if(b!=null&&b.position==pos)
						return nc;
					break;
				case 2://システム
					NodeCodeSystem ncSystem=(NodeCodeSystem)nc;
					b=ncSystem.getManufactureBlock();
					if(b!=null&&b.position==pos)
						return nc;
					b=ncSystem.getIssueBlock();
					if(b!=null&&b.position==pos)
						return nc;
					b=ncSystem.getSystemBlock();
					if(b!=null&&b.position==pos)
						return nc;
					break;
				case 3://エリア
					if(((NodeCodeArea)nc).getAreaBlock().position==pos)
						return nc;
					break;
				case 4://サービス
					NodeCodeService ncService=(NodeCodeService)nc;
					if(ncService.getServiceBlock().position==pos)
						return nc;
					Vector children=ncService.getChildren();
					for(int j=0;j<children.size();j++){
						Object o=children.elementAt(j);
						if(o instanceof FaverChipUserData &&
								((FaverChipUserData)o).position==pos)
							return nc;
					}
					break;
			}
		}
		return ncCard;
	}
	//ノードコード変更に伴いハッシュのキーを付け替える。
	public void changeNodeCode(NodeCode nc,String nodeCode){
		String key=PRE_KEY_COMMON;
		if(nc.getAreaType()==AREA_TYPE_FREE)
			key=PRE_KEY_FREE;
		else if(nc.getAreaType()==AREA_TYPE_DIVIDED)
			key=PRE_KEY_DIVIDED;

		if(nc.getAreaType()==AREA_TYPE_DIVIDED &&
				nc.getNodeCodeType()!=2){
			if(hash.remove(key+getSystemNo(nc)+"_"+nodeCode)==null)
				if(hash.remove(KEY_ADD)==null)
					return;
			hash.put(key+getSystemNo(nc)+"_"+nc.getNodeCodeString(),nc);
		}else{
			if(hash.remove(key+nodeCode)==null)
				if(hash.remove(KEY_ADD)==null)
					return;
			hash.put(key+nc.getNodeCodeString(),nc);
		}
		return;
	}
	//ツリーのパスからノードを取得。新規ノード指定時は作成する。
	NodeCode getNodeCodeByPath(Object[] values) throws FaverChipNodeException{
		for(int i=0;i<values.length;i++)
			if(values[i]==null || values[i].toString().equals(""))
				return null;
		if(values.length==1){//カードノードが選択された場合は即返却
			return ncCard;
		}else if(values.length>1){
			NodeCode nc;
			String key;
			// The area type is read from which prefix finds the system element; anything not filed
			// under "C_" or "F_" is treated as divided.
			if(hash.get(PRE_KEY_COMMON+values[1].toString())!=null)
				key=PRE_KEY_COMMON;
			else if(hash.get(PRE_KEY_FREE+values[1].toString())!=null)
				key=PRE_KEY_FREE;
			else //area_type_divided
				key=PRE_KEY_DIVIDED;
			NodeCodeSystem ncParent=(NodeCodeSystem)hash.get(key+values[1].toString());
			if(key.equals(PRE_KEY_DIVIDED)){
				// With at least three elements the divided system's number goes into the key; a
				// two-element path looks the system up without it.
				if(ncParent!=null && values.length>2)
					nc=(NodeCode)hash.get(key+getSystemNo(ncParent)+"_"+values[values.length-1].toString());
				else
					nc=(NodeCode)hash.get(key+values[values.length-1].toString());
			}else{
				nc=(NodeCode)hash.get(key+values[values.length-1].toString());
			}
			// A leaf that is neither in the table nor one of the labels returns null.
			if(nc==null){
				if(values[values.length-1].toString().equals(Resource.getString("FCH_NODE_NEW_AREA"))){
					if(ncParent!=null && key.equals(PRE_KEY_DIVIDED))
						nc=(NodeCode)hash.get(key+getSystemNo(ncParent)+"_"+values[values.length-2].toString());
					else
						nc=(NodeCode)hash.get(key+values[values.length-2].toString());
					if(nc!=null){
						// Argument 0 makes an area and 1 a service; the result sits under KEY_ADD
						// until re-keyed.
						nc=makeNewNode(nc,0);
					}
				}else if(values[values.length-1].toString().equals(Resource.getString("FCH_NODE_NEW_SERVICE"))){
					if(ncParent!=null && key.equals(PRE_KEY_DIVIDED))
						nc=(NodeCode)hash.get(key+getSystemNo(ncParent)+"_"+values[values.length-2].toString());
					else
						nc=(NodeCode)hash.get(key+values[values.length-2].toString());
					if(nc!=null){
						nc=makeNewNode(nc,1);
					}
				}else if(values[values.length-1].toString().equals(Resource.getString("FCH_NODE_DIV_SYSTEM"))){
					nc=makeNewNodeSystem(ncCard);
				}
			}
			return nc;
		}
		return null;
	}
	/*
	 * ツリーを再構成します。
	 *  再構成に際して、親ノードにあるエリア、サービスを付け替えます。
	 *  引数のノードがAREA_TYPE_FREEの場合、再構成は行われません。
	 * @param nc
	 */
	public void reorganization(NodeCode nc){
		if(nc.getAreaType()==AREA_TYPE_FREE)
			return;
		if(nc instanceof NodeCodeArea)
			this.reorganizationInArea((NodeCodeArea)nc);
		else
			this.reorganizationInService((NodeCodeService)nc);

		NodeCodeArea ncArea;
		FaverChipArea ca;
		byte systemNo=getSystemNo(nc);
		// System 0 is the common system, whose root area is filed without a system number.
		if(systemNo==0x00){
			ncArea=(NodeCodeArea)hash.get(PRE_KEY_COMMON+"00000000");
			ca=ncArea.getAreaBlock();
			ca.getDataBytes();
		}else{
			ncArea=(NodeCodeArea)hash.get(PRE_KEY_DIVIDED+systemNo+"_00000000");
			ca=ncArea.getAreaBlock();
			ca.freeNum=ca.blockNum-getUseBlock(ncArea);
			ca.getDataBytes();
		}
		this.calcAssignedBlockNum(ncArea);
	}
	/**
	 * Depth first: each child area's subtree is handled before its own used count is written as
	 * 4-digit uppercase hex, e.g. 26 blocks become "001A". The area passed in is not itself
	 * updated.
	 */
	private void calcAssignedBlockNum(NodeCodeArea ncParent){
		Vector v=ncParent.getChildren();
		Enumeration e=v.elements();
		while(e.hasMoreElements()){
			Object o=e.nextElement();
			if(o instanceof NodeCodeArea){
				calcAssignedBlockNum((NodeCodeArea)o);
				String codeString=Integer.toHexString(getUseBlock((NodeCodeArea)o)).toUpperCase();
				((NodeCodeArea)o).setUsedBlockNum(addZero(codeString,4));
			}
		}
	}
	/**
	 * Counts blocks below ncParent: each area 1 plus its subtree, each service 1, systems only
	 * their subtree, and user data of direct services once each, since blocks are collected as
	 * table keys and a shared block is one key. Free-pool entries are not counted. Example: two
	 * services sharing three data blocks plus a sub-area holding one service with one data block
	 * gives 2 + 3 + (1 + 2) = 8.
	 */
	private int getUseBlock(NodeCode ncParent){
		int i=0;
		Vector v=ncParent.getChildren();
		Hashtable htSPBlock=new Hashtable();
		Object o;
		for(int j=0;j<v.size();j++){
			o=v.elementAt(j);
			if(o instanceof NodeCodeSystem){
				i=i+getUseBlock(((NodeCodeSystem)o));
			}else if(o instanceof NodeCodeArea){
				i++;
				i=i+getUseBlock(((NodeCodeArea)o));
			}else if(o instanceof NodeCodeService){//共有されるユーザーデータは一つとして数える
				i++;
				Vector v2=((NodeCodeService)o).getChildren();
				for(int k=0;k<v2.size();k++){
					htSPBlock.put(v2.elementAt(k),new Object());
				}
			}
		}
		i=i+htSPBlock.size();
		return i;
	}
	/*サービスノードの再構成
	 * サービスを適切なエリア配下に移動し、
	 * 親エリアの子ノードを並び替えます。
	 */
	private void reorganizationInService(NodeCodeService ncService){
		this.henseiService(ncService);
		NodeCodeArea ncParent=(NodeCodeArea)ncService.getParent();
		Vector vParent=ncParent.getChildren();
		Vector vNonSorted=ncParent.getChildren();
		//ソートしていれる
		Object[] oa=vNonSorted.toArray();
		Arrays.sort(oa, new NodeComparator(ncParent));
		vParent.clear();
		for(int i=0;i<oa.length;i++){
			vParent.addElement(oa[i]);
		}

	}
	/*
	 * このエリアをツリーに準じて再構成します。
	 * 子ノードのエリア、サービスその管理情報が逸脱した配置の場合、
	 * 子ノードを適切なエリア配下に移動します。その子のブロックデータも切り替えます。
	 */
	private void reorganizationInArea(NodeCodeArea ncArea){
		if(ncArea.getNodeCodeString().equals("00000000"))
			return;
		FaverChipArea fcArea=ncArea.getAreaBlock();
		NodeCodeArea ncParent=(NodeCodeArea)ncArea.getParent();
		Vector vParent=ncParent.getChildren();
		Vector vRemove=new Vector();
		Vector vChildren=ncArea.getChildren();
		NodeCode nc;
		int iChCount=vChildren.size();
		for(int i=0;i<iChCount;i++){
			nc=(NodeCode)vChildren.elementAt(i);
			switch(nc.getNodeCodeType()){
			case 3://エリア
				FaverChipArea fcArea2=((NodeCodeArea)nc).getAreaBlock();
				if(fcArea2.code < fcArea.code ||
						fcArea.endService<fcArea2.code ||
						!ncArea.canCreateArea()){
					// Re-parenting writes the new parent's code bytes into the block info with
					// setInfoBytes(...,0,1,4), the same call used wherever a block changes parent.
					fcArea2.setInfoBytes(nc.getBytes(ncParent.getNodeCodeString()),0,1,4);
					((NodeCodeArea)nc).setArea(fcArea2);
					nc.setParent(ncParent);
					ncParent.setChild(nc);
					vRemove.addElement(nc);
				}
				break;
			case 4://サービス
				FaverChipService fcService=((NodeCodeService)nc).getServiceBlock();
				// A service whose code equals code or endService stays, since only strict
				// comparisons move it.
				if(fcService.code < fcArea.code ||  fcArea.endService<fcService.code){
					fcService.setInfoBytes(nc.getBytes(ncParent.getNodeCodeString()),0,1,4);
					((NodeCodeService)nc).setService(fcService);
					nc.setParent(ncParent);
					ncParent.setChild(nc);
					vRemove.addElement(nc);
				}
				break;
			}
		}
		// Hoisted nodes are removed after the scan, because removing while indexing vChildren
		// would shift later children past the loop index.
		if(vRemove.size()>0){
			int iCount;
			NodeCode nc2;
			// Each pass removes the first pending node from vChildren by equals and drops it from
			// vRemove.
			while(vRemove.size()>0){
				iCount=vChildren.size();
				nc2=(NodeCode)vRemove.elementAt(0);
				for(int i=0;i<iCount;i++){
					nc=(NodeCode)vChildren.elementAt(i);
					if(nc.equals(nc2)){
						vChildren.remove(nc);
						vRemove.remove(nc2);
						break;
					}
				}
			}
		}
		this.henseiArea(ncArea);
		Object [] oa = null;
		Vector vNonSorted = null;
		//親エリアのソート
		vNonSorted=ncParent.getChildren();
		oa=vNonSorted.toArray();
		Arrays.sort(oa, new NodeComparator(ncParent));
		vParent.clear();
		for(int i=0;i<oa.length;i++){
			vParent.addElement(oa[i]);
		}
		//当エリアのソート
		vNonSorted=ncArea.getChildren();
		Object [] oaChild=vNonSorted.toArray();
		Arrays.sort(oaChild, new NodeComparator(ncArea));
		vNonSorted.clear();
		for(int i=0;i<oaChild.length;i++){
			vNonSorted.addElement(oaChild[i]);
		}
		// blockNum becomes direct children plus the children of each direct sub-area plus distinct
		// user-data blocks of direct services. Example: two services sharing three data blocks and
		// one sub-area with four children give 3 + 4 + 3 = 10.
		int count=0;
		Vector children=ncArea.getChildren();
		NodeCodeArea childArea;
		NodeCodeService childService;
		Object obj;
		
		Vector vUserData=new Vector();
		Enumeration e2;
		for (Enumeration e = children.elements(); e.hasMoreElements();) {
			obj=e.nextElement();
			if(obj instanceof NodeCodeArea){
				childArea=(NodeCodeArea)obj;
				count=count+childArea.getChildren().size();
			}else if(obj instanceof NodeCodeService){
				childService=(NodeCodeService)obj;
				for (e2 = childService.getChildren().elements(); e2.hasMoreElements();) {
					obj=e2.nextElement();
					if(obj instanceof FaverChipUserData){
						// contains compares with equals, so a block shared by sibling services is
						// counted once.
						if(vUserData.contains(obj))
							continue;
						vUserData.addElement(obj);
					}
				}
			}
			count++;
		}
		count=count+vUserData.size();
		//実際の使用ブロックを再計算
		fcArea.blockNum=count;
		fcArea.getDataBytes();
	}
	/**
	 * Scans the whole table for services and areas of the same area type (and same system when
	 * divided) whose code lies strictly between this area's code and endService, and moves each
	 * under this area, rewriting its parent bytes. A candidate is skipped when its current parent
	 * is itself strictly inside the range; this leaves it in the deeper area and keeps an area
	 * from becoming its own ancestor. Service code 00000020 is skipped, as are child areas when
	 * canCreateArea is false.
	 */
	private void henseiArea(NodeCodeArea ncArea){
		if(ncArea.getNodeCodeString().equals("00000000"))
			return;
		FaverChipArea newParentArea=ncArea.getAreaBlock();
		Enumeration e=hash.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if(o.equals(ncArea))
				continue;
			if(o instanceof NodeCodeService){
				NodeCodeService ncService=(NodeCodeService)o;
				// setSystemBlocks gives the PIN service under a new system's root area the code
				// 0x20.
				if(ncService.getNodeCodeString().equals("00000020"))
					continue;
				if(ncService.getAreaType()==ncArea.getAreaType()){
					if(ncArea.getAreaType()==AREA_TYPE_DIVIDED){
						if(getSystemNo(ncService)!=getSystemNo(ncArea))
							continue;
					}
					FaverChipService fcService=ncService.getServiceBlock();
					if(newParentArea.code < fcService.code&&fcService.code<newParentArea.endService){
						NodeCodeArea ncParent=(NodeCodeArea)ncService.getParent();
						FaverChipArea currentParentArea=ncParent.getAreaBlock();
						if(newParentArea.code < currentParentArea.code&&currentParentArea.code<newParentArea.endService)//循環参照回避
								continue;
						// getBytes of this area's own code supplies the parent bytes written into
						// the moved block.
						byte[] areaInfoBytes=ncArea.getBytes(ncArea.getNodeCodeString());
						// Removing from the old parent's vector before adding here leaves the node
						// listed under one parent only.
						ncParent.getChildren().remove(ncService);
						fcService.setInfoBytes(areaInfoBytes,0,1,4);
						ncService.setService(fcService);
						ncService.setParent(ncArea);
						ncArea.setChild(ncService);
					}
				}
			}else if(o instanceof NodeCodeArea){
				NodeCodeArea inputChildArea=(NodeCodeArea)o;
				if(inputChildArea.getAreaType()==ncArea.getAreaType()){
					if(ncArea.getAreaType()==AREA_TYPE_DIVIDED){
						if(getSystemNo(inputChildArea)!=getSystemNo(ncArea))
							continue;
					}
					FaverChipArea currentChildArea=inputChildArea.getAreaBlock();
					if(newParentArea.code < currentChildArea.code&&currentChildArea.code<newParentArea.endService){//子エリアである。
						if(!ncArea.canCreateArea())
							continue;
						NodeCodeArea ncParent=(NodeCodeArea)inputChildArea.getParent();
						FaverChipArea currentParentArea=ncParent.getAreaBlock();
						if(newParentArea.code < currentParentArea.code&&currentParentArea.code<newParentArea.endService)//現エリアが子エリアに存在している場合、循環リンクの恐れがあり、ここで回避する。
							continue;
						byte[] areaInfoBytes=ncArea.getBytes(ncArea.getNodeCodeString());
						ncParent.getChildren().remove(inputChildArea);
						currentChildArea.setInfoBytes(areaInfoBytes,0,1,4);
						inputChildArea.setArea(currentChildArea);
						inputChildArea.setParent(ncArea);
						ncArea.setChild(inputChildArea);
					}
				}
			}
		}
		//ソート
		Vector vNonSorted=ncArea.getChildren();
		//ソートしていれる
		Object[] oa=vNonSorted.toArray();
		// Children are re-sorted once, after all moves.
		Arrays.sort(oa, new NodeComparator(ncArea));
		vNonSorted.clear();
		for(int i=0;i<oa.length;i++){
			vNonSorted.addElement(oa[i]);
		}
	}
	/**
	 * Moves a service to the area of the same area type and system with the smallest endService
	 * minus code whose range strictly contains the service code. Free-area services, code
	 * 00000000, services no longer listed under their parent, and PIN services (which move with
	 * their owner) are left alone. Example: areas 0040–00FF (range 191) and 0080–00BF (range 63)
	 * both contain service 0088, and the second wins. If no area matches, nothing changes.
	 */
	private void henseiService(NodeCodeService ncService){
		//フリーエリアは対象外
		if(ncService.getAreaType()==AREA_TYPE_FREE)
			return;
		if(ncService.getNodeCodeString().equals("00000000"))
			return;
		NodeCodeArea ncParent=(NodeCodeArea)ncService.getParent();
		if(!ncParent.getChildren().contains(ncService))
			return;
		if(ncService.isPINService())
			return;
		FaverChipService fcService=ncService.getServiceBlock();
		NodeCodeArea ncNext=null;
		// Starts at the largest int, so the first containing area always wins the comparison.
		int iNextAreaRange=Integer.MAX_VALUE;
		Enumeration e=hash.elements();
		while(e.hasMoreElements()){
			Object o = e.nextElement();
			if(o instanceof NodeCodeArea){
				NodeCodeArea ncArea2=(NodeCodeArea)o;
				if(ncArea2.getAreaType()==ncService.getAreaType()){
					if(ncService.getAreaType()==AREA_TYPE_DIVIDED){
						if(getSystemNo(ncArea2)!=getSystemNo(ncService))
							continue;
					}
					FaverChipArea fcArea2=ncArea2.getAreaBlock();
					if(fcArea2.code < fcService.code&&fcService.code<fcArea2.endService){
						if(iNextAreaRange>fcArea2.endService-fcArea2.code){
							ncNext=ncArea2;
							iNextAreaRange=(int)(fcArea2.endService-fcArea2.code);
						}
					}
				}
			}
		}
		if(ncNext!=null){
			byte[] areaInfoBytes=ncNext.getBytes(ncNext.getNodeCodeString());
			ncParent = (NodeCodeArea)ncService.getParent();
			// The owner's PIN service, if any, moves too and gets the same parent bytes, so owner
			// and PIN stay siblings.
			NodeCodeService ncPinService=(NodeCodeService)ncService.getPinNode();
			Vector v=ncParent.getChildren();
			// When ncNext is the current parent the service is removed and re-added, and the sort
			// below restores order.
			v.remove(ncService);
			v.remove(ncPinService);
			fcService.setInfoBytes(areaInfoBytes,0,1,4);
			if(ncPinService!=null)
				ncPinService.getServiceBlock().setInfoBytes(areaInfoBytes,0,1,4);
			ncService.setParent(ncNext);
			if(ncPinService!=null)
				ncPinService.setParent(ncNext);
			ncNext.setChild(ncService);
			if(ncPinService!=null)
				ncNext.setChild(ncPinService);
			Vector vNonSorted=ncNext.getChildren();
			//ソートしていれる
			Object[] oa=vNonSorted.toArray();
			Arrays.sort(oa, new NodeComparator(ncNext));
			vNonSorted.clear();
			for(int i=0;i<oa.length;i++){
				vNonSorted.addElement(oa[i]);
			}
		}
	}
	//ノードコード追加。nodeTypeが0ならエリア、それ以外はサービス。
	private NodeCode makeNewNode(NodeCode nodeParent, int nodeType) throws FaverChipNodeException{
		NodeCode ncNewNode;
		if(nodeType==0){
			ncNewNode=new NodeCodeArea(nodeParent.getAreaType());
		}else{
			ncNewNode=new NodeCodeService(nodeParent.getAreaType());
		}
		byte[] b=new byte[16];
		byte[] b6=new byte[6];
		// ucb stays 0 when nodeParent is not an area, so the limit check then always throws.
		int ucb=0;
		if(nodeParent instanceof NodeCodeArea){
			if(nodeParent.getNodeCodeString().equals("00000000")){
				ucb=((NodeCodeArea)nodeParent).getAreaBlock().blockNum-getUseBlock(nodeParent);
			}else{
				NodeCodeArea ncTopArea;
				if(nodeParent.getAreaType()==AREA_TYPE_DIVIDED){
					ncTopArea=(NodeCodeArea) hash.get(PRE_KEY_DIVIDED+getSystemNo(nodeParent)+"_00000000");
				}else{
					ncTopArea=(NodeCodeArea) hash.get(PRE_KEY_COMMON+"00000000");
				}
				ucb=ncTopArea.getAreaBlock().blockNum-getUseBlock(ncTopArea);
			}
		}
		String msg="";
		if(nodeType==1){
			if(getUnuseBlockNum()<4||ucb<4){
				msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
				throw new FaverChipNodeException(msg);
			}
			FaverChipService fcNewService=new FaverChipService(releaseUnuseBlock((NodeCodeArea)nodeParent),b,b6);
			// Info gets the parent's code bytes, linking the block to nodeParent.
			fcNewService.setInfoBytes(nodeParent.getBytes(nodeParent.getNodeCodeString()),0,1,4);
			((NodeCodeService)ncNewNode).setService(fcNewService);
		}else{
			if(getUnuseBlockNum()<3||ucb<3){
				msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
				throw new FaverChipNodeException(msg);
			}
			byte[] b2=new byte[]{0x00,0x00,0x00,0x00,
					0x00,0x00,0x00,0x00,
					0x00,0x00,0x00,(byte)0x02,0x00,0x00,0x00,0x00};
			byte[] b3=new byte[]{4,0,0,0,0,0};
			FaverChipArea fcNewArea=new FaverChipArea(releaseUnuseBlock((NodeCodeArea)nodeParent), b2,b3);
			fcNewArea.setInfoBytes(nodeParent.getBytes(nodeParent.getNodeCodeString()),0, 1, 4);
			getCodeString(fcNewArea.code,8);
			((NodeCodeArea)ncNewNode).setArea(fcNewArea);
		}
		// The node is reachable only through KEY_ADD until changeNodeCode or makeNewPINNode files
		// it under its code.
		hash.put(KEY_ADD,ncNewNode);
		ncNewNode.setParent(nodeParent);
		nodeParent.setChild(ncNewNode);
		return ncNewNode;
	}
	//分割システム追加。
	private NodeCode makeNewNodeSystem(NodeCode nodeParent) throws FaverChipNodeException{
		NodeCodeSystem ncNewSystem;
		ncNewSystem=new NodeCodeSystem(AREA_TYPE_DIVIDED);
		byte[] b=new byte[16];
		byte[] b6;
		String msg="";
		byte sn=getSystemNo();
		if(sn==(byte)0xFF){
			msg=Resource.getString("FC_ERR_NO_MORE_DIVIDE_SYSTEM");
			throw new FaverChipNodeException(msg);
		}
		// Info byte 1 holds the system number, the byte makeNodeCodeCommon reads to split systems.
		b6=new byte[]{3,sn,0,0,0,0};
		if(getUnuseBlockNum()<6){
			msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		FaverChipSystem fcNewSystem=new FaverChipSystem(releaseUnuseBlock(), b,b6);
		ncNewSystem.setSystem(fcNewSystem);
		// Filed under "D_" plus the localized divided-system label, the string getNodeCodeByPath
		// sees as the path's system element.
		hash.put(PRE_KEY_DIVIDED+Resource.getString("FCH_NODE_DIV_SYSTEM"),ncNewSystem);
		ncNewSystem.setParent(nodeParent);
		nodeParent.setChild(ncNewSystem);
		return ncNewSystem;
	}
	/**
	 * Size of the global free pool, i.e. the FaverChipUnuse children of the common root area; it
	 * is a count of entries, separate from the hex unused-block counter strings.
	 */
	private int getUnuseBlockNum(){
		int iCount=0;
		NodeCode ncRoot=(NodeCode) hash.get(PRE_KEY_COMMON+"00000000");
		Vector vRoot=ncRoot.getChildren();
		Object o;
		for(int i=0;i<vRoot.size();i++){
			o=vRoot.elementAt(i);
			if(o instanceof FaverChipUnuse)
				iCount++;
		}
		return iCount;
	}
	/**
	 * Takes the first pool entry, returns its position and lowers the common root's hex counter by
	 * one; throws FaverChipNodeException on an empty pool. The counter is written with lower-case
	 * hex digits, which parseInt with radix 16 still reads, e.g. 16 becomes 15, written "000f".
	 */
	private int releaseUnuseBlock() throws FaverChipNodeException{
		int code=-1;
		FaverChipUnuse fcUnuse;
		NodeCode ncRoot;
		
		ncRoot=(NodeCode) hash.get(PRE_KEY_COMMON+"00000000");
		Vector vRoot=ncRoot.getChildren();
		Object o;

		for(int i=0;i<vRoot.size();i++){
			o=vRoot.elementAt(i);
			if(o instanceof FaverChipUnuse){
				fcUnuse=(FaverChipUnuse)o;
				// Removing and breaking at once keeps the index loop valid.
				vRoot.remove(o);
				code=fcUnuse.position;
				break;
			}
		}
		if(code==-1){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		NodeCodeArea ncArea=(NodeCodeArea)hash.get(PRE_KEY_COMMON+"00000000");
		int blockNum=Integer.parseInt(ncArea.getUnusedBlockNum(),16);
		blockNum--;
		ncArea.setUnusedBlockNum(addZero(Integer.toHexString(blockNum),4));
		return code;
	}
	/**
	 * Same pool step, but the counter lowered is that of the parent's own system root area:
	 * "D_<n>_00000000" for divided parents, the common root otherwise.
	 */
	private int releaseUnuseBlock(NodeCodeArea nc_parent) throws FaverChipNodeException{
		int code=-1;
		FaverChipUnuse fcUnuse;
		NodeCode ncRoot;
		
		ncRoot=(NodeCode) hash.get(PRE_KEY_COMMON+"00000000");
		Vector vRoot=ncRoot.getChildren();
		Object o;

		for(int i=0;i<vRoot.size();i++){
			o=vRoot.elementAt(i);
			if(o instanceof FaverChipUnuse){
				fcUnuse=(FaverChipUnuse)o;
				vRoot.remove(o);
				code=fcUnuse.position;
				break;
			}
		}
		if(code==-1){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		NodeCodeArea ncArea=null;
		if(nc_parent.getAreaType()==AREA_TYPE_DIVIDED){
			ncArea=(NodeCodeArea)hash.get(PRE_KEY_DIVIDED+getSystemNo(nc_parent)+"_00000000");
		}else{
			ncArea=(NodeCodeArea)hash.get(PRE_KEY_COMMON+"00000000");
		}
		int blockNum=Integer.parseInt(ncArea.getUnusedBlockNum(),16);
		blockNum--;
		ncArea.setUnusedBlockNum(addZero(Integer.toHexString(blockNum),4));
		return code;
	}
	/**
	 * Resizes the service's user data to the hex count from getDataNum, then stores values through
	 * setChildData. Shrinking removes blocks from the end down to index dataNum, takes each out of
	 * sibling services sharing it (overlap with 1) and returns it to the pool. Growing checks both
	 * the global pool and the system root's remaining blocks, then allocates each block and shares
	 * it with siblings (overlap with 0). If the count does not parse, dataNum stays 0 and all
	 * blocks are released.
	 */
	public void changeUserData(NodeCodeService ncService,String[] values) throws FaverChipNodeException{
		NodeCode tmp_nc;
		int serviceNodeCodeScope=0,dataNum=0,ucb=0;
		long nodeCode=0x0000000000L;
		try{
			// The low five bits of the code pick the scope put in each new block's info byte 5:
			// 0x08–0x0B give 1, 0x0C–0x0F give 2, 0x10–0x17 give 3, anything else 0. Example: code
			// 0000108C masks to 0x0C, scope 2.
			nodeCode=Long.parseLong(ncService.getNodeCodeString(),16)&0x01FL;
		}catch(Exception e){}
		if(0x08L<=nodeCode&&nodeCode<=0x0BL)
			serviceNodeCodeScope=1;
		else if(0x0CL<=nodeCode&&nodeCode<=0x0FL)
			serviceNodeCodeScope=2;
		else if(0x10L<=nodeCode&&nodeCode<=0x17L)
			serviceNodeCodeScope=3;

		try{
			dataNum=Integer.parseInt(ncService.getDataNum(), 16);
		}catch(Exception e){
		}
		Vector vChildren = ncService.getChildren();
		int nChildren=0;
		if(vChildren==null)
			nChildren=0;
		else
			nChildren=vChildren.size();
		FaverChipUserData fcUserData;

		if(dataNum!=nChildren){
			if(dataNum<nChildren){
				int over=nChildren-dataNum;
				// Walking backward keeps removals from shifting the indices still to visit.
				for(int i=nChildren-1;i>dataNum-1;i--){
					fcUserData=(FaverChipUserData)vChildren.elementAt(i);
					overlap(ncService,fcUserData,1);
					registArea000(fcUserData.position,(NodeCode)ncService.getParent());
					vChildren.remove(fcUserData);
				}
			}else if(dataNum>nChildren){
				int add=dataNum-nChildren;
				tmp_nc=(NodeCode)ncService.getParent();
				if(tmp_nc instanceof NodeCodeArea){
					if(tmp_nc.getNodeCodeString().equals("00000000")){
						ucb=((NodeCodeArea)tmp_nc).getAreaBlock().blockNum-getUseBlock(tmp_nc);
					}else{
						NodeCodeArea ncTopArea;
						if(tmp_nc.getAreaType()==AREA_TYPE_DIVIDED){
							ncTopArea=(NodeCodeArea) hash.get(PRE_KEY_DIVIDED+getSystemNo(tmp_nc)+"_00000000");
						}else{
							ncTopArea=(NodeCodeArea) hash.get(PRE_KEY_COMMON+"00000000");
						}
						ucb=ncTopArea.getAreaBlock().blockNum-getUseBlock(ncTopArea);
					}
				}

				if(getUnuseBlockNum()<add||ucb<add){
					String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
					throw new FaverChipNodeException(msg);
				}
				for(int i=0;i<add;i++){
					FaverChipService fcService=ncService.getServiceBlock();
					byte[] b3=new byte[]{6,0,0,0,0,(byte)serviceNodeCodeScope};
					fcUserData=new FaverChipUserData(releaseUnuseBlock((NodeCodeArea)ncService.getParent()), new byte[16] ,b3);
					byte[] bInfo=fcService.getDataBytes();
					// Clears the low six bits of byte 3 of the service's data before it becomes
					// the new block's info.
					bInfo[3]&=0xC0;
					fcUserData.setInfoBytes(bInfo,0,1,4);
					ncService.setChild(fcUserData);
					// Sharing puts the new block in every sibling service of the same group and
					// refreshes their data counts.
					overlap(ncService,fcUserData,0);
				}
			}
		}
		ncService.setChildData(values);
	}
	/**
	 * Only services are handled; other node kinds are ignored.
	 */
	public void removeNode(NodeCode nc, String targetNodeCode)
			throws FaverChipNodeException {
		if (nc instanceof NodeCodeService)
			removeService((NodeCodeService) nc, targetNodeCode);
	}
	/**
	 * Relinks a service's user data. key is a target node code; null or 00000000 sets isAreaMove,
	 * which turns off the checks against key. If another non-PIN service of the same group exists
	 * (same code with the low six bits cleared, same access type, same system when divided), this
	 * service's list is refilled with that partner's blocks and its data count copied, after
	 * returning its own blocks to the pool unless key also belongs to such a group. Otherwise its
	 * blocks are duplicated into new ones when key matches a group, or re-stamped with this
	 * service's data bytes.
	 */
	private void removeService(NodeCodeService ncService, String key)
			throws FaverChipNodeException {

		boolean isAreaMove = false;
		if (key == null || key.equals("00000000")) {
			isAreaMove = true;
		}

		if (overlapCheck(ncService)) {
			long node = -1;
			try {
				node = Long.parseLong(ncService.getNodeCodeString(), 16);
				// Masking with 0xFFFFFFC0 clears the low six bits, so 0x1088 and 0x108C both give
				// 0x1080 and form one group.
				node = node & 0xFFFFFFC0L;
			} catch (Exception e) {
			}
			Enumeration e = hash.elements();
			while (e.hasMoreElements()) {
				Object o = e.nextElement();
				if (o instanceof NodeCodeService) {
					NodeCodeService tmp_service = (NodeCodeService) o;
					long tmp_node = -1;
					try {
						tmp_node = Long.parseLong(tmp_service
								.getNodeCodeString(), 16);
						tmp_node = tmp_node & 0xFFFFFFC0L;
					} catch (Exception ex) {
					}
					if (ncService.equals(tmp_service))
						continue;
					if (tmp_service.isPINService())
						continue;
					if (node != tmp_node)
						continue;
					if (tmp_service.getAreaType() != AREA_TYPE_COMMON
							&& tmp_service.getAreaType() != AREA_TYPE_DIVIDED)
						continue;
					if (tmp_service.getAreaType() == AREA_TYPE_DIVIDED
							&& getSystemNo(tmp_service) != getSystemNo(ncService))
						continue;
					// The first matching partner in table order is used; that order is unspecified
					// when several match.
					if (getAccessType(ncService) == getAccessType(tmp_service)) {
						boolean exUser = false;
						if (!isAreaMove && overlapCheck(key, ncService))
							exUser = true;

						if (exUser) {
							Vector ncChildren = ncService.getChildren();
							ncChildren.clear();
							Vector ncTmpChildren = tmp_service.getChildren();
							ncChildren.addAll(ncTmpChildren);
							ncService
									.setDataNum(addZero(Integer.toHexString(
											ncTmpChildren.size()).toUpperCase(),
											4));
						} else {
							Vector ncChildren = ncService.getChildren();
							for (int i = 0; i < ncChildren.size(); i++) {
								FaverChipUserData fcUserData = (FaverChipUserData) ncChildren
										.elementAt(i);
								// Own blocks go back to the pool before the partner's blocks
								// replace them.
								registArea000(fcUserData.position,
										(NodeCode) ncService.getParent());
							}
							ncChildren.clear();
							Vector ncTmpChildren = tmp_service.getChildren();
							ncChildren.addAll(ncTmpChildren);
							ncService
									.setDataNum(addZero(Integer.toHexString(
											ncTmpChildren.size()).toUpperCase(),
											4));
						}
						return;
					}
				}
			}
		} else {
			//サービス属性の組み合わせ
			int accessLevel = 0;
			long x = 0;
			try {
				x = Long.parseLong(ncService.getNodeCodeString(), 16);
				x = x & 0x01FL;
			} catch (Exception e) {
			}

			if (0x08L <= x && x <= 0x0BL)
				accessLevel = 1;
			else if (0x0CL <= x && x <= 0x0FL)
				accessLevel = 2;
			else if (0x10L <= x && x <= 0x17L)
				accessLevel = 3;

			FaverChipService fcService = ncService
					.getServiceBlock();
			byte[] b = fcService.getDataBytes();
			b[3] &= 0xC0;

			byte[] b3 = new byte[] { 6, 0, 0, 0, 0, (byte) accessLevel };

			int dataNum = 0;
			try {
				dataNum = Integer.parseInt(ncService.getDataNum(), 16);
			} catch (Exception e) {
			}
			Vector children = ncService.getChildren();
			Vector v = new Vector();
			for (int i = 0; i < children.size(); i++) {
				FaverChipUserData fcUserData = (FaverChipUserData) children
						.elementAt(i);
				boolean exUser = false;
				if (!isAreaMove && overlapCheck(key, ncService))
					exUser = true;

				if (exUser) {
					// The pool is checked once, before the first copy, against the full data
					// count.
					if (i == 0 && getUnuseBlockNum() < dataNum) {
						String msg = Resource
								.getString("FC_ERR_NO_FREE_BLOCK");
						throw new FaverChipNodeException(msg);
					}
					FaverChipUserData d = new FaverChipUserData(
							releaseUnuseBlock((NodeCodeArea) ncService
									.getParent()), new byte[16], b3);
					// Each copy gets this service's masked data bytes as info and the old block's
					// 16 data bytes.
					d.setInfoBytes(b, 0, 1, 4);
					byte[] bHyou = fcUserData.getDataBytes();
					d.setDataBytes(bHyou, 0, 0, 16);
					v.addElement(d);
				} else {
					fcUserData.setInfoBytes(b, 0, 1, 4);
				}
			}
			// Only in the duplicating case is the child list swapped for the copies; otherwise the
			// old blocks stay, re-stamped.
			if (!isAreaMove && overlapCheck(key, ncService)) {
				children.clear();
				children.addAll(v);
			}
		}
	}	
	/**
	 * Adds (opt 0) or removes (any other opt) fcUserData in every non-PIN sibling under ncSU's
	 * parent area with the same masked code and access type, rewriting each sibling's data count
	 * as 4-digit uppercase hex. Only that parent area is searched. Adding skips a sibling that
	 * already holds the block, so repeated calls do not duplicate it.
	 */
	private void overlap(NodeCodeService ncSU,FaverChipUserData fcUserData, int opt){
		Vector v=((NodeCodeArea)ncSU.getParent()).getChildren();
		long pin_ncsu=-1;
		try{
			pin_ncsu=Long.parseLong(ncSU.getNodeCodeString(),16);
			pin_ncsu=pin_ncsu&0xFFFFFFC0L;
		}catch(Exception e){}

		
		for (Enumeration en = v.elements(); en.hasMoreElements();) {
			Object o=en.nextElement();
			if(o instanceof NodeCodeService){
				NodeCodeService temp=(NodeCodeService)o;
				long pin_temp=-1;
				try{
					pin_temp=Long.parseLong(temp.getNodeCodeString(),16);
					pin_temp=pin_temp&0xFFFFFFC0L;
				}catch(Exception e){}
				if(ncSU.equals(temp))
					continue;
				if(temp.isPINService())
					continue;
				if(pin_ncsu!=pin_temp)
					continue;
				if(getAccessType(ncSU)!= getAccessType(temp))
					continue;
				if(opt==0){//追加
					Vector v2=temp.getChildren();
					if(!v2.contains(fcUserData))
						v2.addElement(fcUserData);
					temp.setDataNum(addZero(Integer.toHexString(v2.size()).toUpperCase(),4));
				}else{//削除
					Vector v2=temp.getChildren();
					if(v2.contains(fcUserData))
						v2.remove(fcUserData);
					temp.setDataNum(addZero(Integer.toHexString(v2.size()).toUpperCase(),4));
				}
			}
		}

	}
	/**
	 * True when another non-PIN service of the same area type anywhere in the table has the same
	 * masked code and access type as ncSU, i.e. ncSU shares its user data. System numbers are not
	 * compared here.
	 */
	private boolean overlapCheck(NodeCodeService ncSU){
		NodeCodeArea ncArea=(NodeCodeArea)ncSU.getParent();
		long pin_ncsu=-1;
		try{
			pin_ncsu=Long.parseLong(ncSU.getNodeCodeString(),16);
			pin_ncsu=pin_ncsu&0xFFFFFFC0L;
		}catch(Exception e){}
		Enumeration en = hash.elements();
		while (en.hasMoreElements()) {
			Object o = en.nextElement();
			if(! (o instanceof NodeCodeService))
				continue;
			if(((NodeCodeService)o).getAreaType()!=ncSU.getAreaType())
				continue;
			NodeCodeService temp=(NodeCodeService)o;
			long pin_temp=-1;
			try{
				pin_temp=Long.parseLong(temp.getNodeCodeString(),16);
				pin_temp=pin_temp&0xFFFFFFC0L;
			}catch(Exception e){}
			if(ncSU.equals(temp))
				continue;
			if(temp.isPINService())
				continue;
			if(pin_ncsu!=pin_temp)
				continue;
			if(getAccessType(ncSU)== getAccessType(temp))
				return true;
		}
		return false;
	}

	/**
	 * Like the service form but starts from a code string: the group comes from masking the code,
	 * the access type from its low five bits with the ranges used in changeUserData. Only common
	 * and divided services are searched, divided ones in nc's system. A null code returns false;
	 * an unparsable one leaves the group at -1 and access type 0.
	 */
	private boolean overlapCheck(String nodeCode, NodeCode nc){
		long pin_ncsu=-1;
		long x=0;
		int accessType=0;
		if(nodeCode==null)
			return false;
		try{
			pin_ncsu=Long.parseLong(nodeCode,16);
			pin_ncsu=pin_ncsu&0xFFFFFFC0L;
			x=Long.parseLong(nodeCode, 16)&0x01FL;
		}catch(Exception e){}
		if(0x08L<=x&&x<=0x0BL)
			accessType=1;
		else if(0x0CL<=x&&x<=0x0FL)
			accessType=2;
		else if(0x10L<=x&&x<=0x17L)
			accessType=3;
		Enumeration en = hash.elements();
		while (en.hasMoreElements()) {
			Object o=en.nextElement();
			if(! (o instanceof NodeCodeService))
				continue;
			NodeCodeService temp=(NodeCodeService)o;
			if(temp.getAreaType()==AREA_TYPE_COMMON||temp.getAreaType()==AREA_TYPE_DIVIDED){
				if(temp.getAreaType()==AREA_TYPE_DIVIDED){
					if(getSystemNo(temp)!=getSystemNo(nc))
						continue;
				}
			}else{
				continue;
			}
			long pin_temp=-1;
			try{
				pin_temp=Long.parseLong(temp.getNodeCodeString(),16);
				pin_temp=pin_temp&0xFFFFFFC0L;
			}catch(Exception e){}
			if(temp.isPINService())
				continue;
			if(pin_ncsu!=pin_temp)
				continue;
			if(accessType== getAccessType(temp))
				return true;
		}
		return false;
	}
	/**
	 * Groups access attributes: 1–2 give 1, 3–4 give 2, 6–9 give 3, any other value 0, so services
	 * with different unlisted attributes still compare as the same type.
	 */
	private int getAccessType(NodeCodeService ncService){
		int accessType=0;
		switch (ncService.getAccessAtrribute()) {
		case 1:
		case 2:
			accessType=1;
			break;
		case 3:
		case 4:
			accessType=2;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			accessType=3;
			break;
		}
		return accessType;
	}
	/**
	 * Left-pads with '0' to max characters; a longer string comes back unchanged and null becomes
	 * max zeros. Example: ("1A", 4) gives "001A".
	 */
	protected String addZero(String s,int max){
		if(s==null)
			s="";
		int zero=max-s.length();
		for(int j=zero;j>0;j--)
			s="0"+s;
		return s;
	}
	/**
	 * After an area or service is renamed, gives its PIN service the owner's code with bit 0x20
	 * set as 8-digit uppercase hex and re-files it. Example: owner 00001080 gives PIN 000010A0. nc
	 * must already have a PIN service. For an area, the PIN's first user-data block takes the PIN
	 * service's data bytes as info and the PIN service takes the area block's data bytes; a
	 * service does only the first step and stops before re-filing when the old key is missing.
	 */
	public void changePINNode(NodeCode nc){
		switch(nc.getNodeCodeType()){
		case 3://エリア
			// 旧"PIN"サービス
			NodeCodeService ncOldPin=(NodeCodeService)((NodeCodeArea)nc).getPinNode();
			String oldString=ncOldPin.getNodeCodeString();
			// 新ノードコード
			String newString=((NodeCodeArea)nc).getNodeCodeString();
			try{
				long i=Long.parseLong(newString,16);
				i=i&0xFFFFFFFFL;
				i=i|0x20;
				newString=Long.toHexString(i&0xFFFFFFFFL);
				newString=addZero(newString.toUpperCase(),8);
			}catch(Exception e){}
			ncOldPin.setNodeCode(newString);
			
			Vector vChildren=ncOldPin.getChildren();
			if(vChildren.size()>0){//ユーザーデータ実在
				FaverChipService fcOldPin=ncOldPin.getServiceBlock();
				FaverChipUserData fcUser=(FaverChipUserData)vChildren.elementAt(0);
				fcUser.setInfoBytes(fcOldPin.getDataBytes(),0,1,4);
				fcOldPin.setInfoBytes(((NodeCodeArea)nc).getAreaBlock().getDataBytes(),0,1,4);
			}
			if(ncOldPin.getAreaType()==AREA_TYPE_DIVIDED){
				hash.remove(PRE_KEY_DIVIDED+getSystemNo(ncOldPin)+"_"+oldString);
				hash.put(PRE_KEY_DIVIDED+getSystemNo(ncOldPin)+"_"+ncOldPin.getNodeCodeString(), ncOldPin);
			}else{
				hash.remove(PRE_KEY_COMMON+oldString);
				hash.put(PRE_KEY_COMMON+ncOldPin.getNodeCodeString(), ncOldPin);
			}
			break;
		case 4://サービス
			// 旧"PIN"サービス
			ncOldPin=(NodeCodeService)((NodeCodeService)nc).getPinNode();
			oldString=ncOldPin.getNodeCodeString();
			// 新ノードコード
			newString=((NodeCodeService)nc).getNodeCodeString();
			try{
				long i=Long.parseLong(newString,16);
				i=i&0xFFFFFFFFL;
				i=i|0x20;
				newString=Long.toHexString(i&0xFFFFFFFFL);
				newString=addZero(newString.toUpperCase(),8);
			}catch(Exception e){}
			ncOldPin.setNodeCode(newString);
			
			vChildren=ncOldPin.getChildren();
			if(vChildren.size()>0){//ユーザーデータ実在
				FaverChipService fcOldPin=ncOldPin.getServiceBlock();
				FaverChipUserData fcUser=(FaverChipUserData)vChildren.elementAt(0);
				fcUser.setInfoBytes(fcOldPin.getDataBytes(),0,1,4);
			}
			if(ncOldPin.getAreaType()==AREA_TYPE_DIVIDED){
				if(hash.remove(PRE_KEY_DIVIDED+getSystemNo(ncOldPin)+"_"+oldString)==null)
					return;
				hash.put(PRE_KEY_DIVIDED+getSystemNo(ncOldPin)+"_"+ncOldPin.getNodeCodeString(), ncOldPin);
			}else{
				if(hash.remove(PRE_KEY_COMMON+oldString)==null)
					return;
				hash.put(PRE_KEY_COMMON+ncOldPin.getNodeCodeString(), ncOldPin);
			}
			break;
		}
	}
	/**
	 * Adds a PIN service to an area (nodeType 0) or beside a service (any other value), then drops
	 * the KEY_ADD entry and files nc under its real key, which also completes a node left there by
	 * makeNewNode.
	 */
	public void makeNewPINNode(NodeCode nc,int nodeType) throws FaverChipNodeException{
		if(nodeType==0)
			addPINinArea((NodeCodeArea)nc);
		else
			addPINinService((NodeCodeService)nc);
		
		hash.remove(KEY_ADD);
		if(nc.getAreaType()==AREA_TYPE_DIVIDED){
			hash.put(PRE_KEY_DIVIDED+getSystemNo(nc)+"_"+nc.getNodeCodeString(), nc);
		}else{
			hash.put(PRE_KEY_COMMON+nc.getNodeCodeString(), nc);
		}
	}
	/**
	 * Needs two free blocks: one for the PIN service, coded as the area code with bit 0x20 set,
	 * and one for its user data. Both positions come from releaseUnuseBlock(nc), lowering nc's
	 * system root counter, and the PIN service becomes both a child and the pin node of the area.
	 * The root area gets none.
	 */
	private void addPINinArea(NodeCodeArea nc) throws FaverChipNodeException{
		if(nc.getNodeCodeString().equals("00000000"))
			return;
		if(getUnuseBlockNum()<2){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		FaverChipService fcService;
		FaverChipUserData fcUserData;

		FaverChipArea faverChip=nc.getAreaBlock();
		byte[] b=nc.getBytes(nc.getNodeCodeString());
		long c=faverChip.code;
		// PINサービスのコード
		c=c|0x20;
		byte[] data=new byte[]{0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x01,0x00,0x00,0x00,0x00};
		byte[] info=new byte[]{5,0,0,0,0,0};
		fcService=new FaverChipService(0, data, info);
		fcService.setCode(c);
		// 親1系の値を付与
		fcService.setInfoBytes(b,0,1,4);
		// 余りブロックからブロック取得
		fcService.position=releaseUnuseBlock(nc);

		data=new byte[]{0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x00,
				0x3C,0x00,0x00,0x00,(byte)0xFC,0x00,0x00,0x00};
		info=new byte[]{6, 0, 0, 0, 0, 0};
		fcUserData=new FaverChipUserData(0, data, info);
		fcUserData.setInfoBytes(fcService.getDataBytes(),0,1,4);
		fcUserData.position=releaseUnuseBlock(nc);

		NodeCodeService ncService=new NodeCodeService(nc.getAreaType());
		ncService.setService(fcService);
		ncService.setPinNode(null);
		ncService.setParent(nc);
		ncService.setChild(fcUserData);
		
		nc.setPinNode(ncService);
		nc.setChild(ncService);
		
		
		if(ncService.getAreaType()==AREA_TYPE_DIVIDED)
			hash.put(PRE_KEY_DIVIDED+getSystemNo(ncService)+"_"+ncService.getNodeCodeString(),ncService);
		else
			hash.put(PRE_KEY_COMMON+ncService.getNodeCodeString(),ncService);
	}
	/**
	 * Same as addPINinArea for a service: the PIN code is the service code with bit 0x20 set, and
	 * the PIN service goes into the service's parent area as a sibling, with the area's code bytes
	 * as its parent bytes, while the service records it as its pin node.
	 */
	private void addPINinService(NodeCodeService nc) throws FaverChipNodeException{
		if(getUnuseBlockNum()<2){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		FaverChipService fcService;
		FaverChipUserData fcUserData;

		FaverChipService oldFaverChip=nc.getServiceBlock();
		byte[] b2=nc.getBytes(nc.getNodeCodeString());
		long c=oldFaverChip.code;
		// PINサービスのコード
		c=c|0x20;
		
		NodeCodeArea ncArea=(NodeCodeArea)nc.getParent();
		byte[] b=ncArea.getBytes(ncArea.getNodeCodeString());

		
		byte[] data=new byte[]{0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x01,0x00,0x00,0x00,0x00};
		byte[] info=new byte[]{5,0,0,0,0,0};
		fcService=new FaverChipService(releaseUnuseBlock(ncArea), data, info);
		fcService.setCode(c);
		// 親1系の値を付与
		fcService.setInfoBytes(b,0,1,4);

		data=new byte[]{0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x00,
				0x3C,0x00,0x00,0x00,(byte)0xFC,0x00,0x00,0x00};
		info=new byte[]{6, 0, 0, 0, 0, 0};
		fcUserData=new FaverChipUserData(releaseUnuseBlock(ncArea), data, info);
		fcUserData.setInfoBytes(fcService.getDataBytes(),0,1,4);

		NodeCodeService ncService=new NodeCodeService(nc.getAreaType());
		ncService.setService(fcService);
		ncService.setPinNode(null);
		ncService.setParent(ncArea);
		ncService.setChild(fcUserData);
		
		nc.setPinNode(ncService);
		ncArea.setChild(ncService);
		
		
		if(ncService.getAreaType()==AREA_TYPE_DIVIDED)
			hash.put(PRE_KEY_DIVIDED+getSystemNo(ncService)+"_"+ncService.getNodeCodeString(),ncService);
		else
			hash.put(PRE_KEY_COMMON+ncService.getNodeCodeString(),ncService);
	}
	/*
	 * ブロック列からノードツリーを構成します。
	 * division: 0 未使用, 1 製造, 2 発行, 3 システム, 4 エリア, 5 サービス, 6 ユーザーデータ, 7/8 カード
	 */
	void makeNodeCode(Vector v,int areaType){
		Vector vUD=new Vector();
		Vector vPIN=new Vector();
		this.areaType=areaType;
		if(areaType==AREA_TYPE_FREE)
			preKey=PRE_KEY_FREE;
		else if(areaType==AREA_TYPE_COMMON)
			preKey=PRE_KEY_COMMON;
		else if(areaType==AREA_TYPE_DIVIDED)
			preKey=PRE_KEY_DIVIDED;
		FaverChipBlock fcb;
		NodeCodeSystem ncSystem=new NodeCodeSystem(areaType);
		hash.put(preKey+1,ncSystem);
		for(int i=0;i<v.size();i++){
			fcb=(FaverChipBlock)v.elementAt(i);
			if(fcb.division==FaverChipBlock.BLOCK_DIV_AREA){
				setNodeCodeArea(fcb,1);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_SERVICE){
				setNodeCodeService(fcb,1);
				long pin=((FaverChipService)fcb).code;
				if((pin&0x20)!=0x00)
					vPIN.addElement(fcb);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_USER_DATA){
				vUD.addElement(fcb);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_MANUFAC ||
					fcb.division==FaverChipBlock.BLOCK_DIV_ISSUE ||
					fcb.division==FaverChipBlock.BLOCK_DIV_SYSTEM){
				setNodeCodeSystem(fcb,1);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ID ||
					fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ISSUE){
				setNodeCodeCard(fcb);
			}else{
				setUnuseNode(fcb);
			}
		}
		setNodeCodeData(vUD,1);
		setPinService(vPIN,1);
		hash.remove(preKey+1);
		hash.put(preKey+ncSystem.getNodeCodeString(),ncSystem);
	}
	/**
	 * Builds a tree with several systems. The system number comes from info byte 1 of each
	 * manufacture, issue or system block; when it changes, the previous system's user data and PIN
	 * links are completed and it is re-filed under its code, then a new system starts under preKey
	 * plus its number (e.g. "D_2"), common for 0 and divided otherwise. Areas and services are
	 * filed under the current system, so each system's header blocks must come before its other
	 * blocks in v.
	 */
	void makeNodeCodeCommon(Vector v){
		Vector vUD=new Vector();
		Vector vPIN=new Vector();
		FaverChipBlock fcb;
		NodeCodeSystem ncSystem = null;
		// Starts at 0xFF, so the first header block with any other number opens a system.
		byte current_system=(byte)0xFF;
		byte divisionNo=0x00;
		for(int i=0;i<v.size();i++){
			fcb=(FaverChipBlock)v.elementAt(i);
			if(fcb.division==FaverChipBlock.BLOCK_DIV_AREA){
				setNodeCodeArea(fcb,divisionNo);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_SERVICE){
				setNodeCodeService(fcb,divisionNo);
				long pin=((FaverChipService)fcb).code;
				if((pin&0x20)!=0x00)
					vPIN.addElement(fcb);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_USER_DATA){
				vUD.addElement(fcb);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_MANUFAC ||
					fcb.division==FaverChipBlock.BLOCK_DIV_ISSUE ||
					fcb.division==FaverChipBlock.BLOCK_DIV_SYSTEM){
				divisionNo=fcb.getInfoBytes()[1];
				if(current_system!=divisionNo){
					if(ncSystem!=null){
						this.setNodeCodeData(vUD,current_system);
						this.setPinService(vPIN, current_system);
						hash.remove(preKey+current_system);
						hash.put(preKey+ncSystem.getNodeCodeString(), ncSystem);
						vUD=new Vector();
						vPIN=new Vector();
					}
					if(divisionNo==0x00){
						areaType=AREA_TYPE_COMMON;
						preKey=PRE_KEY_COMMON;
						ncSystem=new NodeCodeSystem(AREA_TYPE_COMMON);
					}else{
						areaType=AREA_TYPE_DIVIDED;
						preKey=PRE_KEY_DIVIDED;
						ncSystem=new NodeCodeSystem(AREA_TYPE_DIVIDED);
					}
					hash.put(preKey+divisionNo, ncSystem);
					current_system=divisionNo;
				}
				setNodeCodeSystem(fcb,divisionNo);
			}else if(fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ID ||
					fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ISSUE){
				setNodeCodeCard(fcb);
			}else{
				setUnuseNode(fcb);
			}
		}
		// Finishes the last system the same way as at each change.
		setNodeCodeData(vUD,divisionNo);
		setPinService(vPIN,divisionNo);
		hash.remove(preKey+divisionNo);
		hash.put(preKey+ncSystem.getNodeCodeString(),ncSystem);
	}
	/**
	 * Attaches a container-ID or container-issue block to the card under key "card", or to a new
	 * NodeCodeCard when that key is absent.
	 */
	private void setNodeCodeCard(FaverChipBlock fcb){
		NodeCodeCard ncCard=(NodeCodeCard)hash.get("card");
		if(ncCard==null)
			ncCard=new NodeCodeCard();
		if(fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ID){
			ncCard.setContainerId(fcb);
		}else if(fcb.division==FaverChipBlock.BLOCK_DIV_CONTAINER_ISSUE){
			ncCard.setContainerIssue(fcb);
		}
	}
	/**
	 * Finds the system under preKey plus divisionNo, falling back to its 4-digit code with no
	 * prefix. A system block also links the system as a child of the "card" entry.
	 */
	private void setNodeCodeSystem(FaverChipBlock fcb,int divisionNo){
		NodeCodeSystem ncs=(NodeCodeSystem) hash.get(preKey+divisionNo);
		if(ncs==null){
			String nodeCode=getCodeString(((FaverChipSystem)fcb).code,4);
			ncs=(NodeCodeSystem)hash.get(nodeCode);
		}
		if(fcb.division==FaverChipBlock.BLOCK_DIV_MANUFAC){
			ncs.setManufacture(fcb);
		}else if(fcb.division==FaverChipBlock.BLOCK_DIV_ISSUE){
			ncs.setIssue(fcb);
		}else if(fcb.division==FaverChipBlock.BLOCK_DIV_SYSTEM){
			ncs.setSystem(fcb);
			NodeCode parentNode=(NodeCode) hash.get("card");
			ncs.setParent(parentNode);
			parentNode.setChild(ncs);
		}
	}
	/**
	 * Finds or creates the area under its key, then links it: code 0 is the root area and goes
	 * under the system node, any other code under the area filed for its parentCode. A parent area
	 * must come before its child areas in the vector; a service may come before its area, because
	 * setNodeCodeService creates a placeholder area that setArea fills here.
	 */
	private void setNodeCodeArea(FaverChipBlock fcb,int divisionNo){
		if(fcb.division == FaverChipBlock.BLOCK_DIV_AREA){
			String nodeCode=getCodeString(((FaverChipArea)fcb).code, 8);
			NodeCodeArea currentNC=null;
			if(preKey.equals(PRE_KEY_DIVIDED))
				currentNC=(NodeCodeArea) hash.get(preKey+divisionNo+"_"+nodeCode);
			else
				currentNC=(NodeCodeArea) hash.get(preKey+nodeCode);
			if(currentNC==null){ //null時自機生成
				currentNC=new NodeCodeArea(this.areaType);
				currentNC.setArea(fcb);
				if(currentNC.getAreaType()==AREA_TYPE_DIVIDED)
					hash.put(preKey+divisionNo+"_"+nodeCode,currentNC);
				else
					hash.put(preKey+nodeCode,currentNC);
			}else{
				currentNC.setArea(fcb);//生成済みのものにも再セット
			}
			if(((FaverChipArea)fcb).code==0x00){
				//システムノードに接続
				NodeCodeSystem parentNC=null;
				if(preKey.equals(PRE_KEY_DIVIDED))
					parentNC=(NodeCodeSystem) hash.get(preKey+divisionNo);
				else
					parentNC=(NodeCodeSystem) hash.get(preKey+divisionNo);
				currentNC.setParent(parentNC);
				parentNC.setChild(currentNC);			
			}else{
				//子ノード構造セット
				String pNodeCode = getCodeString(fcb.parentCode, 8);
				NodeCodeArea ncParent=null;
				if(preKey.equals(PRE_KEY_DIVIDED))
					ncParent= (NodeCodeArea) hash.get(preKey+divisionNo+"_"+pNodeCode);
				else
					ncParent= (NodeCodeArea) hash.get(preKey+pNodeCode);
				currentNC.setParent(ncParent);
				ncParent.setChild(currentNC);
			}
		}
	}
	/**
	 * Finds or creates the service under its key, then links it to the node filed for its
	 * parentCode, creating an empty placeholder area when none is filed yet.
	 */
	private void setNodeCodeService(FaverChipBlock fcb,int divisionNo){
		if(fcb.division == FaverChipBlock.BLOCK_DIV_SERVICE){
			// 現在のｻｰﾋﾞｽﾉｰﾄﾞｺｰﾄﾞ
			String nodeCode = getCodeString(((FaverChipService)fcb).code, 8);
			// 既存のサービスノードを取得
			NodeCodeService currentNC=null;
			if(preKey.equals(PRE_KEY_DIVIDED))
				currentNC=(NodeCodeService) hash.get(preKey+divisionNo+"_"+nodeCode);
			else
				currentNC=(NodeCodeService) hash.get(preKey+nodeCode);
			if(currentNC==null){ //null時自機生成
				currentNC=new NodeCodeService(this.areaType);
				currentNC.setService(fcb);
				if(currentNC.getAreaType()==AREA_TYPE_DIVIDED)
					hash.put(preKey+divisionNo+"_"+nodeCode,currentNC);
				else
					hash.put(preKey+nodeCode,currentNC);
			}
			//親の存在確認
			String pNodeCode = getCodeString(fcb.parentCode, 8);
			NodeCode ncParent=null;
			if(preKey.equals(PRE_KEY_DIVIDED))
				ncParent=(NodeCode) hash.get(preKey+divisionNo+"_"+pNodeCode);
			else
				ncParent=(NodeCode) hash.get(preKey+pNodeCode);
			if(ncParent==null){
				ncParent=new NodeCodeArea(this.areaType);
				if(ncParent.getAreaType()==AREA_TYPE_DIVIDED)
					hash.put(preKey+divisionNo+"_"+pNodeCode,ncParent);
				else
					hash.put(preKey+pNodeCode,ncParent);
			}
			currentNC.setParent(ncParent);
			ncParent.setChild(currentNC);
		}
	}
	/**
	 * Attaches one user-data block to the service filed for its parentCode, creating a placeholder
	 * service when none exists.
	 */
	private void setNodeCodeData(FaverChipBlock fcb,int divisionNo){
		if(fcb.division == FaverChipBlock.BLOCK_DIV_USER_DATA){
			String nodeCode = getCodeString(fcb.parentCode, 8);
			NodeCode parentNode=null;
			if(preKey.equals(PRE_KEY_DIVIDED))
				parentNode=(NodeCode) hash.get(preKey+divisionNo+"_"+nodeCode);
			else
				parentNode=(NodeCode) hash.get(preKey+nodeCode);
			if(parentNode==null){
				parentNode= new NodeCodeService(this.areaType);
				if(parentNode.getAreaType()==AREA_TYPE_DIVIDED)
					hash.put(preKey+getSystemNo(parentNode)+"_"+nodeCode,parentNode);
				else
					hash.put(preKey+nodeCode,parentNode);
			}
			parentNode.setChild(fcb);
		}
	}
	/**
	 * Links deferred user data. A block whose parentCode has bit 0x20 goes only to that PIN
	 * service and is skipped if it is missing. Any other block joins every existing service whose
	 * code is parentCode OR'ed with each value of the range set by its access method: 1 gives
	 * 0x08–0x0B, 2 gives 0x0C–0x0F, 3 gives 0x10–0x17; other methods are skipped. This is how one
	 * block becomes shared. Example: parentCode 00001080 with method 2 tries 0000108C to 0000108F.
	 */
	private void setNodeCodeData(Vector v,int divisionNo){
		FaverChipUserData fcUser;
		for(int i=0;i<v.size();i++){
			fcUser=(FaverChipUserData)v.elementAt(i);
			int accessLevel=fcUser.getAccessMethod();
			if((fcUser.parentCode & 0x20L)!=0x00){
				String nodeCode = getCodeString(fcUser.parentCode,8);
				NodeCode parentNode=null;
				if(preKey.equals(PRE_KEY_DIVIDED))
					parentNode=(NodeCode) hash.get(preKey+divisionNo+"_"+nodeCode);
				else
					parentNode=(NodeCode) hash.get(preKey+nodeCode);
				if(parentNode!=null)
					parentNode.setChild(fcUser);
				else{
					continue;
				}
			}else{
				int startNum=0,endNum=0;
				if(accessLevel==0x01){
					startNum=0x08;
					endNum=0x0B;
				}else if(accessLevel==0x02){
					startNum=0x0C;
					endNum=0x0F;
				}else if(accessLevel==0x03){
					startNum=0x10;
					endNum=0x17;
				}else continue;
				for(int x=startNum;x<=endNum;x++){
					String nodeCode = getCodeString((int)((fcUser.parentCode|x)&0xFFFFFFFFL),8);
					NodeCode ncParent=null;
					if(preKey.equals(PRE_KEY_DIVIDED))
						ncParent=(NodeCode) hash.get(preKey+divisionNo+"_"+nodeCode);
					else
						ncParent=(NodeCode) hash.get(preKey+nodeCode);
					if(ncParent!=null)
						ncParent.setChild(fcUser);
				}
			}
		}
	}
	/**
	 * Each PIN service (code with bit 0x20) becomes the pin node of the node filed under its code
	 * with that bit cleared: an area when that node's type is 3, otherwise a service. Example: PIN
	 * 000010A0 belongs to 00001080.
	 */
	private void setPinService(Vector v,int divisionNo){
		FaverChipService fcService;
		for(int i=0;i<v.size();i++){
			fcService=(FaverChipService)v.elementAt(i);
			NodeCode ncService;
			String nodeCode = getCodeString(fcService.code, 8);
			if(preKey.equals(PRE_KEY_DIVIDED))
				ncService=(NodeCode) hash.get(preKey+divisionNo+"_"+nodeCode);
			else
				ncService=(NodeCode) hash.get(preKey+nodeCode);
			nodeCode=getCodeString((fcService.code&0xFFFFFFDFL), 8);
			// 親ノードを取得
			NodeCode ncParent;
			if(preKey.equals(PRE_KEY_DIVIDED))
				ncParent=(NodeCode) hash.get(preKey+divisionNo+"_"+nodeCode);
			else
				ncParent=(NodeCode) hash.get(preKey+nodeCode);
			// 子系にPINサービスを持つノードを判定
			if(ncParent.getNodeCodeType()==3)
				((NodeCodeArea)ncParent).setPinNode(ncService);
			else
				((NodeCodeService)ncParent).setPinNode(ncService);
		}
	}
	/**
	 * Free blocks become FaverChipUnuse children of the common root area, forming the global pool;
	 * they are dropped while that area is not filed yet, and blocks of other divisions are
	 * ignored.
	 */
	private void setUnuseNode(FaverChipBlock fcb){
		NodeCode nCNodeCommon;
		if(fcb.division==FaverChipBlock.BLOCK_DIV_UNUSE){
			nCNodeCommon=(NodeCodeArea)hash.get(PRE_KEY_COMMON+"00000000");
			if(nCNodeCommon!=null)
				nCNodeCommon.setChild(fcb);
		}
	}
	/*
	 * value を16進数文字列に変換する。
	 * 16進数文字列のlengthは、Fixedになる。ゼロ詰めを行う。
	 * ex. 
	 * value=2769 length=4 
	 * return  -> 0AD1
	 * value=0 length=8
	 * return -> 00000000
	 * 
	 * @param value 変換元の値
	 * @param length 変換先のlength
	 * @return 16進数文字列
	 */
	private String getCodeString(long value,int length){
		long temp=0L;
		int num=length/2;
		for(int i=0;i<num;i++)
			temp=temp|(0x00000000000000FFL<<(8*(num-1-i)));
		try{
			String codeString=Long.toHexString(value&temp).toUpperCase();
			for(int i=length-codeString.length();i>0;i--)
				codeString="0"+codeString;
			return codeString;
		}catch( Exception ex ){			
			return null;
		}
	}

	/*
	 * @param mode 0 マネージメント出力 1 ノード出力
	 * @return byte[headerと予約ブロックが抜けています。]
	 */
	public byte[] update(int mode) {
		byte[][] allData = new byte[1024][16];
		byte[][] allInfo = new byte[1024][6];
		if (mode == 0) {// マネージメントデータは出力モード選択時のみ書き出し
			FaverChipBlock fcb;
			byte[] data, info;
			fcb = ncCard.getContainerIdBlock();
			data = fcb.getDataBytes();
			info = fcb.getInfoBytes();
			System.arraycopy(data, 0, allData[fcb.position], 0, data.length);
			System.arraycopy(info, 0, allInfo[fcb.position], 0, info.length);

			fcb = ncCard.getContainerIssueBlock();
			data = fcb.getDataBytes();
			info = fcb.getInfoBytes();
			System.arraycopy(data, 0, allData[fcb.position], 0, data.length);
			System.arraycopy(info, 0, allInfo[fcb.position], 0, info.length);
		}
		// ユーザー領域
		Vector v = ncCard.getChildren();
		byte[] result = null;
		this.sortBlockPosition(ncCard,2,new Vector(),new Vector());
		for (int i = 0; i < v.size(); i++) {
			this.makeSystemBytes(allData,allInfo,(NodeCodeSystem) v.elementAt(i),mode);
		}
		// 全結果を合体:16384バイトのデータ領域の後に情報領域
		result = new byte[16384 + 1024 * 6];
		for (int i = 0; i < 1024; i++) {
			System.arraycopy(allData[i], 0, result, i * 16, 16);
			System.arraycopy(allInfo[i], 0, result, 16384 + i * 6, 6);
		}
		return result;
	}
	/**
	 * Next slot for makeAreaBlock and putUserData; makeSystemBytes sets it just past the system's
	 * root area and both advance it as they write.
	 */
	private int pospos=0;
	/**
	 * Writes a system's header blocks at their own positions, then its first child, which must be
	 * the root area, and from the next slot lets makeAreaBlock lay out the rest of the system one
	 * slot after another.
	 */
	private void makeSystemBytes(byte[][] data,byte[][] info,NodeCodeSystem nc,int mode) {
		Vector vChildren;
		FaverChipBlock fcb;
		byte[] tempData, tempInfo;

		if (mode == 0) {// マネージメントデータは出力モード選択時のみ書き出し。
			fcb = nc.getManufactureBlock();
			tempData = fcb.getDataBytes();
			tempInfo = fcb.getInfoBytes();
			System.arraycopy(tempData, 0, data[fcb.position], 0, tempData.length);
			System.arraycopy(tempInfo, 0, info[fcb.position], 0, tempInfo.length);

			fcb = nc.getIssueBlock();
			tempData = fcb.getDataBytes();
			tempInfo = fcb.getInfoBytes();
			System.arraycopy(tempData, 0, data[fcb.position], 0, tempData.length);
			System.arraycopy(tempInfo, 0, info[fcb.position], 0, tempInfo.length);
		}
		fcb = nc.getSystemBlock();
		tempData = fcb.getDataBytes();
		tempInfo = fcb.getInfoBytes();
		System.arraycopy(tempData, 0, data[fcb.position], 0, tempData.length);
		System.arraycopy(tempInfo, 0, info[fcb.position], 0,	tempInfo.length);

		vChildren = nc.getChildren();
		if(vChildren.size()!=1){
			// システム直下のエリアは一つのみを想定
		}
		NodeCodeArea ncArea = (NodeCodeArea) vChildren.elementAt(0);
		fcb = ncArea.getAreaBlock();
		tempData = fcb.getDataBytes();
		tempInfo = fcb.getInfoBytes();
		System.arraycopy(tempData, 0, data[fcb.position], 0, tempData.length);
		System.arraycopy(tempInfo, 0, info[fcb.position], 0,	tempInfo.length);
		
		pospos=fcb.position+1;		
		makeAreaBlock(data,info,ncArea,fcb.position+1);
	}
	/**
	 * Assigns consecutive positions in tree order and returns the next free one. Each system gets
	 * manufacture, issue and system slots, then its subtree; areas and services get a slot before
	 * their children; a user-data block gets one the first time it is met (vForward); pool entries
	 * are collected in vUnused. On reaching a system numbered 1, the collected entries take the
	 * next positions and the walk returns at once, leaving later siblings unnumbered; without such
	 * a system they keep their old positions. Example from 2: manufacture 2, issue 3, system 4,
	 * root area 5, a service 6 and its two data blocks 7 and 8.
	 */
	private int sortBlockPosition(
			NodeCode nc,int position,Vector vUnused,Vector vForward){
		Object obj;
		Vector children=nc.getChildren();
		Enumeration e=children.elements();
		while(e.hasMoreElements()){
			obj=e.nextElement();
			if(obj instanceof NodeCodeSystem){
				if(((NodeCodeSystem)obj).getSystemNo()==1){
					for(int i=0;i<vUnused.size();i++){
						((FaverChipUnuse)vUnused.elementAt(i)).position=position;
						position++;
					}
					return position;
				}
				((NodeCodeSystem)obj).getManufactureBlock().position = position;
				position++;
				((NodeCodeSystem)obj).getIssueBlock().position = position;
				position++;
				((NodeCodeSystem)obj).getSystemBlock().position = position;
				position++;
				position=this.sortBlockPosition((NodeCode)obj,position,vUnused,vForward);
			}else if(obj instanceof NodeCodeArea){
				((NodeCodeArea)obj).getAreaBlock().position = position;
				position++;
				position=this.sortBlockPosition((NodeCode)obj,position,vUnused,vForward);
			}else if(obj instanceof NodeCodeService){
				((NodeCodeService)obj).getServiceBlock().position = position;
				position++;
				position=this.sortBlockPosition((NodeCode)obj,position,vUnused,vForward);
			}else if(obj instanceof FaverChipUserData){
				if(vForward.contains(obj))
					continue;
				((FaverChipUserData)obj).position = position;
				vForward.addElement(obj);
				position++;
			}else if(obj instanceof FaverChipUnuse){
				vUnused.addElement(obj);
			}
		}
		return position;
	}
	/**
	 * Writes every block of every group vector in h to consecutive slots from pospos, then empties
	 * h; null or empty h writes nothing.
	 */
	private void putUserData(Hashtable h,byte[][] data,byte[][] info){
		if(h==null || h.size()<=0)
			return;
		Vector v;
		FaverChipUserData fcUser;
		Enumeration e=h.elements();
		while(e.hasMoreElements()){
			v=(Vector)e.nextElement();
			for(int i=0;i<v.size();i++){
				fcUser=(FaverChipUserData)v.elementAt(i);
				byte[] temp=fcUser.getDataBytes();
				byte[] tempInfo=fcUser.getInfoBytes();
				System
						.arraycopy(temp, 0, data[pospos], 0,
								temp.length);
				System.arraycopy(tempInfo, 0, info[pospos++], 0,
						tempInfo.length);
			}
		}
		h.clear();
	}
	/**
	 * Lays out an area's children in order from pospos. Sub-areas and pool entries first flush
	 * pending shared user data, and a sub-area is written and then recursed into. The area's own
	 * PIN service and its data are written where it appears; other PIN services are skipped here,
	 * since each follows its owner. A non-PIN service is grouped by its code with the low six bits
	 * cleared (16-digit hex) plus access type; when a new group starts, the pending group's user
	 * data is written first, and a group's data list is that of its first service.
	 */
	private void makeAreaBlock(byte[][] data,byte[][] info,NodeCodeArea nc,int position) {
		Object obj;
		FaverChipBlock fcb;
		byte[] tempData, tempInfo;
		Vector children = nc.getChildren();
		Hashtable qaTable=null;
		for (int i = 0; i < children.size(); i++) {
			obj = children.elementAt(i);
			if(obj instanceof FaverChipUnuse){
				this.putUserData(qaTable,data,info);
				continue;
			}
			switch (((NodeCode)obj).getNodeCodeType()) {
			case 3://エリア
				this.putUserData(qaTable,data,info);
				fcb = ((NodeCodeArea) obj).getAreaBlock();
				tempData = fcb.getDataBytes();
				tempInfo = fcb.getInfoBytes();
				System.arraycopy(tempData, 0, data[pospos], 0, tempData.length);
				System.arraycopy(tempInfo, 0, info[pospos++], 0, tempInfo.length);
				//再帰
				this.makeAreaBlock(data, info,((NodeCodeArea) obj),pospos);
				break;
			case 4://サービス
				NodeCodeService ncService = (NodeCodeService) obj;
				if (ncService.isPINService()) {
					if(ncService.equals(nc.getPinNode())){
						//1.PINサービスBlock
						fcb = ncService.getServiceBlock();
						tempData = fcb.getDataBytes();
						tempInfo = fcb.getInfoBytes();
						System.arraycopy(tempData, 0, data[pospos], 0,tempData.length);
						System.arraycopy(tempInfo, 0, info[pospos++], 0,tempInfo.length);

						//2._PINサービスユーザーデータ
						Vector v=ncService.getChildren();
						FaverChipUserData fcUser;
						for(int i2=0;i2<v.size();i2++){
							fcUser=(FaverChipUserData)v.elementAt(i2);
							byte[] temp=fcUser.getDataBytes();
							byte[] tempInfo2=fcUser.getInfoBytes();
							System.arraycopy(temp,0,data[pospos],0,temp.length);
							System.arraycopy(tempInfo2,0,info[pospos++],0,tempInfo2.length);
						}
					}
				} else {
					fcb = ncService.getServiceBlock();//サービスブロックを取得。
					long fcbUser=((FaverChipService)fcb).code;
					String tempCode="";
					try{
						tempCode=Long.toHexString(fcbUser&0xFFFFFFC0L);
						tempCode=addZero(tempCode.toUpperCase(),16);
					}catch(Exception e){}
					// Example: services 1088 and 1089 of one group followed by 1148 are written as
					// 1088, 1089, the group's data blocks, then 1148.
					if(qaTable==null){
						qaTable=new Hashtable();
						qaTable.put(tempCode+getAccessType(ncService),ncService.getChildren());
					}else{
						if(qaTable.get((tempCode+getAccessType(ncService)))==null){
							Enumeration e1=qaTable.elements();
							FaverChipUserData fcUser2;
							Vector v3;
							while(e1.hasMoreElements()){
								v3=(Vector)e1.nextElement();
								for(int i2=0;i2<v3.size();i2++){
									fcUser2=(FaverChipUserData)v3.elementAt(i2);
									byte[] temp=fcUser2.getDataBytes();
									byte[] tempInfo2=fcUser2.getInfoBytes();
									System.arraycopy(temp,0,data[pospos],0,temp.length);
									System.arraycopy(tempInfo2,0,info[pospos++],0,tempInfo2.length);
								}
							}
							qaTable.clear();
							qaTable.put(tempCode+getAccessType(ncService),ncService.getChildren());
						}
					}
					
					tempData = fcb.getDataBytes();
					tempInfo = fcb.getInfoBytes();
					System.arraycopy(tempData, 0, data[pospos], 0, tempData.length);
					System.arraycopy(tempInfo, 0, info[pospos++], 0, tempInfo.length);

					// The owner's PIN service and its data come right after the owner, before the
					// next service.
					NodeCodeService pin_ncs = (NodeCodeService)ncService.getPinNode();
					if (pin_ncs != null) {
						fcb = pin_ncs.getServiceBlock();
						tempData = fcb.getDataBytes();
						tempInfo = fcb.getInfoBytes();
						System.arraycopy(tempData, 0, data[pospos], 0, tempData.length);
						System.arraycopy(tempInfo, 0, info[pospos++], 0, tempInfo.length);
						Vector v=pin_ncs.getChildren();
						FaverChipUserData fcUser;
						for(int i2=0;i2<v.size();i2++){
							fcUser=(FaverChipUserData)v.elementAt(i2);
							byte[] temp=fcUser.getDataBytes();
							byte[] tempInfo2=fcUser.getInfoBytes();
							System.arraycopy(temp,0,data[pospos],0,temp.length);
							System.arraycopy(tempInfo2,0,info[pospos++],0,tempInfo2.length);
						}
					}
				}
				break;
			}
		}
		// Flushes the last pending group after all children.
		this.putUserData(qaTable,data,info);
	}

	/**
	 * Dispatches on node kind; null and the card are ignored.
	 */
	public void deleteNodeCode(NodeCode nc) {
		if(nc==null)
			return;
		if(nc instanceof NodeCodeArea){
			this.deleteArea((NodeCodeArea)nc);
		}else if(nc instanceof NodeCodeService){
			this.deleteService((NodeCodeService)nc);
		}else if(nc instanceof NodeCodeSystem){
			this.deleteSystem((NodeCodeSystem)nc);
		}
	}

	/**
	 * Systems 0 and 1 are never deleted. The system's root-area unused counter is added to the
	 * common root's (e.g. "0010" plus "0020" gives "0030"), its subtree is freed through
	 * deleteArea, and the three header blocks plus the root area block go back to the pool, each
	 * raising the common counter by one; finally the root area and system keys are removed.
	 */
	private void deleteSystem(NodeCodeSystem ncs) {
		if(getSystemNo(ncs)==0 || getSystemNo(ncs)==1)
			return;
		Vector v=ncCard.getChildren();
		for(int i=0;i<v.size();i++){
			if(v.elementAt(i).equals(ncs))
				v.remove(ncs);
		}
		//エリアの未使用ブロック数を共通領域に戻し、エリアノードとそのブロックを消す。
		NodeCodeArea ncArea=(NodeCodeArea)ncs.getChildren().elementAt(0);
		NodeCodeArea rootArea=(NodeCodeArea) hash.get(PRE_KEY_COMMON+"00000000");
		int currentBlockNum=Integer.parseInt(ncArea.getUnusedBlockNum(),16);
		int rootBlockNum=Integer.parseInt(rootArea.getUnusedBlockNum(),16);
		currentBlockNum+=rootBlockNum;
		rootArea.setUnusedBlockNum(addZero(Integer.toHexString(currentBlockNum).toUpperCase(),4));
		deleteArea(ncArea);
		//システムのブロックを未使用領域に戻す
		registArea000(((FaverChipManufacture)ncs.getManufactureBlock()).position,true);
		registArea000(((FaverChipIssue)ncs.getIssueBlock()).position,true);
		registArea000(((FaverChipSystem)ncs.getSystemBlock()).position,true);
		registArea000(ncArea.getAreaBlock().position,true);
		hash.remove(PRE_KEY_DIVIDED+ncs.getSystemNo()+"_"+ncArea.getNodeCodeString());
		hash.remove(PRE_KEY_DIVIDED+ncs.getNodeCodeString());
	}

	/**
	 * Detaches the service and its PIN service from the parent area. Its user data is freed only
	 * when no other service shares its group, so shared blocks stay for the siblings. Blocks
	 * flagged deleted are skipped and freed ones are flagged, so a block reached through several
	 * services returns to the pool once. The service block and the PIN service with its data are
	 * freed too, and their keys removed.
	 */
	private void deleteService(NodeCodeService ncs) {
		NodeCodeArea tmp_ncArea=(NodeCodeArea)ncs.getParent();
		NodeCodeService pin_ncService=(NodeCodeService)ncs.getPinNode();
		Vector v=tmp_ncArea.getChildren();
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			Object o=e.nextElement();
			if(o.equals(ncs)){
				v.remove(ncs);
				break;
			}
		}
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			Object o=e.nextElement();
			if(o.equals(pin_ncService)){
				v.remove(pin_ncService);
				break;
			}
		}

		if( !overlapCheck(ncs) ){
			Vector v_ud=ncs.getChildren();
			FaverChipUserData fcUser;
			for (Enumeration e = v_ud.elements(); e.hasMoreElements();) {
				fcUser=(FaverChipUserData)e.nextElement();
				if(fcUser.getDeleted())
					continue;
				registArea000(fcUser.position,tmp_ncArea);
				fcUser.setDeleted(true);
			}
			v_ud.removeAllElements();
		}
		registArea000(ncs.getServiceBlock().position,tmp_ncArea);
		if(ncs.getAreaType()==AREA_TYPE_DIVIDED)
			hash.remove(PRE_KEY_DIVIDED+getSystemNo(ncs)+"_"+ncs.getNodeCodeString());
		else
			hash.remove(PRE_KEY_COMMON+ncs.getNodeCodeString());
		if(pin_ncService!=null){//PINサービス存在
			Vector v2=pin_ncService.getChildren();
			FaverChipUserData fcUser;
			for(Enumeration e = v2.elements(); e.hasMoreElements();){
				fcUser=(FaverChipUserData)e.nextElement();
				registArea000(fcUser.position,tmp_ncArea);
			}
			v2.removeAllElements();
			registArea000(pin_ncService.getServiceBlock().position,tmp_ncArea);
			if(pin_ncService.getAreaType()==AREA_TYPE_DIVIDED)
				hash.remove(PRE_KEY_DIVIDED+getSystemNo(pin_ncService)+"_"+pin_ncService.getNodeCodeString());
			else
				hash.remove(PRE_KEY_COMMON+pin_ncService.getNodeCodeString());
		}
	}
	/**
	 * The root area keeps its own block and only has its contents freed; any other area is
	 * detached from its parent, its contents freed, its block returned to the pool and its key
	 * removed.
	 */
	private void deleteArea(NodeCodeArea ncs) {
		if(ncs.getNodeCodeString().equals("00000000")){
			deleteAreaBlock(ncs);
		}else{
			NodeCodeArea tmp_ncArea=(NodeCodeArea)ncs.getParent();
			Vector v=tmp_ncArea.getChildren();
			for(int i=0;i<v.size();i++){
				if(v.elementAt(i).equals(ncs))
					v.remove(ncs);
			}
			deleteAreaBlock(ncs);
			this.registArea000(ncs.getAreaBlock().position,tmp_ncArea);
			if(ncs.getAreaType()==AREA_TYPE_DIVIDED)
				hash.remove(PRE_KEY_DIVIDED+getSystemNo(ncs)+"_"+ncs.getNodeCodeString());
			else
				hash.remove(PRE_KEY_COMMON+ncs.getNodeCodeString());
		}
	}
	/**
	 * Recursively frees everything below ncs: each sub-area after its own contents, each service
	 * with its user data, where deleted flags keep a shared block from being freed twice. Services
	 * are skipped when ncs itself has code 00000020. Sub-area blocks credit counters from ncs
	 * upward, service and data blocks from ncs's parent upward.
	 */
	private void deleteAreaBlock(NodeCodeArea ncs){
		Vector v=ncs.getChildren();
		NodeCodeArea tmp_ncArea;
		Object o;
		for(int i=0;i<v.size();i++){
			o=v.elementAt(i);
			if(o instanceof NodeCodeArea){
				tmp_ncArea=(NodeCodeArea)o;
				deleteAreaBlock(tmp_ncArea);
				this.registArea000(tmp_ncArea.getAreaBlock().position,ncs);
				if(tmp_ncArea.getAreaType()==AREA_TYPE_DIVIDED)
					hash.remove(PRE_KEY_DIVIDED+getSystemNo(tmp_ncArea)+"_"+tmp_ncArea.getNodeCodeString());
				else
					hash.remove(PRE_KEY_COMMON+tmp_ncArea.getNodeCodeString());
			}else if(o instanceof NodeCodeService){
				if(ncs.getNodeCodeString().equals("00000020"))
					continue;
				FaverChipUserData fcUser;
				NodeCodeService tmp_ncService=(NodeCodeService)o;
				Vector vUser=tmp_ncService.getChildren();
				for (Enumeration e = vUser.elements(); e.hasMoreElements();) {
					fcUser=(FaverChipUserData)e.nextElement();
					if(fcUser.getDeleted())
						continue;
					registArea000(fcUser.position,(NodeCode)ncs.getParent());
					fcUser.setDeleted(true);
				}
				vUser.removeAllElements();
				this.registArea000(tmp_ncService.getServiceBlock().position,(NodeCode)ncs.getParent());
				if(tmp_ncService.getAreaType()==AREA_TYPE_DIVIDED)
					hash.remove(PRE_KEY_DIVIDED+getSystemNo(tmp_ncService)+"_"+tmp_ncService.getNodeCodeString());
				else
					hash.remove(PRE_KEY_COMMON+tmp_ncService.getNodeCodeString());
			}
		}
	}
	/**
	 * Adds a pool entry at pos with empty data and info; increase also raises the common root's
	 * hex counter by one.
	 */
	private void registArea000(int pos,boolean increase){
		FaverChipUnuse fcUnuse=new FaverChipUnuse(pos, new byte[16], new byte[6]);
		NodeCode ncArea=(NodeCode) hash.get(PRE_KEY_COMMON+"00000000");
		ncArea.getChildren().addElement(fcUnuse);
		if(increase){
			//ブロック計算
			int freeBlock=Integer.parseInt(((NodeCodeArea)ncArea).getUnusedBlockNum(),16);
			freeBlock++;
			((NodeCodeArea)ncArea).setUnusedBlockNum(addZero(Integer.toHexString(freeBlock),4));
		}
	}
	/**
	 * For a divided node, raises the unused counter of nc and of each area above it while the walk
	 * stays on areas, then adds to the pool without touching the common counter; otherwise adds to
	 * the pool and raises the common counter. Example: a divided sub-area at "0005" under a root
	 * at "0005" leaves both at "0006".
	 */
	private void registArea000(int pos, NodeCode nc){
		if(nc.getAreaType()==AREA_TYPE_DIVIDED){
			NodeCode tmp_nc=nc;
			int freeBlock;
			while(tmp_nc instanceof NodeCodeArea){
				freeBlock=Integer.parseInt(((NodeCodeArea)tmp_nc).getUnusedBlockNum(),16);
				freeBlock++;
				String hex=Integer.toHexString(freeBlock).toUpperCase();
				((NodeCodeArea)tmp_nc).setUnusedBlockNum(addZero(hex,4));
				tmp_nc=(NodeCode)tmp_nc.getParent();
			}
			this.registArea000(pos, false);
		}else
			this.registArea000(pos, true);
	}
	
	/**
	 * Checks only the global pool size.
	 */
	public void checkFreeBlock(int freeBlock) throws FaverChipNodeException {
		if(getUnuseBlockNum()<freeBlock){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
	}
	/**
	 * Also checks the unused counter of the root area above nc; systems and root areas need only
	 * the global check.
	 */
	public void checkFreeBlock(NodeCode nc,int freeBlock) throws FaverChipNodeException {
		if(getUnuseBlockNum()<freeBlock){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
		if(nc instanceof NodeCodeSystem)
			return;
		if(nc instanceof NodeCodeArea && nc.getNodeCodeString().equals("00000000"))
			return;
		NodeCodeArea tmp_nc=(NodeCodeArea)nc.getParent();
		// Walks up parents to the area with code 00000000.
		while(!tmp_nc.getNodeCodeString().equals("00000000"))
			tmp_nc=(NodeCodeArea)tmp_nc.getParent();
		if(freeBlock>Integer.parseInt(tmp_nc.getUnusedBlockNum(),16)){
			String msg=Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(msg);
		}
	}
	/**
	 * Completes a divided system made by makeNewNodeSystem: five more blocks come from the pool
	 * through releaseUnuseBlock(), each lowering the common counter, for manufacture, issue, root
	 * area, PIN service (code 0x20) and its user data. The tree becomes system, root area, PIN
	 * service, user data, and the area and PIN service are filed as "D_<n>_<code>".
	 */
	public void setSystemBlocks(NodeCodeSystem ncSystem) throws FaverChipNodeException{
		FaverChipManufacture fcManufacture;
		FaverChipIssue fcIssue;
		
		byte[] data;
		byte[] info;
		String msg="";
		byte systemNo=(byte)ncSystem.getSystemNo();
		if(systemNo==(byte)0xFF){
			msg=Resource.getString("FC_ERR_NO_MORE_DIVIDE_SYSTEM");
			throw new FaverChipNodeException(msg);
		}
		data = new byte[] { 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00 };
		info = new byte[] { 1, systemNo, 0, 0, 0, 0 };
		fcManufacture = new FaverChipManufacture(releaseUnuseBlock(), data, info);
		ncSystem.setManufacture(fcManufacture);
		
		data = new byte[] { 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00 };
		info = new byte[] { 2,systemNo, 0, 0, 0, 0 };
		fcIssue = new FaverChipIssue(releaseUnuseBlock(), data, info);
		ncSystem.setIssue(fcIssue);
		
		FaverChipSystem fcSystem=(FaverChipSystem) ncSystem.getSystemBlock();
		// Rotates positions so manufacture takes the system block's slot, issue the manufacture's
		// and system the issue's. Example: system at 40, manufacture at 41 and issue at 42 become
		// manufacture 40, issue 41, system 42.
		int temp = fcSystem.position;
		fcSystem.position = fcIssue.position;
		fcIssue.position = fcManufacture.position;
		fcManufacture.position = temp;

		data = new byte[] { 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 
				(byte) 0xFF, (byte) 0xFE, 0x00, 0x02, 
				0x00, 0x00, 0x00, 0x00 };
		info = new byte[] { 4, 0, 0, 0, 0, 0 };
		FaverChipArea fcArea = new FaverChipArea(releaseUnuseBlock(), data, info);

		data = new byte[] { 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x01, 
				0x00, 0x00, 0x00, 0x00 };
		info = new byte[] { 5,0,0,0,0,0};
		FaverChipService fcService = new FaverChipService(releaseUnuseBlock(), data, info);
		fcService.setCode(0x20);
		
		data = new byte[] { 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 
				0x3C, 0x00, 0x00, 0x00, 
				(byte) 0xFC, 0x00, 0x00, 0x00 };
		info = new byte[] { 6,0,0,0,0x20,0};
		FaverChipUserData fcUser = new FaverChipUserData(releaseUnuseBlock(), data, info);

		NodeCodeArea ncArea = new NodeCodeArea(AREA_TYPE_DIVIDED);
		ncArea.setArea(fcArea);
		ncArea.setParent(ncSystem);
		ncSystem.setChild(ncArea);
		
		NodeCodeService ncService = new NodeCodeService(AREA_TYPE_DIVIDED);
		ncService.setService(fcService);
		ncService.setPinNode(null);
		ncService.setParent(ncArea);
		ncService.setChild(fcUser);
		ncArea.setPinNode(ncService);
		ncArea.setChild(ncService);

		hash.put(PRE_KEY_DIVIDED+systemNo+"_"+ncArea.getNodeCodeString(),ncArea);
		hash.put(PRE_KEY_DIVIDED+systemNo+"_"+ncService.getNodeCodeString(),ncService);
		
		FaverChipBlockContainerID fcContainID = (FaverChipBlockContainerID)ncCard.getContainerIdBlock();
		byte[] bCount=fcContainID.getInfoBytes();
		bCount[1]++;
	}
	/**
	 * Returns the lowest number from 0 to 14 not used by the first 15 card children, or 0xFF when
	 * all are used. Example: systems 0, 1 and 2 give 3. Every card child must be a NodeCodeSystem.
	 */
	private byte getSystemNo(){
		Vector vFirst=ncCard.getChildren();
		boolean[] work=new boolean[15];
		for(int i=0;i<work.length;i++)
			work[i]=false;
		int no;
		for(int i=0;i<vFirst.size()&&i<15;i++){
			no=((NodeCodeSystem)vFirst.elementAt(i)).getSystemNo();
			if(0<=no && no<15){
				work[no]=true;
			}
		}
		for(int i=0;i<work.length;i++){
			if(work[i]==true)
				continue;
			else{
				return (byte)i;
			}
		}
		//空きがなければ0xFF
		return (byte)0xFF;
	}
	/**
	 * A system returns its own number; any other node walks up parents to the first system. The
	 * walk stops after about a hundred steps and then returns 0xFF.
	 */
	private byte getSystemNo(NodeCode nc){
		byte currentSystemNo=(byte)0xFF;
		if(nc instanceof NodeCodeSystem){
			currentSystemNo=(byte)((NodeCodeSystem)nc).getSystemNo();
		}else{
			int loopCount=0;
			NodeCode ncCheckedMother;
			while(true){
				ncCheckedMother=(NodeCode)nc.getParent();
				if(ncCheckedMother instanceof NodeCodeSystem){
					currentSystemNo=(byte)((NodeCodeSystem)ncCheckedMother).getSystemNo();
					break;
				}
				nc=ncCheckedMother;
				if(loopCount++>100){
					break;
				}
			}
		}
		return currentSystemNo;
	}
	/*
	 * 
	 * @param nc
	 * @param key_freeBlock 入力前の割当ブロック数
	 */
	public void compareUnusedBlock(NodeCodeArea nc,String key_freeBlock)
			throws FaverChipNodeException {
		//現在入力値
		int tarikarabi=Integer.parseInt(nc.getUsedBlockNum(),16);
		//入力時最大値
		int maxUnusedBlock=Integer.parseInt(key_freeBlock,16);
		//入力値から入力時最大値の引き算
		int temp=tarikarabi-maxUnusedBlock;
		//グローバル精算
		NodeCodeArea rootArea=(NodeCodeArea) hash.get(PRE_KEY_COMMON+"00000000");
		// tarikarabi is nc's newly entered assigned count and maxUnusedBlock the count before
		// input, both hex. The increase may not exceed the common root's unused counter, and the
		// new assignment must cover getUseBlock(nc); otherwise FaverChipNodeException is thrown.
		// Then nc's unused counter becomes assigned minus used, and the difference is taken from
		// the common counter, which grows when the assignment shrinks. Example: 0010 to 0018 with
		// root 0020 and 10 used gives nc 000E and root 0018.
		if(temp > Integer.parseInt(rootArea.getUnusedBlockNum(),16)){
			String msg=Resource.getString("FC_ERR_INVALID_ASSIGN_BLOCK");
			throw new FaverChipNodeException(msg);
		}else{
			//ブロック計算
			//nc(子のエリア含む)使用ブロック数計算
			int freeBlock=tarikarabi-this.getUseBlock(nc);
			if(freeBlock<0){
				String msg=Resource.getString("FC_ERR_INVALID_ASSIGN_BLOCK");
				throw new FaverChipNodeException(msg);
			}
			nc.setUnusedBlockNum(addZero(Integer.toHexString(freeBlock).toUpperCase(),4));
			//グローバルに反映
			temp=Integer.parseInt(rootArea.getUnusedBlockNum(),16);
			rootArea.setUnusedBlockNum(addZero(Integer.toHexString(temp-(tarikarabi-maxUnusedBlock)).toUpperCase(),4));
		}
	}
	/**
	 * Orders an area's children: non-NodeCode entries such as pool blocks sort after nodes, the
	 * area's own PIN service (area code with bit 0x20) comes first, and the rest go by numeric
	 * code, except that a PIN and a non-PIN service are compared with the PIN's 0x20 bit cleared
	 * and, on a tie, the owner first. Example: 1080, its PIN 10A0 and 1090 sort as 1080, 10A0,
	 * 1090.
	 */
	class NodeComparator implements Comparator {
		private NodeCodeArea parent;
		private long pin_parent;
		public NodeComparator(NodeCodeArea ncArea){
			this.parent=ncArea;
			// Without a parent, -1 is used, which no parsed 8-digit code matches.
			if(parent!=null)
				pin_parent=parent.getAreaBlock().code|0x20;
			else
				pin_parent=-1;
		}
		public int compare(Object arg0, Object arg1) {
			long node1=0L;
			long node2=0L;
			int type1=0;
			int type2=0;
			
			if(!(arg0 instanceof NodeCode))
				return (arg1 instanceof NodeCode) ? 1 : 0;
			NodeCode nc1=(NodeCode)arg0;
			if(!(arg1 instanceof NodeCode))
				return -1;
			NodeCode nc2=(NodeCode)arg1;
			
			// If parsing fails, the values not yet set stay 0.
			try{
				node1=Long.parseLong(nc1.getNodeCodeString(),16);
				node2=Long.parseLong(nc2.getNodeCodeString(),16);
				type1=nc1.getNodeCodeType();
				type2=nc2.getNodeCodeType();
			}catch(Exception e){}
			if(node1==pin_parent){
				return -1;
			}
			if(node2==pin_parent){
				return 1;
			}
			
			if(type1==4 && type2==4){
				if((((NodeCodeService)nc1).isPINService()&&((NodeCodeService)nc2).isPINService())||
							(!((NodeCodeService)nc1).isPINService() && (!((NodeCodeService)nc2).isPINService()))){
					if(node1<node2){
						return -1;
					}else if(node1>node2){
						return 1;
					}else
						return 0;
				}else{
					if(((NodeCodeService)nc1).isPINService())
						node1=node1&~0x20L;
					else
						node2=node2&~0x20L;
					if(node1<node2){
						return -1;
					}else if(node1>node2){
						return 1;
					}else{
						if(((NodeCodeService)nc1).isPINService())							
							return 1;
						else
							return -1;
					}
				}
			}else{
				if(node1<node2){
					return -1;
				}else if(node1>node2){
					return 1;
				}else
					return 0;
			}
		}
	}
	/**
	 * デバッグ用にHASHのキーを表示します。
	 */
	private void DGB_HASH_KEYS(){
		// Prints every table key to standard output.
		Enumeration e=hash.keys();
		for(Enumeration e2=e;e2.hasMoreElements();){
			System.out.println("     :=: "+(String)e2.nextElement());
		}
	}

}
