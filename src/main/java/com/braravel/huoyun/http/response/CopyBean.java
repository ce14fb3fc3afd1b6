/*
 * Declares an empty final response type with no fields or methods.
 */
package com.braravel.huoyun.http.response;

public final class CopyBean {
}
