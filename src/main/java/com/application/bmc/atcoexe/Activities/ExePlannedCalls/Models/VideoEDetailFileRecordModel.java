package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * Viewing time of one video (VideoFilesRecord row). Sent inside a call as videosDetailingJson, so
 * the field names are the JSON keys.
 */
public class VideoEDetailFileRecordModel {

    String videoduration;
    String timeduration;
    String videoid;

    public String getVideoduration() {
        return videoduration;
    }

    public void setVideoduration(String videoduration) {
        this.videoduration = videoduration;
    }

    public String getTimeduration() {
        return timeduration;
    }

    public void setTimeduration(String timeduration) {
        this.timeduration = timeduration;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
