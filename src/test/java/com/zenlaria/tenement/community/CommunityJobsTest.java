/*
 * Robolectric tests that drive the community screens (votes, club activities, office event
 * notices, neighbourhood posts and convenience services) and check both what the screens show and
 * what lands in the test server's tables. Each test signs in, opens a screen, then taps rows
 * through helpers that scroll a RecyclerView position into view before touching its holder. After
 * each action a test checks the last tip and the stored JSON. The vote tests depend on seeded
 * votes 1, 2 and 3 and on user 1. Tests that add extra rows remove them again at the end.
 */
package com.zenlaria.tenement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brasaria.frame.utils.kit.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityAty;
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityListAty;
import com.zenlaria.tenement.ui.aty.homepager.handy.HandyDetailsAty;
import com.zenlaria.tenement.ui.aty.homepager.handy.HandyServiceAty;
import com.zenlaria.tenement.ui.aty.homepager.vote.InteractiveVotingAty;
import com.zenlaria.tenement.ui.aty.homepager.vote.IssueVoteAty;
import com.zenlaria.tenement.ui.aty.homepager.vote.VoteDetailsAty;
import com.zenlaria.tenement.ui.aty.homepager.vote.VotePercentDetailsAty;
import com.zenlaria.tenement.ui.aty.mine.activity.MyActivityAty;
import com.zenlaria.tenement.ui.aty.newmodule.people.AddPeopleActivity;
import com.zenlaria.tenement.ui.aty.newmodule.people.CommentDetailsActivity;
import com.zenlaria.tenement.ui.aty.newmodule.people.MyParticipationActivity;
import com.zenlaria.tenement.ui.aty.newmodule.people.PeopleDetailsActivity;
import com.zenlaria.tenement.ui.aty.newmodule.people.PeopleListActivity;
import com.zenlaria.tenement.ui.offices.aty.event.CommunityEventsDetailsAty;
import com.zenlaria.tenement.ui.offices.aty.event.EventNoticeAty;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Votes, community activities, office event notices, the neighbourhood circle, convenience services. */
public class CommunityJobsTest extends AppTest {
    /** Scrolls the row into view and taps it. */
    private static void tapRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled and stepped before the lookup; a position that is still unbound afterwards
        // throws a NullPointerException here.
        rv.scrollToPosition(position);
        step();
        // The second step lets the click's effects run before the caller inspects the screen or
        // the server.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        step();
    }

    /** Taps the row that shows the text. */
    private static void tapRow(RecyclerView rv, String text) {
        // Walks the adapter from position 0, scrolling each row into view, and clicks the first
        // row whose view tree has a TextView with exactly this text. A text that is not in any
        // loaded row ends in the AssertionError below, not in a wait.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            step();
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, text)) {
                row.performClick();
                step();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView (Buttons and EditTexts count too, being subclasses) whose
     * whole text equals the argument. A partial match is false here, unlike HouseJobsTest.row,
     * which uses contains.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Reads the vote straight from the server's table and reports whether uid is in the voters
     * array of the option whose id is item. An option id that is not present simply yields false.
     */
    private static boolean voted(int voteId, int item, int uid) {
        JsonObject v = server.db.find("votes", "id", voteId);
        for (JsonElement i : v.getAsJsonArray("items"))
            if (Db.num(i.getAsJsonObject(), "id") == item)
                for (JsonElement u : i.getAsJsonObject().getAsJsonArray("voters")) if (u.getAsInt() == uid) return true;
        return false;
    }

    /** The list of page pos of the screen's pager, once it has rows. */
    private static RecyclerView page(FragmentActivity a, int pagerId, int pos, int listId) throws Exception {
        // setCurrentItem clamps to the last page when the adapter has fewer pages, so the wait for
        // at least pos+1 pages must come first.
        ViewPager pager = a.findViewById(pagerId);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > pos);
        pager.setCurrentItem(pos);
        step();
        RecyclerView rv = null;
        // The page's fragment is taken as one with the user-visible hint whose view is a direct
        // child of the pager; if none matches, rv stays null and the wait below throws on
        // list.getChildCount().
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) rv = f.getView().findViewById(listId);
        // Copied into an effectively final local so the lambda can capture it.
        RecyclerView list = rv;
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * The tests open MyActivityAty with type 1 where they check votes and with type 0 where they
     * check club activities.
     */
    private static Intent mine(Class<?> screen, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
    }

    @Test
    public void castsAVoteAndSeesTheResults() throws Exception {
        signIn(1, 1);
        InteractiveVotingAty votes = open(InteractiveVotingAty.class);
        RecyclerView rv = list(votes, R.id.smart_rv);
        // The first tap is on a vote the app treats as ended, and the only result checked is its
        // tip; the tap after it is the one whose screen nextScreen returns.
        tapRow(rv, "端午活动形式");
        assertEquals("活动已经结束,活动多关注", lastTip());
        tapRow(rv, "小区是否增设电动车充电桩");
        VoteDetailsAty details = open(nextScreen());
        RecyclerView rows = list(details, R.id.vote_details_rv);
        // The details list must be fully built (five rows) before row 3 is tapped; voted(1, 1, 1)
        // below shows that row 3 is option id 1.
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
        tapRow(rows, 3);
        assertTrue(texts(details).contains("同意"));
        click(details, R.id.vote_state_bt);
        // Row 3 switching to view type 6 marks the results layout. It is the same type the ended
        // vote's rows show below, with a count and a progress bar.
        idleUntil(() -> rows.getAdapter().getItemViewType(3) == 6);
        // The last row is scrolled into view so that its text is laid out before the wait for the
        // 2人 count.
        rows.scrollToPosition(4);
        step();
        waitForText(details, "2人");
        assertEquals("投票成功", lastTip());
        assertTrue(voted(1, 1, 1));

        // deepCopy leaves the seeded vote 3 untouched. The copy belongs to user 1 and every
        // option's voters array is emptied, so its results screen has a total of zero voters.
        JsonObject unvoted = server.db.find("votes", "id", 3).deepCopy();
        unvoted.addProperty("uid", 1);
        for (JsonElement i : unvoted.getAsJsonArray("items")) i.getAsJsonObject().add("voters", new JsonArray());
        server.db.insert("votes", "id", unvoted);
        try {
            // The copy is opened by the id it carries after insert, not by a fixed number.
            VoteDetailsAty ended = open(new Intent(RuntimeEnvironment.getApplication(), VoteDetailsAty.class).putExtra("id", Db.num(unvoted, "id")));
            RecyclerView bars = list(ended, R.id.vote_details_rv);
            // With zero voters, row 3 must still show results: 0人 and a progress of 0 are the
            // zero-total case of the percentage.
            idleUntil(() -> bars.getAdapter().getItemCount() == 5 && bars.getAdapter().getItemViewType(3) == 6);
            View bar = row(bars, 3);
            assertEquals("0人", ((TextView) bar.findViewById(R.id.percent_num_tv)).getText().toString());
            assertEquals(0, ((ProgressBar) bar.findViewById(R.id.vote_progress_bar)).getProgress());
            tapRow(bars, 3);
            VotePercentDetailsAty voters = open(nextScreen());
            waitForText(voters, "0人");
        } finally {
            // Removing the copy in finally keeps it out of later tests even when an assertion
            // above fails.
            server.db.table("votes").remove(unvoted);
        }
    }

    @Test
    public void publishesAVote() throws Exception {
        signIn(1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // my created votes, two pages of them loaded, are reloaded from the first page once the vote is saved
        java.util.List<JsonObject> copies = new java.util.ArrayList<>();
        // Eleven copies of the first vote, with ids 900 to 910 and owner uid 1, make the created
        // list longer than its first page of ten rows, so a second page has to load.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = server.db.table("votes").get(0).deepCopy();
            copy.addProperty("id", 900 + i);
            copy.addProperty("uid", 1);
            copy.addProperty("project_id", 0);
            copies.add(copy);
        }
        server.db.table("votes").addAll(copies);
        MyActivityAty my = open(mine(MyActivityAty.class, 1));
        RecyclerView created = page(my, R.id.my_activity_view_pager, 1, R.id.smart_rv);
        idleUntil(() -> created.getAdapter().getItemCount() == 10);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) created.getParent()).autoLoadMore();
        idleUntil(() -> created.getAdapter().getItemCount() > 10);
        InteractiveVotingAty votes = open(InteractiveVotingAty.class);
        list(votes, R.id.smart_rv);
        click(votes, R.id.title_right_tv);
        IssueVoteAty issue = open(nextScreen());
        type(issue, R.id.create_vote_title_tv, "楼道是否加装监控");
        click(issue, R.id.option_add_tv);
        click(issue, R.id.option_add_tv);
        RecyclerView options = list(issue, R.id.options_rv);
        // Two taps on the add button must yield two option rows before their EditTexts are filled
        // by child index.
        idleUntil(() -> options.getChildCount() == 2);
        ((EditText) options.getChildAt(0).findViewById(R.id.option_et)).setText("加装");
        ((EditText) options.getChildAt(1).findViewById(R.id.option_et)).setText("不加装");
        ((RadioButton) issue.findViewById(R.id.more_rb)).setChecked(true);
        click(issue, R.id.select_end_time_tv);
        // Accepts the end-time dialog with whatever value it preselects.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(issue, R.id.vote_main_pic_iv);
        // The picture chosen here is uploaded, which is why the stored image path is expected to
        // contain /upload/.
        answerPicker(issue);
        click(issue, R.id.title_right_tv);
        idleUntil(issue::isFinishing);
        assertEquals("发布成功", lastTip());
        waitForText(votes, "楼道是否加装监控");
        JsonObject v = server.db.find("votes", "title", "楼道是否加装监控");
        assertEquals(2, Db.num(v, "type"));
        assertEquals("加装", Db.str(v.getAsJsonArray("items").get(0).getAsJsonObject(), "title"));
        assertEquals("不加装", Db.str(v.getAsJsonArray("items").get(1).getAsJsonObject(), "title"));
        assertTrue(Db.str(v, "image").contains("/upload/"));
        // Saving reloads the created list from page one: the new vote comes first and the count
        // drops from more than ten back to ten.
        idleUntil(() -> shows(row(created, 0), "楼道是否加装监控"));
        assertEquals(10, created.getAdapter().getItemCount());
        server.db.table("votes").removeAll(copies);
    }

    @Test
    public void inMyVotesTheAuthorSeesVotersAndDeletes() throws Exception {
        signIn(1, 1);
        MyActivityAty my = open(mine(MyActivityAty.class, 1));
        page(my, R.id.my_activity_view_pager, 0, R.id.smart_rv);
        waitForText(my, "端午活动形式");
        // Page 1 of the type-1 screen holds the votes the user created; page 0 is loaded first and
        // checked for a vote of its own.
        RecyclerView created = page(my, R.id.my_activity_view_pager, 1, R.id.smart_rv);
        waitForText(my, "大厦服务满意度投票");
        tapRow(created, "大厦服务满意度投票");
        VoteDetailsAty details = open(nextScreen());
        waitForText(details, "删除");
        RecyclerView rows = list(details, R.id.vote_details_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 6);
        // Rows 3 and 5 are both selected before submitting; voted then checks option ids 1 and 3,
        // so row 3 maps to option 1 and row 5 to option 3.
        tapRow(rows, 3);
        tapRow(rows, 5);
        click(details, R.id.vote_state_bt);
        idleUntil(() -> rows.getAdapter().getItemViewType(3) == 6);
        assertTrue(voted(2, 1, 1) && voted(2, 3, 1));
        tapRow(rows, 3);
        VotePercentDetailsAty voters = open(nextScreen());
        // The voter list for option 1 must show a seeded voter and also the signed-in user's
        // nickname, which is read from the users table.
        waitForText(voters, "李四");
        assertTrue(texts(voters).contains(Db.str(server.db.find("users", "uid", 1), "nickname")));
        // right_tv1 on the details screen deletes the vote; the screen finishes and vote 2 is gone
        // from the table.
        details.findViewById(R.id.right_tv1).performClick();
        idleUntil(details::isFinishing);
        assertEquals("删除成功", lastTip());
        assertNull(server.db.find("votes", "id", 2));
    }

    @Test
    public void signsUpBookmarksAndComments() throws Exception {
        signIn(1, 1);
        CommunityListAty list = open(CommunityListAty.class);
        RecyclerView rv = list(list, R.id.smart_rv);
        waitForText(list, "亲子运动会");
        tapRow(rv, "端午节包粽子活动");
        CommunityAty aty = open(nextScreen());
        waitForText(aty, "端午节包粽子活动");
        // Bookmarking is checked three ways: by the label, by the tip and, at the end, by a
        // collectors array of [1].
        click(aty, R.id.collect_layout);
        waitForText(aty, "已收藏");
        assertEquals("已收藏", lastTip());
        click(aty, R.id.operation_bt);
        Dialog signUp = ShadowDialog.getLatestDialog();
        ((EditText) signUp.findViewById(R.id.dialog_name_et)).setText("张三");
        ((EditText) signUp.findViewById(R.id.dialog_phone_et)).setText("13800000001");
        ((EditText) signUp.findViewById(R.id.dialog_person_num_et)).setText("2");
        // The sign-up dialog needs name, mobile and head count; the stored apply object must carry
        // num as the number 2, not as a string.
        signUp.findViewById(R.id.dialog_right_tv).performClick();
        waitForText(aty, "已报名");
        assertEquals("报名成功", lastTip());
        // The comment button is only waited on, not assumed, because it has to become visible
        // after signing up.
        idleUntil(() -> aty.findViewById(R.id.comment_bt).isShown());
        click(aty, R.id.comment_bt);
        Dialog evaluate = ShadowDialog.getLatestDialog();
        ((RatingBar) evaluate.findViewById(R.id.mRatingBar)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.evaluate_content_et)).setText("粽子很好吃");
        evaluate.findViewById(R.id.right_sure_tv).performClick();
        waitForText(aty, "已评论");
        assertEquals("评论提交成功", lastTip());
        // All three actions are checked on the stored activity 1: bookmark, sign-up and the rated
        // comment text.
        JsonObject a = server.db.find("club_activities", "id", 1);
        assertEquals("[1]", a.get("collectors").toString());
        assertTrue(a.get("applies").toString().contains("\"uid\":1,\"name\":\"张三\",\"mobile\":\"13800000001\",\"num\":2"));
        assertTrue(a.get("comments").toString().contains("粽子很好吃"));
    }

    @Test
    public void myActivitiesJoinedAndBookmarked() throws Exception {
        signIn(1, 1);
        MyActivityAty my = open(mine(MyActivityAty.class, 0));
        RecyclerView joined = page(my, R.id.my_activity_view_pager, 0, R.id.smart_rv);
        waitForText(my, "亲子运动会");
        page(my, R.id.my_activity_view_pager, 1, R.id.smart_rv);
        waitForText(my, "亲子运动会");
        my.<ViewPager>findViewById(R.id.my_activity_view_pager).setCurrentItem(0);
        step();
        tapRow(joined, "亲子运动会");
        CommunityAty aty = open(nextScreen());
        waitForText(aty, "已报名");
        assertTrue(texts(aty).contains("亲子运动会"));
    }

    @Test
    public void officeEventNotices() throws Exception {
        // This test signs in with a second argument of 2, which brings up the office notice data
        // this test looks for.
        signIn(1, 2);
        EventNoticeAty notices = open(EventNoticeAty.class);
        RecyclerView rv = page(notices, R.id.viewPager, 0, R.id.recyclerView);
        waitForText(notices, "端午大厦茶话会");
        tapRow(rv, "消防安全演练");
        CommunityEventsDetailsAty details = open(nextScreen());
        waitForText(details, "消防安全演练");
        // The details must show the event time exactly as formatted.
        assertTrue(texts(details).contains("2024-06-03 12:00:00"));
    }

    @Test
    public void neighbourhoodPosts() throws Exception {
        signIn(1, 1);
        // room_id is put in preferences before the list opens, since the screen is opened with it
        // already set.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "room_id", "1");
        PeopleListActivity people = open(PeopleListActivity.class);
        RecyclerView rv = page(people, R.id.viewPager, 0, R.id.recyclerView);
        waitForText(people, "九成新婴儿车转让，需要的邻居私聊");
        tapRow(rv, "九成新婴儿车转让，需要的邻居私聊");
        PeopleDetailsActivity post = open(nextScreen());
        RecyclerView comments = list(post, R.id.recyclerView);
        // Both seeded comments must be bound before row 1 is scrolled to and its reply text
        // awaited.
        idleUntil(() -> comments.getAdapter().getItemCount() == 2);
        comments.scrollToPosition(1);
        waitForText(post, "还在吗？想要");
        type(post, R.id.editText_user, "我也想要");
        post.findViewById(R.id.send_tv).performClick();
        idleUntil(() -> "评论成功".equals(lastTip()));
        // Exactly one stored comment with this text proves that the send went through once.
        assertEquals(1, server.db.where("adjacent_comments", "content", "我也想要").size());
        tapRow(comments, 1);
        CommentDetailsActivity comment = open(nextScreen());
        waitForText(comment, "在的，晚上来拿");
        click(comment, R.id.zan_ll);
        idleUntil(() -> "点赞成功".equals(lastTip()));
        type(comment, R.id.editText_user, "谢谢");
        comment.findViewById(R.id.send_tv).performClick();
        idleUntil(() -> "评论成功,我们将尽快审核!".equals(lastTip()));
        JsonObject c = server.db.find("adjacent_comments", "id", 1);
        // The seeded like from user 2 stays first and the signed-in user 1 is appended, giving
        // [2,1].
        assertEquals("[2,1]", c.get("likes").toString());
        assertTrue(c.get("replies").toString().contains("{\"uid\":1,\"content\":\"谢谢\""));
        click(people, R.id.add_peple_iv);
        AddPeopleActivity add = open(nextScreen());
        // Tapping label row 1 is what stores bid 2 on the new post.
        tapRow(list(add, R.id.label_recyclerView), 1);
        type(add, R.id.content_et, "捡到一只小狗");
        click(add, R.id.right_tv1);
        idleUntil(() -> "添加成功".equals(lastTip()));
        JsonObject p = server.db.find("adjacent_posts", "content", "捡到一只小狗");
        assertEquals(2, Db.num(p, "bid"));
        assertEquals(1, Db.num(p, "uid"));
        // textView4 opens the user's participation list, where the comment sent above must appear.
        click(people, R.id.textView4);
        MyParticipationActivity mineList = open(nextScreen());
        waitForText(mineList, "我也想要");
    }

    @Test
    public void findsAConvenienceService() throws Exception {
        signIn(1, 1);
        HandyServiceAty handy = open(HandyServiceAty.class);
        // Page 2 of the service pager holds the locksmith entry.
        RecyclerView rv = page(handy, R.id.handy_view_pager, 2, R.id.smart_rv);
        waitForText(handy, "维修开锁 | 24小时开锁");
        tapRow(rv, "维修开锁 | 24小时开锁");
        HandyDetailsAty details = open(nextScreen());
        waitForText(details, "电话：023-61111113");
        assertTrue(texts(details).contains("地址：翠湖路8号"));
        // The map app's package is registered before the tap. The dialog's option then starts an
        // intent whose sourceApplication query parameter must equal the app name.
        shadowOf(details.getPackageManager()).addPackage("com.autonavi.minimap");
        click(details, R.id.address_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.androidamap).performClick();
        assertEquals(details.getString(R.string.app_name), nextScreen().getData().getQueryParameter("sourceApplication"));
    }

    @Test
    public void voteRules_titleLengthAndOptions() throws Exception {
        signIn(1, 1);
        IssueVoteAty issue = open(IssueVoteAty.class);
        int before = server.db.table("votes").size();
        // A one-character title is below the 2 to 80 range and gets only the tip.
        type(issue, R.id.create_vote_title_tv, "楼");
        click(issue, R.id.title_right_tv);
        assertEquals("标题在2-80字之间", lastTip());
        // A valid title with no options is stopped next, so the table size stays unchanged.
        type(issue, R.id.create_vote_title_tv, "楼道是否加装监控");
        click(issue, R.id.title_right_tv);
        assertEquals("请输入选项", lastTip());
        assertEquals(before, server.db.table("votes").size());
    }

    @Test
    public void signUpRules_nameNeeded_andTheServerRefusesMoreThanTheLimit() throws Exception {
        signIn(2, 2);
        CommunityAty aty = open(new Intent(RuntimeEnvironment.getApplication(), CommunityAty.class).putExtra("aid", 3));
        waitForText(aty, "午间读书分享会");
        click(aty, R.id.operation_bt);
        Dialog signUp = ShadowDialog.getLatestDialog();
        ((EditText) signUp.findViewById(R.id.dialog_phone_et)).setText("13800000002");
        ((EditText) signUp.findViewById(R.id.dialog_person_num_et)).setText("21");
        signUp.findViewById(R.id.dialog_right_tv).performClick();
        assertEquals("请输入姓名", lastTip());
        ((EditText) signUp.findViewById(R.id.dialog_name_et)).setText("李四");
        signUp.findViewById(R.id.dialog_right_tv).performClick();
        // With a name the request is sent, and the server's refusal leaves the button at 立即报名 and
        // activity 3 with no applies.
        idleUntil(() -> "名额不足".equals(lastTip()));
        assertEquals("立即报名", ((Button) aty.findViewById(R.id.operation_bt)).getText().toString());
        assertEquals(0, server.db.find("club_activities", "id", 3).getAsJsonArray("applies").size());
    }
}
