/*
 * Checks the block layout of a chip image and reports the first block that fails. The constructor
 * builds the manager and all its blocks. verification first compares area codes in pairs, then
 * walks the blocks in position order and dispatches each one to a check chosen by its type. On
 * failure a check stores a Resource key in errorMessage, and the failing block index goes in
 * detectPos. Checks that pass store derived parent codes and access methods in the blocks.
 * getUpdatedData rebuilds the image from these blocks. "Same area" means the same half of the
 * chip, and in the common half also the same system, which is found from the IDm block positions.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.util.Vector;

/**
 * FaverChipのデータチェックを行う。正常終了後は、修正されたデータを保持する。
 */
class FaverChipCheck {

	//---------エラー時に表示するエラーメッセージの種類-----------------
	private final String ERR_NOT_FIND_PARENT = "FC_ERR_NOT_FIND_PARENT"; // 親エリアが見つからない時
	/**
	 * Each of these constants is a Resource key, not display text, and getErrorMessage resolves
	 * it.
	 */
	private final String ERR_INVALID_ATTR = "FC_ERR_INVALID_ATTR";	// アクセス属性が不正の時
	private final String ERR_OVERLAP_CODE = "FC_ERR_OVERLAP_CODE";	// 同じコード値が重なっている
	private final String ERR_INVALID_ENDCODE = "FC_ERR_INVALID_ENDCODE";	// 終了コードが誤っている
	private final String ERR_INVALID_BLOCK_NUM = "FC_ERR_INVALID_BLOCK_NUM";// ブロック数が誤っている
	private final String ERR_INVALID_PIN_ATTR = "FC_ERR_INVALID_PIN_ATTR"; // PIN要求属性が誤っている。
	private final String ERR_NO_SERVICE = "FC_ERR_NO_SERVICE"; //サービスが存在しない。（認証ブロックがない。）
	private final String ERR_NO_BELONG = "FC_ERR_NO_BELONG"; // 所属するサービスが存在しない。
	private final String ERR_NO_USER_DATA = "FC_ERR_NO_USER_DATA"; // ユーザーデータが存在しない
	private final String ERR_DATA_BREAKS = "FC_ERR_DATA_BREAKS";	// ブロック種別が壊れている
    private final String ERR_NO_PIN_SERVICE = "FC_ERR_NO_PIN_SERVICE";//PINサービスが存在しない。
    /**
     * These suffixes are appended to a base key to pick the variant for services, areas, systems
     * or IDm. For example, ERR_OVERLAP_CODE + E_AR gives "FC_ERR_OVERLAP_CODE_AR".
     */
    private final String E_SV = "_SV";
    private final String E_AR = "_AR";
    private final String E_SY = "_SY";
    private final String E_IDM = "_IDM";
	
	/**
	 * Holds a Resource key, with a suffix when one applies. null means no error has been recorded.
	 */
	private String errorMessage = null;		// エラーの種類に応じて切り替えるメッセージ
	/**
	 * -1 means the message is shown without a position. Any other value is a block index.
	 */
	private int detectPos = -1;				// エラー検出された場所
	private FaverChipBlockManager manager;	// FaverChipのBlockを管理・操作するためのクラスのオブジェクト
	private Vector vBlock = new Vector();	// 全てのBlockを要素に持つVector

	/**
	 * コンストラクタ
	 * @param fc
	 */
	FaverChipCheck(byte[] fc) {
		// MANAGERを生成させ、すべてのBlockを生成する。
		manager = new FaverChipBlockManager(fc);
		// makeBlocks gives vBlock one entry per block, indexed by position, so checkService and
		// checkUserData can use vBlock.get(position ± 1) to reach the neighbouring blocks.
		vBlock = manager.makeBlocks();
	}

	/**
	 * FaverChip Data のチェックを行う。
	 * まずArea間のコード重複をチェックし、
	 * 続いて全ブロックをブロック種別毎に検査する。
	 *
	 * @return 問題がない場合true, あった場合false。
	 */
	boolean verification() {
		FaverChipBlock block = null;
		boolean ret = true;
		int systemBlockPos = 0;
		// Resetting these lets verification run again without reporting a stale error.
		detectPos = -1;
		errorMessage = null;

		//まず、Area間のコード衝突チェック(組み合わせが多いので早めにやっておく)
		if(preCheckAreaOverlap() == false) {
			return false;
		}

		// 全ブロックを走査して、各ブロックに対しての検査実行
		for (int i = 0; i < vBlock.size(); i++) {
			block = (FaverChipBlock)vBlock.get(i);
			// Each block the loop reaches gets setInfo before its check. Blocks after the first
			// failure are not reached, because the loop breaks.
			block.setInfo(0L, 0, FaverChipBlockManager.INFO_SIZE);	//事前にブロック種別情報に変更をかける。

			// ブロック種別毎のオーバーライドメソッドをコール
			switch(block.division) {
				case FaverChipBlock.BLOCK_DIV_MANUFAC:
					// Manufacture情報のチェック
					ret = checkManufacture((FaverChipManufacture)block);
					break;
				case FaverChipBlock.BLOCK_DIV_SYSTEM:
					// Records the most recent System block. The area directly after it is skipped
					// below, and before any System block has been seen this is 0, so an area at
					// index 1 is skipped.
					systemBlockPos = i;
					// System情報のチェック
					ret = checkSystem((FaverChipSystem)block);
					break;
				case FaverChipBlock.BLOCK_DIV_AREA:
                    // 管理用エリア・共通システムの先頭（管理用領域）はチェックしない。
					if(i == FaverChipBlockManager.COMMON_AREA0000_POS
						|| i == FaverChipBlockManager.FREE_AREA0000_POS
						|| i == systemBlockPos + 1) {
						// continue skips the failure test. ret still holds true, because a false
						// result would already have broken out of the loop.
						continue;
					}
					// Area情報のチェック
					ret = checkArea((FaverChipArea)block);
					break;
				case FaverChipBlock.BLOCK_DIV_SERVICE:
					//Service情報のチェック
					ret = checkService((FaverChipService)block);
					break;
				case FaverChipBlock.BLOCK_DIV_USER_DATA:
					// Userdata情報のチェック
					ret = checkUserData((FaverChipUserData)block);
					break;
				default:
					// その他のブロック種別は検査しない。
					continue;
			}

			// チェックでNGが出た場合は、詳細位置とエラーメッセージを格納して、検査を停止する。
			if(ret == false) {
				// A data-break error is tied to no block, so the message is given without an
				// offset.
				if(errorMessage.equals(ERR_DATA_BREAKS) == true) {
					detectPos = -1;
				} else {
					detectPos = i;
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * 選択PIN用シミュレータにて修正できたデータを取得させるメソッド
	 * @note このオブジェクトで読み込まれた生データを特定位置の情報のみ変更し、
	 * 選択PIN用シミュレータで読み込めるようになったバイト配列
	 * @return 選択PIN用シミュレータで修正されたFaverChipBlockManagerクラスの
	 * バイト配列
	 */
	byte[] getUpdatedData() {
		return manager.getFaverData();
	}

	/**
	 * アクセス手段の情報を取得
	 * @param sv Serviceブロック
	 * @return アクセス属性(下位5bit)が0x08～0x0Bなら1, 0x0C～0x0Fなら2, 0x10～0x17なら3, それ以外は0
	 */
	private int getAccessMethod(FaverChipService sv) {
		int ret = 0;
		// Only the low five bits decide the method. For example, a code of 0x100D gives ac = 0x0D,
		// which falls in 0x0C..0x0F, so the method is 2.
		int ac = (int)(sv.code & 0x1fL);
		if (0x08 <= ac && ac <= 0x0B) {
			ret = 1;
		} else if (0x0C <= ac && ac <= 0x0F) {
			ret = 2;
		} else if (0x10 <= ac && ac <= 0x17) {
			ret = 3;
		}
		return ret;
	}

	/**
	 * 同じエリア内にあるArea同士でコードが重複していないかを検査する。
	 * 重複していた場合は、エラーメッセージと検出位置を格納する。
	 *
	 * @return 重複がなければtrue, あればfalse
	 */
	private boolean preCheckAreaOverlap() {
		Vector vArea = manager.getAreaVector();
		for (int i = 0; i < vArea.size(); i++) {
			FaverChipArea area = (FaverChipArea)vArea.get(i);
			for (int j = i + 1; j < vArea.size(); j++) {
				FaverChipArea areaTmp = (FaverChipArea)vArea.get(j);
				// j starts at i + 1, so each pair is compared once. Areas in different halves or
				// systems never clash.
				if(isBlockInTheSameArea(area, areaTmp) == false || area.code != areaTmp.code) continue;

				errorMessage = ERR_OVERLAP_CODE + E_AR;
				// 管理用エリアの場合は、もう一方の位置をエラー位置とする。
				if(area.position != FaverChipBlockManager.COMMON_AREA0000_POS
						&& area.position != FaverChipBlockManager.FREE_AREA0000_POS) {
					detectPos = area.position;
				} else {
					detectPos = areaTmp.position;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Area情報のチェック
	 * @param area チェック対象となる、エリアBlockオブジェクト
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkArea(FaverChipArea area) {
		FaverChipService pinSv = null;
		
		// Areaコード・親エリアに関するチェック
		if(checkCode(area) == false) return false;
		
		// アクセス属性のチェック
		if(checkAttribute(area) == false) return false;
		
		// コードの重複チェック
		if(checkCodeOverlap(area) == false) return false;
		
		// 選択PIN用サービス存在チェック
		pinSv = new FaverChipService(area.position, area.data, area.info);
		// Setting bit 0x20 forms the code of the area's PIN service, so area 0x1000 looks for
		// 0x1020. checkCodeOverlap returns true when no other block in scope has that code, so
		// true here means the PIN service is absent.
		pinSv.code = area.code | 0x20L;
		if(checkCodeOverlap(pinSv) == true) {
			errorMessage = ERR_NO_PIN_SERVICE + E_AR;
			return false;
		}
		
		// 終了サービスコードチェック
		if(checkEndServiceCode(area) == false) return false;
		
		// ブロック数範囲チェック
		if(checkAreaBlockNum(area) == false) return false;
		
		return true;
	}
	
	/**
	 * Service情報のチェック
	 * @param sv チェック対象となる、サービスBlockオブジェクト
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkService(FaverChipService sv) {
		FaverChipService glssvTmp = null;
		FaverChipArea arTmp = null;
		FaverChipBlock glsBlock = null;
		int i = 0;
		
		// Areaコード・親Areaコードに関するチェック
		if(checkCode(sv) == false) return false;
		
		// アクセス属性のチェック
		if(checkAttribute(sv) == false) return false;
		
		// コードの重複チェック
		if(checkCodeOverlap(sv) == false) return false;
		
		// Bit 0x20 marks a selection-PIN service. Services without it must have their own PIN
		// service and at least one user data block further on.
		if((sv.code & 0x20L) == 0) {
			// 普通のサービス
			
			// 選択PIN用サービス存在チェック
			glssvTmp = new FaverChipService(sv.position, sv.data, sv.info);
			glssvTmp.code = sv.code | 0x20L;
			if(checkCodeOverlap(glssvTmp) == true) {
				// 選択PIN用サービスが存在しない場合エラー
				errorMessage = ERR_NO_PIN_SERVICE + E_SV;
				return false;
			}
			
			// ユーザー・データの存在をチェック
			for(i = sv.position + 1; i < vBlock.size(); i++) {
				glsBlock = (FaverChipBlock)vBlock.get(i);
				if(isBlockInTheSameArea(glsBlock, sv) == true) {
					if(glsBlock.division == FaverChipBlock.BLOCK_DIV_USER_DATA) {
						// 連続するユーザデータに親コードをセット
						for(int j = i; j < vBlock.size(); j++) {
							glsBlock = (FaverChipBlock)vBlock.get(j);
							if(glsBlock.division == FaverChipBlock.BLOCK_DIV_USER_DATA) {
								// Each block in the run of consecutive user data gets the service
								// code with its low six bits cleared. For example, 0x1009 gives
								// 0x1000.
								glsBlock.parentCode = sv.code & 0xffffffc0L;
							} else {
								break;
							}
						}
						break;
					} else if(glsBlock.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
						if((((FaverChipService)glsBlock).code & 0x20L) != 0) {
							// PIN用サービスの直後のブロックは飛ばす。
							i++;
						} else if((((FaverChipService)glsBlock).code & 0xffffffc0L) != (sv.code & 0xffffffc0L)
									|| getAccessMethod((FaverChipService)glsBlock) != getAccessMethod(sv)) {
							// 同一種別でないサービスが来たので、ユーザーデータがないと判断。
							errorMessage = ERR_NO_USER_DATA;
							return false;
						}
					} else if(glsBlock.division != FaverChipBlock.BLOCK_DIV_UNUSE) {
						// ここループを抜けてユーザーデータがないと判断。
						// (他のサービス、エリアが来たので、このユーザーデータチェック失敗)
						errorMessage = ERR_NO_USER_DATA;
						return false;
					}
				}
			}
			
			// 最後まで来てしまった場合も同様にユーザーデータなし。エラー
			if(i == vBlock.size()) {
				errorMessage = ERR_NO_USER_DATA;
				return false;
			}
			
		} else {
			// 選択PIN用サービス
			// ユーザーデータ存在チェック
			long tmpCode = sv.code;
			
			// 親サービスが存在しているかチェック
			glssvTmp = new FaverChipService(sv.position, sv.data, sv.info);
			// Clearing bit 0x20 (mask 0xffffffdf) gives the code of the parent. For example,
			// 0x1029 gives 0x1009. Either a service or an area with that code is accepted, and the
			// error is raised only when neither exists.
			glssvTmp.code = sv.code & 0xffffffdfL;
			if(checkCodeOverlap(glssvTmp) == true) {
				arTmp = new FaverChipArea(sv.position, sv.data, sv.info);
				arTmp.code = sv.code & 0xffffffdfL;
				if(checkCodeOverlap(arTmp) == true) {
					// 親Areaが存在しない場合エラー
					errorMessage = ERR_NO_SERVICE;
					return false;
				}
			}
			
			//　次のブロックにユーザデータが続いているかをチェック
			glsBlock = (sv.position + 1 < vBlock.size()) ? (FaverChipBlock)vBlock.get(sv.position + 1) : null;
			if(glsBlock != null && glsBlock.division == FaverChipBlock.BLOCK_DIV_USER_DATA) {
				glsBlock.parentCode = sv.code;
			} else {
				// 次のブロックにユーザーデータがない場合エラー。
				errorMessage = ERR_NO_USER_DATA;
				return false;
			}
		}
		
		return true;
	}

	/**
	 * ユーザデータ情報のチェック
	 * 同じエリア内を前方にさかのぼり、所属するサービスを探す。
	 *
	 * @param ud チェック対象となる、ユーザデータBlockオブジェクト
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkUserData(FaverChipUserData ud) {
		FaverChipBlock sortBlock = null;
		boolean ret = false;
		int i = 0;
		int cnt = 0;

		// Walks backwards from the block before the user data, looking for the first service in
		// the same area. Unused blocks and other user data are passed over on the way.
		for(i = ud.position - 1; i >= 0; i--) {
			sortBlock = (FaverChipBlock)vBlock.get(i);
			// 今のブロックと同じエリア内にあって、サービスコードの場合
			if(isBlockInTheSameArea(sortBlock, ud) == true) {
				if(sortBlock.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
					if((((FaverChipService)sortBlock).code & 0x20L) != 0) {
						// 同エリア内で次に見つかったのが選択PIN用サービスの場合
						if(ud.position - i > 1) {
							// 間にオブジェクトが挟まる場合は、選択PINを持たないサービスまでさかのぼる。
							cnt = i - 1;
							for(; i >= 0; i--) {
								sortBlock = (FaverChipBlock)vBlock.get(i);
								//サービスを発見 かつ 選択PINでなければ
								if(sortBlock.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
									if((((FaverChipService)sortBlock).code & 0x20L) == 0) {
										ud.parentCode = ((FaverChipService)sortBlock).code & 0xffffffc0L ;
										ud.accessMethod = getAccessMethod((FaverChipService)sortBlock);
										ret = true;
										break;
									}
								} else if (sortBlock.division != FaverChipBlock.BLOCK_DIV_UNUSE && sortBlock.division != FaverChipBlock.BLOCK_DIV_USER_DATA) {
									// 他種別のブロックが見つかった場合は、エラー
									errorMessage = ERR_NO_BELONG;
									break;
								}
							}
							if(cnt == -1) {
								// さかのぼりで見つけられなかった場合は、、エラー。
								errorMessage = ERR_NO_BELONG;
							}
						} else {
							// サービスの直後にユーザーデータがくる場合は選択PINの所属を許可
							ud.parentCode = ((FaverChipService)sortBlock).code;
							ud.accessMethod = 0;
							ret = true;
						}
						// いずれにせよ最初に見つけたサービスで終了。
						break;
					} else {
						// 選択PIN無しのサービスは同一エリアなので許可して終わり
						ud.parentCode = ((FaverChipService)sortBlock).code & 0xffffffc0L ;
						ud.accessMethod = getAccessMethod((FaverChipService)sortBlock);
						ret = true;
						break;
					}
				} else if (sortBlock.division != FaverChipBlock.BLOCK_DIV_UNUSE
						&& sortBlock.division != FaverChipBlock.BLOCK_DIV_USER_DATA) {
					// 他種別のブロックが見つかった場合は、エラー
					errorMessage = ERR_NO_BELONG;
					break;
				}
			}
		}
		
		// エラーだった場合
		if(i == -1){
			errorMessage = ERR_NO_BELONG;
		}
		return ret;
	}

	/**
	 * SYSTEM情報のチェック
	 *
	 * @param sys チェック対象となる、SYSTEMBlockオブジェクト
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkSystem(FaverChipSystem sys) {
		// Systemコードの重複チェック
		if(checkCodeOverlap(sys) == false) {
			return false;
		}
		return true;
	}
	
	/**
	 * IDm情報のチェック
	 * @param im チェック対象となる、ManufactureBlockオブジェクト
	 * @return チェック結果 OKの場合true, NGの場合false
	 *
	 */
	private boolean checkManufacture(FaverChipManufacture im) {
		// IDmの重複チェック
		if(checkCodeOverlap(im) == false) {
			return false;
		}
		return true;
	}
	
	/**
	 * 終了サービスコードの検査
	 * @param area 検査対象
	 * @return 終了サービスコードが正しい場合はtrue, 正しくない場合はfalse
	 */
	private boolean checkEndServiceCode(FaverChipArea area) {
		FaverChipArea areaTmp = null;
		Vector vArea = manager.getAreaVector();
		boolean ret = false;
		long nearCode = 0xFFFFFFFFL;
		
		// まずは上位２バイトの同一性判定
		if((area.code & 0xffff0000L) != (area.endService & 0xffff0000L)) {
			errorMessage = ERR_INVALID_ENDCODE;
			return false;
		}
		
		// 下位２バイトは、親エリアの範囲内にあるかで判定。
		for (int i = 0; i < vArea.size(); i++) {
			areaTmp = (FaverChipArea)vArea.get(i);
			if(isBlockInTheSameArea(area, areaTmp) == false) continue;
			
			// Looks for the parent area, whose code checkCode stored earlier. For example, a
			// parent covering 0x1000..0x1FFF accepts an area 0x1400..0x17FF but rejects
			// 0x1400..0x20FF. The loop breaks with a failure if the start code exceeds the end
			// code.
			if(areaTmp.code != area.code) {
				// 開始コードが終了コードより大きい場合は不正
				if(area.code > area.endService) break;
				// 親エリアコードが見つかった
				if(areaTmp.code == area.parentCode) {
					// 親エリアコード < エリアコード かつ 終了コード <= 親エリアの終了コードであれば成功。
					if(areaTmp.code < area.code && area.endService <= areaTmp.endService) {
						ret = true;
					}
					break;
				}
			}
		}
		
		if(ret == false) {
			errorMessage = ERR_INVALID_ENDCODE;
		}
		return ret;
	}
	
	/**
	 * ブロック数の範囲検査を行う
	 * @param area 検査対象のエリア
	 * @return 範囲内にあればtrue, なければfalse
	 */
	private boolean checkAreaBlockNum(FaverChipArea area) {
		boolean ret = false;
		Vector vArea = manager.getAreaVector();
		int useBlock = 0;
		int allowBlock = 0;

		for(int i = 0; i < vArea.size(); i++) {
			FaverChipArea areaTmp = (FaverChipArea)vArea.get(i);
			if(isBlockInTheSameArea(area, areaTmp) == true
					&& isBlockInTheSameSystem(area, areaTmp) == true) {
				// Totals the block counts of the sibling areas with the same parent, leaving out
				// this area, code 0 and the management areas. allowBlock is the parent's own
				// count. For example, a parent with 100 blocks and siblings with 30 and 50 leaves
				// room for at most 20 blocks.
				if(areaTmp.parentCode == area.parentCode && areaTmp.code != area.code
						&& areaTmp.code != 0 && areaTmp.position != FaverChipBlockManager.COMMON_AREA0000_POS
						&& areaTmp.position != FaverChipBlockManager.FREE_AREA0000_POS) {
					useBlock += areaTmp.blockNum;
				}
				if(areaTmp.code == area.parentCode) {
					allowBlock = areaTmp.blockNum;
				}
			}
		}
		if (area.blockNum <= (allowBlock - useBlock)) {
			ret = true;
		}

		if (ret == false) {
			errorMessage = ERR_INVALID_BLOCK_NUM;
		}

		return ret;
	}

	/**
	 * Areaコード, 親Areaコードに関する検査
	 * (Area, Serviceで共通の処理を行う)
	 *
	 * @param block チェック対象となる、Blockオブジェクト(サブクラスも含む)
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkCode(FaverChipBlock block) {
		Vector vArea = manager.getAreaVector();
		long checkCode = 0;
		// minimumCode keeps the narrowest range found so far, so the nearest enclosing area wins.
		// For example, a service 0x1009 inside both 0x0000..0xFFFE and 0x1000..0x17FF gets the
		// parent 0x1000, whose range is 0x7FF.
		long minimumCode = 0xFFFFFFFFL;	// minimumCode:親候補エリアのコード範囲の最小幅 checkCode:チェック対象のコード値
		long areaCode = 0;
		boolean findParent = false;
		FaverChipArea areaTmp = null;
		
		// チェック対象の種別毎の処理
		if(block.division == FaverChipBlock.BLOCK_DIV_AREA) {
			checkCode = ((FaverChipArea)block).code;
		} else if(block.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
			checkCode = ((FaverChipService)block).code;
		} else {
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}
		
		// AreaBlockをすべて走査して、自分の一番近い親エリアを探す
		for(int i = 0; i < vArea.size(); i++){
			areaTmp = (FaverChipArea)vArea.get(i);
			if(isBlockInTheSameArea(block, areaTmp) == false) continue;
			// エリアBlockの場合、自分自身はチェックをしない
			if(block.division == FaverChipBlock.BLOCK_DIV_AREA) {
				// An area skips any same-area area with its own code, which includes itself.
				if(areaTmp.code == checkCode) continue;
			}
			
			// コード0x20のサービスは親エリアを0とする。
			if(checkCode == 0x20L && block.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
				areaCode = 0;
				findParent = true;
				break;
			}

			
			// The lower bound is strict, so a block is never its own parent through equal codes.
			if(areaTmp.code < checkCode && checkCode <= areaTmp.endService) {
				if(block.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
					if(minimumCode > areaTmp.endService - areaTmp.code) {
						minimumCode = areaTmp.endService - areaTmp.code;
						areaCode = areaTmp.code;
						findParent = true;
					}
				} else {
					// Areaの場合は、コードが偶数のエリアのみを親の候補とする。
					if((areaTmp.code & 1) != 1) {
						if(minimumCode > areaTmp.endService - areaTmp.code) {
							minimumCode = areaTmp.endService - areaTmp.code;
							areaCode = areaTmp.code;
							findParent = true;
						}
					}
				}
			}
		}

		if(findParent == false) {
			errorMessage = ERR_NOT_FIND_PARENT + ((block.division == FaverChipBlock.BLOCK_DIV_AREA) ? E_AR : E_SV);
		} else {
			// 親エリアを求められたら、それぞれの種別のBlockに値を格納。
			if(block.division == FaverChipBlock.BLOCK_DIV_AREA) {
				((FaverChipArea)block).parentCode = areaCode;
			} else if(block.division == FaverChipBlock.BLOCK_DIV_SERVICE){
				((FaverChipService)block).parentCode = areaCode;
			}
		}
		return findParent;
	}
	
	/**
	 * Area・Serivceのアクセス属性に関する検査
	 * @param block チェック対象となる、Blockオブジェクト(サブクラスも含む)
	 * @return チェック結果 OKの場合true, NGの場合false
	 */
	private boolean checkAttribute(FaverChipBlock block) {
		boolean noError = false;
		boolean pinService = false;
		int i;

		// AreaBlockの場合
		if(block.division == FaverChipBlock.BLOCK_DIV_AREA) {
			// For an area, the low five bits must be 0x00 or 0x01.
			i = (int)(((FaverChipArea)block).code & 0x1fL);
			if(i == 0x00 || i == 0x01) {
				noError = true;
			}
		} else if(block.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
			// ServiceBlockの場合、アクセス属性とPIN要求属性の判定
			i = (int)(((FaverChipService)block).code & 0x1fL);
			// For a service, the low five bits must be 0x08..0x17, or 0x00..0x01 when the PIN bit
			// is set. For example, 0x1020 passes, while a plain service 0x1000 fails with the _SV
			// attribute error.
			if(0x08 <= i && i <= 0x17) {
				noError = true;
			} else if (i == 0x00 || i == 0x01) {
				if((((FaverChipService)block).code & 0x20L) != 0) {
					noError = true;
				}
			}

			// PIN要求属性のチェック
			if(noError == false && (((FaverChipService)block).code & 0x20L) != 0)  {
				pinService = true;
			}
		} else {
			// エラー
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}
		
		if(noError == false) {
			if(pinService == true) {
				errorMessage = ERR_INVALID_PIN_ATTR;
			} else {
				errorMessage = ERR_INVALID_ATTR + ((block.division == FaverChipBlock.BLOCK_DIV_AREA) ? E_AR : E_SV);
			}
		}
		
		return noError;
	}
	
	/**
	 * 同種別のブロック間でコードが重複していないかを検査する。
	 * (IDmの場合は先頭8バイトを比較する)
	 *
	 * @param block 重複チェック対象のコード情報をもつBlockオブジェクト
	 * @return 重複していればfalse その場合errorMessageに"OVERLAP"をセットする。
	 */
	private boolean checkCodeOverlap(FaverChipBlock block) {
		// Returns true when no other block in scope has the same code. checkArea and checkService
		// also use this result to test whether a code exists.
		boolean ret = true;
		String chk = "";
		Vector vec = null;
		if(block.division == FaverChipBlock.BLOCK_DIV_AREA) {
			chk = E_AR;
			vec = manager.getAreaVector();
			for (int i = 0; i < vec.size(); i++) {
				FaverChipArea tmpBlk = (FaverChipArea)vec.get(i);
				if(isBlockInTheSameArea(block, tmpBlk) == false) continue;
				// Comparing positions excludes the block itself, and a temporary block made at the
				// checked block's position is excluded in the same way.
				if (tmpBlk.position != block.position && tmpBlk.code == ((FaverChipArea)block).code) {
					ret = false;
					break;
				}
			}
		} else if(block.division == FaverChipBlock.BLOCK_DIV_SERVICE) {
			// サービスをチェックする場合、同じエリア内に同じコードがあってはならない。
			chk = E_SV;
			vec = manager.getServiceVector();
			for (int i = 0; i < vec.size(); i++) {
				FaverChipService tmpBlk = (FaverChipService)vec.get(i);
				if(isBlockInTheSameArea(block, tmpBlk) == false) continue;
				if (tmpBlk.position != block.position && tmpBlk.code == ((FaverChipService)block).code) {
					ret = false;
					break;
				}
			}
		} else if(block.division == FaverChipBlock.BLOCK_DIV_SYSTEM) {
			// Systemコードの重複チェック。
			chk = E_SY;
			vec = manager.getSystemVector();
			for (int i = 0; i < vec.size(); i++) {
				FaverChipSystem tmpBlk = (FaverChipSystem)vec.get(i);
				// System codes are compared across the whole chip, with no area scope.
				if(tmpBlk.position != block.position && tmpBlk.code == ((FaverChipSystem)block).code) {
					ret = false;
					break;
				}
			}
		} else if(block.division == FaverChipBlock.BLOCK_DIV_MANUFAC) {
			// IDmの重複チェック。
			chk = E_IDM;
			vec = manager.getIDmVector();
			for (int i = 0; i < vec.size(); i++) {
				FaverChipManufacture tmpBlk = (FaverChipManufacture)vec.get(i);
				// Two IDm blocks count as duplicates when their first 8 data bytes are equal.
				if(tmpBlk.position != block.position) {
					byte[] inf = block.getDataBytes();
					byte[] msf = tmpBlk.getDataBytes();
					int j = 0;
					for(j = 0; j < 8; j++) {
						if(inf[j] != msf[j]) break;
					}
					if(j == 8) {
						ret = false;
						break;
					}
				}
			}
		} else {
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}
		
		if(ret == false) {
			errorMessage = ERR_OVERLAP_CODE + chk;
		}
		return ret;
	}
	
	/**
	 * ２つのブロックが同じエリアにあるかどうか。
	 * (共通エリアの場合は、同じシステム内にあるかどうかも判定する)
	 * @param block1 チェック対象Block
	 * @param block2 チェック対象Block
	 * @return true:同じエリアにある false:そうでない。
	 */
	private boolean isBlockInTheSameArea(FaverChipBlock block1, FaverChipBlock block2) {

		boolean ret = true;
		// The result depends on which half block1 is in. If both blocks are in the free half the
		// result is always true. If both are in the common half they must also be in the same
		// system.
		if(block1.position < FaverChipBlockManager.COMMON_DATA_BLOCK) {
			// 共通エリアの場合（共通システムも含む）
			if(FaverChipBlockManager.COMMON_DATA_BLOCK <= block2.position) {
				// 自由側エリアのBlock位置を参照
				return false;
			} else {
				// さらにシステムの問題が出てくる。
				return isBlockInTheSameSystem(block1, block2);
			}
		} else {
			// 自由エリアの場合
			if(block2.position < FaverChipBlockManager.COMMON_DATA_BLOCK) {
				return false;
			}
		}
		
		return ret;
	}
	
	/**
	 * 検査に使われる、一時的なエラーメッセージ（エラーメッセージテーブルよりメッセージを読み出し、文字列化したもの）
	 * を返すメソッド。
	 * @return エラーメッセージ（ただし、エラーでなければ空文字列が返る）
	 */
	String getErrorMessage() {
		String ret = "";
		String errorPos = "";
		// Without a position the message is looked up as is. With a position, the hex offset is
		// passed to Resource.format.
		if(detectPos == -1) {
			if(errorMessage != null) {
				ret = Resource.getString(errorMessage);
			}
		} else {
			// The byte offset is the index times 16. For example, block 20 gives 320, which is
			// shown as "0x0140".
			errorPos = int2HexString(detectPos * FaverChipBlockManager.BLOCK_SIZE, 0xFFFF, 4);
			if(errorMessage != null) {
				ret = Resource.format(errorMessage, errorPos);
			}
		}
		return ret;
	}
	
	private String int2HexString(int val, int mask, int cnt) {
		// cnt outside 1..8 gives null. Otherwise zeros are added on the left up to cnt digits, so
		// 0x140 with cnt 4 becomes "0140".
		if(cnt < 1 || 8 < cnt) return null;

		String str = Integer.toHexString(val & mask);
		int zero = cnt - str.length();

		for(int i = 0; i < zero; i++) {
			str = "0" + str;
		}
				
		return "0x" + str;
	}
	
	/**
	 * ２つのブロック位置が同じシステム内にあるかどうか。
	 * @param block1 チェック対象Block
	 * @param block2 チェック対象Block
	 * @return true:同じシステム内にある false:そうでない。
	 */
	private boolean isBlockInTheSameSystem(FaverChipBlock block1, FaverChipBlock block2) {
		return (getSystemNo(block1) == getSystemNo(block2));
	}

	
	/**
	 * 該当ブロックが属するSystemのIndexを取得
	 * @param block システム内にあるかどうかをチェックしたいBlockクラスのオブジェクト
	 * @return ブロックがあるシステムの番号。
	 */
	private int getSystemNo(FaverChipBlock block) {
		FaverChipManufacture im = null;

		Vector imVec = manager.getIDmVector();
		// IDm blocks act as system boundaries. A block strictly between IDm i and IDm i + 1
		// belongs to IDm i, and the result is the second info byte of that IDm block.
		for(int i = 0; i < imVec.size() - 1; i++) {
			im = (FaverChipManufacture)imVec.get(i);
			FaverChipManufacture tmpIm = (FaverChipManufacture)imVec.get(i + 1);
			if(im.position < block.position && block.position < tmpIm.position){
				// A block that lies at or after the last IDm boundary falls through to the IDm
				// that the loop last assigned to im.
				return im.getInfoBytes()[1];
			}
			
		}
		
		// 範囲内に見つからなかった場合は、最後に調べたIDmのシステム番号を返す。
		return im.getInfoBytes()[1];
	}

}
