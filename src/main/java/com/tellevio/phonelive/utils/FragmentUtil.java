/*
 * Static helpers for adding, removing and finding support-library fragments. Adds without an
 * explicit tag use the fragment's simple class name as the tag, and find and isFind look fragments
 * up by that same name. Most of the manager-based helpers commit at once and allow state loss.
 * findWithViewPager rebuilds the tag that FragmentPagerAdapter gives its pages.
 */
package com.tellevio.phonelive.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

public class FragmentUtil {

    /**
     * A null manager or fragment is ignored; otherwise the fragment is added without a container
     * and committed synchronously.
     */
    public static void add(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        add(transaction, fragment);
        transaction.commitNowAllowingStateLoss();
    }

    public static void add(FragmentManager fragmentManager, int id, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        add(transaction, id, fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * If a fragment already holds the tag, the container's content is replaced and committed
     * asynchronously; otherwise the fragment is added and committed at once.
     */
    public static void add(FragmentManager fragmentManager, int id, Fragment fragment, String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f != null) {
            fragmentManager.beginTransaction().replace(id, fragment, tag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(id, fragment, tag).commitNowAllowingStateLoss();
        }
    }

    /**
     * Only stages the add; the caller must commit the transaction.
     */
    public static void add(FragmentTransaction transaction, Fragment fragment) {
        if (transaction == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        transaction.add(fragment, fragment.getClass().getSimpleName());
    }

    public static void add(FragmentTransaction transaction, int id, Fragment fragment) {
        if (transaction == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        transaction.add(id, fragment, fragment.getClass().getSimpleName());
    }

    public static void remove(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The cast is unchecked, so a different fragment type that shares the simple name fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fragmentManager, Class<T> clazz) {
        return (T) fragmentManager.findFragmentByTag(clazz.getSimpleName());
    }

    public static boolean isFind(FragmentManager fragmentManager, Class<? extends Fragment> clazz) {
        return find(fragmentManager, clazz) != null;
    }

    public static Fragment findWithViewPager(FragmentManager fragmentManager, ViewPager vp, int position) {
        return fragmentManager.findFragmentByTag(makePagerFragmentId(vp, position));
    }

    /**
     * Example: a pager with id 5 whose adapter gives item id 2 yields "android:switcher:5:2"; a
     * null pager or any other adapter type yields an empty string.
     */
    public static String makePagerFragmentId(ViewPager vp, int position) {
        if (null != vp && vp.getAdapter() instanceof FragmentPagerAdapter) {
            return "android:switcher:" + vp.getId() + ":" + ((FragmentPagerAdapter) vp.getAdapter()).getItemId(position);
        }
        return "";
    }
}
