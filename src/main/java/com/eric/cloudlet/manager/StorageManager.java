/*
 * Holds the application context in a lazily created singleton; init must run before getInstance,
 * which throws otherwise.
 */
package com.eric.cloudlet.manager;

import android.content.Context;

public class StorageManager {
    private static StorageManager instance;
    private Context context;

    private StorageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            // A locked second check, so concurrent first calls still create a single instance.
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager(context);
                }
            }
        }
    }

    public static StorageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init StorageManager first");
        }
        return instance;
    }
}
