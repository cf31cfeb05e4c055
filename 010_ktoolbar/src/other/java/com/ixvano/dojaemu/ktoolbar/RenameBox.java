/*
 * Edits a new name for one path in a ProjectExplorerList. It commits through doRename when focus
 * is lost for good, and removes itself without renaming on a blank name or Escape.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/*
 * Text field used to rename an entry of ProjectExplorerList.
 */

class RenameBox  extends JTextField implements FocusListener, ActionListener {

  String target = "";
  ProjectExplorerList list = null;

  RenameBox(ProjectExplorerList base, String target)
  {
    this.target = target;
    this.list = base;
    this.addActionListener(this);
    this.addFocusListener(this);
  }

  String getRenameFilePath()
  {
    return target;
  }

  public void actionPerformed(ActionEvent ae)
  {

    // Moving focus to the list makes this field lose focus, so Enter commits through focusLost.
    list.requestFocus();
    list.repaint();
  }

  public void focusGained(FocusEvent fe)
  {
  }

  public void focusLost(FocusEvent fe)
  {

    // Temporary losses, such as switching windows, keep the box open and commit nothing.
    if(fe.isTemporary()==false)
    {
      String path = getRenameFilePath();
      String name = this.getText();

      // if name is empty, remove from ProjectExplorerList
      if(name.trim().length()==0)
      {
        list.removeRenameBox((String) null);
        return;
      }

      list.doRename(path, name);
    }
  }

  public void processKeyEvent(KeyEvent ke)
  {
    int code = ke.getKeyCode();
    if(code==KeyEvent.VK_UP || code==KeyEvent.VK_DOWN)
    {
      ke.consume();
    }
    else if(code==KeyEvent.VK_ESCAPE)
    {
      // Clearing the text first means any focus loss that follows sees a blank name and does not
      // rename.
      this.setText("");
      list.removeRenameBox((String) null); // Remove without renaming.
    }
    else
    {
      super.processKeyEvent(ke);
    }
  }
}
