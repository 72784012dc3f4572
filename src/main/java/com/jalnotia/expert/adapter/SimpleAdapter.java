/*
 * Base adapter for lists with one row layout. getView reuses a row only when its view_type tag
 * matches, otherwise builds one with newView and tags it, then lets bindView fill it. setIdToTag
 * and getViewFromTag keep child views on the row by id, so bindView can skip repeated findViewById
 * calls.
 */
package com.jalnotia.expert.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.expert.R;
import com.jalnotia.expert.utils.CompatUtil;

import java.util.List;

/**
 * 最普通的Adapter，只有一种item样式
 */
public abstract class SimpleAdapter<T> extends WArrayAdapter<T> {

	public SimpleAdapter(Context context, List<T> objects) {
		super(context, objects);
		
	}

	public SimpleAdapter(Context context, T[] objects, boolean isReadOnly) {
		super( context,objects, isReadOnly);
		
	}

	public SimpleAdapter(Context context, T[] objects) {
		super( context,objects);
		
	}

	public SimpleAdapter(Context context) {
		super( context);
		
	}
	
	protected void setIdToTag(View view, int id) {
		// From Honeycomb on, each child is kept under its own keyed tag, and the key must be an
		// app resource id; earlier, all of them share one SparseArray in the plain tag.
		if (CompatUtil.hasHoneycomb()) {
			view.setTag(id, view.findViewById(id));
		} else {
			Object tag = view.getTag();
			SparseArray<View> holder;
			// Any other object already in the plain tag is replaced by a new SparseArray.
			if (!SparseArray.class.isInstance(tag)) {
				holder = new SparseArray<View>();
				view.setTag(holder);
			} else {
				holder = (SparseArray<View>) tag;
			}

			holder.put(id, view.findViewById(id));
			view.setTag(holder);
		}
	}
	
	protected View getViewFromTag(View view, int id) {
		View retView;
		if (CompatUtil.hasHoneycomb()) {
			retView = (View) view.getTag(id);
		} else {
			Object holder = view.getTag();

			if (!SparseArray.class.isInstance(holder)) {
				// Gives null when no holder was set or the id was never stored.
				retView = null;
			} else {
				retView = ((SparseArray<View>) holder).get(id);
			}
		}

		return retView;
	}

    protected abstract View newView(Context context, ViewGroup parent);

    protected abstract void bindView(View view, Context context, T t, int position);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
       
        // The tag holds the type plus one as an Integer, so type 0 is stored as 1; equals compares
        // the boxed values.
        if (convertView != null && convertView.getTag(R.id.view_type).equals(getItemViewType(position) + 1)) {
            v = convertView;
        } else {
            v = newView(mContext, parent);
            v.setTag(R.id.view_type,getItemViewType(position) + 1);
        }
        
        if (position < mObjects.size()) {
            bindView(v, mContext, getItem(position), position);
        } else {
            // ArrayAdapter would have thrown Array index out of bounds.
            bindView(v, mContext, getItem(mObjects.size() - 1), position);
        }
        return v;
    }

    
}
