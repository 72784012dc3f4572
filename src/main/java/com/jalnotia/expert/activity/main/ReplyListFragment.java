/*
 * Shows one paged list of reply entries, filtered by the issolved flag sent with each request.
 * Every onResume reloads the list and also asks for the unread total, which onMsgResponse passes
 * to the listener, if one is set. result outlives the view, so when the view is rebuilt, for
 * example on a tab switch, the old rows are bound to the new list view straight away. Tapping a
 * row opens the message list for message entries, or the question detail otherwise.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageFragment;
import com.jalnotia.expert.adapter.main.ReplyListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.ReplyList;
import com.jalnotia.expert.response.main.ReplyListData;
import com.jalnotia.expert.response.main.ReplyListItem;
import com.jalnotia.expert.response.main.UnRead;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class ReplyListFragment extends BasePageFragment<ReplyListItem> {
    /**
     * Sent unchanged as the filter in createReplyList; getNoResultText treats 0 as already replied
     * and any other value as not replied.
     */
    private int issolved;
    /**
     * Set when a rebuilt view reuses old rows, so updateData binds a new adapter to the new list
     * view even when start is not 0.
     */
    private boolean isChangeTab;
    private WTypeOnclickListener listener;

    public void setWTypeOnclickListener(WTypeOnclickListener listener) {
        this.listener = listener;
    }

    public void setIsSolved(int issolved) {
        this.issolved = issolved;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = this.setContentViewNoTitle(R.layout.listview_whitebg_line);
        initView();
        // Non-empty rows mean the view is being rebuilt for a fragment that already loaded data,
        // so the rows are shown at once instead of starting empty.
        if (result != null && result.getList().size() > 0) {
            isChangeTab = true;
            updateData();
        } else {
            result = new ReplyListData();
        }
        return root;
    }

    @Override
    protected void updateData() {
        if (adapter == null || isChangeTab || start == 0) {
            adapter = new ReplyListAdapter(getActivity(), result.getList());
            listview.setAdapter(adapter);
            if (isChangeTab) {
                isChangeTab = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and fetches the unread total on every resume, so both are current after
        // returning from a detail screen.
        delayRefresh();
        startStringRequest(ServiceMap.UNREAD, RequestParamFactory.createRegisterAuthInfo(UserCenterUtils.getInstance()
                .getWoId(),
                UserCenterUtils.getInstance().getToken()), MainConstants.RequestNoBlockNoCache);
    }

    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {
        if (ServiceMap.REPLYLIST == type) {
            ReplyList replyListTemp = (ReplyList) data;
            if (replyListTemp != null && replyListTemp.getBstatus().getCode() == MainConstants.SUCCESS) {
                handlerResponse(replyListTemp.getData());
            } else {
                handlerFailure();
            }
        } else if (ServiceMap.UNREAD == type) {
            // The total reaches whoever registered; in ReplyMainFragment only the not-replied list
            // has a listener.
            UnRead unRead = (UnRead) data;
            if (unRead != null && unRead.getBstatus().getCode() == MainConstants.SUCCESS) {
                if (listener != null) {
                    listener.typeOnclick(unRead.getData().getTotal());
                }
            }
        }
    }

    @Override
    protected void itemClick(int position) {
        // A positive ismessagedata marks a message entry, which opens the message list with no
        // extras; any other row opens its question with the user name, topic id and that flag.
        if (result.getList().get(position).getIsmessagedata() > 0) {
            qStartActivity(MsgListActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", result.getList().get(position).getUsername());
            bundle.putInt("questionId", result.getList().get(position).getTopicid());
            bundle.putInt("isMsg", result.getList().get(position).getIsmessagedata());
            qStartActivity(QuestionDetailActivity.class, bundle);
        }
    }

    @Override
    protected void loadMore() {
        this.startStringRequest(ServiceMap.REPLYLIST,
                RequestParamFactory.createReplyList(issolved, UserCenterUtils.getInstance().getWoId(),
                        UserCenterUtils.getInstance().getToken(),
                        start, num),
                        MainConstants.RequestNoBlockNoCache);
    }

    @Override
    protected String getNoResultText() {
        return issolved == 0 ? getString(R.string.ep_aready_reply_noresult) : getString(R.string.ep_not_reply_noresult);
    }

}
