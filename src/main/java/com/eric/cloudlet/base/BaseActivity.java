/*
 * Base for the app's activities. onCreate runs a fixed sequence of subclass hooks around layout
 * inflation and view binding, then registers the activity with AppManager and the network observer
 * and logs the page name to analytics. onDestroy undoes both registrations. A touch outside a
 * focused text field hides the soft keyboard, and helpers cover navigation, restarting and status
 * bar styling.
 */
package com.eric.cloudlet.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lanraro.networklibs.NetType;
import com.lanraro.networklibs.NetworkManager;
import com.lanraro.networklibs.netannotation.NetworkRequest;
import com.eric.cloudlet.R;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.AppManager;
import com.eric.cloudlet.util.StatusBarUtil;
import com.eric.cloudlet.util.WindowUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
	protected String className = getClass().getSimpleName();

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the event lies strictly outside
	 * its window bounds. For example, a field at (100, 200) sized 300 by 50 spans x 100 to 400 and
	 * y 200 to 250, so a touch at (50, 210) hides the keyboard. A touch exactly on an edge also
	 * counts as outside.
	 */
	private boolean shouldHideKeyboard(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);

			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			boolean isInEditText = event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom;
			return !isInEditText;
		}
		return false;
	}

	@NetworkRequest(netType = NetType.AUTO)
	public void onNetworkChanged(NetType netType) {
		switch (netType) {
			case WIFI:
				break;

			case CMNET:
				break;

			case CMWAP:
				break;

			case NONE:
				break;
		}
	}

	public int getStatusBarHeight() {
		return WindowUtils.getStatusBarHeight(this);
	}

	/**
	 * 重新启动本Activity
	 */
	public void restartActivity() {
		// The current intent is reused, so the new instance starts with the same extras. The zero
		// transitions and the no-animation flag keep the restart from showing an animation.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	/**
	 * true gives light status bar text through ImmersionBar. false first tints the bar with the
	 * main color and then switches to dark text. onCreate passes isSwipeBackEnabled here.
	 */
	public void applyStatusBarMode(boolean enableAlphaSwip) {
		if (enableAlphaSwip) {
			ImmersionBar.with(this).statusBarDarkFont(false, 1.0f).init();
		} else {
			StatusBarUtil.setStatusBarColorWithAlpha(this, ContextCompat.getColor(this, R.color.new_main_color), 1);
			ImmersionBar.with(this).statusBarDarkFont(true, 1.0f).init();
		}
	}

    @SuppressLint("ObsoleteSdkInt")
    protected void setTranslucentStatus(boolean on) {
		// Turning it on ORs in the translucent flag, and turning it off ANDs with its complement,
		// so all other window flags are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			if (on) {
				winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			} else {
				winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			}
			win.setAttributes(winParams);
		}
	}

	public abstract int getLayoutId();

	protected abstract boolean isTitleBarVisible();

	protected void initBeforeLayout() {
	}

	protected abstract void initView(Bundle savedInstanceState);

	public abstract void initListeners();

	protected abstract boolean isSwipeBackEnabled();

	protected abstract String getPageName();

	public void navigateTo(Class<?> clz) {
		navigateTo(clz, null);
	}

	public void navigateTo(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clz);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivity(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked on finger down only. With no focused view, shouldHideKeyboard returns false, so
		// the window token is never read from null.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: initBeforeLayout runs before the content view exists, ButterKnife
		// binds fields after inflation so initView can use them, and listeners are attached last.
		initBeforeLayout();
		setContentView(getLayoutId());

		ButterKnife.bind(this);

		initView(savedInstanceState);

		setTranslucentStatus(isTitleBarVisible());
		applyStatusBarMode(isSwipeBackEnabled());

		initListeners();

		// Every created activity is registered with AppManager and the network observer, and is
		// removed from both again in onDestroy.
		AppManager.getInstance().pushActivity(this);
		NetworkManager.getDefault().registerObserver(this);
		// 友盟统计
		AnalyticsEvents.trackEvent(getPageName());
		MobclickAgent.onEvent(this, getPageName());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
		NetworkManager.getDefault().unregisterObserver(this);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Calls the superclass finish directly, so any override of finish in a subclass is skipped.
	 */
	public final void closeActivity() {
		super.finish();
	}
}
