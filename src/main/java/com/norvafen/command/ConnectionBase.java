/*
 * Shares one connection's state between a subclass, its reader thread and its sender thread. That
 * state is the streams, the pending queue of outgoing commands, the counters the sender uses to
 * pace pings and detect silence, and the closing flag that stops both loops. sendCommand only
 * queues, and the sender thread does all the writing. receiveCommand parses each incoming line,
 * clears acknowledged commands from the queue and queues an acknowledgement for everything else.
 * The expected order is open, setStreams, startThreads, and close at the end.
 */
package com.norvafen.command;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Vector;

class ConnectionBase
{

  public void setStreams(BufferedReader in, PrintWriter out)
  {
    this.input = in;
    this.out = out;
  }

  public void close()
  {
    closing = true;

     try {
       // Waits until both loops have seen closing and ended before it closes the streams they use.
       while ((reader != null && !reader.isRunning()) || (sender != null && !sender.isRunning()))  {
        Thread.sleep(10);
       }

       input.close();
       out.close();
       synchronized (pending) {
         pending.removeAllElements();
       }
     }
     catch (Exception e) {
       e.printStackTrace();
     }
  }


  public int sendCommand(int aCommandType, String[] args)
  {

     // Ids run 0, 1, 2 and so on, since sequence starts at -1.
     sequence++;

    PendingCommand cmd = new PendingCommand(this,aCommandType, sequence,args);

    synchronized (pending) {
      pending.add(cmd);
    }

    return sequence;

  }

  public void onStart()
  {

  }

  public void startThreads()
  {
      if(input==null || out==null)return;
      /**open thread***/
      try {
        // Counters are cleared so a new connection does not inherit old resend or silence counts.
        silentTicks = 0;
        state = -1;
        unansweredCount = 0;

        reader = new CommandReader(this);

        readerThread = new Thread(reader);
        sender = new CommandSender(this);
        senderThread = new Thread(sender);

        senderThread.start();
        readerThread.start();

      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
  }

  public boolean isActive()
  {
    if(reader==null||sender==null) return false;
     return !reader.isRunning()&&!sender.isRunning();
    }

  public boolean isIdAvailable(int aId)
  {
    synchronized (pending) {
      for (int i = 0; i < pending.size(); i++) {
        if ((((Command)pending.get(i)).getSequenceId()) == aId) {
          return false;
        }
      }
    }
    return true;
  }


  public Command receiveCommand(String aCommandLine)
  {
    Command cmd  = new Command(aCommandLine);
     PendingCommand ackMsg = null;

    // A sequence id of -1 means the line could not be parsed; such a line is neither acknowledged
    // nor dispatched.
    if(cmd==null||cmd.getSequenceId()==-1) return null;

    if (cmd.getCommandType() == Command.CMD_ACK_REMOVE) {

      unansweredCount = 0;

      synchronized (pending) {
        for (int i = 0; i < pending.size(); i++) {

          // Only the first entry with the acknowledged id is removed.
          if (((Command) pending.get(i)).getSequenceId() == cmd.getSequenceId()) {
            pending.remove(i);
            break;

          }
        }
      }
    }
    else {
      // The reply reuses the received id, which the peer matches against its own queue.
      ackMsg = new PendingCommand(this,Command.CMD_ACK_REMOVE, cmd.getSequenceId(),null);
      synchronized (pending) {
        pending.add(ackMsg);
      }
    }
    return cmd;
  }


  public void open()
  {
    closing = false;
  }



  BufferedReader  input;
  PrintWriter     out;

  CommandReader   reader;
  CommandSender   sender;
  Thread          readerThread;
  Thread          senderThread;
  int             silentTicks;
  int             state = -1;
  int             unansweredCount;
  boolean         timing = true;
  int             elapsedTicks;
  /**
   * Guarded by synchronizing on itself, because the reader, the sender and callers of sendCommand
   * touch it from different threads.
   */
  Vector          pending = null;
  int             sequence = -1;
  volatile boolean closing = false;

  ConnectionBase self =null;
  public ConnectionBase(BufferedReader in,PrintWriter out)
  {
    input=in;
    this.out=out;
    pending = new Vector();
  }
  public ConnectionBase()
  {
    pending = new Vector();
    self=this;
  }
}
