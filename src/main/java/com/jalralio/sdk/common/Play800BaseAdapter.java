/*
 * Adapter base that serves a list to a view and leaves getView to subclasses. A null list counts
 * as 0 items, and each item's id is simply its position, so ids move when the list changes.
 */
package com.jalralio.sdk.common;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类, 子类只需实现 getView
 */
public abstract class Play800BaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> list;

	public Play800BaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
