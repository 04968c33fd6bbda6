/*
 * Exercises the red-pack balance screen against the ServerRule server. A registered user earns a
 * balance by answering one activity-quiz question and handing the quiz in. The user then withdraws
 * amounts above and within that balance, and each outcome is read from the latest toast. A second
 * test drives MoneyRedAdapter directly to check that a recycled row is cleared for a record whose
 * type is empty.
 */
package com.elvatra.men.articles;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.job.RedPackActivity;
import com.elvatra.men.adapter.MoneyRedAdapter;
import com.elvatra.men.model.EventExamAddEntity;
import com.elvatra.men.model.RedPackEntity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.jaltarix.http.Callback;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPackActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Counts EventExamAddEntity posts while the test instance is registered; earn waits for
     * exactly 1.
     */
    private int answered;

    @Subscribe
    public void onAnswer(EventExamAddEntity e) {
        answered++;
    }

    /** Earns 0.50 in the activity quiz: one right answer (0.50 each), then the quiz is handed in. */
    private void earn() {
        // Registered before submitAnswer so its event is not missed, and unregistered right after
        // so later posts don't reach the test.
        EventBus.getDefault().register(this);
        SubjectEntity subject = new SubjectEntity();
        subject.setKey_id("1001");
        subject.setPaper_id("10");
        SubjectFactory.submitAnswer(RuntimeEnvironment.getApplication(), subject, "10012", 0);
        ServerRule.waitFor(() -> answered == 1);
        EventBus.getDefault().unregister(this);
        // An array so the anonymous callback can set it; only onSuccess sets it, so an error
        // leaves the wait unsatisfied.
        boolean[] done = {false};
        SubjectFactory.submittestactiv(RuntimeEnvironment.getApplication(), "1", new Callback<Object>() {
            public void onSuccess(Object o) { done[0] = true; }
            public void onError(String msg, int code, boolean cb) { }
            public void onCancelled(org.xutils.common.Callback.CancelledException e) { }
            public void onFinished() { }
        });
        ServerRule.waitFor(() -> done[0]);
    }

    /**
     * Sets the amount, clicks past the click guard, then waits until the latest toast is exactly
     * the expected reply.
     */
    private void withdraw(RedPackActivity activity, String money, String answer) {
        ((EditText) activity.findViewById(R.id.et_money)).setText(money);
        Steps.click(activity.findViewById(R.id.bt_withdraw));
        ServerRule.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceThenWithdrawalRefusedPastItAndTakenWithinIt() {
        server.register("13800000011");
        earn();
        RedPackActivity activity = Robolectric.buildActivity(RedPackActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_all_money);
        ListView list = activity.findViewById(R.id.lv_red_pack);
        ServerRule.waitFor(() -> "0.50".equals(balance.getText().toString()));
        // The adapter count holds one row beyond the records, so count - 1 is the number of
        // records: here 1, the quiz earning.
        assertEquals(1, list.getAdapter().getCount() - 1);

        // 0.30 is within the balance, so this refusal comes from no withdrawal method being chosen
        // yet.
        withdraw(activity, "0.30", "请选择提现方式");
        // Kept so the wait can tell when the method picker has become the latest dialog.
        Object before = ShadowAlertDialog.getLatestAlertDialog();
        Steps.click(activity.findViewById(R.id.tv_tx_type));
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the picker's first choice sets the method to 支付宝, which the wait confirms
        // before the account fields are filled.
        ServerRule.waitFor(() -> "支付宝".equals(((TextView) activity.findViewById(R.id.tv_tx_type)).getText().toString()));
        ((EditText) activity.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000011");

        // 0.60 exceeds the 0.50 balance and is refused; 0.30 is within it and accepted.
        withdraw(activity, "0.60", "余额不足");
        withdraw(activity, "0.30", "提现申请已提交");

        // Triggers the header refresh by hand, passing null for its view argument, to reload the
        // balance and the records.
        activity.onHeaderRefresh(null);
        // 0.50 - 0.30 = 0.20.
        ServerRule.waitFor(() -> "0.20".equals(balance.getText().toString()));
        assertEquals(2, list.getAdapter().getCount() - 1);
        TextView money = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_money);
        // The first record after the extra row is the withdrawal, shown as a debit with a minus
        // sign.
        assertEquals("-0.30", money.getText().toString());
    }

    /**
     * Message and timestamp string are fixed, so only type and credits differ between rows.
     */
    private static RedPackEntity record(String type, String credits) {
        RedPackEntity r = new RedPackEntity();
        r.setMsg("答题红包");
        r.setAdd_time("1700000000");
        r.setType(type);
        r.setCredits(credits);
        return r;
    }

    @Test
    public void aRecordWithoutTypeShowsNoAmountInARecycledRow() {
        MoneyRedAdapter adapter = new MoneyRedAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(Arrays.asList(record("1", "0.50"), record("", "0.20")));
        View row = adapter.getView(0, null, null);
        TextView money = row.findViewById(R.id.tv_money);
        assertEquals("+0.50", money.getText().toString());
        // Passing the same row back as convertView makes the adapter reuse it; money still points
        // at that row's tv_money, so the check shows whether the old +0.50 was cleared for the
        // empty type.
        adapter.getView(1, row, null);
        assertEquals("", money.getText().toString());
    }
}
