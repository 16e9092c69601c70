/*
 * The view is null before attachView and after detachView, so code using it has to check for null
 * first.
 */
package com.bridavia.android.presenter;

import android.content.Context;

/**
 * Presenter 基类，持有当前绑定的界面
 */
public abstract class BasePresenter<V> {

	protected V view;

	public void attachView(V view) {
		this.view = view;
	}

	public void detachView() {
		this.view = null;
	}

	public abstract Context getContext2();
}
