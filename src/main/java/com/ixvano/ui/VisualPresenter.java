/*
 * Shows a still or moving media image inside a component and drives its playback, holding requests
 * made while the component is not showing until it is shown. setImage checks the image and
 * registers this presenter in a static table under the image's media IDs, and the static
 * fireMediaEvent uses those IDs to route playback events to the presenter's listener. layout works
 * out the drawing offsets that paint and play subtract from the component position. play and stop
 * record pending work in fireEventType and isPlayedAtShow, which shown() and hidden() act on when
 * visibility changes.
 */
package com.ixvano.ui;

import java.util.Hashtable;

/**
 * 静止画および動画を表示するためのVisualPresenterクラスです。
 * Class for display VisualPresenter.<BR>
 *
 * VisualPresenter.play()が呼ばれた際、isShowing()==falseの場合は、
 * 自動的にそのパネルが親パネルに組み込まれた時、または親パネルがDisplay.setCurrent()
 * で表示された時に表示／再生動作が開始されます。<BR>
 * */
public class VisualPresenter
	extends Component
	implements MediaPresenter{

	/**
	 * VisualPresenterのイメージのX位置を設定および参照するためのアトリビュートです
	 * <P>
	 * [アトリビュートタイプ]Integer
	 * [有効な値]すべての整数値
	 * [デフォルト値]MediaImageクラスのgetWidth()の値を越えない範囲でVisualPresenterサイズの1/2の値（中央寄せの位置）
	 */
	static public final int IMAGE_XPOS = 1;
	/**
	 * VisualPresenterのイメージのY位置を設定および参照するためのアトリビュートです
	 * <P>
	 * [アトリビュートタイプ]Integer
	 * [有効な値]すべての整数値
	 * [デフォルト値]MediaImageクラスのgetHeight()の値を越えない範囲でVisualPresenterサイズの1/2の値（中央寄せの位置）
	 */
	static public final int IMAGE_YPOS = 2;
	/**
	 * VisualPresenterのプレイヤーモードを設定および参照するためのアトリビュートです
	 * <P>
	 * 設定できるのは、ATTR_PREFER_NATIVE_PLAYER,ATTR_PREFER_INLINE_PLAYER,ATTR_FORCE_NATIVE_PLAYER,
	 * ATTR_FORCE_INLINE_PLAYERの何れかです。<BR>
	 * [デフォルト値]ATTR_PREFER_NATIVE_PLAYER
	 */
	static public final int PLAYER_MODE = 3;
	/**
	 * ネイティブのプレイヤーが使えないか、もしくはたまたま使えなかった場合は、内部アプリケーションプレイヤーで再生します。
	 */
	static public final int ATTR_PREFER_NATIVE_PLAYER = 0;
	/**
	 * 内部アプリケーションプレイヤーで再生します。
	 */
	static public final int ATTR_PREFER_INLINE_PLAYER = 1;
	/**
	 * ネイティブのプレイヤーを使用します。もし使用できない場合は、例外が発生します。
	 */
	static public final int ATTR_FORCE_NATIVE_PLAYER = 2;
	/**
	 * 内部アプリケーションプレイヤーで再生します。
	 */
	static public final int ATTR_FORCE_INLINE_PLAYER = 3;
	/**
	 * VisualPresenterのリソースのオーディオを再生するかしないかを設定および参照するためのアトリビュートです
	 * <P>
	 * 設定できるのは、ATTR_AUDIO_OFF,ATTR_AUDIO_ONのどちらかです。<BR>
	 * [デフォルト値]ATTR_AUDIO_ON
	 */
	static public final int AUDIO_MODE = 4;
	/**
	 * オーディオを再生しません。
	 */
	static public final int ATTR_AUDIO_OFF = 0;
	/**
	 * オーディオを再生します。
	 */
	static public final int ATTR_AUDIO_ON = 1;
	/**
	 * VisualPresenterで再生中の動画が終端に達しました。これはサイクリック再生が停止した場合も含みます。
	 */
	static public final int VISUAL_COMPLETE = 3;
	/**
	 * VisualPresenterで動画が再生中となりました。
	 */
	static public final int VISUAL_PLAYING = 1;
	/**
	 * VisualPresenterで再生中の動画がassignDataされた後、終端に達する以前の始端以外で
	 * ストップした場合を示します。
	 */
	static public final int VISUAL_STOPPED = 2;
	/**
	 * ベンダー独自のVisualPresenterアトリビュートの最大値を示します。
	 * <P>
	 * ベンダー独自のアトリビュートは64以上127以下でなければなりません．
	 */
	static protected final int MAX_VENDOR_ATTR = 127;
	/**
	 * ベンダー独自のVisualPresenterイベントタイプの最大値を示します。
	 * <P>
	 * ベンダー独自のイベントタイプは64以上127以下でなければなりません．
	 */
	static protected final int MAX_VENDOR_VISUAL_EVENT = 127; 
	/**
	 * ベンダー独自のVisualPresenterアトリビュートの最小値を示します。
	 * <P>
	 * ベンダー独自のアトリビュートは64以上127以下でなければなりません．
	 */
	static protected final int MIN_VENDOR_ATTR = 64;
	/**
	 * ベンダー独自のVisualPresenterイベントタイプの最小値を示します。
	 * <P>
	 * ベンダー独自のイベントタイプは64以上127以下でなければなりません．
	 */
	static protected final int MIN_VENDOR_VISUAL_EVENT = 64; 
	
	/**
	 * Receives the events forwarded by fireMediaEvent; while null, events are dropped.
	 */
	private MediaListener listener = null;

	/**
	 * Stays null until the first successful setImage or setData, and play and stop throw while it
	 * is null.
	 */
	private MediaImageImpl mediaImage = null;

	/**表示するイメージのX開始位置*/
	int image_xpos = 0,image_ypos = 0;
	/**画面に描画するべき、実際の表示イメージX開始位置*/
	int show_image_xpos = 0, show_image_ypos = 0;
	/**外部から設定されたプレイヤモード*/
	int player_mode = 0,audio_mode = 1;

	
	/**
	 * Results of checkPlayType; play and fireMediaEvent act on SHOW_MOVIE_NATIVE even when the
	 * component is not visible on the current frame.
	 */
	final static int SHOW_PICTURE_INLINE = 0;
	final static int SHOW_PICTURE_NATIVE = 1;
	final static int SHOW_MOVIE_INLINE = 2;
	final static int SHOW_MOVIE_NATIVE = 3;
	
	/**
	 * True once playback was actually started through mediaImage.play, not only requested; shown()
	 * uses it to choose between resuming and starting, and stop() to decide whether to stop the
	 * image and queue VISUAL_STOPPED.
	 */
	private boolean isPlayedAtShow = false;
	//再表示時に処理すべきイベント。0はなし、1は再生、2は停止
	private int fireEventType=0;

	//X,Y位置が再設定されたかのフラグ
	//X,Y位置が再設定され、VisualPresenter内部で調整が行われた後再設定されるまでtrue
	private boolean positionFixed_x = false;
	private boolean positionFixed_y = false;
	
	//IDとVisualPresenterのハッシュテーブル
	private static Hashtable presenters = new Hashtable();
	
	
	/**
	 * VisualPresenterのインスタンスを生成します。
	 * <P>
	 * デフォルトの解像度を設定します。
	 * 
	 */
	public VisualPresenter(){
		// Size before any image is two default-font character widths by one line height; setImage
		// replaces both with the image dimensions.
		setDefaultWidth(2*Font.defaultWidth);
		setDefaultHeight(Font.defaultHeight);
	}
	
	synchronized void layout(){
		int image_width,image_height;
		super.layout();
		
		int w=width,h=height;

		// Offsets are computed only for a ready image; otherwise the previous show_image values
		// stay.
		if(mediaImage != null && mediaImage.ready()){
			
			// Movies recompute the centring offset on every layout; still images do so only until
			// the position is fixed, then reuse image_xpos.
			if( !positionFixed_x || mediaImage.isMovie()){
				image_width = mediaImage.getWidth();
				
				// Example: width 100 and image width 60 give (60-100)/2 = -20, and paint draws at
				// x - (-20) = x + 20, centring the image; an image at least as wide as the
				// component starts at the left edge.
				if(w > image_width)
					show_image_xpos = (image_width - w)/2;
				else
					show_image_xpos = 0;
				
				// The first computed offset becomes the stored position, so later layouts of a
				// still image keep it even after a resize.
				if(!positionFixed_x){
					image_xpos = show_image_xpos;
					positionFixed_x = true;
				}
			}else{
				show_image_xpos = image_xpos;
			}
			
			// Same rules as the X axis, using heights.
			if( !positionFixed_y || mediaImage.isMovie()){
				image_height = mediaImage.getHeight();
				
				if(h > image_height)
					show_image_ypos = (image_height - h)/2;
				else
					show_image_ypos = 0;

				if(!positionFixed_y){
					image_ypos = show_image_ypos;
					positionFixed_y = true;
				}
			}else{
				show_image_ypos = image_ypos;
			}
		}
	}
	
	
	/**
	 * アタッチする静止画像/動画像のデータを設定します。
	 * <p>
	 * 動画の再生は、明示的なVisualPresenter.play()コールが必要です。<BR>
	 * 
	 * @param mediaData 静止画または動画のMediaDataです。
	 * @throws UIException(1) まだ、isReady()でfalseが返却されます。
	 * <BR>isPlaying()がtrueならばこれ以上メディアを設定できません。
	 * @throws NullPointerException mediaDataがnullの場合
	 */
	public void setData(MediaData mediaData) {
		// This check runs before the null check, so a null argument while media is playing throws
		// UIException, not NullPointerException.
		if(mediaImage != null && mediaImage.ready() && mediaImage.isPlaying())
			throw new UIException(1,"Can't set media image while playing");

		if(mediaData == null)
			throw new NullPointerException();
		
		// Data that is not a MediaImage gives UIException code 4, while data that is not ready
		// gives code 1.
		if(!(mediaData instanceof com.ixvano.ui.MediaImage)){
			throw new UIException(4,"Unknown media data");
		}
		MediaDataImpl imageData = (MediaDataImpl)mediaData;
		if(!imageData.ready())
			throw new UIException(1,"Media data is not usable");
		setImage((MediaImage)mediaData);
	}
	

	/**
	* アタッチする静止画像/動画像のデータを設定します。
	* <P>
	*
	* @param image 静止画または動画のMediaImageです。
	* throws UIException(1) まだ、isReady()でfalseが返却されます。
	*    <BR>isPlaying()がtrueならば、このメソッドはメディアを設定できません。
	* throws NullPointerException mediaImageがnullの場合
	*/
	public void setImage(MediaImage image){
		synchronized (this) {
			// The old image's IDs, its own and its movie_gif's if any, are removed from the shared
			// table so their events no longer reach this presenter.
			if(mediaImage instanceof MediaImageImpl){
				if(mediaImage.ready() && mediaImage.isPlaying())
					throw new UIException(1,"Media image can't be set while playing");
			
				//古いidからのリスナー登録を解除
				presenters.remove(new Integer(mediaImage.mediaID));
				if(mediaImage.movie_gif != null)
					presenters.remove(new Integer(((MediaImageImpl)mediaImage.movie_gif).mediaID));
			}
			
			if(image == null)
				throw new NullPointerException();
			
			if(!(image instanceof com.ixvano.ui.MediaImageImpl)){
				throw new UIException(4,"Unknown media image");
			}
			if(!((MediaImageImpl)image).ready())
				throw new UIException(1,"Media image is not usable");
				
			mediaImage = (MediaImageImpl)image;
			
			// The default size follows the new image.
			setDefaultWidth(image.getWidth());
			setDefaultHeight(image.getHeight());

			//メディアイベントを受け取るためにidを登録
			int id;
				id = ((MediaImageImpl)image).mediaID;
				
			// fireMediaEvent finds this presenter by these IDs; a later put of the same ID by
			// another presenter replaces this entry.
			presenters.put(new Integer(id),this);
			
			//動画の場合は２つ目のIDも登録
			if(((MediaImageImpl)image).movie_gif != null){
						id = ((MediaImageImpl)((MediaImageImpl)image).movie_gif).mediaID;
				
					presenters.put(new Integer(id),this);
			}
		}
		// Relayout runs after the synchronized block; layout() then recomputes the offsets for the
		// new image.
		if(panel != null)
			panel.layout();
	}

	/**
	 * アタッチされた静止画像/動画像のデータを取得します。<P>
	 * @return 既に setData が呼ばれていれば関連付けられた MediaResource 派生のクラスのインスタンスが、さもなくば null が返ります。<br/>
	 *
	 */
	public MediaResource getMediaResource(){
		return mediaImage;
	}
	
	
	/**
	 * 再生を開始します。
	 * <P>
	 *
	 * @see com.ixvano.ui.MediaListener#mediaAction(Object,int,int)
	 * @throws UIException
	 * <UL>
	 * <LI>MediaImageがセットされていない
	 * <LI>MediaImageがready==false
	 * </UL>
	 *
	 */
	public void play(){
			
		if(mediaImage == null)
			throw new UIException(1,"Media image is not set");
		
		if(!mediaImage.ready())
			throw new UIException(1,"Media image is not usable");

		// Playback starts at once only when visible on the current frame, drawn at the same offset
		// position that paint uses.
		if(panel != null && visible && panel == Display.current_frame){
			mediaImage.play(this,x-show_image_xpos,y-show_image_ypos,bgcolor);
			isPlayedAtShow = true;
		}else
			if (checkPlayType(false) == SHOW_MOVIE_NATIVE){
				mediaImage.play(this,x-show_image_xpos,y-show_image_ypos,bgcolor);
				isPlayedAtShow = true;
			}else
				isPlayedAtShow = false;

		// VISUAL_PLAYING equals 1, the pending-play code shown() checks; it stays set afterwards,
		// so each later show resumes playback.
		fireEventType = VISUAL_PLAYING;
	}
	
	
	/**
	 * メディアの再生を停止します。
	 *
	 * <P>
	 * 非表示中に停止した場合は、再表示時にVISUAL_STOPPEDイベントが通知されます。<BR>
	 * 
	 * @throws UIException
	 * <UL>
	 * <LI>MediaImageがセットされていない
	 * <LI>MediaImageがready==false
	 * </UL>
	 * 
	 */
	public void stop(){
		if(mediaImage == null)
			throw new UIException(1,"Media image is not set");
		if(!mediaImage.ready())
			throw new UIException(1,"Media image is not usable");

		// Showing: stop now with nothing pending. Hidden but started: stop now and queue
		// VISUAL_STOPPED for the next shown(). Hidden and never started: cancel the pending play.
		if(panel != null && visible && panel == Display.current_frame){
			mediaImage.stop();
			fireEventType = 0;
		}else
			if(isPlayedAtShow){
				mediaImage.stop();
				fireEventType = VISUAL_STOPPED;
			}else{
				fireEventType = 0;
			}
		isPlayedAtShow = false;
	}

	
	/**
	 * VisualPresenterのアトリビュートを設定します。<br/>
	 * 未定義のアトリビュートを指定した場合は何もせず、正常に終了します。<br/>
	 * 
	 * @param attribute 設定するアトリビュート
	 * @param value アトリビュートの値
	 */
	public void setAttribute(int attribute,int value) {
		// Any attribute other than the four below falls through without effect.
		switch(attribute) {
		case VisualPresenter.IMAGE_XPOS:
			// The value is used directly as the offset subtracted from x, so a positive value
			// moves the image left; positionFixed_x makes later layouts of a still image keep it.
			image_xpos = value;
			show_image_xpos = image_xpos;
			positionFixed_x = true;
			repaint();
			break;
		case VisualPresenter.IMAGE_YPOS:
			image_ypos = value;
			show_image_ypos = image_ypos;
			positionFixed_y = true;
			repaint();
			break;
		case VisualPresenter.PLAYER_MODE:
			// Only the values 0 to 3 pass, so ATTR_PREFER_FULLSCREEN_PLAYER and
			// ATTR_FORCE_FULLSCREEN_PLAYER are rejected here.
			if(!(value == VisualPresenter.ATTR_PREFER_NATIVE_PLAYER ||
				   value == VisualPresenter.ATTR_PREFER_INLINE_PLAYER ||
				   value == VisualPresenter.ATTR_FORCE_NATIVE_PLAYER ||
				   value == VisualPresenter.ATTR_FORCE_INLINE_PLAYER))
				throw new IllegalArgumentException("Invalid attribute value");
			player_mode = value;
			break;
		case VisualPresenter.AUDIO_MODE:
			if(!(value == VisualPresenter.ATTR_AUDIO_OFF || 
					value == VisualPresenter.ATTR_AUDIO_ON))
					throw new IllegalArgumentException("Invalid attribute value");
			audio_mode = value;
			break;		
		}
	}
	

	/**
	 * VisualPresenterメディアイベントリスナを設定します。<BR>
	 * 
	 * @param listener VisualPresenterメディアイベントリスナ
	 */
	public void setMediaListener(MediaListener listener) {
		this.listener = listener;
	}
	
	

	/**
	 * Maps a media ID to the presenter that setImage registered for it; unknown IDs are ignored.
	 * The listener is called when the presenter is visible on the current frame, or when its image
	 * is a movie in a native player mode.
	 */
	static void fireMediaEvent(int action,int id){

		Integer id_i = new Integer(id);
		
		VisualPresenter presenter = (VisualPresenter)presenters.get(id_i);
		if(presenter != null && presenter.panel != null && presenter.visible && presenter.panel == Display.current_frame){
				
			// Returns without notifying whenever IApplication.getObexUseResource() is true.
			if(IApplication.getObexUseResource())
				return;
			if(presenter.listener != null)
				presenter.listener.mediaAction(presenter, action, id);
				
		}else if(presenter != null && presenter.checkPlayType(false) == SHOW_MOVIE_NATIVE){
				
			if(IApplication.getObexUseResource())
				return;
			if(presenter.listener != null)
				presenter.listener.mediaAction(presenter, action, id);
		}
	}
	
	boolean setupClipping(Graphics g) {
		boolean result;
		result = super.setupClipping(g);
		// When the superclass reports nothing to draw, an empty clip is installed and true is
		// still returned, so drawing goes ahead with everything clipped.
		if(result == false) g.setClipInternal(-1, -1, 0, 0);
		return true;
	}
	
	/**
	 * An invisible component still goes through paint, but with an empty clip.
	 */
	void paintIfVisible(Graphics g){if(!visible) g.setClipInternal(-1, -1, 0, 0);paint(g);}
	
	/**
	 * コンポーネント描画メッセージのハンドラーです。
	 * <P>
	 * @param g Graphicsクラスオブジェクト
	 */
	void paint(Graphics g){
		
		// The field is read once so the null check and the drawing below use the same image.
		MediaImageImpl image = mediaImage;
		
		int px=x,py=y,pw=width,ph=height;

		// The whole component is filled first, so areas the image does not cover, and the whole
		// area while no image is set, show bgcolor.
		g.setColor(bgcolor);
		g.fillRect(px, py, pw, ph);

		if(image == null)
			return;
		
		if(image.ready()){
			image.paint(g, x-show_image_xpos, y-show_image_ypos, bgcolor);
		}

	}
	
	
	/**
	 * コンポーネントが表示->非表示に変わった時に呼び出されるハンドラです。
	 */
	void hidden(){
		if(mediaImage == null || !mediaImage.ready())
			return;

		//再生中の場合は一時停止
		if(mediaImage.isPlaying()){
			// A playing image is paused and fireEventType is kept so shown() resumes it; otherwise
			// any pending play or stop is discarded.
			mediaImage.pause();
		}else{
			fireEventType = 0;
		}
	}

	/**
	 * コンポーネントが非表示->表示に変わった時にシステムから自動的に呼び出される
	 * ハンドラです。
	 * 
	 */
	void shown(){
		
		//パネルに追加済みで表示状態かチェック
		if(panel == null || !visible)
			return;
		
		if(mediaImage == null || !mediaImage.ready())
			return;
		
		// 1 is VISUAL_PLAYING set by play(); 2 is VISUAL_STOPPED set by stop() while hidden.
		if(fireEventType == 1){
			if(isPlayedAtShow){
				//一時停止中なら再開
				if(mediaImage.isPause()){
					// If playback was started before, only a paused image is restarted, with
					// VISUAL_PLAYING sent first; if it never started, it begins now.
					fireMediaEvent(VISUAL_PLAYING, mediaImage.mediaID);
					mediaImage.restart();
				}
			}else{
				mediaImage.play(this,x-show_image_xpos,y-show_image_ypos,bgcolor);
			}
			isPlayedAtShow = true;
		}else if(fireEventType == 2){
			// The stop queued while hidden is delivered through fireMediaEvent; clearing the code
			// makes it fire only once.
			fireMediaEvent(VISUAL_STOPPED, mediaImage.mediaID);
			fireEventType = 0;
		}
	}
	
	void addedTo(Panel parent) {
		super.addedTo(parent);
		// Being added to a panel counts as being shown, so a play() requested before the add
		// starts here.
		shown();
	}
	
	
	/**
	 * コンポーネントの表示状態を設定します。<br/>
	 * 
	 * @param show 
	 *            <table>
	 *            <tr><td>true:</td><td>自コンポーネントを表示状態にします	<br/></td></tr>
	 *            <tr><td>false:</td><td>自コンポーネントを非表示状態にします	    <br/></td></tr>
	 *            </table>
	 */
	public void setVisible(boolean show){
		// shown() and hidden() run only on a real change, judged against the visibility from
		// before super.setVisible.
		boolean preVisible = visible;
		
		super.setVisible(show);
		
		if(show){
			if(!preVisible)
				shown();
		}else{	
			if(preVisible)
				hidden();
		}

	}
	
	/**
	 * Requires mediaImage to be set. Movies get the native type under FORCE_NATIVE or
	 * PREFER_NATIVE and inline otherwise; still images are inline except under FORCE_NATIVE, which
	 * throws when turowsException is true and otherwise returns SHOW_PICTURE_NATIVE. Example: a
	 * still image, player_mode 2, false gives SHOW_PICTURE_NATIVE.
	 */
	int checkPlayType(boolean turowsException){

		int retType = SHOW_PICTURE_INLINE;
		
		if(mediaImage.isMovie()){
			if(player_mode == VisualPresenter.ATTR_FORCE_NATIVE_PLAYER || player_mode == VisualPresenter.ATTR_PREFER_NATIVE_PLAYER)
				retType = SHOW_MOVIE_NATIVE;
			else
				retType = SHOW_MOVIE_INLINE;
		}else{
			if(player_mode == VisualPresenter.ATTR_FORCE_NATIVE_PLAYER){
				if(turowsException)
					throw new UIException(1,"Media image start playing failed");
				else
					retType = SHOW_PICTURE_NATIVE;
			}else
				retType = SHOW_PICTURE_INLINE;
		}
		
		return retType;
	}
	

	

	public static final int ATTR_PREFER_FULLSCREEN_PLAYER = 4;

	public static final int ATTR_FORCE_FULLSCREEN_PLAYER = 5;

	/**
	 * The body is empty, so calls to setSize leave this component's size unchanged.
	 */
	public void setSize(int width, int height) {};
}
