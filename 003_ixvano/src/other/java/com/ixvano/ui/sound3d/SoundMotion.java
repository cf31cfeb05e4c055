package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;

/**
 * Ordered list of time and SoundPosition pairs. getTime and getPosition share one index, valid
 * from 0 to size() - 1. Outside that range they throw IndexOutOfBoundsException.
 */
public class SoundMotion implements Audio3DLocalization
{
   /**
     * 位置を追加する．
     * @param age 位置情報に到達する時間
     * @param position 追加する位置情報
     */
	public void addPosition(int age, SoundPosition position){}

   /**
     * 登録されている位置情報の数を取得する．
     * @return SoundPositionのオブジェクト数
     */
	public int size(){		return 0;	}

   /**
     * 指定したインデックスの時刻を取得する．
     * @param index 0<=index<size()のインデックス
     * @return 指定したインデックスの時刻
     * @exception IndexOutOfBoundsException インデクスが不正の場合に発生する
     */
	public int getTime(int index){	return 0;	}

   /**
     * 指定したインデックスのポジションを取得する．
     * @param index 0<=index<size()のインデックス
     * @return 指定したインデックスのポジション
     * @exception IndexOutOfBoundsException インデクスが不正の場合に発生する
     */
	public SoundPosition getPosition(int index){	return null;	}

   /**
     * 指定した位置情報を削除する．
     * @param index 削除するポジション情報のインデックス
     */
	public void removePosition(int index){}
}
