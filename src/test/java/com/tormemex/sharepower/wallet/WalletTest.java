/*
 * Robolectric tests of the wallet against the WALLET records: balance and withdrawals, the account
 * sheet, the one-minute limit on SMS codes, unbinding and binding payout accounts, and the
 * withdrawal records with their details. Most tests start from the mine screen and go through the
 * wallet by taps. withdraw runs one whole withdrawal and goes back to the wallet, so the balance
 * check after it sees the new value. bottomDialog repeats a tap until that view's bottom sheet is
 * up.
 */
package com.tormemex.sharepower.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvibex.ken_util.view.CustomBottomDialog;
import com.tormemex.sharepower.AppTest;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.wallet.activity.BalanceWithdrawActivity;
import com.tormemex.sharepower.wallet.activity.MyAccountActivity;
import com.tormemex.sharepower.wallet.activity.MyWalletActivity;
import com.tormemex.sharepower.wallet.activity.UnbindAccountActivity;
import com.tormemex.sharepower.wallet.activity.WithdrawDetailActivity;
import com.tormemex.sharepower.wallet.activity.WithdrawListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the wallet: balance, withdrawals, payout accounts, withdrawal records (F51–F56). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

    @Override
    protected String records() {
        return WALLET;
    }

    @Test
    public void balanceThenWithdrawAnAmountThenAllAndNoMoreThanTheBalance() throws Exception {
        click(mine().findViewById(R.id.tv_my_wallet));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // The seeded balance is 128.50.
        waitFor(() -> "128.50".equals(text(wallet, R.id.tv_account_balance)));

        // Withdrawing 30 leaves 128.50 - 30 = 98.50.
        withdraw(wallet, "30", false);
        waitFor(() -> "98.50".equals(text(wallet, R.id.tv_account_balance)));

        // More than the balance is cut down to the balance; "全部提现" gives the same.
        withdraw(wallet, "500", true);
        waitFor(() -> "0.00".equals(text(wallet, R.id.tv_account_balance)));
        // The server stores the withdrawal of the full 98.50 with type "1".
        assertTrue(server.find("withdrawals", "amount", "98.50").contains("\"type\":\"1\""));
    }

    private static void withdraw(MyWalletActivity wallet, String typed, boolean all) throws Exception {
        click(wallet.findViewById(R.id.bnt_withdraw));
        BalanceWithdrawActivity withdraw = open(BalanceWithdrawActivity.class);
        // The label ends with a space and the wallet's balance once the withdraw screen has loaded
        // it, so typing waits for that.
        waitFor(() -> text(withdraw, R.id.tv_left_money).endsWith(" " + text(wallet, R.id.tv_account_balance)));
        EditText amount = withdraw.findViewById(R.id.et_withdraw);
        amount.setText(typed);
        if (all) {
            // An amount above the balance is cut down as it is typed: 500 becomes 98.50. The field
            // is then cleared to show that the all button fills in the same value.
            assertEquals(text(wallet, R.id.tv_account_balance), amount.getText().toString());
            amount.setText("");
            click(withdraw.findViewById(R.id.tv_all_withdraw));
            assertEquals(text(wallet, R.id.tv_account_balance), amount.getText().toString());
        }
        Dialog accounts = bottomDialog(withdraw.findViewById(R.id.tv_account));
        click(accounts.findViewById(R.id.rl_zfb));
        // Picking Alipay writes its label and the account's nickname into the account field.
        assertEquals("支付宝账户(张三支付宝)", text(withdraw, R.id.tv_account));
        click(withdraw.findViewById(R.id.bnt_withdraw));
        waitFor(withdraw::isFinishing);
        // The toast is read after the screen finishes, so it belongs to this withdrawal.
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The test returns to the wallet so the caller can check the balance again.
        back(withdraw, wallet);
    }

    @Test
    public void withOnlyWeChatBoundTheSheetOffersWeChatWithItsName() throws Exception {
        // The records are reloaded with the Alipay fields swapped for WeChat ones, so this agent
        // has only WeChat bound.
        restart(WALLET.replace("'alipayUserId':'2088A','alipayNickName':'张三支付宝'", "'openId':'oWX1','wechatNickName':'小张'"));
        click(mine().findViewById(R.id.tv_my_wallet));
        click(open(MyWalletActivity.class).findViewById(R.id.bnt_withdraw));
        Dialog accounts = bottomDialog(open(BalanceWithdrawActivity.class).findViewById(R.id.tv_account));
        assertEquals(View.GONE, accounts.findViewById(R.id.rl_zfb).getVisibility());
        // With no Alipay id the sheet hides the Alipay row and labels the WeChat row with its
        // nickname; the sheet's views are read through its window's decor view.
        assertEquals("小张", text(accounts.getWindow().getDecorView(), R.id.tv_wx_account_user_name));
    }

    @Test
    public void aCodeAskedAgainWithinAMinuteLeavesTheSendButtonUsable() throws Exception {
        // mine brings the signed-in app up; the unbind screen is then built straight from an
        // intent.
        mine();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnbindAccountActivity.class).putExtra("accountType", "1");
        click(Robolectric.buildActivity(UnbindAccountActivity.class, intent).setup().get().findViewById(R.id.tv_send_code));
        toast("验证码已发送");
        // A second screen built from the same intent asks again within the minute. The server
        // refuses, and the send button must stay enabled.
        UnbindAccountActivity again = Robolectric.buildActivity(UnbindAccountActivity.class, intent).setup().get();
        click(again.findViewById(R.id.tv_send_code));
        toast("60秒后才能再次发送验证码");
        assertTrue(again.findViewById(R.id.tv_send_code).isEnabled());
    }

    /** Taps the view until the account data has loaded and it opens its bottom sheet. */
    private static Dialog bottomDialog(View view) throws Exception {
        // waitFor keeps calling the lambda, so each try taps again. It stops once the latest
        // dialog is a CustomBottomDialog that is showing.
        waitFor(() -> {
            click(view);
            return ShadowDialog.getLatestDialog() instanceof CustomBottomDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unbindAlipayWithSmsCheckThenBindWeChatAndAlipayNeedsItsApp() throws Exception {
        click(mine().findViewById(R.id.tv_my_wallet));
        click(open(MyWalletActivity.class).findViewById(R.id.rl_my_account));
        MyAccountActivity account = open(MyAccountActivity.class);
        waitFor(() -> "张三支付宝".equals(text(account, R.id.tv_zfb_account_name)));
        assertEquals(View.GONE, account.findViewById(R.id.cl_wx).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.cl_add_account).getVisibility());

        bottomDialog(account.findViewById(R.id.cl_zfb)).findViewById(R.id.tv_unbind).performClick();
        UnbindAccountActivity unbind = open(UnbindAccountActivity.class);
        // The unbind screen shows the signed-in agent's phone, PHONE_A, which the code is sent to.
        assertEquals("手机：" + PHONE_A, text(unbind, R.id.tv_phone));
        click(unbind.findViewById(R.id.tv_send_code));
        toast("验证码已发送");
        EditText code = unbind.findViewById(R.id.et_code);
        // Picks a code that is sure to differ from the last one sent: 111111 if that was 000000,
        // else 000000. This way the wrong-code branch is always reached.
        code.setText("000000".equals(server.lastCode(PHONE_A)) ? "111111" : "000000");
        click(unbind.findViewById(R.id.bnt_next));
        toast("验证码错误");
        // The server's real last code then passes the check.
        code.setText(server.lastCode(PHONE_A));
        click(unbind.findViewById(R.id.bnt_next));
        waitFor(unbind::isFinishing);
        back(unbind, account);
        // A notice dialog follows the unbind and is closed before the account screen is checked.
        clickText(dialogView(), "我知道了");
        waitFor(() -> account.findViewById(R.id.cl_add_account).getVisibility() == View.VISIBLE);
        // Unbinding leaves alipayUserId empty on agent A001 rather than dropping the field.
        assertTrue(server.find("agents", "agentNo", "A001").contains("\"alipayUserId\":\"\""));

        // WeChat consent comes from the sign-in stand-in's identity.
        System.setProperty("umeng.wechat.identity", "openid=oWX1;screen_name=Tom");
        try {
            bottomDialog(account.findViewById(R.id.cl_add_account)).findViewById(R.id.rl_wx).performClick();
            toast("绑定成功");
        } finally {
            System.clearProperty("umeng.wechat.identity");
        }
        // The newly bound agent is found by openId oWX1 and carries screen_name as its WeChat
        // nickname.
        assertTrue(server.find("agents", "openId", "oWX1").contains("\"wechatNickName\":\"Tom\""));
        waitFor(() -> "Tom".equals(text(account, R.id.tv_wx_account_name)));
        assertEquals(View.VISIBLE, account.findViewById(R.id.cl_wx).getVisibility());

        // Without the Alipay app the SDK can't be reached.
        bottomDialog(account.findViewById(R.id.cl_add_account)).findViewById(R.id.rl_zfb).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalRecordsAndTheirDetails() throws Exception {
        click(mine().findViewById(R.id.tv_my_wallet));
        click(open(MyWalletActivity.class).findViewById(R.id.rl_my_withdraw_detail));
        WithdrawListActivity list = open(WithdrawListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> adapter(lv).getCount() == 2);
        // Two records: the WeChat one is marked failed, and the Alipay one shows no status word.
        assertEquals("提现到微信(小张) 20.00元 2024-05-02 10:00:00 失败 \n"
                + "提现到支付宝(张三支付宝) 20.00元 2024-05-02 10:00:00 \n", shown(lv));

        // Expected account label and status for row 0 (WeChat, failed) and row 1 (Alipay, paid
        // out).
        String[][] expected = {{"微信小张", "提现失败"}, {"支付宝张三支付宝", "到账成功"}};
        for (int i = 0; i < 2; i++) {
            click(row(lv, i).findViewById(R.id.cl_item));
            WithdrawDetailActivity detail = open(WithdrawDetailActivity.class);
            // Each detail shows 19.80元 for 20.00元 withdrawn, so 0.20 is taken off before payout.
            waitFor(() -> "19.80元".equals(text(detail, R.id.tv_withdraw_money)));
            assertEquals(expected[i][0], text(detail, R.id.tv_income_account));
            assertEquals(expected[i][1], text(detail, R.id.tv_success));
            assertEquals("2024-05-02 10:00:00", text(detail, R.id.tv_success_time));
            // A failed one shows its reason in place of the fee.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, detail.findViewById(R.id.view_withdraw_fail).getVisibility());
        }
    }
}
