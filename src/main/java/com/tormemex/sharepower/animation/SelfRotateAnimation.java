/*
 * Rotates a view about its own center between two angles. The constructor stores the start and end
 * angles, initialize derives the pivot from the view's size before the animation runs, and
 * applyTransformation turns the interpolated time into an angle each frame and writes a rotation
 * about that pivot into the transformation matrix.
 */
package com.tormemex.sharepower.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SelfRotateAnimation extends Animation {
	//开始度数与结束度数
	private float mFromDegrees;
	private float mToDegrees;
	//执行的中心点
	private float centerX;
	private float centerY;
	
	public SelfRotateAnimation(float fromDegrees, float toDegrees) {
		super();
		//传值开始度数与结束度数
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		//调用父类initialize方法
		super.initialize(width, height, parentWidth, parentHeight);
		//执行中心点为控件中心
		centerX = width * 0.5f;
		centerY = height * 0.5f;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		//interpolatedTime : 0----1
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		t.getMatrix().setRotate(degrees, centerX, centerY);
	}

}
