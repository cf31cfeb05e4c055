/*
 * Builds a modal information dialog: an icon on the left, a one-column grid of text rows in the
 * middle and an OK button at the bottom. The rows are 18 fixed resource strings, plus one row for
 * the getFeliCaVersion string and one per sound library whose version is non-empty, all read from
 * JAMManager. Rows are counted first so the GridLayout can be sized before any label is added, and
 * the adding code repeats the same conditions so the counts match. Both the OK button and the
 * close box end in parent.closeWindow(this).
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * このアプリケーションの情報を表示するウィンドウです。
 *
 */
class AboutWindow extends AbstractWindow {

    /**
     * コンストラクタです。
     *
     * @param parent このアプリケーションのメインウィンドウ
     */
    AboutWindow(MainWindow parent) {
        // The two-argument AbstractWindow constructor makes the dialog modal; addWindowListener
        // routes the close box to parent.closeWindow, the same path ok() takes.
        super(parent, Resource.getString("ABOUT_WINDOW_TITLE")); 
        addWindowListener();
        
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        
        // FELICAバージョン
        byte[] felica = JAMManager.getFeliCaVersion();
        int felicaLine = 0;
        String felicaStr;
        // A non-empty version array adds exactly one grid row.
        if(felica.length != 0) {
            felicaLine = 1;
        }
        
        // サウンドライブラリのバージョン（表示する行数を数える）
        int sound_num = JAMManager.getSoundLibNum();
        byte[][] sound_ver = null;
        int sound_line = 0;
        byte[] add_info;
        String sound_str;       
        // Versions are fetched once and kept in sound_ver so the adding loop below does not query
        // them again; only non-null, non-empty versions count. Example: three libraries with the
        // second returning an empty array give sound_line 2.
        if (sound_num > 0) {
            sound_ver = new byte[sound_num][];
            for (int i = 0; i < sound_num; i++) {
                sound_ver[i] = JAMManager.getSoundLibVersion(i);
                if (sound_ver[i] != null && sound_ver[i].length > 0) {
                    sound_line++;
                }
            }
        }
        
        StringBuffer dirName = new StringBuffer();
        // The icon path is built under the emu.home system property, so a home of /opt/emu gives
        // /opt/emu/lib/icons/i.gif, joined with the platform's separator.
        dirName.append(System.getProperty("emu.home"));
        dirName.append(File.separator);
        dirName.append("lib");
        dirName.append(File.separator);
        dirName.append("icons");
        dirName.append(File.separator);
        dirName.append("i.gif");
        JLabel imageIL = new JLabel(new ImageIcon(dirName.toString()), JLabel.LEFT);

        JLabel titleJL = new JLabel(Resource.getString("ABOUT_1"), JLabel.CENTER);
        JLabel titleJL1 = new JLabel(Resource.getString("ABOUT_2"), JLabel.CENTER);
        JSeparator separatorJSP = new JSeparator();
        JLabel copyrightJL= new JLabel(Resource.getString("ABOUT_3"), JLabel.LEFT);
        // Labels holding a single space serve as blank spacer rows and count toward the 18 fixed
        // rows.
        JLabel blankJL= new JLabel(" ", JLabel.LEFT); 
        JLabel reservedJL= new JLabel(Resource.getString("ABOUT_4"), JLabel.LEFT);
        JLabel creditJL= new JLabel(Resource.getString("ABOUT_5"), JLabel.CENTER);
        JLabel creditTitleJL= new JLabel(" ", JLabel.LEFT);
        JLabel creditLeftJL1= new JLabel(Resource.getString("ABOUT_6"), JLabel.LEFT);
        JLabel creditLeftJL2= new JLabel(Resource.getString("ABOUT_7"), JLabel.LEFT);
        JLabel creditLeftJL3= new JLabel(Resource.getString("ABOUT_8"), JLabel.LEFT);
        JLabel creditLeftJL4= new JLabel(" ", JLabel.LEFT);
        JLabel creditLeftJL5= new JLabel(Resource.getString("ABOUT_9"), JLabel.LEFT);
        JLabel creditRightJL1= new JLabel(Resource.getString("ABOUT_10"),JLabel.LEFT);
        JLabel creditRightJL2= new JLabel(Resource.getString("ABOUT_11"),JLabel.LEFT);
        JLabel creditRightJL3= new JLabel(Resource.getString("ABOUT_12"), JLabel.LEFT);
        JLabel creditRightJL4= new JLabel(Resource.getString("ABOUT_13"), JLabel.LEFT);
        JLabel creditRightJL5= new JLabel(" ",JLabel.LEFT);
        JButton okJB = new JButton(Resource.getString("OK")); 
        
        JPanel topJPN = new JPanel();
        JPanel centerJPN = new JPanel();
        JPanel bottomJPN = new JPanel();
        
        
        okJB.setActionCommand("ok"); 
        // The action command "ok" matches the name of the ok() method below, which closes the
        // window.
        okJB.addActionListener(new ActionDispatcher(this)); 

        // 18 is the number of components added just below, from titleJL through creditRightJL5;
        // with a version row and two sound libraries the grid has 21 rows. Adding a fixed label
        // means raising this count.
        centerJPN.setLayout(new GridLayout(18 + felicaLine + sound_line, 1));
        
        topJPN.add(imageIL);
        
        centerJPN.add(titleJL);
        centerJPN.add(titleJL1);
        centerJPN.add(separatorJSP);
        centerJPN.add(copyrightJL);
        centerJPN.add(blankJL);
        centerJPN.add(reservedJL);
        centerJPN.add(creditJL);
        centerJPN.add(creditTitleJL);
        centerJPN.add(creditLeftJL1);
        centerJPN.add(creditLeftJL2);
        centerJPN.add(creditLeftJL3);
        centerJPN.add(creditLeftJL4);
        centerJPN.add(creditLeftJL5);
        centerJPN.add(creditRightJL1);
        centerJPN.add(creditRightJL2);
        centerJPN.add(creditRightJL3);
        centerJPN.add(creditRightJL4);
        centerJPN.add(creditRightJL5);

        if(felica.length != 0) {
                // The version bytes are decoded with the platform default charset.
                felicaStr = new String(felica, 0, felica.length);
               centerJPN.add(new JLabel(Resource.format("ABOUT_14", felicaStr), JLabel.LEFT));
        }
        
        // When sound_num is zero or negative, sound_ver stays null, but this loop then does not
        // run. The condition repeats the counting loop's, so exactly sound_line labels are added.
        for (int i = 0; i < sound_num; i++) {
            if (sound_ver[i] != null && sound_ver[i].length > 0) {
                add_info = JAMManager.getSoundLibInfo(i, 2);
                sound_str = new String(sound_ver[i], 0, sound_ver[i].length);
                
                // Only additional info that is exactly the single byte string "1" appends the
                // fixed suffix; any other info shows the bare version after "+ ".
                if (add_info.length == 1 &&
                    ((new String(add_info)).equals("1"))) {
                    centerJPN.add(new JLabel("+ " + sound_str 
                                    + "(Fuetrek Ver)", JLabel.LEFT));
                } else {
                    centerJPN.add(new JLabel("+ " + sound_str, JLabel.LEFT));
                }                
            }
        }
        
        bottomJPN.add(okJB);

        // BorderLayout accepts these string names as constraints, placing the icon, the text grid
        // and the button in the west, center and south regions.
        contentPane.add("West", topJPN);
        contentPane.add("Center", centerJPN);
        contentPane.add("South", bottomJPN);
        
        setResizable(false);
        // pack sizes the dialog to the grid's preferred size after every row is in place, and the
        // size then stays fixed because resizing is off.
        pack();                 
    }

    /**
     * OKボタンが押された場合に呼び出されます。
     * このウィンドウを閉じます。
     */
    void ok() {
        // Closing is left to the main window rather than hiding or disposing the dialog here.
        parent.closeWindow(this);
    }

}
