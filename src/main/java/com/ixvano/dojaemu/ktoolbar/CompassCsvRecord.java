package com.ixvano.dojaemu.ktoolbar;

import java.math.BigDecimal;

/**
 * Y starts as null while X starts as 000.000000, which equals zero with scale 6 and prints as
 * 0.000000; the writer rejects a record whose Y was never set.
 */
public class CompassCsvRecord {
    /** YAxis/Y軸項目 */
    private BigDecimal fYAxis;

    /** XAxis/X軸項目 */
    private BigDecimal fXAxis = new BigDecimal("000.000000");

    /**
     * コンストラクタ。
     */
    public CompassCsvRecord() {
    }

    /**
     * YAxis/Y軸項目をセットする。
     * @param value 角度（Y）
     */
    public void setYAxis(BigDecimal value) {
        this.fYAxis = value;
    }

    /**
     * YAxis/Y軸項目を取得する。
     * @return 角度（Y）
     */
    public BigDecimal getYAxis() {
        return this.fYAxis;
    }

    /**
     * XAxis/X軸項目をセットする。
     * @param value 角度（X）
     */
    public void setXAxis(BigDecimal value) {
        this.fXAxis = value;
    }

    /**
     * XAxis/X軸項目を取得する。
     * @return 角度（X）
     */
    public BigDecimal getXAxis() {
        return this.fXAxis;
    }
}
