// Stand-in for a toast helper library (no registry serves it).
package toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtil {

    /** Shows a short toast. */
    public static void show(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
