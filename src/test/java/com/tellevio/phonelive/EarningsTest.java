/*
 * Drives UserEarningsActivity through its period picker and its paged gift list. Each period
 * choice reloads the total, the date range and the first page, and scrolling to the end fetches
 * the next page. The first test enters from MainActivity's menu. The second checks that a new
 * period restarts paging and that a late answer for an earlier choice is not shown. The third uses
 * a user with no gifts. rows reads only the rows the RecyclerView has laid out.
 */
package com.tellevio.phonelive;

import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tellevio.phonelive.ui.MainActivity;
import com.tellevio.phonelive.ui.UserEarningsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EarningsTest extends AppTestCase {

    @Test
    public void earningsOfTheChosenPeriodPageByPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_earnings);
        UserEarningsActivity activity = Robolectric.buildActivity(UserEarningsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.gift_record_list);
        // Today is the default period: its start date is today and no end date shows.
        waitFor("today", () -> "20".equals(text(activity, R.id.total_income)));
        assertEquals(date(0), text(activity, R.id.receipt_start_time));
        assertEquals(View.GONE, activity.findViewById(R.id.receipt_end_time).getVisibility());
        assertEquals(Arrays.asList("玫瑰x10 小美  赠送", "棒棒糖x2 阿花  赠送"), rows(gifts));
        ImageView icon = gifts.getChildAt(0).findViewById(R.id.gift_icon);
        // The placeholder cross-fades into the icon the server sent.
        waitFor("icon", () -> icon.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        click(activity.findViewById(R.id.revenue_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.revenue_date_dialog).getVisibility());
        TextView week = activity.findViewById(R.id.week_earnings);
        click(week);
        assertEquals(View.GONE, activity.findViewById(R.id.revenue_date_dialog).getVisibility());
        assertEquals("本周", text(activity, R.id.revenue_date));
        // Index 2 of getCompoundDrawables is the right-hand drawable, the mark of the chosen
        // option. The option left behind loses its mark.
        assertNotNull(week.getCompoundDrawables()[2]);
        assertNull(((TextView) activity.findViewById(R.id.today_earnings)).getCompoundDrawables()[2]);
        waitFor("week", () -> "120".equals(text(activity, R.id.total_income)));
        // The week spans seven days counting today: from six days ago up to today.
        assertEquals(date(6), text(activity, R.id.receipt_start_time));
        assertEquals(date(0), text(activity, R.id.receipt_end_time));
        // The first page holds two gifts. Reaching the end appends the third one from the next
        // page.
        assertEquals(2, gifts.getAdapter().getItemCount());
        scrollToEnd(gifts);
        waitFor("second page", () -> gifts.getAdapter().getItemCount() == 3);
        assertEquals("跑车x1 游戏王  赠送", rows(gifts).get(2));
    }

    @Test
    public void anotherPeriodStartsAgainFromItsFirstPage() throws Exception {
        UserEarningsActivity activity = Robolectric.buildActivity(UserEarningsActivity.class).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.gift_record_list);
        waitFor("today", () -> "20".equals(text(activity, R.id.total_income)));
        click(activity.findViewById(R.id.revenue_date));
        click(activity.findViewById(R.id.month_earnings));
        waitFor("month", () -> "219".equals(text(activity, R.id.total_income)));
        scrollToEnd(gifts);
        // The month's first page plus its second page give four rows.
        waitFor("second page", () -> gifts.getAdapter().getItemCount() == 4);

        click(activity.findViewById(R.id.revenue_date));
        click(activity.findViewById(R.id.three_month_earnings));
        waitFor("three months", () -> "419".equals(text(activity, R.id.total_income)));
        // A new period shows only its first page again, not the four rows the month had reached.
        assertEquals(Arrays.asList("玫瑰x10 小美  赠送", "棒棒糖x2 阿花  赠送"), rows(gifts));
        assertEquals("近三个月", text(activity, R.id.revenue_date));
        assertNull(((TextView) activity.findViewById(R.id.month_earnings)).getCompoundDrawables()[2]);
        scrollToEnd(gifts);
        waitFor("second page", () -> gifts.getAdapter().getItemCount() == 4);

        // The stand-in answers one request at a time: holding it keeps the week's answer on its
        // way while the month is chosen. Only the month's first page shows.
        synchronized (server) {
            click(activity.findViewById(R.id.revenue_date));
            click(activity.findViewById(R.id.week_earnings));
            click(activity.findViewById(R.id.revenue_date));
            click(activity.findViewById(R.id.month_earnings));
        }
        waitFor("month", () -> "219".equals(text(activity, R.id.total_income)));
        // Real time lets the held week answer reach the app after the lock is released, and idle
        // runs its callbacks. The month's total and first page must remain.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("219", text(activity, R.id.total_income));
        assertEquals(2, gifts.getAdapter().getItemCount());
    }

    @Test
    public void noGiftsShowAZeroTotal() {
        // Signs in as user "7", who has no gifts.
        signIn("7");
        UserEarningsActivity activity = Robolectric.buildActivity(UserEarningsActivity.class).setup().get();
        waitFor("total", () -> "0".equals(text(activity, R.id.total_income)));
        assertEquals(date(0), text(activity, R.id.receipt_start_time));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.gift_record_list)).getAdapter().getItemCount());
    }

    private static String date(int daysAgo) {
        // Formats a date in the yyyy/MM/dd pattern the screen uses, counted back from today's
        // local date.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    private static String text(UserEarningsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The gift rows shown, each as "namexN sender  赠送". */
    private static List<String> rows(RecyclerView list) {
        // Flushes pending layout, so the list's children reflect the latest adapter data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.gift_num)).getText() + " "
                    + ((TextView) row.findViewById(R.id.gift_person)).getText());
        }
        return rows;
    }
}
