/*
 * Stand-in for the QQ login SDK's auth type (com.tencent.connect.auth.QQAuth), which no registry
 * serves. The app only declares a field of this type and never uses it, so it has no members.
 */
package com.tencent.connect.auth;

public class QQAuth {
}
