/*
 * Robolectric test of NetworkManager notifications. Building IndexActivity registers the manager's
 * connectivity callback, a Listener is registered beside it, and the test calls every registered
 * NetworkCallback with Wi-Fi, cellular and lost events. It checks which annotated methods heard
 * which NetType. It then checks that a destroyed IndexActivity is no longer among the manager's
 * observers.
 */
package com.eric.cloudlet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lanraro.networklibs.NetType;
import com.lanraro.networklibs.NetworkManager;
import com.lanraro.networklibs.netannotation.NetworkRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The network observer that every screen registers with. Alone in its class: the manager listens
 * once per process, and each test has its own ConnectivityManager.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkObserverTest {

    public static class Listener {
        /**
         * Calls in arrival order.
         */
        final List<String> heard = new ArrayList<>();

        @NetworkRequest
        public void any(NetType type) {
            heard.add("any " + type);
        }

        @NetworkRequest(netType = NetType.WIFI)
        public void wifiOnly(NetType type) {
            heard.add("wifi " + type);
        }
    }

    @Test
    public void screensHearTheNetworkTypeWhenConnectivityChanges() {
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class).setup();
        Listener listener = new Listener();
        // Registered on the process-wide default manager, alongside the screen's own registration.
        NetworkManager.getDefault().registerObserver(listener);

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = ShadowNetwork.newInstance(1);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // IndexActivity's own observer is called too; a failing call would throw here
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, wifi);
            callback.onCapabilitiesChanged(network, mobile);
            callback.onLost(network);
        }
        // Sorted so the assertion does not depend on the order the calls arrive in.
        listener.heard.sort(null);
        // any heard all three: WIFI, CMNET for cellular and NONE after the loss; wifiOnly heard
        // only WIFI.
        assertEquals(List.of("any CMNET", "any NONE", "any WIFI", "wifi WIFI"), listener.heard);

        // a destroyed screen is no longer held
        screen.destroy();
        // Reads the manager's private observers list by reflection.
        List<?> observers = ReflectionHelpers.getField(NetworkManager.getDefault(), "observers");
        assertFalse(observers.contains(screen.get()));
    }
}
