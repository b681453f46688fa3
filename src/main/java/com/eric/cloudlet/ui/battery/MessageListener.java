/*
 * Single callback that hands an Android Message to a listener.
 */
package com.eric.cloudlet.ui.battery;

import android.os.Message;

public interface MessageListener {
void onMessage(Message msg);
}
