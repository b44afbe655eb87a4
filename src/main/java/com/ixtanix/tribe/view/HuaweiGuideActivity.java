/*
 * Shows a two-page swipeable guide built from two drawables and, on creation, records through
 * LaunchGuideModel that the first launch is over. The pager adapter receives a click listener that
 * closes this screen and opens MyActivity.
 */
package com.ixtanix.tribe.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.LaunchGuideModel;
import com.ixtanix.tribe.view.controlsView.adapter.HuaweiPagerViewAdapter;

import java.util.ArrayList;

public class HuaweiGuideActivity extends Activity {
    private HuaweiPagerViewAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huawei_guide_pager);
        initView();
        // The flag is cleared as soon as the guide is built, so opening this screen once is
        // enough; it does not wait for the user to reach the last page.
        new LaunchGuideModel().setIsFirstLaunch(false);
    }

    private void initView(){
        ArrayList<Integer> images = new ArrayList<Integer>();
        images.add(R.drawable.huawei_one);
        images.add(R.drawable.huawei_two);
        pagerAdapter = new HuaweiPagerViewAdapter(images,this);
        // The adapter decides when this listener fires; it is set before the adapter is attached
        // to the pager.
        pagerAdapter.overClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(AppApplication.getApp(), MyActivity.class);
                // CLEAR_TOP closes any activities above an existing MyActivity in its task instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        viewPager = (ViewPager)findViewById(R.id.viewPage);
        viewPager.setAdapter(pagerAdapter);
    }
}
