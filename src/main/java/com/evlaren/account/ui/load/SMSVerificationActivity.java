/*
 * SMS code entry step of the password reset. The submit button turns red and gets its click
 * listener only after some text is typed. A submit with a non-empty code stores the "set_pws" flag
 * and reopens ResetpasswordActivity, which then shows its set-password stage.
 */
package com.evlaren.account.ui.load;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.utils.SharePreferenceManager;
import com.evlaren.utils.StringUtil;
import com.evlaren.utils.Utils;

public class SMSVerificationActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputVeriCodeEditext;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verification_layout);
        init();
    }

    private void init() {
        inputVeriCodeEditext = (EditText) findViewById(R.id.et_input_verification_code);
        submitButton = (Button) findViewById(R.id.submit_next_step);
        // Until the first character is typed the submit button has no listener here, so taps on it
        // do nothing.
        inputVeriCodeEditext.addTextChangedListener(new TextWatcher() {

            @Override
            @SuppressLint("ResourceAsColor")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is attached again on every change while there is text. Clearing the
                // field only greys the button and leaves the listener in place.
                if (!StringUtil.isEmpty(inputVeriCodeEditext.getText().toString())) {
                    submitButton.setBackgroundResource(R.drawable.button_primary_red);
                    submitButton.setOnClickListener(SMSVerificationActivity.this);
                } else {
                    submitButton.setBackgroundResource(R.color.button_sms_gry);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_next_step:
            // This second check is needed because a button that was once enabled stays clickable
            // after the field is cleared.
            if (StringUtil.isEmpty(inputVeriCodeEditext.getText().toString())) {
                Utils.showToast(this, "验证码不能为空");
                return;
            }
            // The flag must be written before the activity starts, since ResetpasswordActivity
            // reads it in onCreate.
            SharePreferenceManager.getInstance(SMSVerificationActivity.this).savePreferencesString("set_pws", "set_pws");
            Intent intent = new Intent(SMSVerificationActivity.this, ResetpasswordActivity.class);
            startActivity(intent);
            finish();

            break;

        default:
            break;
        }

    }

}
