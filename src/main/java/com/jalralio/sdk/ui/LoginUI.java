/*
 * An account login dialog. It fills in the most recently stored account, lets the user pick or
 * delete other stored accounts from a drop-down, and submits the credentials. initview loads the
 * stored users from Play800DB and fills the inputs from the first entry. The arrow button reloads
 * that list, builds a PopupWindow holding a ListView backed by MyListAdapter, and sizes both by
 * row count through the two autoChangeHight overloads. msgList is state shared by the popup code,
 * the adapter and the delete handler. loginSdk reports results to handler, which clears the
 * password and shows a toast on failure codes and closes the dialog on success.
 */
package com.jalralio.sdk.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralio.sdk.common.Play800DB;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800HandlerStatus;
import com.jalralio.sdk.common.Play800SDKManage;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.Play800DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联运登录的界面
 */
public class LoginUI extends Play800UIBase implements View.OnClickListener, View.OnLongClickListener {
    private ImageView play800_login_back;   //返回按钮
    private EditText play800_username;      //用户名
    private ImageView play800_xia_la;          //历史帐号数据
    private Button play800_login_button;    //登录按钮
    private LinearLayout play800_login_fpwd;    //忘记密码
    private LinearLayout play800_regist_account_fast;   //立即注册
    private EditText play800_password;      //密码输入框
    private String username;                //账户名
    private String password;                //密码
    /**
     * Built anew on each open and null until the first one, which is why it is null-checked before
     * isShowing.
     */
    private PopupWindow popWin;             //帐号选择列表弹出框
    /**
     * Reassigned each time the drop-down opens, so the adapter reads whichever list the field
     * holds when a row is bound.
     */
    private List<UserEntity> msgList;       //帐号历史记录
    private ListView listview;              //历史记录列表
    private ImageView play800_login_image;  //长按显示版本号和渠道号

    @Override
    protected void initEvent() {
        // Every view used here is assigned in initview, so that method must run first.
        play800_login_back.setOnClickListener(this);
        play800_xia_la.setOnClickListener(this);
        play800_login_button.setOnClickListener(this);
        play800_login_fpwd.setOnClickListener(this);
        play800_regist_account_fast.setOnClickListener(this);
        // 长按显示版本号和渠道号
        play800_login_image.setOnLongClickListener(this);
    }

    @Override
    protected void initview() {
        ThisDialog = getDialog(mContext, "play800_account_login_small");
        play800_login_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_login_back"));
        play800_username = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_username"));
        play800_xia_la = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_xia_la"));
        play800_login_button = (Button) ThisDialog.findViewById(getResId(mContext, "id", "play800_login_button"));
        play800_login_fpwd = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_login_fpwd"));
        play800_regist_account_fast = (LinearLayout) ThisDialog.findViewById(getResId(mContext, "id", "play800_regist_account_fast"));
        play800_password = (EditText) ThisDialog.findViewById(getResId(mContext, "id", "play800_password"));
        play800_login_image = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "play800_login_image"));

        // SearchUser may return null. An empty list in its place lets the size checks and the
        // adapter run without null checks later.
        msgList = Play800DB.getInstance().SearchUser();
        if (msgList == null) {
            msgList = new ArrayList<UserEntity>();
        }
        // Index 0 is the default account. With an empty list, both inputs keep whatever the layout
        // gave them.
        if (msgList.size() >= 1) {
            play800_username.setText(msgList.get(0).getAccount());
            play800_password.setText(msgList.get(0).getPassword());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == play800_login_back.getId()) {
            ThisDialog.dismiss();
            Play800SDKManage.getInstance().SelectLogin();
        } else if (id == play800_login_button.getId()) {
            username = play800_username.getText().toString();
            password = play800_password.getText().toString();
            // The entered values are kept in username and password and sent with the handler that
            // receives the result codes.
            Play800HTTP.getInstance().loginSdk(username, password,1, handler);
        } else if (id == play800_xia_la.getId()) {
            // The list is reloaded on every open, so records added or deleted since initview are
            // reflected.
            msgList = Play800DB.getInstance().SearchUser();
            if (msgList == null) {
                msgList = new ArrayList<UserEntity>();
            }
            // A tap while the popup is showing only closes it; otherwise a new popup is built.
            if (popWin != null && popWin.isShowing()) {
                popWin.dismiss();
            } else {
                // The popup and its list take the login button's current pixel width.
                int widthpx = play800_login_button.getWidth();
                final View view = View.inflate(mContext, getResId(mContext, "layout", "play800_login_pop_view"), null);
                listview = (ListView) view.findViewById(getResId(mContext, "id", "play800_login_pop_list_view"));

                //设置listview高度
                listview.setVerticalScrollBarEnabled(false); //不显示滚动条
                // Height starts at 0 and is replaced on the next line according to the row count.
                listview.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 0));
                autoChangeHight(listview, msgList);

                listview.setAdapter(new MyListAdapter());
                popWin = new PopupWindow(view);
                popWin.setWidth(widthpx);
                // The window overload gives a slightly larger height than the list overload for
                // the same count: 38/76/116 dp against 37/75/114 dp.
                autoChangeHight(popWin, msgList);
                // A non-null background plus outside-touchable lets a touch outside close the
                // popup. Focusable lets it take key events such as back.
                popWin.setBackgroundDrawable(new BitmapDrawable());
                popWin.setFocusable(true);
                popWin.setOutsideTouchable(true);

                popWin.showAsDropDown(play800_username, 0, 0);
                // A view inflated with a null parent has no layout params until the popup adds it
                // to its container, so this call must follow showAsDropDown. The list's params
                // were set explicitly above.
                autoChangeHight(view, msgList);
            }
        } else if (id == play800_login_fpwd.getId()) {
            // Each navigation branch closes this dialog before asking Play800SDKManage for the
            // next screen.
            dismiss();
            Play800SDKManage.getInstance().FindPwd();
        } else if (id == play800_regist_account_fast.getId()) {
            ThisDialog.dismiss();
            Play800SDKManage.getInstance().AccountRegist();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // All three failure codes share one path. msg.obj is cast to the message text, and
                // the password is cleared so it must be retyped.
                case Play800HandlerStatus.LOGINFAILED:
                case Play800HandlerStatus.PASSWORDERROR:
                case Play800HandlerStatus.SESSIONTIMEOUT:
                    String message = (String) msg.obj;
                    play800_password.setText("");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    break;
                case Play800HandlerStatus.LOGINSUCCESS:
                    // Success only closes this dialog; no other work is done here.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    //设置listview的高度
    private void autoChangeHight(View v, List list) {
        // Maps the row count to a fixed height in pixels: 0 rows gives 0 dp, 1 gives 37 dp, 2
        // gives 75 dp, and 3 or more give 114 dp. For example, 5 stored accounts keep the
        // three-row height. The view must already have layout params.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (list.size() == 0) {
            params.height = Play800DensityUtil.dip2px(mContext, 0);
        } else if (list.size() == 1) {
            params.height = Play800DensityUtil.dip2px(mContext, 37);
        } else if (list.size() > 1 && list.size() < 3) {
            params.height = Play800DensityUtil.dip2px(mContext, 75);
        } else if (list.size() > 2) {
            params.height = Play800DensityUtil.dip2px(mContext, 114);
        }
        v.setLayoutParams(params);
    }

    /**
     * Applies the same count-to-height mapping to the window (0/38/76/116 dp). It returns the
     * pixel value so the delete refresh can pass it to PopupWindow.update.
     */
    private int autoChangeHight(PopupWindow pop, List list) {
        int h = 0;
        if (list.size() == 0) {
            h = 0;
        } else if (list.size() == 1) {
            h = Play800DensityUtil.dip2px(mContext, 38);
        } else if (list.size() > 1 && list.size() < 3) {
            h = Play800DensityUtil.dip2px(mContext, 76);
        } else if (list.size() > 2) {
            h = Play800DensityUtil.dip2px(mContext, 116);
        }
        pop.setHeight(h);
        return h;
    }

    /**
     * An adapter over the shared msgList. Positions map directly to list indexes, and getItemId
     * returns the position.
     */
    private class MyListAdapter extends BaseAdapter {
        /**
         * These fields are reused across getView calls and hold only the row bound most recently.
         */
        ViewHolder holder;
        View view;

        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the tag, so child lookups run only for newly
            // inflated rows.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(mContext, getResId(mContext, "layout", "play800_login_down_list_item"), null);
                holder = new ViewHolder();
                holder.delete = (ImageView) view.findViewById(getResId(mContext, "id", "play800_login_iv_list_item"));
                holder.tv_msg = (TextView) view.findViewById(getResId(mContext, "id", "play800_login_tv_list_item"));
                holder.delete.setTag(view);
                view.setTag(holder);
            }
            holder.tv_msg.setText(msgList.get(position).getAccount());
            // Listeners are rebuilt on every bind, so they capture the current position rather
            // than the one the recycled row was first created for.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        //从数据库将记录删除
                        Play800DB.getInstance().DelUser(msgList.get(position).getUid());
                        msgList.remove(position);
                        // The refresh is posted 100 ms later on a Handler for the current thread.
                        // It notifies the adapter, then resizes the list and the window for the
                        // new count, using the button's current width. For example, deleting one
                        // of 3 rows shrinks the window from 116 dp to 76 dp.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                autoChangeHight(listview, msgList);
                                int h = autoChangeHight(popWin, msgList);
                                int widthpx = play800_login_button.getWidth();
                                popWin.update(widthpx, h);
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tapped row copies that account's stored name and password into the
                        // inputs. If anything throws before dismiss, the exception is printed and
                        // the popup stays open.
                        play800_username.setText(msgList.get(position).getAccount());
                        play800_password.setText(msgList.get(position).getPassword());
                        popWin.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    class ViewHolder {
        ImageView delete;
        TextView tv_msg;
    }

    /**
     * 长按图标后显示版本号和Cid
     */
    @Override
    public boolean onLongClick(View v) {
        // Reads play800_cid from the application's manifest meta-data and removes every "C" before
        // showing it after PLAY800_SDK_VERSION.
        String Cid = getMetaDataBundle(mContext).getString("play800_cid").replace("C", "");
        Toast.makeText(mContext, PLAY800_SDK_VERSION + " " + Cid, Toast.LENGTH_SHORT).show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
    /**
     * Returns the application's meta-data Bundle, or null when the package lookup throws
     * NameNotFoundException. On Android, the Bundle is also null when the manifest declares no
     * meta-data.
     */
    private Bundle getMetaDataBundle(Context cxt) {
        Bundle metaData = null;
        try {
            PackageManager packageManager = cxt.getPackageManager();
            metaData = packageManager.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }
}
