/*
 * Builds an order table for c.a and hands it over with the context. It copies the order fields
 * from BestPayInfo, adds the device's first non-loopback IP, then adds an MD5 MAC over a subset of
 * fields. Nothing happens when the context is null.
 */
package com.elsara.passenger.bestpay;

import android.content.Context;

import com.bestpay.c.c;
import com.elsara.taxicommon.data.entity.BestPayInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Hashtable;

public class BestPayHelper {

	public static void pay(Context mContext,BestPayInfo pebBean){
		 if(mContext!=null){
	        	
	    	    // Hashtable rejects null keys and values, so every getter used below must return
	    	    // non-null or put throws NullPointerException.
	    	    Hashtable<String, String> data = new Hashtable<String, String>();

	    		data.put("MERCHANTID", pebBean.getMerchantId());
	    		data.put("SUBMERCHANTID", pebBean.getSubMerchantId());
	    		data.put("MERCHANTPWD", pebBean.getMerchantPwd());
	    		data.put("ORDERSEQ", pebBean.getOrderSeq());
	    		data.put("ORDERREQTRANSEQ", pebBean.getOrderReqtrnSeq());
	    		data.put("ORDERTIME",pebBean.getOrderTime());
	    		data.put("ORDERVALIDITYTIME", pebBean.getOrderValidityTime());
	    		data.put("PRODUCTDESC", pebBean.getProductDesc());
	    		data.put("CUSTOMERID", pebBean.getCustomerId());
	    		data.put("ORDERAMOUNT", pebBean.getOrderAmount());
	    		data.put("PRODUCTAMOUNT", pebBean.getProductAmount());
	    		data.put("ATTACHAMOUNT", pebBean.getAttachAmount());
	    		data.put("CURTYPE", pebBean.getCurType());
	    		data.put("BACKMERCHANTURL", pebBean.getBackMerchantUrl());
	    		data.put("ATTACH", pebBean.getAttach());
	    		data.put("PRODUCTID", pebBean.getProductId());
	    		data.put("USERIP", getLocalIp());
	    		data.put("DIVDETAILS", pebBean.getDivDetails());
	    		data.put("KEY", pebBean.getKey());
	    		data.put("ACCOUNTID", pebBean.getAccountId());
	    		data.put("BUSITYPE", pebBean.getBusiType());
	    		// The MAC input is merchant id, order sequence, request sequence, order time and
	    		// key, joined as name=value pairs with & in this fixed order.
	    		String str = "MERCHANTID=" + data.get("MERCHANTID") + "&ORDERSEQ=" + data.get("ORDERSEQ")
					                + "&ORDERREQTRNSEQ=" + data.get("ORDERREQTRANSEQ") + "&ORDERTIME="+ data.get("ORDERTIME") + "&KEY=" + pebBean.getKey();
	    			    		String mac=str;
	    	    try {
	    			    			 mac =Md5Utils.md5Hex(str);
	    		} catch (Exception e) {
	    			    			 e.printStackTrace();
	    		}
	    	    // The MAC goes in last, after every other field is in the table.
	    	    data.put("MAC", mac);
	        	
	             c.a(mContext, data);	        	
		 }
		
	}
	
    /**
     * Walks the network interfaces and their addresses in enumeration order and returns the first
     * non-loopback address as text, which may be IPv4 or IPv6. It returns an empty string when
     * none is found or the lookup throws.
     */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {                        
        }
        return "";
    }

}
