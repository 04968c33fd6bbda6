/*
 * Walks the prize quiz from the home tab against the ServerRule backend. The test registers, opens
 * the quiz dialog from an IndexFragment hosted in a bare activity, and answers three questions,
 * two of them right. It then checks the report's score, rank and prize, the red-pack ledger and
 * the ranking list. Finally it checks that reopening the dialog reports the quiz as taken.
 */
package com.elvatra.men.answer;

import static com.elvatra.men.answer.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.answer.AnswerActivity;
import com.elvatra.men.activity.answer.PracticeReportActivity;
import com.elvatra.men.activity.answer.RankActivity;
import com.elvatra.men.activity.job.RedPackActivity;
import com.elvatra.men.fragment.IndexFragment;
import com.elvatra.men.view.answer.BottomBtnView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrizeQuizTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String openFromHome(Activity home) {
        // The dialog shown before the tap is kept, so the wait can tell a new dialog from an old
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        home.findViewById(R.id.btn_right).performClick();
        // the loading dialog comes first; the activity's own dialog tells whether it was taken
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("参与"));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void prizeQuizFromTheHomeTabIsAnsweredReportedRankedAndPaid() {
        server.register("13800000031");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow makes the fragment's view exist at once, before its button is looked up.
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new IndexFragment()).commitNow();
        String shown = openFromHome(home);
        assertTrue(shown, shown.contains("共3题，限时10分钟") && shown.contains("每答对一题奖励0.50元红包") && shown.contains("未参与"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted on the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();

        AnswerActivity answer = next(home, AnswerActivity.class);
        // The quiz clock starts at 10:00, matching the 限时10分钟 in the dialog.
        assertEquals("10:00", ((TextView) answer.findViewById(R.id.btn_right)).getText().toString());
        Answered answered = new Answered();
        pick(answer, "我国的护士节", 1);
        swipe(answer, 1);
        pick(answer, "医院感染最主要", 1);
        swipe(answer, 2);
        pick(answer, "七步洗手法", 0);
        answered.waitFor(3);
        ((BottomBtnView) answer.findViewById(R.id.bottomBtnView)).getView(3).performClick();

        PracticeReportActivity report = next(answer, PracticeReportActivity.class);
        View screen = report.getWindow().getDecorView();
        // Two right out of three is 66.7%, shown as 67.
        assertEquals("67", waitText(report, R.id.tv_df));
        assertEquals("排名第1名", text(screen, R.id.tv_pm));
        // The prize is 0.50 per right answer times two, which is 1.00.
        assertEquals("恭喜,你获得1.00元的红包奖励!", text(screen, R.id.tv_hongbao));

        RedPackActivity redPack = Robolectric.buildActivity(RedPackActivity.class).setup().get();
        ServerRule.waitFor(() -> "1.00".equals(text(redPack.getWindow().getDecorView(), R.id.tv_all_money)));
        ListView ledger = redPack.findViewById(R.id.lv_red_pack);
        // Position 1 of the ledger holds this quiz's payment, labelled with the quiz name.
        View paid = ledger.getAdapter().getView(1, null, ledger);
        assertEquals("答题红包：护士资格知识竞赛", text(paid, R.id.tv_info));
        assertEquals("+1.00", text(paid, R.id.tv_money));

        report.findViewById(R.id.btn_paiming).performClick();
        ListView ranks = next(report, RankActivity.class).findViewById(R.id.listView);
        // Only this user has taken the quiz, so the ranking has one row.
        ServerRule.waitFor(() -> ranks.getAdapter().getCount() == 1);
        assertEquals("67", text(ranks.getAdapter().getView(0, null, ranks), R.id.tv_total));

        // The same dialog now says 已参与 where it said 未参与 before.
        assertTrue(openFromHome(home).contains("已参与"));
    }
}
