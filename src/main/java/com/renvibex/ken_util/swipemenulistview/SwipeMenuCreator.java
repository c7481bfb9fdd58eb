/*
 * A one-method callback interface whose implementers receive a SwipeMenu in create.
 */
package com.renvibex.ken_util.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
