/*
 * Holds one playlist's file name, the name it was last read or saved under, and its list of music
 * contents. The list is null until createMcbList runs, so add and remove need that call first on a
 * new bean.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;
import java.util.List;

public class PlaylistBean {

    private String originalFileName = "";
    private String fileName = "";
    private List<MusicContentsBean> mcbList = null;

    public PlaylistBean( final String fileName ) {
        this.originalFileName = fileName;
        this.fileName = fileName;
    }

    /**
     * Call after a successful save so that later rename checks compare against the stored name.
     */
    public void updateOriginalFileName() {
        this.originalFileName = this.fileName;
    }

    public String getOriginalFileName() {
        return this.originalFileName;
    }

    public void createMcbList() {
        this.mcbList = new ArrayList<MusicContentsBean>();
    }

    public void addMcbList( final MusicContentsBean mcb ) {
        this.mcbList.add( mcb );
    }

    public void removeMcbList( final int pos ) {
        this.mcbList.remove( pos );
    }

    public List<MusicContentsBean> getMcbList() {
        return this.mcbList;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName( final String fileName ) {
        this.fileName = fileName;
    }

    /**
     * An empty original name marks a new playlist, which never counts as renamed; otherwise, for
     * example, an original of a.properties and a current name of b.properties give true.
     */
    public boolean isFilenameChanged() {
        if ( "".equals( this.originalFileName ) ) {
            return false;
        }
        return !this.originalFileName.equals( this.fileName );
    }
}
