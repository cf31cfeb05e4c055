/*
 * Checks a parsed chip image block by block. The constructor has FaverChipBlockManager split the
 * bytes into blocks, and verification walks them in order, sending area, service and user-data
 * blocks to their checks. The checks share errorMessage and detectPos, and they write parent codes
 * and access methods back into the blocks, so verification must run before getErrorMessage gives a
 * result. Blocks are grouped only by whether their position is below 286. When a check fails it
 * stores a resource key in errorMessage, and getErrorMessage formats that key with the failing
 * block's offset.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.util.Vector;

/**
 * 照合クラスです。 ファイルからバックアップマネージャにデータを読み込ませた後
 * verificationメソッドを呼びます。 エラーの場合このクラスがエラーメッセージを持っています。
 */
class FaverChipCheck {

	/**
	 * 解析対象のエリア/サービスの親エリアが見つからない
	 */
	private final String ERR_NOT_FIND_PARENT = "FC_ERR_NOT_FIND_PARENT";
	/**
	 * サービスコードの属性値が不当
	 */
	private final String ERR_INVALID_ATTR = "FC_ERR_INVALID_ATTR";
	/**
	 * 同一エリアに複数の同一サービスコードが存在する
	 */
	private final String ERR_OVERLAP_CODE = "FC_ERR_OVERLAP_CODE";
	/**
	 * エリア内の終了サービスコードが不当
	 */
	private final String ERR_INVALID_ENDCODE = "FC_ERR_INVALID_ENDCODE";
	/**
	 * エリア内のルート以外のエリアのブロック数の合計が、その親エリアの全ブロック数を越えている
	 */
	private final String ERR_INVALID_BLOCK_NUM = "FC_ERR_INVALID_BLOCK_NUM";
	/**
	 * サービスコード属性値が不当でサービスコード属性値:PIN有りまたはPIN
	 */
	private final String ERR_INVALID_PIN_ATTR = "FC_ERR_INVALID_PIN_ATTR";
	/**
	 * PIN付サービスに対応するサービスまたはエリアが存在しない
	 */
	private final String ERR_NO_SERVICE = "FC_ERR_NO_SERVICE";
	/**
	 * ユーザデータの直前にそれに属する属性が同じサービスまたは親サービスがない
	 */
	private final String ERR_NO_BELONG = "FC_ERR_NO_BELONG";
	/**
	 * ユーザデータの直前にそれに属する属性と必要なアクセス権を持つサービスが存在しない
	 */
	private final String ERR_NO_USER_DATA = "FC_ERR_NO_USER_DATA";
	/**
	 * システムエラー
	 */
	private final String ERR_DATA_BREAKS = "FC_ERR_DATA_BREAKS";

	/**
	 * サービス用メッセージ埋め込み用
	 */
	private final String E_SV = "_SV";
	/**
	 * エリア用メッセージ埋め込み用
	 */
	private final String E_AR = "_AR";

	/**
	 * 解析マネージャ
	 */
	private FaverChipBlockManager manager;
	/**
	 * 解析ブロックの可変長配列
	 */
	private Vector vBlock;
	/**
	 * エラーメッセージ
	 */
	private String errorMessage = null;
	/**
	 * エラー検出位置
	 */
	private int detectPos = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param data FaverChipデータ
	 */
	FaverChipCheck(byte[] data) {
		vBlock = new Vector();
		manager = new FaverChipBlockManager(data);
		// The checks use a block's position field directly as an index into this vector, so
		// makeBlocks must return blocks in position order.
		vBlock = manager.makeBlocks();
	}

	/**
	 * 照合を行います。 親子関係もこのメソッドで作成されます。
	 * 
	 * @return true:正常, false:異常
	 */
	boolean verification() {
		// Clears state from any earlier call so a repeated verification starts fresh.
		boolean place = true;
		detectPos = -1;
		errorMessage = null;

		// エリアコードの重複を事前に確認
		if (!preCheckAreaOverlap())
			return false;

		for (int i = 0; i < vBlock.size(); i++) {
			FaverChipBlock work = (FaverChipBlock) vBlock.get(i);
			work.setInfo(0, 0, 4);
			// Division 4 is an area, 5 a service and 6 user data; any other division, such as 0,
			// passes without a check.
			switch (work.division) {
				case 4 : // エリア
					// ルートエリアはここでは省く
					if (i != 3 && i != 289)
						place = checkArea((FaverChipArea) work);
					break;
				case 5 : // サービス
					place = checkService((FaverChipService) work);
					break;
				case 6 : // ユーザデータ
					place = checkUserData((FaverChipUserData) work);
					break;
				default :
					break;
			}

			// The loop stops at the first failing block, so only one error is ever reported.
			if (place) {
				continue;
			} else {
				// システムエラーなら表示する要素がない
				if (errorMessage.equals(ERR_DATA_BREAKS)) {
					detectPos = -1;
				} else {
					// The index doubles as the block position; getErrorMessage multiplies it by 16
					// to print an offset, for example index 5 prints 0x0050.
					detectPos = i;
				}
				break;
			}
		}

		return place;
	}

	/**
	 * 解析したデータ情報からビューアで表示されるデータを取得します。<br>
	 * 解析後のデータを取得することに等しい。
	 * 
	 * @return 解析したデータ情報からビューアで表示されるデータ。
	 */
	byte[] getUpdatedData() {
		return manager.getFaverData();
	}

	/**
	 * サービスコードの属性からアクセス方法の種別を取得します。
	 * 
	 * @param work 対象のサービス
	 * @return アクセス方法の種別(0〜3)
	 */
	private int getAccessMethod(FaverChipService work) {
		// Only the low five bits select the method: 0x08–0x0B gives 1, 0x0C–0x0F gives 2,
		// 0x10–0x17 gives 3, and anything else gives 0. For example, 0x1048 masks to 0x08 and
		// gives 1.
		int code = work.code & 0x1f;
		if (0x8 <= code && code <= 0xB)
			return 1;
		if (0xC <= code && code <= 0xF)
			return 2;
		if (0x10 <= code && code <= 0x17)
			return 3;
		return 0;
	}

	/**
	 * 全エリアのサービスコード内の重複がないかをチェックします。
	 * 
	 * @return true:正常, false:異常
	 */
	private boolean preCheckAreaOverlap() {
		// Each pair of areas is compared once because j starts after i; pairs in different
		// position groups are ignored.
		Vector v = manager.getAreaVector();

		for (int i = 0; i < v.size(); i++) {
			FaverChipArea a1 = (FaverChipArea) v.get(i);

			for (int j = i + 1; j < v.size(); j++) {
				FaverChipArea a2 = (FaverChipArea) v.get(j);

				if (isBlockInTheSameArea((FaverChipBlock) a1,
						(FaverChipBlock) a2)) {
					if (a1.code == a2.code) {
						errorMessage = ERR_OVERLAP_CODE + E_AR;

						// If the first area of the pair sits at position 3 or 289, the second
						// area's position is reported instead.
						if (a1.position == 3 || a1.position == 289) {
							detectPos = a2.position;
						} else {
							detectPos = a1.position;
						}

						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * エリアブロックにおける不当な情報を検索します。
	 * 
	 * @param a 対象のエリア
	 * @return true:正常, false:異常
	 */
	private boolean checkArea(FaverChipArea a) {
		// Order matters: checkCode sets a.parentCode, and checkEndServiceCode and
		// checkAreaBlockNum both read it, so they must run after checkCode.
		if (!checkCode(a))
			return false;
		if (!checkAttribute((FaverChipBlock) a))
			return false;
		if (!checkCodeOverlap((FaverChipBlock) a))
			return false;
		if (!checkEndServiceCode(a))
			return false;
		if (!checkAreaBlockNum(a))
			return false;
		return true;
	}

	/**
	 * サービスブロックにおける不当な情報を検索します。
	 * 
	 * @param s 対象のサービス
	 * @return true:正常, false:異常
	 */
	private boolean checkService(FaverChipService s) {
		boolean res = true;

		if (!checkCode(s))
			return false;
		if (!checkAttribute(s))
			return false;
		if (!checkCodeOverlap(s))
			return false;

		// PIN付であるか？
		if ((s.code & 0x20) == 0) {
			// Without bit 0x20, the code scans forward in the same group for this service's user
			// data. The first user-data block found, and each consecutive user-data block after
			// it, gets the service code with its low six bits cleared; for example, 0x1048 becomes
			// 0x1040.
			int count = 0;
			int runPos = s.position + 1;
			for (; runPos < vBlock.size(); runPos++) {
				FaverChipBlock work = (FaverChipBlock) vBlock.get(runPos);
				// 同一エリアでなければ飛ばす
				if (!isBlockInTheSameArea(work, s)) {
					continue;
				}

				// ユーザデータブロック
				if (work.division == 6) {
					for (int i = runPos; i < vBlock.size() && ((FaverChipBlock) vBlock.get(i)).division == 6; i++) {
						((FaverChipBlock) vBlock.get(i)).parentCode = (s.code & 0xffc0);
					}
					break;
				}

				// サービスブロック
				if (work.division == 5) {
					// PIN付の場合
					if ((((FaverChipService) work).code & 0x20) != 0) {
						runPos++;
					} else {
						// A non-PIN service between this one and its data must share the same
						// upper bits and the same access method. For example, 0x1048 and 0x104C
						// both mask to 0x1040, but their methods are 1 and 2, so the check fails.
						if ((((FaverChipService) work).code & 0xffc0) != (
								s.code & 0xffc0)) {
							errorMessage = ERR_NO_USER_DATA;
							return false;
						}
						if (getAccessMethod((FaverChipService) work) != getAccessMethod(
								s)) {
							errorMessage = ERR_NO_USER_DATA;
							return false;
						}
					}
				} else {
					// 区分0のブロックは無視する
					if (work.division != 0) {
						errorMessage = ERR_NO_USER_DATA;
						return false;
					}
				}
			}
			// runPos reaches the vector size only when the scan found no user data before the end.
			if (runPos == vBlock.size()) {
				// 終りまで読んでユーザデータが来なかった
				errorMessage = ERR_NO_USER_DATA;
				return false;
			}

			// PIN付の場合
		} else {
			// A PIN service needs a partner block. First it looks for a service whose code has bit
			// 0x20 cleared (0x1068 gives 0x1048), then for an area with the 0xffcd mask.
			// checkCodeOverlap returns true when no such code exists, so the check fails only when
			// both lookups find nothing.
			int base = s.code;
			int work = s.code & 0xffdf;
			// The temporary blocks keep s.position, so checkCodeOverlap skips s itself; they exist
			// only for the search and are never added to vBlock.
			FaverChipService chk = new FaverChipService(s.position,
					s.data, s.info);

			chk.code = work;
			if (checkCodeOverlap(chk)) {
				FaverChipArea chk2 = new FaverChipArea(s.position,
						s.data, s.info);
				chk2.code = s.code & 0xffcd;
				if (checkCodeOverlap(chk2)) {
					// PINなしの対応するサービス・エリアが存在しなかった
					errorMessage = ERR_NO_SERVICE;
					return false;
				}
			}

			// The block right after a PIN service must be user data; it takes the full PIN code,
			// unmasked, as its parentCode.
			FaverChipBlock u = (s.position + 1 < vBlock.size()) ? (FaverChipBlock) vBlock.get(s.position + 1) : null;
			if (u == null || u.division != 6) {
				// PINのあとにユーザデータが無い
				errorMessage = ERR_NO_USER_DATA;
				return false;
			} else {
				u.parentCode = s.code;
			}
		}

		return res;
	}

	/**
	 * ユーザデータブロックにおける不当な情報を検索します。
	 * 
	 * @param u 対象のユーザデータ
	 * @return true:正常, false:異常
	 */
	private boolean checkUserData(FaverChipUserData u) {
		boolean res = false;

		// Walks backward from the previous block, skipping blocks from the other group and blocks
		// of division 0 or 6; the first service met decides the parent.
		int run = u.position - 1;
		for (; run >= 0; run--) {
			FaverChipBlock work = (FaverChipBlock) vBlock.get(run);

			if (!isBlockInTheSameArea(work, u)) {
				continue;
			}

			if (work.division == 5) {
				if ((((FaverChipService) work).code & 0x20) != 0) {
					// PINありユーザデータ直前
					if (u.position - run > 1) {
						// When the PIN service is not directly before the data, the walk continues
						// back to the nearest non-PIN service and takes its masked code and access
						// method.
						int save = run - 1;
						run--;
						for (; run >= 0; run--) {
							FaverChipBlock s = (FaverChipBlock) vBlock
									.get(run);
							if (s.division == 5) {
								if ((((FaverChipService) s).code & 0x20) == 0) {
									u.parentCode = (((FaverChipService) s).code & 0xffc0);
									u.accessMethod = getAccessMethod((FaverChipService) s);
									res = true;
									break;
								}
							} else if (s.division == 0 ||
									   s.division == 6) {
								// 区分0とユーザデータのブロックは無視
							} else {
								errorMessage = ERR_NO_BELONG;
								break;
							}
						}
						if (save == -1) {
							errorMessage = ERR_NO_BELONG;
						}
					} else {
						// When the PIN service directly precedes the data, the data keeps the full
						// PIN code and access method 0.
						u.parentCode = ((FaverChipService) work).code;
						u.accessMethod = 0;
						res = true;
					}
				} else {
					// A non-PIN service gives the masked code and its access method; for example,
					// 0x1048 gives parentCode 0x1040 and accessMethod 1.
					u.parentCode = (((FaverChipService) work).code & 0xffc0);
					u.accessMethod = getAccessMethod((FaverChipService) work);
					res = true;
				}
				break;

				// 区分0とユーザデータのブロックは無視
			} else if (work.division == 0 ||
					   work.division == 6) {
			} else {
				// An area, or any other division met before a service, ends the search with no
				// owner.
				errorMessage = ERR_NO_BELONG;
				break;
			}
		}
		// run reaches -1 only when a backward scan passed index 0 without a result.
		if (run == -1)
			errorMessage = ERR_NO_BELONG;

		return res;
	}

	/**
	 * 終了サービスコードが適切か調べます。<br>
	 * 親エリアの中に子エリアが終了サービスコードを許容範囲で含んで存在している。
	 * 
	 * @return true:正常, false:異常
	 */
	private boolean checkEndServiceCode(FaverChipArea a) {
		boolean res = false;
		// Finds the same-group area whose code equals a.parentCode. The check passes only if that
		// parent's code is lower and a.endService does not go past the parent's endService. For
		// example, a parent 0x1000–0x1FFF accepts a child 0x1200–0x12FF but rejects 0x1200–0x20FF.
		// If no parent is found, or endService is below a.code, the result is false.
		Vector v = manager.getAreaVector();
		int candidate = 65535;

		for (int i = 0; i < v.size(); i++) {
			FaverChipArea ac2 = (FaverChipArea) v.get(i);
			if (!isBlockInTheSameArea((FaverChipBlock) a, (FaverChipBlock) ac2))
				continue;

			// 自身は飛ばす
			if (ac2.code == a.code)
				continue;

			// 終了サービスコードが自身のエリアコードより小さい
			if (a.code > a.endService) {
				break;
			}

			// 親エリアコードを見つけた
			if (ac2.code == a.parentCode) {
				if (ac2.code < a.code && a.endService <= ac2.endService) {
					res = true;
				}
				break;
			}
		}
		if (!res)
			errorMessage = ERR_INVALID_ENDCODE;

		return res;
	}

	/**
	 * エリアブロックの子エリアの最大ブロック数が、親エリアの全ブロック数を越えていないか調べます。
	 * 
	 * @param a 対象
	 * @return verification 実行結果
	 */
	private boolean checkAreaBlockNum(FaverChipArea a) {
		boolean verification = false;
		// Adds up the blockNum of sibling areas (same parentCode, excluding a and positions 3 and
		// 289) and requires a.blockNum ≤ parent blockNum − sum. For example, with a parent of 100
		// and siblings of 30 and 50, 20 passes and 21 fails. If no parent is found, parentBlockNum
		// stays 0.
		int sum = 0;
		int parentBlockNum = 0;
		Vector v = manager.getAreaVector();
		for (int i = 0; i < v.size(); i++) {
			FaverChipArea ac2 = (FaverChipArea) v.get(i);
			if (!isBlockInTheSameArea((FaverChipBlock) a,
					(FaverChipBlock) ac2))
				continue;
			if (ac2.parentCode == a.parentCode && ac2.code != a.code && ac2.position != 3 && ac2.position != 289)
			    sum += ac2.blockNum;
			if (ac2.code == a.parentCode)
				parentBlockNum = ac2.blockNum;
		}
		if (a.blockNum <= parentBlockNum - sum)
			verification = true;

		if (!verification)
			errorMessage = ERR_INVALID_BLOCK_NUM;

		return verification;
	}

	/**
	 * サービスコードが適切か調べます。<br>
	 * 存在しないエリアコード（サービスコード自体がない）指してるか。
	 * 
	 * @param b 対象
	 * @return true:正常, false:異常
	 */
	private boolean checkCode(FaverChipBlock b) {
		boolean res = false;
		Vector v = manager.getAreaVector();
		int candidate = 65535;
		int parent = 0;

		int code = 0;
		if (b.division == 4) {
			code = ((FaverChipArea) b).code;
		} else if (b.division == 5) {
			code = ((FaverChipService) b).code;
		} else {
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}

		// Picks the narrowest enclosing area: code below the target, target ≤ endService, and the
		// smallest endService − code, with the first one kept on a tie. For example, for target
		// 0x1248 and areas 0x1000–0x1FFF and 0x1200–0x12FF, the parent becomes 0x1200. For an
		// area, every area sharing its own code is skipped.
		for (int i = 0; i < v.size(); i++) {
			FaverChipArea ac2 = (FaverChipArea) v.get(i);
			if (!isBlockInTheSameArea(b, (FaverChipBlock) ac2))
				continue;

			if (b.division == 4 && ac2.code == code) {
				// 自身のエリアコードは飛ばす
				continue;
			} else {
				// 範囲内に含み、より狭い範囲のエリアであれば候補として選択
				if (ac2.code < code &&
					code <= ac2.endService &&
					candidate > ac2.endService - ac2.code) {
					candidate = ac2.endService - ac2.code;
					parent = ac2.code;
					res = true;
				}
			}
		}
		if (!res) {
			errorMessage = ERR_NOT_FIND_PARENT +
						   ((b.division == 4) ? E_AR :
							E_SV);
		} else {
			// code設定
			if (b.division == 4) {
				((FaverChipArea) b).parentCode = parent;
			} else if (b.division == 5) {
				((FaverChipService) b).parentCode = parent;
			}
		}

		return res;
	}

	/**
	 * サービスコードの属性が適切か調べます。
	 * 
	 * @param b 対象
	 * @return true:正常, false:異常
	 */
	private boolean checkAttribute(FaverChipBlock b) {
		boolean res = false;
		boolean err = false;
		int code = 0;
		// Areas accept low five bits of 0 or 1 only. Services accept 8–23 in any case, and accept
		// 0 or 1 only when bit 0x20 is set. A rejected code with bit 0x20 set gets the PIN
		// message; for example, 0x1022 has low bits 2 and bit 0x20 set.
		if (b.division == 4) {
			code = ((FaverChipArea) b).code &
						   0x1f;
			if (code == 0 ||
				code == 1)
				res = true;
		} else if (b.division == 5) {
			code = ((FaverChipService) b).code &
						   0x1f;
			if (8 <= code &&
				code <= 23) {
				res = true;
			} else if (code == 0 ||
					   code == 1) {
				if ((((FaverChipService) b).code &
					 0x20) != 0) {
					res = true;
				}
			}
			if (!res && (((FaverChipService) b).code &
						 0x20) != 0)
				err = true;

		} else {
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}

		if (!res) {
			if (err) {
				errorMessage = ERR_INVALID_PIN_ATTR;
			} else {
				errorMessage = ERR_INVALID_ATTR +
							   ((b.division == 4) ? E_AR :
								E_SV);
			}
		}

		return res;
	}

	/**
	 * 同一エリア内でサービスコードの重複がないか調べます。
	 * 
	 * @param f 対象
	 * @return true:正常, false:異常
	 */
	private boolean checkCodeOverlap(FaverChipBlock f) {
		boolean res = true;

		// Compares only against blocks of the same kind in the same group. A block at the same
		// position is skipped, so the target never matches itself.
		if (f.division == 4) {
			Vector v = manager.getAreaVector();

			for (int i = 0; i < v.size(); i++) {
				FaverChipArea a2 = (FaverChipArea) v.get(i);
				if (!isBlockInTheSameArea(f, (FaverChipBlock) a2))
					continue;
				if (a2.position != f.position) {
					if (a2.code == ((FaverChipArea) f).code) {
						res = false;
						break;
					}
				}
			}
		} else if (f.division == 5) {
			Vector v = manager.getServiceVector();

			for (int i = 0; i < v.size(); i++) {
				FaverChipService s2 = (FaverChipService) v.get(i);
				if (!isBlockInTheSameArea(f, (FaverChipBlock) s2))
					continue;
				if (s2.position != f.position) {
					if (s2.code == ((FaverChipService) f).code) {
						res = false;
						break;
					}
				}
			}
		} else {
			errorMessage = ERR_DATA_BREAKS;
			return false;
		}

		if (!res) {
			errorMessage = ERR_OVERLAP_CODE +
						   ((f.division == 4) ? E_AR : E_SV);
		}

		return res;
	}

	/**
	 * 指定したブロックが同じエリア内に存在する要素か取得します。
	 * 
	 * @param a 対象
	 * @param a2 調べる要素
	 * @return true:同じエリアに存在, false:異なるエリアに存在
	 */
	private boolean isBlockInTheSameArea(FaverChipBlock a, FaverChipBlock a2) {
		boolean res = true;

		// Returns true when both positions are below 286 or both are 286 or above; for example, 10
		// and 285 gives true, while 285 and 286 gives false.
		if (a.position < 286) {
			if (a2.position >= 286)
				res = false;
		} else {
			if (a2.position < 286)
				res = false;
		}

		return res;
	}

	/**
	 * 現在のエラーメッセージを取得します。
	 * 
	 * @return 現在のエラーメッセージ
	 */
	String getErrorMessage() {
		String error = "";
		String det = "";

		// Returns "" when no error is set. Without a position it returns the plain resource text.
		// Otherwise the position times 16, masked to 16 bits, fills the message; for example,
		// detectPos 18 gives "0x0120".
		if (detectPos == -1) {
			if (errorMessage != null)
				error = Resource.getString(errorMessage);
		} else {
			det = int2HexString(detectPos * 16,
					0xFFFF, 4);
			if (errorMessage != null)
				error = Resource.format(errorMessage, det);
		}
		return error;
	}

	/**
	 * 10進数の数値を16進数の文字列で取得します。
	 * 
	 * @param data 表示したい数値
	 * @param mask 数値の任意桁への変換
	 * @param bite 桁数(1〜8)
	 * @return 16進文字列
	 */
	private String int2HexString(int data, int mask, int bite) {
		// Returns null when bite is outside 1–8. Shorter results are padded with leading zeros,
		// longer ones are never cut, and the hex digits stay lowercase.
		if (bite < 1 || 8 < bite)
			return null;

		String hex = Integer.toHexString((mask & data));
		for (int i = hex.length(); i < bite; i++)
			hex = "0" + hex;
		return "0x" + hex;
	}
}
