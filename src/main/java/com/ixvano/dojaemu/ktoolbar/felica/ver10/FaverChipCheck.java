/*
 * Checks the area, service and user-data blocks of a raw data image, in position order, and writes
 * the parent codes and access methods it derives back onto those blocks. The constructor builds
 * the block list through FaverChipBlockManager. verification first rejects duplicate area codes,
 * then runs a per-kind check on each block and stops at the first failure. It records a message
 * key in errorMessage and, usually, the failing index in detectPos. getErrorMessage turns those
 * two into display text. Blocks are split into two halves by position, with 286 as the boundary,
 * and codes are only compared within a half.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

import java.util.Vector;

/**
* <FONT color=#ff7f00>[機能]</FONT>
* <p>
* フェイバチップ妥当性チェッククラス<br>
* <br>
* ・下記項目のチェックを行う<br>
*  -エリア、サービスコード重複検出<br>
*  -親子サービス矛盾チェック<br>
*  -エリア、サービスブロック親指定矛盾チェック<br>
*  -ブロックの割り当て容量とのチェック<br>
* <br>
* <FONT color=#ff7f00>[注意]</FONT>
* <p>
* </p>
*/
class FaverChipCheck
{
    /** 親エリアが見つからない場合 */
    private final String ERR_NOT_FIND_PARENT   = "FC_ERR_NOT_FIND_PARENT";
    /** エリアか、サービスの属性不正 */
    private final String ERR_INVALID_ATTR      = "FC_ERR_INVALID_ATTR";
    /** エリア、サービス重複 */
    private final String ERR_OVERLAP_CODE      = "FC_ERR_OVERLAP_CODE";
    /** 終了サービスコード不正 */
    private final String ERR_INVALID_ENDCODE   = "FC_ERR_INVALID_ENDCODE";
    /** ブロック数が過剰な場合 */
    private final String ERR_INVALID_BLOCK_NUM = "FC_ERR_INVALID_BLOCK_NUM";
    /** PIN指定矛盾 */
    private final String ERR_INVALID_PIN_ATTR  = "FC_ERR_INVALID_PIN_ATTR";

    /** 直属のサービスが存在しない場合 */
    private final String ERR_NO_SERVICE        = "FC_ERR_NO_SERVICE";
    /** 所属するサービスが見つからない場合 */
    private final String ERR_NO_BELONG         = "FC_ERR_NO_BELONG";
    /** データ不存在 */
    private final String ERR_NO_USER_DATA      = "FC_ERR_NO_USER_DATA";
    /** データ破損含む */
    private final String ERR_DATA_BREAKS       = "FC_ERR_DATA_BREAKS";

    /** サービス識別文字 */
    private final String E_SV = "_SV";
    /** エリア識別文字 */
    private final String E_AR = "_AR";



    /** エラーメッセージ格納部 */
    private String errorMessage = null;

    /** エラーブロック位置（-1は位置なし） */
    private int detectPos = -1;

    /** 当該システム内フェイバチップ情報 */
    private FaverChipBlockManager manager;

    /** サービス、エリアブロックVector(位置順) */
    private Vector vBlock = new Vector();

    /** 初期パラメータ設定 */
    FaverChipCheck( byte[] faverData )
    {
        // フェイバチップ管理クラスインスタンス化
        manager = new FaverChipBlockManager(faverData);

        // ブロック一覧を生成
        vBlock = manager.makeBlocks();
    }

    /** 整合性チェック */
    boolean verification()
    {
        // Within the loop, ret is overwritten for every checked block, so a failure must stop the
        // loop at once or a later pass would hide it.
        FaverChipBlock block;
        boolean ret = true;

        // 検出位置、エラーメッセージ初期化
        detectPos = -1;
        errorMessage = null;

        // エリア登録確認

        int index = 0;
        // Duplicate area codes are rejected before anything else, because checkCode and
        // checkEndServiceCode look up areas by code and would give ambiguous parents.
        if (!preCheckAreaOverlap())
        {
            // エリア重複としてエラーとする。終了
            return false;
        }
        // 各項目のチェック
        for (index = 0; index < vBlock.size(); index ++)
        {
            // 各詳細項目チェック
            block = (FaverChipBlock)vBlock.get(index);
            // インフォ領域を初期化
            block.setInfo(0,0,4);

            // Order matters: area and service checks assign parent codes that later checks read,
            // and a service check writes parent codes forward onto its user data before those
            // blocks are reached.
            switch (block.division)
            {
                // エリア
                case FaverChipBlock.BLOCK_DIV_AREA :
                    // RootA/E以外
                    if( (index != 3) && (index != 289) )
                    {
                        // The positions 3 and 289, treated as root areas, skip the area checks,
                        // since they have no enclosing area to find.
                        ret = checkArea((FaverChipArea)block);
                    }
                    break;

                // サービス
                case FaverChipBlock.BLOCK_DIV_SERVICE :
                    ret = checkService((FaverChipService)block);
                    break;

                // ユーザデータ
                case FaverChipBlock.BLOCK_DIV_USER_DATA :
                    ret = checkUserData((FaverChipUserData)block);
                    break;

                default :
                    break;
            }

            if (!ret)
            {
                // Data-break errors come from a block whose division does not fit the check, so no
                // position is reported for them and the message is shown without an address.
                if (!errorMessage.equals(ERR_DATA_BREAKS))
                {
                    detectPos = index;
                }
                break;
            }
        }

        return ret;
    }

    /** 修正後のフェイバチップデータを返す　*/
    byte[] getUpdatedData()
    {
        // The bytes come from the manager, not from the block list edited during verification.
        return manager.getFaverData();
    }

    /** サービスWLアクセス情報を取得し、返す */
    private int getAccessMethod(FaverChipService sv)
    {
        int ac = 0;

        // The low five bits select the access kind: for example, code 0x100B has 11 there and
        // gives 1, 0x100C gives 2, 0x1010 gives 3, and any value outside 8 to 23 gives 0.
        int accessPart = sv.code & 0x001F;
        if (8 <= accessPart && accessPart <= 11)
        {
            // 要求アクセス
            ac = 1;
        }
        else if (12 <= accessPart && accessPart <= 15)
        {
            // 自由アクセス
            ac = 2;
        }
        else if (16 <= accessPart && accessPart <= 23)
        {
            // 参照アクセス
            ac = 3;
        }

        return ac;
    }

    /** エリアコード重複確認処理 */
    private boolean preCheckAreaOverlap()
    {
        boolean ret = true;

        Vector vArea = manager.getAreaVector();
        // 各項目のチェック
        for (int i = 0; i < vArea.size(); i ++)
        {
            // 各詳細項目チェック
            FaverChipArea area1 = (FaverChipArea)vArea.get(i);

            // Each unordered pair in the same half is compared once, since j starts after i.
            for (int j = i + 1; j < vArea.size(); j ++)
            {
                FaverChipArea area2 = (FaverChipArea)vArea.get(j);

                if (this.isBlockInTheSameArea(area1, area2))
                {
                    if (area1.code == area2.code)
                    {
                        errorMessage = ERR_OVERLAP_CODE + E_AR;
                        // ルートエリアの場合は重複相手の位置をエラー位置とする
                        if( (area1.position == 3) || (area1.position == 289) )
                        {
                            detectPos = area2.position;
                        }
                        else
                        {
                            detectPos = area1.position;
                        }
                        return false;
                    }
                }
            }
        }

        return ret;
    }

    /** エリアブロック詳細項目チェック処理  */
    private boolean checkArea(FaverChipArea area)
    {
        // checkCode must run first, because it sets parentCode, which checkEndServiceCode and
        // checkAreaBlockNum then match on.
        if (!checkCode(area))            return false;
        if (!checkAttribute(area))    return false;
        if (!checkCodeOverlap(area))    return false;

        if (!checkEndServiceCode(area))        return false;
        if (!checkAreaBlockNum(area))    return false;

        return true;
    }

    /** サービス詳細項目チェック処理　*/
    private boolean checkService(FaverChipService service)
    {
        boolean ret = true;

        if (!checkCode(service))    return false;
        if (!checkAttribute(service))    return false;
        if (!checkCodeOverlap(service))    return false;

        // Bit 0x20 marks a PIN-protected service. The two branches check different layouts for the
        // user data that follows.
        if (( service.code & 0x0020) == 0)
        {
            // 非PIN保護領域の処理

            // 直属ユーザデータチェック
            int len = service.position + 1;
            // The scan walks forward in the same half. Unused blocks are skipped, and a non-PIN
            // service with the same upper code bits and the same access method is passed over. The
            // first user-data block found ends the search successfully.
            for (len = service.position + 1; len < vBlock.size(); len ++)
            {
                FaverChipBlock block = (FaverChipBlock)vBlock.get(len);
                // 同一エリア確認
                if (isBlockInTheSameArea(block, service))
                {
                    if (block.division == FaverChipBlock.BLOCK_DIV_USER_DATA)
                    {
                        // 配下のユーザデータの親サービスコード設定
                        for (int i = len; i < vBlock.size(); i ++)
                        {
                            FaverChipBlock ud = (FaverChipBlock)vBlock.get(i);
                            if (ud.division != FaverChipBlock.BLOCK_DIV_USER_DATA)
                            {
                                break;
                            }
                            // Each consecutive user-data block gets the service code with its low
                            // six bits cleared, e.g. 0x100B becomes 0x1000. The run ends at the
                            // first block that is not user data.
                            ud.parentCode = service.code & 0x0000FFC0;
                        }
                        break;
                    }
                    // サービスの場合
                    else if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
                    {
                        FaverChipService sv1 = (FaverChipService)block;
                        if ((sv1.code & 0x0020) != 0)    //PIN指定
                        {
                            len ++;
                            // サービス配下にサービスが連続する場合
                            continue;
                        }
                        // サービスコードまたはアクセス方式が異なる場合
                        else if ( ((sv1.code & 0x0000FFC0) != (service.code & 0x0000FFC0))
                                   || (getAccessMethod(sv1) != getAccessMethod(service) ) )
                        {
                            errorMessage = ERR_NO_USER_DATA;
                            return false;
                        }
                        // それ以外は正常
                    }
                    else if (block.division != FaverChipBlock.BLOCK_DIV_UNUSE)
                    {
                        // アクセスパターン等不成立
                        errorMessage = ERR_NO_USER_DATA;
                        return false;
                    }
                }
            }

            // The scan only reaches the end of the list when no user data followed in this half,
            // and that is an error.
            if (len == vBlock.size())
            {
                // この当該サービス配下にユーザデータが配置されていない
                errorMessage = ERR_NO_USER_DATA;
                return false;
            }
        }
        //ＰＩＮ属性領域
        else
        {
            int backupCode = service.code;
            // These are throwaway copies with altered codes, used only to ask checkCodeOverlap
            // whether a matching service, or failing that an area, exists elsewhere. A false
            // result from it means a match was found, which is the passing case here.
            FaverChipService sv2 = new FaverChipService(service.position, service.data, service.info);

            sv2.code = service.code & 0x0000FFDF;
            if (checkCodeOverlap(sv2))
            {
                // PIN解除したコードのサービスが無い場合はエリアとして確認する
                FaverChipArea ar2 = new FaverChipArea(service.position, service.data, service.info);
                ar2.code = service.code & 0x0000FFCD;
                if (checkCodeOverlap(ar2))
                {
                    // どちらにも該当しない
                    errorMessage = ERR_NO_SERVICE;
                    return false;
                }
            }

            // A PIN-protected service must be immediately followed by user data. That block takes
            // the full code, PIN bit included, as its parent.
            FaverChipBlock bl = (service.position + 1 < vBlock.size()) ? (FaverChipBlock)vBlock.get(service.position + 1) : null;
            if (bl == null || bl.division != FaverChipBlock.BLOCK_DIV_USER_DATA)
            {
                // アクセスパターン等不成立
                errorMessage = ERR_NO_USER_DATA;
                return false;
            }
            else
            {
                //直接のデータ配下を持っている　ＰＩＮセット
                bl.parentCode = service.code;
            }
        }

        return ret;
    }

    /** ユーザデータブロック詳細項目チェック処理　*/
    private boolean checkUserData(FaverChipUserData user)
    {
        boolean ret = false;

        int len = user.position - 1;

        // The scan walks backward from the block just before this one, skipping unused blocks and
        // other user data, until it reaches the service that owns this data.
        for (len = user.position - 1; len >= 0; len --)
        {
            FaverChipBlock block = (FaverChipBlock)vBlock.get(len);
            if (isBlockInTheSameArea(block, user))
            {
                // サービスの場合
                if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
                {
                    FaverChipService sv2 = (FaverChipService)block;
                    if ( (sv2 .code & 0x0020) != 0)
                    {
                        // サービス連続のため、PIN指定なしのサービスを検出する
                        if (user.position - len > 1)
                        {
                            int tmpPos = len - 1;
                            for (len = tmpPos; len >= 0; len --)
                            {
                                // 同一エリア確認は行わない
                                FaverChipService lv = null;
                                FaverChipBlock block2 = (FaverChipBlock)vBlock.get(len);
                                if (block2.division != FaverChipBlock.BLOCK_DIV_SERVICE)
                                {
                                    if (block2.division == FaverChipBlock.BLOCK_DIV_UNUSE ||
                                            block2.division == FaverChipBlock.BLOCK_DIV_USER_DATA)
                                    {
                                        continue;
                                    }
                                    // 同エリア配下のPIN指定なしのサービスが無い場合
                                    errorMessage = ERR_NO_BELONG;
                                    break;
                                }

                                lv = (FaverChipService)vBlock.get(len);
                                       if ( (lv.code & 0x0020) == 0)
                                {
                                    user.parentCode = lv.code & 0x0000FFC0;
                                    user.accessMethod = getAccessMethod(lv);
                                    ret = true;
                                    break;
                                }
                            }
                            if (tmpPos == -1)
                            {
                                errorMessage = ERR_NO_BELONG;
                            }
                            break;
                        }
                        else
                        {
                            // 直前のPIN指定サービス配下へ入る
                            user.parentCode = sv2.code;
                            user.accessMethod = 0;
                            ret = true;
                            break;
                        }
                    }
                    else
                    {
                        // 各サービス、及びアクセスモードを指定する
                        user.parentCode = sv2 .code & 0x0000FFC0;
                        user.accessMethod = getAccessMethod(sv2);
                        ret = true;
                        break;
                    }
                }
                else if (block.division != FaverChipBlock.BLOCK_DIV_UNUSE)
                {
                    if (block.division != FaverChipBlock.BLOCK_DIV_USER_DATA)
                    {
                        // 種別0、サービス、ユーザデータ以外が位置する場合　アクセスパターン等不成立
                        errorMessage = ERR_NO_BELONG;
                        break;
                    }
                }
                // それ以外はスキップ
            }
        }
        // Reaching -1 means the backward scan hit the start of the list without finding an owner.
        if (len == -1)
        {
            // 所属するサービスが見つからない
            errorMessage = ERR_NO_BELONG;
        }

        return ret;
    }

    /** 終了サービスコード詳細チェック処理　*/
    private boolean checkEndServiceCode(FaverChipArea area)
    {
        /*
        * 自己の終了サービスコードが親エリアの
        * 終了サービスコードの範囲内に収まるかをチェックする
        */
        boolean existParent = false;

        int endCode = 0;
        // parEndCode is never read; the bound actually used is endCode, taken from each area
        // visited.
        int parEndCode = 0xFFFF;

        Vector vArea = manager.getAreaVector();

        for (int index = 0; index < vArea.size(); index ++)
        {
            FaverChipArea parentArea = (FaverChipArea)vArea.get(index);
            if (this.isBlockInTheSameArea(area, parentArea))
            {
                endCode = parentArea.endService;

                // The area's own entry is skipped by code, which is unique within the half after
                // preCheckAreaOverlap.
                if (parentArea.code == area.code)
                {
                    continue;
                }
                /////////////////////////////////////////////
                // 自己の終了コードがエリアコードより小さい
                /////////////////////////////////////////////
                if (area.code > area.endService)
                {
                    break;
                }
                // The parent is the area checkCode picked. With parent 0x1000–0x1FFF, a child
                // 0x1040–0x10FF passes, while a child ending at 0x20FF fails.
                if (parentArea.code == area.parentCode)
                {
                    if (parentArea.code < area.code)
                    {
                        /////////////////////////////////////////////
                        // 親エリアの終了コード以内か確認
                        /////////////////////////////////////////////
                        if (area.endService <= endCode)
                        {
                            existParent = true;
                        }
                    }
                    break;
                }
            }
        }

        if (!existParent)
        {
            errorMessage = ERR_INVALID_ENDCODE;
        }

        return existParent;
    }

    /** エリアブロック数チェック処理 */
    private boolean checkAreaBlockNum(FaverChipArea area)
    {
        boolean ret = false;

        Vector vArea = manager.getAreaVector();

        int blockNum = 0;
        int parEnBk = 0;

        for (int index = 0; index < vArea.size(); index ++)
        {
            // 同一エリア確認
            FaverChipArea area2 = (FaverChipArea)vArea.get(index);
            if (this.isBlockInTheSameArea(area, area2))
            {
                // Siblings share this area's parent code. Their block counts are summed, leaving
                // out this area itself and the two root positions.
                if (area2.parentCode == area.parentCode)
                {
                    if ( (area2.code != area.code)
                            && (area2.position != 3)
                            && (area2.position != 289) )
                    {
                        // 自己及びルートエリアは除く
                        blockNum += area2.blockNum;
                    }
                }
                if (area2.code == area.parentCode)
                {
                    parEnBk = area2.blockNum;
                }
            }
        }

        // The area must fit in what its parent has left: parent 100 blocks with siblings of 30 and
        // 20 allows at most 50 here.
        if (area.blockNum <= parEnBk - blockNum)
        {
            ret = true;
        }

        if (!ret)
        {
            errorMessage = ERR_INVALID_BLOCK_NUM;
        }

        return ret;
    }

    /** エリア、サービスコード詳細チェック処理 */
    private boolean checkCode(FaverChipBlock block)
    {
        boolean ret = false;

        Vector vArea = manager.getAreaVector();

        int blockLogicAddr = 0xFFFF;
        int parentCode = 0;

        int target = 0;

        if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
        {
            target = ((FaverChipArea)block).code;
        }
        else if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
        {
            target = ((FaverChipService)block).code;
        }
        else
        {
            errorMessage = ERR_DATA_BREAKS;
            return false;
        }

        // Every area in the same half is visited, and the one with the narrowest range that
        // strictly contains the code becomes the direct parent. For example, code 0x1008 inside
        // 0x0000–0x3FFF and 0x1000–0x1FFF gets parent 0x1000.
        for (int index = 0; index < vArea.size(); index ++)
        {
            FaverChipArea area = (FaverChipArea)vArea.get(index);
            // 同一エリア確認 //エリア自体は自己の確認を除く
            // 対象ブロックが存在するエリアのみが対象となる
            if (isBlockInTheSameArea(block, area))
            {
                if ( (block.division == FaverChipBlock.BLOCK_DIV_AREA)
                        && (area.code == target) )
                {
                    //対象エリアが自己の場合はスキップ
                    continue;
                }

                if ( (area.code < target) && (target <= area.endService) )
                {
                    //対象のコードを含む範囲を持つエリア位置
                    if (blockLogicAddr > (area.endService - area.code) )
                    {
                        //範囲が一番狭いエリア＝直属親
                        blockLogicAddr = area.endService - area.code;
                        parentCode = area.code;
                        ret = true;
                        // 正常を見つけても、すべてのエリアを捜査
                    }
                }
            }
        }

        // The key gets _AR or _SV appended, so the message resource can tell an area from a
        // service.
        if (!ret)
        {
            String key1;

            // 自己が所属するエリアが配置されていない
            key1 = ERR_NOT_FIND_PARENT;

            if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
            {
                key1 += E_AR;
            }
            else
            {
                key1 += E_SV;
            }
            errorMessage = key1;
        }
        else if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
        {
            //エリアの親を設定
            ((FaverChipArea)block).parentCode = parentCode;
        }
        else if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
        {
            //サービスの親を設定
            ((FaverChipService)block).parentCode = parentCode;
        }

        return ret;
    }

    /** エリアSP/サービスPIN属性詳細チェック処理　*/
    private boolean checkAttribute(FaverChipBlock block)
    {
        boolean ret = false;

        //PIN属性エラーフラグ
        boolean bPinErr = false;

        if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
        {
            // 下位5bit確認
            int pin = ( ((FaverChipArea)block).code) & 0x001F;

            // An area passes only with low five bits 0 or 1.
            if (pin == 0x0000 || pin == 0x0001)
            {
                // SP属性のみ
                ret = true;
            }
        }
        else if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
        {
            int pin = ( ((FaverChipService)block).code) & 0x001F;

            // For a service, 8 to 23 in the low five bits is accepted as is, while 0 or 1 is
            // accepted only with the PIN bit 0x20 set.
            if ( (8 <= pin) && (pin <= 23))
            {
                // パブリック属性
                ret = true;
            }
            else if (pin == 0 || pin == 1)
            {
                if ( (((FaverChipService)block).code & 0x0020) != 0)
                {
                    // PIN保護成立→正常
                    ret = true;
                }
            }

            // A failing service with the PIN bit set gets the PIN-specific message instead of the
            // generic attribute one.
            if ( !ret && ( (((FaverChipService)block).code & 0x0020) != 0) )
            {
                // 属性異常
                bPinErr = true;
            }
        }
        else
        {
            errorMessage = ERR_DATA_BREAKS;
            return false;
        }

        if (!ret)
        {
            if (bPinErr)
            {
                errorMessage = ERR_INVALID_PIN_ATTR;
            }
            else
            {
                String key1 = ERR_INVALID_ATTR;

                if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
                {
                    key1 += E_AR;
                }
                else
                {
                    key1 += E_SV;
                }

                errorMessage = key1;
            }
        }

        return ret;
    }

    /** コード重複チェック処理  */
    private boolean checkCodeOverlap(FaverChipBlock block)
    {
        boolean ret = true;

        if (block.division == FaverChipBlock.BLOCK_DIV_AREA)
        {
            Vector vSv = manager.getAreaVector();
            for (int i = 0; i < vSv.size(); i ++)
            {
                FaverChipArea a = (FaverChipArea)vSv.get(i);

                // A clash needs the same half, a different position and the same code, so a block
                // never clashes with itself.
                if ( isBlockInTheSameArea(block, a)
                        && (a.position != block.position)
                        && (a.code == ((FaverChipArea)block).code) )
                {
                    //自己以外に同一コードのエリアが存在する場合エラー
                    ret = false;
                    break;
                }
            }
        }
        else if (block.division == FaverChipBlock.BLOCK_DIV_SERVICE)
        {
            Vector vSv = manager.getServiceVector();
            for (int i = 0; i < vSv.size(); i ++)
            {
                FaverChipService s = (FaverChipService)vSv.get(i);

                if (isBlockInTheSameArea(block, s)
                        && (s.position != block.position)
                        && ( (s.code) == ( ( (FaverChipService)block).code) ) )
                {
                    //自己以外に同一コードのサービスが存在する場合エラー
                    ret = false;
                    break;
                }
            }
        }
        else
        {
              errorMessage = ERR_DATA_BREAKS;
              return false;
        }


        if (!ret)
        {
            String errStr = (block.division == FaverChipBlock.BLOCK_DIV_AREA) ? E_AR : E_SV;
            errorMessage = ERR_OVERLAP_CODE + errStr;
        }

        return ret;
    }

    /** 所属エリアチェック処理 */
    private boolean isBlockInTheSameArea(FaverChipBlock bl1, FaverChipBlock bl2)
    {
        boolean ret = true;

        // Positions below 286 form one half and the rest the other. Two blocks count as the same
        // area only when both fall on the same side.
        if (bl1.position < 286)
        {
            if (bl2.position >= 286)
            {
                ret = false;
            }
        }
        else
        {
            if (bl2.position < 286)
            {
                ret = false;
            }
        }

        return ret;
    }

    /** エラーメッセージを返す　*/
    String getErrorMessage()
    {
        String rtn = "";
        String str = "";

        // When there is no position, the key is looked up as plain text. Otherwise the key is
        // formatted with the block's address.
        if (detectPos == -1)
        {
            if (errorMessage != null)
            {
                 rtn = Resource.getString(errorMessage);
            }
        }
        else
        {
            // The address is the index times 16, masked to 16 bits and shown as four hex digits:
            // index 5 gives "0x0050".
            str = int2HexString(detectPos * 16, 65535, 4);
            if (errorMessage != null)
            {
                 rtn = Resource.format(errorMessage, str);
            }
        }

        return rtn;
    }

    /** 文字変換処理  */
    private String int2HexString(int i, int mask, int digit)
    {
        String str2 = "";
        // Only 1 to 8 digits are allowed, and other widths return null.
        if (digit < 1 || digit > 8)
        {
            return (null);
        }
        str2 = Integer.toHexString(i & mask);
        for (int j = str2.length(); j < digit; j ++)
        {
            str2 = "0" + str2;
        }

        return "0x" + str2;
    }

}
