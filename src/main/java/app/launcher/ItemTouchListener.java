/*
 * Passes touches on a view to a callback together with the item at the source's current index. It
 * never consumes the event.
 */
package app.launcher;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener implements View.OnTouchListener {
    public final PositionSource source;
    public final TouchCallback handler;
    public final TouchRegistry registry;

    public ItemTouchListener(PositionSource source, TouchCallback handler, TouchRegistry registry) {
        this.source = source;
        this.handler = handler;
        this.registry = registry;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index = source.currentIndex();
        // -1 means no item is selected.
        if (index != -1) {
            // Any index other than -1 is used directly, so it must be a valid position in
            // registry.items.
            Object item = registry.items.get(index);
            handler.onItemTouch(view, event, item);
            // Returning false lets the view's other touch handling still see the event.
            return false;
        }
        return false;
    }
}
