/*
 * Serves the favourites list from the collect table and relays a network fetch to the collect
 * screen. One shared instance from getCollectManage reads rows with selected 0 through
 * CollectModel and saves lists with orderId set to position and selected 0. It passes JSON tagged
 * "collect" straight to the ICollectActivity, which must be set through setICollectActivity before
 * a response arrives.
 */
package com.ixtanix.tribe.presenter;

import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.model.CollectModel;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.presenter.PInterface.ICollectPresenter;
import com.ixtanix.tribe.view.VInterface.ICollectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectPresenter implements ICollectPresenter{

    public static CollectPresenter collectPresenter;

    /**
     * When nothing is stored, getCollectList returns this one static list itself, so any change a
     * caller makes to it is seen by later callers.
     */
    public static ArrayList<CollectItem> collectlist;    //用于存放收藏列表  默认为空

    private CollectModel collectModel;

    private boolean userExist=false;

    private String code="collect";

    private ICollectActivity iCollectActivity;

    static {
        collectlist=new ArrayList<CollectItem>();
    }

    private CollectPresenter(SQLHelper helper) {
        if(null==collectModel){
            collectModel=new CollectModel(helper.getContext());
            collectModel.setiCollectPresenter(this);
        }
    }

    public static CollectPresenter getCollectManage(SQLHelper sqlHelper){
        if(null==collectPresenter){
            collectPresenter=new CollectPresenter(sqlHelper);
        }
        return collectPresenter;
    }

    public void deleteAllCollect() {
        collectModel.clearFeedTable();
    }

    public void delete(CollectItem collectItem){
        collectModel.deleteCache(collectItem);
    }



    public List<CollectItem> getCollectList(){
        // Only id, orderId and selected are read back. Every row written by saveCollectList has
        // selected 0, so each one matches this query.
        List<Map<String,String>> cacheList=collectModel.ListCache("selected= ?",new String[]{"0"});
        if (null==cacheList||cacheList.isEmpty()){
            return collectlist;
        }else{
            userExist=true;
            int count=cacheList.size();
            List<CollectItem> colllist=new ArrayList<>();
            for (int i=0;i<count;i++) {
                CollectItem item = new CollectItem();
                item.setId(Integer.valueOf(cacheList.get(i).get("id")));
                item.setOrderId(Integer.valueOf(cacheList.get(i).get("orderId")));
                item.setSelected(Integer.valueOf(cacheList.get(i).get("selected")));
                colllist.add(item);
            }
            return colllist;
        }
    }

    public void saveCollectList(List<CollectItem> collectItems){
        for (int i=0;i<collectItems.size();i++){
            CollectItem collectItem=collectItems.get(i);
            collectItem.setOrderId(i);
            collectItem.setSelected(0);
            collectModel.addCache(collectItem);
        }
    }

    public void getNetWorkData(String URL){
        collectModel.getData(URL,code);
    }

    @Override
    public void NetWorkResult(String json, String code) {
        // Results tagged with another code are ignored; the JSON is passed on unparsed.
        if(!this.code.equals(code)){
            return;
        }
        iCollectActivity.netWorkResutl(json);
    }

    @Override
    public void setICollectActivity(ICollectActivity iCollectActivity) {
        this.iCollectActivity=iCollectActivity;
    }

}
