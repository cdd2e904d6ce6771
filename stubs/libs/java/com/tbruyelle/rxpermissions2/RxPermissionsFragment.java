// Stand-in for RxPermissions 0.9.5's RxPermissionsFragment (com.tbruyelle.rxpermissions2), which no registry here
// serves: the headless fragment type that screens check for when they look at the top fragment. No member is called.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
}
