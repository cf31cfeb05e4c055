/*
 * Builds the icons shown in the application list: a per-application icon read from the image named
 * in the app's descriptor, a type badge chosen from a checker's numeric code, and compatibility
 * marks. The constructor loads every default image from the emulator's lib/images directory once
 * and caches it in a field, so later calls hand out those shared ImageIcon instances. getImageIcon
 * looks for the descriptor's icon first inside the app's JAR, then under its res path, and
 * otherwise falls back to a cached normal or trusted icon. Byte loading swallows every error and
 * returns null, which callers read as "not available".
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

/**
 * アプリ一覧のアイコンに関する情報を取得するクラス
 */
class AppIcon {

    /** イメージ格納先ディレクトリ */
    public static final String ICON_DIR = System.getProperty("emu.home")
                                                        + File.separator + "lib"
                                                        + File.separator + "images"
                                                        + File.separator;

    /** 正常時のアイコン画像ファイル名 */
    private static final String ICON_NAME_NORMAL = "normal.gif";

    /**
     * Used for an app whose descriptor has a trusted application ID but no usable custom icon.
     */
    private static final String ICON_NAME_TRUSTED = "trusted.gif";

    /**
     * Returned when the descriptor's icon name fails validation or no acceptable image is found;
     * it is also drawn over icons taken from outside the JAR.
     */
    private static final String ICON_NOT_IN_JAR = "notinjar.gif";

    private static final String ICON_APPTYPE_STAR_FULL  = "type_star_full.gif";

    private static final String ICON_APPTYPE_STAR_MINI  = "type_star_mini.gif";

    private static final String ICON_APPTYPE_STAR_FLMN  = "type_star_fullmini.gif";

    private static final String ICON_APPTYPE_STAR_MNFL  = "type_star_minifull.gif";

    private static final String ICON_APPTYPE_STAR_BOMK  = "type_star_cp.gif";

    private static final String ICON_APPTYPE_DOJA = "type_doja.gif";

    /**
     * Same file as ICON_NOT_IN_JAR, but loaded into a separate cached instance for apps whose type
     * check returns -1.
     */
    private static final String ICON_APPTYPE_NONE = "notinjar.gif";

    /** 対応のアイコン画像ファイル名 */
    private static final String ICON_NAME_COMPATI = "compati.gif";

    /** 非対応のアイコン画像ファイル名 */
    private static final String ICON_NAME_NOT_COMPATI = "not_compati.gif";

    /**
     * Public and never loaded by this class's constructor; it only exposes the file name.
     */
    public static final String ICON_NAME_NOT_COMPATI_SMALL = "not_compati_small.gif";

    /** アイコンのサイズ */
    private static final int ICON_SIZE = 24;


    /** ProjectFilesPath object */
    private ProjectFilesPath pfl;

    /** StarDoJaChecker object */
    private StarDoJaChecker sdc;

    /** 正常時のアイコン画像のキャッシュ用 */
    private ImageIcon  iconNormal;

    private ImageIcon iconTrusted;

    private ImageIcon iconNotInJar;

    private ImageIcon iconApptypeDoJa;

    private ImageIcon iconApptypeFull;

    private ImageIcon iconApptypeMini;

    private ImageIcon iconApptypeFullMini;

    private ImageIcon iconApptypeMiniFull;

    private ImageIcon iconApptypeBookmark;

    private ImageIcon iconApptypeNone;

    /** 対応時のアイコン画像のキャッシュ用 */
    private ImageIcon iconCompati;

    /** 非対応時のアイコン画像のキャッシュ用 */
    private ImageIcon iconNotCompati;

    /**
     * Creates the path resolver and type checker for the given project, then loads each fixed
     * image once; any icon field can end up null if its file is missing or fails the format check.
     */
    public AppIcon(String project) {
        this.pfl = new ProjectFilesPath(project);
        this.sdc = new StarDoJaChecker(project);

        iconNormal = getDefaultIcon(ICON_NAME_NORMAL);
        iconTrusted = getDefaultIcon(ICON_NAME_TRUSTED);
        iconNotInJar = getDefaultIcon(ICON_NOT_IN_JAR);
        iconApptypeDoJa = getDefaultIcon(ICON_APPTYPE_DOJA);
        iconApptypeFull = getDefaultIcon(ICON_APPTYPE_STAR_FULL);
        iconApptypeMini = getDefaultIcon(ICON_APPTYPE_STAR_MINI);
        iconApptypeFullMini = getDefaultIcon(ICON_APPTYPE_STAR_FLMN);
        iconApptypeMiniFull = getDefaultIcon(ICON_APPTYPE_STAR_MNFL);
        iconApptypeBookmark = getDefaultIcon(ICON_APPTYPE_STAR_BOMK);
        iconApptypeNone = getDefaultIcon(ICON_APPTYPE_NONE);

        iconCompati = getDefaultIcon(ICON_NAME_COMPATI);
        iconNotCompati = getDefaultIcon(ICON_NAME_NOT_COMPATI);
    }

    /**
     * 指定イメージファイル名からデフォルトアイコンを取得する
     */
    private ImageIcon getDefaultIcon(String name) {
        // Stays null unless the file loads and the check returns one of the two accepted results;
        // exceptions are swallowed.
        ImageIcon icon = null;
        byte[] iconByte = null;
        try {
            iconByte = getIconBytes(ICON_DIR + name);
            AppIconCheck ic = new AppIconCheck(0);
            int chk = ic.checkFormat(null, iconByte);
            // 0: 正常, -3: サイズ外(縮小して使用)
            if (chk == AppIconCheck.REGULATION_FORMAT) {
                icon = new ImageIcon(iconByte);
            } else if (chk == AppIconCheck.INVALID_SIZE) {
                // A wrong-size image is still used but rescaled to 24x24; the width/height guard
                // skips scaling when the dimensions are not known yet and come back as -1.
                icon = new ImageIcon(iconByte);
                Image img = icon.getImage();
                int w = img.getWidth(null);
                int h = img.getHeight(null);
                if ((w > 0) && (h > 0)) {
                    Image newImg = img.getScaledInstance(
                            AppIcon.ICON_SIZE, AppIcon.ICON_SIZE, Image.SCALE_SMOOTH);
                    icon.setImage(newImg);
                }
            }
        } catch (Exception ex) {
        }
        return icon;
    }

    /**
     * アイコン画像ファイル名のチェック
     * アプリ実行ダウンロードするICONファイル名の文字数が255バイトオーバー
     * OR半角文字以外が含まれる OR 「¥」「/」が含まれるとデバイスはエラーとするので
     * 同様のチェック(ICONファイル名耐性チェック)を実施
     */
    private boolean checkAppIconAdf(String input) {
        String ls = input.trim();
        // Byte length uses the platform default charset; an all-whitespace input is empty after
        // trimming and fails.
        if (ls.length() == 0 || 255 < ls.getBytes().length) {
            return false;
        }

        char[] ca = ls.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            // Every character must be printable ASCII from space to tilde, excluding slash and
            // backslash, so any non-ASCII letter rejects the name.
            if (' ' > ca[i] || ca[i] > '~' || ca[i] == '/' || ca[i] == '\\') {
                return false;
            }
            else if (ca[i] == ',') {
                // A comma may not touch a space on either side: "a.gif,b" passes, while "a.gif, b"
                // and "a.gif ,b" fail.
                if ((0 < i && ca[i-1] == ' ') || (i < (ca.length - 1) && ca[i+1] == ' ')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * AppIconの名前から画像を取得
     * @param name アプリ名
     * @return 対象アプリに対応するImageIcon(取得できない場合はデフォルトのアイコン)
     */
    public ImageIcon getImageIcon(String name) {
        ImageIcon icon = null;
        String tApId = null;
        try {
            // The trusted ID is read before any icon handling so the fallback at the end can use
            // it even if a later step throws.
            ADF adf = new ADF(new File(pfl.getJamPath(name)));
            tApId = adf.getProperty(ADFProperty.TRUSTED_APID);
            String iconAdf = adf.getProperty(ADFProperty.FELICA_APP_ICON);
            if (iconAdf != null) {
                if (!this.checkAppIconAdf(iconAdf)) {
                    return iconNotInJar;    // ICONファイル名がNG
                }
                // Only the first comma-separated token is used, both as the entry name inside the
                // JAR and as the suffix appended to the res path.
                StringTokenizer st = new StringTokenizer(iconAdf, ",");
                if (st.countTokens() > 0) {
                    String url = st.nextToken();                // URL+FileName
                    AppIconCheck ic = new AppIconCheck(1);
                    byte[] iconbyte = getIconBytes(pfl.getJarPath(name), url);
                    String iDPass = null;
                    // The JAR image must pass the check exactly; unlike the default icons, a
                    // wrong-size image is not accepted here and sends the lookup on to the res
                    // folder.
                    if (iconbyte == null || ic.checkFormat(null, iconbyte) != AppIconCheck.REGULATION_FORMAT) {
                        iDPass = pfl.getResPath(name)+url;
                        iconbyte = getIconBytes(iDPass);    // resフォルダから取得
                        if (iconbyte == null || ic.checkFormat(null, iconbyte) != AppIconCheck.REGULATION_FORMAT) {
                            return iconNotInJar;    // イメージがない場合 or ICONファイルが不正
                        }
                    }
                    icon = new ImageIcon(iconbyte);
                    Image img = icon.getImage();
                    // Scaled to 24x24 every time, whatever the original size.
                    img = img.getScaledInstance(AppIcon.ICON_SIZE, AppIcon.ICON_SIZE, Image.SCALE_SMOOTH);
                    icon.setImage(img);

                    // iDPass is non-null only when the image came from the res folder rather than
                    // the JAR.
                    if (iDPass != null) {
                        // jar外の画像には notinjar アイコンを重ねる
                        img = icon.getImage();

                        final int width = AppIcon.ICON_SIZE;
                        final int height= AppIcon.ICON_SIZE;
                        // Composes onto a fresh 24x24 ARGB buffer, drawing the app icon first and
                        // the not-in-JAR image on top at the origin, so the marker's opaque pixels
                        // cover the app icon.
                        BufferedImage buffImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g2d = buffImg.createGraphics();
                        g2d.drawImage(img, 0, 0, null);
                        g2d.drawImage(iconNotInJar.getImage(), 0, 0, null);
                        icon.setImage(buffImg);

                    }
                    return icon;
                }
            }
        } catch (Exception ex) {
        }

        // Reached when the descriptor has no icon property, yields no token, or any exception
        // occurred; a descriptor that failed to load leaves tApId null, which gives the normal
        // icon.
        if (tApId == null) {
            icon = iconNormal;
        } else {
            icon = iconTrusted;
        }

        return icon;
    }

    /**
     * Maps the checker's code for the app to one cached badge; codes other than the seven listed
     * leave icon null, so callers must handle a null return.
     */
    public ImageIcon getAppTypeImageIcon(String name) {
        ImageIcon icon = null;
        int tApId = sdc.checkAppType(name);
        switch (tApId) {
            case 2:
                icon = iconApptypeFull;
                break;
            case 4:
                icon = iconApptypeMini;
                break;
            case 32:
                icon = iconApptypeBookmark;
                break;
            case 16:
                icon = iconApptypeMiniFull;
                break;
            case 8:
                icon = iconApptypeFullMini;
                break;
            case 1:
                icon = iconApptypeDoJa;
                break;
            case -1:    // 不明なアプリ
                icon = iconApptypeNone;
                break;
            default:
                break;
        }
        return icon;
    }

    private byte[] getIconBytes(String fileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        // Reads the file in 1 KB chunks until end of stream; rtn is set only after the loop
        // finishes, so a failure returns null rather than a partial array.
        byte[] buffer = new byte[1024]; // 読み込むバイトサイズ
        int length = 0;
        byte[] rtn = null;
        try {
            inputStream = new FileInputStream(fileName);
            baos = new ByteArrayOutputStream();
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            rtn = baos.toByteArray();
        } catch (Exception ex) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e){}
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e){}
            }
        }
        return rtn;
    }

    private byte[] getIconBytes(String fileName, String iconUrl) {
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        JarFile jar = null;
        byte[] buffer = new byte[1024]; // 読み込むバイトサイズ
        int length = 0;
        byte[] rtn = null;
        try {
            // Opens the JAR anew on each call; getEntry returns null for a missing entry,
            // getInputStream then throws, and the method returns null.
            jar = new JarFile(fileName);
            in = jar.getInputStream(jar.getEntry(iconUrl));
            baos = new ByteArrayOutputStream();
            while ((length = in.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            rtn = baos.toByteArray();
        } catch (Exception ex) {
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e){}
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e){}
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {}
            }
        }
        return rtn;
    }

    /**
     * 対応、非対応のアイコンを取得
     */
    public ImageIcon getIconCompati(boolean isOk) {
        // Returns one of two cached instances, either of which may be null if its image failed to
        // load.
        if (isOk) {
            return iconCompati;
        }else {
            return iconNotCompati;
        }
    }

}
