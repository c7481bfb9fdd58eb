/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.renvibex.ken_util.datatype.encode;

class Constants {
}
