// Stand-in for androidx.core:core-animation (not served by any registry): hands on to android.animation.PropertyValuesHolder, which does the work.
package androidx.core.animation;

public final class PropertyValuesHolder {

    final android.animation.PropertyValuesHolder holder;

    private PropertyValuesHolder(android.animation.PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static PropertyValuesHolder ofFloat(String propertyName, float... values) {
        return new PropertyValuesHolder(android.animation.PropertyValuesHolder.ofFloat(propertyName, values));
    }
}
