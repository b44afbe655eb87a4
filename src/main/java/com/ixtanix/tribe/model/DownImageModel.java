/*
 * Saves an image from the network into a tribe folder under the public downloads directory. setUrl
 * must supply the names and request code, and setLinsten the presenter, before download runs.
 * download then reports success or failure to that presenter as a message string tagged with the
 * code.
 */
package com.ixtanix.tribe.model;

import android.app.Activity;
import android.os.Environment;

import com.ixtanix.tribe.model.MInterface.IDownImageModel;
import com.ixtanix.tribe.model.file.FileUtil;
import com.ixtanix.tribe.presenter.PInterface.IImageShowPresenter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownImageModel implements IDownImageModel {
    /**
     * URL only supplies the file name; uri is the address actually fetched.
     */
    private String URL;
    private IImageShowPresenter listen;
    private String uri;
    private String code;
    private Activity activity;

    public DownImageModel(Activity activity) {
        this.activity = activity;
    }

    File mFile;

    @Override
    public void download() {
        String status = Environment.getExternalStorageState();
        // Without mounted external storage no request is made, and the failure message mentions
        // the missing SD card.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // The regex strips everything up to the last slash, so a URL ending in a/b/c.jpg gives
            // the file name c.jpg.
            mFile = FileUtil.getDestinationInExternalPublicDir(getFileDownloadPath(), URL.replaceAll(".*/(.*?)", "$1"));
            AsyncHttpClient client = new AsyncHttpClient();
            // The response body is written into mFile, and one of the two callbacks reports the
            // outcome.
            client.get(activity, uri, new FileAsyncHttpResponseHandler(mFile) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    listen.Result("图片下载失败", code);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    listen.Result("图片下载成功", code);
                    System.out.println(file.getPath());
                }
            });
        } else {
            listen.Result("图片下载失败,没有SD卡", code);
        }
    }

    @Override
    public void setUrl(String URl, String uri, String code) {
        this.URL = URl;
        this.uri = uri;
        this.code = code;
    }

    public String getFileDownloadPath() {
        String defaultPath = Environment.DIRECTORY_DOWNLOADS + File.separator + "tribe";
        return defaultPath;
    }

    public void setLinsten(IImageShowPresenter listen) {
        this.listen = listen;
    }
}
