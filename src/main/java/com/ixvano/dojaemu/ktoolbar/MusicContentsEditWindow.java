/*
 * Edits one music item's file name, title, artist, album and genre in a window built from a
 * MusicContentsBean. The Set button leads to set(), which checks the name, rejects a name already
 * taken in the contents folder, copies the fields into the bean, renames the file of an existing
 * item whose name changed, writes it and closes. Cancel or closing the window calls cancel(),
 * which drops the bean. Callers use isCanceled and getMusicContentsBean to tell the two outcomes
 * apart.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;
import com.ixvano.dojaemu.ktoolbar.swing.document.WindowsFilenameDocument;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 楽曲コンテンツ1曲を追加・編集するウィンドウ(モーダル)。
 * 設定すると楽曲コンテンツフォルダの .properties ファイルに保存する。
 */
@SuppressWarnings("serial")
public class MusicContentsEditWindow extends AbstractWindow2 implements EditWindowInterface {

    private static final int SIZE_TEXTFIELD = 30;

    /**
     * The bean is edited in place by set(), and cancel() replaces it with null, which is the only
     * signal isCanceled reads.
     */
    private MusicContentsBean musicContentsBean = null;

    private JTextField txtFileName;
    private JTextField txtTitle;
    private JTextField txtArtist;
    private JTextField txtAlbum;
    private JTextField txtGenre;

    public MusicContentsEditWindow( final MainWindow window ) {
        // ファイル名が空の楽曲は新規
        this( window, new MusicContentsBean( "" ) );
    }

    public MusicContentsEditWindow( final MainWindow window, final MusicContentsBean mcb ) {

        super( window, Resource.getString( "MusicPlayer.common.caption.musicContentsWindow" ) );

        this.parent = window;
        this.musicContentsBean = mcb;
        this.setResizable( false );

        // Closing through the window frame goes to cancel(), so it has the same result as the
        // Cancel button.
        addWindowListener( new BasicAbstractWindowWindowListener( this.parent, this ) {
            public void windowClosing( final WindowEvent e ) {
                MusicContentsEditWindow.this.cancel();
            }
        } );

        String fileName = "";
        // A new item has an empty name, so the extension strip is skipped. If stripping throws,
        // the raw file name is shown instead.
        try {
            if ( !"".equals( mcb.getFileName() ) ) {
                fileName = MusicContentsManager.getMusicFileNameWithoutExt( mcb.getFileName() );
            }
        } catch ( Exception e ) {
            fileName = mcb.getFileName();
        }
        // The byte limit subtracts the extension constant's length, so the typed base name leaves
        // room for that extension within Const.MAXBYTES_FILENAME.
        this.txtFileName = JTextFieldUtil.createBasicTextField( SIZE_TEXTFIELD,
                new WindowsFilenameDocument( Const.MAXBYTES_FILENAME - MusicContentsManager.MUSIC_CONTENTS_FILE_EXT.length(), false ) );
        this.txtFileName.setText( fileName );
        this.txtTitle = new JTextField( mcb.getTitle(), SIZE_TEXTFIELD );
        this.txtArtist = new JTextField( mcb.getArtist(), SIZE_TEXTFIELD );
        this.txtAlbum = new JTextField( mcb.getAlbum(), SIZE_TEXTFIELD );
        this.txtGenre = new JTextField( mcb.getGenre(), SIZE_TEXTFIELD );

        // Labels and fields are added in pairs, so row n of each one-column grid lines up, for
        // example the title label with the title field.
        JPanel panelLabel = new JPanel( new GridLayout( 0, 1 ) );
        JPanel panelText = new JPanel( new GridLayout( 0, 1 ) );
        panelLabel.add( new JLabel( Resource.getString( "MusicPlayer.common.caption.filename" ) ) );
        panelText.add( this.txtFileName );
        panelLabel.add( new JLabel( Resource.getString( "MusicPlayer.common.caption.title" ) ) );
        panelText.add( this.txtTitle );
        panelLabel.add( new JLabel( Resource.getString( "MusicPlayer.common.caption.artist" ) ) );
        panelText.add( this.txtArtist );
        panelLabel.add( new JLabel( Resource.getString( "MusicPlayer.common.caption.album" ) ) );
        panelText.add( this.txtAlbum );
        panelLabel.add( new JLabel( Resource.getString( "MusicPlayer.common.caption.genre" ) ) );
        panelText.add( this.txtGenre );

        ActionDispatcher2 dispatcher2 = new ActionDispatcher2( this );
        JButton buttonSet = new JButton( Resource.getString( "SET" ) );
        JButton buttonCancel = new JButton( Resource.getString( "CANCEL" ) );
        buttonSet.setActionCommand( "set" );
        buttonCancel.setActionCommand( "cancel" );
        buttonSet.addActionListener( dispatcher2 );
        buttonCancel.addActionListener( dispatcher2 );
        JPanel panelButton = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        panelButton.add( buttonSet );
        panelButton.add( buttonCancel );

        this.getContentPane().setLayout( new BorderLayout() );
        this.getContentPane().add( BorderLayout.WEST, panelLabel );
        this.getContentPane().add( BorderLayout.CENTER, panelText );
        this.getContentPane().add( BorderLayout.SOUTH, panelButton );
        this.pack();
    }

    public void checkInput() throws Exception {
        // checkInput runs before checkFormat in set(), so an empty name reports the empty-value
        // warning rather than the format warning.
        if ( "".equals( this.txtFileName.getText() ) ) {
            throw new Exception( Resource.format( "EMP_VAL_WNG",
                    Resource.getString( "MusicPlayer.common.caption.filename" ) ) );
        }
    }

    public void checkFormat() throws Exception {
        if ( !WindowsFilenameDocument.isFileNameFormat( this.txtFileName.getText(), false ) ) {
            throw new Exception( Resource.format( "WRNG_VAL_WNG",
                    Resource.getString( "MusicPlayer.common.caption.filename" ) ) );
        }
    }

    void set() {
        try {
            checkInput();
            checkFormat();

            // The existence check is skipped when the name equals the bean's original name, so
            // saving an unchanged item does not collide with its own file. A new item's original
            // name is empty, so any existing file with that name blocks it.
            String filenameExt = MusicContentsManager.getMusicFileNameWithExt( this.txtFileName.getText() );
            // 別の楽曲と同じファイル名にはできない
            if ( !this.musicContentsBean.getOriginalFileName().equals( filenameExt )
                    && new File( Const.PATH_LIB_AVPLAYER_CONTENTS + filenameExt ).exists() ) {
                throw new Exception( Resource.format( "WRNG_VAL_WNG",
                        Resource.getString( "MusicPlayer.common.caption.filename" ) ) );
            }

            // The bean takes the new values before the write. If the write fails, the window stays
            // open but the bean already holds the edited values.
            this.musicContentsBean.setFileName( filenameExt );
            this.musicContentsBean.setTitle( this.txtTitle.getText() );
            this.musicContentsBean.setArtist( this.txtArtist.getText() );
            this.musicContentsBean.setAlbum( this.txtAlbum.getText() );
            this.musicContentsBean.setGenre( this.txtGenre.getText() );

            try {
                // 名前を変えた既存の楽曲はファイル名を変えてから上書きする
                if ( !"".equals( this.musicContentsBean.getOriginalFileName() )
                        && !this.musicContentsBean.getOriginalFileName().equals( filenameExt ) ) {
                    MusicContentsManager.rename( this.musicContentsBean );
                }
                MusicContentsManager.write( this.musicContentsBean );
                // The original name is moved to the saved name only after a successful write, so a
                // later set() compares against what is on disk.
                this.musicContentsBean.updateOriginalFileName();
            } catch ( Exception ex ) {
                System.err.println( Resource.format( "WRITE_ERR", this.musicContentsBean.getFileName() ) );
                throw new Exception( Resource.format( "WRITE_ERR", this.musicContentsBean.getFileName() ) );
            }
            this.setVisible( false );
            this.dispose();

        } catch ( Exception ex ) {
            // Validation and write failures both end here. Each shows a warning and leaves the
            // window open so the input can be corrected.
            parent.showDialog( ex.getMessage(), this, JOptionPane.WARNING_MESSAGE );
        }
    }

    void cancel() {
        // null の楽曲情報がキャンセルを表す
        this.musicContentsBean = null;
        this.setVisible( false );
        this.dispose();
    }

    public boolean isCanceled() {
        // This is true only after cancel(), because set() never clears the bean.
        return this.musicContentsBean == null;
    }

    public MusicContentsBean getMusicContentsBean() {
        return this.musicContentsBean;
    }
}
