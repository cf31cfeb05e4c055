package com.zalbelix.ui.avplayer;

/**
 * アーティスト(アーティスト名)のリスト。
 */
public final class ArtistList extends FilteringResult {
    /**
     * Private, so an artist list cannot be built without a file type and filter elements.
     */
    private ArtistList() {}

    /**
     * Package-private. filter(String) below overloads the inherited filter methods rather than
     * overriding them, and its result is narrowed to AlbumList.
     */
    ArtistList(int fileType, FilteringElement[] elements) {
        super(0, null);
    }

    /**
     * アーティスト(アーティスト名)のリスト。
     * 現在のPlayerの状態には依存しない。
     * アーティスト名の一覧については[スター・スペシフィケーション]を参照。
     * 
     * @return アーティスト名の一覧
     */
    public String[] getArtistNames() {return null;}
    
    /**
     * アルバム(アルバム名)リストでリストを作成・返す。
     * 現在のPlayerの状態には依存しない。
     * eStringの値にeTypeに該当する値が存在しない場合は、eStringの内容に依らず
     * 常に空のリストが返る。
     * 返されるリストはFilteringElementsを参照・設定する。
     * 前提条件は以下のとおり。
     * <li>rFileTypeはfilterの引数でした値と同じ値を取る。
     * <li>eTypeはFilteringElement(TYPE_ALBUM, 既存eType, eString)となる。
     * 
     * @param eString アーティスト名
     * @return アルバムリスト
     * @see FilteringElement
     */
    public AlbumList filter(String eString) {return null;}
}
