/*
 * Lets the user choose which locally recorded videos whose start-to-end date window covers today
 * should be downloaded, then streams each chosen file into the app's external files directory.
 * Progress is written to a horizontal progress dialog and to the database record after every
 * chunk. A second flow, LoadFile, fetches an XML response for the stored employee, phone number
 * and today's date, and for each JSON array of video entries it resets the video table and the
 * files directory before downloading each entry with a synchronous Retrofit call and inserting its
 * record. Both flows share the activity, the preferences, the database handle and the dialog
 * field. The work starts as soon as the constructor runs.
 */
package com.application.bmc.atcoexe.DownloadPdfAndVideos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Api.ApiInterface;
import com.application.bmc.atcoexe.Application.MainApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and shows the selection dialog directly from its constructor; LoadFile is a separate
 * entry point that needs a ProgressDialog supplied by the caller.
 */
public class LoadVideos {

    /**
     * Created by each BackgroundTask and then passed down to LoadVideosFromDB and startDownload,
     * so a new task replaces the dialog of the previous one.
     */
    ProgressDialog dialog;
    List<VideoFilesModel> videoFilesinDatabase;
    /**
     * Holds only the records that are active today; the checked indices from the dialog point into
     * this list, so its order must match the dialog items.
     */
    List<VideoFilesModel> videoFiles;
    /**
     * Used by LoadFile and writeResponseBodyToDisk, which open and close it around each use;
     * startDownload creates its own local instance instead.
     */
    Database db;
    SharedPreferences settings;

    /**
     * Scratch values that are overwritten for every record in the constructor's filtering loop.
     */
    Date currentDate;
    Date startDate;
    Date endDate;
    DateFormat sdf;
    Calendar calendar;

    Activity activity;

    /**
     * Reads all video records, keeps those whose date window includes today, and shows them in a
     * multi-choice dialog; pressing OK starts one background task for the checked files.
     */
    public LoadVideos(final Activity activity) {

        // Turns off HTTP keep-alive for URLConnection across the whole process, not just for this
        // object.
        System.setProperty("http.keepAlive", "false");

        this.activity = activity;

        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Keeps the screen on while the activity is visible; the flag is not cleared anywhere in
        // this class.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoFilesinDatabase = new ArrayList<VideoFilesModel>();
        videoFiles = new ArrayList<VideoFilesModel>();

        db = new Database(activity);
        db.open();
        // Replaces the empty list created above with the records read from the database.
        videoFilesinDatabase = db.getVideoFiles();
        db.close();

        for (int i = 0, j = videoFilesinDatabase.size(); i < j; i++) {

            // Stored start and end dates must use this two-digit-year pattern; any record that
            // fails to parse throws a ParseException and is left out of the list.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
            calendar = Calendar.getInstance();

            if (videoFilesinDatabase.get(i).equals(null)) {
                continue;
            }

            try {
                startDate = dateFormat.parse(String.valueOf(videoFilesinDatabase.get(i).getStartDate()));
                endDate = dateFormat.parse(String.valueOf(videoFilesinDatabase.get(i).getEndDate()));
                // Formatting and re-parsing today's time drops the hours, so today is compared to
                // the start and end by day only.
                currentDate = dateFormat.parse(dateFormat.format(calendar.getTime()));

                // The range is inclusive at both ends. For example, with a start on day 1 and an
                // end on day 3, today on day 3 is not after the end, so the record is kept; on day
                // 4 it is dropped.
                if ((!currentDate.before(startDate) && !currentDate.after(endDate))
                        || (currentDate.equals(startDate) && currentDate.equals(endDate))) {

                    videoFiles.add(videoFilesinDatabase.get(i));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // This array runs parallel to videoFiles: the label at index i is the file name of
        // videoFiles entry i.
        CharSequence[] charFileList = new CharSequence[videoFiles.size()];

        for (int i = 0, j = videoFiles.size(); i < j; i++) {
            charFileList[i] = videoFiles.get(i).getFileName();
        }

        // Holds boxed Integer indices in the order the user checked them, so downloads follow
        // click order rather than list order.
        final ArrayList seletedItems = new ArrayList();

        new AlertDialog.Builder(activity)
                .setTitle("Select Video to Download...")
                .setMultiChoiceItems(charFileList, null, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            seletedItems.add(indexSelected);
                        } else if (seletedItems.contains(indexSelected)) {
                            // Else, if the item is already in the array, remove it
                            seletedItems.remove(Integer.valueOf(indexSelected));
                        }

                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // An empty selection only shows a toast; no task starts.
                        if (seletedItems.size() != 0) {

                            List<VideoFilesModel> selectedFileList = new ArrayList<VideoFilesModel>();

                            for (int i = 0, j = seletedItems.size(); i < j; i++) {

                                // Maps each checked dialog index back to its record in videoFiles.
                                int SelectedItemPosition = Integer.valueOf(seletedItems.get(i).toString());
                                selectedFileList.add(videoFiles.get(SelectedItemPosition));
                            }

                            try {
                                new BackgroundTask(activity, selectedFileList).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, "No file has been selected to download", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    // Cancel does nothing beyond the dialog's default dismissal.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create().show();

    }

    /**
     * Runs the chosen downloads off the UI thread; the progress dialog is shown before the work
     * starts and dismissed afterwards.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        /**
         * The initial empty list is replaced by the list given to the constructor.
         */
        List<VideoFilesModel> videoFilestodownload = new ArrayList<VideoFilesModel>();
        Context con;

        public BackgroundTask(Activity con, List<VideoFilesModel> videoFilestodownload) {

            try {
                this.videoFilestodownload = videoFilestodownload;
                // Assigns the outer dialog field; the horizontal style keeps its default maximum
                // of 100, which matches the percentages startDownload sets.
                dialog = new ProgressDialog(con);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                this.con = con;
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {

            try {
                // Runs on the UI thread before doInBackground starts.
                dialog.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs after every file has been attempted, whether each one succeeded or failed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        @Override
        protected Void doInBackground(String... arg0) {

            try {
                System.setProperty("http.keepAlive", "false");
                // Runs on the worker thread; each startDownload posts its dialog updates through
                // runOnUiThread.
                LoadVideosFromDB(dialog, videoFilestodownload);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }

    /**
     * Downloads the files one after another; startDownload catches its own exceptions, so one
     * failed file does not stop the loop.
     */
    public void LoadVideosFromDB(ProgressDialog dialog, List<VideoFilesModel> list) {

        int VIDEOlenght = list.size();

        for (int i = 0; i < VIDEOlenght; i++) {

            // The list and count are passed through so that each download can label itself, for
            // example "2/5".
            startDownload(i, list, dialog, VIDEOlenght);
        }
    }

    /**
     * Streams one file over URLConnection into the external files directory and records the path
     * and percentage in the database after every chunk.
     */
    public void startDownload(int position, final List<VideoFilesModel> videoFileObject, final ProgressDialog dialog, final int VIDEOlenght) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For position 1 of 5, the message reads the file name, then a new line, then
                // "Downloading 2/5 ...".
                dialog.setMessage(videoFileObject.get(position).getFileName() + "\nDownloading " + (position + 1) + "/" + VIDEOlenght + " ...");
            }
        });


        // This local instance shadows the db field for the rest of this method.
        Database db = new Database(MainApplication.getAppContext());

        // The base comes from preferences, with a default, and the record's server path is
        // appended to it.
        String url = settings.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading) + videoFileObject.get(position).getServerFilePath();

        Log.d("UrlDown", url);

        // Only spaces are percent-encoded; other reserved characters in the path are left as they
        // are.
        url = url.replaceAll(" ", "%20");
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL mUrl = new URL(url);
            URLConnection connection = mUrl.openConnection();
            connection.connect();


            // Returns -1 when the server sends no length; the percentage then stays 0 for the
            // whole file.
            final int LENGTH_OF_FILE = connection.getContentLength();
            Log.d("FileDownload", "Lenght of file: " + LENGTH_OF_FILE);
            input = new BufferedInputStream(mUrl.openStream());

            // the file is saved under the last segment of the server path
            String fileName = videoFileObject.get(position).getServerFilePath().substring(videoFileObject.get(position).getServerFilePath().lastIndexOf('/') + 1);

            // The file is named by the last path segment, so two records with the same last
            // segment write to the same file; any existing copy is deleted first.
            File f = new File(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + fileName);
            if (f.exists()) {
                f.delete();
            }
            output = new FileOutputStream(f);

            byte data[] = new byte[1024];
            long total = 0;

            // count the bytes downloaded and report the progress to the database and the dialog
            while ((count = input.read(data)) != -1) {
                total += count;
                // Example: with a length of 2048, the first 1024-byte chunk gives total 1024 and a
                // status of 1024*100/2048 = 50. Total is a long, so total*100 does not overflow an
                // int for large files.
                final int status = LENGTH_OF_FILE > 0 ? (int) ((total * 100) / LENGTH_OF_FILE) : 0;
                output.write(data, 0, count);
                Log.d("File Status", status + "");
                // The database is opened and closed on every 1 KB chunk, so the record always
                // holds the current path and the last percentage, even if a later chunk fails.
                db.open();
                db.updateVideoFiles(videoFileObject.get(position).getId(), f.getAbsolutePath(), status);
                db.close();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // status is final per chunk, so each posted runnable shows the value from
                        // its own chunk.
                        dialog.setProgress(status);
                    }
                });
            }

            Log.d("File Downloaded", "File Download");

            output.flush();
            output.close();
            input.close();

        } catch (Exception e) {

            // Closes whichever streams were opened, then deletes the partial file so no truncated
            // video is left on disk; the database record keeps the last percentage written.
            closeQuietly(output);
            closeQuietly(input);

            String fileName = videoFileObject.get(position).getServerFilePath().substring(videoFileObject.get(position).getServerFilePath().lastIndexOf('/') + 1);

            File f = new File(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + fileName);
            if (f.exists()) {
                f.delete();
            }

            String error = e.getLocalizedMessage();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shown on the UI thread because this method runs on the background task's
                    // thread.
                    Toast.makeText(activity, "Failed to download " + fileName, Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Requests the file list for the stored employee and phone for today, saves the body to a
     * cache file, parses it as XML, then reloads the video records and files from the JSON it
     * contains.
     */
    public void LoadFile(final ProgressDialog dialog) {

        HttpGet httpRequest = null;

        HttpResponse response = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
            // Today's date is formatted as MM-dd-yyyy and used as the last URL path segment.
            String url_date = sdf.format(Calendar.getInstance().getTime());
            String phone = settings.getString("MobileNumber", null);
            // MobileNumber must already be stored; when it is missing, trim throws, and the outer
            // catch shows a toast and returns.
            phone = phone.trim();
            String empid_value = settings.getString("empid", null);
            String ur = settings.getString("MobileServiceUrl", "http://203.0.113.10/MobileService/") + "FileService.svc/DownloadFile/";
            // The final URL is the service base plus FileService.svc/DownloadFile/, followed by
            // the employee id, the phone and the date.
            ur += empid_value + "/" + phone + "/" + url_date;

            httpRequest = new HttpGet(ur.trim());
            httpRequest.setHeader("Content-type", "application/octet-stream");
            HttpClient httpclient = new DefaultHttpClient();
            // An IOException here leaves response null; the toString call below then throws, and
            // control reaches the catch that returns early.
            try {
                response = httpclient.execute(httpRequest);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("response", "" + response.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            return;
        }

        try {


            // The body is copied to test.txt in the external cache, which is recreated on every
            // call and deleted once parsing finishes.
            InputStream in = response.getEntity().getContent();
            File content = new File(activity.getExternalCacheDir(), "test.txt");
            if (!content.exists()) {
                content.createNewFile();

            } else {
                content.delete();
                content.createNewFile();
            }
            FileOutputStream fop = new FileOutputStream(content);
            try {
                byte[] by = new byte[32768];
                int rea;
                // The copy stops at end of stream, or on any read that returns 0 bytes.
                while ((rea = in.read(by)) > 0) {
                    fop.write(by, 0, rea);
                }
            } finally {
                try {
                    fop.close();
                } finally {
                    in.close();
                }
            }

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(content);

            doc.getDocumentElement().normalize();

            // Only the first element named Data is used; its direct children are scanned below.
            NodeList nList = doc.getElementsByTagName("Data");


            db.open();
            // Runs once per call, before any entry is read, whether or not a getVideoDetails node
            // follows.
            db.dumpTables();
            db.close();


            // Only getVideoDetails children are used; each must hold a text node containing a JSON
            // array, and the strings "null" and "Null" are skipped.
            for (int i = 0; i < nList.item(0).getChildNodes().getLength(); i++) {
                Node node = nList.item(0).getChildNodes().item(i);
                if (node.getNodeName().equals("getVideoDetails")) {
                    try {
                        Node nodedata = node.getChildNodes().item(0);
                        String nodeString = nodedata.getNodeValue();
                        if (nodeString.equals("null") || nodeString.equals("Null")) {
                            continue;
                        } else {
                            try {
                                JSONArray jsonArrMessageHead = new JSONArray(nodeString);
                                int lenghtOfArray = jsonArrMessageHead.length();
                                List<VideoFilesModel> videoFileList = new ArrayList<VideoFilesModel>();
                                db.open();
                                // For each getVideoDetails node, the video records and every file
                                // in the external files directory are cleared before its entries
                                // are downloaded, so files saved earlier by startDownload are
                                // removed too.
                                db.dumpvideoFiles();
                                db.close();


                                dumpFileDirecotry();

                                dialog.setMessage("Downloading Videos please wait..!");
                                // The maximum is the number of entries; each successful download
                                // then sets the progress to its 1-based entry number.
                                dialog.setMax(jsonArrMessageHead.length());
                                dialog.incrementProgressBy(1);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only show is posted to the UI thread; setMessage, setMax
                                        // and incrementProgressBy above run on the calling thread.
                                        dialog.show();
                                    }
                                });

                                int x = 1;
                                // an error on any entry stops processing the rest of this array
                                try {
                                    for (int m = 0; m < jsonArrMessageHead.length(); m++) {
                                        JSONObject obj = jsonArrMessageHead.getJSONObject(m);
                                        int id = 0;

                                        // An empty string becomes 0 or "0"; a non-numeric ID or
                                        // NumOfPages throws, and the catch below ends this array.
                                        id = obj.getString("ID").equals("") ? 0 : Integer.valueOf(obj.getString("ID").toString());

                                        String fileName = "0";
                                        fileName = obj.getString("FileName").equals("") ? "0" : obj.getString("FileName").toString();

                                        String description = "0";
                                        description = obj.getString("Description").equals("") ? "0" : obj.getString("Description").toString();

                                        String filePath = "0";
                                        filePath = obj.getString("FilePath").equals("") ? "0" : obj.getString("FilePath").toString();

                                        int numOfPages = 0;
                                        numOfPages = Integer.valueOf(obj.getString("NumOfPages").equals("") ? "0" : obj.getString("NumOfPages").toString());

                                        String startDate = "0";
                                        startDate = obj.getString("startDate").equals("") ? "0" : obj.getString("startDate").toString();

                                        String endDate = "0";
                                        endDate = obj.getString("endDate").equals("") ? "0" : obj.getString("endDate").toString();

                                        // Counts from 1, so the third entry passes 3, which sets
                                        // the dialog to 3 of the array length when it succeeds.
                                        final int finalx = x++;

                                        loadVideoFiles(Integer.toString(id), fileName, description, filePath, Integer.toString(numOfPages), startDate, endDate, dialog, finalx);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                } else {
                    continue;
                }
            }
            // The cache file is removed after a successful parse; if an earlier step throws, the
            // outer catch skips this step.
            if (content.exists()) {
                content.delete();
            }


            SharedPreferences.Editor editor = settings.edit();
            Calendar cal = Calendar.getInstance();
            // Stored only when parsing and processing reach this point without an uncaught
            // exception.
            String upDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(cal.getTime());
            editor.putString("historyOfUpdateFull", upDateTime);
            editor.commit();


        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Downloads one entry synchronously through Retrofit, writes it to disk, inserts its record,
     * and updates the dialog; any failure is logged and shown as a toast.
     */
    public void loadVideoFiles(String id, String fileName, String description, String filePath, String numOfPages, String startDate, String endDate, final ProgressDialog dialog, int progress) {

        try {

            String baseUrl = "";

            // Retrofit needs a base URL that ends in a slash, so the directory part keeps its
            // trailing slash. Example: "videos/a.mp4" gives the prefix plus "videos/" and the file
            // name "a.mp4"; a path with no slash gives only the prefix and the whole path as the
            // file name.
            baseUrl = settings.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading) + filePath.substring(0, filePath.lastIndexOf("/") + 1);

            String fileUrl = filePath.substring(filePath.lastIndexOf("/") + 1);

            final String finalFileName = fileName;
            final String finalId = id;
            final String finalDescription = description;
            final String finalFilePath = filePath;
            final String finalNumOfPages = numOfPages;
            final String finalStartDate = startDate;
            final String finalEndDate = endDate;

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            OkHttpClient downloadFileClient = httpClient.build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(downloadFileClient)
                    .build();


            ApiInterface downloadService = retrofit.create(ApiInterface.class);

            // execute blocks until the response arrives, so this method must not run on the main
            // thread.
            Response<ResponseBody> call = downloadService.downloadFileWithDynamicUrlSync(fileUrl).execute();

            if (call.errorBody() == null) {
                if (call.isSuccessful()) {
                    Log.d("", "server contacted and has file");


                    boolean writtenToDisk = writeResponseBodyToDisk(call.body(), finalFileName, finalId, finalDescription, finalFilePath, finalNumOfPages, finalStartDate, finalEndDate);
                    // The progress moves only after a successful response; failed entries leave it
                    // where it was.
                    dialog.setProgress(progress);

                    Log.d("", "file download was a success? " + writtenToDisk);
                } else {
                    Log.d("", "server contact failed");

                }
            } else {

                Log.e("", "error");

            }

        } catch (Exception e) {

            String error = e.getLocalizedMessage();
            Log.e("LoadVideos", "Failed to download " + fileName, e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Failed to download " + fileName, Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Ignores a null stream and any IOException thrown by close, so cleanup in the failure path
     * cannot throw.
     */
    private void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the body to a file named by the last segment of filePath, then inserts the record
     * with its absolute path. The record is inserted only after the whole body has been written;
     * an IOException returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName, String id, String description, String filePath, String numOfPages, String startDate, String endDate) {
        try {
            String fileLocation = filePath.substring(filePath.lastIndexOf('/') + 1);

            File finalfile = new File(activity.getExternalFilesDir(null) + File.separator + fileLocation);

            // Both branches open the same stream; the only difference is that an existing file is
            // deleted first.
            boolean isExist = finalfile.exists();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            long fileSize;
            long fileSizeDownloaded = 0;
            try {
                byte[] fileReader;
                if (isExist) {
                    finalfile.delete();
                    // Used only for logging; it can be -1 when the length is unknown.
                    fileSize = body.contentLength();
                    fileReader = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(finalfile);

                } else {
                    fileSize = body.contentLength();
                    fileReader = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(finalfile);

                }

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                db.open();
                // Integer.valueOf throws NumberFormatException rather than IOException, so bad ids
                // escape to loadVideoFiles' catch instead of returning false.
                db.insertVideoFiles(Integer.valueOf(id), fileName, description, filePath, finalfile.getAbsolutePath(), Integer.valueOf(numOfPages), startDate, endDate);
                db.close();


                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // The streams are closed on success as well as on failure; an IOException from
                // close reaches the outer catch and returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    // Deletes every file in the app's external files directory.
    public void dumpFileDirecotry() {

        // Deletes only direct children; File.delete does not remove non-empty subdirectories.
        File fileDirectory = new File(activity.getExternalFilesDir(null) + File.separator);

        if (fileDirectory.listFiles().length > 0) {

            File[] listFile = fileDirectory.listFiles();

            for (int i = 0; i < listFile.length; i++) {
                listFile[i].delete();
            }

        }

    }
}
