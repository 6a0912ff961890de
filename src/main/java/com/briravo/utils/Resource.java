/*
 * Empty class; SomeThing creates and holds one instance of it.
 */
package com.briravo.utils;

public class Resource {
}
