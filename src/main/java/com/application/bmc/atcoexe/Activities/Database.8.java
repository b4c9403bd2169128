package com.application.bmc.atcoexe.Activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The db field is used only for runtime resets of single tables. The schema itself is defined and
 * versioned by Helper.
 */
public class Database {
    private SQLiteDatabase db;

    /**
     * Empties PreDaysExpense by dropping and recreating it. The drop also removes the table's
     * AUTOINCREMENT counter from sqlite_sequence, so the next id starts again at 1; DELETE FROM
     * would keep counting. db must already be open and writable. The column list must match the
     * PreDaysExpense definition in Helper.onCreate. Otherwise the table keeps this shape until the
     * next version bump recreates it.
     */
    public void deleteAllPreDaysExpenseDetail()
    {
        String queryDroProductsSkuS = "DROP TABLE IF EXISTS PreDaysExpense";
        String queryCreateProductsSkuS = "CREATE TABLE PreDaysExpense" +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "VisitDateTime TEXT, " +
                "DoctorId TEXT, " +
                "DoctorName TEXT, " +
                "RangeStatus TEXT, " +
                "CurrentDayExpense TEXT," +
                "PreviousDayExpense TEXT," +
                "DocCityId TEXT" +
                ");";

        // execSQL accepts one statement per call, hence two calls. No transaction wraps them, so
        // if the CREATE throws, the table stays missing until a version bump rebuilds it.
        db.execSQL(queryDroProductsSkuS);
        db.execSQL(queryCreateProductsSkuS);
    }

    /**
     * Owns the whole "PharmaDB" schema. onCreate defines every table, and onUpgrade destroys and
     * rebuilds them.
     */
    public static class Helper extends SQLiteOpenHelper
    {
        public Helper(Context context)
        {
            // Raising 58 is the only thing that triggers onUpgrade, and that wipes the local
            // tables. Lowering it makes opening fail, because the default onDowngrade throws. The
            // file is opened or created lazily on the first getReadableDatabase or
            // getWritableDatabase call, not here. null selects the default cursor factory.
            super(context, "PharmaDB", null, 58);
        }

        /**
         * Runs only on the first open, while the file's user_version is still 0. SQLiteOpenHelper
         * wraps it in a transaction, so a failing statement leaves no partial schema and the
         * version stays 0.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Every table uses id INTEGER PRIMARY KEY AUTOINCREMENT. The id aliases the rowid, and
            // AUTOINCREMENT stops ids from being reused after deletes, at the cost of one
            // sqlite_sequence row per table. Only the exact type name INTEGER gives the rowid
            // alias; AUTOINCREMENT with any other type name is rejected.
            String queryCreateDoctorSGHistory = "CREATE TABLE DoctorSGHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "drname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "quantity INTEGER ," +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "type TEXT " +
                    ");";

            String queryCreateSGHistoryInventory = "CREATE TABLE SGHistoryInventory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "issued INTEGER ," +
                    "quantity INTEGER ," +
                    "type TEXT " +
                    ");";

            String queryCreateDoctorCallHistory = "CREATE TABLE DoctorCallHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER " +
                    ");";

            // All of these columns have TEXT affinity, so a number bound as integer or real is
            // stored in its text form: 31.5 becomes '31.5'. Numeric comparisons or ordering on
            // them need a CAST.
            String queryCreateCallLogs = "CREATE TABLE IF NOT EXISTS CallLogs" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "isPlanned TEXT ," +
                    "date TEXT ," +
                    "startTime TEXT ," +
                    "docDetail TEXT ," +
                    "endTime TEXT ," +
                    "activity TEXT ," +
                    "reason TEXT ," +
                    "product1 TEXT ," +
                    "product2 TEXT ," +
                    "product3 TEXT ," +
                    "product4 TEXT ," +
                    "sample1 TEXT ," +
                    "sampleQty1 TEXT ," +
                    "sample2 TEXT ," +
                    "sampleQty2 TEXT ," +
                    "sample3 TEXT ," +
                    "sampleQty3 TEXT ," +
                    "reminder1 TEXT ," +
                    "reminder2 TEXT ," +
                    "reminder3 TEXT ," +
                    "jvflm TEXT ," +
                    "jvslm TEXT ," +
                    "gift TEXT ," +
                    "giftQty TEXT ," +
                    "callNotes TEXT ," +
                    "employeeId TEXT ," +
                    "coaching TEXT ," +
                    "latitude TEXT ," +
                    "longitude TEXT ," +
                    "macaddress TEXT ," +
                    "callType TEXT ," +
                    "groupIdPlanned TEXT ," +
                    "executionDateTime TEXT ," +
                    "EdetailingJson TEXT ," +
                    "DoctorDetailsJson TEXT ," +
                    "fileDataJson TEXT ," +
                    "docname TEXT ," +
                    "st TEXT ," +
                    "et TEXT ," +
                    "issend TEXT ," +
                    "ter TEXT ," +
                    "purpose TEXT ," +
                    "survey TEXT ," +
                    "ProfileDataJson TEXT ," +
                    "videosDetailingJson TEXT ," +
                    "PhoneModel TEXT ," +
                    "FakeApplicationNames TEXT ," +
                    "AppVersion TEXT ," +
                    "IsMockEnable TEXT ," +
                    "p1Notes TEXT ," +
                    "p2Notes TEXT ," +
                    "p3Notes TEXT ," +
                    "p4Notes TEXT ," +
                    "jvftm TEXT ," +
                    "jvbuh TEXT ," +
                    "jvgm TEXT ," +
                    "jvcoo TEXT ," +
                    "jvcd TEXT ," +
                    "jvpm TEXT ," +
                    "ExpenseDataJson TEXT ," +
                    "AutoActivityStart TEXT ," +
                    "CallDitanceForMobile TEXT ," +
                    "IMEI_Number TEXT ," +
                    "VisitShiftId TEXT ," +
                    "IsLive TEXT ," +
                    "Callno TEXT " +
                    ");";

            String queryCreateAttLog = "CREATE TABLE AttLog" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "st TEXT ," +
                    "type TEXT ," +
                    "typeid TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT," +
                    "description TEXT," +
                    "isExpenseAllowed TEXT," +
                    "expenseActivityTypeId TEXT," +
                    "et TEXT," +
                    "day INTEGER," +
                    "month INTEGER," +
                    "year INTEGER," +
                    "visitShift TEXT," +
                    "isSim TEXT" +
                    ");";

            // The type name int gives the same INTEGER affinity as INTEGER, because SQLite matches
            // on the substring INT. The same holds in DoctorsPharmacy and PharmacyData.
            String queryCreateCompetitorProducts = "CREATE TABLE CompetitorProducts" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CompetitorProductId int ," +
                    "ProductId int ," +
                    "ProductName TEXT ," +
                    "CompetitorCompanyName TEXT ," +
                    "CompetitorProductSKUName TEXT " +
                    ");";

            String queryCreateDoctorsPharmacy = "CREATE TABLE DoctorsPharmacy" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "PharmacyCode TEXT ," +
                    "PharmacyName TEXT ," +
                    "DoctorId TEXT " +
                    ");";

            String queryCreatePharmacyData = "CREATE TABLE PharmacyData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "DocId int ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT ," +
                    "Date TEXT " +
                    ");";

            String queryCreateDailyCallsData = "CREATE TABLE DailyCallsData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Date TEXT ," +
                    "EmpId TEXT ," +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "Speciality TEXT ," +
                    "Class TEXT ," +
                    "plannerID TEXT ," +
                    "startdate TEXT ," +
                    "enddate TEXT ," +
                    "IsExecuted TEXT ," +
                    "MioDescription TEXT ," +
                    "CallType TEXT ," +
                    "DocArray TEXT ," +
                    "pk_CPA_CallPlannerActivityID TEXT," +
                    "DocBrick TEXT," +
                    "DocAddress TEXT " +
                    ");";

            // MONTH and YEAR are TEXT here, unlike the INTEGER month and year columns of the
            // history tables. TEXT affinity stores a bound integer 10 as '10', and comparisons are
            // then textual: ORDER BY MONTH yields '1', '10', '11', '12', '2', and '9' > '10'.
            String queryCreateDoctorOfEmployee = "CREATE TABLE DoctorOfEmployee" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "DoctorAddress TEXT ," +
                    "DoctorType TEXT ," +
                    "DoctorSpeciality TEXT," +
                    "DoctorLatitude TEXT," +
                    "DoctorLongitude TEXT," +
                    "DoctorMobileNo TEXT," +
                    "MONTH TEXT," +
                    "YEAR TEXT," +
                    "Territory TEXT," +
                    "BrickId TEXT," +
                    "BrickName TEXT," +
                    "BrickCityID TEXT," +
                    "DistributorId TEXT," +
                    "DistributorName TEXT," +
                    "Flag TEXT," +
                    "DoctorCityId TEXT," +
                    "DoctorCity TEXT," +
                    "IMSBrick TEXT " +
                    ");";

            String queryCreatePharmacyLogs = "CREATE TABLE PharmacyLogs" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDate TEXT ," +
                    "EmpId TEXT ," +
                    "DoctorID TEXT ," +
                    "PharmacyID TEXT ," +
                    "PharmacyName TEXT ," +
                    "PharmacyPotencial TEXT ," +
                    "ProductsData TEXT ," +
                    "IsPlanned TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT " +
                    ");";

            String queryCreateProductsSkuS = "CREATE TABLE ProductsSku" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "SkuId INTEGER ," +
                    "Name TEXT " +
                    ");";

            String CreateProductDoctors = "CREATE TABLE ProductDoctors" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "DoctorId INTEGER " +
                    ");";

            String queryCreateDoctorClasses = "CREATE TABLE DoctorClasses" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ClassId TEXT ," +
                    "ClassName TEXT " +
                    ");";

            // Column names such as SpecialiityName and QulificationId are spelled here exactly as
            // every query against them must spell them. Renaming one changes existing installs
            // only after a version bump.
            String queryCreateDoctorSpeciality = "CREATE TABLE DoctorSpeciality" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SpecialityId TEXT ," +
                    "SpecialityCode TEXT ," +
                    "SpecialiityName TEXT " +
                    ");";

            String queryCreateDoctorDesignation = "CREATE TABLE DoctorDesignation" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DesignationId TEXT ," +
                    "DesignationName TEXT " +
                    ");";

            String queryCreateDoctorQualification = "CREATE TABLE DoctorQualification" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "QulificationId TEXT ," +
                    "QulificationName TEXT " +
                    ");";

            String queryCreatePDFDetails = "CREATE TABLE PDFDetails" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "NumOfPages INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";

            String queryCreateDocNew = "CREATE TABLE DocNew" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT ," +
                    "gender TEXT ," +
                    "address1 TEXT ," +
                    "address2 TEXT ," +
                    "city TEXT ," +
                    "country TEXT ," +
                    "mobile1 TEXT ," +
                    "mobile2 TEXT ," +
                    "designid TEXT ," +
                    "specialid TEXT ," +
                    "qualifid TEXT ," +
                    "classid TEXT ," +
                    "freq TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "issend TEXT ," +
                    "brickid TEXT ," +
                    "brickcityid TEXT ," +
                    "distributorid TEXT " +
                    ");";

            String queryCreateDocImages = "CREATE TABLE DocImages" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "imgPath TEXT ," +
                    "isSend TEXT ," +
                    "isNew TEXT " +
                    ");";

            String queryCreatePdfFiles = "CREATE TABLE PdfFiles" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "fileName TEXT ," +
                    "filePath TEXT ," +
                    "pageCount TEXT ," +
                    "fileID TEXT " +
                    ");";

            String queryCreatePdfFilesRecord = "CREATE TABLE PdfFilesRecord" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pageNumber TEXT ," +
                    "time TEXT ," +
                    "fileID TEXT " +
                    ");";

            // AllNewFarmer has no DROP in onUpgrade, so it keeps its rows and its old column set
            // across every version bump. IF NOT EXISTS is what lets onCreate run over it again
            // after the drops. A column added here reaches fresh installs only, unless this table
            // is also dropped or altered in onUpgrade.
            String queryCreateAllNewFarmer = "CREATE TABLE IF NOT EXISTS AllNewFarmer" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "docname TEXT ," +
                    "docemail TEXT ," +
                    "docphonenum TEXT ," +
                    "docaddress TEXT ," +
                    "doccnicnum TEXT ," +
                    "docdesig TEXT ," +
                    "docqualification TEXT ," +
                    "docsspeciality TEXT ," +
                    "genderSelection TEXT ," +
                    "city TEXT ," +
                    "createdDate TEXT " +
                    ");";

            // latitude and longitude have INTEGER affinity, which does not round. 31.52 is kept as
            // a REAL, while 74.0 is stored as the integer 74. Cursor.getDouble reads both back as
            // 31.52 and 74.0; getInt would turn the first into 31.
            String queryCreateDoctorLocationRequest = "CREATE TABLE DoctorLocationRequest" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmpId INTEGER ," +
                    "DoctorID INTEGER ," +
                    "DoctorName TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "latitude INTEGER ," +
                    "longitude INTEGER ," +
                    "note TEXT ," +
                    "IsExecuted TEXT " +
                    ");";

            String queryCreateDoctorsLastVisitHistory = "CREATE TABLE DoctorsLastVisitHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorCode TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "Type TEXT ," +
                    "Territory TEXT " +
                    ");";

            String queryCreateCustomerTypes = "CREATE TABLE CustomerTypes" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CustomerId TEXT ," +
                    "CustomerTypes TEXT " +
                    ");";

            String queryCreateVideosDetails = "CREATE TABLE VideosDetails" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "Duration INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";

            String queryCreateVideoFilesRecord = "CREATE TABLE VideoFilesRecord" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "videoDuration TEXT ," +
                    "timeDuration TEXT ," +
                    "videofileID TEXT " +
                    ");";

            String queryCreateSurveyForm = "CREATE TABLE SurveyForm" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT " +
                    ");";

            String queryCreateSurveyQuestion = "CREATE TABLE SurveyQuestion" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SId TEXT ," +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT " +
                    ");";

            String queryCreateSurvey = "CREATE TABLE Survey" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "CustId TEXT ," +
                    "SurveyName TEXT ," +
                    "Description TEXT ," +
                    "SurveyDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsSurveyExe TEXT ," +
                    "CustName TEXT " +
                    ");";

            String queryCreateQuizForm = "CREATE TABLE IF NOT EXISTS QuizForm" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "Status TEXT " +
                    ");";

            String queryCreateQuizQuestion = "CREATE TABLE IF NOT EXISTS QuizQuestion" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT " +
                    ");";

            String queryCreateQuiz = "CREATE TABLE IF NOT EXISTS Quiz" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "QuizName TEXT ," +
                    "Description TEXT ," +
                    "QuizDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsQuizExe TEXT " +
                    ");";

            String queryCreateAttCallHistory= "CREATE TABLE IF NOT EXISTS AttCallHistory" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid INTEGER ," +
                    "attendancTypeId INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "activityid INTEGER," +
                    "visitShift TEXT " +
                    ");";

            String queryCreateCallReason = "CREATE TABLE IF NOT EXISTS CallReason" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "reasonCode TEXT,"
                    +"reasonName TEXT" +
                    ");";

            String queryCreateCities= "CREATE TABLE IF NOT EXISTS Cities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityId TEXT," +
                    "CityName TEXT" +
                    ");";

            // Distance, Expense and TotalDistance are TEXT. SUM over them converts text that looks
            // like a number and counts any other text as 0, so '12.5' and 'abc' add up to 12.5.
            String queryCreateExpenseData= "CREATE TABLE ExpenseData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "Expense TEXT ," +
                    "ExpenseType TEXT ," +
                    "TotalDistance TEXT," +
                    "ExpenseDateTime TEXT," +
                    "ExpenseID TEXT " +
                    ");";

            String queryCreateLocalExpense= "CREATE TABLE LocalExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorID TEXT,"+
                    "DescSelect TEXT,"+
                    "DoctorSelect TEXT,"+
                    "Expense TEXT,"+
                    "Date TEXT"+
                    ");";

            String queryCreateExpenseActivityData= "CREATE TABLE ExpenseActivityData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ActivityID TEXT ," +
                    "ActivityName TEXT, " +
                    "ActivityExpense TEXT, " +
                    "IsEditable TEXT, " +
                    "IsActive TEXT " +
                    ");";

            String queryCreateActivityStaus= "CREATE TABLE ActivityStaus" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT, " +
                    "MobileDatetime TEXT, " +
                    "ServerDateTime TEXT, " +
                    "MacAddress TEXT, " +
                    "Latitude TEXT, " +
                    "Longitude TEXT, " +
                    "ActivityStatus TEXT " +
                    ");";

            String queryCreateDocImagesExpense= "CREATE TABLE DocImagesExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT, " +
                    "ImageName TEXT,"+
                    "ImagePath TEXT,"+
                    "isNew TEXT,"+
                    "TagCount TEXT "+
                    ");";

            String queryCreateActivityData= "CREATE TABLE ActivityData" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "ActivityStatus TEXT ," +
                    "ActivityType TEXT ," +
                    "TotalDistance TEXT ," +
                    "AppVersion TEXT ," +
                    "ExecutionDateTime TEXT ," +
                    "Date TEXT" +
                    ");";

            String queryCreateGetAllDistributor= "CREATE TABLE GetAllDistributor" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DistributorID TEXT ," +
                    "DistributorCode TEXT ," +
                    "DistributorName TEXT" +
                    ");";

            String queryCreateGetAllBricks= "CREATE TABLE GetAllBricks" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "BricksID TEXT ," +
                    "BrickCode TEXT ," +
                    "BrickName TEXT ," +
                    "DistributorID TEXT ,"+
                    "CityID TEXT"+
                    ");";

            String queryCreateGetActivities= "CREATE TABLE GetActivities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "acitivityId TEXT, " +
                    "activityName TEXT, " +
                    "preferredTime TEXT,"+
                    "productAndOtherDetailsSelection TEXT,"+
                    "doctorSelection TEXT,"+
                    "defaultDoctor TEXT "+
                    ");";

            String queryCreateGetAttendanceActivities= "CREATE TABLE GetAttendanceActivities" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "activityId TEXT,"+
                    "activityName TEXT,"+
                    "getLocation TEXT "+
                    ");";

            // The fragments are joined with no separator, so every column but the last needs its
            // own trailing comma. For isExpenseAllow the separate " ," piece supplies it; dropping
            // that piece would merge two column definitions into one syntax error.
            String queryCreateGetAttendanceActivityRelations= "CREATE TABLE GetAttendanceActivityRelations" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "activityRelationsId TEXT," +
                    "ExpenseActivityId TEXT," +
                    "ExpenseActivityName TEXT," +
                    "isExpenseAllow TEXT"+" ," +
                    "islongdate TEXT "+
                    ");";

            String queryCreateGetExpenseDetail= "CREATE TABLE GetExpenseDetail" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Dates TEXT," +
                    "Outback TEXT," +
                    "NightStay TEXT," +
                    "OverallOutback TEXT "
                    +");";


            // Same column list as in Database.deleteAllPreDaysExpenseDetail, which recreates this
            // table at runtime. Change both together.
            String queryCreateDoctorsTittleOfPreDaysList = "CREATE TABLE PreDaysExpense" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDateTime TEXT, " +
                    "DoctorId TEXT, " +
                    "DoctorName TEXT, " +
                    "RangeStatus TEXT, " +
                    "CurrentDayExpense TEXT," +
                    "PreviousDayExpense TEXT," +
                    "DocCityId TEXT" +
                    ");";

            // No table declares a foreign key, so this order is free. Links such as
            // ProductDoctors.ProdId to ProductsSku.ProdId hold by value only, and deleting from
            // one table never cascades into another. Each statement needs its own execSQL call,
            // because execSQL runs a single statement.
            db.execSQL(queryCreateDoctorSGHistory);
            db.execSQL(queryCreateSGHistoryInventory);
            db.execSQL(queryCreateDoctorCallHistory);
            db.execSQL(queryCreateCallLogs);
            db.execSQL(queryCreateAttLog);
            db.execSQL(queryCreateCompetitorProducts);
            db.execSQL(queryCreateDoctorsPharmacy);
            db.execSQL(queryCreatePharmacyData);
            db.execSQL(queryCreateDailyCallsData);
            db.execSQL(queryCreateDoctorOfEmployee);
            db.execSQL(queryCreatePharmacyLogs);
            db.execSQL(queryCreateProductsSkuS);
            db.execSQL(CreateProductDoctors);
            db.execSQL(queryCreateDoctorClasses);
            db.execSQL(queryCreateDoctorSpeciality);
            db.execSQL(queryCreateDoctorDesignation);
            db.execSQL(queryCreateDoctorQualification);
            db.execSQL(queryCreatePDFDetails);
            db.execSQL(queryCreateDocNew);
            db.execSQL(queryCreateDocImages);
            db.execSQL(queryCreatePdfFiles);
            db.execSQL(queryCreatePdfFilesRecord);
            db.execSQL(queryCreateAllNewFarmer);
            db.execSQL(queryCreateDoctorLocationRequest);
            db.execSQL(queryCreateDoctorsLastVisitHistory);
            db.execSQL(queryCreateCustomerTypes);

            db.execSQL(queryCreateVideosDetails);
            db.execSQL(queryCreateVideoFilesRecord);
            db.execSQL(queryCreateSurveyForm);
            db.execSQL(queryCreateSurveyQuestion);
            db.execSQL(queryCreateSurvey);

            db.execSQL(queryCreateQuizForm);
            db.execSQL(queryCreateQuizQuestion);
            db.execSQL(queryCreateQuiz);

            db.execSQL(queryCreateAttCallHistory);

            db.execSQL(queryCreateCallReason);
            db.execSQL(queryCreateCities);

            db.execSQL(queryCreateExpenseData);

            db.execSQL(queryCreateLocalExpense);

            db.execSQL(queryCreateExpenseActivityData);
            db.execSQL(queryCreateActivityStaus);
            db.execSQL(queryCreateDocImagesExpense);

            db.execSQL(queryCreateActivityData);

            db.execSQL(queryCreateGetAllDistributor);
            db.execSQL(queryCreateGetAllBricks);

            db.execSQL(queryCreateGetActivities);
            db.execSQL(queryCreateGetAttendanceActivities);
            db.execSQL(queryCreateGetAttendanceActivityRelations);

            db.execSQL(queryCreateGetExpenseDetail);

            db.execSQL(queryCreateDoctorsTittleOfPreDaysList);

        }

        /**
         * Every version bump, whatever the gap, drops the listed tables and rebuilds them through
         * onCreate. oldVersion and newVersion are never read, so going from 40 to 58 or from 57 to
         * 58 ends in the same empty schema. All rows in the dropped tables are lost, including
         * rows whose issend or IsSend value is still pending. SQLiteOpenHelper runs this inside
         * one transaction and stores the new version only after it returns. If any statement
         * throws, the drops roll back and the next open tries the upgrade again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            // Every DROP uses IF EXISTS, so a table an older schema never had does not abort the
            // upgrade.
            String queryDroDoctorSGHistory = "DROP TABLE IF EXISTS DoctorSGHistory";
            String queryDroSGHistoryInventory = "DROP TABLE IF EXISTS SGHistoryInventory";
            String queryDroDoctorCallHistory = "DROP TABLE IF EXISTS DoctorCallHistory";
            String queryDroCallLogs = "DROP TABLE IF EXISTS CallLogs";
            String queryDroAttLog = "DROP TABLE IF EXISTS AttLog";
            String queryDroCompetitorProducts = "DROP TABLE IF EXISTS CompetitorProducts";
            String queryDroDoctorsPharmacy = "DROP TABLE IF EXISTS DoctorsPharmacy";
            String queryDroPharmacyData = "DROP TABLE IF EXISTS PharmacyData";
            String queryDroDailyCallsData = "DROP TABLE IF EXISTS DailyCallsData";
            String queryDroDoctorOfEmployee = "DROP TABLE IF EXISTS DoctorOfEmployee";
            String queryDroPharmacyLogs = "DROP TABLE IF EXISTS PharmacyLogs";
            String queryDroProductsSkuS = "DROP TABLE IF EXISTS ProductsSku";
            String queryDroProductDoctors = "DROP TABLE IF EXISTS ProductDoctors";
            String queryDroDoctorClasses = "DROP TABLE IF EXISTS DoctorClasses";
            String queryDroDoctorSpeciality = "DROP TABLE IF EXISTS DoctorSpeciality";
            String queryDroDoctorDesignation = "DROP TABLE IF EXISTS DoctorDesignation";
            String queryDroDoctorQualification = "DROP TABLE IF EXISTS DoctorQualification";
            String queryDroPDFDetails = "DROP TABLE IF EXISTS PDFDetails";
            String queryDroDocNew = "DROP TABLE IF EXISTS DocNew";
            String queryDroDocImages = "DROP TABLE IF EXISTS DocImages";
            String queryDroPdfFiles = "DROP TABLE IF EXISTS PdfFiles";
            String queryDroPdfFilesRecord = "DROP TABLE IF EXISTS PdfFilesRecord";
            String queryDroDoctorLocationRequest = "DROP TABLE IF EXISTS DoctorLocationRequest";
            String queryDroDoctorsLastVisitHistory = "DROP TABLE IF EXISTS DoctorsLastVisitHistory";
            String queryDroCustomerTypes = "DROP TABLE IF EXISTS CustomerTypes";

            String queryDroVideosDetails= "DROP TABLE IF EXISTS VideosDetails";
            String queryDroVideoFilesRecord= "DROP TABLE IF EXISTS VideoFilesRecord";

            String queryDroSurveyForm= "DROP TABLE IF EXISTS SurveyForm";
            String queryDroSurveyQuestion= "DROP TABLE IF EXISTS SurveyQuestion";
            String queryDroSurvey= "DROP TABLE IF EXISTS Survey";

            String queryDroQuizForm= "DROP TABLE IF EXISTS QuizForm";
            String queryDroQuizQuestion= "DROP TABLE IF EXISTS QuizQuestion";
            String queryDroQuiz= "DROP TABLE IF EXISTS Quiz";

            String queryDroAttCallHistory= "DROP TABLE IF EXISTS AttCallHistory";

            String queryDroCallReason= "DROP TABLE IF EXISTS CallReason";
            String queryDroCities= "DROP TABLE IF EXISTS Cities";

            String queryDroExpenseData= "DROP TABLE IF EXISTS ExpenseData";

            String queryDroLocalExpense= "DROP TABLE IF EXISTS LocalExpense";

            String queryDroExpenseActivityData= "DROP TABLE IF EXISTS ExpenseActivityData";
            String queryDroActivityStaus= "DROP TABLE IF EXISTS ActivityStaus";
            String queryDroDocImagesExpense= "DROP TABLE IF EXISTS DocImagesExpense";

            String queryDroActivityData= "DROP TABLE IF EXISTS ActivityData";

            String queryDroGetAllDistributor= "DROP TABLE IF EXISTS GetAllDistributor";
            String queryDroGetAllBricks=  "DROP TABLE IF EXISTS GetAllBricks";

            String queryDroGetActivities=  "DROP TABLE IF EXISTS GetActivities";
            String queryDroGetAttendanceActivities=  "DROP TABLE IF EXISTS GetAttendanceActivities";
            String queryDroGetAttendanceActivityRelations=  "DROP TABLE IF EXISTS GetAttendanceActivityRelations";

            String queryDroExpenseDetail=  "DROP TABLE IF EXISTS GetExpenseDetail";

            String queryDroPreDayExpense=  "DROP TABLE IF EXISTS PreDaysExpense";

            db.execSQL(queryDroDoctorSGHistory);
            db.execSQL(queryDroSGHistoryInventory);
            db.execSQL(queryDroDoctorCallHistory);
            db.execSQL(queryDroCallLogs);
            db.execSQL(queryDroAttLog);
            db.execSQL(queryDroCompetitorProducts);
            db.execSQL(queryDroDoctorsPharmacy);
            db.execSQL(queryDroPharmacyData);
            db.execSQL(queryDroDailyCallsData);
            db.execSQL(queryDroDoctorOfEmployee);
            db.execSQL(queryDroPharmacyLogs);
            db.execSQL(queryDroProductsSkuS);
            db.execSQL(queryDroProductDoctors);
            db.execSQL(queryDroDoctorClasses);
            db.execSQL(queryDroDoctorSpeciality);
            db.execSQL(queryDroDoctorDesignation);
            db.execSQL(queryDroDoctorQualification);
            db.execSQL(queryDroPDFDetails);
            db.execSQL(queryDroDocNew);
            db.execSQL(queryDroDocImages);
            db.execSQL(queryDroPdfFiles);
            db.execSQL(queryDroPdfFilesRecord);
            db.execSQL(queryDroDoctorLocationRequest);
            db.execSQL(queryDroDoctorsLastVisitHistory);
            db.execSQL(queryDroCustomerTypes);

            db.execSQL(queryDroVideosDetails);
            db.execSQL(queryDroVideoFilesRecord);
            db.execSQL(queryDroSurveyForm);
            db.execSQL(queryDroSurveyQuestion);
            db.execSQL(queryDroSurvey);

            db.execSQL(queryDroQuizForm);
            db.execSQL(queryDroQuizQuestion);
            db.execSQL(queryDroQuiz);

            db.execSQL(queryDroAttCallHistory);

            db.execSQL(queryDroCallReason);
            db.execSQL(queryDroCities);

            db.execSQL(queryDroExpenseData);

            db.execSQL(queryDroLocalExpense);

            db.execSQL(queryDroExpenseActivityData);
            db.execSQL(queryDroActivityStaus);
            db.execSQL(queryDroDocImagesExpense);

            db.execSQL(queryDroActivityData);

            db.execSQL(queryDroGetAllDistributor);
            db.execSQL(queryDroGetAllBricks);

            db.execSQL(queryDroGetActivities);
            db.execSQL(queryDroGetAttendanceActivities);
            db.execSQL(queryDroGetAttendanceActivityRelations);

            db.execSQL(queryDroExpenseDetail);

            db.execSQL(queryDroPreDayExpense);

            // onCreate must come after the drops, because its plain CREATE TABLE statements fail
            // with "table already exists" for any table still present. A table added to onCreate
            // therefore needs a matching DROP here, unless it is created with IF NOT EXISTS.
            onCreate(db);
        }
    }

}
