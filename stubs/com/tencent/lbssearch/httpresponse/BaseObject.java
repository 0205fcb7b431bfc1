/*
 * Stand-in for Tencent lbssearch's base result type (com.tencent.lbssearch.httpresponse.BaseObject).
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
