/*
 * Keeps the chip's block layout as a tree of node codes: a root card, systems, areas, services and
 * their records. The tree is indexed in a Hashtable whose keys are mostly a C_ or F_ prefix plus
 * the code as 8 hex digits. makeNodeCode builds the tree from a device block list. The edit
 * methods (creating nodes through getNodeCodeByPath and makeNewPINNode, reorganization, record
 * changes, deletion) move blocks between the tree and the free list. That free list is the
 * FaverChipUnuse children of the C_00000000 area, so that area must be loaded before any edit.
 * update serializes the tree back into 1024 blocks of 16 data bytes and 6 info bytes.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeCheck;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class NodeCodeManager {

	//デバイス上のブロックから割り出したノードコード保持用
	private Hashtable hash;
	
	//AreaType
	static final int AREA_TYPE_COMMON = 1;
	/**
	 * Compared with getAreaType(); reorganization, henseiArea and henseiService act only on nodes
	 * of type 1 and leave free-area (2) nodes where they are.
	 */
	static final int AREA_TYPE_FREE   = 2;
	/**
	 * Set by makeNodeCode and read by the setNodeCode* helpers when they create nodes, so it holds
	 * the type of the block list loaded last.
	 */
	private int areaType;

	//共通領域・自由領域判定用文字列
	private final String PRE_KEY_COMMON = "C_";
	/**
	 * Keys are a prefix plus the code as 8 uppercase hex digits, so the same code can exist once
	 * per area type, e.g. C_00001008 and F_00001008.
	 */
	private final String PRE_KEY_FREE   = "F_";
	/**
	 * Prefix chosen by makeNodeCode for the blocks being loaded; the helpers it calls build their
	 * keys from it. changeNodeCode uses its own local copy instead.
	 */
	private String preKey;

	//新規作成中のノードコードのハッシュキー
	private final String KEY_ADD = "XXXX";

	//ノードコードカード(ルートノードコード)
	private NodeCodeCard ncCard;


	/**
	 * The root card is stored under its bare node-code string with no prefix; getNodeCodeByPath
	 * returns it directly for a one-element path rather than through a key.
	 */
	NodeCodeManager(){
		hash   = new Hashtable();
		ncCard = new NodeCodeCard();
		hash.put(ncCard.getNodeCodeString(), ncCard);
	}

	NodeCode getRootNodeCode(){
		return ncCard;
	}

	/**
	 * ノードコードのパスよりNodeCodeを返す。
	 * 
	 * @param path
	 * @return
	 */
	NodeCode getNodeCodeByPath(Object[] path) throws FaverChipNodeException{
		// Resolves a path (root, then one element per level) by its last element only. The second
		// element chooses the C_ or F_ prefix, by whichever key exists. A null or empty element,
		// an empty path or an unknown second element yields null.
		String key = "";
		for(int i = 0; i < path.length; i++){
			if(path[i] == null
					|| path[i].toString().equals("")){
				return null;
			}
		}

		if(path.length == 1){
			return ncCard; 
		} else if(path.length > 1){
			if(hash.get(PRE_KEY_COMMON + path[1].toString()) != null){
				key = PRE_KEY_COMMON;
			} else if(hash.get(PRE_KEY_FREE + path[1].toString()) != null){
				key = PRE_KEY_FREE;
			} else {
				return null;
			}
		} else {
			return null;
		}

		// When the last element is not a key but equals the localized new-area or new-service
		// label, a node is made under the element before it. It is stored under KEY_ADD, not under
		// the label; makeNewPINNode is what moves it to its real key.
		NodeCode code = (NodeCode)hash.get(key+ path[path.length-1].toString());
		if(code == null){
			if(path[path.length-1].toString().equals(Resource.getString("FCH_NODE_NEW_AREA"))){
				//エリア追加
				NodeCode parent = (NodeCode)hash.get(key + path[path.length-2].toString());
				if(parent != null){
					// Type 0 builds an area; this throws FaverChipNodeException when too few free
					// blocks remain.
					code = makeNewNode(parent, 0);
				}
			} else if(path[path.length-1].toString().equals(Resource.getString("FCH_NODE_NEW_SERVICE"))){
				//サービス追加
				NodeCode parent = (NodeCode)hash.get(key + path[path.length-2].toString());
				if(parent != null){
					code = makeNewNode(parent, 1);
				}
			}
		}

		return code;
	}

	/**
	 * ブロックチェックを行うNodeCodeCheckを返す
	 * @return
	 */
	public NodeCodeCheck getNodeCodeCheck(){
		// Builds a new checker on each call from the current hash and root card.
		NodeCodeCheck ncc = new DefaultNodeCodeCheck(hash , ncCard);
		return ncc;
	}

	/**
	  * ブロック番号よりNodeCodeを取得
	  * @param num
	  * @return
	  */
	public NodeCode getInitialNode(int num){
		// Finds the node owning a block position by scanning every node and testing the blocks
		// each type holds. These are the card's (1) container blocks, a system's (2) manufacture,
		// issue and system blocks, an area's (3) block, and a service's (4) block and records.
		// Hashtable order is unspecified, so a record shared by several services may map to any of
		// them. Unmatched positions fall back to the root card.
		Enumeration enu = hash.elements();
		while(enu.hasMoreElements()){
			NodeCode node = (NodeCode)enu.nextElement();

			int type = node.getNodeCodeType();
			if(type == 1){
				//カード
				NodeCodeCard card = (NodeCodeCard)node;
				FaverChipBlock block = card.getContainerIdBlock();
				if(block != null && block.position == num){
					return node;
				}
				block = card.getContainerIssueBlock();
				if(block != null && block.position == num){
					return node;
				}
			} else if(type == 2){
				//システム
				NodeCodeSystem system = (NodeCodeSystem)node;
				FaverChipBlock block = system.getManufactureBlock();
				if(block != null && block.position == num){
					return node;
				}
				block = system.getIssueBlock();
				if(block != null && block.position == num){
					return node;
				}
				block = system.getSystemBlock();
				if(block != null && block.position == num){
					return node;
				}
			} else if(type == 3){
				//領域
				NodeCodeArea area = (NodeCodeArea)node;
				FaverChipArea block = area.getAreaBlock();
				if(block.position == num){
					return node;
				}
			} else if(type == 4){
				//サービス
				NodeCodeService service = (NodeCodeService)node;
				FaverChipService block = service.getServiceBlock();
				if(block.position == num){
					return node;
				}
				//ブロックリスト範囲チェック
				Vector vec = service.getChildren();
				for(int i = 0; i < vec.size(); i++){
					Object obj = vec.elementAt(i);
					if(obj instanceof FaverChipUserData){
						if(((FaverChipUserData)obj).position == num){
							return node;
						}
					}
				}
			}

		}

		//該当するノードがなければルートを返す
		return ncCard;
	}


	/**
	  * ノードコード順に並べるためのComparator
	  * (対象領域のPINサービスを先頭にし、PINサービスは対応するサービスの後ろに並べる)
	  */
	class NodeComparator implements Comparator{
		/**
		 * Area whose PIN service is sorted to the front; null means no PIN is put first.
		 */
		private NodeCodeArea target;
		/**
		 * Code of the target's PIN service: the area code with bit 0x20 set, e.g. 0x00001000 gives
		 * 0x00001020. It is -1 without a target, a value no parsed 8-digit code equals.
		 */
		private long targetPin;

		public NodeComparator(NodeCodeArea target){
			this.target = target;
			if(this.target != null){
				targetPin = this.target.getAreaBlock().code | 0x20L;
			} else {
				targetPin = -1L;
			}
		}

		/**
		 * Puts NodeCodes before any other objects such as FaverChipUnuse blocks. Those compare
		 * equal to each other, so the stable Arrays.sort keeps them at the tail in their existing
		 * order. Among NodeCodes the target PIN comes first, then the rest by numeric code, except
		 * that a PIN service is placed after its owner. Codes that fail to parse stay 0 and their
		 * types stay 0.
		 */
		@Override
		public int compare(Object obj1, Object obj2){
			long code1 = 0, code2 = 0;
			int type1 = 0, type2 = 0;
			if(!(obj1 instanceof NodeCode)) return (obj2 instanceof NodeCode) ? 1 : 0;
			NodeCode node1 = (NodeCode)obj1;
			if(!(obj2 instanceof NodeCode)) return -1;
			NodeCode node2 = (NodeCode)obj2;
			try{
				code1 = Long.parseLong(node1.getNodeCodeString(), 16);
				code2 = Long.parseLong(node2.getNodeCodeString(), 16);
				type1 = node1.getNodeCodeType();
				type2 = node2.getNodeCodeType();
			} catch(Exception e){
			}

			//領域のPINサービスは先頭
			if(code1 == targetPin) return -1;
			if(code2 == targetPin) return 1;

			// Example: service 0x1008 and PIN 0x1028. The PIN is compared as 0x1008, ties and
			// sorts after the service. Against service 0x1010 the same PIN still compares as
			// 0x1008, so it sorts before it.
			if(type1 == 4 && type2 == 4){
				NodeCodeService serv1 = (NodeCodeService)node1;
				NodeCodeService serv2 = (NodeCodeService)node2;
				if(serv1.isPINService() && serv2.isPINService()
				   || !serv1.isPINService() && !serv2.isPINService()){
					if(code1 < code2) return -1;
					if(code1 > code2) return 1;
					return 0;
				}
				//PINサービスは0x20を除いたコードで比較し、同じならサービスの後ろ
				if(serv1.isPINService()){
					code1 &= ~0x20L;
				} else {
					code2 &= ~0x20L;
				}
				if(code1 < code2) return -1;
				if(code1 > code2) return 1;
				if(serv1.isPINService()) return 1;
				return -1;
			}

			// An area against a service, or any other pair, is ordered by raw code alone.
			if(code1 < code2) return -1;
			if(code1 > code2) return 1;
			return 0;
		}
	}


	/**
	 * Regroups the tree around a node whose code or range changed, then refreshes the block count
	 * of the C_00000000 area. Free-area nodes are returned from unchanged. Anything that is not an
	 * area is cast to a service.
	 */
	public void reorganization(NodeCode inNode){
	
		if(inNode.getAreaType() == AREA_TYPE_FREE){
			//自由領域では整理しない
			return;
		}
	
		if(inNode instanceof NodeCodeArea){
			reorganizationInArea((NodeCodeArea)inNode);
		} else {
			reorganizationInService((NodeCodeService)inNode);
		}

		//ノードコードの変更に伴い、このカードに存在する領域のブロック数を、再計算しなければならない
		NodeCodeArea system = (NodeCodeArea)hash.get(new StringBuilder(PRE_KEY_COMMON).append("00000000").toString());
		// C_00000000 holds every free block. Its count is the 976 user blocks minus the free ones,
		// e.g. 40 free blocks give 936.
		FaverChipArea containerArea = system.getAreaBlock();
	
		final int userArea = 976;
		containerArea.blockNum = userArea - getUnuseBlockNum();
		containerArea.getDataBytes();
	}


	/**
	 * Moves the service and its PIN into the smallest enclosing area. It then resorts the children
	 * of the parent, read after the move, since the changed code may now sort elsewhere.
	 */
	private void reorganizationInService(NodeCodeService serv){
	
		henseiService(serv);


		//部分ソート
		//サービスのノードコードが変化しているかもしれないので、領域のベクターをソートし直すことで、順番を矯正する。
		NodeCodeArea parent =  (NodeCodeArea)serv.getParent();
		Vector parentVec = parent.getChildren();
		Object[] objs = (Object[])parent.getChildren().toArray();
		Arrays.sort(objs, new NodeComparator(parent));
		parentVec.clear();
		for(int i = 0; i < objs.length; i++){
			parentVec.addElement(objs[i]);
		}
	}


	/**
	 * Regroups an area: children outside its range move up to its parent, and nodes elsewhere that
	 * now fall inside move in via henseiArea. Both child lists are then resorted and the area's
	 * block count is recomputed. The 00000000 area is left untouched.
	 */
	private void reorganizationInArea(NodeCodeArea area){
		
		//00000000の領域は操作しない
		if(area.getNodeCodeString().equals("00000000")) return;
	
		FaverChipArea mblock = area.getAreaBlock();

		NodeCodeArea parent =  (NodeCodeArea)area.getParent();
		Vector parentVec = parent.getChildren(); //整理後のベクターが入る

	
	
		//領域範囲外のノードコードを、一旦、移動
		//移動先の領域=areaの親

		Vector tmp = new Vector();
		Vector children = area.getChildren();
		int size = children.size();
		for(int i = 0; i < size; i++){
			NodeCode node = (NodeCode)children.elementAt(i);
			int type = node.getNodeCodeType();
			if(type == 3){
	
				FaverChipArea block = ((NodeCodeArea)node).getAreaBlock();
	
				// A child area is ejected when its code is below this area's code or above its
				// end, or when this area may no longer hold areas. Its info bytes are rewritten
				// from the parent's bytes before it is reattached there.
				if(block.code < mblock.code
				   || mblock.endService < block.code
				   || area.canCreateArea() == false){
	
					//移動
					block.setInfoBytes(node.getBytes(parent.getNodeCodeString()) , 0, 1, 4);
					((NodeCodeArea)node).setArea(block);
					node.setParent(parent);
					parent.setChild(node);
					//取り出し予定Vectorに追加
					tmp.addElement(node);

				}
			} else if(type == 4){
				FaverChipService block = ((NodeCodeService)node).getServiceBlock();
	
				// Services are ejected on the range test alone.
				if(block.code < mblock.code
				   || mblock.endService < block.code){
	
					//移動
					block.setInfoBytes(node.getBytes(parent.getNodeCodeString()), 0, 1, 4);
					((NodeCodeService)node).setService(block);
					node.setParent(parent);
					parent.setChild(node);
					//取り出し予定Vectorに追加
					tmp.addElement(node);
				}
			}
		}

		// Ejected nodes are removed only after the indexed loop above, because removing them
		// inside it would shift later elements past the index.
		if(tmp.size() > 0){
			while(tmp.size() > 0){
				//取り出し
				int i = children.size();
				NodeCode target = (NodeCode)tmp.elementAt(0);
				for(int j = 0; j < i; j++){
					NodeCode node = (NodeCode)children.elementAt(j);
					if(node.equals(target)){
	
						children.remove(node);
						tmp.remove(target);
						break;
					}
				}
			}
		}


		// Pulling in runs after ejection, so nodes just moved out are not pulled back. They fail
		// the same range test, which here is strict, or canCreateArea in the case of areas.
		henseiArea(area);

		//部分ソート
		Object[] objs = (Object[])parent.getChildren().toArray();
		Arrays.sort(objs, new NodeComparator(parent));
		parentVec.clear();
		for(int i = 0; i < objs.length; i++){
			parentVec.addElement(objs[i]);
		}


		Vector areaVec = area.getChildren();
		objs = (Object[])areaVec.toArray();
		Arrays.sort(objs, new NodeComparator(area));
		areaVec.clear();
		for(int i = 0; i < objs.length; i++){
			areaVec.addElement(objs[i]);
		}


		// Counts the area's blocks. Each direct child counts 1, each child area adds its own
		// direct child count (one level only), and each distinct record counts once even when
		// shared by several services. The area's own block adds 1. Example: a child area with 2
		// children plus two services sharing 3 records give 3 + 1 + 1 + 3 + 1 = 9.
		int n = 0;
		Vector children2 = area.getChildren();

		Vector userDataVec = new Vector(); //使われているユーザーデータブロック

		Enumeration enu = children2.elements();
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();
			if(obj instanceof NodeCodeArea){
				n = n + ((NodeCodeArea)obj).getChildren().size();
			} else if(obj instanceof NodeCodeService){
				Enumeration enu2 = ((NodeCodeService)obj).getChildren().elements();
				while(enu2.hasMoreElements()){
					Object obj2 = enu2.nextElement();
					if(obj2 instanceof FaverChipUserData
					   && userDataVec.contains(obj2) == false){
						userDataVec.addElement(obj2);
					}
				}
			}
			n++;
		}

		n += userDataVec.size();

		//領域情報ブロックの使用ブロック数分
		n++;

		mblock.blockNum = n;

		mblock.getDataBytes();
	}


	/**
	 * Pulls into this area every common-area service and area in the hash whose code lies strictly
	 * between the area's code and its end, rewriting each one's info with this area's bytes.
	 * Service 00000020 is never moved, and areas are pulled only when this area can hold areas. A
	 * node whose current parent already lies inside the range stays there, so nodes remain in the
	 * innermost area.
	 */
	private void henseiArea(NodeCodeArea area){

		//00000000の領域は操作しない
		if(area.getNodeCodeString().equals("00000000")) return;

		//一つのエリア
		FaverChipArea mblock = area.getAreaBlock();

		Enumeration enu = hash.elements();
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();

			if(obj.equals(area)) continue;

			if(obj instanceof NodeCodeService){
				NodeCodeService service = (NodeCodeService)obj;

				//制御系はスキップ
				if(service.getNodeCodeString().equals("00000020")){
					continue;
				}

				//共通領域のサービスのみ
				if(service.getAreaType() != AREA_TYPE_COMMON){
					continue;
				}
				FaverChipService block = service.getServiceBlock();

				// Example: area 0x1000 with end 0x17FF takes service 0x1408 from an outer area,
				// but not when it already sits under area 0x1400, which lies inside the range.
				if(mblock.code < block.code && block.code < mblock.endService){
					//吸い込み領域

					//元の領域のブロック情報
					NodeCodeArea oldArea = (NodeCodeArea)service.getParent();
					FaverChipArea oldBlock = oldArea.getAreaBlock();

					//すでに同じ子領域にある場合は吸い込まない
					if(mblock.code < oldBlock.code
					   && oldBlock.code < mblock.endService){
						continue;
					}

			
					byte[] info = area.getBytes(area.getNodeCodeString());
			
					oldArea.getChildren().remove(service);
			
					block.setInfoBytes(info, 0, 1, 4);
			
					service.setService(block);
					service.setParent(area);
			
					area.setChild(service);
				}
			} else if(obj instanceof NodeCodeArea){
				NodeCodeArea inArea = (NodeCodeArea)obj;
				//共通領域の領域のみ
				if(inArea.getAreaType() != AREA_TYPE_COMMON){
					continue;
				}

				FaverChipArea block = inArea.getAreaBlock();

				if(mblock.code < block.code
				   && block.code  < mblock.endService
				   && area.canCreateArea()){
					//吸い込み領域

					//元の領域のブロック情報
					NodeCodeArea oldArea = (NodeCodeArea)inArea.getParent();
					FaverChipArea oldBlock = oldArea.getAreaBlock();

					//すでに同じ領域にあるばあい
					if(mblock.code < oldBlock.code
					   && oldBlock.code < mblock.endService){

						continue;
					}


					//領域情報を吸い込み領域の値で書き換え
					byte[] info = area.getBytes(area.getNodeCodeString());
		
					//小さい領域を元の領域から取り除く
					oldArea.getChildren().remove(inArea);
		
					//小さい領域を吸い込み領域にセット
					block.setInfoBytes(info, 0, 1, 4);
		
					inArea.setArea(block);
					inArea.setParent(area);
		
					area.setChild(inArea);

				}
			}
		}

		//吸い込んだ可能性があるので、再ソート
		Vector children = area.getChildren();
		// The Vector is refilled from a sorted copy. NodeComparator(area) puts the area's own PIN
		// first, and update relies on this to write the PIN right after the area block.
		Object[] objs = (Object[])children.toArray();
		Arrays.sort(objs, new NodeComparator(area));
		children.clear();
		for(int i = 0; i < objs.length; i++){
			children.addElement(objs[i]);
		}
	}



	/**
	 * Rehomes a non-PIN common-area service, with its PIN, into the common area of smallest span
	 * (end minus code) that strictly contains its code. Nothing happens for free-area services,
	 * code 00000000, PIN services themselves, services missing from their parent's list, or when
	 * no area contains the code.
	 */
	private void henseiService(NodeCodeService service){
		NodeCodeArea minArea = null;
		int min = Integer.MAX_VALUE;


		if(service.getAreaType() == AREA_TYPE_FREE){
			//自由領域では整理しない
			return;
		}

		//00000000の制御サービスは領域の影響を受けない
		if(service.getNodeCodeString().equals("00000000")) return;

		//親の子に含まれていなければ何もしない
		NodeCodeArea parent =  (NodeCodeArea)service.getParent();
		Vector vec = parent.getChildren();
		if(vec.contains(service) == false){
			return;
		}

		//PINサービスは単独では移動しない
		if(service.isPINService()){
			return;
		}


		FaverChipService block = service.getServiceBlock();

		//サービスを含む最小の領域を探す
		Enumeration enu = hash.elements();
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();
			if(obj instanceof NodeCodeArea){
				NodeCodeArea area = (NodeCodeArea)obj;
				if(area.getAreaType() != AREA_TYPE_COMMON){
					continue;
				}
				FaverChipArea aBlock = area.getAreaBlock();
				// Example: areas 0x1000–0x17FF and 0x1400–0x14FF both contain 0x1408; spans 0x7FF
				// and 0xFF make the second one win. On equal spans the first found in hash order
				// stays.
				if(aBlock.code < block.code
				   && block.code < aBlock.endService
				   && min > aBlock.endService - aBlock.code){
					minArea = area;
					min = (int)(aBlock.endService - aBlock.code);
				}
			}
		}

		if(minArea==null) return;

		//移動
		byte[] info = minArea.getBytes(minArea.getNodeCodeString());
		
		// The chosen area may be the current parent, in which case the service is removed from
		// that list and re-added to it. The service and its PIN both take the new area's bytes as
		// info and are appended before the resort below.
		NodeCodeArea parent2 =  (NodeCodeArea)service.getParent();
		NodeCodeService pinService = (NodeCodeService)service.getPinNode();
		
		Vector vec2 = parent2.getChildren();
		vec2.remove(service);
		vec2.remove(pinService);
		
		block.setInfoBytes(info, 0, 1, 4);
			
		//PINサービスも一緒に移動
		if(pinService != null){
			pinService.getServiceBlock().setInfoBytes(info, 0, 1, 4);
		}
		
		service.setParent(minArea);
		if(pinService != null){
			pinService.setParent(minArea);
		}
		
		minArea.setChild(service);
		if(pinService != null){
			minArea.setChild(pinService);
		}
			
		//移動先の領域内部で、ソートをして、情報を最新にしておく
		Vector children = minArea.getChildren();
		Object[] objs = (Object[])children.toArray();
		Arrays.sort(objs, new NodeComparator(minArea));
		children.clear();
		for(int i = 0; i < objs.length; i++){
			children.addElement(objs[i]);
		}
	}

	/**
	  * NodeCodeを新規作成する
	  * @param parent
	  * @param type 0:領域 1:サービス
	  * @throws FaverChipNodeException
	  */
	private NodeCode makeNewNode(NodeCode parent,
								 int type) throws FaverChipNodeException{
		// Creates an empty common-area area (type 0) or service (otherwise) in one free block. The
		// block starts with 16 zero data bytes and 6 zero info bytes, and its info is then filled
		// from the parent's bytes. A service needs 4 free blocks and an area 3; for an area this
		// leaves the 2 that addPINinArea takes. The check throws before any block is taken.
		NodeCode node;
		if(type == 0){
			node = new NodeCodeArea(AREA_TYPE_COMMON);
		} else {
			node = new NodeCodeService(AREA_TYPE_COMMON);
		}

		int unuseBlocks;
		byte[] data = new byte[16];
		byte[] info = new byte[6];
		String error = "";

		if(type == 1){
			unuseBlocks = getUnuseBlockNum();
			if(unuseBlocks < 4){
				error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
				throw new FaverChipNodeException(error);
			}

			//サービスブロック
			FaverChipService fcserv = new FaverChipService(releaseUnuseBlock(), data, info);
			fcserv.setInfoBytes(parent.getBytes(parent.getNodeCodeString()),
					   				 0, 1, 4);

			((NodeCodeService)node).setService(fcserv);
		} else {
			unuseBlocks = getUnuseBlockNum();
			if(unuseBlocks < 3){
				error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
				throw new FaverChipNodeException(error);
			}

			//領域ブロック
			FaverChipArea fcarea = new FaverChipArea(releaseUnuseBlock(), data, info);
			fcarea.setInfoBytes(parent.getBytes(parent.getNodeCodeString()),
					   	 0, 1, 4);

			getCodeString(fcarea.code,8);

			((NodeCodeArea)node).setArea(fcarea);
		}

		// Only one node under construction is tracked: a second call replaces the earlier entry
		// under KEY_ADD, though both stay attached to their parents.
		hash.put(KEY_ADD, node);

		node.setParent(parent);
		parent.setChild(node);

		return node;
	}

	/**
	  * 使用可能ブロック数を返す
	  * @return
	  */
	private int getUnuseBlockNum(){
		// Counts the FaverChipUnuse children of C_00000000, so it depends on that area having been
		// loaded.
		int cnt=0;
		NodeCode code =(NodeCode)hash.get("C_00000000");
		Vector vec = code.getChildren();
		for(int i=0; i < vec.size(); i++){
			Object ub = vec.elementAt(i);
			if(ub instanceof FaverChipUnuse) cnt++;
		}
		return cnt;
	}

	/**
	  * 未使用ブロックを一つ取り出し、その位置を返す
	  * @return
	  * @throws FaverChipNodeException
	  */
	private int releaseUnuseBlock() throws FaverChipNodeException{
		// Takes the first free block in list order and returns its position. registArea000 appends
		// freed blocks at the end, so the oldest free blocks are reused first. The break right
		// after the removal stops the loop from walking the changed list. Throws
		// FaverChipNodeException when the list holds none.
		int i = -1;
		NodeCode code =(NodeCode)hash.get("C_00000000");
		Vector vec = code.getChildren();
		for(int j=0; j < vec.size(); j++){
			Object ub = vec.elementAt(j);
			if(ub instanceof FaverChipUnuse){
				FaverChipUnuse unuse = (FaverChipUnuse)ub;
				vec.remove(ub);
				i=unuse.position;
				break;
			}
		}
		if(i==-1){
			String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(error);
		}

		return i;
	}

	/**
	  * ノードコードの変更をハッシュに反映する
	  * @param code
	  * @param pNodeCode 変更前のノードコード
	  */
	public void changeNodeCode(NodeCode code,
			                   String pNodeCode){
		// Re-keys a node whose code changed from pNodeCode, under the prefix of its own area type.
		// When no entry exists under the old key, nothing is added.
		int areaType = code.getAreaType();
		String preKey;

		if(areaType == AREA_TYPE_FREE){
			preKey	   = PRE_KEY_FREE;
		} else {
			preKey     = PRE_KEY_COMMON;
		}

		if(hash.remove(preKey + pNodeCode) == null) return;

		hash.put(preKey + code.getNodeCodeString(),code);
	}

	/**
	  * ユーザーデータを変更する
	  * @param serv
	  * @param datas
	  * @throws FaverChipNodeException
	  */
	public void changeUserData(NodeCodeService serv, String[] datas)
									throws FaverChipNodeException{
		// Resizes a service's record list to the count from getDataNum (hex, 0 if unparsable),
		// then stores the new data through setChildData. Dropped records are removed from sibling
		// services that share them and returned to the free list. Added records are taken from
		// free blocks and shared with matching siblings.
		int access = 0;
		int ab = 0;
		long part = 0l;
		try{
			// The access kind comes from the code's low 5 bits: 8–11 give 1, 12–15 give 2, 16–23
			// give 3, anything else 0. Example: code 0x100D has low bits 13, so 2.
			part = Long.parseLong(serv.getNodeCodeString(), 16) & 0x0000001F;
		} catch(Exception e){
		}
		if(8 <= part && part <= 11){
			access = 1;
		} else if(12 <= part && part <= 15){
			access = 2;
		} else if(16 <= part && part <= 23){
			access = 3;
		}

		int num = 0;
		try{
			num = Integer.parseInt(serv.getDataNum(), 16);
		} catch(Exception e){
		}
		Vector vec = serv.getChildren();
		int s = vec == null ? 0 : vec.size();

		//ブロック数の変更
		if(num != s){
			if(num < s){
				FaverChipUserData data;
				int size = s-num;
				// Records are dropped from the end: with 5 records and a new count of 3, indexes 4
				// and 3 go.
				for(int i=s-1; i > num-1; i--){
					data = (FaverChipUserData)vec.elementAt(i);
					overlap(serv, data, 1);
					registArea000(data.position);
					vec.remove(data);
				}
			} else if(num > s){
				FaverChipService sblock;
				FaverChipUserData data;
				int size = num-s;

				// Capacity is checked for the whole increase first, so a shortage throws before
				// any block is taken.
				if(getUnuseBlockNum()<size){
					String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
					throw new FaverChipNodeException(error);
				}

				for(int i=0; i < size; i++){

					sblock = serv.getServiceBlock();
					byte[] dt = new byte[16];
					// New record info: first byte 0x06, last byte the access kind computed above.
					byte[] inf = {0x06,(byte)0x00,0x00,0x00,
								  0x00,(byte)access};

					//部分的にBlocks作成
					data = new FaverChipUserData(releaseUnuseBlock(),
															  dt, inf);

					dt  = sblock.getDataBytes();
					//下位6ビットを落とす
					dt[3] = (byte)((byte)dt[3] & (byte)0xc0);
					data.setInfoBytes(dt, 0, 1, 4);


					serv.setChild(data);
					overlap(serv, data, 0);
				}
			}
		}


		serv.setChildData(datas);
	}

	/**
	  * ノードコードを削除する
	  * @param node
	  * @throws FaverChipNodeException
	  */
	public void removeNode(NodeCode node, String pNodeCode)
							throws FaverChipNodeException{
		// Only services are handled; any other node is ignored.
		if(node instanceof NodeCodeService){
			removeService((NodeCodeService)node, pNodeCode);
		}
	}

	
	/**
	 * Adjusts a service's records after its code changed from pNodeCode. If another non-PIN
	 * service has the same code above the low six bits and the same access kind, this service
	 * adopts that service's records. Otherwise its own records are re-pointed, or copied into new
	 * blocks when the old code's records remain shared. A null or 00000000 old code sets change,
	 * so the current records are treated as the service's own.
	 */
	private void removeService(NodeCodeService serv, String pNodeCode)
						throws FaverChipNodeException{
		boolean change = false;
		if(pNodeCode == null
		   || pNodeCode.equals("00000000"))
			change = true;

		//同じサービス番号・同じアクセス種別のサービスが他にあるばあい
		if(overlapCheck(serv)){
			long ab1 = -1;
			try{
				// Mask example: 0x1008 and 0x100D both give 0x1000, so they form one group before
				// the access kinds are compared.
				ab1 = Long.parseLong(serv.getNodeCodeString(), 16) & 0xFFFFFFC0L;
			} catch(Exception e){
			}

			Enumeration enu = hash.elements();
			NodeCodeService i;
			while(enu.hasMoreElements()){
				Object obj = enu.nextElement();
				if(obj instanceof NodeCodeService){
					i = (NodeCodeService)obj;

					long ab2 = -1;
					try{
						ab2 = Long.parseLong(i.getNodeCodeString(), 16) & 0xFFFFFFC0L;
					} catch(Exception e){
					}


					if(!serv.equals(i) && i.isPINService()==false
					   && ab1 == ab2 && i.getAreaType() == AREA_TYPE_COMMON
				      && getAccessType(serv) == getAccessType(i)){
						// When the old code also had sharers, the current records still belong to
						// them and are simply replaced. Otherwise they are freed before the other
						// service's list is adopted. Only the first match in hash order is used,
						// and the count is stored as 4 hex digits.
						if(!change && overlapCheck(pNodeCode)){
							//レコードを重なっているサービスのものに置き換える
							Vector cVec = serv.getChildren();
							cVec.clear();
							Vector beforeCVec = i.getChildren(); //すでに存在
							cVec.addAll(beforeCVec);
							serv.setDataNum(addZero(Integer.toHexString(beforeCVec.size()).toUpperCase(), 4));
							return;
						} else {
							//今あるレコードを未使用ブロックに戻し、重なっているサービスのものに置き換える
							Vector cVec = serv.getChildren();
							for(int j=0; j < cVec.size(); j++){
								registArea000(((FaverChipUserData)cVec.elementAt(j)).position);
							}

							cVec.clear();
							Vector beforeCVec = i.getChildren();
							cVec.addAll(beforeCVec);
							serv.setDataNum(addZero(Integer.toHexString(beforeCVec.size()).toUpperCase(), 4));

							return;
						}

					}
				}
			}//while

			return;
		}

		int access = 0;
		long part = 0l;
		try{
			part = Long.parseLong(serv.getNodeCodeString(), 16) & 0x0000001F;
		} catch(Exception e){
		}
		if(8 <= part && part <= 11){
			access = 1;
		} else if(12 <= part && part <= 15){
			access = 2;
		} else if(16 <= part && part <= 23){
			access = 3;
		}

		FaverChipService serblock = serv.getServiceBlock();
		byte[] dt = serblock.getDataBytes();
		byte[] inf = {0x06,(byte)0x00,0x00,0x00,0x00,
							(byte)access};
		//下位6ビットを落とす
		dt[3] = (byte)((byte)dt[3] & (byte)0xc0);


		int num = 0;
		try{
			num = Integer.parseInt(serv.getDataNum(), 16);
		} catch(Exception e){
		}
		Vector cVec = serv.getChildren();
		Vector newVec = new Vector();

		FaverChipUserData data, nData;
		//レコードブロックの情報を更新する
		for(int j=0; j < cVec.size(); j++){
			data = (FaverChipUserData)cVec.elementAt(j);
			// The old code's records still belong to other services, so fresh blocks holding copies
			// of their data are allocated in their place. Otherwise the existing records are
			// re-pointed to the new code.
			if(change==false
			   && overlapCheck(pNodeCode)){//変更(ブロックを新たにつくる)

				// Capacity for the copies is checked once, on the first record, against the
				// service's stored count.
				if(j == 0 && getUnuseBlockNum() < num){
					String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
					throw new FaverChipNodeException(error);
				}
				nData = new FaverChipUserData(releaseUnuseBlock(), new byte[16],inf);
				nData.setInfoBytes(dt, 0, 1, 4);
				nData.setDataBytes(data.getDataBytes(), 0, 0, 16);
				newVec.addElement(nData);
			} else {
				//変更なし
				data.setInfoBytes(dt, 0, 1, 4);
			}
		}


		if(change==false
		   && overlapCheck(pNodeCode)){
			cVec.clear();
			cVec.addAll(newVec);
		}
	}




	/**
	  * 同じサービス番号・アクセス種別の兄弟サービスにレコードを追加・削除する
	  * @param serv NodeCodeService
	  * @param data FaverChipUserData
	  * @param  i 0だったら追加・それ以外は削除
	  */

	private void overlap(NodeCodeService serv, FaverChipUserData data, int i){

		// Applies a record add (i == 0) or removal (any other value) to every other non-PIN
		// service in the same parent area with the same masked code and access kind. It then
		// rewrites each one's count as 4 uppercase hex digits, e.g. 18 records give 0012. An add
		// skips a record that is already present, since siblings share records.
		NodeCodeArea area = (NodeCodeArea)serv.getParent();

		Vector cVec = area.getChildren();

		long ab1 = -1;
		try{
			ab1 = Long.parseLong(serv.getNodeCodeString(), 16) & 0xFFFFFFC0L;
		} catch(Exception e){
		}


		Enumeration enu = cVec.elements();
		NodeCodeService j;
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();
			if(obj instanceof NodeCodeService
			   && serv.equals((NodeCodeService)obj) == false
			   && ((NodeCodeService)obj).isPINService()==false){

				j = (NodeCodeService)obj;
				long ab2 = -1;
				try{
					ab2 = Long.parseLong(j.getNodeCodeString(),16) & 0xFFFFFFC0L;
				} catch(Exception e){
				}


				if(ab1 == ab2
				   && getAccessType(serv) == getAccessType(j)){
					if(i==0){//追加
						//領域全体から見ると、このレコードがすでにあるかもしれない
						Vector nVec = j.getChildren();
						if(nVec.contains(data)==false){//まだないので
							nVec.addElement(data);
						}
						j.setDataNum(addZero(Integer.toHexString(nVec.size()).toUpperCase(), 4));
					} else {//削除
						Vector nVec = j.getChildren();
						if(nVec.contains(data)){
							nVec.remove(data);
						}
						j.setDataNum(addZero(Integer.toHexString(nVec.size()).toUpperCase(), 4));
					}
				}
			}
		}
	}

	/**
	  * 同じサービス番号・アクセス種別の他のサービスがあるかのオーバーラップチェック
	  * @param serv
	  * @return
	  */
	private boolean overlapCheck(NodeCodeService serv){
		// True when any other non-PIN service in the hash, of either area type, has the same code
		// above the low six bits and the same access kind.
		boolean b = false;
		NodeCodeArea parent =  (NodeCodeArea)serv.getParent();

		long ab1 = -1;
		try{
			ab1 = Long.parseLong(serv.getNodeCodeString(), 16) & 0xFFFFFFC0L;
		} catch(Exception e){
		}

		Enumeration enu = hash.elements();
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();

			if(obj instanceof NodeCodeService){
				NodeCodeService sOther = (NodeCodeService)obj;
				//自分自身はスキップ
				if(serv.equals(sOther)) continue;

				//PINサービスはスキップ
				if(sOther.isPINService()) continue;
				long ab2 = -1;
				try{
					ab2 = Long.parseLong(sOther.getNodeCodeString(), 16) & 0xFFFFFFC0L;
				} catch(Exception e){
				}

				if(ab1 == ab2
					   && getAccessType(serv) == getAccessType(sOther)){
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	  * ノードコード文字列と重なる共通領域のサービスがあるかのオーバーラップチェック
	  * @param nodeCodeStr
	  * @return
	  */
	private boolean overlapCheck(String nodeCodeStr){
		// Checks an old code given as a string. Its access kind comes from the low 5 bits, in the
		// same ranges as changeUserData, and is compared with getAccessType of each common-area
		// non-PIN service. No service is excluded as self. A null code gives false.
		boolean b = false;
		long ab1 = -1;
		int access = 0;
		long mask = 0;
		if(nodeCodeStr == null) return false;

		try{
			ab1 = Long.parseLong(nodeCodeStr, 16) & 0xFFFFFFC0L;
			mask = Long.parseLong(nodeCodeStr, 16) & 0x0000001F;
		} catch(Exception e){
		}

		if(8 <= mask && mask <= 11){
			access = 1;
		} else if(12 <= mask && mask <= 15){
			access = 2;
		} else if(16 <= mask && mask <= 23){
			access = 3;
		}

		Enumeration enu = hash.elements();
		while(enu.hasMoreElements()){
			Object obj = enu.nextElement();
			if(obj instanceof NodeCodeService){
				NodeCodeService sOther = (NodeCodeService)obj;
				//共通領域のサービスのみ
				if(sOther.getAreaType() != AREA_TYPE_COMMON){
					continue;
				}

				long ab2 = -1;
				try{
					ab2 = Long.parseLong(sOther.getNodeCodeString(), 16) & 0xFFFFFFC0L;
				} catch(Exception e){
				}


				if(!sOther.isPINService() && ab1 == ab2
					    && access == getAccessType(sOther)){
					b = true;
					break;
				}
			}
		}

		return b;
	}

	/**
	  * サービスのアクセス種別を返す
	  * @param serv
	  * @return
	  */
	private int getAccessType(NodeCodeService serv){
		// Maps the access attribute to a kind: 1–2 give 1, 3–4 give 2, 6–9 give 3, and others,
		// including 5, give 0. Together with the masked code this decides which services share
		// records.
		int access = 0;
		switch(serv.getAccessAtrribute()){
			case 1:
			case 2:
				access = 1;
				break;
			case 3:
			case 4:
				access = 2;
				break;
			case 6:
			case 7:
			case 8:
			case 9:
				access = 3;
				break;
		}
		return access;
	}

	/**
	 * Left-pads with zeros to size; a longer string is returned unchanged. Example: "12" with size
	 * 4 gives "0012".
	 */
	protected String addZero(String str, int size){
		String tmp = str;
		int j = size - str.length();
		for(int i = j; i > 0; i--){
			tmp = "0" + tmp;
		}
		return tmp;
	}



	/**
	  * ピンのついているノードコードを、透過的につけかえる
	  * @param node
	  */
	public void changePINNode(NodeCode node){
		// After an area (3) or service (4) changed code, gives its PIN service the owner's code
		// with bit 0x20 set, as 8 uppercase hex digits; e.g. owner 00001008 gives 00001028. It
		// refreshes the info of the PIN's first record and re-keys the PIN under C_. For an area,
		// the PIN block's info also takes the area block's data. Other node types are ignored.
		String key = PRE_KEY_COMMON;
		NodeCodeService node2;

		int nodeType = node.getNodeCodeType();
		if(nodeType == 3){
			node2 = (NodeCodeService)((NodeCodeArea)node).getPinNode();
			String pID = node2.getNodeCodeString();
			String nID = ((NodeCodeArea)node).getNodeCodeString();
			try{
				// Masking to 32 bits keeps the result within 8 hex digits.
				nID = Long.toHexString((long)((long)(Long.parseLong(nID,16) & 0xFFFFFFFFL)
										| 0x20L) & 0xFFFFFFFFL);
				nID = addZero(nID.toUpperCase(), 8);
			} catch(Exception e){
			}

			node2.setNodeCode(nID);

			Vector cVec = node2.getChildren();
			if(cVec.size() > 0){
				FaverChipService serv = node2.getServiceBlock();
				FaverChipUserData data = (FaverChipUserData)cVec.elementAt(0);

				data.setInfoBytes(serv.getDataBytes(), 0, 1, 4);
				serv.setInfoBytes(((NodeCodeArea)node).getAreaBlock().getDataBytes(), 0, 1, 4);
			}

			//いったん消して、つけかえ
			hash.remove(key + pID);
			hash.put(key + node2.getNodeCodeString(), node2);

		} else if(nodeType == 4){
			node2 = (NodeCodeService)((NodeCodeService)node).getPinNode();
			String pID = node2.getNodeCodeString();
			String nID = ((NodeCodeService)node).getNodeCodeString();
			try{
				nID = Long.toHexString((long)((long)(Long.parseLong(nID,16) & 0xFFFFFFFFL) | 0x20L) & 0xFFFFFFFFL);
				nID = addZero(nID.toUpperCase(), 8);
			} catch(Exception e){
			}
			node2.setNodeCode(nID);
			Vector cVec = node2.getChildren();
			if(cVec.size() > 0){
				FaverChipService serv = node2.getServiceBlock();
				FaverChipUserData data = (FaverChipUserData)cVec.elementAt(0);
				data.setInfoBytes(serv.getDataBytes(),
										0, 1, 4);
			}
			// In this branch the new key is added only if the old one existed; the area branch
			// adds it unconditionally.
			if(hash.remove(key + pID) == null) return;
			hash.put(key + node2.getNodeCodeString(), node2);
		} else {
			return;
		}
	}

	/**
	  * サービスもしくはエリアにPINサービスを追加し、新規ノードコードを登録し直す
	  * @param node
	  * @param type 0:エリア それ以外:サービス
	  */
	public void makeNewPINNode(NodeCode node, int type)
									throws FaverChipNodeException{
		// Second step of creating a node after makeNewNode, once its code is final. It adds the
		// node's PIN service and moves the node from KEY_ADD to C_ plus its code. Type 0 treats
		// the node as an area, others as a service.
		if(type == 0){
			addPINinArea((NodeCodeArea)node);
		} else {
			addPINinService((NodeCodeService)node);
		}

		hash.remove(KEY_ADD);
		hash.put(PRE_KEY_COMMON+node.getNodeCodeString(), node);
	}

	/**
	  * 新規でpinノードコードをエリアに追加する
	  * @param area
	  */
	private void addPINinArea(NodeCodeArea area)
									throws FaverChipNodeException{

		//00000000にはPINを追加しない
		if(area.getNodeCodeString().equals("00000000")) return;


		// Both blocks are checked for up front, so a shortage throws before either is taken. The
		// PIN service gets the area's code with 0x20 set and the area's bytes as info. Its single
		// record's info comes from the PIN service's data.
		if(getUnuseBlockNum() < 2){
			String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(error);
		}

		FaverChipArea blo = area.getAreaBlock();
		byte[] infB = area.getBytes(area.getNodeCodeString());
		long lng = blo.code | 0x20L;


		//PINサービスブロックを作成する
		byte [] dataB ={0x00,0x00,0x00,0x00,
							  0x00,0x00,0x00,0x00,
							  0x00,0x00,0x00,0x01,
							  0x00,0x00,0x00,0x00};
		byte [] infoB ={0x05,0x00,0x00,0x00,
							  0x00,0x00};
		// Created at position 0; its real position is taken from the free list after its code and
		// info are set.
		FaverChipService srv = new FaverChipService(0,dataB,infoB);
		srv.setCode(lng);
		srv.setInfoBytes(infB, 0, 1, 4);
		srv.position = releaseUnuseBlock();

		//PINのレコードブロックを作成する
		dataB = new byte[] {0x00,0x00,0x00,0x00,
							0x00,0x00,0x00,0x00,
							0x3C,0x00,0x00,0x00,
							(byte)0xFC,0x00,0x00,0x00};
		infoB = new byte[] {0x06,0x00,0x00,0x00,
									 0x00,0x00};
		FaverChipUserData data = new FaverChipUserData(0,dataB,infoB);
		data.setInfoBytes(srv.getDataBytes(), 0, 1, 4);
		data.position = releaseUnuseBlock();

		//ノードコードの作成
		NodeCodeService servNode = new NodeCodeService(AREA_TYPE_COMMON);

		servNode.setService(srv);
		servNode.setPinNode(null);
		servNode.setParent(area);

		servNode.setChild(data);

		// The area records its PIN, and the PIN becomes a child of the area itself, where
		// NodeComparator(area) sorts it first.
		area.setPinNode(servNode);
		area.setChild(servNode);
		hash.put(PRE_KEY_COMMON + servNode.getNodeCodeString(), servNode);
	}

	/**
	  * 新規でpinノードコードをサービスに追加する
	  * @param serv
	  * @throws FaverChipNodeException
	  */
	private void addPINinService(NodeCodeService serv)
									throws FaverChipNodeException{
		// Works as addPINinArea, except that the PIN code is the service code with 0x20 set and
		// the PIN is placed beside the service in its parent area, taking that area's bytes as
		// info.
		if(getUnuseBlockNum() < 2){
			String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(error);
		}

		FaverChipService blo = serv.getServiceBlock();

		byte[] infB = serv.getBytes(serv.getNodeCodeString());
		long s = blo.code | 0x20L;


		//PINサービスブロックを作成する
		byte [] dataB ={0x00,0x00,0x00,0x00,
							  0x00,0x00,0x00,0x00,
							  0x00,0x00,0x00,0x01,
							  0x00,0x00,0x00,0x00};
		byte [] infoB ={0x05,0x00,0x00,0x00,
							  0x00,0x00};
		FaverChipService srv = new FaverChipService(releaseUnuseBlock(),dataB,infoB);
		srv.setCode(s);
		NodeCodeArea area = (NodeCodeArea)serv.getParent();
		byte[] places = area.getBytes(area.getNodeCodeString());
		srv.setInfoBytes(places, 0, 1, 4);

		//PINのレコードブロックを作成する
		dataB = new byte[] {0x00,0x00,0x00,0x00,
							0x00,0x00,0x00,0x00,
							0x3C,0x00,0x00,0x00,
							(byte)0xFC,0x00,0x00,0x00};
		infoB = new byte[] {0x06,0x00,0x00,0x00,
									 0x00,0x00};
		FaverChipUserData data = new FaverChipUserData(releaseUnuseBlock(),dataB,infoB);
		data.setInfoBytes(srv.getDataBytes(), 0, 1, 4);

		//ノードコードの作成
		NodeCodeService servNode = new NodeCodeService(AREA_TYPE_COMMON);

		servNode.setService(srv);
		servNode.setPinNode(null);
		servNode.setParent(area);

		servNode.setChild(data);

		serv.setPinNode(servNode);
		// The PIN joins the parent area's list, where NodeComparator sorts it right after its
		// owner service.
		area.setChild(servNode);
		hash.put(PRE_KEY_COMMON+servNode.getNodeCodeString(), servNode);
	}


	//------------------------------------------------------------------------------------------------------------------------------------
	//デバイス上のブロックからノードコードを組み立てるロジック
	//------------------------------------------------------------------------------------------------------------------------------------
	/**
	  * ブロックのリストからノードコードを生成する
	  * @param vec ブロックのリスト
	  * @param areaType 領域種別
	  */
	void makeNodeCode(Vector vec, int areaType){
		// Builds the tree from a device block list. areaType and preKey are set first because
		// every helper keys its entries with them. The system node sits under a temporary key
		// until its blocks are applied. Records and PIN links wait until every service exists,
		// since one record can attach to several services and a PIN needs its owner.
		Vector dataVec = new Vector();
		Vector pinVec = new Vector();
		this.areaType = areaType;
		if(areaType == AREA_TYPE_FREE){
			preKey = PRE_KEY_FREE;
		} else {
			preKey = PRE_KEY_COMMON;
		}

		//システムのコードが決まるまでは仮のキーで登録しておく
		NodeCodeSystem system = new NodeCodeSystem(areaType);
		hash.put(preKey + "system", system);

		for(int i = 0; i < vec.size(); i++){
			FaverChipBlock block = (FaverChipBlock)vec.elementAt(i);
			// Division picks the block kind: 4 area, 5 service, 6 record, 1–3 system, 7–8 card.
			// The rest go to setUnuseNode, which keeps only division 0.
			if(block.division == 4){
				setNodeCodeArea(block);
			} else if(block.division == 5){
				setNodeCodeService(block);
				//PINサービスは後でまとめて結び付ける
				if((((FaverChipService)block).code & 0x20L) != 0L){
					pinVec.addElement(block);
				}
			} else if(block.division == 6){
				//ユーザーデータは後でまとめて結び付ける
				dataVec.addElement(block);
			} else if(block.division == 1 || block.division == 2 || block.division == 3){
				setNodeCodeSystem(block);
			} else if(block.division == 7 || block.division == 8){
				setNodeCodeCard(block);
			} else {
				setUnuseNode(block);
			}
		}

		setNodeCodeData(dataVec);
		setPinService(pinVec);

		// After all blocks are applied, the system moves from the temporary key to its node-code
		// string.
		hash.remove(preKey + "system");
		hash.put(preKey + system.getNodeCodeString(), system);
	}

	private void setNodeCodeCard(FaverChipBlock block){
		// The card is looked up under the fixed key "card"; division 7 supplies its container id
		// block and 8 its issue block.
		NodeCodeCard card = (NodeCodeCard)hash.get("card");
		if(card == null){
			card = new NodeCodeCard();
		}
		if(block.division == 7){
			card.setContainerId(block);
		} else if(block.division == 8){
			card.setContainerIssue(block);
		}
	}

	private void setNodeCodeSystem(FaverChipBlock block){
		// Within makeNodeCode the temporary system entry exists; the fallback looks the system up
		// by its code as 4 hex digits without a prefix.
		NodeCodeSystem system = (NodeCodeSystem)hash.get(preKey + "system");
		if(system == null){
			String code = getCodeString(((FaverChipSystem)block).code, 4);
			system = (NodeCodeSystem)hash.get(code);
		}
		if(block.division == 1){
			system.setManufacture(block);
		} else if(block.division == 2){
			system.setIssue(block);
		} else if(block.division == 3){
			system.setSystem(block);
			//システムはカードの子
			NodeCode card = (NodeCode)hash.get("card");
			system.setParent(card);
			card.setChild(system);
		}
	}

	private void setNodeCodeArea(FaverChipBlock block){
		if(block.division == 4){
			String code = getCodeString(((FaverChipArea)block).code, 8);
			// An entry may already exist as an empty placeholder made by setNodeCodeService for a
			// child seen earlier; the block fills it in. Area 00000000 goes under the system, and
			// any other area under the area named by its parentCode, which must already be in the
			// hash.
			NodeCodeArea area = (NodeCodeArea)hash.get(preKey + code);
			if(area == null){
				area = new NodeCodeArea(areaType);
				area.setArea(block);
				hash.put(preKey + code, area);
			} else {
				area.setArea(block);
			}

			if(((FaverChipArea)block).code == 0L){
				//00000000の領域はシステムの子
				NodeCodeSystem system = (NodeCodeSystem)hash.get(preKey + "system");
				area.setParent(system);
				system.setChild(area);
			} else {
				String pCode = getCodeString(block.parentCode, 8);
				NodeCodeArea parent = (NodeCodeArea)hash.get(preKey + pCode);
				area.setParent(parent);
				parent.setChild(area);
			}
		}
	}

	private void setNodeCodeService(FaverChipBlock block){
		if(block.division == 5){
			String code = getCodeString(((FaverChipService)block).code, 8);
			NodeCodeService serv = (NodeCodeService)hash.get(preKey + code);
			if(serv == null){
				serv = new NodeCodeService(areaType);
				serv.setService(block);
				hash.put(preKey + code, serv);
			}

			// A missing parent gets an empty placeholder area under its key, filled in when its
			// own block arrives. An existing service entry keeps the block it already had.
			String pCode = getCodeString(block.parentCode, 8);
			NodeCode parent = (NodeCode)hash.get(preKey + pCode);
			if(parent == null){
				parent = new NodeCodeArea(areaType);
				hash.put(preKey + pCode, parent);
			}
			serv.setParent(parent);
			parent.setChild(serv);
		}
	}

	private void setNodeCodeData(FaverChipBlock block){
		if(block.division == 6){
			// Attaches a record to the single node named by its parentCode, creating an empty
			// placeholder service when none exists.
			String pCode = getCodeString(block.parentCode, 8);
			NodeCode parent = (NodeCode)hash.get(preKey + pCode);
			if(parent == null){
				parent = new NodeCodeService(areaType);
				hash.put(preKey + pCode, parent);
			}
			parent.setChild(block);
		}
	}

	/**
	  * ユーザーデータをサービスに結び付ける
	  * @param vec
	  */
	private void setNodeCodeData(Vector vec){
		// Connects records to services. A record whose parentCode has bit 0x20 belongs to that one
		// PIN service. Any other record goes to every existing service whose code is parentCode
		// with low bits in its access method's range: 1 gives 8–11, 2 gives 12–15, 3 gives 16–23.
		// Other methods are skipped. Example: parentCode 0x1000 with method 2 tries 0x100C to
		// 0x100F.
		for(int i = 0; i < vec.size(); i++){
			FaverChipUserData data = (FaverChipUserData)vec.elementAt(i);
			int access = data.getAccessMethod();
			if((data.parentCode & 0x20L) != 0L){
				//PINサービスのレコード
				String code = getCodeString(data.parentCode, 8);
				NodeCode node = (NodeCode)hash.get(preKey + code);
				if(node != null){
					node.setChild(data);
				}
			} else {
				int start;
				int end;
				if(access == 1){
					start = 8;
					end = 11;
				} else if(access == 2){
					start = 12;
					end = 15;
				} else if(access == 3){
					start = 16;
					end = 23;
				} else {
					continue;
				}

				//同じアクセス種別のサービスすべてに結び付ける
				for(int j = start; j <= end; j++){
					// The int cast turns codes with the top bit set negative, but getCodeString
					// masks back to 32 bits, so the key is unchanged.
					String code = getCodeString((int)((data.parentCode | j) & 0xFFFFFFFFL), 8);
					NodeCode node = (NodeCode)hash.get(preKey + code);
					if(node != null){
						node.setChild(data);
					}
				}
			}
		}
	}

	/**
	  * PINサービスを対応する領域・サービスに結び付ける
	  * @param vec
	  */
	private void setPinService(Vector vec){
		// Each PIN's owner has the same code with bit 0x20 cleared, e.g. PIN 00001028 belongs to
		// 00001008. Type 3 owners are areas; others are services.
		for(int i = 0; i < vec.size(); i++){
			FaverChipService serv = (FaverChipService)vec.elementAt(i);
			String code = getCodeString(serv.code, 8);
			NodeCode pin = (NodeCode)hash.get(preKey + code);
			String ownerCode = getCodeString(serv.code & 0xFFFFFFDFL, 8);
			NodeCode owner = (NodeCode)hash.get(preKey + ownerCode);
			if(owner.getNodeCodeType() == 3){
				((NodeCodeArea)owner).setPinNode(pin);
			} else {
				((NodeCodeService)owner).setPinNode(pin);
			}
		}
	}

	/**
	  * 未使用ブロックを00000000の領域に結び付ける
	  * @param block
	  */
	private void setUnuseNode(FaverChipBlock block){
		// Free blocks always go to C_00000000 whatever preKey is, and are dropped when that area
		// is not yet in the hash, so its block must come before them in the list.
		if(block.division == 0){
			NodeCodeArea area = (NodeCodeArea)hash.get(PRE_KEY_COMMON + "00000000");
			if(area != null){
				area.setChild(block);
			}
		}
	}

	/**
	  * コードを指定桁数の16進文字列にする
	  * @param code
	  * @param len
	  * @return
	  */
	private String getCodeString(long code, int len){
		// Keeps the low len/2 bytes and left-pads to len hex digits. Example: len 4 gives mask
		// 0xFFFF, so 0x12345 becomes "2345"; len 8 with 0x1A gives "0000001A".
		long mask = 0;
		int bytes = len / 2;
		for(int i = 0; i < bytes; i++){
			mask |= 0xFFL << 8 * (bytes - 1 - i);
		}
		String str;
		try{
			str = Long.toHexString(code & mask).toUpperCase();
		} catch(Exception e){
			return null;
		}
		for(int i = len - str.length(); i > 0; i--){
			str = "0" + str;
		}
		return str;
	}


	//------------------------------------------------------------------------------------------------------------------------------------
	//デバイスにおさめるためのロジック
	//------------------------------------------------------------------------------------------------------------------------------------
	/**
	  * デバイスにおさめるためのブロックを生成
	  * @return
	  */
	public byte[] update(int areaType){

		// Assembles a 1024-block image. areaType 0 also writes the card's container blocks and
		// each system's manufacture and issue blocks; other values write only the system blocks
		// and area trees. Blocks never written stay zero.
		byte[][] data = new byte[1024][16];
		byte[][] info = new byte[1024][6];


		//ルートブロック
		if(areaType == 0){
			FaverChipBlock block = ncCard.getContainerIdBlock();
			byte[] dt  = block.getDataBytes();
			byte[] inf = block.getInfoBytes();
			System.arraycopy(dt,  0,data[block.position],0,dt.length);
			System.arraycopy(inf, 0,info[block.position],0,inf.length);

			block = ncCard.getContainerIssueBlock();
			dt  = block.getDataBytes();
			inf = block.getInfoBytes();
			System.arraycopy(dt,  0,data[block.position],0,dt.length);
			System.arraycopy(inf, 0,info[block.position],0,inf.length);
		}

		//カード直下のシステムごとにブロックを生成
		NodeCodeSystem system;
		Vector systemVec = ncCard.getChildren();
		for(int i = 0; i < systemVec.size(); i++){
			system = (NodeCodeSystem)systemVec.elementAt(i);

			//システムブロック
			if(system.getAreaType() == AREA_TYPE_COMMON){
				makeSystemBytes(data, info, system, areaType);
			} else {
				makeSystemBytes(data, info, system, areaType);
			}
		}


		//用意されたブロックを、データ部・情報部の順に並べてカードイメージにする
		byte[] buffer = new byte[1024 * (16 + 6)];

		// Layout: all 1024 data parts first, then all info parts, 22528 bytes in total. Example:
		// block 5 has data at 80–95 and info at 16384 + 30, i.e. 16414–16419.
		for(int i = 0; i < 1024; i++){
			System.arraycopy(data[i], 0, buffer, i * 16, 16);
			System.arraycopy(info[i], 0, buffer,
							 1024 * 16 + i * 6, 6);
		}
		return buffer;
	}

	/**
	 * Write cursor shared by makeSystemBytes, makeAreaBlock and putUserData. Everything below a
	 * top area is written at consecutive positions from here, not at each block's stored position.
	 */
	private int pospos = 0;
	/**
	 * Writes the system block and the system's first child area at their stored positions. It then
	 * lays out that area's tree in sequence from the next position. Only the first child of the
	 * system is written.
	 */
	private void makeSystemBytes(byte[][] data, byte[][] info, NodeCodeSystem system, int areaType){

		//初期側か
		if(areaType == 0){
			FaverChipBlock block = system.getManufactureBlock();
			byte[] dt  = block.getDataBytes();
			byte[] inf = block.getInfoBytes();
			System.arraycopy(dt, 0,  data[block.position],0,dt.length);
			System.arraycopy(inf,0,info[block.position],0,inf.length);

			block = system.getIssueBlock();
			dt  = block.getDataBytes();
			inf = block.getInfoBytes();
			System.arraycopy(dt, 0,  data[block.position],0,dt.length);
			System.arraycopy(inf,0,info[block.position],0,inf.length);
		}

		FaverChipBlock block =  system.getSystemBlock();
		byte[] dt  = block.getDataBytes();
		byte[] inf = block.getInfoBytes();
		System.arraycopy(dt, 0,  data[block.position],0,dt.length);
		System.arraycopy(inf,0,info[block.position],0,inf.length);

		Vector vec = system.getChildren();
		if(vec.size() != 1){
		}
		NodeCodeArea topArea = (NodeCodeArea)vec.elementAt(0);
		FaverChipArea areaBlock = topArea.getAreaBlock();

		dt  = areaBlock.getDataBytes();
		inf = areaBlock.getInfoBytes();
		System.arraycopy(dt,0,data[areaBlock.position],0,dt.length);
		System.arraycopy(inf,0,info[areaBlock.position],0,inf.length);

		pospos = areaBlock.position + 1;
		makeAreaBlock(data, info, topArea, pospos);
	}

	/**
	 * Flushes pending records: writes every record of each vector at the cursor, advancing it per
	 * block, then empties the table. Null or empty does nothing. makeAreaBlock keeps at most one
	 * group pending, so the table's unspecified order does not matter.
	 */
	private void putUserData(Hashtable hash, byte[][] data, byte[][] info){
		if(hash != null && hash.size() > 0){
			FaverChipUserData xdata;
			Vector vec;
			byte[] dt, inf;
			Enumeration enu = hash.elements();
			while(enu.hasMoreElements()){
				vec = (Vector)enu.nextElement();
				for(int x = 0; x < vec.size(); x++){
					xdata = (FaverChipUserData)vec.elementAt(x);
					dt = xdata.getDataBytes();
					inf = xdata.getInfoBytes();
					System.arraycopy(dt,0,data[pospos],0,dt.length);
					System.arraycopy(inf,0,info[pospos],0,inf.length);
					pospos++;
				}
			}
			hash.clear();
		}
	}

	/**
	 * Writes an area's children in list order, so the NodeComparator sort decides the layout.
	 * Records of services sharing a group (masked code plus access kind) are held back and written
	 * once, after that group's service blocks. They are flushed when a different group, an area, a
	 * free block or the end of the list arrives. A free block writes nothing and does not advance
	 * the cursor, so free blocks take no place in the image.
	 */
	private void makeAreaBlock(byte[][] data, byte[][] info, NodeCodeArea areaNode, int pos){
		Vector vec = areaNode.getChildren();


		//アクセス属性(ユーザーデータの格納先)とユーザーデータブロックのハッシュ
		Hashtable userDataHash = null;

		NodeCode nodeCode;
		FaverChipBlock block;
		FaverChipService servBlock;
		byte[] dt, inf;
		int id;
		int type;
		int offs = pos;

		//子はNodeCodeまたは未使用ブロック
		for(int i = 0; i < vec.size(); i++){
			Object obj = vec.elementAt(i);

			if(obj instanceof FaverChipUnuse){
				//未使用ブロック(溜めているユーザーデータを書き込む)
				putUserData(userDataHash,data,info);
			} else {
				nodeCode = (NodeCode)obj;
				type = nodeCode.getNodeCodeType();

				if(type == 3){
					//溜めているユーザーデータを書き込んでから、領域ブロックと子を書き込む
					putUserData(userDataHash,data,info);

					block = ((NodeCodeArea)nodeCode).getAreaBlock();
					dt  = block.getDataBytes();
					inf = block.getInfoBytes();
					System.arraycopy(dt, 0,  data[pospos],0,dt.length);
					System.arraycopy(inf,0,info[pospos],0,inf.length);
					pospos++;
					makeAreaBlock(data, info, (NodeCodeArea)nodeCode, pospos);
				} else if(type == 4){
					NodeCodeService serv = (NodeCodeService)nodeCode;
					// PIN services appear in the area's own list. Only the area's own PIN is
					// written here; a service's PIN is written straight after its owner below, so
					// it is skipped when met in the list.
					if(serv.isPINService()){
						//領域のPINサービスのみここで書き込む(サービスのPINはサービスの直後に書き込む)
						if(serv.equals(areaNode.getPinNode())){
							servBlock = serv.getServiceBlock();
							dt  = servBlock.getDataBytes();
							inf = servBlock.getInfoBytes();
							System.arraycopy(dt,  0, data[pospos],0,dt.length);
							System.arraycopy(inf,0, info[pospos],0,inf.length);
							pospos++;

							Vector ppVec = serv.getChildren();
							for(int ii=0; ii < ppVec.size(); ii++){
								FaverChipUserData ppblo = (FaverChipUserData)ppVec.elementAt(ii);
								dt = ppblo.getDataBytes();
								inf = ppblo.getInfoBytes();
								System.arraycopy(dt,0,data[pospos],0,dt.length);
								System.arraycopy(inf,0,info[pospos],0,inf.length);
								pospos++;
							}
						}
					} else {
						servBlock = serv.getServiceBlock();
						//ユーザーデータはサービス番号とアクセス種別ごとにまとめて書き込む
						id = (int)(servBlock.code & 0xFFFFFFC0L);
						String key = "";
						try{
							key = Integer.toHexString(id);
							key = addZero(key.toUpperCase(), 16);
						} catch(Exception e){
						}


						// Only the first service of a group stores its record list; later members
						// hold the same shared records, so their lists are not added again.
						if(userDataHash == null){
							userDataHash = new Hashtable();
							userDataHash.put(key + getAccessType(serv), serv.getChildren());
						} else {
							if(userDataHash.get(key + getAccessType(serv)) == null){
								//古いサービスのデータを一気にブロックへ書き込む
								Enumeration en = userDataHash.elements();

								while(en.hasMoreElements()){
									Vector vvv = (Vector)en.nextElement();
									for(int ii=0; ii <  vvv.size(); ii++){
										FaverChipUserData ndata = (FaverChipUserData)vvv.elementAt(ii);

										dt = ndata.getDataBytes();
										inf = ndata.getInfoBytes();
										System.arraycopy(dt,0,data[pospos],0,dt.length);
										System.arraycopy(inf,0,info[pospos],0,inf.length);
										pospos++;
									}
								}

								userDataHash.clear();
								userDataHash.put(key + getAccessType(serv), serv.getChildren());
							}
						}


						dt  = servBlock.getDataBytes();
						inf = servBlock.getInfoBytes();
						System.arraycopy(dt, 0,  data[pospos],0,dt.length);
						System.arraycopy(inf,0,info[pospos],0,inf.length);
						pospos++;


						// A service's PIN block and the PIN's records follow the service block
						// directly.
						NodeCodeService pinServ = (NodeCodeService)serv.getPinNode();
						if(pinServ != null){
							servBlock = pinServ.getServiceBlock();

							dt  = servBlock.getDataBytes();
							inf = servBlock.getInfoBytes();
							System.arraycopy(dt, 0,  data[pospos],0,dt.length);
							System.arraycopy(inf,0,info[pospos],0,inf.length);
							pospos++;


							Vector ppVec = pinServ.getChildren();
							for(int ii=0; ii < ppVec.size(); ii++){
								FaverChipUserData ppblo = (FaverChipUserData)ppVec.elementAt(ii);
								dt = ppblo.getDataBytes();
								inf = ppblo.getInfoBytes();
								System.arraycopy(dt,0,data[pospos],0,dt.length);
								System.arraycopy(inf,0,info[pospos],0,inf.length);
								pospos++;
							}
						}
					}
				}

			}
		}
		putUserData(userDataHash,data,info);
	}



	/**
	  * ノードコードをデバイス上から削除する
	  * @param node
	  */
	public void deleteNodeCode(NodeCode node){
		// Frees a node's blocks back to the free list and removes its keys. Null is ignored, and
		// anything that is not an area is treated as a service.
		if(node==null) return;

		if(node instanceof NodeCodeArea){
			deleteArea((NodeCodeArea)node);
		} else {
			deleteService((NodeCodeService)node);
		}
	}

	/**
	  * サービスノードをデバイスから削除する
	  * @param serv
	  */
	private void deleteService(NodeCodeService serv){
		// Removes the service and its PIN from the parent's list; each enumeration stops right
		// after its removal, so the changed Vector is not walked further. Records are freed only
		// when no other matching service still shares them. The service block and, if a PIN
		// exists, the PIN's records and block are freed and their C_ keys removed.
		NodeCodeService serv2 = null;
		//親領域からサービスとPINサービスを取り除く
		NodeCodeArea area = (NodeCodeArea)serv.getParent();
		serv2 = (NodeCodeService)serv.getPinNode();

		Vector vec = area.getChildren();
		Enumeration enu = vec.elements();
		while(enu.hasMoreElements()){
			if(enu.nextElement().equals(serv)){
				vec.remove(serv);
				break;
			}
		}
		enu = vec.elements();
		while(enu.hasMoreElements()){
			if(enu.nextElement().equals(serv2)){
				vec.remove(serv2);
				break;
			}
		}

		//同じサービス番号のサービスがほかにあるばあいは、レコードは削除しない
		if(overlapCheck(serv) == false){
			Vector tmpVec2 = serv.getChildren();
			vec = tmpVec2;
			enu = vec.elements();
			while(enu.hasMoreElements()){
				FaverChipUserData data = (FaverChipUserData)enu.nextElement();
				registArea000(data.position);
			}
			vec.removeAllElements();
		}

		registArea000(serv.getServiceBlock().position);

		//ノードコード削除
		hash.remove(PRE_KEY_COMMON+serv.getNodeCodeString());

		//PINサービスが存在するか確認
		if(serv2 != null){

			//PINレコードも回収する
			vec = serv2.getChildren();
			enu = vec.elements();
			while(enu.hasMoreElements()){

				FaverChipUserData data = (FaverChipUserData)enu.nextElement();
				registArea000(data.position);
			}
			vec.removeAllElements();

			registArea000(serv2.getServiceBlock().position);

			hash.remove(PRE_KEY_COMMON+serv2.getNodeCodeString());
		}
	}

	/**
	  * 領域ノードをデバイス上より削除する
	  * @param area
	  */
	private void deleteArea(NodeCodeArea area){
		// Area 00000000 is only emptied and keeps its own node and block. Any other area is
		// detached from its parent, its subtree is freed, and its own block and key are released.
		if(area.getNodeCodeString().equals("00000000")){
			deleteAreaBlock(area);
		} else {
			NodeCodeArea parent = (NodeCodeArea)area.getParent();
			Vector vec = parent.getChildren();
			for(int i=0; i < vec.size(); i++){
				if(vec.elementAt(i).equals(area)){
					vec.remove(area);
				}
			}
			deleteAreaBlock(area);
			//ノードコードを削除する

			registArea000(area.getAreaBlock().position);
			hash.remove(PRE_KEY_COMMON+area.getNodeCodeString());
		}
	}


	/**
	  * 下層の領域も再帰的に削除
	  * @param area
	  */
	private void deleteAreaBlock(NodeCodeArea area){
		// Frees every child area recursively, and every service's records and block, also taking
		// each freed record out of sibling services. Services inside area 00000020 are left as
		// they are. Freed blocks are appended to C_00000000's list; when that area is the one
		// being emptied, the size-checked loop reaches the new entries but skips them, since they
		// are neither areas nor services.
		Vector vec = area.getChildren();
		Object obj;
		for(int i = 0; i < vec.size(); i++){
			obj = vec.elementAt(i);
			if(obj instanceof NodeCodeArea){
				NodeCodeArea carea = (NodeCodeArea)obj;
				deleteAreaBlock(carea);
				registArea000(carea.getAreaBlock().position);
				//ノードコードを削除する
				hash.remove(PRE_KEY_COMMON+carea.getNodeCodeString());
			} else if(obj instanceof NodeCodeService){
				NodeCodeService serv = (NodeCodeService)obj;
				if(area.getNodeCodeString().equals("00000020")==false){
					Vector pVec = serv.getChildren();
					for(int j=0; j < pVec.size(); j++){
						FaverChipUserData data = (FaverChipUserData)pVec.elementAt(j);
						//バイト列に使ったブロック箇所をAreaに返す
						overlap(serv, data, 1);
						registArea000(data.position);
					}
					pVec.removeAllElements();

					registArea000(serv.getServiceBlock().position);
					hash.remove(PRE_KEY_COMMON+serv.getNodeCodeString());
				}
			}
		}
	}



	/**
	  * ブロックを未使用ブロックとして00000000の領域に登録する
	  * @param position
	  */
	private void registArea000(int position){
		// Returns a block position to the free list as a FaverChipUnuse with zeroed data and info,
		// appended to the end of C_00000000's children.
		FaverChipUnuse cl = new FaverChipUnuse(position, new byte[16],
														 new byte[6]);
		NodeCode area000 = (NodeCode)hash.get("C_" + "00000000");
		area000.getChildren().addElement(cl);
	}

	/**
	 * Throws FaverChipNodeException when fewer than value free blocks remain; a value of 0 or less
	 * never throws.
	 */
	public void checkFreeBlock(int value)
		throws FaverChipNodeException{
		if(getUnuseBlockNum() < value){
			String error = Resource.getString("FC_ERR_NO_FREE_BLOCK");
			throw new FaverChipNodeException(error);
		}
	}
}
