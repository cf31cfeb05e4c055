package com.ixvano.dojaemu.ktoolbar;

/**
 * JAMファイル一覧のセルレンダラ。表示はメール一覧と同じ(偶数行白、奇数行灰色)。
 */
@SuppressWarnings("serial")
class JamTableCellRenderer extends MailTableCellRenderer {
}
