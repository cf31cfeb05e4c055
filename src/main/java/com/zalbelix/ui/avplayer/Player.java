package com.zalbelix.ui.avplayer;

import com.zalbelix.media.avcontent.Content;
import com.zalbelix.media.avcontent.Playlist;

/**
 * Playerのクラス定義。
 */
public final class Player {
    /** Player 状態: 状態不定 {@value #STATUS_NOT_AVAILABLE} (定数参照) */
    public static final int STATUS_NOT_AVAILABLE  = -1;
    /** Player 状態: 停止中 (0) {@value #STATUS_STOPPED} (定数参照) */
    public static final int STATUS_STOPPED        = 0;
    /** Player 状態: 再生中 {@value #STATUS_PLAYING} (定数参照) */
    public static final int STATUS_PLAYING        = 1;
    /** Player 状態: 一時停止中 {@value #STATUS_PAUSED} (定数参照) */
    public static final int STATUS_PAUSED         = 2;
    /** Player 状態: 早送り中 {@value #STATUS_FAST_FORWARDING} (定数参照) */
    public static final int STATUS_FAST_FORWARDING = 3;
    /** Player 状態: 早戻し中 {@value #STATUS_FAST_REWINDING} (定数参照) */
    public static final int STATUS_FAST_REWINDING = 4;
    
    /** 音量 (0) {@value #DEV_VOLUME} 通常0〜100 (定数参照) */
    public static final int DEV_VOLUME       = 0; // 再生音量
    /** 再生モード (1) {@value #DEV_PLAY_MODE} (定数参照) 再生モード取得/設定に使用 */
    public static final int DEV_PLAY_MODE    = 1; // 再生モード
    
    /** 通常再生 {@value #ATTR_PLAY_MODE_NORMAL} 通常再生時のATTR_PLAY_MODEの値(定数参照) */
    public static final int ATTR_PLAY_MODE_NORMAL        =  0; // モード・ 通 常
    /** 1曲リピート {@value #ATTR_PLAY_MODE_SINGLE_REPEAT} 1曲リピートのATTR_PLAY_MODEの値 (定数参照) */
    public static final int ATTR_PLAY_MODE_SINGLE_REPEAT = 1; // モード・ 1曲 リピート
    /** 全曲リピート {@value #ATTR_PLAY_MODE_ALL_REPEAT} 全曲リピートのATTR_PLAY_MODEの値(定数参照) */
    public static final int ATTR_PLAY_MODE_ALL_REPEAT    = 2; // モード・ 全曲 リピート
    /** ランダム再生 {@value #ATTR_PLAY_MODE_SHUFFLE} ランダム再生のATTR_PLAY_MODEの値(定数参照) */
    public static final int ATTR_PLAY_MODE_SHUFFLE       = 3; // モード・ ランダム再生
    /** ランダムリピート {@value #ATTR_PLAY_MODE_SHUFFLE_REPEAT} ランダムリピートのATTR_PLAY_MODEの値(定数参照) */
    public static final int ATTR_PLAY_MODE_SHUFFLE_REPEAT = 4;  // モード・ ランダムリピート
    /** 1曲再生 {@value #ATTR_PLAY_MODE_SINGLE} 1曲再生のATTR_PLAY_MODEの値(定数参照) */
    public static final int ATTR_PLAY_MODE_SINGLE        =  5; // モード・ 1曲再生
    
    /**
     * Private, so getInstance() is the only way to reach a Player, and all control goes through
     * the instance it returns. The status codes here do not match the PlayerEvent detail codes.
     * STATUS_PLAYING is 1 and STATUS_STOPPED is 0, while PlayerEvent.PLAYER_PLAYING is 0 and
     * PLAYER_STOPPED is 1. STATUS_NOT_AVAILABLE is -1, while PLAYER_NOT_AVAILABLE is 6. Only
     * paused (2), fast forward (3) and fast rewind (4) line up. A getDetailInfo value must
     * therefore be mapped before it is compared with getStatus. Attribute keys and values are
     * plain ints that overlap: DEV_VOLUME and ATTR_PLAY_MODE_NORMAL are both 0, so a swapped
     * devType and devValue compiles. Shuffle is set with setAttribute(DEV_PLAY_MODE,
     * ATTR_PLAY_MODE_SHUFFLE), that is (1, 3). Volume uses DEV_VOLUME (0) with a value from 0 to
     * 100. For setContentIndex, -1 means stop rather than skip, and getContentIndex returns -1
     * when no index is set. Positions are milliseconds in an int, so the largest position is
     * 2147483647 ms, about 24.8 days.
     */
    private Player() {
        
    }
    
    /**
     * Playerオブジェクトの取得。
     * getInstanceで取得しない場合は各メソッドは使用不可となり、例外を投げる。
     * 
     * @return Playerオブジェクト (※使用は "Player.getInstance().method()"で行う)
     */
    public static Player getInstance(){return null;}
    

    /**
     * Playerのパワーオン。
     */
    public void powerOn(){}
    
    /**
     * Playerのパワーオフ。
     */
    public void powerOff(){}
    
    /**
     * Playerの再生。
     */
    public void play() {}
    
    /**
     * Playerの停止。
     */
    public void stop() {}
    
    /**
     * Playerの一時停止。
     */
    public void pause(){}

    /**
     * Playerの早送り。
     */
    public void fastForward() {}
    /**
     * Playerの早戻し。
     */
    public void fastRewind() {}
    
    /**
     * 再生位置の設定。
     * 
     * @param a_nMsec 再生位置(ms)
     */
    public void setPosition(int a_nMsec) {};

    
    /**
     * 再生位置の取得。
     * 
     * @return 再生位置(ms)
     */
    public int getPosition(){return 0;}
    
    /**
     * スキップする。
     * contentIndexに新しい値を指定することで新たにスキップする。
     * スキップした後もそのindexにcontentが存在しない場合は何もせずに正常終了する。
     * スキップ後は play()にて改めて再生開始する。
     * 
     * @param contentIndex スキップ先index。-1はスキップせずに停止する意味となる。
     */
    public void setContentIndex(int contentIndex){}
    /**
     * 現在再生中のindexを取得する。
     * 停止(contentIndexに-1がセットされ) > play()のあとスキップ(contentIndexに+1~+n)が発生し、
     * 再生操作ができているとき(状態がPLAYINGかPAUSEDのとき)は0以上を返す。
     * 
     * @return 現在の再生index。-1はcontentIndex未設定
     */
    public int getContentIndex(){return 0;}
    


    /**
     * スキップ先を次の選択可能なコンテンツに設定する。
     * ただし、setContentIndexによってスキップ後でも、そのindexに対応するコンテンツが存在しないときは
     * そのコンテンツはスキップ先とはみなさず、この場合も「前へ」の挙動として扱う。
     */
    public void skipForward(){}
     /**
     * スキップ先を前の選択可能なコンテンツに設定する。
     * 通常再生のときはindexを-1し、最初のコンテンツ以前だった場合は最後のコンテンツを指す。
     * シャッフル再生の場合はあらかじめ決められた順番から次を選択して、現在のcontentを踏むまでindexを-1し、ずっと再開しない。
     * <p>
     * ただし、setContentIndexによってスキップ後でも、そのindexに対応するコンテンツが存在しないときはそのコンテンツはスキップ先とはみなさない。
     * </p>
     */
    public void skipBackward(){}
    
    /**
     * 再生ステータスを取得する。
     * 設定した値は以下のうちいづれかの状態をとる。
     * <li>STATUS_STOPPED (定数値 STATUS_STOPPEDと同じ値)</li>
     * <li>STATUS_PLAYING (定数値 STATUS_PLAYINGと同じ値)</li>
     * <li>STATUS_PAUSED (定数値 STATUS_PAUSEDと同じ値)</li>
     * <li>STATUS_FAST_FORWARDING(定数値 STATUS_FAST_FORWARDINGと同じ値)</li>
     * <li>STATUS_FAST_REWINDING(定数値STATUS_FAST_REWINDINGと同じ値)</li>
     * <li>STATUS_NOT_AVAILABLE</li>
     *  
     * @return 再生ステータス
     */
    public int getStatus(){return 0;}

    
    /**
     * 再生するプレイリストを指定する。
     * 
     * @param a_oPlaylist プレイリスト
     */
    public void setPlaylist(Playlist a_oPlaylist) {}
    
    /**
     * 現在設定されているプレイリストを取得する。
     * 
     * @return プレイリスト
     */
    public Playlist getCurrentPlaylist() {return null;}
    
    /**
     * 現在再生の対象となっているコンテンツを取得する。
     * この値は、Playerの状態によらず以下のように決まる。
     * <ol>
     * <li> Playerの最初の状態でnullとなる。
     * <li> 一度でも再生操作が行われ、一度も現在再生中のコンテンツが欠損しなかった場合は欠損直前、ファイルが見つからなかった場合にスキップしたときはスキップ直前
     * <li> 未選択・コンテンツ無し・空のプレイリスト指定時はnullとなる。
     * <li> 一度でも停止操作がおこなわれたときもnull
     * <li> onError(SUBTYPE_ERROR, ERROR_DATABASE_NEED_UPDATE)のとき、こっそり加えられる。UIは関知しない。
     * </ol> 
     * @return 対象となっているコンテンツ。<b>null</b>は未選択でコンテンツなしの状態。
     */
    public Content getCurrentContent() {return null;}

    /**
     * Playerに対し属性を設定する。
     * 有効な属性種別と、取り得る属性値は設定しようとする属性種別によって異なる。
     * また、有効な属性かつ有効な属性値を指定していても設定に失敗することが有り得る。
     * それぞれの機器の仕様に従う。
     * <Table>
     * <tr><th>No.</th><th>devType</th><th>devName</th><th>value</th><th>説明</th></tr>
     * <tr>
     * <td>0</td><td>DEV_VOLUME(0)</td><td>再生音量</td><td>0 ~ 100</td><td></td>
     * </tr>
     * <tr>
     * <td>1</td><td>DEV_PLAY_MODE</td><td>再生モード</td><td>ATTR_PLAY_MODE_NORMAL・ATTR_PLAY_MODE_SINGLE_REPEAT・ATTR_PLAY_MODE_ALL_REPEAT・<br>ATTR_PLAY_MODE_SHUFFLE・ATTR_PLAY_MODE_SHUFFLE_REPEAT・ATTR_PLAY_MODE_SINGLE</td><td></td>
     * </tr></Table>
     * 
     * @param devType 属性を設定するデバイス
     * @param devValue 設定する値
     */
    public void setAttribute(int devType, int devValue){}

    /**
     * Playerの属性を取得する。
     * 有効な種類を以下に示す。
     * <Table>
     * <tr><th>No.</th><th>devType</th><th>devName</th><th>説明</th></tr>
     * <tr><td>0</td><td>DEV_VOLUME</td><td>再生音量</td><td></td></tr>
     * <tr><td>1</td><td>DEV_PLAY_MODE</td><td>再生モード</td><td></td></tr>
     * </Table>
     * 
     * @param devType 属性を取得する機器
     * @return 機器の属性値
     */
    public int getAttribute(int devType) {return 0;}
}
