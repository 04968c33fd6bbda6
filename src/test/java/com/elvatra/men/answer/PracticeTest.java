/*
 * Drives the answer screens end to end against the ServerRule backend. Each flow registers its own
 * mobile number, opens a paper from the chapter list or a mock-exam list, and answers by tapping
 * options. The tests then check explanations, scores, the ranking, the exam clock, comments, a
 * failed question fetch and a screen rebuilt by the system. The last test builds an AnswerView
 * directly, with no server, to check that a view reused for a second question reveals that
 * question's right option.
 */
package com.elvatra.men.answer;

import static com.elvatra.men.answer.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.answer.AnswerActivity;
import com.elvatra.men.activity.answer.ChapterAcitivity;
import com.elvatra.men.activity.answer.EditCommentActivity;
import com.elvatra.men.activity.answer.RankActivity;
import com.elvatra.men.activity.answer.ReportActivity;
import com.elvatra.men.activity.answer.SimulationAcitivity;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.view.answer.AnswerView;
import com.elvatra.men.view.answer.BottomBtnView;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Bottom bar buttons are addressed by index: in these tests index 1 pauses and resumes the
     * exam clock, and index 3 hands the paper in.
     */
    private static BottomBtnView bottom(AnswerActivity a) {
        return a.findViewById(R.id.bottomBtnView);
    }

    /**
     * Set by tapChapterPaper, so a test can later read that row's progress text after answering.
     */
    private View chapterRow;

    /** Registers, then taps 专家巡讲：急救护理 in the chapter list with the given choice of questions. */
    private ChapterAcitivity tapChapterPaper(String mobile, int choice) {
        server.register(mobile);
        ChapterAcitivity chapters = Robolectric.buildActivity(ChapterAcitivity.class).setup().get();
        ServerRule.waitFor(() -> withText(chapters, "专家巡讲：急救护理") != null);
        // Walks up from the matching text view to the child that sits directly in the ListView,
        // which is the view performItemClick and getPositionForView need.
        View row = withText(chapters, "专家巡讲：急救护理");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The question-choice buttons sit two levels above the list, and the choice is clicked
        // before the row so it applies to the paper being opened.
        ListView list = (ListView) row.getParent();
        ((View) list.getParent().getParent()).findViewById(choice).performClick();
        list.performItemClick(row, list.getPositionForView(row), 0);
        chapterRow = row;
        return chapters;
    }

    /** Opens 专家巡讲：急救护理 in order (all questions) from the chapter list. */
    private AnswerActivity openChapterPaper(String mobile) {
        return next(tapChapterPaper(mobile, R.id.radioButton4), AnswerActivity.class);
    }

    @Test
    public void chapterRightAndWrongAnswerShowTheExplanationAndThePercentReport() {
        AnswerActivity answer = openChapterPaper("13800000021");
        // The first pick is right, and its explanation shows at once.
        pick(answer, "现场急救时首先应判断的是", 1);
        assertTrue(text(page(answer, "现场急救时首先应判断的是"), R.id.tv_jiexi).contains("先判断意识和呼吸"));
        swipe(answer, 1);
        pick(answer, "四肢大出血使用止血带", 0);
        View second = page(answer, "四肢大出血使用止血带");
        // The second pick, option 0, is wrong; the page still shows B and the explanation.
        assertEquals("答题：B", text(second, R.id.tv_da));
        assertTrue(text(second, R.id.tv_jiexi).contains("每30~60分钟放松一次"));
        // The chapter row's progress updates in the background; 2/3 means two of the three
        // questions have been answered.
        ServerRule.waitFor(() -> "2/3".equals(((TextView) chapterRow.findViewById(R.id.tv_jd)).getText().toString()));

        bottom(answer).getView(3).performClick();
        ReportActivity report = next(answer, ReportActivity.class);
        // One right answer out of three is 33.3%, shown as 33.
        assertEquals("33", waitText(report, R.id.tv_df));
        assertEquals("1道/3道", text(report.getWindow().getDecorView(), R.id.tv_count_s));
        // The chapter report shows tv_bfh, while the mock-exam report below hides it.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_bfh).getVisibility());
    }

    /** Takes 模拟考试（一） from the mock-exam list, two right and one wrong, and hands it in. */
    private SimulationAcitivity takeMockExam() {
        server.register("13800000022");
        // The class_id extra chooses which list of papers is loaded: 2 here, and 3 for the 人机对话
        // list further down.
        SimulationAcitivity exams = Robolectric.buildActivity(SimulationAcitivity.class,
                new Intent().putExtra("class_id", 2)).setup().get();
        ServerRule.waitFor(() -> withText(exams, "模拟考试（一）") != null);
        ((View) withText(exams, "模拟考试（一）").getParent()).findViewById(R.id.btn_start).performClick();
        AnswerActivity answer = next(exams, AnswerActivity.class);
        Answered answered = new Answered();
        pick(answer, "鼻饲液的温度应为", 1);
        swipe(answer, 1);
        pick(answer, "留置导尿管的病人", 2);
        swipe(answer, 2);
        pick(answer, "压疮淤血红润期", 0);
        assertEquals("", text(page(answer, "压疮淤血红润期"), R.id.tv_jiexi)); // exams keep the explanation back
        answered.waitFor(3);
        bottom(answer).getView(3).performClick();
        ReportActivity report = next(answer, ReportActivity.class);
        // Two right out of three is 66.7%, shown as 67.
        assertEquals("67", waitText(report, R.id.tv_df));
        // Unlike the chapter report, the exam report shows the total of 100 instead of a
        // right/total count.
        assertEquals("总分:100", text(report.getWindow().getDecorView(), R.id.tv_count_s));
        assertEquals(View.GONE, report.findViewById(R.id.tv_bfh).getVisibility());
        return exams;
    }

    @Test
    public void mockExamHandedInShowsItsScore() {
        takeMockExam();
    }

    @Test
    public void rankingListsTheScoreOfThePaper() {
        SimulationAcitivity exams = takeMockExam();
        ((View) withText(exams, "模拟考试（一）").getParent()).findViewById(R.id.btn_paiming).performClick();
        RankActivity rank = next(exams, RankActivity.class);
        ListView list = rank.findViewById(R.id.listView);
        // Only this test's user has handed in on the fresh server, so the ranking has exactly one
        // entry.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == 1);
        View first = list.getAdapter().getView(0, null, list);
        // The mobile number is masked in the middle: 13800000022 becomes 138****0022.
        assertEquals("138****0022", text(first, R.id.tv_name));
        assertEquals("67", text(first, R.id.tv_total));
    }

    @Test
    public void pauseStopsTheClockAndTimeUpHandsIn() {
        server.register("13800000023");
        SimulationAcitivity exams = Robolectric.buildActivity(SimulationAcitivity.class,
                new Intent().putExtra("class_id", 3)).setup().get();
        ServerRule.waitFor(() -> withText(exams, "人机对话（一）") != null);
        ((View) withText(exams, "人机对话（一）").getParent()).findViewById(R.id.btn_start).performClick();
        AnswerActivity answer = next(exams, AnswerActivity.class);
        TextView clock = answer.findViewById(R.id.btn_right);
        // The 人机对话 paper starts its clock at twenty minutes.
        assertEquals("20:00", clock.getText().toString());
        bottom(answer).getView(1).performClick();
        // Thirty seconds of looper time pass while the clock is paused, and it must not move.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("20:00", clock.getText().toString());
        bottom(answer).getView(1).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNotEquals("20:00", clock.getText().toString());
        // Twenty more minutes of looper time run the clock out, which finishes the answer screen
        // and opens the report.
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertTrue(answer.isFinishing());
        next(answer, ReportActivity.class);
    }

    @Test
    public void aCommentShowsUnderItsQuestionOnly() {
        AnswerActivity answer = openChapterPaper("13800000024");
        pick(answer, "现场急救时首先应判断的是", 1);
        swipe(answer, 1);
        pick(answer, "四肢大出血使用止血带", 0);
        View first = page(answer, "现场急救时首先应判断的是");
        // The first question's comment marker must be visible before the second question gets a
        // comment, and it stays visible afterwards.
        ServerRule.waitFor(() -> first.findViewById(R.id.v_on_pinglun).getVisibility() == View.VISIBLE);
        View second = page(answer, "四肢大出血使用止血带");
        second.findViewById(R.id.btn_pingjia).performClick();
        EditCommentActivity edit = next(answer, EditCommentActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("好题");
        edit.findViewById(R.id.btn_send).performClick();
        ServerRule.waitFor(edit::isFinishing);
        // The question page's parent list holds the rows under that question.
        ListView comments = (ListView) second.getParent();
        assertEquals(2, comments.getAdapter().getCount()); // the question, then the comment
        View comment = comments.getAdapter().getView(1, null, comments);
        // Every text view of the row is searched for the sent text.
        assertTrue(all(comment, TextView.class, new ArrayList<TextView>()).stream().anyMatch(t -> "好题".contentEquals(t.getText())));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_on_pinglun).getVisibility());
    }

    @Test
    public void aRandomSetThatCannotBeFetchedSaysSo() {
        ChapterAcitivity chapters = tapChapterPaper("13800000025", R.id.radioButton1); // ten at random
        System.setProperty("elvatra.host", "http://127.0.0.1:1"); // nothing listens there
        // The host is changed after the chapter list has loaded but before the answer screen
        // starts, so only the question fetch fails and a toast reports it.
        next(chapters, AnswerActivity.class);
        ServerRule.waitFor(() -> "获取题目失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAnswerScreenRebuiltByTheSystemStillAnswers() {
        ChapterAcitivity chapters = tapChapterPaper("13800000026", R.id.radioButton4);
        // The answer screen is built from the intent the chapter list started, instead of through
        // next(), so the controller is at hand for recreate().
        ActivityController<AnswerActivity> answer = Robolectric.buildActivity(AnswerActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup();
        // Loads the first question before the rebuild.
        page(answer.get(), "现场急救时首先应判断的是");
        // recreate() destroys and rebuilds the activity as a configuration change would; answering
        // afterwards must still reveal the explanation.
        answer.recreate();
        pick(answer.get(), "现场急救时首先应判断的是", 1);
        assertTrue(text(page(answer.get(), "现场急救时首先应判断的是"), R.id.tv_jiexi).contains("先判断意识和呼吸"));
    }

    /**
     * Builds a two-option single-choice question offline; each option's key_id, anser_num and
     * title come from its key, and is_true is "1" only for the right key.
     */
    private static SubjectEntity question(String id, String right, String wrong) {
        List<SubjectEntity.AnswerListEntity> options = new ArrayList<>();
        for (String key : new String[]{right, wrong}) {
            SubjectEntity.AnswerListEntity option = new SubjectEntity.AnswerListEntity();
            option.setKey_id(key);
            option.setAnser_num(key);
            option.setAnswer_title("选项" + key);
            option.setIs_true(key.equals(right) ? "1" : "0");
            options.add(option);
        }
        SubjectEntity q = new SubjectEntity();
        q.setKey_id(id);
        q.setTopic("单选题");
        q.setTitle("题目" + id);
        q.setAnswer_list(options);
        return q;
    }

    @Test
    public void aQuestionViewReusedForAnotherQuestionRevealsThatOnesAnswer() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerView view = new AnswerView(a);
        List<String> revealed = new ArrayList<>();
        view.setClaseID(4);
        view.setOnChoice(new AnswerView.OnChoice() {
            public void choiceEvent(SubjectEntity.AnswerListEntity choice, boolean isTrue) { }
            public void trueAnswer(SubjectEntity.AnswerListEntity answer) { revealed.add(answer.getKey_id()); }
        });
        // The second setInfo reuses the same view, so the revealed list must hold only 22, the
        // second question's right key, and not 11.
        view.setInfo(question("1", "11", "12"));
        view.setInfo(question("2", "22", "21"));
        ((ViewGroup) view.getChildAt(3)).getChildAt(1).performClick(); // the wrong option, 21
        assertEquals(Arrays.asList("22"), revealed);
    }
}
