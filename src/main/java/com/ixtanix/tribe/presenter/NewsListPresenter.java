/*
 * Connects a news-list fragment to NewsListModel. The caller sets channel and page, and the URL,
 * then getList passes the URL to the model and requests with the code "newsList". Result forwards
 * a matching reply string to INewsfragment, and ResultCache forwards cached entities. Read status
 * comes from the shared DetailsPresenter, so items the detail screen has recorded show as read.
 * setiNewsfragment must be called before results arrive.
 */
package com.ixtanix.tribe.presenter;

import android.content.Context;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BasePresenter;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.model.NewsListModel;
import com.ixtanix.tribe.presenter.PInterface.INewsListPresenter;
import com.ixtanix.tribe.view.VInterface.INewsfragment;

import java.util.ArrayList;

public class NewsListPresenter extends BasePresenter implements INewsListPresenter {
    private String code="newsList";//判断回调
    private String URl;//请求新闻的Url
    NewsListModel listModel;//模型
    private Context context;//上下文
    private INewsfragment iNewsfragment;//Fragment层
    private DetailsPresenter detailsPresenter;//判断新闻是否已读

    public NewsListPresenter(Context context) {
        this.context = context;
        listModel=new NewsListModel();
        listModel.setIBasePresenter(this);
        // Uses the shared instance, so read checks see the same records that the detail screen
        // writes through saveReadCache.
        detailsPresenter=DetailsPresenter.getdetailsPresenter(AppApplication.getApp().getSqlHelper());




    }

    public void setURl(String URL){
        URl=URL;

    }

    /**
     * 设置现在显示频道
     * @param channel
     * @param page
     */
    public void setchannel(int channel,int page){
        listModel.setChannel(channel,page);

    }

    /**
     * 获取列表
     */
    public void getList(){

        // The URL is handed to the model just before each request, so setURl must come first;
        // otherwise the model receives null.
        listModel.setListURL(URl);

        listModel.getNewsList(code);

    }

    /**
     * 拿到缓存新闻
     */
    public void getNewsCacheList(){
        listModel.getCacheNewsList();

    }

    @Override
    public void Result(String Result, String code) {
        // The constant is the receiver of equals, so a null code just fails the match instead of
        // throwing.
        if (this.code.equals(code)){

            iNewsfragment.newsListResult(Result);
        }

    }

    @Override
    public boolean isRead(int Id) {

        return detailsPresenter.isReadCache(Id);
    }

    @Override
    public void ResultCache(ArrayList<NewsEntity> list) {

        iNewsfragment.ResultCache(list);
    }

    public void setiNewsfragment(INewsfragment iNewsfragment) {
        this.iNewsfragment = iNewsfragment;
    }

    public boolean isConnection(){
        return listModel.checkNetworkState();
    }
}
