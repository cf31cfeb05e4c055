package com.ixvano.ui;

public class Audio3D {

    /**
     * Method to change all values of the method Audio3DLocalization by using the returned value of the method Audio3DLocalization function of interface Audio3DListener
     */
    public static final int MODE_CONTROL_BY_DATA = 0x0001;
    /**
     * Method to set the value of the method Audio3DLocalization according to the returned value of the method Audio3DLocalization function of instance Audio3DListener the return value determined by the method setOrientation
     */
    public static final int MODE_CONTROL_BY_APP = 0x0002;

    /**
     * Movement (event related to sound localization) complete
     */
    public static final int SOUND_MOTION_COMPLETE = 0x0001;

    /**
     * Queried from native code during class initialization, so the native library must be
     * available before Audio3D is first used.
     */
    private static final int MAX_A3D_RESOURCES = getSound3DResourceNum();
    /**
     * In the millisecond unit of getTimeResolution, 100 is 0.1 seconds.
     */
    private static final int A3D_TIME_RESOLUTION = 100;
    /**
     * Static initializers run in textual order, so this must stay below MAX_A3D_RESOURCES; if
     * moved above it, it would read 0.
     */
    private static int freeResources = MAX_A3D_RESOURCES;

    /**
     * New instances start in MODE_CONTROL_BY_DATA until enable selects a mode.
     */
    private int a3dControlMode = MODE_CONTROL_BY_DATA;
    private boolean isA3DEnabled = false;
    /**
     * Number of resources this instance asked for in enable.
     */
    private int requiredResources = 0;
    private AudioPresenter audiopresenter = null;
    private Audio3DListener a3dListener = null;
    private Audio3DLocalization a3dLocalization = null;
    private int a3dAssigneFlag = 0x00;

    /**
     * One lock for all instances, because the free-resource count it protects is static and
     * shared.
     */
    private static Object resourceLock = new Object();

    Audio3D() {
    }

    /**
     * Binds this Audio3D to a single presenter, giving one per audio port.
     */
    Audio3D(AudioPresenter ap) {
    }

    /**
     * Obtains the number of Audio3D resources.
     *
     * @return number of resources
     */
    public static int getResources() {
        return 0;
    }

    /**
     * Obtains the number of available Audio3D resources.
     *
     * @return number of available resources
     */
    public static int getFreeResources() {
        return 0;
    }

    /**
     * Obtain the time resolution (minimum movable time resolution) of Audio3D.
     *
     * @return time resolution.
     * Unit: 1/1000 seconds
     */
    public int getTimeResolution() {
        return 0;
    }

    /**
     * Permit the Audio3D mode,
     * and control the number of resources and the movement of sound images.
     *
     * @param controlMode control mode
     * @param requiredResources number of resources to be used
     */
    public void enable(int controlMode, int requiredResources) {
    }

    /**
     * Permit the Audio3D mode,
     * and control the number of resources and the movement of sound images.
     *
     * @param controlMode control mode
     */
    public void enable(int controlMode) {
    }

    /**
     * Inhibit the Audio3D mode and release resources.
     */
    public void disable() {
    }

    /**
     * Determine whether the AudioPresenter method enable is called to make Audio3D valid.
     *
     * @return information indicating whether Audio3D is valid
     * true when calling enable method.
     * false when calling disable method
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Set the listener object for setting the listener position and direction.
     * Set the listener object to null 
     * to determine whether to use the default position and direction.
     *
     * @param listener Audio3DListener-implemented user class
     */
    public void setListener(Audio3DListener listener) {
    }

    /**
     * Set the object for setting the sound source position and direction.
     * Set the object for setting the sound source position and direction to null 
     * to cancel the value of the previous setting
     * and set the default position and direction as the sound source.
     *
     * @param loc Audio3DLocalization-implemented user class
     */
    public void setLocalization(Audio3DLocalization loc) {
    }

    private MediaSoundImpl getMediaSound() {
        return null;
    }

    private SoundElement[] getSoundElements(Audio3DLocalization loc) {
        return null;
    }

    Audio3DListener getListener() {
        return null;
    }

    void setSound(int soundid) {
    }

    private native int attachLocalization(int loc, int soundid, SoundElement[] soundElements);

    private native int connectSound(int channel, int soundid);

    /**
     * Enabling and disabling go through one native call, with the boolean choosing which.
     */
    private native int enabledResource(boolean enable, int controlMode, int requiredResources, int timeResolution,
            int maxResource);

    /**
     * Total resource count reported by native code, which fixes MAX_A3D_RESOURCES.
     */
    private static native int getSound3DResourceNum();

}
