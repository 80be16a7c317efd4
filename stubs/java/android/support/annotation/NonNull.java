/*
 * Replacement for the Android support library's android.support.annotation.NonNull, which is not
 * served here.
 */
package android.support.annotation;

public @interface NonNull {
}
