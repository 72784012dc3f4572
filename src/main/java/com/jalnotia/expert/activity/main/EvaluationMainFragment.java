/*
 * Shows a user's evaluations as four tabs: all, plus one per rating level, each backed by its own
 * list fragment kept for the life of this object. onCreate builds the four lists once and
 * registers this class as their count listener. onCreateView inflates the layout, finds the tab
 * labels and underlines, wires the taps and shows the tab held in currentTab. showFragment then
 * swaps the matching list into the child container and highlights its label, while
 * changeEvaluationCount rewrites the four labels with their totals; both depend on the view fields
 * that onCreateView sets.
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
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.ChangeEvaluationCountListener;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.NoticeDialog;

import java.lang.reflect.Field;

/**
 * 评价main
 * 
 * 
 */
public class EvaluationMainFragment extends BaseFragment implements
		ChangeEvaluationCountListener {
	/**
	 * Each tab pairs a clickable label, coloured blue when selected, with an underline view shown
	 * only under the selected tab.
	 */
	private TextView tv_all;
	private View v_all;
	private TextView tv_very_good;
	private View v_very_good;
	private TextView tv_good;
	private View v_good;
	private TextView tv_bad;
	private View v_bad;
	private EvaluationListFragment allFragment;
	private EvaluationListFragment veryGoodFragment;
	private EvaluationListFragment goodFragment;
	private EvaluationListFragment badFragment;

	/**
	 * Holds a rate value rather than an index, one of the EVALUATION_ constants. It must match a
	 * case in onClick and showFragment.
	 */
	private int currentTab = MainConstants.EVALUATION_ALL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null checks keep the existing lists when this same object goes through onCreate
		// again, as happens when the main activity replaces it with another tab and later adds it
		// back; only the first pass creates them.
		if (allFragment == null) {
			allFragment = new EvaluationListFragment();
			// Each list reports counts back through changeEvaluationCountListener.
			allFragment.setRate(MainConstants.EVALUATION_ALL);
			allFragment.setChangeEvaluationCountListener(this);
		}
		if (veryGoodFragment == null) {
			veryGoodFragment = new EvaluationListFragment();
			veryGoodFragment.setRate(MainConstants.EVALUATION_HAOPING);
			veryGoodFragment.setChangeEvaluationCountListener(this);
		}
		if (goodFragment == null) {
			goodFragment = new EvaluationListFragment();
			goodFragment.setRate(MainConstants.EVALUATION_ZHONGPING);
			goodFragment.setChangeEvaluationCountListener(this);
		}
		if (badFragment == null) {
			badFragment = new EvaluationListFragment();
			badFragment.setRate(MainConstants.EVALUATION_CHAPING);
			badFragment.setChangeEvaluationCountListener(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = setContentView(R.layout.evaluation_main);
		// The title bar's right-hand action opens the same explanation dialog that initData shows
		// automatically on the first visit, so the text stays reachable after that.
		setTitleBarNormal(getString(R.string.ep_evaluation_title),
				getString(R.string.ep_evaluation_getcoin),
				new WOnClickLitener() {
					@Override
					public void wOnclick(View v) {
						NoticeDialog dialog = new NoticeDialog(getActivity());
						dialog.setData(
								getString(R.string.ep_evaluation_way),
								getString(R.string.ep_evaluation_way_content));
						dialog.show();
					}
				});
		// initView must run before initData, which attaches listeners to the labels it finds and
		// calls showFragment.
		initView();
		initData();
		return root;
	}

	private void initView() {
		tv_all = (TextView) root.findViewById(R.id.tv_all);
		v_all = root.findViewById(R.id.v_all);
		tv_very_good = (TextView) root.findViewById(R.id.tv_very_good);
		v_very_good = root.findViewById(R.id.v_very_good);
		tv_good = (TextView) root.findViewById(R.id.tv_good);
		v_good = root.findViewById(R.id.v_good);
		tv_bad = (TextView) root.findViewById(R.id.tv_bad);
		v_bad = root.findViewById(R.id.v_bad);
	}

	private void initData() {
		tv_all.setOnClickListener(this);
		tv_very_good.setOnClickListener(this);
		tv_good.setOnClickListener(this);
		tv_bad.setOnClickListener(this);

		// Uses currentTab as it stands, so coming back to this screen restores the last chosen tab
		// instead of resetting to all.
		showFragment();

		// A stored value of 0 means the dialog has never been shown; 1 is saved before showing it,
		// so it appears once even if dismissed at once.
		if (UserCenterUtils.getInstance().getFirEvaluation() == 0) {
			UserCenterUtils.getInstance().saveFirEvaluation(1);
			NoticeDialog dialog = new NoticeDialog(getActivity());
			dialog.setData(getString(R.string.ep_evaluation_way),
					getString(R.string.ep_evaluation_way_content));
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
			// Tapping the tab already selected does nothing, so no redundant replace is committed.
			if (currentTab != MainConstants.EVALUATION_ALL) {
				currentTab = MainConstants.EVALUATION_ALL;
				showFragment();
			}
			break;
		case R.id.tv_very_good:
			if (currentTab != MainConstants.EVALUATION_HAOPING) {
				currentTab = MainConstants.EVALUATION_HAOPING;
				showFragment();
			}
			break;
		case R.id.tv_good:
			if (currentTab != MainConstants.EVALUATION_ZHONGPING) {
				currentTab = MainConstants.EVALUATION_ZHONGPING;
				showFragment();
			}
			break;
		case R.id.tv_bad:
			if (currentTab != MainConstants.EVALUATION_CHAPING) {
				currentTab = MainConstants.EVALUATION_CHAPING;
				showFragment();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Left empty: this class issues no requests whose responses arrive here.
	 */
	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {

	}

	/**
	 * Each case makes its own label blue and the other three black, shows only its own underline,
	 * and replaces whatever occupies fl_root1 with its list. A currentTab outside the four
	 * constants changes nothing and commits an empty transaction.
	 */
	public void showFragment() {
		android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (currentTab) {
		case MainConstants.EVALUATION_ALL:
			tv_all.setTextColor(getResources().getColor(R.color.blue_text));
			tv_very_good.setTextColor(getResources().getColor(R.color.black));
			tv_good.setTextColor(getResources().getColor(R.color.black));
			tv_bad.setTextColor(getResources().getColor(R.color.black));
			v_all.setVisibility(View.VISIBLE);
			v_very_good.setVisibility(View.GONE);
			v_good.setVisibility(View.GONE);
			v_bad.setVisibility(View.GONE);

			fragmentTransaction.replace(R.id.fl_root1, allFragment);

			break;
		case MainConstants.EVALUATION_HAOPING:
			tv_all.setTextColor(getResources().getColor(R.color.black));
			tv_very_good
					.setTextColor(getResources().getColor(R.color.blue_text));
			tv_good.setTextColor(getResources().getColor(R.color.black));
			tv_bad.setTextColor(getResources().getColor(R.color.black));
			v_all.setVisibility(View.GONE);
			v_very_good.setVisibility(View.VISIBLE);
			v_good.setVisibility(View.GONE);
			v_bad.setVisibility(View.GONE);

			fragmentTransaction.replace(R.id.fl_root1, veryGoodFragment);

			break;
		case MainConstants.EVALUATION_ZHONGPING:
			tv_all.setTextColor(getResources().getColor(R.color.black));
			tv_very_good.setTextColor(getResources().getColor(R.color.black));
			tv_good.setTextColor(getResources().getColor(R.color.blue_text));
			tv_bad.setTextColor(getResources().getColor(R.color.black));
			v_all.setVisibility(View.GONE);
			v_very_good.setVisibility(View.GONE);
			v_good.setVisibility(View.VISIBLE);
			v_bad.setVisibility(View.GONE);

			fragmentTransaction.replace(R.id.fl_root1, goodFragment);

			break;
		case MainConstants.EVALUATION_CHAPING:
			tv_all.setTextColor(getResources().getColor(R.color.black));
			tv_very_good.setTextColor(getResources().getColor(R.color.black));
			tv_good.setTextColor(getResources().getColor(R.color.black));
			tv_bad.setTextColor(getResources().getColor(R.color.blue_text));
			v_all.setVisibility(View.GONE);
			v_very_good.setVisibility(View.GONE);
			v_good.setVisibility(View.GONE);
			v_bad.setVisibility(View.VISIBLE);

			fragmentTransaction.replace(R.id.fl_root1, badFragment);

			break;
		default:
			break;
		}
		// Allows the commit even after state has been saved, instead of throwing; a swap made then
		// may be lost when state is restored.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the support Fragment's private mChildFragmentManager field to null through
		// reflection, so the next getChildFragmentManager call after a reattach creates a new
		// manager instead of reusing the previous one. If the field is not found, the checked
		// exception is rethrown unchecked and the detach fails.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Called by the list fragments with the four totals; each label becomes its string resource
	 * followed directly by the number, e.g. a count of 12 appends "12" with no separator. The
	 * labels come from initView, so this must not be reached before onCreateView.
	 */
	@Override
	public void changeEvaluationCount(int allCount, int veryGoodCount,
			int goodCount, int badCount) {
		tv_all.setText(getString(R.string.ep_evaluation_all) + allCount);
		tv_very_good.setText(getString(R.string.ep_evaluation_very_good)
				+ veryGoodCount);
		tv_good.setText(getString(R.string.ep_evaluation_good) + goodCount);
		tv_bad.setText(getString(R.string.ep_evaluation_bad) + badCount);

	}
}
