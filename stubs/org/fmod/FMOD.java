/*
 * Stand-in for the FMOD sound engine's Android glue (proprietary, not served): the app's voice effects play
 * through Android's own player (util.QQFixUtil), so there is no engine to set up.
 */
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {
    public static void init(Context context) {
        Log.i("FMOD", "sound engine stand-in: effects play through Android's MediaPlayer");
    }
}
