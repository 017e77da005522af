/* Stand-in for the LINE game SDK's result callback, which cannot be had here. */
package com.linecorp.lgcore;

public interface Callback<T> {
    void call(T result);
}
