// Stand-in for a screen helper library (no registry serves it).
package screen;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtil {

    /** Keeps the screen on while the activity's window shows. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
