package com.zalbelix.ui.avplayer;

/**
 * ジャンル(ジャンル名)のリスト。
 */
public final class GenreList extends FilteringResult {

    /**
     * Private, so a genre list cannot be built without a file type and filter elements.
     */
    private GenreList() {}

    /**
     * Package-private. filter(String) returns ContentList and only overloads the inherited
     * methods, so a Filterable reference reaches just the two inherited filter forms.
     */
    GenreList(int fileType, FilteringElement[] elements) {
        super(0, null);
    }
    
    /**
     * ジャンルの名前一覧を返す。
     * 現在の Player 状態には依存しない。
     * ジャンル名の一覧については[スター・スペシフィケーション]を参照。
     * 
     * @return ジャンル名一覧
     */
    public String[] getGenreNames(){return null;}

    /**
     * コンテンツ(楽曲名)一覧でリストを作成・返す。
     * 現在の Player 状態には依存しない。
     * 指定されたジャンル名が存在しないときは、eStringの値には依らず
     * 常に空のリストが返る。
     * リストはFilteringElementsを参照。
     * 前提条件は以下のとおり。
     * <li>rFileTypeはフィルタリングの引数でした値と同じ値を取る。
     * <li>getResultTypeはFilteringElement(int rFileType, Filterable.TYPE_CONTENT)となる。
     * <li>eTypeは引数指定のものと同じ（すなわち、Filterable.TYPE_GENRE）となる。
     * 
     * @param eString ジャンル名
     * @return 楽曲リスト
     * @see FilteringElement
     */
    public ContentList filter(String eString) {return null;}
}
