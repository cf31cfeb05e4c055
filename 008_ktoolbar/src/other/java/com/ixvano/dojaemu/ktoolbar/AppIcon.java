/*
 * Chooses the small icon shown for an application. Three default icons, for the plain, trusted and
 * not-in-jar cases, are loaded once from the emulator's lib/images folder and scaled to 24 pixels
 * when their size is off. getImageIcon reads the application's ADF and picks a default from the
 * TrustedAPID and AppIcon keys. Otherwise it loads the named GIF from the application jar, or
 * failing that from its resource folder, checks it with AppIconCheck and scales it to 24x24. An
 * icon found only in the resource folder gets the not-in-jar image drawn over it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

class AppIcon {

    /**
     * Built from the emu.home system property; if that property is unset, string concatenation
     * makes the path start with the text null.
     */
    private final String ICON_DIR = System.getProperty("emu.home")
                                  + java.io.File.separator
                                  + "lib"
                                  + java.io.File.separator
                                  + "images"
                                  + java.io.File.separator;

    private final String ICON_NAME_NORMAL  = "normal.gif";
    private final String ICON_NAME_TRUSTED = "trusted.gif";
    private final String ICON_NOT_IN_JAR   = "notinjar.gif";
    private final int ICON_SIZE = 24;

    private ProjectFilesPath pfl;
    private ImageIcon iconNormal;
    private ImageIcon iconTrusted;
    private ImageIcon iconNotInJar;

    public AppIcon(String path){
        this.pfl = new ProjectFilesPath(path);

        this.iconNormal  = getDefaultIcon(ICON_NAME_NORMAL);
        this.iconTrusted = getDefaultIcon(ICON_NAME_TRUSTED);
        this.iconNotInJar = getDefaultIcon(ICON_NOT_IN_JAR);
    }

    /**
     * Returns null when the file cannot be read or fails the check for any reason other than size.
     * A file that is a valid GIF except for its logical screen size is kept and scaled to 24x24.
     */
    private ImageIcon getDefaultIcon(String icon){
        byte[] data = null;
        ImageIcon image = null;

        try{
            data = getIconBytes(ICON_DIR+icon);

            // AppIconCheck(0) checks for a 24x24 screen, so a 48x48 default yields -3
            // (INVALID_SIZE) and takes the scaling branch.
            int iresult = (new AppIconCheck(0)).checkFormat(data);
            if(iresult == AppIconCheck.REGULATION_FORMAT){
                image = new ImageIcon(data);
            }
            else if(iresult == AppIconCheck.INVALID_SIZE){
                image = new ImageIcon(data);
                Image img = image.getImage();
                int w = img.getWidth(null);
                int h = img.getHeight(null);
                // A width or height of -1 means the size is not known, so scaling is skipped and
                // the unscaled icon is returned.
                if(w > 0 && h > 0){
                    img = img.getScaledInstance(ICON_SIZE,ICON_SIZE,Image.SCALE_SMOOTH);
                    image.setImage(img);
                }
            }
        }
        catch(Exception e){
        }

        return image;
    }

    /**
     * Accepts an AppIcon value only if, after trimming, it is non-empty, at most 255 bytes in the
     * platform charset, made of printable ASCII from space to tilde, free of slash and backslash,
     * and has no space next to a comma. So "a.gif,b.gif" passes while "a.gif, b.gif" fails.
     */
    private boolean checkAppIconAdf(String icon){
        icon = icon.trim();

        if((icon.length() == 0) || (255 < icon.getBytes().length)){
        	return(false);
        }

        char[] buf = icon.toCharArray();
        for(int i = 0; i< buf.length; i++){
        	if(((' ' <= buf[i]) && (buf[i] <= '~')) == !true){
        		return(false);
        	}
        	if((buf[i] == '/') || (buf[i] == '\\')){
        		return(false);
        	}
            if(buf[i] == ','){
            	if(((0 < i) && (buf[i-1] == ' ')) || ((i < buf.length - 1) && (buf[i+1] == ' '))){
            		return(false);
            	}
            }
        }

        return(true);
    }

    public ImageIcon getImageIcon(String appName){
        ADF adf = null;
        boolean isTrusted = false;
        ImageIcon image = null;

        try{
        	// Any exception from here on, such as an unreadable ADF, falls back to the default
        	// icon chosen by whatever isTrusted holds at that point.
        	File adfFile = new File(this.pfl.getJamPath(appName));

        	adf = new ADF(adfFile);

            String value = adf.getProperty("TrustedAPID");
            if(value != null){
                isTrusted = true;
            }

            value = adf.getProperty("AppIcon");
            if(value == null){

                // No AppIcon key: trusted applications get the trusted icon, all others the normal
                // one.
                return(isTrusted == false ? this.iconNormal : this.iconTrusted);
            }

            if(checkAppIconAdf(value) == false){
                return(this.iconNotInJar);
            }

            // Only the first comma-separated name is used; the rest are ignored.
            StringTokenizer st = new StringTokenizer(value, ",");
            if(st.countTokens() > 0){
                value = st.nextToken();

                byte[] data = null;
                String resPath = null;

                // Index 1 makes the checker require a 48x48 logical screen; any nonzero result
                // rejects the data.
                AppIconCheck cgCheck = new AppIconCheck(1);
                data = getIconBytes(this.pfl.getJarPath(appName), value);
                // The jar entry is tried first; resPath is set only when the resource-folder
                // fallback is used, and that later triggers the overlay.
                if((data == null) || (cgCheck.checkFormat(data) != 0)){
                    resPath = this.pfl.getResPath(appName)+value;
                    data  = getIconBytes(resPath);
                    if((data == null) || (cgCheck.checkFormat(data) != 0)){
                        return(this.iconNotInJar);
                    }
                }

                image = new ImageIcon(data);

                Image img = image.getImage();

                // Scaling happens after the 48x48 check, so every accepted application icon is
                // shown at 24x24.
                img = img.getScaledInstance(ICON_SIZE,ICON_SIZE,Image.SCALE_SMOOTH);

                image.setImage(img);

                // icon taken from the resource folder instead of the jar: overlay the "not in jar" mark
                if(resPath != null){
                	img  = image.getImage();
                	Image img2 = this.iconNotInJar.getImage();

                	BufferedImage bImg = new BufferedImage(ICON_SIZE,ICON_SIZE,BufferedImage.TYPE_INT_ARGB);
                	Graphics2D g2d = bImg.createGraphics();


                	g2d.drawImage(img, 0, 0, null);
                	g2d.drawImage(img2, 0, 0, null);
                	image.setImage(bImg);
                }
            }
            else{

                return(isTrusted == false ? this.iconNormal : this.iconTrusted);
            }
        }
        catch(Exception e){

            return(isTrusted == false ? this.iconNormal : this.iconTrusted);
        }

        return(image);
    }

    /**
     * Reads the whole file in 1024-byte chunks; any failure is swallowed and null is returned.
     */
    private byte[] getIconBytes(String filename){
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        byte[] buffer = new byte[1024];
        byte[] data = null;
        int length = 0;

        try{
            fis = new FileInputStream(filename);
            bos = new ByteArrayOutputStream();

            while((length = fis.read(buffer)) != -1){
                bos.write(buffer, 0, length);
            }

            data = bos.toByteArray();
        }
        catch(Exception e){
        }
        finally{
            if(fis != null){
                try{
                    fis.close();
                }
                catch(Exception e){
                }
            }
            if(bos != null){
                try{
                    bos.close();
                }
                catch(Exception e){
                }
            }
        }

        return(data);
    }
	
	/**
	 * Copies one jar entry into memory; a missing jar or entry, or a read error, yields null
	 * because every exception is swallowed.
	 */
	private byte[] getIconBytes(String jarpath, String entry){
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        JarFile jarFile = null;
        byte[] buffer = new byte[1024];
        byte[] data = null;
        int length = 0;

        try{
            jarFile = new JarFile(jarpath);
            is = jarFile.getInputStream(jarFile.getEntry(entry));
            bos = new ByteArrayOutputStream();

            while((length = is.read(buffer)) != -1){
                bos.write(buffer, 0, length);
            }

            data = bos.toByteArray();
		}
		catch(Exception e){
		}
		finally{
			if(jarFile != null){
				try{
					jarFile.close();
				}
				catch(Exception e){
				}
			}
			if(is != null){
				try{
					is.close();
				}
				catch(Exception e){
				}
			}
			if(bos != null){
				try{
					bos.close();
				}
				catch(Exception e){
				}
			}
        }

        return(data);
	}
}
