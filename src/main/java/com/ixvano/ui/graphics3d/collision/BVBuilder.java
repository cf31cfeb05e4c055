package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Figure;

/**
 * This is the builder class which creates the BVFigure object semi-automatically.
 *
 */
public class BVBuilder {
	
	/**
	 * Creates the BVFigure of the object having a bone structure from Figure
	 * of the root bone.
	 * 
	 * For an object having vertex weighting, the bone structure described in
	 * com.ixvano.ui.graphics3d.Figure.setVertexWeight_IAF (byte[],byte[],
	 * Texture) should be set in Figure.
	 * 
	 * When no existing bone structure is set in the Figure,
	 * a multi-bone structure centered on the bone specified with the index
	 * and its descendants is created in blend weighting.
	 * An action table may be set for Figure.
	 * 
	 * @param figure
	 *            The root bone of the object having the bone structure
	 * @return The BVFigure of the created object; null is returned if the object
	 *         has not been made
	 */
	public static BVFigure createBVFigure(Figure figure) {
		// Callers must check for null before using the result. No BVFigure is guaranteed.
		return null;
	}

	/**
	 * Creates the BVFigure of the object having a bone structure from Figure
	 * of the root bone.
	 * 
	 * For an object having vertex weighting, the bone structure described in
	 * com.ixvano.ui.graphics3d.Figure.setVertexWeight_IAF (byte[],byte[],
	 * Texture) should be set in Figure.
	 * 
	 * When no existing bone structure is set in the Figure,
	 * a multi-bone structure centered on the bone specified with the index
	 * and its descendants is created in blend weighting.
	 * An action table may be set for Figure.
	 * 
	 * @param figure
	 *            The root bone of the object having the bone structure
	 * @param hierarchyMeshStep
	 *            The slice size etc. of the mesh's split patch. If Shape data is
	 *            not used, the mesh, which is generated with a patch specified
	 *            with this value, is set in the BoundingVolume.
	 * @param scale
	 *            Specifies a value greater than 0 to adjust the Shape data.
	 * @return The BVFigure of the created object; null is returned if the object
	 *         has not been made.
	 */
	public static BVFigure createBVFigure(Figure figure, int hierarchyMeshStep, float scale) {
		// Per the contract, scale must be greater than 0. A null result means nothing was built.
		return null;
	}

	/**
	 * Creates only the bone in the object having a bone structure from the Figure
	 * of the root bone and under the specified BVFigure of its descendants as the
	 * BVFigure.
	 * 
	 * For an object having vertex weighting, the bone structure described in
	 * com.ixvano.ui.graphics3d.Figure.setVertexWeight_IAF (byte[],byte[],
	 * Texture) should be set in Figure.
	 * 
	 * When no existing bone structure is set in the Figure,
	 * a multi-bone structure centered on the bone specified
	 * with the index and its descendants is created in blend weighting.
	 * An action table may be set for Figure.
	 * 
	 * This method differs from createBVFigure (Figure, int, float)
	 * in that the specified bone becomes the root.
	 * 
	 * @param figure
	 *            The root bone of the object having the bone structure
	 * @param figureIndex
	 *            The index of the bone which becomes the root. The value of 0 or
	 *            more means the index of the bone including Figure. If there are
	 *            multiple bones with the same name, the first index for the name
	 *            or a match for the index number is effective.
	 * @param hierarchyBVType
	 *            Fixed to be Shape.
	 * @param hierarchyMeshStep
	 *            The slice size etc. of the mesh's split patch. If Shape data is
	 *            not used, the mesh, which is generated with a patch specified
	 *            with this value, is set in the BoundingVolume.
	 * @param scale
	 *            Specifies a value greater than 0 to adjust the Shape data.
	 * @param underBVIndex
	 *            The index number of the BVFigure which is to be stored under the
	 *            BVFigure.
	 * @return The bounding volume described by the root bone; null is returned
	 *         if an appropriate bone has not been found.
	 */
	public static BoundingVolume createBoneBV(Figure figure, int figureIndex,
			int hierarchyBVType, int hierarchyMeshStep,
			float scale, int underBVIndex) {
		// Null here means no matching bone was found for figureIndex, not that an error was
		// thrown.
		return null;
	}

	/**
	 * Generates the bounding volume using the vertex data of the primitive set
	 * in figure.
	 * 
	 * @param figure
	 *            The parameter for Figure whose vertex is used
	 * @param meshNumber
	 *            The parameter of Figure
	 * @param shapeType
	 *            The parameter of BoundingVolume
	 * @param scale
	 *            The parameter of BoundingVolume
	 * @return The generated object; null is returned if the object
	 *         has not been made.
	 */
	public static BoundingVolume createBV(Figure figure, int meshNumber,
			int shapeType, float scale) {
		// Callers must handle a null result in the same way as the other factory methods.
		return null;
	}	
}
