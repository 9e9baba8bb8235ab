/*
 * Slides a view out to the right while fading it, or back in from the right, leaving it GONE or
 * VISIBLE at the end. After hiding the view, the out animation resets alpha and translation, so a
 * later slideIn starts from a clean state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class ViewAnimations {

    public static void fadeSlideOut(final View view) {
        view.animate().translationX(view.getWidth()).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1);
                view.setTranslationX(0);
            }
        });
    }

    public static void slideIn(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        // A width of 0 means the view has not been laid out yet. Posting delays slideInNow until
        // the view's queue runs it, which gives layout a chance to set the width used as the start
        // offset.
        if (view.getWidth() > 0) {
            slideInNow(view);
        } else {
            view.post(new Runnable() {
                public void run() {
                    slideInNow(view);
                }
            });
        }
    }

    private static void slideInNow(final View view) {
        view.setTranslationX(view.getWidth());
        view.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1);
            }
        });
    }
}
