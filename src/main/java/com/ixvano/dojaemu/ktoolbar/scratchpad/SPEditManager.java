package com.ixvano.dojaemu.ktoolbar.scratchpad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 既存のSPファイルの内容を編集するクラス。
 *
 */
public class SPEditManager extends SPManager {

    /**
     * 既存のSPファイルを読み込む。
     *
     * @param spFile
     *            編集するSPファイル
     * @throws IOException
     * @throws FileNotFoundException
     */
    public SPEditManager(File spFile) throws IOException, FileNotFoundException {
        super(spFile);
    }

    /**
     * 各チャンネルのサイズはそのままに、全チャンネルのデータを0で初期化してファイルに書き出す。
     *
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void initializeAll() throws FileNotFoundException, IOException {
        createSPData();
        createSPFile();
    }
}
