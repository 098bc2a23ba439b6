/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnolix.finance.util;

public class Memo {
}
