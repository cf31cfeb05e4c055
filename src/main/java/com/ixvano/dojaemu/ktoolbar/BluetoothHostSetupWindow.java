/*
 * Lets the user edit one host string in a text field and hand it back to the MainWindow that
 * opened it. The constructor puts a label and text field in the centre and Set and Cancel buttons
 * along the bottom, and fills the field with the host passed in. The buttons carry the commands
 * "set" and "cancel" through ActionDispatcher2, matching set() and cancel(), and closing the
 * window is routed to cancel(). set() runs checkInput() then checkFormat() and, only when both
 * pass, copies the text into host and disposes the window; cancel() sets host to null. The caller
 * then reads the outcome through isCanceled() and getHost(), which both depend on whether host is
 * null.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ホスト設定画面
 */
public class BluetoothHostSetupWindow extends AbstractWindow2 implements EditWindowInterface
{

    // ------------------------------------------------
    // GUIコンポーネント
    // ------------------------------------------------
    /**
     * MainWindow
     */
    private MainWindow parent = null;

    private JTextField txtHost;

    private JButton buttonSet;

    private JButton buttonCancel;

    // ------------------------------------------------
    // バッファ
    // ------------------------------------------------

    /**
     * ホスト情報
     */
    private String host = null;


    // ------------------------------------------------
    // 定数
    // ------------------------------------------------

    private static final int SIZE_TEXTFIELD = 15;

    private static final int WIDTH = 200;

    private static final int HEIGHT = 100;

    /**
     * The host argument becomes the current value at once, so a caller that checks isCanceled()
     * before set() or cancel() has run sees false whenever a non-null host was passed.
     */
    BluetoothHostSetupWindow(MainWindow parent, String host)
    {
        super(parent, Resource.getString("Bluetooth.common.caption.scanDeviceData"));
        this.parent = parent;
        // -----------------------------
        // 共通設定
        // -----------------------------
        // サイズ変更不可
        setResizable(false);
        // ウインドウリスナー
        addWindowListener(new BasicAbstractWindowWindowListener(parent,
                this)
        {
            public void windowClosing(WindowEvent e)
            {
                // Treating the close box as Cancel means a window closed this way leaves host
                // null, exactly as pressing Cancel does.
                BluetoothHostSetupWindow.this.cancel();
            }
        });
        
        this.host = host;

        // -----------------------------
        // 共用オブジェクト作成
        // -----------------------------
        ActionDispatcher2 actionDispatcher = new ActionDispatcher2(this);

        // -----------------------------
        // ホスト取得領域
        // -----------------------------
        // ラベル
        JLabel labelNr = new JLabel(Resource
                .getString("Bluetooth.common.caption.scanDevice"));
        // テキストフィールド
        txtHost = JTextFieldUtil.createBasicTextField(SIZE_TEXTFIELD,
                new HostInfoDocument(255));

        // -----------------------------
        // ボタン領域
        // -----------------------------
        // ボタン群
        JPanel buttonPanel = new JPanel();
        // 設定ボタン
        buttonSet = JButtonUtil.createBasicButton(Resource.getString("SET"),
                "set", actionDispatcher);
        // キャンセルボタン
        buttonCancel = JButtonUtil.createBasicButton(Resource
                .getString("CANCEL"), "cancel", actionDispatcher);

        // ボタンをパネルに追加
        buttonPanel.add(buttonSet);
        buttonPanel.add(buttonCancel);
        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        JPanel componentsPanel = new JPanel();
        componentsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        componentsPanel.add(labelNr);
        componentsPanel.add(txtHost);
       
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(buttonSet);
        buttonPanel.add(buttonCancel);

        content.add(BorderLayout.CENTER, componentsPanel);
        content.add(BorderLayout.SOUTH, buttonPanel);

        setSize(WIDTH, HEIGHT);
        // ウィンドウサイズ設定
        pack();

        txtHost.setText(host);
    }

    /* (非 Javadoc)
     * @see
     * 
     * com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface#checkInput()
     */
    public void checkInput() throws Exception {
        // ホスト
        if ("".equals(txtHost.getText())) {
            // Only the exact empty string is rejected here with the empty-value message;
            // whitespace-only text is not empty and goes on to checkFormat().
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.scanDevice")));
        }
    }

    /* (非 Javadoc)
     * @see
     * 
     * com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface#checkFormat()
     */
    public void checkFormat() throws Exception {
        // ホスト
        if (!BluetoothBean.checkHost(txtHost.getText())) {
            // Whether the text is an acceptable host is decided entirely by
            // BluetoothBean.checkHost; a false result becomes the wrong-value message.
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.scanDevice")));
        }
    }

    /**
     * 設定ボタン処理です。
     */
    void set()
    {
        // checkInput() runs first so an empty field gets the empty-value warning rather than the
        // format warning; either exception is caught below, shown as a warning dialog over this
        // window, and leaves the window open with host unchanged.
        try
        {
            // -----------------------------
            // 入力チェック
            // -----------------------------
            checkInput();
            // -----------------------------
            // フォーマットチェック
            // -----------------------------
            checkFormat();
            // 格納
            host = txtHost.getText();

            // ウィンドウを閉じる
            setVisible(false);
            // host is assigned only after both checks have passed, so set() never stores text that
            // failed either check.
            dispose();
            
        } catch (Exception e)
        {
            // ダイアログ表示（入力不備）
            parent.showDialog(e.getMessage(), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * キャンセルボタン処理
     *  
     */
    void cancel()
    {
        // データ値を戻す
        host = null;
        // ウィンドウを閉じる
        setVisible(false);
        // Clearing host is what makes isCanceled() return true and getHost() return null for the
        // caller.
        dispose();
    }

    /**
     * ウィンドウが設定されたかどうか。
     * @return hostがnullかどうかで判別する。
     */
    public boolean isCanceled()
    {
        // null is the only cancel signal; any stored string, including one preloaded through the
        // constructor, counts as not cancelled.
        return host == null;
    }

    /**
     * ホスト情報を取得します
     * 
     * @return host ホスト情報
     */
    public String getHost()
    {
        // Returns null after Cancel or a close-box close; after Set it is the field's text exactly
        // as typed, with no trimming.
        return host;
    }
}
