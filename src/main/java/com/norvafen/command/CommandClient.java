/*
 * Runs the client end of the link over an already connected socket. The constructor wraps the
 * socket's streams and starts the inherited reader and sender threads. From then on ConnectionBase
 * parses and acknowledges each received line, and receiveCommand then dispatches it by type to
 * static Jam handlers. The args field holds the arguments of the latest dispatched command, and
 * StartThread and StopThread read it when they run. sendReversed only queues a CMD_TICK message
 * for the sender thread to write.
 */
package com.norvafen.command;

import com.norvafen.jam.Jam;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class CommandClient extends ConnectionBase
{

  Socket socket;
  /**
   * Overwritten by every dispatched command; the helper threads read it when they run, not when
   * they are created.
   */
  String[] args = null;
  public CommandClient(Socket aSocket)
  {
    super();
    socket = aSocket;

    // closing must be cleared before the threads start, or both loops would exit on their first
    // check.
    open();

    try{
    input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));

     setStreams(input,out);
     startThreads();
     // With timing off, the sender's idle counter grows from the first tick, so pings begin after
     // a few silent 50 ms ticks instead of after the 2400-tick window.
     timing = false;

    }
    catch(Exception e){
    // close waits for both loops to end; after a one-second pause the streams and the socket are
    // closed as well.
    close();
    try{Thread.sleep(1000);out.close();input.close();socket.close();
    }catch(Exception et){
    et.printStackTrace();
    }

    e.printStackTrace();
    }
  }



  public Command receiveCommand(String aCommandLine)
  {
    // The base call has already queued the acknowledgement; null means the line had no valid
    // sequence id.
    Command cmd = super.receiveCommand(aCommandLine);

    if (cmd == null) {
       System.out.println(" command receive Failed...");
       return null;
    }
    args = cmd.getArgs();

     switch (cmd.getCommandType()) {
            case Command.CMD_ECHO:
              Jam.handleDrawAlt(args);
              break;
            case Command.CMD_INIT:
              Jam.hideWindow();

              break;
            case Command.CMD_STOP:
              Jam.handleDraw(args);

              break;
            case Command.CMD_LOAD:
              Jam.handleLoad(args);

              break;
            case Command.CMD_SEND:

              Jam.flushScreen();
              break;
            case Command.CMD_TICK_REPEAT:
              Jam.handleDrawImage(args);

              break;
            case Command.CMD_BEGIN_ASYNC:

              // Long handlers run on their own threads so that the reader thread, which calls this
              // method, keeps consuming input.
              new StartThread(this).start();
               break;
            case Command.CMD_RESUME:
              Jam.handleResume();

               break;
            case Command.CMD_PAUSE:
              Jam.handleFlush();

               break;
            case Command.CMD_POWER_OFF:
              Jam.handleSuspend();
               break;

                  case Command.CMD_PLAY_ASYNC:
                      new StopThread(this).start();

                  break;
                  case Command.CMD_WIDTH:
                      // These cases need args[0] to be a decimal integer and do nothing while no
                      // player or controller exists.
                      if(Jam.getPlayer()!=null&&Jam.getPlayer().getController()!=null) Jam.getPlayer().getController().setWidth(Integer.parseInt(args[0]));
                  break;
                  case Command.CMD_HEIGHT:
                      if(Jam.getPlayer()!=null&&Jam.getPlayer().getController()!=null) Jam.getPlayer().getController().setHeight(Integer.parseInt(args[0]));
                  break;
                  case Command.CMD_DOWN:
                      if(Jam.getPlayer()!=null&&Jam.getPlayer().getController()!=null) Jam.getPlayer().getController().keyDown(Integer.parseInt(args[0]));
                  break;
                  case Command.CMD_UP:
                      if(Jam.getPlayer()!=null&&Jam.getPlayer().getController()!=null) Jam.getPlayer().getController().keyUp(Integer.parseInt(args[0]));
                  break;
                  case Command.CMD_SET_TEXT:
                      if(Jam.getPlayer()!=null&&Jam.getPlayer().getController()!=null) Jam.getPlayer().getController().setText(args[0]);

                  break;
                  case Command.CMD_CONFIG:
                      Jam.updateDisplaySize(args);

                  break;
                  case Command.CMD_OPEN_DIALOG:
                      Jam.handleCheck(args);
                  break;

            default:
              break;
          }

     return cmd;

    }
    public void sendReversed(String aString){

      StringBuffer sb = new StringBuffer(aString);
      sb.reverse();
      // Example: "abc" queues type 114 with args {cba, abc}.
      sendCommand(Command.CMD_TICK,new String[]{sb.toString(),aString});
    }

 }
