/*
 * Shows the floating-button center as a grid of icons taken from mDialogData.iconinfo, hiding the
 * floating button while the dialog is open and showing it again on close. initEvent builds the
 * adapter, which loads each icon with xUtils BitmapUtils and falls back to a default drawable on
 * failure. A tap passes the position to CenterOnClick. That method either opens the item's link in
 * a WebViewUI with the current session id and uid appended, or sets HIDE_BUOY so that dismiss
 * leaves the button hidden.
 */
package com.jalralio.sdk.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.jalralio.sdk.common.Play800HTTP;
import com.jalralio.sdk.common.Play800UIBase;
import com.jalralio.sdk.model.DialogData;
import com.jalralio.sdk.utils.Play800DensityUtil;
import com.jalralio.sdk.view.BuoyManage;

import java.util.List;

public class BuoyCenterUI extends Play800UIBase {

	private String TAG = "BuoyCenterUI";
	private TextView play800_buoy_center_close;
	private GridView play800_buoy_center_gridview;
	private RelativeLayout play800_buoy_center_gridview_relative;

	@Override
	protected void initview() {
		ThisDialog = getDialog(mContext, "play800_buoy_center_small");
		play800_buoy_center_gridview = (GridView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_buoy_center_gridview"));
		play800_buoy_center_close = (TextView) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_buoy_center_close"));
		play800_buoy_center_gridview_relative = (RelativeLayout) ThisDialog.findViewById(getResId(
				mContext, "id", "play800_buoy_center_gridview_relative"));
	}

	@Override
	protected void initEvent() {
		// mDialogData must be set before initEvent runs; the adapter keeps this same list, so the
		// grid and CenterOnClick index the same items.
		BuoyCenterAdapter adapter = new BuoyCenterAdapter(mDialogData.iconinfo);
		play800_buoy_center_gridview.setAdapter(adapter);
		play800_buoy_center_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CenterOnClick(position);
			}
		});
		play800_buoy_center_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	protected void CenterOnClick(int position) {
		DialogData.iconinfo info = mDialogData.iconinfo.get(position);
        // The link path dismisses first, then builds the URL from the link, "?", the old signature
        // and the spliced bundle holding the current user's session id and uid.
        if (info.link != null && "none".endsWith(info.type)) {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("sessionid", getNowLoginUser().getSessionid());
            bundle.putString("uid", getNowLoginUser().getUid());
            String url = info.link + "?" + Play800HTTP.getOldSignature()
                    + Play800HTTP.splice(bundle);
            new WebViewUI().show(url);
        }
        else if ("hidden".endsWith(info.type)) {
            // 隐藏悬浮按钮
            HIDE_BUOY = true;
            // The flag is set before dismiss, so the overridden dismiss skips showBuoy.
            dismiss();
        }
	}

	// 防止不显示悬浮按钮的时候进行隐藏和显示
    private boolean HIDE_BUOY = false;
    
	@Override
	public void show() {
		super.show();
		// The floating button is put away only after the dialog is shown.
		BuoyManage.getInstance(mContext).leaveBuoy();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// HIDE_BUOY is never cleared in this class, so once set, every later dismiss of this
		// instance also leaves the button hidden.
		if (!HIDE_BUOY) {
		    BuoyManage.getInstance(mContext).showBuoy();
        }
	}

	public class BuoyCenterAdapter extends BaseAdapter {

		private List<DialogData.iconinfo> list;
		BitmapUtils utils;
		private int GridViewWidth;
		private int GridViewHeight;

		public BuoyCenterAdapter(List<DialogData.iconinfo> list) {
			this.list = list;
			utils = new BitmapUtils(mContext);
			// Cells are sized from a 280 by 180 dp grid: each image is a third of the width and
			// half the height, minus 5 px, so three columns by two rows fit. For example, 560 by
			// 360 px gives 181 by 175 px cells.
			GridViewWidth = Play800DensityUtil.dip2px(mContext, 280);
			GridViewHeight = Play800DensityUtil.dip2px(mContext, 180);
			System.out.println("GridViewWidth = " + GridViewWidth
					+ "  GridViewHeight=" + GridViewHeight);
		}

		List<Bitmap> bitmaps;

		public void setList(List<DialogData.iconinfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the icon entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, final View convertView,
				ViewGroup parent) {

			ImageView image = null;
			if (convertView == null) {
				image = new ImageView(mContext);
				image.setLayoutParams(new AbsListView.LayoutParams(GridViewWidth / 3 - 5,
						GridViewHeight / 2 - 5));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(image.getLayoutParams());
				lp.setMargins(Play800DensityUtil.dip2px(mContext, 10),
						Play800DensityUtil.dip2px(mContext, 10), 0, 0);

			} else {
				// A recycled view is used as it is, keeping the size it was given when first
				// created.
				image = (ImageView) convertView;
			}

			// Each getView starts a new load of the entry's pic URL; if the load fails, the
			// drawable named play800_buoycenter_default is looked up in the host package and
			// shown.
			utils.display(image, list.get(position).pic,
					new BitmapLoadCallBack<ImageView>() {
						@Override
						@SuppressLint("NewApi")
						public void onLoadCompleted(ImageView img, String uri,
								Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							img.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(ImageView img, String uri,
								Drawable drawable) {
							img.setImageResource(mContext
									.getResources()
									.getIdentifier("play800_buoycenter_default",
											"drawable",
											mContext.getPackageName()));
						}
					});
			return image;
		}
	}

}
