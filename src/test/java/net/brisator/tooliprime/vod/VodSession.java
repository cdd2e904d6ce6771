package net.brisator.tooliprime.vod;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;

import java.io.IOException;

/** The VOD tests' reading of the server: the app's own models from its JSON, as Nadia sees it. */
public abstract class VodSession extends ProgramTest {

    protected static final Gson GSON = new Gson();

    /** The answer of a POST to the server, as a signed-in Nadia. */
    protected static JsonObject nadia(String path, String json) throws IOException {
        return serverCall(NADIA, NADIA_PASSWORD, "POST", path, json);
    }
}
