/*
 * Full-screen gallery: it reads a list of image URLs and a start index from the launching intent,
 * builds one ImageItemFragment per URL and shows them in a pager opened at that index. A page
 * counter and the shared index field follow the selected page. The download button uses that index
 * to pick both the fragment and the URL handed to ImageShowPresenter, which reports back through
 * DownloadReslut. onCreate must call initView before initData, because initData writes into the
 * counter view that initView looks up.
 */
package com.ixtanix.tribe.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseFragmentActivity;
import com.ixtanix.tribe.presenter.ImageShowPresenter;
import com.ixtanix.tribe.view.VInterface.IImageShowActivity;
import com.ixtanix.tribe.view.controlsView.ImageShow.ImageViewPage;
import com.ixtanix.tribe.view.controlsView.adapter.ImageShowAdapter;
import com.ixtanix.tribe.view.fragment.ImageItemFragment;

import java.util.ArrayList;

public class ImageShowActivity extends BaseFragmentActivity implements IImageShowActivity {
    private ArrayList<String> imgsUrl;
    /**
     * Zero-based position of the shown image. It is set from the intent, then updated on each page
     * selection, and read by the download button.
     */
    private int index = 0;
    private TextView page_number;
    private ImageViewPage imageViewPage;
    private ImageShowPresenter iImageShowPresenter;
    private ImageShowAdapter mAdapter;
    private ArrayList<ImageItemFragment> fragments = new ArrayList<ImageItemFragment>();
    private ImageView downloadBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_image_show);
        initView();
        initData();
        initViewPager();
    }

    private void initData(){
        // Precondition: the intent must carry the "infos" list, because its size is read two lines
        // below, before initViewPager's empty check.
        imgsUrl = getIntent().getStringArrayListExtra("infos");
        index = getIntent().getIntExtra("imageIndex", 0);
        // The counter is one-based, so index 0 of 5 URLs reads "1/5".
        page_number.setText((index+1)+"/"+imgsUrl.size());
        System.out.println("index"+index);
    }
    public void initView() {
        iImageShowPresenter = new ImageShowPresenter(this);
        iImageShowPresenter.setiImageShowActivity(this);
        page_number = (TextView) findViewById(R.id.page_num);
        imageViewPage = (ImageViewPage) findViewById(R.id.image_view_page);
        downloadBtn = (ImageView)findViewById(R.id.download_image_btn);
        downloadBtn.setOnClickListener(onClickListener);
        imageViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                page_number.setText((position + 1) + "/" + imgsUrl.size());
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initViewPager() {
        if (imgsUrl == null || imgsUrl.size() == 0) {
            return;
        }
        // Each fragment receives only its URL under "imageURL", so fragment i lines up with
        // imgsUrl entry i, which the download handler relies on.
        for(int i=0;i<imgsUrl.size();i++){
            Bundle data = new Bundle();
            data.putString("imageURL",imgsUrl.get(i));
            ImageItemFragment fragment = new ImageItemFragment();
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        mAdapter = new ImageShowAdapter(this.getSupportFragmentManager(), fragments);
        imageViewPage.setAdapter(mAdapter);
        imageViewPage.setCurrentItem(index);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageShowAdapter adapter = (ImageShowAdapter)imageViewPage.getAdapter();
            // With no images no adapter was set, so there is nothing to download.
            if (adapter == null) {
                return;
            }
            ImageItemFragment fragment = adapter.getItem(index);
            // A download is requested only when the fragment reports a non-null image URI;
            // otherwise the click does nothing.
            if(fragment.getImageURI()!=null){
                iImageShowPresenter.downImage(imgsUrl.get(index),fragment.getImageURI());
            }
        }
    };
    @Override
    public void DownloadReslut(String reslut){
        Toast.makeText(AppApplication.getApp(),reslut,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
