/*
 * Hosts the main screen: five bottom tabs, each a fragment created once in initView and swapped
 * into fl_root1 by showFragment according to currentTab, whose constants run from ZIXUN 0 to MINE
 * 4. onCreate routes by its start bundle, either to GuideActivity for login, to handlerJump for a
 * jump code, or to StartActivity when there is no bundle; onNewIntent sends later intents through
 * handlerJump too. initData, reached from the INITDATA code or before a QDETAIL or MSGLIST jump,
 * shows the tab, may start a one-time guide overlay and sets the push topic. The overlay is a
 * two-step tour: firLogin places the bubbles and noticeClick advances from the questions hint to
 * the shop hint.
 */
package com.jalnotia.expert.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.activity.StartActivity;
import com.jalnotia.expert.activity.mine.MyMainFragment;
import com.jalnotia.expert.activity.shop.GoodsListFragment;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.BitmapCache;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.QConvert;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 主界面
 * 
 * 
 */
public class ExpertMainActivity extends BaseActivity {

	private View v_point;
	/**
	 * Holds one of the five tab constants; it starts at 0, so the first showFragment opens ZIXUN.
	 * It is public and is also set by myMainFragment's callback.
	 */
	public int currentTab;
	public static final int ZIXUN = 0;
	public static final int QUESTION = 1;
	public static final int EVALUATION = 2;
	public static final int GOODS = 3;
	public static final int MINE = 4;
	private View rl_zixun;
	private ImageView iv_zixun;
	private ImageView iv_questions;
	private ImageView iv_comment;
	private ImageView iv_shop;
	private ImageView iv_mine;
	private View rl_notice;
	private View tv_shop_notice;
	private View tv_question_notice;

	private ReplyMainFragment replyMainFragment;
	private QuestionsListFragment questionsListFragment;
	private EvaluationMainFragment evaluationMainFragment;
	private GoodsListFragment goodsListFragment;
	private MyMainFragment myMainFragment;
	private boolean toLogin;
	private View iv_questions1, iv_shop1;
	/**
	 * Delays the second guide step; it is created only on the first overlay tap.
	 */
	private Handler noticeHandler;
	/**
	 * Screen width in pixels, read in initView before firLogin uses it to place the guide bubbles.
	 */
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts true and is cleared at the end of initData; the QDETAIL and MSGLIST jumps test it
		// to decide whether initData still has to run.
		notMobileLogin = true;
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.expert_main);
		initView();
		// A toLogin bundle, built by the LOGOUT jump, sends the user to GuideActivity and skips
		// handlerJump, so initData does not run in that case.
		if (myBundle != null) {
			toLogin = myBundle.getBoolean("toLogin");
			if (toLogin) {
				qStartActivity(GuideActivity.class, null);
			} else
				handlerJump(myBundle);
		} else
			qStartActivity(StartActivity.class, null);
	}

	private void initView() {

		width = getScreenWidthPixels();

		v_point = findViewById(R.id.v_point);
		rl_zixun = findViewById(R.id.rl_zixun);
		iv_zixun = (ImageView) findViewById(R.id.iv_zixun);
		iv_questions = (ImageView) findViewById(R.id.iv_questions);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		iv_shop = (ImageView) findViewById(R.id.iv_shop);
		iv_mine = (ImageView) findViewById(R.id.iv_mine);
		rl_notice = findViewById(R.id.rl_notice);
		iv_questions1 = findViewById(R.id.iv_questions1);
		iv_shop1 = findViewById(R.id.iv_shop1);
		tv_question_notice = findViewById(R.id.tv_question_notice);
		tv_shop_notice = findViewById(R.id.tv_shop_notice);

		// The five tab fragments are built once per activity and reused on every switch, so each
		// keeps its fields between tabs.
		replyMainFragment = new ReplyMainFragment();
		questionsListFragment = new QuestionsListFragment();
		evaluationMainFragment = new EvaluationMainFragment();
		goodsListFragment = new GoodsListFragment();
		myMainFragment = new MyMainFragment();

		replyMainFragment.setWTypeOnclickListener(new WTypeOnclickListener() {
			@Override
			public void typeOnclick(int tag) {
				// The reply tab reports a number through this callback; any value above 0, e.g. 3,
				// shows the v_point dot, while 0 or a negative hides it.
				if (tag > 0) {
					v_point.setVisibility(View.VISIBLE);
				} else {
					v_point.setVisibility(View.GONE);
				}
			}
		});

		myMainFragment.setWTypeOnclickListener(new WTypeOnclickListener() {
			@Override
			public void typeOnclick(int tag) {
				// The tag goes straight into currentTab, so it must be one of the five tab
				// constants; any other value changes currentTab, but showFragment then swaps
				// nothing and leaves the icons as they were.
				currentTab = tag;
				showFragment();
			}
		});
		rl_zixun.setOnClickListener(this);
		iv_questions.setOnClickListener(this);
		iv_comment.setOnClickListener(this);
		iv_shop.setOnClickListener(this);
		iv_mine.setOnClickListener(this);

	}

	private void initData() {

		// Uses currentTab as it stands; on a fresh activity that is ZIXUN.
		showFragment();

		firLogin();

		// Cleared here so that jump types QDETAIL and MSGLIST run initData only on the first entry.
		notMobileLogin = false;

		mobileRequest();

		// A stored state above 0 subscribes this device to the push topic derived from the user's
		// wtype; otherwise the same topic is unsubscribed, so a changed setting takes effect the
		// next time initData runs.
		if (UserCenterUtils.getInstance().getTuisongState() > 0) {
			MiPushClient.subscribe(
					this,
					BusinessUtils.getZhiWeiByWtype(UserCenterUtils
							.getInstance().getWtype()), null);
		} else {
			MiPushClient.unsubscribe(
					this,
					BusinessUtils.getZhiWeiByWtype(UserCenterUtils
							.getInstance().getWtype()), null);
		}

	}

	/**
	 * Skipped once the first-question flag is above 0; 1 is saved here before the overlay shows,
	 * so the tour starts at most once per stored flag.
	 */
	private void firLogin() {

		if (UserCenterUtils.getInstance().getFirQuestion() <= 0) {
			RelativeLayout.LayoutParams lp1;
			RelativeLayout.LayoutParams lp2;

			// Each bubble is 160 dp wide, so subtracting 80 dp centres the left bubble at 30% of
			// the screen width. For example, at width 1080 with 80 dp = 240 px, the margin is 324
			// - 240 = 84 px. The right bubble uses the same margin from the right edge, centring
			// it at 70%.
			int marginLeft = (int) (width * 0.3)
					- (int) QConvert.DipToPixel(80);

			lp1 = new RelativeLayout.LayoutParams((int) QConvert.DipToPixel(160),
					(int) QConvert.DipToPixel(60));
			lp1.leftMargin = marginLeft;
			lp1.bottomMargin = (int) QConvert.DipToPixel(5);
			lp1.addRule(RelativeLayout.ABOVE, R.id.ll_layout);
			tv_question_notice.setLayoutParams(lp1);

			lp2 = new RelativeLayout.LayoutParams((int) QConvert.DipToPixel(160),
					(int) QConvert.DipToPixel(60));
			lp2.rightMargin = marginLeft;
			lp2.bottomMargin = (int) QConvert.DipToPixel(5);
			lp2.addRule(RelativeLayout.ABOVE, R.id.ll_layout);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			tv_shop_notice.setLayoutParams(lp2);

			UserCenterUtils.getInstance().saveFirQuestion(1);
			rl_notice.setVisibility(View.VISIBLE);
			// Taps on the overlay reach noticeClick through onClick.
			rl_notice.setOnClickListener(this);
		}
	}

	private void noticeClick() {
		// The first tap saves the shop flag, hides the overlay and opens the questions tab; two
		// seconds later the overlay returns with only the shop hint. Because the flag is now 1,
		// the next tap takes the else branch, hides the overlay and opens the goods tab.
		if (UserCenterUtils.getInstance().getFirShop() <= 0) {
			UserCenterUtils.getInstance().saveFirShop(1);
			rl_notice.setVisibility(View.GONE);
			currentTab = QUESTION;
			showFragment();

			noticeHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Skips the view updates if the activity was destroyed during the 2000 ms
					// delay.
					if (!isDestroy) {
						rl_notice.setVisibility(View.VISIBLE);
						iv_questions1.setVisibility(View.INVISIBLE);
						tv_question_notice.setVisibility(View.GONE);
						iv_shop1.setVisibility(View.VISIBLE);
						tv_shop_notice.setVisibility(View.VISIBLE);
					}
				};
			};
			noticeHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			rl_notice.setVisibility(View.GONE);
			currentTab = GOODS;
			showFragment();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zixun:
			// Tapping the tab already shown does nothing, so no redundant transaction is
			// committed.
			if (currentTab != ZIXUN) {
				currentTab = ZIXUN;
				showFragment();
			}
			break;
		case R.id.iv_questions:
			if (currentTab != QUESTION) {
				currentTab = QUESTION;
				showFragment();
			}
			break;
		case R.id.iv_comment:
			if (currentTab != EVALUATION) {
				currentTab = EVALUATION;
				showFragment();
			}
			break;
		case R.id.iv_shop:
			if (currentTab != GOODS) {
				currentTab = GOODS;
				showFragment();
			}
			break;
		case R.id.iv_mine:
			if (currentTab != MINE) {
				currentTab = MINE;
				showFragment();
			}
			break;
		case R.id.rl_notice:
			noticeClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
	}

	private void handlerJump(Bundle bundle) {
		if (bundle != null) {
			// Jump codes: QUITAPP closes this activity, INITDATA initialises normally, and LOGOUT
			// restarts this screen in login mode. QDETAIL and MSGLIST initialise if needed and then
			// open question detail or the message list. Any other code returns to StartActivity.
			int jumpType = bundle.getInt(MainConstants.TYPEJUMP);
			Bundle bundle2;
			switch (jumpType) {
			case MainConstants.QUITAPP:
				finish();
				break;
			case MainConstants.INITDATA:
				initData();
				break;
			case MainConstants.LOGOUT:
				// Finishes this instance before starting a fresh one whose bundle carries toLogin,
				// so that instance's onCreate goes to GuideActivity.
				finish();
				bundle2 = new Bundle();
				bundle2.putBoolean("toLogin", true);
				qStartActivity(ExpertMainActivity.class, bundle2);
				break;
			case MainConstants.QDETAIL:
				if (notMobileLogin) {
					initData();
				}
				// Passes the incoming bundle on unchanged, so the extras that named this jump also
				// reach the detail screen.
				qStartActivity(QuestionDetailActivity.class, bundle);
				break;
			case MainConstants.MSGLIST:
				if (notMobileLogin) {
					initData();
				}
				qStartActivity(MsgListActivity.class, null);
				break;
			default:
				qStartActivity(StartActivity.class, null);
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Extras of a later intent delivered to this existing instance are routed through
		// handlerJump; a null extras bundle is ignored there.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			handlerJump(bundle);
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmaps showFragment loaded through the shared cache and resets the static
		// isMobileLogin flag before the base class finishes destruction.
		BitmapCache.getInstance().clearCache();
		MainConstants.isMobileLogin = false;
		super.onDestroy();
	}

	/**
	 * Each case sets its own icon to the _click bitmap and the other four to _unclick, then
	 * replaces fl_root1 with its fragment; for example, QUESTION highlights iv_questions and shows
	 * questionsListFragment. An unknown currentTab commits an empty transaction.
	 */
	public void showFragment() {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		switch (currentTab) {
		case ZIXUN:
			iv_zixun.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_zixun_click, this));
			iv_questions.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_questions_unclick, this));
			iv_comment.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_comment_unclick, this));
			iv_shop.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_shop_unclick, this));
			iv_mine.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_mine_unclick, this));
			fragmentTransaction.replace(R.id.fl_root1, replyMainFragment);
			break;
		case QUESTION:
			iv_zixun.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_zixun_unclick, this));
			iv_questions.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_questions_click, this));
			iv_comment.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_comment_unclick, this));
			iv_shop.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_shop_unclick, this));
			iv_mine.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_mine_unclick, this));
			fragmentTransaction.replace(R.id.fl_root1, questionsListFragment);
			break;
		case EVALUATION:
			iv_zixun.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_zixun_unclick, this));
			iv_questions.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_questions_unclick, this));
			iv_comment.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_comment_click, this));
			iv_shop.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_shop_unclick, this));
			iv_mine.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_mine_unclick, this));
			fragmentTransaction.replace(R.id.fl_root1, evaluationMainFragment);
			break;
		case GOODS:
			iv_zixun.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_zixun_unclick, this));
			iv_questions.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_questions_unclick, this));
			iv_comment.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_comment_unclick, this));
			iv_shop.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_shop_click, this));
			iv_mine.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_mine_unclick, this));
			fragmentTransaction.replace(R.id.fl_root1, goodsListFragment);
			break;
		case MINE:
			iv_zixun.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_zixun_unclick, this));
			iv_questions.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_questions_unclick, this));
			iv_comment.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_comment_unclick, this));
			iv_shop.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_shop_unclick, this));
			iv_mine.setImageBitmap(BitmapCache.getInstance().getBitmap(
					R.drawable.expert_bottom_mine_click, this));
			fragmentTransaction.replace(R.id.fl_root1, myMainFragment);
			break;
		default:
			break;
		}
		// Commits even if state was already saved, rather than throwing; a swap made then may be
		// lost on restore.
		fragmentTransaction.commitAllowingStateLoss();

	}

}
