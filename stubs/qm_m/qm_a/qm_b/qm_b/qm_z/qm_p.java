// Stand-in for the mini-game SDK's loading dialog, which no registry serves: a dialog that shows one text, qm_d.
package qm_m.qm_a.qm_b.qm_b.qm_z;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class qm_p extends Dialog {

    public final TextView qm_d;

    public qm_p(Activity activity, int themeResId) {
        super(activity, themeResId);
        qm_d = new TextView(activity);
        setContentView(qm_d);
    }
}
