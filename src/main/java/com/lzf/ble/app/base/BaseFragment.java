package com.lzf.ble.app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * Shows to in the container of from and hides from; back returns to from.
     */
    public void startFragment(Fragment to, Fragment from) {
        from.getParentFragmentManager().beginTransaction()
                .hide(from)
                .add(from.getId(), to)
                .addToBackStack(null)
                .commit();
    }
}
