/*
 * Builds one wheel row: a frame holding a centered horizontal layout with an optional icon
 * followed by a single-line black label. The whole view tree is created in code when the view is
 * constructed. The icon starts hidden and appears only after setImage is called, so adapters that
 * only set text show just the label.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelItemView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;

    public WheelItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row height comes from DensityUtils.dpToPx(45.0f), while the padding here and the
        // icon margin below are raw pixel values.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(),45.0f));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(20,20,20,20);
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout, params);

        imageView = new ImageView(getContext());
        imageView.setTag(100);
        imageView.setVisibility(View.GONE);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.rightMargin = 20;
        linearLayout.addView(imageView, params1);

        textView = new TextView(getContext());
        textView.setTag(101);
        // Long labels stay on one line and are cut with an ellipsis at the end instead of
        // wrapping.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // With MATCH_PARENT width, the label fills the space the icon leaves in the horizontal
        // row.
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.addView(textView, params2);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setImage(int res) {
        // Once shown, the icon is never hidden again by this class.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(res);
    }
}
