/*
 * Builds the emulator's fixed-size window around one PhonePanel kept in a static field. The
 * constructor and reset follow the same order: clear the ready flag, create the canvas and add it
 * to the content pane, paint the background in the Settings white color, show and focus the
 * window, move the canvas to the origin, then set ready. Static getters expose the header, screen
 * and soft key panels held by MainPanel. onResized keeps the player's attached window in step with
 * the frame.
 */
package com.norvafen.jam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;

public class MainFrame extends MainFrame2 {

    /**
     * Static, so setCanvasLocation and setCanvasMode act on the latest PhonePanel and throw
     * NullPointerException before any frame is built.
     */
    private static PhonePanel canvas;
    /**
     * False while the constructor or reset is rebuilding the content, and true only after the
     * canvas has been placed at the origin.
     */
    public static boolean ready = false; // Indicates the frame has finished initialization.
    public static final int CODE_34 = 34;
    public static final int CODE_33 = 33;
    public static final int CODE_31 = 31;
    public static final int CODE_26 = 26;
    public static final int CODE_23 = 23;
    public static final int CODE_22 = 22;
    public static final int CODE_21 = 21;
    public static final int CODE_20 = 20;
    public static final int CODE_19 = 19;
    public static final int CODE_18 = 18;
    public static final int CODE_17 = 17;
    public static final int CODE_16 = 16;
    public static final int CODE_11 = 11;
    public static final int CODE_10 = 10;
    public static final int CODE_9 = 9;
    public static final int CODE_8 = 8;
    public static final int CODE_7 = 7;
    public static final int CODE_6 = 6;
    public static final int CODE_5 = 5;
    public static final int CODE_4 = 4;
    public static final int CODE_3 = 3;
    public static final int CODE_2 = 2;
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;

    public static final int VALUE_127 = 127;
    public static final int VALUE_64 = 64;
    public static final int VALUE_8 = 8;
    public static final int VALUE_7 = 7;
    public static final int VALUE_6 = 6;
    public static final int VALUE_5 = 5;
    public static final int VALUE_4 = 4;
    public static final int VALUE_1 = 1;
    public static final int VALUE_0 = 0;

    /**
     * The one argument is used for both x and y, so setCanvasLocation(0) puts the canvas at (0, 0)
     * in the content pane.
     */
    public static void setCanvasLocation(int i) {
        canvas.setLocation(i, i);
    }

    public static void setCanvasMode(int mode) {
        canvas.setIndicatorMode(mode);
    }

    /**
     * Swaps in a fresh PhonePanel on the existing frame; unlike the constructor it sets no bounds
     * on the pane or the new canvas.
     */
    public void reset() {
        ready = false;
        canvas = null;
        // Removing everything first detaches the old canvas before the new one is added.
        getContentPane().removeAll();
        canvas = new PhonePanel();
        getContentPane().add(canvas);
        getContentPane().setBackground(new Color(Settings.getWhiteRed(), Settings.getWhiteGreen(), Settings.getWhiteBlue()));
        int i = canvas.getWidth();
        int j = canvas.getHeight();
        setVisible(true);
        requestFocus();
        setCanvasLocation(0);
        ready = true;
    }

    public static Component getTopPanel() {
        return MainPanel.headerPanel;
    }

    public static Component getBottomPanel() {
        return MainPanel.softKeyPanel;
    }

    public static Component getMiddlePanel() {
        return MainPanel.screenPanel;
    }

    public static final Component getDisplayPanel() {
        return getMiddlePanel();
    }

    /**
     * Component.getGraphics returns null while the panel is not displayable, so the result can be
     * null.
     */
    public static final Graphics2D getGraphics2D() {
        return (Graphics2D) getDisplayPanel().getGraphics();
    }

    /**
     * Each link of the chain is null-checked, so this does nothing when there is no player or no
     * attached window.
     */
    void onResized(ComponentEvent event) {
        if (Jam.getPlayer() != null) {
            if (Jam.getPlayer().getAttachedWindow() != null) {
                Jam.getPlayer().getAttachedWindow().updatePosition();
            }
        }
    }

    public MainFrame() {
        ready = false;
        canvas = new PhonePanel();
        getContentPane().add(canvas);
        getContentPane().setBackground(new Color(Settings.getWhiteRed(), Settings.getWhiteGreen(), Settings.getWhiteBlue()));
        int i = canvas.getWidth();
        int j = canvas.getHeight();

        // The window is fixed at 276 by 724, and the pane and canvas are made 6 pixels wider than
        // the PhonePanel reports.
        setBounds(0, 0, 276, 724);
        // A PhonePanel 240 pixels wide gives a pane and canvas 246 wide, with the same height.
        getContentPane().setBounds(0, 0, i + 6, j);
        canvas.setBounds(0, 0, i + 6, j);
        canvas.setVisible(true);
        setResizable(false);
        setTitle("J-SKY Application Emulator");
        // Key presses reach the frame itself as well as the panels, which carry their own
        // listeners.
        addKeyListener(new KeyButtonListener());
        setVisible(true);
        requestFocus();
        setCanvasLocation(0);
        ready = true;
    }
}
