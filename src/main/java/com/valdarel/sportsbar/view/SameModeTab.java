/*
 * Two-tab switcher view, inflated from tab_same_mode, that tracks which of two sale modes is
 * selected and tells a listener when it changes. A click on a tab row sets state and gives that
 * tab the orange colour and bold text. It also grays the other tab, shows only the clicked tab's
 * underline image, and then calls TabChangedListener.onTabChanged with the new state and the
 * inflated container. The listener must be set before the rows can be clicked, and getState reads
 * the current mode at any time.
 */
package com.valdarel.sportsbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarel.sportsbar.R;

public class SameModeTab extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TabChangedListener mListener;
    private View mContainer;
    /**
     * Holds BUSINESS_SPECIAL_SALE or BUSINESS_FREE_SALE; the int default of 0 means the first tab
     * starts selected, which is why init bolds that tab's text.
     */
    private int state;

    private TextView tvTabSameClass,
            tvTabSamePrice,
            tvTabSameClassPrice,
            tvTabSamePricePrice;
    private ImageView ivSameClassLine,
            ivSamePriceLine;

    public static final int BUSINESS_SPECIAL_SALE = 0;// 特价活动
    public static final int BUSINESS_FREE_SALE = 1;// 自由销售（非活动）

    public SameModeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SameModeTab(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SameModeTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        // With this view as root and attachToRoot true, inflate returns the root itself, so
        // mContainer refers to this same view.
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.tab_same_mode, this, true);
        mContainer.findViewById(R.id.rlTabSameClass).setOnClickListener(this);
        mContainer.findViewById(R.id.rlTabSamePrice).setOnClickListener(this);

        tvTabSameClass = (TextView) mContainer.findViewById(R.id.tvTabSameClass);
        tvTabSameClass.getPaint().setFakeBoldText(true);
        tvTabSamePrice = (TextView) mContainer.findViewById(R.id.tvTabSamePrice);

        ivSameClassLine = (ImageView) mContainer.findViewById(R.id.ivSameClassLine);
        ivSamePriceLine = (ImageView) mContainer.findViewById(R.id.ivSamePriceLine);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTabSameClass:
                // A click on the tab that is already selected changes nothing and fires no
                // callback.
                if (state != BUSINESS_SPECIAL_SALE) {
                    state = BUSINESS_SPECIAL_SALE;

                    tvTabSameClass.setTextColor(mContext.getResources().getColor(R.color.orange_btn));
                    tvTabSameClass.getPaint().setFakeBoldText(true);
                    tvTabSamePrice.setTextColor(mContext.getResources().getColor(R.color.tab_not_selected));
                    tvTabSamePrice.getPaint().setFakeBoldText(false);

                    ivSameClassLine.setVisibility(View.VISIBLE);
                    ivSamePriceLine.setVisibility(View.GONE);
                    // Called only after the styling is updated, so the listener sees the new
                    // state; it is called directly, so it must already be set.
                    mListener.onTabChanged(state, mContainer);
                }
                break;
            case R.id.rlTabSamePrice:
                if (BUSINESS_FREE_SALE != state) {
                    state = BUSINESS_FREE_SALE;

                    tvTabSamePrice.setTextColor(mContext.getResources().getColor(R.color.orange_btn));
                    tvTabSamePrice.getPaint().setFakeBoldText(true);
                    tvTabSameClass.setTextColor(mContext.getResources().getColor(R.color.tab_not_selected));
                    tvTabSameClass.getPaint().setFakeBoldText(false);

                    ivSameClassLine.setVisibility(View.GONE);
                    ivSamePriceLine.setVisibility(View.VISIBLE);
                    mListener.onTabChanged(state, mContainer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnTabChangedListener(TabChangedListener listener) {
        this.mListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setTvTabSameClass(String value) {
        tvTabSameClass.setText(value);
    }

    public void setTvTabSamePrice(String value) {
        tvTabSamePrice.setText(value);
    }

    public void setTvTabSameClassPrice(String value) {
        tvTabSameClassPrice.setText(value);
    }

    public void setTvTabSamePricePrice(String value) {
        tvTabSamePricePrice.setText(value);
    }

    /**
     * Applies the given View visibility constant to the whole clickable row, not just its text.
     */
    public void setTvTabSameClassVisiblity(int visiblity) {
        mContainer.findViewById(R.id.rlTabSameClass).setVisibility(visiblity);
    }

    public void setTvTabSamePriceVisiblity(int visiblity) {
        mContainer.findViewById(R.id.rlTabSamePrice).setVisibility(visiblity);
    }

    /**
     * 是否显示 特价余票 的游标
     * @param show
     */
    public void isShowSamePriceLine(boolean show) {
        // Only the two underline images swap here; state, text colours and bold are left alone, so
        // the display can differ from getState until the next click.
        if (show) {
            ivSamePriceLine.setVisibility(View.VISIBLE);
            ivSameClassLine.setVisibility(View.GONE);
        } else {
            ivSamePriceLine.setVisibility(View.GONE);
            ivSameClassLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the new mode value and the container view after each real tab change.
     */
    public interface TabChangedListener {
        public void onTabChanged(int state, View contain);
    }
}
