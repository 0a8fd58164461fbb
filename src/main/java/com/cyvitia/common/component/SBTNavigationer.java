package com.cyvitia.common.component;

/**
 * <p>业务表格导航器，主要用来实现【前进】、【后退】的功能</p>
 * <p>当前步骤currentStep要返回后，就变成了后退状态；如果从后退状态往前进到了currentStep，
 * 就变成了前进状态。使用场景如下：</p>
 * <br><font color="blue">------------------|---|-------------------</font>
 * <br><font color="blue">{--- backSteps---}&lt;currentStep&gt;{--- forwardSteps---}.....&lt;next&gt;</font>
 * <br><font color="blue">{-------------后退--->&lt;-----前进---}</font>
 *
 * */
public interface SBTNavigationer<T> {

	/**
	 * These labels name the two navigation directions; the interface keeps back steps behind the
	 * current step and forward steps ahead of it.
	 */
	static final String FORWARD = "前进";
	static final String BACK = "后退";

	/**
	 * 进入后退历史
	 * @param steps
	 */
	void back(int steps);

	/**
	 * 进入前进历史
	 * @param steps
	 */
	void forward(int steps);

	/**
	 * 设置当前位置
	 * @param aStep
	 */
	void setCurrentStep(T aStep);

	/**
	 * 返回当前位置
	 * @return
	 */
	T getCurrentStep();

	/**
	 * 设置容量
	 * @param newSize
	 */
	void setCapacity(int newSize);

	boolean isBacksEmpty();

	boolean isForwardsEmpty();

	/**
	 * Sizes count history entries on each side of the current step, excluding the current step
	 * itself.
	 */
	int getBackSize();

	int getForwardSize();

	void clearBackHistory();
}
