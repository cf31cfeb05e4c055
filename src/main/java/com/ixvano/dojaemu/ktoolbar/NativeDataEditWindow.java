/*
 * Editing window that holds twenty tab panels for project data, each built with this window as its
 * parent, above a single Close button. The mail tab is prepared by getMailSettingWindow from the
 * project's ADF file and project settings, and it falls back to a message-only panel when the
 * message code is invalid or the mailbox cannot be created. Switching to the phone book tab
 * refreshes its table. The "close" command goes to close, which returns the window to
 * MainWindow.closeWindow; showDialog shows a modal error or warning box.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * NativeDataEditWindowは、プロジェクトの各種データを編集するデータ編集ツールウィンドウです。
 */
class NativeDataEditWindow extends AbstractWindow implements ChangeListener {

	// アクティブタブの色。
    public static Color SELECTED_COLOR = new Color(238, 238, 238);
    
    //親ウィンドウ
    private MainWindow parent;
    // コンテントペイン
    private Container cp;
    // アクションイベントリスナ
    private ActionDispatcher actionListener;
    // タブ
    private JTabbedPane tabbedPane;
    
    public NativeDataEditWindow(MainWindow parent) {
        super(parent, Resource.getString("NATIVE_DATA_EDIT_TITLE"));

        // Must be set before the tabs are built, because getMailSettingWindow reads the project
        // path and settings through parent.
        this.parent = parent;
        addWindowListener();

        // コンテントペインを取得
        cp = this.getContentPane();
        cp.setLayout(new BorderLayout());

        // アクションイベントリスナの登録
        actionListener = new ActionDispatcher(this);

        // 閉じるボタン
        JButton closeButton =
            new JButton(Resource.getString("CLOSE"));
        // The command string "close" is what the ActionDispatcher built just below receives for
        // this button.
        closeButton.setActionCommand("close");
        closeButton.addActionListener(actionListener);

        // タブを作成。
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);

        // ボタンパネルを作成。
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(closeButton);

        // 各タブを作成。
        PhoneBookWindow pbw = new PhoneBookWindow(this);
        PhoneGroupWindow pgw = new PhoneGroupWindow(this);
        BookmarkWindow bmw = new BookmarkWindow(this);
        MailSettingWindow msw = getMailSettingWindow();
        LocationEntryWindow lew = new LocationEntryWindow(this);
        SurveyEntryWindow sew = new SurveyEntryWindow(this);
        CompassDataWindow cdw = new CompassDataWindow(this);
        ToruCaManageWindow tmw = new ToruCaManageWindow(this);
        DTVScheduleWindow dsw = new DTVScheduleWindow(this);
        AccelerationEntryWindow aew = new AccelerationEntryWindow(this);
        GestureTekEntryWindow ggew = new GestureTekEntryWindow(this);
        SpeechRecognizerWindow srwin = new SpeechRecognizerWindow(this);
        PedometerWindow pdw = new PedometerWindow(this);
        PhysicalActivityWindows pcsw = new PhysicalActivityWindows(this);
        AtfDataWindows adww = new AtfDataWindows(this);
        GyroSensorWindow gsw = new GyroSensorWindow(this);
        BodyProfileWindow bpw = new BodyProfileWindow(this);
        PulsemeterWindow pmw = new PulsemeterWindow(this);
        MusicContentsWindow mcw = new MusicContentsWindow(this);
        PlaylistWindow plw = new PlaylistWindow(this);

        // タブにタイトルを設定してタブを登録。
        tabbedPane.addTab(Resource.getString("EDIT_PHONE_BOOK"), pbw);
        tabbedPane.addTab(Resource.getString("EDIT_GROUP"), pgw);
        tabbedPane.addTab(Resource.getString("EDIT_BOOKMARK"), bmw);
        tabbedPane.addTab(Resource.getString("SET_MAIL"), msw);
        tabbedPane.addTab(Resource.getString("EDIT_LOCATION_INFO"), lew);
        tabbedPane.addTab(Resource.getString("EDIT_SURVEY_DATA"), sew);
        tabbedPane.addTab(Resource.getString("EDIT_COMPASS_DATA"), cdw);
        tabbedPane.addTab(Resource.getString("MANAGE_TORUCA"), tmw);
        tabbedPane.addTab(Resource.getString("EDIT_DTV_BOOKING"), dsw);
        tabbedPane.addTab(Resource.getString("EDIT_ACCELERATION"), aew);
        tabbedPane.addTab(Resource.getString("EDIT_GESTURETEK"), ggew);
        tabbedPane.addTab(Resource.getString("EDIR_S_R"), srwin);
        tabbedPane.addTab(Resource.getString("EDIT_PEDOMETER"), pdw);
        tabbedPane.addTab(Resource.getString("EDIT_PHYSICAL"), pcsw);
        //ATF対応
        tabbedPane.addTab(Resource.getString("EDIT_ATF"), adww);
        //ジャイロセンサー対応,体組成データ対応,脈拍対応
        tabbedPane.addTab(Resource.getString("EDIT_GYROSENSOR"), gsw);
        tabbedPane.addTab(Resource.getString("EDIT_BODYPROFILES"), bpw);
        tabbedPane.addTab(Resource.getString("EDIT_PULSEMETER"), pmw);
        // 楽曲コンテンツ対応
        tabbedPane.addTab(Resource.getString("MusicPlayer.common.caption.musicContentsWindow"), mcw);
        tabbedPane.addTab(Resource.getString("MusicPlayer.common.caption.playlistWindow"), plw);

        // Registered after all tabs are added, so the selection of the first tab during
        // construction fires no stateChanged.
        tabbedPane.addChangeListener(this);

        // コンテントペインにタブを設定。
		JPanel window = new JPanel();
		window.setLayout(new BorderLayout());
		// The tab pane sits at the top and the button row fills the centre below it.
		window.add("North", tabbedPane);
		window.add("Center", buttonPanel);
		cp.add("Center", window);
		
		// Packed to the preferred size of all tabs and then fixed at that size.
		this.pack();
        this.setResizable(false);
    }

    /**
     * メールエディターの生成を行います。
     */
    private MailSettingWindow getMailSettingWindow()
    {
        MailSettingWindow msw;
        String path = new String(parent.getJamPath(parent.projectName));

        File file = null;
        ADF adf = null;
        boolean fromADF = false;

        // 自分のメールアドレスを取得します。
        String myMailAddress = MailFileManager.getMyAddress();

        // MessageCodeを設定します。
        String messageCode = null;
        // Any failure here leaves messageCode null and fromADF false; fromADF becomes true once
        // the ADF is read, even when it has no MessageCode entry.
        try{
	        file = new File(path);
	        adf = new ADF(file);
	        messageCode =  adf.getProperty("MessageCode");
	        fromADF = true;
        }catch(Exception e){
        	messageCode = null;
        }

        if(messageCode == null){
        	// A missing code is replaced by this fixed fallback string before it is checked.
        	messageCode = "0000000000";
        }
        
        // MailFileManagerを生成します。
        MailFileManager mfm = new MailFileManager(myMailAddress, messageCode);

        // 保存するMessageCodeが正しいかチェックします。
        if(mfm.checkMessageCode() == false){
        	String message = Resource.format("WRNG_VAL_WNG", "MessageCode");
			// An invalid code yields the message-only panel, and no mailbox is created.
			return new MailSettingWindow(this, message);
        }

		// メール用BOXディレクトリを作ります。
		boolean  bCreateDir = mfm.createMessageBox();

		// Failure to create the mailbox folders also yields the message-only panel.
		if(bCreateDir == false){
			String message = Resource.getString("MAKE_MAILBOX_ERR");
			return new MailSettingWindow(this, message);
		}

        String receivedMailMax = null;
        String sentMailMax = null;

        int  recivedMailCount = 0;
        int sentMailCount = 0 ;

        // 送受信メールの最大件数を設定します
        if(fromADF){
        	// The mail limits are read from the project settings only when the ADF loaded;
        	// otherwise both counts stay 0.
        	receivedMailMax = parent.projectSetting.getProperty("receivedMailMax");
        	sentMailMax = parent.projectSetting.getProperty("sentMailMax");
        }

        if(receivedMailMax == null || receivedMailMax.length() == 0){
        	recivedMailCount = 0;
        }else{
        	// A non-empty value must be a decimal integer, for example "50" gives 50; any other
        	// text makes parseInt throw, and the exception propagates out of the constructor.
        	recivedMailCount = Integer.parseInt(parent.projectSetting.getProperty("receivedMailMax"));
        }

        if(sentMailMax == null || sentMailMax.length() == 0){
	        	sentMailCount = 0;
        }else{
        	sentMailCount = Integer.parseInt(parent.projectSetting.getProperty("sentMailMax"));
        }

		msw = new MailSettingWindow(this, myMailAddress, messageCode, recivedMailCount, sentMailCount);

        return msw;
   }

    public void stateChanged(ChangeEvent e) {
      // Only the phone book tab is refreshed on selection; the other tabs keep their content.
      Component c = tabbedPane.getSelectedComponent();
      if (c instanceof PhoneBookWindow) {
         PhoneBookWindow pbw = (PhoneBookWindow)c;
         pbw.updateTable();
      }
    }

    void showDialog(String message, Component c, int messageType){
        JOptionPane option = new JOptionPane(
        		message,
        		messageType);
        // The title is the error caption for ERROR_MESSAGE and the warning caption for every other
        // type, including INFORMATION_MESSAGE; c sets the dialog's owner and position.
        JDialog dialog = option.createDialog(c, (messageType == JOptionPane.ERROR_MESSAGE) ?
        		Resource.getString("ERR") :  Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
    }

    void close(){
        // The window is handed back to MainWindow, which does the actual closing.
        parent.closeWindow(this);
    }
}
