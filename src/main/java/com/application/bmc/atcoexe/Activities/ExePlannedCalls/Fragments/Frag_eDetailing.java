/*
 * Lists the downloaded PDFs, the downloaded videos and every survey form, and shows each one in a
 * dialog when tapped. Viewing a PDF adds it to the call's shown files, and each page turn adds the
 * seconds spent on that page. Closing a video that started playing stores its length and the
 * seconds since it started. A survey is saved as JSON only when every question is answered. The
 * database is opened and closed around each read and write, and the three lists are read again
 * each time the tab comes back into view.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * e-Detailing tab of a call: the downloaded PDFs and videos to show the doctor, and the downloaded
 * survey forms to answer. What is shown is recorded for the call that Frag_Planned sends next:
 * seconds per PDF page (PdfFilesRecord, and the PDF in PdfFiles), each video's length and watched
 * seconds (VideoFilesRecord) and the answered surveys (Survey, IsSurveyExe "Yes").
 */
public class Frag_eDetailing extends Fragment {

    View rootView;
    Database db;
    SharedPreferences sharedPreferences;
    ListView pdfList, videoList, surveyList;
    /**
     * These lists hold only the listed items, in the same order as the names given to each
     * adapter, so a tapped position indexes straight into them.
     */
    List<PdfFilesModel> pdfFiles = new ArrayList<>();
    List<VideoFilesModel> videoFiles = new ArrayList<>();
    List<SurveyForm> surveyForms = new ArrayList<>();
    // when the video being shown started playing (0 = not playing) and its length in ms
    long playingSince;
    int videoLength;

    /**
     * The returned fragment only carries these arguments; nothing in this class reads them.
     */
    public static Frag_eDetailing newInstance(String param1, String param2) {
        Frag_eDetailing fragment = new Frag_eDetailing();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_edetailing, container, false);
        db = new Database(getActivity());
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        pdfList = (ListView) rootView.findViewById(R.id.pdfList);
        pdfList.setEmptyView(rootView.findViewById(R.id.pdfEmpty));
        videoList = (ListView) rootView.findViewById(R.id.videoList);
        videoList.setEmptyView(rootView.findViewById(R.id.videoEmpty));
        surveyList = (ListView) rootView.findViewById(R.id.surveyList);
        surveyList.setEmptyView(rootView.findViewById(R.id.surveyEmpty));

        pdfList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row in the adapter's names, which fillLists keeps aligned with
                // pdfFiles.
                showPdf(pdfFiles.get(position));
            }
        });
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showVideo(videoFiles.get(position));
            }
        });
        surveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSurvey(surveyForms.get(position));
            }
        });

        fillLists();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Files downloaded from the menu meanwhile appear when the tab is shown again.
        if (isVisibleToUser && rootView != null) {
            fillLists();
        }
    }

    // Only the PDFs and videos whose file is on the device are listed.
    void fillLists() {
        db.open();
        List<PdfFilesModel> allPdfs = db.getPdfFiles();
        List<VideoFilesModel> allVideos = db.getVideoFiles();
        // Unlike PDFs and videos, survey forms are all listed, with no file check.
        surveyForms = db.getAllSurveyForm();
        db.close();

        // New lists are built on each refresh, and new adapters follow below, so a refresh
        // replaces whatever was shown before.
        pdfFiles = new ArrayList<>();
        List<String> pdfNames = new ArrayList<>();
        for (PdfFilesModel pdf : allPdfs) {
            if (isDownloaded(pdf.getLocalFilePath())) {
                pdfFiles.add(pdf);
                pdfNames.add(pdf.getFileName());
            }
        }
        videoFiles = new ArrayList<>();
        List<String> videoNames = new ArrayList<>();
        for (VideoFilesModel video : allVideos) {
            if (isDownloaded(video.getLocalFilePath())) {
                videoFiles.add(video);
                videoNames.add(video.getFileName());
            }
        }
        List<String> surveyNames = new ArrayList<>();
        for (SurveyForm form : surveyForms) {
            surveyNames.add(form.getFormName());
        }
        pdfList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, pdfNames));
        videoList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, videoNames));
        surveyList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, surveyNames));
    }

    boolean isDownloaded(String path) {
        // A null or empty path, or one whose file is missing, counts as not downloaded, and the
        // file then stays off the list.
        return path != null && !path.equals("") && new File(path).exists();
    }

    void showPdf(PdfFilesModel pdf) {
        File file = new File(pdf.getLocalFilePath());

        // The PDF joins the ones shown in this call
        PdfEdetail pdfEdetail = new PdfEdetail();
        pdfEdetail.setFileId(pdf.getId());
        pdfEdetail.setFileName(pdf.getFileName());
        pdfEdetail.setFilePath(file.getAbsolutePath());
        pdfEdetail.setNpagesCount(pdf.getNumOfPages());
        db.open();
        // The row is inserted only when the check returns 0, so opening the same PDF again in this
        // call adds no second row.
        if (db.checkIfEdetailPdfFileAlreadyExist(pdfEdetail) == 0) {
            db.insertEdetailPdfFiles(pdfEdetail);
        }
        db.close();

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pdf_view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The viewer is built before the button listeners, since each of them reads its page and
        // pageCount.
        final PdfViewer viewer = new PdfViewer(pdf.getId(), file, pdf.getNumOfPages(), dialog);

        ((Button) dialog.findViewById(R.id.prevPage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewer.page > 0) {
                    // The record call comes first because show resets page and shownAt; done the
                    // other way round, the time would go to the new page.
                    viewer.record();
                    viewer.show(viewer.page - 1);
                }
            }
        });
        ((Button) dialog.findViewById(R.id.nextPage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages run from 0 to pageCount - 1, so Next stops on the last page; with 10 pages
                // it stops at index 9.
                if (viewer.page < viewer.pageCount - 1) {
                    viewer.record();
                    viewer.show(viewer.page + 1);
                }
            }
        });
        ((Button) dialog.findViewById(R.id.closePdf)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the dialog counts the time on the page left open, then frees the
                // renderer, which is null in the fallback case.
                viewer.record();
                if (viewer.renderer != null) {
                    viewer.renderer.close();
                }
            }
        });
        // Timing for page 1 starts here, just before the dialog appears.
        viewer.show(0);
        dialog.show();
    }

    /**
     * One PDF on screen: the page shown (from 0) and since when, so that leaving a page adds its
     * seconds to that page's PdfFilesRecord row.
     */
    class PdfViewer {
        String fileId;
        /**
         * This is null when the file could not be opened for rendering; show then only updates the
         * page label.
         */
        PdfRenderer renderer;
        int pageCount;
        int page;
        long shownAt;
        ImageView pdfPage;
        TextView pageNo;

        PdfViewer(String fileId, File file, String numOfPages, Dialog dialog) {
            this.fileId = fileId;
            pdfPage = (ImageView) dialog.findViewById(R.id.pdfPage);
            pageNo = (TextView) dialog.findViewById(R.id.pageNo);
            ParcelFileDescriptor descriptor = null;
            try {
                // The file is opened read-only, which is all PdfRenderer needs.
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                pageCount = renderer.getPageCount();
            } catch (Throwable t) {
                // Where the platform cannot draw PDFs the pages are still turned and timed, by the
                // page count the server gave, without their picture.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                renderer = null;
                pageCount = Integer.parseInt(numOfPages);
            }
        }

        void show(int newPage) {
            page = newPage;
            shownAt = SystemClock.elapsedRealtime();
            // page counts from 0, so page 2 of 10 is labelled "Page 3 of 10".
            pageNo.setText("Page " + (page + 1) + " of " + pageCount);
            pdfPage.setImageBitmap(null);
            if (renderer != null) {
                try {
                    PdfRenderer.Page pdfPageToRender = renderer.openPage(page);
                    // The bitmap is twice the page's size each way for sharper text; a 612x792
                    // page gives a 1224x1584 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(pdfPageToRender.getWidth() * 2, pdfPageToRender.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // Rendering draws onto whatever is already in the bitmap, so it is filled
                    // white first, or transparent areas of the page would show as blank.
                    bitmap.eraseColor(Color.WHITE);
                    pdfPageToRender.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next show can open one.
                    pdfPageToRender.close();
                    pdfPage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        void record() {
            // Whole seconds, rounded down: 2.9 s on a page counts as 2.
            long seconds = (SystemClock.elapsedRealtime() - shownAt) / 1000;
            // Stored 1-based, matching the label shown to the user.
            String pageNumber = String.valueOf(page + 1);
            PdfEDetailFileRecord record = new PdfEDetailFileRecord();
            record.setRealationId(fileId);
            record.setPageNumb(pageNumber);
            db.open();
            List<PdfEDetailFileRecord> earlier = db.getPdfFilesRecordByPageNumber(fileId, pageNumber);
            if (earlier.isEmpty()) {
                record.setTimeCount(String.valueOf(seconds));
                db.insertPdfFilesRecord(record);
            } else {
                // A page viewed before has the new seconds added to its stored total: an earlier
                // "5" plus 7 seconds is saved as "12".
                record.setTimeCount(String.valueOf(Long.parseLong(earlier.get(0).getTimeCount()) + seconds));
                db.updatePdfFilesRecord(record);
            }
            db.close();
        }
    }

    void showVideo(final VideoFilesModel video) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final VideoView videoView = (VideoView) dialog.findViewById(R.id.videoView);

        // Reset for each video, so a start time left over from an earlier video cannot be recorded
        // for this one.
        playingSince = 0;
        videoLength = 0;
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoLength = mp.getDuration();
                // Timing starts once the player is prepared, so loading time is left out, while
                // time spent paused is counted.
                playingSince = SystemClock.elapsedRealtime();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getActivity(), "Unable to play this video", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the player shows no dialog of its
                // own and calls no completion listener.
                return true;
            }
        });
        ((Button) dialog.findViewById(R.id.closeVideo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only a video that played is recorded: its length and the seconds it was on screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Playback stops first so the video does not keep playing once the dialog is gone.
                videoView.stopPlayback();
                if (playingSince != 0) {
                    VideoEDetailFileRecordModel record = new VideoEDetailFileRecordModel();
                    record.setVideoid(video.getId());
                    // The duration is in milliseconds, so 95500 ms is stored as "95".
                    record.setVideoduration(String.valueOf(videoLength / 1000));
                    record.setTimeduration(String.valueOf((SystemClock.elapsedRealtime() - playingSince) / 1000));
                    db.open();
                    // Every closed viewing adds its own row; a video watched twice leaves two
                    // records.
                    db.insertVideoFilesRecord(record);
                    db.close();
                }
            }
        });
        videoView.setVideoPath(video.getLocalFilePath());
        videoView.start();
        dialog.show();
    }

    /**
     * One question after the other, each with its answer options (the server's SurveyAnswers) as
     * radio buttons, or a text field when it has none or they are of Type "text". Saved only when
     * every question is answered.
     */
    void showSurvey(final SurveyForm form) {
        db.open();
        // The questions belonging to this form's id; a form with none shows a message and no
        // dialog.
        final List<SurveyQuestion> questions = db.getAllSurveyQuestionWithId(form.getId());
        db.close();
        if (questions.isEmpty()) {
            Toast.makeText(getActivity(), "No questions found in this survey", Toast.LENGTH_SHORT).show();
            return;
        }

        View surveyView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_survey, null);
        LinearLayout surveyQuestions = (LinearLayout) surveyView.findViewById(R.id.surveyQuestions);
        final List<View> answerViews = new ArrayList<>();
        final List<JSONArray> options = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            TextView questionText = new TextView(getActivity());
            questionText.setText((i + 1) + ". " + questions.get(i).getQuestion());
            questionText.setPadding(0, 16, 0, 4);
            surveyQuestions.addView(questionText);

            JSONArray answers;
            try {
                // The answer field is read as a JSON array of option objects; text that does not
                // parse gives an empty array, and the question then gets a text field.
                answers = new JSONArray(questions.get(i).getAnswer());
            } catch (Exception e) {
                answers = new JSONArray();
            }
            options.add(answers);
            // The first option alone decides the kind: if its Type is "text", the whole question
            // becomes a text field.
            if (answers.length() > 0 && !answers.optJSONObject(0).optString("Type").equalsIgnoreCase("text")) {
                RadioGroup group = new RadioGroup(getActivity());
                for (int j = 0; j < answers.length(); j++) {
                    RadioButton option = new RadioButton(getActivity());
                    // Generated ids let the RadioGroup track its checked button, and the tag j
                    // maps the checked button back to its index in options.
                    option.setId(View.generateViewId());
                    option.setTag(j);
                    option.setText(answers.optJSONObject(j).optString("Answer"));
                    group.addView(option);
                }
                surveyQuestions.addView(group);
                // answerViews and options are filled in question order, so index i refers to the
                // same question in all three lists.
                answerViews.add(group);
            } else {
                EditText answerText = new EditText(getActivity());
                surveyQuestions.addView(answerText);
                answerViews.add(answerText);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(form.getFormName());
        builder.setView(surveyView);
        // A null listener here leaves the button in place; the real handler is attached after
        // show.
        builder.setPositiveButton("Save", null);
        builder.setNegativeButton("Cancel", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show, so that an unanswered question keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray given = new JSONArray();
                    for (int i = 0; i < questions.size(); i++) {
                        JSONObject answer = new JSONObject();
                        answer.put("QuestionId", questions.get(i).getQuestionId());
                        answer.put("Question", questions.get(i).getQuestion());
                        if (answerViews.get(i) instanceof RadioGroup) {
                            RadioGroup group = (RadioGroup) answerViews.get(i);
                            // -1 means no button in the group is checked.
                            if (group.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(getActivity(), "Please answer all questions", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The tag set on the button gives its index in this question's option
                            // array.
                            int chosen = (Integer) group.findViewById(group.getCheckedRadioButtonId()).getTag();
                            answer.put("AnswerId", options.get(i).getJSONObject(chosen).optString("AnswerId"));
                            answer.put("Answer", options.get(i).getJSONObject(chosen).optString("Answer"));
                        } else {
                            String text = ((EditText) answerViews.get(i)).getText().toString().trim();
                            if (text.equals("")) {
                                Toast.makeText(getActivity(), "Please answer all questions", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Free text has no option id, so AnswerId is sent as an empty string.
                            answer.put("AnswerId", "");
                            answer.put("Answer", text);
                        }
                        given.put(answer);
                    }

                    SurveyDataSendingJson survey = new SurveyDataSendingJson();
                    survey.setFormid(form.getId());
                    // The employee id comes from the app's preferences, and is empty if it was
                    // never stored.
                    survey.setEmpId(sharedPreferences.getString("empid", ""));
                    survey.setCustId("");
                    survey.setCustName("");
                    survey.setSurveyName(form.getFormName());
                    survey.setDescription("");
                    // Month/day/year with 24-hour time, taken from the device clock and zone.
                    survey.setSurveyDateTime(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
                    survey.setQuestions(given.toString());
                    // The survey is saved with IsSend "No" and IsSurvey "Yes".
                    survey.setIsSend("No");
                    survey.setIsSurvey("Yes");
                    db.open();
                    db.insertSurvey(survey);
                    db.close();
                    Toast.makeText(getActivity(), "Survey saved", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to save the survey", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
