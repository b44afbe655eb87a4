/*
 * Main news screen: a horizontal row of channel tabs sits above a ViewPager that holds one
 * Newsfragment per user channel, alongside a sliding side drawer, an all-channels drop-down and an
 * exit confirmation dialog. Channel data comes from ChannelPresenter. Its refresh callback first
 * rebuilds the tab row (setMemu) and then the fragment list (initFrame), in that order because
 * initFrame iterates the channelItems list that setMemu reloads. Tab taps move the pager, and page
 * changes call selectTab to centre and highlight the matching tab, so tab index and page index
 * stay equal. Results from child screens arrive in onActivityResult, keyed by the request
 * constants.
 */
package com.ixtanix.tribe.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseFragmentActivity;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.view.VInterface.IMyActivity;
import com.ixtanix.tribe.view.controlsView.ColumnHorizontalScrollView;
import com.ixtanix.tribe.view.controlsView.DrawerView;
import com.ixtanix.tribe.view.controlsView.adapter.NewsPageAdapter;
import com.ixtanix.tribe.view.fragment.Newsfragment;
import com.ixtanix.tribe.view.popupWindow.AllChannelDownView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

public class MyActivity extends BaseFragmentActivity implements IMyActivity,SlidingMenu.OnOpenListener {

    private SlidingMenu side_drawer;// SlideMenu

    private ColumnHorizontalScrollView mColumnHorizontal;// CheckBox标签自适应的HorizontalScrollView

    private ImageView add_button;// 用户选择新闻分类列表（右侧“+”按钮）

    private LinearLayout ll_more_layout;

    private ImageView shade_left;// 用于两边栏按钮的点击阴影效果控制,左
    private ImageView shade_right;// 用于两边栏按钮的点击阴影效果控制,右

    private RelativeLayout rl_column;

    private LinearLayout menuLinerLayout;//菜单按钮容器
    private ViewPager viewpage;//新闻容器

    private ImageView main_left_btn; // 上左边栏开启按钮
    private ImageView search_btn;

    private int windowWidth = 0;//屏幕宽度
    private int mItemWidth = 0;// 一个Item宽度

    /**
     * Index of the selected tab and page. selectTab updates it, setMemu highlights this position
     * when rebuilding, and onRestart refreshes the fragment at it.
     */
    private int columnSelectIndex = 0;// 当前选中的栏目
    FragmentManager fragmentManager;
    /**
     * Assigned by setMemu from the presenter's user channels, so it stays null until the first
     * refresh callback runs.
     */
    private ArrayList<ChannelItem> channelItems;//所有频道列表
    /**
     * Parallel to channelItems: fragment i shows channel i, and a tab's view id equals its page
     * position.
     */
    private ArrayList<Newsfragment> fragments = new ArrayList<Newsfragment>();//所有fragment列表
    NewsPageAdapter newsPageAdapter;

    private RelativeLayout main_head_layout;
    private AllChannelDownView channelMenu;

    private Dialog ExitDialog;//按返回弹出

    /**
     * These are compared against request codes in onActivityResult. jumpChannel passes
     * SINGLECHANNELRESULT as its request code, and jumpToDetails passes RECEIVERRESULT.
     */
    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;
    public static final int RECEIVERRESULT = 20;
    public static final int SINGLECHANNELRESULT = 21;
    /**
     * Static, so it is shared by all instances. It is true only between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Per-instance flag with the same lifetime, checked by the delayed runnable in
     * setSidingEnabled.
     */
    private boolean isShowing = false;

    private ChannelPresenter channelPresenter;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        windowWidth = getWindowsWidth(this);// 获取当前屏幕宽度
        // Integer division drops the remainder: a 1080-pixel screen gives 154.
        mItemWidth = windowWidth / 7;// 一个Item宽度为屏幕的1/7
        // initView runs first so that the views the refresh callback fills are already looked up.
        initView();
        getChannelDate();
        initSlidingMenu();
        // Opens DetailsActivity on top right away when the launching intent carries a "news"
        // extra.
        jumpToDetails();
    }

    /**
     * Reads the default display's metrics and returns the width in pixels.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void getChannelDate(){
        try {
            // A SQLException from getManage or initChannel is only printed, and the tabs and pages
            // stay as they were.
            channelPresenter = ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper());
            channelPresenter.setRefreshMenuDataLinsten(new ChannelPresenter.onRefreshMenuDataLinsten() {
                @Override
                public void onRefreshData() {
                    setMemu();
                    initFrame();
                    System.out.println("onRefreshData");
                }
            });
            channelPresenter.initChannel();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /** 初始化控件 */
    private void initView() {

        mColumnHorizontal = (ColumnHorizontalScrollView) findViewById(R.id.Add_scroll);
        ll_more_layout = (LinearLayout) findViewById(R.id.add_button_layout);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        menuLinerLayout = (LinearLayout) findViewById(R.id.menuLinearLayout);
        viewpage = (ViewPager) findViewById(R.id.viewPage);

        add_button = (ImageView) findViewById(R.id.add_button);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        main_left_btn = (ImageView) findViewById(R.id.main_left_top_btn);
        search_btn = (ImageView) findViewById(R.id.search_btn);

        ExitDialog = new Dialog(this,R.style.hintDialog);

        main_head_layout = (RelativeLayout) findViewById(R.id.main_head_layout);

        main_left_btn.setOnClickListener(onClickListener);
        ll_more_layout.setOnClickListener(onClickListener);
        search_btn.setOnClickListener(onClickListener);

        // Keeps one page on each side of the current one alive.
        viewpage.setOffscreenPageLimit(1);
        fragmentManager = getSupportFragmentManager();
    }

    /** 初始化侧滑栏 */
    private void initSlidingMenu() {
        side_drawer = new DrawerView(this).initSlidingMenu();
        side_drawer.setOnOpenListener(this);
    }

    /**
     * Builds one Newsfragment per channel, each with the channel id as its "id" argument. The
     * first call creates the adapter and attaches it and the page listener. Later calls refill the
     * same list and hand it to the existing adapter, so the adapter and listener are attached
     * once.
     */
    private void initFrame(){

        if(fragments.size()>0){
            // Passing the list to its own removeAll empties it, so the same list object is
            // refilled below.
            fragments.removeAll(fragments);
            for(int i=0;i<channelItems.size();i++){
                Bundle data = new Bundle();
                data.putInt("id",channelItems.get(i).getId());
                System.out.println("initFrame"+channelItems.get(i).getName());
                Newsfragment newsfragment = new Newsfragment();
                newsfragment.setArguments(data);
                newsfragment.setMainActivityListen(this);
                fragments.add(newsfragment);
            }
            newsPageAdapter.setFragment(fragments,viewpage);
        }else{
            // If channelItems is empty, fragments stays empty, and the next call takes this branch
            // again and creates a fresh adapter.
            for(int i=0;i<channelItems.size();i++){
                Bundle data = new Bundle();
                data.putInt("id",channelItems.get(i).getId());
                Newsfragment newsfragment = new Newsfragment();
                newsfragment.setArguments(data);
                newsfragment.setMainActivityListen(this);
                fragments.add(newsfragment);
            }
            newsPageAdapter = new NewsPageAdapter(fragmentManager,fragments );
            viewpage.setAdapter(newsPageAdapter);
            viewpage.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Rebuilds the tab row: it clears the container, gives the scroll view its container and shade
     * views, reloads the user channels and adds one TextView per channel.
     */
    private void setMemu() {
        menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLinerLayout.removeAllViews();//清空menu布局中的按钮
        //动态设置columnHorizontalScrollView的子项布局
        mColumnHorizontal.setParam(this, windowWidth, menuLinerLayout, shade_left,
                shade_right, ll_more_layout, rl_column);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        try {
            // If this throws, channelItems keeps whatever value it had before.
            channelItems = (ArrayList<ChannelItem>)ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getUserChannel();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < channelItems.size(); i++) {
            ChannelItem item = channelItems.get(i);
            TextView tvMenu = new TextView(this);
            LinearLayout.LayoutParams params_son = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_son.leftMargin = 34;
            params_son.rightMargin = 0;
            tvMenu.setPadding(5, 5, 5, 5);
            tvMenu.setText(item.getName());
            // The view id equals the channel's list position (starting at 0), which is what links
            // a tab to its pager page.
            tvMenu.setId(i);
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setTextSize(18);
            tvMenu.getPaint().setFakeBoldText(false);
            tvMenu.setTextColor(getResources().getColorStateList(R.color.scroll_text_color));
            tvMenu.setGravity(Gravity.CENTER_HORIZONTAL);
            // Only the tab at columnSelectIndex starts selected, so a rebuild keeps the highlight
            // at that position even if a different channel now sits there.
            if (columnSelectIndex == i) {
                tvMenu.setSelected(true);
            }
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every tab: it deselects the others and moves the pager to the tapped
                    // tab's position. If the page changes, the page listener then recentres the
                    // row through selectTab.
                    for (int i = 0; i < menuLinerLayout.getChildCount(); i++) {
                        View child = menuLinerLayout.getChildAt(i);
                        if (child != v)
                            child.setSelected(false);
                        else {
                            child.setSelected(true);
                            viewpage.setCurrentItem(i);
                        }
                    }
                }
            });
            menuLinerLayout.addView(tvMenu, i, params_son);
        }
    }

    /**
     * Scrolls the tab row to centre the chosen tab, then marks only that tab selected. When the
     * position is not below the child count, neither loop runs, but columnSelectIndex is still
     * updated. The scroll target depends only on tab_postion.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < menuLinerLayout.getChildCount()
                && tab_postion < menuLinerLayout.getChildCount(); i++) {
            View checkView = menuLinerLayout.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // Example: tab width 60, left 900, window width 1080 gives 30 + 900 - 540 = 390.
            // Tabs near the start give negative values, which the scroll view clamps to 0.
            int scrollX = width / 2 + left - windowWidth / 2;
            mColumnHorizontal.smoothScrollTo(scrollX, 0);
        }
        for (int j = 0; j < menuLinerLayout.getChildCount()
                && tab_postion < menuLinerLayout.getChildCount(); j++) {
            View checkView = menuLinerLayout.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the menu key consumes it, so the base handling is skipped.
        boolean status = false;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            status = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes layers one at a time: the channel drop-down if it is open, otherwise the
            // side drawer, otherwise the exit dialog.
            if(channelMenu!=null && channelMenu.isShow()){
                channelMenu.hide();
            }else if(side_drawer!=null && side_drawer.isMenuShowing()){
                side_drawer.showContent();
            }else{
                status =  BackActivty(keyCode);
            }
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    /**
     * For the back key it shows the exit confirmation dialog unless that dialog is already
     * showing, and returns false in both cases; any other key returns true. Confirming dismisses
     * the dialog and calls onBackPressed, while cancelling only dismisses it.
     */
    public Boolean BackActivty(int keyCode){

        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(ExitDialog!=null && ExitDialog.isShowing()){
                return false;
            }
            // A fresh layout is inflated on each back press and replaces the dialog's content.
            View layout = LayoutInflater.from(this).inflate(R.layout.update_hint, null);
            TextView hint_title = (TextView)layout.findViewById(R.id.hint_title);
            hint_title.setText(R.string.hint);
            TextView hint_context = (TextView)layout.findViewById(R.id.hint_context);
            hint_context.setText(R.string.exit_app_hint);
            Button dialog_cannel = (Button)layout.findViewById(R.id.hint_cancel_btn);
            dialog_cannel.setText(R.string.exit_cancel);
            dialog_cannel.setVisibility(View.VISIBLE);
            dialog_cannel.setTextColor(getResources().getColor(R.color.dialog_blue_text));
            Button dialog_sure = (Button)layout.findViewById(R.id.hint_button_text);
            dialog_sure.setText(R.string.exit_sure);
            dialog_sure.setVisibility(View.VISIBLE);
            dialog_sure.setTextColor(getResources().getColor(R.color.gary));
            LinearLayout sure = (LinearLayout)layout.findViewById(R.id.hint_button);
            sure.setVisibility(View.VISIBLE);
            TextView interval_view = (TextView)layout.findViewById(R.id.interval_view);
            interval_view.setVisibility(View.VISIBLE);
            ExitDialog.setContentView(layout);
            ExitDialog.show();
            dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExitDialog.dismiss();
                    onBackPressed();
                }
            });
            dialog_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExitDialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case CHANNELREQUEST:
                // Only a result code of 1 on this request selects tab 1.
                if (resultCode == 1) {
                    selectTab(1);
                }
                break;
            case SINGLECHANNELRESULT:
                // Sliding is switched off now, and setSidingEnabled turns it back on about one
                // second later if the screen is still showing. The result code is treated as the
                // id of the channel that was added or removed.
                side_drawer.setSlidingEnabled(false);
                setSidingEnabled(true);
                isChannelSizeChange(resultCode);
                break;
            case CHANNELRESULT:
                // Reloads the channels, and the refresh callback then rebuilds the tabs and pages.
                getChannelDate();
                break;
            case RECEIVERRESULT:
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 顶部按钮单击事件 */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_button_layout:
                    openPopWindow();
                    break;
                case R.id.search_btn:
                    openSearchPage();
                    break;
                case R.id.main_left_top_btn:
                    // This case has no break and falls into default, which only breaks.
                    if(side_drawer.isMenuShowing()){
                        side_drawer.showContent();
                    }else{
                        side_drawer.showMenu();
                    }
                default:
                    break;
            }
        }
    };

    /** ViewPager切换监听方法 */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 当滑动page到某个布局时，判断当前导航内容分类有没有出现选中的布局。如果没有，就将选中的导航内容分类居中显示
            if(position<menuLinerLayout.getChildCount()) {
                viewpage.setCurrentItem(position);
                selectTab(position);
            }
        }
    };

    @Override
    protected void onPause() {
        // Clearing both flags here stops a pending setSidingEnabled runnable from enabling sliding
        // while the screen is hidden.
        isForeground = false;
        isShowing = false;
        super.onPause();
        JPushInterface.onPause(this);
        // Analytics page and session tracking run only when the application does not report debug
        // mode.
        if(!AppApplication.getApp().isDebug()){
            MobclickAgent.onPageEnd("MyActivity");
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        isShowing = true;
        // Because of &&, channelItems is read only when mColumnHorizontal is null. The full setup
        // from onCreate is repeated only in that case and with no channels.
        if(mColumnHorizontal == null && channelItems.size()==0){
            initView();
            getChannelDate();
            initSlidingMenu();
        }
        // Each resume schedules sliding to be re-enabled one second later.
        setSidingEnabled(true);
        super.onResume();
        JPushInterface.onResume(this);
        if(!AppApplication.getApp().isDebug()){
            MobclickAgent.onPageStart("MyActivity");
            MobclickAgent.onResume(this);
        }
    }

    private void setSidingEnabled(boolean flag){
        // The Handler posts to the calling thread's looper. After 1000 ms, sliding is enabled only
        // if the screen is still showing and the drawer exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowing && side_drawer != null){
                    side_drawer.setSlidingEnabled(true);
                }
            }
        }, 1000);
    }
    /** 用于打开弹出窗View */
    public void openPopWindow() {
        // Builds the drop-down on first use, then toggles it between shown and hidden. Any
        // exception is printed and the menu is left as it was.
        try {
            if (channelMenu == null) {
                initPopwindow();
            }
            if(channelMenu.isShow()){
                channelMenu.hide();
            }else{
                channelMenu.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void initPopwindow() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.all_channel, null);
        // The drop-down fills its parent and is given the header's measured height, which is 0
        // until the header has been laid out.
        channelMenu = new AllChannelDownView(view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true, this, main_head_layout.getMeasuredHeight());
        channelMenu.setActivityLinsten(this);
    }

    @Override
    public void changeTitle(String type) {
        // Resets the header first (logo hidden, text emptied) and then shows only what matches
        // type, so an unknown type leaves the header blank. type must not be null, because a
        // switch on a String dereferences it.
        ImageView title = (ImageView) findViewById(R.id.main_head_title_logo);
        title.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.main_head_title_text);
        textView.setText("");
        switch (type) {
            case "title":
                title.setVisibility(View.VISIBLE);
                break;
            case "channel":
                textView.setText("所有频道");
                break;
            case "manage":
                textView.setText("管理我的频道");
                break;
        }

    }

    @Override
    public int getTitleHeight() {
        // Measured height, which is 0 before the first layout pass.
        return main_head_layout.getMeasuredHeight();
    }


    /**
     * Compares the stored user channels with the on-screen list and acts only when their counts
     * differ. If channel_id is now a user channel, one fragment for it is appended to the adapter.
     * Otherwise, if the on-screen list contained it, all fragments are rebuilt from the stored
     * list. Then the tab row is rebuilt, and the drop-down reloads its data if it is open.
     */
    public void isChannelSizeChange(int channel_id){

        boolean falg = false;
        ArrayList<ChannelItem> userlist = (ArrayList<ChannelItem>)channelPresenter.getUserChannel();
        if(channelItems == null){
            return;
        }
        if(userlist.size()!= channelItems.size()){
            for(int i = 0;i<userlist.size();i++){
                int id = userlist.get(i).getId();
                // The loop keeps going after a match; falg only records that the id is present.
                if(id ==channel_id){
                    falg = true;
                }
            }
            if(falg){
                Bundle data = new Bundle();
                data.putInt("id",channel_id);
                Newsfragment newsfragment = new Newsfragment();
                newsfragment.setArguments(data);
                newsfragment.setMainActivityListen(this);
                newsPageAdapter.addFrament(newsfragment);
            }else{
                ArrayList<ChannelItem> channelItem = new ArrayList<ChannelItem>();
                try {
                    channelItem = (ArrayList<ChannelItem>)ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getUserChannel();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                for(int i = 0;i<channelItems.size();i++){
                    int id = channelItems.get(i).getId();
                    if(id ==channel_id){
                        // This runs once for each entry in channelItems that matches channel_id,
                        // and each run rebuilds the whole list from channelItem.
                        fragments.removeAll(fragments);
                        for(int j = 0;j<channelItem.size();j++){
                            Bundle data = new Bundle();
                            data.putInt("id",channelItem.get(j).getId());
                            Newsfragment newsfragment = new Newsfragment();
                            newsfragment.setArguments(data);
                            newsfragment.setMainActivityListen(this);
                            fragments.add(newsfragment);
                        }
                        newsPageAdapter.setFragment(fragments,viewpage);
                    }
                }
            }
            setMemu();
            if(channelMenu.isShow()){
                channelMenu.initData();
            }
        }


    }

    @Override
    public void jumpChannel(ChannelItem item){
        Intent intent = new Intent(AppApplication.getApp(),SingleChannelActivity.class);
        intent.putExtra("channel",item);
        // The request code routes the returned result code to isChannelSizeChange through
        // onActivityResult.
        startActivityForResult(intent, SINGLECHANNELRESULT);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    @Override
    public void SelectTable(int id){
        selectTab(id);
    }

    @Override
    public void RefreshMainMenu(){
        getChannelDate();
    }

    @Override
    public void OnOpenDetailsPage(NewsEntity item){}

    /**
     * 打开搜索页面
     *
     */
    public void openSearchPage(){
        Intent intent = new Intent(AppApplication.getApp(),SearchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 跳转到详情页面
     */
    public void jumpToDetails(){
        NewsEntity newsEntity = (NewsEntity)getIntent().getSerializableExtra("news");
        if(newsEntity!=null){
            Intent intent = new Intent(AppApplication.getApp(), DetailsActivity.class);
            intent.putExtra("news", newsEntity);
            // The result for RECEIVERRESULT is ignored in onActivityResult.
            startActivityForResult(intent,RECEIVERRESULT);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the moment this screen stopped, which onRestart compares against.
        AppApplication.getApp().setBackOutTime(System.currentTimeMillis());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 离开超过20分钟后刷新当前栏目
        if (System.currentTimeMillis() - AppApplication.getApp().getBackOutTime() >20*60*1000) {
            // The page at columnSelectIndex is the one the user was viewing.
            Newsfragment newsfragment = newsPageAdapter.getItem(columnSelectIndex);
            newsfragment.TimeOutRefresh();
        }
    }

    @Override
    public void onOpen(){
        // If the drawer starts opening while the channel drop-down is shown, the content view is
        // shown again, so the two never appear together.
        if(channelMenu!=null && channelMenu.isShow()){
            side_drawer.showContent();
        }
    }
}
