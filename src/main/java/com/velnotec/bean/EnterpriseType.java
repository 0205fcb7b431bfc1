/*
 * An empty class: it declares no fields or methods of its own.
 */
package com.velnotec.bean;

public class EnterpriseType {
}
