/*
 * Focus policy that, on top of the base rules, refuses focus to viewports, Windows split-pane
 * dividers, read-only text areas and tables with no rows.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;

// 不正な場所へFOCUSが当たらないようにする
class MainFocusPolicy extends FocusPolicy {

	// whether the component may receive focus
	protected boolean accept(Component aComponent) {
		if (!super.accept(aComponent)) {
			return false;
		}
		
		if (aComponent instanceof JViewport) {
			return false;
		}

		// Cast to Object so the check compiles even though the divider is not declared as a
		// Component subtype here.
		if ((Object) aComponent instanceof WindowsSplitPaneDivider) {
			return false;
		}

		if (aComponent instanceof JTextArea) {
			if (! ((JTextArea)aComponent).isEditable()) {
				return false;
			}
		}
		
		if (aComponent instanceof JTable) {
			if (((JTable)aComponent).getRowCount() == 0){
				return false;
			}
		}

		return true;
	}
}
