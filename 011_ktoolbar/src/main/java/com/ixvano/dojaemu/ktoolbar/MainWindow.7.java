package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewBase;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerWindow;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPEditManager;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

/**
 * Main frame that owns every child window it opens. Most windows are created on first request and
 * kept in a field, so a later request does nothing while that field is non-null.
 */
public class MainWindow extends JFrame {

    private NewWindow nw = null;
    private ReadWindow rw = null;
    private AttrWindow aw = null;
    private MakeSourceWindow msw = null;
    private SDFWindow sw = null;
    private MailerWindow mw = null;
    private AppPropSetupWindow apsw = null;
    private SPWindow spw = null;
    private FaverChipViewBase fcv = null;
    private MakeDocWindow mdw = null;
    private HelpInfoWindow hiw = null;
    private CodeSelectWindow csw = null;
    private LocationSelectIdWindow lsiw = null;
    private LocationConfirmWindow lcw = null;
    private InvitationWindow itw = null;
    private AdfCheckWindow acw = null;
    private CreateComponentWindow crecw = null;
    private DeployWindow dw = null;
    private NativeDataEditWindow pdsw = null;
    private ExternalDeviceParamWindow fpw;
    private int selectedLaunchType;
    String projectName = null;
    Setting setting;
    Setting projectSetting = null;
    Setting fullAppProjectSetting = null;
    Setting miniAppProjectSetting = null;
    private boolean attrWindowFromProjectExplorer = false;
    private String selectedProjectName = null;
    private PushParameterWindow ppsw = null;

    /**
     * Shuts down the whole tool. Child processes are ended first, then each child window that was
     * ever created is hidden and disposed, then this frame. Windows never opened are null and
     * skipped.
     */
    void exit() {

        JAMManager.exitChild();

        if(nw != null) {
            if(nw.isVisible()) {
                nw.setVisible(false);
            }
            nw.dispose();
        }
        if(rw != null) {
            if(rw.isVisible()) {
                rw.setVisible(false);
            }
            rw.dispose();
        }
        if(aw != null) {
            if(aw.isVisible()) {
                aw.setVisible(false);
            }
            aw.dispose();
        }
        if(msw != null) {
            if(msw.isVisible()) {
                msw.setVisible(false);
            }
            msw.dispose();
        }
        if(smsw != null) {
            if(smsw.isVisible()) {
                smsw.setVisible(false);
            }
            smsw.dispose();
        }
        if(mw != null) {
            if(mw.isVisible()) {
                mw.setVisible(false);
            }
            mw.dispose();
        }
        if(bw != null) {
            if(bw.isVisible()) {
                bw.setVisible(false);
            }
            bw.dispose();
        }
        if(spw != null) {
            if(spw.isVisible()) {
                spw.setVisible(false);
            }
            spw.dispose();
        }
        if(atw != null) {
            if(atw.isVisible()) {
                atw.setVisible(false);
            }
            atw.dispose();
        }
        if(sw != null) {
            if(sw.isVisible()) {
                sw.setVisible(false);
            }
            sw.dispose();
        }
        if(dtw != null) {
            if(dtw.isVisible()) {
                dtw.setVisible(false);
            }
            dtw.dispose();
        }
        if(csw != null) {
            if(csw.isVisible()) {
                csw.setVisible(false);
            }
            csw.dispose();
        }
        if(crw != null) {
            if(crw.isVisible()) {
                crw.setVisible(false);
            }
            crw.dispose();
        }
        if(paw != null) {
            if(paw.isVisible()) {
                paw.setVisible(false);
            }
            paw.dispose();
        }
        if(lsiw != null) {
            if(lsiw.isVisible()) {
                lsiw.setVisible(false);
            }
            lsiw.dispose();
        }
        if(lcw != null) {
            if(lcw.isVisible()) {
                lcw.setVisible(false);
            }
            lcw.dispose();
        }
        if(dw != null) {
            if(dw.isVisible()) {
                dw.setVisible(false);
            }
            dw.dispose();
        }
        if(eesw != null) {
            if(eesw.isVisible()) {
                eesw.setVisible(false);
            }
            eesw.dispose();
        }
        if(pesw != null) {
            if(pesw.isVisible()) {
                pesw.setVisible(false);
            }
            pesw.dispose();
        }
        if(pdsw != null) {
            if(pdsw.isVisible()) {
                pdsw.setVisible(false);
            }
            pdsw.dispose();
        }
        if(fpw != null) {
            if(fpw.isVisible()) {
                fpw.setVisible(false);
            }
            fpw.dispose();
        }
        if(tvw != null) {
            if(tvw.isVisible()) {
                tvw.setVisible(false);
            }
            tvw.dispose();
        }
        if(tsw != null) {
            if(tsw.isVisible()) {
                tsw.setVisible(false);
            }
            tsw.dispose();
        }
        if(bmlw != null) {
            if(bmlw.isVisible()) {
                bmlw.setVisible(false);
            }
            bmlw.dispose();
        }
        if(dtvw != null) {
            if(dtvw.isVisible()) {
                dtvw.setVisible(false);
            }
            dtvw.dispose();
        }
        if(itw != null) {
            if(itw.isVisible()) {
                itw.setVisible(false);
            }
            itw.dispose();
        }
        if(sww != null) {
            if(sww.isVisible()) {
                sww.setVisible(false);
            }
            sww.dispose();
        }
        if(sdw != null) {
            if(sdw.isVisible()) {
                sdw.setVisible(false);
            }
            sdw.dispose();
        }
        setVisible(false);
        dispose();

        // Ends the JVM even if other non-daemon threads are still running, so it must stay after
        // all the dispose calls.
        System.exit(0);
    }

    /**
     * Opens the scratchpad editor for the current project, only if it is not already open. On any
     * failure spw stays null, so the next call tries again.
     */
    void sp() {
        if (spw == null) {
            final String spDirPath = getSPDirPath(projectName);
            final File spDir = new File(spDirPath);
            SPEditManager spem = null;
            File spFile = null;
            if (!spDir.exists()) {
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The scratchpad file is named after the project, e.g. project "Foo" gives "Foo.sp"
            // inside the scratchpad directory.
            final String spFileName = projectName + ".sp";
            spFile = new File(spDir, spFileName);
            if (!spFile.exists()) {
                // A missing file reports the directory path, the same as a missing directory.
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {
                spw = new SPWindow(this, spFile);
            } catch (final FileNotFoundException e) {
                System.err.println(Resource.format("SP_NOT_FOUND_ERR", spDirPath));
                return;
            } catch (final IOException e) {
                System.out.println(Resource.format("SP_READ_ERR", spDirPath));
                return;
            }
            spw.setLocation(getShowLocation(spw.getWidth(), spw.getHeight(), this));
            spw.setVisible(true);
        }
    }

    /**
     * Opens the chip viewer once. If creation fails, fcv stays null so the next call retries.
     */
    void faver() {
        if (fcv == null) {
            final String faverChipFilePath;
            int chipVersion;

            chipVersion = JAMManager.getFeliCaChipVersion();
            // Launch type 99 counts as remote. With the remote environment flag at 0, the path
            // comes from JAMManager and the chip version is forced to 1. Otherwise the path comes
            // from the project and the version from JAMManager.
            final boolean isRemote = selectedLaunchType == 99;
            if (isRemote && JAMManager.getFeliCaEnvRB() == 0) {
                // get path directly
                faverChipFilePath = new String(JAMManager.getFeliCaDataFilePath());
                chipVersion = 1;
            } else {
                // build from the project
                faverChipFilePath = getFaverChipFilePath(projectName);
            }
            // A null or empty path reports the "*.fc" pattern because no concrete file name is
            // known.
            if (faverChipFilePath == null || faverChipFilePath.equals("")) {
                showDialog(Resource.format("FC_NOT_FOUND_ERR", "*.fc"), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            final File chipFile = new File(faverChipFilePath);
            if (!chipFile.exists()) {
                showDialog(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {
                fcv = FaverChipViewerWindow.getFaverChipWindow(this, chipFile, JAMManager.getFeliCaEmuDiv(), chipVersion, 0);
            } catch (final FileNotFoundException e) {
                System.err.println(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath));
                return;
            } catch (final IOException e) {
                System.out.println(e.getMessage());
                return;
            } catch (Throwable e) {
                System.err.println(Resource.getString("FC_READ_ERR"));
                return;
            }
            fcv.setLocation(getShowLocation(fcv.getWidth(), fcv.getHeight(), this));
            fcv.setVisible(true);
        }
    }

    void makejavadoc() {
        if (mdw == null) {
            String targetDirString = getProjectPath(projectName);
            final String classPath = Environment.getClasspath(getProjectPath(projectName));
            // The javadoc window gets the project directory and a classpath derived from that same
            // directory.
            mdw = new MakeDocWindow(this, adf, targetDirString, classPath);
            mdw.setLocation(getShowLocation(mdw.getWidth(), mdw.getHeight(), this));
            mdw.setVisible(true);
        }
    }

    /**
     * Resets the project's scratchpad after a yes/no confirmation. Nothing is touched unless the
     * user picks Yes.
     */
    void spRemove() {
        final String spDirPath = getSPDirPath(projectName);
        final File spDir = new File(spDirPath);
        SPEditManager spe = null;
        File spFile = null;
        boolean isRemove = false;

        if (!spDir.exists()) {
            if (isRemove == false) {
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
            }
            return;
        }
        final String spFileName = projectName + ".sp";
        spFile = new File(spDir, spFileName);
        if (!spFile.exists()) {
            showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        final String message = Resource.getString("SPALL_DELETE_WNG");
        final JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        final Object selectedValue = pane.getValue();
        // Closing the dialog without choosing leaves a non-Integer value, which also cancels.
        if (selectedValue instanceof Integer) {
            final int v = ((Integer)selectedValue).intValue();
            if (v == JOptionPane.NO_OPTION) {
                return;
            }
        } else {
            return;
        }

        isRemove = true;
        System.out.println(Resource.format("ALL_REMOVING_SP", spDirPath));
        try {
            // Checked again because the file may have gone while the dialog was blocking. If it
            // has, nothing is reset, yet the finish message below is still printed.
            if (spFile.exists()) {
                spe = new SPEditManager(spFile);
                spe.initializeAll();
            }
        } catch (FileNotFoundException e) {
            showDialog(Resource.format("SP_CANT_REMOVE_WNG", spDirPath), this, JOptionPane.ERROR_MESSAGE);
            return;
        } catch (IOException e) {
            showDialog(Resource.format("SP_CANT_REMOVE_WNG", spDirPath), this, JOptionPane.ERROR_MESSAGE);
            return;
        }
        System.out.println(Resource.format("ALL_FINISH_REMOVE_SP", spDirPath));
    }

    void prop() {
        if(apsw == null) {
            apsw = new AppPropSetupWindow(this, projectSetting);
            apsw.setLocation(getShowLocation(apsw.getWidth(), apsw.getHeight(), this));
            apsw.setVisible(true);
        }
    }

    private SelectComponentWindow selcw = null;
    void selectComponent() {
        if(selcw == null) {
            selcw = new SelectComponentWindow(this);
            selcw.setLocation(getShowLocation(selcw.getWidth(), selcw.getHeight(), this));
            selcw.setVisible(true);
        }
    }

    /**
     * setBuildSwitch runs on every call, even when the window already exists.
     */
    void createComponent() {
        if(crecw == null) {
            crecw = new CreateComponentWindow(this);
            crecw.setLocation(getShowLocation(crecw.getWidth(), crecw.getHeight(), this));
            crecw.setVisible(true);
        }
        setBuildSwitch();
    }

    private FeliCaCPIDWindow feliCaCPIDWindow = null;
    /**
     * Unlike most windows here, this one is shown on every call, so a hidden instance reappears.
     * The attrWindow argument only matters on the first call, since later calls reuse the
     * instance.
     */
    void feliCaCPID(AttrWindow attrWindow) {
        if(feliCaCPIDWindow == null) {
            // Inside a mini/full app project opened from the project explorer, the settings of the
            // selected sub-project are used. Every other case uses projectSetting.
            if (isMiniFullApp() && attrWindowFromProjectExplorer){
                if (isFullAppUnderMiniFullApp(selectedProjectName)){
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, fullAppProjectSetting);
                } else if (isMiniAppUnderMiniFullApp(selectedProjectName)){
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, miniAppProjectSetting);
                } else {
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, projectSetting);
                }
            } else {
                feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, projectSetting);
            }
            feliCaCPIDWindow.setLocation(getShowLocation(feliCaCPIDWindow.getWidth(), feliCaCPIDWindow.getHeight(), this));
        }
        feliCaCPIDWindow.setVisible(true);
    }

    private IconViewWindow iconViewWindow = null;
    /**
     * Created once and shown on every call. The attrWindow passed on later calls is ignored.
     */
    void iconView(AttrWindow attrWindow) {
        if(iconViewWindow == null) {
            iconViewWindow = new IconViewWindow(this, attrWindow);
            iconViewWindow.setLocation(getShowLocation(iconViewWindow.getWidth(), iconViewWindow.getHeight(), this));
        }
        iconViewWindow.setVisible(true);
    }

    private DebugTraceWindow dtw = null;
    void debug() {
        if(dtw == null) {
            dtw = new DebugTraceWindow(this);
            dtw.setLocation(getShowLocation(dtw.getWidth(), dtw.getHeight(), this));
            dtw.setVisible(true);
        }
    }

    public CodeReaderWindow crw = null;
    private ToruCaSelectWindow tsw = null;
    public ToruCaViewerWindow tvw = null;

    void lce(final LocationEntry entry, final int type, final int msg) {
        if(lcw == null) {
            lcw = new LocationConfirmWindow(this, entry, type, msg);
            lcw.setLocation(getShowLocation(lcw.getWidth(), lcw.getHeight(), this));
            lcw.setVisible(true);
        }
    }

    private SelectedWordsWindow sww = null;
    private SchedulerParamWindow sdw = null;
    private ParameterWindow paw = null;
    void rcParameter() {
        if(paw == null) {
            paw = new ParameterWindow(this, setting, projectSetting);
            paw.setLocation(getShowLocation(paw.getWidth(), paw.getHeight(), this));
            paw.setVisible(true);
        }
    }
    void rcPushParameter() {
        if(ppsw == null) {
            ppsw = new PushParameterWindow(this, setting, projectSetting);
            ppsw.setLocation(getShowLocation(ppsw.getWidth(), ppsw.getHeight(), this));
            ppsw.setVisible(true);
        }
    }

    void deploy() {
        if(dw == null) {
            dw = new DeployWindow(this, projectSetting, true);
            dw.setLocation(getShowLocation(dw.getWidth(), dw.getHeight(), this));
            dw.setVisible(true);
        }
    }

    /**
     * After confirmation, clears the stored remote parameter and pushed time to empty strings and
     * saves the project settings.
     */
    void paramRemove() {
        final String message = Resource.getString("PARAM_DELETE_WNG");
        final JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        final Object selectedValue = pane.getValue();
        if (selectedValue instanceof Integer){
            final int v = ((Integer)selectedValue).intValue();
            if (v == JOptionPane.NO_OPTION) {
                return;
            }
        } else {
            return;
        }
        projectSetting.setProperty("remoteParameter", "");
        projectSetting.setProperty("remotePushedTime", "");
        saveRemoteProjectSetting(projectSetting);
        System.out.println(Resource.getString("PARAM_REMOVE_MSG"));
    }

    void clear() {
        clearOutputText();
    }

    private AboutWindow atw = null;
    void about() {
        if (atw == null) {
            atw = new AboutWindow(this);
            atw.setLocation(getShowLocation(atw.getWidth(), atw.getHeight(), this));
            atw.setVisible(true);
        }
    }

    void helpInfo() {
        if (hiw == null) {
            hiw = new HelpInfoWindow(this);
            hiw.setLocation(getShowLocation(hiw.getWidth(), hiw.getHeight(), this));
            hiw.setVisible(true);
        }
    }

    /**
     * Opens index.html under the configured doc path in the configured browser.
     */
    void browser() {
        final String browserPath = setting.getProperty("browser");
        final String apiPath = setting.getProperty("docpath") + File.separator + "index.html";
        final File indexFile = new File(apiPath);
        if ( !indexFile.isFile()) {
            // showDialogParam always returns 0, so a missing index file always ends here without
            // launching.
            if( showDialogParam(Resource.getString("API_DOCPATH_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String command = "file://" + File.separator + apiPath;
        final String execStrings = command.replace('\\', '/');
        final String exec[] = {browserPath, execStrings};
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("API_BRO_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    /**
     * Opens DevGuide.pdf from the emu.home directory with the configured PDF tool. A missing file
     * always returns after the warning.
     */
    void opeguide() {
        final String pdfBase = System.getProperty("emu.home");
        final String pdfPath = pdfBase + File.separator + "DevGuide.pdf";
        final File dgFile = new File(pdfPath);
        if ( !dgFile.isFile()) {
            if( showDialogParam(Resource.getString("OPEGUIDE_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String exec[] = {setting.getProperty("pdftool"), pdfPath}; // path of exe file
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    /**
     * Same as opeguide, but for ReleaseNote.pdf.
     */
    void releasenote() {
        final String pdfBase = System.getProperty("emu.home");
        final String pdfPath = pdfBase + File.separator + "ReleaseNote.pdf";
        final File dgFile = new File(pdfPath);
        if ( !dgFile.isFile()) {
            if( showDialogParam(Resource.getString("RELEASENOTE_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String exec[] = {setting.getProperty("pdftool"), pdfPath}; // path of exe file
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    /**
     * Shows a warning with a single OK button. It always returns 0, however the dialog was closed.
     */
    private int showDialogParam(final String msg) {
        final Object[] options = { Resource.getString("OK") };
        final JOptionPane pane = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, options);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        return 0;
    }

    private JRadioButtonMenuItem[] deviceItem;
    /**
     * deviceNo is an index into both SettingProperty.devices and deviceItem. A non-numeric string
     * or an out-of-range index throws.
     */
    void selectDevice(final String deviceNo) {
        final int i = Integer.parseInt(deviceNo);
        final String deviceName = SettingProperty.devices[i];
        // Selecting the current device is a no-op.
        if (deviceName.equals(setting.getProperty("deviceName"))) return;

        final String installDir = System.getProperty("emu.home");
        final String skinInfoDirPath = "lib" + File.separator + "skin" + File.separator + "deviceinfo";
        final File skinInfoDir = new File(installDir, skinInfoDirPath);
        final String[] list = skinInfoDir.list();
        if (list == null || list.length == 0) {
            showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The device is accepted only if an entry with exactly its name exists under
        // lib/skin/deviceinfo.
        boolean isExist = false;
        for (int j = 0; j < list.length; ++j) {
            if (deviceName.equals(list[j])) {
                isExist = true;
                break;
            }
        }
        if (isExist == false) {
            showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The setting is changed before the native call, so a registry failure still leaves the
        // new device stored and its menu item selected.
        setting.setProperty("deviceName", deviceName);

        // The native side receives a NUL-terminated byte string in the platform default charset.
        final byte[] deviceNoBytes = (deviceName + "\0").getBytes();
        if (JAMManager.setDevice(deviceNoBytes) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        deviceItem[i].setSelected(true);
    }

    private JRadioButtonMenuItem[] scaleItem;
    /**
     * Scale percentages indexed by the menu item number, e.g. scaleNo "2" gives 80.
     */
    private static final int[] scaleValue = {100, 90, 80, 70, 60, 50};

    void selectScale(final String scaleNo) {
        final int i = Integer.parseInt(scaleNo);
        if (JAMManager.getScaleInfo() == scaleValue[i]) return;

        // On failure the error is reported, but the window is still rescaled and the menu item
        // still selected.
        if (JAMManager.setScaleInfo(scaleValue[i]) == -1) {
            System.out.println(Resource.getString("REGISTRY_ERR"));
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        JAMManager.changeWindowScale();
        scaleItem[i].setSelected(true);
    }

    private JCheckBoxMenuItem felicaEnvironment;
    /**
     * Applies the FeliCa environment checkbox according to the emulation division. With 1 the
     * checkbox state is passed through. With 2 the environment is forced on and unchecking is
     * undone. With 3 it is forced off and checking is undone. Any other value changes nothing.
     */
    void felicaEnv() {
        final int divInfo = JAMManager.getFeliCaEmuDiv();
        int state = 0;
        if(felicaEnvironment.getState()) {
            state = 1;
        }

        if(divInfo == 1) {
            JAMManager.setFeliCaEnvRB(state);
        } else if(divInfo == 2){
            if(state == 0) {
                JAMManager.setFeliCaEnvRB(1);
                felicaEnvironment.setState(true);
            }
        } else if(divInfo == 3){
            if(state == 1){
                JAMManager.setFeliCaEnvRB(0);
                felicaEnvironment.setState(false);
            }
        }
    }
    private BrowserWindow bw = null;
    private StarMakeSourceWindow smsw = null;
    private DTVWindow dtvw = null;

    /**
     * Unlike the single-instance windows, this creates a new browser window on every call and
     * replaces the bw reference.
     */
    void launchBrowserWithURL(String url, boolean voiceEnable) {

        closeInvoker(-1);

        bw = new BrowserWindow(this, voiceEnable);
        bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));
        bw.setURL(url);
        bw.browse();
        bw.setVisible(true);
    }

    /**
     * The mode (1 without a parameter, 2 with one) is fixed when the window is first created.
     * Later calls reuse the window and only update the parameter when one is given, plus the
     * resume flag.
     */
    void launchDTV(final DTVParameter param, boolean isResume){
        if(dtvw == null){
            int dtv;
            if(param == null) {
                dtv = 1;
            } else {
                dtv = 2;
            }
            dtvw = new DTVWindow(this, dtv);
            dtvw.setLocation(getShowLocation(dtvw.getWidth(), dtvw.getHeight(), this));
        }
        if(param != null) {
            dtvw.setParameter(param);
        }
        dtvw.setAppResumeFlag(isResume);
        if(!dtvw.isVisible()) dtvw.setVisible(true);
    }

    private EmuEnvSetupWindow eesw = null;
    void emuEnv() {
        if(eesw == null) {
            eesw = new EmuEnvSetupWindow(this);
            eesw.setLocation(getShowLocation(eesw.getWidth(), eesw.getHeight(), this));
            eesw.setVisible(true);
        }
    }

    private AppEnvSetupWindow pesw = null;
    void phoneEnv() {
        if(pesw == null) {
            pesw = new AppEnvSetupWindow(this);
            pesw.setLocation(getShowLocation(pesw.getWidth(), pesw.getHeight(), this));
            pesw.setVisible(true);
        }
    }

    void phoneData() {
        if(pdsw == null) {
            pdsw = new NativeDataEditWindow(this);
            pdsw.setLocation(getShowLocation(pdsw.getWidth(), pdsw.getHeight(), this));
            pdsw.setVisible(true);
        }
    }

    void adfCheck() {
        if (acw == null) {
            acw = new AdfCheckWindow(this);
            acw.setLocation(getShowLocation(acw.getWidth(), acw.getHeight(), this));
            acw.setVisible(true);
        }
    }

    private ADF adf;
    private BMLWindow bmlw;
}
