package com.ixvano.dojaemu.ktoolbar;

import java.util.Comparator;

/**
 * 取得したスケジュールを並び変える。
 */
class DTVScheduleComparator implements Comparator {
	/**
	 * colNum selects the field to compare. sortType multiplies the result: 1 keeps ascending
	 * order, -1 reverses it.
	 */
	private int      colNum;

	private int      sortType;

	/**
	 * コンストラクタ。
	 */
	DTVScheduleComparator() {
		// By default entries are sorted by start time, ascending.
		colNum = 1;
		sortType = 1;
	}
	      
	/**
	 * ソートするカラムを設定する。
	 * @param colNum 列番号
	 */
	void setColNum(int colNum) {
		this.colNum = colNum;
	}

	/**
	 * 正順、逆順の設定をする。
	 * @param sortType ソート種別
	 */
	void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * 比較する。
	 * @param o1 比較対象オブジェクト1
	 * @param o2 比較対象オブジェクト2
	 */
    public int compare(Object o1, Object o2) {
    	int              ret = 0;
    	DTVScheduleEntry op1 = (DTVScheduleEntry)o1;
    	DTVScheduleEntry op2 = (DTVScheduleEntry)o2;

	    // Any other column number returns 0 for every pair.
	    switch(colNum) {
	    	case 0: // ScheduleType
		    	ret = op1.getScheduleType().compareToIgnoreCase(op2.getScheduleType());
	            break;

	    	case 1: // StartTime
	    		// Equal times return 0.
	    		if(op1.getStartTime().before(op2.getStartTime())) {
	    			ret = -1;
	    		}
	    		else if(op2.getStartTime().before(op1.getStartTime())) {
	    			ret = 1;
	    		}
	            break;

	    	case 2: // EndTime
	    		// A null end time sorts after any non-null one. When both are null, the result
	    		// stays 0.
	    		if(op1.getEndTime() == null && op2.getEndTime() != null) {
	    			ret =  1;
	    		}
	    		if(op2.getEndTime() == null && op1.getEndTime() != null) {
	    			ret = -1;
	    		}

	    		if(op1.getEndTime() != null && op2.getEndTime() != null) {
					if(op1.getEndTime().before(op2.getEndTime())) {
						ret = -1;
					}
					else if(op2.getEndTime().before(op1.getEndTime())) {
						ret = 1;
					}
				}
	            break;

	    	case 3: // ServiceName
	    		ret = op1.getServiceName().compareToIgnoreCase(op2.getServiceName());
	            break;

	    	case 4: // EventName
		    	ret = op1.getEventName().compareToIgnoreCase(op2.getEventName());
	            break;
	    }

		return ret * sortType;
	}
}
