package com.zalbelix.ui.avplayer;

import com.zalbelix.media.avcontent.Playlist;

/**
 * データベース操作クラス.
 * <p>データベース自体の状態をチェックし、必要ならば更新する。また、フィルタリング
 * 操作などをおこなうための無名結果セット構成をおこなう。これらは標準では使用しないが、
 * データベースの特殊な操作を提供する。これらのメソッドはthread-safeではなく、かつstaticの
 * ためクラス呼び出し後は常にシングルスレッドで実行すること。また、これらのメソッドは
 * Applicationレベルで使用しないことを推奨する。</p>
 * <p>データベースの更新が完了すると、SystemEventのDATABASE_READYが発行される。データベースが
 * 使用可能になったら速やかにデータベースを無効化(close)すること。</p>
 */
public final class DataManager {
    /**
     * Private and never called. Every member is static, so the class is a plain namespace and is
     * never instantiated. None of the methods is synchronized, so callers keep every call on one
     * thread. Every getter takes a file type, and FILE_MUSIC (1) is the only file-type constant
     * defined in FilteringResult. The narrowing getters take eType as Filterable.TYPE_ARTIST (0),
     * TYPE_ALBUM (1), TYPE_GENRE (2) or TYPE_CONTENT (3). All three arguments are plain ints or
     * strings, and FILE_MUSIC and TYPE_ALBUM share the value 1. So getContents(1, 1, name)
     * compiles whether or not fileType and eType were swapped, and nothing at compile time tells
     * the two orders apart. Check the argument order by name, not by value.
     */
    private DataManager() {}
    
    /**
     * データベースの状態をチェックする。
     * @return 更新が必要なときにはtrue,データベースが最新状態ならfalse
     */
    public static boolean isDirtyDataBase() {return false;}

    /**
     * データベースを最新の状態に更新する。
     * 変更がなければ何もせず正常終了し、DATABASE_READYイベントを発行する。
     */
    public static void updateDataBase() {}

    /**
     * データベースに存在するアーティスト名をすべてリストで返す。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @return アーティスト(アーティスト名)のリスト
     */
    public static ArtistList getAllArtists(int fileType) {return null;}
    

    /**
     * 指定された範囲のアーティスト名一覧をリストで返す。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @param eType 指定方法の種類 (Filterable.TYPE_XXXX)
     * @param eString 指定する値
     * @return アーティスト(アーティスト名)のリスト
     */
    public static ArtistList getArtists(int fileType, int eType, String eString) {return null;}
    

    /**
     * 全アルバムの一覧をリストで返す。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @return アルバム(アルバム名)のリスト
     */
    public static AlbumList getAllAlbums(int fileType) {return null;}
    
    /**
     * 指定された範囲のアルバムをリストで返す。
     * 
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @param eType 指定方法の種類 (Filterable.TYPE_XXXX)
     * @param eString 指定する値
     * @return アルバム(アルバム名)のリスト
     */
    public static AlbumList getAlbums(int fileType, int eType, String eString) {return null;}
    

    /**
     * 全ジャンルの一覧をリストにして返す。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @return ジャンル(ジャンル名)のリスト
     */
    public static GenreList getAllGenres(int fileType) {return null;}
    
    /**
     * 指定された範囲のジャンルをリストで返す。
     * リストの種類はFilteringResultで返る。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @param eType 指定方法の種類 (Filterable.TYPE_XXXX)
     * @param eString 指定する値
     * @return ジャンル(ジャンル名)のリスト
     * @see FilteringResult
     */
    public static GenreList getGenres(int fileType, int eType, String eString) {return null;}
    

    /**
     * データベースに存在するコンテンツを返す。
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @return コンテンツのリスト
     */
    public static ContentList getAllContents(int fileType) {return null;}

    /**
     * 指定された範囲のコンテンツを返す。
     * 
     * 戻り値のimplementation class内Listの種類は決まっているが、その他の情報はunknownである。
     * それぞれの要素のgetFilteringElementsメソッドを使用することでより詳細な情報が得られる。
     * 
     * @param fileType ファイルの種類 (1: MUSIC)
     * @param eType 指定方法の種類 (Filterable.TYPE_XXXX)
     * @param eString 指定する値
     * @return コンテンツのリスト
     */
    public static ContentList getContents(int fileType, int eType, String eString) {return null;}

    /**
     * データベースに存在するPlaylistを返す。
     * 
     * @param fileType ファイルの種類 (FILE_MUSIC)
     * @return プレイリストの配列。
     */
    public static Playlist[] getAllPlaylists(int fileType) {return null;}
    
}
