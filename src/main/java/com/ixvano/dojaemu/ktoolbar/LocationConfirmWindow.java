/*
 * Shows a fixed-size dialog that sums up one LocationEntry (timestamp, accuracy, latitude,
 * longitude and datum), with a launch button and a cancel button and a title chosen by launch
 * type. The two buttons carry action commands named after start() and cancel(), and an
 * ActionDispatcher receives them. start() rebuilds the same entry as a Hashtable of launch
 * parameters, using parseStringDms for the coordinates, and asks for confirmation. It then passes
 * the parameters, with the parent MainWindow's application settings, to
 * JAMManager.invokeApplication. The parent MainWindow closes this window, both after a successful
 * launch and on cancel.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Location 登録値が確認できるウィンドウのクラス
 */ 
class LocationConfirmWindow extends AbstractWindow {
	// KeyValue
	private final String ENTRY_ID_KEY = "entry-id";

	private final String TIMESTAMP_KEY = "timestamp";

	private final String ACCURACY_LEVEL_KEY = "level";

	private final String LATITUDE_KEY = "latitude";

	private final String LONGITUDE_KEY = "longitude";

	private final String DATUM_KEY = "datum";

	/**
	 * These are the values sent under the level key for accuracy levels 1, 2 and 3 and for unknown
	 * accuracy; start() picks one of them per entry.
	 */
	private final String ACCURACY_LEVEL_1 = "2147483647";

	private final String ACCURACY_LEVEL_2 = "299";

	private final String ACCURACY_LEVEL_3 = "49";

	private final String ACCURACY_UNKNOWN = "-1";

	/**
	 * Extra pixels added to the measured title text width when deciding the minimum window width
	 * after pack().
	 */
	private final int WINDOW_MARGIN = 90;

	private MainWindow parent = null; // メインウィンドウ

	private LocationEntry entry = null; // GPSデータ

	private int launchType = -1; // 起動タイプ

	private JButton startButton; // 起動ボタン

	private JButton cancelButton; // キャンセルボタン

	private int locationEntryID = 0; // エントリID

	private long locationInfoTimestamp = 0L; // 位置情報タイムスタンプ

	private int locationInfoLevel = 0; // 精度

	private String locationInfoLatitude = null; // 緯度

	private String locationInfoLongitude = null; // 経度

	private int locationInfoDatum = 0; // 地図種別
	
	/**
	 * Entry ID sent as the entry-id launch parameter for every launch type except 13.
	 */
	private int id = 0;                // ID

	/*
	* 起動タイプに応じたタイトルの確認ウィンドウを作成する。<br> 登録された Location
	* データを表示し、起動ボタンとキャンセルボタンを持つ<br>
	* 
	* @param parent 本ウインドウの「親」となる MainWindow @param entry 登録された GPS
	* データを保持したLocationEntryオブジェクト @param launchType 起動タイプ @param id エントリID
	*/
	LocationConfirmWindow(final MainWindow parent, final LocationEntry entry,
			final int launchType,int id) {
		
		super(parent, "");
		
		this.id = id;
		// ウィンドウタイトルの設定
		if (launchType == 13) {

			// GPS機能起動時
			this.setTitle(Resource.getString("LOCATION_SELECT_WINDOW_TITLE"));
		} else if (launchType == 14) {

			// MAP表示時
			this.setTitle(Resource
					.getString("LOCATION_IMAGE_SELECT_WINDOW_TITLE"));
		} else {

			// 電話帳登録時
			this.setTitle(Resource
					.getString("LOCATION_PHONEBOOK_WINDOW_TITLE"));
		}

		this.parent = parent;
		this.entry = entry;
		this.launchType = launchType;
		this.addWindowListener();

		// 表示ラベルの作成
		JLabel timStmpLabel = new JLabel(Resource
				.getString("LOCATION_INFO_TIMESTAMP")
				+ " : ");
		JLabel accuLabel = new JLabel(Resource
				.getString("GPS_ACCURACY_LEVEL")
				+ " : ");
		JLabel latitLabel = new JLabel(Resource.getString("GPS_LATITUDE")
				+ " : ");
		JLabel longeLabel = new JLabel(Resource.getString("GPS_LONGITUDE")
				+ " : ");
		JLabel typeLabel = new JLabel(Resource.getString("GPS_DATUM_TYPE")
				+ " : ");

		// Joins the parts as year/month/day hour:minute:second.millisecond, with each part printed
		// as the entry returns it.
		String timStmpLabelStr = entry.getTimeStampYearPart() + "/"
				+ entry.getTimeStampMonthPart() + "/"
				+ entry.getTimeStampDayPart() + " "
				+ entry.getTimeStampHourPart() + ":"
				+ entry.getTimeStampMinutePart() + ":"
				+ entry.getTimeStampSecondPart() + "."
				+ entry.getTimeStampMilliSecondPart(); // 位置情報タイムスタンプ
		JLabel timStmpLabelInfo = new JLabel(timStmpLabelStr);
		JLabel accuLabelInfo = new JLabel(entry.getInfoLevel()); // 精度
		// 緯度データの作成
		String latitude = null; // 緯度バッファ
		String _latHead = entry.getLatitudeHeadPart(); // 緯度＿"N","S"
		String _latDeg = entry.getLatitudeDegreePart(); // 緯度＿度
		String _latMin = entry.getLatitudeMinutePart(); // 緯度＿分
		String _latSec = entry.getLatitudeSecondPart(); // 緯度＿秒
		String _latCen = entry.getLatitudeCentiSecondPart(); // 緯度_1/100秒

		// 緯度 種別
		if (_latHead == null || _latHead.length() == 0) {
			_latHead = "";
		}

		// 緯度 度
		if (_latDeg == null || _latDeg.length() == 0) {
			_latDeg = "";
		} else {
			_latDeg += ".";
		}

		// 緯度 分
		if (_latMin == null || _latMin.length() == 0) {
			_latMin = "";
		} else {
			_latMin += ".";
		}

		// 緯度 秒
		if (_latSec == null || _latSec.length() == 0) {
			_latSec = "";
		} else {
			_latSec += ".";
		}

		// 緯度/100秒
		if (_latCen == null || _latCen.length() == 0) {
			_latCen = "";
		}
		latitude = _latHead + _latDeg + _latMin + _latSec + _latCen;

		// 経度データの作成
		String longitude = null;
		String _longLat = entry.getLongitudeHeadPart(); // 経度＿"E","W"
		String _longDeg = entry.getLongitudeDegreePart(); // 経度＿度
		String _longMin = entry.getLongitudeMinutePart(); // 経度＿分
		String _longSec = entry.getLongitudeSecondPart(); // 経度＿秒
		String _longCen = entry.getLongitudeCentiSecondPart(); // 経度_1/100秒

		// 経度 種別
		if (_longLat == null || _longLat.length() == 0) {
			_longLat = "";
		}

		// 経度 度
		if (_longDeg == null || _longDeg.length() == 0) {
			_longDeg = "";
		} else {
			_longDeg += ".";
		}

		// 経度 分
		if (_longMin == null || _longMin.length() == 0) {
			_longMin = "";
		} else {
			_longMin += ".";
		}

		// 経度 秒
		if (_longSec == null || _longSec.length() == 0) {
			_longSec = "";
		} else {
			_longSec += ".";
		}

		// 経度/100秒
		if (_longCen == null || _longCen.length() == 0) {
			_longCen = "";
		}
		longitude = _longLat + _longDeg + _longMin + _longSec + _longCen;

		JLabel latitLabelInfo = new JLabel(" " + latitude);
		JLabel longeLabelInfo = new JLabel(" " + longitude);

		// 地図種別
		String datumType = "";
		// getDatum() must hold an integer string here; 0 and 1 select a named datum, and any other
		// number leaves the label blank.
		if (Integer.parseInt(entry.getDatum()) == 0) { // WGS84

			datumType = Resource.getString("GPS_DATUM_WGS84");
		} else if (Integer.parseInt(entry.getDatum()) == 1) { // TOKYO

			datumType = Resource.getString("GPS_DATUM_TOKYO");
		} // if

		JLabel typeLabelInfo = new JLabel(" " + datumType);

		startButton = new JButton(Resource.getString("LAUNCH_FROM_MINIWINDOW"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		// Window 構成のベース
		Container container = this.getContentPane();
		container.setLayout(new FlowLayout());
		JPanel panel = new JPanel();
		JPanel labelPanel = new JPanel();
		JPanel labelPanel2 = new JPanel();
		JPanel labelPanel3 = new JPanel();
		JPanel buttonPanel = new JPanel();
		panel.setLayout(new BorderLayout());
		// The caption column (right-aligned) and the value column (left-aligned) sit side by side
		// in this X-axis box, and each is a grid whose rows line up by index.
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));

		labelPanel2.setLayout(new GridLayout(6, 1));
        labelPanel3.setLayout(new GridLayout(6,1));

		labelPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("LOCATION_INFO_CURRENT")));

		// Each label is wrapped in its own FlowLayout panel, so the grid cell does not stretch it
		// and the caption can sit against the value column.
		labelPanel2.add(this.getFlowPanel(timStmpLabel, FlowLayout.RIGHT));
		labelPanel2.add(this.getFlowPanel(accuLabel, FlowLayout.RIGHT));
		labelPanel2.add(this.getFlowPanel(latitLabel, FlowLayout.RIGHT));
		labelPanel2.add(this.getFlowPanel(longeLabel, FlowLayout.RIGHT));
		labelPanel2.add(this.getFlowPanel(typeLabel, FlowLayout.RIGHT));

		labelPanel3.add(this.getFlowPanel(timStmpLabelInfo, FlowLayout.LEFT));
		labelPanel3.add(this.getFlowPanel(accuLabelInfo, FlowLayout.LEFT));
		labelPanel3.add(this.getFlowPanel(latitLabelInfo, FlowLayout.LEFT));
		labelPanel3.add(this.getFlowPanel(longeLabelInfo, FlowLayout.LEFT));
		labelPanel3.add(this.getFlowPanel(typeLabelInfo, FlowLayout.LEFT));

		buttonPanel.add(startButton);
		buttonPanel.add(cancelButton);

		labelPanel.add(labelPanel2);
		labelPanel.add(labelPanel3);

		panel.add(BorderLayout.NORTH, labelPanel);
		panel.add(BorderLayout.SOUTH, buttonPanel);
		container.add(panel);

		// ボタン押下時のイベントコマンドを設定する
		this.startButton.setActionCommand("start");
		this.cancelButton.setActionCommand("cancel");

		// リスナを定義する
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		this.startButton.addActionListener(dispatcher);
		this.cancelButton.addActionListener(dispatcher);
		this.setResizable(false); // リサイズ不可
		// pack() first sizes the window to its contents, and the title check below can only widen
		// it. For example, a 250-pixel title needs 340 pixels, which replaces a packed width of
		// 300.
		this.pack();
		int windowTitleLength = this.getFontMetrics(this.getFont())
				.stringWidth(this.getTitle())
				+ WINDOW_MARGIN;
		if (windowTitleLength > this.getWidth()) { // 下限値の制約

			this.setSize(windowTitleLength, this.getHeight());
		} // if

	} // constructor
	
	/*
	* 取得した位置情報を元にアプリを起動する。<br>
	* 起動に成功した場合、本ウィンドウを閉じる。
	*/ 
	void start() {
	
		String datum = null;
	
		// 起動パラメータの設定
		Hashtable params = new Hashtable();
	
        // Launch type 13 is the only case sent without an entry-id parameter.
        if(launchType != 13){
            params.put(this.ENTRY_ID_KEY, Integer.toString(id));
        }
        
	    params.put(this.TIMESTAMP_KEY, this.entry.parseStringTimestamp());
	
	    // The text UNKNOWN maps to 0, and any other value must parse as an integer; 0 and numbers
	    // outside 1 to 3 send the unknown value -1.
	    int accuLevel = (this.entry.getInfoLevel().equals("UNKNOWN")) ? 0 :
	        Integer.parseInt(this.entry.getInfoLevel());
	    switch (accuLevel){
	        case 1 :
	            params.put(this.ACCURACY_LEVEL_KEY, this.ACCURACY_LEVEL_1);
	            break;
	        case 2 :
	            params.put(this.ACCURACY_LEVEL_KEY, this.ACCURACY_LEVEL_2);
	            break;
	        case 3 :
	            params.put(this.ACCURACY_LEVEL_KEY, this.ACCURACY_LEVEL_3);
	            break;
	        case 0:
		        default:
		            params.put(this.ACCURACY_LEVEL_KEY, this.ACCURACY_UNKNOWN);
		            break;
	    }
	
	    // 緯度・経度の設定
	    String latUnit = this.parseStringDms(0);
	    // A coordinate whose degree, minute, second or centisecond part is missing is left out of
	    // the parameters instead of being sent in part.
	    if(latUnit != null)params.put(this.LATITUDE_KEY, latUnit);
	
	    String longUnit = this.parseStringDms(1);
	    if(longUnit != null)params.put(this.LONGITUDE_KEY, longUnit);
	
	    // 0:WGS84 もしくは 1:TOKYO を設定する
	    datum = this.entry.getDatum();
	    // A datum of -1 is omitted; any other integer string is passed unchanged.
	    if (Integer.parseInt(datum) != -1){
	        params.put(this.DATUM_KEY, datum);
	    } // if DATUMが-1の場合は値を入れない
	
	    // 確認ダイアログを表示し、アプリケーションを起動する
	    JOptionPane optionPane = new JOptionPane(Resource
					.getString("LOCATION_FIRST_WNG"),
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
		
		// The dialog from createDialog is modal, so setVisible(true) blocks until the user answers
		// or closes it, and getValue() then reports the choice.
		JDialog dialog = optionPane.createDialog(this, Resource
				.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		Object selectedValue = optionPane.getValue();
	
		// Closing the dialog without pressing a button, and answering No, both leave this window
		// open with nothing launched.
		if (!(selectedValue instanceof Integer)) { // 選択されずにダイアログが閉じられた場合
	
		} else {
	
			// 確定した場合の処理
				
			if (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
	            try {
		            JAMManager.invokeApplication(this.parent
	                    .getAppType(), this.parent.getAdfPath(),
	                    this.parent.getJarPath(), this.launchType,
	                    JAMManager.getParams(params),
	                    this.parent.getDeviceName(),
	                    this.parent.getAdfUrl(), this.parent
	                    		.getProjectNameForBytes(), DebugTraceWindow
	                    		.getDebugParam());
		            // Only a launch that returns without throwing disables the device menu and
		            // closes this window; on any exception the window stays open behind the error
		            // dialog.
		            this.parent.setEnabledDeviceMenu(false);
		            this.parent.closeWindow(this);
	            } 
	            catch (Exception ex) {
	                this.parent.showDialog(Resource
		            		.getString("NOT_LAUNCH_ERR"), this, 
		            		JOptionPane.ERROR_MESSAGE);
	            } // try-catch
	
			} // if
		}// if
	} // start

	/*
	 * キャンセルが指定された場合。<br> 位置情報取得用のウィンドウを閉じる。
	 */
	void cancel() {

		// Closes through the parent MainWindow, as start() does after a launch; nothing shown here
		// is kept.
		this.parent.closeWindow(this);

	} // cancel

	/*
	* 緯度/経度データを所定の形式に収める。<br>
	* 「種別 + 度．分（2桁）．秒（2桁）．1/100秒（2桁）」
	* 
	* @param latlong 0 -> 緯度, 1 -> 経度 @return 所定の形式に整えた文字列
	*/
    private String parseStringDms(int latlong) {
        // Returns null as soon as any of degree, minute, second or centisecond is null, while a
        // null head defaults to N for latitude and E for longitude.
        String head = null; // 緯度 "N"or"S", 経度"E" or "W"
        String deg = null; // 度
        String min = null; // 分
        String sec = null; // 秒
        String centiDeg = null; // 1/100秒
        int digitPos = 0; // 度の値
        if(latlong == 0) {//緯度

            head = entry.getLatitudeHeadPart();
            deg = entry.getLatitudeDegreePart();
            min = entry.getLatitudeMinutePart();
            sec = entry.getLatitudeSecondPart();
            centiDeg = entry.getLatitudeCentiSecondPart();

            if (deg == null || min == null || sec == null || centiDeg == null){
                return null;
            }//if

            if (head == null){
                head = "N";
            }

            // Latitude degrees below 10 lose their first character, e.g. "05" becomes "5"; degrees
            // of 10 or more are kept whole.
            digitPos = Integer.parseInt(deg);
            if (digitPos < 10){// 先頭の1文字を除く

                deg = deg.substring(1);
            }

            if(min.length() == 1){
                // 1桁を2桁に補正

                min = "0" + min;
            }//if
            if(sec.length() == 1){
                // 1桁を2桁に補正
                sec = "0" + sec;
            }//if
            // Minutes, seconds and centiseconds are forced to two digits: one digit gets a leading
            // zero and three digits keep the first two. For example, 5, 7 and 125 give "05", "07"
            // and "12", and other lengths pass unchanged.
            if(centiDeg.length() == 1){
                // 1桁を2桁に補正
                centiDeg = "0" + centiDeg;
            }else if(centiDeg.length() == 3){
                // 3桁 -> 2桁に落とす
                centiDeg = centiDeg.substring(0, 2);
            }
        }else{//経度
            head = entry.getLongitudeHeadPart();
            deg = entry.getLongitudeDegreePart();
            min = entry.getLongitudeMinutePart();
            sec = entry.getLongitudeSecondPart();
            centiDeg = entry.getLongitudeCentiSecondPart();
            if (deg == null || min == null || sec == null || centiDeg == null){
                return null;
            }//if
            if (head == null){
                head = "E";
            }
            // Longitude degrees drop two leading characters below 10 and one below 100, so "005"
            // and "035" become "5" and "35", while "139" stays.
            digitPos = Integer.parseInt(deg);
            if (digitPos < 10){ // 先頭の2文字を除く

                deg = deg.substring(2);
            } else if (digitPos < 100) { // 先頭の1文字を除く

                deg = deg.substring(1);
            }
            if (min.length() == 1) {
                // 1桁を2桁に補正
                min = "0" + min;
            }
            if (sec.length() == 1) {
                // 1桁を2桁に補正

                sec = "0" + sec;
            }
            if (centiDeg.length() == 1) {
                // 1桁を2桁に補正

                centiDeg = "0" + centiDeg;
            } else if (centiDeg.length() == 3) {
                // 3桁 -> 2桁に落とす

                centiDeg = centiDeg.substring(0, 2);
            }
        }
        return head + deg + "." + min + "." + sec + "." + centiDeg;
    }

	/*
	 * ラベルを一列に並べるパネルを用意し、返す。<br>
	 * 
	 * @param comp 配置したいラベルを入れたComponent @param align FlowLayout
	 * に設定される配置 @return 整列 したComponent
	 */
	private JPanel getFlowPanel(JComponent comp, int align) {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(align));
		panel.add(comp);
		return panel;

	} // getFlowPanel

} // LocationConfirmWindow
