/*
 * Groups three small reply shapes: a bare success flag, a success flag with an int result, and one
 * with a String result.
 */
package com.bravatro.deepfashion.bean;

/**
 * Small replies read with fastjson, so the fields have setters.
 */
public class SuccessSimBean {
    /**
     * Named Boolean, it shadows java.lang.Boolean in any file that imports it, so refer to it as
     * SuccessSimBean.Boolean.
     */
    public static class Boolean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    public static class NumberBool {
        private boolean success;
        /**
         * Defaults to 0 when the reply lacks it, so 0 cannot be told apart from a missing value.
         */
        private int result;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class StringBool {
        private boolean success;
        /**
         * Null when the reply lacks it.
         */
        private String result;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
