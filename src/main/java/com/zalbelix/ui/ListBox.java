/*
 * An Interactable list component built with a type (SINGLE_SELECT through CHOICE, values 0 to 5)
 * and optionally a row count, and both constructors pass null to Component. Items can be appended
 * or set as String or XString. However, getItemCount and getSelectedIndex return 0, getItem and
 * getXItem return null, and isIndexSelected returns false, so nothing added or selected is read
 * back.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;

public final class ListBox extends Component implements Interactable {

// Constructors
	public ListBox(int type){
		super(null);
	}
	public ListBox(int type, int rows){
		super(null);
	}

// Methods
	public void append(XString item){
	}
	public void append(String item){
	}
	public void setItems(String[] items){
	}
	public void setItems(XString[] items){
	}
	public void deselect(int index){
	}
	public String getItem(int index){
		return null;
	}
	public XString getXItem(int index){
		return null;
	}
	public int getItemCount(){
		return 0;
	}
	public int getSelectedIndex(){
		return 0;
	}
	public boolean isIndexSelected(int index){
		return false;
	}
	public void removeAll(){
	}
	public void select(int index){
	}
	public void setFont(Font font){
	}
	public void setEnabled(boolean enabled){
	}
	public void requestFocus(){
	}
	public void setVisible(boolean visible){
	}
	public void setLocation(int x, int y){
	}
// Constants
	public static final int SINGLE_SELECT = 0;

	public static final int RADIO_BUTTON = 1;

	public static final int CHECK_BOX = 2;

	public static final int NUMBERED_LIST = 3;

	public static final int MULTIPLE_SELECT = 4;
	
	public static final int CHOICE = 5;
}
