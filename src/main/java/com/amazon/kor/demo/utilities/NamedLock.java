package com.amazon.kor.demo.utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per name, shared by every caller that asks for that name.
 */
public class NamedLock {
    private static final Map<String, Lock> LOCKS = new HashMap<>();

    public static synchronized Lock getLock(String name) {
        Lock lock = LOCKS.get(name);
        if (lock == null) {
            lock = new ReentrantLock();
            LOCKS.put(name, lock);
        }
        return lock;
    }
}
