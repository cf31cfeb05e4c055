/*
 * Lets the user build a playlist in a window with a name field, a table of the playlist's contents
 * on the left and a table of all music contents on the right. Add copies the selected music
 * content into the PlaylistBean and Remove drops the selected playlist row, and each rebuilds the
 * left table through updatePlaylistTable. Set validates the name and contents, rejects a name that
 * another playlist listed by PlaylistWindow already uses, renames the stored file if the name
 * changed, writes it and closes. Cancel and the window's close box set the bean to null, which
 * callers detect through isCanceled and getPlaylistBean.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTableUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;
import com.ixvano.dojaemu.ktoolbar.swing.WidthBean;
import com.ixvano.dojaemu.ktoolbar.swing.document.WindowsFilenameDocument;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class PlaylistEditWindow extends AbstractWindow2 implements EditWindowInterface {

    private PlaylistWindow playlistWindow;
    /**
     * Four rows of one column hold the Add button, two spacer rows and the Remove button, so the
     * two buttons sit apart between the tables; being static, this layout object is shared by
     * every window.
     */
    private static final GridLayout GRID_LAYOUT = new GridLayout( 4, 1 );
    private JPanel panelPlaylistContents;
    private JTableUtil jtuPlaylist;
    private JTableUtil jtuMusicContents;
    private static final int SIZE_TEXTFIELD = 30;
    private JTextField txtPlaylistName;
    private JScrollPane scrollPanePlaylistContents;
    private JTable tablePlaylist;
    private JTable tableMusicContents;
    private JScrollPane scrollPaneMusicContents;
    private JButton buttonAdd;
    private JButton buttonRemove;
    private JButton buttonSet;
    private JButton buttonCancel;
    private PlaylistBean playlistBean = null;
    private List<MusicContentsBean> musicContentsBeanList = null;

    private static final int COLUMN_WIDTH = 100;
    private static final int DIMENSION_WIDTH = 200;
    private static final int DIMENSION_HEIGHT = 300;

    public PlaylistEditWindow( final MainWindow window, final PlaylistWindow pw ) {
        // A bean with an empty name means a new playlist, so nothing is read and an empty contents
        // list is created.
        this( window, pw, new PlaylistBean( "" ) );
    }

    public PlaylistEditWindow( final MainWindow window, final PlaylistWindow pw, final PlaylistBean pb ) {

        super( window, Resource.getString( "MusicPlayer.common.caption.playlistEditWindow" ) );

        this.parent = window;
        this.playlistBean = pb;
        playlistEditWindow( pw );
    }

    private void playlistEditWindow( final PlaylistWindow pw ) {

        this.playlistWindow = pw;

        this.setResizable( false );

        addWindowListener( new BasicAbstractWindowWindowListener( this.parent, this ) {

            public void windowClosing( final WindowEvent e ) {
                // Closing from the title bar goes through cancel, so it also nulls the bean and
                // counts as a cancellation.
                PlaylistEditWindow.this.cancel();
            }
        } );

        ActionDispatcher2 dispatcher2 = new ActionDispatcher2( this );

        JPanel panelTitle = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelTitleLabel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelTitleText = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JLabel labelPlaylistName = new JLabel( Resource.getString( "MusicPlayer.common.caption.playlistName" ) );
        // The byte limit leaves room for the .properties extension, 11 characters, that is
        // appended on save; checkFormat applies the same limit again when Set is pressed.
        this.txtPlaylistName = JTextFieldUtil.createBasicTextField(
                SIZE_TEXTFIELD,
                new WindowsFilenameDocument( Const.MAXBYTES_FILENAME - ".properties".length(), false ) );

        panelTitleLabel.add( labelPlaylistName );
        panelTitleText.add( this.txtPlaylistName );
        panelTitle.add( panelTitleLabel );
        panelTitle.add( panelTitleText );

        JPanel panelCaption = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JLabel labelCaptionSpace = new JLabel( " " );
        JLabel labelPlaylistContents = new JLabel( Resource.getString( "MusicPlayer.common.caption.playlistContents" ) );
        // The run of spaces pushes the second caption roughly over the right-hand table, and how
        // far it moves depends on the font.
        JLabel labelMusicContentsSpace = new JLabel( "                                                     " );
        JLabel labelMusicContents = new JLabel( Resource.getString( "MusicPlayer.common.caption.musicContents" ) );
        panelCaption.add( labelCaptionSpace );
        panelCaption.add( labelPlaylistContents );
        panelCaption.add( labelMusicContentsSpace );
        panelCaption.add( labelMusicContents );

        JPanel panelContents = new JPanel( new FlowLayout( FlowLayout.LEFT ) );

        try {

            // プレイリストファイルがある場合のみ
            if ( !"".equals( this.playlistBean.getFileName() ) ) {
                // read returns the bean used from here on, replacing the one passed in; if it
                // throws, the error is only printed to stderr and the passed bean is kept.
                this.playlistBean = PlaylistManager.read( this.playlistBean );
            } else {
                this.playlistBean.createMcbList();
            }
        } catch ( Exception ex ) {
            System.err.println( Resource.format( "READ_ERR", this.playlistBean.getFileName() ) );
        }
        this.panelPlaylistContents = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        createPlaylistTable();
        this.panelPlaylistContents.add( BorderLayout.CENTER, this.scrollPanePlaylistContents );

        new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelContentsChangeAdd = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelContentsChangeSpace1 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelContentsChangeSpace2 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel panelContentsChangeRemove = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        this.buttonAdd = JButtonUtil.createBasicButton( Resource.getString( "MusicPlayer.common.caption.musicContentsAdd" ),
                "add", dispatcher2 );
        panelContentsChangeAdd.add( this.buttonAdd );
        this.buttonRemove = JButtonUtil.createBasicButton( Resource
                .getString( "MusicPlayer.common.caption.musicContentsRemove" ), "remove", dispatcher2 );
        panelContentsChangeRemove.add( this.buttonRemove );
        JLabel labelSpace1 = new JLabel( "  " );
        panelContentsChangeSpace1.add( labelSpace1 );
        JLabel labelSpace2 = new JLabel( "  " );
        panelContentsChangeSpace2.add( labelSpace2 );
        JPanel panelContentsChange = new JPanel( GRID_LAYOUT );
        panelContentsChange.add( panelContentsChangeAdd );
        panelContentsChange.add( panelContentsChangeSpace1 );
        panelContentsChange.add( panelContentsChangeSpace2 );
        panelContentsChange.add( panelContentsChangeRemove );

        // All music contents are loaded once, and the right table's row indexes map straight onto
        // this list, which add relies on.
        this.musicContentsBeanList = MusicContentsManager.allContentsRead();
        JPanel panelMusicContentsContainer = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        createMusicContentsTable();

        panelMusicContentsContainer.add( BorderLayout.CENTER, this.scrollPaneMusicContents );

        panelContents.add( this.panelPlaylistContents );
        panelContents.add( panelContentsChange );
        panelContents.add( panelMusicContentsContainer );

        JPanel pnButton = new JPanel();
        this.buttonSet = JButtonUtil.createBasicButton( Resource.getString( "SET" ), "set", dispatcher2 );
        pnButton.add( this.buttonSet );
        this.buttonCancel = JButtonUtil.createBasicButton( Resource.getString( "CANCEL" ), "cancel", dispatcher2 );
        pnButton.add( this.buttonCancel );

        Container mainPane = getContentPane();
        mainPane.setLayout( new BoxLayout( mainPane, BoxLayout.Y_AXIS ) );
        mainPane.add( panelTitle );
        mainPane.add( panelCaption );
        mainPane.add( panelContents );
        mainPane.add( pnButton );

        // パックする
        pack();

        try {
            // The field shows the stored name without its extension; any exception is ignored,
            // leaving the field's text unchanged.
            this.txtPlaylistName.setText( PlaylistManager.getPlaylistFileNameWithoutExt( this.playlistBean.getFileName() ) );
        } catch ( Exception ex ) {
        }
    }

    private List<Vector<String>> convertData( final PlaylistBean pb ) {

        List<Vector<String>> listPlaylist = new ArrayList<Vector<String>>();

        // Rows follow the contents list order, so a row index here equals an index into
        // getMcbList, which remove depends on.
        for ( int i = 0; i < pb.getMcbList().size(); i++ ) {

            Vector<String> element = new Vector<String>();
            element.addElement( pb.getMcbList().get( i ).getTitle() );
            // If the extension can't be stripped, the exception is swallowed and that row holds
            // only the title.
            try {
                element.addElement( MusicContentsManager.getMusicFileNameWithoutExt( pb.getMcbList().get( i ).getFileName() ) );
            } catch ( Exception ex ) {
            }
            listPlaylist.add( element );
        }
        return listPlaylist;
    }

    private List<Vector<String>> convertData( final List<MusicContentsBean> list ) {

        List<Vector<String>> listMusicContents = new ArrayList<Vector<String>>();

        for ( int i = 0; i < list.size(); i++ ) {

            Vector<String> element = new Vector<String>();
            element.addElement( list.get( i ).getTitle() );
            try {
                // A failed strip is swallowed, so the later fields move up one place and the
                // artist lands where the file name would be.
                element.addElement( MusicContentsManager.getMusicFileNameWithoutExt( list.get( i ).getFileName() ) );
            } catch ( Exception ex ) {
            }
            element.addElement( list.get( i ).getArtist() );
            element.addElement( list.get( i ).getAlbum() );
            element.addElement( list.get( i ).getGenre() );
            listMusicContents.add( element );
        }
        return listMusicContents;
    }

    private void createPlaylistTable() {

        // ヘッダー文字列を配列に格納
        String[] headerColumn = { Resource.getString( "MusicPlayer.common.caption.title" ),
                                  Resource.getString( "MusicPlayer.common.caption.filename" ) };

        List<WidthBean> listColumnWidth = new ArrayList<WidthBean>();
        listColumnWidth.add( new WidthBean( COLUMN_WIDTH, COLUMN_WIDTH ) );

        this.jtuPlaylist = new JTableUtil();
        // The table uses single selection and the bean's current contents; jtuPlaylist is kept
        // because updatePlaylistTable rebuilds through it.
        this.tablePlaylist = this.jtuPlaylist.createBasicTable( headerColumn, listColumnWidth,
                ListSelectionModel.SINGLE_SELECTION, convertData( this.playlistBean ) );

        this.scrollPanePlaylistContents = JTableUtil.createBasicScrollPane( this.tablePlaylist,
                DIMENSION_WIDTH, DIMENSION_HEIGHT );
    }

    private void createMusicContentsTable() {

        // ヘッダー文字列を配列に格納
        String[] headerColumn = { Resource.getString( "MusicPlayer.common.caption.title" ),
            Resource.getString( "MusicPlayer.common.caption.filename" ) };

        List<WidthBean> listColumnWidth = new ArrayList<WidthBean>();
        listColumnWidth.add( new WidthBean( COLUMN_WIDTH, COLUMN_WIDTH ) );

        this.jtuMusicContents = new JTableUtil();
        // Built the same way as the playlist table but from musicContentsBeanList, and nothing in
        // this window rebuilds it.
        this.tableMusicContents = this.jtuMusicContents.createBasicTable( headerColumn, listColumnWidth,
                ListSelectionModel.SINGLE_SELECTION, convertData( this.musicContentsBeanList ) );

        this.scrollPaneMusicContents = JTableUtil.createBasicScrollPane( this.tableMusicContents,
                DIMENSION_WIDTH, DIMENSION_HEIGHT );
    }

    /**
     * Hides the window, swaps the left scroll pane for one around a table rebuilt from the bean,
     * and shows the window again so the change is laid out.
     */
    private void updatePlaylistTable() {
        this.setVisible( false );
        this.panelPlaylistContents.remove( this.scrollPanePlaylistContents );
        this.tablePlaylist = this.jtuPlaylist.updateBasicTable( convertData( this.playlistBean ) );
        this.scrollPanePlaylistContents = JTableUtil.createBasicScrollPane( this.tablePlaylist, DIMENSION_WIDTH,
                DIMENSION_HEIGHT );
        this.panelPlaylistContents.add( BorderLayout.CENTER, this.scrollPanePlaylistContents );
        this.setVisible( true );

    }

    void add() {

        int[] sr = this.tableMusicContents.getSelectedRows();

        // Acts only with exactly one music row selected; the same bean object is appended, so
        // adding one song twice gives two rows that share one bean.
        if ( this.tableMusicContents.getSelectedRowCount() == 1 ) {

            MusicContentsBean mcb = this.musicContentsBeanList.get( sr[0] );
            this.playlistBean.addMcbList( mcb );
            updatePlaylistTable();
        }
    }

    void remove() {

        int[] sr = this.tablePlaylist.getSelectedRows();

        // Removes by the selected row index, which is valid because playlist rows mirror the list
        // order one to one.
        if ( this.tablePlaylist.getSelectedRowCount() == 1 ) {

            this.playlistBean.removeMcbList( sr[0] );
            updatePlaylistTable();
        }
    }

    /**
     * Each failed check is thrown as an Exception whose message set later shows in a warning
     * dialog.
     */
    public void checkInput() throws Exception {

        // プレイリスト名
        if ( "".equals( this.txtPlaylistName.getText() ) ) {
            throw new Exception( Resource.format( "EMP_VAL_WNG",
                    Resource.getString( "MusicPlayer.common.caption.playlistName" ) ) );
        }

        if ( this.playlistBean.getMcbList().size() == 0 ) {
            throw new Exception( Resource.format( "MusicPlayer.common.message.set.warn.playlist.contentsNothing",
                    Resource.getString( "MusicPlayer.common.caption.playlistContents" ) ) );
        }
    }

    public void checkFormat() throws Exception {

        // プレイリスト名
        if ( this.txtPlaylistName.getText().getBytes().length >
            Const.MAXBYTES_FILENAME - ".properties".length() ) {
            // Length is counted in bytes of the platform default charset, so a name of multi-byte
            // characters reaches the limit before its character count does.
            throw new Exception( Resource.format( "WRNG_VAL_WNG",
                    Resource.getString( "MusicPlayer.common.caption.playlistName" ) ) );
        }
        // The text must also pass the same filename rules the field's document enforces, with the
        // same false flag.
        if ( !WindowsFilenameDocument.isFileNameFormat( this.txtPlaylistName.getText(), false ) ) {
            throw new Exception( Resource.format( "WRNG_VAL_WNG",
                    Resource.getString( "MusicPlayer.common.caption.playlistName" ) ) );
        }

    }

    void set() {

        try {
            checkInput();
            checkFormat();

            // 上書き保存しない場合
            String filenameExt = PlaylistManager.getPlaylistFileNameWithExt( this.txtPlaylistName.getText() );
            // A name equal to the original is an overwrite and skips the duplicate check, while a
            // new playlist's original name is empty, so its name is always checked; for example,
            // renaming x to y fails if another listed playlist already has y's file name.
            if ( !this.playlistBean.getOriginalFileName().equals( filenameExt ) ) {
                // プレイリスト名の重複チェック
                for ( PlaylistBean pb : this.playlistWindow.getPlaylistBeanList() ) {
                    if ( pb.getFileName().equals( filenameExt ) ) {
                        throw new Exception( Resource
                                .getString( "MusicPlayer.common.message.set.warn.playlist.duplication" ) );
                    }
                }
            }

            // From here the bean carries the new name, while originalFileName keeps the stored one
            // until the write succeeds.
            this.playlistBean.setFileName( PlaylistManager.getPlaylistFileNameWithExt( this.txtPlaylistName.getText() ) );

            try {

                // Rename runs only for a stored playlist whose name differs, and then the contents
                // are written under the new name; updating the original name afterwards turns a
                // repeated Set into a plain overwrite.
                if ( this.playlistBean.isFilenameChanged() ) {
                    PlaylistManager.rename( this.playlistBean );
                }
                PlaylistManager.write( this.playlistBean );
                this.playlistBean.updateOriginalFileName();
            } catch ( Exception ex ) {
                // Write errors are printed and passed to the outer catch, so the window stays open.
                System.err.println( Resource.format( "WRITE_ERR", this.playlistBean.getFileName() ) );
                throw new Exception( Resource.format( "WRITE_ERR", this.playlistBean.getFileName() ) );
            }
            // Only a successful save closes the window; every earlier failure reaches the catch
            // below and leaves the window open with the bean still non-null.
            this.setVisible( false );
            this.dispose();

        } catch ( Exception ex ) {
            // ダイアログ表示
            parent.showDialog( ex.getMessage(), this, JOptionPane.WARNING_MESSAGE );
        }
    }

    void cancel() {
        // Nulling the bean is the cancel signal, which isCanceled tests and which makes
        // getPlaylistBean return null.
        this.playlistBean = null;
        this.setVisible( false );
        this.dispose();
    }

    public boolean isCanceled() {
        return this.playlistBean == null;
    }

    public PlaylistBean getPlaylistBean() {
        return this.playlistBean;
    }
}
