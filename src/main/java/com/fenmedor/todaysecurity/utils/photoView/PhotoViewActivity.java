/*
 * Full-screen pager over image addresses taken from the intent, opened at a given index, with a
 * 1-based position label kept in step on every page change; tapping any image finishes the
 * activity.
 */
package com.fenmedor.todaysecurity.utils.photoView;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.ArrayList;

/**
 * 大图浏览：extras "pics"（图片地址列表）和 "photo_position"（先显示的序号）。左右滑动翻页，点击图片关闭。
 */
public class PhotoViewActivity extends Activity {

    public static final String PICS = "pics";
    public static final String PHOTO_POSITION = "photo_position";

    private ArrayList<String> pics;
    private TextView photoIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        pics = getIntent().getStringArrayListExtra(PICS);
        // A missing extra becomes an empty list so getCount and showIndex never see null.
        if (pics == null) {
            pics = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(PHOTO_POSITION, 0);
        photoIndex = (TextView) findViewById(R.id.photo_index);
        ViewPager photoVp = (ViewPager) findViewById(R.id.photo_vp);
        photoVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built per page; ViewPager keeps only pages near the current
                // one and removes the rest through destroyItem.
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                UIUtils.loadCommentImg(imageView, pics.get(position));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be added to the container here, otherwise the page stays blank.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        photoVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        photoVp.setCurrentItem(position);
        // setCurrentItem reports onPageSelected only when the page actually changes, so starting
        // at 0 would leave the label unset without this direct call.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Position 2 of 5 pictures shows "3/5".
        photoIndex.setText((position + 1) + "/" + pics.size());
    }
}
