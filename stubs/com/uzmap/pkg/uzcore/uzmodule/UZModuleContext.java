/*
 * Stand-in for the APICloud engine's call context (the engine is the host program, served by no
 * registry): the script's params of one call, and the callback its replies go to.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.Consumer;

import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject params;
    private Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject params, Consumer<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Null when the key is absent. */
    public String optString(String name) {
        return params.has(name) ? params.optString(name) : null;
    }

    public String optString(String name, String defaultValue) {
        return params.optString(name, defaultValue);
    }

    public boolean optBoolean(String name, boolean defaultValue) {
        return params.optBoolean(name, defaultValue);
    }

    public int optInt(String name, int defaultValue) {
        return params.optInt(name, defaultValue);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    /** After a reply with delete=true the script's callback is gone and later replies are dropped. */
    public void success(JSONObject json, boolean delete) {
        if (callback != null) {
            callback.accept(json);
        }
        if (delete) {
            callback = null;
        }
    }

    /** Ends the call without sending anything to the script; later replies are dropped. */
    public void interrupt() {
        callback = null;
    }
}
