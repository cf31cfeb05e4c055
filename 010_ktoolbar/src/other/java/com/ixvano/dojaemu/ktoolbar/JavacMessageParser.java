/*
 * Reads compiler output line by line on its own thread, echoes every line to out, and turns error
 * lines into rows of the MainWindow's build error table. A line becomes a row when it has at least
 * three colon-separated parts and one of them parses as an integer. The row holds a running
 * number, the text before that integer, the integer and the text after it. Table changes are
 * queued onto the Swing event thread in order, so the clearing queued at the start runs before any
 * row is added.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Parser javac error message.
 */
class JavacMessageParser implements Runnable{

    private BufferedReader reader;
    private PrintStream out;
    private MainWindow parent;
    private DefaultTableModel tableModel;
    private BuildErrorTable errorTable;

    JavacMessageParser(InputStream is, PrintStream out, MainWindow parent){
        this.reader = new BufferedReader(new InputStreamReader(is));
        this.out = out;
        this.parent = parent;
        this.errorTable = parent.getBuildErrorTable();
        this.tableModel = (DefaultTableModel)errorTable.getModel();
    }

    public void run(){
        try{
            String s;
            int mode=0;
            int i=1;
            setRowCount(0);
            while((s=reader.readLine()) != null){
                // After a row is added, the following lines are only echoed until a line holding
                // just "^", which makes the next line a candidate again.
                if(mode == 0){
                    if(parse(s, i)){
                        mode++;
                        i++;
                    }
                }
                if(s.trim().equals("^")){
                    mode = 0;
                }
                out.println(s);
            }
            out.flush();
        }catch(Exception e){
        }
    }

    private boolean parse(String s, int i){
        String[] data = new String[4];
        int pointer = -1;
        // pointer ends on the last token that parses as an integer; "C:\src\Foo.java:12: error: x"
        // gives tokens "C", "\src\Foo.java", "12", " error", " x", so pointer is 2 and the row is
        // {"1", "C:\src\Foo.java", "12", " error: x"}. StringTokenizer skips empty tokens, and a
        // token with a leading space never parses.
        StringTokenizer st = new StringTokenizer(s, ":");
        int n = st.countTokens();
        if(n < 3) return false;
        String[] sval = new String[n];
        int index = 0;
        while(st.hasMoreElements()){
            sval[index] = st.nextToken();
            try{
                Integer.parseInt(sval[index], 10);
                pointer=index;
            }catch(Exception ex){
            }
            index++;
        }

        if(pointer < 0) return false;

        data[0] = Integer.toString(i);
        data[2] = sval[pointer];
        data[1] = "";
        for(int x=0;x<pointer;x++){
            data[1] += sval[x];
            if(x < pointer-1) data[1] += ":";
        }
        data[3] = "";
        for(int x=pointer+1;x<sval.length;x++){
            data[3] += sval[x];
            if(x < sval.length-1) data[3] += ":";
        }
        addRow(data);
        return true;
    }

    public void addRow(final Object[] data){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                tableModel.addRow(data);
            }
        });
    }

    public void setRowCount(final int num){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                tableModel.setRowCount(num);
            }
        });
    }

}
