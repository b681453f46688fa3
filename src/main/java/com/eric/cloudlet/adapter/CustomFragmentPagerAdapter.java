/*
 * Keeps two parallel lists that feed a ViewPager. addFragment appends to both lists, getCount uses
 * only the fragment count, and getPageTitle reads the title at the same index. The setters replace
 * either list on its own, so callers must keep both lists the same length or getPageTitle goes out
 * of range.
 */
package com.eric.cloudlet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eric.cloudlet.base.BaseFragment;

import java.util.ArrayList;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public void addFragment(BaseFragment fragment, String title) {

        fragments.add(fragment);
        titles.add(title);
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it show through
     * here.
     */
    public void setFragments(ArrayList<Fragment> fragment) {
        fragments = fragment;
    }

    public void setTitles(ArrayList<String> title) {
        titles = title;
    }


    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }

}
