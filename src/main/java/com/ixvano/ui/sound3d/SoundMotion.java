/*
 * Collects SoundPosition entries, each tagged with an int time, and keeps them in a Vector for
 * order and a Hashtable for lookup. Entries are read and removed by index.
 */
package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;

import java.util.Hashtable;
import java.util.Vector;

public class SoundMotion implements Audio3DLocalization{
	private Vector positionsOrder = null;
	private Hashtable soundPositions = null;

	public void addPosition(int time, SoundPosition position){
	}

	public int size(){
		return 0;
	}

	public int getTime(int index){
		return 0;
	}

	public SoundPosition getPosition(int index){
		return null;
	}

	public void removePosition(int index){
	}
}
