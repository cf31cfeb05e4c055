/*
 * Modal dialog for editing one AccelerationEntry: three acceleration values, roll and pitch
 * angles, and a screen orientation picked from a fixed list. The constructor copies the entry's
 * current strings into the controls. The Set button runs set(), which validates every field, joins
 * them into one comma-separated line and hands it to entry.save under the name '<entry id>.acc'.
 * An invalid field shows a warning and a write failure prints to standard error, and both keep the
 * dialog open; only a successful save or Cancel closes it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 加速度データを設定するダイアログです。
 *
 */
class AccelerationDataWindow extends AbstractWindow {

    /**
     * 親のウィンドウ
     */
    private MainWindow parent = null;

    /**
     * 設定するデータのエントリ
     */
    private AccelerationEntry entry = null;
    
     /**
     * データーを保存しているかのフラグ
     */
    private boolean pFlag = true;
    
    /**
     * Xの値
     */
    private JTextField x = null;

    /**
     * Yの値
     */
    private JTextField y = null;
    
    /**
     * Zの値
     */
    private JTextField z = null;
    
    /**
     * rollの値
     */
    private JTextField roll = null;
    
    /**
     * pitchの値
     */
    private JTextField pitch = null;

    /**
     * screen方向の値
     */
    private JComboBox screenDirection = null;
    
    /**
     * 設定ボタン
     */
    private JButton setButton;
        
    /**
     * キャンセルボタン
     */
    private JButton cancelButton;
    
    /**
     * 入力したX値が間違ってある場合に
     */
    private String ILLEGAL_ACCELERATIONX = "1";
    
    /**
     * 入力したY値が間違ってある場合に
     */
    private String ILLEGAL_ACCELERATIONY = "2";
    
    /**
     * 入力したZ値が間違ってある場合に
     */
    private String ILLEGAL_ACCELERATIONZ = "3";
    
    /**
     * 入力したROLL値が間違ってある場合に
     */
    private String ILLEGAL_ROLLANGLE = "4";
    
    /**
     * 入力したPITCH値が間違ってある場合に
     */
    private String ILLEGAL_PITCHANGLE = "5";
    
    /**
     * 方向の値
     */
    private static final String[] screen_direction = {"0","90","180","270","-1"};

    
    /**
     * コンストラクタです。
     *
     * @param parent 親のウィンドウ
     * @param rec 設定するデータのエントリ
     * @param pFlag データーを保存しているかのフラグ
     */             
    AccelerationDataWindow(MainWindow parent, AccelerationEntry rec ,boolean pFlag) {
        super(parent, Resource.getString("ACC_SET_TITLE"));
        // This private field and the protected parent set by super refer to the same MainWindow;
        // the close-box listener from AbstractWindow uses the inherited one.
        this.parent = parent;
        addWindowListener();
        this.entry = rec;
        // pFlag is only kept here and passed unchanged to entry.save.
        this.pFlag = pFlag;
           
        JPanel JPNbutton = new JPanel();
        JPanel JPNaccel = new JPanel();
        JPanel JPNincline = new JPanel();
        JPanel JPNdirection = new JPanel();
        
        JLabel accelerationXAxisJLC = new JLabel(Resource.getString("ACC_X_AXIS"));
        JLabel accelerationXAxisSignJLSg = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
        JLabel accelerationYAxisJLC = new JLabel(Resource.getString("ACC_Y_AXIS"));
        JLabel accelerationYAxisSignJLSg = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
        JLabel accelerationZAxisJLC = new JLabel(Resource.getString("ACC_Z_AXIS"));
        JLabel accelerationZAxisSignJLSg = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
        JLabel rollAngleJLC = new JLabel(Resource.getString("ACC_ROLL_ANGLE"));
        JLabel rollAngleSignJLSg = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
        JLabel pitchAngleJLC = new JLabel(Resource.getString("ACC_PITCH_ANGLE"));
        JLabel pitchAngleSignJLSg = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
        JLabel mainscreenDirectionJLC = new JLabel(Resource.getString("ACC_DIRECTION"));
        JLabel mainscreenDirectionSignJLSg = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
        
        x = new JTextField(10);
        y = new JTextField(10);
        z = new JTextField(10);
        roll = new JTextField(10);
        pitch = new JTextField(10);
        
        // 数値のみ入力できるようにする
        x.setDocument(new DecimalDocument(11));
        y.setDocument(new DecimalDocument(11));
        z.setDocument(new DecimalDocument(11));
        // The angle fields, whose accepted values run from -180 to 179, get 4 where the
        // acceleration fields get 11.
        roll.setDocument(new DecimalDocument(4));
        pitch.setDocument(new DecimalDocument(4));
        
        // The items are the strings in screen_direction, so getSelectedItem in set() returns one
        // of them as a String.
        screenDirection = new JComboBox<>(screen_direction);
        screenDirection.setUI(new CustomWindowsComboBoxUI());
        screenDirection.setPreferredSize(new Dimension(70, 18));
        
        x.setHorizontalAlignment(SwingConstants.RIGHT);
        y.setHorizontalAlignment(SwingConstants.RIGHT);
        z.setHorizontalAlignment(SwingConstants.RIGHT);
        roll.setHorizontalAlignment(SwingConstants.RIGHT);
        pitch.setHorizontalAlignment(SwingConstants.RIGHT);

        // テキストフィールドにデータを持ってくる
        x.setText(rec.getAccelerationX());
        y.setText(rec.getAccelerationY());
        z.setText(rec.getAccelerationZ());
        roll.setText(rec.getRoll());
        pitch.setText(rec.getPitch());
        // コンボボックスにデータを持ってくる
        for(int i = 0; i < screen_direction.length; i++){
            // The entry's orientation must equal an item exactly; when none matches, the box keeps
            // its default selection, the first item "0".
            if(rec.getScreenOrientation().equals(screen_direction[i])){
                screenDirection.setSelectedIndex(i);
            }
        }
        
        setButton = new JButton(Resource.getString("SET"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        Container cp = getContentPane();
        // The four panels stack top to bottom in the order they are added below: acceleration,
        // inclination, direction, buttons.
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

      // 加速度設定
       JPNaccel.setLayout(new BoxLayout(JPNaccel, BoxLayout.Y_AXIS));
       JPNaccel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_ACCELERATION_NAME")));

       // 傾き設定
       JPNincline.setLayout(new BoxLayout(JPNincline, BoxLayout.Y_AXIS));
       JPNincline.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_TERMINAL_INCLINATION")));

        // 方向設定
       JPNdirection.setLayout(new BoxLayout(JPNdirection, BoxLayout.Y_AXIS));
       JPNdirection.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_MAINSCREEN_DIRECTION")));

        
        JPanel JPNx = new JPanel();
        JPNx.setLayout(new FlowLayout());
        JPanel JPNy = new JPanel();
        JPNy.setLayout(new FlowLayout());
        JPanel JPNz = new JPanel();
        JPNz.setLayout(new FlowLayout());

        JPNx.add(accelerationXAxisJLC);        
        JPNx.add(x);
        JPNx.add(accelerationXAxisSignJLSg);
        
        JPNy.add(accelerationYAxisJLC);        
        JPNy.add(y);
        JPNy.add(accelerationYAxisSignJLSg);

        JPNz.add(accelerationZAxisJLC);        
        JPNz.add(z);
        JPNz.add(accelerationZAxisSignJLSg);

         JPNaccel.add(JPNx);
        JPNaccel.add(JPNy);
        JPNaccel.add(JPNz);
        
        JPanel JPNroll = new JPanel();
        JPNroll.setLayout(new FlowLayout());
        JPanel JPNpitch = new JPanel();
        JPNpitch.setLayout(new FlowLayout());

        JPNroll.add(rollAngleJLC);        
        JPNroll.add(roll);
        JPNroll.add(rollAngleSignJLSg);

        JPNpitch.add(pitchAngleJLC);        
        JPNpitch.add(pitch);
        JPNpitch.add(pitchAngleSignJLSg);

        JPNincline.add(JPNroll);        
        JPNincline.add(JPNpitch);
        
        JPanel JPNdirections = new JPanel();
        JPNdirections.setLayout(new FlowLayout());

        JPNdirections.add(mainscreenDirectionJLC);        
        JPNdirections.add(screenDirection);
        JPNdirections.add(mainscreenDirectionSignJLSg);

        JPNdirection.add(JPNdirections);
        
        JPNbutton.add(setButton);
        JPNbutton.add(cancelButton);

        cp.add(JPNaccel);
        cp.add(JPNincline);
        cp.add(JPNdirection);
        cp.add(JPNbutton);

        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");

        // One dispatcher serves both buttons; their action commands "set" and "cancel" match the
        // names of the set() and cancel() methods.
        ActionDispatcher dispatcher = new ActionDispatcher(this);   
        setButton.addActionListener(dispatcher); 
        cancelButton.addActionListener(dispatcher); 

        pack();
        setResizable(false);
    }

    /**
     * 入力データが正しい数字かをチェックします。
     *
     * @param data データ
     * @return 数字ならtrue、それ以外false
     */
    static boolean checkAcceleration(String data) {
        // Any string Integer.parseInt accepts passes, with no limit beyond the int range: "-980"
        // passes, while "", " 5", "1.5" or "3000000000" fail. Catching Exception also covers a
        // null argument.
        try {
            Integer.parseInt(data);
        } catch (Exception e) {
            return false;
        }    
        return true;
    }

    /**
     * 入力データが回転角の範囲内かをチェックします。
     *
     * @param data データ
     * @return 回転角ならtrue、それ以外false
     */
    static boolean checkAngle(String data) {
        int i = 0;
        try {
            i = Integer.parseInt(data);
        } catch (Exception e) {
            return false;
        } 
        // The range is half-open: -180 and 179 pass, 180 fails.
        if (i >= -180 && i < 180) {
            return true;
        } else { 
            return false;
        }
    }

    /**
     * 設定ボタンが押された場合に呼び出されます。
     * 画面に表示されているデータを保存します。
     */
    void set() {

        String xStr = null;
        String yStr = null;
        String zStr = null;
        String rollStr = null;
        String pitchStr = null;
        String screenOrientationStr = null;
        String fileName = null;
         // X加速度の検査
        if(checkAcceleration(x.getText())){
            xStr = x.getText();
        }
         // Y加速度の検査
        if(checkAcceleration(y.getText())){
            yStr = y.getText();
        }
         // Z加速度の検査
        if(checkAcceleration(z.getText())){
            zStr = z.getText();
        }
        // ロール
        if(checkAngle(roll.getText())){
            rollStr = roll.getText();
        }
        
        //  ピッチ
        if(checkAngle(pitch.getText())){
            pitchStr = pitch.getText();
        }
        
        //  スクリーン
        screenOrientationStr = (String)screenDirection.getSelectedItem();
            
        // errorMessage表示
        String warningVal = "";
            
        // The chain tests x, y, z, roll and pitch in that order and throws for the first bad one,
        // with a code from "1" to "5" as the message, so only that field is reported. Example: x
        // "abc" with pitch "200" reports only the X label.
        try{
            if(xStr == null || xStr.length() < 1){
                //"X-axis"が不正な場合
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONX);           
            }else if(yStr == null || yStr.length() < 1){
                //"Y-axis"が不正な場合
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONY);           
            }else if(zStr == null || zStr.length() < 1){
                //"Z-axis"が不正な場合
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONZ);           
            }else if (rollStr == null || rollStr.length() < 1){
                //"Roll angle"が不正な場合
                throw new IllegalArgumentException(ILLEGAL_ROLLANGLE);           
            }else if (pitchStr == null || pitchStr.length() < 1){
                //"Pitch angle"が不正な場合
                throw new IllegalArgumentException(ILLEGAL_PITCHANGLE);           
            }else{
                 // Example: x 10, y -5, z 980, roll 0, pitch 45 and orientation 90 give
                 // "10,-5,980,0,45,90".
                 String core = xStr + ","  + yStr + "," + zStr + "," + rollStr + "," + pitchStr + "," + screenOrientationStr;

               // 保存ファイル名称
                fileName = entry.getEntryId() + ".acc";

                entry.save(core, fileName ,pFlag);
            }    
        }catch (IllegalArgumentException e) {
            // The message code thrown above selects which field label goes into the warning text.
            if(e.getMessage().equals(ILLEGAL_ACCELERATIONX)){
            //"X-axis"が不正な場合
            warningVal = Resource.getString("ACC_X_AXIS"); 
            }else if(e.getMessage().equals(ILLEGAL_ACCELERATIONY)){
            //"Y-axis"が不正な場合
            warningVal = Resource.getString("ACC_Y_AXIS");     
            }else if(e.getMessage().equals(ILLEGAL_ACCELERATIONZ)){
            //"Z-axis"が不正な場合
            warningVal = Resource.getString("ACC_Z_AXIS"); 
            }else if(e.getMessage().equals(ILLEGAL_ROLLANGLE)){
            //"Roll angle"が不正な場合
            warningVal = Resource.getString("ACC_ROLL_ANGLE");     
            }else if(e.getMessage().equals(ILLEGAL_PITCHANGLE)){
            //"Pitch angle"が不正な場合
            warningVal = Resource.getString("ACC_PITCH_ANGLE");     
            }
            // The return leaves the dialog open with the user's input intact so it can be
            // corrected.
            parent.showDialog(Resource.format("WRNG_VAL_WNG", warningVal), this, JOptionPane.OK_CANCEL_OPTION);
            return;
        } catch (IOException e) {
            // A write failure is reported only on standard error, with the file name, and the
            // dialog stays open.
            System.err.println(Resource.format("WRITE_ERR",fileName));
            return;
        }
        // Reached only after a successful save: setVisible(false) hides the dialog and dispose
        // releases its native resources. Unlike the close box, this path does not go through
        // parent.closeWindow.
        setVisible(false);
        dispose();
    }

    /**
     * キャンセルボタンが押された場合に呼び出されます。
     * このウィンドウを閉じます。
     */
    void cancel() {
        // Nothing is written and the edits in the fields are dropped; like a successful set(),
        // this closes without calling parent.closeWindow.
        setVisible(false);
        dispose();
    }
}
