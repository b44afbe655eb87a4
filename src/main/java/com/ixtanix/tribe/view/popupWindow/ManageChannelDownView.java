/*
 * Full-screen popup for editing which channels the user follows. The first stored user channel
 * stays fixed, the rest fill a draggable grid, and the remaining channels fill a second grid.
 * Tapping an item in either grid appends it to the other grid's adapter, animates a bitmap
 * snapshot of it across the screen, and removes it from the source adapter when the animation
 * ends. show reloads both lists from ChannelPresenter each time. dismiss compares the edited lists
 * with the stored ones, and it writes them back and asks the listener to refresh the main menu
 * only when the finish button closed the popup and something changed.
 */
package com.ixtanix.tribe.view.popupWindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.view.VInterface.IMyActivity;
import com.ixtanix.tribe.view.controlsView.DargGridView;
import com.ixtanix.tribe.view.controlsView.MyGridView;
import com.ixtanix.tribe.view.controlsView.adapter.DargAdapter;
import com.ixtanix.tribe.view.controlsView.adapter.MyGridAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * des描述：在频道中管理频道的下拉菜单
 **/
public class ManageChannelDownView extends PopupWindow implements AdapterView.OnItemClickListener
{
    /**
     * Holds the inflated manage_channel layout, which replaces the constructor's content view. Its
     * root is also the parent of the overlay that carries the moving snapshot.
     */
    private View view;
    private DargGridView dargGridView;
    private MyGridView otherGridView;
    DargAdapter dargAdapter;
    MyGridAdapter otherApdapter;

    private IMyActivity activityLinsten;

    private Activity activity;

    // 我的频道列表
    private ArrayList<ChannelItem> userList;
    // 其他频道列表
    private ArrayList<ChannelItem> otherList;

    /**
     * The full stored user list, including the fixed first channel, kept so that saveChannel can
     * put that channel back at the front.
     */
    private ArrayList<ChannelItem> oldUserlist;

    //是否在移动，移动动画进行中不响应点击
    boolean isMove = false;

    private TextView finishBtn;

    private int headHeight;
    /**
     * isChanage is set by isChangeList and isFinish by the finish button. Both must be true for
     * dismiss to save, and dismiss clears both so the next session starts with them unset.
     */
    private boolean isChanage=false;
    private boolean isFinish=false;


    // 构造函数
    public ManageChannelDownView(View contentView, int mWidth, int mHeight,
                                 boolean focusable, Activity activity,int headHeight)
    {
        super(contentView, mWidth, mHeight, focusable);
        this.activity = activity;
        this.headHeight=headHeight;
        // initView must come first, because initData sets adapters on the grids that initView
        // finds.
        initView();
        initData();
    }


    /**
     * 获得屏幕高度
     *
     * @param context
     * @return
     */
    public final static int getWindowsHeight(Activity context)
    {
        // Reads the metrics of the default display, so the result is the display height in pixels,
        // not the popup's height.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }


    public void initView()
    {
        // The contentView passed to the constructor is replaced here and the popup is sized to
        // fill its parent, which is why callers can pass null and zero sizes.
        view = ((LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.manage_channel, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);

        otherGridView = (MyGridView) view.findViewById(R.id.other_grid_view);
        dargGridView = (DargGridView) view.findViewById(R.id.user_grid_view);
        finishBtn=(TextView)view.findViewById(R.id.channel_chage_finish_btn);
        finishBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Marks that the user confirmed the edits. Closing with the back key leaves it
                // false, so dismiss does not save.
                isFinish=true;
                hide();
            }
        });

        // 设置可触摸
        this.setTouchable(true);
        // Returning false passes each touch on to the popup's normal handling.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 按返回键关闭
        view.setFocusableInTouchMode(true);
        // The listener returns true, so it consumes every key; only a back-key press-down hides
        // the popup.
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

        this.setBackgroundDrawable(new ColorDrawable(0));

        // One listener serves both grids, and onItemClick tells them apart by the parent's view
        // id.
        dargGridView.setOnItemClickListener(this);
        otherGridView.setOnItemClickListener(this);
    }

    public void initData()
    {

        userList = new ArrayList<ChannelItem>();

        try
        {
            // If either query throws, the error is printed and the fields keep their previous
            // values.
            oldUserlist=(ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getUserChannel();
            otherList =(ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getOtherChannel();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // 第一个频道固定，不参与管理
        for (int i=1;i<oldUserlist.size();i++)
        {
            // Starting at index 1 leaves out the fixed first channel. With stored [Home,A,B], the
            // editable grid gets [A,B].
            userList.add(oldUserlist.get(i));
        }

        // New adapters are built on each load; the click handler and the animation listener use
        // these fields.
        dargAdapter = new DargAdapter(userList,activity);

        dargGridView.setAdapter(dargAdapter);

        otherApdapter = new MyGridAdapter(activity,otherList);

        otherGridView.setAdapter(otherApdapter);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // Taps are ignored while isMove is set, which lasts from the animation's start to its end.
        if (isMove)
        {
            return;
        } else
        {
            switch (parent.getId())
            {
                case R.id.user_grid_view:
                    if (position >= 0)
                    {
                        // A bitmap snapshot of the tapped cell. The snapshot is what travels
                        // across the screen while the real item changes adapters.
                        ImageView moveImageView = getView(view);
                        if (null == moveImageView)
                        {
                            return;
                        } else
                        {
                            //从我的频道移到其他频道

                            TextView newTextView = (TextView) view.findViewById(R.id.channel_item_text);
                            int[] startLocation = new int[2];
                            // The start point is the window position of the item's text view.
                            newTextView.getLocationInWindow(startLocation);//获取起点坐标
                            final ChannelItem channelItem = ((DargAdapter) parent.getAdapter()).getItem(position);//获取该position的值，以便加到新频道
                            // The destination adapter gets setVisible(false) before the item is
                            // appended, and onAnimationEnd sets it back to true once the snapshot
                            // has landed.
                            otherApdapter.setVisible(false);
                            otherApdapter.addItem(channelItem);//更新数据
                            //等待adapter完成更新后再做动画
                            new Handler().postDelayed(new Runnable()
                            {
                                // The 50 ms delay gives the other grid time to lay out the
                                // appended item. Its cell is then read as the last visible child
                                // to get the end point.
                                public void run() {
                                    try
                                    {
                                        int[] endLocation = new int[2];


                                        otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation); //获取终点坐标
                                        MoveAnim(moveImageView, startLocation, endLocation, channelItem, dargGridView);
                                        // setRemove only records the position; the item leaves
                                        // dargAdapter when remove is called at the end of the
                                        // animation.
                                        dargAdapter.setRemove(position);
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }, 50L);//50毫秒后运行，等待上面修改数据完成
                        }
                    }

                    break;
                case R.id.other_grid_view:

                    ImageView moveImageView = this.getView(view);

                    if (moveImageView != null)
                    {
                        //这里对另一个GridView的处理
                        TextView newTextView = (TextView) view.findViewById(R.id.channel_item_text);
                        final int[] startLaction = new int[2];
                        newTextView.getLocationInWindow(startLaction);
                        // Mirrors the user-grid branch: the channel is appended to the end of the
                        // user list, and the snapshot moves to the user grid's last visible cell.
                        final ChannelItem channel = ((MyGridAdapter) parent.getAdapter()).getItem(position);//获取该position的值，以便加到我的频道
                        dargAdapter.setVisible(false);
                        // 添加到最后一个
                        dargAdapter.addItem(channel);
                        new Handler().postDelayed(new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    int[] endLocation = new int[2];
                                    //获取终点的坐标
                                    dargGridView.getChildAt(dargGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

                                    MoveAnim(moveImageView, startLaction, endLocation, channel, otherGridView);
                                    // Like setRemove above, this only records the position;
                                    // otherApdapter.remove runs in onAnimationEnd.
                                    otherApdapter.setRemove_position(position);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }, 50L);
                    }

                    break;
            }
        }
    }


    private void MoveAnim(final View moveView, int[] startLocation, int[] moveToLocation, final ChannelItem moveChannel, final GridView clickGirdView)
    {
        // initLocation stays {0,0}, so the snapshot sits at the overlay's top-left and the
        // TranslateAnimation offsets move it. For start (120,400) and end (360,900), it slides
        // from offset (120,400) to (360,900) in 300 ms.
        int[] initLocation = new int[2];
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], moveToLocation[0], startLocation[1],
                moveToLocation[1]);
        moveAnimation.setDuration(300L);//动画时间
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
                //移动开始，标记为移动中
                isMove = true;
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
                //移动结束后，移除icon并显示当前GridView的最后一个item
                moveViewGroup.removeView(moveView);
                // The grid passed in is the source grid. A DargGridView means the item moved from
                // the user grid to the other grid, so the other adapter is made visible and the
                // user adapter drops its recorded item; otherwise the reverse happens.
                if (clickGirdView instanceof DargGridView)
                {
                    otherApdapter.setVisible(true);
                    otherApdapter.notifyDataSetChanged();
                    dargAdapter.remove();

                } else
                {
                    dargAdapter.setVisible(true);
                    dargAdapter.notifyDataSetChanged();
                    otherApdapter.remove();
                }
                // Cleared last, after both adapters are updated, so that clicks are accepted again
                // only once the move is complete.
                isMove = false;
            }
        });
    }


    private ImageView getView(View itemView)
    {
        // The cache is destroyed and then re-enabled so the snapshot reflects the cell's current
        // drawing. It is copied with createBitmap before caching is switched off.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        //根据itemView创建一个bitmap对象
        Bitmap bitmap = Bitmap.createBitmap(itemView
                .getDrawingCache());

        itemView.setDrawingCacheEnabled(false);
        //新建个一个ImageView对象并将其设置为移动对象
        ImageView imageView = new ImageView(
                activity);
        imageView.setImageBitmap(bitmap);
        return imageView;

    }

    /**
     *      创建移动的ITEM对应的ViewGroup层
     * @return  新添加到根布局中的LinearLayout
     */
    private ViewGroup getMoveViewGroup()
    {
        // The popup's root view must be a ViewGroup. Each call adds a new full-size LinearLayout
        // to it to hold the moving snapshot.
        ViewGroup moveViewGroup = (ViewGroup) view;
        LinearLayout moveLinearLayout = new LinearLayout(activity);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     *      将选中的频道添加到ViewGroup层,并按initLocation设置边距
     * @param viewGroup
     * @param view
     * @param initLocation
     * @return
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation)
    {
        // The margins place the snapshot inside the overlay; with the {0,0} passed by MoveAnim,
        // the animation supplies all the motion.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    private void saveChannel()
    {
        // The fixed first channel from oldUserlist goes back at the front, followed by the edited
        // user order. Stored [Home,A,B] edited to [B,C] is saved as [Home,B,C].
        ArrayList<ChannelItem> tempArrayList=new ArrayList<ChannelItem>();
        // 加入第一个频道
        tempArrayList.add(oldUserlist.get(0));
        for (ChannelItem channelItem : userList)
        {
            tempArrayList.add(channelItem);
        }
        try
        {
            // The store is cleared with deleteAllChannel before both lists are written back, the
            // other channels first and then the user channels. Only SQLException is caught here.
            ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).deleteAllChannel();
            ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).saveOtherChannel(otherList);
            ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).saveUserChannel(tempArrayList);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }



    public void show()
    {
        // Reloading before showing discards edits from an earlier session that was closed without
        // saving.
        initData();
        this.showAsDropDown(activity.findViewById(R.id.navigation_layout));
        activityLinsten.changeTitle("manage");
    }


    public void hide()
    {
        dismiss();
    }


    public boolean isShow()
    {
        return this.isShowing();
    }


    public void setActivityLinsten(IMyActivity linsten)
    {
        this.activityLinsten=linsten;
    }

    public void isChangeList()
    {
        // Reloads the stored lists and drops the fixed first user channel to match userList.
        // isChanage is set when the other lists differ in size, or when ToCompareList finds a
        // difference in order or content. This method only ever sets the flag; dismiss clears it.
        ArrayList<ChannelItem> oldUserList=new ArrayList<ChannelItem>();
        ArrayList<ChannelItem> oldotherList=new ArrayList<ChannelItem>();
        try
        {
            ArrayList<ChannelItem> list =(ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getUserChannel();
            oldotherList =(ArrayList<ChannelItem>) ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper()).getOtherChannel();
            int count=list.size();
            for (int i=1;i<count;i++)
            {
                oldUserList.add(list.get(i));
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // With stored other [C] and edited other [], the sizes 1 and 0 differ and no further
        // checks run. With user lists [B,A] and [A,B], ToCompareList finds B at a different index.
        if (otherList.size()!=oldotherList.size())
        {
            isChanage=true;
        }else if (ToCompareList(userList,oldUserList))
        {
            isChanage=true;
        }else if(ToCompareList(otherList,oldotherList))
        {
            isChanage=true;
        }
    }

    /**
     * Returns true if some id from list1 appears in list2 at a different index, or not at all. For
     * example, [B,C] against [C,B] gives true, and so does [B,D] against [B,C]. break leaves only
     * the inner loop.
     */
    public boolean ToCompareList(ArrayList<ChannelItem> list1, ArrayList<ChannelItem> list2)
    {
        boolean flag=false;
        int count1=list1.size();
        int count2=list2.size();

        for (int i=0;i<count1;i++)
        {
            boolean found=false;
            for (int j=0;j<count2;j++)
            {
                if (list1.get(i).getId().equals(list2.get(j).getId()))
                {
                    found=true;
                    if (i!=j)
                    {
                       flag=true;
                        break;
                    }
                }
            }
            if (!found)
            {
                flag=true;
            }
        }
        return flag;
    }


    public void dismiss()
    {
        // Each close, whether by the finish button, the back key or hide, goes through here. The
        // change check runs every time, but saving happens only when both flags are set.
        isChangeList();
        if (isFinish&&isChanage)
        {
            saveChannel();
            // The listener is told to refresh its main menu only after a save.
            activityLinsten.RefreshMainMenu();
        }
        activityLinsten.changeTitle("title");
        isChanage=false;
        isFinish=false;
        super.dismiss();
    }

}
