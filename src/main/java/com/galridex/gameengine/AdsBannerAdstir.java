package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;

import com.ad_stir.AdstirView;

/**
 * One Adstir banner and where the engine puts it: x, y and height in engine units, on a
 * reference screen of refWidth x refHeight. frame is the key CommonFunction looks it up by.
 */
public class AdsBannerAdstir {

	private final AdstirView _view;
	private final int _frame;
	private final float _x;
	private final float _y;
	private final float _height;
	private final int _refWidth;
	private final int _refHeight;

	public AdsBannerAdstir(Activity activity, String key, int frame, float x, float y, float width, float height, float refWidth, float refHeight) {
		_view = new AdstirView(activity, key, (int) width, (int) height);
		_frame = frame;
		_x = x;
		_y = y;
		_height = height;
		_refWidth = (int) refWidth;
		_refHeight = (int) refHeight;
	}

	public int getFrame() {
		return _frame;
	}

	public int getRefWidth() {
		return _refWidth;
	}

	public int getRefHeight() {
		return _refHeight;
	}

	public float getPositionX() {
		return _x;
	}

	public float getPositionY() {
		return _y;
	}

	public float getHeight() {
		return _height;
	}

	public View getView() {
		return _view;
	}
}
