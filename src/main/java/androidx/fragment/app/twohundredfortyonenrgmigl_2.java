package androidx.fragment.app;

import android.content.Context;

/**
 * The app's base of dialog pages that come with a presenter (the listening-mode settings): a
 * DialogFragment that says how its presenter is made.
 */
public abstract class twohundredfortyonenrgmigl_2 extends DialogFragment {

    /**
     * Makes the presenter of this page.
     */
    public abstract Object twohundredfortyoneogcycoj(Context context);
}
