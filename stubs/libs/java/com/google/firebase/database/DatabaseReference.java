// Stand-in for com.google.firebase:firebase-database (DatabaseReference), which no registry here
// serves. Only the members the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listeners = ConcurrentHashMap.newKeySet();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the location once, on a thread of its own, and gives the listener, on the main thread,
     * its snapshot (or, when the database cannot be read, the error), unless it was removed
     * before. Later changes are not listened for.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonElement value = FirebaseDatabase.getInstance().read(path);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onDataChange(new DataSnapshot(value));
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                            }
                        }
                    });
                }
            }
        }, "firebase-database").start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
