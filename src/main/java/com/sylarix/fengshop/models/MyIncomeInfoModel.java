package com.sylarix.fengshop.models;

/**
 * The fields are public and the accessors add no checks, so either path may be used. Nothing keeps
 * totalIncome equal to alreadyCalcIncome plus waitCalcIncome. Float keeps about 7 significant
 * digits: 123456.78 is stored as 123456.78125.
 */
public class MyIncomeInfoModel {
	//已拥有的收入
	public float totalIncome;
	// 已转成现金到账的收入
	public float alreadyCalcIncome;
	// 待转成现金到账的订单
	public float waitCalcIncome;

	/**
	 * @return the totalIncome
	 */
	public float getTotalIncome() {
		return totalIncome;
	}

	/**
	 * @param totalIncome
	 *            the totalIncome to set
	 */
	public void setTotalIncome(float totalIncome) {
		this.totalIncome = totalIncome;
	}

	/**
	 * @return the alreadyCalcIncome
	 */
	public float getAlreadyCalcIncome() {
		return alreadyCalcIncome;
	}

	/**
	 * @param alreadyCalcIncome
	 *            the alreadyCalcIncome to set
	 */
	public void setAlreadyCalcIncome(float alreadyCalcIncome) {
		this.alreadyCalcIncome = alreadyCalcIncome;
	}

	/**
	 * @return the waitCalcIncome
	 */
	public float getWaitCalcIncome() {
		return waitCalcIncome;
	}

	/**
	 * @param waitCalcIncome
	 *            the waitCalcIncome to set
	 */
	public void setWaitCalcIncome(float waitCalcIncome) {
		this.waitCalcIncome = waitCalcIncome;
	}

}
