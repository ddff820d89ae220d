/*
 * Draws one rating star as two stacked, centered images, each wrapped in a horizontal
 * ClipDrawable: the left reveals from the start edge and the right from the end. Setting their
 * levels to L and 10000 - L shows a filled part next to an empty part, and the star starts fully
 * empty, with left at 0 and right at 10000. Both set-drawable methods must be called before levels
 * have any visible effect.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class RatingStarView extends RelativeLayout
{
	public ImageView leftImage;
	public ImageView rightImage;
	public int width;
	public int height;

	public RatingStarView(Context context, int tag, int width, int height, int paddingInPixel)
	{
		super(context);

		this.width = width;
		this.height = height;
		setTag(tag);
		setPadding(paddingInPixel, paddingInPixel, paddingInPixel, paddingInPixel);
		// Weight 1 spreads the stars evenly when they are added to a horizontal LinearLayout.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		// A width or height of 0 means wrap content; both images share this one params object.
		LayoutParams imageLayoutParams = new LayoutParams(this.width == 0 ? LayoutParams.WRAP_CONTENT : this.width, this.height == 0 ? LayoutParams.WRAP_CONTENT : this.height);
		imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		leftImage = new ImageView(getContext());
		leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(leftImage, imageLayoutParams);

		rightImage = new ImageView(getContext());
		rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(rightImage, imageLayoutParams);

		leftImage.setImageLevel(0);
		rightImage.setImageLevel(10000);
	}

	public final void setRightDrawable(Drawable right)
	{
		// Without constant state no copy can be made, so the call is ignored and the previous
		// image stays.
		if (right.getConstantState() == null) return;
		// A fresh drawable made from the constant state is wrapped, so the instance passed in is
		// not itself put into this view.
		ClipDrawable rightClipDrawable = new ClipDrawable(right.getConstantState().newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL);
		rightImage.setImageDrawable(rightClipDrawable);
	}

	public final void setLeftDrawable(Drawable left)
	{
		if (left.getConstantState() == null) return;
		ClipDrawable leftClipDrawable = new ClipDrawable(left.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL);
		leftImage.setImageDrawable(leftClipDrawable);
	}
}
