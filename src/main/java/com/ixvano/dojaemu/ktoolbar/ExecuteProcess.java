/*
 * Runs an external command as a child process and copies its standard output and standard error to
 * the console on two threads. Each constructor copies the command array and fixes an execution
 * type. execute() starts the process and chooses the error-stream handler by type:
 * JavacMessageParser bound to the parent window for build parsing, ConsoleOutput otherwise. It
 * then waits for the error thread and returns the exit code, or 0 for the bookmark type without
 * waiting for the process.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

class ExecuteProcess {
    
    /**
     * Type set at construction: BUILD_PARSE sends stderr to the javac message parser, and BOOKMARK
     * makes execute return 0 without waiting for exit.
     */
    static final int EXECTYPE_NORMAL         = 0;
    static final int EXECTYPE_BUILD_PARSE    = 1;
    static final int EXECTYPE_BOOKMARK       = 2;
    private String[] command = null;
    private String[] environment = null;
    private File workingDir = null;
    private MainWindow parent = null ;
    private int type;
    
    ExecuteProcess(String[] cmd){
        command = new String[cmd.length];        
        // The copy keeps later changes to the caller's array out of the command.
        System.arraycopy(cmd,0,command,0,cmd.length);
        parent = null;
        type = EXECTYPE_NORMAL;
    }
    
    ExecuteProcess(String[] cmd, MainWindow p, int t){
        command = new String[cmd.length];        
        System.arraycopy(cmd,0,command,0,cmd.length);
        parent = p;
        type = t;
    }
    
    /**
     * The environment and directory are copied only when non-null; a null one stays null.
     */
    ExecuteProcess(String[] cmd, String[] env, File dir) {
        command = new String[cmd.length];
        System.arraycopy(cmd, 0, command, 0, cmd.length);
        parent = null;
        type = EXECTYPE_NORMAL;
        if (env != null) {
            environment = new String[env.length];
            System.arraycopy(env, 0, environment, 0, env.length);
        }
        if (dir != null) {
            workingDir = new File(dir.getPath());
        }
    }

    /**
     * Builds a bookmark-type process whose execute returns 0 instead of the exit code.
     */
    ExecuteProcess(String[] cmd, File dir) {
        command = new String[cmd.length];
        System.arraycopy(cmd, 0, command, 0, cmd.length);
        parent = null;
        type = EXECTYPE_BOOKMARK;
    }
    
    int execute() throws java.io.IOException, InterruptedException{
        Process proc      = null;
        Runnable err = null;
        
        // With neither an environment nor a directory set, the plain exec is used; otherwise a
        // null argument means the inherited environment or the current directory.
        if (environment == null && workingDir == null) {
            proc = Runtime.getRuntime().exec(command);
        } else {
            proc = Runtime.getRuntime().exec(command, environment, workingDir);
        }
        ConsoleOutput out = new ConsoleOutput(proc.getInputStream(), System.out);
        if ( type == EXECTYPE_BUILD_PARSE ) {
            err = new JavacMessageParser(proc.getErrorStream(), System.err, parent);
        } else {
            err = new ConsoleOutput(proc.getErrorStream(), System.err);
        }
        
        Thread res = new Thread(out);
        Thread sgs = new Thread(err);
        res.start();
        sgs.start();
        // Only the stderr thread is joined, so the stdout relay may still be running when execute
        // returns.
        sgs.join();
        if (type == EXECTYPE_BOOKMARK) {
            return 0;
        } else {
            // Blocks until the process ends and returns its exit code.
            return proc.waitFor();
        }
    }
    
}
