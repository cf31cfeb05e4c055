// Stand-in for the Windows look-and-feel split pane divider, which JDKs outside Windows lack; the Basic divider does its work.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class WindowsSplitPaneDivider extends BasicSplitPaneDivider {
	public WindowsSplitPaneDivider(BasicSplitPaneUI ui) {
		super(ui);
	}
}
