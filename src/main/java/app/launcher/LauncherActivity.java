package app.launcher;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import dralalio.launcher.R;

/**
 * The app's start: the home screen, with its onboarding prompts and its app list.
 */
public class LauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);

        // App list: the unhidden stored apps, redrawn on each refresh; the installed apps are checked.
        new AppList(this, findViewById(R.id.apps)).start();
    }
}
