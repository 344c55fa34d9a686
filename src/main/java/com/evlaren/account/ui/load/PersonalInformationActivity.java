/*
 * Shows the personal information layout. Its dialog helper has an OK button that only closes the
 * dialog and a Cancel button that also closes the screen.
 */
package com.evlaren.account.ui.load;

import android.os.Bundle;
import android.view.View;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.common.ui.dialog.CustomDialog;

public class PersonalInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_layout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void ShowDialog() {
        final CustomDialog dialog = new CustomDialog(PersonalInformationActivity.this, false);
        dialog.show();
        dialog.setCustomTitle(R.string.common_string_warning).setCustomMessage(R.string.logout_statement)
                .setButton_OK_OnClickListener(R.string.logout_now, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // OK dismisses the dialog and keeps this screen open, unlike Cancel, which
                        // also calls finish.
                        dialog.dismiss();
                    }
                }).setButton_Cancel_OnClickListener(R.string.logout_ago, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();

                    }
                });
    }

}
