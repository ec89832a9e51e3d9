/*
 * Maps each WhitelistType to a raw resource and reads that resource's whitelist entries through
 * the injected IWhitelistHelper. It then turns those entries into File objects under the deployed
 * directory supplied by PathHelper. getWhiteListFiles builds on getWhiteList, so a failed read
 * yields no files rather than an exception.
 */
package com.amazon.kor.demo.utilities;

import android.util.Log;

import com.amazon.kor.demo.R;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Data access object which lists all the whitelists.
 */
@Singleton
public class CommonWhitelistDao implements WhitelistDao {
    /**
     * Class identifier for logging.
     */
    private static final String TAG = CommonWhitelistDao.class.getSimpleName();

    /**
     * The whitelist helper to use.
     */
    @Inject
    IWhitelistHelper whitelistHelper;

    /**
     * Path helper to find the deployed directory.
     */
    @Inject
    PathHelper pathHelper;

    @Override
    public Set<String> getWhiteList(WhitelistType whitelistType) {
        Set<String> whitelistFiles;
        try {
            // A null type throws NullPointerException here, which the IOException handler below
            // does not catch. Any type not listed falls through to the empty default.
            switch (whitelistType) {
                case CLEAR_APPDATA:
                    whitelistFiles = whitelistHelper.getWhiteList(R.raw.clear_appdata_whitelist);
                    break;

                case CLEAR_FOLDER:
                    whitelistFiles = whitelistHelper.getWhiteList(R.raw.clear_folder_whitelist);
                    break;

                case CLEAR_FILE:
                    whitelistFiles = whitelistHelper.getWhiteList(R.raw.clear_file_whitelist);
                    break;

                case KILL_APP:
                    whitelistFiles = whitelistHelper.getWhiteList(R.raw.kill_app_whitelist);
                    break;

                case UNINSTALL_APP:
                    whitelistFiles = whitelistHelper.getWhiteList(R.raw.uninstall_app_whitelist);
                    break;

                default:
                    // Collections.emptySet cannot be modified, so callers must treat this result
                    // as read-only.
                    whitelistFiles = Collections.emptySet();
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, "Error reading whitelist file for type " + whitelistType);
            whitelistFiles=new HashSet<>();
        }
        return whitelistFiles;
    }

    @Override
    public Set<File> getWhiteListFiles(WhitelistType whitelistType) {
        File apkRoot = pathHelper.getDeployedDir();

        Set<File> fileList = new HashSet<>();

        // Entries are taken relative to the deployed directory, so an entry a/b under deployed
        // directory D becomes D/a/b. Duplicate entries collapse into one File in the set.
        for (String whitelistFile : getWhiteList(whitelistType)) {
            File file = new File(apkRoot, whitelistFile);
            fileList.add(file);
        }

        return fileList;
    }
}
