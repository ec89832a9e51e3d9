/*
 * Supplies a fixed list of sixteen content file types, each looked up by name through the given
 * ContentBundleDao. The returned list keeps the order of the names and is fixed-size, since
 * Arrays.asList cannot grow or shrink. Whatever getContentFileType returns for a name, a null
 * included, goes into the list as is.
 */
package com.amazon.kor.demo.provider.dao;

import com.amazon.kor.demo.model.ContentFileType;

import java.util.Arrays;
import java.util.Collection;

public class CommonContentFileTypeDao implements ContentFileTypeDao {

    @Override
    public Collection<ContentFileType> getContentFileTypes(ContentBundleDao contentBundleDao) {
        // Every call repeats all sixteen lookups on the bundle DAO; nothing is cached between
        // calls.
        return Arrays.asList(
                contentBundleDao.getContentFileType("aivmovie"),
                contentBundleDao.getContentFileType("audible"),
                contentBundleDao.getContentFileType("calendar"),
                contentBundleDao.getContentFileType("calendarprovider"),
                contentBundleDao.getContentFileType("contacts"),
                contentBundleDao.getContentFileType("document"),
                contentBundleDao.getContentFileType("ebook"),
                contentBundleDao.getContentFileType("email"),
                contentBundleDao.getContentFileType("freetime"),
                contentBundleDao.getContentFileType("goodreads"),
                contentBundleDao.getContentFileType("music"),
                contentBundleDao.getContentFileType("others"),
                contentBundleDao.getContentFileType("pageflipper_images"),
                contentBundleDao.getContentFileType("pageflipper_video"),
                contentBundleDao.getContentFileType("periodical"),
                contentBundleDao.getContentFileType("photo")
        );
    }

}
