/*
 * Holds the layout resource id that a dialog list item is shown with; the field and the getter
 * give the same value.
 */
package app.launcher;

// An item of a dialog's list, shown with a layout.
public abstract class BaseDialogItem {
    public final int layoutId;

    public BaseDialogItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
