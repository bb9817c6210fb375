/*
 * Plain holder for the BestPay order parameters as the server sends them. Every value, amounts and
 * times included, is a String kept exactly as received. Nothing here checks, parses or combines
 * the fields, and the getters return them unchanged, so any formatting must already be in the
 * reply.
 */
package com.elsara.taxicommon.data.entity;

/**
 * The server's BestPay order parameters.
 */
public class BestPayInfo {

    public String merchantId;
    public String subMerchantId;
    public String merchantPwd;
    public String orderSeq;
    public String orderReqtrnSeq;
    public String orderTime;
    public String orderValidityTime;
    public String productDesc;
    public String customerId;
    /**
     * The three amounts are text, not numbers, and no arithmetic in this class relates orderAmount
     * to productAmount and attachAmount.
     */
    public String orderAmount;
    public String productAmount;
    public String attachAmount;
    public String curType;
    public String backMerchantUrl;
    public String attach;
    public String productId;
    public String divDetails;
    public String key;
    public String accountId;
    public String busiType;

    /**
     * Getters only; the fields are public too, so they can also be read or set directly.
     */
    public String getMerchantId() {
        return merchantId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public String getMerchantPwd() {
        return merchantPwd;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public String getOrderReqtrnSeq() {
        return orderReqtrnSeq;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderValidityTime() {
        return orderValidityTime;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public String getAttachAmount() {
        return attachAmount;
    }

    public String getCurType() {
        return curType;
    }

    public String getBackMerchantUrl() {
        return backMerchantUrl;
    }

    public String getAttach() {
        return attach;
    }

    public String getProductId() {
        return productId;
    }

    public String getDivDetails() {
        return divDetails;
    }

    public String getKey() {
        return key;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBusiType() {
        return busiType;
    }
}
