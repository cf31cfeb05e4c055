/*
 * Focus traversal that follows container order but skips anything not showing, labels, panels,
 * split panes, scroll panes and components that are not focusable. The default component is the
 * first accepted one.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

class FocusPolicy extends ContainerOrderFocusTraversalPolicy {
    @Override
    public Component getFirstComponent(Container aContainer) {
        return super.getFirstComponent(aContainer);
    }

    @Override
    public Component getComponentAfter(Container aContainer, Component aComponent) {
        return super.getComponentAfter(aContainer, aComponent);
    }

    @Override
    public Component getLastComponent(Container aContainer) {
        return super.getLastComponent(aContainer);
    }

    @Override
    public Component getComponentBefore(Container aContainer, Component aComponent) {
        return super.getComponentBefore(aContainer, aComponent);
    }

    /**
     * Uses the first accepted component rather than the base class default.
     */
    @Override
    public Component getDefaultComponent(Container aContainer) {
        return getFirstComponent(aContainer);
    }

    @Override
    protected boolean accept(Component aComponent) {
        // Anything the base policy rejects stays rejected; the checks below can only narrow the
        // choice further.
        boolean ret = super.accept(aComponent);
        if (!ret) {
            return ret;
        }
        if (!aComponent.isShowing()) {
            ret = false;
        }
        else if (aComponent instanceof JLabel ||
                aComponent instanceof JPanel ||
                aComponent instanceof JSplitPane ||
                aComponent instanceof JScrollPane) {
            ret = false;
        }
        else {
            ret = aComponent.isFocusable();
        }
        return ret;
    }
}
