/*
 * Builds the emulator classpath string from three parts joined in this order: the profile's two
 * zip archives under emu.home/lib/profile, the enabled jars named in the project's component.list,
 * and each plain file in emu.home/lib/plugin. getClasspath is the only public entry point and
 * concatenates what the private helpers return. The component part and the plugin part each start
 * with a path separator, so they attach directly after the bootstrap part. getLocale returns a
 * fixed US locale.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class Environment {
    private final static Locale LOCALE = Locale.US;
  
    /**
     * Every member is static, so instances are never created.
     */
    private Environment() {
    }

    public static String getClasspath(String cmpPath) {

        // Plug-in
        File dir = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"plugin");
        // listFiles returns null when the plugin directory is missing or is not a directory, and
        // then the plugin part stays empty.
        File[] libs = dir.listFiles();
        
        String plugin = "";
        if(libs!=null){
            for(int i=0;i<libs.length;i++){
                if(libs[i].isDirectory()){
                    continue;
                }
                // Each plugin file gets a leading path separator, so a non-empty result starts with a
                // separator and attaches directly after the component path. Subdirectories are
                // skipped, not searched.
                plugin = plugin+File.pathSeparator+ libs[i].getPath();
            }
        }

        String cmp = getComponentPath(cmpPath);
        // A null component part, which comes from a read failure, counts as no components, so the
        // bootstrap and plugin parts are still returned.
        return  getBootStrapClassPath() + (cmp != null ? cmp : "")+plugin;
    }

    public static Locale getLocale() {
        return LOCALE;
    }
    
    private static String getBootStrapClassPath(){
        String profile = new String(StarDoJaChecker.getBuildTargetProfile());
        // With emu.home /emu and profile P on Unix, this gives
        // /emu/lib/profile/P/classes.zip:/emu/lib/profile/P/star_classes.zip, with no trailing
        // separator.
        return    System.getProperty("emu.home")+ File.separator + "lib"   + File.separator + "profile"
        + File.separator  + profile + File.separator + "classes.zip"
        + File.pathSeparator + System.getProperty("emu.home")+ File.separator + "lib"   + File.separator + "profile"
                + File.separator  + profile + File.separator + "star_classes.zip";
    }
    
    /**
     * Returns "" when component.list does not exist and null when any exception occurs while
     * reading it; otherwise it returns one separator-prefixed entry per enabled jar.
     */
    private static String getComponentPath(String cmpPath){
        BufferedReader reader = null;
        String retStr = "";    
        
        try{
            File cmpList = new File(cmpPath + File.separator + "component.list");
            if(cmpList.exists()){
                reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(cmpList)));     
                
                String line = null;
                int cnt = 0;
                while( (line= reader.readLine())!=null){
                    line = line.trim();
                    // The line is trimmed first and then split at its last space, so "lib/a.jar 1"
                    // gives name "lib/a.jar" and flag "1", while a line with no space is skipped.
                    int sepIndex = line.lastIndexOf(' ');
                    if(sepIndex>=0){
                        String cmpName = line.substring(0, sepIndex);
                        cmpName = cmpName.trim();
                        // The ".jar" test ignores case, so "A.JAR 1" is accepted and "a.zip 1" is
                        // skipped.
                        if(cmpName.toLowerCase().endsWith(".jar")){
                            String useFlag = line.substring(sepIndex+1);
                            // Only a flag of exactly "1" enables the jar; "0", "10" and "yes" all
                            // skip it.
                            if(useFlag.length()==1 && useFlag.equals("1")){
                                retStr = retStr + File.pathSeparator;
                                retStr = retStr + cmpName;
                            }
                        }
                    }
                    cnt++;
                }        
            }
        }catch(FileNotFoundException fe){
            retStr = null;
            
        }catch(IOException ie){
            retStr=null;
        }catch(Exception e){
            retStr=null;
        }finally{
            // Any exception thrown while closing is ignored, so the return value depends only on
            // the read.
            try{
                reader.close();
            }catch(Exception ie){
                           
            }
        }
        return retStr;       
    }
}
