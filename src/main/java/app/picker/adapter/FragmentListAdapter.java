/*
 * Pager adapter that serves fragments from a list by index. The page count follows the list's size
 * each time it is asked.
 */
package app.picker.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public FragmentListAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);

        this.fragments = list;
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
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager drop and re-add all pages on
        // notifyDataSetChanged, so changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state.
        return null;
    }
}
