/*
 * Pay options: a list of pay_type names plus PayDetail entries pairing a type with a desc.
 */
package com.jalralio.sdk.model;

import java.util.List;

public class PayTypeModel {
    public List<PayDetail> pay_detail;
    public List<String> pay_type;

    public class PayDetail {
        public String pay_type;
        public String desc;
    }
}
