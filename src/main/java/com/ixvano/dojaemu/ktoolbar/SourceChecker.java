/*
 * Finds the .java files under a directory tree and scans them for an application's main class,
 * reporting its package, class name and which of three base classes it extends. getSourceList
 * walks the tree one level at a time, with getFileList adding sorted file paths to files and
 * sorted subdirectory paths to dirs for the next level. checkMainClass reads each listed file,
 * strips comments, and stops at the first class declaration whose extends clause names
 * IApplication, MApplication or StarApplication. Its results stay in packageName, className and
 * appliType, read afterwards through the getters, so checkMainClass must run before them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

class SourceChecker {
    /**
     * Values of appliType; TYPE_STARAPPLICATION is also the default when no match is found.
     */
    public static final int TYPE_IAPPLICATION = 0;
    public static final int TYPE_MAPPLICATION = 1;
    public static final int TYPE_STARAPPLICATION = 2;

    private static final String KEYWORD_CLASS = "class";
    private static final String KEYWORD_EXTENDS = "extends";
    private static final String KEYWORD_IAPPLI = "IApplication";
    private static final String KEYWORD_MAPPLI = "MApplication";
    private static final String KEYWORD_STARAPPLI = "StarApplication";
    private static final String KEYWORD_PACKAGE = "package";
    private static final String KEYWORD_DOTJAVA = ".java";
    private static final String KEYWORD_KAKKO = "{";
    private static final String KEYWORD_COMMENT = "//";
    private static final String KEYWORD_COMMENT_S = "/*";
    private static final String KEYWORD_COMMENT_E = "*/";

    /**
     * Results of getSourceList; it is never cleared, so a second call appends to the same list.
     */
    private ArrayList files = new ArrayList();
    /**
     * Subdirectories found at the current level, waiting to be searched in the next pass.
     */
    private ArrayList dirs = new ArrayList();
    /**
     * Set by checkMainClass: both names are null after a failed scan, and packageName becomes an
     * empty string for a matched class with no package line.
     */
    private String packageName = null;
    private String className = null;
    private int appliType = TYPE_STARAPPLICATION;

    /**
     * search files recursively
     */
    public ArrayList getSourceList(String root) {
        ArrayList searchDirs = new ArrayList();
        searchDirs.add(root);

        boolean cont = true;

        // Each pass searches every directory of the current level, and the subdirectories gathered
        // in dirs become the next level, so the loop ends once a level yields none. For root with
        // subdirectories a and b, root's files come first, then a's, then b's.
        while (cont) {

            for (int i = 0; i < searchDirs.size(); i++)
                getFileList((String)searchDirs.get(i));

            /* Check if there are directories to search */
            if (dirs.size() == 0) {
                cont = false;
            } else {
                searchDirs = dirs;
                dirs = new ArrayList();
            }
        }

        return files;
    }

    /**
     * Pick out necessary informations from a source codes.
     * (Package name, Class name, Application type)
     */
    public boolean checkMainClass(ArrayList files) {

        BufferedReader br = null;
        String line = new String();
        String data = new String();
        String dataOneLine;
        int  dataStartCh;
        boolean loopFlag;
        boolean commentFlag;
        
        int start = 0;
        int end = 0;
        boolean classFlag = false;
        boolean extendsFlag = false;

        // Reset once per call, not per file, since only the matching file's type is meant to be
        // reported.
        appliType = TYPE_STARAPPLICATION;

        try {

            for (int i = 0; i < files.size(); i++) {

                // Read with the platform default charset.
                br = new BufferedReader(
                          new InputStreamReader(
                              new FileInputStream((String)files.get(i))));

                // Reset per file so a package or class name from one file does not carry into the
                // next.
                packageName = null;
                className = null;
                classFlag = false;
                extendsFlag = false;
                
                /* Get package name and class extends */
                while ((line = br.readLine()) != null) {

                    dataOneLine = "";
                    // Keep scanning until the code text of this line is collected
                    loopFlag = true;
                    // true while inside a block comment
                    commentFlag = false;
                    // Start of the code text to keep
                    dataStartCh =  0;
                    // Search position
                    start = 0;

                    // Check one line
                    while (loopFlag) {
                        // No-comment
                        if (!commentFlag) {
                            /* Keep text before a block comment start */
                            if ((start = line.indexOf(KEYWORD_COMMENT_S, start)) != -1) {
                                commentFlag = true;
                                end = start;
                                if (dataStartCh != end) {
                                    dataOneLine = dataOneLine + line.substring(dataStartCh, end);
                                }
                                start++;
                                continue;
                            }
                            /* Keep text up to a line comment or the line end */
                            if ((start = line.indexOf(KEYWORD_COMMENT, start)) != -1) {
                                end = start;
                            } else {
                                end = line.length();
                            }
                            loopFlag = false;
                            if (dataStartCh < end) { 
                                dataOneLine = dataOneLine + line.substring(dataStartCh, end);
                            }
                            continue;
                        }
                        /* Search the end of comment */
                        if ((start = line.indexOf(KEYWORD_COMMENT_E, start)) != -1) {
                            commentFlag = false;
                            start += 2;
                            dataStartCh = start;
                            start++;
                            continue;
                        }
                        // Next line
                        if ((line = br.readLine()) == null) {
                            break;
                        }
                    }

                    /* Quit loop if data is null */
                    if (dataOneLine == null) {
                        break;
                    } else {
                        // The trimmed code text replaces line for the keyword checks; lines under
                        // two characters are then skipped.
                        line = dataOneLine.trim();
                    }
                    
                    /* Next line if no data */
                    if (line.length() < 2)
                        continue;

                    /* 1. Package name */
                    if (line.indexOf(KEYWORD_PACKAGE) == 0) {
                        try {

                            packageName = line.substring(KEYWORD_PACKAGE.length()).trim();

                            if (packageName.charAt(packageName.length() - 1) == ';')
                                packageName =
                                    packageName.substring(
                                        0,
                                        packageName.length() - 1);

                        } catch(Exception e) {
                            packageName = null;
                        }
                    }

                    /* 2. Class name */
                    if ((start = line.indexOf(KEYWORD_CLASS)) != -1) {
                        classFlag = true;
                        
                        try {
                            
                            /* Skip blanks */
                            start += KEYWORD_CLASS.length();
                            while (line.charAt(start) == ' ') {
                                start++;
                            }
                            
                            /* Search next blank */
                            end = start;
                            while ( (end < line.length())
                                        && (line.charAt(end) != ' ')
                                        && (line.charAt(end) != '\n')
                                        && (line.charAt(end) != '\0') ) {
                                end++;
                            }
                            
                            className = line.substring(start, end);
                        } catch (Exception e) {
                            className = null;
                        }
                    }

                    /* 3. Check if "extends" is coded. */
                    if (classFlag) {

                        if (line.indexOf(KEYWORD_EXTENDS) != -1) {
                            extendsFlag = true;
                        }

                        /* Check if [IApplication], [MApplication] or [StarApplication] is coded */
                        if (extendsFlag) {
                            boolean appliFlag = false;
                            // IApplication is tested first, then MApplication, then
                            // StarApplication; the first one found decides appliType.
                            if (line.indexOf(KEYWORD_IAPPLI) != -1) { 
                                appliFlag = true;
                                appliType = TYPE_IAPPLICATION;
                            } else if (line.indexOf(KEYWORD_MAPPLI) != -1) {
                                appliFlag = true;
                                appliType = TYPE_MAPPLICATION;
                            } else if (line.indexOf(KEYWORD_STARAPPLI) != -1) {
                                appliFlag = true;
                                appliType = TYPE_STARAPPLICATION;
                            }
                            
                            // The first file meeting this ends the whole scan and the remaining
                            // files are not read, so the order of the list decides which class
                            // wins.
                            if ((appliFlag) && (className != null)) { 

                                if (packageName == null) {
                                    packageName = "";
                                }

                                br.close();
                                return true;
                            }
                        }

                        /* Stop checking when a bracket is coded. */
                        if (line.indexOf(KEYWORD_KAKKO) != -1) {
                            classFlag = false;
                            extendsFlag = false;
                        }
                    }

                } // end of while ((line = br.readLine()) != null)

                br.close();
            }

        } catch(Exception e) {
            // Any exception, such as an unreadable file, ends the scan of all remaining files and
            // falls through to the false result.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ce) {
                    ;
                }
            }
        }
        
        // Cleared so the getters report null after a failed scan.
        packageName = null;
        className = null;

        return false;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public int getAppliType() {
        return appliType;
    }

    /**
     * Get *.java files in the directory and queue its subdirectories
     */
    private void getFileList(String d) {

        // listFiles returns null when the path is not a directory or cannot be read, and such a
        // path then adds nothing.
        File dir = new File(d);
        /* Get all files in the directory */
        File[] array = dir.listFiles();
        if (array == null) {
            return;
        }

        ArrayList tmpfiles = new ArrayList();
        ArrayList tmpdirs = new ArrayList();

        for (int i = 0; i < array.length; i++) {

            if (array[i].isFile()) {
                // The suffix check ignores case, so ".JAVA" files are included; only the bare name
                // is kept until the full path is built below.
                if (array[i].getName().toLowerCase().endsWith(KEYWORD_DOTJAVA))
                    tmpfiles.add(array[i].getName());
            }
            else if (array[i].isDirectory()) {
                tmpdirs.add(array[i].getPath());
            }
        }

        // Sorting by full path fixes the order in which the next level is searched; file names are
        // sorted separately.
        Collections.sort(tmpdirs);

        dirs.addAll(tmpdirs);

        Collections.sort(tmpfiles);

        /* Add into array list(add "path/filename") */
        for (int i = 0; i < tmpfiles.size(); i++) {
            files.add(d + File.separator + (String)tmpfiles.get(i));
        }
    }
}
