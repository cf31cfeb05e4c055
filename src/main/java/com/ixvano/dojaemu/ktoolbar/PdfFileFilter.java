package com.ixvano.dojaemu.ktoolbar;

/**
 * PDFツールを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class PdfFileFilter extends EditorFileFilter {
}
