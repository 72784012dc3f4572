/*
 * Hosts the not-replied and already-replied reply lists as two tabs in one container, swapping
 * them with fragment transactions when a tab label is tapped. Both child fragments are created
 * once and kept while this fragment lives, so their loaded rows survive tab switches. Only the
 * not-replied child has an unread listener, and it forwards each unread total to this fragment's
 * own listener. On detach, the child fragment manager field is cleared by reflection.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseFragment;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

import java.lang.reflect.Field;

public class ReplyMainFragment extends BaseFragment {
    private TextView tv_not_reply, tv_aready_reply;
    /**
     * Receives the unread total relayed from the not-replied list; it is read when each total
     * arrives, so it can be set at any time.
     */
    private WTypeOnclickListener listener;
    private ReplyListFragment notReplyListFragment, areadyReplyListFragment;
    /**
     * Starts on the not-replied tab.
     */
    private int currentTab = NOTREPLY;
    /**
     * These values match the issolved flags given to the child lists: 0 for the already-replied
     * list and 1 for the not-replied list.
     */
    public static final int AREADYREPLY = 0;
    public static final int NOTREPLY = 1;

    public void setWTypeOnclickListener(WTypeOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks keep existing children, so a second onCreate on the same instance does
        // not replace them and lose their rows.
        if (notReplyListFragment == null) {
            notReplyListFragment = new ReplyListFragment();
            notReplyListFragment.setIsSolved(1);
            notReplyListFragment.setWTypeOnclickListener(new WTypeOnclickListener() {

                @Override
                public void typeOnclick(int tag) {
                    if (listener != null) {
                        listener.typeOnclick(tag);
                    }
                }
            });
        }
        if (areadyReplyListFragment == null) {
            areadyReplyListFragment = new ReplyListFragment();
            areadyReplyListFragment.setIsSolved(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = setContentViewNoTitle(R.layout.expert_zixun);
        initView();
        initData();
        return root;
    }

    private void initView() {
        tv_not_reply = (TextView) root.findViewById(R.id.tv_not_reply);
        tv_aready_reply = (TextView) root.findViewById(R.id.tv_aready_reply);
    }

    private void initData() {
        tv_not_reply.setOnClickListener(this);
        tv_aready_reply.setOnClickListener(this);
        showFragment();
    }

    /**
     * Colours the active tab white and the other black, then puts the matching child into fl_root1
     * in place of whichever one was shown.
     */
    public void showFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (currentTab) {
            case NOTREPLY:
                tv_not_reply.setTextColor(getResources().getColor(R.color.white));
                tv_aready_reply.setTextColor(getResources().getColor(R.color.black));
                fragmentTransaction.replace(R.id.fl_root1, notReplyListFragment);
                break;
            case AREADYREPLY:
                tv_not_reply.setTextColor(getResources().getColor(R.color.black));
                tv_aready_reply.setTextColor(getResources().getColor(R.color.white));
                fragmentTransaction.replace(R.id.fl_root1, areadyReplyListFragment);
                break;
        }
        // This commit still goes through if state has already been saved, where a plain commit
        // would throw; such a change can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager by reflection so that a later
            // attach creates a fresh one; if the field is not found or cannot be set, the error is
            // rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_reply:
                // Tapping the tab that is already shown does nothing, so the child is not replaced
                // and its view is not rebuilt.
                if (currentTab != NOTREPLY) {
                    currentTab = NOTREPLY;
                    showFragment();
                }
                break;
            case R.id.tv_aready_reply:
                if (currentTab != AREADYREPLY) {
                    currentTab = AREADYREPLY;
                    showFragment();
                }
                break;
        }
    }

    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {
    }
}
