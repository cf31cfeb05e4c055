/*
 * Reads the peer's stream one character at a time on its own thread, cuts it into lines at each
 * newline and hands every line to the owner's receiveCommand. It polls ready() every 5 ms instead
 * of blocking, and it stops when the owner is closing or the paired sender loop has ended.
 */
package com.norvafen.command;

class CommandReader implements java.lang.Runnable
 {
   // false while the read loop is active, true once it has ended
   protected volatile boolean running;
   private final ConnectionBase owner;

  CommandReader(ConnectionBase owner){
    this.owner=owner;
    running=true;
  }


   public void run() {
     running=false;
     StringBuffer str1 = new StringBuffer();
     int gChar;
   try {
     // Gives the sender time to clear its own flag; otherwise the check below would see the
     // constructor's true and stop.
     Thread.sleep(5);
     while (!(owner.closing)) {
       if (owner.input.ready()) {
           synchronized (owner.input) {
             if (owner.input.ready()) {
               gChar = owner.input.read();
               if (gChar == '\n') {

                 owner.receiveCommand(str1.toString());
                 str1.delete(0, str1.length());
               }
               else {
                 str1.append((char)gChar);
               }
             }
           }

       } else
       Thread.sleep(5);
       if(owner.sender.isRunning())break;
     }
   }
   catch (Exception ex) {
     System.err.println(owner.self.toString());
           ex.printStackTrace();
   }
     running=true;
   }



  public boolean isRunning()
  {
    return running;
  }

  }
