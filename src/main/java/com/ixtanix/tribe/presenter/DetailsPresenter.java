/*
 * Routes the news-detail screen's requests and keeps its local read, praise and page-cache
 * records. A network request goes through a DetailsModel tagged with one of the four codes, and
 * Result sends the reply to the IDetailsActivity callback for that code. Page loads use the shared
 * detailsModel set up by setUrl. Praise-count, praise and next-news requests each build a fresh
 * DetailsModel, so the URL on the shared one stays as it was. Offline, a page load falls back to
 * CacheModel's stored text for NewsId, and the other requests get an empty string.
 * setiDetailsActivity must be called before any request, and saveCache relies on isCacheDetails
 * filling CacheTime.
 */
package com.ixtanix.tribe.presenter;

import android.widget.Toast;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.bean.DetailsCacheItem;
import com.ixtanix.tribe.model.CacheModel;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.model.DetailsModel;
import com.ixtanix.tribe.presenter.PInterface.IDetailsPresenter;
import com.ixtanix.tribe.view.VInterface.IDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailsPresenter implements IDetailsPresenter{
    /**
     * Shared instance handed out by getdetailsPresenter; NewsListPresenter and SearchPresenter
     * both check read state through it, so they see what this screen records.
     */
    private static DetailsPresenter detailsPresenter;  //单例
    private int NewsId;
    /**
     * Request tags: index 0 page details, 1 praise count, 2 praise action, 3 next news id; the
     * model passes the tag back and Result matches it here to choose the view callback.
     */
    private String[] code={"details","PraiseCount","SomePraise","nextNewsID"};//判断回调
    private IDetailsActivity iDetailsActivity;//Activity层

    /**
     * Cache timestamp of the item last found by isCacheDetails, reset to 0 when the lookup finds
     * nothing; saveCache measures the cache's age from it.
     */
    private long CacheTime=0;//上个新闻的缓存时间

    private DetailsModel detailsModel;
    private CacheModel cacheModel; //缓存
    private ArrayList<CollectItem> ReadCacheList;//缓存集合
    private SQLHelper helper;

    /**
     * Fields are set only while no shared instance exists; getdetailsPresenter calls this while
     * the static field is still null, so on that path the models are always wired.
     */
    public DetailsPresenter(SQLHelper helper) {
        if(detailsPresenter==null){

            detailsModel = new DetailsModel(helper);
            detailsModel.setiDetailsPresenter(this);
            cacheModel=new CacheModel();
            this.helper=helper;
        }
    }

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    /**
     * Creates the single instance on first call; the helper passed on later calls is ignored.
     */
    public static DetailsPresenter getdetailsPresenter(SQLHelper helper){
        if(detailsPresenter==null){
            detailsPresenter=new DetailsPresenter(helper);
        }
        return detailsPresenter;
    }

    @Override
    public void getData() {
        if (isConnection()){  //检查网络

            detailsModel.getData(code[0]);//获取页面信息

        }else {
            // Offline path: the view receives the cached page text for NewsId through the same
            // callback an online load uses, then the user is told the network is down.
            iDetailsActivity.DetailsResult(cacheModel.getDetailsCache(String.valueOf(NewsId)));


            Toast.makeText(AppApplication.getApp(),"网络已断开，请先设置网络",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void setUrl(String URL) {
        detailsModel.setURL(URL);
    }



    /**
     * 判断回调方法
     * @param Result
     * @param Code
     */
    @Override
    public void Result(String Result, String Code) {
        // Codes other than the four are dropped silently; Code must not be null, or equals throws
        // a NullPointerException.
        if (Code.equals(code[0])){
            iDetailsActivity.DetailsResult(Result);
        }else if(Code.equals(code[1])){
            iDetailsActivity.praiseResult(Result);
        }else if (Code.equals(code[2])){
            iDetailsActivity.somePraiseResult(Result);
        }else if(Code.equals(code[3])){
            iDetailsActivity.nextNewsID(Result);
        }


    }

    @Override
    public void getPraiseCount(String URL) {
        if (isConnection()){  //检查网络

            // A model of its own per request, wired back to this presenter so its reply still
            // arrives through Result with code[1].
            DetailsModel requestModel=new DetailsModel(helper);
            requestModel.setiDetailsPresenter(this);
            requestModel.setURL(URL);
            requestModel.getData(code[1]);//获取页面信息

        }else {
            // An empty string tells the view there was no network, instead of a praise count.
            iDetailsActivity.praiseResult("");
        }


    }

    /**
     * 保存已读新闻
     * @param ID
     */
    @Override
    public void saveReadCache(int ID) {
            // Already-read ids are skipped, so the read table gets at most one row per news item
            // from this method.
            if (!isReadCache(ID)){
                detailsModel.addItem(ID);
            }

    }


    /**
     * 新闻已读集合
     * @return
     */
    @Override
    public List<CollectItem> getReadCacheList() {
        // Reads rows whose selected column is "0" and maps each one to a CollectItem with orderId
        // 0. A null or empty query gives an empty list, never null. Integer.valueOf throws if a
        // stored id is not numeric.
        List<Map<String,String>> list=detailsModel.getList("selected= ?",new String[]{"0"});
        List<CollectItem> items;
        if (list!=null&&!list.isEmpty()){
            int cout=list.size();
            items=new ArrayList<>();

            for (int i=0;i<cout;i++) {
                CollectItem item=new CollectItem();
                item.setId(Integer.valueOf(list.get(i).get("id")));
                item.setOrderId(0);
                item.setSelected(Integer.valueOf(list.get(i).get("selected")));
                items.add(item);
            }

        }else {
            items=new ArrayList<>();
        }



        return items;
    }

    /**
     * 新闻是否已读
     * @param id
     * @return
     */
    @Override
    public boolean isReadCache(int id) {
        boolean flag=false;
        // Re-reads the whole read list from the model on every call and scans it in order, so the
        // cost grows with the number of read items.
        List<CollectItem> list=getReadCacheList();

        for (int i=0;i<list.size();i++){
            if (list.get(i).getId()==id){
                flag=true;
                break;
            }

        }
        return flag;

    }

    /**
     * 保存点赞信息
     * @param ID
     */
    @Override
    public void savePraiseCache(int ID) {
        // Works as a toggle: the first call for id 42 stores a praise, and a second call for 42
        // deletes it.
        if (isSomePraise(ID)){
            deleatePraiseCache(ID);
        }else {
            detailsModel.addPraise(ID);
        }


    }

    /**
     * 删除点赞信息
     * @param ID
     */
    @Override
    public void deleatePraiseCache(int ID) {
        detailsModel.deletePraise(ID);
    }

    /**
     *点赞缓存集合
     * @return
     */
    @Override
    public List<CollectItem> getPraiseCacheList() {
        // Same mapping as getReadCacheList, but over the praise rows.
        List<Map<String,String>> list=detailsModel.getPraiseList("selected= ?",new String[]{"0"});
        List<CollectItem> items;
        if (list!=null&&!list.isEmpty()){
            int cout=list.size();
            items=new ArrayList<>();

            for (int i=0;i<cout;i++) {
                CollectItem item=new CollectItem();
                item.setId(Integer.valueOf(list.get(i).get("id")));
                item.setOrderId(0);
                item.setSelected(Integer.valueOf(list.get(i).get("selected")));
                items.add(item);
            }

        }else {
            items=new ArrayList<>();
        }



        return items;
    }

    /**
     * 判断有没赞过
     * @param ID
     * @return
     */
    @Override
    public boolean isSomePraise(int ID) {
        boolean flag=false;
        List<CollectItem> list=getPraiseCacheList();

        for (int i=0;i<list.size();i++){
            if (list.get(i).getId()==ID){
                flag=true;
                break;
            }

        }
        return flag;
    }

    @Override
    public void somePraise(String URL) {
        if (isConnection()){

            DetailsModel requestModel=new DetailsModel(helper);
            requestModel.setiDetailsPresenter(this);
            requestModel.setURL(URL);
            requestModel.getData(code[2]);

        }else {
            iDetailsActivity.somePraiseResult("");
        }
    }

    @Override
    public void getNextNewsID(String URL) {
        if(isConnection()){
            DetailsModel requestModel=new DetailsModel(helper);
            requestModel.setiDetailsPresenter(this);
            requestModel.setURL(URL);
            requestModel.getData(code[3]);
            


        }else{
            iDetailsActivity.nextNewsID("");
        }
    }

    public void setiDetailsActivity(IDetailsActivity iDetailsActivity) {
        this.iDetailsActivity = iDetailsActivity;
    }

    public boolean isConnection(){
        return detailsModel.checkNetworkState();
    }

    /**
     * 判断是否有缓存,已有缓存超过30分钟则更新
     * @param Cache
     * @param NewsId
     */
    public void saveCache(String Cache,String NewsId ){
        // isCacheDetails also sets CacheTime, so it must run before the age is computed. Example:
        // an entry cached 2,000,000 ms ago exceeds 1,800,000 (30 minutes), so its row is updated
        // and the text is rewritten. An entry cached 600,000 ms ago is left alone.
        boolean isSave=isCacheDetails(NewsId);

        long time = System.currentTimeMillis()- CacheTime;
        if(!isSave){

            cacheModel.SaveCacheDatabase(NewsId);
            cacheModel.SaveDetailsCache(Cache,NewsId);

        }else if(isSave&&time>1800000){

            cacheModel.updateDetailsCache(NewsId);
            cacheModel.SaveDetailsCache(Cache,NewsId);


        }
    }

    /**
     * 判断是否有缓存
     * @param ID
     * @return
     */
    public boolean isCacheDetails(String ID){
        // Linear scan that compares news ids as strings; on a match it records that entry's cache
        // time before returning.
        boolean flag=false;
        ArrayList<DetailsCacheItem> list=cacheModel.getCacheList();

        int count=list.size();

        for (int i=0;i<count;i++){
            if (list.get(i).getNewsId().equals(ID)){
                CacheTime=list.get(i).getCacheTime();

                return flag=true;
            }
        }
        CacheTime=0;
        return flag;
    }

}
