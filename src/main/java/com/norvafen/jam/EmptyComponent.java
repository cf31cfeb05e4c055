/*
 * A Swing component with zero size whose setMode does nothing.
 */
package com.norvafen.jam;

import javax.swing.JComponent;

class EmptyComponent extends JComponent {
    public void setMode(int aMode) {}
    
    EmptyComponent() {
        setBounds(0,0,0,0);
    }
}
