/*
 * A singleton that, after setEnabled(true), sends one POST with the caller's params and reads the
 * reply as a VersionBean. It compares the server's versionNo with the installed versionName. If
 * the server's is higher and the activity is not finishing, it shows a dialog whose confirm button
 * opens the download url through ACTION_VIEW. Failures and network errors end the check silently.
 */
package com.cynemex.base.utils.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.DialogUtils;
import com.cynemex.base.utils.SystemUtils;

import java.util.Map;

/**
 * Asks the server for the newest version; when it is newer than the installed one, offers to
 * download it.
 */
public class UpdateManager implements RequestListener {

    /**
     * The contents of the reply's data field: version number, download url and release notes.
     */
    public static class VersionInfo {
        private String versionNo;
        private String url;
        private String content;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * The response type handed to RequestHelper, which lets onSuccess cast the result to it.
     */
    public static class VersionBean extends ResponseBean {
        private VersionInfo data;

        public VersionInfo getData() {
            return data;
        }

        public void setData(VersionInfo data) {
            this.data = data;
        }
    }

    private static UpdateManager instance;

    /**
     * False by default, so checkVersion does nothing until setEnabled(true).
     */
    private boolean enabled;
    /**
     * Set by checkVersion and used when the answer arrives to show the dialog and start the
     * download.
     */
    private Activity activity;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Asks once when enabled, as the home screen does at the start of the app.
     */
    public void checkVersion(Activity activity, String url, Map<String, String> params) {
        if (!enabled) {
            return;
        }
        // Cleared before sending, so another check needs another setEnabled(true), even when this
        // request fails.
        enabled = false;
        this.activity = activity;
        RequestHelper.request(RequestHelper.getQueue(activity), "checkVersion", url, RequestMethod.POST,
                VersionBean.class, params, this, new RequestConfig(false, false));
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig config) {
        // The cast holds because VersionBean.class was the type requested.
        final VersionInfo info = ((VersionBean) result).getData();
        // No dialog when data is missing, the activity is finishing, or the server version is not
        // strictly higher.
        if (info == null || activity.isFinishing()
                || !isNewer(info.getVersionNo(), SystemUtils.getVersionName(activity))) {
            return;
        }
        DialogUtils.showDialog(activity, "发现新版本 " + info.getVersionNo(), info.getContent(), "下载", "以后再说",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss();
                        // The url is opened exactly as the server sent it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Nothing is retried; enabled is already false at this point.
     */
    @Override
    public void onFail(ResponseBean result, RequestConfig config) {
    }

    @Override
    public void onError(String tag, RequestConfig config) {
    }

    /**
     * Compares dotted version numbers part by part: "1.10.0" is newer than "1.9.2".
     */
    static boolean isNewer(String remote, String local) {
        if (remote == null || local == null) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0"; the first part that differs decides.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? parse(r[i]) : 0;
            int b = i < l.length ? parse(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-numeric parts parse as 0, so "1.2-beta" compares like "1.0".
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
