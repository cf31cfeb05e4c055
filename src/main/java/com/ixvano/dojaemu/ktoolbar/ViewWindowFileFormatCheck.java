/*
 * Decides whether a file's bytes match a requested image format, optionally also requiring a
 * square image of a given side length. Each checkFormat overload loads the bytes through
 * IconViewWindow.getIconBytes and picks a private checker by exact format string; any other string
 * yields false. JPEG and PNG are judged by reading fixed offsets and markers in the array. GIF is
 * walked block by block through a ByteArrayInputStream, where helper methods consume each block
 * and reject it by throwing AppIconException. The class holds only constants, so no state carries
 * from one call to the next.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.ByteArrayInputStream;

/**
 *  指定されたファイルのフォーマット識別
 */
public final class ViewWindowFileFormatCheck{
    /**
     * Private so the class is used only through its static methods.
     */
    private ViewWindowFileFormatCheck(){
    }

// フォーマット
    final static private int  TRAILER          = 0x3b;
    final static private int  IMAGE_BLOCK      = 0x2c;
    /**
     * These blank finals are assigned in the static block below. Together with IMAGE_BLOCK and
     * TRAILER, they are the introducer values that the GIF walk compares against single bytes read
     * from the stream.
     */
    final static private int  EXTENSION_INTRODUCER;
    final static private int  PLAIN_TEXT_EXTENTION;
    final static private int  GRAPHIC_CONTROL_EXTENTION;
    final static private int  COMMENT_EXTENTION;
    final static private int  APPLICATION_EXTENTION;
    final static public  String FORMAT_JPEG    = "jpeg";
    final static public  String FORMAT_GIF     = "gif";
    final static public  String FORMAT_PNG     = "png";
    final static public  String FORMAT_BMP     = "bmp";

    static {
        EXTENSION_INTRODUCER       = 0x21;
        PLAIN_TEXT_EXTENTION       = 0x01;
        GRAPHIC_CONTROL_EXTENTION  = 0xF9;
        COMMENT_EXTENTION          = 0xFE;
        APPLICATION_EXTENTION      = 0xFF;
    }

    /**
     * Size-checking variant: it accepts only the jpeg, gif and png strings, so "bmp" or any other
     * string returns false. A true result needs both a valid structure and width == height ==
     * size.
     */
    public static boolean checkFormat(String filePath, String fileFormat, int size){

        byte[] dataByte = IconViewWindow.getIconBytes(filePath);

        boolean retBool = false;

        if(fileFormat.equals(FORMAT_JPEG)){
            retBool = checkJpegFormat(dataByte,size);
        }else if(fileFormat.equals(FORMAT_GIF)){
            retBool = checkGifFormat(dataByte,size);
        }else if(fileFormat.equals(FORMAT_PNG)){
            retBool = checkPngFormat(dataByte,size);
        }

        return retBool;
    }

    /**
     * Structure-only variant. Unlike the sized overload, it also accepts FORMAT_BMP; every other
     * string leaves the result false.
     */
    public static boolean checkFormat(String filePath, String fileFormat){

        byte[] dataByte = IconViewWindow.getIconBytes(filePath);
        boolean isBool=false;

        if (fileFormat.equals(FORMAT_JPEG)) {
            isBool = checkJpegFormat(dataByte);
        } else if (fileFormat.equals(FORMAT_GIF)) {
            isBool = checkGifFormat(dataByte);
        } else if (fileFormat.equals(FORMAT_PNG)) {
            isBool = checkPngFormat(dataByte);
        } else if (fileFormat.equals(FORMAT_BMP)) {
            isBool = checkBmpFormat(dataByte);
        }

        return isBool;
    }

    /**
     * Requires the first two bytes to be 0xff, 0xd8 and then hops from segment to segment. At the
     * first listed frame code it reads height from i+5..i+6 and width from i+7..i+8, big-endian.
     * It stops at that first frame, so the result depends only on it. If no such frame is found,
     * the result stays false.
     */
    private static boolean checkJpegFormat(byte[] fileDateArray, int size){
        short marker      =0;
        int   codeLength  =0;
        boolean retrunValue = false;

        if ((fileDateArray.length > 2)
                && ((fileDateArray[0]&0xff)==0xff)
                && ((fileDateArray[1]&0xff)==0xd8)){
            // The bound length-8 keeps i+8, the highest index read, inside the array.
            for(int i=2;i< fileDateArray.length-8;i++){
                marker = (short)(fileDateArray[i]&0xff);
                if(marker==0xff){
                    marker = (short)(fileDateArray[i+1]&0xff);
                    if( marker==0xc0||marker==0xc1||marker==0xc2||marker==0xc3||
                        marker==0xc5||marker==0xc6||marker==0xc7||
                        marker==0xc9||marker==0xca||marker==0xcb||
                        marker==0xcd||marker==0xce||marker==0xcf){
                        int width  = (((fileDateArray[i+7]<< 8)
                            + (fileDateArray[i+8]&0xff)));
                        int height = (((fileDateArray[i+5]<< 8)
                            + (fileDateArray[i+6]&0xff)));

                        if(size == width && size == height) {
                            retrunValue = true;
                        }
                        break;
                    }else{
                        // The segment length at i+2..i+3 counts its own two bytes. Adding 1 here
                        // and the loop's i++ moves i to i+2+L. Example: a marker at i=2 with L=16
                        // gives i=19, then 20, which is the next marker.
                        codeLength = ((((fileDateArray[i+2]&0xff)<< 8) + (fileDateArray[i+3]&0xff))+1);
                        i+=codeLength;
                    }
                }
            }
        }
        return retrunValue;
    }

    /**
     * Same marker walk as the sized variant, but it returns true at the first listed frame code
     * without reading dimensions. The result is false if the start bytes are wrong or no such code
     * is found before the bound.
     */
    private static boolean checkJpegFormat(byte[] fileDateArray){
        short marker      =0;
        int   codeLength  =0;
        boolean retrunValue = false;

        if ((fileDateArray.length > 2)
            && ((fileDateArray[0]&0xff)==0xff)
            && ((fileDateArray[1]&0xff)==0xd8)){
            for(int i=2;i< fileDateArray.length-8;i++){
                marker = (short)(fileDateArray[i]&0xff);
                if(marker==0xff){
                    marker = (short)(fileDateArray[i+1]&0xff);
                    if( marker==0xc0||marker==0xc1||marker==0xc2||marker==0xc3||
                        marker==0xc5||marker==0xc6||marker==0xc7||
                        marker==0xc9||marker==0xca||marker==0xcb||
                        marker==0xcd||marker==0xce||marker==0xcf){
                        return true;
                    }else{
                        codeLength = ((((fileDateArray[i+2]&0xff)<< 8) + (fileDateArray[i+3]&0xff))+1);
                        i+=codeLength;
                    }
                }
            }
        }else{
            return false;
        }
        return retrunValue;
    }

    /**
     * Returns true unless a helper throws. The header check enforces the logical screen size.
     * Image blocks are rejected if interlaced, graphic control blocks need a zero terminator, and
     * application extensions are rejected if they mark an animation.
     */
    private static boolean checkGifFormat(byte[] fileDateArray, int size){
        boolean returnValue = true;
        ByteArrayInputStream bs = null;

        try {
            int    introducer = 0;
            int    extensionIntroducer = 0;

            bs = new ByteArrayInputStream(fileDateArray);
            checkGifHeader(bs,size);

            // Each pass reads one introducer byte and dispatches on it. The walk ends at TRAILER,
            // at an unknown extension label, or at any other byte.
            while((introducer = bs.read()) != TRAILER) {
                if(introducer == IMAGE_BLOCK){
                    checkImageBlock(bs);
                } else if(introducer == EXTENSION_INTRODUCER) {
                    extensionIntroducer = bs.read();

                    if (extensionIntroducer == PLAIN_TEXT_EXTENTION) {
                        checkPlaneText(bs);
                    } else if (extensionIntroducer == GRAPHIC_CONTROL_EXTENTION) {
                        checkGraphicControl(bs);
                    } else if (extensionIntroducer == COMMENT_EXTENTION) {
                        checkComment(bs);
                    } else if (extensionIntroducer == APPLICATION_EXTENTION) {
                        checkApplication(bs);
                    }else{
                        break;
                    }
                }else {
                    //No possible
                    break;
                }
            }

        }catch(AppIconException ae){
            returnValue = false;
        }catch(Exception e){
            returnValue = false;
        }finally{
            // bs stays null only if construction failed; that NullPointerException is swallowed
            // here.
            try{bs.close();}catch(Exception e){}
        }
        return returnValue;
    }

    /**
     * Structure-only GIF walk. The header check skips the screen size instead of comparing it, and
     * application extensions are not passed to checkApplication.
     */
    private static boolean checkGifFormat(byte[] fileDateArray){
        boolean returnValue = true;
        ByteArrayInputStream bs = null;

        try {
            int    introducer = 0;
            int    extensionIntroducer = 0;

            bs = new ByteArrayInputStream(fileDateArray);
            checkGifHeader(bs);

            while((introducer = bs.read()) != TRAILER) {
                if(introducer == IMAGE_BLOCK){
                    checkImageBlock(bs);
                } else if(introducer == EXTENSION_INTRODUCER) {
                    extensionIntroducer = bs.read();

                    if (extensionIntroducer == PLAIN_TEXT_EXTENTION) {
                        checkPlaneText(bs);
                    } else if (extensionIntroducer == GRAPHIC_CONTROL_EXTENTION) {
                        checkGraphicControl(bs);
                    } else if (extensionIntroducer == COMMENT_EXTENTION) {
                        checkComment(bs);
                    } else if (extensionIntroducer == APPLICATION_EXTENTION) {
                        // アプリケーション拡張はここでは検査しない
                    }else{
                        break;
                    }
                }else {
                    //No possible
                    break;
                }
            }

        }catch(AppIconException ae){
            returnValue = false;
        }catch(Exception e){
            returnValue = false;
        }finally{
            try{bs.close();}catch(Exception e){}
        }
        return returnValue;
    }


    /**
     * Passes only if the fixed 16-byte prefix matches and the stored dimensions both equal size.
     */
    private static boolean checkPngFormat(byte[] fileDateArray,int size){
        boolean returnBool=false;

        if(checkPngFormat(fileDateArray)){
            if(pngImageSizeComp(fileDateArray,size)){
                returnBool=true;
            }
        }
        return returnBool;
    }

    /**
     * Compares the first 16 bytes against a fixed sequence. The length check guards index 15, so
     * shorter arrays return false.
     */
    private static boolean checkPngFormat(byte[] fileDateArray){
        if((fileDateArray.length > 15)
            && ((fileDateArray[0]  == (byte)0x89)
            && (fileDateArray[1]  == (byte)0x50)
            && (fileDateArray[2]  == (byte)0x4e)
            && (fileDateArray[3]  == (byte)0x47)
            && (fileDateArray[4]  == (byte)0x0d)
            && (fileDateArray[5]  == (byte)0x0a)
            && (fileDateArray[6]  == (byte)0x1a)
            && (fileDateArray[7]  == (byte)0x0a)
            && (fileDateArray[8]  == (byte)0x00)
            && (fileDateArray[9]  == (byte)0x00)
            && (fileDateArray[10] == (byte)0x00)
            && (fileDateArray[11] == (byte)0x0d)
            && (fileDateArray[12] == (byte)0x49)
            && (fileDateArray[13] == (byte)0x48)
            && (fileDateArray[14] == (byte)0x44)
            && (fileDateArray[15] == (byte)0x52)))
          return true;
        else
          return false;
    }

    /**
     * Only the first two bytes are compared, so any array of length two or more with that prefix
     * counts as a match.
     */
    private static boolean checkBmpFormat(byte[] fileDateArray){
        boolean boolReturn=false;
        if((2 <= fileDateArray.length)
            && ((fileDateArray[0] &0xff)  == (byte)0x42)
            && ((fileDateArray[1] &0xff)  == (byte)0x4D))
            boolReturn = true;
        return boolReturn;
    }

    /**
     * Reads width from bytes 16..19 and height from 20..23 as big-endian ints. Example: 00 00 00
     * 30 gives 48. Arrays shorter than 24 bytes return false.
     */
    private static boolean pngImageSizeComp(byte[] fileDateArray, int size){
        boolean returnValue = false;
        int     width = 0;
        int     height = 0;

        if(fileDateArray.length>=24){
            width =  width | ((fileDateArray[16]&0xff) << 24)
                    | ((fileDateArray[17]&0xff) << 16)
                    |  ((fileDateArray[18]&0xff) << 8)
                    |  ((fileDateArray[19])&0xff);
            height =  height | ((fileDateArray[20]&0xff) << 24)
                    | ((fileDateArray[21]&0xff) << 16)
                    |  ((fileDateArray[22]&0xff) << 8)
                    |  ((fileDateArray[23])&0xff);
            if(width == size && height ==size){
                returnValue = true;
            }
        }
        return returnValue;
    }


    /**
     * Reads the 6-byte signature and skips the 4 bytes of screen size. It then reads the packed
     * byte; if its top bit is set, a color table of 3*2^((pack&7)+1) bytes follows. The skip of
     * 2+size passes the two bytes after the packed byte and that table. Example: pack&7 = 7 gives
     * 768.
     */
    private static void checkGifHeader(ByteArrayInputStream bs) throws Exception {
        byte[] header = new byte[6];
        int size =0;
        bs.read(header);
        String headerString = new String(header);
        if(!headerString.equals("GIF87a") && !headerString.equals("GIF89a")){
            throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER,"Invalid signature or version");
        }

        bs.skip(4);
        byte pack = (byte)bs.read();
        if((pack & 0x80) != 0){
            size = 3*(int)Math.pow(2d,(pack&0x07)+1);
        }

        bs.skip(2+size);

    }

    /**
     * Same layout as the other header check, but it reads the 4 size bytes as little-endian width
     * and height. Example: 30 00 gives 48. A size other than resize in either dimension throws. No
     * skip(4) is needed here, because gifSize already consumed those bytes.
     */
    private static void checkGifHeader(ByteArrayInputStream bs ,int resize) throws Exception {
        byte[] header = new byte[6];
        byte[] gifSize = new byte[4];
        int size =0;
        int width =0;
        int height =0;

        bs.read(header);
        String headerString = new String(header);
        if(!headerString.equals("GIF87a") && !headerString.equals("GIF89a")){
            throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER,"Invalid signature or version");
        }

        bs.read(gifSize);
        width  = ((gifSize[1]<<8) + (gifSize[0]&0xff));
        height = ((gifSize[3]<<8) + (gifSize[2]&0xff));

        if(resize != width || resize != height){
            throw new AppIconException(AppIconException.TYPE_INVALID_SIZE,"Invalid logical screen size");
        }

        byte pack = (byte)bs.read();

        if((pack & 0x80) != 0){
            size = 3*(int)Math.pow(2d,(pack&0x07)+1);
        }

        bs.skip(2+size);
    }


    /**
     * Skips the 8 bytes that precede the packed byte, then rejects the block if bit 0x40 is set.
     * skip(1+size) passes the local color table, if flagged, plus one further byte. Data
     * sub-blocks are then skipped by their length prefixes until a zero or end of stream.
     */
    private static void checkImageBlock(ByteArrayInputStream bs) throws Exception {
        byte introducer =0;
        int  size =0;
        bs.skip(8);
        introducer = (byte)((byte)bs.read() & 0x000000ff);

        if((introducer & 0x40) != 0){
            throw new AppIconException(AppIconException.TYPE_INTERLACE,"Interlace image");
        }
        //判定
        if((introducer & 0x80) != 0){
            size = 3*(int)Math.pow(2d,(introducer&0x07)+1);
        }

        bs.skip(1 +size);
        while((size=bs.read()) > 0){
            bs.skip(size);
        }
    }

    /**
     * Skips the length byte and reads the 11-byte identifier. While walking the sub-blocks, any
     * 3-byte sub-block whose first byte is 1 sets animFlg. Throws only when the identifier is one
     * of the two listed names and such a sub-block was seen.
     */
    private static void checkApplication(ByteArrayInputStream bs) throws Exception {
        int    size = 0;
        String id   = "";
        boolean idFlg =false;
        boolean animFlg =false;
        bs.skip(1);
        byte[]  indetifier = new byte[11];
        bs.read(indetifier);
        id = new String(indetifier);

        if(id.equals("NETSCAPE2.0") || id.equals("ANIMEXTS1.0")){
            idFlg =true;
        }

        while((size=bs.read()) > 0){
            if(size==3){
                byte[] animByte = new byte[size];
                bs.read(animByte);
                if(animByte[0] == 0x01){
                    animFlg =true;
                }
            }else{
                bs.skip(size);
            }
        }

        if(idFlg && animFlg){
            throw new AppIconException(AppIconException.TYPE_ANIMATION,"Animation GIF");
        }
    }

    /**
     * The first byte is the header length, which is skipped whole. The text sub-blocks are then
     * skipped until a zero length byte.
     */
    private static void checkPlaneText(ByteArrayInputStream bs) throws Exception {
        int    size =0;
        bs.skip(bs.read()&0xff);

        while((size=bs.read()) > 0){
            //plane text block
            bs.skip(size);
        }
    }

    /**
     * Skips the fixed block by its own length byte. The next byte must be the zero terminator;
     * anything else, including end of stream (-1 & 0xff = 255), throws.
     */
    private static void checkGraphicControl(ByteArrayInputStream bs) throws Exception {
        int  size=0;
        bs.skip(bs.read()&0xff);
        size = bs.read()&0xff;

        if(size != 0){
            throw new AppIconException(AppIconException.TYPE_INVALID_FORMAT,"Invalid Block Terminator");
        }
    }

    /**
     * Has no header, only length-prefixed sub-blocks, which are skipped until a zero or end of
     * stream.
     */
    private static void checkComment(ByteArrayInputStream bs) throws Exception {
        int  size=0;
        while((size=bs.read()) > 0){
            bs.skip(size);
        }
    }
}
