/*
 * Declares an empty public class with no fields or methods.
 */
package com.tormevex;

public class test {

}
