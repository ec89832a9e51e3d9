package com.amazon.kor.demo.utilities;

import java.io.IOException;
import java.util.Set;

/**
 * Reads a whitelist that the app ships as a raw resource.
 */
public interface IWhitelistHelper {
    Set<String> getWhiteList(int rawId) throws IOException;
}
