/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tormemex.sharepower.util;

public class VersionUtil {
}
