/*
 * Pulls a bundle of reference data for the signed-in employee from a mobile service and writes it
 * into the local Database and SharedPreferences. Creating a RefreshData stores the activity, opens
 * the shared preferences and starts BackgroundTask, whose doInBackground runs LoadFile off the UI
 * thread while a progress dialog is shown. LoadFile downloads one XML file into the external cache
 * and sends each child element of its Data element to a branch that parses the embedded JSON and
 * writes rows or preference keys. The flag and error fields that LoadFile sets decide which toast
 * onPostExecute shows. The separate Load methods each fetch a single section through the static
 * getJsonData POST helper, which reads the static settings field and so needs a constructed
 * instance first.
 */
package com.application.bmc.atcoexe.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Api.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance does exactly one refresh: the constructor both prepares state and launches the
 * background work, so creating the object is the trigger and there is no separate start call.
 */
public class RefreshData {

    /**
     * Opened and closed around each group of calls; every section opens it just before its own
     * work and closes it right after, so no section relies on a connection left open by another.
     */
    Database db;
    /**
     * Static so that the static getJsonData can read the service URL from it; it is only assigned
     * in the constructor, so getJsonData needs at least one RefreshData to have been created, and
     * a later instance overwrites it with its own activity's preferences.
     */
    static SharedPreferences settings;
    /**
     * Set only inside the GetAllSurveyData branch, where the pair serializes each question's
     * answer list back into a JSON string.
     */
    Type collectionType;
    Gson gson;
    /**
     * Supplies the external cache directory for the downloaded XML and the external files
     * directory for PDF downloads and dumpFileDirecotry.
     */
    Activity activity;
    /**
     * Set true at the start of LoadFile's main try block and false only when that block throws; a
     * failure caught inside a single section leaves it true, so the success toast can still appear
     * after some sections were skipped.
     */
    boolean flag ;

    public RefreshData(Activity activity)
    {
        // Sets the JVM-wide http.keepAlive system property before the first request; being a
        // system property, it applies to the whole process, not just to this object.
        System.setProperty("http.keepAlive", "false");

        db = new Database(activity);
        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        this.activity = activity;
        // Launched last because the worker thread reads db, settings and activity, which must all
        // be assigned before the task starts.
        new BackgroundTask(activity).execute();
    }

    /**
     * 0 means no failure was recorded, 1 a SecurityException and 2 any other exception from
     * LoadFile's main block; onPostExecute consults it only when flag is false.
     */
    int error =0;

    /**
     * Runs on the BackgroundTask worker thread. It builds one GET URL from the stored service
     * base, the employee id, the mobile number and today's date, saves the whole response to a
     * cache file, parses it as XML and passes each child of the first Data element to the branch
     * matching its tag name. Each branch has its own try/catch, so a bad section is logged and the
     * loop moves on to the next one.
     */
    public void LoadFile()
    {
        // Dashes keep the date inside a single URL path segment; LoadDoctors and
        // LoadDoctorsPharmacy use a slash format because their date travels in a JSON body instead
        // of the path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar calendar = Calendar.getInstance();
        String date = dateFormat.format(calendar.getTime());

        // Precondition: MobileNumber must already be stored, since trim() is called on the
        // looked-up value with no fallback and this line sits outside the try blocks below.
        String mobile = settings.getString("MobileNumber", null).trim();
        String empid = settings.getString("empid", null);

        // The base comes from the MobileServiceUrl preference, with a built-in default when the
        // key is absent; the endpoint name is appended directly, so a stored base has to end with
        // a slash.
        String serviceUrl = settings.getString("MobileServiceUrl", "http://203.0.113.10/CrmMobileService/") + "MobileService.svc/DownloadFileformio";
        // Path parameters go in the fixed order employee id, mobile number, date; empid is not
        // checked, so a missing value turns into the text null inside the URL.
        String urlPath = "/" + empid + "/" + mobile + "/" + date ;
        String url = serviceUrl + urlPath;



        // Stays null when execute throws below; the parsing block then fails on its first use of
        // it and ends in the generic catch with error 2.
        HttpResponse response = null;
        HttpGet httpget = new HttpGet(url.trim());
        httpget.setHeader("Content-type", "application/octet-stream");
        HttpClient httpclient = new DefaultHttpClient();

        // I/O failures are only logged here, and control continues into the parsing block with
        // response still null.
        try {
             response = httpclient.execute(httpget);
        }catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        try {
            // Marked true before any work so that only an exception escaping this block, not one
            // caught inside a section, turns the outcome into a failure.
            flag = true;
            InputStream inputData = response.getEntity().getContent();
            // The download always goes to the same file name; an existing copy is deleted and
            // recreated first, so each run starts from an empty file.
            File myFile = new File(activity.getExternalCacheDir(), "test.txt");
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            else
            {
                myFile.delete();
                myFile.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(myFile);
            try {
                byte[] buffer = new byte[32768]; //read the download in 32 KB chunks

                int bLength;
                // read returns -1 at end of stream, which ends the loop; only the bytes actually
                // read are written, so a short final chunk is copied exactly.
                while ((bLength = inputData.read(buffer)) > 0) {
                    outStream.write(buffer, 0, bLength);
                }
            } finally {
                // Closing in finally releases the file even when a read or write throws, before
                // that exception reaches the outer catch.
                outStream.close();
            }
            inputData.close();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            // The saved file is parsed rather than the live stream, so the whole body is on disk
            // before parsing; a body that is not well-formed XML throws here and ends the refresh
            // with error 2.
            Document document = builder.parse(myFile);

            // normalize merges adjacent text nodes, which matters because every section below
            // reads only the first child node of its element as the JSON payload.
            document.getDocumentElement().normalize();

            // Only item(0) of this list is used; a response without any Data element makes item(0)
            // null, and the loop below throws into the error 2 path.
            NodeList nodeList = document.getElementsByTagName("Data");

            // This runs only after the whole file has parsed, so a download that is not valid XML
            // stops before dumpTables is reached.
            this.db.open();
            this.db.dumpTables();
            this.db.close();

            // each child of <Data> carries the JSON payload of one section
            for (int i = 0; i < nodeList.item(0).getChildNodes().getLength(); i++)
            {
                // Children include the whitespace text between elements; their node name is #text,
                // which matches no branch, so they are passed over.
                Node node = nodeList.item(0).getChildNodes().item(i);

                // Each branch follows one pattern: take the element's first child as the JSON
                // text, skip it when that text is null or Null, otherwise parse it and write it
                // out. An element with no children makes item(0) null, and the branch's outer
                // catch logs it.
                if(node.getNodeName().equals("GetAllDoctors"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        // The literal texts null and Null both mark an empty section and leave
                        // earlier data as it was; any other text has to parse as a JSON array or
                        // the inner catch logs it.
                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                Calendar calendar1 = Calendar.getInstance();
                                // Calendar.MONTH is zero-based, so month+1 is the calendar month:
                                // in March MONTH is 2 and the delete receives 3 together with the
                                // four-digit year.
                                int month = calendar1.get(Calendar.MONTH);
                                int year = calendar1.get(Calendar.YEAR);

                                // The delete for the current month and year finishes, with its own
                                // open and close, before the inserts run, so the inserts see its
                                // result.
                                this.db.open();
                                this.db.deleteDoctorsOfEmployee(String.valueOf(month+1), String.valueOf(year));
                                this.db.close();

                                this.db.open();
                                // Both bulk calls read the same parsed array, so one payload feeds
                                // both inserts.
                                this.db.insertDoctorsOfEmployeeBulk(jsonArray);
                                this.db.insertDoctorLastVisitHistoryBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAllProducts"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                // The dump runs only after the text parsed as an array, so a
                                // payload that fails to parse reaches the catch before anything is
                                // dumped.
                                this.db.dumpProductsSkuDoctors();
                                this.db.close();

                                this.db.open();
                                this.db.insertProductsSKUBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAllGifts"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            SharedPreferences.Editor editor = settings.edit();
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);
                                // The count sits next to indexed keys giftid_j and giftname_j, so
                                // readers loop from 0 to giftArraySize minus 1; indexed keys
                                // beyond the new count from an earlier, longer list are left in
                                // place.
                                editor.putInt("giftArraySize", jsonArray.length());

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    // Data holds an id and a name joined by a dash: 12-Pen gives
                                    // id 12 and name Pen. Only the first two pieces are kept, so
                                    // 12-Pen-Blue stores Pen, and a value without a dash throws on
                                    // str[1] and stops the remaining gifts.
                                    String str[] = object.getString("Data").split("-");
                                    editor.putInt("giftid_"+j, Integer.valueOf(str[0]));
                                    editor.putString("giftname_"+j,str[1]);
                                    // Committing inside the loop saves each gift as it is read, so
                                    // a failure partway keeps the count and the gifts committed
                                    // before it.
                                    editor.commit();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("predays"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else if(nodeValue != null)
                        {
                            SharedPreferences.Editor editor = settings.edit();
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // Only the first object is read; the settings arrive as a single
                                // record.
                                JSONObject object = jsonArray.getJSONObject(0);

                                // An empty SampleLimitOfDoctorMonthly falls back to 10 and an
                                // empty pree_days to 0; any other non-numeric text throws
                                // NumberFormatException, and since commit comes last, none of this
                                // record's keys are saved on that refresh.
                                editor.putInt("sampleLimit",Integer.valueOf(object.getString("SampleLimitOfDoctorMonthly").equals("") ? "10" : object.getString("SampleLimitOfDoctorMonthly")));
                                editor.putInt("predays", Integer.valueOf(object.getString("pree_days").equals("") ? "0" : object.getString("pree_days").toString()));
                                // autoStart, GeoFencing, GeoFencingForCallExecution and
                                // MockLocationOn are true only for the exact text 1; 0, true or an
                                // empty value all give false.
                                editor.putBoolean("autoStart",object.getString("AutoActivityStart").equals("1"));
                                editor.putString("ContactPointMorningTime",object.getString("MorningTime"));
                                editor.putString("ContactPointEveningTime",object.getString("EveningTime"));
                                editor.putString("CityID",object.getString("CityID"));
                                editor.putString("City",object.getString("City"));

                                // ContactRadius and DoctorRadius have no empty-string fallback, so
                                // an empty value throws and discards the whole record.
                                editor.putInt("ContactRadius",Integer.valueOf(object.getString("ContactRadius")));

                                if(object.getString("GeoFencing").equals("1"))
                                {
                                    editor.putBoolean("GeoFencing", true);
                                }
                                else
                                {
                                    editor.putBoolean("GeoFencing", false);
                                }

                                editor.putInt("DoctorRadius",Integer.valueOf(object.getString("DoctorRadius")));

                                if(object.getString("GeoFencingForCallExecution").equals("1"))
                                    editor.putBoolean("GeoFencingForCallExecution", true);
                                else
                                    editor.putBoolean("GeoFencingForCallExecution", false);

                                editor.putBoolean("MockLocationOn",object.getString("MockCheck").equals("1"));

                                // A single commit for the whole record makes these keys
                                // all-or-nothing within one refresh.
                                editor.commit();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if(node.getNodeName().equals("getCompititorProduct"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpCompetitorProduct();
                                this.db.close();

                                // The table is dumped once and each product is then inserted with
                                // its own open and close; a malformed row, such as a non-numeric
                                // id or ProductId, stops the loop and keeps the rows inserted
                                // before it.
                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    this.db.open();
                                    this.db.insertCompetitorProduct(Integer.valueOf(object.getString("id")),Integer.valueOf(object.getString("ProductId")),object.getString("ProductName"),object.getString("CompetitorCompanyName"),object.getString("CompetitorProductSKUName"));
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getPharmacy"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpDoctorsPharmacy();
                                this.db.close();

                                // Each pharmacy row needs a numeric id, while DoctorId is passed
                                // on as text; as with competitor products, the dump happens once
                                // before the first insert.
                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    this.db.open();
                                    this.db.insertDoctorsPharmacy(Integer.valueOf(object.getString("id")),object.getString("PharmacyCode"),object.getString("PharmacyName"),object.getString("DoctorId"));
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getDoctorWithSampleQty"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    this.db.open();
                                    // The second argument joins the parsed DoctorCode with the
                                    // name, so a code of 0042 becomes 42-Name. From currentDate
                                    // only the first and third dash-separated pieces are passed,
                                    // as integers, and the middle piece is dropped. No dump runs
                                    // in this branch, so rows are only added.
                                    this.db.addDoctorSGHistory(Integer.valueOf(object.getString("DoctorCode")),  Integer.valueOf(object.getString("DoctorCode"))+"-"+ object.getString("DoctorName"),
                                            Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(object.getString("currentDate").split("-")[2]),
                                            Integer.valueOf(object.getString("qty")),Integer.valueOf(object.getString("ProductSkuId")),object.getString("SkuName"),"S");
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getDoctorWithGiftQty"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    this.db.open();
                                    // Same call shape as the sample branch, with GiftId and
                                    // GiftCode in place of the SKU fields and G instead of S as
                                    // the last argument.
                                    this.db.addDoctorSGHistory(Integer.valueOf(object.getString("DoctorCode")),  Integer.valueOf(object.getString("DoctorCode"))+"-"+ object.getString("DoctorName"),
                                            Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(object.getString("currentDate").split("-")[2]),
                                            Integer.valueOf(object.getString("qty")),Integer.valueOf(object.getString("GiftId")),object.getString("GiftCode"),"G");
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getSampleQty"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    // Empty IssueQty, opening or balance count as 0. addQty
                                    // receives issue plus opening as one quantity and that sum
                                    // minus balance as the next: issue 5, opening 10 and balance 4
                                    // give 15 and 11.
                                    int issue = Integer.valueOf(object.getString("IssueQty").equals("") ? "0" : object.getString("IssueQty").toString());
                                    int opening = Integer.valueOf(object.getString("opening").equals("") ? "0" : object.getString("opening").toString());
                                    int balance = Integer.valueOf(object.getString("balance").equals("") ?"0" : object.getString("balance").toString());

                                    this.db.open();
                                    this.db.addQty(Integer.valueOf(object.getString("SkuId")),object.getString("SkuCode"), Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                            Integer.valueOf(object.getString("currentDate").split("-")[2]),issue+opening,issue+opening-balance,object.getString("RecType"));
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getPDFDetails"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);


                                int count = jsonArray.length();
                                List<String> URLStrings = new ArrayList<String>();


                                this.db.open();
                                // Dumped once, after the payload parsed and before the first
                                // insert.
                                this.db.dumpPdfFiles();
                                this.db.close();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    // Each empty field is replaced by the text 0, names, paths and
                                    // dates included, so an empty value is stored as 0; a
                                    // non-numeric ID or NumOfPages throws and ends the loop.
                                    int id = Integer.valueOf(object.getString("ID").equals("") ? "0" : object.getString("ID").toString());
                                    String name = object.getString("FileName").equals("") ? "0" : object.getString("FileName").toString();
                                    String description = object.getString("Description").equals("") ? "0" : object.getString("Description").toString();
                                    String path = object.getString("FilePath").equals("") ? "0" : object.getString("FilePath").toString();
                                    int num = Integer.valueOf(object.getString("NumOfPages").equals("") ? "0" : object.getString("NumOfPages").toString());
                                    String dateFrm = object.getString("startDate").equals("") ? "0" : object.getString("startDate").toString();;
                                    String dateTo = object.getString("endDate").equals("") ? "0" : object.getString("endDate").toString();

                                    db.open();
                                    // The local path argument is an empty string here;
                                    // loadPdfFiles later inserts through writeResponseBodyToDisk
                                    // with the absolute path of the downloaded file.
                                    db.insertPdfFiles(id,name,description,path,"",num,dateFrm,dateTo);
                                    db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getVideoDetails"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);


                                int count = jsonArray.length();
                                List<String> URLStrings = new ArrayList<String>();


                                this.db.open();
                                this.db.dumpvideoFiles();
                                this.db.close();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    int id = Integer.valueOf(object.getString("ID").equals("") ? "0" : object.getString("ID").toString());
                                    String name = object.getString("FileName").equals("") ? "0" : object.getString("FileName").toString();
                                    String description = object.getString("Description").equals("") ? "0" : object.getString("Description").toString();
                                    String path = object.getString("FilePath").equals("") ? "0" : object.getString("FilePath").toString();
                                    // Duration fills the integer slot that NumOfPages fills for
                                    // PDF rows, with the same empty-as-0 rule.
                                    int num = Integer.valueOf(object.getString("Duration").equals("") ? "0" : object.getString("Duration").toString());
                                    String dateFrm = object.getString("startDate").equals("") ? "0" : object.getString("startDate").toString();;
                                    String dateTo = object.getString("endDate").equals("") ? "0" : object.getString("endDate").toString();

                                    db.open();
                                    // Same argument order as insertPdfFiles, again with an empty
                                    // local path.
                                    db.insertVideoFiles(id,name,description,path,"",num,dateFrm,dateTo);
                                    db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getDepotsDetails"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    int id = Integer.valueOf(object.getString("pk_depotId").equals("") ? "0" : object.getString("pk_depotId").toString());
                                    String name = object.getString("DepotName").equals("") ? "0" : object.getString("DepotName").toString();
                                    String Contact = object.getString("DepotContact").equals("") ? "0" : object.getString("DepotContact").toString();
                                    String Address = object.getString("DepotAddress").equals("") ? "0" : object.getString("DepotAddress").toString();
                                    String City = object.getString("DepotCity").equals("") ? "0" : object.getString("DepotCity").toString();
                                    String Country = object.getString("DepotCountry").equals("") ? "0" : object.getString("DepotCountry").toString();
                                    String Latitude = object.getString("Latitude").equals("") ? "0" : object.getString("Latitude").toString();;
                                    String Longitude = object.getString("Longitude").equals("") ? "0" : object.getString("Longitude").toString();;
                                    String isActive = object.getString("isActive").equals("") ? "0" : object.getString("isActive").toString();;
                                    String CreateDateTime = object.getString("CreateDateTime").equals("") ? "0" : object.getString("CreateDateTime").toString();;
                                    String UpdateDateTime = object.getString("UpdateDateTime").equals("") ? "0" : object.getString("UpdateDateTime").toString();;
                                    int Systems = Integer.valueOf(object.getString("System").equals("") ? "0" : object.getString("System").toString());

                                    db.open();
                                    db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAttendancetype"))
                {
                    try
                    {
                        SharedPreferences.Editor editor = settings.edit();

                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // The count is committed before the database work, so it is saved
                                // even when the dump or the bulk inserts throw afterwards.
                                editor.putInt("AttendanceTypeCount", jsonArray.length());
                                editor.commit();

                                this.db.open();
                                // Both tables are dumped under one open, then both bulk inserts
                                // read the same array under another.
                                this.db.dumpAttendanceActivities();
                                this.db.dumpActivitiesRelations();
                                this.db.close();

                                this.db.open();
                                this.db.insertAttendanceActivitiesBulk(jsonArray);
                                this.db.insertActivityRelationsBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getPurposeOfMeeting"))
                {
                    try
                    {
                        SharedPreferences.Editor editor = settings.edit();

                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // PurposeOfMeeting holds the count, and PurposeID_j and
                                // PurposeName_j hold each entry, both kept as strings.
                                editor.putInt("PurposeOfMeeting", jsonArray.length());
                                editor.commit();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    // Each pair is committed as it is read, so a malformed entry
                                    // stops the loop but keeps the entries before it.
                                    editor.putString("PurposeID_"+ j,object.getString("ID"));
                                    editor.putString("PurposeName_"+ j, object.getString("Purpose"));
                                    editor.commit();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if(node.getNodeName().equals("GetAllSurveyForm"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                // Dumped once after the array parsed; each form is then inserted
                                // with its own open and close.
                                this.db.dumpSurveyForm();
                                this.db.close();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    SurveyForm surveyForm = new SurveyForm();

                                    // All five fields, NoOfQuestions and the dates included, are
                                    // kept as strings exactly as received.
                                    surveyForm.setId(object.getString("ID"));
                                    surveyForm.setFormName(object.getString("FormName"));
                                    surveyForm.setNoOfQuestions(object.getString("NoOfQuestions"));
                                    surveyForm.setStartDate(object.getString("StartDate"));
                                    surveyForm.setEndDate(object.getString("EndDate"));

                                    this.db.open();
                                    this.db.insertSurveyForm(surveyForm);
                                    this.db.close();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            this.db.close();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAllSurveyData"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpSurveyQuestion();
                                this.db.close();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    SurveyQuestion surveyQuestion = new SurveyQuestion();

                                    surveyQuestion.setMFormId(object.getString("MFormId"));
                                    surveyQuestion.setQuestionId(object.getString("QuestionId"));
                                    surveyQuestion.setQuestion(object.getString("Question"));

                                    // Starts as an empty array, so a question whose Answer text is
                                    // missing or not a JSON array is still stored, with its answer
                                    // list serialized as [].
                                    JSONArray answerArray = new JSONArray();

                                    // A new Gson and TypeToken are built for every question and
                                    // stored in the instance fields gson and collectionType.
                                    gson = new Gson();

                                    collectionType  = new TypeToken<List<SurveyAnswers>>() {
                                    }.getType();
                                    try
                                    {
                                        answerArray = new JSONArray(object.getString("Answer"));
                                    }
                                    catch (Exception e)
                                    {
                                        e.getLocalizedMessage();
                                    }

                                    List<SurveyAnswers> surveyAnswersList = new ArrayList<>();

                                    for (int k=0; k<answerArray.length(); k++)
                                    {
                                        SurveyAnswers surveyAnswers = new SurveyAnswers();

                                        // A malformed answer object, for example one missing Type,
                                        // throws here and ends the whole question loop, not just
                                        // this question.
                                        JSONObject jsonObject = answerArray.getJSONObject(k);

                                        surveyAnswers.setAnswerId(jsonObject.getString("AnswerId"));
                                        surveyAnswers.setAnswer(jsonObject.getString("Answer"));
                                        surveyAnswers.setType(jsonObject.getString("Type"));

                                        surveyAnswersList.add(surveyAnswers);
                                    }

                                    // The answers go back as one JSON string in the question's
                                    // answer field, keeping only AnswerId, Answer and Type from
                                    // each entry.
                                    surveyQuestion.setAnswer(gson.toJson(surveyAnswersList, collectionType));

                                    this.db.open();
                                    this.db.insertSurveyQuestion(surveyQuestion);
                                    this.db.close();
                                }


                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getCustomerType"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpCustomerTypes();
                                this.db.close();

                                for (int j=0; j<jsonArray.length(); j++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(j);

                                    this.db.open();
                                    // Both values are passed as strings, so, unlike the id fields
                                    // in other sections, nothing here can fail number parsing.
                                    this.db.InsertCustomerTypes(object.getString("id"),object.getString("CustomerType"));
                                    this.db.close();
                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getClasses"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                // This section and the five after it share one shape: parse, dump
                                // under one open, then bulk insert under another, so the dump runs
                                // only when the payload parsed.
                                this.db.open();
                                this.db.dumpDocClasses();
                                this.db.close();

                                this.db.open();
                                this.db.insertDocClassesBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getSpeciality"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpDocSpeciality();
                                this.db.close();

                                this.db.open();
                                this.db.insertDocSpecialityBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getDesignation"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpDocDesignation();
                                this.db.close();

                                this.db.open();
                                this.db.insertDocDesignationBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetCallReason"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpCallReason();
                                this.db.close();

                                this.db.open();
                                this.db.insertCallReasonBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getQualification"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpDocQualification();
                                this.db.close();

                                this.db.open();
                                this.db.insertDocQualificationBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetCity"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        if(nodeValue.equals("null"))
                        {

                        }
                        else if(nodeValue.equals("Null"))
                        {

                        }
                        else
                        {
                            try
                            {
                                JSONArray jsonArray = new JSONArray(nodeValue);

                                this.db.open();
                                this.db.dumpCities();
                                this.db.close();

                                this.db.open();
                                this.db.insertCitiesBulk(jsonArray);
                                this.db.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("getExpenseActivity"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        // From here on the sections skip the null and Null check and dump before
                        // parsing; if the text does not parse as a JSON array, the dump has
                        // already run and the catch skips the insert.
                        this.db.open();
                        this.db.dumpExpenseActivityData();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);

                        this.db.open();
                        this.db.insertExpenseActivitiesBulk(jsonArray);
                        this.db.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetActivityDataByEmployee"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        this.db.open();
                        this.db.dumpActivityStatus();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);
                        // Only the first record of the array is stored in the status table and the
                        // preference.
                        JSONObject object = jsonArray.getJSONObject(0);

                        this.db.open();
                        this.db.insertActivityStatus(object.getString("EmployeeId"),object.getString("MobileDatetime"),object.getString("ServerDateTime"),
                                object.getString("MacAddress"),object.getString("Latitude"),object.getString("Longitude"),object.getString("ActivityStatus"));
                        this.db.close();

                        SharedPreferences.Editor editor = settings.edit();

                        // The preference is the inverse of the server text: ActivityStatus True
                        // stores false, and any other text, including False or true in lower case,
                        // stores true.
                        if(object.getString("ActivityStatus").equals("True"))
                        {
                            editor.putBoolean("ActivityStatus", false);
                        }
                        else {
                            editor.putBoolean("ActivityStatus", true);
                        }

                        editor.commit();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAllDistributor"))
                {
                    try
                    {
                        // Same order as the two sections before: the delete runs, then parsing,
                        // then the bulk insert; the bricks, call execution activities and expense
                        // detail sections below repeat it.
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        this.db.open();
                        this.db.deleteAllDistributor();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);

                        this.db.open();
                        this.db.insertAllDistributorsBulk(jsonArray);
                        this.db.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetAllBricks"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        this.db.open();
                        this.db.deleteAllBricks();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);

                        this.db.open();
                        this.db.insertAllBricksBulk(jsonArray);
                        this.db.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetCallExecutionActivities"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        this.db.open();
                        this.db.dumpActivities();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);

                        this.db.open();
                        this.db.insertActivitiesBulk(jsonArray);
                        this.db.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(node.getNodeName().equals("GetExpenseDetail"))
                {
                    try
                    {
                        String nodeValue = node.getChildNodes().item(0).getNodeValue();

                        this.db.open();
                        this.db.deleteAllExpenseDetail();
                        this.db.close();

                        JSONArray jsonArray = new JSONArray(nodeValue);

                        this.db.open();
                        this.db.insertExpenseDetailBulk(jsonArray);
                        this.db.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // The cached XML is removed after every section has been tried; the second check
            // deletes again only if the first delete left the file in place.
            if(myFile.exists()) {
                myFile.delete();
            }
            if(myFile.exists()) {
                myFile.delete();
            }

        }
        catch (SecurityException
                se) {
            // A SecurityException yields error 1, which onPostExecute reports as a file permission
            // message.
            flag = false;
            se.printStackTrace();
            error = 1;
        }
        catch (Exception e) {
            // Any other exception escaping the main block, such as a null response, a parse
            // failure or a missing Data element, yields error 2.
            flag = false;
            error = 2;
            e.printStackTrace();
        }

    }

    /**
     * Downloads one file by its relative path and records it through writeResponseBodyToDisk; id
     * and numberOfPages are parsed there, so both have to be decimal integer strings.
     * call.execute() is synchronous and blocks the calling thread until the response arrives.
     */
    public void loadPdfFiles(final String id, final String name, final String description, final String path, String numberOfPages, String dateFrom, String dateTo)
    {
        try {

            // The path is split at its last slash: docs/a/file.pdf gives a base of the
            // UrlCallForFileLoading prefix plus docs/a/ and a name of file.pdf. Keeping the slash
            // in the base matters because Retrofit rejects a base URL that does not end in one. A
            // path with no slash leaves the prefix alone as the base and the whole path as the
            // name.
            String impPath = settings.getString("UrlCallForFileLoading", ExtraClass.urlCallForFileLoading) + path.substring(0,path.lastIndexOf("/")+1);
            final String impName = path.substring(path.lastIndexOf("/")+1);
            ApiInterface anInterface = null;

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            // A new OkHttp client and Retrofit instance are built for every call; nothing is kept
            // between downloads.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(impPath)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
            anInterface = retrofit.create(ApiInterface.class);
            Call<ResponseBody> call = anInterface.downloadFileWithDynamicUrlSync(impName);

            Response<ResponseBody> response = call.execute();

            if (response.errorBody() == null) {
                if (response.isSuccessful()) {
                    Log.d("", "server contacted and has file");

                    // The file is saved under impName, the last segment of path.
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(),impName,id,description,path,numberOfPages,dateFrom,dateTo);

                    Log.d("", "file download was a success? " + writtenToDisk);
                } else {
                    Log.d("", "server contact failed");
                }
            } else {
                Log.e("", "error");
            }

        } catch (Exception e) {
            // Any exception is logged and the method returns normally, including a
            // NumberFormatException from the id or page count parsing in writeResponseBodyToDisk.
            e.printStackTrace();
        }
    }

    /**
     * Streams the body into the external files directory under name, then inserts a PDF row with
     * the file's absolute path. Returns false only on an IOException; a non-numeric id or
     * numberOfPages throws after the file is written and reaches the caller.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String name, String id, String description, String path, String numberOfPages, String dateFrom, String dateTo) {

        File downloadedFile = new File(activity.getExternalFilesDir(null) + File.separator + name);
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = null;
            // Both branches copy the body the same way; the existing-file branch only deletes the
            // old file before writing.
            boolean isAlreadyExists = downloadedFile.exists();
            if (!isAlreadyExists) {
                fileReader = new byte[32768];
                // contentLength is -1 when the server sends no length, in which case the progress
                // log shows -1 as the total.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream; writing read bytes rather than the
                    // buffer size copies the last partial chunk exactly.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();

            } else {
                downloadedFile.delete();

                long fileSize = body.contentLength();
                fileReader = new byte[32768];
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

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
            }

            db.open();
            // The row is inserted only after the whole body has been written and flushed; an
            // IOException during the copy returns false before this insert.
            db.insertPdfFiles(Integer.valueOf(id),name,description,path,downloadedFile.getAbsolutePath(),Integer.valueOf(numberOfPages),dateFrom,dateTo);
            db.close();

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Close failures are swallowed so the true or false result already chosen stays the
            // return value.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {

                }
            }
        }
    }

    /**
     * Fetches six sections one after another, each a separate blocking POST, in the order doctors,
     * products, gifts, predays, competitor products, pharmacies; a failure in one is caught inside
     * that loader and the next still runs.
     */
    private void LoadFullData()
    {
        LoadDoctors();

        LoadProducts();

        LoadGifts();

        Loadpredays();

        LoadCompetitorProduct();

        LoadDoctorsPharmacy();
    }

    /**
     * POSTs to the stored service base plus fname and returns the string in the response's d
     * field. With flag set it sends a JSON body built from cnt keys in strp and cnt values in
     * strpv, both split on tilde. On an exception it returns whatever responseFromServer held: an
     * empty string if the request failed, or the raw body if that was not JSON or had no d.
     */
    public static String getJsonData(String fname, boolean flag, int cnt, String strp, String strpv)
    {
        String responseFromServer = "";
        try {

            String serviceUrl = settings.getString("MobileServiceUrl", "http://203.0.113.10/CrmMobileService/");
            HttpPost httpost = new HttpPost((serviceUrl+fname).trim());

            if(flag) {
                JSONObject json = new JSONObject();

                // With strp pEmployeeId~datetime, strpv 7~abc and cnt 2 the body maps pEmployeeId
                // to 7 and datetime to abc, all as strings. A value containing a tilde shifts
                // later values onto the wrong keys, and cnt above the piece count throws and
                // returns an empty string.
                String str[]=strp.split("~");
                String strv[]=strpv.split("~");

                for(int i=0;i<cnt;i++)
                {
                    json.put(str[i], strv[i]);
                }


                StringEntity se = new StringEntity(json.toString());
                se.setContentType(new BasicHeader("Content-Type",
                        "application/json"));

                httpost.setEntity(se);
            }

            // Both headers are set on every call, including calls with no body when flag is false.
            httpost.setHeader("Accept", "application/json");
            httpost.setHeader("Content-type", "application/json");

            //Execute the POST request
            HttpResponse response = new DefaultHttpClient().execute(httpost);
            Log.i("response", response.toString() + "");

            //Take the response string from the response object
            String responseBody = EntityUtils.toString(response.getEntity());
            // Assigned before parsing so that, when the body is not JSON or lacks d, the raw body
            // is what gets returned.
            responseFromServer = responseBody;

            //Convert the string to JSON object
            JSONObject o = new JSONObject(responseBody);

            //The result is wrapped in the "d" field
            responseFromServer = o.getString("d");

            Log.i("Output",responseBody+"");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseFromServer;
    }

    /**
     * Does nothing unless empid is stored. Sends the employee id with today's date in
     * month/day/year form, dumps the doctor table once the reply parses, and inserts each doctor
     * with its own open and close together with the current month and year.
     */
    public void LoadDoctors() {
        if(settings.contains("empid"))
        {
            SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");

            Calendar cal;

            cal = Calendar.getInstance();

            String dt= sdf.format(cal.getTime());

            String data=getJsonData("SchdulerDayView.asmx/GetAllDoctors", true, 2, "pEmployeeId~datetime",
                    settings.getString("empid","")+"~"+dt);

            // data.equals(null) is false for any non-null string, so only the text Null skips; an
            // empty reply from a failed request reaches new JSONArray, which throws into the
            // catch.
            if (data.equals("Null") || data.equals(null)) {

            } else {
                try {
                    JSONArray jsonArray = new JSONArray(data);

                    this.db.open();
                    this.db.dumpDoctorsOfEmployee();
                    this.db.close();


                    // Zero-based like in LoadFile, hence month + 1 in the insert below.
                    int month = cal.get(Calendar.MONTH);
                    int year = cal.get(Calendar.YEAR);


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        // FirstName is split on space-dash-space: A - B gives d[0] A and d[1] B. A
                        // value without that separator throws on d[1] and stops the remaining
                        // doctors.
                        String d[] = jsonobject.getString("FirstName").split(" - ");

                        this.db.open();
                        this.db.insertDoctorsOfEmployee(d[0], d[1], jsonobject.getString("DoctorId"), jsonobject.getString("Address1"),
                                jsonobject.getString("CustomerType"), jsonobject.getString("Speciality"), jsonobject.getString("DocLatitude"),
                                jsonobject.getString("DocLongitude"), jsonobject.getString("MobileNumber1"), String.valueOf(month + 1), String.valueOf(year));
                        this.db.close();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores products only in preferences, as prodArraySize plus indexed prodid_i, prodname_i and
     * prodDoctorId_i keys. A Null reply records a size of 0, the one case where the size is
     * committed with no entries.
     */
    public void LoadProducts() {

        String data=getJsonData("SchdulerDayView.asmx/GetAllProducts", true, 1,"empid",settings.getString("empid",""));

        if (data.equals("Null") || data.equals(null)) {

            SharedPreferences.Editor editor=settings.edit();
            editor.putInt("prodArraySize", 0);
            editor.commit();

        } else {

            SharedPreferences.Editor editor=settings.edit();

            try {

                JSONArray jsonArray = new JSONArray(data);

                editor.putInt("prodArraySize", jsonArray.length());

                for (int i = 0; i <jsonArray.length(); i++) {

                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    // ProductId must be numeric; a non-numeric value throws and keeps only the
                    // products committed before it.
                    editor.putInt("prodid_"+i, Integer.valueOf(jsonobject.getString("ProductId")));
                    editor.putString("prodname_"+i, jsonobject.getString("ProductName"));
                    editor.putString("prodDoctorId_"+i,jsonobject.getString("MYCRMDOCTORID"));
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the same gift keys with the same dash split as the GetAllGifts section of LoadFile,
     * fetched on its own with a POST that has no body.
     */
    public void LoadGifts() {

        String str[];
        String data=getJsonData("SchdulerDayView.asmx/GetAllGifts", false, 0, "","");

        if (data.equals("Null") || data.equals(null)) {

        } else {

            SharedPreferences.Editor editor=settings.edit();

            try {
                JSONArray jsonArray = new JSONArray(data);

                editor.putInt("giftArraySize", jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    str=o.getString("Data").split("-");
                    editor.putInt("giftid_"+i, Integer.valueOf(str[0]));
                    editor.putString("giftname_"+i,str[1]);
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Unlike the predays section of LoadFile, only the predays key is updated here, and the skip
     * check compares against lower-case null.
     */
    public void Loadpredays() {
        if(settings.contains("MobileNumber")) {

            String data = getJsonData("SchdulerDayView.asmx/predays", true, 1, "mobile",settings.getString("MobileNumber",""));

            if (data.equals("null") || data.equals(null)) {
            } else {

                SharedPreferences.Editor editor=settings.edit();
                try {
                    JSONArray jsonArray = new JSONArray(data);

                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    editor.putInt("predays", Integer.valueOf(jsonObject.getString("pree_days").equals("") ? "0" : jsonObject.getString("pree_days").toString()));
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same dump-then-insert sequence as the getCompititorProduct section of LoadFile, with the
     * JSON fetched by a POST that has no body.
     */
    public void LoadCompetitorProduct()
    {
        String data=getJsonData("SchdulerDayView.asmx/getCompititorProduct", false, 0, "","");

        if (data.equals("Null") || data.equals(null))
        {

        }
        else
        {
            SharedPreferences.Editor editor=settings.edit();

            try
            {
                JSONArray jsonArray = new JSONArray(data);

                this.db.open();
                this.db.dumpCompetitorProduct();
                this.db.close();

                for (int i=0; i<jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);

                    this.db.open();
                    this.db.insertCompetitorProduct(Integer.valueOf(object.getString("id")),Integer.valueOf(object.getString("ProductId")),object.getString("ProductName"),object.getString("CompetitorCompanyName"),object.getString("CompetitorProductSKUName"));
                    this.db.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts empID and dateTime in month/day/year form and writes pharmacy rows in the same way as
     * the getPharmacy section of LoadFile; nothing runs unless empid is stored.
     */
    public void LoadDoctorsPharmacy()
    {
        if(settings.contains("empid")) {

            SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");

            Calendar cal;

            cal = Calendar.getInstance();

            String dt= sdf.format(cal.getTime());

            String data = getJsonData("SchdulerDayView.asmx/getPharmacy", true, 2, "empID~dateTime", settings.getString("empid","") +"~" +dt);


            if (data.equals("Null") || data.equals(null)) {

            } else {

                SharedPreferences.Editor editor=settings.edit();

                try
                {
                    JSONArray jsonArray = new JSONArray(data);

                    this.db.open();
                    this.db.dumpDoctorsPharmacy();
                    this.db.close();

                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        this.db.open();
                        this.db.insertDoctorsPharmacy(Integer.valueOf(object.getString("id")),object.getString("PharmacyCode"),object.getString("PharmacyName"),object.getString("DoctorId"));
                        this.db.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Differs from the getDoctorWithSampleQty section of LoadFile in its fields: it passes
     * DoctorId and the bare DoctorName, and SkuCode instead of SkuName; the date handling and the
     * S argument match.
     */
    public void LoadDoctorSampleQty() {
        if(settings.contains("MobileNumber")) {

            String data = getJsonData("ForPlanService2.asmx/getDoctorWithSampleQty", true, 1, "mobile",settings.getString("MobileNumber","") );

            if (data.equals("null") || data.equals(null)) {

            } else {

                SharedPreferences.Editor editor=settings.edit();
                try
                {
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        this.db.open();
                        this.db.addDoctorSGHistory(Integer.valueOf(object.getString("DoctorId")),  object.getString("DoctorName"),
                                Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                Integer.valueOf(object.getString("currentDate").split("-")[2]),
                                Integer.valueOf(object.getString("qty")),Integer.valueOf(object.getString("ProductSkuId")),object.getString("SkuCode"),"S");
                        this.db.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses DoctorId and the bare DoctorName, where the LoadFile section builds a code-name string
     * from DoctorCode; GiftId, GiftCode and G are the same.
     */
    public void LoadDoctorGiftQty() {
        if(settings.contains("MobileNumber")) {

            String data = getJsonData("ForPlanService2.asmx/getDoctorWithGiftQty", true, 1, "mobile",settings.getString("MobileNumber","") );

            if (data.equals("null") || data.equals(null)) {

            } else {

                SharedPreferences.Editor editor=settings.edit();

                try
                {
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        this.db.open();
                        this.db.addDoctorSGHistory(Integer.valueOf(object.getString("DoctorId")),  object.getString("DoctorName"),
                                Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                Integer.valueOf(object.getString("currentDate").split("-")[2]),
                                Integer.valueOf(object.getString("qty")),Integer.valueOf(object.getString("GiftId")),object.getString("GiftCode"),"G");
                        this.db.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the same empty-as-0 rules and quantity sums as the getSampleQty section of LoadFile,
     * with the mobile number as the only request field.
     */
    public void LoadQty() {
        if(settings.contains("MobileNumber")) {

            String data = getJsonData("ForPlanService2.asmx/getSampleQty", true, 1, "mobile",settings.getString("MobileNumber","") );

            if (data.equals("null") || data.equals(null)) {

            } else {

                SharedPreferences.Editor editor=settings.edit();

                try
                {
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        int issue = Integer.valueOf(object.getString("IssueQty").equals("") ? "0" : object.getString("IssueQty").toString());
                        int opening = Integer.valueOf(object.getString("opening").equals("") ? "0" : object.getString("opening").toString());
                        int balance = Integer.valueOf(object.getString("balance").equals("") ?"0" : object.getString("balance").toString());

                        this.db.open();
                        this.db.addQty(Integer.valueOf(object.getString("SkuId")),object.getString("SkuCode"), Integer.valueOf(object.getString("currentDate").split("-")[0]),
                                Integer.valueOf(object.getString("currentDate").split("-")[2]),issue+opening,issue+opening-balance,object.getString("RecType"));
                        this.db.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes each entry directly under the app's external files directory, where
     * writeResponseBodyToDisk saves downloads. File.delete does not remove a non-empty
     * subdirectory, so only files and empty folders go.
     */
    public void dumpFileDirecotry()
    {
        File myFile = new File(activity.getExternalFilesDir(null) + File.separator);

        if(myFile.listFiles().length > 0) {
            File allFiles[] = myFile.listFiles();
            for (int i = 0; i < allFiles.length; i++) {
                allFiles[i].delete();
            }
        }
    }

    /**
     * Shows a blocking progress dialog on the UI thread, runs LoadFile on a worker thread and then
     * reports the outcome with a toast.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void>
    {
        /**
         * Stays null if construction threw; every use is wrapped in try/catch, so a missing dialog
         * only means no progress is shown.
         */
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity activity) {
            try
            {
                dialog = new ProgressDialog (activity);
                // Neither back press nor an outside touch cancels it, so the dialog stays up until
                // onPostExecute dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            catch (Exception ex)
            {

            }
            this.con = activity;
        }


        @Override
        protected void onPreExecute() {
            try
            {
                dialog.setMessage("Refreshing Data, please wait.");
                dialog.show();
            }
            catch (Exception ex)
            {

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            try
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch (Exception ex)
            {

            }
            // flag takes priority: if LoadFile's main block finished without an escaping
            // exception, the success toast shows even when individual sections were skipped; error
            // is checked only otherwise.
            if(flag) {
                Toast.makeText(con, "Data Refreshed !", Toast.LENGTH_LONG).show();
            }
            else if(error == 1)
            {
                Toast.makeText(con, "File Read And Write Permission Required", Toast.LENGTH_LONG).show();
            }
            else if(error == 2)
            {
                Toast.makeText(con, "Error Getting Data From Server", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            // LoadFile runs synchronously on the worker thread, and onPostExecute runs only after
            // it returns, so it reads the final flag and error values.
            LoadFile();

            return null;
        }
    }
}
