/*
 * Runs the get, insert, update and delete calls it inherits one at a time by wrapping each of the
 * five in a single lock. The lock is static, so it is shared by all instances of all subclasses,
 * not kept per table. lock and unlock are public so callers can hold the lock across several
 * calls. Because the lock is reentrant, the wrapped methods still work while such a caller holds
 * it.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Collection;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractLockableDao extends AbstractDao {

    /**
     * One lock for every subclass instance: a slow query in one DAO blocks access through any
     * other.
     */
    private static final Lock dataLock = new ReentrantLock();

    public AbstractLockableDao(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected <T> Collection<T> getDataObjects(Uri tableUri, GetDataObjectCallback<T> callback) {
        // Taken before the try and released in finally, so an exception from the query still frees
        // the lock.
        lock();
        try {
            return super.getDataObjects(tableUri, callback);
        } finally {
            unlock();
        }
    }

    @Override
    protected <T> T getDataObject(Uri tableUri, GetDataObjectCallback<T> callback) {
        lock();
        try {
            return super.getDataObject(tableUri, callback);
        } finally {
            unlock();
        }
    }

    @Override
    protected <T> boolean insertDataObject(T dataObject, EditDataObjectCallback<T> callback) {
        lock();
        try {
            return super.insertDataObject(dataObject, callback);
        } finally {
            unlock();
        }
    }

    @Override
    protected <T> boolean updateDataObject(T dataObject, EditDataObjectCallback<T> callback) {
        lock();
        try {
            return super.updateDataObject(dataObject, callback);
        } finally {
            unlock();
        }
    }

    @Override
    protected <T> boolean deleteDataObject(T dataObject, EditDataObjectCallback<T> callback) {
        lock();
        try {
            return super.deleteDataObject(dataObject, callback);
        } finally {
            unlock();
        }
    }

    /**
     * Callers that take the lock directly must call unlock the same number of times on the same
     * thread, since ReentrantLock counts holds and throws if a thread that does not own it
     * unlocks.
     */
    public void lock() {
        dataLock.lock();
    }

    public void unlock() {
        dataLock.unlock();
    }
}
