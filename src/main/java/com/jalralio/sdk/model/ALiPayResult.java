/*
 * Copies three string entries from a payment result map. A null map or a missing key leaves that
 * field null, and toString then shows resultStatus={null};memo={null};result={null}. memo has no
 * getter.
 */
package com.jalralio.sdk.model;

import java.util.Map;

/**
 * 支付宝支付结果: 读取结果Map中的 resultStatus、result、memo
 */
public class ALiPayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public ALiPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}
}
