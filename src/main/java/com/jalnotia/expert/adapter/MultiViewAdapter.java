/*
 * Base adapter for lists whose rows use more than one layout. A subclass names how many view types
 * there are and which one each position uses, and it builds and fills a row for a given type
 * through newView and bindView. The constructors pass their arguments straight to WArrayAdapter.
 */
package com.jalnotia.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 如果有多种list item的样式，可以使用这个adater适配
 */
public abstract class MultiViewAdapter<T> extends WArrayAdapter<T>{

	public MultiViewAdapter(Context context, List<T> objects) {
		super(context, objects);
		
	}

	public MultiViewAdapter(Context context, T[] objects, boolean isReadOnly) {
		super(context, objects, isReadOnly);
		
	}

	public MultiViewAdapter(Context context, T[] objects) {
		super(context, objects);
		
	}

	public MultiViewAdapter(Context context) {
		super(context);
		
	}


    /**
     * viewType is passed so one method can fill each layout; it matches getItemViewType for that
     * position.
     */
    protected abstract void bindView(View view, Context context, T t , int position, int viewType);

    protected abstract View newView(Context context, ViewGroup parent, int viewType);

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract int getViewTypeCount();

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	return null;
    }
}
