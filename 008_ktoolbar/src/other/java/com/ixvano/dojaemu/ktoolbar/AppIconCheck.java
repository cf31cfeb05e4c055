/*
 * Walks the bytes of a GIF file block by block to decide whether it is acceptable as an
 * application icon. checkFormat parses the header, then dispatches on each block introducer and
 * extension label to a helper that consumes that block from the shared stream. Each helper must
 * therefore leave the stream at the next introducer. Helpers signal rejection by throwing
 * AppIconException, which checkFormat turns into a negative result code; nTh selects the required
 * square size.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.ByteArrayInputStream;

class AppIconCheck {

    private final int TRAILER					= 0x3b;
    private final int IMAGE_BLOCK				= 0x2c;
    private final int EXTENSION_INTRODUCER		= 0x21;
    private final int PLAIN_TEXT_EXTENTION		= 0x01;
    private final int GRAPHIC_CONTROL_EXTENTION	= 0xf9;
    private final int COMMENT_EXTENTION			= 0xfe;
    private final int APPLICATION_EXTENTION		= 0xff;

    /**
     * Indexed by nTh: 0 requires 24x24, 1 requires 48x48 and 2 requires 96x96; any other index
     * throws inside checkFormat and yields UNDEFINED_ERROR.
     */
    private final int[] REGULATION_SIZE = {24, 48, 96};

    /**
     * Apart from UNDEFINED_ERROR, each code is the negated AppIconException type; for example,
     * TYPE_INVALID_SIZE 3 becomes -3.
     */
    public static final int REGULATION_FORMAT	=  0;
    public static final int INVALID_FORMAT		= -1;
    public static final int INVALID_SIGVER		= -2;
    public static final int INVALID_SIZE		= -3;
    public static final int INVALID_INTERLACE	= -4;
    public static final int INVALID_ANIMATION	= -5;
    public static final int UNDEFINED_ERROR		= -99;

    private int nTh;

    public AppIconCheck(int nTh){
        this.nTh = nTh;
    }

    private void checkHeader(ByteArrayInputStream bis)throws Exception {
        byte m[] = new byte[6];
        bis.read(m);
        String header = new String(m);

        if(!(header.equals("GIF87a") || header.equals("GIF89a"))){
            throw new AppIconException(AppIconException.TYPE_INVALID_SIGVER,
												"Invalid signature or version");
        }

        byte[] screensize = new byte[4];
        bis.read(screensize);

        // These are little-endian 16-bit values, so bytes 0x30 0x00 give a width of 48.
        int width = ((screensize[0] & 0xff) | ((screensize[1] & 0xff) << 8));
        int height = ((screensize[2] & 0xff) | ((screensize[3] & 0xff) << 8));

        if( !(width == REGULATION_SIZE[nTh] && height == REGULATION_SIZE[nTh]) ){
            throw new AppIconException(AppIconException.TYPE_INVALID_SIZE,
            									   "Invalid logical screen size");
        }

        byte packed = (byte)bis.read();

        int count = 0;
        if( (packed & 0x80) != 0x00 ){
            // With the global color table flag set, the table holds 2^(N+1) RGB entries, so N=7
            // gives 256*3 = 768 bytes. The extra 2 skipped bytes are the background color index
            // and the pixel aspect ratio.
            count = ((int)Math.pow((double)2, (packed&0x07)+1)) * 3;
        }
        bis.skip(count+2);
        return;
    }

    private void checkImageBlock(ByteArrayInputStream bis)throws Exception{
        // Skips the left, top, width and height fields of the image descriptor, two bytes each.
        bis.skip(8);

        byte p = (byte)bis.read();
        p &= 0x00ff;

        if( (p & 0x40) != 0x00 ){
            throw new AppIconException(AppIconException.TYPE_INTERLACE,
            									"Interlace image");
        }

        int count = 0;
        if( (p & 0x80) != 0x00 ){
            count = (int)Math.pow( (double)2, ((p&0x07)+1) ) * 3;
        }

        // The extra byte is the LZW minimum code size. The loop then skips data sub-blocks up to
        // the zero-length terminator, or stops at end of data when read returns -1.
        bis.skip(count+1);

        while( (count = bis.read()) > 0 ){
            bis.skip(count);
        }
    }

    /**
     * Skips the plain text header block and then its sub-blocks.
     */
    private void checkPlaneText(ByteArrayInputStream bis)throws Exception{
        int count = bis.read();
        bis.skip(count & 0x00ff);

        while( (count = bis.read()) > 0 ){
            bis.skip(count);
        }
    }

    private void checkGraphicControl(ByteArrayInputStream bis)throws Exception{
        int count = bis.read();
        bis.skip(count & 0x000000ff);

        // The byte after the fixed block must be the zero terminator; anything else returns
        // INVALID_FORMAT (-1).
        if( (bis.read() & 0x000000ff) != 0 ){
            throw new AppIconException(AppIconException.TYPE_INVALID_FORMAT,
            									"Invalid Block Terminator");
        }
    }

    private void checkComment(ByteArrayInputStream bis)throws Exception{
        int count;
        while( (count = bis.read()) > 0 ){
            bis.skip(count);
        }
    }

    private void checkApplication(ByteArrayInputStream bis)throws Exception{
        boolean isNetscape = false;
        boolean isAnimationLoopCount = false;

        // Skips the block size byte that precedes the 11-byte application identifier and
        // authentication code.
        bis.skip(1);

        byte app[] = new byte[11];
        bis.read(app);
        String application = new String(app);

        if(application.equals("NETSCAPE2.0") || application.equals("ANIMEXTS1.0")){
            isNetscape = true;
        }

        int count;
        while((count = bis.read()) > 0){
            // A 3-byte sub-block starting with 0x01 is the loop-count sub-block; together with a
            // NETSCAPE2.0 or ANIMEXTS1.0 identifier, it marks the GIF as animated.
            if(count == 3){
                byte b[] = new byte[count];
                bis.read(b);
                if(b[0] == 0x01){
                    isAnimationLoopCount = true;
                }
            }
            else{
                bis.skip(count);
            }
        }

        if((isNetscape == true) && (isAnimationLoopCount == true)){
            throw new AppIconException(AppIconException.TYPE_ANIMATION, "Animation GIF");
        }
    }

    public int checkFormat(byte[] buffer){
        ByteArrayInputStream bis = null;
        int block = TRAILER;
        int result = REGULATION_FORMAT;

        try{
            bis = new ByteArrayInputStream(buffer);

            checkHeader(bis);

            // The scan ends on the trailer, on any other unrecognized byte or extension label, or
            // at end of data (-1). In each case the result is still REGULATION_FORMAT unless a
            // helper threw.
            do{
                block = bis.read();
                if(block == IMAGE_BLOCK){
                    checkImageBlock(bis);
                }
                else if(block == EXTENSION_INTRODUCER){
                    int extension = bis.read();

                    if(extension == PLAIN_TEXT_EXTENTION){
                        checkPlaneText(bis);
                    }
                    else if(extension == GRAPHIC_CONTROL_EXTENTION){
                        checkGraphicControl(bis);
                    }
                    else if(extension == COMMENT_EXTENTION){
                        checkComment(bis);
                    }
                    else if(extension == APPLICATION_EXTENTION){
                        checkApplication(bis);
                    }
                    else{
                        break;
                    }
                }
                else{
                    break;
                }

            }while(TRAILER != block);

        }
        catch(AppIconException e){
            result = e.getType() * (-1);
        }
        catch(Exception e){
            result = UNDEFINED_ERROR;
        }
        finally{
            if(bis != null){
                try{
                    bis.close();
                }
                catch(Exception e){
                }
            }
        }

        return(result);
    }
}
