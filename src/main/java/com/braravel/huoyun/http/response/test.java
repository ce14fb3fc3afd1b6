/*
 * Declares an empty public class with no fields or methods.
 */
package com.braravel.huoyun.http.response;

public class test {
}
