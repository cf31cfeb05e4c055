package com.zalbelix.ui.avplayer;

/**
 * アルバム(アルバム名)のリスト。
 */
public final class AlbumList extends FilteringResult {
    /**
     * Private, so an album list cannot be built without a file type and filter elements.
     */
    private AlbumList() {}

    /**
     * Package-private: only code in this package can create album lists.
     */
    AlbumList(int fileType, FilteringElement[] elements) {
        super(0, null);
    }
    
    /**
     * アルバム名一覧を返す。
     * 現在のPlayer状態には依存しない。
     * アルバム名一覧については[スター・スペシフィケーション]を参照。
     * 
     * @return アルバム名一覧
     */
    public String[] getAlbumNames() {return null;}

    /**
     * コンテンツ(楽曲名)一覧でリストを作成・返す。
     * 現在のPlayer状態には依存しない。
     * リストはFilteringElementsを参照・設定する。
     * 前提条件は以下のとおり。
     * <li>rFileTypeはfilterの引数でした値と同じ値を取る。
     * <li>eTypeはFilteringElement(TYPE_CONTENT, 既存eType, eString)となる。
     * 
     * @param eString アルバム名
     * @return 楽曲リスト
     * @see FilteringElement
     */
    public ContentList filter(String eString) {return null;}
}
