/*
 * Drop-down popup that shows all channels in one grid, with the user's channels first and the rest
 * after them. A tapped channel is passed to the IMyActivity listener through jumpChannel. show
 * anchors the popup under the navigation_layout view, reloads the lists from ChannelPresenter and
 * turns the add icon 180 degrees; hide turns the icon back and dismisses. The manage button closes
 * this popup and opens a ManageChannelDownView that is created on first use and shares the same
 * listener. setActivityLinsten must be called before show or dismiss runs, because both call
 * changeTitle on the listener.
 */
package com.ixtanix.tribe.view.popupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.view.VInterface.IMyActivity;
import com.ixtanix.tribe.view.controlsView.MyGridView;
import com.ixtanix.tribe.view.controlsView.adapter.AllChannelAdapter;

import java.util.ArrayList;

public class AllChannelDownView extends PopupWindow
{
    private View view;

    private PopupWindow channelMenu;
    // 领域列表
    private ArrayList<ChannelItem> channelList=new ArrayList<ChannelItem>();
    private IMyActivity activityLinsten;
    private Activity activity;

    private LinearLayout framage_layout;

    private MyGridView myGridView;
    private TextView manageBtn;
    private ImageView addImageView;
    private LinearLayout addBtnLayout;

    /**
     * Created on the first press of the manage button and reused after that; its own show reloads
     * its lists.
     */
    private ManageChannelDownView manageChannelMenu;

    private AllChannelAdapter allChannelAdapter;
    private ArrayList<ChannelItem> userList;
    private ArrayList<ChannelItem> otherList;

    /**
     * Not read here except to pass it on to the manage popup.
     */
    private int headHeight;

    // 构造函数
    public AllChannelDownView(View contentView, int mWidth, int mHeight,
                              boolean focusable, Activity activity, int headHeight)
    {
        super(contentView, mWidth, mHeight, focusable);
        manageChannelMenu = null;
        this.view = contentView;
        this.activity = activity;
        this.headHeight = headHeight;
        // initView must run before initData, because initData sets the adapter on the grid that
        // initView looks up.
        initView();
        initData();

    }

    public void initView()
    {

        framage_layout=(LinearLayout)view.findViewById(R.id.all_channel_main_layout);
        myGridView=(MyGridView)view.findViewById(R.id.all_channel_gridView);
        manageBtn=(TextView)view.findViewById(R.id.manage_channel_btn);
        addImageView=(ImageView)view.findViewById(R.id.add_button);
        addBtnLayout=(LinearLayout)view.findViewById(R.id.add_button_layout);
        addBtnLayout.setOnClickListener(onClickListener);

        myGridView.setOnItemClickListener(itemClickListener);
        manageBtn.setOnClickListener(onClickListener);

        // 设置可触摸
        this.setTouchable(true);
        // Returning false lets each touch go on to the popup's normal handling instead of being
        // consumed here.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 按返回键关闭
        view.setFocusableInTouchMode(true);
        // Focusable in touch mode lets the content view receive key events. The listener returns
        // true, so it consumes every key, and only a back-key press-down closes the popup.
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            hide();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        // A ColorDrawable with color 0 gives a fully transparent background.
        this.setBackgroundDrawable(new ColorDrawable(0));

    }

    public void show()
    {
        this.showAsDropDown(activity.findViewById(R.id.navigation_layout));
        addImageView.setRotation(180);
        // The lists are reloaded on every show, so changes saved by the manage popup appear the
        // next time this popup opens.
        initData();
        activityLinsten.changeTitle("channel");
    }

    public void hide()
    {
        addImageView.setRotation(0);
        this.dismiss();
    }

    public boolean isShow()
    {
        return this.isShowing();
    }

    public void initData()
    {

        // Empties the current list before it is replaced below.
        channelList.removeAll(channelList);
        try
        {

            // If either query throws, the error is printed and userList and otherList keep their
            // previous values.
            userList = (ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getUserChannel();
            otherList = (ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getOtherChannel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // channelList becomes the same list object that was returned for the user channels, and
        // the other channels are appended to it. With user [A,B] and other [C], the grid shows A,
        // B, C.
        channelList=userList;

        for (int i=0;i<otherList.size();i++)
        {
            channelList.add(otherList.get(i));
        }

        // A new adapter is built on every load instead of notifying the old one.
        allChannelAdapter=new AllChannelAdapter(activity,channelList);
        myGridView.setAdapter(allChannelAdapter);


    }

    private View.OnClickListener onClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.add_button_layout:
                    hide();
                    break;
                case R.id.manage_channel_btn:
                    // This popup is hidden first, which resets the title through dismiss, and then
                    // the manage popup sets its own title in its show.
                    hide();
                    if (manageChannelMenu==null)
                    {
                        initManagechannelView();
                        manageChannelMenu.show();
                    }else
                    {
                        // A second press while the manage popup is already open does nothing.
                        if (!manageChannelMenu.isShow())
                        {
                            manageChannelMenu.show();
                        }
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            AllChannelAdapter adapter=(AllChannelAdapter)myGridView.getAdapter();
            // Null items are skipped, so only a real channel is passed to jumpChannel.
            if(adapter.getItem(position)!=null)
            {
                activityLinsten.jumpChannel(adapter.getItem(position));
            }
        }
    };

    public void setActivityLinsten(IMyActivity linsten)
    {
        this.activityLinsten=linsten;
    }

    public void initManagechannelView()
    {
        // A null content view and zero sizes are enough here, because ManageChannelDownView
        // inflates its own layout and sets fill-parent sizes in its initView.
        manageChannelMenu=new ManageChannelDownView(null, 0, 0, false, activity,headHeight);

        manageChannelMenu.setActivityLinsten(activityLinsten);
    }

    public void dismiss()
    {
        // hide also ends here, so the title is reset to "title" after every hide.
        super.dismiss();
        activityLinsten.changeTitle("title");
    }


}
