package com.ixvano.dojaemu.ktoolbar.adfcheck;

import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * ADFチェックツールのGUI
 * 
 */
public class AdfCheckWindow extends JFrame {

    /** ツールバー本体のウィンドウの一部機能を共有させる場合のための参照 */
    private MainWindow parent = null;
    private static final String TITLE = Resource.getString("ADF_CHECK_WINDOW_TITLE");
    private JTextField urlField;
    private String     urlString;
    private JTextArea  adfTextArea;
    private JTextArea  infoTextArea;
    private String     infoMessage;
    private final int     FILE_SIZE = 4096;
    private static File adfFile = null;
    private static final String ADF_NAME = File.separator + "checkADF.jam";
    private static final File DOWNLOAD_ADF_DIR = new File(System.getProperty("emu.home") + File.separator + "lib" +File.separator + "downloadadf" +File.separator  );
    private static final String HTTP_SCHEME = "http://";
    /**
     * main		
     * @param args		
     * 
     */
    public static void main(String[] args) {
	try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (InstantiationException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (UnsupportedLookAndFeelException e) {
	    e.printStackTrace();
	}
	new AdfCheckWindow();
    }

    private AdfCheckWindow(){
	makeAdfCheckWindow();
	this.setVisible(true);
    }

    /**
     * コンストラクタ
     * @param parent			
     */
    public AdfCheckWindow(MainWindow parent) {
	this.parent = parent;
	makeAdfCheckWindow();
    }

    private void makeAdfCheckWindow() {
	this.setTitle(TITLE);
	Container c = getContentPane();
	c.setLayout(new BorderLayout());
	JLabel descriptionLabel = new JLabel(Resource.getString("ADF_DOWNLOAD_URL"));
	urlField = new JTextField(20);
	adfTextArea = new JTextArea(16,80);
	infoTextArea = new JTextArea(6,80);
	adfTextArea.setFont(new Font("monospaced",Font.PLAIN,15));
	infoTextArea.setFont(new Font("monospaced",Font.PLAIN,15));
        adfTextArea.setEditable(false);
        infoTextArea.setEditable(false);
	JScrollPane jSPane1 =new JScrollPane(adfTextArea);
	JScrollPane jSPane2 =new JScrollPane(infoTextArea);
	JSplitPane  jsp     =new JSplitPane(JSplitPane.VERTICAL_SPLIT,jSPane1,jSPane2);
	JButton downloadButton    = new JButton(Resource.getString("ADF_DOWNLOAD_BUTTON"));
	JButton adfCheckButton    = new JButton(Resource.getString("ADF_CHECK_BUTTON"));
	JButton exitButton        = new JButton(Resource.getString("CLOSE"));
	addWindowListener(new AdfCheckWindowWindowAdapter(this));
	AdfCheckWindowActionListener al = new AdfCheckWindowActionListener(this);
        urlField.setActionCommand("downLoad");
        downloadButton.setActionCommand("downLoad");
        adfCheckButton.setActionCommand("adfCheck");
        exitButton.setActionCommand("exit");
        urlField.addActionListener(al);
        downloadButton.addActionListener(al);
        adfCheckButton.addActionListener(al);
        exitButton.addActionListener(al);
        exitButton.setMnemonic(KeyEvent.VK_E);

	urlField.setText(HTTP_SCHEME);

	JPanel urlPanel    = new JPanel();
	JPanel adfPanel    = new JPanel();
	JPanel buttonPanel = new JPanel();

	urlPanel.setLayout(new BoxLayout(urlPanel,BoxLayout.X_AXIS));
	urlPanel.add(descriptionLabel);
	urlPanel.add(urlField);
	adfPanel.add(jsp);
	buttonPanel.add(downloadButton);
	buttonPanel.add(adfCheckButton);
	buttonPanel.add(exitButton);

	c.add(BorderLayout.NORTH,urlPanel);
	c.add(BorderLayout.CENTER,jsp);
	c.add(BorderLayout.SOUTH,buttonPanel);
	setIconImage(MainWindow.titlebarIconImage.getImage());
	pack();
    }

    void downLoad(){
	String statusMessage =Resource.getString("COMPLETE_READING");
	byte[] data = new byte[FILE_SIZE];
	int    osSize =0;
	DataInputStream is = null;
	FileOutputStream os   = null;

	adfTextArea.setText("");
	infoTextArea.setText("");
	infoMessage = null;
	adfFile = null;

	// テキストフィールドから読み込み
	urlString = urlField.getText().trim();
	if (urlString.length()==0) {
	    return;
	}

	if (urlString.length() > 255) {	// 255バイトより長い時エラー
	    try {
		infoMessage = Resource.format("OVER_VAL_WNG", new String[] {Resource.getString("ADF_DOWNLOAD_URL"),"255"});
		showInfoArea();
	    } catch(Exception e2) {
		e2.printStackTrace();
	    }
	    return;
	}
	if (!isASCIICharacters(urlString)) {
	    // 表示可能なASCII文字以外が含まれる時エラー
	    infoMessage = Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_DOWNLOAD_URL"));
	    showInfoArea();
	    return;
	}

	int lastPeriod = urlString.lastIndexOf(".");
	if (lastPeriod < 0) {	// infoMessage で明示しておく
	    // ピリオドの存在しない時はADFでないと仮定
	    infoMessage = Resource.getString("ADF_ERROR_IN_EXTENSION");
	    System.err.println(infoMessage);
	    showInfoArea();
	    this.setTitle(TITLE + " - " + infoMessage);
	    return;
	}

	if ( !".jam".equals(urlString.substring(lastPeriod).toLowerCase())) {
	    // infoMessage で明示しておく
	    // 最後のピリオドから最後までがjamでないときはADFでないと仮定
	    infoMessage = Resource.getString("ADF_ERROR_IN_EXTENSION");
	    System.err.println(infoMessage);
	    showInfoArea();
	    this.setTitle(TITLE + " - " + infoMessage);
	    return;
	}
	this.setTitle(TITLE + Resource.getString("READING"));
	// データ読み込み
	try{
	    // read .jam from URL
	    URL url = new URL(urlString);
	    if ( ! url.getProtocol().equals("http")  &&
		 ! url.getProtocol().equals("https") &&
		 ! url.getProtocol().equals("file") ) {
		throw new MalformedURLException();
	    }
	    is = new DataInputStream(url.openStream());
	    // write the Stream into the tempFile
	    adfFile = new File(DOWNLOAD_ADF_DIR + ADF_NAME);
	    os = new FileOutputStream(adfFile);
	    osSize = is.read(data,0,FILE_SIZE);
	    while(osSize >= 0) {
		os.write(data,0,osSize);
		osSize = is.read( data,0,FILE_SIZE);
	    }
	    showAdfArea();
	} catch ( MalformedURLException mue ) {
	    infoMessage = statusMessage = Resource.getString("PROTOCOL_ERR");
	    System.err.println(infoMessage);
	    return;
	} catch ( FileNotFoundException fe ) {
	    infoMessage = statusMessage = Resource.format("NOT_FOUND_ERR2",urlString);
	    System.err.println(infoMessage);
	    return;
	} catch ( IOException ioe ){
	    // URLからのファイルダウンロードに失敗
	    infoMessage = statusMessage = Resource.getString("COM_ERR");
	    System.err.println(infoMessage);
	    System.err.println(ioe);
	    return;
	} catch ( Exception e ){
	    // それ以外の例外（未知のエラー）
	    infoMessage = statusMessage = Resource.getString("ADF_CHECK_RESULT_UNKNOWN_ERROR");
	    System.err.println(infoMessage);
	    System.err.println(e);
	    return;
	} finally {
	   try {
	       if ( os != null ) {
		    os.close();
	       }
	   } catch(Exception e){
	   }
	   try {
	       if ( is != null ) {
		    is.close();
	       }
	   } catch(Exception e){
	   }
	   if ( infoMessage != null ) {
		adfFile = null;
		showInfoArea();
	   }
	   this.setTitle(TITLE + " - " + statusMessage);
	}
    }

    private void showAdfArea() throws FileNotFoundException, IOException {
	BufferedReader br = null;
	try {
	    br = new BufferedReader(new InputStreamReader(new FileInputStream(adfFile)));
	    int lineNum = 1;
	    String line = "";
	    while( (line=br.readLine()) != null){
		// 3桁の行番号を付けて表示する
		String lineNumber = "000".concat(String.valueOf(lineNum));
		adfTextArea.append(lineNumber.substring(lineNumber.length()-3)+" ");
		adfTextArea.append(line+"\n");
		lineNum++;
	    }
	} catch (FileNotFoundException fe) {
	    urlString = adfFile.toString();
	    throw(fe);
	} catch (IOException ioe) {
	    throw(ioe);
	} finally {
	    try {
		if ( br != null ) {
		    br.close();
		}
	    } catch(Exception e){
	    }
	}
    }

    void adfCheck(){

	if(adfFile == null){
	    return;
	}
	try {
	    String adfFilePath = adfFile.toString() + "\u0000";
	    byte[] filePathByte = adfFilePath.getBytes();
	    String EOFByte = "\u0000";
	    byte[] EOFString = EOFByte.getBytes();
	    byte[] checkResult = adfCheck0(filePathByte,EOFString);
	    if( checkResult.length != 0){
		infoMessage = new String(checkResult);
	    }
	    if("NONE".equals(infoMessage)){
		infoMessage = Resource.getString("ADF_CHECK_RESULT_OK");
	    }
	} catch (Exception e){
	    infoMessage = Resource.getString("ADF_CHECK_RESULT_UNKNOWN_ERROR");
	    System.err.println(infoMessage);
	    System.err.println(e);
	    return;
	} finally {
	    showInfoArea();
	}
    }

    private void showInfoArea() {
	infoTextArea.setText(infoMessage + "\n");
    }

    void exit(){
	adfFile = null;
	if (parent == null) {
	    System.exit(0);
	} else {
	    parent.closeWindow(this);
	}
    }

    /**
     * 受け取った文字列に表示可能なASCII文字以外の文字が存在するか否かを返す
     * @param str : 検査する文字列
     * @return                     true : 文字列に表示可能なASCII文字のみが含まれる
     *                            false : 文字列に表示可能なASCII文字以外が含まれる
     */
    boolean isASCIICharacters(String str) {
	if (str == null) return true;
	char[] chars = str.toCharArray();
	for(int i=0; i<chars.length; i++){
	    if( chars[i] < ' ' || chars[i] > '~' ){
		  return false;
	    }
	}
	return true;
    }

    public static native byte[] adfCheck0(byte[] adfFilePathByte,byte[]  EOFString);

}
