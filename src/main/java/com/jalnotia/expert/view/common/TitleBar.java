/*
 * Provides a custom title bar that inflates R.layout.title_bar into itself and offers setTitleBar
 * overloads for the common mixes of left icon, title, right icon and right text. Icons are loaded
 * by resource id through BitmapCache. Each overload only sets text, images and click handlers, and
 * makes its right-hand view visible; nothing here hides a view again, so views shown by an earlier
 * call stay visible. The iv_left view is never made visible here, so whether it shows depends on
 * the layout file.
 */
package com.jalnotia.expert.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.utils.BitmapCache;

/**
 * App自定义的标题栏
 *
 */
public class TitleBar extends RelativeLayout {
    private ImageView iv_left, iv_right;
    private TextView tv_title, tv_right;
    private Context mContext;

    /**
     * Only the XML-inflation constructor exists, so the bar is meant to be declared in layouts
     * rather than built in code.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this with attachToRoot true adds the layout's views to this RelativeLayout, so
        // rootView is the bar itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.title_bar, this, true);
        iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
        iv_right = (ImageView) rootView.findViewById(R.id.iv_right);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(int idLeft, final WOnClickLitener leftClickLitener, String title, int idRight,
                            final WOnClickLitener rightClickLitener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_left.setImageBitmap(BitmapCache.getInstance().getBitmap(idLeft, mContext));
        iv_right.setImageBitmap(BitmapCache.getInstance().getBitmap(idRight, mContext));
        tv_title.setText(title);
        iv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftClickLitener.wOnclick(v);
            }
        });
        iv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rightClickLitener.wOnclick(v);
            }
        });
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(int idLeft, final WOnClickLitener leftClickLitener, String title, String rightText,
                            final WOnClickLitener rightClickLitener) {
        tv_right.setVisibility(View.VISIBLE);
        iv_left.setImageBitmap(BitmapCache.getInstance().getBitmap(idLeft, mContext));
        tv_title.setText(title);
        tv_right.setText(rightText);
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClickLitener.wOnclick(v);
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rightClickLitener.wOnclick(v);
            }
        });
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(String title, String rightText, final WOnClickLitener rightClickLitener) {
        tv_title.setText(title);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(rightText);
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClickLitener.wOnclick(v);
            }
        });
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(String title, int idRight, final WOnClickLitener rightClickLitener) {
        tv_title.setText(title);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageBitmap(BitmapCache.getInstance().getBitmap(idRight, mContext));
        iv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rightClickLitener.wOnclick(v);
            }
        });
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(int idLeft, final WOnClickLitener leftClickLitener, String title) {
        iv_left.setImageBitmap(BitmapCache.getInstance().getBitmap(idLeft, mContext));
        tv_title.setText(title);
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClickLitener.wOnclick(v);
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitleBar(String title) {
        tv_title.setText(title);
    }
}
