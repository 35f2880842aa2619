/*
 * Acts as a container that hands touch and key events to a shared DragController while a drag is
 * active, and as a drop target that repositions the dropped view. On each move it finds the target
 * under the finger and sends exit and enter calls as the target changes. The controller must be
 * set with setDragController before any event arrives, because every handler reads it without a
 * null check.
 */
package vn.caltanex.facechanger.customizes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.drag.DragController;
import app.drag.DragShadowView;
import app.drag.DragStateListener;
import app.drag.DropTarget;
import app.drag.PositionedLayout;

/**
 * A ViewGroup that coordinates dragging across its descendants.
 *
 * <p> While a drag is in progress, touch events are routed through the drag controller
 * to the DropTargets; otherwise they are dispatched to the children.</p>
 */
public class DragLayer extends PositionedLayout implements DragStateListener, DropTarget {

    /**
     * Shared with the rest of the drag code; this layer reads and writes its state, including
     * dragging, currentTarget, location and the shadow.
     */
    public DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a drag is active, every key event is consumed so none reaches the children.
        return dragController.dragging || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        final DragController dragController = this.dragController;
        View view = dragController.currentView;
        // Returns false when the controller has no current view.
        return view != null && view.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The controller decides whether to take the gesture; once it does, the later events come
        // to onTouchEvent below.
        return dragController.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DragController dragController = this.dragController;
        if (dragController.dragging) {
            // Pre-handle all touch events while dragging
            int action = event.getAction();
            // Clamps to the screen. On a 1080-pixel-wide display a raw x of -12 becomes 0 and 1500
            // becomes 1080.
            int x = DragController.clamp((int) event.getRawX(), 0, dragController.metrics.widthPixels);
            int y = DragController.clamp((int) event.getRawY(), 0, dragController.metrics.heightPixels);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    DragShadowView shadow = dragController.dragShadow;
                    // The shadow follows the raw touch point, while the target lookup uses the
                    // clamped point.
                    shadow.moveTo((int) event.getRawX(), (int) event.getRawY());
                    int[] loc = dragController.location;
                    // loc is the controller's shared array, filled by the lookup and then passed
                    // on as the coordinates each target receives.
                    DropTarget target = dragController.findTargetAt(x, y, loc);
                    if (target != null) {
                        if (dragController.currentTarget == target) {
                            target.onDragStart(dragController.listener, loc[0], loc[1],
                                    (int) dragController.dragOffsetX, (int) dragController.dragOffsetY,
                                    dragController.dragShadow, dragController.dragData);
                        } else {
                            // When the finger moves onto a different target, the old one gets exit
                            // before the new one gets enter.
                            if (dragController.currentTarget != null) {
                                dragController.currentTarget.onDragExit(dragController.listener, loc[0], loc[1],
                                        (int) dragController.dragOffsetX, (int) dragController.dragOffsetY,
                                        dragController.dragShadow, dragController.dragData);
                            }
                            target.onDragEnter(dragController.listener, loc[0], loc[1],
                                    (int) dragController.dragOffsetX, (int) dragController.dragOffsetY,
                                    dragController.dragShadow, dragController.dragData);
                        }
                    } else {
                        if (dragController.currentTarget != null) {
                            dragController.currentTarget.onDragExit(dragController.listener, loc[0], loc[1],
                                    (int) dragController.dragOffsetX, (int) dragController.dragOffsetY,
                                    dragController.dragShadow, dragController.dragData);
                        }
                    }
                    // Updated even to null, so the next move over a target counts as a fresh
                    // enter.
                    dragController.currentTarget = target;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    dragController.cancelDrag();
                    break;
                case MotionEvent.ACTION_UP: {
                    // Drops first, then cancelDrag resets the drag state on both the drop and the
                    // cancel path.
                    if (dragController.dragging) {
                        dragController.dispatchDrop(x, y);
                    }
                    dragController.cancelDrag();
                    break;
                }
            }
            // Consumed while dragging; otherwise false, so the event is not handled here.
            return true;
        }
        return false;
    }

    @Override
    public boolean canAcceptDrop(DragStateListener dragSource, int x, int y, int deltaX,
                                 int deltaY, DragShadowView dragShadow, Object dragInfo) {
        // Accepts any drop, whatever the source or position.
        return true;
    }

    @Override
    public void onDragStart(DragStateListener dragSource, int x, int y, int deltaX,
                            int deltaY, DragShadowView dragShadow, Object dragInfo) {
    }

    @Override
    public void onDragEnter(DragStateListener dragSource, int x, int y, int deltaX,
                            int deltaY, DragShadowView dragShadow, Object dragInfo) {

    }

    @Override
    public void onDragExit(DragStateListener dragSource, int x, int y, int deltaX,
                           int deltaY, DragShadowView dragShadow, Object dragInfo) {

    }

    @Override
    public void onDrop(DragStateListener dragSource, int x, int y, int deltaX,
                       int deltaY, DragShadowView dragShadow, Object dragInfo) {
        // dragInfo must be a child View of this layout, because the cast and updateViewLayout rely
        // on it.
        View view = (View) dragInfo;
        int w = view.getWidth();
        int h = view.getHeight();
        // Keeps the size and places the top-left corner at the drop point minus the grab offset. A
        // drop at (300, 500) with offset (40, 60) puts the view at (260, 440).
        updateViewLayout(view, new PositionedLayoutParams(w, h, x - deltaX, y - deltaY));
    }

    @Override
    public void onTargetHighlight(View child, boolean isHighlight) {

    }

}
