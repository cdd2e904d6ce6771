// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which no registry here
// serves. Only the members the app calls. A fetch asks the Remote Config of stubs/server (the
// client's fetch call: POST /v1/projects/<project>/namespaces/firebase:fetch), at the address that
// the system property toolitv.stubServer gives, as Environment reads it; without that property a
// fetch succeeds with no values. Activated values are read; a key without one reads as its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseRemoteConfig {
    /** What getString returns for a key without a value. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final OkHttpClient client = new OkHttpClient();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(0);
    }

    /** Fetches on a thread of its own every time: nothing is cached here. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> entries = request();
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = entries;
                    }
                    result.setResult(null);
                } catch (IOException | RuntimeException e) {
                    result.setException(new Exception("The fetch failed", e));
                }
            }
        }, "firebase-remote-config").start();
        return result.getTask();
    }

    /** The fetched values become the ones read; true when there were fetched values. */
    public synchronized Task<Boolean> activate() {
        active = new HashMap<>(fetched);
        return Tasks.forResult(!fetched.isEmpty());
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    private Map<String, String> request() throws IOException {
        Map<String, String> entries = new HashMap<>();
        String server = System.getProperty("toolitv.stubServer");
        if (server == null) {
            return entries;
        }
        String project = FirebaseApp.getInstance().getOptions().getProjectId();
        Request request = new Request.Builder()
                .url("http://" + server + "/v1/projects/" + project + "/namespaces/firebase:fetch")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Remote Config answered " + response.code());
            }
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            JsonObject values = body.has("entries") ? body.getAsJsonObject("entries") : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                entries.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return entries;
    }
}
