/* Stand-in for the device platform's messaging API (no registry serves it): a delivery option for a queued message. */
package com.amazon.dcp.messaging;

public class DeliveryOption {
}
