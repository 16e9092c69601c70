/*
 * A list target is a type flag plus a string value, so an id and a name with the same text are not
 * equal.
 */
package com.bridavia.android.ui.liveshow.target;

/**
 * 目标（id或name）
 */
public class ListTarget {

	public static final int TYPE_ID = 0;
	public static final int TYPE_NAME = 1;

	/**
	 * 类型：id或name
	 */
	private int type;
	/**
	 * 值
	 */
	private String value;

	/**
	 * The constructor is private, so targets can only be made through ofId or ofName.
	 */
	private ListTarget() {

	}

	/**
	 * 创建id类型的目标
	 */
	public static ListTarget ofId(String id) {
		ListTarget target = new ListTarget();
		target.type = TYPE_ID;
		target.value = id;
		return target;
	}

	/**
	 * 创建name类型的目标
	 */
	public static ListTarget ofName(String name) {
		ListTarget target = new ListTarget();
		target.type = TYPE_NAME;
		target.value = name;
		return target;
	}

	/**
	 * 获取类型：id或name
	 */
	public int getType() {
		return type;
	}

	/**
	 * 获取值
	 */
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ListTarget) {
			ListTarget target = (ListTarget) o;
			// Both type and value must match, and a null value never matches.
			return type == target.type && value != null
					&& value.equals(target.value);
		}
		// Any object that is not a ListTarget falls back to identity comparison.
		return super.equals(o);
	}

}
