/*
 * Previews the application's icon and title images named by attribute values in the ADF window,
 * and adds two more images unless the FeliCa emulation division is 4. For each key, getImageIcon
 * reads the attribute and picks a file name. It loads the bytes from the project jar first and
 * then from the project's res folder, checks the format against a required size, and scales the
 * result to a 96- or 160-pixel square. An image found only in res gets the not-in-jar marker drawn
 * over it. Default images from the emulator's lib/images folder are shown when a value is missing
 * or an exception occurs. A file that fails the check in both places is shown as the not-in-jar
 * image. The static byte readers return null instead of throwing, so callers handle all errors.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.jar.JarFile;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * アプリアイコンプレビューを行うウィンドウ
 */
@SuppressWarnings("serial")
class IconViewWindow extends AbstractWindow {
	/**
	 * Source of the attribute values read by getImageIcon. The constructor assigns it before any
	 * getImageIcon call.
	 */
	private AttrWindow adfWindow;

	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 * @param adfWindow ADFウィンドウ
	 */
	IconViewWindow(MainWindow parent, AttrWindow adfWindow) {
		super(parent, Resource.getString("IMAGE_VIEW"));

		this.adfWindow = null;
		this.adfWindow = adfWindow;

		addWindowListener();

		JLabel lbl1;
		JLabel lbl2;
		JButton btnCancel;
		Container cp = this.getContentPane();
		int FelicaEmu = JAMManager.getFeliCaEmuDiv();

		//アクションリスナ
		ActionDispatcher dis = new ActionDispatcher(this);

		// pfl and the five default icons must be set before the getImageIcon calls below, because
		// getImageIcon starts from a default icon and resolves jar and res paths through pfl.
		ProjectFilesPath pfl = new ProjectFilesPath(parent.getProjectHome());
		this.pfl = pfl;

		// When its format check reports INVALID_SIZE, a default image is scaled to the size given
		// here: 96 for icon-sized defaults and 160 for title-sized ones.
		this.iconNormal = this.getDefaultIcon(this.ICON_NAME_NORMAL, ICON_VIEW);
		this.iconNormal2 = this.getDefaultIcon(this.ICON_NAME_NORMAL2, IMAGE_VIEW);
		this.iconNormal_ic1 = this.getDefaultIcon(this.ICON_NAME_NORMAL_IC1, ICON_VIEW);
		this.iconNormal_ic2 = this.getDefaultIcon(this.ICON_NAME_NORMAL_IC2, IMAGE_VIEW);
		this.iconNotInJar = this.getDefaultIcon(this.ICON_NOT_IN_JAR, ICON_VIEW);

		//label
		JLabel designatedAppIcon = new JLabel(getImageIcon("AppIcon", 0));
		JLabel designatedAppTitle = new JLabel(getImageIcon("AppMainTitle", 0));
		JLabel designatedIconTitle = new JLabel(getImageIcon("MenuTitleImage", 0));
		JLabel designatedOpenTitle = new JLabel(getImageIcon("MenuTitleImage", 1));
		lbl1 = new JLabel(Resource.getString("ICON_IMAGE"));
		lbl2 = new JLabel(Resource.getString("MAINTITLE_IMAGE"));
		JLabel lbl = new JLabel(Resource.getString("IC_ICON_IMAGE"));
		JLabel lblTitle = new JLabel(Resource.getString("IC_MAINTITLE_IMAGE"));

		//panel
		JPanel icon1 = new JPanel();
		JPanel icon1View = new JPanel();
		JPanel icon1BorderView = new JPanel();
		JPanel main1 = new JPanel();
		JPanel title1 = new JPanel();
		JPanel icon2 = new JPanel();
		JPanel icon2View = new JPanel();
		JPanel icon2BorderView = new JPanel();
		JPanel main2 = new JPanel();
		JPanel title2 = new JPanel();
		JPanel main3 = new JPanel();
		JPanel main4 = new JPanel();

		JPanel center = new JPanel();
		JPanel footer = new JPanel();
		JPanel well = new JPanel();

		//label
		icon1.add(lbl1);
		icon1.setLayout(new FlowLayout(FlowLayout.RIGHT));
		icon1BorderView.setBorder(new EtchedBorder());
		icon1BorderView.setLayout(new FlowLayout(FlowLayout.CENTER));
		icon1BorderView.add(designatedAppIcon);
		icon1View.setLayout(new GridLayout(1, 2));
		icon1View.add(icon1);
		icon1View.add(icon1BorderView);

		main1.add(lbl2);
		main1.setLayout(new FlowLayout(FlowLayout.RIGHT));
		title1.setBorder(new EtchedBorder());
		title1.setLayout(new FlowLayout(FlowLayout.CENTER));
		title1.add(designatedAppTitle);
		main2.setLayout(new GridLayout(1, 2));
		main2.add(main1);
		main2.add(title1);

		// Rows stack vertically. Each row is a two-column grid with the caption right-aligned on
		// the left and the bordered image centered on the right.
		center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));

		center.add(icon1View);
		center.add(main2);

		// FeliCa 関連の画像は区分 4 以外のときだけ表示する
		if (FelicaEmu != 4) {
			icon2.add(lbl);
			icon2.setLayout(new FlowLayout(FlowLayout.RIGHT));
			icon2BorderView.setBorder(new EtchedBorder());
			icon2BorderView.setLayout(new FlowLayout(FlowLayout.CENTER));
			icon2BorderView.add(designatedIconTitle);
			icon2View.setLayout(new GridLayout(1, 2));
			icon2View.add(icon2);
			icon2View.add(icon2BorderView);// center

			main3.add(lblTitle);
			main3.setLayout(new FlowLayout(FlowLayout.RIGHT));
			title2.setBorder(new EtchedBorder());
			title2.setLayout(new FlowLayout(FlowLayout.CENTER));
			title2.add(designatedOpenTitle);
			main4.setLayout(new GridLayout(1, 2));
			main4.add(main3);
			main4.add(title2);
			center.add(icon2View);
			center.add(main4);
		}

		//閉じるボタン
		btnCancel = new JButton(Resource.getString("CLOSE"));
		btnCancel.setActionCommand("cancel");
		btnCancel.addActionListener(dis);

		//ボタンを真ん中に置く
		well.setLayout(new FlowLayout(FlowLayout.CENTER));
		well.add(btnCancel);

		// With BoxLayout the "Center" and "South" names are not used as positions, so the two
		// panels simply stack from top to bottom.
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add("Center", center);
		cp.add("South", well);

		//setting window size
		this.pack();
		this.setResizable(false);
	}

	/**
	 * 閉じるボタンを押した時の処理
	 */
	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * Side in pixels of the square that an icon-sized preview is scaled to.
	 */
	private static final int ICON_VIEW = 96;
	/**
	 * Side in pixels of the square that a title-sized preview is scaled to.
	 */
	private static final int IMAGE_VIEW = 160;
	private ProjectFilesPath pfl = null;
	/**
	 * Folder of the default images, built from the emu.home system property when the class is
	 * loaded.
	 */
	private final static String ICON_DIR = System.getProperty("emu.home") + File.separator
			+ "lib" + File.separator + "images" + File.separator;
	private final static String ICON_NAME_NORMAL = "normal.gif";
	private final static String ICON_NAME_NORMAL2 = "normal2.gif";
	private final static String ICON_NAME_NORMAL_IC1 = "normal_ic1.gif";
	private final static String ICON_NAME_NORMAL_IC2 = "normal_ic2.gif";
	private final static String ICON_NOT_IN_JAR = "notinjar.gif";

	private ImageIcon iconNormal;
	private ImageIcon iconNormal2;
	private ImageIcon iconNormal_ic1;
	private ImageIcon iconNormal_ic2;
	private ImageIcon iconNotInJar;

	//ImageIconサイズ
	private static final int[] REGULATION_SIZE = {24, 48, 96, 160, 320};

	/**
	 * 各アイコンのイメージのImageIconオブジェクトを生成して返す
	 *
	 * @param keyName キー名 (AppIcon, AppMainTitle, MenuTitleImage)
	 * @param iconNo MenuTitleImage の何番目の画像か
	 * @return アイコン
	 */
	public ImageIcon getImageIcon(String keyName, int iconNo) {
		ImageIcon icon = iconNormal;
		byte[] iconBytes = null;
		int REGULATION = REGULATION_SIZE[1];
		String projectName = parent.getProjectName();
		boolean isProjectName = true;
		ImageIcon icon2 = new ImageIcon();
		int view = IMAGE_VIEW;
		// Resulting defaults per key: AppIcon uses normal.gif, view 96, required 48. AppMainTitle
		// uses normal2.gif, 160, 160. MenuTitleImage index 0 uses normal_ic1.gif, 96, 96. Any
		// other MenuTitleImage index uses normal_ic2.gif, 160, 160. For index 0 the later branch
		// overrides the general MenuTitleImage branch.
		if (keyName.equals("AppIcon")) { //icon1
			view = ICON_VIEW;
		}

		if (keyName.equals("AppMainTitle")) { //title1
			icon = iconNormal2;
			view = IMAGE_VIEW;
			REGULATION = REGULATION_SIZE[3];
		}

		if (keyName.equals("MenuTitleImage")) { //sn2:ic2ないとき緊急用
			icon = iconNormal_ic2;
			view = IMAGE_VIEW;
			REGULATION = REGULATION_SIZE[3];
		}

		if (keyName.equals("MenuTitleImage") && iconNo == 0) { //MenuTitleImage(アイコン) si2:ic1ないとき
			icon = iconNormal_ic1;
			view = ICON_VIEW;
			REGULATION = REGULATION_SIZE[2];
		}

		//値を取得
		try {
			String data = adfWindow.getKeyValue(keyName);

			int length = data.getBytes().length;
			// A value of 256 bytes or more in the default encoding returns the not-in-jar image
			// without any lookup.
			if (length >= 256) {
				return iconNotInJar;
			}
			if (data == null) {
				return icon;
			}

			// An empty value gives zero tokens and keeps the default icon.
			StringTokenizer st = new StringTokenizer(data, ",");
			int countToken = st.countTokens();
			if (countToken <= 0) {
				return icon;
			}

			String fileName = st.nextToken();

			// With iconNo 1 and only one file listed, the second nextToken throws
			// NoSuchElementException. The catch swallows it and the default icon is returned.
			if (keyName.equals("MenuTitleImage")) {
				if (iconNo == 1) {
					fileName = st.nextToken();
				}
			}

			// With two or more AppIcon files the second one is used and must pass the 96 check
			// instead of 48. For example, "a.gif,b.gif" loads b.gif. Any further tokens are
			// ignored.
			if (countToken >= 2 && keyName.equals("AppIcon")) {
				fileName = st.nextToken();
				REGULATION = REGULATION_SIZE[2];
			}

			// jarからアイコンを取得
			AppIconCheck aic = new AppIconCheck(1);
			// The jar copy wins. The res folder is tried only when the jar read gives null or the
			// jar copy fails the format check.
			iconBytes = getIconBytes(pfl.getJarPath(projectName), fileName);
			String iconPath = null;

			//icon=がjarファイル内にアイコンが存在しない
			if (iconBytes == null || aic.checkFormat(iconBytes, REGULATION) != AppIconCheck.REGULATION_FORMAT) { // -> resフォルダにある
				iconPath = pfl.getResPath(projectName) + fileName;
				iconBytes = getIconBytes(iconPath);

				// resのpngがurlで指定されたフォーマット違い。
				if (iconBytes == null || aic.checkFormat(iconBytes, REGULATION) != AppIconCheck.REGULATION_FORMAT) {
					isProjectName = false;
				}
			}
			// Failing in both places returns the not-in-jar image itself, not the key's default.
			if (isProjectName == false) {
				return iconNotInJar;
			}
			icon = new ImageIcon(iconBytes);
			// Scaling to view by view ignores the aspect ratio, so a 120x60 title image is
			// stretched to 160x160.
			icon.setImage(icon.getImage().getScaledInstance(view, view, Image.SCALE_SMOOTH));
			// resフォルダから取得した場合は「jarにない」マークを重ねる
			if (iconPath != null) {
				Image buff = icon.getImage();
				BufferedImage newimage = new BufferedImage(view, view, BufferedImage.TYPE_INT_ARGB);
				Graphics2D gg2d = newimage.createGraphics();
				gg2d.drawImage(buff, 0, 0, null);
				icon2.setImage(iconNotInJar.getImage().getScaledInstance(view, view, Image.SCALE_SMOOTH));
				gg2d.drawImage(icon2.getImage(), 0, 0, null);
				icon.setImage(newimage);
			}
		} catch (Exception e) {
			//エラー。表示なし
		}
		return icon;
	}


	/**
	* 初期アイコンの取得
	* @param imageName ファイル名
	* @param REGULATION サイズ
	* @return アイコン
	*/
	static ImageIcon getDefaultIcon(String imageName, int REGULATION) {
		// Returns null when the file cannot be read or checkFormat gives any result other than the
		// two handled below. In that case the matching icon field, and any preview that falls back
		// to it, is null.
		byte[] data = null;
		int result;
		ImageIcon icon = null;

		try {
			// 画像の読み込み
			data = getIconBytes(ICON_DIR + imageName);
			AppIconCheck aic = new AppIconCheck(0);

			// ファイルのチェック
			result = aic.checkFormat("AppIcon", data);
			// REGULATION_FORMAT uses the image as is, INVALID_SIZE scales it to a REGULATION square,
			// any other result leaves null.
			if (result == AppIconCheck.REGULATION_FORMAT) {
				icon = new ImageIcon(data);
			} else if (result == AppIconCheck.INVALID_SIZE) {
				icon = new ImageIcon(data);
				// 画像のサイズの取得
				Image image = icon.getImage();
				int width = image.getWidth(null);
				int height = image.getHeight(null);

				// A width or height of -1 (size unknown) leaves the icon at its original size
				// instead of scaling it.
				if (width > 0 && height > 0) {
					icon.setImage(image.getScaledInstance(REGULATION, REGULATION, Image.SCALE_SMOOTH));
				}
			}
		} catch (Exception e) {
			// エラーの場合は何もしない
		}
		return icon;
	}

	/**
	* プロジェクトの res フォルダにある画像のアイコンを返す
	* @param resPath プロジェクトの res フォルダのパス
	* @param fileName ファイル名
	* @return アイコン。読み込めなかった場合は NullPointerException
	*/
	static ImageIcon getImageIconFromRes(String resPath, String fileName) {
		return new ImageIcon(getIconBytes(resPath + fileName));
	}

	/**
	* filePath のファイルのバイトデータを返す
	* @param filePath ファイルのパス
	* @return ファイルのバイトデータ。読み込めなかった場合は null
	*/
	static byte[] getIconBytes(String filePath) {
		// Reads the whole file into memory in 1024-byte chunks. Any exception, such as a missing
		// file, leaves fileBytes null. Both streams are closed in finally, and errors while
		// closing are ignored.
		FileInputStream f = null;
		ByteArrayOutputStream fWork = null;
		int DATA_SIZE = 1024;
		int len = 0;
		byte[] buff = new byte[DATA_SIZE];
		byte[] fileBytes = null;

		try {
			f = new FileInputStream(filePath);
			fWork = new ByteArrayOutputStream();

			//読み込み
			while ((len = f.read(buff)) != -1) {
				fWork.write(buff, 0, len);
			}

			fileBytes = fWork.toByteArray();
		} catch (Exception e) {
			// 呼び元でエラー処理をする
		} finally {
			try {
				if (f != null) {
					f.close();
				}
			} catch (Exception e) {
				//エラー
			}
			try {
				if (fWork != null) {
					fWork.close();
				}
			} catch (Exception e) {
				//エラー
			}
		}
		return fileBytes;
	}

	/**
	 * jarファイル内のリソースのバイトデータを返す
	 * @param jarPath JARファイルのパス
	 * @param fileName ファイル名
	 * @return リソースのバイトデータ。見つからなかった場合は null
	 */
	static byte[] getIconBytes(String jarPath, String fileName) {
		// Reads one jar entry in the same chunked way. The jar, the entry stream and the buffer
		// are each closed in their own try, so a failure closing one does not skip the others.
		JarFile jar = null;
		InputStream ins = null;
		ByteArrayOutputStream fWork = null;
		int DATA_SIZE = 1024;
		int len = 0;
		byte[] buff = new byte[DATA_SIZE];
		byte[] fileBytes = null;

		try {
			//iconファイルオブジェクトの取得
			jar = new JarFile(jarPath);
			// fileName is used as an entry name, so it must match the entry's path inside the
			// archive. Any failure opening or reading ends in the catch with fileBytes null.
			ins = jar.getInputStream(jar.getEntry(fileName));
			fWork = new ByteArrayOutputStream();

			//読み込み
			while ((len = ins.read(buff)) != -1) {
				fWork.write(buff, 0, len);
			}

			fileBytes = fWork.toByteArray();
		} catch (Exception e) {
			// 呼び元でエラー処理をする
		} finally {
			try {
				if (jar != null) {
					jar.close();
				}
			} catch (Exception e) {
				//エラー
			}
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (Exception e) {
				//エラー
			}
			try {
				if (fWork != null) {
					fWork.close();
				}
			} catch (Exception e) {
				//エラー
			}
		}
		return fileBytes;
	}
}
