package com.amazon.kor.demo.lib;

/**
 * The outcome of checking the demo content on the device.
 */
public class VerificationResult {
    private final boolean successful;

    public VerificationResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
