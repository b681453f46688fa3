/*
 * Base for fragments that inflates and binds the view only once and reuses it on later
 * onCreateView calls. initView, initListener and loadData still run on every call, followed by an
 * analytics event with the page name.
 */
package com.eric.cloudlet.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.eric.cloudlet.util.AnalyticsEvents;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	protected View rootView;
	protected String className = getClass().getSimpleName();

	public void navigateTo(Class<?> clz) {
		navigateTo(clz, null);
	}

	public void navigateTo(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(getContext(), clz);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivity(intent);
	}

	protected abstract int getLayoutId();


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			ButterKnife.bind(this, rootView);
		}

		// A reused view may still be attached to a previous container, and it has to be detached
		// before it can be returned and added again.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// These hooks run again on each reuse, so they must tolerate being called more than once
		// on the same views.
		initView(rootView, savedInstanceState);
		initListener();
		loadData();
		// 友盟统计
		AnalyticsEvents.trackEvent(getPageName());
		MobclickAgent.onEvent(getActivity(), getPageName());
		return rootView;
	}

	/**
	 * Only valid after onCreateView has set rootView.
	 */
	protected <V extends View> V findView(int id) {
		return rootView.findViewById(id);
	}

	protected abstract void initView(View rootView, Bundle savedInstanceState);

	protected abstract void initListener();

	protected abstract void loadData();

	protected abstract String getPageName();
}
