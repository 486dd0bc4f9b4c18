package com.pelvezo.hccn.capp.api.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.model.error.LoginDate;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum handling of the API Gson. Each constant is written and read under its @SerializedName or,
 * without one, its name; numbers are read as their text (so "code": 200 and "code": "200" both
 * give StatusCode.SUCCESS_CODE). A value the enum does not know reads as its UNKNOWN constant when
 * it has one (StatusCode), otherwise as null.
 * <p>
 * A BaseResponse with code LOGGED_ELSEWHERE carries a LoginDate as data whatever the call's data
 * type, so that the call adapter can tell when the other login happened.
 */
public class CappTypeAdapterFactory implements TypeAdapterFactory {

    private static final String UNKNOWN_CONSTANT = "UNKNOWN";

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (rawType == BaseResponse.class) {
            return (TypeAdapter<T>) new LoggedElsewhereAdapter(gson, (TypeAdapter) gson.getDelegateAdapter(this, type));
        }
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        if (!rawType.isEnum()) {
            // constant with a body: its class is a subclass of the enum
            rawType = rawType.getSuperclass();
        }
        return (TypeAdapter<T>) new EnumTypeAdapter(rawType);
    }

    private static final class LoggedElsewhereAdapter extends TypeAdapter<BaseResponse> {

        private final Gson mGson;
        private final TypeAdapter<BaseResponse> mDelegate;

        LoggedElsewhereAdapter(Gson gson, TypeAdapter<BaseResponse> delegate) {
            mGson = gson;
            mDelegate = delegate;
        }

        @Override
        public void write(JsonWriter out, BaseResponse value) throws IOException {
            mDelegate.write(out, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public BaseResponse read(JsonReader in) throws IOException {
            JsonElement tree = mGson.getAdapter(JsonElement.class).read(in);
            JsonObject body = tree.isJsonObject() ? tree.getAsJsonObject() : null;
            boolean elsewhere = body != null && body.has("code")
                    && mGson.fromJson(body.get("code"), StatusCode.class) == StatusCode.LOGGED_ELSEWHERE;
            JsonElement data = elsewhere ? body.remove("data") : null;
            BaseResponse response = mDelegate.fromJsonTree(tree);
            if (elsewhere) {
                response.setData(mGson.fromJson(data, LoginDate.class));
            }
            return response;
        }
    }

    private static final class EnumTypeAdapter<E extends Enum<E>> extends TypeAdapter<E> {

        private final Map<String, E> mByName = new HashMap<>();
        private final Map<E, String> mNames = new HashMap<>();
        private E mUnknown;

        EnumTypeAdapter(Class<E> enumClass) {
            for (E constant : enumClass.getEnumConstants()) {
                String name = constant.name();
                try {
                    SerializedName annotation = enumClass.getField(name).getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        name = annotation.value();
                    }
                } catch (NoSuchFieldException e) {
                    // every constant is a public field of its enum
                }
                mByName.put(name, constant);
                mNames.put(constant, name);
                if (UNKNOWN_CONSTANT.equals(constant.name())) {
                    mUnknown = constant;
                }
            }
        }

        @Override
        public void write(JsonWriter out, E value) throws IOException {
            out.value(value == null ? null : mNames.get(value));
        }

        @Override
        public E read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            E constant = mByName.get(in.nextString());
            return constant != null ? constant : mUnknown;
        }
    }
}
