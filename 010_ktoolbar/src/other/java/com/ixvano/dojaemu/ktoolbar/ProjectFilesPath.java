/*
 * Builds file-system paths to a project's outputs (bin folder, .jar, .jam), its res and src
 * folders and its .properties file. Each template is fixed in the constructor from the project
 * path with "???" placeholders. Every getter fills them through rep with the name it is given. The
 * templates are never modified, so one instance serves any number of names.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * プロジェクトごとに微妙に異なる成果物アクセスパスを一括管理します。<br>
 * 使い方
 * 予め、{@link #ProjectFilesPath(String)}でプロジェクトフォルダを指定したインスタンスを生成し、
 * {@link #getBinPath(String)}：生成物出力フォルダ（bin/）までのパスを取得
 * {@link #getResPath(String)}：リソースを特定するパスを取得
 * などのメソッドで各種パスを生成・取得します。
 *
 */
class ProjectFilesPath {
    /**
     * Templates built once; rep reads them but never writes them.
     */
    private final StringBuffer formBin;
    private final StringBuffer formJar;
    private final StringBuffer formJam;
    private final StringBuffer formRes;
    private final StringBuffer formPrp;
    private final StringBuffer formSrc;

    //置き換え用文字列、変更したい場合はこの定数の値を弄ると変わります。
    private final String REP_STRING = "???";

    /**
     * 各変数を初期化します。<br>
     *
     * @param projectPath プロジェクトフォルダの絶対パス。
     */
    public ProjectFilesPath(String projectPath) {
        //(project)/bin/
        formBin = new StringBuffer(
                projectPath + File.separator +
                REP_STRING + File.separator + "bin" + File.separator);

        //(project)/bin/(project).jar
        formJar = new StringBuffer(
                formBin + File.separator + REP_STRING + ".jar");

        //(project)/bin/(project).jam
        formJam = new StringBuffer(
                formBin + File.separator + REP_STRING + ".jam");

        //(project)/res/   リソースフォルダのルートパス
        formRes = new StringBuffer(
                projectPath + File.separator +
                REP_STRING + File.separator + "res" + File.separator);

        //(project)/(project).properties
        formPrp = new StringBuffer(
                projectPath + File.separator +
                REP_STRING + File.separator + REP_STRING + ".properties");

        //(project)/src/
        formSrc = new StringBuffer(projectPath + File.separator +
                                   REP_STRING + File.separator + "src" + File.separator);
    }

    /**
     * StringBuffer の各パス情報の ??? の場所を指定した文字列に置換します。<br>
     *
     * @param path 置換元のパス書式
     * @param filePath ??? に入れる文字列
     * @return 置換後の文字列
     */
    private String rep(StringBuffer path, String filePath) {
        // next moves past each inserted name, so a name that itself contains "???" is not scanned
        // again.
        int next = 0;
        int from = 0;
        String pattern = path.toString();
        StringBuffer buffer = new StringBuffer(pattern);
        while (true) {
            from = pattern.indexOf(ProjectFilesPath.this.REP_STRING, next);
            if (from < 0) break;
            int to = from + ProjectFilesPath.this.REP_STRING.length();
            // Works on a copy of the template, so the stored StringBuffer stays unchanged for
            // later calls.
            buffer.replace(from, to, filePath);
            next = from + filePath.length();
            pattern = buffer.toString();
        }
        return buffer.toString();
    }

    /**
     * プロジェクト名を指定して生成物出力ディレクトリ（bin）までのパス文字列を取得します。<br>
     *
     * @param projectName bin の前のディレクトリ
     * @return 生成物出力ディレクトリまでのパス
     */
    public String getBinPath(String projectName) {
        // Example: with projectPath "/p", getBinPath("game") gives "/p/game/bin/" on Unix.
        return rep(formBin, projectName);
    }

    /**
     * プロジェクト名を指定してJARファイルのパス文字列を取得します。<br>
     *
     * @param projectName bin の前のディレクトリ
     * @return JARファイルのパス
     */
    public String getJarPath(String projectName) {
        return rep(formJar, projectName);
    }

    /**
     * プロジェクト名を指定してJAMファイルのパス文字列を取得します。<br>
     *
     * @param projectName bin の前のディレクトリ
     * @return JAMファイルのパス
     */
    public String getJamPath(String projectName) {
        return rep(formJam, projectName);
    }

    /**
     * 名前を指定してリソースフォルダのパス文字列を取得します。<br>
     *
     * @param resourceID res の前のディレクトリ名
     * @return リソースフォルダまでのパス
     * 
     * getResPath("background")
     *  ↓
     *  /(project path)/background/res/
     */
    public String getResPath(String resourceID) {
        return rep(formRes, resourceID);
    }
    
    /**
     * Both placeholders get resourceID; with projectPath "/p", "game" gives
     * "/p/game/game.properties".
     */
    public String getPrpPath(String resourceID) {
        return rep(formPrp, resourceID);
    }

    public String getSrcPath(String projectName) {
        return rep(formSrc, projectName);
    }
}
