package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * Get a list of file names of Java files in the specified directory.
 */
class JavaFileSelector
{
    /**
     * Java file filter class.
     */
    static class JavaFileFilter implements FilenameFilter{
        
        /**
         * See Java - API for java.io.FilenameFilter.
         */
        public boolean accept(File dir, String name){
            // Only the text after the last dot counts, compared case-sensitively. "x.tar.java" is
            // accepted, while "A.JAVA" and "README" are not.
            if(name.lastIndexOf(".") == -1) return false;
            String ext = name.substring(name.lastIndexOf(".")+1);
            return (ext.equals("java"));
        }
    }

    /**
     * Directory filter
     */
    static class DirFilter implements FilenameFilter{
        
        /**
         * See Java - API for java.io.FilenameFilter.
         */
        public boolean accept(File dir, String name){
            // Used only to find subdirectories to descend into.
            return new File(dir, name).isDirectory();
        }
    }
    

    private static JavaFileFilter javaFileFilter = new JavaFileFilter();
    private static DirFilter dirFilter = new DirFilter();

    private JavaFileSelector(){};

    /**
     * Adds to the argument v the paths of the Java files under the specified path.
     */
    private static void get(File path, Vector v){
        String[] localList = path.list(javaFileFilter);
        // list returns null for a path that is not a readable directory. Nothing below such a path
        // is collected.
        if (localList == null) {
            return;
        }
        for(int i=0;i<localList.length;i++){
            // A directory's own files are added before those of its subdirectories.
            v.add(new File(path, localList[i]).getPath());
        }

        String[] dirList = path.list(dirFilter);
        for(int i=0;i<dirList.length;i++){
            get(new File(path, dirList[i]), v);
        }
    }

    /**
     * Returns all the file names of Java files under the specified path.
     */
    static Vector get(File path){
        Vector v = new Vector();
        get(path, v);
        return v;
    }
}
