/*
 * Login screen: it checks the phone number and password and then runs LoginTask, which calls the
 * service's static userLogin off the main thread. On a "200" result the user's uid is saved under
 * "loading_uid" and PersonalInformationActivity replaces this screen. Two text links lead to the
 * binding and password-reset screens, and each also finishes this screen. The running task is kept
 * in a field, so a repeated tap is ignored and onDestroy can cancel it.
 */
package com.evlaren.account.ui.load;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.bound.service.LogingRegistrationService;
import com.evlaren.common.net.HttpResult;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.utils.SharePreferenceManager;
import com.evlaren.utils.StringUtil;
import com.evlaren.utils.UserInfoSaver;
import com.evlaren.utils.Utils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEditText;

    private TextView findPasswordText;

    private EditText pwdEditText;

    private Button submitButton;

    private TextView boundfenText;

    private String phoneNumber, password;

    private LogingRegistrationService logRegistrationService;

    /**
     * The latest login task, or null. It is checked to ignore taps while a login is running and
     * cancelled in onDestroy.
     */
    private LoginTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loaging_layout);
        init();
    }

    private void init() {
        boundfenText = (TextView) findViewById(R.id.boundfen_text);
        phoneEditText = (EditText) findViewById(R.id.et_input_phone_number);
        pwdEditText = (EditText) findViewById(R.id.et_login_pwd);
        submitButton = (Button) findViewById(R.id.submit_next_step);
        findPasswordText = (TextView) findViewById(R.id.forget_password_text);
        submitButton.setOnClickListener(this);
        boundfenText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        logRegistrationService = new LogingRegistrationService(this);

    }

    /**
     * description: 验证
     * 
     */
    private boolean checkInput() {
        // Same phone checks as on the binding screen. The password is only checked for emptiness,
        // and there is no confirmation field.
        phoneNumber = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Utils.showToast(this, R.string.input_number_phone);
            return false;
        }
        if (!StringUtil.isMobileNO(phoneNumber)) {
            Utils.showToast(this, R.string.input_rigth_numberphone);
            return false;
        }
        password = pwdEditText.getEditableText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            Utils.showToast(this, R.string.set_six_password);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_next_step:
            if (!checkInput()) {
                return;
            }
            // A tap is dropped while a login is running. A finished or cancelled task is replaced
            // by a new one, because an AsyncTask can execute only once.
            if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            loginTask = new LoginTask();
            // The order of the arguments matters: doInBackground reads params[0] as the phone
            // number and params[1] as the password.
            loginTask.execute(phoneNumber, password);
            break;

        case R.id.boundfen_text:
            // 去绑定页
            Intent intent = new Intent(LoginActivity.this, BoundPhoneACtivity.class);
            startActivity(intent);
            // Finishing here means Back from the binding screen does not return to this login
            // form.
            finish();

            break;

        case R.id.forget_password_text:
            // 忘记密码
            Intent intents = new Intent(LoginActivity.this, ResetpasswordActivity.class);
            startActivity(intents);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A login still running is cancelled, so it no longer touches this screen when it ends.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        loginTask = null;
    }

    /**
     * description:登录异步任务
     * 
     */
    class LoginTask extends AsyncTask<String, Void, HttpResult<UserInfoSaver>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the wait dialog is up before the
            // network call starts.
            showWaitDialog(getString(R.string.downloading_exper));
        }

        @Override
        protected HttpResult<UserInfoSaver> doInBackground(String... params) {
            // Runs on a worker thread. Only the arguments are used here, and no views are touched.
            return LogingRegistrationService.userLogin(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(HttpResult<UserInfoSaver> result) {
            dismissWaitDialog();
            // A null result (no answer, or one that could not be read) only closes the wait
            // dialog, and no message is shown.
            if (result != null) {
                String statusCode = result.getResult();
                String errorMsg = result.getDesc();
                // Only the exact string "200" counts as success. Any other code shows the server's
                // description as a toast.
                if (statusCode.equals("200")) {
                    // The uid is saved before the next screen starts, so it is stored by the time
                    // that screen opens.
                    SharePreferenceManager.getInstance(LoginActivity.this).savePreferencesString("loading_uid",
                            result.getData().getUid());
                    Intent intent = new Intent(LoginActivity.this, PersonalInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.showToast(LoginActivity.this, errorMsg);
                }

            }

        }
    }

}
