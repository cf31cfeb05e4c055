package com.norvafen.jam;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

// Hosts the display components for the emulator layout.
class MainPanel extends JPanel {
    private static int screenHeight; // Height in pixels for the middle (screen) panel.
    private static int softKeyHeight; // Height in pixels for the bottom (soft key) panel.
    private static int headerHeight; // Height in pixels for the top (status) panel.
    private static int panelHeight; // Total panel height.
    private static int panelWidth; // Width in pixels for all panels.

    private static int originY; // Panel origin Y coordinate.
    /**
     * Set here and again by each constructor from DisplayConfig.
     */
    private static int originX = DisplayConfig.originX; // Panel origin X coordinate.

    static JComponent softKeyPanel; // Bottom panel (soft key display).
    static JComponent screenPanel; // Middle panel (application screen).

    // Avoids default repaint clearing to keep custom drawing intact.
    public void update(Graphics g) {
        paint(g);
    }

    static JComponent headerPanel; // Top panel (status header).

    // Initializes the panel layout and child component bounds.
    MainPanel() {
        originX = DisplayConfig.originX;
        originY = DisplayConfig.originY;
        panelWidth = DisplayConfig.panelWidth;
        panelHeight = DisplayConfig.panelHeight;
        headerHeight = DisplayConfig.headerHeight;
        softKeyHeight = DisplayConfig.softKeyHeight;
        screenHeight = DisplayConfig.screenWidth; // the design's height

        // Narrow screens are centered inside a 140 pixel wide panel.
        if (panelWidth >= 140) {
            headerPanel = new HeaderPanel(0, 0, panelWidth, headerHeight);
            // The footer sits flush with the bottom: y is panelHeight minus softKeyHeight.
            softKeyPanel = new FooterPanel(0, panelHeight - softKeyHeight, panelWidth, softKeyHeight);
            screenPanel = new ScreenPanel(0, headerHeight, panelWidth, screenHeight);
            setBounds(originX, originY, panelWidth, panelHeight);
        } else {
            headerPanel = new HeaderPanel(0, 0, 140, headerHeight);
            softKeyPanel = new FooterPanel(0, panelHeight - softKeyHeight, 140, softKeyHeight);
            // A 120 pixel screen is placed at x = (140 - 120) / 2 = 10. Header, footer and panel
            // stay 140 wide.
            screenPanel = new ScreenPanel((140 - panelWidth) / 2, headerHeight, panelWidth, screenHeight);
            setBounds(originX, originY, 140, panelHeight);
        }

        setBackground(new Color(Settings.getWhiteRed(), Settings.getWhiteGreen(), Settings.getWhiteBlue()));
        // The panel itself starts hidden while its children are made visible.
        setVisible(false);
        // With a null layout, the bounds set above are kept as given.
        setLayout(null);
        add(headerPanel);
        add(screenPanel);
        add(softKeyPanel);
        headerPanel.setVisible(true);
        screenPanel.setVisible(true);
        softKeyPanel.setVisible(true);

        // Settings gets the screen width without the 140 pixel padding, and only the middle
        // height.
        Settings.setScreenWidth(panelWidth);
        Settings.setScreenHeight(screenHeight);
        addKeyListener(new KeyButtonListener());
    }

    static {
        originY = DisplayConfig.originY;
        panelWidth = DisplayConfig.panelWidth;
        panelHeight = DisplayConfig.panelHeight;
        headerHeight = DisplayConfig.headerHeight;
        softKeyHeight = DisplayConfig.softKeyHeight;
        screenHeight = DisplayConfig.screenWidth;
        // Panels exist from class load, so the static getters return panels even before any
        // MainPanel is built. A constructor later replaces them with width-adjusted ones.
        headerPanel = new HeaderPanel(0, 0, panelWidth, headerHeight);
        screenPanel = new ScreenPanel(0, headerHeight, panelWidth, screenHeight);
        softKeyPanel = new FooterPanel(0, panelHeight - softKeyHeight, panelWidth, softKeyHeight);
    }
}
