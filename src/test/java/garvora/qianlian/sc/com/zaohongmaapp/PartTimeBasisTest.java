/*
 * Robolectric test of the part-time page for one seeded account. A part-time job is first created
 * through the api helper with the account's token. It is then found in the recommended list, its
 * details opened, chosen as the basis job from the bar over the list, and closed from the choice
 * screen after another job is posted there. The page fragment is held across the steps because its
 * bar is read and clicked several times.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvora.qianlian.sc.com.zaohongmaapp.activity.ChoiceJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.JZDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.PostJZActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.JZInviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.JZRecommendFragment;

import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.fragment;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.await;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.click;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.findText;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.login;
import static garvora.qianlian.sc.com.zaohongmaapp.AppTestSupport.next;
import static garvora.qianlian.sc.com.zaohongmaapp.CompanyJobsTest.api;
import static garvora.qianlian.sc.com.zaohongmaapp.CompanyJobsTest.confirm;
import static garvora.qianlian.sc.com.zaohongmaapp.CompanyJobsTest.row;
import static garvora.qianlian.sc.com.zaohongmaapp.CompanyJobsTest.token;

/** Job 27: the part-time page, its details, picking / closing the own part-time job the list is based on, posting one there. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeBasisTest {

    /**
     * Runs after the test, handing the shared settling to AppTestSupport.
     */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void browsePartTimePickBasisAndCloseOne() throws Exception {
        // title must equal the text the app shows for the job created below, since every later row
        // lookup matches on it.
        String title = "市政公用,市政二级 挂证兼职";
        // Created directly through the api helper before login, so the recommended list already
        // holds it when the jobs tab first loads.
        api(token("13800000004"), "releasePartTimeJob", "partTimeType", "1", "certificateProfessional", "2,22", "salary", "5",
                "salaryType", "万", "contractTime", "3", "effectiveTime", "1", "register", "301");
        MainActivity main = login("13800000004", MainActivity.class);
        click(main.findViewById(R.id.rb_invite));
        FragmentManager fm = main.getSupportFragmentManager();
        // The row with the title in the recommended list opens the details screen.
        click(row(fragment(fm, JZRecommendFragment.class).getView().findViewById(R.id.recycle), title));
        next(main, JZDetailsActivity.class);
        // the bar over the list opens the choice of the own open part-time jobs
        final JZInviteFragment page = fragment(fm, JZInviteFragment.class);
        click(page.getView().findViewById(R.id.rl_work));
        ChoiceJZActivity choice = next(main, ChoiceJZActivity.class);
        click(row(choice.findViewById(R.id.recycle), title).findViewById(R.id.rl_item));
        // Picking a row finishes the choice screen, and only after that does the page bar show the
        // picked title, hence two waits in this order.
        await(choice::isFinishing);
        await(() -> title.contentEquals(((TextView) page.getView().findViewById(R.id.tv_work)).getText()));
        // closing one takes it off the choice list
        click(page.getView().findViewById(R.id.rl_work));
        choice = next(main, ChoiceJZActivity.class);
        final RecyclerView list = choice.findViewById(R.id.recycle);
        // one posted from here shows on the open list at once
        click(choice.findViewById(R.id.tv_right));
        // post fills and submits the form, using PartTimeSearchTest's helper; the new job's row
        // must appear on the open list without reopening it.
        PartTimeSearchTest.post(next(choice, PostJZActivity.class));
        row(list, "市政一级,市政二级 项目兼职");
        // tv_edt on the title's row asks for confirmation, and '确认' closes the job.
        click(row(list, title).findViewById(R.id.tv_edt));
        confirm("确认");
        // Each poll lays the list out again at 1080 by 8000, tall enough for more rows than a
        // phone screen, so a removed row has gone from the view tree before findText looks for it.
        await(() -> {
            list.layout(0, 0, 1080, 8000);
            return findText(list, title) == null;
        });
    }
}
