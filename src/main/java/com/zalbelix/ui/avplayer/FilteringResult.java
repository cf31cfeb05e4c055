package com.zalbelix.ui.avplayer;

import com.zalbelix.media.avcontent.Playlist;

/**
 * フィルタリング結果セットのベースクラス。<br>
 * <p>
 * この型集合定義は、FilteringElementに基づき、フィルタリングの対象となるリストの生成・
 * アーティスト・アルバム・ジャンル・コンテンツの各リストが継承する親クラスである。それぞれの
 * クラスの詳細は各クラスを参照。
 * <p>
 * filterに指定する無名リストとして、フィルタリングの絞り込み結果や、その途
 * 中過程としてフィルタリングに使用可能なリストの生成をするためのクラス。現在のリスト状態には
 * 依存せず、フィルタリング前の生成結果(アーティスト一覧など)か、filterコマンドにより絞り込まれ
 * たリスト(コンテンツのリストなど)が格納される。<br>
 * どの場合にでも、getFilteringElementsメソッドによって格納されているデータの種類を判断する
 * ことが出来、（例えば）データベース側の環境が変化しても整合性のとれた操作が行える。
 */
public abstract class FilteringResult implements Filterable {
    /**
     * Package-private, so only classes in this package can extend this abstract base. AlbumList,
     * ArtistList, ContentList and GenreList are its subclasses, and each is final.
     */
    FilteringResult() {}
    /**
     * rFileType takes a file-type constant, of which only FILE_MUSIC (1) exists. elemt describes
     * the list contents in FilteringElement terms. Because FILE_MUSIC and Filterable.TYPE_ALBUM
     * are both 1, a call that swaps file type and target type still compiles and gives no warning.
     */
    FilteringResult(int rFileType, FilteringElement[] elemt) {}
    
    /** file type {@value #FILE_MUSIC} (定数参照) */
    public static final int FILE_MUSIC     = 1;
    
    /**
     * ファイルの種類を返す。リストの変換、調整で必要。
     * @return ファイルの種類に対応する定数の値 (FILE_MUSIC)
     */
    public int getFileType() {return 0;}
    
    /**
     * 内容のデータテーブルからPlaylistを作成する。
     * 
     * @return 生成したPlaylist
     */
    public Playlist getPlaylist() {return null;}
    
    /**
     * 内容のリストを表す抽象的なパラメータの配列を返す。
     * @return 内容のリストを表すパラメータ群
     * @see FilteringElement
     */
    public FilteringElement[] getFilteringElements() {return null;}
    
    /**
     * 指定されたtargetTypeとtargetStringに基づきfilterを試験し、
     * 例外を投げるか投げないかでデータベースの整合性を返す。
     * 戻り値は破棄してよい。
     * 現在のデータベースの内容がtargetTypeとtargetStringに対して不整合を
     * 起こさないことを確認することができる。
     * ここでtargetTypeとはデータベースから一意にリストを特定するためのパラメータであり
     * (filterなどの指定に使用できる値)、
     * 一方、targetStringはリストを特定するためのキーとして意味を持つことを指す。
     * 
     * @param fileType ファイルの種類
     * @param targetType リスト種別に応じて使用可能な値
     * @param targetString キーとなる文字列
     * @return 新しいFilteringResult
     */
    public FilteringResult filter(int fileType, int targetType, String targetString) {return null;}
    /**
     * 条件にFilteringElementを用いる以外はfilter(int fileType, int targetType, String targetString)と同様。
     * 指定されたtargetTypeとtargetStringに基づきfilterを試験し、
     * 例外を投げるか投げないかでデータベースの整合性を返す。
     * 戻り値は破棄してよい。
     * 現在のデータベースがtargetTypeとtargetStringに対して不整合を起こさないことを確認することが出来る。
     * @param param Filterable条件
     * @return 新しいFilteringResult
     * @see Filterable
     * @see FilteringElement
     */
    public FilteringResult filter(FilteringElement param) {return null;}
    
    /**
     * 有効になっているFilteringElement情報の種類。 内容が空の時はプロパティは未定義となる。
     * はじめの内容を参照することはgetResultTypeを参照すること。
     * filterの引数と同じ値が導ける。
     * またfilterはリストにあるいづれの要素でもfilter可能。
     * いくつかの例外（存在しない種類、全く関係ない種類など）の場合でも外側には返されない。
     * (getResultTypeで同じ値が返る)
     */
    public int[] getAvailableTargetType() {return null;}
}
