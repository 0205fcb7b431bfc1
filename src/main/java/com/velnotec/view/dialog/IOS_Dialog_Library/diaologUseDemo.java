/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnotec.view.dialog.IOS_Dialog_Library;

public class diaologUseDemo {
}
