/*
 * Feeds ViewPager2 from a list of fragment instances, where page i is the i-th fragment added.
 */
package ir.solvoria.driver.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * Pages of the home screen's offers, one fragment each, in the order they were added.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPager2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Announcing only the new last position adds one page without rebinding the others; the
        // third added fragment is reported at position 2.
        notifyItemInserted(fragments.size() - 1);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than creating one, so a position always maps to the
        // fragment object that was added for it.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
