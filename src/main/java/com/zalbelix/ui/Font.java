/*
 * Font handle obtained from the static getDefaultFont or getFont. It provides text metrics such as
 * ascent, descent, height, string width, bounding box sizes and line break positions. Every query
 * returns 0 or null here, so layout code computing, say, a width of stringWidth plus padding gets
 * only the padding. setDefaultFont has an empty body, so getDefaultFont stays null.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;

public class Font {
    /**
     * Face and style constants are fixed opaque values; no two of the seven are equal.
     */
    public static final int FACE_SYSTEM =1895825408;
    public static final int FACE_MONOSPACE =1912602624;
    public static final int FACE_PROPORTIONAL =1929379840;
    public static final int STYLE_PLAIN =1880096768;
    public static final int STYLE_BOLD =1880162304;
    public static final int STYLE_ITALIC =1880227840;
    public static final int STYLE_BOLDITALIC =1880293376;

    public static Font getDefaultFont(){
        return null;
    }

    public static void setDefaultFont(Font font){
    }

    protected Font(){
    }

    Font(Object font){
    }

    /**
     * Returns null for every face and size, so a chained call such as getFont(...).getHeight()
     * throws NullPointerException.
     */
    public static Font getFont(int face, int size){
        return null;
    }

    public static int[] getSupportedFontSizes(){
        return null;
    }

    public int getAscent(){
        return 0;
    }

    public int getDescent(){
        return 0;
    }

    public int getHeight(){
        return 0;
    }

    public int stringWidth(String string){
        return 0;
    }

    public int stringWidth(XString string){
        return 0;
    }

    public int stringWidth(XString string, int start, int length){
        return 0;
    }

    public int getBBoxWidth(String string){
        return 0;
    }

    public int getBBoxWidth(XString string){
        return 0;
    }

    public int getBBoxWidth(XString string, int start, int length){
        return 0;
    }

    public int getBBoxHeight(String string){
        return 0;
    }

    public int getBBoxHeight(XString string){
        return 0;
    }

    /**
     * The String form takes start and length, while the XString form takes width, then start and
     * end. The argument meanings differ, not just their order.
     */
    public int getLineBreak(String string, int start, int length, int width){
        return 0;
    }

    public int getLineBreak(XString string, int width, int start, int end){
        return 0;
    }
}
