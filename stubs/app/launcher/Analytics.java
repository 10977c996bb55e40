// Stand-in for the analytics service: it only logs what it is given.
package app.launcher;

import android.util.Log;

public class Analytics {
    public void onHomeProClick(String feature) {
        Log.i("Analytics", "home_pro_click " + feature);
    }
}
