/*
 * Gives fragments a toast shortcut that forwards a string or string resource to the hosting
 * activity, which must be a BaseActivity.
 */
package ir.solvoria.driver.fragment;

import androidx.fragment.app.Fragment;

import ir.solvoria.driver.BaseActivity;

public class BaseFragment extends Fragment {
    public void toast(int res) {
        ((BaseActivity) requireActivity()).toast(getString(res));
    }

    public void toast(String res) {
        ((BaseActivity) requireActivity()).toast(res);
    }
}
