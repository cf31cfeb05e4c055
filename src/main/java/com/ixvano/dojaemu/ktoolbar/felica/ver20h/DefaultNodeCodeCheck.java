/*
 * Validates an area, service or system node against its siblings and its parent's code range
 * before an edit is accepted. Codes are handled as longs: the low five bits hold the attribute and
 * bit 0x20 must be clear. A child's start code, and its end code or data count, must fall strictly
 * inside the parent's range. checkAreaNode chooses between the top-level check and the nested
 * check by looking at the parent's type. Each rule that fails throws FaverChipNodeException with
 * text from getErrorMessage, whose key is a base key plus a _SV, _AR, _SY or _IDM suffix. The
 * methods never return false.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeCheck;

import java.util.Hashtable;
import java.util.Vector;

/**
 * FaverChip編集時における属性などのチェック機能を提供するクラス
 * @see NodeCodeCheck
 */
class DefaultNodeCodeCheck extends NodeCodeCheck {

	/** 親エリアが存在しないことを通知する際のキー */
	private final String ERR_NOT_FIND_PARENT = "FC_ERR_NOT_FIND_PARENT";
	/** 属性の異常を通知する際のキー */
	private final String ERR_INVALID_ATTR = "FC_ERR_INVALID_ATTR";
	/** コードの重複を通知する際のキー */
	private final String ERR_OVERLAP_CODE = "FC_ERR_OVERLAP_CODE";
	/** 終了コードの異常を通知する際のキー */
	private final String ERR_INVALID_ENDCODE = "FC_ERR_INVALID_ENDCODE";
	/** ブロック数が異常なことを通知する際のキー */
	private final String ERR_INVALID_BLOCK_NUM = "FC_ERR_INVALID_BLOCK_NUM";
	/** PIN変換属性の異常を通知する際のキー */
	private final String ERR_INVALID_PIN_ATTR = "FC_ERR_INVALID_PIN_ATTR";
	/** 親サービスを作成できないことを通知する際のキー */
	private final String ERR_NO_SERVICE = "FC_ERR_NO_SERVICE";
	/** 親サービスエリアがないことを通知する際のキー */
	private final String ERR_NO_BELONG = "FC_ERR_NO_BELONG";
	/** ユーザデータ・エリアがないことを通知する際のキー */
	private final String ERR_NO_USER_DATA = "FC_ERR_NO_USER_DATA";
	/** エリアのコードがブロックをまたいだことを通知する際のキー */
	private final String ERR_DATA_BREAKS = "FC_ERR_DATA_BREAKS";
	/** PINサービスが作成できないことを通知する際のキー */
	private final String ERR_NO_PIN_SERVICE = "FC_ERR_NO_PIN_SERVICE";
	
	/** サービスに関するエラーを通知する際のキーの接尾辞 */
	private final String E_SV = "_SV";
	/** エリアに関するエラーを通知する際のキーの接尾辞 */
	private final String E_AR = "_AR";
	/** システムに関するエラーを通知する際のキーの接尾辞 */
	private final String E_SY = "_SY";
	/** システムコードのIDmの重複をチェックする際に通知する */
	private final String E_IDM = "_IDM";
	
	/** プロパティファイルを保持するHashtable*/
	private Hashtable hash;
	/** Root */
	private NodeCodeCard root;

	//生成する際に各プロパティ及びルートを設定
	public DefaultNodeCodeCheck(Hashtable p,NodeCodeCard r){
		hash = p;
		// root is the card node whose children checkSystemNode compares against.
		root = r;
	}

	/**
	 * エリアノードのチェック
	 * @param area チェック対象エリアノード
	 * @return 生成可能ならtrue
	 * @throws FaverChipNodeException エリアが作成できない場合
	 */
	public boolean checkAreaNode(NodeCodeArea area)throws FaverChipNodeException{

		Object parent = area.getParent();
		// Any parent that is not a system node is cast to NodeCodeArea inside checkAreaOther,
		// which fails with ClassCastException for other types.
		if(parent instanceof NodeCodeSystem)
			return checkArea0000(area);			//カード直下のエリアノードの場合（親がシステムノード）
		else
			return checkAreaOther(area);		//カード下の普通のエリアノードの場合（親がエリアノード）
	}

	/**
	 * 親がカードである直下エリアのチェック
	 * @param area チェック対象エリアノード
	 * @return 生成可能ならtrue
	 * @throws FaverChipNodeException エリアが作成できない場合
	 */
	public boolean checkArea0000(NodeCodeArea area)throws FaverChipNodeException{

		String err = null;
		NodeCodeArea dest = null;

		FaverChipArea fArea = area.getAreaBlock();		//ArrayArea全体
		// The area's siblings are the other children of its system node.
		Vector children = ((NodeCodeSystem)area.getParent()).getChildren();	//Vector < NodeCode >

		//属性が範囲内かチェック（属性は０（R/WエリアCI無し）か１（Read onlyエリアCI無し)）
		int attr = (int)(0x1fL&fArea.code);
		int attribe = (int)(0x20L&fArea.code);
		// For example, code 0x00001001 gives attr 1 and passes, while 0x00001021 has bit 0x20 set
		// and is rejected.
		if(attribe==0x20||(attr!=0 && attr!=1)){
			err = getErrorMessage(ERR_INVALID_ATTR +E_AR,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//終了コードが開始コード＋2以上かチェック
		if(fArea.code+2L > fArea.endService){
			// This is reached when endService < code + 2; for example, a code of 0x1000 needs an
			// endService of at least 0x1002.
			err = getErrorMessage(ERR_INVALID_ENDCODE,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//すでにおなじ自エリアコードが存在しないか
		for(int i=0;i<children.size();i++){
			Object vec = children.elementAt(i);
			if(vec instanceof NodeCodeArea){				//子供がエリアの場合は属性・エリアコードをチェック
				dest = (NodeCodeArea)vec;
				// The comparison uses the full code, attribute bits included, and equals skips the
				// node being checked.
				if(!dest.equals(area) && dest.getAreaBlock().code==fArea.code){
					err = getErrorMessage(ERR_OVERLAP_CODE+E_AR,area.getNodeCodeString());
					throw new FaverChipNodeException(err);
				}
			}
		}

		// Reaching this line means every check passed; failures always leave by throwing.
		return true;
	}

	/**
	 * 親がエリアである直下エリアのチェック
	 * @param area チェック対象エリアノード
	 * @return 生成可能ならtrue
	 * @throws FaverChipNodeException エリアが作成できない場合
	 */
	public boolean checkAreaOther(NodeCodeArea area)throws FaverChipNodeException{

		String err = null;
		NodeCodeArea dest = null;

		// A nested area's parent is assumed to be an area node.
		NodeCodeArea ar = (NodeCodeArea)area.getParent();				//親のノード
		FaverChipArea fArea = area.getAreaBlock();		//ArrayArea全体
		FaverChipArea parentArea = ar.getAreaBlock();	//親のArea
		Vector children = ar.getChildren();	//Vector < NodeCode >

		//属性が範囲内かチェック（属性は０（R/WエリアCI無し）か１（Read onlyエリアCI無し)）
		int attr = (int)(0x1fL&fArea.code);
		int attribe = (int)(0x20L&fArea.code);
		if(attribe==0x20||(attr!=0 && attr!=1)){
			err = getErrorMessage(ERR_INVALID_ATTR +E_AR,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//親エリア内に開始コードが入っているかチェック
		if(fArea.code<=parentArea.code||parentArea.endService<=fArea.code+2L){
			// The start must be strictly above the parent's code, and code + 2 strictly below the
			// parent's end. For example, with a parent covering 0x1000–0x1FFF, a child code of
			// 0x1000 is rejected.
			err = getErrorMessage(ERR_NOT_FIND_PARENT+E_AR,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//終了コードが開始コードと同じブロックかチェック
		if((int)(0xffff0000L&fArea.code) != (int)(0xffff0000L&fArea.endService)){
			err = getErrorMessage(ERR_INVALID_ENDCODE,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//自動で終了コードを設定
		String str = Long.toHexString(fArea.endService | 0x3f).toUpperCase();
		int num = 8- str.length();
		for(int i=num; i>0; i--) str = "0" +str;
		area.setEndService(str);

		//終了コードが開始コード＋2以上かチェック
		if(fArea.code + 2L > fArea.endService){
			// This repeats the code + 2 rule from checkArea0000, applied after the end code has
			// been adjusted.
			err = getErrorMessage(ERR_INVALID_ENDCODE,area.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//すでにおなじ自エリアコードが存在しないか
		for(int i=0;i<children.size();i++){
			Object vec = children.elementAt(i);
			if(vec instanceof NodeCodeArea){	//子供がエリアの場合は属性・エリアコードをチェック
				dest = (NodeCodeArea)vec;
				if(!dest.equals(area)){	//自分以外のエリア同士でチェック
					FaverChipArea fArea2 = dest.getAreaBlock();

					// A sibling area with the identical code, attribute bits included, counts as a
					// duplicate.
					if(fArea2.code == fArea.code){
						err = getErrorMessage(ERR_OVERLAP_CODE+E_AR,area.getNodeCodeString());
						throw new FaverChipNodeException(err);
					}

					//自エリア直下の他のエリアが、新ノードの親候補の場合
					if(dest.canCreateArea()){
						//親エリア内に開始コードが入っているかチェック
						if(fArea2.code<=fArea.code&&fArea.code+2L<=fArea2.endService){
							// This runs only for siblings that can hold areas. A start lying
							// inside such a sibling's range means the new area overlaps an area
							// that is already there.
							err = getErrorMessage(ERR_NOT_FIND_PARENT+E_AR,area.getNodeCodeString());
							throw new FaverChipNodeException(err);
						}
						//終了コードが他のエリアの範囲内に入っていないかチェック
						if(fArea2.code<=fArea.endService&&fArea.endService<=fArea2.endService){
							// An end code falling inside a sibling's range would cause the two
							// ranges to overlap.
							err = getErrorMessage(ERR_INVALID_ENDCODE,area.getNodeCodeString());
							throw new FaverChipNodeException(err);
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * サービスノードのチェック
	 * @param service サービスノード
	 * @return 生成可能ならtrue
	 * @throws FaverChipNodeException サービスが作成できない場合
	 */
	public boolean checkServiceNode(NodeCodeService service)
	throws FaverChipNodeException{

		String err = null;
		NodeCodeService sv = null;

		// A service's parent is assumed to be an area node.
		NodeCodeArea ar = (NodeCodeArea)service.getParent();				//親のノード
		FaverChipService fService = service.getServiceBlock();		//ArrayService全体
		FaverChipArea parentArea = ar.getAreaBlock();	//親のArea
		Vector children = ar.getChildren();	//Vector < NodeCode >

		int size = 0;		//データ数
		try {
			// The data count is read as hex, so "0A" gives 10. On any parse failure, size stays 0,
			// which ends in ERR_NO_USER_DATA below.
			size = Integer.parseInt(service.getDataNum(),16);
		} catch (Exception e) {}

		//属性がサービスの範囲内かチェック（PINサービス以外）
		boolean isPINSV = service.isPINService() ;
		int attr = (int)(0x1fL&fService.code);
		int attribe = (int)(0x20L&fService.code);
		// Non-PIN services need bit 0x20 clear and an attribute from 8 to 23; for example, a low
		// byte of 0x09 gives attr 9 and passes. PIN services skip this check.
		if(!isPINSV && (attribe==0x20||attr<8||23<attr)){
			err = getErrorMessage(ERR_INVALID_ATTR +E_SV,service.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//親エリア内に開始コードが入っているかチェック
		if(fService.code<=parentArea.code||parentArea.endService<=fService.code+size){
			// With a parent covering 0x1000–0x103F, a service at 0x1008 with size 0x10 passes,
			// because 0x1018 < 0x103F.
			err = getErrorMessage(ERR_NOT_FIND_PARENT+E_SV,service.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}

		//すでにおなじブロックがないか
		for(int i=0;i<children.size();i++){
			Object vec = children.elementAt(i);
			if(vec instanceof NodeCodeService){	//子供がサービスの場合はブロックをチェック
				sv = (NodeCodeService)vec;
				FaverChipService fService2 = sv.getServiceBlock();
				if(!sv.equals(service)){		//なおかつ、自分自身ではないものの場合
					// Only sibling services are compared; areas under the same parent are ignored
					// here.
					if(fService2.code == fService.code){
						err = getErrorMessage(ERR_OVERLAP_CODE+E_SV,service.getNodeCodeString());
						throw new FaverChipNodeException(err);
					}
				}
			}
		}
		if(size<1){
			// Because this check comes after the overlap loop, an overlap error takes priority
			// over a missing data count.
			err = getErrorMessage(ERR_NO_USER_DATA,service.getNodeCodeString());
			throw new FaverChipNodeException(err);
		}
		return true;
	}

	/**
	 * システムノードのチェック
	 * @param system システムノード
	 * @param idm IDm
	 * @throws FaverChipNodeException システムが作成できない場合
	 */
	public void checkSystemNode(NodeCodeSystem system, String idm)throws FaverChipNodeException{

		String err = null;
		// Every child of root is cast to NodeCodeSystem.
		Vector children = root.getChildren();

		//すでにおなじシステムコードが存在しないか
		for(int i=0;i<children.size();i++){
			NodeCodeSystem dest = (NodeCodeSystem)children.elementAt(i);
			if(!system.equals(dest)){	//同じIDｍになるので自分との比較はしない

				//システムコードの重複チェック
				String ss1 = system.getNodeCodeString().toUpperCase();
				// System codes are compared without regard to case.
				String ss2 = dest.getNodeCodeString().toUpperCase();
				if(ss1.equals(ss2)){
					err = getErrorMessage(ERR_OVERLAP_CODE+E_SY,system.getNodeCodeString());
					throw new FaverChipNodeException(err);
				}
				//IDmの重複チェック
				if(idm.equals(dest.getIDm().toUpperCase())){
					err = getErrorMessage(ERR_OVERLAP_CODE+E_IDM, ss1);
					throw new FaverChipNodeException(err);
				}
			}
		}
	}

	/**
	 * Propertiesからメッセージ（プロパティファイルの該当項目を取得）
	 * @param key プロパティのキー
	 * @param str 挿入する値
	 * @return エラーメッセージ
	 */
	String getErrorMessage(String key,String str){
		String res ="";
		// With a null str the plain resource text is used; otherwise str is inserted through
		// Resource.format.
		if(str==null){
			res = Resource.getString(key);
		}else{
			res = Resource.format(key,str);
		}
		return res;
	}

}
