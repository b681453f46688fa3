/*
 * Shows a guide screen with the write-settings text. Tapping the close icon or the guide area both
 * end it through finish. onCreate has to set the layout before showGuideText runs.
 */
package com.eric.cloudlet.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eric.cloudlet.R;

public class ManageWriteSettingsGuideActivity extends Activity {
    TextView contentView ;
    private void showGuideText() {
        contentView = findViewById(R.id.tv_content);
        contentView.setText(getString(R.string.managewritesettings_guide_text));
    }
    private void onCloseClick(View view ){
        finish();
    }
    private void onGuideClick(View view ){
        finish();
    }

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        // The translucent status flag is set before the content is inflated, so the layout can
        // draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_managewritesettings_guide);
        findViewById(R.id.ic_close).setOnClickListener((view)->{
            onCloseClick(view);
        });
        findViewById(R.id.layout_guide).setOnClickListener((view)->{
            onGuideClick(view);
        });
        // Must follow setContentView, or findViewById returns null and setText throws.
        this.showGuideText();
    }

}
