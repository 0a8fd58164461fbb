/*
 * Models a unit of fetch work that owns a slice of overall progress, starting at begin_percentage
 * and spanning percentage points; getPercentageFinished maps the task's own accumulated progress
 * into that slice.
 */
package com.cyvitia.common.client.utils;

public abstract class ProgressiveTask {

	private int percentage;

	private int begin_percentage;

	double sub_percentage;

	public abstract void fetch();

	public abstract String getName();

	public ProgressiveTask(final int percentage) {
		setPercentage(percentage);
	}

	public void setPercentage(final int percentage) {
		this.percentage = percentage;
	}

	public int getPercentage() {
		return this.percentage;
	}

	public int getBegin_percentage() {
		return begin_percentage;
	}

	public void setBegin_percentage(int begin_percentage) {
		this.begin_percentage = begin_percentage;
	}

	/**
	 * 计算每个任务的完成百分比，sub_percentage会被累加
	 */
	public int getPercentageFinished(double sub_percentage_) {
		sub_percentage += sub_percentage_;
		// With begin 40, slice 20 and 50 accumulated, 40 + 50 * 20 / 100 gives 50; the cast
		// truncates toward zero.
		double rtn = begin_percentage + sub_percentage * percentage / 100;
		return (int) rtn;
	}

}
