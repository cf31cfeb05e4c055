/*
 * Event naming a changed folder; the constructor passes 0 to StarEventObject.
 */
package com.zalbelix.system;

import com.zalbelix.StarEventObject;

public class MessageFolderChangedEvent extends StarEventObject implements MailConstants {

    public MessageFolderChangedEvent(int folder) {
        super(0);
    }

    public int getChangedFolder() {

        return 0;
    }
}
