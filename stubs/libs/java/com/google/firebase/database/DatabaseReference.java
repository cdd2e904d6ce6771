// Stand-in for com.google.firebase:firebase-database (DatabaseReference), which no registry here
// serves. Only the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * No location holds data here, so the listener gets, on the main thread, the one snapshot of an
     * empty location, as the real client does for a path with no value.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(path));
            }
        });
        return listener;
    }
}
