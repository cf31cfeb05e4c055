/*
 * A final FilteringResult that holds a list of Content items, which getContents returns.
 */
package com.zalbelix.ui.avplayer;

import com.zalbelix.media.avcontent.Content;

/**
 * コンテンツのリスト。
 */
public final class ContentList extends FilteringResult {
    private ContentList() {}

    /**
     * Package-private, so only classes in this package can create instances.
     */
    ContentList(int fileType, FilteringElement[] elements) {
        super(0, null);
    }

    /**
     * コンテンツのリスト。
     * 現在のPlayerの状態には依存しない。
     * 
     * @return コンテンツのリスト
     */
    public Content[] getContents() {return null;}
}
