/*
 * Stand-in for zrc.widget.ZrcAbsListView of the Zrc pull-to-refresh list library, which no
 * package registry serves. This is a small replacement, not the library: a plain ListView whose
 * scroll events reach a ZrcListView.OnScrollListener that receives this view.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ZrcAbsListView extends ListView {

    public interface OnScrollListener {
        void onScrollStateChanged(ZrcAbsListView view, int scrollState);

        void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public ZrcAbsListView(Context context) {
        super(context);
    }

    public ZrcAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set before; the ListView's own scroll events are passed on with this
     * view as the source.
     */
    public void setOnScrollListener(final OnScrollListener l) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                l.onScrollStateChanged(ZrcAbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                l.onScroll(ZrcAbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }
}
