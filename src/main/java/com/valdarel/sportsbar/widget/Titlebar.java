/*
 * Reusable title bar that inflates the title layout with left, centre and right text slots plus
 * left and right count badges. The views are exposed as public fields and also set through small
 * setters. On API 19 and later it grows the bar by the status bar height and pads its top by the
 * same amount, so the text sits below a status bar drawn over the layout.
 */
package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.util.DpUtils;

public class Titlebar extends LinearLayout {

    public TextView tv_main_title_left;
    public TextView tv_main_title_txt;
    public TextView tv_main_title_right;
    public ViewGroup lay_main_title;
    public TextView tv_main_title_right_tip;
    public TextView tv_main_title_left_tip;

    // 获取状态栏高度
    private int getStatusBarHeight(Context context) {
        // Stays 0 when the platform dimen is not found, so the bar then gets only its 50dp height
        // and no extra top padding.
        int result = 0;
        // Looks up the framework's status_bar_height dimen by name in the android package and
        // turns it into pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Titlebar(Context context) {
        // This constructor does not inflate, so every public view field stays null and the setters
        // cannot be used on such an instance.
        super(context);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.title, this);
        lay_main_title = (ViewGroup) findViewById(R.id.lay_main_title);
        // Height is 50dp converted by DpUtils.dip2px plus the status bar height. For example, if
        // 50dp converts to 150px and the status bar is 72px, the bar is 222px tall with 72px top
        // padding and 8dp padding on each side.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusHeight = getStatusBarHeight(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DpUtils.dip2px(context, 50.0F) + statusHeight);
            lay_main_title.setLayoutParams(layoutParams);
            lay_main_title.setPadding(DpUtils.dip2px(context, 8.0F), statusHeight, DpUtils.dip2px(context, 8.0F), 0);
        }
        tv_main_title_left = (TextView) findViewById(R.id.tv_main_title_left);
        tv_main_title_txt = (TextView) findViewById(R.id.tv_main_title_txt);
        tv_main_title_right = (TextView) findViewById(R.id.tv_main_title_right);
        tv_main_title_right_tip = (TextView) findViewById(R.id.tv_main_title_right_tip);
        tv_main_title_left_tip = (TextView) findViewById(R.id.tv_main_title_left_tip);
    }

    /**
     * 设置左边按钮的文字
     *
     * @param text
     *            按钮的文字
     *
     */
    public void setLeftText(String text) {
        tv_main_title_left.setText(text);
    }

    /**
     * 设置左边未读提示
     *
     * @param tip
     *            未读数量，为0时隐藏
     *
     */
    public void setLeftTip(int tip) {
        // Any nonzero value, negative included, makes the badge visible again and shows the number
        // as text.
        if (tip == 0) {
            tv_main_title_left_tip.setVisibility(GONE);
        } else {
            tv_main_title_left_tip.setVisibility(VISIBLE);
            tv_main_title_left_tip.setText(String.valueOf(tip));
        }
    }

    /**
     * 设置右边按钮文字
     *
     * @param text
     *            按钮的文字
     *
     */
    public void setRightText(String text) {
        tv_main_title_right.setText(text);
    }

    /**
     * 设置右边未读提示
     *
     * @param tip
     *            未读数量，为0时隐藏
     *
     */
    public void setRightTip(int tip) {
        if (tip == 0) {
            tv_main_title_right_tip.setVisibility(GONE);
        } else {
            tv_main_title_right_tip.setVisibility(VISIBLE);
            tv_main_title_right_tip.setText(String.valueOf(tip));
        }
    }

    /**
     * 设置标题文字
     *
     * @param text
     *            标题的内容
     *
     */
    public void setTitle(String text) {
        tv_main_title_txt.setText(text);
    }

    public interface RightClickListener {

    }
}
