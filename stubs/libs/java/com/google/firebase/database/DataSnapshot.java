// Stand-in for com.google.firebase:firebase-database (DataSnapshot), which no registry here
// serves. Only the members the app calls. Every snapshot is of a location without a value.
package com.google.firebase.database;

public class DataSnapshot {
    private final String path;

    DataSnapshot(String path) {
        this.path = path;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(this.path + "/" + path);
    }

    /** A location without a value reads as null. */
    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
