/*
 * Reads a JAR file by path. The constructor opens the file once to fetch its manifest and closes
 * it again. getRowItems turns five main manifest attributes into a fixed-position string array,
 * and unpack streams the entries into a directory, reopening the file itself. isCodeChange
 * compares the running Java version with 1.4.2 once, in the constructor; the result, changeCode,
 * decides whether getRowItems re-decodes attribute text. unpack also records the names of entries
 * whose target file already existed, and getOverWriteFiles returns them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

class JarAccess{

    static final String COMP_TITLE = "Specification-Title";
    /**
     * Each index constant is the array position in getRowItems for the attribute name declared
     * just above it.
     */
    static final int TITLE = 0;

    static final String COMP_VERSION = "Specification-Version";
    static final int VERSION = 1;

    static final String COMP_VENDOR = "Specification-Vendor";
    static final int VENDOR = 2;

    static final String COMP_AUTHOR = "Created-By";
    static final int AUTHOR = 3;

    static final String COMP_PROFILE = "Build-By";
    static final int PROFILE = 4;

    /**
     * Initial size in bytes of the buffer for one entry, and also the step by which that buffer
     * grows.
     */
    static final int BUFFER_SIZE = 1024000;

    private boolean manifest;
    private boolean changeCode = false;
    private String fileName = null;

    private JarFile jarFile;
    private Manifest manifestFile;

    /**
     * A TreeSet keeps the names sorted and stores a repeated name once; nothing in this class
     * clears it, so the names from successive unpack calls accumulate.
     */
    private TreeSet overWriteFiles = new TreeSet();


    JarAccess(String filePath){
        fileName = filePath;

        // Stays false when the JAR cannot be opened or has no manifest.
        manifest = false;
        if(isCodeChange()) changeCode = true;
        else changeCode = false;

        try {
            jarFile = new JarFile(fileName);
            manifestFile = jarFile.getManifest();
            if(manifestFile != null){
                manifest=true;
            }
        } catch (FileNotFoundException fe) {
        } catch (Exception ex) {
        } finally {
            // jarFile is null when the JarFile constructor threw; the empty catch covers that.
            try { jarFile.close(); } catch (Exception ex) {}
        }
    }



    /**
     * List view for the line should send the appropriate positions in the array item in the following order:
     * [0] = Specification-Title
     * [1] = Specification-Version
     * [2] = Specification-Vendor
     * [3] = Created-By
     * [4] = Build-By
     *
     */
    String[] getRowItems() throws IOException{
        // manifestFile is null unless isManifest() returned true, so callers must check that
        // first.
        Attributes attributes = manifestFile.getMainAttributes();
        int x = 0;

        // An attribute missing from the manifest leaves its slot as an empty string.
        String[] value = {"", "", "", "", ""};
        Set set = attributes.keySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
            Attributes.Name key = (Attributes.Name)it.next();
            // Maps each known attribute name to its slot; every other attribute is skipped by the
            // final continue.
            if(key.toString().equals(COMP_TITLE)) x = TITLE;
            else{
                if(key.toString().equals(COMP_VERSION)) x = VERSION;
                else{
                    if(key.toString().equals(COMP_VENDOR)) x = VENDOR;
                    else{
                        if(key.toString().equals(COMP_AUTHOR)) x = AUTHOR;
                        else{
                            if(key.toString().equals(COMP_PROFILE)) x = PROFILE;
                            else continue;
                        }
                    }
                }
            }

            if(changeCode){
                // Turns each char back into one byte through ISO-8859-1 and decodes those bytes as
                // UTF-8, so multibyte UTF-8 text that was read as Latin-1 becomes the intended
                // characters.
                value[x] = (new String(((String)attributes.getValue(key.toString())).getBytes("iso-8859-1"),"UTF-8"));
            }else{
                value[x] = (new String((String)attributes.getValue(key.toString())));
            }
        }
        return value;
    }

    /**
     * Returns the last update time of the JAR file.
     * @return Update time.
     */
    String lastModified(){
        String date;
        long modTime=0;
        // File.lastModified returns 0 for a missing file, which formats as the epoch date in the
        // default time zone.
        if(fileName != null) modTime = (new File(fileName)).lastModified();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        date = simpleDateFormat.format(new Date(modTime));
        return date;
    }

    void unpack(String unpackingDirectory) throws IOException{
        // Overwritten files are also reported on standard output.
        unpack(unpackingDirectory, true);
    }

    /**
     * Unpacking the JAR file
     * @param unpackingDirectory Absolute path of the unpacking destination.
     * @param viewStandardOutput Whether overwritten files are reported on standard output.
     */
    void unpack(String unpackingDirectory, boolean viewStandardOutput) throws IOException{
        JarInputStream jarInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            jarInputStream = new JarInputStream(new FileInputStream(fileName));
            BufferedInputStream bufferedInput = new BufferedInputStream(jarInputStream);
            File conFile = null;
            JarEntry jarEntry = null;
            String fs = File.separator;
            int size = 0;
            int bufferSize = BUFFER_SIZE;
            File baseDir = new File(unpackingDirectory + fs);

            while ((jarEntry = jarInputStream.getNextJarEntry()) != null){
                String fileName = jarEntry.getName();
                // Upper-casing makes the META-INF check ignore case, so no entry in that
                // directory, the manifest included, is ever extracted.
                if(fileName.toUpperCase().startsWith("META-INF/")) continue;
                // With base "/tmp/out", an entry named "../x" resolves to "/tmp/x", fails the
                // prefix test and is skipped.
                if(!isInside(baseDir, new File(unpackingDirectory + fs + fileName))) continue;

                if(jarEntry.isDirectory()){
                    // mkdirs also creates any missing parent levels.
                    new File(unpackingDirectory + fs + fileName).mkdirs();
                    continue;
                }else{

                    conFile = new File(unpackingDirectory + fs + fileName);
                    // An existing file is still overwritten; its name is only recorded.
                    if(conFile.exists()){
                        if(viewStandardOutput)
                            System.out.println(Resource.format("OVERWRITE_FILE", fileName));
                        overWriteFiles.add(fileName);
                    }

                    byte ary[] = new byte[bufferSize];
                    size = 0;
                    int n;
                    // Reads until the end of the current entry, growing the buffer by BUFFER_SIZE
                    // whenever it fills; a 1,500,000-byte entry fills 1,024,000 bytes, grows the
                    // buffer to 2,048,000 and ends with size 1,500,000.
                    while((n = bufferedInput.read(ary, size, bufferSize - size)) != -1){
                        size += n;
                        if(size == bufferSize){
                            byte grown[] = new byte[bufferSize+=BUFFER_SIZE];
                            System.arraycopy(ary, 0, grown, 0, size);
                            ary = grown;
                        }
                    }
                    jarInputStream.closeEntry();
                    // Parent directories are created here because an entry can come without a
                    // directory entry of its own.
                    conFile.getParentFile().mkdirs();
                    fileOutputStream = new FileOutputStream(conFile);
                    fileOutputStream.write(ary, 0, size);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                // Restores the starting size for the next entry's buffer.
                bufferSize = BUFFER_SIZE;
            }
        } catch (Exception ex) {
            // Any failure, even after some files were written, surfaces as an IOException that
            // wraps the cause; files already written stay on disk.
            throw new IOException(ex);
        } finally {
            // fileOutputStream is normally closed after each entry; this close covers an entry
            // whose write was interrupted.
            try { jarInputStream.close(); fileOutputStream.close(); } catch (Exception ex) {}
        }
    }

    boolean isManifest(){
        return manifest;
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/tmp/outside" from passing for base
        // "/tmp/out".
        if(!basePath.endsWith(File.separator)) basePath += File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }


    /**
     * Compares the dot-separated components of java.version with 1, 4, 2 in turn and returns true
     * only when the running version is lower: "1.4.1" gives 1 = 1, 4 = 4, then 1 < 2, so true;
     * "1.5.0" stops at 5 > 4 and returns false.
     */
    private boolean isCodeChange(){
        int ver[] = {1,4,2}; // コードが変更される基準
        char p = '.';
        try{
            //JDKバージョンの取得
            String sysVer = System.getProperty("java.version");
            if(sysVer != null && sysVer.length() != 0){
                int verPoint = 0;
                int verIndex = 0;
                int p1 = sysVer.indexOf(p);
                int p2 = sysVer.indexOf(p,p1+1);
                // Fewer than two dots, as in "17", gives false.
                if(p2 == -1){
                    return false;
                }
                else{
                    int v = 1;
                    for(;v<=p2;v++){
                        if(sysVer.charAt(v) == p){
                            try{
                                int s = Integer.parseInt(sysVer.substring(verPoint,v));
                                verPoint = v+1;
                                if(s < ver[verIndex]){
                                    return true;
                                }
                                else if(s > ver[verIndex]){
                                    return false;
                                }
                                verIndex++;
                            }catch(NumberFormatException ne){
                                break;
                            }
                        }
                    }
                    // The third component is read only up to its first non-digit, so "1.4.1_02"
                    // compares 1.
                    verPoint = v;
                    try{
                        for(;v<sysVer.length();v++){
                            if(Character.isDigit(sysVer.charAt(v))){
                                continue;
                            }else{
                                break;
                            }
                        }
                        int s = Integer.parseInt(sysVer.substring(verPoint,v));
                        if(s < ver[verIndex]){
                            return true;
                        }
                        else{
                            return false;
                        }
                    }catch(NumberFormatException ne){
                        // A third component with no leading digit, such as an empty one, ends here
                        // with false.
                        return false;
                    }
                }
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    String getPath(){
        return fileName;
    }
    Collection getOverWriteFiles(){
        return overWriteFiles;
    }
}
