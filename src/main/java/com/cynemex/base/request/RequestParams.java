/*
 * A string map whose put(key, Object) stores String.valueOf(value), so 5 becomes "5" and null
 * becomes "null". Builder chains those puts into one map.
 */
package com.cynemex.base.request;

import java.util.HashMap;

/**
 * Form parameters of a request; every value is sent as its string form.
 */
public class RequestParams extends HashMap<String, String> {

    public String put(String key, Object value) {
        // String.valueOf returns a String, so this picks HashMap's put(String, String) rather than
        // recursing.
        return put(key, String.valueOf(value));
    }

    public static class Builder {
        private final RequestParams params = new RequestParams();

        public Builder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestParams build() {
            return params;
        }
    }
}
