package com.zalbelix.ui.avplayer;

/**
 * フィルタリングのパラメータクラス。
 * filterで必要となるアーティスト名、アルバム名、コンテンツ名の一覧を作成した時点を「現
 * 時点」とする。「現時点」の「リスト種類」と「アーティスト名/アルバム名/コンテンツ名」
 * の一覧順による値の指定で一意に特定可能。これはrResultTypeとiIndexによって実現される。
 * 現時点の値はフィーリングパラメータによるフィルタリング操作の前のデータベースRAMコピ
 * ーによって固定される。「現時点」の実態としては（例えば、「プレイリスト」の様な）特定の
 * テーブルに基づくものではないことに注意。
 */
public final class FilteringElement {
    /**
     * アプリケーションから参照可能とするためのpublic constructor
     * 
     * @param resultType メソッド呼び出しに如何なる値を渡したとしても、getResultType()では同じ値が得られる
     *                   ようなrResultTypeの値を指定する。
     * @param targetType 条件種類 ({@link #getTargetType()} 参照)
     * @param targetString 条件の文字列
     */
    public FilteringElement(int resultType, int targetType, String targetString) { }    
    
    /**
     * native code向けpackage private constructor。
     * rResultTypeによって指定したデータベースから一意に特定可能なリストであればよい
     * 
     * @param resultType {@link #getResultType()}のコメント参照
     */
    FilteringElement(int resultType) {}
    
    /**
     * native code向けpackage private copy constructor
     */
    FilteringElement(FilteringElement elem) {}
    
    /**
     * 現時点のリスト種別。
     * FilteringElementの仕様としてはどのような値を持っていても動作自体に不整合を
     * 起こすことはない。ただしエラーチェックのためのパラメータとしてtargetString,
     * targetTypeなどと共に使用することが可能。
     */
    public int getResultType() {return 0;}
    
    /**
     * この要素にフィルタリングをかけることが出来る条件種類。
     * @see Filterable#TYPE_ALBUM
     * @see Filterable#TYPE_GENRE
     * @see Filterable#TYPE_ARTIST
     */
    public int getTargetType() {return 0;}
    
    /**
     * filterで使用する条件の文字列。
     */
    public String getString() {return null;}
}
