/*
 * Accepts files dropped from outside onto the project file list and passes them to
 * ProjectExplorerList.appendFile. A drop is refused when the list is disabled, while its rename
 * box is open, or when the data is not a file list. Only drop does any work; the drag-tracking
 * callbacks are empty.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;
import java.util.List;

class ProjectListDropTarget extends DropTarget {

    ProjectExplorerList list = null;

    ProjectListDropTarget(ProjectExplorerList list) {
        this.list = list;
    }

    public void drop(DropTargetDropEvent e) {
        // Both refusal checks run before the transferable is read, so no data is fetched for a
        // drop that will be rejected.
        if (!list.isEnabled()) {
            e.rejectDrop();
            return;
        }
        if ( list.isShowingRenameBox() == true ){
            // ドラッグアンドドロップをキャンセル
            e.rejectDrop();
            return;
        }
        Transferable transferable = e.getTransferable();
        if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // The drop must be accepted before getTransferData is called. From then on, every path
            // ends with dropComplete so the source learns the outcome.
            e.acceptDrop(DnDConstants.ACTION_COPY);

            List fileList = null;
            try {
                fileList = (List)transferable.getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException ufe) {
                e.dropComplete(false);
                return;
            } catch (IOException ioe) {
                e.dropComplete(false);
                return;
            }

            // appendFile returning 0 counts as success; any other value reports the drop as failed
            // to the drag source.
            if (list.appendFile(fileList) == 0) {
                e.getDropTargetContext().dropComplete(true);
            } else {
                e.getDropTargetContext().dropComplete(false);
            }
        } else {
            e.rejectDrop();
            return;
        }
    }

    public void dragEnter(DropTargetDragEvent e) {
    }
    public void dragOver(DropTargetDragEvent e) {
    }
    public void dropActionChanged(DropTargetDragEvent e) {
    }
    public void dragExit(DropTargetEvent e) {
    }
}
