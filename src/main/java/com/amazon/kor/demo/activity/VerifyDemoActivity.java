/*
 * Shows checks for the prebuilt demo content bundle: build number and serial appear at once, while
 * a background task reads the bundle zip's size, MD5 checksum and last-modified time. The screen
 * body stays hidden behind a non-cancelable progress dialog until the task ends. On success the
 * three values fill their fields; otherwise an alert shows a not-found message, and pressing OK
 * puts that message in all three fields and reveals the body.
 */
package com.amazon.kor.demo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.ibm.icu.text.DecimalFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

/**
 * This activity is designed to provide time-stamp, md5 checksum and file
 * size information about our demo content.
 */
public class VerifyDemoActivity extends Activity {

    public static final String TAG = "VerifyDemoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_demo);

        final TextView dateTextView = (TextView) findViewById(R.id.verify_demo_date);
        final TextView md5TextView = (TextView) findViewById(R.id.verify_demo_checksum);
        final TextView sizeTextView = (TextView) findViewById(R.id.verify_demo_size);
        
        final TextView build = (TextView) findViewById(R.id.verify_demo_build);
        final TextView dsn = (TextView) findViewById(R.id.verify_demo_dsn);
        build.setText(Build.VERSION.INCREMENTAL);
        dsn.setText(Build.SERIAL);

        final View bodyView = findViewById(R.id.verify_demo_screen);
        // Hidden so no field is seen before the task has filled it or the not-found alert is
        // answered.
        bodyView.setVisibility(View.INVISIBLE);
        
        // Exit button
        Button exitButton = (Button) findViewById(R.id.verify_demo_exit);
        exitButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Progress dialog
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Getting file information...");
        // The user cannot dismiss this dialog; only onPostExecute does, once the task ends.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        // Load demo data
        AsyncTask<Void, Void, Void> loadDemoData = new AsyncTask<Void, Void, Void>() {
            // Set on the background thread and read in onPostExecute; AsyncTask makes these writes
            // visible to the UI thread.
            boolean found = false;
            String filesize, md5sum, date;
            @Override
            protected Void doInBackground(Void... params) {
                ContentBundlePathHelper cbph = new ContentBundlePathHelper();
                File demoZip = cbph.getPreBuiltBundleZip();

                if (demoZip.exists()) {
                    double demoZipSize = demoZip.length();
                    DecimalFormat mbFormatter = new DecimalFormat("###,###,###.###");
                    // Dividing twice by 1024 gives megabytes with up to three decimals and
                    // grouping, e.g. 1,572,864 bytes gives 1.5 MB and 5,242,880 bytes gives 5 MB.
                    filesize = mbFormatter.format(demoZipSize / 1024 / 1024) + " MB";
                    md5sum = md5sum(demoZip);
                    // Formats the modification time in the device's default date and time style.
                    date = SimpleDateFormat.getDateTimeInstance().format(demoZip.lastModified());
                    // An empty checksum means the file could not be read.
                    found = !md5sum.isEmpty();
                }
                
                return null;
            }
            
            @Override
            protected void onPostExecute(Void v) {
                // False when the zip is missing or its checksum could not be computed.
                if (found) {
                    dateTextView.setText(date);
                    md5TextView.setText(md5sum);
                    sizeTextView.setText(filesize);
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    final Activity activity = VerifyDemoActivity.this;
                    final String notfound = activity.getString(R.string.verify_demo_not_found);
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(VerifyDemoActivity.this);
                    builder.setMessage(notfound);
                    builder.setCancelable(false);
                    
                    AlertDialog dialog = builder.create();
                    // The button is added after create, and the dialog stays up until it is
                    // pressed since it cannot be cancelled.
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                            activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface me, int which) {
                                    dateTextView.setText(notfound);
                                    md5TextView.setText(notfound);
                                    sizeTextView.setText(notfound);
                                    bodyView.setVisibility(View.VISIBLE);
                                    me.dismiss();
                                }
                            });
                    dialog.show();
                }
                
                // Runs in both branches, so in the failure case the progress dialog closes while
                // the alert stays shown.
                progress.dismiss();
            }
        };
        loadDemoData.execute();
    }
    
    /**
     * Streams the file through MD5 in 8 KB chunks and returns the digest as 32 lowercase hex
     * digits, or an empty string if opening, reading or hashing throws.
     */
    public String md5sum(File file) {
        String retVal = "";
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int bytesRead;
            // FileInputStream returns -1 at end of file, which ends the loop.
            while ((bytesRead = is.read(buffer)) > 0) {
                digest.update(buffer, 0, bytesRead);
            }
            byte[] md5sum = digest.digest();
            StringBuffer md5sumHex = new StringBuffer();
            for (int i = 0; i < md5sum.length; i++) {
                // The mask turns the signed byte into 0 to 255, so byte -1 becomes "ff" rather
                // than a sign-extended value; byte 10 gives "a".
                String h = Integer.toHexString(0xFF & md5sum[i]);
                // Keep two hex digits per byte
                if (h.length() == 1) {
                    md5sumHex.append('0');
                }
                md5sumHex.append(h);
            }
            // Set only after the full digest, so any failure leaves the empty result.
            retVal = md5sumHex.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error generating MD5", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error closing stream", e);
            }
        }
        return retVal;
    }
}
