package com.ixvano.opt.ui;

/**
 * iチャネル表示するデータを指定する．
 */
public class PhoneResource {
    /**
     * タイトルを設定する場合の属性指定整数
     */
    public static final int INFORMATIONDISPLAY_DATA_TITLE = 0;

    /**
     * 機内生成用．
     */
    protected PhoneResource() {
    }

    /**
     * 着信待受画面に表示するiチャネル通知情報を設定する．
     * 
     * @param aIconData
     *            アイコン
     * @param aMessage
     *            メッセージデータ
     * @param deliveryTime
     *            配信時刻
     * @param launchAppID
     *            起動アプリID
     * @param ichanneldata
     *            iチャネル情報
     */
    public static void setInformationDisplay(int aIconData, String aMessage, long deliveryTime, int launchAppID,
            int[][] ichanneldata) {
    }

    /**
     * 着信待受画面に表示するiチャネルデータを取得する．
     * 
     * @param infomationType
     *            情報タイプ
     * @param informationNo
     *            情報番号
     * @return 取得データ
     */
    public static byte[] getInformationDisplayData(int infomationType, int informationNo) {
        // Returns null for any type and number, including INFORMATIONDISPLAY_DATA_TITLE (0).
        return null;
    }

}
