package com.talrera.module.base;

import androidx.fragment.app.Fragment;

/** Base of the small overlay fragments of the lobby and rooms. */
public class CompatFragment extends Fragment {
}
