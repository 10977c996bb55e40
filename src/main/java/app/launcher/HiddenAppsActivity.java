/*
 * Builds a vertical list of check boxes, one for each stored app that ItemSource returns, hidden
 * ones included, each checked while its app is hidden. Ticking or clearing a box writes the hidden
 * mark through AppQuery.setHidden, then asks the shared LauncherState for a refresh so the home
 * list can redraw.
 */
package app.launcher;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Lists the stored apps; hides or unhides one.
 */
public class HiddenAppsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherEnv env = LauncherEnv.of(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // ItemSource leaves out the rows with a 0x300 flag bit but keeps the hidden ones, so all
        // of them can be toggled here.
        for (LauncherItem item : new ItemSource(env.appQuery).items()) {
            AppRecord app = item.getApp();
            CheckBox box = new CheckBox(this);
            box.setText(app.getName());
            // The box is checked before its listener is attached, so showing the stored state does
            // not cause a database write.
            box.setChecked(app.getHidden());
            box.setOnCheckedChangeListener((view, hidden) -> {
                env.appQuery.setHidden(app.getKey(), hidden);
                DelayedStateUpdateKt.requestRefresh(env.state);
            });
            list.addView(box);
        }
        setContentView(list);
    }
}
