/*
 * Declares an empty, package-private class marked deprecated, with no members.
 */
package com.renvibex.ken_util.view;

@Deprecated
class RefreshableView {
}
