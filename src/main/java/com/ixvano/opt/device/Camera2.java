package com.ixvano.opt.device;

import com.ixvano.device.Camera;

/**
 * ユーザの操作に応じた写真撮影機能を提供する．
 */
public class Camera2 extends Camera {
    
    /**
     * 画像フォーマット指定用属性の定義．
     * システムデフォルト設定．
     */
    public static final int ATTR_DEFAULT_IMAGE_ENCODER = 0x0000;

    /**
     * 画像フォーマット指定用属性の定義．
     * システムデバイス固有のフォーマットで画像を取得する．
     */
    public static final int ATTR_RAW_IMAGE_ENCODER = 0x0001; 

    /**
     * 画像フォーマット指定用属性の定義．
     * JPEG形式で画像を取得する．
     */
    public static final int ATTR_JPEG_IMAGE_ENCODER = 0x0002; 

    /**
     * Selectableにおける属性指定用の定義．
     */
    public static final int DEV_IMAGE_ENCODER = 0x0080;

    /**
     * 機内生成用．
     */
    protected Camera2() {
    }
    
}
