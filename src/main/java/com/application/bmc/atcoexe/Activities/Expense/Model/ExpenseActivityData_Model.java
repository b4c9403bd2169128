/*
 * Holds one expense activity type, filled and read through getters and setters with no checks or
 * conversion.
 */
package com.application.bmc.atcoexe.Activities.Expense.Model;

/**
 * One expense activity type (ExpenseActivityData row). IsEditable decides whether the amount can
 * be changed.
 */
public class ExpenseActivityData_Model {

    String ActivityId;
    String ActivityName;
    /**
     * The amount is kept as text; nothing here parses it, so an empty or non-numeric value
     * surfaces only where a caller converts it.
     */
    String ActivityExpense;
    /**
     * A string rather than a boolean, passed through untouched, so callers must compare it against
     * the exact text the table stores.
     */
    String IsEditable;
    String IsActive;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityExpense() {
        return ActivityExpense;
    }

    public void setActivityExpense(String activityExpense) {
        ActivityExpense = activityExpense;
    }

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
