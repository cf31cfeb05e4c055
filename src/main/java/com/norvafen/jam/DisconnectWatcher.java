/*
 * Once a file is loaded, polls the command server every 10 ms. After it has seen the server
 * connected and the emulator ready, a later disconnect is logged, the panel's run state is reset
 * and statusCode is incremented.
 */
package com.norvafen.jam;

class DisconnectWatcher implements Runnable {

	ControlPanel panel=null;

	public void run() {
      boolean bLoadReady = false;
    	while(true){
        if(panel.isFileLoaded()){
          if( (!ControlPanel.commandServer.isConnected()) && bLoadReady ){
            System.out.println("detect Disconnect.....");
            ControlPanel.instance.appendLog(0,"detect Disconnect.....");
            panel.resetRunState();
            // Cleared so each disconnect is reported once, and not again until the server has
            // reconnected with the emulator ready.
            bLoadReady = false;
            panel.statusCode ++;
          }
          else if(ControlPanel.commandServer.isConnected() && panel.isEmulatorReady() ){
            bLoadReady = true;
          }
        }
        try{
          Thread.sleep(10); // check connection every 10 mSec
        } catch(Exception e) {}
      } // while
	} // run()
	public DisconnectWatcher(ControlPanel panel) {
		this.panel = panel;
	}

} // class
