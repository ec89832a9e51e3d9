package com.amazon.kor.demo.utilities;

import android.util.Log;

import com.amazon.kor.demo.model.ContentBundlePathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class contains the logic to unzip the files from the bundle folders to zipped folder.
 * Assumes all bundles to be in .zip to perform check.
 */
public class ContentUnzipHelper
{
    private static final String TAG = "ContentUnzipHelper";

    private ContentBundlePathHelper pathHelper;

    public ContentUnzipHelper()
    {
        pathHelper = new ContentBundlePathHelper();
    }

    /**
     * Unzips all the ~Demo.zip files from prebuilt and deployed folders.
     * The unzip function will create the zipped folder which will be used further for sync.
     *
     * @return boolean
     */
    public boolean handleZipContent()
    {
        boolean preBuiltContent, sideLoadedContent;

        preBuiltContent = handleContent(pathHelper.getPreBuiltBundleDir());

        sideLoadedContent = handleContent(pathHelper.getDeployedDir());

        return (preBuiltContent || sideLoadedContent);
    }

    /**
     * Creates list of ~Demo.zip files in the given directory and unzips in zipped folder.
     *
     * @param bundleDirectory - Bundle directory for common ota & side load scenarios
     * @return boolean - Returns true if zip files are present and all of them
     *                   were unzipped and removed.
     */
    private boolean handleContent(File bundleDirectory)
    {
        /* estimate time required to unzip|remove zip content */
        long startTime = System.nanoTime();
        boolean resultStatus = true;

        if (bundleDirectory.exists() && bundleDirectory.isDirectory())
        {
            Collection<File> demoZipFilesList = new ArrayList();
            File[] files = bundleDirectory.listFiles();
            for (File f : files)
            {
                if ((f.getName() != null) && (f.getName().endsWith("Demo.zip")))
                {
                    demoZipFilesList.add(f);
                }
            }

           if (demoZipFilesList.size() == 0)
           {
               Log.i(TAG, "No demo zip files");
               resultStatus = false;
           }
           else
           {
                for (File file : demoZipFilesList)
                {
                    Log.i(TAG, "Unzipping = " + file);
                    if(pathHelper.unzipToDir(file, pathHelper.getZippedBundleDir()))
                    {
                         resultStatus &= file.delete();
                     }
                     else
                     {
                         resultStatus=false;
                     }
                 }
                 long endTime = System.nanoTime() - startTime;
                 Log.i(TAG, "Time required to unzip and remove zip content from " +
                             bundleDirectory.getAbsolutePath()+ " = " + endTime + " nano sec");
             }
        }
        else
        {
            Log.e(TAG, "Directory doesn't exist = " + bundleDirectory.getAbsolutePath());
            resultStatus = false;
        }
        return resultStatus;
    }
}
