package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * Builds path templates once from a base directory, with "???" marking where a project name goes.
 * Each getter substitutes a name into a copy, leaving the templates unchanged. For example, base
 * "/w", separator "/" and project "app" give "/w/app/app.properties" from the properties template.
 * The jar and jam templates are built on top of the finished bin template.
 */
class ProjectFilesPath
{

  private final StringBuffer formBin;

  private final StringBuffer formJar;

  private final StringBuffer formJam;

  private final StringBuffer formRes;

  private final StringBuffer formPrp;

  private final StringBuffer formSrc;


  private final String REP_STRING = "???";




  public ProjectFilesPath(String aPath){
    formBin = new StringBuffer(
      aPath + File.separator + REP_STRING + File.separator + "bin" + File.separator);
    formJar = new StringBuffer(
      formBin.toString() + File.separator + REP_STRING + ".jar");
    formJam = new StringBuffer(
      formBin.toString() + File.separator + REP_STRING + ".jam");
    formRes = new StringBuffer(
      aPath + File.separator + REP_STRING + File.separator + "res" + File.separator);
    formPrp = new StringBuffer(
        aPath + File.separator + REP_STRING + File.separator + REP_STRING + ".properties");
    formSrc = new StringBuffer(
        aPath + File.separator + REP_STRING + File.separator + "src" + File.separator);
  }


  /**
   * Replaces every marker in a copy of the template. Scanning restarts after the inserted name, so
   * a project name that itself contains "???" is not replaced again.
   */
  private String rep(StringBuffer aStr, String aProjectName){
    int from = 0;
    String str = aStr.toString();
    StringBuffer buf = new StringBuffer(str);
    while (true) {
        int idx = str.indexOf(REP_STRING, from);
        if (idx < 0)	break;
        buf.replace(idx, idx+REP_STRING.length(), aProjectName);
        from = idx + aProjectName.length();
        str = buf.toString();
    }
    return buf.toString();
  }



  public String getBinPath(String aProjectName){
    return rep(formBin,aProjectName);
  }



  public String getJarPath(String aProjectName){
    return rep(formJar,aProjectName);
  }

  public String getJamPath(String aProjectName){
    return rep(formJam,aProjectName);
  }

  public String getResPath(String aProjectName){
    return rep(formRes,aProjectName);
  }

  public String getPrpPath(String aProjectName){
    return rep(formPrp,aProjectName);
  }

  public String getSrcPath(String aProjectName){
    return rep(formSrc,aProjectName);
  }

}
