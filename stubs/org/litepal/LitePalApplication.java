/*
 * Stand-in for LitePal's application base class (the library is not served): the app uses no LitePal
 * database, only this superclass, so it is a plain Application.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
