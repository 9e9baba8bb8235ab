package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class DialogHelper {

    // Both buttons dismiss the dialog before notifying the listener; listener must not be null or
    // either click throws.
    public static void showConfirmDialog(Context context, String title, String message, String cancel, String ok, final ConfirmListener listener) {
        jm.a confirmDialog = new jm.a(context);
        confirmDialog.a(title);
        confirmDialog.b(message);
        confirmDialog.a(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        confirmDialog.b(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        confirmDialog.c();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
