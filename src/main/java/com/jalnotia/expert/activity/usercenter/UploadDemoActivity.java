/*
 * Shows a sample image of what to upload, at full screen width. The image depends on wtype from
 * myBundle: the yisheng sample for WTYPE_YISHENG and the other sample for any other value. There
 * are no requests or clicks to handle.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

public class UploadDemoActivity extends BaseActivity {

    private ImageView iv_content;
    /**
     * picWidth and picHeight give only the image's aspect ratio, not its size on screen.
     */
    private final int picWidth = 64;
    private final int picHeight = 193;
    private int wtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_demo);

        setTitleBar(getString(R.string.uc_upload_demo));

        // Without a bundle, wtype keeps its default 0; getInt also gives 0 when the "wtype" key is
        // absent.
        if(myBundle != null){
            wtype = myBundle.getInt("wtype");
        }

        initView();
    }

    private void initView() {

        iv_content = (ImageView)findViewById(R.id.iv_content);

        int width = getScreenWidthPixels();
        // Keeps the 64:193 ratio of picWidth and picHeight at screen width; for example, 720 px
        // wide gives 720*193/64 = 2171 px high. The multiply comes first so integer division does
        // not round the ratio to 3.
        int realHeight = (width * picHeight)/picWidth;
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width,realHeight);
        iv_content.setLayoutParams(lParams);

        int resId;
        if(wtype == MainConstants.WTYPE_YISHENG){
            resId = R.drawable.yisheng_demo;
        }else{
            resId = R.drawable.other_demo;
        }

        ImageLoader.getInstance().displayImage("drawable://"+resId,iv_content,MainConstants.noBgOptions);
    }

    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {

    }

    @Override
    public void onClick(View v) {

    }
}
