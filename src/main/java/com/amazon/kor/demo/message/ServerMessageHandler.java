package com.amazon.kor.demo.message;

import android.content.Context;

public class ServerMessageHandler {

  /**
   * Handles a message received from the server.
   *
   * @param context        The context from which the message is received.
   * @param messageContent The string content of the message. Presumed to be JSON and will
   *                       be interpreted as {@link Server2DeviceAbstractMessage}.
   */
  public static void handleMessage(final Context context, final String messageContent) {
    // Parsing as the base class routes through MessageFactory's type-based deserializer. Malformed
    // JSON throws JsonParseException out of this method.
    Server2DeviceAbstractMessage message = MessageFactory.getMessage(Server2DeviceAbstractMessage.class, messageContent);
    // messages without a type or of unknown type deserialize to null
    if (message != null) {
      message.handleMessage(context);
    }
  }

}
