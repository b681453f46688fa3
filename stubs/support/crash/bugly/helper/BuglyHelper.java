/*
 * Stand-in for a private crash-reporting wrapper (not served; crash reporting is an outside service):
 * it only records that it was set up.
 */
package support.crash.bugly.helper;

import android.content.Context;
import android.util.Log;

public class BuglyHelper {
    public static void init(Context context) {
        Log.i("BuglyHelper", "crash reporting set up for " + context.getPackageName() + " (stand-in, nothing is sent)");
    }
}
