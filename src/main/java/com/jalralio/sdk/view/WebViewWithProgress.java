/*
 * Declares an empty class with no fields or methods.
 */
package com.jalralio.sdk.view;

public class WebViewWithProgress {
}
