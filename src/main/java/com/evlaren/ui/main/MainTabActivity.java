/*
 * Hosts four tabs, each running an activity from its own Intent, and lets other code change the
 * selected toolbar button by broadcast. onCreate reads accountCreated from the launching intent;
 * init then builds the content intents, lets ToolBar set itself up on the TabHost, adds the tabs
 * with tags server, knowledge, myexpert and mine, and registers RadioChangeReceiver for four
 * actions. The receiver checks a toolbar button taken from the intent's checkId extra. It is
 * unregistered in onDestroy, so it only receives broadcasts while this activity exists.
 */
package com.evlaren.ui.main;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TabHost;

import com.example.evlaren.R;
import com.evlaren.account.ui.main.FirstPageActivity;
import com.evlaren.account.ui.main.KnowLedgeActivity;
import com.evlaren.account.ui.main.MineActivity;
import com.evlaren.account.ui.main.MyExpertActivity;
import com.evlaren.widget.ToolBar;

public class MainTabActivity extends TabActivity {

    private Intent serverIntent;
    private Intent knowledgeIntent;
    private Intent myExpertIntent;
    private Intent mineIntent;
    private TabHost tabHost;
    private ToolBar toolbar;
    private boolean accountCreated = false;
    
    
    public final String ACTION_RADIO_ONE = "radio.one";
    public final String ACTION_RADIO_TWO = "radio.two";
    public final String ACTION_RADIO_THI = "radio.thi";
    public final String ACTION_RADIO_FIV = "radio.fiv";
    public RadioChangeReceiver receiver;// 广播接收者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Intent intent = getIntent();
        accountCreated = intent.getBooleanExtra("accountCreated" ,false);
        init(intent);

    }

    private void init(Intent intent) {
        this.tabHost = getTabHost();
        // 配置Tab样式
        toolbar = (ToolBar) findViewById(R.id.radio_group);
        toolbar.initTabsComponent(tabHost);

        serverIntent = new Intent(this, FirstPageActivity.class);
        // newUser is copied from the intent that started this activity, defaulting to false, and
        // accountCreated is forwarded so the first tab sees both values.
        serverIntent.putExtra("newUser", getIntent().getBooleanExtra("newUser", false));
        serverIntent.putExtra("accountCreated", accountCreated);
        knowledgeIntent = new Intent(this, KnowLedgeActivity.class);
        myExpertIntent = new Intent(this, MyExpertActivity.class);
        mineIntent = new Intent(this, MineActivity.class);

        // All four tabs share the app_name label and launcher icon; only the tag and content
        // intent tell them apart.
        tabHost.addTab(buildTabSpec("server", R.string.app_name, R.drawable.ic_launcher, serverIntent));
        tabHost.addTab(buildTabSpec("knowledge", R.string.app_name, R.drawable.ic_launcher, knowledgeIntent));
        tabHost.addTab(buildTabSpec("myexpert", R.string.app_name, R.drawable.ic_launcher, myExpertIntent));
        tabHost.addTab(buildTabSpec("mine", R.string.app_name, R.drawable.ic_launcher, mineIntent));
        //注册广播接收者
        receiver = new RadioChangeReceiver();//其实接收什么广播就在intent将这个广播的action那个啊关联上就好了
        // One filter covers all four actions, and onReceive tells them apart by comparing the
        // action string.
        IntentFilter  filter = new IntentFilter();
        filter.addAction(ACTION_RADIO_ONE);
        filter.addAction(ACTION_RADIO_TWO);
        filter.addAction(ACTION_RADIO_THI);
        filter.addAction(ACTION_RADIO_FIV);
        registerReceiver(receiver, filter);//我的理解就是将这个receiver和这个四个ACTION广播绑定
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
        return tabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播接收者
        unregisterReceiver(receiver);
        // The fields are dropped only after the receiver is unregistered, since onReceive reads
        // toolbar.
        tabHost = null;
        toolbar = null;
    }

    /**
     * 广播接收者，对象
     * @Description 接收到广播后，做响应的逻辑处理反馈
     */
    public class RadioChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action supplies its own default button, and a checkId extra overrides it:
            // "radio.two" with no extra checks radio_knowledge, but with checkId set that id is
            // checked instead.
            if (ACTION_RADIO_ONE.equals(intent.getAction())) {
                toolbar.check(intent.getIntExtra("checkId",R.id.radio_service));
            }else if (ACTION_RADIO_TWO.equals(intent.getAction())) {
                toolbar.check(intent.getIntExtra("checkId",R.id.radio_knowledge));
            }else if(ACTION_RADIO_THI.equals(intent.getAction())){
                toolbar.check(intent.getIntExtra("checkId",R.id.radio_my_expert));
            }else if(ACTION_RADIO_FIV.equals(intent.getAction())){
                toolbar.check(intent.getIntExtra("checkId",R.id.radio_mine));
            }
        }

    }


}
