/*
 * Holds one MDEP row: an id, a type code and a role, plus a baseline id that lets edits to the id
 * be detected. The type setters keep only 8 and turn every other value, including any combo-box
 * index other than 1, into 7. The role setters likewise turn anything but ROLE_SINK into
 * ROLE_SOURCE.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * テーブル表データを保持するBean
 */
public class BluetoothMDEPBean {

    public static final int MDEP_ID_NOT_DEFINE = -1;

    /**
     * MDEP送信
     */
    public static final int ROLE_SOURCE = 0;

    /**
     * MDEP受信
     */
    public static final int ROLE_SINK = 1;
    
    /**
     * Baseline for isMdepidChanged(); it is set in the constructor and moves again only through
     * setOriginalMdepId().
     */
    private int orignalMdepId = MDEP_ID_NOT_DEFINE;
    
    private int mdepId = MDEP_ID_NOT_DEFINE;

    /** MDEPタイプ。7:血圧計、8:体温計 */
    private int type = 7;

    /** MDEPロール。送信、受信 */
    private int role = ROLE_SOURCE;

    /**
     * コンストラクタ
     */
    public BluetoothMDEPBean(int mdepId) {
        this.orignalMdepId = mdepId;
        this.mdepId = mdepId;
    }

    /**
     * @return mdepIdを戻します。
     */
    public int getMdepId() {
        return mdepId;
    }

    /**
     * @param mdepId 設定するmdepId
     */
    public void setMdepId(int mdepId) {
        this.mdepId = mdepId;
    }

    /**
     * @return typeを戻します。
     */
    public int getType() {
        return type;
    }

    /**
     * typeに血圧計を設定します。
     */
    public void setTypeBloodPressureMonitor() {
        this.type = 7;
    }

    /**
     * typeに体温計を設定します。
     */
    public void setTypeBodyThermometer() {
        this.type = 8;
    }

    /**
     * @return roleを戻します。
     */
    public int getRole() {
        return role;
    }

    /**
     * roleに送信を設定します。
     */
    public void setRoleSource() {
        this.role = ROLE_SOURCE;
    }

    /**
     * roleに受信を設定します。
     */
    public void setRoleSink() {
        this.role = ROLE_SINK;
    }

    /**
     * typeをsetします。
     * @param type
     *            設定するtype。血圧計または体温計です。
     */
    public void setType(int type) {
        // For example, setType(3) stores 7, because 8 is the only value kept as given.
        switch (type) {
        case 8: {
            // 体温計
            this.type = 8;
            break;
        }
        case 7:
        default: {
            // 血圧計
            this.type = 7;
            break;
        }
        }
    }

    /**
     * typeのコンボボックスのインデックスを戻します。
     * @return typeのコンボボックスのインデックスを戻します。
     */
    public int getTypeComboboxIndex() {
        // Maps type to a combo-box position: 8 gives index 1 and 7 gives index 0;
        // setTypeComboboxIndex() performs the reverse mapping.
        switch (type) {
        case 8: {
            return 1;
        }
        case 7:
        default: {
            return 0;
        }
        }
    }

    /**
     * typeのコンボボックスのインデックスをsetします。
     * @param comboboxIndex
     *            typeのコンボボックスのインデックス
     */
    public void setTypeComboboxIndex(int comboboxIndex) {
        switch (comboboxIndex) {
        case 1: {
            type = 8;
            break;
        }
        case 0:
        default: {
            type = 7;
            break;
        }
        }
    }

    /**
     * roleをsetします。
     * @param role
     *            設定するrole。送信または受信です。
     */
    public void setRole(int role) {
        switch (role) {
        case ROLE_SINK: {
            this.role = ROLE_SINK;
            break;
        }
        case ROLE_SOURCE:
        default: {
            this.role = ROLE_SOURCE;
            break;
        }
        }
    }
    
    public boolean isMdepidChanged() {
        // A row whose id started as MDEP_ID_NOT_DEFINE never reports a change. A baseline of -1
        // with a current id of 4 gives false, while a baseline of 3 with a current id of 4 gives
        // true.
        if (this.orignalMdepId == MDEP_ID_NOT_DEFINE) {
            return false;
        }
        return this.orignalMdepId != this.mdepId;
    }
    
    /**
     * Makes the current id the new baseline, so isMdepidChanged() returns false until mdepId is
     * changed again.
     */
    public void setOriginalMdepId() {
        this.orignalMdepId= this.mdepId; 
    }

    public int getOrignalMdepId() {
        return orignalMdepId;
    }
}
