/*
 * Shows a title and a text in a dialog built from the notice_dialog layout with the dialog_router
 * style; the caller fills it with setData and then shows it, and the single button dismisses it.
 */
package com.jalnotia.expert.view.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;

/**
 * 说明对话框: a title, a text and one button that closes it (layout notice_dialog).
 */
public class NoticeDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;

    public NoticeDialog(Context context) {
        super(context, R.style.dialog_router);
        // The layout is set first so that the findViewById lookups below can find its views.
        setContentView(R.layout.notice_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after show, since the views exist from the constructor on.
     */
    public void setData(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }
}
