/*
 * AbstractLayout subclass that defines layout, with x and y margins both 2.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.DefaultLayout<BR>
 */
class DefaultLayout extends AbstractLayout {
    private static final int x_margin = 2;
    private static final int y_margin = 2;

    void layout(){
    }
}
