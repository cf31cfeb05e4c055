/*
 * Loops with a 10 ms sleep per pass. Each time the counter exceeds period, it zeroes the counter
 * and sends event 7 to the listener unless paused. stop ends the loop.
 */
package com.norvafen.jblend;

public class TickThread implements Runnable {
   int tick;
   int period;
   /**
    * These flags are volatile so that pause, resume and stop called from other threads are seen by
    * run.
    */
   volatile boolean paused;
   volatile boolean stopped;
   TextEditor listener;
   private final TextEditor owner;

   public void pause() {
      this.paused = true;
   }

   public void stop() {
      this.stopped = true;
   }

   public void run() {
      while(!this.stopped) {
         ++this.tick;
         if (this.tick > this.period) {
            this.tick = 0;
            if (!this.paused) {
               this.listener.processEvent(7, 0);
            }
         }

         try {
            Thread.sleep(10L);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public void resume() {
      this.paused = false;
   }

   public void reset() {
      // Puts the counter past period so that the next pass fires at once.
      this.tick = this.period + 1;
   }

   public TickThread(TextEditor owner, TextEditor listener) {
      this.owner = owner;
      this.listener = listener;
      this.stopped = false;
      this.paused = false;
      this.period = 33;
      this.tick = 0;
   }
}
