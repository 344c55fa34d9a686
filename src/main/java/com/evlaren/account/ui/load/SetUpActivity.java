/*
 * Shows the setup layout and has no behavior of its own.
 */
package com.evlaren.account.ui.load;

import android.os.Bundle;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;

public class SetUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_layout);
    }

}
