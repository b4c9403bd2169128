/*
 * Runs one unplanned call to Dr Hina Shah while the e-Detailing tab is used: a leaflet is viewed,
 * a video is played and a survey is answered. ShadowSystemClock moves the clock so the recorded
 * durations are exact. The leaflet and video files are copied into the app's external files dir
 * and registered in the Database under id 1 before the tab is opened. After sending, the cached
 * call's e-detailing, video and survey JSON are compared with what was done, and the three
 * tracking tables must be empty.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import static com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.CallSteps;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** What the e-Detailing tab records during the call goes out in the call's JSON and is cleared after. */
@RunWith(RobolectricTestRunner.class)
public class FragEDetailingTest {

    /**
     * Teardown is left to CallSteps, as in the other call tests.
     */
    @After
    public void stop() {
        CallSteps.stop();
    }

    @Test
    public void detailingGoesOutWithTheCallAndIsCleared() throws Exception {
        ExePlannedActivity exe = unplanned();
        // the leaflet and the video as the menu's downloads leave them
        File pdf = new File(TestApp.app().getExternalFilesDir(null), "cardiomax.pdf");
        File video = new File(TestApp.app().getExternalFilesDir(null), "cardiomax_intro.mp4");
        // REPLACE_EXISTING lets the copy overwrite files left behind by an earlier run.
        Files.copy(new File("stubs/server/data/files/cardiomax.pdf").toPath(), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/server/data/files/cardiomax_intro.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Database db = new Database(TestApp.app()).open();
        // Id 1 given here is the id that later appears as realationId and videoid in the sent
        // JSON.
        db.updatePdfFiles("1", pdf.getAbsolutePath(), 100);
        db.updateVideoFiles("1", video.getAbsolutePath(), 100);
        db.close();
        fix(HINA[0], HINA[1], false);
        form(exe, "204-Dr Hina Shah", "10:00:00", "10:30:00");
        ((android.support.v4.view.ViewPager) exe.findViewById(R.id.container_obj_details)).setCurrentItem(2);
        TestApp.settle(100);
        View tab = exe.getSupportFragmentManager().getFragments().get(2).getView();

        // the leaflet's page on screen for 12 s
        ((ListView) tab.findViewById(R.id.pdfList)).performItemClick(null, 0, 0);
        // Leaving the leaflet open while the clock moves 12 s yields timeCount 12.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        ShadowDialog.getLatestDialog().findViewById(R.id.closePdf).performClick();
        TestApp.settle(50);
        // the video (60 s long) played for 20 s
        ((ListView) tab.findViewById(R.id.videoList)).performItemClick(null, 0, 0);
        // A MediaInfo of 60000 ms becomes videoduration 60 in the sent JSON.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getAbsolutePath());
        player.prepare();
        // The VideoView's prepared listener is handed a player that was prepared with the
        // registered 60 s duration.
        shadowOf((VideoView) ShadowDialog.getLatestDialog().findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(player);
        // 20 s of play yields timeduration 20.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        ShadowDialog.getLatestDialog().findViewById(R.id.closeVideo).performClick();
        TestApp.settle(50);
        // the survey: saved only once every question is answered
        ((ListView) tab.findViewById(R.id.surveyList)).performItemClick(null, 0, 0);
        LinearLayout questions = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.surveyQuestions);
        // Confirming with no answers is refused and nothing is saved.
        yes();
        assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) questions.getChildAt(1)).getChildAt(0)).setChecked(true);
        ((EditText) questions.getChildAt(3)).setText("works well");
        yes();
        assertEquals("Survey saved", ShadowToast.getTextOfLatestToast());

        send(exe);
        assertEquals(DayViewActivity.class.getName(), next(exe).getComponent().getClassName());
        // The same helper that was closed earlier is reopened to read the sent call.
        db.open();
        CallJsonToSend c = db.getAllCallsObjectForCache(TestApp.EMPID).get(0);
        assertEquals("[{\"pageNumb\":\"1\",\"timeCount\":\"12\",\"realationId\":\"1\"}]", c.getEdetailingJson());
        assertEquals("[{\"videoduration\":\"60\",\"timeduration\":\"20\",\"videoid\":\"1\"}]", c.getVideosDetailingJson());
        JSONObject survey = new JSONArray(c.getSurveyFormJson()).getJSONObject(0);
        assertEquals("1", survey.getString("formid"));
        // The radio answer carries the id of the chosen option, while the free-text answer has an
        // empty AnswerId.
        assertEquals("[{\"QuestionId\":\"1\",\"Question\":\"How often do you prescribe Cardiomax\",\"AnswerId\":\"1\",\"Answer\":\"Often\"},"
                + "{\"QuestionId\":\"2\",\"Question\":\"Any comments\",\"AnswerId\":\"\",\"Answer\":\"works well\"}]", survey.getString("questions"));
        // cleared once the call is in
        assertTrue(db.getPdfFilesRecord("").isEmpty() && db.getVideoFilesRecord().isEmpty() && db.getSurveyCalExe().isEmpty());
        db.close();
    }
}
