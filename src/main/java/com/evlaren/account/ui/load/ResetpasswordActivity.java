/*
 * Password reset screen with two stages, chosen in onCreate by the "set_pws" preference. A missing
 * flag means the verification stage, where submit goes on to SMSVerificationActivity. That screen
 * writes the flag and reopens this one, which then shows the set-password layout, and there submit
 * opens a dialog whose buttons both go to LoginActivity. The flag is cleared when this screen
 * finishes, so the next visit starts at verification again.
 */
package com.evlaren.account.ui.load;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.common.ui.dialog.CustomDialog;
import com.evlaren.utils.SharePreferenceManager;

public class ResetpasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;

    private String setPws;

    /**
     * When true, submit goes on to SMS verification; when false, it shows the final dialog.
     */
    private boolean verificationStep = false;

    private LinearLayout yanzhengLayout, SetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_layout);
        // This reads the flag that SMSVerificationActivity stores just before it starts this
        // screen.
        setPws = SharePreferenceManager.getInstance(ResetpasswordActivity.this).getPreferencesString("set_pws");

        // With the constant on the left, a missing or null preference gives false, and the screen
        // falls to the verification stage.
        if ("set_pws".equals(setPws)) {
            verificationStep = false;
            initSet();
        } else {
            verificationStep = true;
            init();
        }
    }

    private void init() {
        submitButton = (Button) findViewById(R.id.submit_next_step);
        submitButton.setOnClickListener(this);
    }

    private void initSet() {
        // Submit is wired in both stages; this stage also hides the verification layout and shows
        // the set-password one.
        init();
        yanzhengLayout = (LinearLayout) findViewById(R.id.layout__yanzheng_set);
        SetLayout = (LinearLayout) findViewById(R.id.layout_set);
        SetLayout.setVisibility(View.VISIBLE);
        yanzhengLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared when the screen closes, so the next visit starts again at the
        // verification step; a screen recreated on rotation keeps it.
        if (isFinishing()) {
            SharePreferenceManager.getInstance(ResetpasswordActivity.this).savePreferencesString("set_pws", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_next_step:
            // Finishing here triggers onDestroy's isFinishing branch. This stage never set the
            // flag, so clearing it has no effect.
            if (verificationStep) {
                Intent intent = new Intent(ResetpasswordActivity.this, SMSVerificationActivity.class);
                startActivity(intent);
                finish();
            } else {
                ShowDialog();
            }

            break;

        default:
            break;
        }
    }

    private void ShowDialog() {
        final CustomDialog dialog = new CustomDialog(ResetpasswordActivity.this, false);
        dialog.show();
        // Both buttons lead to the login screen and finish this one, so the choice only changes
        // which button text the user taps.
        dialog.setCustomTitle(R.string.common_string_warning).setCustomMessage(R.string.logout_setpws)
                .setButton_OK_OnClickListener(R.string.logout_now, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(ResetpasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setButton_Cancel_OnClickListener(R.string.logout_ago, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(ResetpasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

}
