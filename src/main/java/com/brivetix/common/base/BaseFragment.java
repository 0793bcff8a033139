package com.brivetix.common.base;

import android.support.v4.app.Fragment;

/** Base of the cleaner fragments. */
public class BaseFragment extends Fragment {
}
