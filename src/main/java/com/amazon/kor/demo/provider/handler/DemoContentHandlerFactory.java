/*
 * Maps content URIs under the authority "com.amazon.kor.demo.provider" to the handler object that
 * serves them. getHandler is the only entry point: it builds the lookup state lazily through setup
 * on first use, asks the UriMatcher for an integer key, and returns the handler stored under that
 * key. The two static fields hold that shared state, and both are filled together inside the
 * synchronized getHandler, so callers never see one without the other. Each handler is created
 * once and then shared by every later call that matches its path.
 */
package com.amazon.kor.demo.provider.handler;

import android.annotation.SuppressLint;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class DemoContentHandlerFactory {
    
    private static String TAG =
        DemoContentHandlerFactory.class.getSimpleName();
    
    /**
     * Key to (path pattern, handler) pairs, with keys numbered from 1 in registration order. Its
     * being non-null is the flag setup uses to tell that initialization has run.
     */
    private static Map<Integer, Pair<String, DemoContentHandler>> handlers =
        null;
    /**
     * Built in setup from the entries of handlers, so match.match(uri) yields a key of handlers,
     * or a value that is not a key when nothing matches.
     */
    private static UriMatcher match =
        null;

    /**
     * Get the content handler registered for the given URI.
     * @return The matching handler, or null if the URI is null or
     *         no handler is registered for it
     */
    public static synchronized DemoContentHandler getHandler(
            Uri uri) {
        // A null URI returns before setup, so no state is built for it.
        if (uri == null) {
            return null;
        }
        
        // Must run before match is used, because match stays null until the first setup call.
        setup();
        
        // Get the table identifier
        Integer id =
            match.match(
                uri);
        
        // Get the associated content handler
        DemoContentHandler handler;
        // Unmatched URIs fall through here. UriMatcher returns -1 for no match and 0 (the root
        // code given in setup) for the bare authority, and neither is a key, since keys start at
        // 1.
        if (handlers.containsKey(
                id)) {
            // Return the appropriate content handler
            handler = handlers.get(
                id).second;
        } else {
            // Logs and returns null rather than throwing, so the caller must handle a null
            // handler.
            Log.e(
                TAG,
                "No handler supported for uri: " +
                uri.toString());
            handler = null;
        }
        
        return handler;
    }
    
    /**
     * Set up and initialize the map of identifiers to URI's
     * and handlers
     */
    @SuppressLint(
        "UseSparseArrays")
    private static void setup() {
        // Only do this once
        if (handlers != null) {
            // Later calls return at once, which keeps every handler instance and its key stable
            // for the life of the process.
            return;
        }
        
        // Create a map that matches integer identifiers
        // with URI's and demo content handlers
        handlers =
            new HashMap<Integer, Pair<String, DemoContentHandler>>();
                        
        // Post-increment gives 1 to the first entry, 2 to the second and so on, up to 19 for the
        // last of the nineteen put calls. The numbers only have to be unique and different from 0
        // and -1.
        int i = 1;
        
        // Set up the handlers. These handlers are responsible
        // for taking actions on URI's such as manipulating the database
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                DemoSettingsDemoContentHandler.URI_PATH,
                new DemoSettingsDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                DemoSettingsItemDemoContentHandler.URI_PATH,
                new DemoSettingsItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_bundle",  
                new ContentBundleDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_bundle/*",  
                new ContentBundleItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_file",  
                new ContentFileDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_file_view",  
                new ContentFileViewDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                StaleBundleViewDemoContentHandler.URI_PATH,
                new StaleBundleViewDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_file/*",
                new ContentFileItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "bundle_state",  
                new ContentBundleStateDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "bundle_state/*",  
                new ContentBundleStateItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_type",  
                new ContentFileTypeDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "content_type/*",  
                new ContentFileTypeItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "failed_reason",  
                new ContentBundleFailedReasonDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                "failed_reason/*",  
                new ContentBundleFailedReasonItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                DemoStringsHandlerDemoContentHandler.URI_PATH,
                new DemoStringsHandlerDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                ResetSettingsDemoContentHandler.URI_PATH,  
                new ResetSettingsDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                ResetSettingsItemDemoContentHandler.URI_PATH,  
                new ResetSettingsItemDemoContentHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                DownloadActionHandler.URI_PATH,
                new DownloadActionHandler()));
        handlers.put(
            i++,
            new Pair<String, DemoContentHandler>(
                DownloadActionItemHandler.URI_PATH,
                new DownloadActionItemHandler()));
        
        // Setup the UriMatcher, which maps URI's to the
        // identifiers registered below
        match =
            new UriMatcher(
                0);
        
        // Add table identifiers to the matcher so that
        // match.match(uri) returns the key of the handler
        for (Integer key : handlers.keySet()) {
            // Each pattern is registered with its own map key, so the number the matcher returns
            // can be looked up directly in handlers.
            Pair<String, DemoContentHandler> pair =
                handlers.get(
                    key);
            
            match.addURI(
                "com.amazon.kor.demo.provider",
                pair.first,
                key);
        }
    }
}
