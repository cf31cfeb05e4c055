/*
 * Drives the outgoing side on its own thread in 50 ms ticks. It writes each queued acknowledgement
 * once and drops it. It writes other pending commands at once and resends them until an
 * acknowledgement removes them. It queues a ping after more than five idle ticks. Too many resends
 * without any acknowledgement end the connection.
 */
package com.norvafen.command;

class CommandSender implements java.lang.Runnable
 {
   // false while the send loop is active, true once it has ended
   protected volatile boolean running;
   private final ConnectionBase owner;

   public void run() {
     running=false;
     PendingCommand send=null;
     int count;
     owner.elapsedTicks=0;
     while (!(owner.closing)) {
       try {

         Thread.sleep(50);
         // While timing is on, the first 2400 ticks (about 120 s) go to elapsedTicks and the idle
         // counter stays frozen, so no pings go out.
         if(owner.elapsedTicks<2400&&owner.timing){
          owner.elapsedTicks++;
         } else{
           owner.silentTicks++;
         }

         synchronized (owner.pending) {
           for (int i = 0; i < owner.pending.size(); i++) {

             send = (PendingCommand) owner.pending.get(i);
             if (send.getCommandType() == Command.CMD_ACK_REMOVE){
               owner.out.println(send.serialize());
               owner.out.flush();
               owner.pending.remove(i);
               owner.silentTicks = 0;
               i--;
               continue;
             }
             // Attempts start at 10, so the first tick reaches 11 and writes; after the reset it
             // takes 11 more ticks, so a command repeats about every 550 ms.
             count = send.incrementAttempts();
             if (count > 10) {
               send.resetAttempts();
               owner.out.println(send.serialize());
               owner.out.flush();

               owner.silentTicks = 0;
               if (send.isSent()) {
                 owner.unansweredCount++;

               }
               else
                 send.markSent();
             }
           }
         }
         if (owner.silentTicks > 5) {
           owner.sendCommand(Command.CMD_PING, null);
           owner.silentTicks = 0;
         }
         // Every resend of any pending command adds one, and each received acknowledgement resets
         // the count, so 61 resends with no acknowledgement between them drop the link.
         if (owner.unansweredCount > 60) {
           System.out.println("disconnect...... (" + owner.unansweredCount + ")");
           owner.silentTicks = 0;
           owner.state = -1;
           owner.unansweredCount = 0;
           break;
         }
         else {
           // Stops once the reader loop has ended, so neither side keeps running alone.
           if (owner.reader.isRunning())
             break;
         }

       }
       catch (Exception ex) {
         System.err.println(owner.self.toString());
               ex.printStackTrace();
       }
     }
     running=true;

   }


   public boolean isRunning()
   {
     return running;
   }

   CommandSender(ConnectionBase owner) {
     this.owner = owner;
     running = true;
   }
 }
