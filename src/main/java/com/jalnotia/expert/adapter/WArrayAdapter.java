package com.jalnotia.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base adapter over a list of items. The list given to the constructor is used as it is, so
 * changes the caller makes to it show after notifyDataSetChanged.
 */
public abstract class WArrayAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mObjects;
	private LayoutInflater mInflater;

	public WArrayAdapter(Context context, List<T> objects) {
		mContext = context;
		mObjects = objects;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A read-only adapter wraps the array itself (fixed size); otherwise the items are copied into
	 * a list that can grow.
	 */
	public WArrayAdapter(Context context, T[] objects, boolean isReadOnly) {
		this(context, isReadOnly ? Arrays.asList(objects) : new ArrayList<T>(Arrays.asList(objects)));
	}

	/**
	 * Copies the array, so later changes to the array do not show in the adapter.
	 */
	public WArrayAdapter(Context context, T[] objects) {
		this(context, objects, false);
	}

	/**
	 * Starts with an empty list that can grow.
	 */
	public WArrayAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	/**
	 * Uses the inflater made from the constructor's context.
	 */
	protected View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		return mInflater.inflate(resource, root, attachToRoot);
	}
}
