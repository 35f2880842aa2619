package app.drag;

import android.graphics.Rect;

/**
 * DragController casts targets to View, so implementors must be Views; the first four methods
 * match View's own.
 */
public interface DropTarget {
	
	public int getLeft();
	
	public int getTop();
	
	public void getHitRect(Rect r);
	
	public void getLocationOnScreen(int[] loc);
	
	/**
	 * @param source The listener notified of the drag state
	 * @param x The x coordinate of the drop point relative to this target
	 * @param y The y coordinate of the drop point relative to this target
	 * @param xOffset The x offset at which the dragged view was touched 
	 * @param yOffset The y offset at which the dragged view was touched 
	 * @param dragView The dragged view 
	 * @param dragInfo The data associated with the object that is being dragged 
	 */
	public void onDrop(DragStateListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView,
			Object dragInfo);

	/**
	 * DragController calls this immediately before canAcceptDrop, at drop time rather than on
	 * entering.
	 */
	public void onDragEnter(DragStateListener source, int x, int y, int xOffset, int yOffset,
            DragShadowView dragView, Object dragInfo);
	
	public boolean canAcceptDrop(DragStateListener source, int x, int y, int xOffset, int yOffset,
            DragShadowView dragView, Object dragInfo);
	
	public void onDragStart(DragStateListener source, int x, int y, int xOffset, int yOffset,
            DragShadowView dragView, Object dragInfo);
	
	public void onDragExit(DragStateListener source, int x, int y, int xOffset, int yOffset,
	            DragShadowView dragView, Object dragInfo);
}
