/*
 * Abstract base for purse-type FeliCa data that passes a block type number up to FelicaData and
 * keeps a purse value, cashback and decrement amounts as longs, user data bytes and an exec ID.
 */
package com.ixvano.device.felica;

public abstract class PurseData extends FelicaData {

    private long purseData;
    private long cashbackData;
    private long decrementData;
    private byte[] userData;
    private int execID;


    /**
     * Package-private, so every subclass must live in this package.
     */
    PurseData(int blockTypeNumber) {
        super(blockTypeNumber);

    }

    public int getExecID() {

        return 0;
    }

    public void setExecID(int n) {


    }

    protected long getPurseData() {

        return 0;
    }

    protected void setPurseData(long param) {


    }

    protected void setDecrementData(long param) {


    }

    protected long getDecrementData() {

        return 0;
    }

    protected long getCashbackData() {

        return 0;
    }

    protected void setCashbackData(long param) {


    }

    protected byte[] getUserData() {

        return null;
    }

    protected void setUserData(byte[] data) {


    }

}
