/*
 * Declares no fields or methods; instances carry no data of their own.
 */
package com.velnotec.bean;

public class EventDTO {
}
