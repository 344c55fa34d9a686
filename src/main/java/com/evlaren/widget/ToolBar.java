/*
 * Bottom tab bar built as a RadioGroup of four inflated radio buttons whose selection drives a
 * TabHost. Exclusive selection is kept by hand: initModule, check and the change listener each
 * check one button and clear the other three. The first selection is made in init before listeners
 * are attached, so construction never touches the TabHost, which stays null until
 * initTabsComponent; after that, any button becoming checked switches tabs by a literal tag. A
 * grey line is drawn over the top edge after the children.
 */
package com.evlaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.example.evlaren.R;

/**
 * 定制底部切换页面的工具条
 * 
 * 
 */
public class ToolBar extends RadioGroup implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Placeholder values, replaced in init by the localized tab labels; they are per-instance and
	 * public, and are not used for tab switching.
	 */
	public String SERVER = "a";

	public String KNOWLEDGE = "b";

	public String MY_EXPERT = "c";

	public String MINE = "e";

	/**
	 * 服务按钮
	 */
	private RadioButton radioServer;
	/**
	 * 绘制分割线的画笔
	 */
	private Paint paint;

	/**
	 * 知识按钮
	 */
	private RadioButton radioKnowledge;
	/**
	 * 我的专家按钮
	 */
	private RadioButton radioMyExpert;
	/**
	 * 我的按钮
	 */
	private RadioButton radioMINE;

	/**
	 * -1 matches no case in initModule, so the service button is selected by default.
	 */
	private int moduleId = -1;

	private TabHost tabHost;

	public ToolBar(Context context) {
		super(context);
		init(context);
	}

	public ToolBar(Context context, int moduleId) {
		super(context);
		// Set before init so that initModule selects this button during construction.
		this.moduleId = moduleId;
		init(context);
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化组件
	 * 
	 * @param context
	 */
	private void init(Context context) {
		 SERVER = context.getString(R.string.tab_service);
		
      KNOWLEDGE = context.getString(R.string.teb_knowledge);
      
       MY_EXPERT = context.getString(R.string.teb_my_expert);
      
       MINE = context.getString(R.string.teb_mine);
      
		LayoutInflater.from(context).inflate(R.layout.tool_bar, this);
		radioServer = (RadioButton) findViewById(R.id.radio_service);
		radioKnowledge = (RadioButton) findViewById(R.id.radio_knowledge);
		radioMyExpert = (RadioButton) findViewById(R.id.radio_my_expert);
		radioMINE = (RadioButton) findViewById(R.id.radio_mine);
		// 主页
		initModule();
		// 为按钮添加监听事件
		radioServer.setOnCheckedChangeListener(this);
		// Listeners, including the one on radioServer above, go on only after initModule has made
		// the first selection, so that selection causes no tab switch.
		radioKnowledge.setOnCheckedChangeListener(this);
		radioMyExpert.setOnCheckedChangeListener(this);
		radioMINE.setOnCheckedChangeListener(this);

		initBackground();
	}

	/**
	 * For example, a moduleId equal to R.id.radio_mine checks the mine button and clears the rest;
	 * any other id falls back to the service button.
	 */
	private void initModule() {
		switch (moduleId) {
		case R.id.radio_service:
			radioServer.setChecked(true);
			radioKnowledge.setChecked(false);
			radioMyExpert.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_knowledge:
			radioKnowledge.setChecked(true);
			radioServer.setChecked(false);
			radioMyExpert.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_my_expert:
			radioMyExpert.setChecked(true);
			radioServer.setChecked(false);
			radioKnowledge.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_mine:
			radioMINE.setChecked(true);
			radioServer.setChecked(false);
			radioKnowledge.setChecked(false);

			radioMyExpert.setChecked(false);
			break;

		default:
			radioServer.setChecked(true);
			radioKnowledge.setChecked(false);
			radioMyExpert.setChecked(false);

			radioMINE.setChecked(false);
			break;
		}
	}

	/**
	 * 初始化画笔
	 */
	private void initBackground() {
		
		// drawDivider uses this paint, so it must exist before the first draw.
		paint = new Paint();
	}

	/**
	 * 初始化Tab对象，在使用TabHost切换的场景下使用
	 * @param tabHost
	 */
	public void initTabsComponent(TabHost tabHost){
		// Only stores the host; no tab is switched until a button becomes checked.
		this.tabHost = tabHost;
	}
	
	/**
	 * 设置当前选中的模块
	 * 
	 * @param moduleId
	 *            当前被选择的按钮ID
	 */
	public void initModuleId(int moduleId) {
		// Checks that module's button, which switches the tab, so initTabsComponent comes first.
		this.moduleId = moduleId;
		initModule();
	}
	
	@Override
	public void check(int id) {
		// Unlike initModule, an unknown id changes nothing.
		switch (id) {
		case R.id.radio_service:
			radioServer.setChecked(true);
			radioKnowledge.setChecked(false);
			radioMyExpert.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_knowledge:
			radioKnowledge.setChecked(true);
			radioServer.setChecked(false);
			radioMyExpert.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_my_expert:
			radioMyExpert.setChecked(true);
			radioServer.setChecked(false);
			radioKnowledge.setChecked(false);

			radioMINE.setChecked(false);
			break;
		case R.id.radio_mine:
			radioMINE.setChecked(true);
			radioServer.setChecked(false);
			radioKnowledge.setChecked(false);

			radioMyExpert.setChecked(false);
			break;

		default:
			break;
		}
	}

	/**
	 * 在工具条顶部绘制一条分割线
	 */
	private void drawDivider(Canvas canvas) {

		int width = getMeasuredWidth();

		// 进行绘制
		paint.setColor(Color.rgb(178, 178, 178));
		paint.setStrokeWidth(1.0f);
		// A 1-pixel line at y 0 across the full measured width.
		canvas.drawLine(0, 0, width, 0, paint);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Calling super first draws the divider over the children.
		super.dispatchDraw(canvas);
		drawDivider(canvas);
	}

	private void invokeCheckedChangedForTabs(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecked events return at once. This stops recursion, because clearing a checked button
		// below fires this callback again with false. For example, tapping knowledge while service
		// is checked: knowledge true switches to tag knowledge, then unchecking service calls back
		// with false and is ignored.
		if (isChecked) {
			// These literal tags, not the label fields, identify the tabs in the TabHost.
			switch (buttonView.getId()) {
			case R.id.radio_service:
				tabHost.setCurrentTabByTag("server");
				radioKnowledge.setChecked(false);
				radioMyExpert.setChecked(false);
				radioMINE.setChecked(false);
				break;
			case R.id.radio_knowledge:
				tabHost.setCurrentTabByTag("knowledge");
				radioServer.setChecked(false);
				radioMyExpert.setChecked(false);
				radioMINE.setChecked(false);
				break;
			case R.id.radio_my_expert:
				tabHost.setCurrentTabByTag("myexpert");
				radioServer.setChecked(false);
				radioKnowledge.setChecked(false);

				radioMINE.setChecked(false);
				break;
			case R.id.radio_mine:
				tabHost.setCurrentTabByTag("mine");
				radioServer.setChecked(false);
				radioKnowledge.setChecked(false);
				radioMyExpert.setChecked(false);

				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Registered on all four buttons, so every button's change arrives here.
		invokeCheckedChangedForTabs(buttonView, isChecked);

	}

}
