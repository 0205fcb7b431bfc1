/*
 * Stand-in for the QQ login SDK's entry type (com.tencent.tauth.Tencent), which no registry serves.
 * The app only declares a field of this type and never uses it, so it has no members.
 */
package com.tencent.tauth;

public class Tencent {
}
