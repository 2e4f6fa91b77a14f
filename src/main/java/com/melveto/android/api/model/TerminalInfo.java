/*
 * Holds the device and app details that AppConfig builds: channel, version code, hardware model
 * and Android API level are fixed at construction, while the OAID and customer id are filled in
 * later through setters.
 */
package com.melveto.android.api.model;

/**
 * 终端信息
 *
 */
public class TerminalInfo {

    //渠道
    private String channel;

    //oaid
    private String oaid;

    //客户id
    private long customerId;

    //版本号
    private int vc;

    //硬件型号
    private String hstype;

    //安卓版本
    private int android;

    public TerminalInfo(String channel, int vc, String hstype, int android) {
        this.channel = channel;
        this.vc = vc;
        this.hstype = hstype;
        this.android = android;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}
