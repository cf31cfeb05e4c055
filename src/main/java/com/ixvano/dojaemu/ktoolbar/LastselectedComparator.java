/*
 * Orders BluetoothDeviceBean objects by their last-selected strings in descending order, because
 * String.compareTo is negated; "b" therefore sorts before "a".
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.Comparator;

/**
 * BluetoothDeviceBeanの比較を行うComparatorクラス<br>
 * 各BluetoothDeviceBeanの最終選択時刻をもとにソートを行う
 */
class LastselectedComparator implements Comparator<Object> {
	
	
	public int compare(Object arg0, Object arg1) {
		if(arg0 instanceof BluetoothDeviceBean && arg1 instanceof BluetoothDeviceBean){
			if(arg0 == null && arg1 == null){
				return 0;
			}else if(arg0 == null){
				return 1;
			}else if(arg1 == null){
				return -1;
			}else{
				return ((BluetoothDeviceBean)arg0).getLastSelectedString().compareTo(((BluetoothDeviceBean)arg1).getLastSelectedString()) * -1;
			}
		}else{
			// Any argument that is not a BluetoothDeviceBean, null included, throws
			// IllegalArgumentException.
			throw new IllegalArgumentException("arg0 & arg1 is not BluetoothDeviceBean.");
		}
	}
}
