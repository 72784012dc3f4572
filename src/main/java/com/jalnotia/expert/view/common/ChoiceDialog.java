/*
 * Shows a dialog in either a one-button or a two-button layout. The caller picks the layout with
 * one of the setData overloads, and this must happen before the dialog is first created, because
 * onCreate reads isSingle and the stored strings once to fill the views. Each button reports the
 * clicked view's id to the optional WTypeOnclickListener and then dismisses the dialog, and
 * tapping the root view dismisses the dialog without calling the listener.
 */
package com.jalnotia.expert.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.utils.QConvert;

/**
 * 选择对话框
 *
 */
public class ChoiceDialog extends Dialog {

    public ChoiceDialog(Context context, int theme) {
        // The theme argument is not used; both constructors apply R.style.dialog_router.
        super(context, R.style.dialog_router);
    }

    public ChoiceDialog(Context context) {
        super(context, R.style.dialog_router);
    }

    private View ll_root;
    private View ll_single_btn;
    private TextView tv_single_content;
    private TextView tv_single_btn;
    private View ll_dub_btn;
    private TextView tv_dub_title;
    private TextView tv_dub_content;
    private TextView tv_dub_leftbtn;
    private TextView tv_dub_rightbtn;
    private String content, btnString;// 单按钮显示内容，按钮值
    private String title, leftBtn, rightBtn;// 两按钮显示Title,内容，左按钮值，右按钮值
    private boolean isSingle;// 是否为单按钮的dialog
    /**
     * Used by both layouts; the callback gets the clicked view id, so a caller can tell the left
     * two-button id from the right one.
     */
    private WTypeOnclickListener singleOnClick;

    public void setWTypeOnclickListener(WTypeOnclickListener singleOnClick) {
        this.singleOnClick = singleOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choice_dialog);
        initView();
        // isSingle starts false, so if setData was never called the two-button layout is shown
        // with null text.
        if (isSingle) {
            updateSingleData();
        } else {
            updateDubData();
        }
    }

    public void setData(String content, String btnString) {
        isSingle = true;
        this.content = content;
        this.btnString = btnString;
    }

    public void setData(String title, String content, String leftBtn,
                        String rightBtn) {
        isSingle = false;
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
    }

    /**
     * 设置单按钮数据
     */
    private void updateSingleData() {
        ll_single_btn.setVisibility(View.VISIBLE);
        ll_dub_btn.setVisibility(View.GONE);
        tv_single_content.setText(content);
        tv_single_btn.setText(btnString);
        // Here the listener runs before dismiss, while the two-button handlers below dismiss first
        // and then call the listener.
        tv_single_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleOnClick != null) {
                    singleOnClick.typeOnclick(v.getId());
                }
                dismiss();
            }
        });
    }

    /**
     * 设置双按钮数据
     */
    private void updateDubData() {
        ll_single_btn.setVisibility(View.GONE);
        ll_dub_btn.setVisibility(View.VISIBLE);
        // With no title, the title view is hidden and the content is restyled to stand alone: 14
        // sp text, centred horizontally, 25 dp from the top converted to pixels by QConvert.
        if (TextUtils.isEmpty(title)) {
            tv_dub_title.setVisibility(View.GONE);
            tv_dub_content.setTextSize(14);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lParams.topMargin = (int) QConvert.DipToPixel(25);
            // The new LayoutParams replace the content view's existing params, so positioning
            // rules from the layout file no longer apply to it.
            tv_dub_content.setLayoutParams(lParams);
        } else {
            tv_dub_title.setText(title);
        }
        tv_dub_content.setText(content);
        tv_dub_leftbtn.setText(leftBtn);
        tv_dub_rightbtn.setText(rightBtn);
        tv_dub_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (singleOnClick != null) {
                    singleOnClick.typeOnclick(v.getId());
                }
            }
        });
        tv_dub_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (singleOnClick != null) {
                    singleOnClick.typeOnclick(v.getId());
                }
            }
        });
    }

    private void initView() {
        ll_root = findViewById(R.id.ll_root);
        ll_single_btn = findViewById(R.id.ll_single_btn);
        tv_single_content = (TextView) findViewById(R.id.tv_single_content);
        tv_single_btn = (TextView) findViewById(R.id.tv_single_btn);
        ll_dub_btn = findViewById(R.id.ll_dub_btn);
        tv_dub_title = (TextView) findViewById(R.id.tv_dub_title);
        tv_dub_content = (TextView) findViewById(R.id.tv_dub_content);
        tv_dub_leftbtn = (TextView) findViewById(R.id.tv_dub_leftbtn);
        tv_dub_rightbtn = (TextView) findViewById(R.id.tv_dub_rightbtn);
        ll_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
