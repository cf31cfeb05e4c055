/*
 * Exposes a 3D drawing context built on Graphics2, with public setters for the view transform,
 * projection, lighting, sphere mapping, toon shading, semi-transparency, clipping and textures,
 * plus calls to draw or render figures and primitive arrays and to run a command list. Every
 * native bridge except getMicro3dStatus takes the target Graphics as its first argument.
 */
package com.ixvano.opt.ui.j3d;

import com.ixvano.opt.ui.Graphics2;
import com.ixvano.ui.Graphics;

public class Micro3DGraphics extends Graphics2 implements Graphics3D {
	private boolean flg_set_texture = false;


	/**
	 * The view transform reaches native code in three shapes: a flat int matrix, an array of
	 * AffineTrans objects, or a single index whose parameter is named texture_index.
	 */
	private static native void GraSetViewTrans(Graphics g, int pMatTrans[]);

	private static native void GraSetViewTransArray(Graphics g,
			AffineTrans pMatTrans[]);

	private static native void GraSetViewTransIndex(Graphics g,
			int texture_index);

	private static native void GraSetScreenCenter(Graphics g, int x, int y);

	private static native void GraSetOrthographicWH(Graphics g, int width,
			int height);

	private static native void GraSetScreenScale(Graphics g, int scale_x,
			int scale_y);

	/**
	 * Perspective is set either from a vertical field of view or from a view width and height;
	 * both forms also take near and far distances.
	 */
	private static native void GraSetPerspectiveFov(Graphics g, int fovy,
			int anear, int afar);

	private static native void GraSetPerspectiveWH(Graphics g, int width,
			int height, int anear, int afar);

	/**
	 * Figure natives identify the figure data by an offset and a length rather than by a Figure
	 * object.
	 */
	private static native void GraDrawFigure(Graphics g, int offset, int length);

	private static native void GraRenderFigure(Graphics g, int offset,
	    int length);

	private static native void GraFlush(Graphics g);

	private static native void GraEnableSphereMap(Graphics g, boolean flag);

	private static native void GraSetSphereTexture(Graphics g,
			int texture_index, boolean delflag);

	private static native void GraEnableLight(Graphics g, boolean flag);

	private static native void GraSetAmbientLight(Graphics g, int brightness);

	private static native void GraSetDirectionLight(Graphics g,
			int direction[], int brightness);

	private static native void GraEnableSemiTransparent(Graphics g,
			boolean flag);

	private static native void GraSetClipRect3D(Graphics g, int x, int y,
			int width, int height);

	private static native void GraEnableToonShader(Graphics g, boolean flag);

	private static native void GraSetToonParam(Graphics g,
	    int shadow_intensity, int sensitivity, int toon_max_intensity);

	private static native void GraSetTextureArray(Graphics g, Texture pTexture[]);

	private static native void GraSetTextureIndex(Graphics g, int texture_index);

	/**
	 * Primitive data is passed as parallel int arrays for positions, normals, colours and UV
	 * coordinates, together with a command, a primitive count, an attribute word, a stroke width
	 * and a constant colour.
	 */
	private static native void GraRenderPrimitives(Graphics g, int command,
			int prim_quantity, int pPosArray[], int pNorArray[],
			int pColArray[], int pUVArray[], int attr, int stroke_width,
			int constant_color);

	/**
	 * Unlike the other drawing natives, the command-list call returns an int.
	 */
	private static native int GraDrawCommandList(Graphics g, int pCmd[]);

	private static native boolean GraIsDisposed(Graphics g);
    /**
     * This is the only native that takes no Graphics argument.
     */
    private static native int getMicro3dStatus();
    private static void micro3d_checkV3(){
    }
	protected Micro3DGraphics() {

	}

	public void setViewTrans(AffineTrans affinemat) {
		 
	}

	public void setViewTransArray(AffineTrans[] affinemat_array) {

	}

	public void setViewTrans(int index) {
	}

	public void setScreenCenter(int x, int y) {
	}

	public void setScreenView(int width, int height) {
	}

	public void setScreenScale(int scale_x, int scale_y) {
	}

	/**
	 * The two setPerspective overloads differ by arity: three ints give the field-of-view form,
	 * four give the width-and-height form.
	 */
	public void setPerspective(int fovy, int anear, int afar) {
	}

	public void setPerspective(int width, int height, int anear, int afar) {
	}

	public void drawFigure(Figure figure_data) {
	}

	public void renderFigure(Figure figure_data) {
	}

	public void flush() {
	}

	public void enableSphereMap(boolean flag) {
	}

	public void setSphereTexture(Texture texture) {
	}

	public void enableLight(boolean flag) {
	}

	public void setAmbientLight(int brightness) {
	}

	public void setDirectionLight(Vector3D dir_vector, int brightness) {
	}

	public void enableSemiTransparent(boolean flag) {
	}

	public void setClipRect3D(int x, int y, int width, int height) {
	}

	public void enableToonShader(boolean flag) {
	}

	public void setToonParam(int shadow_intensity, int sensitivity,
			int toon_max_intensity) {
	}

	public void setPrimitiveTextureArray(Texture texture) {
	}

	public void setPrimitiveTextureArray(Texture[] texture_array) {
	}

	public void setPrimitiveTexture(int index) {
	}

	public void renderPrimitives(PrimitiveArray primitive_array, int attr) {
	}

	/**
	 * Takes start and end bounds in addition to the attribute word that the two-argument overload
	 * receives.
	 */
	public void renderPrimitives(PrimitiveArray primitive_array, int start,
			int end, int attr) {
	}

	public void executeCommandList(int[] command_list) {
	}

	/**
	 * Private helper that takes the same attr word passed to renderPrimitives.
	 */
	private boolean checkRenderAttr(int attr) {
		return false;

	}
}
