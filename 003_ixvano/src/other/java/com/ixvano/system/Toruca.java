/*
 * Represents a record with version, type, URL, three data strings, category and body, each with a
 * setter and getter. No setter keeps its value, and every getter returns null.
 */
package com.ixvano.system;

public class Toruca {

    /**
     * Package-private; declares StoreException but does nothing with the id.
     */
    Toruca(int id) throws StoreException { }

    public Toruca(byte[] dt) { }

    public Toruca() { }

    public void setVersion(byte[] version) {}

    public byte[] getVersion() {
        return null;
    }

    public void setType(String type) {}

    public String getType() {
        return null;
    }

    public void setURL(String url) {}

    public String getURL() {
        return null;
    }

    public void setData1(String dt1) {}

    public String getData1() {
        return null;
    }

    public void setData2(String dt2) {}

    public String getData2() {
        return null;
    }

    public void setData3(String dt3) {}

    public String getData3() {
        return null;
    }

    public void setCategory(byte[] category) {}

    public byte[] getCategory() {
        return null;
    }

    public void setBody(byte[] body) {}

    public byte[] getBody() {
        return null;
    }

    /**
     * Type values meant for setType, which discards them.
     */
    public static final String TYPE_CARD = "card";

    public static final String TYPE_SNIP = "snip";
}
