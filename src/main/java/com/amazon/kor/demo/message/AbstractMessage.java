package com.amazon.kor.demo.message;

import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import lombok.NonNull;

/**
 * Acts as a base class for all inbound or outbound messages
 */
public abstract class AbstractMessage {
    private static final String TAG = "AbstractMessage";

    /**
     * Returns a deserialized/decoded message aligned with the specified Message class from the given
     * Json File
     *
     * @param <T>          Message class
     * @param clazz        Class Specifier
     * @param jsonFilePath file name
     * @return An instance of the specified typed message
     *
     * @throws JsonParseException Thrown when the message could not be parsed
     * @throws IOException        Thrown when the file cannot be found or read
     */
    public static <T extends AbstractMessage> T getMessage(final Class<T> clazz, @NonNull final File jsonFilePath) throws
            JsonParseException,
            IOException {
        T genericMessage = null;
        final Gson gson = new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        if (jsonFilePath.isFile() && jsonFilePath.canRead()) {
            try {
                String jsonText = Files.toString(jsonFilePath, Charsets.UTF_8);
                genericMessage = gson.fromJson(jsonText, clazz);
            } catch (JsonParseException e) {
                Log.e(TAG, e.getMessage(), e);
                throw e;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                throw e;
            }
        }
        return genericMessage;
    }

    /**
     * Returns a deserialized/decoded message aligned with the specified Message class from the given
     * byte[]
     *
     * @param <T>   Message class
     * @param clazz Class Specifier
     * @param bytes payload
     * @return An instance of the specified typed message
     *
     * @throws JsonParseException Thrown when the message could not be parsed
     */
    public static <T extends AbstractMessage> T  getMessage(final Class<T> clazz, @NonNull final byte[] bytes) throws
            JsonParseException {
        final String msg = new String(bytes, Charsets.UTF_8);
        final Gson gson = new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        final T genericMessage = gson.fromJson(msg, clazz);
        return genericMessage;
    }

    /**
     * @return the message's type, as its JSON names it, or null for a message that carries none
     */
    public String getType() {
        return null;
    }

    /**
     * The Json serialized/encoded version of this message
     *
     * @return A Json representation of this message
     */
    public String toJson() {
        final Gson gson = new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        final String messageJsonString = gson.toJson(this);
        Log.i(TAG, messageJsonString);
        return messageJsonString;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
