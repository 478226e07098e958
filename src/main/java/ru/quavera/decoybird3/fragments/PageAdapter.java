/*
 * Serves a fixed set of prebuilt fragments, with their tab titles, to a ViewPager2. addFragment
 * appends to two parallel lists, so a position indexes both the fragment and its title. Pages must
 * be added before the pager asks for items.
 */
package ru.quavera.decoybird3.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public String title(int position) {
        return mFragmentTitleList.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than creating a new one, so each position always
        // yields the fragment that was added for it.
        return mFragmentList.get(position);
    }
}
