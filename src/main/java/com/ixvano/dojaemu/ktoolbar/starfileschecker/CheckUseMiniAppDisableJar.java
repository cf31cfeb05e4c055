package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipException;

/**
 * Class to detect the method or class that uses the method disabling by miniapplication
 */
class CheckUseMiniAppDisableJar extends CheckUseMiniAppDisableClass {

    /**
     * constructor
     */
    CheckUseMiniAppDisableJar(String jarFilePath) throws CheckException {

        // Set the data related to inspection
        this.path = jarFilePath;
        // The JAR is read and every class in it parsed here, so any read or parse failure stops
        // construction with a CheckException and a built instance always has its targetList.
        this.targetList = getClassList();

        return;
    }

    /**
     * The method to expand the JAR file
     * @param jarName JAR file name [IN]
     * @param unpackPath jar Expanded destination path of the file [IN]
     * @param isCreateDirectory Flag indicating whether to create an empty folder [IN]
     */
    private void unpack(String jarName, String unpackPath, boolean isCreateDirectory) throws CheckException {
        // META-INF entries are never written. Directory entries are created only when
        // isCreateDirectory is true. A file whose parent folder does not exist fails to open and
        // ends the unpack with code (2, 3).
        FileInputStream fis = null;
        JarInputStream jis = null;
        BufferedInputStream bis = null;
        JarEntry entry = null;
        byte[] data = null;
        FileOutputStream fos = null;
        String enname = null;
        File f = null;

        try {
            fis = new FileInputStream(jarName);
            jis = new JarInputStream(fis);
            bis = new BufferedInputStream(jis);

            while ((entry = jis.getNextJarEntry()) != null) {
                enname = null;
                enname = entry.getName();

                // Because does not use the data in the META-INF directory to go to the processing to ignore
                if (enname.toUpperCase().startsWith("META-INF/")) {
                    continue;
                }

                if (entry.isDirectory()) {

                    if (isCreateDirectory == true) {
                        // Create an empty folder
                        File dir = new File(unpackPath + File.separator + enname);
                        // An entry whose resolved path leaves unpackPath aborts the whole unpack
                        // with code (2, 0) naming that entry; it is not just skipped.
                        if (!isInsideDirectory(unpackPath, dir)) {
                            throw new CheckException(2, 0, enname);
                        }
                        dir.mkdir();
                    }

                } else {

                    // File generation
                    f = new File(unpackPath + File.separator + enname);
                    if (!isInsideDirectory(unpackPath, f)) {
                        throw new CheckException(2, 0, enname);
                    }

                    // read data until the end of the entry
                    data = bis.readAllBytes();

                    // Transition to the next entry setting
                    jis.closeEntry();

                    // File output
                    fos = new FileOutputStream(f);
                    // An empty entry still yields an empty file.
                    fos.write(data);
                    fos.flush();
                    fos.close();
                    fos = null;
                }
            }

        } catch (ZipException ze) {
            // ZipException is a subclass of IOException and must be caught first to report code 2
            // rather than 3. enname is the last entry seen, or null if opening failed.
            throw new CheckException(2, 2, enname);
        } catch (IOException ioe) {
            throw new CheckException(2, 3, enname);
        } catch (Exception e) {
            throw new CheckException(2, 0, enname);

        } finally {
            // Closing jis also closes the FileInputStream it wraps; bis only wraps jis.
            if (jis != null) {
                try {
                    jis.close();
                } catch (IOException ionex) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ionex) {
                }
            }
        }
    }

    /**
     * Whether the given file lies within the expansion destination path
     */
    private boolean isInsideDirectory(String unpackPath, File target) throws IOException {
        // The separator is appended before and after canonicalising so a sibling folder cannot
        // pass the prefix test: with base "/tmp/out/", "/tmp/out2/a.class" is rejected.
        String basePath = new File(unpackPath + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // Canonical paths resolve ".." and links, so an entry such as "../x.class" resolves
        // outside the base and returns false.
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * The method to get the list of class data
     * @return List of class data created
     */
    private ArrayList getClassList() throws CheckException {
        JarFile jarFile = null;
        JarEntry jarEntry = null;
        ArrayList classDataList = new ArrayList();
        byte classData[] = null;
        String fileName = null;
        ClassFileAttribute classFileAttribute = null;
        JavaClass clazz = null;
        int readedSize = 0;
        long size = 0;
        InputStream is = null;
        Enumeration en = null;

        try {
            jarFile = new JarFile(new File(path));
            en = jarFile.entries();
            while (en.hasMoreElements()) {
                jarEntry = (JarEntry) en.nextElement();
                // Directory entries are skipped, and only names ending in ".class"
                // (case-sensitive) are parsed.
                if (jarEntry.isDirectory() == true) continue;
                fileName = jarEntry.getName();

                if (fileName.endsWith(".class") == true) {
                    readedSize = 0;
                    size = jarEntry.getSize();
                    classData = new byte[(int) size];
                    is = jarFile.getInputStream(jarEntry);
                    do {
                        // read may return fewer bytes than asked for, so reading continues at the
                        // current offset until the entry's declared size is filled.
                        readedSize += is.read(classData, readedSize, (int) size - readedSize);
                    } while (readedSize < size);

                    is.close();
                    is = null;

                    // If parsing one class throws, the whole list is abandoned with code (2, 0)
                    // naming that class file.
                    clazz = new JavaClass(classData);
                    classFileAttribute = new ClassFileAttribute(path, fileName, clazz);

                    // Add Class data
                    classDataList.add(classFileAttribute);
                }
            }

        } catch (ZipException ze) {
            // fileName is the last class entry visited, or null if the JAR could not be opened.
            throw new CheckException(2, 2, fileName);
        } catch (IOException ioe) {
            throw new CheckException(2, 3, fileName);
        } catch (Exception e) {
            throw new CheckException(2, 0, fileName);

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ionex) {
                }
            }
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException ionex) {
                }
            }
        }
        return classDataList;
    }

    /**
     * Method to edit the message to be displayed to the user when checking the source code specifications of applet
     * @return Warning message array
     */
    private String[] makeWarningMessage(ArrayList detectKeyWordList) {
        int length = detectKeyWordList.size();
        DetectVariousKeyWordInfo info = null;
        String libName = null;
        String classFileName = null;
        String classFileStructureName = null;
        String classFileStructureMethodName = null;
        String tmpStr = null;
        // The TreeSet drops identical messages and orders the rest as Strings, so the result is
        // sorted; an empty list gives an empty array.
        TreeSet ts = new TreeSet();

        for (int i = 0; i < length ; i++ ) {
            // Get the name of the library and classes which use the functions disabled by the mini-applications
            info = (DetectVariousKeyWordInfo) detectKeyWordList.get(i);
            libName = info.getTargetLibName();
            classFileName = info.getTargetClassName();
            classFileStructureName = info.getClassName();

            // Create a warning message
            tmpStr = null;
            if (classFileStructureMethodName == null) {

                tmpStr = Resource.format(
                        "WARNING_DISABLED_MINI_APP_IN_EXE",
                        new String[]{libName, classFileName, classFileStructureName});

            } else {

                tmpStr = Resource.format(
                        "WARNING_DISABLED_MINI_APP_METHOD_IN_EXE",
                        new String[]{libName, classFileName, classFileStructureName + "#" + classFileStructureMethodName});
            }

            // Set the warning message (remove duplicate)
            ts.add(tmpStr);
        }

        return (String[]) ts.toArray(new String[]{});
    }
}
