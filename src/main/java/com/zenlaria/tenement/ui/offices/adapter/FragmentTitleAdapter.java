/*
 * Supplies a ViewPager with pages and tab titles from a list of ViewPagerBean entries, each
 * pairing a title with a fragment. getItem, getCount and getPageTitle all read the same list by
 * position, so the list order is the page order. setAddFragment and setAddAllFragment change the
 * list and call notifyDataSetChanged. setNewFragment only swaps the list reference, so the pager
 * sees the new entries after a later notifyDataSetChanged.
 */
package com.zenlaria.tenement.ui.offices.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenlaria.tenement.ui.offices.bean.ViewPagerBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitleAdapter extends FragmentStatePagerAdapter {

    private List<ViewPagerBean> mFragments = new ArrayList<>();

    RecyclerView.RecycledViewPool mPool;

    public FragmentTitleAdapter(FragmentManager fm) {
        super(fm);
        mPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * The given list is stored by reference, not copied, so later changes the caller makes to it
     * reach this adapter directly.
     */
    public FragmentTitleAdapter(FragmentManager fm, List<ViewPagerBean> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        mPool = new RecyclerView.RecycledViewPool();
    }

    public void setAddFragment(ViewPagerBean fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so a list obtained earlier from getFragments stays the live
     * one.
     */
    public void setAddAllFragment(List<ViewPagerBean> fragment) {
        mFragments.clear();
        mFragments.addAll(fragment);
        notifyDataSetChanged();
    }

    public void setNewFragment(List<ViewPagerBean> fragment) {
        mFragments = fragment;
    }

    @NonNull
    public List<ViewPagerBean> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance for the position, so the position must lie between
        // 0 and getCount() - 1.
        return mFragments.get(position).getFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }
}
