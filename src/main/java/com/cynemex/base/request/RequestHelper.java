/*
 * Keeps one Volley queue for the process and turns a call into a form request. withToken copies
 * the parameters and adds the saved token. GET appends the parameters to the URL, while POST hands
 * them over as the body, and deliver parses the reply into the caller's class. The listener then
 * hears exactly one of onSuccess (errCode 0), onFail (any other code) or onError (network failure
 * or an unreadable reply).
 */
package com.cynemex.base.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form requests through Volley and parses each reply into the bean class the caller names.
 */
public class RequestHelper {

    private static RequestQueue queue;

    public static RequestQueue getQueue(Context context) {
        // The queue is built on first use from the application context, so it does not hold on to
        // a screen.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * The parameters with the saved login token added, as every request sends it.
     */
    public static Map<String, String> withToken(Map<String, String> params) {
        // The copy leaves the caller's map unchanged; null params give a form that holds only the
        // token.
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        String token = SPUtils.getInstance().getToken();
        // A token the caller already passed wins over the saved one, and no token is added when
        // none is saved.
        if (!TextUtils.isEmpty(token) && !form.containsKey("token")) {
            form.put("token", token);
        }
        return form;
    }

    public static void request(RequestQueue queue, final String tag, String url, RequestMethod method,
                               final Class<? extends ResponseBean> clazz, Map<String, String> params,
                               final RequestListener listener, final RequestConfig config) {
        final Map<String, String> form = withToken(params);
        boolean isGet = method == RequestMethod.GET;
        StringRequest request = new StringRequest(isGet ? Request.Method.GET : Request.Method.POST,
                isGet ? appendQuery(url, form) : url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        deliver(tag, response, clazz, listener, config);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.error("RequestHelper", tag + " failed: " + error);
                        listener.onError(tag, config);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        // The tag lets the queue cancel requests by tag.
        request.setTag(tag);
        request.setShouldCache(false);
        // A 15 s timeout with no retries, so a lost request reaches onError once.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue.add(request);
    }

    private static void deliver(String tag, String response, Class<? extends ResponseBean> clazz,
                                RequestListener listener, RequestConfig config) {
        ResponseBean bean = null;
        try {
            // A reply that is not JSON of this shape either throws or yields null, and both cases
            // end in onError.
            bean = JSON.parseObject(response, clazz);
        } catch (Exception e) {
            LogUtil.error("RequestHelper", tag + " unreadable reply: " + response);
        }
        if (bean == null) {
            listener.onError(tag, config);
            return;
        }
        // The tag and raw text are set before dispatch so every handler can read them.
        bean.setRequestTag(tag);
        bean.beanJson = response;
        if (bean.getErrCode() == 0) {
            listener.onSuccess(bean, config);
        } else {
            listener.onFail(bean, config);
        }
    }

    private static String appendQuery(String url, Map<String, String> form) {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
