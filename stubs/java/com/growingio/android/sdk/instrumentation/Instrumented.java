// Stand-in for GrowingIO's @Instrumented marker on classes and methods its build plugin has hooked
// (SDK not served).
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
