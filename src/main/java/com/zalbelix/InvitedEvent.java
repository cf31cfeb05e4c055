package com.zalbelix;

/**
 *
 Class of event from the application being shifted to the activate state because of inviting other terminal.
 *
 */
public class InvitedEvent extends StarEventObject {
    /**
     * Creates the event for an invitation from another terminal.
     *
     * @param invitor string (partner information specified at invitation)
     */
    public InvitedEvent(String invitor) { super(0); }

    /**
     *
     * @return character string (partner information specified at invitation)
     */
    public String getLaunchParameter(){ return null; }
}
