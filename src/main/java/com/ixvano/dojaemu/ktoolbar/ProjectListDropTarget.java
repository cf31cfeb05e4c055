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


/**
 * A drop target for the project file list. It accepts only a dropped list of files, as the
 * javaFileListFlavor, and hands that list to appendFile. The drop is reported complete only when
 * appendFile returns 0. Drops are rejected while the list is disabled or its rename box is
 * showing. The drag callbacks are empty, so nothing happens before the drop itself.
 */
class ProjectListDropTarget extends DropTarget {

    ProjectExplorerList	list;

    ProjectListDropTarget(ProjectExplorerList list) {
        this.list = list;
    }

    public void drop(DropTargetDropEvent dtde) {

        if (!this.list.isEnabled()) {
            dtde.rejectDrop();
            return;
        }

        if (this.list.isShowingRenameBox()) {
            dtde.rejectDrop();
            return;
        }
        Transferable t = dtde.getTransferable();

        if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // The drop is accepted before the data is read, as the drag-and-drop API requires.
            // Failures after this point end with dropComplete(false) rather than rejectDrop.
            dtde.acceptDrop(DnDConstants.ACTION_COPY);

            // This local list of dropped files shadows the field, which is why the explorer list
            // is reached through this.list below.
            List list = null;
            try {
                list = (List)t.getTransferData(DataFlavor.javaFileListFlavor);

            } catch (UnsupportedFlavorException ufe) {
                dtde.dropComplete(false);
                return;
            } catch (IOException ioe) {
                dtde.dropComplete(false);
                return;
            }

            if (this.list.appendFile(list) == 0) dtde.getDropTargetContext().dropComplete(true);
            else	                                 dtde.getDropTargetContext().dropComplete(false);

        } else {
            dtde.rejectDrop();
        }
    }

    public void dragEnter(DropTargetDragEvent dtde) {}
    public void dragExit(DropTargetEvent dtde) {}
    public void dragOver(DropTargetDragEvent dtde) {}
    public void dropActionChanged(DropTargetDragEvent dtde) {}

}
