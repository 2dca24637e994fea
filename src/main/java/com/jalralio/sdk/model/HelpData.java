/*
 * Holds two service contact strings, service_qq and service_tel.
 */
package com.jalralio.sdk.model;

public class HelpData {
    public String service_qq;
    public String service_tel;

}
