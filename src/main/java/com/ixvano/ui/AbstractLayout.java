/*
 * Base for layout managers. It holds the Panel being laid out, has setPanel and addComponent as
 * hooks, and leaves layout to subclasses.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.AbstractLayout<BR>
 */
abstract class AbstractLayout implements LayoutManager {
    Panel panel;

    void setPanel(Panel panel) {
    }

    void addComponent(Component component) {
    }

    abstract void layout();
}
