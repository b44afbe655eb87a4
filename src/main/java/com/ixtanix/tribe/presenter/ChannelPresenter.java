/*
 * Keeps the user's channel menu in the local channel table in step with the server list. One
 * shared instance from getManage reads rows through ChannelModel into ChannelItem lists split by
 * selected, 1 for user channels and 0 for the rest. It writes them back by clearing the table and
 * re-saving both lists with orderId set to list position. initChannel either reports the cached
 * menu through the refresh listener or starts a fetch, whose JSON arrives in Result to be merged
 * before the listener is called; that listener must be set first.
 */
package com.ixtanix.tribe.presenter;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.model.ChannelModel;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.presenter.PInterface.IChannelPresenter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelPresenter implements IChannelPresenter{

    /**
     * Both default lists start empty. getUserChannel writes and returns them when no user rows
     * exist, and Result replaces defaultUserChannels with the fetched list in that case.
     */
    public static ChannelPresenter channelPresenter;
    public static ArrayList<ChannelItem> defaultUserChannels;         //默认用户栏目
    public static ArrayList<ChannelItem> defaultOtherChannels;        //默认其他栏目
    private ChannelModel channelModel;
    private onRefreshMenuDataLinsten linsten;
    /**
     * Set true once any stored user channel is found and never reset. From then on getOtherChannel
     * returns the stored rows, even if there are none.
     */
    private boolean userExist = false;

    /**
     * Built once per instance from the application base URL. code tags the request, so Result
     * ignores responses carrying any other tag.
     */
    private String URL= AppApplication.getApp().getBaseUrl()+"?r=api/get-channel-list";       //获取频道列表url

    private String code="channel";

    public interface onRefreshMenuDataLinsten{
        public void onRefreshData();
    }

    static {
        defaultUserChannels = new ArrayList<ChannelItem>();
        defaultOtherChannels = new ArrayList<ChannelItem>();
    }

    private ChannelPresenter(SQLHelper helper) throws SQLException {
        if(null==channelModel){
            channelModel=new ChannelModel(helper.getContext());
            channelModel.setiChannelPresenter(this);
        }
    }

    /**
     * Lazily creates the shared instance; once it exists, the helper passed on later calls is
     * ignored.
     */
    public static ChannelPresenter getManage(SQLHelper sqlHelper)throws SQLException{
        if(null==channelPresenter){
            channelPresenter = new ChannelPresenter(sqlHelper);
        }
        return channelPresenter;
    }

    public void deleteAllChannel(){
        channelModel.clearFeedTable();
    }


    public List<ChannelItem> getUserChannel() {
        
        // An empty result seeds the table from the defaults and returns defaultUserChannels
        // itself, not a copy, so anything added to the returned list changes the static default.
        List<Map<String,String>>maps=channelModel.ListCache("selected= ?",new String[]{"1"});
        if(null==maps||maps.isEmpty()){
            initDefaultChannel();
            return defaultUserChannels;
        }else{
            userExist = true;
            int count=maps.size();
            List<ChannelItem> channelItems=new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ChannelItem navigate = new ChannelItem();
                // Values come back as strings keyed by column name. Integer.valueOf throws on a
                // missing id, orderId or selected, while a missing cachetime reads as 0.
                navigate.setId(Integer.valueOf(maps.get(i).get("id")));
                navigate.setName(String.valueOf(maps.get(i).get("name")));
                navigate.setOrderId(Integer.valueOf(maps.get(i).get("orderId")));
                navigate.setSelected(Integer.valueOf(maps.get(i).get("selected")));
                navigate.setCacheTime(Long.valueOf(null==maps.get(i).get("cachetime")?"0":
                        maps.get(i).get("cachetime")));
                channelItems.add(navigate);
            }
            return channelItems;
        }

    }

    public List<ChannelItem> getOtherChannel() {

        List<Map<String,String>>maps=channelModel.ListCache("selected= ?",new String[]{"0"});
        List<ChannelItem> channelItems=new ArrayList<>();
        if(null!=maps&&!maps.isEmpty()){
            int count=maps.size();
            for (int i = 0; i < count; i++) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setId(Integer.valueOf(maps.get(i).get("id")));
                channelItem.setName(String.valueOf(maps.get(i).get("name")));
                channelItem.setOrderId(Integer.valueOf(maps.get(i).get("orderId")));
                channelItem.setSelected(Integer.valueOf(maps.get(i).get("selected")));
                channelItem.setCacheTime(Long.valueOf(null==maps.get(i).get("cachetime")?"0":
                        maps.get(i).get("cachetime")));
                channelItems.add(channelItem);
            }
        }
        // Until a user row has been seen, the stored others are dropped and the static
        // defaultOtherChannels list is returned instead.
        if (userExist) {
            return channelItems;
        }
        channelItems=defaultOtherChannels;
        return channelItems;
    }

    /**
     * Mutates each passed item before inserting it: its list position becomes orderId and selected
     * becomes 1, so list order defines menu order.
     */
    public void saveUserChannel(List<ChannelItem> userList) {
        for (int i = 0; i < userList.size(); i++) {
            ChannelItem channelItem = userList.get(i);
            channelItem.setOrderId(i);
            channelItem.setSelected(1);
            channelModel.addCache(channelItem);
        }
    }

    public void saveOtherChannel(List<ChannelItem> otherList) {
        for (int i = 0; i < otherList.size(); i++) {
            ChannelItem channelItem = otherList.get(i);
            channelItem.setOrderId(i);
            channelItem.setSelected(0);
            channelModel.addCache(channelItem);
        }
    }


    private void initDefaultChannel() {
        deleteAllChannel();
        saveUserChannel(defaultUserChannels);
        saveOtherChannel(defaultOtherChannels);

    }

    public void initChannel(){
        ArrayList<ChannelItem> lits=new ArrayList<>();
        ArrayList<ChannelItem> cacheList= (ArrayList<ChannelItem>) getUserChannel();
        // The cache counts as fresh when the first user channel was stamped less than
        // 24*60*60*1000 = 86,400,000 ms ago. Stamped 3 hours ago, it is reused and only the
        // listener fires; stamped 25 hours ago, with cachetime 0, or with an empty list, a fetch
        // starts.
        if(cacheList.size()>0&&System.currentTimeMillis()-cacheList.get(0).getCacheTime()<24*60*60*1000){
            linsten.onRefreshData();
        }else {
            channelModel.getChannelList(URL,code);
        }
    }


    @Override
    public void Result(String json, String code) {
        // Responses with another code or an empty body are dropped without calling the listener.
        if(!this.code.equals(code)||json.equals("")){
            return;
        }
        try {
            JSONObject result=JSON.parseObject(json);
            String falg=result.getString("flag");
            // A flag other than success skips the merge but still notifies the listener. A missing
            // flag throws inside the try, so the listener is not called.
            if(falg.equals("success")){
                ArrayList<ChannelItem> networklist = new ArrayList<ChannelItem>();
                JSONArray array=result.getJSONArray("data");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject info=array.getJSONObject(i);
                    ChannelItem item = new ChannelItem();
                    item.setId(info.getInteger("id"));
                    item.setName(info.getString("name"));
                    // orderId is the server's position until the merge below renumbers it, and
                    // every item is stamped with the fetch time.
                    item.setOrderId(i);
                    item.setCacheTime(System.currentTimeMillis());
                    networklist.add(item);
                }
                ArrayList<ChannelItem> oldUserList= (ArrayList<ChannelItem>) getUserChannel();
                ArrayList<ChannelItem> oldOtherList= (ArrayList<ChannelItem>) getOtherChannel();
                //对比旧版本，删除失效栏目，并根据网络数据修改名字
                if(oldUserList.size()>0){
                    // The stored others are appended to oldUserList, so the comparisons below
                    // cover every stored channel.
                    for(ChannelItem oldItem :oldOtherList){
                        oldUserList.add(oldItem);
                    }
                    // Additions and removals depend only on total counts. With fewer stored rows,
                    // each network channel not yet stored is added with selected 0; with more,
                    // each stored channel missing from the network is deleted by id. With equal
                    // counts, such as stored ids 1,2,3 against network 1,2,4, neither branch runs.
                    if(oldUserList.size()!=networklist.size()) {
                        if (oldUserList.size() < networklist.size()) {
                            for (ChannelItem ni : networklist) {
                                if (!findItemInList(ni, oldUserList)) {
                                    ni.setSelected(0);
                                    channelModel.addCache(ni);
                                }
                            }
                        } else {
                            for (ChannelItem ni : oldUserList) {
                                if (!findItemInList(ni, networklist)) {
                                    channelModel.deleteCache("id=?", new String[]{String.valueOf(ni.getId())});
                                }
                            }
                        }
                    }
                    // For each id in both lists, a changed name is copied from the server and
                    // cachetime is set to this fetch time, which lets initChannel treat the menu
                    // as fresh.
                    for(ChannelItem oldItem : oldUserList){
                        for(ChannelItem ni : networklist){
                            if(oldItem.getId()==ni.getId()){
                                if(!oldItem.getName().equals(ni.getName())){
                                    ContentValues values= new ContentValues();
                                    values.put("name",ni.getName());
                                    channelModel.updateCache(values,"id=?",new String[]{String.valueOf(oldItem.getId())});
                                }
                                ContentValues values= new ContentValues();
                                values.put("cachetime",ni.getCacheTime());
                                channelModel.updateCache(values,"id=?",new String[]{String.valueOf(oldItem.getId())});

                            }
                        }
                    }
                    // Each stored channel's orderId becomes its position in its group again; the
                    // cachetime stamped above is kept.
                    List<ChannelItem> userList = getUserChannel();
                    List<ChannelItem> otherList = getOtherChannel();
                    deleteAllChannel();
                    saveUserChannel(userList);
                    saveOtherChannel(otherList);
                }else {
                    // With no stored user channels, both defaults are emptied and
                    // defaultUserChannels becomes the fetched list. The next getUserChannel then
                    // seeds the table with every network channel as a user channel.
                    defaultUserChannels.removeAll(defaultUserChannels);
                    defaultOtherChannels.removeAll(defaultOtherChannels);
                    defaultUserChannels=networklist;

                }
            }
            linsten.onRefreshData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param netItem  当前网络获取的栏目对象
     * @param oldUserList  用户频道列表
     * @return   如果用户频道列表包含进入方法中的频道，则返回true，否则返回false
     */
    private boolean findItemInList(ChannelItem netItem,ArrayList<ChannelItem> oldUserList){
        boolean flag=false;
        for(ChannelItem oi : oldUserList){
            if(oi.getId()==netItem.getId()){
                flag=true;
                break;
            }
        }
        return flag;
    }
    @Override
    public void saveSingleChannel(ChannelItem item) {
        ArrayList<ChannelItem> userList= (ArrayList<ChannelItem>) getUserChannel();
        ArrayList<ChannelItem> otherList= (ArrayList<ChannelItem>) getOtherChannel();
        // orderId is taken as the item's index in its current group and selected as that group. A
        // value of 1 moves the item to the end of the other list, and 0 moves it the other way.
        // For example, user [A,B,C] with B at orderId 1 and selected 1 gives user [A,C] and other
        // ending in B. The rewrite then renumbers orderIds and sets B's selected to 0. Other
        // selected values rewrite the table unchanged, and an orderId outside the list throws.
        int i=item.getOrderId();
        int selected=item.getSelected();
        switch (selected){
            case 1:
                userList.remove(i);
                otherList.add(item);
                break;
            case 0:
                otherList.remove(i);
                userList.add(item);
                break;
        }
        deleteAllChannel();
        saveUserChannel(userList);
        saveOtherChannel(otherList);

    }

    public void setRefreshMenuDataLinsten(onRefreshMenuDataLinsten linsten) {
        this.linsten = linsten;
    }



}
