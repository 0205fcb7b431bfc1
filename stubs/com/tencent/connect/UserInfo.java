/*
 * Stand-in for the QQ login SDK's user info type (com.tencent.connect.UserInfo), which no registry
 * serves. The app only declares a field of this type and never uses it, so it has no members.
 */
package com.tencent.connect;

public class UserInfo {
}
