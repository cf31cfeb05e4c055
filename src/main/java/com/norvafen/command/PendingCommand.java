/*
 * Wraps a queued outgoing command with the resend state the sender thread uses: attempts counts
 * ticks since the last write, and sent separates the first write from resends.
 */
package com.norvafen.command;

class PendingCommand extends Command
{
  int attempts;
  boolean sent;

   private final ConnectionBase owner;

  public PendingCommand(ConnectionBase owner,String aCommandStr)
  {
    super(aCommandStr);
     this.owner=owner;
    attempts = 10;       //  try at once
    sent = false;

  }

  public PendingCommand(ConnectionBase owner,int aCommandType, int aSequenceId, String[] aArgs)
  {
    super(aCommandType,aSequenceId,aArgs);
    this.owner=owner;
    attempts = 10;       //  try at once
    sent = false;
    attempts=10;
    sent=false;
  }

  public void markSent()
  {
    sent=true;
  }

  public int incrementAttempts()
  {
    attempts++;
    return attempts;
  }


  public boolean isSent()
  {
    return sent;
  }

  public int getAttempts()
  {
    return attempts;
  }


  public void resetAttempts()
  {
    // Zero means the next write comes 11 sender ticks later.
    attempts = (0);

  }

}
