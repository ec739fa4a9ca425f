/*
 * Static helpers that animate an Android view it is given and change that view directly. The two
 * slide helpers wait for a one-shot global layout listener, because a view's height is still zero
 * until it has been laid out. They then start the view a quarter of its height away from its
 * resting place and slide it back into place. The expand helper measures the view itself against
 * its parent's width and grows its layout height from 1 pixel to that measured value.
 */
package marvel.media.bestringtone2018.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationRow {

    /**
     * Slides the view upward into place over 200 ms, starting below it. For a 400 px tall view the
     * offset is 400 / 4 = 100 px, so it starts at translationY 100 and ends at 0.
     */
    public static void animateViewFromTopToBottom(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        // Unregistering first makes the work run only once; left registered, every
                        // later layout pass would reset the offset and restart the slide. This
                        // removal call needs API 16, which the TargetApi annotation declares.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int moveHeight = view.getHeight() / 4;
                        view.setTranslationY(moveHeight);
                        // GONE keeps the view from showing at its offset position before the
                        // animation starts; the listener below makes it visible once the animation
                        // begins.
                        view.setVisibility(View.GONE);
                        view.animate()
                                .translationYBy(-moveHeight)
                                .setDuration(200)
                                .setStartDelay(0)
                                .setListener(new AnimatorListenerAdapter(){
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                })  .start();
                    }
                });
    }

    /**
     * Mirror of the upward slide, starting above the resting place and moving down. A 400 px view
     * starts at translationY -100 and moves by +100 to 0, in the same 200 ms.
     */
    public static void animateViewFromBottomToTop(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int moveHeight = view.getHeight() / 4;
                        view.setTranslationY(-moveHeight);
                        view.setVisibility(View.GONE);
                        view.animate()
                                .translationYBy(moveHeight)
                                .setDuration(200)
                                .setStartDelay(0)
                                .setListener(new AnimatorListenerAdapter(){
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }).start();
                    }
                });
    }



    /**
     * The view needs a parent and layout params, since the parent's width is read and the params
     * are changed directly. Measuring with EXACTLY at that width and UNSPECIFIED height gives the
     * height the content wants, which becomes the animation target over 300 ms.
     */
    public  static  void expand(final View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // The view is collapsed to 1 px before it is made visible, so it does not appear at full
        // size for a frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Mid-way frames use a fraction of the measured height; for example, at time 0.5
                // with a target of 240 px the height is 120 px. The final frame switches to
                // WRAP_CONTENT so the view can still resize if its content changes later.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(300);
        view.startAnimation(a);
    }

}
