package app.core;

import androidx.fragment.app.DialogFragment;

// androidx DialogFragment under another name.
public class BaseDialogFragment extends DialogFragment {
}
