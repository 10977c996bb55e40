/*
 * Sets up the home screen from launcher_activity: the app list in R.id.apps first, then the prompt
 * cards and their OnboardingManager. The activity is the manager's EventSink, so a user action
 * with id action_home_notification opens the notification listener settings. LauncherState belongs
 * to the application-wide LauncherEnv and outlives the activity, so onDestroy cancels the prompt
 * scope and takes the manager out of the state's listeners before the activity goes.
 */
package app.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import dralalio.launcher.R;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The app's start: the home screen, with its onboarding prompts and its app list.
 */
public class LauncherActivity extends FragmentActivity implements EventSink {
    LauncherState launcherState;
    OnboardingManager onboarding;
    PromptDialogs prompts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);

        // App list: the unhidden stored apps, redrawn on each refresh; the installed apps are checked.
        new AppList(this, findViewById(R.id.apps)).start();

        // Onboarding: the queued prompts show as cards in R.id.prompts. Notifications need a
        // notification listener, which low-RAM devices do not run.
        SharedPreferences preferences = getSharedPreferences("launcher", MODE_PRIVATE);
        launcherState = LauncherEnv.of(this).state;
        prompts = new PromptDialogs(this);
        // DeviceSupport.present is true only on devices that are not low-RAM;
        // Context::startActivity serves as the Navigator, so remap starts the intent from the
        // context it is given.
        onboarding = new OnboardingManager(new DeviceSupport(!getSystemService(ActivityManager.class).isLowRamDevice()), new Settings(preferences), preferences, launcherState, prompts, null, Context::startActivity, new Analytics(), this);
    }

    @Override
    public void onEvent(UserAction action) {
        // Any other action id is ignored here.
        if (action.id == R.id.action_home_notification) {
            startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the card coroutines that are still running, since their scope belongs to this
        // activity's PromptDialogs.
        CoroutineScopeKt.cancel(prompts.scope, null);
        // The shared state would otherwise keep calling this manager on every pro change and keep
        // the destroyed activity reachable.
        launcherState.getStateListeners().remove(onboarding);
        super.onDestroy();
    }
}
