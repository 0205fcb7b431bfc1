/*
 * Stand-in for iFlytek's init listener type (com.iflytek.cloud.InitListener). The app always passes
 * null for it, so it has no members.
 */
package com.iflytek.cloud;

public interface InitListener {
}
