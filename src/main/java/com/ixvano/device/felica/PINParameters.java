/*
 * An abstract holder of PIN-operation parameters that extends OfflineParameters and can only be
 * subclassed within this package.
 */
package com.ixvano.device.felica;

/**
 * PIN操作に関するパラメータを保持するクラス。
 */
public  abstract class PINParameters extends OfflineParameters{

    PINParameters() {
    }

    PINParameters(int type) {
    }
}
