/*
 * Holds two mutable integer event ids, for class signup and registration success.
 */
package com.elvatra.men;

/**
 * 事件id
 */
public class ConstEvent {
	public static int SUCCESS_BBXX = 86;//报班信息事件
	public static int SUCCESS_XXHDBMCG = 87;//信息和活动报名成功
}
