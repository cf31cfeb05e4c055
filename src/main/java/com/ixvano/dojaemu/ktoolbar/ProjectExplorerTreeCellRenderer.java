/*
 * Draws tree cells as new JLabels. Row 0 gets the root icon, other rows get the open icon when
 * selected and the closed icon otherwise, and selected rows get white text on a blue background,
 * so icons follow selection rather than expansion.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * プロジェクト名エクスプローラーのTreeのセル描画を決定する(Simple Draw)
 */
class ProjectExplorerTreeCellRenderer extends DefaultTreeCellRenderer {

  /* ==================================================
   * 変数群
   * ================================================== */
  /**ルートノード用のアイコン*/
  private Icon rootNodeIcon   = null;
  /**選択されたノード用のアイコン*/
  private Icon defaultOpenIcon   = null;
  /**選択されていないノード用のアイコン*/
  private Icon defaultCloseIcon   = null;

  /**背景色RED*/
  private static final int    red = 1 * 46;
  /**背景色GREEN*/
  private static final int  green = 2 * 53;
  /**背景色BLUE*/
  private static final int   blue = 197;
  /**選択時の背景色*/
  private Color selecedColor   = new Color(red, green, blue);

  /**
   * コンストラクタ
   * @param doj ルートノード用のアイコン
   * @param fop 選択されたノード用のアイコン
   * @param fcl 選択されていないノード用のアイコン
   */
  ProjectExplorerTreeCellRenderer(Icon doj, Icon fop, Icon fcl){
    super();
    // The icons are stored as given; a null icon just leaves that label without an icon.
    this.rootNodeIcon = doj;
    this.defaultOpenIcon = fop;
    this.defaultCloseIcon = fcl;
  }

  /**
   * セルのレンダリング(セルペインター)
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded,  boolean leaf, int row, boolean hasFocus) {
    // A new label is made for each call; it is opaque only when selected, so unselected cells show
    // the tree's background.
    JLabel pane = new JLabel(value.toString());
    // Row 0 is treated as the root and keeps the root icon whether selected or not.
    if(row == 0) {
      //root設定アイコン
      pane.setIcon(rootNodeIcon);
      if(selected) {
        pane.setOpaque(true);
        // The selection colour is red 1*46=46, green 2*53=106, blue 197.
        pane.setBackground(selecedColor);
        pane.setForeground(Color.WHITE);
      }
    } else {
      if(selected) {
        //選択した子
        pane.setIcon(this.defaultOpenIcon);
        pane.setOpaque(true);
        pane.setBackground(selecedColor);
        pane.setForeground(Color.WHITE);
      } else {
        //選択してない子
        pane.setIcon(this.defaultCloseIcon);
      }
    }
    return pane;
  }
}
