/*
 * Abstract dialog entry with an icon and a selection flag; subclasses bind it to a holder, handle
 * its clicks and refresh it.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;

public abstract class IconDialogItem extends BaseDialogItem {

  public Drawable icon;
  public boolean selected;

  public IconDialogItem(int layoutId) {
    super(layoutId);
  }

  /**
   * Final, so every subclass shows the same icon item layout.
   */
  @Override
  public final int getLayoutId() {
    return R.layout.custom_icon_dialog_item;
  }

  public abstract Object bindItem(ItemHolder holder);
  public abstract boolean handleClick(View view);

  public abstract void refresh();

}
