/*
 * Carries an employee's expense entry with its location data as strings: latitude, longitude, a
 * distance and a total distance, a mock flag, a list of running application packages, and the
 * expense amount and type. Setters store values as given, with no parsing or validation. The
 * fields are package-private, so code in the same package can also read or write them directly.
 */
package com.application.bmc.atcoexe.Activities.Expense.Model;

public class ExpenseModel {

    String EmployeeId;

    String Latitude;
    String Longitude;
    String Distance;
    /**
     * A string, not a boolean, so any text including null is stored as-is and readers must decide
     * what counts as true.
     */
    String isMock;
    String RunningApplicationPackages;
    String Expense;
    String ExpenseType;
    String TotalDistance;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getIsMock() {
        return isMock;
    }

    public void setIsMock(String isMock) {
        this.isMock = isMock;
    }

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    public String getExpense() {
        return Expense;
    }

    public void setExpense(String expense) {
        Expense = expense;
    }

    public String getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(String expenseType) {
        ExpenseType = expenseType;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }
}
