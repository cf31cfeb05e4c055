/*
 * Serves the emulator link. run loops forever accepting one client at a time from the given server
 * socket. For each new connection it replaces any earlier streams and starts the inherited reader
 * and sender threads. ConnectionBase acknowledges each received command; then, when the control
 * panel exists, the command is mapped to control panel actions by type. booted and commandCount
 * gate outgoing CMD_CONFIG messages, which are dropped until the boot message has arrived and
 * eight commands have been counted.
 */
package com.norvafen.command;

import com.norvafen.jam.ControlPanel;
import com.norvafen.jam.RingerDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class CommandServer extends ConnectionBase implements java.lang.Runnable
{
  private static final int MAX_COUNT = 8;
  boolean booted = false;
  int commandCount;
  public int connectionCount = 0;
  Socket clientSocket;
  ServerSocket serverSocket;

  /**
   * Returns -1 for a dropped message, which cannot clash with real sequence ids because those
   * start at 0.
   */
  public int sendCommand(int aCommandType, String[] args) {
      // config commands are held back until the emulator has booted and settled
      if(aCommandType==Command.CMD_CONFIG && ( !booted||commandCount<MAX_COUNT ) ){
          return -1;
      }
            
    return super.sendCommand(aCommandType,args);
  }


  public void run() {
     while (true) {
       // Clears closing on each pass, since an earlier close set it and the new threads would
       // otherwise stop at once.
       open();
       try {
         clientSocket = serverSocket.accept();

         booted = false;
         // Turns timing on so the sender holds back pings until boot or until the 2400-tick window
         // ends.
         timing = true;
         commandCount = 0;
         connectionCount++;
         if ((input != null) || (out != null)) {
           System.out.println("old port closing.....");
           // close blocks until both old loops have exited, then open lets the new ones run.
           close();
           open();
         }
         input = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
         out = new PrintWriter(new OutputStreamWriter(clientSocket.getOutputStream()));
         System.out.println("connection client....");
         setStreams(input,out);
         startThreads();
       }
       catch (Exception ex) {
         close();
         ex.printStackTrace();
       }
     }
  }

  public void stop()
 {
   close();
 }

 public boolean isBooted() {
   return booted;
 }

 public boolean isConnected() {
   // True only while both the reader loop and the sender loop are active.
   return isActive();
 }

 /**
  * Drops the link to the emulator that is about to be destroyed; the next one must boot again.
  */
 public void reset() {
   booted = false;
   close();
 }

 public CommandServer(ServerSocket aSocket) {
   serverSocket = aSocket;
 }

 public void disconnect()
 {
   close();
  }

 public void onMessage(String[] aMessage)
 {

 }

  public Command receiveCommand(String aCommandLine)
  {
    Command cmd = super.receiveCommand(aCommandLine);

    if (cmd == null) {
       System.out.println(" command receive Failed...");
       return null;
    }

    if (ControlPanel.instance!=null) {
       switch (cmd.getCommandType()) {
         case Command.CMD_SET_LEVEL:
               ControlPanel.instance.markEmulatorReady();
               StringBuffer buf = new StringBuffer("************** BOOTED EMU **************");
               System.out.println(buf.toString());
         	      ControlPanel.instance.appendLog(0,buf.toString());
               // This is the only place booted becomes true, and it is skipped when no control
               // panel exists.
               booted = true;
               timing = false;

                      break;
         case Command.CMD_RESULT:
                   // With no arguments the first argument counts as empty and falls through to
                   // resetRunState.
                   String firstArg = (cmd.getArgs()!=null&&cmd.getArgs().length>0) ? cmd.getArgs()[0] : "";
                   if(firstArg.equals("success")){
                       ControlPanel.instance.setRunningState();
                   }else if(firstArg.equals("failCMDErr")){
                       ControlPanel.instance.runSelectedApp();
                   }else{

                   	    ControlPanel.instance.resetRunState();

                   }

              break;

         case Command.CMD_REFRESH:
              ControlPanel.instance.resumeEmulator();

                 break;
         case Command.CMD_CHECK:
              ControlPanel.instance.focusRunButton();
              if(cmd.getArgs()!=null&&cmd.getArgs().length>0&&cmd.getArgs()[0].equals("3")){
                System.out.println("TCK Repeat request.....");
                ControlPanel.instance.startEmulatorMonitor();
              }
                 break;

         case Command.CMD_TICK:
                 ControlPanel.instance.loadAppList(cmd.getArgs());
                 break;
         case Command.CMD_SAVE:
                 ControlPanel.instance.enterPausedState();
                 break;
            case Command.CMD_BOOT:
                    ControlPanel.instance.disableControls();
                    break;
            case Command.CMD_START_CHANNEL:
                     new RingerDialog(ControlPanel.instance,cmd.getArgs());

                 break;
       }
     }

    // The boot message itself counts as the first, so CMD_CONFIG passes once it and seven further
    // commands have arrived; the count stops at MAX_COUNT.
    if(booted&&commandCount<MAX_COUNT)commandCount++;
     return cmd;
    }
}
