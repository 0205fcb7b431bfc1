/*
 * Declares no fields or methods; it carries no data of its own.
 */
package com.velnotec.bean;

public class MapVO {
}
