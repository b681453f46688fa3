/*
 * Shows the user's own QR code and a list of saved contacts. initListeners reads the user id and
 * token from preferences, joins them with a comma, renders the QR bitmap on a background thread
 * and posts it to the image view. It then loads the saved id and token lists from ContactStorage.
 * A scan result in the same "id,token" form appends a contact, and each row can be renamed through
 * a popup that reports back via onTextReceived, or deleted. userIds and tokens are parallel lists
 * kept index-aligned, and both are saved after each scan result and on pause.
 */
package com.eric.cloudlet.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.ContactStorage;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.TextCallback;
import com.eric.cloudlet.widget.XiuGaiNamePopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.util.CodeUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码界面
 */
public class UserCodeActivity extends BaseActivity implements TextCallback {
    private static final String TAG = "UserCodeActivity";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CONTINUOUS_SCAN = "key_continuous_scan";
    /**
     * onActivityResult matches this request code to handle scan results.
     */
    public static final int REQUEST_CODE_SCAN = 0X01;

    @BindView(R.id.ivCode)
    ImageView ivCode;

    @BindView(R.id.linLianXiRen)
    LinearLayout linLianXiRen;

    @BindView(R.id.tvTianJia)
    TextView tvTianJia;

    /**
     * Set in initListeners; it is null before that.
     */
    PrefsHelper userPrefs;

    private boolean hasLoaded = false;

    /**
     * Parallel to tokens: index i in both lists describes the same contact. Every insertion or
     * removal must therefore touch both lists.
     */
    List<String> userIds = new ArrayList<>();

    List<String> tokens = new ArrayList<>();

    /**
     * 99 means no row is being renamed, and onTextReceived ignores results while the field holds
     * it. It is set to a row index when a rename popup opens.
     */
    int editingPosition = 99;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Rebuilds every row from scratch: it removes all child views and inflates one item per entry.
     * The positions captured by the listeners match list indexes until the next rebuild, and each
     * change triggers a rebuild.
     */
    private void refreshContactList() {
        linLianXiRen.removeAllViews();
        // The add button is hidden when exactly five contacts are listed and shown for any other
        // count.
        if (userIds.size() == 5) {
            tvTianJia.setVisibility(View.GONE);
        } else {
            tvTianJia.setVisibility(View.VISIBLE);
        }
        if (userIds.size() > 0) {
            linLianXiRen.setVisibility(View.VISIBLE);
            for (int i = 0; i < userIds.size(); i++) {
                // Copied into an effectively final local so that each listener keeps its own row
                // index.
                int position = i;
                View view = View.inflate(this, R.layout.item_haoyou_view, null);
                TextView tvUserName = view.findViewById(R.id.tvUserName);
                TextView tvXiuGai = view.findViewById(R.id.tvXiuGai);
                TextView tvShanChu = view.findViewById(R.id.tvShanChu);
                tvUserName.setText(userIds.get(i));
                tvShanChu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting row 2 of 4 removes index 2 from both lists. The rebuild then
                        // renumbers the remaining three rows as 0 to 2.
                        linLianXiRen.removeViewAt(position);
                        userIds.remove(position);
                        tokens.remove(position);
                        refreshContactList();
                    }
                });

                tvXiuGai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records which row the popup edits. The popup receives the current name
                        // as its starting text and this activity as its TextCallback.
                        editingPosition = position;
                        new XPopup.Builder(UserCodeActivity.this).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true)
                                .asCustom(new XiuGaiNamePopup(UserCodeActivity.this, tvUserName.getText().toString(), UserCodeActivity.this)).show();
                    }
                });
                linLianXiRen.addView(view);
            }
        } else {
            // INVISIBLE keeps the list's space in the layout, whereas GONE would collapse it.
            linLianXiRen.setVisibility(View.INVISIBLE);
        }
    }


    private void generateQrCode(String url) {
        // Each call starts a new thread, so bitmap creation stays off the UI thread.
        new Thread(() -> createQrBitmap(url)).start();
    }

    private void createQrBitmap(String url) {
        // Renders a 600-pixel QR code with the logo drawable passed in. The bitmap is then posted
        // back, because views may only be changed on the UI thread.
        Bitmap bitmap = CodeUtils.createQRCode(url, 600, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        runOnUiThread(() -> showQrCode(bitmap));
    }

    private void showQrCode(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    public void initListeners() {
        userPrefs = new PrefsHelper(this, "FIREBASE_TYPE");
        // The QR content is "userId,token", the same form that onActivityResult splits apart when
        // a scanned code comes back.
        generateQrCode(userPrefs.getString("userId") + "," + userPrefs.getString("token"));
        // The stored lists replace the empty defaults only when they are non-null.
        if (ContactStorage.getUserIds() != null) userIds = ContactStorage.getUserIds();
        if (ContactStorage.getTokens() != null) tokens = ContactStorage.getTokens();
        // The list is built here only when both stored lists have entries; otherwise the views
        // keep their layout state.
        if (userIds.size() > 0 && tokens.size() > 0) {
            refreshContactList();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_code;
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
        return null;
    }

    @OnClick({R.id.tvTianJia})
    void click(View view) {
        if (view.getId() == R.id.tvTianJia) {
            // Tapping the add button asks for camera permission through XXPermissions.
            XXPermissions.with(this).permission("android.permission.CAMERA").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; all others are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                // Example: "abc123,tok" gives the id "abc123" and the token "tok". The value is
                // split at its first comma; a value without one is no contact code.
                String value = data.getStringExtra("SCAN_RESULT");
                int comma = value.indexOf(',');
                if (comma < 0) return;
                String userId = value.substring(0, comma);
                String token = value.substring(comma + 1, value.length());
                for (int i = 0; i < tokens.size(); i++) {
                    // The comparison result is not used; duplicates are still added.
                    token.equals(tokens.get(i));
                }
                // Both lists gain one entry at the same index and are saved at once, before the
                // rebuild.
                userIds.add(userId);
                tokens.add(token);
                ContactStorage.saveUserIds(userIds);
                ContactStorage.saveTokens(tokens);
                refreshContactList();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContactStorage.saveUserIds(userIds);
        ContactStorage.saveTokens(tokens);
    }

    @Override
    public void onTextReceived(String result) {
        // Ignores text that arrives when no row is selected. Only the name changes; the token at
        // the same index stays as it was.
        if (editingPosition == 99) return;
        userIds.set(editingPosition, result);
        refreshContactList();
    }
}
