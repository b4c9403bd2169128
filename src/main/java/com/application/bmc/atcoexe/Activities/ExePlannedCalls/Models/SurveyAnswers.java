package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One answer option of a survey/quiz question, kept as Gson JSON in SurveyQuestion.answer; the
 * field names are the server's keys.
 */
public class SurveyAnswers {

    String AnswerId;
    String Answer;
    String Type;

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setType(String type) {
        Type = type;
    }
}
