package com.lab.web.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 沿二次贝塞尔曲线（经过控制点）平移
 */
public class ArcTranslateAnimation extends Animation {
	private float mFromX, mToX, mFromY, mToY, mControlX, mControlY;

	public ArcTranslateAnimation(float fromX, float toX, float fromY, float toY, float controlX, float controlY) {
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
		mControlX = controlX;
		mControlY = controlY;
	}

	@Override
	protected void applyTransformation(float t, Transformation trans) {
		float u = 1 - t;
		float x = u * u * mFromX + 2 * u * t * mControlX + t * t * mToX;
		float y = u * u * mFromY + 2 * u * t * mControlY + t * t * mToY;
		trans.getMatrix().setTranslate(x, y);
	}
}
