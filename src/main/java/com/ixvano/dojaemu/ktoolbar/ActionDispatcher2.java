package com.ixvano.dojaemu.ktoolbar;

/**
 * ボタンクリックイベントから適切なメソッドを呼び出すActionListener。
 * 
 * @see java.awt.event.ActionListener
 */
@SuppressWarnings("serial")
public class ActionDispatcher2 extends ActionDispatcher {
  /**
   * Constructor。
   * 
   * @param parent
   *          メソッドを呼び出す対象となるオブジェクト
   */
  public ActionDispatcher2(Object parent) {
   // Dispatching is inherited entirely from ActionDispatcher.
   super(parent);
  }
}
