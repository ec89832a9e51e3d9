package com.amazon.kor.demo.message;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ServerMessageHandler {

  /**
   * Handles a message received from the server.
   *
   * @param context        The context from which the message is received.
   * @param messageContent The string content of the message. Presumed to be JSON and will
   *                       be interpreted as {@link Server2DeviceAbstractMessage}.
   */
  public static void handleMessage(final Context context, final String messageContent) {
    // Expected and removed content are no Server2DeviceAbstractMessage: they go to the handlers
    // that the content topic uses.
    JsonElement typeElement = JsonParser.parseString(messageContent).getAsJsonObject().get(MessageConstants.MESSAGE_TYPE);
    String type = typeElement == null ? null : typeElement.getAsString();
    if (MessageConstants.EXPECTED_CONTENT_MESSAGE_TYPE.equals(type)
        || MessageConstants.REMOVE_CONTENT_MESSAGE_TYPE.equals(type)) {
      MessageHandlerFactory.getInstance().getMessageHandlerForType(type)
          .handleMessage(context, messageContent.getBytes(Charsets.UTF_8));
      return;
    }
    // Parsing as the base class routes through MessageFactory's type-based deserializer. Malformed
    // JSON throws JsonParseException out of this method.
    Server2DeviceAbstractMessage message = MessageFactory.getMessage(Server2DeviceAbstractMessage.class, messageContent);
    // messages without a type or of unknown type deserialize to null
    if (message != null) {
      message.handleMessage(context);
    }
  }

}
