/*
 * Shows a FaverChipNode's hierarchy of node codes as a single-selection Swing tree with icons, and
 * keeps the parent view's node pane in step with what the user selects. createNodes walks the
 * NodeCode children recursively into DefaultMutableTreeNodes. valueChanged maps each selected path
 * back to a NodeCode and hands it to the parent view, which decides whether the selection sticks.
 * While a new area or service placeholder is pending, selectionEnabled is false, and a further
 * click either confirms the placeholder through the parent's check or snaps back to the previous
 * row. The selection listener is detached around every programmatic selection or reload so those
 * changes don't re-enter valueChanged, and create must run first because it installs the model,
 * renderer, mouse listener and popup.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewHierarchy;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewNodeCodeTree;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class NodeCodeTree extends FaverChipViewNodeCodeTree implements TreeSelectionListener
{
	/* インスタンス変数 */
	private FaverChipViewHierarchy parent;
	NodeCodeTreeAction treeAction = null;

	/**
	 * Set by createNodes; every path-to-NodeCode lookup and every deletion goes through it, so
	 * valueChanged and setDelNode need createNodes to have run first.
	 */
	private FaverChipNode faverChipNode;
	/**
	 * False only while a placeholder node is selected; the renderer, valueChanged and
	 * showPopupMenu all branch on it.
	 */
	private boolean selectionEnabled;
	/**
	 * Placeholder most recently added by NodeCodeTreeAction, or null; isNewNode compares its
	 * label, and createNodes and reset clear it.
	 */
	private DefaultMutableTreeNode target;
	private TreePath oldSelectPath = null;
	/**
	 * Row of the last selection the parent accepted, or -1 if there was none; used to put the
	 * selection back when a change is refused.
	 */
	private int oldSelectRow;
	/**
	 * NodeCode behind the last selected path, read by currentNodeBlockPos and showPopupMenu.
	 */
	private NodeCode currentNode;
	/**
	 * Saved expansion state, indexed by visible row number, with room for 0x180 (384) rows at
	 * first; saveExpand grows it for more.
	 */
	private boolean[] memmem = new boolean[0x180];
	private NodeCodeTreePopup popup = null;

    class NodeCodeTreeCellRenderer implements TreeCellRenderer{
        // icon
        private final String ICON_DIR = System.getProperty("emu.home")+File.separator+"lib"+File.separator+"images"+File.separator;
        /**
         * Index order matters: getTreeCellRendererComponent uses slots 0 to 4 directly as the
         * card, system, area, service and pin icons.
         */
        private final String iconFile[] = {"card.gif","system.gif","area.gif","service.gif","pin.gif"};
        private ImageIcon icon[] = new ImageIcon[iconFile.length];

        public NodeCodeTreeCellRenderer(){
            for(int i=0;i<icon.length;i++){
                icon[i] = new ImageIcon(ICON_DIR+iconFile[i]);
            }
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            String str = value.toString();
            JLabel label = new JLabel(str);
            ImageIcon use = icon[0];
            // The root built in create() has no user object, so its toString gives null and it is
            // drawn as a bare label with no icon.
            if(str==null || str.equals("")){ // root
                return label;
            }else{
                str = str.trim();
            }
            // check card,system,area,service,node
            if(str.equals("card")){ // root
                use = icon[0];
            } else if(str.length()==4){ //system
                use = icon[1];
            } else if(str.equals(Resource.getString("FCH_NODE_NEW_AREA"))){ //area
                use = icon[2];
            } else if(str.equals(Resource.getString("FCH_NODE_NEW_SERVICE"))){ //service
                use = icon[3];
            }else{
                // Other labels are parsed as hex: "00000028" has bit 0x20 set and gets icon[4],
                // "0000000A" has low five bits 10 (at least 8) and gets icon[3], and "00000004"
                // gets icon[2]. A non-hex label gets no icon.
                long code;
                try{
                    code = Long.parseLong(str, 16);
                }
                catch(Exception e){
                    return label;
                }

                if((code & 0x20) != 0)       use = icon[4];
                else if((code & 0x1F) >= 8)  use = icon[3];
                else                         use = icon[2];
            }
            label.setIcon(use);

            // if treeSelectionEnabled = false, Red color the NEW node (selected and not selected)
            if(!selectionEnabled){
                if(str.equals(Resource.getString("FCH_NODE_NEW_AREA")) || str.equals(Resource.getString("FCH_NODE_NEW_SERVICE")))
                    label.setForeground(Color.red);
            }
            else
            {
                if(selected)
                    label.setForeground(Color.red);
            }

            return label;
        }
    }

	/**
	 * Passing true to DefaultTreeModel makes it judge leaves by getAllowsChildren, which
	 * DefaultMutableTreeNode leaves true, so childless nodes are not drawn as leaves.
	 */
	public void create(FaverChipViewHierarchy parent) {
		this.parent = parent;
		target = null;
		
		DefaultMutableTreeNode top = new DefaultMutableTreeNode();
		this.setModel(new DefaultTreeModel(top,true));

		// IconをつけるためrendererをChange
		this.setCellRenderer(new NodeCodeTreeCellRenderer());
		
		// ツリーの選択を１つしかできないようにする
		selectionEnabled = true;
		TreeSelectionModel tsm = this.getSelectionModel();
		tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// ツリーのクリックリスナを登録する
		this.addMouseListener(new NodeCodeTreeMouseAdapter(this));

		// ポップアップメニュー作成
		popup = new NodeCodeTreePopup(this);
		
		// Registered once here; every later remove/add pair in this class assumes exactly one
		// registration.
		this.addTreeSelectionListener(this);
	}

	/**
	 * Rows are matched by index, not by node, so expand reproduces the state only if the rebuilt
	 * tree has the same row order; the array only grows.
	 */
	public void saveExpand(){
		if(this.getRowCount() > memmem.length)
			memmem = new boolean[this.getRowCount()];
		for(int i=0;i<this.getRowCount();i++)
			memmem[i] = this.isExpanded(i);
	}

	public void expand(){
		// getRowCount is re-read on every pass, so rows revealed by an earlier expandRow are also
		// checked against their saved flag at their new index.
		for(int i=0;i<this.getRowCount();i++)
			if(i < memmem.length && memmem[i])
				this.expandRow(i);
	}

	public void expandAll(){
		// Expanding row i inserts its children right after it, so the growing loop reaches them
		// and the whole tree ends up open.
		for(int i=0;i<this.getRowCount();i++)
			this.expandRow(i);
	}

	public void collapseAll(){
		// Runs bottom-up so collapsing a row never shifts the indexes of rows still to be visited.
		for(int i=this.getRowCount()-1; i>=0; i--)
			this.collapseRow(i);
	}
	
	public void reset(){
		// NodeCodeTreeAction calls this after a delete, when the stored path and row may point at
		// removed nodes.
		selectionEnabled = true;
		target = null;
		oldSelectPath = null;
		currentNode = null;
		oldSelectRow = 0;
	}

	public void setTargetNode(DefaultMutableTreeNode target){
		this.target = target;
	}

	public TreePath getOldSelectPath(){
		return oldSelectPath;
	}

	public int getOldSelectRow(){
		return oldSelectRow;
	}
	
	public boolean isNewNode(){
		if(target != null){
			if( target.toString().equals(Resource.getString("FCH_NODE_NEW_AREA"))
			|| 	target.toString().equals(Resource.getString("FCH_NODE_NEW_SERVICE")))
				return true;
		}
		return false;
	}

	/**
	 * Resolves the node's user-object path to a NodeCode and deletes it from faverChipNode; if the
	 * path doesn't resolve, it returns without changing anything. The caller removes the Swing
	 * node itself.
	 */
	public void setDelNode(DefaultMutableTreeNode delNode, int areaType){
		Object[] path = delNode.getUserObjectPath();
		NodeCode code = null;
		try{
			code = faverChipNode.getNodeCodeByPath(path);
		}catch(FaverChipNodeException fex){
			return;
		}
		faverChipNode.deleteNodeCode(code);
	}


	/**
	 * FaverChipNodeからすべてのNodeCodeを表す木構造を作る。
	 */
	public void createNodes(DefaultMutableTreeNode root, FaverChipNode fcNode){
		target = null;
		
		faverChipNode = fcNode;
		NodeCode code = fcNode.getRootNodeCode();
		createNode(root,code);
	}
	
	/**
	 * NodeCodeからすべてのNodeCodeを表す木構造を作る。
	 * このメソッドはcreatesNodes()からのみ利用されるものである。
	 */
	private void createNode(DefaultMutableTreeNode treeNode, NodeCode code){
		Vector children = code.getChildren();
		for (int i = 0; i < children.size(); i++) {
			Object o = (Object) children.elementAt(i);
			// Children that aren't NodeCodeInterface are skipped; each child becomes a tree node
			// labelled with its code string and is added after its own subtree is built.
			if (o instanceof NodeCodeInterface) {
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(((NodeCode) o).getNodeCodeString());
				if(((NodeCode) o).getNodeCodeType() < 4) // Serviceより下は辿らない
					createNode(child,(NodeCode) o);
				treeNode.add(child);
			}
		}
	}
	
	/**
	 * 選択リスナを使用可／不可にする。
	 */
	public void enabledSelectionListener(boolean enabled){
		// Calls must be paired: adding twice registers the tree twice and valueChanged would then
		// run twice per selection.
		if(enabled)
			this.addTreeSelectionListener(this);
		else
			this.removeTreeSelectionListener(this);
	}
	
	/**
	 * ツリーが選択されたら、ノードペインの更新を行う。 */
	public void valueChanged(TreeSelectionEvent tse) {
		// Detached because the setSelectionRow and updateTree calls below change the selection
		// again; every return path re-adds it, so any new exit must do the same.
		this.removeTreeSelectionListener(this);

		//----------ツリーが選択不可状態時
		//新規ノードの選択による選択不可状態時の処理
		if (!selectionEnabled) {
			//新規ノードが無い場合は何もしない
			if(target == null){
				this.addTreeSelectionListener(this);
				return;
			}
			
			// While locked, any click asks the parent to validate the pending node; on success the
			// lock lifts and the tree is rebuilt, otherwise the click is discarded and
			// oldSelectRow is reselected.
			if (parent.checkTreeNode()) {
				//新規ノードを確定させて、ツリーをリロード。
				selectionEnabled = true;
				parent.updateTree();
			}
			else {
				//直前のノードを選択して、ツリー表示を戻す。
				if(oldSelectRow != -1){
					this.setSelectionRow(oldSelectRow);
					this.scrollRowToVisible(oldSelectRow);
				}
			}
			this.addTreeSelectionListener(this);
			return;
		}

		//--------------- ユーザ操作によるNodesの選択時
		//ノードペインを更新する。
		// 選択パスからNodeCodeを参照する
		Object[] path = tse.getPath().getPath();
		try {
			currentNode = faverChipNode.getNodeCodeByPath(path);
		} catch(FaverChipNodeException fex) {
			parent.showDialog(parent,fex.getMessage());
			parent.updateTree();
			this.addTreeSelectionListener(this);
			return;
		}

		// newノードを選択時の処理
		if(path.length > 1){
			String pathStr = path[path.length-1].toString();
			if(pathStr.equals(Resource.getString("FCH_NODE_NEW_AREA")) || pathStr.equals(Resource.getString("FCH_NODE_NEW_SERVICE")))
				selectionEnabled = false;
		}
		
		// 更新が成功したときのみ選択状態を変える
		if(parent.updateTreeNode(currentNode)){
			oldSelectPath = tse.getPath(); 
			oldSelectRow = this.getSelectionRow();
			if(oldSelectRow != -1){
				parent.updateTree();
				//表示場所は移動しない
				this.setSelectionRow(oldSelectRow);
				this.scrollRowToVisible(oldSelectRow);
			}
		} else {
			if(oldSelectRow != -1){
				this.setSelectionRow(oldSelectRow);
				this.scrollRowToVisible(oldSelectRow);
			}
		}

		this.addTreeSelectionListener(this);
	}
	
	/**
	 * Gives the block position behind a selected system, area or service, and 0 for the root, no
	 * selection or a pending placeholder; the casts rely on types 2, 3 and 4 being NodeCodeSystem,
	 * NodeCodeArea and NodeCodeService.
	 */
	public int currentNodeBlockPos(){
		int pos = 0;
		if(currentNode==null || isNewNode())
			return pos;
		
		// 1:Root 2:System 3:Area 4:Service
		int type = currentNode.getNodeCodeType();
		if(type == 2)
			pos = ((NodeCodeSystem)currentNode).getSystemBlock().position;
		else if(type == 3)
			pos = ((NodeCodeArea)currentNode).getAreaBlock().position;
		else if(type == 4)
			pos = ((NodeCodeService)currentNode).getServiceBlock().position;

		return pos;
	}
	
	/**
	 * Shows the menu only when the click hit a row, selection is unlocked, a node is selected and
	 * its area type is 0x01. All items are re-enabled first; an area whose block code has bit 0x01
	 * set then loses add-area, and a non-PIN service loses the add submenu. Other types and PIN
	 * services get no menu.
	 */
	public void showPopupMenu(MouseEvent evt, boolean hasLocation){
		//選択不可状態の時は無効。
		if(!hasLocation || !selectionEnabled)
			return;
		if(currentNode == null)
			return;
			
		int type = currentNode.getNodeCodeType();
		// CurrentNode = area ?
		if(currentNode.getAreaType() == 0x01){
			popup.setMenuEnabled(NodeCodeTreePopup.POPUP_MENU_ALL, true);
			// SelectNode = Area ?
			if(type == 3){
				// Is End Area ? 
				if((((NodeCodeArea)currentNode).getAreaBlock().code & 0x01) == 0x01){
					// End AreaにAreaはつけれない
					popup.setMenuEnabled(NodeCodeTreePopup.POPUP_MENU_ADD_AREA, false);
					popup.show(evt.getComponent(),evt.getX(),evt.getY());
				}
				else
					popup.show(evt.getComponent(),evt.getX(),evt.getY());
						
			}
			// SelectNode = Service ?
			else if(type == 4){
				// PINサービス以外は追加不可（削除のみ）
				if( ((NodeCodeService)currentNode).isPINService() == false){
					popup.setMenuEnabled(NodeCodeTreePopup.POPUP_MENU_ADD, false);
					popup.show(evt.getComponent(),evt.getX(),evt.getY());
				}
			}
		}
	}

	/**
	 * ツリー上でのキー押下イベントに対する処理を行う
	 */
	public void processKeyEvent(KeyEvent evt) {
		// Events carrying a character are consumed before the superclass runs, so Swing skips key
		// bindings for them; keys without one, such as arrows, still reach the normal navigation
		// bindings.
		if(evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
			evt.consume();

		super.processKeyEvent(evt);
	}
	
	/**
	 * Returns the first selected row or -1; single-selection mode leaves at most one row selected.
	 */
	private int getSelectionRow(){
		int[] rows = getSelectionRows();
		if(rows == null || rows.length == 0)
			return -1;
		else
			return rows[0];
	}

	/**
	 * Rebuilds through the parent with the listener detached, so the rebuild's selection changes
	 * aren't treated as user picks.
	 */
	public void reload(){
		this.removeTreeSelectionListener(this);
		parent.updateTree();
		this.addTreeSelectionListener(this);
	}
}
