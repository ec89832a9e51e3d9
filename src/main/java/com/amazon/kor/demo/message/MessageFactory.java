/*
 * Converts messages to and from JSON with Gson. Every call builds a fresh Gson that maps camelCase
 * fields to lower_case_with_underscores keys and registers adapters for the base type
 * Server2DeviceAbstractMessage. These adapters use the "type" string to choose a concrete class.
 * getMessage reads a file or a string into the requested class, and convertToJson goes the other
 * way. A missing or unknown type is logged and turns into null, not an exception.
 */
package com.amazon.kor.demo.message;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.content.ChangeContentBundleState;
import com.amazon.kor.demo.message.content.ExpectedContentManifest;
import com.amazon.kor.demo.message.content.RemoveContentManifest;
import com.amazon.kor.demo.message.proxy.ProxiedMessage;
import com.amazon.kor.demo.message.proxy.ProxyMessage;
import com.amazon.kor.demo.message.registration.LoginRegistrationManifest;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import lombok.NonNull;

public class MessageFactory {

  private static final String TAG = "MessageFactory";

  /**
   * A new Gson is built on each call and none is cached, so every getMessage and convertToJson
   * call pays the builder cost.
   */
  private static Gson getGsonInstance() {
    return new GsonBuilder()
        // Set field naming policy to lower case with underscores.
        .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // Used for deserializing base class type instances from the server
        .registerTypeAdapter(Server2DeviceAbstractMessage.class, new JsonDeserializer<Server2DeviceAbstractMessage>() {
          @Override
          public Server2DeviceAbstractMessage deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            Server2DeviceAbstractMessage toReturn = null;

            // getAsJsonObject throws if the element is not a JSON object, for example a bare
            // string or array.
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if (!asJsonObject.has("type")) {
              Log.w(TAG, String.format("Attempted to deserialize message with no type."));
            } else {
              String messageType = asJsonObject.get("type").getAsString();
              // These two types become an anonymous message whose handling forwards the raw JSON,
              // encoded as UTF-8 bytes, to the handler MessageHandlerFactory returns for the same
              // type string. The type therefore serves as the handler lookup key.
              if (messageType.equals("expected_content_manifest") || messageType.equals("remove_content")) {
                // These manifests are no Server2DeviceAbstractMessage: handling one hands its JSON
                // to the handler for its type, as the content topic does.
                final byte[] payload = jsonElement.toString().getBytes(Charsets.UTF_8);
                toReturn = new Server2DeviceAbstractMessage() {
                  @Override
                  public void handleMessage(Context context) {
                    MessageHandlerFactory.getInstance().getMessageHandlerForType(messageType).handleMessage(context, payload);
                  }
                };
              } else if (messageType.equals("change_bundle_state_message")) {
                // Deserializing as the concrete class uses that class's own adapter. The custom
                // adapter is registered only for the exact base type, so this call does not
                // recurse.
                toReturn = jsonDeserializationContext.deserialize(jsonElement, ChangeContentBundleState.class);
              } else if (messageType.equals("proxy_message")) {
                toReturn = jsonDeserializationContext.deserialize(jsonElement, ProxyMessage.class);
              } else if (messageType.equals("proxied_message")) {
                toReturn = jsonDeserializationContext.deserialize(jsonElement, ProxiedMessage.class);
              } else if (messageType.equals("login_registration")) {
                toReturn = jsonDeserializationContext.deserialize(jsonElement, LoginRegistrationManifest.class);
              } else {
                Log.w(TAG, String.format("Attempted to deserialize message of unknown type. Type='%s'.", messageType));
              }
            }

            return toReturn;
          }
        })
        // Used for serializing base class type instances to the server
        .registerTypeAdapter(Server2DeviceAbstractMessage.class, new JsonSerializer<Server2DeviceAbstractMessage>() {
          @Override
          public JsonElement serialize(Server2DeviceAbstractMessage message, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonElement toReturn = null;
            // The message's type string selects the concrete class to serialize it as. The two
            // manifest types serialize through their own classes here, even though deserialization
            // wraps them.
            String messageType = message.getType();

            if (messageType.equals("expected_content_manifest")) {
              toReturn = jsonSerializationContext.serialize(message, ExpectedContentManifest.class);
            } else if (messageType.equals("change_bundle_state_message")) {
              toReturn = jsonSerializationContext.serialize(message, ChangeContentBundleState.class);
            } else if (messageType.equals("proxy_message")) {
              toReturn = jsonSerializationContext.serialize(message, ProxyMessage.class);
            } else if (messageType.equals("proxied_message")) {
              toReturn = jsonSerializationContext.serialize(message, ProxiedMessage.class);
            } else if (messageType.equals("remove_content")) {
              toReturn = jsonSerializationContext.serialize(message, RemoveContentManifest.class);
            } else if (messageType.equals("login_registration")) {
              toReturn = jsonSerializationContext.serialize(message, LoginRegistrationManifest.class);
            } else {
              Log.w(TAG, String.format("Attempted to serialize message of unknown type. Type='%s'.", messageType));
            }
            return toReturn;
          }
        })
        .create();
  }

  /**
   * Returns null when the path is not a readable regular file, such as a directory or a missing
   * path. A failure while reading the whole file as UTF-8 surfaces as IOException.
   */
  public static <T extends AbstractMessage> T getMessage(Class<T> clazz, @NonNull File file) throws JsonParseException, IOException {
    T toReturn = null;
    if (file.isFile() && file.canRead()) {
      String messageContent = Files.toString(file, Charsets.UTF_8);
      toReturn = getMessage(clazz, messageContent);
    }
    return toReturn;
  }

  public static <T extends AbstractMessage> T getMessage(Class<T> clazz, @NonNull String messageContent) throws JsonParseException {
    return getGsonInstance().fromJson(messageContent, clazz);
  }

  /**
   * Gson serializes by the runtime class of toConvert. A concrete subclass such as ProxyMessage
   * therefore uses its own fields directly, and the base-type serializer above applies only when
   * the declared type is Server2DeviceAbstractMessage itself.
   */
  public static String convertToJson(Object toConvert) {
    return getGsonInstance().toJson(toConvert);
  }

}
