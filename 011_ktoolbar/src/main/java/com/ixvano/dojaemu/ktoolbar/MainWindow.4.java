package com.ixvano.dojaemu.ktoolbar;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class MainWindow extends JFrame {
    /**
     * Copies characters from the console stream to standard output, one at a time, until end of
     * stream. An IOException ends the copy.
     */
    class SendMessage implements Runnable {
        private ConsoleInput consoleInput;
        private InputStreamReader isr;
        
        SendMessage(ConsoleInput consoleInput) {
            this.consoleInput = consoleInput;
            // The reader decodes bytes with the platform default charset.
            this.isr = new InputStreamReader(consoleInput);
        }
        
        public void run() {
            int ch;
            try {
                while ((ch = isr.read()) != -1) {
                    System.out.print((char)ch);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    private ProjectExplorerMain explorerPane;
    private static final Dimension SCREEN_SIZE;
    private JTextArea consoleTextArea;

    private JComboBox launchTypeList;
    /**
     * Holds 29 entries; changeLaunchType selects indexes from 0 to 28.
     */
    private String[] launchTypeDataList = new String[29];
    
    private JMenuItem newBookmarkItem;
    private JMenuItem sdfItem;
    
    /** 
     * project history item
     */
    private JMenuItem[] projectHistoryItem;
    /**
     * project menu
     */
    private JMenu projectMenu;
    String projectName = null;
    private ADF adf;
    private SDF sdf;
    Setting setting;
    Setting projectSetting = null;
    private ConsoleInput consoleInput;
    private static boolean flag = true;

    private BuildErrorTable errorTable;
    
    private String fullAppProjectName = null;
    private String miniAppProjectName = null;
    Setting fullAppProjectSetting = null;
    Setting miniAppProjectSetting = null;
    private boolean attrWindowFromProjectExplorer = false;
    private boolean sdfWindowFromProjectExplorer = false;
    private String selectedProjectName = null;
    SDF fullAppSdf = null;
    SDF miniAppSdf = null;
    ADF fullAppAdf = null;
    ADF miniAppAdf = null;
    
    /** 
     * clears the console output
     */
    void clearOutputText() {
        consoleTextArea.setText("");
    }
    
    /**
     * passes console bytes to a reader thread that prints them to standard output.
     * @param b console bytes.
     */
    public void setMessage(byte[] b) {
        // flag is static, so only the first call in the JVM creates the stream and starts the
        // reader thread. The stream must exist before the first bytes are added.
        if (flag) {
            consoleInput = new ConsoleInput();
            SendMessage sm = new SendMessage(consoleInput);
            new Thread(sm).start();
            flag = false;
        }
        consoleInput.add(b, 0, b.length);
    }

    /**
     * appends a console message to the console area and scrolls to its end
     * @param s text to append.
     */
    void setMessage(String s) {
        consoleTextArea.append(s);
        // Moving the caret to the end of the text scrolls the area to the newest message.
        int len = consoleTextArea.getText().length();
        consoleTextArea.setCaretPosition(len);
    }
    
    /**
     * centres a window of the given size over the frame, kept within the screen
     * @param width  width of the window to place
     * @param height height of the window to place
     * @return Point x and y coordinates of the window
     */
    Point getShowLocation(int width, int height, JFrame showFrame) {
        Dimension size;
        Point location;
        int x;
        int y;
        
        size = showFrame.getSize();
        // getLocationOnScreen throws IllegalComponentStateException when showFrame is not showing
        // on screen.
        location = showFrame.getLocationOnScreen();
        // Example: a frame at (100, 50) sized 800x600 and a window of 400x300 give x = 100 + 400 -
        // 200 = 300 and y = 50 + 300 - 150 = 200.
        x = location.x + (size.width / 2) - (width / 2);
        y = location.y + (size.height / 2) - (height / 2);
        
        if (x < 0) {
            x = 0;
        }
        // The right and bottom checks run after the left and top ones. A window larger than the
        // screen therefore ends with a negative coordinate, which keeps its right or bottom edge
        // on screen.
        if ((x + width) > SCREEN_SIZE.width) {
            x = SCREEN_SIZE.width - width;
        }
        if (y < 0) {
            y = 0;
        }
        if ((y + height) > SCREEN_SIZE.height) {
            y = SCREEN_SIZE.height - height;
        }
        return new Point(x, y);
    }
    
    /**
     * Same placement as the JFrame version, centred over a dialog.
     */
    Point getShowLocation(int width, int height, JDialog showFrame) {
        Dimension size;
        Point location;
        int x;
        int y;
        
        size = showFrame.getSize();
        location = showFrame.getLocationOnScreen();
        x = location.x + (size.width / 2) - (width / 2);
        y = location.y + (size.height / 2) - (height / 2);
        
        if (x < 0) {
            x = 0;
        }
        if ((x + width) > SCREEN_SIZE.width) {
            x = SCREEN_SIZE.width - width;
        }
        if (y < 0) {
            y = 0;
        }
        if ((y + height) > SCREEN_SIZE.height) {
            y = SCREEN_SIZE.height - height;
        }
        return new Point(x, y);
    }
    
    /**
     * call the JAMManager setNetwork() and set network port setting of MIDP.
     */
    int saveSetting(Setting setting) {
        this.setting = setting;
        String httpProxyHost = this.setting.getProperty("http.proxyHost");
        String httpsProxyHost = this.setting.getProperty("https.proxyHost");
        String httpProxyPort = this.setting.getProperty("http.proxyPort");
        String httpsProxyPort = this.setting.getProperty("https.proxyPort");
        String obexHost = this.setting.getProperty("obex.host");
        String userAgent = this.setting.getProperty("userAgent");
        System.getProperties().put("http.proxyHost", httpProxyHost);
        System.getProperties().put("http.proxyPort", httpProxyPort);
        System.getProperties().put("https.proxyHost", httpsProxyHost);
        // These system properties are set before the JAMManager call and stay set even when that
        // call fails.
        System.getProperties().put("https.proxyPort", httpsProxyPort);

        // JAMManager takes null-terminated strings. The terminator is appended after the system
        // properties are set, so it never reaches them.
        httpProxyHost += '\0';
        httpsProxyHost += '\0';
        obexHost += '\0';
        userAgent += '\0';
        // An empty port is passed as -1, and a port that is not a number throws
        // NumberFormatException. The strings are encoded with the platform default charset.
        if (JAMManager.setNetwork(httpProxyHost.getBytes(), (httpProxyPort.length() == 0) ? -1 : Integer.parseInt(httpProxyPort), httpsProxyHost.getBytes(), (httpsProxyPort.length() == 0) ? -1 : Integer.parseInt(httpsProxyPort), obexHost.getBytes(), userAgent.getBytes()) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        
        return 0;
    }
    
    /** now select name of the project */

    String getProjectName() {
        // The name selected in the project explorer is used only in a mini/full app, and only when
        // the attribute window was opened from the explorer.
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            return selectedProjectName;
        } else {
            return projectName;
        }
    }

    /** now select name of the project(with null terminator) */

    byte[] getProjectNameForBytes() {
        // The name is null-terminated for JAMManager.
        return (projectName + '\0').getBytes();
    }

    /** whether the project exists in the project directory */

    boolean checkProjectExists(String s) {
        File file;
        String project;

        project = getProjectPath(s);
        file = new File(project);
        // Returns false also when a plain file has that name.
        return file.isDirectory();
    }

    /** saves the ADF of the current project */

    int saveProject(ADF adf) {
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            return saveProject(selectedProjectName,adf);
        } else {
        return saveProject(projectName, adf);
    }
    }

    /** saves the SDF of the current project */

    int saveSdf(SDF sdf) {
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            return saveSdf(selectedProjectName, sdf);
        } else {
        return saveSdf(projectName, sdf);
    }
    }

    /**
     * saves the project setting; returns -1 when the existing setting file cannot be loaded
     */
    int saveProjectSetting(Setting setting) {
        String fullMiniAppName = this.projectName;
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            fullMiniAppName = selectedProjectName;
        }
        // With no project name there is nothing to save, and 0 is returned.
        if (fullMiniAppName != null) {
            String path = getProjectSettingPath(fullMiniAppName);
            File settingFile = new File(path);
            try {
                // The existing setting file is loaded only to prove it can be read. The loaded
                // object is discarded, and nothing is written when loading fails.
                new Setting(settingFile);
            } catch (Exception e) {
                return -1;
            }
            return saveProjectSetting(fullMiniAppName, setting);
        } else {
            return 0;
        }
    }
    
    /**
     * saves the setting of the current project
     */

    int saveRemoteProjectSetting(Setting setting) {
        if (projectName != null) {
            return saveProjectSetting(projectName, setting);
        } else {
            return 0;
        }
    }
    
    /**
     * write ADF file when saving. 
     */

    int saveProject(String s, ADF adf) {
        // When the name matches neither the full nor the mini app, the ordinary single-project
        // save below is used.
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(s)){
                return saveFullProject(s,adf);
            } else if (isMiniAppUnderMiniFullApp(s)){
                return saveMiniProject(s,adf);
            }
        }
        String path;
        File file;
        
        // The held ADF is replaced before writing, so it changes even when the write fails.
        this.adf = adf;
        path = getJamPath(s);
        file = new File(path);
        // mkdirs creates every parent directory and also a directory at the file path itself.
        // delete then removes that empty directory, or an old file, so FileOutputStream can create
        // the file. A non-empty directory at the path stays, and the open then fails with -1.
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            this.adf.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * @param fullMiniAppName
     * @param adf
     * write ADF file of full application when saving. 
     */
    int saveFullProject(String fullMiniAppName, ADF adf) {
        
        String path;
        File file;
        
        this.fullAppAdf = adf;
        
        path = getProjectPath(fullMiniAppName) + File.separator + "bin" + File.separator + fullMiniAppName + ".jam";
        file = new File(path);
        file.mkdirs();
        file.delete();
    
        try {
            OutputStream fos = new FileOutputStream(path);
            this.fullAppAdf.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * @param fullMiniAppName
     * @param adf
     * write ADF file of mini applicatin when saving. 
     */
    int saveMiniProject(String fullMiniAppName, ADF adf) {
        
        String path;
        File file;
        
        this.miniAppAdf = adf;
        
        path = getProjectPath(fullMiniAppName) + File.separator + "bin" + File.separator + fullMiniAppName + ".jam";
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            this.miniAppAdf.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /** 
     *  writes the SDF to the project's SDF file
     */

    int saveSdf(String s, SDF newSDF) {
        String path;
        File file;
        
        path = getSdfPath(s);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        // The old file is already removed at this point, whichever branch runs. This method always
        // returns 0.
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(s)){
                fullAppSdf = newSDF;
                fullAppSdf.save(path);
                return 0;
            } else if (isMiniAppUnderMiniFullApp(s)){
                miniAppSdf = newSDF;
                miniAppSdf.save(path);
                return 0;
            }
        }
        sdf = newSDF;
        sdf.save(path);
        return 0;
    }
    
    /**
     * parses the SDF against the matching ADF
     */
    int parseSDF (SDF newSDF) {
        // Each SDF is parsed against the ADF held for the same app. selectedProjectName chooses
        // between the full and the mini app.
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(selectedProjectName)){
                fullAppSdf = newSDF;
                fullAppSdf.parseSDF(fullAppAdf);
                return 0;
            } else if (isMiniAppUnderMiniFullApp(selectedProjectName)){
                miniAppSdf = newSDF;
                miniAppSdf.parseSDF(miniAppAdf);
                return 0;
            }
        }
        sdf = newSDF;
        sdf.parseSDF(adf);
        return 0;
    }
    
    /**
     * saves the setting of the named project
     */
    int saveProjectSetting(String projectName, Setting setting) {
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(projectName)){
                return saveFullProjectSetting(projectName, setting);
            } else if (isMiniAppUnderMiniFullApp(projectName)){
                return saveMiniProjectSetting(projectName, setting);
            }
        }
        String path;
        File file;
        
        projectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            projectSetting.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    int saveFullProjectSetting(String projectName, Setting setting) {
        String path;
        File file;
        
        fullAppProjectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            fullAppProjectSetting.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    int saveMiniProjectSetting(String projectName, Setting setting) {
        String path;
        File file;
        
        miniAppProjectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            miniAppProjectSetting.save(fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * memory setting of current window.
     * @param projectName selected project name.
     * @param adf selected project's ADF.
     * @param sdf selected project's SDF.
     */
    void setProject(String projectName, ADF adf, SDF sdf) {
        this.projectName = projectName;
        this.adf = adf;
        this.sdf = sdf;
        setEnabledButtons(true);

        // A project whose ADF has BookmarkURL gets the new-bookmark and SDF items disabled. This
        // check follows the general enable, so it decides the final state of those two items.
        if (this.adf.getProperty("BookmarkURL") != null) {
            newBookmarkItem.setEnabled(false);
            sdfItem.setEnabled(false);
        }
        setAppTypeLabel();
        changeLaunchType();
        storeStartupProject(projectName);
        explorerPane.createTree(projectName);
        errorTable.clear();
    }

    void changeLaunchType() {
        if (projectSetting != null) {
            if (projectSetting.getProperty("launchType") != null) {
                // Stored launch type codes and list indexes differ; for example, 1 selects index 2
                // and 5 selects index 10. A code with no case keeps the current selection. A value
                // that is not a number throws NumberFormatException.
                switch(Integer.parseInt(projectSetting.getProperty("launchType"))) {
                case 0:
                    launchTypeList.setSelectedItem(launchTypeDataList[0]);
                    break;
                case 1:
                    launchTypeList.setSelectedItem(launchTypeDataList[2]);
                    break;
                case 2:
                    launchTypeList.setSelectedItem(launchTypeDataList[3]);
                    break;
                case 4:
                    launchTypeList.setSelectedItem(launchTypeDataList[4]);
                    break;
                case 5:
                    launchTypeList.setSelectedItem(launchTypeDataList[10]);
                    break;
                case 6:
                    launchTypeList.setSelectedItem(launchTypeDataList[9]);
                    break;
                case 10:
                    launchTypeList.setSelectedItem(launchTypeDataList[6]);
                    break;
                case 11:
                    launchTypeList.setSelectedItem(launchTypeDataList[7]);
                    break;
                case 12:
                    launchTypeList.setSelectedItem(launchTypeDataList[8]);
                    break;
                case 13:
                    launchTypeList.setSelectedItem(launchTypeDataList[12]);
                    break;
                case 14:
                    launchTypeList.setSelectedItem(launchTypeDataList[13]);
                    break;
                case 15:
                    launchTypeList.setSelectedItem(launchTypeDataList[14]);
                    break;
                case 17:
                    launchTypeList.setSelectedItem(launchTypeDataList[19]);
                    break;
                case 18:
                    launchTypeList.setSelectedItem(launchTypeDataList[15]);
                    break;
                case 19:
                    launchTypeList.setSelectedItem(launchTypeDataList[16]);
                    break;
                case 20:
                    launchTypeList.setSelectedItem(launchTypeDataList[17]);
                    break;
                case 21:
                    launchTypeList.setSelectedItem(launchTypeDataList[18]);
                    break;
                case 25:
                    launchTypeList.setSelectedItem(launchTypeDataList[20]);
                    break;
                case 26:
                    launchTypeList.setSelectedItem(launchTypeDataList[21]);
                    break;
                case 27:
                    launchTypeList.setSelectedItem(launchTypeDataList[22]);
                    break;
                case 28:
                    launchTypeList.setSelectedItem(launchTypeDataList[23]);
                    break;
                case 29:
                    launchTypeList.setSelectedItem(launchTypeDataList[24]);
                    break;
                case 30:
                    launchTypeList.setSelectedItem(launchTypeDataList[25]);
                    break;
                case 31:
                    launchTypeList.setSelectedItem(launchTypeDataList[28]);
                    break;
                case 98:
                    launchTypeList.setSelectedItem(launchTypeDataList[26]);
                    break;
                default:
                    break;
                }
            } else {
                // A setting without launchType selects index 0, the same as having no project
                // setting at all.
                launchTypeList.setSelectedItem(launchTypeDataList[0]);
            }
        } else {
            launchTypeList.setSelectedItem(launchTypeDataList[0]);
        }
    }
    
    void setFullMiniProject(String projectName, ADF adf, SDF sdf) {
        selectedProjectName = projectName;
        setCurrentADF(adf);
        setCurrentSDF(sdf);
    }
    
    void setProjectSetting(Setting projectSetting) {
        this.projectSetting = projectSetting;
    }
    
    void setProjectSetting(String fullMiniAppName, Setting projectSetting) {
        // In a mini/full app, projectName, fullAppProjectName and miniAppProjectName must all be
        // non-null. One setting may be stored in several fields when names match. Outside a
        // mini/full app nothing is stored.
        if (isMiniFullApp()){
            if (projectName.equals(fullMiniAppName)){
                this.projectSetting = projectSetting;
            }
            if (fullAppProjectName.equals(fullMiniAppName)){
                fullAppProjectSetting = projectSetting;
            }
            if (miniAppProjectName.equals(fullMiniAppName)){
                miniAppProjectSetting = projectSetting;
            }
        }
    }
    
    /** 
     * sets the project history item
     */
    void setProjectHistory (String projectPath, String projectName) {
        String[] xProjectHistoryHome = new String[5];
        String[] xProjectHistoryName = new String[5];
        byte[] projectHistoryHome;
        byte[] projectHistoryName;
        int index = 0;
        int count = 0;
        int result = 0;
        
        // The old menu items are removed before the history changes. resetProjectHistory at the
        // end rebuilds them.
        for (int i = 0; i < projectHistoryItem.length; i++) {
            if (projectHistoryItem[i] != null) {
                projectMenu.remove(projectHistoryItem[i]);
            }
        }
        
        // JAMManager numbers history slots 1 to 5. Empty slots are skipped, so the local arrays
        // hold the filled entries packed from index 0, and index is their count.
        for(int i = 1; i <= 5; i++) {
            projectHistoryHome = JAMManager.getProjectHistoryHome(i);
            projectHistoryName = JAMManager.getProjectHistoryName(i);

            if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
                xProjectHistoryHome[index] = new String(projectHistoryHome, 0, projectHistoryHome.length);
                xProjectHistoryName[index] = new String(projectHistoryName, 0, projectHistoryName.length);
                index++;
            }
        }
        
        for(int i = 0; i < index; i++) {
            if (xProjectHistoryHome[i].equals(projectPath) && xProjectHistoryName[i].equals(projectName)) {
                count = i + 1;
            }
        }
        
        // count is the 1-based slot of the last matching entry, or 0 when the project is not in
        // the history. For history A,B,C, reopening C gives count 3: A is written to slot 2, B to
        // slot 3 and C to slot 1, giving C,A,B. Slots after count are left as they were.
        switch(count) {
            case 0:
                JAMManager.setProjectHistoryHome((projectPath + '\0').getBytes(), 1);
                result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
                for (int i = 1; i <= index; i++) {
                    // With five entries already stored, the fifth would move to slot 6, so it is
                    // dropped.
                    if (i + 1 <= 5) {
                        JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i + 1);
                        result = JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i + 1);
                    }
                }
                break ;
            // The project is already in slot 1, so nothing is written and result stays 0.
            case 1:

                break;
            default:
                for (int i = 1; i < count; i++) {
                    JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i + 1);
                    JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i + 1);
                }

                JAMManager.setProjectHistoryHome((projectPath + '\0').getBytes(), 1);
                result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
                
        }

        // Only the last name write is checked. In case 0 that is the last shifted entry, or slot 1
        // when the history was empty. In the default case it is the write to slot 1.
        if (result == -1) {
            showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
        resetProjectHistory();
    }
    
    /** 
     * deletes project history
     */
    void deleteProjectHistory(String projectPath, String projectName) {
        String[] xProjectHistoryHome = new String[5];
        String[] xProjectHistoryName = new String[5];
        byte[] projectHistoryHome;
        byte[] projectHistoryName;
        int index = 0;
        int count = 0;
        int result = 0;
        String projectHistory = new String();

        for (int i = 0; i < projectHistoryItem.length; i++) {
            if (projectHistoryItem[i] != null) {
                projectMenu.remove(projectHistoryItem[i]);
            }
        }

        for(int i = 1; i <= 5; i++) {
            projectHistoryHome = JAMManager.getProjectHistoryHome(i);
            projectHistoryName = JAMManager.getProjectHistoryName(i);

            if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
                xProjectHistoryHome[index] = new String(projectHistoryHome, 0, projectHistoryHome.length);
                xProjectHistoryName[index] = new String(projectHistoryName, 0, projectHistoryName.length);
                index++;
            }
        }

        for(int i = 0; i < index; i++) {
            if (xProjectHistoryHome[i].equals(projectPath) && xProjectHistoryName[i].equals(projectName)) {
                count = i + 1;
            }
        }

        // For history A,B,C,D, deleting B gives count 2 and index 4. A is rewritten to slot 1, C
        // and D move up to slots 2 and 3, and slot 4 is cleared below. When the entry is the last
        // one, nothing is shifted and only its slot is cleared.
        if (count != index) {
            for (int i = 1; i < count; i++) {
                JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i);
                JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i);
            }

            for (int i = count; i < index; i++) {
                JAMManager.setProjectHistoryHome((xProjectHistoryHome[i] + '\0').getBytes(), i);
                JAMManager.setProjectHistoryName((xProjectHistoryName[i] + '\0').getBytes(), i);
            } 
        }

        // Writing only the terminator empties the last used slot, since the list is one entry
        // shorter after the shift.
        JAMManager.setProjectHistoryHome((projectHistory + '\0').getBytes(), index);
        if (JAMManager.setProjectHistoryName((projectHistory + '\0').getBytes(), index) == -1) {
            showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
        resetProjectHistory();
    }
    
    /**
     * path of the project's ADF (.jam) file
     */
    String getJamPath(String projectName) {
        return getProjectPath(projectName) + File.separator + "bin" + File.separator + projectName + ".jam";
    }
    
    /**
     * path of the project's SDF file
     */
    String getSdfPath(String projectName) {
        // The SDF file has no extension and sits directly in the project directory, not in bin.
        return getProjectPath(projectName) + File.separator + projectName;
    }
    
    /**
     * path of the project's setting file
     */
    String getProjectSettingPath(String projectName) {
        return getProjectPath(projectName) + File.separator + projectName + ".properties";
    }
    
    static {
        // The screen size is read once, when the class loads. Later display changes are not seen.
        SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
    }

}
