/*
 * Walks the wallet reached from the Mine tab: the balance and revenue totals, the paged commission
 * and withdrawal logs, withdrawals to Alipay or a bank card, and binding either account through an
 * SMS code. Each test edits the first user of server.state() through user() and info() before it
 * opens screens, so the screens fetch the changed data. next() waits up to 5 s for the last
 * started intent, checks its class and starts it. tap() spaces clicks by at least 2.1 s through
 * lastTap for forms that are submitted more than once. submitFillingEachFieldAfterItsMessage and
 * requestSmsCode take the bind forms through their checks in order.
 */
package com.jallarel.wangxin.activity.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.mine.wallet.bind.BindAlipayActivity;
import com.jallarel.wangxin.activity.mine.wallet.bind.BindBankCardActivity;
import com.jallarel.wangxin.activity.mine.wallet.bind.UnbindActivity;
import com.jallarel.wangxin.activity.mine.wallet.withdrawal.BalanceWithdrawalAlipayActivity;
import com.jallarel.wangxin.activity.mine.wallet.withdrawal.BalanceWithdrawalBankCardActivity;
import com.jallarel.wangxin.activity.mine.wallet.withdrawal.BalanceWithdrawalChoiceActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.fragment.mine.wallet.WalletBokerageDetailFragment;
import com.jallarel.wangxin.fragment.mine.wallet.WalletWithdrawDepositDetailFragment;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestCase {

    /**
     * Wall-clock time of the last tap(). It starts at 0 for each test instance, so the first tap
     * never waits.
     */
    private long lastTap;


    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = Launch.waitForNextScreen(5000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starting the intent makes its activity live, and the cast returns it as the expected
        // type.
        return type.cast(Launch.start(intent));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in, opens Mine and its "my wallet" and waits for the balance. */
    private static MyWalletActivity openWallet() throws Exception {
        MainActivity main = (MainActivity) Launch.start(login());
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.recycler_horizontal);
        // Grid position 2 is the wallet cell.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // The balance text stays empty until the wallet fetch answers, so its being filled shows
        // the screen has its data.
        waitUntil(() -> !text(wallet, R.id.my_balance).isEmpty());
        return wallet;
    }

    /** The list of the details screen's fragment of this type. */
    private static RecyclerView list(MyWalletDetailsActivity details, Class<? extends Fragment> type) {
        // Searches every fragment the details screen holds, so the tab that is not selected can
        // also be reached.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Scrolls the list to its end (which loads the next page); whether its footer says there is nothing more. */
    private static boolean endShown(RecyclerView list) {
        // Scrolling to the last position is what lets the adapter start loading more. The last
        // item is the footer; it is null while not yet laid out, which returns false so waitUntil
        // tries again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return footer != null && footer.itemView.findViewById(R.id.load_more_end_view).getVisibility() == View.VISIBLE;
    }

    /** Clicks a view, 2 s after the last click of this test at the earliest (bindClick drops quicker ones). */
    private void tap(Activity activity, int id) throws InterruptedException {
        // Example: last tap at 10000 ms and now 11000 ms sleeps 10000 + 2100 - 11000 = 1100 ms; if
        // more than 2.1 s have passed, max turns the negative wait into 0.
        Thread.sleep(Math.max(0, lastTap + 2100 - System.currentTimeMillis()));
        activity.findViewById(id).performClick();
        lastTap = System.currentTimeMillis();
        // Runs posted work, so a toast the form shows synchronously can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Submits the form, each field empty in turn: each message in its order, then the field is filled. */
    private void submitFillingEachFieldAfterItsMessage(Activity form, int[] fields, String[] texts, int... messages)
            throws InterruptedException {
        // There may be more messages than fields. For the bank card there are four messages and
        // three fields, so the fourth check (the missing SMS code) runs with all fields filled and
        // nothing typed after it.
        for (int i = 0; i < messages.length; i++) {
            tap(form, R.id.sure_btn);
            assertEquals(form.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // Guards the case where the last message has no field left to fill.
            if (i < fields.length) {
                type(form, fields[i], texts[i]);
            }
        }
    }

    /** Asks for the SMS code through the captcha dialog, answering the captcha as a person reads it. */
    private static void requestSmsCode(AppCompatActivity bind) throws InterruptedException {
        // The click opens the captcha dialog fragment tagged "captcha". The server's state gains
        // "captchas" once it has issued one, which is waited for before the dialog is read.
        bind.findViewById(R.id.send_msg_code_tv).performClick();
        waitUntil(() -> server.state().has("captchas"));
        View dialog = bind.getSupportFragmentManager().findFragmentByTag("captcha").getView();
        ((EditText) dialog.findViewById(R.id.cet_captcha)).setText(captchaText());
        dialog.findViewById(R.id.btn_ok).performClick();
        // The countdown text on the button shows the code was sent.
        waitUntil(() -> text(bind, R.id.send_msg_code_tv).endsWith("s后重新获取"));
    }

    /** Opens the withdrawal choice from the wallet and clicks a way to withdraw. */
    private static void chooseWithdrawal(int button) throws Exception {
        // The wallet's top-right action opens the choice of withdrawal method.
        openWallet().findViewById(R.id.tv_right).performClick();
        next(BalanceWithdrawalChoiceActivity.class).findViewById(button).performClick();
    }

    private static JsonObject info() {
        return user().getAsJsonObject("info");
    }

    private static JsonObject user() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void walletShowsBalanceAndRevenuesAndItsRowsOpenTheirTabs() throws Exception {
        JsonObject today = new JsonObject();
        // Stamped with the current time, so the entry falls in this month and tv_month_money reads
        // "10.00"; the total also counts the seeded log.
        today.addProperty("revenue_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        today.addProperty("amount", "10.00");
        server.state().getAsJsonObject("revenueLog").getAsJsonArray(PHONE).add(today);

        MyWalletActivity wallet = openWallet();
        assertEquals("200.00", text(wallet, R.id.my_balance));
        assertEquals("200.00", AppPrefs.getInstance().getWalletBalance());
        assertEquals("10.00", text(wallet, R.id.tv_month_money));
        assertEquals("103.14", text(wallet, R.id.tv_total_money));

        Thread.sleep(500); // the screen fetches twice as it opens (initData and onResume): both answers land first
        shadowOf(Looper.getMainLooper()).idle();
        // Changed on the server only after both opening fetches landed, so only the pull can bring
        // "150.00".
        user().addProperty("balance", "150.00");
        ((SwipeRefreshLayout) wallet.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true); // a pull, as the layout reports it
        // The refresh is triggered directly, as in the Mine tab test.
        wallet.onRefresh();
        waitUntil(() -> text(wallet, R.id.my_balance).equals("150.00"));

        RecyclerView rows = wallet.findViewById(R.id.recycler_view);
        // Row 0 opens the details on page 0 and row 1 on page 1.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, ((ViewPager) next(MyWalletDetailsActivity.class).findViewById(R.id.view_pager)).getCurrentItem());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ((ViewPager) next(MyWalletDetailsActivity.class).findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void detailsPageTheCommissionAndWithdrawalLogsToTheirEnd() throws Exception {
        JsonArray transfers = server.state().getAsJsonObject("transferLog").getAsJsonArray(PHONE);
        for (int i = 0; i < 8; i++) {
            // Copies the third seeded transfer eight times, making 11 with the three seeded ones.
            transfers.add(transfers.get(2).deepCopy()); // two pages of withdrawals
        }
        // each log's second page fails once, and scrolling asks for it again
        server.failNext("wallet/revenueLog?page=2");
        server.failNext("wallet/transferLog?page=2");
        ((RecyclerView) openWallet().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        MyWalletDetailsActivity details = next(MyWalletDetailsActivity.class);
        RecyclerView commissions = list(details, WalletBokerageDetailFragment.class);
        waitUntil(() -> commissions.getAdapter().getItemCount() == 11); // the first page and the footer
        View newest = commissions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("推广佣金", ((TextView) newest.findViewById(R.id.title_tv)).getText().toString());
        // The newest commission comes first.
        assertEquals("11.97", ((TextView) newest.findViewById(R.id.amount_tv)).getText().toString());

        waitUntil(() -> endShown(commissions));
        // 13 = the 10 entries of the first page, the 2 entries of the retried second page and the
        // footer.
        assertEquals(13, commissions.getAdapter().getItemCount());

        RecyclerView withdrawals = list(details, WalletWithdrawDepositDetailFragment.class);
        waitUntil(() -> endShown(withdrawals));
        // 12 = the 11 withdrawals plus the footer, reached only after the failed second page was
        // asked for again.
        assertEquals(12, withdrawals.getAdapter().getItemCount());
        // Back at the top, so the first holder is laid out and can be read.
        withdrawals.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View latest = withdrawals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("15.00", ((TextView) latest.findViewById(R.id.amount_tv)).getText().toString());
    }

    @Test
    public void withdrawalToTheBoundAlipayQuotesTheFeeAndLowersTheBalance() throws Exception {
        info().addProperty("is_bind_alipay", "1");
        info().addProperty("alipay_no", "zhangsan@example.com");
        info().addProperty("alipay_realname", "张三");
        chooseWithdrawal(R.id.alipay_btn);
        BalanceWithdrawalAlipayActivity withdraw = next(BalanceWithdrawalAlipayActivity.class);
        assertEquals("zhangsan@example.com", text(withdraw, R.id.account_phone_tv));
        assertEquals("张三", text(withdraw, R.id.account_name_tv));

        withdraw.findViewById(R.id.withdraw_all_tv).performClick();
        // Withdraw all fills in the whole balance. The Alipay fee is quoted as 1.20 for 200.00 and
        // 1.00 for 50.
        assertEquals("200.00", text(withdraw, R.id.withdraw_num_et));
        waitUntil(() -> text(withdraw, R.id.service_charge_tv).equals("1.20"));
        type(withdraw, R.id.withdraw_num_et, "50");
        waitUntil(() -> text(withdraw, R.id.service_charge_tv).equals("1.00"));

        withdraw.findViewById(R.id.sure_btn).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // After the submit, the balance is 50 lower in AppPrefs, on the screen's label and on the
        // server.
        assertEquals("150.00", AppPrefs.getInstance().getWalletBalance());
        assertEquals(withdraw.getString(R.string.all_balance, "150.00"), text(withdraw, R.id.balance_tv));
        assertEquals("150.00", user().get("balance").getAsString());
        JsonArray log = server.state().getAsJsonObject("transferLog").getAsJsonArray(PHONE);
        // The new transfer is the log's last entry, with the amount in two decimals and the Alipay
        // account in its request data.
        JsonObject added = log.get(log.size() - 1).getAsJsonObject();
        assertEquals("50.00", added.get("amount").getAsString());
        assertEquals("zhangsan@example.com", added.getAsJsonObject("pay_req_data").get("alipay_no").getAsString());
    }

    @Test
    public void withdrawalNeedsABoundAccountAnAmountAndNoMoreThanTheBalance() throws Exception {
        info().addProperty("is_bind_bank", "1");
        info().addProperty("bankcard_no", "6222020200001234567");
        info().addProperty("bankcard_realname", "张三");
        // Only a bank card is bound, so choosing Alipay leads to UnbindActivity instead of the
        // Alipay withdrawal.
        chooseWithdrawal(R.id.alipay_btn);
        next(UnbindActivity.class);

        chooseWithdrawal(R.id.bank_card_btn);
        BalanceWithdrawalBankCardActivity withdraw = next(BalanceWithdrawalBankCardActivity.class);
        assertEquals("6222020200001234567", text(withdraw, R.id.account_phone_tv));
        type(withdraw, R.id.withdraw_num_et, "50");
        waitUntil(() -> text(withdraw, R.id.service_charge_tv).equals("2.00")); // the bank card's fee

        // An empty amount is caught on the device, so its toast is read right after the tap.
        type(withdraw, R.id.withdraw_num_et, "");
        tap(withdraw, R.id.sure_btn);
        assertEquals(withdraw.getString(R.string.input_balance_withdraw), ShadowToast.getTextOfLatestToast());

        // One cent over the balance is refused by the server. The screen stays open, the balance
        // is unchanged and the log keeps its 3 seeded entries.
        type(withdraw, R.id.withdraw_num_et, "200.01");
        tap(withdraw, R.id.sure_btn);
        waitUntil(() -> "提现金额超出可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals("200.00", user().get("balance").getAsString());
        assertEquals(3, server.state().getAsJsonObject("transferLog").getAsJsonArray(PHONE).size());
    }

    @Test
    public void bindingABankCardThroughTheSmsCodeStoresTheCardWithItsHolder() throws Exception {
        // With no card bound, the bank card choice leads to UnbindActivity, whose button opens the
        // bind form.
        chooseWithdrawal(R.id.bank_card_btn);
        next(UnbindActivity.class).findViewById(R.id.goto_bind_btn).performClick();
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        // Card number, bank and holder are each missing in turn, and the SMS code last.
        submitFillingEachFieldAfterItsMessage(bind, new int[]{R.id.bank_card_et, R.id.bank_name_et, R.id.bank_card_account_name_et},
                new String[]{"6222020200007654321", "招商银行", "张三"},
                R.string.input_bank_card, R.string.input_bank, R.string.input_bank_card_owner, R.string.input_sms_code);
        requestSmsCode(bind);
        // smsCode(PHONE) reads the code the server sent for this phone.
        type(bind, R.id.msg_code_et, smsCode(PHONE));
        tap(bind, R.id.sure_btn);
        waitUntil(bind::isFinishing);
        UserInfoBean stored = AppPrefs.getInstance().getUserInfo();
        assertEquals("1", stored.getIs_bind_bank());
        assertEquals("6222020200007654321", stored.getBankcard_no());
        assertEquals("张三", stored.getBankcard_realname());
        assertEquals("张三", info().get("bankcard_realname").getAsString());
        assertEquals("招商银行", info().get("open_bank").getAsString());
    }

    @Test
    public void bindingAlipayChecksItsFieldsInOrderAndTheSmsCode() throws Exception {
        chooseWithdrawal(R.id.alipay_btn);
        next(UnbindActivity.class).findViewById(R.id.goto_bind_btn).performClick();
        BindAlipayActivity bind = next(BindAlipayActivity.class);
        submitFillingEachFieldAfterItsMessage(bind, new int[]{R.id.alipay_account_et, R.id.real_name_et},
                new String[]{"zhangsan@example.com", "张三"},
                R.string.please_input_alipay_account, R.string.please_input_real_name, R.string.input_sms_code);
        requestSmsCode(bind);
        String code = smsCode(PHONE);
        // Chooses a code that cannot equal the real one, so the server must reject it.
        type(bind, R.id.msg_code_et, code.equals("000000") ? "111111" : "000000");
        tap(bind, R.id.sure_btn);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected code leaves Alipay unbound on the server. The correct code then binds it
        // and stores the account and name.
        assertEquals("0", info().get("is_bind_alipay").getAsString());

        type(bind, R.id.msg_code_et, code);
        tap(bind, R.id.sure_btn);
        waitUntil(bind::isFinishing);
        assertEquals("1", AppPrefs.getInstance().getUserInfo().getIs_bind_alipay());
        assertEquals("zhangsan@example.com", info().get("alipay_no").getAsString());
        assertEquals("张三", info().get("alipay_realname").getAsString());
    }
}
