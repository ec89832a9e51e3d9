/*
 * Loads a raw resource, picked by its resource id, into a set with one trimmed entry per line; the
 * injected context is used only to open that resource.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class WhitelistHelper implements IWhitelistHelper {

    private Context context;

    @Inject
    public WhitelistHelper(Context context) {
        this.context = context;
    }

    @Override
    public Set<String> getWhiteList(int fileId) throws IOException {
        Set<String> whitelist = new HashSet<String>();
        BufferedReader input =  null;

        try {
            input = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(fileId)));
            String app = null;

            while ((app = input.readLine()) != null) {
                // The set collapses duplicate lines, and a blank line adds the empty string.
                whitelist.add(app.trim());
            }
        }
        finally {
            // Input stays null if opening the resource throws; otherwise the reader is closed here
            // even when readLine fails.
            if(input != null) {
                input.close();
            }
        }

        return whitelist;
    }
}
