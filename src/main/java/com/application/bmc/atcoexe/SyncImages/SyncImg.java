/*
 * The constructor loads both pending photo lists for the employee id stored in preferences in a
 * single database open and close, then either shows a toast or starts BackgroundTask. The task
 * tries call photos before expense photos, one at a time off the main thread, and deletes each row
 * right after its upload succeeds. upload reads BaseUrl from the same preferences the constructor
 * opened, and the final dialog compares the successes with the total counted up front.
 */
package com.application.bmc.atcoexe.SyncImages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.SyncImages.beans.SyncImages;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the signed-in employee's pending call photos (DocImages) and expense photos
 * (DocImagesExpense), one POST of the image bytes each to
 * {BaseUrl}MobileService.svc/UploadImage/{fileName}. The reply "OK" means the server stored the
 * image, and then its row is deleted; rows whose upload failed stay for the next sync.
 */
public class SyncImg {
    /**
     * No slash is added between BaseUrl and this segment, so a saved BaseUrl must end with "/"; a
     * file a.jpg then goes to {BaseUrl}MobileService.svc/UploadImage/a.jpg.
     */
    private static final String APPEND_TO_URL = "MobileService.svc/UploadImage/";

    Activity activity;
    SharedPreferences settings;
    Database db;
    String empid;
    List<SyncImages> callImages;
    List<SyncImages> expenseImages;

    public SyncImg(Activity activity) {
        // This is a process-wide system property, so it turns off HTTP keep-alive for every
        // connection the process opens afterwards, not only for these uploads.
        System.setProperty("http.keepAlive", "false");
        this.activity = activity;
        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empid = settings.getString("empid", "");
        db = new Database(activity);
        db.open();
        callImages = db.getDummyImg(empid);
        expenseImages = db.getDummyImgExp(empid);
        db.close();

        // Both lists must be non-null here; when nothing is pending, no dialog or task is created.
        if (callImages.size() + expenseImages.size() == 0) {
            Toast.makeText(activity, "No images found to sync", Toast.LENGTH_SHORT).show();
            return;
        }
        new BackgroundTask().execute();
    }

    private class BackgroundTask extends AsyncTask<Void, Integer, Integer> {
        ProgressDialog dialog;
        /**
         * Counted once when the task is built; the lists are not reloaded, so rows added during
         * the sync wait for the next one.
         */
        int total = callImages.size() + expenseImages.size();

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage("Uploading images, please wait.");
            dialog.setMax(total);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        // returns how many images the server stored
        @Override
        protected Integer doInBackground(Void... voids) {
            // done counts photos tried and drives the bar; sent counts only successes and becomes
            // the result. With 3 call photos, 2 expense photos and one failure, done ends at 5 and
            // sent at 4.
            int done = 0, sent = 0;
            for (SyncImages image : callImages) {
                if (upload(image.getImgPath())) {
                    db.open();
                    // The row is matched on the employee, its path and the isSend value it was
                    // read with.
                    db.deleteDummyImg(empid, image.getImgPath(), image.getIsSend());
                    db.close();
                    sent++;
                }
                publishProgress(++done);
            }
            for (SyncImages image : expenseImages) {
                if (upload(image.getImgPath())) {
                    // DocImagesExpense rows are named by the file name of the image
                    db.open();
                    db.deleteDummyImgExp(empid, new File(image.getImgPath()).getName());
                    db.close();
                    sent++;
                }
                publishProgress(++done);
            }
            return sent;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            dialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer sent) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Sync Images");
            // sent is unboxed, so this compares numbers; 4 of 5 gives "4 of 5 images uploaded, 1
            // failed. Please try again".
            if (sent == total) {
                builder.setMessage(sent + " of " + total + " images uploaded successfully");
            } else {
                builder.setMessage(sent + " of " + total + " images uploaded, " + (total - sent) + " failed. Please try again");
            }
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    // POSTs the image file; true when the server answers "OK"
    boolean upload(String path) {
        try {
            File file = new File(path);
            // A missing file sends no request and counts as a failure, so its row stays.
            if (!file.exists()) {
                return false;
            }
            // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg"; without a saved BaseUrl,
            // ExtraClass.urlCall is used.
            String url = settings.getString("BaseUrl", ExtraClass.urlCall) + APPEND_TO_URL + file.getName().replaceAll(" ", "%20");
            HttpPost httppost = new HttpPost(url.trim());
            httppost.setEntity(new FileEntity(file, "application/octet-stream"));
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(httppost);
            // Only the trimmed body decides success, so "OK" followed by a newline passes; the
            // HTTP status code is not looked at.
            return EntityUtils.toString(response.getEntity()).trim().equals("OK");
        } catch (Exception e) {
            // Every exception is logged and reported as false, so one failing photo does not end
            // the loop.
            ExtraClass.Log("SyncImg: " + path + " " + e.getLocalizedMessage());
            return false;
        }
    }
}
