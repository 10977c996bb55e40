package app.launcher;

import androidx.fragment.app.FragmentActivity;

/**
 * Lists the stored apps; hides or unhides one.
 */
public class HiddenAppsActivity extends FragmentActivity {
}
