/*
 * DrawableObject3D constructed from an int handle that keeps Java-side copies of its settings: a
 * perspective flag, a blend mode, a transparency, a Texture array, an ActionTable with an index,
 * and two canChange flags. Native methods read the loaded texture count, each loaded texture, the
 * loaded action and whether the textures or the action may change; they also clear that loaded
 * info, test whether an ActionTable can replace the action, and get or set the pattern.
 */
package com.ixvano.ui.graphics3d;

public class Figure extends DrawableObject3D {
    private native int NTVgetLoadedNumTextures();
    private native int NTVgetLoadedTexture(int index);
    private native int NTVgetLoadedAction();
    private native int NTVgetCanChangeLoadedAction();
    private native int NTVgetCanChangeLoadedTextures();
    private native void NTVclearLoadedInfo();
    private native int NTVcanChangeAction(ActionTable table);
    private native int NTVgetNumPatterns();
    private native int NTVsetPattern(int pattern);
    private static native void initialize(Figure figure);

    Figure(int handle) {
        super(handle);
    }

    Figure() {
    }

    native void closeI();

    public void setTexture(Texture texture) {
    }

    public void setTextures(Texture[] texture) {
    }

    public void setAction(ActionTable table, int i) {
    }

    public ActionTable getActionTable() {
        return null;
    }

    public void setTime(int i) {
    }

    public int getNumPatterns() {
        return 0;
    }

    public void setPattern(int i) {
    }

    public void setPerspectiveCorrectionEnabled(boolean b) {
    }

    public void setBlendMode(int i) {    
    }

    public void setTransparency(float f) {
    }
    @SuppressWarnings("unused")
    private Object finalizer;
    boolean myIsPers;
    int myBlendMode;
    /**
     * Starts at 100.0F, so a new Figure already holds a nonzero transparency before
     * setTransparency is called.
     */
    float myTrans = 100.0F;
    Texture[] myTextureArray;
    /**
     * Both flags start true and stay true until code clears them.
     */
    boolean canChangeTexture = true;
    boolean canChangeAction = true;
    ActionTable myAction;
    int myIndex;
}
