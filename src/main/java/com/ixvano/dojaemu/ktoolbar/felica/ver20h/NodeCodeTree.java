/*
 * Shows a card's NodeCode hierarchy as a Swing tree whose labels are node code strings. create
 * must run first to install the model, renderer, single selection, mouse handling, popup and this
 * selection listener; createNodes then rebuilds tree nodes from the root NodeCode. Each selection
 * goes through valueChanged, which maps the label path back to a NodeCode, asks the parent view to
 * accept it, and keeps or restores the selected row. Placeholder nodes for a new area, service or
 * system turn selectionEnabled off until the parent's checkTreeNode succeeds; the renderer and
 * popup read the same flag.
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

/**
 * ＦＥＬＩＣＡ／ＮＤＥＦグラフツリーを操作するクラスです。
 */
public class NodeCodeTree extends FaverChipViewNodeCodeTree implements TreeSelectionListener {
    /**
     * ポップアップメニュー
     */
    private NodeCodeTreePopup popup = null;
    /**
     * FaverChipViewです。
     */
    private FaverChipViewHierarchy parent;
    /**
     * 選択中のNodeCodeです。
     */
    private NodeCode currentNode;
    /**
     * TreeActionです。
     */
    NodeCodeTreeAction treeAction = null;
    /**
     * FaverChipNodeです。
     */
    private FaverChipNode faverChipNode;
    /**
     * オブジェクト位置移動の有無
     */
    private boolean selectionEnabled;
    /**
     * ターゲットノード
     */
    private DefaultMutableTreeNode target;
    /**
     * 選択されたオブジェクト
     */
    private TreePath oldSelectPath = null;
    /**
     * オブジェクト列
     */
    private int oldSelectRow;

    /**
     * One expansion flag per visible row; the array grows when more rows are saved.
     */
    private boolean[] memmem = new boolean[384];

    /**
     * Builds a fresh empty model on each call, so any tree shown before is dropped.
     */
    @Override
    public void create(FaverChipViewHierarchy parent) {
        this.parent = parent;
        target = null;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        // With asksAllowsChildren true, DefaultTreeModel treats a node as a leaf only when it
        // disallows children, and DefaultMutableTreeNode allows them by default, so childless
        // nodes still draw as folders.
        setModel(new DefaultTreeModel(root, true));
        setCellRenderer(new NodeCodeTreeCellRenderer()); // create Tree Node Cell Renderer
        selectionEnabled = true;
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addMouseListener(new NodeCodeTreeMouseAdapter(this)); // create Tree Mouse event Listener
        popup = new NodeCodeTreePopup(this); // create Popup Menu
        // valueChanged removes and re-adds this listener around its own work, so selection changes
        // it makes do not recurse.
        addTreeSelectionListener(this);
    }

    @Override
    public void saveExpand() {
        // Flags are stored by row index, so expand restores them correctly only if rows keep their
        // order; the array grows to the row count but never shrinks, and stale flags past the
        // current rows remain.
        if (getRowCount() > memmem.length) {
            memmem = new boolean[getRowCount()];
        }
        for (int i = 0; i < getRowCount(); i++) {
            memmem[i] = isExpanded(i);
        }
    }

    @Override
    public void expand() {
        // getRowCount is re-read on each pass, so rows revealed by expanding an earlier row are
        // visited too; rows past the saved array stay collapsed.
        for (int i = 0; i < getRowCount(); i++) {
            if (i < memmem.length && memmem[i]) {
                expandRow(i);
            }
        }
    }

    @Override
    public void expandAll() {
        // Expanding row i adds its children as rows after i and the bound is re-read, so the loop
        // opens every level.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    @Override
    public void collapseAll() {
        // Goes from the last row upward so collapsing a row never shifts the indices of rows still
        // to be visited.
        for (int i = getRowCount() - 1; i >= 0; i--) {
            collapseRow(i);
        }
    }

    /**
     * ツリー･ノードを初期設定します。
     */
    @Override
    public void reset() {
        // oldSelectRow goes to 0 rather than -1, so a refused update afterwards reselects the
        // first row.
        selectionEnabled = true;
        target = null;
        oldSelectPath = null;
        currentNode = null;
        oldSelectRow = 0;
    }

    /**
     * ターゲットノードを設定します。
     */
    public void setTargetNode(DefaultMutableTreeNode target) {
        this.target = target;
    }

    /**
     * 以前選択されたオブジェクトのパスを返します。
     */
    @Override
    public TreePath getOldSelectPath() {
        return oldSelectPath;
    }

    /**
     * オブジェクト列を返します。
     */
    @Override
    public int getOldSelectRow() {
        return oldSelectRow;
    }

    /**
     * エリア・ブロック、サービス･ブロックの新設ノードかどうかを判定します。
     */
    @Override
    public boolean isNewNode() {
        // Placeholders are recognised only by label: target's text must equal one of the three
        // resource strings for a new area, a new service or an added system.
        return (target != null
                && (target.toString().equals(Resource.getString("FCH_NODE_NEW_AREA"))
                || target.toString().equals(Resource.getString("FCH_NODE_NEW_SERVICE"))
                || target.toString().equals(Resource.getString("FCH_NODE_DIV_SYSTEM"))));
    }

    /**
     * 選択された位置のグラフを削除します。
     */
    public void setDelNode(DefaultMutableTreeNode target, int pos) {
        // The tree node's user-object path from the root is resolved to a NodeCode; if that lookup
        // throws, nothing is deleted.
        Object[] paths = target.getUserObjectPath();
        NodeCode node = null;
        try {
            node = faverChipNode.getNodeCodeByPath(paths);
        } catch (FaverChipNodeException e) {
            return;
        }
        faverChipNode.deleteNodeCode(node);
    }

    /**
     * FaverChipNodeのRoot階層から順番に階層化してノードを作成します。
     */
    @Override
    public void createNodes(DefaultMutableTreeNode top, FaverChipNode faverChipNode) {
        // Clearing target makes isNewNode false for the rebuilt tree until setTargetNode is called
        // again.
        target = null;
        this.faverChipNode = faverChipNode;
        NodeCode rootNode = faverChipNode.getRootNodeCode();
        createNode(top, rootNode);
    }

    /**
     * NodeCodeから階層化してノードを作成します。
     */
    private void createNode(DefaultMutableTreeNode top, NodeCode parent) {
        // Elements that are not NodeCodeInterface are skipped; each kept child becomes a tree node
        // labelled with its node code string, and that label path is what valueChanged later
        // resolves through getNodeCodeByPath.
        Vector<NodeCodeInterface> child = parent.getChildren();
        for (int i = 0; i < child.size(); i++) {
            Object obj = child.elementAt(i);
            if (obj instanceof NodeCodeInterface) {
                NodeCode node = (NodeCode) obj;

                DefaultMutableTreeNode t = new DefaultMutableTreeNode(node.getNodeCodeString());
                // サービスより上位のノードのみ子を展開します
                if (node.getNodeCodeType() < 4) {
                    createNode(t, node);
                }
                top.add(t);
            }
        }
    }

    /**
     * オブジェクト位置移動を可能するかどうかを設定します。
     */
    @Override
    public void enabledSelectionListener(boolean sw) {
        if (sw) {
            addTreeSelectionListener(this);
        } else {
            removeTreeSelectionListener(this);
        }
    }

    /**
     * オブジェクト位置移動動作
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // The listener is removed here so that setSelectionRow and updateTree calls inside this
        // method do not fire it again; every return below re-adds it.
        removeTreeSelectionListener(this);
        // While a placeholder is selected no other NodeCode is resolved: either the selection is
        // left alone, the parent accepts the placeholder's input, or the old row is reselected.
        if (selectionEnabled == false) {
            // 明示的にセットされた場合（ノード追加時のみ）のみ
            if (target == null) {
                // 新規ノードにいったんフォーカスを戻した後、
                // 再度他のオブジェクトが選択された
                addTreeSelectionListener(this);
                return;
            }
            // A passing check ends placeholder mode and rebuilds the tree, letting the new
            // selection stand.
            if (parent.checkTreeNode()) {
                selectionEnabled = true;
                parent.updateTree();
                addTreeSelectionListener(this);
                return;
            }
            // 前回の選択行に戻す
            if (oldSelectRow != -1) {
                setSelectionRow(oldSelectRow);
                scrollRowToVisible(oldSelectRow);
            }
            addTreeSelectionListener(this);
            return;
        }
        // ツリー選択によるクリック時の処理
        TreePath path = e.getPath();
        Object[] paths = path.getPath();
        try {
            // Resolves the label path to a NodeCode; on failure the message is shown and the tree
            // is redrawn, and currentNode keeps its previous value.
            currentNode = faverChipNode.getNodeCodeByPath(paths);
        } catch (FaverChipNodeException ee) {
            parent.showDialog(parent, ee.getMessage());
            // エラー時も再描画する
            parent.updateTree();
            addTreeSelectionListener(this);
            return;
        }
        // 新規ノードが選択された場合は選択移動を無効にする
        if (paths.length > 1) {
            String nodeName = paths[paths.length - 1].toString();
            if ((nodeName.equals(Resource.getString("FCH_NODE_NEW_AREA")))
                    || (nodeName.equals(Resource.getString("FCH_NODE_NEW_SERVICE")))
                    || (nodeName.equals(Resource.getString("FCH_NODE_DIV_SYSTEM")))) {
                selectionEnabled = false;
            }
        }
        // テーブルのupdate
        boolean b = parent.updateTreeNode(currentNode);
        if (!b) {
            // 前回の選択行に戻す
            if (oldSelectRow != -1) {
                setSelectionRow(oldSelectRow);
                scrollRowToVisible(oldSelectRow);
            }
            addTreeSelectionListener(this);
            return;
        }
        // この時点で前回選択されたpathとrowを保存
        oldSelectPath = e.getPath();
        oldSelectRow = getSelectionRow();
        // After the tree is rebuilt the same row index is selected again and scrolled into view;
        // in placeholder mode or with no selected row this is skipped.
        if (selectionEnabled && (oldSelectRow != -1)) {
            parent.updateTree();
            setSelectionRow(oldSelectRow);
            scrollRowToVisible(oldSelectRow);
        }
        addTreeSelectionListener(this);
    }

    /**
     * 選択中のオブジェクトのブロック位置を返します。
     */
    @Override
    public int currentNodeBlockPos() {
        // NEWノードの場合は 0
        int pos = 0;

        // Card nodes (type 1) and placeholders give 0; types 2, 3 and 4 cast currentNode to the
        // system, area or service node and return its block's position, so the type number must
        // match the node class.
        if ((currentNode != null) && !isNewNode()) {
            int nodetype = currentNode.getNodeCodeType();
            if (nodetype == 1) {
                pos = 0;
            } else if (nodetype == 2) {
                pos = ((NodeCodeSystem) currentNode).getSystemBlock().position;
            } else if (nodetype == 3) {
                pos = ((NodeCodeArea) currentNode).getAreaBlock().position;
            } else if (nodetype == 4) {
                pos = ((NodeCodeService) currentNode).getServiceBlock().position;
            }
        }

        return pos;
    }

    /**
     * ポップアップ表示
     */
    public void showPopupMenu(java.awt.event.MouseEvent e, boolean mode) {
        // The menu appears only when mode is true, selection is enabled, a node is current and its
        // area type is 1 or 3; menu items are addressed by number.
        if (mode) {
            if (selectionEnabled) {
                if (currentNode == null) {
                    return;
                }
                int node1 = currentNode.getNodeCodeType();
                int node2 = currentNode.getAreaType();
                if ((node2 == 1) ||
                        (node2 == 3)) {
                    // 特定のエリア種別でのみポップアップを表示させる。
                    if (node1 == 3) {
                        popup.setMenuVisible(101, true);
                        popup.setMenuVisible(102, false);
                        popup.setMenuEnabled(101, true);
                        popup.setMenuEnabled(102, false);
                        // ファーバーチップエリアの取得.
                        FaverChipArea fcArea = ((NodeCodeArea) currentNode).getAreaBlock();
                        // エリアの生成属性判定
                        if ((fcArea.code & 0x01) == 1) {
                            popup.setMenuEnabled(10, false);
                            popup.show(e.getComponent(), e.getX(), e.getY());
                        } else {
                            popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    } else if (node1 == 4) {
                        popup.setMenuVisible(101, true);
                        popup.setMenuVisible(102, false);
                        popup.setMenuEnabled(101, true);
                        popup.setMenuEnabled(102, false);
                        // PIN指定サービス以外の場合のみ表示する。
                        if (!((NodeCodeService) currentNode).isPINService()) {
                            popup.setMenuEnabled(0, false);
                            popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    } else if (node1 == 2) {
                        popup.setMenuVisible(101, false);
                        // For area type 1 the system count is the number of children of the parent
                        // card node: up to 14 enables item 12, 15 or more disables it, and item 13
                        // is disabled in this branch.
                        if (node2 == 1) {
                            // 配下のシステムブロック登録数をカウント
                            NodeCodeCard card =
                                    (NodeCodeCard) ((NodeCodeSystem) currentNode).getParent();
                            int sysNum = card.getChildren().size();
                            if (sysNum < 15) {
                                popup.setMenuEnabled(12, true);
                            } else {
                                popup.setMenuEnabled(12, false);
                            }
                            popup.setMenuEnabled(13, false);
                            popup.setMenuVisible(102, true);
                            popup.show(e.getComponent(), e.getX(), e.getY());
                        } else {
                            // For other area types the selected path is resolved again as a system
                            // node; a lookup failure shows no menu.
                            TreePath selPath = getSelectionPath();
                            Object[] paths = (selPath != null) ? selPath.getPath() : null;
                            if (paths != null && paths.length > 0) {
                                try {
                                    NodeCodeSystem sysNode =
                                            (NodeCodeSystem) faverChipNode.getNodeCodeByPath(paths);
                                    int sysBlkNo = sysNode.getSystemNo();
                                    if (sysBlkNo == 0 || sysBlkNo == 1) {
                                        // システムブロックNo.が0か1の時はメニューを表示しない
                                        if (!sysNode.getNodeCodeString()
                                                .equals(currentNode.getNodeCodeString())) {
                                            // 選択中のノードと異なる場合は選択ノードに合わせる
                                            currentNode = sysNode;
                                        }
                                        // 以下の処理は行わない。
                                        return;
                                    }
                                } catch (FaverChipNodeException ee) {
                                    return;
                                }
                            }
                            popup.setMenuVisible(102, true);
                            popup.setMenuEnabled(12, false);
                            popup.setMenuEnabled(13, true);
                            popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void processKeyEvent(KeyEvent e) {
        // Events that carry a character are marked consumed before normal handling, and JComponent
        // skips key bindings for consumed events; arrow keys and other keys without a character
        // pass through.
        if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            e.consume();
        }
        super.processKeyEvent(e);
    }

    private int getSelectionRow() {
        int[] rows = getSelectionRows();
        if (rows == null || rows.length == 0) {
            return -1;
        }
        return rows[0];
    }

    /**
     * ツリーのリロードを実行します。
     */
    public void reload() {
        removeTreeSelectionListener(this);
        parent.updateTree();
        addTreeSelectionListener(this);
    }

    /**
     * グラフツリーの固有処理を行うセル・レンダラです。 ノード種別に応じたアイコンの表示、
     * 選択されたノードの文字色を変更する処理などを行う。
     */
    class NodeCodeTreeCellRenderer implements TreeCellRenderer {
        /**
         * Icons are read from lib/images under the emu.home system property; the order of iconFile
         * sets the indices used below: 0 card, 1 system, 2 area, 3 service, 4 PIN.
         */
        private final String ICON_DIR =
                System.getProperty("emu.home") + File.separator + "lib" + File.separator
                        + "images" + File.separator;
        private final String[] iconFile = {"card.gif", "system.gif", "area.gif", "service.gif", "pin.gif"};
        private ImageIcon[] icon = new ImageIcon[iconFile.length];

        public NodeCodeTreeCellRenderer() {
            for (int i = 0; i < icon.length; i++) {
                icon[i] = new ImageIcon(ICON_DIR + iconFile[i]);
            }
        }

        /**
         * TreeCellの設定をします。
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                      boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // A new JLabel is built for every cell, so no state carries between rows; empty text
            // gets no icon.
            String text = value.toString();

            JLabel label = new JLabel(text);
            ImageIcon icon = this.icon[0];
            if (text == null || text.equals("")) {
                return label;
            }
            text = text.trim();
            if (text.equals("card")) {
                icon = this.icon[0];
            } else if (text.length() == 4) { // System
                icon = this.icon[1];
            } else if (text.equals(Resource.getString("FCH_NODE_NEW_AREA"))) { // New
                // Area
                icon = this.icon[2];
            } else if (text.equals(Resource.getString("FCH_NODE_NEW_SERVICE"))) { // New
                // Service
                icon = this.icon[3];
            } else if (text.equals(Resource.getString("FCH_NODE_DIV_SYSTEM"))) { // Add
                icon = this.icon[1];
            } else {
                // Other labels are read as hex: bit 5 set gives the PIN icon, otherwise the low
                // five bits decide, with 8 or more meaning a service and below 8 an area. E.g.
                // 000010A8 is PIN, 00001048 a service and 00001040 an area; an unparsable label
                // gets no icon.
                long val = 0;
                try {
                    val = Long.parseLong(text, 16);
                } catch (Exception ex) {
                    return label;
                }
                if ((val & 0x20) != 0) { // PIN Service
                    icon = this.icon[4];
                } else if ((val & 0x1f) >= 8) { // Service
                    icon = this.icon[3];
                } else { // Area
                    icon = this.icon[2];
                }
            }
            label.setIcon(icon);
            // While placeholder mode is on only placeholder labels turn red; otherwise the
            // selected node's label is red, and since a JLabel is not opaque by default no
            // selection background is drawn.
            if (!selectionEnabled) {
                if (text.equals(Resource.getString("FCH_NODE_NEW_AREA"))
                        || text.equals(Resource.getString("FCH_NODE_NEW_SERVICE"))
                        || text.equals(Resource.getString("FCH_NODE_DIV_SYSTEM"))) {
                    label.setForeground(Color.RED);
                }
            } else {
                if (sel) {
                    label.setForeground(Color.RED);
                }
            }
            return label;
        }
    }
}
