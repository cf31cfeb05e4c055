package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

//マウスリスナ用
// Mouse motion listener in mouse cursor is within a same component.
class NodeCodeTreeMouseAdapter extends MouseAdapter implements MouseMotionListener{
	private NodeCodeTree tree;
	private boolean withinMouseCursor = false;
	
	NodeCodeTreeMouseAdapter(NodeCodeTree tree){
		this.tree = tree;
	}

	public void mousePressed(MouseEvent evt){
		// Outside Windows the popup trigger comes on press.
		mouseReleased(evt);
		Point p = evt.getPoint();
		if(tree.getRowForLocation(p.x,p.y) == -1)
			//通常、ノードの領域外のクリックは無効
			return;
	}

	public void mouseClicked(MouseEvent evt){
		Point p = evt.getPoint();
		if(tree.getRowForLocation(p.x,p.y) == -1)
			//通常、ノードの領域外のクリックは無効
			return;
	}
	
	public void mouseReleased(MouseEvent evt){
		// The popup is opened on a press or release flagged as the popup trigger.
		if(evt.isPopupTrigger()) {
			if(!evt.getComponent().isShowing())
				return;
			if(!withinMouseCursor)
				return;
			Point p = evt.getPoint();
			// Passing false makes showPopupMenu do nothing.
			if(tree.getRowForLocation(p.x,p.y) != -1)
				tree.showPopupMenu(evt,true);
			else
				tree.showPopupMenu(evt,false);
		}
	}

	public void mouseDragged(MouseEvent e){}
	public void mouseMoved(MouseEvent e){}
	
	public void mouseExited(MouseEvent e){withinMouseCursor = false;}
	public void mouseEntered(MouseEvent e){withinMouseCursor = true;}
}
