/*
 * Shows a scrollable, titled panel of components and routes key input to them. Components are
 * stored in a growable array and placed either by a pluggable layout manager or by a built-in pass
 * that records the total logical height. The vertical offset ypos scrolls the content: it is the
 * shared state that getVisibility, moveCursor, ensureVisible and paint all read, and that
 * moveCursor and ensureVisible change. Key events go first to the focused component, then to
 * cursor movement, then to the soft-key or plain key listener. Paint uses the full-paint flag to
 * redraw the frame and title once, then redraws the content area on every call.
 */
package com.ixvano.ui;

public class Panel extends Frame {
	/**
	 * タイトルバーの色です。
	 */
    private static final int TITLE_COLOR = Graphics.silver;
    /**
	 * １クリック当たりのスクロール幅です。
	 */
    private static final int SCROLL_HEIGHT = Font.defaultHeight;
	
	/**
	 * コンポーネント管理用
	 */    
    Component[] components;
    /**
     * Count of used slots in components; slots at or past this index are not read.
     */
    int num_components;
    /**
     * When non-null, a title band of y0 pixels is drawn above the content area.
     */
    private String title;
    private ComponentListener componentListener;
    private SoftKeyListener softKeyListener;
    private KeyListener keyListener;
    FocusManager focusManager;
    AbstractLayout layoutManager;
    Font initFont;
    /**
     * Spacing kept between a component and the view edge when moveCursor scrolls it into place.
     */
    int x_margin = 1;
    int y_margin = 1;
    /**
     * Horizontal scroll offset; paint and offScreen subtract it from component positions.
     */
    int xpos;
    /**
     * Vertical scroll offset of the content, kept between 0 and logical height minus view height
     * when moveCursor changes it.
     */
    int ypos;
    /**
     * Height of the title band, or 0 when there is no title.
     */
    int y0;
    /**
     * Set when the frame and title must be redrawn; paint clears it after doing so.
     */
    boolean needFullPaint = true;
    /**
     * Passed to Display.indicateScrollable at the end of each paint.
     */
    boolean canScroll = false;
    
    public Panel() {
    	this(null);
    }
    
    Panel(Frame f) {
        super(f);
        components = new Component[4];
        layoutManager = new DefaultLayout();
        layoutManager.setPanel(this);
        focusManager = new DefaultFocus(this);
        initFont = Font.getDefaultFont();
    }
    
    public void setTitle(String title) {
    	this.title = title;
    	if (title != null) {
    		// The band is one pixel taller than the font so the title has a gap below it.
    		y0 = initFont.getHeight() + 1;
    		needFullPaint = true;
    	}
    	else {
    		y0 = 0;
    	}
    	// Moving top down by the band height shrinks the view area that getViewHeight reports.
    	top = border_width + y0;
    	layout();
    }
    
    /**
     * Panel の表示領域の高さを返します。
     * {@link #setTitle} によってタイトル領域を設定した場合は、この表示領域の高さはタイトル領域を除いた値となります。
     * 
     * @return Panel の表示領域の高さ
     */
    int getViewHeight() {
    	// Bounds are inclusive, so top 13 and bottom 239 give a view 227 pixels high.
    	return bottom - top + 1;
    }
    
    public void setBackground(int color) {
    	super.setBackground(color);
    	if (Display.current_frame == this) {
    		repaint();
    	}
    }
    
    public void add(Component comp) {
        comp.addedTo(this);
        synchronized (this) {
            Component[] comps = components;
            // When the array is full it grows to twice the count plus one; a full 4-slot array
            // becomes 10 slots.
            if (num_components >= comps.length) {
                Component[] cs = new Component[2 * (num_components + 1)];
                System.arraycopy(comps, 0, cs, 0, comps.length);
                components = cs;
                comps = cs;
            }
            comps[num_components++] = comp;
        }
        // With no layout manager, the new component is placed by the built-in pass inside
        // layout().
        if (layoutManager != null) {
            layoutManager.addComponent(comp);
        }
        layout();
        // The first component added that can take focus gets it, as long as it is an AnchorButton
        // or fits fully in the view.
        if (getFocusedIndex() == -1 && comp.canTakeFocus() &&
            (comp instanceof AnchorButton || getVisibility(comp) == 0)) {
        	setFocus(comp);
        }
    }
    
    /**
     * 可視領域に対するコンポーネントの見え方を返します。
     * 0: すべて画面に収まる、1: 下側がはみ出す、2: 上側がはみ出す、
     * 3: 上下ともはみ出す、-1: 見えない。
     * 
     * @param comp コンポーネント
     * @return コンポーネントの見え方
     */
    private int getVisibility(Component comp) {
    	int viewHeight = getViewHeight();
        int ny = comp.y;
        int nh = comp.height;
        // With ypos 0 and a view 100 high, a component at y 10 with height 20 gives 0. One at y 90
        // gives 1, and one at y 150 gives -1. With ypos 50, a component at y 40 with height 20
        // gives 2. The same component with height 200 gives 3.
        boolean upToDown = ny >= ypos;
        boolean downToUp = ny <= (ypos + viewHeight - 1);
        boolean upToDownEnd = (ny + nh - 1) >= ypos;
        boolean downToUpEnd = (ny + nh - 1) <= (ypos + viewHeight - 1);
        if (upToDown) {
            if (downToUpEnd) {
                return 0;
            }
            if (downToUp && !downToUpEnd) {
                return 1;
            }
        }
        else {
            if (!downToUpEnd) {
                return 3;
            }
            if (upToDownEnd) {
                return 2;
            }
        }
        return -1;
    }
    
    public void setComponentListener(ComponentListener listener) {
    	componentListener = listener;
    }
    
    public void setSoftKeyListener(SoftKeyListener listener) {
    	softKeyListener = listener;
    }
    
    public void setKeyListener(KeyListener listener) {
    	keyListener = listener;
    }

    public void setFocusManager(FocusManager fm) {
    	// While the application is inactive, any argument is accepted without checks.
    	if (!IApplication.isActive()) {
    		return;
    	}
    	if (fm == null) {
    		throw new NullPointerException();
    	}
    	// Only the panel's own focus manager is accepted, and passing it changes nothing.
    	if (fm != focusManager) {
    		throw new IllegalArgumentException("Unknown focus manager");
    	}
    }
    
    public FocusManager getFocusManager() {
    	return focusManager;
    }
    
    public void setLayoutManager(LayoutManager manager) {
    	// Null is allowed and switches layout() to its built-in stacking pass.
    	if (manager != null) {
    		if (!(manager instanceof AbstractLayout)) {
        		throw new IllegalArgumentException("Unknown layout manager");
        	}
    		((AbstractLayout)manager).setPanel(this);
    	}
    	layoutManager = (AbstractLayout)manager;
    	layout();
    }
    
    public void setSoftLabel(int key, String label) {
    	// Layout is redone only when the call changes whether soft labels are shown.
    	boolean canEffect = softLabelShown;
    	super.setSoftLabel(key, label);
    	if (softLabelShown != canEffect) {
    		layout();
    	}
    }
    
    public final int getHeight() {
    	int h;
    	// The reported height is never less than the display height minus the title band. With a
    	// display 240 high, y0 13 and a logical height of 150, it returns 227.
    	if (impl.getLogicalHeight() < Display.getHeight() - y0) {
    		h = Display.getHeight() - y0;
    	}
    	else {
    		h = impl.getLogicalHeight();
    	}
    	return h;
    }
    
    void setLogicalHeight(int h) {
    	((PanelImpl)impl).logicalHeight = h;
    }
    
    void layout() {
    	// The built-in pass lets each component lay itself out and takes the lowest bottom edge as
    	// the logical height. Components at y 0 (height 20) and y 30 (height 15) give 45.
    	if (layoutManager == null) {
    		int nc = num_components;
            Component[] comps = components;
            int max_height = 0;
            for (int i = 0; i < nc; i++) {
                Component comp = comps[i];
                comp.layout();
                int h = comp.y + comp.height;
                max_height = h > max_height ? h : max_height;
            }
            ((PanelImpl)impl).logicalHeight = max_height;
    	}
    	else {
    		layoutManager.layout();
    	}
    	// After a relayout the focused component keeps its focused look only while it is an
    	// AnchorButton or fully visible.
    	Component comp = getFocusedComponent();
    	if (comp != null && comp.canTakeFocus()) {
    		if ((comp instanceof AnchorButton) || getVisibility(comp) == 0) {
        		comp.setFocused(true);
        	}
    		else {
    			comp.setFocused(false);
    		}
    	}
        if (Display.current_frame == this) {
        	repaint();
        }
    }
    
    private int getFocusedIndex() {
    	// Focus tracking by index exists only for DefaultFocus, so with any other manager no
    	// component counts as focused.
    	if (focusManager instanceof DefaultFocus) {
    		return ((DefaultFocus)focusManager).getFocusedIndex();
    	}
    	else {
    		return -1;
    	}
    }
    
    synchronized Component getFocusedComponent() {
    	int idx = getFocusedIndex();
    	if (idx >= 0) {
    		return components[idx];	
    	}
    	return null;
    }
    
    void setFocus(Component comp) {
    	if (focusManager instanceof DefaultFocus) {
    		DefaultFocus dm = (DefaultFocus)focusManager;
    		// Components that cannot take focus, or that are not in this panel, leave focus
    		// unchanged.
    		if (!comp.canTakeFocus()) {
    			return;
    		}
    		int idx = getComponentIndex(comp);
    		if (idx != -1) {
    			dm.setFocus(idx);
    		}
    	}
    }
    
    /**
     * コンポーネントを表示できるようにスクロールバーによる移動を行います。
     * 
     * @param comp コンポーネント
     */
    void ensureVisible(Component comp) {
    	// A component that fits fully is left alone. Otherwise the view scrolls upward when the
    	// top of the component is above ypos, and downward otherwise. A component at y 90 with
    	// height 20 in a 100-pixel view sets ypos to 11.
    	if (getVisibility(comp) != 0) {
    		if (comp.y < ypos) {
    			ypos = comp.y - top + y0 - 1;
    			repaint();
    		}
    		else {
    			ypos = comp.y + comp.height + 1 - getViewHeight();
    			repaint();
    		}
    	}
    }
    
    Component getComponent(int idx) {
    	return components[idx];
    }
    
    /**
     * Matches by identity, not equals, and returns -1 when the component is not in this panel.
     */
    synchronized int getComponentIndex(Component comp) {
        int nc = num_components;
        Component[] comps = components;
        for (int i = 0; i < nc; i++) {
            if (comps[i] == comp) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * シングルキーを受けとる KeyListener に対してイベントの通知をします。
     * @param type イベントの種類 (0: 押下)
     * @param keyCode キーの種類
     */
    void fireKeyEvent(int type, int keyCode) {
    	if (keyListener != null && Display.getCurrent() == this) {
    		if (type == 0) {
    			keyListener.keyPressed(this, keyCode);
    		}
    		else {
    			keyListener.keyReleased(this, keyCode);
    		}
    	}
    }
    
    /**
     * ソフトキーを受けとる SoftKeyListener に対してイベントの通知をします。
     * @param type イベントの種類 (0: 押下)
     * @param keyCode キーの種類 (21: ソフトキー1)
     */
    void fireSoftKeyEvent(int type, int keyCode) {
    	if (softKeyListener != null && Display.getCurrent() == this) {
    		// Key code 21 maps to soft key 0, and every other code maps to soft key 1.
    		int soft_num = keyCode == 21 ? 0 : 1;
    		if (type == 0) {
    			softKeyListener.softKeyPressed(soft_num);
    		}
    		else {
    			softKeyListener.softKeyReleased(soft_num);
    		}
    	}
    }
    
    boolean offScreen(Component comp) {
        // True when the component lies wholly left of, above, right of or below the scrolled view.
        // With ypos 50, a component at y 10 with height 40 ends at 49 and counts as off screen.
        return comp.width <= xpos - comp.x ||
               comp.height <= ypos - comp.y ||
               comp.x >= xpos + width ||
               comp.y >= ypos + getViewHeight();
    }
    
    void paint(Graphics g) {
        g.lock();
    	int x = this.x;
        int y = this.y;
        int xp = xpos;
        int yp = ypos;
        int w = width;
        int h = height;
        int l = left;
        int t = top;
        int r = right;
        int b = bottom;
        // The frame and title are drawn only after the flag is set, for example by setTitle or
        // when the panel is shown, not on every repaint.
        if (needFullPaint){
        	g.clearClip();
        	g.reset();
        	super.paint(g);
        	g.clearClip();
	        g.reset();
	    	if (title != null) {
	    		int nl = border_width;
	    		int nw = r - l + 1;
	    		int nh = y0;
	    		g.setOrigin(x, y);
	    		g.setClip(l, nl, nw, nh);
	    		g.setColor(TITLE_COLOR);
	    		g.fillRect(l, nl, nw, initFont.getHeight());
	    		g.setColor(Graphics.black);
	    		// The title is centered across the full width but never starts left of the content
	    		// edge; a width of 240 and a text width of 100 put it at 70.
	    		int nx = (w - initFont.stringWidth(title)) / 2;	
	    		if (nx < l) {
	    			nx = l;
	    		}
	    		g.setFont(initFont);
	    		g.drawString(title, nx, nl + initFont.getAscent());
	    	}
	        needFullPaint = false;
        }
        // The content area is cleared to the background color on every paint, so components are
        // redrawn over a blank area.
        g.setClipInternal(x + l, y + t, r - l + 1, b - t + 1);
    	g.setColor(bgcolor);
        g.fillRect(x + l, y + t, r - l + 1, b - t + 1);
        int nc = num_components;
        Component[] comps = components;
        for (int i = 0; i < nc; i++) {
            Component comp = comps[i];
            if (comp.setupClipping(g)) {
                g.reset();
                // The origin is shifted by the scroll offsets, so components draw in content
                // coordinates and appear scrolled.
                g.setOrigin(x + l - xp, y + t - yp);
                comp.paintIfVisible(g);
            }
        }
        if (layoutManager == null) {
        	Component comp = getFocusedComponent();
            if (comp != null && comp.canTakeFocus()) {
                comp.repaintIfVisible(g);
            }
        }
        g.unlock(false);
        Display.indicateScrollable(canScroll);
    }
    
    /**
     * Action 1 moves down and -1 moves up. A focused non-AnchorButton that sticks out in the
     * travel direction is first scrolled fully into view and keeps focus. Otherwise a fully
     * visible next target gets focus at once. If there is no such target, the view scrolls one
     * step and the target is re-checked.
     */
    void moveCursor(int action) {
    	Component[] comps = components;
    	if (focusManager instanceof DefaultFocus) {
    		Font font = Font.defaultFont;
            int lh = ((PanelImpl)impl).logicalHeight;
            int vh = getViewHeight();
    		DefaultFocus dm = (DefaultFocus)focusManager;
    		int next = dm.getNextFocusIndex(action);
    		int idx = dm.getFocusedIndex();
    		Component comp = getFocusedComponent();
    		int vis = -1;
    		if (comp != null) {
    			vis = getVisibility(comp);
        		if (!(comp instanceof AnchorButton)) {
        			// Focus is not moved until the whole current component has been seen in the
        			// direction of travel.
        			if ((vis == 1 && action == 1) ||
        			    (vis == 2 && action == -1)) {
        				ensureVisible(comp);
        				dm.setFocus(idx);
        				return;
        			}
        		}
    		}
    		Component next_comp;
    		int nxt_vis;
    		int org_ypos = ypos;	
            if (next != -1) {
    			next_comp = comps[next];
    			nxt_vis = getVisibility(next_comp);
    			if (nxt_vis == 0) {
    				dm.setFocus(next);
    				return;
    			}
        		if (action == 1) {
        			// The step is clamped so ypos stays within 0 and logical height minus view
        			// height. With those at 400 and 200, a step that would pass 200 stops at 200.
        			if (ypos < lh - vh) {
            			ypos += SCROLL_HEIGHT;
            			if (ypos > lh - vh) {
            				ypos = lh - vh;
            			}
            		}
        		}
        		else {
        			if (ypos > 0) {
            			ypos -= SCROLL_HEIGHT;
            			if (ypos < 0) {
            				ypos = 0;
            			}	
            		}
        		}
        		// True when the previous focus was an AnchorButton that already stuck out in the
        		// direction of travel.
        		boolean wasOutside = false;
        		if (comp instanceof AnchorButton) {
        			wasOutside = (action == 1 && (vis == 1 || vis == 3)) ||
				                 (action == -1 && (vis == 2 || vis == 3));
        		}
        		int organized_vis = getVisibility(next_comp);
        		if (organized_vis != 0 && (wasOutside || !(next_comp instanceof AnchorButton) || organized_vis == -1)) {
        			if (action == -1 && nxt_vis != 1 && organized_vis == 1) {
        				// Aligns the bottom of the target y_margin above the view bottom. A target
        				// at y 300 with height 20 in a 200-pixel view gives ypos 121.
        				ypos = next_comp.y + next_comp.height - vh + y_margin;
        				dm.setFocus(next);
        			}
        			else if (action == 1 && nxt_vis != 2 && organized_vis == 2) {
        				// Puts the top of the target y_margin below the view top.
        				ypos = next_comp.y - y_margin;
        				dm.setFocus(next);
        			}
        			else if (nxt_vis != 3 && organized_vis == 3) {
        				if (action == -1) {
        					ypos = next_comp.y + next_comp.height - vh + y_margin; 
        				}
        				else {
        					ypos = next_comp.y - y_margin;
        				}
        				dm.setFocus(next);
        			}
        		}
        		else {
        			dm.setFocus(next);
        		}
    		}
    		else {
        		// With no next target, the keys only scroll, by the same clamped step.
        		if (action == 1) {
        			if (ypos < lh - vh) {
            			ypos += SCROLL_HEIGHT;
            			if (ypos > lh - vh) {
            				ypos = lh - vh;
            			}
            		}
        		}
        		else {
        			if (ypos > 0) {
            			ypos -= SCROLL_HEIGHT;
            			if (ypos < 0) {
            				ypos = 0;
            			}	
            		}
        		}
    		}
    		comp = getFocusedComponent();
    		// A non-AnchorButton left only partly visible loses focus entirely when nothing
    		// further can take it; otherwise it only loses its focused look.
    		if (comp != null && !(comp instanceof AnchorButton) && getVisibility(comp) != 0) {
    			if (dm.getNextFocusIndex(action) == -1) {
    				dm.setFocus(-1);
    			}
    			else {
    				comp.setFocused(false);
    			}
    		}
    		// Repaints only when the scroll offset actually changed.
    		if (org_ypos != ypos) {
    			repaint();
    		}
    	}
    }
    
    void processEvent(int type, int keyCode) {
    	// 0: 押下, 1: 解放
    	if (type != 0 && type != 1) {
    		return;
    	}
    	boolean return_ = false;
    	Component comp = getFocusedComponent();
        // The focused component gets first use of the key only when it is on screen and drawn as
        // focused; returning true consumes the event.
        if (comp != null && !offScreen(comp) && comp.focused) {
            if (comp.processEvent(type, keyCode)) {
                return;
            }
        }
        if (focusManager != null) {
        	// 19: 下, 18: 右
        	if (keyCode == 19 || keyCode == 18) {
        		if (type == 0) {
        			moveCursor(1);
        		}
        		// Releases of arrow keys are consumed too, so listeners never see arrow keys while
        		// a focus manager is set.
        		return_ = true;
        	}
        	// 17: 上, 16: 左
        	else if (keyCode == 17 || keyCode == 16) {
        		if (type == 0) {
        			moveCursor(-1);
        		}
        		return_ = true;
        	}
        }
        if (return_) {
        	return;
        }
        // 21, 22: ソフトキー
        if (keyCode == 21 || keyCode == 22) {
        	fireSoftKeyEvent(type, keyCode);
        }
        else {
        	fireKeyEvent(type, keyCode);
        }
    }
    
    void fireComponentEvent(Component popupListBox, int event_id, int selected_index) {
    	// Events are forwarded only while this panel is the current display.
    	if (componentListener != null && Display.getCurrent() == this) {
    		componentListener.componentAction(popupListBox, event_id, selected_index);
    	}
    }
}
