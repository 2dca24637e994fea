/*
 * A dialog that shows a product name and price and lists payment methods taken from a
 * PayTypeModel. The constructor stores the order and the model. show() fills the header and the
 * list adapter before calling the base show, and returns early without showing when payInfo or
 * pay_detail is null. Picking a row hands the order to ALiPayManage for pay_type "2" or to
 * WXPayManage for "3", then closes the dialog. The back button closes it and reports
 * WX_PAY_FAILURE with the order id through the inherited listener.
 */
package com.jalralio.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralio.sdk.common.Play800BaseAdapter;
import com.jalralio.sdk.common.Play800CallBackListener;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.PayTypeModel;
import com.jalralio.sdk.pay.ALiPayManage;
import com.jalralio.sdk.pay.WXPayManage;

import java.util.List;

/**
 * 选择支付类型的UI
 */
public class PayUI extends Play800UIBase implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private PayInfo payInfo = null;
    private TextView p8_payview_gamename;
    private TextView p8_payview_money;
    private ListView play800_payview_list;
    private ImageView p8_payview_back;
    private PayTypeModel payTypeModel;

    /**
     * Both arguments are only stored here; they are first read in show and the click handlers.
     */
    public PayUI(PayInfo info, PayTypeModel typeModel) {
        this.payInfo = info;
        this.payTypeModel = typeModel;
    }

    @Override
    protected void initEvent() {
        p8_payview_back.setOnClickListener(this);
        play800_payview_list.setOnItemClickListener(this);

    }

    @Override
    protected void initview() {
        // The dialog's size comes from the fractions 0.9 and 0.95 passed to getCustomSizeDialog.
        ThisDialog = getCustomSizeDialog(mContext, "play800_payview", 0.9, 0.95);
        p8_payview_gamename = (TextView) ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_gamename"));
        p8_payview_money = (TextView) ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_money"));
        p8_payview_back = (ImageView) ThisDialog.findViewById(getResId(mContext, "id", "p8_payview_back"));
        play800_payview_list = (ListView) ThisDialog
                .findViewById(getResId(mContext, "id", "play800_payview_list"));

    }

    @Override
    public void show() {
        // When payInfo is null or pay_detail is null, nothing is shown and no result is reported
        // to the listener.
        if (payInfo == null || payTypeModel.pay_detail == null) {
            return;
        }
        // The amount is shown as getMoney returns it, with only a ￥ prefix added.
        p8_payview_money.setText("￥" + payInfo.getMoney());
        p8_payview_gamename.setText(payInfo.getProductName());
        // A new adapter wrapping pay_detail is created on every show.
        play800_payview_list.setAdapter(new PayTypeAdapter(mContext,payTypeModel.pay_detail));
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == p8_payview_back.getId()) {
            dismiss();
            // Closing through back is reported as WX_PAY_FAILURE with the message "支付关闭",
            // whichever methods were listed.
            listener.PayListener(Play800CallBackListener.Play800CallBackEnum.WX_PAY_FAILURE, "支付关闭", payInfo.getOrder());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes pay_detail directly, the same list the adapter shows. Codes are
        // compared as strings, and a code other than "2" or "3" starts no payment but still closes
        // the dialog.
        if (("2").equals(payTypeModel.pay_detail.get(i).pay_type)) {
            if (payInfo != null){
                ALiPayManage.getInstance().Pay(payInfo);
            }
        }else if(("3").equals(payTypeModel.pay_detail.get(i).pay_type)){
            if (payInfo != null){
                WXPayManage.getInstance().Pay(payInfo);
            }
        }
        this.dismiss();

    }
    /**
     * A row adapter over PayDetail items; the list it reads is held by Play800BaseAdapter.
     */
    private class PayTypeAdapter extends Play800BaseAdapter<PayTypeModel.PayDetail>{

        public PayTypeAdapter(Context mContext, List<PayTypeModel.PayDetail> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their views cached in a ViewHolder stored as the tag;
            // recycled rows reuse that holder.
            if (convertView == null){
                holder = new ViewHolder();
               convertView = View.inflate(mContext,getResId(mContext, "layout", "play800_payview_list"),null);
                holder.payTypeIcon = (ImageView) convertView.findViewById(getResId(mContext,"id", "p8_payview_list_icon"));
                holder.payTypeDesc = (TextView) convertView.findViewById(getResId(mContext,"id", "p8_payview_list_desc"));
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon drawable is chosen by pay_type: play800_payview_ali for "2" and
            // play800_payview_wx for "3". Other codes set no icon here.
            if (("2").equals(list.get(position).pay_type)){
                holder.payTypeIcon.setBackgroundResource(getResId(mContext,"drawable","play800_payview_ali"));
            }else if (("3").equals(list.get(position).pay_type)){
                holder.payTypeIcon.setBackgroundResource(getResId(mContext,"drawable","play800_payview_wx"));
            }
            // desc is shown for every row, whatever its type.
            holder.payTypeDesc.setText(list.get(position).desc);
            return convertView;
        }

        class ViewHolder{
            public ImageView payTypeIcon;
            public TextView   payTypeDesc;
        }
    }
}
