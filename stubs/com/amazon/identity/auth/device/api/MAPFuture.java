/* Stand-in for the device platform's sign-in API (no registry serves it): a sign-in call's result. */
package com.amazon.identity.auth.device.api;

import java.util.concurrent.TimeUnit;

public class MAPFuture<T> {
    private final T result;

    MAPFuture(T result) {
        this.result = result;
    }

    /** The stand-in answers at once, so the result is there before any wait. */
    public T get(long timeout, TimeUnit unit) {
        return result;
    }
}
