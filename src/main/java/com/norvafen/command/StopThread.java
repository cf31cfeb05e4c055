/*
 * Calls Jam.handleList with the client's first argument on its own thread, skipping null
 * arguments.
 */
package com.norvafen.command;

import com.norvafen.jam.Jam;

final class StopThread extends Thread
 {
    public void run()
   {
     if (owner.args != null) {
        Jam.handleList(owner.args[0]);
     }
   }

   private final CommandClient owner;
   StopThread(CommandClient owner){
     this.owner=owner;
   }
 }
