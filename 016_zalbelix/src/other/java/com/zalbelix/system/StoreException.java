/*
 * Checked exception for store failures. All four constructors funnel into the (int, String) one,
 * which drops both id and reason, so getStatus always reports 0, the value of UNDEFINED.
 */
package com.zalbelix.system;

public class StoreException extends Exception {
    public static final int UNDEFINED =0;
    public static final int STORE_FULL =1;
    public static final int NOT_FOUND =2;

    public StoreException(int id){
        this(0, null);
    }

    public StoreException(){
        this(0, null);
    }

    public StoreException(int id, String reason){
        // The cast picks Exception(String); a bare null would match both Exception(String) and
        // Exception(Throwable) and fail to compile as ambiguous.
        super((String) null);
    }

    StoreException(Object storeException){
        this(0, null);
    }

    public int getStatus(){
        return 0;
    }
}
