/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.tormemex.sharepower.teammanage.listener;

public interface OnItemCheckListener {
    void onCheck();
}
