/*
 * Shows a two-button alert dialog and passes the user's choice to a ConfirmListener. The negative
 * button calls onCancel and the positive one calls onConfirm, each after dismissing the dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class DialogHelper {

    // listener must be non-null, since both buttons call it. Closing the dialog with back or an
    // outside touch calls neither method.
    public static void showConfirmDialog(Context context, String title, String message, String cancel, String ok, final ConfirmListener listener) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        confirmDialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        confirmDialog.show();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
