/*
 * Window that shows a chip emulator file as a node tree on the left and the selected node's
 * details on the right, with buttons to switch viewers, save edits, reload and close. The
 * constructor builds the tree, the info area and the FaverChipNode model fcd through
 * FaverChipFactory, lays them out, fills the tree and selects an initial node. The three share one
 * flow. Edits in the info area are applied to fcd by blockInfo.update or check, updateTree
 * rebuilds the tree from fcd, and fcd.save writes the file. All four buttons send their actions to
 * one FaverChipViewButtonListener that holds this window.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FaverChipViewHierarchy extends FaverChipViewBase{
	private MainWindow parent;
	private FaverChipViewNodeCodeTree nodeList;  // Nodeを表示する領域
	private FaverChipViewBlockInfoArea blockInfo;  // ノードの付加情報を表示する領域
	private FaverChipNode fcd; // エミュレータファイル
	private int felicaEmuDiv;
	private String chipVersion;
	private File fcFile = null;
	private JButton updateButton;
	private JButton reloadButton;
	private JButton closeButton;
	private JButton changeButton;
	
	/**
	 * 階層表示のウィンドウを生成します。
	 * @param parent 親ウィンドウ
	 * @param fcFile フェリカファイル
	 * @param felicaEmuDiv エミュレータ世代
	 * @param felicaVer フェリカバージョン
	 * @param initialNodeIndex 初期選択ノードのインデックス
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public FaverChipViewHierarchy(MainWindow parent, File fcFile, int felicaEmuDiv, int felicaVer, int initialNodeIndex) throws FileNotFoundException, IOException{
		super();
		this.parent = parent;
		this.fcFile = fcFile;
		this.felicaEmuDiv = felicaEmuDiv;
		// felicaVer 1 selects "ver20"; every other value selects "ver10", and this string picks
		// the factory variants below.
		this.chipVersion = (felicaVer == 1) ? "ver20" : "ver10";
		
		nodeList = FaverChipFactory.createTree(chipVersion, this);
		blockInfo = FaverChipFactory.createInfoArea(chipVersion, this);
		addWindowListener(new FaverChipViewWindowAdapter(this));
		
		// fcd must be loaded before updateTree and getInitialNode run, because both read from it.
		fcd = FaverChipFactory.create(fcFile, chipVersion, felicaEmuDiv, 1);
		
		createPane();
		updateTree();
		nodeList.expandAll();
		selectTreeNode(fcd.getInitialNode(initialNodeIndex));
	}
	
	
    /**
     * 全体のレイアウトを作成
     */
	private void createPane(){
		Container ctp = getContentPane();
		ctp.setLayout(new BorderLayout());
		JScrollPane scrollTree = new JScrollPane(nodeList);
		JScrollPane scrollInfo = new JScrollPane(blockInfo);
		JSplitPane splitNode = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitNode.setTopComponent(scrollTree);
		splitNode.setBottomComponent(scrollInfo);
		// The divider starts at 30 percent, and the resize weight gives the tree the same share of
		// any extra width.
		splitNode.setDividerLocation(0.3);
		splitNode.setResizeWeight(0.3);
		
		//タイトルの変更
		setTitle(Resource.getString("FC_WINDOW_TITLE") + " - " + fcFile.getName());
		
		changeButton = new JButton(Resource.getString("SWITCH_VIEWER"));
        updateButton = new JButton(Resource.getString("UPDATE"));
        reloadButton = new JButton(Resource.getString("RELOAD"));
        closeButton = new JButton(Resource.getString("CLOSE"));
        // The action commands let the single shared listener tell the four buttons apart.
        changeButton.setActionCommand("change");
        updateButton.setActionCommand("update");
        reloadButton.setActionCommand("reload");
        closeButton.setActionCommand("close");
        
        JPanel p = new JPanel();
        p.add(changeButton);
        p.add(updateButton);
        p.add(reloadButton);
        p.add(closeButton);
        
        ctp.add("Center", splitNode);
        ctp.add("South", p);

        // ボタンリスナー登録
        FaverChipViewButtonListener buttonListener = new FaverChipViewButtonListener(this);
        updateButton.addActionListener(buttonListener);
        reloadButton.addActionListener(buttonListener);
        closeButton.addActionListener(buttonListener);
        changeButton.addActionListener(buttonListener);
        
        this.setIconImage(MainWindow.titlebarIconImage.getImage());
        pack();
        // Fixes the window at 600 by 400, replacing the size chosen by pack.
        setSize(600, 400);
	}
	
	
	/**
	 * 指定したテキストを持つノードを取得します
	 * 検索できるのはセレクトしたものの子供だけです
	 */
	private DefaultMutableTreeNode serchNode(DefaultMutableTreeNode node, String text){
		// Only the direct children are compared, by exact, case-sensitive match on the user
		// object's string; no match returns null.
		Enumeration childEnum = node.children();
        while(childEnum.hasMoreElements()){
        	DefaultMutableTreeNode serchNode = (DefaultMutableTreeNode)childEnum.nextElement();
        	if(serchNode.getUserObject().toString().equals(text)) return serchNode;
        }
        return null;
	}

	
	/**
	 * 指定したNodeCodeに対応するツリーノードを選択します。
	 */
	 public void selectTreeNode(NodeCode newNode){
	     // NodeCode type 1 maps to the first tree row. Every other type is located by walking its
	     // path.
	     if(newNode.getNodeCodeType() == 1) {
		     nodeList.setSelectionRow(0);
	     } else {
	         NodeCode node = newNode;
	         Vector<String> stringv = new Vector<String>();
	         stringv.add(newNode.getNodeCodeString());
	         // Collects node strings from the target upward and stops at "card" or at the top
	         // without adding "card". For node "0100" under "0010", stringv becomes ["0100",
	         // "0010"].
	         while((node = (NodeCode)node.getParent()) != null){
	    	    	 String getnode = node.getNodeCodeString();
		    	 	 if(getnode.equals("card")) break;
		    	 	 stringv.add(getnode);
	    	 }
	         
	         Object[] objs = new Object[stringv.size()];
	         int count = objs.length - 1;
	         int objscount = 0;
	         // Reverses the collected strings into root-to-leaf order, turning ["0100", "0010"]
	         // into ["0010", "0100"].
	         while(count >= 0){
	        	 objs[objscount] = stringv.elementAt(count);
	        	 count--;
	        	 objscount++;
	         }
	        
	         // TreeNodeを取得
	         DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)((DefaultTreeModel)nodeList.getModel()).getRoot();
	         DefaultMutableTreeNode tmpNode = null;
	         
	         // Descends one tree level per path element using upper-cased text. If a step finds no
	         // match, rootNode becomes null and the next lookup or getPath throws
	         // NullPointerException.
	         for(int cnt = 0; cnt < objs.length; cnt++){
		    	 rootNode = serchNode(rootNode, objs[cnt].toString().toUpperCase());
	         }
	         
	         nodeList.setSelectionPath(new TreePath(rootNode.getPath()));
	     }
	 }
	 
	 
     /**
      *　ルートから構築 Rootノード直下にNodeCode直下のノードを追加します。
      */
     public void updateTree(){
    	// 現在のツリーの状態を保存しておく
    	nodeList.saveExpand();

    	
    	// The expansion state is saved before the root is replaced and restored after, so the
    	// rebuilt tree keeps the branches the user had open.
    	DefaultTreeModel treeModel = (DefaultTreeModel)nodeList.getModel();
    	
    	// rootへのNodeが作成される 表示名が決定する
    	String root = fcd.getRootNodeCode().getNodeCodeString();

    	DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(root);
    	
        // The child nodes are built from fcd's current contents under a fresh root named after the
        // root NodeCode.
        nodeList.createNodes(rootNode, fcd);

        treeModel.setRoot(rootNode);
        
        // 保存しておいた状態を復元する
	    nodeList.expand();
     }


     
     /**
      * New ノードかどうかを返します。
      * @return New ノードの場合 true
      */
     public boolean isNewNode(){
         return nodeList.isNewNode();
     }
      
      
     /**
      * データ選択された情報を更新します。
      * @param newNode 選択されたノード
      */
      public boolean updateTreeNode(NodeCode newNode){
          // Pending edits from the info area are applied to fcd before the new selection is shown.
          // On failure a dialog appears, false is returned, and the display is left as it was.
          try{
             blockInfo.update(fcd);
          } catch(FaverChipNodeException fcd){
        	  showDialog(this, fcd.getMessage());
              return false;
          } catch(Exception e){
        	  showDialog(this, Resource.getString("FC_ERR_DATA_BREAKS"));
              return false;
          }
          
          // 既存noodeに対する処理。選択されたノードの情報を表示情報に渡して、編集領域として使用可能にします
          blockInfo.changeInfo(newNode);
          return true;   // 正常な選択でTrueが返ります。
      }
      
      
      /**
       * ユーザがデータエリアを編集した後の整合性チェックを実行します。
       * @return boolean 整合性チェックにより問題が無かった場合のみ true
       */
       public boolean checkTreeNode(){
           // Runs the info area's consistency check against fcd. A FaverChipNodeException shows
           // its own message, and any other exception shows a generic data error.
           try{
               blockInfo.check(fcd);
               return true;
           } catch(FaverChipNodeException fcd){
        	   showDialog(this, fcd.getMessage());
               return false;
           } catch(Exception e){
        	   showDialog(this, Resource.getString("FC_ERR_DATA_BREAKS"));
               return false;
           }
       }
      
      /**
       * (開発) 開発ツールかどうかを返します。
       * @return boolean 『開発ツールでエミュレータファイルをしている』場合のみ true
       */
       public boolean isEmulatorGen(){
           // Only felicaEmuDiv 4 counts as the development tool.
           return (felicaEmuDiv == 4);
       }
       
       
       /**
        * ダイアログを表示します。(ラジオボタン変更時、更新時)
        * @param parent ダイアログを所有するウィンドウ
        * @param comment ダイアログに表示するメッセージ
        */
       public void showDialog(Component parent, String comment){
           // The dialog is modal, so setVisible blocks until the user closes it; a null parent
           // falls back to this window.
           JOptionPane pane = new JOptionPane(comment, JOptionPane.WARNING_MESSAGE);
           if(parent == null) parent = this;
           JDialog dialog = pane.createDialog(parent, Resource.getString("WNG"));
           dialog.setResizable(false);
           dialog.setVisible(true);
       }
       
       
     /**
      * 編集モード変更時に確認用のダイアログを表示します。
      * @return 選択したボタンによって変わります (OKならZERO, Cancelなら 0 以外の値)
      */
      int showQuestionDialog(Component parent, String comment){
          String[] str = { Resource.getString("OK"), Resource.getString("CANCEL") };
          JOptionPane pane = new JOptionPane(comment, 
                                             JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, str);

          if(parent == null) parent = this;
          JDialog dialog = pane.createDialog(parent, Resource.getString("CONFIRM"));
          dialog.setResizable(false);
          dialog.setVisible(true);

          // getValue holds the label of the pressed button, so OK is found by comparing with
          // str[0] and gives 0, while the other label gives 2.
          Object ret = pane.getValue();

          // どちらかのボタンが押された場合
          if(ret != null){
              if (ret.toString().equals(str[0].toString())){
                  return 0;
              } else {
                  return 2;
              }
           } 
          // null は ダイアログを閉じると来る可能性あり、キャンセルと同じ
          return 2;
      }


	@Override
	public void close() {
		// Closing is delegated to the main window, which receives this window as the one to close.
		parent.closeWindow(this);
	}


	@Override
	public void reload() {
		// The selection listener is off while the tree is rebuilt and reselected, so the
		// selections made here do not reach it.
		nodeList.enabledSelectionListener(false);
        try{
        	// If reading fails, fcd keeps the previously loaded model, the listener is switched
        	// back on and the tree is left unchanged.
        	fcd = FaverChipFactory.create(fcFile, chipVersion, felicaEmuDiv, 1);
        } catch(Exception e){
        	showDialog(this, Resource.getString("FC_READ_ERR"));
        	nodeList.enabledSelectionListener(true);
        	return;
        }
        updateTree();
        nodeList.reset();
        
        // After a reload the root node is selected and shown in the info area.
        NodeCode selectNode = fcd.getRootNodeCode();
        selectTreeNode(selectNode);
        blockInfo.changeInfo(selectNode);
	
        nodeList.enabledSelectionListener(true);
	}


	@Override
	public void update() {
		// The selected rows are remembered because the rebuilds below can clear the selection.
		int[] before = nodeList.getSelectionRows();
        // Both branches return before saving on any failure, so fcd is written only after its
        // edits were applied or checked.
        if(isNewNode()){ // Newノードに関する処理
            boolean ret = checkTreeNode();
            if(ret == false) return;
            updateTree();
            nodeList.reset(); // Newノードのリセット
        } else {         // 既存ノードに対する処理
        	try{
        		blockInfo.update(fcd);
            } catch(FaverChipNodeException e){
            	showDialog(this, e.getMessage());
        		return;
            } catch (Exception e) {
        		showDialog(this, Resource.getString("FCH_MSG_FAILED_UPDATE"));
        	    return;
			}
        	updateTree();
        }
        
        // 更新処理
        try {
        	fcd.save();
        	showDialog(this, Resource.getString("FCH_MSG_SUCCESS_UPDATE"));
		} catch (Exception e) {
			showDialog(this, Resource.getString("FCH_MSG_FAILED_UPDATE"));
		}
		
		// 再選択をする
		int[] after = nodeList.getSelectionRows();
		// If the rebuild cleared the selection, the earlier first row is selected again, or row 0
		// if nothing was selected. For example, before [3] and after empty rebuild the tree and
		// select row 3, ignoring any error.
		if(after == null || after.length == 0){
			if(before == null || before.length == 0){
				nodeList.setSelectionRow(0);
			} else {
				 try{
					 updateTree();
					 nodeList.setSelectionRow(before[0]);
				 } catch(Exception e){}
			}
		} else {
            nodeList.setSelectionRow(after[0]);
            nodeList.scrollRowToVisible(after[0]);
		}
	}



	@Override
	public void change() {
		try {
			// The current block position is passed on so the other viewer can open at the same
			// place; any failure only shows a dialog.
			FaverChipViewerWindow.changeWindow(this, nodeList.currentNodeBlockPos());
		} catch (Exception e) {
			showDialog(this, Resource.getString("FCH_MSG_FAILED_CHANGE_VIEW"));
		}
	}
}
