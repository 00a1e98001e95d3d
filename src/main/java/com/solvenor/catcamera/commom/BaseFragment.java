package com.solvenor.catcamera.commom;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tool panels.
 */
public class BaseFragment extends Fragment {
}
