// Stand-in for androidx.core:core-animation (not served by any registry): hands on to android.animation.ObjectAnimator, which does the work.
package androidx.core.animation;

/**
 * Unlike the library class, which extends androidx's ValueAnimator, this stub extends nothing and
 * only wraps a platform animator.
 */
public final class ObjectAnimator {

    public static final int INFINITE = android.animation.ValueAnimator.INFINITE;
    public static final int REVERSE = android.animation.ValueAnimator.REVERSE;

    private final android.animation.ObjectAnimator animator;

    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        this.animator = animator;
    }

    public static ObjectAnimator ofPropertyValuesHolder(Object target, PropertyValuesHolder... values) {
        android.animation.PropertyValuesHolder[] holders = new android.animation.PropertyValuesHolder[values.length];
        for (int i = 0; i < values.length; i++) {
            holders[i] = values[i].holder;
        }
        return new ObjectAnimator(android.animation.ObjectAnimator.ofPropertyValuesHolder(target, holders));
    }

    public int getRepeatCount() {
        return animator.getRepeatCount();
    }

    public void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public int getRepeatMode() {
        return animator.getRepeatMode();
    }

    public void setRepeatMode(int repeatMode) {
        animator.setRepeatMode(repeatMode);
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public ObjectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }

    public void pause() {
        animator.pause();
    }
}
