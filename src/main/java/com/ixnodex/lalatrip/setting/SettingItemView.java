/*
 * Custom row view that shows a label beside a toggle image and reads its text and text color from
 * XML attributes. Only taps on the toggle image reach the listener set through setOnClickListener.
 * The two shorter constructors chain into the three-argument one, which inflates the layout, finds
 * both views and applies the attributes.
 */
package com.ixnodex.lalatrip.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixnodex.R;

public class SettingItemView extends ConstraintLayout implements View.OnClickListener {

	private ImageView toggleImageView;
	private TextView textView;

	private Context context;
	private View.OnClickListener clickListener;


	public SettingItemView(Context context) {
		this(context, null);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		// Inflated with attachToRoot false and then added explicitly, so the inflated layout
		// becomes a single child of this ConstraintLayout.
		addView(LayoutInflater.from(context).inflate(R.layout.lalatrip_view_setting_item, this, false));

		textView = findViewById(R.id.tv_setting_item);
		toggleImageView = findViewById(R.id.iv_setting_toggle);
		toggleImageView.setOnClickListener(this);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
		// Attributes are read by index, 0 for the text and 1 for the color, so the order in the
		// SettingItemView styleable must match.
		int text = typedArray.getResourceId(0, 0);
		int textColor = typedArray.getResourceId(1, 0);
		// recycle frees the TypedArray, so both resource ids are copied into locals before it is
		// called.
		typedArray.recycle();

		setText(text);
		setTextColor(textColor);
	}

	public void setText(@StringRes int resourceId) {
		textView.setText(resourceId);
	}

	public void setTextColor(@ColorRes int resourceId) {
		textView.setTextColor(ContextCompat.getColor(context, resourceId));
	}

	/**
	 * 토글 버튼 클릭 시 실행할 View.OnClickListener 를 지정한다.
	 */
	@Override
	public void setOnClickListener(@Nullable View.OnClickListener l) {
		// The listener is only stored and never passed to super, so taps on the rest of the row
		// never reach it.
		this.clickListener = l;
	}

	/**
	 * 내부에 표시된 토글 버튼을 클릭하는 경우 지정된 OnClickListener 를 실행한다.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting_toggle:
				if (clickListener != null) {
					// The listener receives this whole view rather than the image, so callers can
					// tell rows apart by the view they registered on.
					clickListener.onClick(this);
				}
				break;
		}
	}

	public static final String TAG = SettingItemView.class.getSimpleName();
}
