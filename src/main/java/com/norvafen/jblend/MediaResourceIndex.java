/*
 * Indexes melody and image files found in two fixed resource directories and serves their names,
 * bytes, byte lengths and statuses by numeric id. scanResources must run after construction to
 * fill the lists; until then every lookup finds nothing. Melody ids run contiguously from
 * melodyBaseId (100), and image ids from imageBaseId, which the scan sets past the melody range.
 * Each lookup therefore tests both ranges to choose the list and index. The two lists are static
 * and shared across instances, while the base ids belong to each instance.
 */
package com.norvafen.jblend;

import java.io.File;
import java.util.Vector;

public class MediaResourceIndex
{
    static final String MELODY_DIR = new String("./res/melody/");
    
    /**
     * Static but reassigned by the constructor, so creating another instance empties the lists
     * seen by every instance.
     */
    static Vector melodyFiles;
    static Vector imageFiles;
    final static String IMAGE_DIR = new String("./res/image/");
    
    static final String JPEG_EXT = new String(".jpeg");
    static final String PNG_EXT =  new String(".png");
    static final String JPG_EXT =  new String(".jpg");
    static final String JPE_EXT =  new String(".jpe");
    static final String JPZ_EXT =  new String(".jpz");
    static final String PNZ_EXT =  new String(".pnz");
    static final String MNG_EXT =  new String(".mng");
    static final String MMF_EXT_ALT =  new String(".mmf");
    
    static final String MMF_EXT =  new String(".mmf");
    static final String SMD_EXT =  new String(".smd");
    static final String SMZ_EXT =  new String(".smz");
    
    /**
     * Each call appends to the lists without clearing them, so a second scan adds the same files
     * again under new ids; id order follows File.list, which guarantees no particular order.
     */
    public void scanResources()
    {
        String fName;
        
        File melodyDir = new File(MELODY_DIR);
        File imageDir = new File(IMAGE_DIR);
              
        int i;
        int c;
        int count = 0;
        // list returns null when the directory is missing or unreadable; then no melodies are
        // added and count stays 0.
        String [] melodies = melodyDir.list();
        if (melodies != null) {
            c = melodies.length;
            for (i = 0; i < c; i++) {
                // Extensions match case-insensitively, and ids come from the list size, so only
                // matching files use up ids: 100, 101 and so on.
                if (melodies[i].toLowerCase().endsWith(MMF_EXT)
                    || melodies[i].toLowerCase().endsWith(SMD_EXT)
                    || melodies[i].toLowerCase().endsWith(SMZ_EXT)) {
                    fName = new StringBuffer(MELODY_DIR).append(melodies[i]).toString();
                    FileSource m = new FileSource(melodies[i], fName, melodyBaseId + melodyFiles.size());
                    melodyFiles.addElement(m);
                }
            }
            // After the loop i equals the number of directory entries, so count becomes that
            // number plus one and includes non-matching entries.
            count += i + 1;
            }
        
        String [] images = imageDir.list();
        if (images != null) {
            c = images.length;
            // Example: 3 melody-directory entries give count 4 and image ids starting at 105,
            // leaving a gap after the melody range; with no melody directory they start at 101. If
            // the image directory is missing, this line never runs and imageBaseId stays 0 with an
            // empty range.
            imageBaseId = melodyBaseId + count + 1;
            for (i = 0; i < c; i++) {
                // MMF_EXT_ALT equals MMF_EXT, so .mmf files in the image directory are indexed as
                // images.
                if (images[i].toLowerCase().endsWith(JPEG_EXT)
                    || images[i].toLowerCase().endsWith(PNG_EXT)
                    || images[i].toLowerCase().endsWith(JPG_EXT)
                    || images[i].toLowerCase().endsWith(JPE_EXT)
                    || images[i].toLowerCase().endsWith(JPZ_EXT)
                    || images[i].toLowerCase().endsWith(PNZ_EXT)
                    || images[i].toLowerCase().endsWith(MNG_EXT)
                    || images[i].toLowerCase().endsWith(MMF_EXT_ALT)) {
                    fName = new StringBuffer(IMAGE_DIR).append(images[i]).toString();
                    FileSource im = new FileSource(images[i], fName, imageBaseId + imageFiles.size());
                    imageFiles.addElement(im);
                    }
            }
            }

    }

    public String getImageName(int id)
    {
        // Melody ids resolve here as well; ids outside both ranges give null.
        if (id >= melodyBaseId && id < melodyBaseId + melodyFiles.size()) {
            FileSource f = (FileSource) melodyFiles.elementAt(id - melodyBaseId);
            return f.getName();
        }
        else if (id >= imageBaseId && id < imageBaseId + imageFiles.size()) {
            FileSource f = (FileSource) imageFiles.elementAt(id - imageBaseId);
            return f.getName();
        }

        return null;
    }


    public byte [] getImageData(int id)
    {
        if (id >= melodyBaseId && id < melodyBaseId + melodyFiles.size()) {
            FileSource f = (FileSource) melodyFiles.elementAt(id - melodyBaseId);
            return f.getData();
        }
        else if (id >= imageBaseId && id < imageBaseId + imageFiles.size()) {
            FileSource f = (FileSource) imageFiles.elementAt(id - imageBaseId);
            return f.getData();
        }
        else {
            return null;
        }
    }

    int imageBaseId;
    int melodyBaseId; 

    /**
     * A negative parentId gives the first entry's status. Otherwise the status of the entry after
     * parentId is returned, or -1 at the end. An empty list gives -1.
     */
    public int nextMelodyId(int parentId)
    {
        if (melodyFiles.size() == 0) {
            return -1;
        }
        FileSource f = (FileSource) melodyFiles.elementAt(0);
        
        if (parentId < 0) {
            return f.getStatus();
        }
        // Example: with base 100 and three melodies, parentId 101 gives the third entry's status,
        // 102 gives -1, and ids 0 to 99 fail the lower-bound test and give -1.
        if (parentId - melodyBaseId + 1 < melodyFiles.size() && parentId >= melodyBaseId) {
            f = (FileSource) melodyFiles.elementAt(parentId - melodyBaseId + 1);
            return f.getStatus();
        }
        else {
            return -1;
        }
    }

    /**
     * Works like nextMelodyId over the image list and imageBaseId: a negative parentId gives the
     * first image's status, otherwise the entry after parentId, or -1 when past the end, below the
     * range or the list is empty.
     */
    public int nextImageId(int parentId)
    {
        if (imageFiles.size() == 0) {
            return -1;
        }
        FileSource f = (FileSource) imageFiles.elementAt(0);
        
        if (parentId < 0) {
            return f.getStatus();
        }
        if (parentId - imageBaseId + 1 < imageFiles.size() && parentId >= imageBaseId) {
            f = (FileSource) imageFiles.elementAt(parentId - imageBaseId + 1);
            return f.getStatus();
        }
        else {
            return -1;
        }
    }

    /**
     * The first melody's id, or -1 when there is no melody.
     */
    public int getPlayState()
    {
        // The value comes from the first melody entry's getStatus(), through nextMelodyId(-1).
        return melodyFiles.size() > 0 ? nextMelodyId(-1) : -1;
    }

    /**
     * The byte length of the melody or image with this id, or -1 for an unknown id.
     */
    public int getTrackLength(int id)
    {
        byte [] data = getImageData(id);
        // -1 also comes back when the entry's getData returns null.
        return data == null ? -1 : data.length;
    }

    public int melodyCount()
    {
        return melodyFiles.size();
    }


    public int imageCount()
    {
        return imageFiles.size();
    }

    public MediaResourceIndex()
    {
        melodyFiles = new Vector();
        imageFiles = new Vector();
        // Fixed start of the melody id range; imageBaseId stays 0 until scanResources finds the
        // image directory.
        melodyBaseId = 100;
        
    }

}
