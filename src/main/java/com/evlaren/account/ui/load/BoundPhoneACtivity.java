/*
 * Phone binding screen: it checks the phone number, SMS code and a password typed twice, then
 * sends them through LogingRegistrationService. The code button needs only a valid phone number
 * and asks the service for a code. The submit button runs every check and then sends the binding
 * request. Each request opens a wait dialog and closes it in both callbacks. A "200" binding
 * result opens a dialog whose OK button goes to LoginActivity and whose Cancel button just closes
 * this screen.
 */
package com.evlaren.account.ui.load;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.evlaren.R;
import com.evlaren.bound.service.LogingRegistrationService;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.common.ui.dialog.CustomDialog;
import com.evlaren.incomeplus.bean.Response.BoundResponse;
import com.evlaren.incomeplus.bean.Response.GetBoundProductsResponse;
import com.evlaren.utils.StringUtil;
import com.evlaren.utils.Utils;

public class BoundPhoneACtivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields looked up in init; their trimmed text is read again at each check, so later
     * edits are always picked up.
     */
    private EditText phoneEditText, pwdEditText, confirmEidtText, verificationEditText;

    private Button submitButton, verificationButton;

    /**
     * These are filled only as a side effect of the check methods, so onClick must run a check
     * before it passes them to a request.
     */
    private String phoneNumber, password, verificationCode;

    /**
     * Created once in init with this activity as its argument, and shared by both requests.
     */
    private LogingRegistrationService logRegistrationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boundphone_layout);
        // This has to run after setContentView, since every findViewById in init needs the
        // inflated layout.
        init();
    }

    private void init() {
        phoneEditText = (EditText) findViewById(R.id.et_input_phone_number);
        pwdEditText = (EditText) findViewById(R.id.et_input_set_pwd);
        confirmEidtText = (EditText) findViewById(R.id.et_confirm_password);
        verificationEditText = (EditText) findViewById(R.id.et_input_verification_code);
        submitButton = (Button) findViewById(R.id.submit_next_step);
        verificationButton = (Button) findViewById(R.id.button_verification);
        submitButton.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        logRegistrationService = new LogingRegistrationService(this);

    }

    /**
     * description: 验证
     * 
     */
    private boolean checkInput() {
        // The checks run in a fixed order: phone, code, password, confirmation. The first one that
        // fails shows its own toast and stops, so only one message appears per tap.
        if (!checkPhoneNumeInput()) {
            return false;
        }
        verificationCode = verificationEditText.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            Utils.showToast(this, R.string.version_code_phone);
            return false;
        }

        // The password and its confirmation are both trimmed, so "abc " and "abc" count as the
        // same. Only emptiness is checked here, not length.
        password = pwdEditText.getEditableText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            Utils.showToast(this, R.string.set_six_password);
            return false;
        } else {
            String confirmPwd = confirmEidtText.getEditableText().toString().trim();
            if (StringUtil.isEmpty(confirmPwd)) {
                Utils.showToast(this, R.string.password_confirm);
                return false;
            }
            // This runs only when both fields are non-empty, and it compares the trimmed strings
            // exactly.
            if (!password.equals(confirmPwd)) {
                Utils.showToast(this, R.string.two_password);
                return false;
            }
        }

        return true;
    }

    private boolean checkPhoneNumeInput() {
        // An empty number and a malformed one show different toasts; the trimmed number is stored
        // for the caller either way.
        phoneNumber = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Utils.showToast(this, R.string.input_number_phone);
            return false;
        }
        if (!StringUtil.isMobileNO(phoneNumber)) {
            Utils.showToast(this, R.string.input_rigth_numberphone);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.button_verification:
            // Asking for a code needs only a valid phone number; the other fields are not read
            // here.
            if (!checkPhoneNumeInput()) {
                return;
            }
            // This passes the phoneNumber field that checkPhoneNumeInput has just refreshed.
            verificationCodeState(phoneNumber);
            break;

        case R.id.submit_next_step:
            if (!checkInput()) {
                return;
            }
            registeredState(phoneNumber, password, verificationCode);
            break;

        default:
            break;
        }

    }

    /**
     * description:获取验证码
     * 
     */
    private void verificationCodeState(String phone) {
        // The request starts first. The task it returns is then handed to showWaitDialog below, so
        // the dialog is tied to this request.
        AsyncCancelable task = logRegistrationService.VerificationCode(this, phone,
                new AsyncCallBacks.OneTwo<GetBoundProductsResponse, Integer, String>() {
                   
                    @Override
                    public void onSuccess(GetBoundProductsResponse response) {
                        // Both callbacks close the wait dialog before anything else, so it never
                        // stays open after a reply or an error.
                        dismissWaitDialog();
                        String retcode = response.getResult();
                        // A "200" result is silent, since the code is assumed to be on its way;
                        // any other result shows the server's description.
                        if (!retcode.equals("200")) {
                            String msg = response.getDesc();
                            Utils.showToast(BoundPhoneACtivity.this, msg);
                        }

                    }

                    @Override
                    public void onError(Integer errorNo, String errorDes) {
                        dismissWaitDialog();
                        Utils.showToast(BoundPhoneACtivity.this, errorDes);
                    }

                });

        showWaitDialog(getString(R.string.downloading_exper), task);
    }

    /**
     * description: 绑定手机号码登记状态
     * 
     */
    private void registeredState(String phone, String password, String vcode) {
        // This sends the values that checkInput has just stored, in the order phone, password,
        // code.
        AsyncCancelable task = logRegistrationService.registeredState(this, phone, password, vcode,
                new AsyncCallBacks.OneTwo<BoundResponse, Integer, String>() {
                   

                    @Override
                    public void onSuccess(BoundResponse response) {
                        dismissWaitDialog();
                        String retcode = response.getResult();
                        // On "200" the success dialog replaces the toast; the early return keeps
                        // the description from also being shown.
                        if (retcode.equals("200")) {
                            ShowDialog();
                            return;
                        }
                        String msg = response.getDesc();
                        Utils.showToast(BoundPhoneACtivity.this, msg);
                    }

                    @Override
                    public void onError(Integer errorNo, String errorDes) {
                        dismissWaitDialog();
                        Utils.showToast(BoundPhoneACtivity.this, errorDes);
                    }

                });
        showWaitDialog(getString(R.string.downloading_exper), task);
    }

    /**
     * description: 手机绑定成功
     */
    private void ShowDialog() {
        final CustomDialog dialog = new CustomDialog(BoundPhoneACtivity.this, false);
        // The dialog is shown first, and its title, message and buttons are set on it afterwards
        // through chained calls.
        dialog.show();
        dialog.setCustomTitle(R.string.common_string_warning).setCustomMessage(R.string.logout_statement)
                .setButton_OK_OnClickListener(R.string.logout_now, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // OK leaves for the login screen and closes this one, so Back does not
                        // return to the binding form.
                        dialog.dismiss();
                        Intent intent = new Intent(BoundPhoneACtivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setButton_Cancel_OnClickListener(R.string.logout_ago, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel closes this screen without opening another one.
                        dialog.dismiss();
                        finish();

                    }
                });
    }

}
