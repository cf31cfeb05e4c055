/*
 * Copies the emulator's standard output and error into the panel log at level 1, draining whatever
 * each reader has ready every 5 ms until stopped is set. Each stream builds its own line buffer,
 * and a line is logged at CR, or at LF unless LF directly follows CR. Readers may be supplied
 * after construction, and each is drained while holding a lock on itself. Each pass also probes
 * whether the emulator process has exited.
 */
package com.norvafen.jam;

import java.io.BufferedReader;

class ProcessOutputPumper implements Runnable {
  ControlPanel panel=null;
  BufferedReader outputReader=null;
  BufferedReader errorReader = null;
  /**
   * Read once per polling pass, so setting it ends run after the current pass.
   */
  boolean stopped=false;

  public void setOutputReader(BufferedReader br) {
    outputReader = br;
  }
  public void setErrorReader(BufferedReader br) {
    errorReader = br;
  }

  public void run() {
    int i;
    // Last character taken from the output reader; it lets an LF that directly follows a CR be
    // skipped.
    int leterr =0;
    int letstd =0;

    StringBuffer strStdBuffer = new StringBuffer();
    StringBuffer strErrBuffer = new StringBuffer();
    boolean hasToBeExited=false;
    try {
        while (!stopped) {
            if(outputReader!=null){
                synchronized(outputReader){
                    while(outputReader!=null && (outputReader.ready())){
                        i = outputReader.read();
                      if (i ==13) {
                          panel.appendLog(1, strStdBuffer.toString());
                          strStdBuffer.delete(0,strStdBuffer.length());
                          leterr = i;
                      } else if (i ==10) {
                            // For "ab\r\n", the CR logs "ab" and this LF is skipped because the
                            // character before it was 13, so a CRLF ending yields one log line.
                            if (leterr != 13) {
                                panel.appendLog(1, strStdBuffer.toString());
                                strStdBuffer.delete(0,strStdBuffer.length());
                                leterr = i;
                            }
                      } else{
                          strStdBuffer.append((char)i);
                          leterr = i;
                      }
                    } // while
                } // sync
            }
            if(errorReader!=null){
                synchronized(errorReader){
                    while(errorReader!=null&&(errorReader.ready())){
                        i = errorReader.read();
                      if (i ==13) {
                          panel.appendLog(1, strErrBuffer.toString());
                          strErrBuffer.delete(0,strErrBuffer.length());
                          letstd = i;
                      } else if (i ==10) {
                            if (letstd != 13) {
                                panel.appendLog(1, strErrBuffer.toString());
                                strErrBuffer.delete(0,strErrBuffer.length());
                                letstd = i;
                            }
                      } else{
                          strErrBuffer.append((char)i);
                          letstd = i;
                      }
                    } // while
                } // sync
            }
      Thread.sleep(5);  // check pipe every 5 mSec
      try {
        // Once exitValue returns normally, hasToBeExited stops further probes, and draining
        // continues until stopped.
        if(!hasToBeExited && ControlPanel.emulatorProcess != null){
          ControlPanel.emulatorProcess.exitValue(); // throws while the process is still running
          hasToBeExited = true;
        }
      }catch(IllegalThreadStateException e1){
      }catch(Exception e){
        e.printStackTrace();
      }
        } // while
      }catch(Exception e) {
          e.printStackTrace();
          // Any failure outside the exit probe, such as a read error or an interrupted sleep, ends
          // the whole JVM with status -1.
          System.exit(-1);
    } // catch
  } // run
  /**
   * Sets only the output reader; the error reader can be added later with setErrorReader.
   */
  public ProcessOutputPumper(ControlPanel panel, BufferedReader br) {
    this.panel = panel;
    outputReader = br;
  }
  public ProcessOutputPumper(ControlPanel panel) {
    this.panel = panel;
  }
} // class
