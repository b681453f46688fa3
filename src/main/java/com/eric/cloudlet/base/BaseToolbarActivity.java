/*
 * Adds an app bar and toolbar, bound by ButterKnife, to BaseActivity. initView sets the toolbar as
 * the support action bar and then creates a ToolbarHelper, whose methods act on that action bar.
 * Subclasses that override initView need to call it to get this setup. The up button goes back
 * through onBackPressed rather than finish.
 */
package com.eric.cloudlet.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.eric.cloudlet.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * ================================================
 * 描述：添加 toolbar基类
 * ================================================
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseToolbarActivity extends BaseActivity {
    protected ToolbarHelper toolbarHelper;
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
    }

    /**
     * Overridable factory that initToolbar calls after setSupportActionBar.
     */
    public ToolbarHelper createToolbarHelper() {
        return new ToolbarHelper();
    }

    /**
     * Skipped entirely when either view is missing from the layout, which leaves toolbarHelper
     * null. setSupportActionBar has to come before createToolbarHelper, because the helper reads
     * the action bar once, when it is constructed.
     */
    protected void initToolbar() {
        if (mToolbar != null && mAppBarLayout != null) {
            // add toolbar
            setSupportActionBar(mToolbar);
            toolbarHelper = createToolbarHelper();
            toolbarHelper.initActionBar();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAppBarLayout.setElevation(6.6f);
            }
        }
    }

    protected void setToolbarAlpha(float alpha) {
        mAppBarLayout.setAlpha(alpha);
    }

    protected void setToolbarVisibility(boolean visibility){
        if (visibility){
            mAppBarLayout.setVisibility(View.VISIBLE);
        }else {
            mAppBarLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Does nothing until initToolbar has created the helper.
     */
    protected void enableHomeAsUp() {
        if (toolbarHelper != null) {
            toolbarHelper.setHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every method that touches the action bar returns early when it is null. The two setters only
     * store titles, and showCurrentTitle and showDefaultTitle apply them.
     */
    public class ToolbarHelper {
        private final ActionBar actionBar = getSupportActionBar();
        public CharSequence defaultTitle;
        public CharSequence currentTitle;

        public void initActionBar() {
            if (actionBar == null) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Both titles start as the activity's title.
            currentTitle = defaultTitle = getTitle();
        }

        public void showCurrentTitle() {
            if (actionBar == null) {
                return;
            }
            actionBar.setTitle(currentTitle);
        }

        public void showDefaultTitle() {
            if (actionBar == null) {
                return;
            }
            actionBar.setTitle(defaultTitle);
        }

        public void setHomeAsUpEnabled(boolean showHomeAsUp) {
            if (actionBar == null) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        public void setDefaultTitle(CharSequence drawerTitle) {
            defaultTitle = drawerTitle;
        }

        public void setCurrentTitle(CharSequence title) {
            currentTitle = title;
        }
    }
}
