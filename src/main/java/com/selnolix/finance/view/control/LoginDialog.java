/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnolix.finance.view.control;

public class LoginDialog{
}
