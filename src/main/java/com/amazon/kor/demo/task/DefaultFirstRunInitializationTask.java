package com.amazon.kor.demo.task;

/**
 * Default implementation of the first run tasks.
 */
public class DefaultFirstRunInitializationTask {
    /**
     * Holds no state and init() has no effect, so any instance behaves the same.
     */
    public DefaultFirstRunInitializationTask() {

    }

    /**
     * Executes optional first run initialization.
     * The default implementation does nothing.
     */
    public void init() {
        // NOP
    }
}
