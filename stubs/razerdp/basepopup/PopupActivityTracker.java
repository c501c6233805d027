// Stand-in for razerdp BasePopup 2.x, its set-up: once started with the application, it follows
// the app's activities so that a window built on a non-activity context shows over the current one.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class PopupActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Most recently created or resumed first.
     */
    private static final LinkedList<Activity> sActivities = new LinkedList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new PopupActivityTracker());
    }

    static Activity currentActivity() {
        return sActivities.peekFirst();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivities.remove(activity);
        sActivities.addFirst(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
