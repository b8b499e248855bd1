/*
 * Shows a swipeable gallery of the image URLs passed in the "url" string list, starting at index
 * CLICK_ITEM, with a "position/total" counter in tvVehicleGallery. Tapping an image finishes the
 * activity with RESULT_OK and returns the index currently shown as CLICK_ITEM.
 */
package com.valdarel.sportsbar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarel.sportsbar.view.GalleryWidget.BasePagerAdapter;
import com.valdarel.sportsbar.view.GalleryWidget.GalleryViewPager;
import com.valdarel.sportsbar.view.GalleryWidget.UrlPagerAdapter;
import com.valdarel.sportsbar.widget.Titlebar;

import java.util.ArrayList;

/*
 * 看大图页面
 */
public class PhotoViewActivity extends BaseActivity {
    private GalleryViewPager mViewPager;
    private TextView tvVehicleGallery;
    private UrlPagerAdapter mPagerAdapter;
    private static final String SEPARATOR = "/";
    private Titlebar titlebar;
    /**
     * Static suffix built from SEPARATOR and the list size. Because it is static, every instance
     * shares it and each onCreate rewrites it.
     */
    private static String TOTAL;
    private ArrayList<String> mUrl;
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mViewPager = (GalleryViewPager)findViewById(R.id.gvpVehicleDetails);
        tvVehicleGallery=(TextView)findViewById(R.id.tvVehicleGallery);
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.tv_main_title_txt.setText("场馆大图");
        titlebar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        mUrl = bundle.getStringArrayList("url");
        System.out.println("mUrl = " + mUrl.toString());
        mPagerAdapter = new UrlPagerAdapter(PhotoViewActivity.this, mUrl);

        // For example, five URLs give "/5", and the page at position 2 then shows "3/5".
        TOTAL = SEPARATOR + mUrl.size();
        mPagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                tvVehicleGallery.setText((currentPosition + 1) + TOTAL);
                mCurrentPosition=currentPosition;
            }
        });
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(getIntent().getIntExtra("CLICK_ITEM", 0));
        // Seeded from the same extra, so a tap made before any page change still returns the
        // starting index.
        mCurrentPosition=getIntent().getIntExtra("CLICK_ITEM", 0);
        mViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The launching Intent is reused as the result, so its other extras travel back
                // too, with CLICK_ITEM overwritten by the index currently shown.
                Intent intent = getIntent();
                intent.putExtra("CLICK_ITEM",mCurrentPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
