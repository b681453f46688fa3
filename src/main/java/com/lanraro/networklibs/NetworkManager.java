/*
 * A process-wide singleton that forwards network changes to registered objects by reflection. The
 * first time a Context is registered, it subscribes to ConnectivityManager's default-network
 * callback. A change of capabilities maps to WIFI or CMNET, and loss maps to NONE. post then calls
 * every public method annotated with NetworkRequest whose netType is AUTO or equals the new type,
 * passing that type.
 */
package com.lanraro.networklibs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lanraro.networklibs.netannotation.NetworkRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 网络监听管理：把网络类型的变化交给注册对象上标注了 NetworkRequest 的方法
 * </pre>
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final List<Object> observers = new ArrayList<>();
    private ConnectivityManager connectivity;

    public static NetworkManager getDefault() {
        return INSTANCE;
    }

    /**
     * Starts listening on the first observer that is a Context.
     */
    public synchronized void registerObserver(Object observer) {
        if (!observers.contains(observer)) observers.add(observer);
        // The callback is registered only once, from the first Context observer, and unregistering
        // never removes it. Objects registered before any Context hear nothing until one arrives.
        if (connectivity == null && observer instanceof Context) {
            connectivity = ((Context) observer).getApplicationContext().getSystemService(ConnectivityManager.class);
            connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    // Every transport other than Wi-Fi, mobile or not, is reported as CMNET.
                    post(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetType.WIFI : NetType.CMNET);
                }

                @Override
                public void onLost(Network network) {
                    post(NetType.NONE);
                }
            });
        }
    }

    public synchronized void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    private synchronized void post(NetType type) {
        // Loops over a copy, so a handler may register or unregister observers during delivery
        // without a ConcurrentModificationException.
        for (Object observer : new ArrayList<>(observers)) {
            // getMethods returns public methods, inherited ones included, so only public annotated
            // methods are reached; each must take a single NetType.
            for (Method method : observer.getClass().getMethods()) {
                NetworkRequest request = method.getAnnotation(NetworkRequest.class);
                if (request == null || (request.netType() != NetType.AUTO && request.netType() != type)) continue;
                try {
                    method.invoke(observer, type);
                } catch (Exception e) {
                    // A failing handler ends this delivery, and the remaining methods and
                    // observers are skipped for this change.
                    throw new IllegalStateException(method + " failed", e);
                }
            }
        }
    }
}
