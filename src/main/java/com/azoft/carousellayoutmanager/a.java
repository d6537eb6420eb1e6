/*
 * Plain holder of four package-visible float values with no methods of its own.
 */
package com.azoft.carousellayoutmanager;

public class a {
    float a;
    float b;
    float c;
    float d;
}
