/*
 * Three-dimensional audio control with enable and disable, a listener and a localization.
 * isEnabled returns false even after enable, since enable has an empty body.
 */
package com.zalbelix.ui;

public class Audio3D {
    /**
     * The two mode values are 1 and 2 and go to enable. SOUND_MOTION_COMPLETE is an event type
     * that listeners may receive.
     */
    public static final int MODE_CONTROL_BY_DATA =1;
    public static final int MODE_CONTROL_BY_APP =2;
    public static final int SOUND_MOTION_COMPLETE =1;

    protected Audio3D(){
    }

    public static int getResources(){
        return 0;
    }

    public static int getFreeResources(){
        return 0;
    }

    public int getTimeResolution(){
        return 0;
    }

    public void enable(int mode, int timeSyncresolutionResolution){
    }

    public void enable(int mode){
    }

    public void disable(){
    }

    public boolean isEnabled(){
        return false;
    }

    public void setListener(Audio3DListener listener){
    }

    public void setLocalization(Audio3DLocalization localization){
    }
}
