/*
 * Gson target for login's JSON: errcode plus a nested data object with account and userid; data
 * stays null when the answer has no data key.
 */
package com.ellatra.aoquwawa.main.net_result;

public class UserResult {
    private int errcode;
    private Data data;

    public int getErrcode() {
        return errcode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String account;
        private String userid;

        public String getAccount() {
            return account;
        }

        public String getUserid() {
            return userid;
        }
    }
}
