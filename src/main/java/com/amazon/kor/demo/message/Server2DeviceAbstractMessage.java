package com.amazon.kor.demo.message;

import android.content.Context;

import lombok.EqualsAndHashCode;

/**
 * Abstract class defining a message sent to the device. Any message sent TO
 * the device must extend this type to ensure proper serialization support.
 * JSON serialization is handled by {@link MessageFactory}, which picks the
 * concrete type from the message's type field.
 */
@EqualsAndHashCode(callSuper = true)
public abstract class Server2DeviceAbstractMessage extends AbstractMessage {

  /**
   * Called when a message is received to perform any necessary processing.
   *
   * @param context The context from which a message is received.
   */
  public abstract void handleMessage(final Context context);

}
