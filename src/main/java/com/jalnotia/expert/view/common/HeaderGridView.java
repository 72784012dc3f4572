package com.jalnotia.expert.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * A GridView with header views shown above it. A header is not a row of the grid: on the first
 * addHeaderView the grid's place in its parent is taken by a vertical LinearLayout holding the
 * headers and then the grid, so item clicks keep reporting positions in the adapter's data. The
 * grid must already have a parent when addHeaderView is called, and other views must not be laid
 * out relative to the grid's id.
 */
public class HeaderGridView extends GridView {

    private LinearLayout headerContainer;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        if (headerContainer == null) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(this);
            ViewGroup.LayoutParams params = getLayoutParams();
            // The grid must leave its parent before it joins the container, since a view can have
            // only one parent.
            parent.removeViewAt(index);
            headerContainer = new LinearLayout(getContext());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            // The container takes the grid's index and layout params, so it fills the grid's old
            // place.
            parent.addView(headerContainer, index, params);
            // Height 0 with weight 1 lets the grid take whatever space the headers leave.
            headerContainer.addView(this, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Each header goes before the last child, which is the grid, so headers keep the order
        // they were added in.
        headerContainer.addView(v, headerContainer.getChildCount() - 1, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
