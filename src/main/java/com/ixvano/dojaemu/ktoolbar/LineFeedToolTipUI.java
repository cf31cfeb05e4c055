/*
 * Tooltip UI that draws the tip text through a JTextArea, so line breaks in the text start new
 * lines. createUI hands every tooltip the one shared instance. getPreferredSize builds the text
 * area from the current tip text, and paint draws that same static text area, so paint relies on
 * an earlier size query.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

class LineFeedToolTipUI extends BasicToolTipUI {

    static LineFeedToolTipUI sharedInstance = new LineFeedToolTipUI();
    
    private static final int HGAP = 3;
    private static final int VGAP = 1;

    static JToolTip toolTip;

    protected CellRendererPane rendererPane;
    private static JTextArea textArea;

    public static ComponentUI createUI( JComponent c ) {
        return sharedInstance;
    }

    /** Constructs a ToolTipUI for a JToolTip. */
    public LineFeedToolTipUI() {
        super();
    }

    public void installUI( JComponent c ) {
        super.installUI(c);
        toolTip = (JToolTip) c;
        // Because one instance serves every tooltip, each install replaces rendererPane with the
        // pane of the tooltip installed last.
        rendererPane = new CellRendererPane();
        c.add( rendererPane );
    }

    public void uninstallUI( JComponent c ) {
        super.uninstallUI(c);
        c.remove( rendererPane );
        rendererPane = null;
    }

    public void paint( Graphics g, JComponent c ) {
        Dimension size = c.getSize();
        textArea.setBackground( c.getBackground() );
        rendererPane.paintComponent( g, textArea, c, HGAP, VGAP, 
        size.width, size.height, true );
    }

    public Dimension getPreferredSize( JComponent c ) {
        String tipText = ((JToolTip)c).getTipText();
        // With no tip text the size is zero, and textArea keeps the area built for an earlier tip.
        if( tipText == null ) {
            return new Dimension(0,0);
        }

        textArea = new JTextArea( tipText );
        
        textArea.setFont(new Font("Monospaced", textArea.getFont().getStyle(), 12));

        // A 100x30 text area becomes 106x32 once the gaps are added; that size is stored, and the
        // extra pixel below gives the result 107x33.
        Dimension taSize = textArea.getPreferredSize();
        taSize.width += HGAP * 2;
        taSize.height += VGAP * 2;

        textArea.setPreferredSize( taSize );

        rendererPane.removeAll();
        rendererPane.add( textArea );

        textArea.setWrapStyleWord( true );
        textArea.setLineWrap( false );

        Dimension result = textArea.getPreferredSize();
        result.height++;
        result.width++;
                        
        return result;
    }

    public Dimension getMinimumSize( JComponent c ) {
        return getPreferredSize(c);
    }

    public Dimension getMaximumSize( JComponent c ) {
        return getPreferredSize(c);
    }
}
