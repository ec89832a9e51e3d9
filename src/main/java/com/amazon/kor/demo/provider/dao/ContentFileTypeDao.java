/*
 * Abstracts which content file types are listed, resolving them through a given ContentBundleDao.
 */
package com.amazon.kor.demo.provider.dao;

import com.amazon.kor.demo.model.ContentFileType;

import java.util.Collection;

public interface ContentFileTypeDao {

    Collection<ContentFileType> getContentFileTypes(ContentBundleDao contentBundleDao);

}
