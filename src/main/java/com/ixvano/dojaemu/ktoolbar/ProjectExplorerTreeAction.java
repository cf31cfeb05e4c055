/*
 * Handles the folder tree's popup menu commands and reaches the native platform through
 * JAMManager. actionPerformed sends "Open" and "Reload" back to the tree. actOpenFolder opens a
 * folder in the system file viewer, and getFolderIcon turns native icon pixels into a 16×16 Swing
 * icon. The native calls take their command names and paths as zero-terminated byte arrays.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * ツリービューのポップアップメニューの振る舞いを定義します。<br>
 */

public class ProjectExplorerTreeAction implements ActionListener {
    static final int TYPE_OPEN = 0;
    /**
     * Menu labels are looked up from Resource once, when the class is loaded.
     */
    static final String STR_OPEN    = Resource.getString("EXPLORER_OPEN_FOLDER");
    static final String ACTCMD_OPEN     = "Open";

    static final int TYPE_RELOAD = 1;
    static final String STR_RELOAD  = Resource.getString("RELOAD");
    static final String ACTCMD_RELOAD   = "Reload";

    /**
     * Command names sent to the native side are zero-terminated byte strings.
     */
    private static final byte[] JNICMD_OPEN = {'o', 'p', 'e', 'n', 0};

    static final int FOLDER_CLOSE = 0;
    static final int FOLDER_OPEN  = 1;

    private static final byte[] CMD_FOLDER_CLOSE  = {'f', 'o', 'l', 'd', 'e', 'r', '_',
                                            'c', 'l', 'o', 's', 'e', 0};
    private static final byte[] CMD_FOLDER_OPEN   = {'f', 'o', 'l', 'd', 'e', 'r', '_',
                                            'o', 'p', 'e', 'n', 0};

    private static final int ICON_SIZE = 16;


    ProjectExplorerTree tree = null;

    /**
     * メンバ変数を初期化します。<br>
     *
     */
    ProjectExplorerTreeAction(ProjectExplorerTree tree) {
        this.tree = tree;
    }

    /**
     * JPopupMenu の アクションリスナ<br>
     *
     * @param e アクションイベント
     */
    public void actionPerformed(ActionEvent e) {
        String actionCmd = e.getActionCommand();

        // Unknown action commands are ignored.
        if (actionCmd.equals(ACTCMD_OPEN)) {
            /* 選択フォルダをファイラで開く */
            tree.openSelectedDir();
        } else if (actionCmd.equals(ACTCMD_RELOAD)) {
            /* プロジェクトツリーをリロード */
            tree.reloadProjectTree();
        }
    }

    /**
     * ユーザが選択したフォルダをファイラで開きます。<br>
     *
     * @param dirName フォルダ名
     */
    void actOpenFolder(String dirName) {
        /* JNI でプラットフォームに依存した方法でサブプロセスを生成 */
        if (JAMManager.openFile((dirName + '\0').getBytes(), JNICMD_OPEN) != 0) {
            // A nonzero result from the native call is reported only as a printed message; the
            // caller is not told.
            System.out.println(Resource.getString("EXPLORER_ERR_FOLDER_OPEN"));
        }
    }

    /**
     * ツリービューで表示するフォルダアイコンを返します。<br>
     *
     * @param state FOLDER_CLOSE, FOLDER_OPEN
     * @return アイコン、エラー時に null
     */
    static Icon getFolderIcon(int state) {
        Icon icon = null;
        BufferedImage img = null;
        int bitsPixel = -1;

        byte[] cmdLine = null;
        // Any state other than FOLDER_CLOSE is treated as the open folder.
        if (state == FOLDER_CLOSE) {
            cmdLine = CMD_FOLDER_CLOSE;
        } else {
            cmdLine = CMD_FOLDER_OPEN;
        }
        int iconRGB[] = JAMManager.getFileIcon(cmdLine, ICON_SIZE);
        // An empty pixel array signals that the native icon was not available.
        if (iconRGB.length == 0) {
            return null;
        }

        bitsPixel = JAMManager.getBitsPixel();
        // The image type follows the display depth that the native side reports; any depth other
        // than 8, 16, 24 or 32 gives null.
        switch(bitsPixel) {
          case 8:
              img = new BufferedImage(ICON_SIZE, ICON_SIZE,
                  BufferedImage.TYPE_3BYTE_BGR);
              break;
          case 16:
              img = new BufferedImage(ICON_SIZE, ICON_SIZE,
                  BufferedImage.TYPE_USHORT_555_RGB);
              break;
          case 24:
              img = new BufferedImage(ICON_SIZE, ICON_SIZE,
                  BufferedImage.TYPE_INT_RGB);
              break;
          case 32:
              img = new BufferedImage(ICON_SIZE, ICON_SIZE,
                  BufferedImage.TYPE_INT_ARGB);
              break;
          default:
              return null;
        }
        // Reads ICON_SIZE×ICON_SIZE (16×16, 256) ints row by row with a scan width of 16; setRGB
        // converts each ARGB value to the image's own type.
        img.setRGB(0, 0, ICON_SIZE, ICON_SIZE, iconRGB, 0, ICON_SIZE);
        icon = (Icon)new ImageIcon(img);
        return icon;
    }
}
