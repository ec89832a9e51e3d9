package com.amazon.kor.demo.utilities;

import java.io.File;
import java.util.Set;

/**
 * This {@code interface} is responsible for exposing the whitelisted entries,
 * segregated according to clear-data, clear-file, clear-folder, kill-app and uninstall-app.
 */
public interface WhitelistDao {

    /**
     * Each type selects its own set of entries from getWhiteList and getWhiteListFiles.
     */
    enum WhitelistType {

        CLEAR_APPDATA,

        CLEAR_FILE,

        CLEAR_FOLDER,

        KILL_APP,

        UNINSTALL_APP,
    }

    /**
     * @param whitelistType
     * @return Set of whitelisted entries for {@code whitelistType}
     */
    Set<String> getWhiteList(WhitelistType whitelistType);

    /**
     * @param whitelistType
     * @return Set of whitelisted files for {@code whitelistType}
     */
    Set<File> getWhiteListFiles(WhitelistType whitelistType);

}
