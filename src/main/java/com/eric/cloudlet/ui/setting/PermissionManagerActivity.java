/*
 * Lists the app's permission rows and acts on a tap. Runtime permissions go through XXPermissions,
 * and special-access pages open through Settings intents, two of them scoped to this package.
 * Butter Knife binds the header and the all-files row, and initView hides that row below Android
 * R. Every tap reaches click, which switches on the view id, so a new row needs its id both in
 * @OnClick and as a case.
 */
package com.eric.cloudlet.ui.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限管理: each row opens the system page of its permission, or asks for it at runtime.
 */
@SuppressLint("NonConstantResourceId")
public class PermissionManagerActivity extends BaseActivity {

    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.ll_permission_all)
    RelativeLayout mALL;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.permission_manager);
        // All-files access exists from Android R on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            mALL.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return AnalyticsEvents.pagePermission;
    }

    /**
     * The case labels are R.id values, which the class-level NonConstantResourceId suppression
     * covers.
     */
    @OnClick({R.id.left, R.id.ll_permission_all, R.id.ll_permission_storage, R.id.ll_permission_access_settings,
            R.id.ll_permission_notification, R.id.ll_permission_overlay, R.id.ll_accessibility_settings,
            R.id.ll_manage_write_settings, R.id.ll_record_audio, R.id.ll_location, R.id.ll_cream})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_permission_all:
                // Reachable only on Android R and above, since initView hides this row on older
                // versions.
                request(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
            case R.id.ll_permission_storage:
                // Permission.Group.STORAGE is an array, so the varargs request takes the whole
                // storage group in one call.
                request(Permission.Group.STORAGE);
                break;
            case R.id.ll_permission_access_settings:
                // This settings action carries no package, so the user picks the app from the
                // system's list.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                break;
            case R.id.ll_permission_notification:
                request("android.permission.NOTIFICATION_SERVICE");
                break;
            case R.id.ll_permission_overlay:
                // The overlay and write-settings actions take a package: URI, so the system opens
                // this app's entry directly.
                openForPackage(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                break;
            case R.id.ll_accessibility_settings:
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case R.id.ll_manage_write_settings:
                openForPackage(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                break;
            case R.id.ll_record_audio:
                request(Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.ll_location:
                // Both location levels are asked for in one request, so a single callback reports
                // them together.
                request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case R.id.ll_cream:
                request(Manifest.permission.CAMERA);
                break;
        }
    }

    private void openForPackage(String action) {
        // Builds the form package:<package name>, which these Settings actions use to select one
        // app.
        startActivity(new Intent(action, Uri.parse("package:" + getPackageName())));
    }

    /**
     * A permission that can no longer be asked for is granted on the app's settings page instead.
     */
    private void request(String... permissions) {
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never) {
                    // denied holds only the refused permissions of this request, so the settings
                    // page is opened for those.
                    XXPermissions.startPermissionActivity(PermissionManagerActivity.this, denied);
                }
            }
        });
    }
}
