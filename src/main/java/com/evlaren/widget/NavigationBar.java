/*
 * Title bar that inflates the navigation_bar layout into itself, keeps references to its child
 * views, and shows and wires each one on demand through its setters. Before drawing its children
 * it paints a translucent white overlay over its measured area, plus a grey bottom line unless it
 * is hosted by MainTabActivity. setBackgroundEnabled turns that overlay on or off and forces a
 * redraw.
 */
package com.evlaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.ui.main.MainTabActivity;

/**
 * 头部标题的View组件，处理页面标题、左按钮和右按钮的显示
 * 
 * 
 */

public class NavigationBar extends LinearLayout {
	/**
	 * 标题View
	 */
	public TextView title;

	/**
	 * 左按钮View，背景图
	 */
	private ImageView backImageView;
	/**
	 * 左按钮View
	 */
	private Button leftBtn;
	/**
	 * 右按钮View
	 */
	private ImageView rightBtn;

	/**
	 * 中间透明的View
	 */
	private ImageView titleImg;
	/**
	 * 展示图片遮罩
	 */
	private Paint paint;

	/**
	 * 控制遮罩页面的展示
	 */
	private boolean showBackground = true;

	/**
	 * 右按钮的文字部分
	 */
	public TextView rightText;

	/**
	 * 自定义title背景
	 */
	private LinearLayout titleViewParentLinearLayout;
	/**
	 * Kept only so the divider can be skipped when the host is MainTabActivity.
	 */
	private Context context;

	public NavigationBar(Context context) {
		super(context);
		init(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	

	/**
	 * Both constructors run this; inflating with this bar as the root attaches the layout's
	 * children to it, so the findViewById calls below find them.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.navigation_bar, this);

		title = (TextView) findViewById(R.id.navi_bar_title);
		leftBtn = (Button) findViewById(R.id.navi_bar_left_btn);
		rightBtn = (ImageView) findViewById(R.id.navi_bar_right_btn);
		backImageView = (ImageView) findViewById(R.id.navi_bar_back_img);
		titleImg = (ImageView) findViewById(R.id.navi_bar_title_img);
		rightText = (TextView) findViewById(R.id.navi_bar_right_text);

		titleViewParentLinearLayout = (LinearLayout) findViewById(R.id.navi_bar_title_parent_view);

		paint = new Paint();
	}

	private void blurBackground(Canvas canvas, int width, int height) {
		
			// 进行绘制
			paint.setColor(Color.argb(153, 255, 255, 255));
			// The fill is white at alpha 153 of 255, about 60% opaque, across the full size; it
			// blends with what lies beneath rather than blurring it.
			canvas.drawRect(0, 0, width, height, paint);
			if(!(context instanceof MainTabActivity)){
				paint.setColor(Color.rgb(178, 178, 178));
			paint.setStrokeWidth(1.0f);
			// Drawn at height - 1 so the 1-pixel line sits on the last row inside the bar's
			// bounds.
			canvas.drawLine(0, height - 1, width, height-1, paint);
			}
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Painting before super.dispatchDraw puts the overlay under the children, so the title and
		// buttons stay on top.
		if (showBackground) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			blurBackground(canvas, width, height);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * 设置标题名称
	 * 
	 * @param title
	 *            --- 设置标题名称
	 */
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	/**
	 * 设置左按钮点击回调事件
	 * 
	 * @param listener
	 *            --- 按钮点击事件
	 */
	public void setLeftButton(
			OnClickListener listener) {
		// The back image is shown along with the button, but only leftBtn receives the listener.
		leftBtn.setVisibility(View.VISIBLE);
		backImageView.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(listener);
	}

	/**
	 * 设置右按钮图片和点击回调事件
	 * 
	 * @param resid
	 *            --- 右侧按钮图
	 * @param listener
	 *            --- 按钮点击事件
	 */
	public void setRightButton(
			int resid, OnClickListener listener) {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(resid);
		rightBtn.setOnClickListener(listener);
	}
	
	public ImageView getRightBtn() {
		return rightBtn;
	}

	/**
	 * 设置右按钮背景
	 * 
	 * @param resid
	 *            右侧按钮图
	 */
	public void setRightButton(int resid) {
		// Sets the image only; a listener set earlier stays attached.
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(resid);
	}

	/**
	 * 设置中间透明区的背景图片
	 * 
	 * @param resid
	 *            --- 图标的ID
	 */
	public void setTitleImage(int resid) {
		titleImg.setVisibility(View.VISIBLE);
		// Set as the background, so the drawable is stretched to the image view's bounds.
		titleImg.setBackgroundResource(resid);
	}

	/**
	 * 设置右按钮是否可见
	 * 
	 * @param visiblity
	 *            true 可见；false隐藏
	 */
	public void setRightButtonVisible(boolean visiblity) {
		if (visiblity) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			rightBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 控制背景遮罩是否展现
	 * 
	 * @param showBackground
	 */
	public void setBackgroundEnabled(boolean showBackground) {
		this.showBackground = showBackground;
		// The flag is read only in dispatchDraw, so a redraw is requested.
		invalidate();
	}
	/**
	 * 设置右侧文字并显示，同时设置其点击事件
	 * 
	 * @param text
	 *            右侧文字
	 * @param listener
	 *            点击事件
	 */
	public void setRightListenText(CharSequence text, OnClickListener listener) {
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(listener);
	}
	
	/**
	 * 自定义标题组建
	 * @param view
	 */
	public void setCustomTitleView(View view){
		// Each call replaces whatever the container held, including the layout's own children.
		titleViewParentLinearLayout.removeAllViews();
		titleViewParentLinearLayout.addView(view);
	}
	

}
