/*
 * Runs Jam.handleExec with the client's current arguments on a separate thread.
 */
package com.norvafen.command;

import com.norvafen.jam.Jam;

final class StartThread extends Thread
 {
    public void run()
   {
     Jam.handleExec(owner.args);
   }

   private final CommandClient owner;
   StartThread(CommandClient owner){
     this.owner=owner;
   }
 }
