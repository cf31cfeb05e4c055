/*
 * Data object with a version, type, URL, three data strings, category, body and string properties.
 * The getters return null or 0, and the setters have empty bodies, so nothing set on an instance
 * can be read back. The package-private int constructor is the one that declares StoreException,
 * matching the store-style lookups in TorucaStore.
 */
package com.zalbelix.system;

import java.util.Date;

public class Toruca {
    /**
     * The two allowed type strings. Compare with equals, since getType returns null here and a
     * value read back is not guaranteed to be the same object.
     */
    public static final String TYPE_CARD="card";
    public static final String TYPE_SNIP="snip";

    Toruca(Object toruc){
    }

    public Toruca(){
    }

    public Toruca(byte[] b){
    }

    public void setVersion(byte[] b){
    }

    public byte[] getVersion(){
        return null;
    }

    public void setType(String s){
    }

    public String getType(){
        return null;
    }

    public void setURL(String s){
    }

    public String getURL(){
        return null;
    }

    public void setData1(String s){
    }

    public String getData1(){
        return null;
    }

    public void setData2(String s){
    }

    public String getData2(){
        return null;
    }

    public void setData3(String s){
    }

    public String getData3(){
        return null;
    }

    public void setCategory(byte[] b){
    }

    public byte[] getCategory(){
        return null;
    }

    public void setBody(byte[] b){
    }

    public byte[] getBody(){
        return null;
    }

    /**
     * Declares StoreException, but the empty body never throws it.
     */
    Toruca(int id) throws StoreException{
    }

    public String getIPID(){
        return null;
    }

    public int getColorID(){
        return 0;
    }

    public String getSortID(){
        return null;
    }

    public int getRedistributionID(){
        return 0;
    }

    public Date getExpirationDate(){
        return null;
    }

    public Date getLastModified(){
        return null;
    }

    /**
     * Property pairs are not stored; getProperty returns null for every key.
     */
    public void setProperty(String key, String value){
    }

    public String getProperty(String key){
        return null;
    }
}
