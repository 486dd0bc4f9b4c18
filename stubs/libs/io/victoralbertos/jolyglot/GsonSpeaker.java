/*
 * Stand-in for Jolyglot's Gson binding (io.victoralbertos.jolyglot.GsonSpeaker), not served by any
 * registry: converts through the Gson it is given, so its naming and date settings apply.
 */
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSpeaker implements JolyglotGenerics {

    private final Gson mGson;

    public GsonSpeaker(Gson gson) {
        mGson = gson;
    }

    @Override
    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
