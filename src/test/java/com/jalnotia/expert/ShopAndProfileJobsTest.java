/*
 * Drives the shop tab, the gift exchange form and the profile screens, checking what they show and
 * what the test server ends up storing. mainOnTab opens the main screen with the INITDATA jump and
 * taps a bottom tab. tab reads the view of the fragment now in fl_root1, and leaveAndReturn
 * rebuilds that view by switching away and back, which is how the refresh tests make a tab load
 * again. openGift waits for a grid of four gifts before tapping one. editField walks one profile
 * row through the edit screen and feeds its result back by hand. Coin balances are set on the
 * server before the tab opens.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.mine.ModifyExpertIntroActivity;
import com.jalnotia.expert.activity.mine.ModifyMsgActivity;
import com.jalnotia.expert.activity.mine.MyPersonMsgActivity;
import com.jalnotia.expert.activity.shop.GoodsDetailActivity;
import com.jalnotia.expert.activity.shop.GoodsDuiHuanActivity;
import com.jalnotia.expert.activity.shop.GoodsListFragment;
import com.jalnotia.expert.activity.shop.GoodsMineActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.ChoiceDialog;
import com.jalnotia.expert.view.common.NoticeDialog;
import com.jalnotia.expert.view.usercenter.TypeChoiceDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 15 (shop) and job 16 (my profile). */
public class ShopAndProfileJobsTest extends AppTestBase {

	private static final String PHONE = "13800004444";

	/** The main screen switched to the tab of the given bottom view. */
	private static ExpertMainActivity mainOnTab(int tabView) {
		Bundle jump = new Bundle();
		jump.putInt(MainConstants.TYPEJUMP, MainConstants.INITDATA);
		ExpertMainActivity main = launch(ExpertMainActivity.class, jump).get();
		click(main, tabView);
		// Lets the tab switch and the fragment it brings in settle before the view is read.
		idleFor(0);
		return main;
	}

	private static View tab(ExpertMainActivity main) {
		// Must be called again after each tab switch, because the fragment in fl_root1 and its
		// view are replaced.
		return main.getSupportFragmentManager().findFragmentById(R.id.fl_root1).getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Opens the gift at the grid position from the shop tab and waits for its detail. */
	private GoodsDetailActivity openGift(ExpertMainActivity main, View shop, int position) throws Exception {
		GridView grid = (GridView) shop.findViewById(R.id.gv_goods);
		// The grid must show the four gifts the server starts with before a position is tapped.
		waitUntil(() -> grid.getChildCount() == 4);
		// Taps by grid position; the detail screen then loads the chosen gift.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		// A non-empty name shows the detail has loaded.
		waitUntil(() -> text(detail, R.id.tv_name).length() > 0);
		return detail;
	}

	@Test
	public void shopShowsCoinsAndGiftsAndExchangesOneIntoMyGifts() throws Exception {
		loginApprovedExpert(PHONE);
		server.setCoins(PHONE, 120);
		ExpertMainActivity main = mainOnTab(R.id.iv_shop);
		View shop = tab(main);
		// The first shop visit shows a notice that must be dismissed before the tab can be used.
		waitForDialog(NoticeDialog.class);
		clickInDialog(R.id.tv_single_btn);
		Object defaultHead = main.getResources().getDrawable(R.drawable.default_icon).getConstantState();
		// Besides the coin label, the avatar must have replaced the default image; comparing
		// constant states tells the two drawables apart.
		waitUntil(() -> "120".equals(text(shop, R.id.tv_coin))
				&& ((ImageView) shop.findViewById(R.id.iv_head)).getDrawable().getConstantState() != defaultHead);

		GoodsDetailActivity detail = openGift(main, shop, 1);
		assertEquals("宠物弹力玩具球|50", text(detail, R.id.tv_name) + "|" + text(detail, R.id.tv_coin));
		assertTrue(texts(detail.findViewById(R.id.ll_root)).contains("耐咬弹力球，陪伴爱宠快乐玩耍。"));
		click(detail, R.id.tv_duihuan);
		GoodsDuiHuanActivity form = next(detail, GoodsDuiHuanActivity.class);
		// At a count of 1 this tap is refused with the first notice.
		click(form, R.id.v_plus);
		assertEquals(form.getString(R.string.shop_duihuan_notice), ShadowToast.getTextOfLatestToast());
		// With 120 coins and a price of 50, the first add reaches 2 (100 coins). The second would
		// need 150, so it is refused with notice2 and the count stays 2.
		click(form, R.id.v_add);
		click(form, R.id.v_add);
		assertEquals(form.getString(R.string.shop_duihuan_notice2), ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(form, R.id.et_num));
		type(form, R.id.et_name, "王小二");
		type(form, R.id.et_phone, "13900001234");
		type(form, R.id.et_address, "北京市朝阳区一号");
		click(form, R.id.tv_right);
		GoodsMineActivity mine = waitForNext(form, GoodsMineActivity.class);
		// 120 − 2 × 50 = 20, both on the server and in the saved user.
		assertEquals(20, server.coins(PHONE));
		assertEquals(20, UserCenterUtils.getInstance().getCoin());
		waitUntil(() -> texts(mine.findViewById(R.id.listview)).contains("宠物弹力玩具球"));
		// Back from my gifts returns to the main screen.
		mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ExpertMainActivity.class.getName(),
				shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	/** Leaves the tab shown for the reply list and comes back, which rebuilds the tab's view. */
	private static void leaveAndReturn(ExpertMainActivity main, int tabView) {
		click(main, R.id.rl_zixun);
		idleFor(0);
		click(main, tabView);
		idleFor(0);
	}

	@Test
	public void shopKeepsItsGiftsWhenARefreshFailsAndShowsTheNewListOfTheNext() throws Exception {
		loginApprovedExpert(PHONE);
		// Saved beforehand; the first shop test, which has no such call, has to dismiss a notice.
		UserCenterUtils.getInstance().saveFirShopIn(1);
		ExpertMainActivity main = mainOnTab(R.id.iv_shop);
		GridView first = (GridView) tab(main).findViewById(R.id.gv_goods);
		waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 4);

		int asked = server.hits("gift/list.json");
		server.setBusy(true);
		leaveAndReturn(main, R.id.iv_shop);
		waitForAnswer("gift/list.json", asked + 1);
		GridView kept = (GridView) tab(main).findViewById(R.id.gv_goods);
		// A failed refresh keeps the four gifts already shown, and they can still be opened:
		// position 3 opens gift id 4.
		assertEquals(4, kept.getAdapter().getCount());
		kept.performItemClick(null, 3, 0);
		assertEquals(4, next(main, GoodsDetailActivity.class).getIntent().getIntExtra("giftId", 0));

		server.setBusy(false);
		server.addGift("宠物自动喂食器", 200);
		leaveAndReturn(main, R.id.iv_shop);
		GridView fresh = (GridView) tab(main).findViewById(R.id.gv_goods);
		// Once the server answers again, the rebuilt tab shows the new list with the added gift
		// fifth.
		waitUntil(() -> fresh.getAdapter().getCount() == 5);
		assertTrue(texts(fresh.getAdapter().getView(4, null, fresh)).contains("宠物自动喂食器"));
	}

	@Test
	public void exchangeIsRefusedWhenCoinsAreShortOrTheAddressIsIncomplete() throws Exception {
		loginApprovedExpert(PHONE);
		server.setCoins(PHONE, 60);
		ExpertMainActivity main = mainOnTab(R.id.iv_shop);
		View shop = tab(main);
		waitUntil(() -> "60".equals(text(shop, R.id.tv_coin)));
		// Position 0 costs more than the 60 coins, so exchange is refused with notice3 and no
		// screen opens.
		GoodsDetailActivity dear = openGift(main, shop, 0);
		click(dear, R.id.tv_duihuan);
		assertEquals(dear.getString(R.string.shop_duihuan_notice3), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dear).getNextStartedActivity());

		GoodsDetailActivity cheap = openGift(main, shop, 1);
		click(cheap, R.id.tv_duihuan);
		GoodsDuiHuanActivity form = next(cheap, GoodsDuiHuanActivity.class);
		type(form, R.id.et_name, "王小二");
		// Only the name is filled, so submitting is refused with notice1.
		click(form, R.id.tv_right);
		assertEquals(form.getString(R.string.shop_duihuan_notice1), ShadowToast.getTextOfLatestToast());
		// Only the empty fields get a pink hint; the filled name keeps its usual hint color.
		int pink = form.getResources().getColor(R.color.pink_color);
		assertEquals(pink, ((EditText) form.findViewById(R.id.et_phone)).getCurrentHintTextColor());
		assertEquals(pink, ((EditText) form.findViewById(R.id.et_address)).getCurrentHintTextColor());
		assertNotEquals(pink, ((EditText) form.findViewById(R.id.et_name)).getCurrentHintTextColor());
		type(form, R.id.et_phone, "13900001234");
		type(form, R.id.et_address, "北京市朝阳区一号");
		click(form, R.id.tv_right);
		waitForNext(form, GoodsMineActivity.class);
		assertEquals(1, server.hits("gift/exchange/add.json"));
		// One exchange request, and 60 − 50 = 10 coins left.
		assertEquals(10, server.coins(PHONE));
	}

	/** Taps the row, refuses a blank value, then returns the new one to the profile screen. */
	private void editField(MyPersonMsgActivity person, int row, String value) throws Exception {
		click(person, row);
		// Taken before the edit screen so its result can be handed back to this request.
		ShadowActivity.IntentForResult request = shadowOf(person).getNextStartedActivityForResult();
		ModifyMsgActivity edit = next(person, ModifyMsgActivity.class);
		// A single space counts as blank and must be refused with a toast while the screen stays
		// open.
		type(edit, R.id.et_content, " ");
		click(edit, R.id.tv_right);
		assertFalse(edit.isFinishing());
		assertTrue(myToasts().contains(edit.getString(R.string.mine_modify_empty_notice1)));
		type(edit, R.id.et_content, value);
		click(edit, R.id.tv_right);
		// The profile screen shows the new value only after this result is delivered.
		shadowOf(person).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void profileShowsStatsEditsAndSavesFieldsLevelPhotoAndIntroduction() throws Exception {
		loginApprovedExpert(PHONE);
		server.setCoins(PHONE, 35);
		// One good and one bad rating, which gives the 50% good rate checked below.
		for (int rate : new int[] { 50, 10 }) {
			int id = server.askQuestion("小明", "猫咪掉毛严重", false);
			server.grab(PHONE, id);
			server.finishAndRate(id, rate);
		}
		ExpertMainActivity main = mainOnTab(R.id.iv_mine);
		View my = tab(main);
		waitUntil(() -> text(my, R.id.tv_coin).length() > 0);
		assertEquals("专家4444-主治医师", text(my, R.id.tv_name));
		assertEquals("医生工作室", text(my, R.id.tv_address));
		assertEquals("好评率 50%", text(my, R.id.tv_persent));
		assertEquals("回答数 0", text(my, R.id.tv_count));
		assertEquals("85", text(my, R.id.tv_coin));

		my.findViewById(R.id.ll_msg).performClick();
		MyPersonMsgActivity person = next(main, MyPersonMsgActivity.class);
		editField(person, R.id.ll_msg, "王医生");
		editField(person, R.id.ll_agency, "安心宠物医院");
		editField(person, R.id.ll_goodat, "猫狗皮肤病");
		editField(person, R.id.ll_work_phone, "01088886666");
		click(person, R.id.ll_zhicheng);
		waitForDialog(TypeChoiceDialog.class);
		// The third title in the dialog shows as this title and is saved as level 102.
		clickInDialog(R.id.tv_text3);
		assertEquals("技术院长", text(person, R.id.tv_zhicheng));
		String oldIcon = server.user(PHONE).getString("icon");
		// Picking a photo must lead to a new icon value on the server once saved.
		pickPhoto(person, R.id.ll_head);
		click(person, R.id.tv_save);
		// Saving ends on a choice dialog; by then the server holds every edited field.
		waitForDialog(ChoiceDialog.class);
		JSONObject user = server.user(PHONE);
		assertEquals("王医生|安心宠物医院|猫狗皮肤病|01088886666|102", user.getString("name") + "|"
				+ user.getString("storename") + "|" + user.getString("skills") + "|" + user.getString("phone") + "|"
				+ user.getIntValue("level"));
		assertNotEquals(oldIcon, user.getString("icon"));

		my.findViewById(R.id.ll_intro).performClick();
		ModifyExpertIntroActivity intro = next(main, ModifyExpertIntroActivity.class);
		// An empty introduction is refused with a toast.
		click(intro, R.id.tv_right);
		assertTrue(myToasts().contains(intro.getString(R.string.mine_modify_empty_notice)));
		type(intro, R.id.et_content, "从事宠物临床十年");
		click(intro, R.id.tv_right);
		// A saved introduction lands on the server and in the saved user.
		waitUntil(intro::isFinishing);
		assertEquals("从事宠物临床十年", server.user(PHONE).getString("sign"));
		assertEquals("从事宠物临床十年", UserCenterUtils.getInstance().getExpertIntro());

		// The coin row switches the main screen to the goods tab and its gift list fragment.
		my.findViewById(R.id.ll_coin).performClick();
		idleFor(0);
		assertEquals(ExpertMainActivity.GOODS, main.currentTab);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_root1) instanceof GoodsListFragment);
	}

	@Test
	public void profileKeepsTheUserShownWhenARefreshFails() throws Exception {
		loginApprovedExpert(PHONE);
		ExpertMainActivity main = mainOnTab(R.id.iv_mine);
		waitUntil(() -> text(tab(main), R.id.tv_coin).length() > 0);
		int asked = server.hits("detail.json");
		// With the server busy, the rebuilt profile tab's refresh fails but keeps the name already
		// shown, and the personal info screen opened from it still gets the name.
		server.setBusy(true);
		leaveAndReturn(main, R.id.iv_mine);
		waitForAnswer("detail.json", asked + 1);
		assertEquals("专家4444-主治医师", text(tab(main), R.id.tv_name));
		tab(main).findViewById(R.id.ll_msg).performClick();
		assertEquals("专家4444", text(next(main, MyPersonMsgActivity.class), R.id.tv_name));
	}
}
