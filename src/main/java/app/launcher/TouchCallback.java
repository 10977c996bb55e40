/*
 * Gets the touched view, the motion event and the item that the touch refers to.
 */
package app.launcher;

import android.view.MotionEvent;
import android.view.View;

// Handles a touch on an item's view.
public interface TouchCallback {
    void onItemTouch(View view, MotionEvent event, Object item);
}
