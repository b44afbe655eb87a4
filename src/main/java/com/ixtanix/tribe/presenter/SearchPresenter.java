/*
 * Handles search history and keyword search. History is a list of strings read from searchModel
 * and written back whole. savesearchHistorylist moves the new entry to the front and removes its
 * earlier copy. delete removes matching entries, and getRelatedList keeps entries that contain the
 * typed text as a literal substring. getSearchData sends the network request; the reply comes back
 * through Result and goes to ISearchActivity when its code matches. Read status is checked through
 * the shared DetailsPresenter.
 */
package com.ixtanix.tribe.presenter;

import android.net.Uri;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.searchModel;
import com.ixtanix.tribe.presenter.PInterface.ISearchPresenter;
import com.ixtanix.tribe.view.VInterface.ISearchActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPresenter implements ISearchPresenter {
    private searchModel Model;
    private AppApplication context;
    /**
     * Appended to the app's base URL; getSearchData adds "=", the encoded keyword and the page.
     */
    private String SearchApi="?r=api/find-news-by-keyword&keyword";
    private String Url;
    private String code="searchList";
    private ISearchActivity iSearchActivity;
    private DetailsPresenter detailsPresenter;
    public SearchPresenter() {
        Model=new searchModel();
        Model.setiSearchPresenter(this);
        context= AppApplication.getApp();
        Url=context.getBaseUrl();

        detailsPresenter=DetailsPresenter.getdetailsPresenter(AppApplication.getApp().getSqlHelper());
    }

    /**
     * 得到搜索历史记录集合
     * @return
     */
    @Override
    public ArrayList<String> getSearchHistoryList() {
        // Copies only non-null entries, so callers never get nulls from the stored list.
        ArrayList<String> reutlist=new ArrayList<>();
        ArrayList<String> list=Model.getSearchHistoryList();
        for (int i=0;i<list.size();i++){
            if (list.get(i)!=null){
                reutlist.add(list.get(i));
            }
        }
        return reutlist;
    }

    /**
     * //从新保存list
     * @param list //源list
     * @param saveString //新的用户输入
     */
    @Override
    public void savesearchHistorylist(ArrayList<String> list, String saveString) {
        // Only the first equal entry is removed. Example: list [b, a, c] with input "a" is saved
        // as [a, b, c]; with input "d" it becomes [d, b, a, c]. The caller's list is changed too.
        for (int i=0;i<list.size();i++){
            if (saveString.equals(list.get(i))){
                list.remove(i);

                break;
            }
        }
        ArrayList<String> SaveList= new ArrayList<>();
        SaveList.add(saveString);
        for(int i=0;i<list.size();i++){
            SaveList.add(list.get(i));
        }


        Model.savelist(SaveList);//保存List
    }

    /**
     * 清空搜索记录历史
     */
    @Override
    public void cleanHistory() {
        // Clears the stored history as a whole rather than entry by entry.
        Model.detaltList();
    }

    /**
     * 删除新闻记录
     * @param string
     */
    @Override
    public void delete(String string) {
        ArrayList<String> list=Model.getSearchHistoryList();
        for (int i=0;i<list.size();i++){
            if (string.equals(list.get(i))){
                list.remove(i);
            }

        }
        // The filtered list is written back whole, replacing the stored history.
        Model.savelist(list);
    }

    /**
     * 通过用户输入，检查相关记录
     * @param string
     * @return
     */
    @Override
    public ArrayList<String> getRelatedList(String string) {
        ArrayList<String> list =Model.getSearchHistoryList();
        ArrayList<String> Relatedlist =new ArrayList<>();


        // Null entries are skipped before matching. The match is case-sensitive: input "ja" keeps
        // "java news" and "ninja" but not "Java".
        for (int i=0;i<list.size();i++){
            if (list.get(i)!=null) {

                if (stringfind(string, list.get(i))) {
                    Relatedlist.add(list.get(i));
                }
            }
        }


        return Relatedlist;
    }

    /**
     * 联网获取搜索结果并回显
     * @param searchString
     * @param page
     */
    @Override
    public void getSearchData(String searchString, String page) {

        // Builds base URL + "?r=api/find-news-by-keyword&keyword=" + the URL-encoded search text
        // + "&page=" + page. The result comes back through Result with the code "searchList".
        Model.getNetWordData(Url+SearchApi+"="+Uri.encode(searchString)+"&page="+page,code);
    }

    /**
     * Pattern.quote makes characters such as "+" literal, so input "c++" finds "c++ tips" instead
     * of failing to compile as a pattern.
     */
    public boolean stringfind(String regex, String checkString)
    {
        // 用户输入按普通文本匹配
        Pattern p = Pattern.compile(Pattern.quote(regex));
        Matcher m = p.matcher(checkString);
        return m.find();
    }

    /**
     * 获得联网回调
     * @param Result
     * @param code
     */
    @Override
    public void Result(String Result, String code) {
        // Code must not be null here, since equals is called on it.
        if (code.equals(this.code)){
            iSearchActivity.serachListResult(Result);
        }

    }

    public void setiSearchActivity(ISearchActivity iSearchActivity) {
        this.iSearchActivity = iSearchActivity;
    }

    public boolean isRead(int Id){

        return detailsPresenter.isReadCache(Id);
    }
}
