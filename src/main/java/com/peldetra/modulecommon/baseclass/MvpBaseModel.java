/*
 * Empty abstract base for MVP model classes; it holds no state.
 */
package com.peldetra.modulecommon.baseclass;

public abstract class MvpBaseModel {

}
