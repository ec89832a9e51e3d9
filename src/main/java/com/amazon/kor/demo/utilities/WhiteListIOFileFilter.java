/*
 * Decides which files an Apache Commons IO walk keeps: a file passes when it is absent from the
 * held collection, or always when the collection is null, while the name-based form rejects every
 * name.
 */
package com.amazon.kor.demo.utilities;

import java.io.File;
import java.util.Collection;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Accepts only files that are not in the given white list
 */
public class WhiteListIOFileFilter implements IOFileFilter {

    private Collection<File> whiteList;

    public WhiteListIOFileFilter(Collection<File> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public boolean accept(File file) {
        // Membership uses the collection's contains, so File equality on the pathname decides the
        // match.
        return whiteList == null || !whiteList.contains(file);
    }

    @Override
    public boolean accept(File file, String s) {
        return false;
    }
}
