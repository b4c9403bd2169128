/*
 * Lets the user choose stored PDF records whose date window covers today and downloads them into
 * the app's external files directory, and separately rebuilds the whole PDF catalogue from a file
 * service. The constructor reads records from Database, filters them by date and shows a
 * multi-choice dialog. OK starts BackgroundTask, which passes the chosen records through
 * LoadPdfsFromDB to startDownload; startDownload writes per-chunk progress to the database and to
 * the shared ProgressDialog field. LoadFile is a separate path: it fetches an XML response, reads
 * a JSON array held in its getPDFDetails nodes, clears stored records and files, and then fetches
 * each entry through loadPdfFiles and writeResponseBodyToDisk, which inserts the record. The
 * settings, db and dialog fields are shared by both paths, and the database is opened and closed
 * around each use.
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
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Api.ApiInterface;
import com.application.bmc.atcoexe.Application.MainApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoadPdf {
    Activity activity;
    SharedPreferences settings;
    /**
     * Every record read from the database in the constructor, before date filtering.
     */
    List<PdfFilesModel> pdfFilesinDatabase;
    /**
     * Records whose start/end window includes today; positions here match the rows of the
     * selection dialog, and the OK handler relies on that.
     */
    List<PdfFilesModel> pdfFiles;
    Database db;
    DateFormat sdf;
    Calendar calendar;
    /**
     * Assigned by BackgroundTask's constructor; startDownload updates this same instance from the
     * worker thread through runOnUiThread.
     */
    ProgressDialog dialog;
    Date startDate, endDate, currentDate;

    public LoadPdf(Activity activity) {
        // Sets a JVM-wide system property, so it affects URL connections opened after this point
        // anywhere in the process, not only the ones made here.
        System.setProperty("http.keepAlive", "false");
        this.activity = activity;
        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // The flag is added to the activity's window and stays there; nothing in this class clears
        // it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pdfFilesinDatabase = new ArrayList<PdfFilesModel>();
        pdfFiles = new ArrayList<PdfFilesModel>();
        db = new Database(activity);
        db.open();
        // Replaces the empty list created just above with the database contents.
        pdfFilesinDatabase = db.getPdfFiles();
        db.close();
        int i, selLength = pdfFilesinDatabase.size();

        // keep only the files whose validity period covers the current date
        for (i = 0; i < selLength; i++) {
            // Stored dates and today's date are both parsed through this one two-digit-year
            // pattern, so the comparison below works at day granularity.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Calendar calendar = Calendar.getInstance();

            if (!pdfFilesinDatabase.get(i).equals(null)) {
                try {
                    startDate = sdf.parse(String.valueOf(pdfFilesinDatabase.get(i).getStartDate()));
                    endDate = sdf.parse(String.valueOf(pdfFilesinDatabase.get(i).getEndDate()));
                    // Formatting and then re-parsing drops the time of day. At 15:00 on a record's
                    // end date, today becomes that date at midnight, which is not after the end
                    // date, so the record is kept.
                    currentDate = sdf.parse(sdf.format(calendar.getTime()));

                    // Both ends are inclusive: a record is kept when today is neither before its
                    // start nor after its end.
                    if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                        pdfFiles.add(pdfFilesinDatabase.get(i));

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        int selectedfilesSize = pdfFiles.size();


        // The dialog labels are the file names in pdfFiles order, so a checked row index is also
        // an index into pdfFiles.
        final CharSequence[] items = new CharSequence[selectedfilesSize];

        for (i = 0; i < selectedfilesSize; i++) {
            items[i] = pdfFiles.get(i).getFileName();

        }


        // Holds boxed Integer row indices in the order the user checked them.
        final ArrayList seletedItems = new ArrayList();

        // With no eligible records the user gets a toast and no dialog is built.
        if (items.length == 0) {

            Toast.makeText(activity, "No pdf found for download, Please Refresh Data", Toast.LENGTH_SHORT).show();

            return;

        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Select PDF to Download...")
                .setMultiChoiceItems(items, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            // indexSelected contains the index of item (of which checkbox checked)
                            @Override
                            public void onClick(DialogInterface dialog, int indexSelected,
                                                boolean isChecked) {

                                // No rows start checked, because the checked array is null. On
                                // uncheck, the index is removed as Integer.valueOf so
                                // List.remove(Object) runs, not remove(int position).
                                if (isChecked) {
                                    // If the user checked the item, add it to the selected items

                                    seletedItems.add(indexSelected);
                                } else if (seletedItems.contains(indexSelected)) {
                                    // Else, if the item is already in the array, remove it
                                    seletedItems.remove(Integer.valueOf(indexSelected));
                                }
                            }
                        })
                // Set the action buttons

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        List<PdfFilesModel> pdfFilestodownload = new ArrayList<>();
                        // If nothing was checked, no task starts and a toast is shown instead.
                        if (seletedItems.size() != 0) {
                            int selLength = seletedItems.size();
                            for (int i = 0; i < selLength; i++) {


                                // Download order follows check order: checking row 2 and then row
                                // 0 downloads pdfFiles[2] first and pdfFiles[0] second.
                                pdfFilestodownload.add(pdfFiles.get(Integer.valueOf(seletedItems.get(i).toString())));
                            }
                            try {
                                // The task's constructor builds the progress dialog on this UI
                                // thread; execute then runs onPreExecute here before the
                                // background work starts.
                                new BackgroundTask(activity, pdfFilestodownload).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, "No file has been selected to download", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .create();
        dialog.show();
    }


    /**
     * Runs the selected downloads off the UI thread. The progress dialog is shown before the work
     * starts and dismissed after it ends; the String parameters are not read.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        List<PdfFilesModel> pdfFilestodownload = new ArrayList<PdfFilesModel>();
        Context con;

        public BackgroundTask(Activity con, List<PdfFilesModel> pdfFilestodownload) {
            try {
                this.pdfFilestodownload = pdfFilestodownload;
                // Writes the outer dialog field rather than a task-local one, so startDownload
                // updates this same dialog.
                dialog = new ProgressDialog(con);
                // Horizontal style shows a bar; the default maximum of 100 matches the percentages
                // that startDownload reports.
                dialog.setProgressStyle(dialog.STYLE_HORIZONTAL);
                dialog.setMessage("");
                // The user cannot dismiss the dialog by back press or outside touch while files
                // are downloading.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                this.con = con;
            } catch (Exception e) {

            }


        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Dismisses only if the dialog is still showing, so a dialog that never appeared is
            // not touched.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                System.setProperty("http.keepAlive", "false");
                // Files are fetched one after another on this single worker thread; each finishes
                // or fails before the next begins.
                LoadPdfsFromDB(dialog, pdfFilestodownload);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Calls startDownload for each entry in list order, passing the list size so the dialog
     * message can show "n/total".
     */
    public void LoadPdfsFromDB(ProgressDialog dialog, List<PdfFilesModel> pdfFilestodownload) {
        int selLength = pdfFilestodownload.size();


        for (int i = 0; i < selLength; i++) {

            startDownload(i, pdfFilestodownload, dialog, selLength);


        }

    }

    /**
     * Blocking network and file work, so it must run off the UI thread; UI changes are posted
     * through runOnUiThread. A failure is handled inside this method, so the caller's loop moves
     * on to the next file.
     */
    public void startDownload(final int position, final List<PdfFilesModel> pdfFileObject, ProgressDialog dialog, final int PDFlenght) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // For the first of three files the message is the file name followed by
                // "Downloading 1/3 ...".
                dialog.setMessage(pdfFileObject.get(position).getFileName() + "\nDownloading " + (position + 1) + "/" + PDFlenght + " ...");
            }
        });
        Database db = new Database(MainApplication.getAppContext());

        // The stored base URL, or ExtraClass's default when none is saved, is joined directly to
        // the record's server path.
        String UrlDown = settings.getString("UrlCallForFileLoading",
                ExtraClass.urlCallForFileLoading) + pdfFileObject.get(position).getServerFilePath();
        Log.d("UrlDown", UrlDown);
        // Only spaces are percent-encoded; every other character of the path is passed unchanged.
        String UrlDownTest = UrlDown.replaceAll(" ", "%20");


        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(UrlDownTest);


            //open the url connection.
            URLConnection connection = url.openConnection();
            // This connection is used only to read the content length; url.openStream() below
            // opens a second connection for the bytes.
            connection.connect();
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            Log.d("FileDownload", "Lenght of file: " + fileLength);
            // download the file
            input = new BufferedInputStream(url.openStream());

            // The local name is the text after the last '/'. For "docs/a b.pdf" it is "a b.pdf"; a
            // path with no '/' is used whole, because lastIndexOf gives -1 and the substring
            // starts at 0.
            String fileName = pdfFileObject.get(position).getServerFilePath().substring(pdfFileObject.get(position).getServerFilePath().lastIndexOf('/') + 1);


            File file = new File(String.valueOf(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + fileName));
            // Any earlier copy is removed first, so the new file is written from empty.
            if (file.exists()) {
                file.delete();
            }
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Percent done, kept as a long product before dividing: 51200 of 102400 bytes
                // gives 50. An unknown length (-1) or zero length keeps it at 0 rather than
                // dividing by zero.
                int prog = fileLength > 0 ? (int) ((total * 100) / fileLength) : 0;

                output.write(data, 0, count);

                // for logs
                Log.d("File Status", "" + prog);

                // store the download progress of this file in the database
                db.open();
                // The path and current percentage are written for this record after every
                // 1024-byte chunk, with a database open and close each time.
                db.updatePdfFiles(pdfFileObject.get(position).getId(), file.getAbsolutePath(), prog);
                db.close();
                // prog is declared inside the loop and is effectively final, which is what allows
                // the Runnable to capture it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog.setProgress(prog);
                    }
                });

            }
            Log.d("File Downloaded", "File Download");

            // flushing output
            output.flush();


            // closing streams
            output.close();
            // The finally block closes both streams again through closeQuietly.
            input.close();

        } catch (Exception e) {
            // On any failure the partial file is deleted. The database row keeps whatever progress
            // value was last written before the failure.
            String fileName = pdfFileObject.get(position).getServerFilePath().substring(pdfFileObject.get(position).getServerFilePath().lastIndexOf('/') + 1);


            File file = new File(String.valueOf(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + fileName));
            if (file.exists()) {
                file.delete();
            }

            String test = e.getLocalizedMessage();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the local file name is shown, not the exception text.
                    Toast.makeText(activity, "Failed to download " + fileName, Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

    }


    /**
     * Synchronous: it performs network, file, XML and database work on the calling thread and
     * reports progress through the given dialog.
     */
    public void LoadFile(ProgressDialog dialog) {

        HttpResponse response = null;

        try {
            // Dash-separated with a four-digit year, because the date becomes one segment of the
            // request path.
            String TodaysDate = new SimpleDateFormat("MM-dd-yyyy").format(Calendar.getInstance().getTime());
            // If no mobile number is saved, trim throws, and the outer catch below shows the error
            // toast and returns.
            String MobileNumber = settings.getString("MobileNumber", null).trim();
            String Employeeid = settings.getString("empid", null);
            // Builds base/FileService.svc/DownloadFile/{empid}/{mobile}/{MM-dd-yyyy}; the base
            // comes from settings or the literal default.
            String url = settings.getString("MobileServiceUrl", "http://203.0.113.10/CrmMobileService/") + "FileService.svc/DownloadFile/" + Employeeid + "/" + MobileNumber + "/" + TodaysDate;
            url = url.trim();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Content-type",
                    "application/octet-stream");

            // First, create an instance of an HTTP Client
            HttpClient httpClient = new DefaultHttpClient();

            try {
                // An IOException is only logged here, which leaves response null; the log line
                // that follows then throws, and the outer catch handles it.
                response = httpClient.execute(httpGet);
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
            // Save the server response to a cache file, then parse it as XML
            InputStream is = response.getEntity().getContent();
            // The response is buffered to a fixed cache file. Any old copy is deleted and
            // recreated so the parser never sees stale bytes.
            File outputFile = new File(activity.getExternalCacheDir(), "test.txt");

            if (!outputFile.exists()) {
                outputFile.createNewFile();
            } else {
                outputFile.delete();
                outputFile.createNewFile();
            }


            FileOutputStream fileOS = new FileOutputStream(outputFile);
            int read;
            byte[] bytes = new byte[32 * 1024];
            try {
                // Copies in 32 KB chunks until the stream reports end; the finally block closes
                // both streams even if a read fails.
                while ((read = is.read(bytes)) > 0) {
                    fileOS.write(bytes, 0, read);
                }
            } finally {
                // Close streams
                closeQuietly(is);
                fileOS.close();
            }

            DocumentBuilder parser;
            parser = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            Document doc = parser.parse(outputFile);
            doc.getDocumentElement().normalize();

            // Only the first Data element is examined below.
            NodeList listOfDatas = doc.getElementsByTagName("Data");


            String FileName = "", Description, FilePath, FileID, NumOfPages = "";
            String startDate = "";
            String endDate = "";


            db.open();
            // Runs before any entry is read, so it happens even when no getPDFDetails node
            // follows.
            db.dumpTables();
            db.close();

            // If the response has no Data element, item(0) is null and this throws into the outer
            // catch, so the update timestamp is not saved.
            int totalDatas = listOfDatas.item(0).getChildNodes().getLength();


            for (int s = 0; s < totalDatas; s++) {
                Node firstDataNode = listOfDatas.item(0).getChildNodes().item(s);


                // Only children named getPDFDetails are processed; any other child is skipped.
                if (firstDataNode.getNodeName().equals("getPDFDetails")) {

                    try {
                        // The node's first child holds a JSON array as text. A literal "null" or
                        // "Null" skips the node and leaves stored records and files untouched.
                        String firstJsonNodedata = firstDataNode.getChildNodes().item(0).getNodeValue();
                        if (firstJsonNodedata.equals("null") || firstJsonNodedata.equals("Null")) {
                            continue;
                        }

                        JSONArray historytablearray = new JSONArray(firstJsonNodedata);


                        int lenghthistoryobjects = historytablearray.length();


                        List<String> distinctValues = new ArrayList<String>();


                        // replace the stored pdf records and the downloaded files
                        db.open();
                        // Stored PDF records and every file in the external files directory are
                        // cleared only after the text has parsed as a JSON array; unparsable text
                        // throws earlier and deletes nothing.
                        db.dumpPdfFiles();
                        db.close();

                        dumpFileDirecotry();

                        int progress = 0;
                        dialog.setMessage("Downloading PDFs please wait..!");
                        // The maximum is the entry count. loadPdfFiles later sets the progress to
                        // each entry's 1-based position, so the bar is full after the last entry.
                        dialog.setMax(historytablearray.length());
                        dialog.incrementProgressBy(1);
                        // Showing is posted to the UI thread, while the message and maximum were
                        // set directly from this thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                dialog.show();
                            }
                        });



                        for (int i = 0; i < lenghthistoryobjects; i++) {


                            JSONObject jsonhistoryobject = historytablearray.getJSONObject(i);

                            // Empty fields become "0". A missing key makes getString throw, which
                            // ends processing of the remaining entries in this array through the
                            // catch below.
                            FileID = jsonhistoryobject.getString("ID").equals("") ? "0" : jsonhistoryobject.getString("ID").toString();
                            FileName = jsonhistoryobject.getString("FileName").equals("") ? "0" : jsonhistoryobject.getString("FileName").toString();
                            Description = jsonhistoryobject.getString("Description").equals("") ? "0" : jsonhistoryobject.getString("Description").toString();
                            FilePath = jsonhistoryobject.getString("FilePath").equals("") ? "0" : jsonhistoryobject.getString("FilePath").toString();
                            NumOfPages = jsonhistoryobject.getString("NumOfPages").equals("") ? "0" : jsonhistoryobject.getString("NumOfPages").toString();
                            startDate = jsonhistoryobject.getString("startDate").equals("") ? "0" : jsonhistoryobject.getString("startDate").toString();
                            endDate = jsonhistoryobject.getString("endDate").equals("") ? "0" : jsonhistoryobject.getString("endDate").toString();

                            progress = progress + 1;

                            // Integer.valueOf then toString normalises the numbers, so "007"
                            // becomes "7". A non-numeric ID or page count throws and stops the
                            // remaining entries.
                            loadPdfFiles(Integer.toString(Integer.valueOf(FileID)), FileName, Description, FilePath, Integer.toString(Integer.valueOf(NumOfPages).intValue()), startDate, endDate, dialog, progress);
                        }


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The temporary response copy is removed once parsing is done.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // we are saving current date and time in shared prefereneces

            SharedPreferences.Editor edit = settings.edit();
            // Reached whenever the outer try completes. A failure inside a getPDFDetails node is
            // caught per node and still lets the timestamp be saved.
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat onlyTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

            edit.putString("historyOfUpdateFull", onlyTime.format(currentDate));

            // commit writes synchronously, so the timestamp is on disk when this method returns.
            edit.commit();

            return;


        } catch (Exception e) {


            e.printStackTrace();
            return;
        }

    }

    /**
     * Splits FilePath into a folder and a file name. For "uploads/pdf/a.pdf" the Retrofit base URL
     * is the stored prefix plus "uploads/pdf/" (keeping the trailing '/' that Retrofit requires),
     * and "a.pdf" is the requested name.
     */
    public void loadPdfFiles(final String FileID, String FileName, String Description, String FilePath, String NumOfPages, String startDate, String endDate, ProgressDialog dialog, final int position) {
        try {


            String UrlDown = settings.getString("UrlCallForFileLoading",
                    ExtraClass.urlCallForFileLoading) + FilePath.substring(0, FilePath.lastIndexOf("/") + 1).toString();


            final String UrlDownWithoutURL = String.valueOf(FilePath).substring(String.valueOf(FilePath).lastIndexOf("/") + 1);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(UrlDown)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient.build())
                            .build();


            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<ResponseBody> call = api.downloadFileWithDynamicUrlSync(UrlDownWithoutURL);


            // execute is synchronous, so this waits on the calling thread for the whole response.
            Response<ResponseBody> response = call.execute();


            if (response.errorBody() == null) {
                if (response.isSuccessful()) {
                    Log.d("", "server contacted and has file");

                    // The record is inserted into the database only inside
                    // writeResponseBodyToDisk, after the bytes are written; a failed write inserts
                    // nothing.
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), FileName, FileID, Description, FilePath, NumOfPages, startDate, endDate);

                    // The bar advances only for entries that were fetched successfully.
                    dialog.setProgress(position);
                    Log.d("", "file download was a success? " + writtenToDisk);
                } else {
                    Log.d("", "server contact failed");
                }
            } else {
                Log.e("", "error");
            }


        } catch (Exception e) {
            // Any failure, including a bad base URL or a network error, is logged and toasted; the
            // caller's loop then continues with the next entry.
            Log.e("LoadPdf", "Failed to download " + FileName, e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Failed to download " + FileName, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Streams the body into the external files directory under the last path segment of FilePath
     * and then inserts the record. It returns true after the insert and false on an IOException. A
     * non-numeric FileID or NumOfPages throws NumberFormatException, which reaches the catch in
     * loadPdfFiles.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String FileName, String FileID, String Description, String FilePath, String NumOfPages, String startDate, String endDate) {
        try {

            String fileName = FilePath.substring(FilePath.lastIndexOf('/') + 1);
            File downloadedFile = new File(activity.getExternalFilesDir(null) + File.separator + fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Both branches copy the body the same way; this one first deletes the existing
                // file of the same name.
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                    // contentLength can be -1 when the server sends no length; here it is only
                    // used in the log message.
                    long fileSize = body.contentLength();

                    byte[] data = new byte[32 * 1024];
                    inputStream = body.byteStream();

                    outputStream = new FileOutputStream(downloadedFile);
                    long fileSizeDownloaded = 0;
                    int read;
                    while (true) {
                        read = inputStream.read(data);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(data, 0, read);

                        fileSizeDownloaded += read;

                        Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }

                    outputStream.flush();

                } else {
                    long fileSize = body.contentLength();

                    byte[] data = new byte[32 * 1024];
                    inputStream = body.byteStream();

                    outputStream = new FileOutputStream(downloadedFile);
                    long fileSizeDownloaded = 0;
                    int read;
                    while (true) {
                        read = inputStream.read(data);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(data, 0, read);

                        fileSizeDownloaded += read;

                        Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }

                    outputStream.flush();
                }


                // The stored local path is the file just written, together with the record's dates
                // and page count as received.
                db.open();
                db.insertPdfFiles(Integer.valueOf(FileID), FileName,
                        Description,
                        FilePath,
                        downloadedFile.getAbsolutePath(),
                        Integer.valueOf(NumOfPages), startDate, endDate);
                db.close();


                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Streams are null until the copy starts, so these checks keep an early failure
                // from throwing a NullPointerException.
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

    /**
     * Null-tolerant close that logs a close failure instead of throwing, so cleanup in finally
     * blocks cannot hide an earlier exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Deletes every file in the app's external files directory.
    public void dumpFileDirecotry() {

        File directory = new File(activity.getExternalFilesDir(null) + File.separator);

        // Only top-level entries are removed, and each delete result is ignored; a subdirectory
        // that still holds files stays, because File.delete does not remove a non-empty directory.
        if (directory.listFiles().length > 0) {
            File[] files = directory.listFiles();

            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }

        }


    }
}
