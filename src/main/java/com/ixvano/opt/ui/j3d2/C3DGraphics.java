/*
 * Declares a 3D drawing context that extends the UI Graphics class. It has three parts: a block of
 * int constants that name modes, capabilities and parameters in OpenGL style, a set of static
 * native entry points, and public instance methods that offer 3D commands next to the 2D Graphics
 * overrides. In the shown code every public method body is empty or returns a fixed value (false,
 * 0 or null), so calls leave all fields unchanged. Instances come only through the protected
 * constructor, which takes the owning Frame.
 */
package com.ixvano.opt.ui.j3d2;

import com.ixvano.ui.Font;
import com.ixvano.ui.Frame;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

/**
 * Because it extends Graphics, an instance can go wherever a Graphics is expected. copy and
 * dispose are final and declare com.ixvano.lang.UnsupportedOperationException, so subclasses
 * cannot override them.
 */
public class C3DGraphics extends Graphics
{
	
			/**
			 * Comparison functions numbered 0 to 7, matching the func parameters of alphaFunc,
			 * depthFunc and stencilFunc by name. The numbers belong to this class, not to OpenGL,
			 * so callers must pass these names rather than raw GL values.
			 */
			public static final int C3DL_NEVER =                       0;
			public static final int C3DL_ALWAYS =                      1;
			public static final int C3DL_LESS =                        2;
			public static final int C3DL_LEQUAL =                      3;
			public static final int C3DL_EQUAL =                       4;
			public static final int C3DL_GEQUAL =                      5;
			public static final int C3DL_GREATER =                     6;
			public static final int C3DL_NOTEQUAL =                    7;
			/**
			 * Primitive modes 8 to 17 for begin(mode), running from points through polygon.
			 */
			public static final int C3DL_POINTS =                      8;
			public static final int C3DL_LINES =                       9;
			public static final int C3DL_LINE_STRIP =                  10;
			public static final int C3DL_LINE_LOOP =                   11;
			public static final int C3DL_TRIANGLES =                   12;
			public static final int C3DL_TRIANGLE_STRIP =              13;
			public static final int C3DL_TRIANGLE_FAN =                14;
			public static final int C3DL_QUADS =                       15;
			public static final int C3DL_QUAD_STRIP =                  16;
			public static final int C3DL_POLYGON =                     17;
			/**
			 * Blend factors 18 to 25 for the sfactor and dfactor arguments of blendFunc.
			 */
			public static final int C3DL_ZERO =                        18;
			public static final int C3DL_ONE =                         19;
			public static final int C3DL_SRC_COLOR =                   20;
			public static final int C3DL_ONE_MINUS_SRC_COLOR =         21;
			public static final int C3DL_DST_COLOR =                   22;
			public static final int C3DL_ONE_MINUS_DST_COLOR =         23;
			public static final int C3DL_SRC_ALPHA =                   24;
			public static final int C3DL_ONE_MINUS_SRC_ALPHA =         25;
			/**
			 * Buffer selectors for the clear mask are distinct bits, so they combine with OR:
			 * color plus depth gives 1|2 = 3, and all three give 7. The same numbers equal
			 * C3DL_ALWAYS, C3DL_LESS and C3DL_GEQUAL, so a value's meaning depends on which
			 * parameter receives it.
			 */
			public static final int C3DL_COLOR_BUFFER =                1;
			public static final int C3DL_DEPTH_BUFFER =                2;
			public static final int C3DL_STENCIL_BUFFER =              4;

			/**
			 * Truth values are 29 and 30, not 1 and 0, so a plain 1 passed as a flag is
			 * numerically C3DL_ALWAYS or C3DL_COLOR_BUFFER, not true.
			 */
			public static final int C3DL_TRUE =                        29;
			public static final int C3DL_FALSE =                       30;
			public static final int C3DL_FRONT_AND_BACK =              31;

			/**
			 * Material parameter names 32 to 36, for material pname and the colorMaterial mode.
			 */
			public static final int C3DL_AMBIENT =                     32;
			public static final int C3DL_DIFFUSE =                     33;
			public static final int C3DL_AMBIENT_AND_DIFFUSE =         34;
			public static final int C3DL_SPECULAR =                    35;
			public static final int C3DL_EMISSION =                    36;

			/**
			 * Capabilities 37 to 58 for enable and disable.
			 */
			public static final int C3DL_ALPHA_TEST =                  37;
			public static final int C3DL_BLEND =                       38;
			public static final int C3DL_COLOR_MATERIAL =              39;
			public static final int C3DL_CULL_FACE =                   40;
			public static final int C3DL_DEPTH_TEST =                  41;
			public static final int C3DL_DITHER =                      42;
			public static final int C3DL_FOG =                         43;
			/**
			 * The eight light ids are consecutive, so C3DL_LIGHT0 + i selects light i for i from 0
			 * to 7; for example 44 + 3 = 47 = C3DL_LIGHT3.
			 */
			public static final int C3DL_LIGHT0 =                      44;
			public static final int C3DL_LIGHT1 =                      45;
			public static final int C3DL_LIGHT2 =                      46;
			public static final int C3DL_LIGHT3 =                      47;
			public static final int C3DL_LIGHT4 =                      48;
			public static final int C3DL_LIGHT5 =                      49;
			public static final int C3DL_LIGHT6 =                      50;
			public static final int C3DL_LIGHT7 =                      51;
			public static final int C3DL_LIGHTING =                    52;
			public static final int C3DL_LINE_SMOOTH =                 53;
			public static final int C3DL_SCISSOR_TEST =                54;
			public static final int C3DL_STENCIL_TEST =                55;
			public static final int C3DL_TEXTURE_2D =                  56;
			public static final int C3DL_TEXTURE_GEN_S =               57;
			public static final int C3DL_TEXTURE_GEN_T =               58;
			/**
			 * Fog parameter names for the pname of fog and fogv. Mode and density sit apart at 121
			 * to 124.
			 */
			public static final int C3DL_FOG_START =                   59;
			public static final int C3DL_FOG_END =                     60;
			public static final int C3DL_FOG_COLOR =                   61;
			/**
			 * Winding orders for frontFace.
			 */
			public static final int C3DL_CW =                          62;
			public static final int C3DL_CCW =                         63;
			/**
			 * Names for getString, spelled as they stand.
			 */
			public static final int C3DL_VENDER =                      64;
			public static final int C3DL_VERSION =                     65;
			/**
			 * Light parameter names 66 to 71 for light pname. C3DL_SHININESS (72) is a material
			 * parameter.
			 */
			public static final int C3DL_POSITION =                    66;
			public static final int C3DL_SPOT_CUTOFF =                 67;
			public static final int C3DL_SPOT_DIRECTION =              68;
			public static final int C3DL_SPOT_EXPONENT =               69;
			public static final int C3DL_CONSTANT_ATTENUATION =        70;
			public static final int C3DL_LINEAR_ATTENUATION =          71;
			public static final int C3DL_SHININESS =                   72;
			/**
			 * Matrix stacks for matrixMode.
			 */
			public static final int C3DL_MODELVIEW =                   73;
			public static final int C3DL_PROJECTION =                  74;
			public static final int C3DL_TEXTURE =                     75;
			/**
			 * List mode for newList. Values 77 and 78 are not assigned in this block.
			 */
			public static final int C3DL_COMPILE =                     76;

			/**
			 * Stencil actions 79 to 83 for the fail, zfail and zpass arguments of stencilOp.
			 */
			public static final int C3DL_KEEP =                        79;
			public static final int C3DL_REPLACE =                     80;
			public static final int C3DL_INCR =                        81;
			public static final int C3DL_DECR =                        82;
			public static final int C3DL_INVERT =                      83;

			/**
			 * Texture environment target, parameter names and modes for texEnvi and texEnvf.
			 */
			public static final int C3DL_TEXTURE_ENV =                 84;
			public static final int C3DL_TEXTURE_ENV_COLOR =           85;
			public static final int C3DL_TEXTURE_ENV_MODE =            86;
			public static final int C3DL_MODULATE =                    87;
			public static final int C3DL_DECAL =                       88;
			/**
			 * Texture generation planes, modes and coordinates 89 to 95 for texGeni and texGenf.
			 */
			public static final int C3DL_OBJECT_PLANE =                89;
			public static final int C3DL_EYE_PLANE =                   90;
			public static final int C3DL_TEXTURE_GEN_MODE =            91;
			public static final int C3DL_OBJECT_LINEAR =               92;
			public static final int C3DL_EYE_LINEAR =                  93;
			public static final int C3DL_S =                           94;
			public static final int C3DL_T =                           95;
			/**
			 * Pixel formats 96 to 103 and the byte type 104 for the format, internalformat and
			 * type arguments of texImage2D and texSubImage2D.
			 */
			public static final int C3DL_RGB =                         96;
			public static final int C3DL_RGBA =                        97;
			public static final int C3DL_RGB4 =                        98;
			public static final int C3DL_RGB5 =                        99;
			public static final int C3DL_RGB8 =                        100;
			public static final int C3DL_RGBA4 =                       101;
			public static final int C3DL_RGBA8 =                       102;
			public static final int C3DL_RGB5_A1 =                     103;
			public static final int C3DL_UNSIGNED_BYTE =               104;
			/**
			 * Texture parameter names 105 to 108, with their filter values 109 and 110 and wrap
			 * values 111 and 112, for texParameter.
			 */
			public static final int C3DL_TEXTURE_MIN_FILTER =          105;
			public static final int C3DL_TEXTURE_MAG_FILTER =          106;
			public static final int C3DL_TEXTURE_WRAP_S =              107;
			public static final int C3DL_TEXTURE_WRAP_T =              108;
			public static final int C3DL_NEAREST =                     109;
			public static final int C3DL_LINEAR =                      110;
			public static final int C3DL_CLAMP =                       111;
			public static final int C3DL_REPEAT =                      112;
			/**
			 * Error codes 113 to 116, named for the value getError reports.
			 */
			public static final int C3DL_NO_ERR =                      113;
			public static final int C3DL_INVALID_VALUE =               114;
			public static final int C3DL_INVALID_OPERATION =           115;
			public static final int C3DL_OUT_OF_MEMORY =               116;


			/**
			 * Sphere-map generation mode and light-model colour controls for lightModeli. The fog
			 * mode group follows at 121.
			 */
			public static final int C3DL_SPHERE_MAP =                  117;
			public static final int C3DL_LIGHT_MODEL_COLOR_CONTROL =   118;
			public static final int C3DL_SINGLE_COLOR =                119;
			public static final int C3DL_SEPARATE_SPECULAR_COLOR =     120;


			public static final int C3DL_FOG_MODE = 121;
			public static final int C3DL_EXP = 122;
			public static final int C3DL_EXP2 = 123;
			public static final int C3DL_FOG_DENSITY = 124;
	
	
	/**
	 * C3DGrapchis立ち上げ済みの場合にfalseへ
	 */	 	
	private boolean disposed3d = false;

	/**
	 * このGraphics3Dを格納するFrame
	 */
	Frame owner;
	
	/**
	 * フレームのgetGraphics3Dからのみのアクセスかどうかを示すフラグ
	 */
	boolean isGraphics;

	/**
	 * ファイナライザ
	 */		
	private Object finalizer;
	
	/**
	 * Static, so one value is shared by every instance in the process. It starts false.
	 */
	private static boolean c3dgraphics_inst_flg = false;
	
	/**
	 * 前回命令と違う命令の処理かどうかを示すフラグ
	 */	 	
	private int change_inst_flg = 0;
	
	/**
	 * Every native method is static, so no receiver reaches native code. Per-context data can only
	 * travel through explicit arguments such as the Graphics, Frame, C3DFigure or C3DGraphics
	 * parameters. Colours, coordinates and angles are all passed as ints.
	 */
	private native static void nativeAlphaFunc(int func, int ref);
	private native static void nativeBegin(int mode);
	private native static void nativeBindTexture(int target, int texture);
	private native static void nativeBlendFunc(int sfactor, int dfactor);
	private native static void nativeCallList(int list);
	/**
	 * The only native that takes an object describing geometry, rather than a list number as in
	 * nativeCallList.
	 */
	private native static void nativeCallFigure(C3DFigure figure);
	/**
	 * Takes a reset argument besides the mask, while the public clear(mask) takes only the mask.
	 */
	private native static void nativeClear(int mask, int reset);
	private native static void nativeClearColor(int red, int green, int blue, int alpha);
	private native static void nativeClearDepth(int depth);
	private native static void nativeClearStencil(int s);
	private native static void nativeColor(int red, int green, int blue, int alpha);
	private native static void nativeColorv(int[] rgba);
	private native static void nativeColorMask(int red, int green, int blue, int alpha);
	private native static void nativeColorMaterial(int face, int mode);
	private native static void nativeDeleteLists(int list, int range);
	private native static void nativeDeleteTextures(int n, int[] textures);
	private native static void nativeDepthFunc(int func);
	private native static void nativeDepthMask(int flag);
	private native static void nativeDisable(int cap);
	private native static void nativeEnable(int cap);
	private native static void nativeEnd();
	private native static void nativeEndList();
	/**
	 * The native finish and flush both take a soft_reset_flg int, which the public finish() and
	 * flush() do not expose.
	 */
	private native static void nativeFinish(int soft_reset_flg);
	private native static void nativeFlush(int soft_reset_flg);
	private native static void nativeFrontFace(int mode);
	private native static void nativeFrustum(int left, int right, int bottom, int top, int near, int far);
	/**
	 * The only natives with results: an int error code and a String for a name constant.
	 */
	private native static int nativeGetError();
	private native static String nativeGetString(int name);
	private native static void nativeLight(int light, int pname, int[] params);
	private native static void nativeLoadIdentity();
	private native static void nativeLoadMatrix(int[] m);
	private native static void nativeLookAt(int eyeX, int eyeY, int eyeZ, int centerX, int centerY, int centerZ, int upX, int upY, int upZ);
	private native static void nativeMaterial(int face, int pname, int[] params);
	private native static void nativeMatrixMode(int mode);
	private native static void nativeMultiMatrix(int[] m);
	private native static void nativeNewList(int list, int mode);
	private native static void nativeNormal0(int nx, int ny, int nz);
	private native static void nativeNormalv(int[] normal);
	private native static void nativePerspective(int fovy, int aspect, int near, int far);
	private native static void nativePopMatrix();
	private native static void nativePushMatrix0();
	private native static void nativeRotate(int angle, int x, int y, int z);
	private native static void nativeScale(int x, int y, int z);
	private native static void nativeScissorMethod(int x, int y, int width, int height);
	private native static void nativeSphere();
	private native static void nativeStencilFunc(int func, int ref, int mask);
	private native static void nativeStencilMask(int mask);
	private native static void nativeStencilOp(int fail, int zfail, int zpass);
	private native static void nativeTexCoord(int s, int t);
	private native static void nativeTexCoordv(int[] st);
	private native static void nativeTexEnvf(int target, int pname, int[] params);
	private native static void nativeTexEnvi(int target, int pname, int params);
	private native static void nativeTexGenf(int coord, int pname, int[] params);
	private native static void nativeTexGeni0(int coord, int pname, int params);
	private native static void nativeTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, byte[] pixels);
	private native static void nativeTexParameter(int target, int pname, int params);
	private native static void nativeTexSubImage2D0(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, byte[] pixels);
	private native static void nativeTranslate0(int x, int y, int z);
	private native static void nativeVertex(int x, int y, int z);
	private native static void nativeVertexv(int[] xyz);
	private native static void nativeViewport(int x, int y, int width, int height);
	/**
	 * Context creation carries the data head and body ints, the size, a 2D Graphics, the owning
	 * Frame, an attribute and a Font in one call.
	 */
	private native static void nativeCreateContext(int data_head, int data_body, int width, int height, Graphics g, Frame owner, int attribute, Font font);
	private native static void nativeDeleteContext();
	/**
	 * Receives the C3DGraphics instance itself, the only native that takes this class as a
	 * parameter.
	 */
	private native static void nativeInstallFinalizer(C3DGraphics gr);
	
	/**
	 * Natives for the light model and fog parameters, declared apart from the alphabetical list
	 * above.
	 */
	private native static void nativeLightModeli(int pname, int param);
	private native static void nativeFog(int pname, int param);
	private native static void nativeFogv(int pname, int[] params);
	/**
	 * The constructor is protected, so only subclasses and classes in com.ixvano.opt.ui.j3d2
	 * can create an instance directly.
	 */
	protected C3DGraphics(Frame owner){
	}
	/**
	 * 3D描画が可能かどうかのチェック
	 */
	boolean allowedToDraw() {
		// Returns the constant false whatever the field values are.
		return false;
	}
	/**
	 * The body is empty, so the func and ref arguments are not checked against C3DL_NEVER through
	 * C3DL_NOTEQUAL.
	 */
	public void alphaFunc(int func, int ref) {
	}
	/**
	 * （プリミティブ形状の定義を開始する命令）
	 */
	public void begin(int mode) {
	}
	/**
	 * （テクスチャを設定する命令）
	 */
	public void bindTexture(int target, int texture) {
	}
	/**
	 * （ブレンド関数の指定をする命令）
	 */
	public void blendFunc(int sfactor, int dfactor) {
	}
	/**
	 * Overload of callList by list number. A null argument can only bind to the C3DFigure
	 * overload, because int cannot be null.
	 */
	public void callList(int list) {
	}
	/**
	 * （表示リストの実行を開始する命令）
	 */
	public void callList(C3DFigure figure) {
	}
	/**
	 * （描画平面のクリアを行う命令）
	 */
	public void clear(int mask) {
	}
	/**
	 * （clear()命令時に描画平面全体を塗りつぶす色を指定する命令）
	 */
	public void clearColor(int red, int green, int blue, int alpha) {
	}
	/**
	 * （ステンシルバッファをクリアするときの値を指定する命令）
	 */
	public void clearStencil(int s) {
	}
	/**
	 * The depth is an int, like every other value crossing this API.
	 */
	public void clearDepth(int depth) {
	}
	/**
	 * （現在の色を指定する命令）
	 */
	public void color(int red, int green, int blue, int alpha) {
	}
	/**
	 * Array form of color. The empty body reads no elements, so any array length, or null, returns
	 * without error.
	 */
	public void color(int[] rgba) {
	}
	/**
	 * （色の各要素の有効/無効を設定する命令）
	 */
	public void colorMask(int red, int green, int blue, int alpha) {
	}
	/**
	 * face and mode are meant to be constants such as C3DL_FRONT_AND_BACK and
	 * C3DL_AMBIENT_AND_DIFFUSE.
	 */
	public void colorMaterial(int face, int mode) {
	}
	/**
	 * （プリミティブ形状の定義を終了する命令）
	 */
	public void end() {
	}
	/**
	 * （表示リストの削除を行う命令）
	 */
	public void deleteLists(int list, int range) {
	}
	/**
	 * The count n and the array are separate arguments. Nothing here compares n with
	 * textures.length.
	 */
	public void deleteTextures(int n, int[] textures) {
	}
	/**
	 * Takes one of the comparison constants 0 to 7.
	 */
	public void depthFunc(int func) {
	}
	/**
	 * The flag is an int, so the class's truth constants are C3DL_TRUE (29) and C3DL_FALSE (30),
	 * not 1 and 0.
	 */
	public void depthMask(int flag) {
	}
	/**
	 * Takes one of the capability constants, for example C3DL_DEPTH_TEST (41).
	 */
	public void enable(int cap) {
	}
	/**
	 * 指定したステータスを無効化する命令
	 */
	public void disable(int cap) {
	}
	/**
	 * Unlike nativeFinish, takes no soft reset flag.
	 */
	public void finish() {
	}
	/**
	 * （ディスプレイ等への出力を保証し、命令バッファのクリアを行う命令）
	 */
	public void flush() {
	}
	/**
	 * Scalar fog setter. fogv is the array form, used for values such as C3DL_FOG_COLOR.
	 */
	public void fog(int pname, int param) {
	}
	public void fogv(int pname, int[] params) {
	}
	/**
	 * Takes C3DL_CW or C3DL_CCW.
	 */
	public void frontFace(int mode) {
	}
	/**
	 * （プロジェクション行列に透視投影変換を適用する命令）
	 */
	public void frustum(int left, int right, int bottom, int top, int near, int far) {
	}
	public int getError() {
		// Returns 0 for every call. That is numerically C3DL_NEVER and equals none of the error
		// codes 113 to 116.
		return 0;
	}
	public String getString(int name) {
		// Returns null for every name, including C3DL_VENDER and C3DL_VERSION.
		return null;
	}
	/**
	 * The params array length is not checked, since the body is empty.
	 */
	public void light(int light, int pname, int[] params) {
	}
	/**
	 * Takes C3DL_LIGHT_MODEL_COLOR_CONTROL with C3DL_SINGLE_COLOR or C3DL_SEPARATE_SPECULAR_COLOR.
	 */
	public void lightModeli(int pname, int param) {
	}
	/**
	 * （カレント行列に単位行列を設定する命令）
	 */
	public void loadIdentity() {
	}
	/**
	 * （カレント行列に任意の変換行列を設定する命令）
	 */
	public void loadMatrix(int[] m) {
	}
	/**
	 * （ビューイング変換を適用する命令）
	 */
	public void lookAt(int eyeX, int eyeY, int eyeZ, int centerX, int centerY, int centerZ, int upX, int upY, int upZ) {
	}
	/**
	 * （材質の属性を設定する命令）
	 */
	public void material(int face, int pname, int[] params) {
	}
	/**
	 * （行列スタックを選択する命令）
	 */
	public void matrixMode(int mode) {
	}
	/**
	 * （カレント行列に任意の変換行列を乗算する命令）
	 */
	public void multiMatrix(int[] m) {
	}
	/**
	 * （表示リストの作成を開始する命令）
	 */
	public void newList(int list, int mode) {
	}
	/**
	 * （表示リストの作成を終了する命令）
	 */
	public void endList() {
	}
	/**
	 * （法線ベクトルを指定する命令）
	 */
	public void normal(int nx, int ny, int nz) {
	}
	/**
	 * （法線ベクトルを指定する命令）
	 */	
	public void normalv(int[] normal) {
	}
	/**
	 * （行列スタックにカレント行列をプッシュする命令）
	 */
	public void pushMatrix() {
	}
	/**
	 * （行列スタックからカレント行列にポップする命令）
	 */
	public void popMatrix() {
	}
	/**
	 * （プロジェクション行列に透視投影変換を適用する命令）
	 */
	public void perspective(int fovy, int aspect, int near, int far) {
	}
	/**
	 * （回転変換を適用する命令）
	 */
	public void rotate(int angle, int x, int y, int z) {
	}
	/**
	 * （拡大縮小変換を適用する命令）
	 */
	public void scale(int x, int y, int z) {
	}
	/**
	 * （クリッピング領域を指定する命令）
	 */
	public void scissor(int x, int y, int width, int height) {
	}
	/**
	 * No arguments, so any size or position must come from the current matrix set through the
	 * transform methods.
	 */
	public void sphere() {
	}
	/**
	 * （ステンシルテストの動作を指定する命令）
	 */
	public void stencilFunc(int func, int ref, int mask) {
	}
	/**
	 * （ステンシルバッファへの書き込み制御ビットマスクを設定する命令）
	 */
	public void stencilMask(int mask) {
	}
	/**
	 * （ステンシルテストの値を定義する命令）
	 */
	public void stencilOp(int fail, int zfail, int zpass) {
	}
	/**
	 * （テクスチャ座標を指定する命令）
	 */
	public void texCoord(int s, int t) {
	}
	/**
	 * Array form of texCoord, taking the s and t values.
	 */
	public void texCoordv(int[] st) {
	}
	/**
	 * The texEnv, texGen and texParameter setters take a target or coordinate constant, a
	 * parameter name constant and either an int value or an int array.
	 */
	public void texEnvf(int target, int pname, int[] params) {
	}
	public void texEnvi(int target, int pname, int param) {
	}
	public void texGenf(int coord, int pname, int[] params) {
	}
	public void texGeni(int coord, int pname, int param) {
	}
	/**
	 * pixels is a byte array whose layout follows the format and type constants. The empty body
	 * reads nothing from it.
	 */
	public void texImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, byte[] pixels) {
	}
	public void texParameter(int target, int pname, int param) {
	}
	/**
	 * Same arguments as texImage2D, with x and y offsets in place of internalformat and border.
	 */
	public void texSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, byte[] pixels) {
	}
	/**
	 * （平行移動変換を適用する命令）
	 */
	public void translate(int x, int y, int z) {
	}
	/**
	 * （頂点を指定する命令（デバイス座標系XYZ))
	 */
	public void vertex(int x, int y, int z) {
	}
	/**
	 * （頂点を指定する命令（デバイス座標系XYZ))
	 */
	public void vertexv(int[] xyz) {
	}
	/**
	 * （正規化デバイス座標系（NDC）から窓座標系に設定する命令及び画面描画の領域を指定する命令）
	 */
	public void viewport(int x, int y, int width, int height) {
	}
	/**
	 * （3D描画モードを設定する）
	 */
	public void set3DMode(boolean enable) {
	}
	/**
	 * （3DGraphicsのコンテキストを破棄する）
	 */
	public final void dispose() throws com.ixvano.lang.UnsupportedOperationException {
	}
	/**
	 * 矩形領域のクリア
	 */
	public void clearRect(int x, int y, int width, int height) {
	}
	/**
	 * イメージの描画
	 */
	public void drawImage(Image image, int x, int y) {
	}
	/**
	 * イメージの一部の領域を描画
	 */
	public void drawImage(Image image, int x, int y, int sx,
			int sy, int sw, int sh) {
	}
	/**
	 * 直線の描画
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
	}
	/**
	 * 矩形の輪郭の描画
	 */
	public void drawRect(int x, int y, int width, int height) {
	}
	/**
	 * Draws a String. drawChars below takes a char array with an offset and a length instead.
	 */
	public void drawString(String s, int x, int y) {
	}
	/**
	 * 文字列の描画
	 */
	public void drawChars(char[] data, int offset, int length, int x,int y) {
	}
	/**
	 * 矩形領域の塗りつぶし
	 */
	public void fillRect(int x, int y, int width, int height) {
	}
	/**
	 * 多角形の塗りつぶし
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
	}
	/**
	 * 多角形の塗りつぶし
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints, int offset) {
	}
	/**
	 * 連続した線分の描画
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
	}
	/**
	 * 連続した線分の描画
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints, int offset) {
	}
	/**
	 * 描画色を設定
	 */
	public void setColor(int color) {
	}
	/**
	 * 描画で文字列を使用する場合のフォントを設定
	 */
	public void setFont(Font font) {
	}
	/**
	 * 描画の原点を変更
	 */
	public void setOrigin(int x, int y) {
	}
	/**
	 * 複製メソッド
	 */
	public final Graphics copy() throws com.ixvano.lang.UnsupportedOperationException {
		// Returns null instead of a Graphics copy, and the method is final.
		return null;
	}
	/**
	 * Empty setter. The enable flag is not stored in any field.
	 */
	public void setPictoColorEnabled(boolean enable) {
	}
	/**
	 * クリッピング領域を設定
	 */
	public void setClip(int x, int y, int width, int height) {
	}
	/**
	 * クリッピング領域を複合
	 */
	public void clipRect(int x, int y, int width, int height) {
	}
	/**
	 * クリッピング領域をクリア
	 */
	public void clearClip() {
	}
	/**
	 * The body is empty, so the rectangle at x, y is not moved by dx, dy.
	 */
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
	}
}
