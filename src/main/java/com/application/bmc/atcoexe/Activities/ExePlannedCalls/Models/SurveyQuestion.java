/*
 * Holds one survey question's form id, question id, text and answer, filled through setters and
 * read through getters with no checks of its own.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * One survey question (SurveyQuestion row); answer holds the Gson JSON of its SurveyAnswers.
 */
public class SurveyQuestion {

    String mFormId;
    String questionId;
    String question;
    /**
     * Kept as an unparsed string and null until setAnswer is called, so any reader must handle
     * null and parse the JSON itself.
     */
    String answer;
    boolean checkSelection;

    public String getMFormId() {
        return mFormId;
    }

    public void setMFormId(String mFormId) {
        this.mFormId = mFormId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }
}
