/*
 * Loads one channel's news list through NewsListModel. getNewsList sets the URL and requests with
 * the code "SingleChannelList", and Result passes a matching reply to the view. getCahceNewsList
 * sets channel and page on the model and hands the model's cached list to the view in the same
 * call. isRead always returns false, so no item on this screen is marked as read.
 * setiSingleChannelActivity must be called before any request or cache load.
 */
package com.ixtanix.tribe.presenter;

import com.ixtanix.tribe.model.NewsListModel;
import com.ixtanix.tribe.presenter.PInterface.ISingleChannelPresenter;
import com.ixtanix.tribe.view.VInterface.ISingleChannelActivity;

public class SingleChannelPresenter implements ISingleChannelPresenter {
    private NewsListModel listModel;
    private String code="SingleChannelList";
    private ISingleChannelActivity iSingleChannelActivity;

    public SingleChannelPresenter() {
        listModel=new NewsListModel();
        listModel.setIBasePresenter(this);

    }

    @Override
    public boolean isRead(int id) {
        // No read lookup here, unlike NewsListPresenter.
        return false;
    }

    @Override
    public void getNewsList(String Url) {

        listModel.setListURL(Url);
        listModel.getNewsList(code);
    }

    @Override
    public void Result(String Result, String code) {
        // A null code throws here, since equals is called on it.
        if (code.equals(this.code)){
            iSingleChannelActivity.NewlistResult(Result);
        }

    }

    public void setiSingleChannelActivity(ISingleChannelActivity iSingleChannelActivity) {
        this.iSingleChannelActivity = iSingleChannelActivity;
    }

    public void getCahceNewsList(int Channel_id,int page){

        listModel.setChannel(Channel_id,page);
        // Channel and page go to the model before its cache is read, and the view gets the list
        // directly rather than through Result.
        iSingleChannelActivity.relustCacheList(listModel.getNewsCache());
    }
    /** Only page 1's answers are cached, so the page is set before each request. */
    public void setchannel(int Channel_id,int page){
        listModel.setChannel(Channel_id,page);
    }
    public boolean isConnect(){
        return listModel.checkNetworkState();
    }

}
