// Stand-in for com.google.firebase:firebase-database (FirebaseDatabase), which no registry here
// serves. Only the members the app calls. The database it reads is the one stubs/server holds
// (its REST form: GET <path>.json under /firebase/database), at the address that the system
// property toolitv.stubServer gives, as Environment reads it; without that property every
// location is empty.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final OkHttpClient client = new OkHttpClient();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The value at the path now (JSON null when the location is empty). Blocks: not on the main thread. */
    JsonElement read(String path) throws IOException {
        String server = System.getProperty("toolitv.stubServer");
        if (server == null) {
            return JsonParser.parseString("null");
        }
        String url = "http://" + server + "/firebase/database/" + path.replaceAll("^/+|/+$", "") + ".json";
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("The database answered " + response.code() + " for " + path);
            }
            return JsonParser.parseString(response.body().string());
        }
    }
}
