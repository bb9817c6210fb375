/*
 * Keeps the list of comment options. It saves the list as JSON in shared preferences and reads it
 * back, falling back to the bundled comment.json asset when nothing saved is found. Once
 * saveComments has run, later reads use the saved copy instead of the asset.
 */
package com.elsara.passenger.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.bean.BaseBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtils;
import com.elsara.taxicommon.data.bean.CommentListBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommentUtils {

	public static final String SP_KEY="CommentTag";
	
    public static void saveComments(Context context, CommentListBean comments) {
    	String commentJson = JSON.toJSONString(comments);
    	SPUtils.getInstance().putBean(SP_KEY, commentJson);
    }
    
    public static CommentListBean getComments(Context context) {
    	// A non-null result is used as is and the asset is not read.
    	BaseBean savedBean = SPUtils.getInstance().getBean(SP_KEY, CommentListBean.class);        
        CommentListBean bean = null;
        if (savedBean != null) {
        	LogUtil.debug("CommentUtils --- 从本地SP中获取列表");
            bean = (CommentListBean) savedBean;
        } else {
        	LogUtil.debug("CommentUtils --- 从json文件中获取列表");
        	String json = readCommentsJson(context);
        	bean = JSON.parseObject(json, CommentListBean.class);
        }
        return bean;
    }
	
    /**
     * Reads the asset as UTF-8 line by line, joining lines with CRLF. The result is set only after
     * the whole file is read, so a failure at any point returns an empty result.
     */
    private static String readCommentsJson(Context context){
    	String result = "";
         try {
             StringBuffer sb = new StringBuffer();
             InputStream is = context.getAssets().open("comment.json");
             InputStreamReader isr = new InputStreamReader(is, "UTF-8");
             BufferedReader br = new BufferedReader(isr);
             String line;
             while ((line = br.readLine()) != null) {
                 sb.append(line + "\r\n");
             }
             // Closing the reader also closes the wrapped reader and asset stream.
             br.close();
             result = sb.toString();
         } catch (Exception e) {
             e.printStackTrace();
             LogUtil.error("CommentUtils --- initJsonData出现异常！");
         }    	
    	return result;    	
    }
}
