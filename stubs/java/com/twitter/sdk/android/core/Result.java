// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

/**
 * The data a request gave.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
