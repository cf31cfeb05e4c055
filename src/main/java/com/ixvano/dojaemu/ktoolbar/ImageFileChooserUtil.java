/*
 * Guards a chosen image path with three checks in a fixed order (existence, location, suffix) and
 * stops at the first failure with a plain Exception whose message names the check that failed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

public final class ImageFileChooserUtil {
    private ImageFileChooserUtil() {
    }

    /**
     * Throws if the file is missing, if its directory does not contain acceptFolder (ignoring
     * case), or if the suffix is not gif, jpg or jpeg.
     */
    public static void check(String path, String acceptFolder) throws Exception {
        String canonicalPath = null;
        File file = null;

        try {
            file = new File(path);
            if (file.exists() == false) {
                throw new Exception("存在チェックエラー");
            }
        } catch (Exception ex) {
            // ファイルが存在しない
            throw ex;
        }

        try {
            // The canonical form resolves ".." and symbolic links, so the folder test sees where
            // the file really lies; the substring keeps the trailing separator, e.g.
            // "C:\Proj\img\a.gif" becomes "c:\proj\img\".
            canonicalPath = file.getCanonicalPath();
            // プロジェクトフォルダ以下の場合はok
            canonicalPath = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator) + 1).toLowerCase();
        } catch (IOException ioEx) {
            throw new Exception("存在場所チェックエラー " + ioEx.getMessage());
        }

        // 指定されたパス内に存在しなければエラー(プロジェクトフォルダ外に存在した場合)
        if (canonicalPath.indexOf(acceptFolder.toLowerCase()) == -1) {
            // The match may occur anywhere in the directory string, so acceptFolder need not be a
            // prefix.
            throw new Exception("存在場所チェックエラー");
        }

        // 拡張子のチェック
        String extension = DataBoxImageEntryUtil.getSuffix(file);
        // A null suffix gets its own message, separate from an unaccepted one.
        if (extension == null) {
            throw new Exception("拡張子取得エラー");
        } else if (!extension.equalsIgnoreCase("gif") && !extension.equalsIgnoreCase("jpg") && !extension.equalsIgnoreCase("jpeg")) {
            throw new Exception("拡張子チェックエラー");
        }
    }
}
