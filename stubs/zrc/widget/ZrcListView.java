/*
 * Stand-in for zrc.widget.ZrcListView of the Zrc pull-to-refresh list library, which no package
 * registry serves. This is a small replacement, not the library: a plain ListView (usable from
 * layout XML) with no pull gesture and no header or footer animation. refresh() and
 * startLoadMore() run their listeners at once; setRefreshSuccess(), setRefreshFail() and
 * stopLoadMore() have nothing to stop and do nothing. Item positions are positions in the
 * adapter's data.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

public class ZrcListView extends ZrcAbsListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private OnStartListener onRefreshStartListener;
    private OnStartListener onLoadMoreStartListener;

    public ZrcListView(Context context) {
        super(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        onRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        onLoadMoreStartListener = listener;
    }

    /**
     * Starts a refresh as a pull would: the refresh listener runs now.
     */
    public void refresh() {
        if (onRefreshStartListener != null) {
            onRefreshStartListener.onStart();
        }
    }

    public void setRefreshSuccess() {
    }

    public void setRefreshFail(String msg) {
    }

    /**
     * Starts loading the next page: the load-more listener runs now.
     */
    public void startLoadMore() {
        if (onLoadMoreStartListener != null) {
            onLoadMoreStartListener.onStart();
        }
    }

    public void stopLoadMore() {
    }

    public void setOnItemClickListener(final OnItemClickListener l) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                l.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }
}
