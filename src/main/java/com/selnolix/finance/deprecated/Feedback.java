/*
 * Declares an empty class with no fields or methods.
 */
package com.selnolix.finance.deprecated;

public class Feedback
{
}
