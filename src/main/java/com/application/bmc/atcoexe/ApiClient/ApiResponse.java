package com.application.bmc.atcoexe.ApiClient;

/**
 * Answer of the configuration server:
 * {"Data":[{"APIData":[{"AppName":..,"AppURL":..,"AppVersion":..,"MobileServiceURL":..}]}]}.
 * The field names are the JSON keys.
 */
public class ApiResponse {

    Data[] Data;

    public Data[] getData() {
        return Data;
    }

    public static class Data {

        APIData[] APIData;

        public APIData[] getAPIData() {
            return APIData;
        }
    }

    /**
     * The service addresses of one app.
     */
    public static class APIData {

        String AppName;
        String AppURL;
        String AppVersion;
        String MobileServiceURL;

        public String getAppName() {
            return AppName;
        }

        public String getAppURL() {
            return AppURL;
        }

        public String getAppVersion() {
            return AppVersion;
        }

        public String getMobileServiceURL() {
            return MobileServiceURL;
        }
    }
}
