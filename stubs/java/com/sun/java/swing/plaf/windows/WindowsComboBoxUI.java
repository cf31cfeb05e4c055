// Stand-in for the Windows look-and-feel combo box UI, which JDKs outside Windows lack; the Basic UI does its work.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
