/*
 * Callbacks a presenter uses to drive a screen: showing and hiding progress, reporting results,
 * errors, failures and exceptions by command name, and class-based activity navigation with
 * optional extras or request codes.
 */
package com.brasaria.frame.base;

import android.os.Bundle;

public interface BaseView {
	void showProgress();

	void showProgress(String tips);

	void hideProgress();

	void onComplete(String cmd, Object result);

	void onError(String cmd, RetrofitResultBean retrofitResultBean);

	void onError(RetrofitResultBean retrofitResultBean);

	void onFailed(String cmd, Object result);

	void onExceptions(Throwable e);

	void startActivity(Class<?> clz);

	void startActivity(Class<?> clz, Bundle extras);

	void startActivityForResult(Class<?> clz, int requestCode);

	void startActivityForResult(Class<?> clz, Bundle extras, int requestCode);
}
