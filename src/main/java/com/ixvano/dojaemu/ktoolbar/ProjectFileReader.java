/*
 * Loads a project's three files (the .jam file read into an ADF, the SDF, and the Setting
 * properties) and hands them to MainWindow. Each loader reads the ADF first, because SDF parsing
 * and the default PackageURL need it. It then reads the SDF and the Setting, and passes results to
 * MainWindow only after all three exist, returning false on the first fatal error. The loaders
 * differ in how they find paths and which missing files they tolerate: readProject and
 * readFullMiniProject fill in defaults for a missing SDF or Setting, while readBookmarkProject
 * requires the Setting. Progress goes to standard output and errors to standard error, as
 * localized messages.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * プロジェクトファイルを読み込みます。
 */
public class ProjectFileReader {

  /**
   * MainWindow supplies the file paths and receives the loaded project; every loader depends on
   * it.
   */
  private MainWindow parent;

  /**
   * コンストラクタ
   */
  public ProjectFileReader(MainWindow mw) {
    this.parent = mw;
  }

  /**
   * プロジェクトをロードします。
   *
   * @param projectName プロジェクト名
   * @return true:読み込みに成功したときtrue。それ以外はfalse
   */
  public boolean read(String homeDir, String projectName) {
    // The home directory is handed to MainWindow before loading and stays set even when
    // readProject then returns false.
    parent.setProjectHome(homeDir);
    return readProject(homeDir, projectName);
  }

  /**
   * プロジェクトをロードします。
   *
   * @param projectName プロジェクト名
   * @return true:読み込みに成功したときtrue。それ以外はfalse
   */
  public boolean readProject(String homeDir, String projectName) {
    // For readProject all three paths come from MainWindow, unlike readFullMiniProject, which
    // builds them itself.
    String jamPath = parent.getJamPath(projectName);
    File jamFile = new File(jamPath);
    String settingPath = parent.getProjectSettingPath(projectName);
    File settingFile = new File(settingPath);
    String sdfPath = parent.getSdfPath(projectName);
    File sdfFile = new File(sdfPath);

    ADF jam = null;
    SDF sdf = null;
    Setting setting = null;

    // 事前の出力をクリアしておく
    parent.clearOutputText();
    System.out.println(Resource.format("READING_PROJECT", projectName));

    // The ADF must load, so both failures end the load. FileNotFoundException is caught ahead of
    // IOException, its superclass, so a missing file reports NOT_FOUND_ERR and other read errors
    // report READ_ERR.
    try {
      jam = new ADF(jamFile);
    } catch (FileNotFoundException e) {
      System.err.println(Resource.format("NOT_FOUND_ERR",
          jamFile.getPath()));
      return false;
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          jamFile.getPath()));
      return false;
    }

    try {
      sdf = new SDF(sdfFile);
      sdf.parseSDF(jam);
    } catch (FileNotFoundException e) {
      // 新規の場合
      sdf = new SDF();
      // A missing SDF is treated as a new project: a fresh SDF gets Sts "0" and the ADF's
      // PackageURL, then goes through the same parseSDF(jam) step as a loaded one.
      sdf.setProperty("Sts", "0");
      sdf.setProperty("PackageURL", jam.getProperty("PackageURL"));
      sdf.parseSDF(jam);
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          sdfFile.getPath()));
      return false;
    }

    // set Setting File
    try {
      setting = new Setting(settingFile);
    } catch (FileNotFoundException e) {
      // A missing settings file yields defaults: an empty adfUrl and launchType "0".
      setting = new Setting();
      setting.setProperty("adfUrl", "");
      setting.setProperty("launchType", String.valueOf(0));
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          settingFile.getPath()));
      return false;
    }


    // 最後に画面に反映する
    parent.setProjectSetting(setting);
    // Nothing reaches MainWindow until all three objects exist, so an early return hands it no
    // partial project; the settings are applied just before the project.
    parent.setProject(projectName, jam, sdf);

    System.out.println(Resource.format("FINISH_READ_PROJECT",
          projectName));

    return true;
  }


  /**
   * Same three-step load, but the paths are built under getProjectPath. For project "foo" the ADF
   * is bin/foo.jam, the SDF is the extensionless file foo and the settings are foo.properties, all
   * inside the project folder. This loader neither clears output nor prints progress, and it uses
   * the name-keyed setProjectSetting and setFullMiniProject.
   */
  public boolean readFullMiniProject(String homeDir, String projectName) {
    String jamPath = parent.getProjectPath(projectName) + File.separator +
        "bin" + File.separator + projectName + ".jam";
    String sdfPath = parent.getProjectPath(projectName) + File.separator +
        projectName;
    String settingPath = parent.getProjectPath(projectName) +
        File.separator + projectName + ".properties";
    File jamFile = new File(jamPath);
    File settingFile = new File(settingPath);
    File sdfFile = new File(sdfPath);

    ADF jam = null;
    SDF sdf = null;
    Setting setting = null;

    try {
      jam = new ADF(jamFile);
    } catch (FileNotFoundException e) {
      System.err.println(Resource.format("NOT_FOUND_ERR",
          jamFile.getPath()));
      return false;
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          jamFile.getPath()));
      return false;
    }

    try {
      sdf = new SDF(sdfFile);
      sdf.parseSDF(jam);
    } catch (FileNotFoundException e) {
      // 新規の場合
      sdf = new SDF();
      sdf.setProperty("Sts", "0");
      sdf.setProperty("PackageURL", jam.getProperty("PackageURL"));
      sdf.parseSDF(jam);
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          sdfFile.getPath()));
      return false;
    }

    // set Setting File
    try {
      setting = new Setting(settingFile);
    } catch (FileNotFoundException e) {
      setting = new Setting();
      setting.setProperty("adfUrl", "");
      setting.setProperty("launchType", String.valueOf(0));
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          settingFile.getPath()));
      return false;
    }

    // 最後に画面に反映する
    parent.setProjectSetting(projectName, setting);
    parent.setFullMiniProject(projectName, jam, sdf);

    return true;
  }

  /**
   * Takes the ADF and settings paths from MainWindow and the SDF path from the project folder. It
   * is stricter about settings: a missing settings file ends the load with false instead of
   * getting defaults.
   */
  public boolean readBookmarkProject(String homeDir, String projectName) {
    // 事前の出力をクリアしておく
    parent.clearOutputText();
    System.out.println(Resource.format("READING_PROJECT",
          projectName));
    ADF jam = null;
    SDF sdf = null;
    Setting setting = null;


    // ADF(jam)
    String jamPath = parent.getJamPath(projectName);
    File jamFile = new File(jamPath);
    try {
      jam = new ADF(jamFile);
    } catch (FileNotFoundException e) {
      System.err.println(Resource.format("NOT_FOUND_ERR",
          jamFile.getPath()));
      return false;
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          jamFile.getPath()));
      return false;
    }

    // SDF(sdf)
    String sdfPath = parent.getProjectPath(projectName) + File.separator +
        projectName;
    File sdfFile = new File(sdfPath);
    // If the SDF file is missing, only NOT_FOUND_ERR is printed and loading continues. sdf then
    // stays null because the constructor threw before the assignment, and that null is what
    // setProject receives.
    try {
      sdf = new SDF(sdfFile);

      sdf.parseSDF(jam);
    } catch (FileNotFoundException e) {
      System.err.println(Resource.format("NOT_FOUND_ERR", sdfPath));
    } catch (IOException e) {
      System.err.println(Resource.format("READ_ERR",
          sdfFile.getPath()));
      return false;
    }

    // Setting File(properties)
    String settingPath = parent.getProjectSettingPath(projectName);
    File settingFile = new File(settingPath);
    try {
      setting = new Setting(settingFile);
    } catch (FileNotFoundException e) {
      System.err.println(Resource.format("NOT_FOUND_ERR", settingFile));
      return false;
    } catch (IOException e) {
      System.err.println(Resource.format("WRITE_ERR", settingFile));
      return false;
    }

    // 最後に画面に反映する
    parent.setProjectSetting(setting);
    parent.setProject(projectName, jam, sdf);

    System.out.println(Resource.format("FINISH_READ_PROJECT",
          projectName));

    return true;
  }

}
