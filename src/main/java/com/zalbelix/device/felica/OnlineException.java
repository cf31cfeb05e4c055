package com.zalbelix.device.felica;

/**
 * オンライン処理のエラーを表す例外クラス。
 */
final class OnlineException extends Exception {
    /*
     * エラーの種類
     */
    private int type = 0;

    /**
     * 例外の種別: 未定義エラー
     */
    static final int TYPE_UNDEFINED_ERROR = 0x00;
    /**
     * 例外の種別: 中断エラー
     */
    static final int TYPE_INTERRUPTED_ERROR = 0x01;
    /**
     * 例外の種別: 不正コンテンツ種別
     */
    static final int TYPE_INVALID_CONTENT_TYPE = 0x02;
    /**
     * 例外の種別: TLAMメタデータ不正
     */
    static final int TYPE_INVALID_TLAM_METADATA = 0x03;
    /**
     * 例外の種別: 停止中エラー
     */
    static final int TYPE_SUSPENDED_ERROR = 0x04;
    /**
     * 例外の種別: その他エラー
     */
    static final int TYPE_UNEXPECTED_ERROR = 0x10;

    /**
     * コンストラクタ
     * @param type エラーの種類
     * @see #TYPE_UNDEFINED_ERROR
     * @see #TYPE_INTERRUPTED_ERROR
     * @see #TYPE_INVALID_CONTENT_TYPE
     * @see #TYPE_INVALID_TLAM_METADATA
     * @see #TYPE_UNEXPECTED_ERROR
     */
    OnlineException(int type) {
        setType(type);
    }

    /**
     * コンストラクタ
     *
     * @param type   エラーの種類
     * @param detail 詳細
     * @see #TYPE_UNDEFINED_ERROR
     * @see #TYPE_INTERRUPTED_ERROR
     * @see #TYPE_INVALID_CONTENT_TYPE
     * @see #TYPE_INVALID_TLAM_METADATA
     * @see #TYPE_UNEXPECTED_ERROR
     */
    OnlineException(int type, String detail) {
        // The detail is passed to Exception as its message.
        super(detail);
        setType(type);
    }

    /*
     * エラーの種類を設定する。
     */
    private void setType(int type) {
        // Only the types listed here are accepted. Any other value makes the constructor throw
        // IllegalArgumentException, so an instance never holds an unlisted type.
        switch (type) {
            case TYPE_UNDEFINED_ERROR:
            case TYPE_INTERRUPTED_ERROR:
            case TYPE_INVALID_CONTENT_TYPE:
            case TYPE_INVALID_TLAM_METADATA:
            case TYPE_SUSPENDED_ERROR:
            case TYPE_UNEXPECTED_ERROR:
                break;
            default:
                throw new IllegalArgumentException("Invalid error type");
        }
        this.type = type;
    }

    /**
     * エラータイプを返す
     *
     * @return エラータイプ
     * @see #TYPE_UNDEFINED_ERROR
     * @see #TYPE_INTERRUPTED_ERROR
     * @see #TYPE_INVALID_CONTENT_TYPE
     * @see #TYPE_INVALID_TLAM_METADATA
     * @see #TYPE_UNEXPECTED_ERROR
     */
    public int getType() {
        return type;
    }
}
