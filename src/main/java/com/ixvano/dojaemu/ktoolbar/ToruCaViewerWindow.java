package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.InlineView;

class ToruCaViewerWindow extends AbstractFrame
{
	// 画面サイズ
	private static final int FRAME_WIDTH = 400;
	private static final int FRAME_HEIGHT = 400;

	private static final int MAX_PARAM_NUM = 16;	//引き渡しパラメータ最大個数
	private static final int MAX_PARAM_LEN = 255;	//引き渡しパラメータ最大容量

	// ウィンドウタイトル
	private static final String TITLE = com.ixvano.dojaemu.ktoolbar.Resource.getString( "TORUCA_WINDOW_TITLE" );

 	// 定数
	private static final String HTTP_HEAD = "http://";
	private static final String HTTPS_HEAD = "https://";
	private static final String BODY_HEAD = "Body=[";
	private static final String CONTENT_TYPE_HEAD = "Content-Type:";
	private static final String TYPE_TEXT_HTML = "text/html";
	private static final String MIME_BOUNDARY = "--mimeboundarymarker";

	private JEditorPane editorPane = null;
	private String torucaHtmlText = null;

	/**
	* コンストラクタ。
	*/
	ToruCaViewerWindow( MainWindow window, String torucaText )
	{
		super( window, TITLE );

		torucaHtmlText = getToruCaHtmlPart( torucaText );
		addWindowListener();

		Container pane = getContentPane();
		pane.setLayout( new BorderLayout() );

		// HTMLを表示するコンポーネントを生成する。
		editorPane = new JEditorPane();

		// ツルカビューウィンドウ
		JScrollPane jsPane = new JScrollPane( editorPane );

		// jEditorPaneにHyperLink時のLisnterを登録する。
		ToruCaViewerWindowHyperlinkListener hyperLinkListener
					= new ToruCaViewerWindowHyperlinkListener( this );
		editorPane.addHyperlinkListener( hyperLinkListener );

		// <OBJECT>タグ対応のHTMLEditorKitを使う。
		editorPane.setEditorKit( new NewHTMLEditorKit() );

		editorPane.setEditable( false );
		editorPane.setContentType( TYPE_TEXT_HTML );

		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );
		panel.add( BorderLayout.CENTER , jsPane );

		pane.add( BorderLayout.CENTER, panel );

		// ウィンドウのサイズ
		setSize( FRAME_WIDTH , FRAME_HEIGHT );

		// ウィンドウタイトル
		String fileName = null;
		int slashIndex = torucaText.lastIndexOf( File.separator );
		if ( slashIndex != -1 && torucaText.length() > slashIndex + 1 )
		{
			// ファイル名のみを表示する。
			fileName = torucaText.substring( slashIndex + 1 );
		}
		else
		{
			fileName = new String( torucaText );
		}
		this.setTitle( TITLE + " - " + fileName );

		//ヘッダアイコンの設定
		setIconImage( MainWindow.titlebarIconImage.getImage() );

		// ページを開く。
		browse();
	}

	/**
	* ツルカのHTML部分を表示する。
	*/
	void browse()
	{
		if ( torucaHtmlText == null || torucaHtmlText.length() == 0 )
		{
			return;
		}

		// HTMLを表示する。
		editorPane.setText( torucaHtmlText );
		return;
	}

	// ツルカファイル内のHTML部分を取得する。
	private String getToruCaHtmlPart( String torucaText )
	{
		BufferedReader bufferedReader = null;	// ファイル読み込み用
		StringBuffer sb = new StringBuffer();
		String contentStr = null;	// ファイル内容文字列
		InputStreamReader is = null;

		// ファイル読み込みを行う。
		try
		{
			is= new InputStreamReader(new FileInputStream(torucaText));
			bufferedReader = new BufferedReader( is );

			String tmpLine = null;
			while ( ( tmpLine = bufferedReader.readLine() ) != null )
			{
				sb.append( tmpLine );
				sb.append( "\r\n" );
			}
			bufferedReader.close();

			contentStr = sb.toString();
		}
		catch( IOException exception )
		{
			return null;
		}
		finally
		{
			try
			{
				if ( is != null )
				{
					is.close();
				}
			}
			catch( IOException closeException )
			{
			}
		}

		// ファイル内容から"Body=["を見つける。
		// "Body=["がない場合はエラー
		int bodyIndex = contentStr.toLowerCase().indexOf( BODY_HEAD.toLowerCase() );
		if ( bodyIndex == -1 )
		{
			return null;
		}

		// "]\r\n"の手前までを抜き出す。
		int bodyLastIndex = contentStr.indexOf( "]\r\n", bodyIndex );
		if ( bodyLastIndex == -1 )
		{
			return null;
		}

		String bodyStr =
			contentStr.substring( bodyIndex + BODY_HEAD.length(), bodyLastIndex );


		// タブ文字⇒0D:復帰、
		// 垂直タブ⇒0A:ラインフィード
		byte[] bodyArray = bodyStr.getBytes();
		for ( int i = 0 ; i < bodyArray.length ; i++ )
		{
			if ( bodyArray[i] == (byte)'\t' )
			{
				bodyArray[i] = (byte)'\r';
				continue;
			}

			if ( bodyArray[i] == (byte)'\u000B' )
			{
				bodyArray[i] = (byte)'\n';
				continue;
			}
		}

		bodyStr = new String( bodyArray );

		// "Content-Type："があるか？
		while( true )
		{
			// "Content-Type："行をみつける。
			int tagIndex = bodyStr.toLowerCase().indexOf( CONTENT_TYPE_HEAD.toLowerCase() );

			// "Content-Type："がなければ
			if  ( tagIndex == -1 )
			{
				return null;
			}

			if  ( bodyStr.length() <= ( tagIndex + CONTENT_TYPE_HEAD.length() ) )
			{
				return null;
			}

			bodyStr = bodyStr.substring( tagIndex + CONTENT_TYPE_HEAD.length() );

			// "text/html"があるかどうか確認
			if ( bodyStr.toLowerCase().trim().startsWith( TYPE_TEXT_HTML ) )
			{
				break;
			}
		}

		// "text/html"があれば
		// タグの後ろにHTML部分が始まるので次の２行が改行だけの行までを
		// 抜き出し、HTML部分とする。

		int htmlTagIndex = bodyStr.toLowerCase().indexOf( TYPE_TEXT_HTML );
		if ( bodyStr.length() <= ( htmlTagIndex + TYPE_TEXT_HTML.length() ) )
		{
			return null;
		}

		bodyStr = bodyStr.substring( htmlTagIndex + TYPE_TEXT_HTML.length() );
		int crlfIndex = bodyStr.indexOf( "\r\n\r\n" ); // ヘッダとbodyの間
		if ( crlfIndex == -1 )
		{
			return null;
		}

		if ( bodyStr.length() <= ( crlfIndex + 4 ) )
		{
			return null;
		}

		bodyStr = bodyStr.substring( crlfIndex + 4 );

		// HTML部分は"\r\n\r\n%-boundary%\r\n"で区切られている。

		String htmlPartStr = null;

		int bndryIdx =
			bodyStr.toLowerCase().indexOf( "\r\n\r\n" + MIME_BOUNDARY + "\r\n" );
		if ( bndryIdx != -1 )
		{
			htmlPartStr = bodyStr.substring( 0 ,  bndryIdx + 2);
		}
		else
		{
			// バウンダリがない場合は最終行をカットする。
			int lastCrlfIndex = bodyStr.lastIndexOf( "\r\n\r\n" );

			if ( lastCrlfIndex != -1 )
			{
				htmlPartStr = bodyStr.substring( 0, lastCrlfIndex + 2 );
			}
			else
			{
				htmlPartStr = new String( bodyStr );
			}
		}

		return htmlPartStr;
	}

	/**
	* URLからadfを求める。
	* <OBJECT>タグで指定されているはず
	* @param url ターゲットとして指定されたURL
	* @return 指定されたURLに対応する<object>は無い場合はnull
	*         <object>はある場合はdata属性値（".jam"まで）が返る。
	*/
	private String getAdfUrl( String url )
	{
		String adfUrl = null;

		if ( url == null )
		{
			return adfUrl;
		}
		try
		{
			//<object>タグを含むHTML文字列
			String htmlStr = editorPane.getText();
			//指定されたURLの直前までの文字列を取得
			String urlPreStr = htmlStr.substring( 0, htmlStr.indexOf( url ) );

			//指定されたURLの直前に"<object"があるか
			String objStr = urlPreStr.substring( urlPreStr.toLowerCase().lastIndexOf( "<object" ) );

			//"data"を含む文字列を取得
			String tmpStr = objStr.substring( objStr.toLowerCase().indexOf( "data" ) );

			//先頭の"の次から".jam"までを取得
			tmpStr = tmpStr.substring( tmpStr.toLowerCase().indexOf( "\"" ) + 1 );
			adfUrl = tmpStr.substring( 0, tmpStr.toLowerCase().indexOf( ".jam" ) + 4 );

		}//end try
		catch ( IndexOutOfBoundsException e )
		{
			adfUrl = null;
		}//end catch
		return adfUrl;
	}

	/**
	* OBJECT_ID（<object>のid値）からadfを求める。
	* <OBJECT>タグで指定されているはず
	* @param linkEv ハイパーリンクイベント
	* @param objectId <object>のid値
	* @return 指定された<object>のidは無い場合あるいはIDはあるのにURLはない場合
	*         にはnull。それ以外の場合は対応するdata属性値が返る。
	*/
	private String getAdfUrl( HyperlinkEvent linkEv, String objectId )
	{
		String adfUrl = null;

		String src = null;
		int index = -1;
		int fromIndex = 0;

		if ( objectId == null )
		{
			return adfUrl;
		}

		String htmlStr = editorPane.getText();
		while ( fromIndex < htmlStr.length() )
		{
			try
			{
				//"<object"があるかどうかを検索。
				String subStr = htmlStr.substring( fromIndex );
				index = subStr.toLowerCase().indexOf( "<object" );

				//"<object"の位置
				int objectStart = fromIndex + index;

				//"<object"からの文字列を取得
				src = subStr.substring( index );

				//">"を検索
				index = src.toLowerCase().indexOf( ">" );

				//次の検索開始位置
				fromIndex = objectStart + ( index + 1 );

				//"<object"から">"までの文字列を抽出
				String objTag = src.substring( 0, index );

				//idを含む文字列取得
				Matcher idMatcher = Pattern.compile( "\\sid\\s*=" ).matcher( objTag.toLowerCase() );
				src = objTag.substring( idMatcher.find() ? idMatcher.start() : -1 );

				//id値を含む文字列取得
				src = src.substring( src.toLowerCase().indexOf( "\"" ) + 1 );

				//id値が指定されたobjectIdと等しくない場合は以下の処理をしない
				if ( ! src.substring( 0, src.toLowerCase().indexOf( "\"" ) ).equalsIgnoreCase( objectId ) )
				{
					continue;	//id値が一致しない
				}

				//dataを含む文字列を取得
				src = objTag.substring( objTag.toLowerCase().indexOf( "data" ) );

				//adf値を含む文字列取得
				src = src.substring( src.toLowerCase().indexOf( "\"" ) + 1 );

				//adf値を示す文字列取得
				src = src.substring( 0, src.toLowerCase().indexOf( "\"" ) );

				adfUrl = src;
			}//end try
			catch ( IndexOutOfBoundsException e )
			{
				adfUrl = null;
			}//end catch
			break ;
		}//end while

		return adfUrl;
	}

	/**
	* <OBJECT>タグのパラメータ取得
	* <PARAM>タグは使わずにタグ内のパラメータをHashtable形式で返す。
	* @param url ターゲットとして指定されたURL
	* @return 指定されたURLに対応する<object>のパラメータ。取得できない場合はnull
	*/
	private Hashtable getParameter( String url )
	{
		Hashtable parameters = new Hashtable();

		try
		{   //<object>タグを含むHTML文字列
			String htmlStr = editorPane.getText();

			//指定されたURLの直前までの文字列を取得
			String	urlPreStr = htmlStr.substring( 0, htmlStr.indexOf( url ) );

			//指定されたURLの直前に"<object"があるか
			String objStr = urlPreStr.substring( urlPreStr.toLowerCase().lastIndexOf( "<object" ) + 8 );

			//">"の前までの文字列を取得
			objStr = objStr.substring( 0, objStr.toLowerCase().indexOf( ">" ) );

			//パラメータ容量の合計
			int totalParamLen = 0;

			//文字列の最後まで属性を順に取り出す
			while( objStr.trim().length() != 0 )
			{
				String key = null;
				String value = null;
				int valueStart = -1;
				int valueEnd = -1;

				//"=""が含まれる文字列まで取得 ex. paramName="paramValue"
				int mojiretsuIndex = objStr.indexOf( "=\"" );

				//value開始位置を取得
				valueStart = objStr.indexOf( "\"" ) + 1;

				//value終了位置を取得
				valueEnd = objStr.indexOf( "\"", valueStart );

				//declareパラメータを除く
				String tmpStr = objStr.substring( 0, mojiretsuIndex );
				if ( tmpStr.trim().toLowerCase().equals( "declare" ) == true )
				{
					//次のルックアップを始めるため次の文字に進む
					objStr = objStr.substring( valueEnd + 1 );
					continue;
				}

                //data//id//typeパラメータを除く
				//「paramHoge = "paramValue" data/id=...."」のときに反応しないようにtrim()
				tmpStr = objStr.substring( 0, mojiretsuIndex ).trim();
				if ( (tmpStr.toLowerCase().equals( "data" ) == true) 
					|| (tmpStr.toLowerCase().equals( "id" ) == true)
					|| (tmpStr.toLowerCase().equals( "type" ) == true) )
                {
                    //次のルックアップを始めるため次の文字に進む
                    objStr = objStr.substring( valueEnd + 1 );
                    continue;
                }

				key = objStr.substring( 0, mojiretsuIndex ).trim();
				value = objStr.substring( valueStart, valueEnd ).trim();
				objStr = objStr.substring( valueEnd + 1 ); //次のルックアップを始めるため次の文字に進む

				if ( key.length()==0 || value.length()==0 ){
					continue;
				}
				parameters.put( key, value );	//パラメータを追加

				//パラメータ容量の合計に追加
				totalParamLen += key.getBytes().length + value.getBytes().length;
			}//end while

			//１．パラメータの最大個数・容量は
			//　（A）個数：１６個　（B）容量：２５５バイト
				if( parameters.size() > MAX_PARAM_NUM
					|| totalParamLen > MAX_PARAM_LEN ){
					parameters = null;
				}//end if

		}//end try
		catch ( IndexOutOfBoundsException e )
		{
			parameters = null;
		}//end catch

		return parameters;
	}

	// 指定されたidの<object>要素の属性をパラメータとして取得する。
	private Hashtable getParameter( HyperlinkEvent linkEv, String objectId )
	{
		Hashtable parameters = new Hashtable();

		Document doc = editorPane.getDocument();

		if ( objectId == null )
		{
			return null;
		}

		if ( doc instanceof HTMLDocument )
		{
			HTMLDocument hdoc = (HTMLDocument) doc;

			Vector body = new Vector();
			Vector object = new Vector();

			findHtmlElement( hdoc.getDefaultRootElement() , "body" , body , 0 );

			for ( int i = 0 ; i < body.size() ; i++ )
			{
				findHtmlElement( (Element) body.elementAt( i ) ,
							"object" , object , 0);
			}

			for ( int i = 0 ; i < object.size() ; i++ )
			{
				Element tag = (Element) object.elementAt( i );
				AttributeSet attrs = tag.getAttributes();

				String id = (String) attrs.getAttribute( HTML.Attribute.ID );
				String data = (String) attrs.getAttribute( HTML.Attribute.DATA );

				if ( id != null && data != null && id.equalsIgnoreCase( objectId ) )
				{
					int totalParamLen = 0;

					Enumeration names = attrs.getAttributeNames();

					while ( names.hasMoreElements() )
					{
						Object name = names.nextElement();
						if ( name instanceof String )
						{
							String value = (String) attrs.getAttribute( name );
							if ( ((String)name).length() != 0
									&& value.length() != 0 )
							{
								parameters.put( name , value );
								totalParamLen += ((String)name).getBytes().length
												+ value.getBytes().length;
							}
						}
					}

					//１．パラメータの最大個数・容量は
					//（A）個数：１６個　（B）容量：２５５バイト
					if ( parameters.size() > MAX_PARAM_NUM
									|| totalParamLen > MAX_PARAM_LEN )
					{
						return null;
					}

					return parameters;
				}
			}

		}
		else
		{
			return parameters;
		}

		return parameters;
	}

	// 要素ツリーから指定された名前の要素を再帰的に集める。
	private void findHtmlElement( Element element , String tag , Vector result , int seq )
	{
		seq++;
		for ( int i = 0 ; i < element.getElementCount() ; i++ )
		{
			Element e = element.getElement( i );
			if ( e.getName().toLowerCase().equals( tag  ) )
			{
				result.addElement( e );
			}
			findHtmlElement( e , tag , result , seq );
		}
	}

	/**
	* <OBJECT>タグのパラメータ取得
	* <PARAM>タグは使わずにタグ内のパラメータをHashtable形式で返す。
	* @param linkEv ハイパーリンクイベント
	* @param objectId <object>のid値
	* @return パラメータの個数・容量が上限を超える場合はnull。
	*         それ以外の場合はidに対応するパラメータを返す。
	*/
	private Hashtable getParameter2( HyperlinkEvent linkEv, String objectId )
	{
		String src = null;
		Hashtable parameters = new Hashtable();
		int index = -1;
		int fromIndex = 0;

		if ( objectId == null )
		{
			return parameters;
		}


		String htmlStr = editorPane.getText();
		while ( fromIndex < htmlStr.length() )
		{
			try
			{
				//"<object"があるかどうかを検索。
				String subStr = htmlStr.substring( fromIndex );
				index = subStr.toLowerCase().indexOf( "<object" );

				//"<object"の位置
				int objectStart = fromIndex + index;

				//"<object"からの文字列を取得
				src = subStr.substring( index );

				//">"を検索
				index = src.toLowerCase().indexOf( ">" );

				//次の検索開始位置
				fromIndex = objectStart + ( index + 1 );

				//"<object"の後ろから">"までの文字列を抽出
				String objTag = src.substring( 7, index + 1 );

				//idを含む文字列取得
				src = objTag.substring( objTag.toLowerCase().indexOf( "id" ) );

				//id値を含む文字列取得
				src = src.substring( src.toLowerCase().indexOf( "\"" ) + 1 );

				//id値が指定されたobjectIdと等しくない場合は以下の処理をしない
				if ( ! src.substring( 0, src.toLowerCase().indexOf( "\"" ) ).equals( objectId.toLowerCase() ) )
				{
					src = null;
					continue;	//id値が一致しない
				}

				src = new String( objTag );
			}//end try
			catch ( IndexOutOfBoundsException e )
			{
				src = null;
			}//end catch
			break ;
		}//end while

		if ( src == null )
		{
			return parameters;
		}

		int valueStart = -1; //String#indexOf()で使う
		int valueEnd = -1;

		try
		{
			//パラメータ容量の合計
			int totalParamLen = 0;

			//"="で囲まれた部分があるかぎり変数に登録していく
			while( src.trim().length()!=0 )
			{
				//"=""が含まれる文字列の最左端位置をインデックスとして取得
				int mojiretsuIndex = src.indexOf( "=\"" );

				//value開始インデクス位置を取得
				valueStart = src.indexOf( "\"" ) + 1;

				//value終了インデクス位置を取得
				valueEnd = src.indexOf( "\"", valueStart );

				if ( mojiretsuIndex == -1 || valueStart==0 || valueEnd == -1 )
				{
					break ; //vale値が無い
				}

				//declareパラメータを除く
				String tmpStr = src.substring( 0, mojiretsuIndex ).trim();
				if ( ( tmpStr.toLowerCase().equals( "declare" ) == true ) )
				{
					//次のルックアップを始めるため次の文字に進む
					if ( valueEnd ==  (src.length() - 1 ) )
                    {
                        break ;
                    }

					src = src.substring( valueEnd + 1 );
					continue;
				}
                //data/id/typeパラメータを除く
                //「HOGEHOGE" data=...」のときに反応しないようにtrim
				if ( (tmpStr.toLowerCase().equals( "data" ) == true)  
						|| (tmpStr.toLowerCase().equals( "id" ) == true)
						|| (tmpStr.toLowerCase().equals( "type" ) == true) )
                {
                    //次のルックアップを始めるため次の文字からに進む
                	if ( valueEnd ==  (src.length() - 1 ) )
                    {
                        break ;
                    }

                    src = src.substring( valueEnd + 1 );
                    continue;
                }

				String key = src.substring( 0, mojiretsuIndex ).trim();
				String val = src.substring( valueStart, valueEnd ).trim();
				if ( key.length()==0 || val.length()==0 )
				{
					if ( valueEnd ==  (src.length() - 1 ) )
					{
						break ;
					}
					src = src.substring( valueEnd + 1 );
					continue;
				}
				parameters.put( key, val );	//パラメータを登録
				src = src.substring(valueEnd + 1); //次のルックアップを始めるため次の文字からに進む

				//パラメータ容量の合計に追加
				totalParamLen += key.getBytes().length + val.getBytes().length;
			}//end while

			//１．パラメータの最大個数・容量は
			//　（A）個数：１６個　（B）容量：２５５バイト
			if( parameters.size() > MAX_PARAM_NUM
				|| totalParamLen > MAX_PARAM_LEN ){
				parameters = null;
			}//end if

		}//end try
		catch ( IndexOutOfBoundsException e )
		{
			parameters = null;
		}//end catch

		return parameters;
	}

	/** type値取得メソッド
	* 最後の<a>タグにijam/ista属性があれば18を返す。
	* @return type値。		　 -1：指定されていない。
	*/
	private int getType_2()
	{
		int type = -1;
		try
		{
			//HTML文字列
			String htmlStr = editorPane.getText();

			//最後の"<a"からの文字列を取得
			String tmpStr = htmlStr.substring(htmlStr.toLowerCase().lastIndexOf("<a"));

			//">"までの文字列を取得
			tmpStr = tmpStr.substring(0, tmpStr.toLowerCase().indexOf(">") + 1);
			if (tmpStr.toLowerCase().indexOf("ijam=") != -1)
			{
				type = 18;
			}
			else if(tmpStr.toLowerCase().indexOf("ista=") != -1)
			{
				type = 18;
			}
			else
			{
				type = -1;
			}

		}
		//例外をキャッチ
		catch ( IndexOutOfBoundsException e )
		{
			type = -1;
		}

		return type;
	}

	/** type値取得メソッド
	 * <a>タグにista/ijam属性があれば18を返す。
	 * @return type値。 -1：指定されていない。
	 */
	private int getType(HyperlinkEvent linkEv)
	{
		AttributeSet attrs = null;
		int  type = -1;

		Object obj = linkEv.getSourceElement().getAttributes().getAttribute(HTML.Tag.A);
		 if (obj != null && obj instanceof AttributeSet)
		 {
			 attrs = (AttributeSet)obj;
			 Object o = attrs.getAttribute("ista");
			 if (o != null && o instanceof String){
				type = 18;
			 }
			 else
			 {
			 	o = attrs.getAttribute("ijam");
			 	if (o != null && o instanceof String){
					type = 18;
			 	}
			 }
		 }

		return type;
	}

	// ハイパーリンクからIDを取得する。
	private String getTargetId(HyperlinkEvent linkEv)
	{
		AttributeSet attrs = null;
		String  id = null;

		Object obj = linkEv.getSourceElement().getAttributes().getAttribute(HTML.Tag.A);
		 if (obj != null && obj instanceof AttributeSet)
		 {
			 attrs = (AttributeSet)obj;
			 Object o = attrs.getAttribute("ista");
			 if (o != null && o instanceof String){
				 id = (String)o;
			 }
			 else
			 {
			 	o = attrs.getAttribute("ijam");
			 	if (o != null && o instanceof String){
			 		id = (String)o;
			 	}
			 }
		 }

		 if ( id != null )
		 {
		 	id = id.substring( 1 );
		 }

		return id;
	}

	// HyperlinkEvent#getSourceElement()が使えるかどうかを判定する。
	private boolean isAdvancedVersion(HyperlinkEvent linkEv)
	{
		boolean result = true;

		Class clazz = linkEv.getClass();

		try
		{
			clazz.getMethod("getSourceElement", (Class[]) null);
		}
		catch( Exception e )
		{
			result = false;
		}

		return result;
	}

	// <object>をインライン表示するViewFactory
	class NewHTMLFactory extends HTMLEditorKit.HTMLFactory
	{
		public View create(Element elem) {
			if (elem.getName().toLowerCase().equals("object") ) {
				return new InlineView( elem );
			}
			return super.create(elem);
		}
	}

	// NewHTMLFactoryを使うHTMLEditorKit
	class NewHTMLEditorKit extends HTMLEditorKit
	{
		public ViewFactory getViewFactory() {
				return new NewHTMLFactory();
		}
	}

	/**
	* ＵＲＬがクリックされたときのリスナー。
	*/
	class ToruCaViewerWindowHyperlinkListener implements HyperlinkListener
	{
		private ToruCaViewerWindow window = null;

		ToruCaViewerWindowHyperlinkListener( ToruCaViewerWindow window )
		{
			this.window = window;
		}

		/**
		* HyperLinkが指定されたときの処理
		*/
		public void hyperlinkUpdate( HyperlinkEvent linkEv )
		{
			// MouseClickedイベントのみ処理する
			if ( linkEv.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
			{
				// 状態を取得する。
				int status = JAMManager.getState() ;

				// １．接続できる状態でない場合は、
				// 以下のエラー文字列をダイアログ表示する。
				if( status != 4 )
				{
					String msg = com.ixvano.dojaemu.ktoolbar.Resource.getString( "EXIT_CONNECT_WNG" );

					//警告ダイアログを表示します。
					parent.showDialog( msg,  window, JOptionPane.WARNING_MESSAGE );

					//ホームページの表示を行わず、終了する。
					return ;
				}

				String targetId = null;	// ISTA/IJAMに設定された値
				int  type = -1;			// ISTA/IJAMのタイプ
				String adfValue = null;

				if ( isAdvancedVersion(linkEv) )
				{
					targetId = getTargetId( linkEv );

					// <OBJECT>タグに指定されたadfのアドレス値を取得する。
					adfValue = getAdfUrl( linkEv, targetId );
				}
				else
				{
					// <OBJECT>タグに指定されたadfのアドレス値を取得する。
					adfValue = getAdfUrl( linkEv.getDescription() );
				}

				// adfが見つからない場合はフレームのリンクとして処理する。
				if ( adfValue == null )
				{
					if ( linkEv instanceof HTMLFrameHyperlinkEvent )
					{
						HTMLFrameHyperlinkEvent fevt = (HTMLFrameHyperlinkEvent) linkEv;
						HTMLDocument doc = (HTMLDocument) editorPane.getDocument();
						doc.processHTMLFrameHyperlinkEvent( fevt );
					}
				}
				else
				{
					Hashtable paramTable = null;	// ADFのparamは個数と容量に制限あり
					StringBuffer errorMsg = new StringBuffer("");	// エラーメッセージ

					// type値とパラメータを取得する。
					if ( isAdvancedVersion(linkEv) )
					{
						type = getType(linkEv);
						paramTable = getParameter( linkEv , targetId );
					}
					else
					{
						type = getType_2();
						// パラメータを取得する。
						paramTable = getParameter( linkEv.getDescription() );
					}
					// ＪＡＭの正常性をチェックする。
					if ( JAMManager.check( 6, adfValue,"",errorMsg ) && paramTable != null && type != -1)
					{

						String message = null;

						if ( JAMManager.getGpsState() && JAMManager.isGPSAppli( adfValue ) )
						{
							message = com.ixvano.dojaemu.ktoolbar.Resource.getString( "LOCATION_SECURITY_WNG" );
						}
						else
						{
							message = com.ixvano.dojaemu.ktoolbar.Resource.getString( "LAUNCH_APPLICATION" );
						}

		 				JOptionPane pane = new JOptionPane( message , JOptionPane.QUESTION_MESSAGE , JOptionPane.YES_NO_OPTION );

		 			    JDialog dialog = pane.createDialog(window, com.ixvano.dojaemu.ktoolbar.Resource.getString( "CONFIRM" ));
		 			    //リサイズ禁止
		 			    dialog.setResizable( false );
		 			    dialog.setVisible(true);

		 			    //確認ボタンが押下された場合
					    Object selectedValue = pane.getValue();
					    if ( selectedValue instanceof Integer )
					    {
					    	if ( ((Integer)selectedValue).intValue() != 0 )
					    	{
					    		return;
					    	}
						    else
						    {
							    //インヴォーカー起動
								try
								{
									parent.setVisibleInvoker( 6, false );

									//アプリケーションを起動する
									JAMManager.invokeApplication( parent.getAppType(),JAMManager.getAdfPath(),JAMManager.getJarPath(),
				                    type,JAMManager.getParams( paramTable ), parent.getDeviceName(), parent.getAdfUrl(), JAMManager.getProjectName(), DebugTraceWindow.getDebugParam());
								}
								//インヴォーカ非正常、作成失敗
								catch ( Exception e )
								{
									parent.setVisibleInvoker( 6, true );
									//起動失敗メッセージダイアログを表示します。
									parent.showDialog( com.ixvano.dojaemu.ktoolbar.Resource.getString( "NOT_LAUNCH_ERR" ),  window, JOptionPane.ERROR_MESSAGE );
									return;
								}
								parent.setEnabledDeviceMenu(false);
						    }
					    }
					}


					//JAMが存在しない場合は、ユーザに失敗
					//を通知して終了する。
					else if (  errorMsg.toString().equals(com.ixvano.dojaemu.ktoolbar.Resource.getString( "NOT_APPLICATION_WNG" )) )
					{
						String errWindowMsg = errorMsg.toString();
						parent.showDialog( errWindowMsg, window, JOptionPane.WARNING_MESSAGE );

					}
					else
					{
						// 起動できるアプリがない旨のエラーメッセージ
						String message = com.ixvano.dojaemu.ktoolbar.Resource.getString( "NOT_LAUNCH_APPLICATION_WNG2" );
						parent.showDialog( message ,  window, JOptionPane.WARNING_MESSAGE );
					}

				}
			}
		}
	}

}
