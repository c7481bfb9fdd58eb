/*
 * Empty deprecated package-private class with no members or behaviour.
 */
package com.renvibex.ken_util.view;

@Deprecated
class MyRefreshableView2 {
}
