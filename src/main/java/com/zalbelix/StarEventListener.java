package com.zalbelix;

import com.zalbelix.util.EventListener;

/**
 *
 Event listener for STAR applications
 *
 */
public interface StarEventListener extends EventListener{
    /**
     *
 Method called when an event occurs
 *
     * @param event StarEventObject occurred event object
     */
    public void updateStarApplication(StarEventObject event);
}
