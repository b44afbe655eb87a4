/*
 * Passes an image download to DownImageModel with the code "downloadImage" and relays the model's
 * result string to the IImageShowActivity when the code matches. The model is built from the
 * Activity and reports back to this presenter. setiImageShowActivity must be called before a
 * result arrives.
 */
package com.ixtanix.tribe.presenter;

import android.app.Activity;

import com.ixtanix.tribe.model.DownImageModel;
import com.ixtanix.tribe.presenter.PInterface.IImageShowPresenter;
import com.ixtanix.tribe.view.VInterface.IImageShowActivity;

public class ImageShowPresenter implements IImageShowPresenter {
    private String code="downloadImage";
    IImageShowActivity iImageShowActivity;
    DownImageModel downImageModel;

    public ImageShowPresenter(Activity activity) {
        downImageModel=new DownImageModel(activity);
        downImageModel.setLinsten(this);
    }

    @Override
    public void downImage(String ImageUrl,String Uri) {

        // The URL, target Uri and code are set before download starts, since the model hands the
        // code back with its result.
        downImageModel.setUrl(ImageUrl,Uri,code);
        downImageModel.download();

    }

    @Override
    public void Result(String Result, String code) {
        if (code.equals(this.code)){
            iImageShowActivity.DownloadReslut(Result);
        }

    }
    public void setiImageShowActivity(IImageShowActivity iImageShowActivity) {
        this.iImageShowActivity = iImageShowActivity;
    }
}
