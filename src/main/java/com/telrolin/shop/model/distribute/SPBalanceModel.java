package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * A row of a money history: a balance change (money signed, desc), a top up (money, payStatus) or
 * a withdrawal (money, bankName, status), with its time.
 */
public class SPBalanceModel implements SPModel {

    /**
     * money carries its own sign as text, such as "-5.00" for a payment out.
     */
    private String money;
    private String desc;
    private String orderSn;
    private String bankName;
    /**
     * payStatus and status apply only to their own kind of row; in other rows they stay 0.
     */
    private int payStatus;
    private int status;
    /**
     * time is not in the key list, so it is read from "time" as it stands.
     */
    private long time;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"orderSn", "order_sn", "bankName", "bank_name", "payStatus", "pay_status"};
    }

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getBankName() {
        return bankName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }
}
