/*
 * Holds an int code, which can be set but has no getter, and a float total income with a getter
 * and a setter.
 */
package com.sylarix.fengshop.models;

public class UserInfoModel {
	private int code;
	private float totalIncome;

	public void setCode(int code) {
		this.code = code;
	}

	public float getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(float totalIncome) {
		this.totalIncome = totalIncome;
	}
}
