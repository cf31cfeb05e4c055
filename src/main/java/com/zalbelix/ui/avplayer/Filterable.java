package com.zalbelix.ui.avplayer;

/**
 * データベースにより実現されるフィルタリング機能。
 */
public interface Filterable {

    /**
     * アーティスト名で指定。
     * 戻り値はアーティスト名でeStringを指定しているものとする(eStringもアーティスト名となる)。
     * 戻り値のリスト種別はFilteringElement.getResultType()を参照。
     */
    public static final int TYPE_ARTIST = 0;
    /**
     * アルバム名で指定
     */
    public static final int TYPE_ALBUM  = 1;
    /**
     * ジャンル名で指定。
     * 戻り値はジャンル名でeStringを指定しているものとする(eStringもジャンル名となる)。
     * 戻り値のリスト種別はFilteringElement.getResultType()を参照。
     */
    public static final int TYPE_GENRE  = 2;
    /**
     * コンテンツ名で指定。戻り値はコンテンツ名でeStringを指定しているものとする(eStringもコンテンツ名となる)。
     */
    public static final int TYPE_CONTENT = 3;

    /**
     * リスト内容をフィルタリング(絞り込み)する。
     * 戻り値のリスト種別はFilteringElement.getResultType()を参照。
     * また、eTypeには使用可能な値はeTypeごとに異なる。
     * 
     * @param fileType ファイルの種類
     * @param eType 絞り込むときのキーの種類
     * @param eString キーとなる文字列
     * @return フィルタリング結果
     */
    public FilteringResult filter(int fileType, int eType, String eString);
    /**
     * リスト内容をフィルタリング(絞り込み)する。
     * 条件はFilteringElementクラスによって指定する。
     * 戻り値のリスト種別はFilteringElement.getResultType()を参照。
     * また、eTypeには使用可能な値はeTypeごとに異なる。
     * @param param FilteringElementに指定された条件でフィルタリングする。
     * @return フィルタリング結果
     * @see FilteringElement
     */
    public FilteringResult filter(FilteringElement param);
}
