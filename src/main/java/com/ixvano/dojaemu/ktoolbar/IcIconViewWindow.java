/*
 * Builds a fixed-size dialog that previews the two image entries of the MenuTitleImage attribute
 * of the current ADF settings, each beside a caption, with a close button. getImageIcon reads the
 * attribute from the AttrWindow and picks the image name for the requested slot. It then checks
 * that image's extension, its format against the project's resource folder, and its presence in
 * the JAR. It returns an icon scaled to 96 or 320 pixels. When something is missing or fails, it
 * returns a default icon or the notinjar placeholder rather than throwing. The default icons are
 * loaded in the constructor before getImageIcon runs, because every path returns one of them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/*
 * IcIconViewWindow
 * IC情報編集画面のIC画像情報設定
 */
class IcIconViewWindow extends AbstractWindow {
	/**
	 * This is the source of the attribute values shown. It is set in the constructor before the
	 * first getImageIcon call.
	 */
	private AttrWindow adfWindow = null;

    // -------------------------------------
    // 定数エリア
    // -------------------------------------
	/** 96×96サイズ */
	private static final int IC_ICON_VIEW=96;
	/** 320×320サイズ */
	private static final int IC_IMAGE_VIEW=320;

	/**
	 * These default image names are loaded through IconViewWindow.getDefaultIcon in the
	 * constructor.
	 */
	private static final String ICON_NAME_NORMAL_IC1 = "normal_ic1.gif";
	private static final String ICON_NAME_NORMAL_IC2 = "normal_ic2.gif";
	private static final String ICON_NOT_IN_JAR = "notinjar.gif";

	/** 定義されたアイコン画像のサイズデータ */
	private static final int[] REGULATION_SIZE = {24, 48, 96, 160, 320};

	/** 定義されたアイコン画像のノーマルアイコン(icIconNormal1)を保持 */
	private ImageIcon icIconNormal1;

	/** 定義されたアイコン画像のノーマルアイコン(icIconNormal2)を保持 */
	private ImageIcon icIconNormal2;

	/** アイコン画像のノーマルアイコン(notinjar)を保持 */
	private ImageIcon iconNotInJar;

	/**
	 * コンストラクタです。
	 */
	IcIconViewWindow(MainWindow parent, AttrWindow adf) {
		super(parent, Resource.getString("adfSetting.ktoolbar.caption.icImageViewTitle"));
		this.adfWindow = adf;
		addWindowListener();
		ActionDispatcher actionListener = new ActionDispatcher(this);

		/* デフォルトのアイコンを読み込みます */
		icIconNormal1 = IconViewWindow.getDefaultIcon(ICON_NAME_NORMAL_IC1, IC_ICON_VIEW);
		// The second slot's default is loaded at 320 pixels to match its larger preview, while the
		// first slot and the placeholder use 96.
		icIconNormal2 = IconViewWindow.getDefaultIcon(ICON_NAME_NORMAL_IC2, IC_IMAGE_VIEW);
		iconNotInJar = IconViewWindow.getDefaultIcon(ICON_NOT_IN_JAR, IC_ICON_VIEW);

		/** MenuTitleImage属性のJLabelを作成します。 */
		JLabel menuTitle0ImgLabel = new JLabel(getImageIcon("MenuTitleImage", 0));

		/** MenuTitleImage属性のJLabelを作成します。 */
		JLabel menuTitle1ImgLabel = new JLabel(getImageIcon("MenuTitleImage", 1));
		
		/** 標準アイコンイメージ名称のJLabelを作成します。 */
		JLabel icIconImgLabel = new JLabel(Resource.getString("IC_ICON_IMAGE"));

		/** メインタイトルイメージ名称のJLabelを作成します。 */
		JLabel icMainTitleImgLabel = new JLabel(Resource.getString("IC_MAINTITLE_IMAGE"));

		// GridBagLayoutの生成
		GridBagLayout gbl = new GridBagLayout();
		
		/** GridBagLayoutのJPanel生成を行います */
		JPanel gridPanel = new JPanel();
		// The grid is 2 × 2: captions in column 0, right-aligned, and etched-border image panels
		// in column 1.
		gridPanel.setLayout(gbl);

		/** GridBagConstraintsのインスタンス生成を行います */
		GridBagConstraints gbc = new GridBagConstraints();

		/** コンポーネントをセルの水平方向、垂直方向いっぱいに広げます */
		gbc.fill = GridBagConstraints.BOTH;
		
		/** 標準アイコンイメージ名称のパネルを配置します */
		JPanel adfIcIconPanel = new JPanel();
		adfIcIconPanel.add(icIconImgLabel);
		adfIcIconPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		/** 0 行 × 0 列のセルから配置を開始させます */
		gbc.gridx = 0;
		gbc.gridy = 0;

		/** 配置するコンポーネントを1 つのセル幅、1 つのセル高さにします */
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		
		// 標準アイコンイメージ名称のパネルにレイアウト制約を設定します
		gbl.setConstraints(adfIcIconPanel, gbc);

 		/** MenuTitleImage属性のパネルを配置します */
		JPanel adfMenuTitle0IconPanel = new JPanel();
		adfMenuTitle0IconPanel.add(menuTitle0ImgLabel);

		// MenuTitleImage属性のパネルに枠線を設定します
		adfMenuTitle0IconPanel.setBorder(new EtchedBorder());
		adfMenuTitle0IconPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		/** 0 行 × 1 列のセルから展開を開始させます */
		gbc.gridx = 1;
		gbc.gridy = 0;

		/** 配置するコンポーネントを相対的なセル幅、1 つのセル高さにします */
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;

		// MenuTitleImage属性のパネルにレイアウト制約を設定します
		gbl.setConstraints(adfMenuTitle0IconPanel, gbc);

		/** メインタイトルイメージ名称のパネルを配置します */
		JPanel adfIcMainTitleIconPanel = new JPanel();
		adfIcMainTitleIconPanel.add(icMainTitleImgLabel);
		adfIcMainTitleIconPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		/** 1 行 × 0 列のセルから展開を開始させます */
		gbc.gridx = 0;
		gbc.gridy = 1;

		/** 配置するコンポーネントを1 つのセル幅、相対的なセル高さにします */
		gbc.gridwidth = 1;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		
		// メインタイトルイメージ名称のパネルにレイアウト制約を設定します
		gbl.setConstraints(adfIcMainTitleIconPanel, gbc);

		/** MenuTitleImage属性のパネルを配置します */
		JPanel adfMenuTitle1IconPanel = new JPanel();
		adfMenuTitle1IconPanel.add(menuTitle1ImgLabel);

		// MenuTitleImage属性のパネルに枠線を設定します
		adfMenuTitle1IconPanel.setBorder(new EtchedBorder());
		adfMenuTitle1IconPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		/** 1 行 × 1 列のセルから展開を開始させます */
		gbc.gridx = 1;
		gbc.gridy = 1;

		/** 配置するコンポーネントを相対的なセル幅、相対的なセル高さにします */
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = GridBagConstraints.RELATIVE;

		// MenuTitleImage属性のパネルにレイアウト制約を設定します
		gbl.setConstraints(adfMenuTitle1IconPanel, gbc);
		// GridBagLayoutパネルに各コンポーネントを配置します
		gridPanel.add(adfIcIconPanel);
		// The constraints were registered with gbl above, so adding the panels here places each
		// one in its cell.
		gridPanel.add(adfMenuTitle0IconPanel);
		gridPanel.add(adfIcMainTitleIconPanel);
		gridPanel.add(adfMenuTitle1IconPanel);

		JButton cancelButtton = new JButton(Resource.getString("CLOSE"));
		cancelButtton.setActionCommand("cancel");
		cancelButtton.addActionListener(actionListener);

		/** フローレイアウトのパネルを作成します */
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(cancelButtton);

		/** ボックスレイアウトを作成します */
		Container cp = getContentPane();
		// BoxLayout stacks the children vertically in add order, which puts the grid above the
		// button row.
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(BorderLayout.CENTER, gridPanel);
		cp.add(BorderLayout.SOUTH, buttonPanel);

		// pack sizes the window to the preferred sizes of the loaded images, and the window then
		// stays at that size.
		pack();
		this.setResizable(false);
	}


	/**
	 * 閉じるボタンの動作です。画面を閉じます。
	 */
	void cancel() {
		// The close button's action command "cancel" matches this method's name. The parent window
		// closes this one.
		parent.closeWindow(this);
	}

	/**
	 * adfファイルのアイコン表示のためにIconView関連クラスのメソッドを利用してこの形式に変換しています。
	 * @return icon
	 */
	public ImageIcon getImageIcon(String iconKey, int iconNumber) {
		// setImage below changes this default ImageIcon object itself, so the returned icon is the
		// same instance as icIconNormal1 or icIconNormal2.
		ImageIcon icIcon = icIconNormal1;
		String projName = parent.getProjectName();
		ProjectFilesPath pfl = new ProjectFilesPath(parent.getProjectHome());
		// Slot 0 is shown at 96 pixels and checked against a 96-pixel limit.
		int maxSize = REGULATION_SIZE[2];
		int baseSize = REGULATION_SIZE[2];

		/* ラベルに貼り付けるImageIconに乗せるImageです */
		ImageIcon icon = new ImageIcon();

		// Slot 1 of MenuTitleImage is shown at 320 pixels. Its size limit starts at 160 and rises
		// to 320 when a third name is present.
		if (iconKey.equals("MenuTitleImage") && iconNumber == 1) {
			icIcon = icIconNormal2;
			baseSize = REGULATION_SIZE[4];
			maxSize = REGULATION_SIZE[3];
		}

		try {
			String imageNames = adfWindow.getKeyValue(iconKey);
			// 256バイト以上の値は表示対象外とします
			if (imageNames.getBytes().length >= 256) {
				// An over-long value shows the placeholder, scaled to the slot's display size.
				icIcon.setImage(iconNotInJar.getImage().getScaledInstance(baseSize, baseSize, Image.SCALE_SMOOTH));
				return icIcon;
			}

			if (imageNames == null) {
				return icIcon;
			}

			/** トークンを生成します */
			StringTokenizer st = new StringTokenizer(imageNames, ",", true);

			/** アイコン画像の名称を格納します */
			String iconName = null;

			/** ファイルの拡張子を保持します */
			String fileType = null;

			boolean result = false;

			if (st.countTokens() <= 0) {
				return icIcon;
			}

			/** 最初のアイコンデータを取得します */
			iconName = st.nextToken();
			// Delimiters come back as tokens, so a leading comma means the first entry is empty;
			// otherwise the comma after the name is consumed. Example: "a.gif,b.gif" gives
			// "a.gif", ",", "b.gif".
			if (iconName.equals(",")) {
				iconName = null;
			} else {
				if (st.hasMoreTokens()) {
					st.nextToken();
				}
			}

			// Slot 1 takes the second name, or a third one if present. "a.gif,b.gif" yields b.gif
			// with limit 160, "a.gif,b.gif,c.gif" yields c.gif with limit 320, and "a.gif,b.gif,"
			// falls back to b.gif with limit 160.
			if (iconKey.equals("MenuTitleImage") && iconNumber == 1) {
				String iconName1 = st.nextToken();

				/* 二つ目以降のアイコンデータを取得します */
				maxSize = REGULATION_SIZE[3];
				if (iconName1.equals(",")) {
					iconName1 = null;
				} else {
					if (st.hasMoreTokens()) {
						st.nextToken();
					}
				}

				if (!st.hasMoreTokens()) {
					iconName = iconName1;
				} else {
					iconName = st.nextToken();
					if (iconName.equals(",")) {
						iconName = iconName1;
					} else {
						maxSize = REGULATION_SIZE[4];
					}
				}
			}

			// アイコン名が指定されていない場合の処理
			if (iconName == null) {
				return icIcon;
			}


			// アイコン画像名（ファイル名）を「.」で分解する
			StringTokenizer file = new StringTokenizer(iconName, ".");
			String str = null;
			// Only the text after the last dot is kept, so "title.PNG" gives "PNG", which is
			// matched below without regard to case. A name without a dot is compared whole and
			// falls through to the placeholder.
			while (file.hasMoreTokens()) {
				str = file.nextToken();
			}

			// アイコン画像の拡張子からタイプを判断する
			if (str.equalsIgnoreCase("jpeg") || str.equalsIgnoreCase("jpg")) {
				fileType = "jpeg";
			} else if (str.equalsIgnoreCase("gif")) {
				fileType = "gif";
			} else if (str.equalsIgnoreCase("png")) {
				fileType = "png";
			} else {
				// 条件に一致しない場合は、デフォルトのアイコンをセットして終了します。
				icIcon.setImage(iconNotInJar.getImage().getScaledInstance(baseSize, baseSize, Image.SCALE_SMOOTH));
				return icIcon;
			}

			// リソースからアイコン画像を取得
			try {
				// The image is first loaded from the project's resource folder and scaled to the
				// slot size. If loading fails, the placeholder is shown instead.
				icIcon.setImage(IconViewWindow.getImageIconFromRes(pfl.getResPath(projName), iconName).getImage().getScaledInstance
						(baseSize, baseSize, Image.SCALE_SMOOTH));
			} catch (Exception e) {
				// リソースからアイコンを取得するのに失敗した場合
				icIcon.setImage(iconNotInJar.getImage().getScaledInstance(baseSize, baseSize, Image.SCALE_SMOOTH));
				return icIcon;
			}
			// リソースファイルの形式をチェックします
			result = ViewWindowFileFormatCheck.checkFormat(pfl.getResPath(projName) + iconName, fileType, maxSize);

			/* checkFormatにて条件チェックを行います.*/
			if (result == false) {
				// The resource file must pass the format check for its type and the slot's maximum
				// size; otherwise the placeholder replaces it.
				icIcon.setImage(iconNotInJar.getImage().getScaledInstance(baseSize, baseSize, Image.SCALE_SMOOTH));
				return icIcon;
			}

			// JARファイルからアイコンのバイト列を取得
			byte[] arrayB = IconViewWindow.getIconBytes(pfl.getJarPath(projName), iconName);

			if (arrayB == null) {
				// アイコン画像が存在しない場合は、デフォルトのnotinjar画像と重ねる
				Image baseImage = icIcon.getImage();
				// When the JAR yields no bytes for the name, the scaled resource image is drawn
				// first and the placeholder over it, on one baseSize × baseSize canvas.
				BufferedImage canvas = new BufferedImage(baseSize, baseSize, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = canvas.createGraphics();
				g.drawImage(baseImage, 0, 0, null);
				icon.setImage(iconNotInJar.getImage().getScaledInstance(baseSize, baseSize, Image.SCALE_SMOOTH));

				g.drawImage(icon.getImage(), 0, 0, null);
				icIcon.setImage(canvas);
			}

			return icIcon;
		} catch (Exception e) {
			// Any other exception returns whatever image icIcon holds at that moment: either the
			// default or an image already set above.
			return icIcon;
		}
	}
}
