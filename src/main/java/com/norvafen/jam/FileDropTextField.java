/*
 * Accepts files dragged onto a text field and writes the paths of the matching regular files into
 * the field. It also passes the same text to an optional message sink. The no-argument constructor
 * registers the field as its own drop target. From then on, dragEnter offers a move for every drag
 * and drop decides whether to keep it. setExtensionFilter and setMultipleFiles affect only later
 * drops.
 */
package com.norvafen.jam;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;

class FileDropTextField extends JTextField implements DropTargetListener {
    private MessageSink dropListener;
    private boolean multipleFiles;
    private String extensionFilter = null;
    DropTarget dropTarget = null;

    public void setExtensionFilter(String exten) {
        extensionFilter = exten;
    }

    public void setMultipleFiles(boolean multipleFiles) {
        this.multipleFiles = multipleFiles;
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void drop(DropTargetDropEvent dtde) {
        // dragEnter has already offered a move, so a disabled field refuses the drop here instead.
        if (!isEnabled()) {
            dtde.rejectDrop();
            return;
        }
        try {
            Transferable transferable = dtde.getTransferable();
            if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                // Paths are taken in the order the transferred list holds them.
                File[] files = (File[]) ((List) transferable.getTransferData(DataFlavor.
                        javaFileListFlavor)).toArray(new File[]{});
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory()) {
                        // The file name is lower-cased before the suffix test, so a lower-case
                        // filter such as ".txt" matches "A.TXT", while a filter with capitals
                        // matches nothing. A null filter accepts every regular file, and
                        // directories are always skipped.
                        if (extensionFilter == null || files[i].getName().
                            toLowerCase().endsWith(extensionFilter)) {
                            sb.append(files[i].getPath());
                            // In multiple mode every path is followed by a space, so two files
                            // give "a.txt b.txt " with a trailing space. Otherwise the loop stops
                            // at the first match.
                            if (multipleFiles) {
                                sb.append(" ");
                            } else {
                                break;
                            }
                        }
                    }
                }
                // When nothing matches, the field is cleared to an empty string and the drop is
                // still reported as successful.
                setText(sb.toString());
                if (dropListener != null) {
                    dropListener.showMessage(sb.toString());
                }
                DropTargetContext dtc = dtde.getDropTargetContext();
                dtc.dropComplete(true);
            } else {
                dtde.rejectDrop();
            }
        } catch (IOException ex) {
            // A failed read reports the drop as unsuccessful and leaves the field's text as it
            // was.
            ex.printStackTrace();
            System.err.println("Exception" + ex.getMessage());
            dtde.dropComplete(false);
        } catch (UnsupportedFlavorException ufe) {
            ufe.printStackTrace();
            System.err.println("Exception" + ufe.getMessage());
            dtde.dropComplete(false);
        }
    }

    public void dragOver(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void dragEnter(DropTargetDragEvent e) {
        e.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public FileDropTextField(MessageSink dropListener) {
        this();
        this.dropListener = dropListener;
    }

    public FileDropTextField() {
        dropTarget = new DropTarget(this, this);
    }
}
