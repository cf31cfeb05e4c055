/*
 * Provides a small HTML browser that loads the address typed in the URL field into a read-only
 * editor pane and launches applications linked from the page. When a link is activated, the page
 * text before its href is searched for the nearest object tag. If that tag's data attribute names
 * a .jam file, the link is checked with JAMManager, the object's attributes become launch
 * parameters, the a tag's attributes give the application type, and the user confirms before
 * launch. Links without such an object are followed as ordinary pages. urlString holds the current
 * page address and is the base for resolving relative links, while selectedAnchor holds the href
 * of the last clicked link.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.InlineView;

/**
 * DoJaエミュレータのコンテンツをダウンロード・ディプロイし
 * 実行するためのウィンドウクラス
 */
class BrowserWindow extends AbstractFrame {
	/**
	 * フレームの横幅
	 */
	private static final int FRAME_WIDTH = 400;
	/**
	 * フレームの縦幅
	 */
	private static final int FRAME_HEIGHT = 400;
	/**
	 * 起動パラメータの最大個数
	 */
	private static final int MAX_PARAM_NUM = 16;
	/**
	 * 起動パラメータの合計バイト数の上限
	 */
	private static final int MAX_PARAM_LEN = 255;
	
	/**
	 * ブラウザウィンドウのタイトル
	 */
	private static final String	TITLE = Resource.getString("BROWSER_WINDOW_TITLE");
	/**
	 * HTTPのURL文字列
	 */
	private static final String HTTP_HEAD = "http://";
	/**
	 * HTTPSのURL文字列
	 */
	private static final String HTTPS_HEAD = "https://";
	/**
	 * FILEのURL文字列
	 */
	private static final String FILE_HEAD = "file:/";
	
	/*URLフィールド*/
	private JTextField	urlField;
	
	/*HTML表示領域*/

	private JEditorPane editorPane;
	
	/**
	 * エディターペインで表示しているURLの保持
	 */
	private String urlString;
	
	/**
	 * クリックされたaタグの"Anchor"
	 */
	private String selectedAnchor;
	
	/**
	 * コンストラクタ
	 * 
	 * @param parent		親ウィンドウ
	 */
	BrowserWindow(MainWindow parent) {
		super(parent, TITLE);
		
		addWindowListener();

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		
		JLabel inputLabel = new JLabel(Resource.getString("URL"));
		urlField = new JTextField(20);
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		
		//イベントの設定
		
		editorPane = new JEditorPane();
		HTMLEditorKit kit = null;
		JScrollPane editorScrollPane = new JScrollPane(editorPane);
		BrowserWindowHyperlinkListener bwhl = new BrowserWindowHyperlinkListener(this);
		editorPane.addHyperlinkListener(bwhl);
		// The custom kit changes only how object tags are drawn; see NewHTMLFactory.
		kit = new NewHTMLEditorKit(this);
		editorPane.setEditorKit(kit);
		// The HTML editor kit delivers hyperlink events only while the pane is not editable, so
		// clicks reach BrowserWindowHyperlinkListener because of this setting.
		editorPane.setEditable(false);
		editorPane.setContentType("text/html");
		
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		
		//イベントのリスナーを設定
		urlField.setActionCommand("browse");
		// Pressing Enter in the URL field sends the "browse" command, matching browse().
		urlField.addActionListener(dispatcher);
		
		JPanel browserPanel = new JPanel();
		JPanel urlPanel = new JPanel();
		browserPanel.setLayout(new BorderLayout());
		urlPanel.setLayout(new BoxLayout(urlPanel,BoxLayout.X_AXIS));
		urlPanel.add(inputLabel);
		urlPanel.add(urlField);
		browserPanel.add("North", separator);
		browserPanel.add("Center", editorScrollPane);
		cp.add("North",urlPanel);
		cp.add("Center",browserPanel);
		
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}
	
	/**
	 * HTMLをダウンロードし、表示する。
	 */
	void browse() {
	
		// urlString is replaced before loading, so even a failed load leaves it as the base used
		// by getUrl; an empty field returns early and keeps the title unchanged.
		urlString = urlField.getText().trim();
		if ( urlString.length() == 0 ) return;
		setTitle((TITLE + Resource.getString("READING")));
		
		String message = Resource.getString("COMPLETE_READING");
		// m keeps the address as typed for the not-found message, before a slash may be appended.
		String m = urlString;
		
		try {
			URL url = new URL(urlString); 
			// A file URL naming a directory gets a trailing slash so relative links resolve inside
			// it: file:/C:/apps gives path /C:/apps, the leading slashes are stripped to C:/apps,
			// and if that is a directory urlString becomes file:/C:/apps/.
			if ( urlString.startsWith("file") && (!urlString.endsWith("/")) ) {
				String str = url.getPath();
				while ( str.startsWith("/") )
					str = str.substring(1);
				if ( (new File(str)).isDirectory() ) urlString += "/";
			}
			editorPane.setPage(urlString);
		}
		catch ( MalformedURLException ex ) {
			message = Resource.getString("PROTOCOL_ERR");
			System.err.println(message);
		}
		catch ( FileNotFoundException ex ) {
			message = Resource.format("NOT_FOUND_ERR2",m);
			System.err.println(message);
		}
		catch ( IOException ex2 ) {
			message = Resource.getString("COM_ERR");
			System.err.println(message);
			System.err.println(ex2);
		}
		finally {
			// Runs on success and on failure, so the title ends with either the completion message
			// or the error.
			setTitle(new StringBuffer().append(TITLE).append(" - ").append(message).toString());
		}
	}
	
	/**
	 * URLフィールドにテキストを設定する。
	 * 
	 * @param url		設定したいテキスト
	 */
	void setURL(String url) {
		urlField.setText(url);
	}
	
	/**
	 * 表示中のHTMLから、選択されたアプリのadfファイルのURLを取得する
	 *
	 * @param anchor		aタグの"Anchor"
	 *
	 * @return			aタグで指定されたadfファイルのURL
	 */
	
	private String getAdfUrl(String anchor) {

		// Works on the HTML text the pane generates from its document, not on the downloaded
		// bytes.
		if ( anchor == null ) return null;
		
		String adf = null;
		// Each step narrows the text: cut before the first occurrence of the href, take the last
		// <object before it, then its first data, the first quote after that, and up to .jam. From
		// data="app/game.jam" this yields app/game.jam.
		try {
			String str = editorPane.getText();
			str = str.substring(0,str.indexOf(anchor));
			str = str.substring(str.toLowerCase().lastIndexOf("<object"));
			str = str.substring(str.toLowerCase().indexOf("data"));
			str = str.substring(str.toLowerCase().indexOf("\"")+1);
			adf = str.substring(0,str.toLowerCase().indexOf(".jam")+4);
		}
		catch ( IndexOutOfBoundsException ex ) {
			adf = null;
		}
		
		return adf;
	}

	/**
	 * 表示中のHTMLから、選択されたアプリのadfファイルに対する
	 * 起動パラメータを"object"タグから取得する
	 * 
	 * @return			objectタグで指定された起動パラメータ
	 * @param anchor		aタグの"Anchor"
	 */
	private Hashtable getParameter(String anchor) {
	
		String str = "";
		String key = "";
		String value = "";
		Hashtable parameters = new Hashtable();
		
		try {
			str = editorPane.getText();
			str = str.substring(0,str.indexOf(anchor));
			// The +8 skips "<object" and the character after it; the text is then cut at the first
			// '>' so only that tag's attributes are parsed.
			str = str.substring(str.toLowerCase().lastIndexOf("<object")+8);
			str = str.substring(0,str.toLowerCase().indexOf(">"));
			
			int space = 0;
			int quat1 = 0;
			int quat2 = 0;
			int totallength = 0;
			
			// Each pass takes one key="value" pair: space is where =" starts, quat1 and quat2
			// bound the quoted value, and the text after the closing quote is kept for the next
			// pass.
			while ( str.trim().length() != 0 ) {
				space = str.indexOf("=\"");
				quat1 = str.indexOf("\"")+1;
				quat2 = str.indexOf("\"",quat1);
				// declare, data, id and type describe the object itself and are not passed on as
				// launch parameters.
				if ( str.substring(0,space).trim().toLowerCase().equals("declare") ||
					 str.substring(0,space).trim().toLowerCase().equals("data") ||
					 str.substring(0,space).trim().toLowerCase().equals("id") ||
					 str.substring(0,space).trim().toLowerCase().equals("type") ) {
					str = str.substring(quat2+1);
					continue;
				}
				key = str.substring(0,space).trim();
				value = str.substring(quat1,quat2).trim();
				// Empty keys or values are dropped, and a repeated key replaces its value but
				// still adds its bytes to totallength. For param1="abc" the total grows by 6 + 3 =
				// 9 bytes in the platform default charset.
				if ( key.length() != 0 && value.length() != 0 ) {
					parameters.put(key,value);
					totallength += key.getBytes().length + value.getBytes().length;
				}
				str = str.substring(quat2+1);
			}
			
			// More than MAX_PARAM_NUM pairs, or more than MAX_PARAM_LEN bytes in all, yields null,
			// which the listener treats as not launchable.
			if ( parameters.size() > MAX_PARAM_NUM || totallength > MAX_PARAM_LEN ) {
				return null;
			}
		}
		catch ( IndexOutOfBoundsException ex ) {
			parameters = null;
		}
		
		return parameters;
	}

	/**
	 * 指定されたURLを表示中のURLを基準に展開する
	 *
	 * @param url		URL文字列
	 * 
	 * @return			加工したURL文字列
	 */
	private String getUrl(String url) {

		// Absolute http and https links pass through unchanged; any other link is resolved against
		// urlString.
		if ( url.toLowerCase().startsWith(HTTP_HEAD) ||
			 url.toLowerCase().startsWith(HTTPS_HEAD) ) return url;

		String expandurl = "";

		int hostIndex = 0;
		String path = urlString;
		if ( url.startsWith("/") ) {
			if ( urlString.toLowerCase().startsWith(HTTP_HEAD)) {
				hostIndex = HTTP_HEAD.length();
				path = urlString.substring(hostIndex);
			}
			else if ( urlString.toLowerCase().startsWith(HTTPS_HEAD) ) {
				hostIndex = HTTPS_HEAD.length();
				path = urlString.substring(hostIndex);
			}
			else if ( urlString.toLowerCase().startsWith(FILE_HEAD) ) {
				hostIndex = FILE_HEAD.length();
				path = urlString.substring(hostIndex);
			}
			// With no slash after the host, the whole remainder is taken as the host.
			int i = path.indexOf("/");
			if ( i == -1 ) {
				i = path.length();
			}
			String u = path.substring(0,i)+url;
			expandurl = urlString.substring(0,hostIndex)+u;
		}
		else {
			// A current URL ending in / is a directory, so the link is appended directly.
			if ( urlString.endsWith("/") ) {
				expandurl = urlString+url;
			}
			else  {
				
				if (urlString.toLowerCase().startsWith(HTTP_HEAD) ) {
					hostIndex = HTTP_HEAD.length();
					path = urlString.substring(hostIndex);
				}
				else if ( urlString.toLowerCase().startsWith(FILE_HEAD) ) {
					hostIndex = FILE_HEAD.length();
					path = urlString.substring(hostIndex);
				}
				// Without a slash after the scheme, the current URL is only a host, so a slash is
				// inserted before the link.
				int i = path.lastIndexOf("/");
				if ( i == -1 ) {
					expandurl = urlString;
					expandurl += "/";
					expandurl += url;
				}
				else {
					String f = path.substring(i+1);
					int pos = hostIndex+(i+1);
					String host = urlString.substring(0,pos);
					String ss = urlString.substring(pos);
					if ( f.toLowerCase().indexOf(".htm") != -1 ||
						 f.toLowerCase().indexOf(".html") != -1 ) {
						expandurl = host+url;
					}
					else {
						expandurl = urlString+"/"+url;
					}
				}
			}
		}
		
		return expandurl;
	}
	
	/**
	 * 選択されたaタグのタグ種別を返す
	 * @return 種別のAPPLI_TYPE
	 */
	private int getType_2() {
	
		// Reads selectedAnchor, so it must run after the listener stores the clicked href; ijam=
		// or ista= is checked first, so an a tag carrying both kinds gives 5.
		int appli_type = -1;
		
		try {
			String str = editorPane.getText();
			// This reads the last "<a" before the clicked link's anchor, up to its first '>'.
			str = str.substring(str.toLowerCase().lastIndexOf("<a",str.indexOf(selectedAnchor)));
			str = str.substring(0,str.toLowerCase().indexOf(">")+1);
			if ( str.toLowerCase().indexOf("ijam=") != -1  ||
				 str.toLowerCase().indexOf("ista=") != -1 ) {
				appli_type = 5;
			}
			else if ( str.toLowerCase().indexOf("ilet=") != -1 ) {
				appli_type = 9;
			}
		}
		catch ( IndexOutOfBoundsException ex ) {
			// An href missing from the text makes lastIndexOf return -1, and the substring then
			// throws, giving -1 here.
			appli_type = -1;
		}
		
		return appli_type;
	}

	/**
	 * エディターペインのリンクをクリックした場合に呼び出されるリスナー
	 */
	class BrowserWindowHyperlinkListener implements HyperlinkListener {
	
		private BrowserWindow window;
		
		BrowserWindowHyperlinkListener(BrowserWindow window) {
			this.window = window;
		}
		
		public void hyperlinkUpdate(HyperlinkEvent e) {
		
			// Only ACTIVATED events are handled; entering or leaving a link does nothing.
			if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {

				// Stored first because getType_2 reads it later in this handler.
				selectedAnchor = e.getDescription();
				String url = getAdfUrl(e.getDescription());
				if ( url == null ) {
					
					// Frame link events go to the document so the targeted frame loads in place;
					// other links go through browse, which updates the title and urlString.
					if ( e instanceof HTMLFrameHyperlinkEvent ) {
						HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
						HTMLDocument doc = (HTMLDocument)editorPane.getDocument();
						doc.processHTMLFrameHyperlinkEvent(evt);
					}
					else {
						if ( e.getURL() != null ) {
							urlField.setText(e.getURL().toString());
							browse();
						}
					}

				}
				else {
				
					Hashtable hash = null;
					int type = -1;
					StringBuffer buf = new StringBuffer("");
					// The conditions short-circuit, so parameters are parsed only after
					// JAMManager.check passes and the type only after the parameters are valid;
					// buf is read afterwards for the message to show on failure.
					if ( JAMManager.check(1,url,urlString,buf) &&
						 (hash = getParameter(e.getDescription())) != null &&
						 (type = getType_2()) != -1 ) {
					
						Object result = null;
						String c = null;
						if ( JAMManager.getGpsState() && JAMManager.isGPSAppli(url) ) {
							c = Resource.getString("LOCATION_SECURITY_WNG");
						}
						else {
							c = Resource.getString("LAUNCH_APPLICATION");
						}
						// createDialog returns a modal dialog, so setVisible blocks until the user
						// answers.
						JOptionPane confDlg = new JOptionPane(c,JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
						JDialog dlg = confDlg.createDialog(this.window,Resource.getString("CONFIRM"));
						dlg.setResizable(false);
						dlg.setVisible(true);
						
						result = confDlg.getValue();
						// Closing the dialog without choosing leaves a non-Integer value, which is
						// treated like No.
						if ( !( result instanceof Integer ) ) return;
						int answer = ((Integer)result).intValue();
						if ( answer != JOptionPane.YES_OPTION ) return;
				
						try {
							// The invoker is hidden before launch and shown again if
							// invokeApplication throws; only a successful launch disables the
							// device menu.
							parent.setVisibleInvoker(1,false);
							JAMManager.invokeApplication(
								JAMManager.getAdfPath(),JAMManager.getJarPath(),
								type,JAMManager.getParams(hash),parent.getDeviceName(),parent.getAdfUrl(),
								JAMManager.getProjectName(),DebugTraceWindow.getDebugParam());
						}
						catch ( Exception ex ) {
							parent.setVisibleInvoker(1,true);
							parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"),this.window,JOptionPane.ERROR_MESSAGE);
							return;
						}
						parent.setEnabledDeviceMenu(false);
					}
					else {
					
						// If the check reported the link as not an application, the href is
						// resolved with getUrl and opened as a page after the warning. Any other
						// failure, including parameters over the limits or no known type, only
						// shows a generic warning.
						if ( buf.toString().equals(Resource.getString("NOT_APPLICATION_WNG")) ) {
							url = getUrl(e.getDescription().trim());
							String c = buf.toString();
							parent.showDialog(c,this.window,JOptionPane.WARNING_MESSAGE);
							urlField.setText(url);
							browse();
						}
						else {
							String c = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
							parent.showDialog(c,this.window,JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			}
		}
	}
	
	/**
	 * エディターペインのHTMLビューをカスタマイズするためのクラス
	 */
	static class NewHTMLEditorKit extends HTMLEditorKit {

		private final BrowserWindow owner;
		
		NewHTMLEditorKit(BrowserWindow owner) {
			this.owner = owner;
		}
		
		/**
		 * A new factory carrying the window is made on each call.
		 */
		public ViewFactory getViewFactory() {
			return new NewHTMLFactory(owner);
		}
	}
	
	/**
	 * エディターペインのHTMLViewクラスをカスタマイズするためのクラス
	 */
	static class NewHTMLFactory extends HTMLEditorKit.HTMLFactory {

		private final BrowserWindow owner;
		
		NewHTMLFactory(BrowserWindow owner) {
			this.owner = owner;
		}
		
		public View create(Element elem) {
			// object elements get a plain InlineView instead of HTMLFactory's object view, which
			// tries to build a component from the tag; every other element keeps its default view.
			if ( elem.getName().toLowerCase().equals("object") ) {
				return new InlineView(elem);
			}
			else {
				return super.create(elem);
			}
		}
	}
	
}
