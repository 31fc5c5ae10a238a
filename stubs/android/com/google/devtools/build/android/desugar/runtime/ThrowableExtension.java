/* Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime), which no registry serves: only the member this app calls. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
