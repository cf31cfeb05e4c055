/*
 * Builds a titled Swing panel of six stacked rows, each pairing a caption label with an input:
 * device name, a six-field address, a combo box, spec data, local name and UUID. The public
 * constructor runs initialize, which stacks the rows top to bottom, and then replaces the default
 * captions and border title with strings from the caption bean. Each row and input is created on
 * first call to its getter and cached in a field, so later calls return the same component, and
 * the public input getters let other code read and fill the values. Some labels are created in one
 * method and added in another, so the order of calls in initialize and getPanelDeviceAddress
 * matters.
 */
package com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Bluetoothプロパティの項目を表すパネル.<br>
 */
public class OwnDevicePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Local Name. */
    private JLabel lblLocalName = null;
    /** Local Name. */
    private JTextField txtLocalName = null;
    /** panelLocalName. */
    private JPanel panelLocalName = null;

    /** panelUuid. */
    private JPanel panelUuid = null;
    /** Uuid. */
    private JLabel lblUuid = null;
    /** Uuid. */
    private JTextField txtUuid = null;
    /** panelSpecData. */
    private JPanel panelSpecData = null;
    /** Spec Data. */
    private JLabel lblSpecData = null;
    /** Spec Data. */
    private JTextField txtSpecData = null;

    /** panelCod. */
    private JPanel panelCod = null;
    /** Cod. */
    private JLabel lblCod = null;
    /** panelDeviceAddress. */
    private JPanel panelDeviceAddress = null;
    /** Device Address. */
    private JLabel lblDeviceAddress = null;
    /** Device Address. */
    private JTextField txtDeviceAddress1 = null;
    /** panelDeviceName. */
    private JPanel panelDeviceName = null;
    /** Device Name. */
    private JLabel lblDeviceName = null;
    /** Device Name. */
    private JTextField txtDeviceName = null;
    /** Device Address. */
    private JTextField txtDeviceAddress2 = null;
    /** Device Address. */
    private JTextField txtDeviceAddress3 = null;
    /** Device Address. */
    private JTextField txtDeviceAddress4 = null;
    /** Device Address. */
    private JTextField txtDeviceAddress5 = null;
    /** Device Address. */
    private JTextField txtDeviceAddress6 = null;
    /** Colon. */
    private JLabel lblColon1 = null;
    /** Colon. */
    private JLabel lblColon2 = null;
    /** Colon. */
    private JLabel lblColon3 = null;
    /** Colon. */
    private JLabel lblColon4 = null;
    /** Colon. */
    private JLabel lblColon5 = null;
    /** 端末属性情報. */
    private JComboBox comboCod = null;
    /** panelInnerDeviceAddress. */
    private JPanel panelInnerDeviceAddress = null;
    /** lblBlank. */
    private JLabel lblBlank = null;

    /**
     * コンストラクタ.<br>
     *
     * @param ownP 自分用プロパティのダイアログ表示内容が渡される想定のBean
     */
    public OwnDevicePanel(final OwnDevicePanelCaptionBean ownP) {
        // Builds the full component tree first, because the caption labels and the TitledBorder
        // that the following lines relabel only exist once initialize has run.
        super();
        this.initialize();

        // 文字列の設定をここで行う
        final TitledBorder border = (TitledBorder) this.getBorder();
        // Replaces the placeholder "Title" set in initialize, so the bean's text is what the
        // border shows.
        border.setTitle(ownP.getTitle());

        // Each label below was created inside its row getter during initialize, so by this point
        // none of them is null and its default text is simply overwritten.
        this.lblDeviceName.setText(ownP.getDeviceName());
        this.lblDeviceAddress.setText(ownP.getDeviceAddress());
        this.lblCod.setText(ownP.getCod());

        this.lblSpecData.setText(ownP.getSpecData());

        // lblLocalName is the one caption created directly in initialize rather than in its row
        // getter, but it is equally in place before this call.
        this.lblLocalName.setText(ownP.getLocalName());

        this.lblUuid.setText(ownP.getUuid());
    }

    /**
     * コンストラクタ.<br>
     */
    private OwnDevicePanel() {
        // Builds the same layout but keeps every default caption, such as "Title" and "Local
        // Name", since no bean supplies replacements.
        super();
        this.initialize();
    }

    /**
     * This method initializes this.
     */
    private void initialize() {

        // Must be created before getPanelLocalName runs below, because that getter adds
        // lblLocalName without creating it; moving this after the add calls would hand the layout
        // a null label.
        this.lblLocalName = new JLabel();

        this.lblLocalName.setText("Local Name");
        this.lblLocalName.setHorizontalAlignment(SwingConstants.CENTER);
        // The 110-pixel preferred width matches the other row captions, which keeps the inputs in
        // every row starting at about the same horizontal position.
        this.lblLocalName.setPreferredSize(new Dimension(110, 16));

        // The vertical BoxLayout stacks the rows in the order they are added below: device name,
        // address, combo, spec data, local name, UUID.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(465, 180);
        // The placeholder title is replaced by the public constructor, which relies on this being
        // a TitledBorder when it casts getBorder().
        this.setBorder(new TitledBorder(new EtchedBorder(), "Title"));
        this.setPreferredSize(new Dimension(465, 180));
        // Each row getter builds its panel, label and input on this first call; the public input
        // getters they call are what fill the input fields.
        this.add(this.getPanelDeviceName(), null);
        this.add(this.getPanelDeviceAddress(), null);
        this.add(this.getPanelCod(), null);
        this.add(this.getPanelSpecData(), null);
        this.add(this.getPanelLocalName(), null);
        this.add(this.getPanelUuid(), null);
    }

    /**
     * Local Name入力欄を取得します.<br>
     *
     *@return Local Name入力欄
     */
    public JTextField getTxtLocalName() {
        // Created once and cached; the row getter calls this too, so code that calls it later
        // receives the same field instance that is on screen.
        if (this.txtLocalName == null) {
            this.txtLocalName = new JTextField();
            // Columns only set the preferred width, about 20 characters wide; they do not limit
            // how much text can be typed.
            this.txtLocalName.setColumns(20);
        }
        return this.txtLocalName;
    }

    /**
     * Local Name Panelを配置します.<br>
     *
     * @return panelLocalName
     */
    private JPanel getPanelLocalName() {
        if (this.panelLocalName == null) {
            // Anchored WEST with default relative placement, so the caption takes the first cell
            // and the next component added goes to its right.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = -1;
            gridBagConstraints1.gridy = -1;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            // The input's cell has weightx 1.0, so it takes all spare width; with anchor WEST and
            // only vertical fill the field stays at its preferred width, pressed against the
            // caption, while the row stretches.
            gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;

            this.panelLocalName = new JPanel();
            this.panelLocalName.setLayout(new GridBagLayout());
            // Every row shares this 380 by 20 preferred size, giving six rows of equal height in
            // the vertical stack.
            this.panelLocalName.setPreferredSize(new Dimension(380, 20));
            this.panelLocalName.add(this.lblLocalName, gridBagConstraints);

            this.panelLocalName.add(this.getTxtLocalName(), gridBagConstraints2);
        }
        return this.panelLocalName;
    }

    /**
     * Uuid Panelを配置します.<br>
     *
     * @return panelUuid
     */
    private JPanel getPanelUuid() {
        if (this.panelUuid == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // Same label-then-field constraints as the other text rows: the field cell absorbs
            // extra width, fills only vertically and stays left-aligned.
            gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;

            // The UUID caption is created here rather than in initialize, so lblUuid stays null
            // until this row is first built.
            this.lblUuid = new JLabel();
            this.lblUuid.setText("UUID");
            this.lblUuid.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblUuid.setPreferredSize(new Dimension(110, 16));

            this.panelUuid = new JPanel();
            this.panelUuid.setLayout(new GridBagLayout());
            this.panelUuid.setPreferredSize(new Dimension(380, 20));
            this.panelUuid.add(this.lblUuid, gridBagConstraints);

            this.panelUuid.add(this.getTxtUuid(), gridBagConstraints1);
        }
        return this.panelUuid;
    }

    /**
     * Uuid入力欄を取得します.<br>
     *
     *@return Uuid入力欄
     */
    public JTextField getTxtUuid() {
        if (this.txtUuid == null) {
            this.txtUuid = new JTextField();
            // Four columns makes this field much narrower than the 20-column name and data fields.
            this.txtUuid.setColumns(4);
        }
        return this.txtUuid;
    }

    /**
     * Spec Data Panelを配置します.<br>
     *
     * @return panelSpecData
     */
    private JPanel getPanelSpecData() {
        if (this.panelSpecData == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;

            // Created here on the first call only, so the public constructor can set lblSpecData's
            // text after initialize has run.
            this.lblSpecData = new JLabel();
            this.lblSpecData.setText("Spec Data");
            this.lblSpecData.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblSpecData.setPreferredSize(new Dimension(110, 16));

            this.panelSpecData = new JPanel();
            this.panelSpecData.setLayout(new GridBagLayout());
            this.panelSpecData.setPreferredSize(new Dimension(380, 20));
            this.panelSpecData.add(this.lblSpecData, gridBagConstraints);

            this.panelSpecData.add(this.getTxtSpecData(), gridBagConstraints1);
        }
        return this.panelSpecData;
    }

    /**
     * Spec Data入力欄を取得します.<br>
     *
     *@return Spec Data入力欄
     */
    public JTextField getTxtSpecData() {
        if (this.txtSpecData == null) {
            this.txtSpecData = new JTextField();
            // 20 columns, the same preferred width as the device name and local name fields.
            this.txtSpecData.setColumns(20);
        }
        return this.txtSpecData;
    }

    /**
     * Cod Panelを配置します.<br>
     *
     * @return panelCod
     */
    private JPanel getPanelCod() {
        if (this.panelCod == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
            // Unlike the text rows, the combo's cell is fixed at column 1, row 0, which is the
            // cell right of the caption placed at 0,0 by relative placement.
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridx = 1;

            this.lblCod = new JLabel();
            // Default caption only; the public constructor overwrites it with the bean's getCod
            // text.
            this.lblCod.setText("端末属性情報");
            this.lblCod.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblCod.setPreferredSize(new Dimension(110, 16));

            this.panelCod = new JPanel();
            this.panelCod.setLayout(new GridBagLayout());
            this.panelCod.setPreferredSize(new Dimension(380, 20));
            this.panelCod.add(this.lblCod, gridBagConstraints);

            // Adds the combo box built by getComboCod, which is created empty, so this row shows
            // no choice until items are added to it.
            this.panelCod.add(this.getComboCod(), gridBagConstraints1);
        }
        return this.panelCod;
    }

    /**
     * Device Address Panelを配置します.<br>
     *
     * @return panelDeviceAddress
     */
    private JPanel getPanelDeviceAddress() {
        if (this.panelDeviceAddress == null) {
            // lblBlank and the colon labels must exist before getPanelInnerDeviceAddress is called
            // at the end of this block, because that method adds them without creating them.
            this.lblBlank = new JLabel();
            this.lblBlank.setText("");
            // A 100-pixel empty filler placed after the last address field inside the inner panel.
            this.lblBlank.setPreferredSize(new Dimension(100, 20));

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // -1 is GridBagConstraints.RELATIVE, so the caption, being the first component added,
            // lands in column 0, row 0.
            gridBagConstraints.gridy = -1;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = -1;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // Neither constraint sets weightx, so when the row is wider than both cells
            // GridBagLayout centres them as a block instead of stretching a column as the other
            // rows do.
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.gridy = 0;

            // Five colon labels, each 8 pixels wide, sit between the six address fields; they are
            // built in reverse order, which is harmless because only their existence before the
            // inner panel is built matters.
            this.lblColon5 = new JLabel();
            this.lblColon5.setText(":");
            this.lblColon5.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblColon5.setPreferredSize(new Dimension(8, 16));

            this.lblColon4 = new JLabel();
            this.lblColon4.setText(":");
            this.lblColon4.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblColon4.setPreferredSize(new Dimension(8, 16));

            this.lblColon3 = new JLabel();
            this.lblColon3.setText(":");
            this.lblColon3.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblColon3.setPreferredSize(new Dimension(8, 16));

            this.lblColon2 = new JLabel();
            this.lblColon2.setText(":");
            this.lblColon2.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblColon2.setPreferredSize(new Dimension(8, 16));

            this.lblColon1 = new JLabel();
            this.lblColon1.setText(":");
            this.lblColon1.setHorizontalAlignment(SwingConstants.CENTER);
            this.lblColon1.setPreferredSize(new Dimension(8, 16));

            this.lblDeviceAddress = new JLabel();
            this.lblDeviceAddress.setText("Bluetoothアドレス");
            this.lblDeviceAddress.setHorizontalAlignment(SwingConstants.CENTER);
            // 105 pixels instead of the 110 used by the other captions.
            this.lblDeviceAddress.setPreferredSize(new Dimension(105, 16));

            this.panelDeviceAddress = new JPanel();
            this.panelDeviceAddress.setLayout(new GridBagLayout());
            this.panelDeviceAddress.setPreferredSize(new Dimension(380, 20));
            this.panelDeviceAddress.add(this.lblDeviceAddress, gridBagConstraints);

            // Calling this getter here builds the inner row from the colons and lblBlank created
            // just above.
            this.panelDeviceAddress.add(this.getPanelInnerDeviceAddress(), gridBagConstraints1);
        }
        return this.panelDeviceAddress;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress1() {
        if (this.txtDeviceAddress1 == null) {
            this.txtDeviceAddress1 = new JTextField();
            // Two columns per field; the six address getters differ only in which field they
            // create.
            this.txtDeviceAddress1.setColumns(2);
        }
        return this.txtDeviceAddress1;
    }

    /**
     * Device Name Panelを配置します.<br>
     *
     * @return panelDeviceName
     */
    private JPanel getPanelDeviceName() {
        if (this.panelDeviceName == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;

            this.lblDeviceName = new JLabel();
            // Default caption only; the public constructor replaces it with the bean's device name
            // text.
            this.lblDeviceName.setText("デバイス名");
            this.lblDeviceName.setHorizontalAlignment(SwingConstants.CENTER);

            this.lblDeviceName.setPreferredSize(new Dimension(110, 16));
            this.panelDeviceName = new JPanel();
            this.panelDeviceName.setLayout(new GridBagLayout());
            this.panelDeviceName.setPreferredSize(new Dimension(380, 20));
            this.panelDeviceName.add(this.lblDeviceName, gridBagConstraints);

            this.panelDeviceName.add(this.getTxtDeviceName(), gridBagConstraints1);
        }
        return this.panelDeviceName;
    }

    /**
     * Device Name入力欄を取得します.<br>
     *
     *@return Device Name入力欄
     */
    public JTextField getTxtDeviceName() {
        if (this.txtDeviceName == null) {
            this.txtDeviceName = new JTextField();
            // Cached like the other inputs, so the field laid out in this row is the same instance
            // other code reads through this getter.
            this.txtDeviceName.setColumns(20);
        }
        return this.txtDeviceName;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress2() {
        if (this.txtDeviceAddress2 == null) {
            this.txtDeviceAddress2 = new JTextField();
            this.txtDeviceAddress2.setColumns(2);
        }
        return this.txtDeviceAddress2;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress3() {
        if (this.txtDeviceAddress3 == null) {
            this.txtDeviceAddress3 = new JTextField();
            this.txtDeviceAddress3.setColumns(2);
        }
        return this.txtDeviceAddress3;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress4() {
        if (this.txtDeviceAddress4 == null) {
            this.txtDeviceAddress4 = new JTextField();
            this.txtDeviceAddress4.setColumns(2);
        }
        return this.txtDeviceAddress4;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress5() {
        if (this.txtDeviceAddress5 == null) {
            this.txtDeviceAddress5 = new JTextField();
            this.txtDeviceAddress5.setColumns(2);
        }
        return this.txtDeviceAddress5;
    }

    /**
     * Device Address入力欄を取得します.<br>
     *
     *@return Device Address入力欄
     */
    public JTextField getTxtDeviceAddress6() {
        if (this.txtDeviceAddress6 == null) {
            this.txtDeviceAddress6 = new JTextField();
            this.txtDeviceAddress6.setColumns(2);
        }
        return this.txtDeviceAddress6;
    }

    /**
     * 端末属性情報のコンボボックスを取得します.<br>
     *
     *@return 端末属性情報のコンボボックス
     */
    public JComboBox getComboCod() {
        if (this.comboCod == null) {
            this.comboCod = new JComboBox();
            // An explicit preferred size of 191 by 20 fixes the combo's width instead of letting
            // it follow the width of its items.
            this.comboCod.setPreferredSize(new Dimension(191, 20));
            // Index -1 means no selection; with no items in the model nothing is selected in any
            // case.
            this.comboCod.setSelectedIndex(-1);
            this.comboCod.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            // With more than four items the drop-down list scrolls instead of growing.
            this.comboCod.setMaximumRowCount(4);
       }
        return this.comboCod;
    }

    /**
     * panelInnerDeviceAddressを配置します.<br>
     *
     * @return panelInnerDeviceAddress
     */
    private JPanel getPanelInnerDeviceAddress() {
        if (this.panelInnerDeviceAddress == null) {
            this.panelInnerDeviceAddress = new JPanel();
            // The field was assigned just above, so this nested call returns the new panel as the
            // BoxLayout target rather than building another one.
            this.panelInnerDeviceAddress.setLayout(new BoxLayout(this.getPanelInnerDeviceAddress(), BoxLayout.X_AXIS));
            this.panelInnerDeviceAddress.setPreferredSize(new Dimension(343, 20));
            // The add order sets the left-to-right order: field 1, colon, field 2, and so on
            // through field 6, then the blank filler.
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress1(), null);
            this.panelInnerDeviceAddress.add(this.lblColon1, null);
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress2(), null);
            this.panelInnerDeviceAddress.add(this.lblColon2, null);
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress3(), null);
            this.panelInnerDeviceAddress.add(this.lblColon3, null);
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress4(), null);
            this.panelInnerDeviceAddress.add(this.lblColon4, null);
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress5(), null);
            this.panelInnerDeviceAddress.add(this.lblColon5, null);
            this.panelInnerDeviceAddress.add(this.getTxtDeviceAddress6(), null);
            this.panelInnerDeviceAddress.add(this.lblBlank, null);
        }
        return this.panelInnerDeviceAddress;
    }
}
