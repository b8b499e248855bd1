/*
 * Compound list row inflated from general_listitem that exposes its main layout, two images and
 * two text views as public fields for callers to fill in directly.
 */
package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.sportsbar.R;

public class GeneralListItem extends LinearLayout {

    public RelativeLayout widget_listitem_main;
    public ImageView iv_listitem_iv;
    public ImageView iv_listitem_direction;
    public TextView tv_listitem_tv;
    public TextView tv_listitem_tv2;

    public GeneralListItem(Context context) {
        // No inflation happens here, so every public field stays null when the row is built in
        // code with only a context.
        super(context);
    }

    public GeneralListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaches the inflated layout to this view, so the following findViewById calls search
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.general_listitem, this);
        widget_listitem_main = (RelativeLayout) findViewById(R.id.widget_listitem_main);
        iv_listitem_iv = (ImageView) findViewById(R.id.iv_listitem_iv);
        tv_listitem_tv = (TextView) findViewById(R.id.tv_listitem_tv);
        tv_listitem_tv2 = (TextView) findViewById(R.id.tv_listitem_tv2);
        iv_listitem_direction = (ImageView) findViewById(R.id.iv_listitem_direction);
    }
}
