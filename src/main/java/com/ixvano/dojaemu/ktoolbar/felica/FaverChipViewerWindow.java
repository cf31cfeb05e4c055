/*
 * Chooses, opens and swaps between a hierarchy view and a binary view of a data file for the main
 * window. getFaverChipWindow stores its arguments in static fields and builds the first viewer.
 * changeWindow later reuses those stored values to replace the viewer shown with the other kind.
 * Because of this, getFaverChipWindow must run before any changeWindow call, and only one set of
 * arguments, the latest, is remembered. getShowLocation places the replacement over the old frame,
 * kept inside the screen bounds.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import com.ixvano.dojaemu.ktoolbar.MainWindow;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * 「フェイバチップビューア」と「フェイバチップビューア・階層」へ
 * またがるメソッドを定義するクラスです。
 *
 */
public class FaverChipViewerWindow
{

  /** 階層ビュウー表示状態 */
  public static final int MODE_HIERARCHY = 0;

  /** Binaryビュウー表示状態 */
  public static final int MODE_BINARY = 1;

  /** メインウィンドウ */
  private static MainWindow parent = null;
  /** フェイバチップデータファイル */
  private static File fcFile = null;
  /** ビューアバージョン */
  private static int version;
  /** マシン識別ID */
  private static int emuDiv;
  /** 表示中のビューア */
  private static FaverChipViewBase frame;
  /** 表示形態 */
  private static int mode;

  /**
  * バージョンと表示モードに応じたフェイバチップビューアを生成して返します。
  * バージョン1以外の場合は常にBinaryビューアとなります。
  *
  * @param parent メインフレーム
  * @param fcFile フェイバチップデータ
  * @param emuDiv マシン識別ID
  * @param version フェイバチップバージョン
  * @param mode 階層・Binary表示モード
  * @return フェイバチップビューア
  * @throws FileNotFoundException ファイル処理時例外
  * @throws IOException ファイル処理時例外
  */
  public static FaverChipViewBase getFaverChipWindow(MainWindow parent,
              File fcFile, int emuDiv, int version, int mode)
              throws FileNotFoundException, IOException
  {
      // These statics are the only record of the file, machine ID and version that changeWindow
      // needs to rebuild a viewer, so a later call overwrites the context of an earlier one.
      FaverChipViewerWindow.parent = parent;
      FaverChipViewerWindow.fcFile = fcFile;
      FaverChipViewerWindow.emuDiv = emuDiv;
      FaverChipViewerWindow.version = version;
      FaverChipViewerWindow.mode = mode;

      // Only version 1 honours the mode argument. Every other version gets the four-argument
      // binary viewer whatever mode was asked for, and both version-1 viewers start at element 0.
      if (FaverChipViewerWindow.version == 1)
      {
          if (FaverChipViewerWindow.mode == MODE_HIERARCHY)
          {
              frame = new FaverChipViewHierarchy(FaverChipViewerWindow.parent,
                          FaverChipViewerWindow.fcFile, FaverChipViewerWindow.emuDiv,
                          FaverChipViewerWindow.version, 0);
          }
          else
          {
              frame = new FaverChipViewer(FaverChipViewerWindow.parent,
                  FaverChipViewerWindow.fcFile, FaverChipViewerWindow.emuDiv,
                  FaverChipViewerWindow.version, 0);
          }
      }
      else
      {
          frame = new FaverChipViewer(FaverChipViewerWindow.parent,
              FaverChipViewerWindow.fcFile, FaverChipViewerWindow.emuDiv,
              FaverChipViewerWindow.version);
      }
      return frame;
  }

  /**
  * フェイバチップビューア表示モード切替時に
  * フェイバチップの表示を切り替える。
  *
  * @param beforeFrame 切替前フェイバチップビューア
  * @param element 現在位置
  * @throws FileNotFoundException ファイル処理時例外
  * @throws IOException ファイル処理時例外
  */
  protected static void changeWindow(FaverChipViewBase beforeFrame, int element)
            throws FileNotFoundException, IOException
  {
      // 表示中ビューの位置・サイズを取得
      int width = beforeFrame.getWidth();
      int height = beforeFrame.getHeight();

      // The location is worked out while the old frame is still showing, because Swing's
      // getLocationOnScreen throws if the component is not visible. That is why this comes before
      // setVisible(false) and dispose.
      Point showLocation = getShowLocation(width, height, beforeFrame);

      // The swap is a toggle: a hierarchy view becomes a binary view, and any other viewer becomes
      // a hierarchy view, whatever version it was opened with.
      if (beforeFrame instanceof FaverChipViewHierarchy )
      {
          beforeFrame.setVisible(false);
          beforeFrame.dispose();

          // Passing element lets the new view open at the position the old view was showing.
          frame = new FaverChipViewer(parent, fcFile, emuDiv, version, element);
          frame.setLocation(showLocation);
          frame.setVisible(true);
      }
      else
      {
          beforeFrame.setVisible(false);
          beforeFrame.dispose();

          frame = new FaverChipViewHierarchy(parent, fcFile, emuDiv, version, element);
          frame.setLocation(showLocation);
          frame.setVisible(true);
      }
  }

  /**
  * フェイバチップ表示時に表示位置を算出します。
  * （表示中フレームの中央に新しいフレームの中央が重なるように調整します）
  *
  * @param width フレーム幅
  * @param height フレーム高さ
  * @param frame 対象フレーム
  * @return フェイバチップ表示位置
  */
  private static Point getShowLocation(int width, int height, JFrame frame)
  {

      // 表示中フレームのサイズと画面上の位置を取得
      Dimension dialogDim = frame.getSize();
      Point point = frame.getLocationOnScreen();

      // 画面サイズを取得
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

      // 表示起点の修正
      int positionX = point.x + dialogDim.width  / 2 - width / 2;
      // These lines centre the new frame on the old one. changeWindow passes the old frame's own
      // size, so the result equals the old frame's location unless clamping moves it.
      int positionY = point.y + dialogDim.height / 2 - height / 2;

      // Clamping keeps the frame on screen: on a 1280-wide screen a 400-wide frame at x=1000 would
      // end at 1400, so x becomes 880. A frame at x=-50 moves to 0.
      if (positionX < 0)
      {
          positionX = 0;
      }
      if (positionX + width > screenDim.width)
      {
          positionX = screenDim.width - width;
      }

      if (positionY < 0)
      {
          positionY = 0;
      }
      // If the frame is taller than the screen, the bottom clamp can give a negative y, because it
      // runs after the zero clamp.
      if (positionY + height > screenDim.height)
      {
          positionY = screenDim.height - height;
      }

      return new Point(positionX, positionY);
  }
}
