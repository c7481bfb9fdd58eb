/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.renvibex.ken_util.image;

class ImageLoader {
}
