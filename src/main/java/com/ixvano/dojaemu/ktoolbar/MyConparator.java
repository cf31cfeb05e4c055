/*
 * Sorts table rows given as String arrays. Column 0 is compared as text ignoring case, and any
 * other column is read as a long number. setOrder() picks the column index and setSort() the
 * direction; they default to column 0 and SORT_UP.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.Comparator;

/**
 * Java Swingでテーブルを使う際のソートの比較を行う。
 */
class MyConparator implements Comparator {
    
    /**
     * 名前。
     */
    private static final int ORDER_NAME = 0;
    
    /**
     * 更新日。
     */
    private static final int ORDER_DATE = 1;
    
    /**
     * 比較する要素の指定値。
     */
    private int orderNo = 0;
    
    /**
     * 昇順。上向き
     */
    private static final int SORT_UP = -1;
    
    /**
     * 降順。下向き
     */
    private static final int SORT_DOWN = 1;
    
    /**
     * 昇順・降順の指定。
     * 
     */
    private int sortFlag = SORT_UP;
    
    /**
     * 比較する要素を設定する。
     * 
     * @param orderNo 比較する要素の指定値
     */
    void setOrder(int orderNo) {
        this.orderNo = orderNo;
    }
    
    
    /**
     * 昇順/降順のどちらでソートするかを設定する。
     * 
     * @param sortFlag 昇順/降順のどちらでソートするかを設定する。
     */
    void setSort(int sortFlag) {
        this.sortFlag = sortFlag;
    }
    
    
    /*
     * 比較を行う。
     * 
     * @param obj1 1つ目のエントリ
     * 
     * @param obj2 2つ目のエントリ
     * 
     * @return 負:obj1が先、正:obj2が先、0:等しい（同じ）
     */
    public int compare(Object obj1, Object obj2) {
        // In the numeric branch the comparison is multiplied by sortFlag, so with SORT_UP (-1)
        // times 100 and 200 give 1 and 200 sorts first. Non-numeric values there make Long.valueOf
        // throw NumberFormatException.
        String[] value1 = (String[]) obj1;
        String[] value2 = (String[]) obj2;
        
        if (orderNo == ORDER_NAME) {
            if (sortFlag == SORT_UP) {
                return value1[orderNo].compareToIgnoreCase(value2[orderNo]);
            } else {
                return value2[orderNo].compareToIgnoreCase(value1[orderNo]);
            }
        } else {
            Long time1 = Long.valueOf(value1[orderNo]);
            Long time2 = Long.valueOf(value2[orderNo]);
            return time1.compareTo(time2) * sortFlag;
        }
    }
}
