package com.ixvano.dojaemu.ktoolbar;

/**
 * ブラウザを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class BroFileFilter extends EditorFileFilter {
}
