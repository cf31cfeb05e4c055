package com.norvafen.jam;

/**
 * This thread manages starting the emulator with a new application.
 */
class CreateExecThread extends Thread {
  /**
   * 15 * 10 = 150 waits of 100 ms, giving 15 seconds per attempt.
   */
  final int maxWait = 15 * 10; //max number of 100ms waits for the emulator 
                                        //to be ready
  ControlPanel owner = null;
  String appPath = null;
  String appName = null;
  boolean forceRestart = false;
  private final ControlPanel controlPanel;

  public void run() {
    // phase records the last step reached, and is printed if an exception ends the thread.
    int phase = 0;
    
    try {
      // The file counts as unloaded until the emulator is confirmed ready.
      controlPanel.setFileLoaded(false);
      
        // if a restart is forced or it's thought to be ready, then 
        // destroy the existing emulator
      if ((forceRestart || controlPanel.isReady()) 
          && (controlPanel.emulatorProcess != null)) {
        controlPanel.destroyEmulator();
      }

        // clear the status code
      controlPanel.statusCode = 0;

        // create a loop that will repeat
        // trying to restart the application if it does not start
      phase = 1;
      int retry = 0;
      int waitcount = 0;
      // There is no retry limit: the loop runs until the server is connected and the emulator is
      // ready. Each timeout or error status destroys the emulator and adds one to restartCount.
      while (true) {
        if (controlPanel.emulatorProcess == null) {
          controlPanel.restartEmulator();
        }
          
        phase = 2;
          // wait up to 15 seconds (150 * 100ms) for the emulator,
          // or till an error status is reported
        for (waitcount = 0; waitcount < maxWait; waitcount++) { 
          // Leaves early on connected with the app loaded, or on any positive status code.
          Thread.sleep(100);
          if (ControlPanel.commandServer.isConnected() 
              && ControlPanel.commandServer.isBooted()) {
            phase = 3;
            break;
          }
          
          if (controlPanel.statusCode > 0) {
            phase = 4;
            break;
          }
        }
        phase = 5;
          // don't let the emulator stay running with a weird state:
        if (waitcount >= maxWait || controlPanel.statusCode > 0) {
          phase = 6;
          controlPanel.destroyEmulator();
            // clear the error from the status code
          if (controlPanel.statusCode > 0) {
            controlPanel.statusCode = 0;
          }
          Thread.sleep(1000);
          phase = 7;
            
          controlPanel.restartCount++;
        }
        phase = 8;
        // Only connected plus isEmulatorReady ends the loop; having the app loaded in the wait
        // loop is not enough.
        if (ControlPanel.commandServer.isConnected()
            && controlPanel.isEmulatorReady()) {
          break;
        }
      }
      
      phase = 9;
      waitcount = 0;
        //ready has been set by the emulator telling us its ready
      String fullName = new String(this.appPath + " " + this.appName);
      // Backslashes in both parts become forward slashes: "dir\sub App" becomes "dir/sub App".
      fullName = fullName.replace('\\', '/');
      phase = 10;
      controlPanel.setFileLoaded(true);
        // wait before sending the exec command
      phase = 11;
      // The exec command is sent 3 s after ready, not immediately.
      Thread.sleep(3000);
      String[] params = new String[2];
      params[0] = fullName;
      params[1] = controlPanel.emulatorArgs;

      ControlPanel.sendCommandToServer(10, params);

      phase = 12;
      controlPanel.retryCount++;
    } catch (Exception e) {
      e.printStackTrace();   
      System.out.println("CreateExecEmulator.Internal"
	      +" Phase:"+phase);
      System.out.flush();
    } 
  }
  
  public CreateExecThread(ControlPanel controlPanel, ControlPanel owner, 
      String appPath, String appName, boolean forceRestart) {
    this.controlPanel = controlPanel;
    this.owner = null;
    this.appPath = null;
    this.appName = null;
    this.forceRestart = false;

    this.owner = owner;
    this.appPath = appPath;
    this.appName = appName;
    this.forceRestart = forceRestart;
  }

  public CreateExecThread(ControlPanel controlPanel, 
      ControlPanel extra) {
    this.controlPanel = controlPanel;
    owner = null;
    this.appPath = null;
    this.appName = null;
    this.forceRestart = false;

    owner = extra;
    appPath = controlPanel.appPathField.getText();

    // Needs a list selection: with none, getSelectedIndex is -1 and elementAt throws.
    int selection = controlPanel.appList.getSelectedIndex();
    appName = (String)controlPanel.appClassNames.elementAt(selection);                      
    forceRestart = true;
  }

}
