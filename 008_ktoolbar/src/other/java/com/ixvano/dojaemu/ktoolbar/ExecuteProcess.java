/*
 * Runs an external command and sends its standard output and error streams to the console on
 * separate threads. The command is copied from the caller's array in each constructor, optionally
 * with an environment array and working directory. When the parse type is given, the error stream
 * goes to JavacMessageParser with the main window instead of being copied. execute waits for the
 * error thread and then returns the process exit code.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

/**
 * 外部プロセスを実行し、入出力を処理する
 */
class ExecuteProcess {
    
    /* 通常実行 */
    static final int EXECTYPE_NORMAL = 0;
    
    /* エラー出力をビルドメッセージとして解析する */
    static final int EXECTYPE_BUILD_PARSE = 1;
    
    /* 変数 */
    private String[] command = null;
    private String[] environment = null;
    private File workingDir = null;
    
    /* 親ウィンドウ */
    private MainWindow parent;
    private int type;
    
    /**
     * コンストラクタ
     */
    ExecuteProcess(String[] com){
        // The command array is copied, so changes to the caller's array after construction do not
        // change what execute runs.
        command = new String[com.length];
        System.arraycopy(com, 0, command, 0, com.length);
        parent = null;
        type = EXECTYPE_NORMAL;
    }
    
    /**
     * コンストラクタ
     */
    ExecuteProcess(String[] com, String[] env, File dir){
        command = new String[com.length];
        System.arraycopy(com, 0, command, 0, com.length);
        parent = null;
        type = EXECTYPE_NORMAL;
        // A null environment or directory leaves the field null. Runtime.exec treats a null
        // environment as inherit-current and a null directory as the current working directory.
        if (env != null) {
            environment = new String[env.length];
            System.arraycopy(env, 0, environment, 0, env.length);
        }
        if (dir != null) {
            workingDir = new File(dir.getPath());
        }
    }
    
    /**
     * コンストラクタ
     */
    ExecuteProcess(String[] com, MainWindow win, int execType){
        command = new String[com.length];
        System.arraycopy(com, 0, command, 0, com.length);
        // Only this constructor sets a main window and a chosen type. With the other two, parent
        // is null and the type is normal copy-through.
        parent = win;
        type = execType;
    }
    
    /**
     * プロセスを実行する
     */
    int execute() throws IOException, InterruptedException {
        // プロセス実行
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        
        // 環境変数もワーキングディレクトリも指定されていない場合
        if(environment == null && workingDir == null) {
            proc = runtime.exec(command);
        //環境変数またはワーキングディレクトリが指定されている場合
        }else{
            proc = runtime.exec(command, environment, workingDir);
        }
        
        // 出力スレッド作成
        Runnable stdout = new ConsoleOutput(proc.getInputStream(), System.out);
        Runnable stderr = null;
        // Only EXECTYPE_BUILD_PARSE sends the error stream to JavacMessageParser; any other type
        // value copies it to System.err.
        if (type == EXECTYPE_BUILD_PARSE) {
            stderr = new JavacMessageParser(proc.getErrorStream(), System.err, parent);
        } else {
            stderr = new ConsoleOutput(proc.getErrorStream(), System.err);
        }
        // スレッド実行（エラー出力の終了を待つ）
        Thread out = new Thread(stdout);
        Thread err = new Thread(stderr);
        out.start();
        err.start();
        // Both streams are read while the process runs so that a full pipe buffer does not block
        // the child. Only the error thread is joined; the output thread is started but not waited
        // for.
        err.join();
        
        // The return value is the process exit code from waitFor, read after the error stream has
        // ended.
        return proc.waitFor();
    }

}
